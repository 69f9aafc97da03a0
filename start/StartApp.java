import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sydavio.dailyassistant.Home;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import soapserver.SoapServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Start of the app on this machine: the host's part only. It starts the replacement SOAP server
 * of stubs/, points the app's fixed addresses at it through the JVM proxy setting, and lets
 * Robolectric start the application from the manifest and launch Home, the launcher activity.
 * It prints what Home shows, saves the screen as a PNG and keeps the server running.
 */
public class StartApp {

	public static void main(String[] args) throws Exception {
		SoapServer server = SoapServer.start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
		System.out.println("SOAP server on port " + server.port());
		Result result = JUnitCore.runClasses(Launch.class);
		result.getFailures().forEach(f -> System.out.println(f.getTrace()));
		System.out.println("Server keeps running on port " + server.port() + " (Ctrl-C stops it)");
		Thread.currentThread().join();
	}

	@RunWith(RobolectricTestRunner.class)
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public static class Launch {
		@Test
		public void home() throws Exception {
			ShadowLog.stream = System.out;
			Home home = Robolectric.buildActivity(Home.class).setup().get();
			for (int i = 0; i < 50; i++) { // let the background work and the looper run
				Thread.sleep(100);
				shadowOf(home.getMainLooper()).idle();
			}
			View root = home.getWindow().getDecorView();
			System.out.println("Home shows:");
			print(root);
			Dialog dialog = ShadowDialog.getLatestDialog();
			if (dialog != null && dialog.isShowing()) {
				System.out.println("Dialog:");
				print(dialog.getWindow().getDecorView());
			}
			Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(bitmap));
			try (FileOutputStream out = new FileOutputStream("target/home.png")) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("Screen saved to target/home.png");
		}

		private static void print(View v) {
			if (v instanceof TextView && v.isShown() && ((TextView) v).getText().length() > 0) {
				System.out.println("  " + ((TextView) v).getText());
			}
			if (v instanceof ViewGroup) {
				for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
					print(((ViewGroup) v).getChildAt(i));
				}
			}
		}
	}
}
