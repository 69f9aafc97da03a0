/*
 * Calls operations of a SOAP 1.2 web service through ksoap2, one blocking static method per
 * operation, and turns each reply into strings. Most methods follow the same path: build a
 * SoapObject with the operation name and named string parameters, wrap it in an envelope, and send
 * it with HttpTransportSE under a 15000 ms timeout. The reply is then walked three levels down,
 * and every row's column values are flattened into one String array. Transport or envelope
 * failures return an array of "E" and a badly shaped or empty reply an array of "F", each method
 * picking its own lengths. The first four methods take the service address as an argument and the
 * rest use a fixed one; no mutable state is shared, so calls can run in any order.
 */
package com.sydavio.dailyassistant.ws;

import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 获取webservice数据的工具类，调用此类中的函数可以获取相应webservice接口中的数据
 *
 */
public class GetData {



    /**
     * Log tag for the verbose lines that dump replies; several methods log under the literal tag
     * TTZL instead, so filtering by this tag alone does not show every message.
     */
    private static final String TAG = "GetWebServiceData";


    /**
     * 调用 GetDataSet 接口获取数据
     * @param userid 用户名
     * @param password 密码
     * @param company 公司名称
     * @param url webservice 接口地址
     * @return 接口返回的数据
     */
    public static String[] GetDataSet(String userid, String password,String company , String url) {
        // Stays null unless a branch below assigns it, so a reply whose result node has one
        // property or none makes the method return null instead of an E or F array.
        String[] dataMsg = null;
        // Namespace and operation name must match the service; namespace plus name also forms the
        // SOAPAction string passed to call below, so renaming one means renaming both.
        SoapObject request = new SoapObject("http://tempuri.org/", "GetDataSet");
        // Each property becomes an element named by its first argument, so these names have to
        // match the service's parameter names exactly; elements are written in the order they are
        // added.
        request.addProperty("userid", userid);
        request.addProperty("password", password);
        request.addProperty("company", company);

        // SOAP 1.2 envelope; setting dotNet makes ksoap2 write the parameters in the form ASP.NET
        // services read.
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
        envelope.bodyOut = request;
        envelope.dotNet = true;

        envelope.setOutputSoapObject(request);

        // The second argument is the timeout in milliseconds, so an unresponsive server can hold
        // the calling thread for up to 15 seconds before an IOException leads to the E branch.
        HttpTransportSE ht = new HttpTransportSE(url, 15000);
        // 发送请求
        try {
            // Blocks until the reply arrives and is parsed into envelope.bodyIn; either exception
            // here returns at once and skips all parsing.
            ht.call("http://tempuri.org/GetDataSet", envelope);
        } catch (IOException e1) {
            // Three E values mark a network or envelope parsing failure, kept apart from the F
            // values used when the reply arrives but has the wrong shape.
            List<String> dataList = new ArrayList<String>();
            for (int i = 0; i < 3; i++) {
                dataList.add("E");
            }
            dataMsg = dataList.toArray(new String[dataList.size()]);
            e1.printStackTrace();
            return dataMsg;
        } catch (XmlPullParserException e1) {
            List<String> dataList = new ArrayList<String>();
            for (int i = 0; i < 3; i++) {
                dataList.add("E");
            }
            dataMsg = dataList.toArray(new String[dataList.size()]);
            e1.printStackTrace();
            return dataMsg;
        }
        try {
            // If bodyIn holds something other than a SoapObject, this cast throws and the catch at
            // the end turns the result into three F values.
            SoapObject so = (SoapObject) envelope.bodyIn;
            //第一层 ，Shell，里面是服务方法的参数，
            SoapObject result = (SoapObject) so.getProperty(0);
            //第二层  xml <NewDataSet>节点下所有数据
            if (result.getPropertyCount() > 1) {
                // The table sits at index 1 of the result node, which is why the guard above
                // requires more than one property; index 0 is never read.
                SoapObject data = (SoapObject) result.getProperty(1);
                int count = data.getPropertyCount();
                // Only an empty data node reaches the F branch below; a result with fewer than two
                // properties skips this test entirely and leaves dataMsg null.
                if (count > 0) {
                    List<String> dataList = new ArrayList<String>();
                    // 第三层  xml 返回的信息
                    SoapObject info = (SoapObject) data.getProperty(0);

                    // 循环行
                    for (int j = 0; j < info.getPropertyCount(); j++) {
                        // Each child of info is one row and each child of a row is one column
                        // value; values are appended row by row, so 2 rows of 3 columns give 6
                        // strings ordered r0c0, r0c1, r0c2, r1c0, r1c1, r1c2, and the reader must
                        // know the column count to split them back.
                        SoapObject inf = (SoapObject) info.getProperty(j);
                        // 循环列
                        for (int i = 0; i < inf.getPropertyCount(); i++) {
                            dataList.add(inf.getProperty(i).toString());
                        }
                    }
                    // If info has no rows the list is empty and an empty array comes back, which
                    // is neither sentinel nor null.
                    dataMsg = dataList.toArray(new String[dataList.size()]);
                } else {
                    List<String> dataList = new ArrayList<String>();
                    for (int i = 0; i < 3; i++) {
                        dataList.add("F");
                    }
                    dataMsg = dataList.toArray(new String[dataList.size()]);
                }
            }
        } catch (Exception e) {
            // Any runtime failure while walking the reply, such as a failed cast or an index past
            // the last property, ends up here as three F values.
            e.printStackTrace();
            List<String> dataList = new ArrayList<String>();
            for (int i = 0; i < 3; i++) {
                dataList.add("F");
            }
            dataMsg = dataList.toArray(new String[dataList.size()]);
        }
        // Flattened values, an E or F array, or null when the result node was too short.
        return dataMsg;
    }



    //该方法用来获取主菜单下二级子菜单的信息
    public static  String[] GetMenuData(String userid, String password, String url) {

        // Printed to standard output, which Android routes to the system log.
        System.out.println("获取二级菜单数据URL:" + url);

        String[] dataMsg = null;
        // Same request shape as GetDataSet but without the company parameter, so only userid and
        // password are sent.
        SoapObject request = new SoapObject("http://tempuri.org/", "GetMenuData");
        request.addProperty("userid",userid);
        request.addProperty("password",password);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
        envelope.bodyOut = request;
        envelope.dotNet = true;

        envelope.setOutputSoapObject(request);

        // Address comes from the caller, as in GetDataSet, with the same 15000 ms timeout.
        HttpTransportSE ht = new HttpTransportSE(url, 15000);
        // 发送请求
        try {
            ht.call("http://tempuri.org/GetMenuData", envelope);
        } catch (IOException e1) {
            // Three E values, the same length as the F arrays further down.
            List<String> dataList = new ArrayList<String>();
            for (int i = 0; i < 3; i++) {
                dataList.add("E");
            }
            dataMsg = dataList.toArray(new String[dataList.size()]);
            e1.printStackTrace();
            return dataMsg;
        } catch (XmlPullParserException e1) {
            List<String> dataList = new ArrayList<String>();
            for (int i = 0; i < 3; i++) {
                dataList.add("E");
            }
            dataMsg = dataList.toArray(new String[dataList.size()]);
            e1.printStackTrace();
            return dataMsg;
        }
        try {
            // Parsing is the same walk as in GetDataSet: property 0 of the body, property 1 of
            // that, property 0 of that, then rows and columns.
            SoapObject so = (SoapObject) envelope.bodyIn;
            //第一层 ，Shell，里面是服务方法的参数，
            SoapObject result = (SoapObject) so.getProperty(0);
            //第二层  xml <NewDataSet>节点下所有数据
            if (result.getPropertyCount() > 1) {
                SoapObject data = (SoapObject) result.getProperty(1);
                int count = data.getPropertyCount();
                // An empty data node gives three F values; a result with at most one property
                // leaves dataMsg null.
                if (count > 0) {
                    List<String> dataList = new ArrayList<String>();
                    // 第三层  xml 返回的信息
                    SoapObject info = (SoapObject) data.getProperty(0);
                    // 循环行
                    for (int j = 0; j < info.getPropertyCount(); j++) {
                        SoapObject inf = (SoapObject) info.getProperty(j);
                        // 循环列
                        for (int i = 0; i < inf.getPropertyCount(); i++) {
                            // A reply of 3 rows with 2 columns each yields 6 strings, two per row
                            // in row order.
                            dataList.add(inf.getProperty(i).toString());
                        }
                    }
                    dataMsg = dataList.toArray(new String[dataList.size()]);
                } else {
                    List<String> dataList = new ArrayList<String>();
                    for (int i = 0; i < 3; i++) {
                        dataList.add("F");
                    }
                    dataMsg = dataList.toArray(new String[dataList.size()]);
                }
            }
        } catch (Exception e) {
            // Any exception during the walk, from a cast to an out-of-range index, yields three F
            // values.
            e.printStackTrace();
            List<String> dataList = new ArrayList<String>();
            for (int i = 0; i < 3; i++) {
                dataList.add("F");
            }
            dataMsg = dataList.toArray(new String[dataList.size()]);
        }
        // Can be null, so a caller must check before reading its length.
        return dataMsg;
    }





        //该方法用来获取版本信息
        public static  String[] getUpdata(String url) {

            String[] dataMsg = null;
            // The operation takes no parameters, so the request carries only its name.
            SoapObject request = new SoapObject("http://tempuri.org/", "GetVersion");

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
            envelope.bodyOut = request;
            envelope.dotNet = true;

            envelope.setOutputSoapObject(request);

            // Caller-supplied address with the usual 15000 ms timeout.
            HttpTransportSE ht = new HttpTransportSE(url, 15000);
            // 发送请求
            try {
                ht.call("http://tempuri.org/GetVersion", envelope);
            } catch (IOException e1) {
                // This method uses four-element sentinel arrays rather than three, for both E and
                // F.
                List<String> dataList = new ArrayList<String>();
                for (int i = 0; i < 4; i++) {
                    dataList.add("E");
                }
                dataMsg = dataList.toArray(new String[dataList.size()]);
                e1.printStackTrace();
                return dataMsg;
            } catch (XmlPullParserException e1) {
                List<String> dataList = new ArrayList<String>();
                for (int i = 0; i < 4; i++) {
                    dataList.add("E");
                }
                dataMsg = dataList.toArray(new String[dataList.size()]);
                e1.printStackTrace();
                return dataMsg;
            }
            try {
                SoapObject so = (SoapObject) envelope.bodyIn;
                // Dumps the whole body and then the result node to the verbose log before walking
                // them, so the raw reply can be compared with what was extracted.
                Log.v(TAG, "1====>" + so.toString());
                //第一层 ，Shell，里面是服务方法的参数，
                SoapObject result = (SoapObject) so.getProperty(0);
                Log.v(TAG, "2====>" + result.toString());
                //第二层  xml <NewDataSet>节点下所有数据
                if (result.getPropertyCount() > 1) {
                    // Only reached when the result has at least two properties; otherwise dataMsg
                    // stays null.
                    SoapObject data = (SoapObject) result.getProperty(1);
                    int count = data.getPropertyCount();
                    if (count > 0) {
                        List<String> dataList = new ArrayList<String>();
                        // 第三层  xml 返回的信息
                        SoapObject info = (SoapObject) data.getProperty(0);
                        // 循环行
                        for (int j = 0; j < info.getPropertyCount(); j++) {
                            SoapObject inf = (SoapObject) info.getProperty(j);
                            // 循环列
                            for (int i = 0; i < inf.getPropertyCount(); i++) {
                                dataList.add(inf.getProperty(i).toString());
                            }
                        }
                        // The length here depends only on the reply, so it can differ from the
                        // four slots of the sentinel arrays.
                        dataMsg = dataList.toArray(new String[dataList.size()]);
                    } else {
                        List<String> dataList = new ArrayList<String>();
                        // Four F values when the data node has no children.
                        for (int i = 0; i < 4; i++) {
                            dataList.add("F");
                        }
                        dataMsg = dataList.toArray(new String[dataList.size()]);
                    }
                }
            } catch (Exception e) {
                // Stack trace, then four F values for any failure while walking the reply.
                e.printStackTrace();
                List<String> dataList = new ArrayList<String>();
                for (int i = 0; i < 4; i++) {
                    dataList.add("F");
                }
                dataMsg = dataList.toArray(new String[dataList.size()]);
            }
            // Null when the result node had fewer than two properties.
            return dataMsg;
        }


    /**
     *	获取天天通讯网址
     * @param userid
     * @param password
     * @param company
     * @param url
     */
    public static String GetTTUrl1(String userid, String password, String company, String url) {
        // Returns a single string rather than an array, and sends the credentials under the names
        // pwd and companyname instead of password and company.
        SoapObject request = new SoapObject("http://tempuri.org/", "GetUrl");
        request.addProperty("userid", userid);
        request.addProperty("pwd", password);
        request.addProperty("companyname", company);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
        envelope.bodyOut = request;
        envelope.dotNet = true;

        envelope.setOutputSoapObject(request);

        // Caller-supplied address with the 15000 ms timeout.
        HttpTransportSE ht = new HttpTransportSE(url, 15000);
        // Always overwritten before returning: E on a transport failure, the response text on
        // success, or F if reading the response throws, so the method never returns null.
        String responsestr = "";
        try{
            ht.call("http://tempuri.org/GetUrl", envelope);
        }catch(IOException e)
        {
            // A single E, returned at once without touching the envelope.
            responsestr = "E";
            e.printStackTrace();
            return responsestr;
        }
        catch (XmlPullParserException e)
        {
            responsestr = "E";
            e.printStackTrace();
            return responsestr;
        }
        try
        {
            // getResponse hands back the first value of the body instead of walking rows and
            // columns, so the result is that value's text.
            Object response = envelope.getResponse();
            responsestr = response.toString();
            Log.v(TAG, "天天通讯网址：" + responsestr);
        }
        catch(Exception e)
        {
            e.printStackTrace();
            // Any failure reading the response, including a null value whose toString throws,
            // gives F.
            responsestr = "F";
        }
        return responsestr;
    }
/**
     * 用户注册
     * @param userid
     * @param pwd
     * @param companyname
     * @param phone
     * @param message
     * @param nicheng  用户昵称
     * @return 接口返回的数据
     */
public static String[] Registration(String userid, String pwd, String companyname,
                                    String phone, String message, String nicheng) {
	// Null until a branch assigns it; stays null when the result node has one property or none,
	// which the logging loop at the end checks for.
	String[] dataMsg = null;
    // From here on, methods post to one fixed service address instead of taking it as a parameter.
    SoapObject request = new SoapObject("http://tempuri.org/", "USERRegistration");
    // Six parameters in all, written in this order.
    request.addProperty("userid", userid);
    request.addProperty("pwd", pwd);
    request.addProperty("companyname", companyname);
    request.addProperty("phone", phone);
    request.addProperty("message", message);

    request.addProperty("nicheng", nicheng);

    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
    envelope.bodyOut = request;
    envelope.dotNet = true;

    envelope.setOutputSoapObject(request);

    // Fixed address and 15000 ms timeout; moving the server means editing every method that
    // repeats this literal.
    HttpTransportSE ht = new HttpTransportSE("http://203.0.113.10/mobileWebservice/webservice.asmx", 15000);
    // 发送请求
    try {
        ht.call("http://tempuri.org/USERRegistration", envelope);
    } catch (IOException e1) {
        // A single E here while the F arrays below hold four entries, so the two failure kinds
        // differ in length as well as content.
        List<String> dataList = new ArrayList<String>();
        dataList.add("E");
        dataMsg = dataList.toArray(new String[dataList.size()]);
        e1.printStackTrace();
        return dataMsg;
    } catch (XmlPullParserException e1) {
        List<String> dataList = new ArrayList<String>();
        dataList.add("E");
        dataMsg = dataList.toArray(new String[dataList.size()]);
        e1.printStackTrace();
        return dataMsg;
    }
    try {
        // The cast fails, and leads to four F values, if bodyIn is not a SoapObject.
        SoapObject so = (SoapObject) envelope.bodyIn;
        Log.v(TAG, "1====>" + so.toString());
        //第一层 ，Shell，里面是服务方法的参数，
        SoapObject result = (SoapObject) so.getProperty(0);
        Log.v(TAG, "2====>" + result.toString());
        //第二层  xml <NewDataSet>节点下所有数据
        if (result.getPropertyCount() > 1) {
            // Table node at index 1, reached only when the result has more than one property.
            SoapObject data = (SoapObject) result.getProperty(1);
            int count = data.getPropertyCount();
            if (count > 0) {
                List<String> dataList = new ArrayList<String>();
                // 第三层  xml 返回的信息
                SoapObject info = (SoapObject) data.getProperty(0);


                // 循环行
                for (int j = 0; j < info.getPropertyCount(); j++) {
                    // Rows are the children of info and columns the children of each row; 1 row of
                    // 4 columns adds 4 strings.
                    SoapObject inf = (SoapObject) info.getProperty(j);
                    // 循环列
                    for (int i = 0; i < inf.getPropertyCount(); i++) {
                        dataList.add(inf.getProperty(i).toString());
                    }
                }
                dataMsg = dataList.toArray(new String[dataList.size()]);
            } else {
                // Four F values when the data node is empty.
                List<String> dataList = new ArrayList<String>();
                for (int i = 0; i < 4; i++) {
                    dataList.add("F");
                }
                dataMsg = dataList.toArray(new String[dataList.size()]);
            }
        }
    } catch (Exception e) {
        // Four F values for any exception during the walk.
        e.printStackTrace();
        List<String> dataList = new ArrayList<String>();
        for (int i = 0; i < 4; i++) {
            dataList.add("F");
        }
        dataMsg = dataList.toArray(new String[dataList.size()]);
    }
    // Logs each returned value under TTZL; the null check is needed because the short-result path
    // leaves dataMsg null.
    if (dataMsg != null) {
        for (int i = 0; i < dataMsg.length; i++) {


            Log.i("TTZL", "Registration--->"+ dataMsg[i]);
        }
    }
    return dataMsg;
}


    /**
     *	增加用户积分
     * @param userid
     * @param pwd
     * @param companyname
     */
    public static String[] UserPointAdd(String userid, String pwd, String companyname) {
        // Both sentinel arrays in this method have five entries.
        String[] dataMsg = null;
        SoapObject request = new SoapObject("http://tempuri.org/", "UserPointAdd");
        // Same three credentials as GetTTUrl1, under the names userid, pwd and companyname.
        request.addProperty("userid", userid);
        request.addProperty("pwd", pwd);
        request.addProperty("companyname", companyname);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
        envelope.bodyOut = request;
        envelope.dotNet = true;

        envelope.setOutputSoapObject(request);

        HttpTransportSE ht = new HttpTransportSE("http://203.0.113.10/mobileWebservice/webservice.asmx", 15000);
        // 发送请求
        try {
            // Blocking call; either exception returns five E values before any parsing.
            ht.call("http://tempuri.org/UserPointAdd", envelope);
        } catch (IOException e1) {
            // Five E values for a transport or envelope failure.
            List<String> dataList = new ArrayList<String>();
            for (int i = 0; i < 5; i++) {
                dataList.add("E");
            }
            dataMsg = dataList.toArray(new String[dataList.size()]);
            e1.printStackTrace();
            return dataMsg;
        } catch (XmlPullParserException e1) {
            List<String> dataList = new ArrayList<String>();
            for (int i = 0; i < 5; i++) {
                dataList.add("E");
            }
            dataMsg = dataList.toArray(new String[dataList.size()]);
            e1.printStackTrace();
            return dataMsg;
        }
        try {
            SoapObject so = (SoapObject) envelope.bodyIn;
            // Verbose dumps of the body and result node under TAG.
            Log.v(TAG, "1====>" + so.toString());
            //第一层 ，Shell，里面是服务方法的参数，
            SoapObject result = (SoapObject) so.getProperty(0);
            Log.v(TAG, "2====>" + result.toString());
            //第二层  xml <NewDataSet>节点下所有数据
            if (result.getPropertyCount() > 1) {
                // Result must have more than one property to get here; otherwise the method
                // returns null.
                SoapObject data = (SoapObject) result.getProperty(1);
                int count = data.getPropertyCount();
                if (count > 0) {
                    List<String> dataList = new ArrayList<String>();
                    // 第三层  xml 返回的信息
                    SoapObject info = (SoapObject) data.getProperty(0);
                    // 循环行
                    for (int j = 0; j < info.getPropertyCount(); j++) {
                        SoapObject inf = (SoapObject) info.getProperty(j);
                        // 循环列
                        for (int i = 0; i < inf.getPropertyCount(); i++) {
                            // Row-major flattening, so 2 rows of 3 columns give 6 strings.
                            dataList.add(inf.getProperty(i).toString());
                        }
                    }
                    dataMsg = dataList.toArray(new String[dataList.size()]);
                } else {
                    List<String> dataList = new ArrayList<String>();
                    // Five F values when the data node has no children.
                    for (int i = 0; i < 5; i++) {
                        dataList.add("F");
                    }
                    dataMsg = dataList.toArray(new String[dataList.size()]);
                }
            }
        } catch (Exception e) {
            // Five F values for any exception during the walk.
            e.printStackTrace();
            List<String> dataList = new ArrayList<String>();
            for (int i = 0; i < 5; i++) {
                dataList.add("F");
            }
            dataMsg = dataList.toArray(new String[dataList.size()]);
        }
        // Each value is logged on its own line, so a five-element sentinel produces five log
        // entries.
        if (dataMsg != null) {
            for (int i = 0; i < dataMsg.length; i++) {


                Log.i("TTZL", "UserPointAdd--->"+ dataMsg[i]);
            }
        }
        return dataMsg;
    }


    /**
     *	UserCollection 上传用户收藏的链接
     * @param userid
     * @param pwd
     * @param companyname
     * @param link
     */
    public static String[] UserCollection(String userid, String pwd, String companyname,String  link) {
        String[] dataMsg = null;
        // The three credentials plus the link value make up the request.
        SoapObject request = new SoapObject("http://tempuri.org/", "UserCollection");
        request.addProperty("userid", userid);
        request.addProperty("pwd", pwd);
        request.addProperty("companyname", companyname);
        // link is the only parameter beyond the credentials.
        request.addProperty("link", link);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
        envelope.bodyOut = request;
        envelope.dotNet = true;

        envelope.setOutputSoapObject(request);

        HttpTransportSE ht = new HttpTransportSE("http://203.0.113.10/mobileWebservice/webservice.asmx", 15000);
        // 发送请求
        try {
            ht.call("http://tempuri.org/UserCollection", envelope);
        } catch (IOException e1) {
            // A single E, while the F arrays below have four entries.
            List<String> dataList = new ArrayList<String>();
            dataList.add("E");
            dataMsg = dataList.toArray(new String[dataList.size()]);
            e1.printStackTrace();
            return dataMsg;
        } catch (XmlPullParserException e1) {
            List<String> dataList = new ArrayList<String>();
            dataList.add("E");
            dataMsg = dataList.toArray(new String[dataList.size()]);
            e1.printStackTrace();
            return dataMsg;
        }
        try {
            SoapObject so = (SoapObject) envelope.bodyIn;
            // Dumps go to the TTZL tag here rather than TAG.
            Log.v("TTZL", "1====>" + so.toString());
            //第一层 ，Shell，里面是服务方法的参数，
            SoapObject result = (SoapObject) so.getProperty(0);
            Log.v("TTZL", "2====>" + result.toString());
            //第二层  xml <NewDataSet>节点下所有数据
            if (result.getPropertyCount() > 1) {
                // Same walk as the other methods; a result with at most one property leaves
                // dataMsg null.
                SoapObject data = (SoapObject) result.getProperty(1);
                int count = data.getPropertyCount();
                if (count > 0) {
                    List<String> dataList = new ArrayList<String>();
                    // 第三层  xml 返回的信息
                    SoapObject info = (SoapObject) data.getProperty(0);
                    // 循环行
                    for (int j = 0; j < info.getPropertyCount(); j++) {
                        SoapObject inf = (SoapObject) info.getProperty(j);
                        // 循环列
                        for (int i = 0; i < inf.getPropertyCount(); i++) {
                            dataList.add(inf.getProperty(i).toString());
                        }
                    }
                    dataMsg = dataList.toArray(new String[dataList.size()]);
                } else {
                    List<String> dataList = new ArrayList<String>();
                    // Four F values when the data node is empty.
                    for (int i = 0; i < 4; i++) {
                        dataList.add("F");
                    }
                    dataMsg = dataList.toArray(new String[dataList.size()]);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Also writes the exception message to the error log before building four F values.
            Log.e("TTZL", "天天通讯网址："+e.getMessage());
            List<String> dataList = new ArrayList<String>();
            for (int i = 0; i < 4; i++) {
                dataList.add("F");
            }
            dataMsg = dataList.toArray(new String[dataList.size()]);
        }
        if (dataMsg != null) {
            // Logs each value under TAG, whereas Registration and UserPointAdd log under TTZL.
            int length = dataMsg.length;
            for (int i = 0; i < length; i++) {
                String temp = dataMsg[i];

                Log.v(TAG, "--UserCollection-->" + temp);
            }
        }
        return dataMsg;
    }


    /**
     *	GetUserCollection 获取用户收藏
     * @param userid
     * @param pwd
     * @param companyname
     */
    public static String[] GetUserCollection(String userid, String pwd, String companyname) {
        String[] dataMsg = null;
        // Same three credentials as UserCollection, without link.
        SoapObject request = new SoapObject("http://tempuri.org/", "GetUserCollection");
        request.addProperty("userid", userid);
        request.addProperty("pwd", pwd);
        request.addProperty("companyname", companyname);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
        envelope.bodyOut = request;
        envelope.dotNet = true;

        envelope.setOutputSoapObject(request);

        HttpTransportSE ht = new HttpTransportSE("http://203.0.113.10/mobileWebservice/webservice.asmx", 15000);
        // 发送请求
        try {
            ht.call("http://tempuri.org/GetUserCollection", envelope);
        } catch (IOException e1) {
            // A single E on transport or envelope failure.
            List<String> dataList = new ArrayList<String>();
            dataList.add("E");
            dataMsg = dataList.toArray(new String[dataList.size()]);
            e1.printStackTrace();
            return dataMsg;
        } catch (XmlPullParserException e1) {
            List<String> dataList = new ArrayList<String>();
            dataList.add("E");
            dataMsg = dataList.toArray(new String[dataList.size()]);
            e1.printStackTrace();
            return dataMsg;
        }
        try {
            // A body that is not a SoapObject makes this cast throw, giving four F values.
            SoapObject so = (SoapObject) envelope.bodyIn;
            Log.v("TTZL", "1====>" + so.toString());
            //第一层 ，Shell，里面是服务方法的参数，
            SoapObject result = (SoapObject) so.getProperty(0);
            Log.v("TTZL", "2====>" + result.toString());
            //第二层  xml <NewDataSet>节点下所有数据
            if (result.getPropertyCount() > 1) {
                SoapObject data = (SoapObject) result.getProperty(1);
                int count = data.getPropertyCount();
                if (count > 0) {
                    List<String> dataList = new ArrayList<String>();
                    // 第三层  xml 返回的信息
                    SoapObject info = (SoapObject) data.getProperty(0);
                    // 循环行
                    for (int j = 0; j < info.getPropertyCount(); j++) {
                        SoapObject inf = (SoapObject) info.getProperty(j);
                        // 循环列
                        for (int i = 0; i < inf.getPropertyCount(); i++) {
                            // Three rows of two columns flatten to six strings, row after row.
                            dataList.add(inf.getProperty(i).toString());
                        }
                    }
                    dataMsg = dataList.toArray(new String[dataList.size()]);
                } else {
                    List<String> dataList = new ArrayList<String>();
                    // Four F values when the data node has no children.
                    for (int i = 0; i < 4; i++) {
                        dataList.add("F");
                    }
                    dataMsg = dataList.toArray(new String[dataList.size()]);
                }
            }
        } catch (Exception e) {
            // Four F values for any exception during the walk.
            e.printStackTrace();
            List<String> dataList = new ArrayList<String>();
            for (int i = 0; i < 4; i++) {
                dataList.add("F");
            }
            dataMsg = dataList.toArray(new String[dataList.size()]);
        }
        // Per-value logging under TTZL; skipped when dataMsg is null.
        if (dataMsg != null) {
            for (int i = 0; i < dataMsg.length; i++) {


                Log.i("TTZL", "GetUserCollection--->"+ dataMsg[i]);
            }
        }
        return dataMsg;
    }

    /**
     * 删除用户的收藏列表
     * @param userid
     * @param linkaddress
     * @return 返回状态字符串数组，F:失败，E:错误
     */
    public static String[] DeleteCollection(String userid, String linkaddress) {
        String[] dataMsg = null;
        // Operation name starts in lowercase; the SOAPAction below repeats it with the same
        // casing, and both must match the service.
        SoapObject request = new SoapObject("http://tempuri.org/", "deleteUserCollection");
        request.addProperty("userid", userid);
        // Only userid and linkaddress are sent, with no password or company.
        request.addProperty("linkaddress", linkaddress);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
        envelope.bodyOut = request;
        envelope.dotNet = true;

        envelope.setOutputSoapObject(request);

        HttpTransportSE ht = new HttpTransportSE("http://203.0.113.10/mobileWebservice/webservice.asmx", 15000);
        // 发送请求
        try {
            ht.call("http://tempuri.org/deleteUserCollection", envelope);
        } catch (IOException e1) {
            // A single E; the F arrays below have four entries.
            List<String> dataList = new ArrayList<String>();
            dataList.add("E");
            dataMsg = dataList.toArray(new String[dataList.size()]);
            e1.printStackTrace();
            return dataMsg;
        } catch (XmlPullParserException e1) {
            List<String> dataList = new ArrayList<String>();
            dataList.add("E");
            dataMsg = dataList.toArray(new String[dataList.size()]);
            e1.printStackTrace();
            return dataMsg;
        }
        try {
            // Cast and walk as in the other methods, with verbose dumps under TTZL.
            SoapObject so = (SoapObject) envelope.bodyIn;
            Log.v("TTZL", "1====>" + so.toString());
            //第一层 ，Shell，里面是服务方法的参数，
            SoapObject result = (SoapObject) so.getProperty(0);
            Log.v("TTZL", "2====>" + result.toString());
            //第二层  xml <NewDataSet>节点下所有数据
            if (result.getPropertyCount() > 1) {
                // Reached only when the result has more than one property.
                SoapObject data = (SoapObject) result.getProperty(1);
                int count = data.getPropertyCount();
                if (count > 0) {
                    List<String> dataList = new ArrayList<String>();
                    // 第三层  xml 返回的信息
                    SoapObject info = (SoapObject) data.getProperty(0);
                    // 循环行
                    for (int j = 0; j < info.getPropertyCount(); j++) {
                        SoapObject inf = (SoapObject) info.getProperty(j);
                        // 循环列
                        for (int i = 0; i < inf.getPropertyCount(); i++) {
                            dataList.add(inf.getProperty(i).toString());
                        }
                    }
                    dataMsg = dataList.toArray(new String[dataList.size()]);
                } else {
                    List<String> dataList = new ArrayList<String>();
                    // Four F values when the data node is empty.
                    for (int i = 0; i < 4; i++) {
                        dataList.add("F");
                    }
                    dataMsg = dataList.toArray(new String[dataList.size()]);
                }
            }
        } catch (Exception e) {
            // Four F values for any exception during the walk.
            e.printStackTrace();
            List<String> dataList = new ArrayList<String>();
            for (int i = 0; i < 4; i++) {
                dataList.add("F");
            }
            dataMsg = dataList.toArray(new String[dataList.size()]);
        }
        // Logs each returned value under TTZL when the array is not null.
        if (dataMsg != null) {
            for (int i = 0; i < dataMsg.length; i++) {

                Log.i("TTZL", "GetUserCollection--->"+ dataMsg[i]);
            }
        }
        return dataMsg;
    }


    /**
     * 获取此设备的具体信息
     * @param devicesId 设备id
     */
    public static String[] GetDevicesDetails(String devicesId) {
        String[] dataMsg = null;
        SoapObject request = new SoapObject("http://tempuri.org/", "GetDevicesDetails");
        // Only the device id is sent.
        request.addProperty("devicesId", devicesId);


        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
        envelope.bodyOut = request;
        envelope.dotNet = true;

        envelope.setOutputSoapObject(request);

        HttpTransportSE ht = new HttpTransportSE("http://203.0.113.10/mobileWebservice/webservice.asmx", 15000);
        // 发送请求
        try {
            ht.call("http://tempuri.org/GetDevicesDetails", envelope);
        } catch (IOException e1) {
            // A single E on transport or envelope failure, while F arrays have four entries.
            List<String> dataList = new ArrayList<String>();
            dataList.add("E");
            dataMsg = dataList.toArray(new String[dataList.size()]);
            e1.printStackTrace();
            return dataMsg;
        } catch (XmlPullParserException e1) {
            List<String> dataList = new ArrayList<String>();
            dataList.add("E");
            dataMsg = dataList.toArray(new String[dataList.size()]);
            e1.printStackTrace();
            return dataMsg;
        }
        try {
            // Dumps the body and result node to the verbose log before the walk.
            SoapObject so = (SoapObject) envelope.bodyIn;
            Log.v("TTZL", "1====>" + so.toString());
            //第一层 ，Shell，里面是服务方法的参数，
            SoapObject result = (SoapObject) so.getProperty(0);
            Log.v("TTZL", "2====>" + result.toString());
            //第二层  xml <NewDataSet>节点下所有数据
            if (result.getPropertyCount() > 1) {
                SoapObject data = (SoapObject) result.getProperty(1);
                int count = data.getPropertyCount();
                if (count > 0) {
                    List<String> dataList = new ArrayList<String>();
                    // 第三层  xml 返回的信息
                    SoapObject info = (SoapObject) data.getProperty(0);

                    // 循环行
                    for (int j = 0; j < info.getPropertyCount(); j++) {
                        SoapObject inf = (SoapObject) info.getProperty(j);
                        // 循环列
                        for (int i = 0; i < inf.getPropertyCount(); i++) {
                            // Values appended row by row; an info node with no rows yields an
                            // empty array.
                            dataList.add(inf.getProperty(i).toString());
                        }
                    }
                    dataMsg = dataList.toArray(new String[dataList.size()]);
                } else {
                    List<String> dataList = new ArrayList<String>();
                    // Four F values when the data node has no children.
                    for (int i = 0; i < 4; i++) {
                        dataList.add("F");
                    }
                    dataMsg = dataList.toArray(new String[dataList.size()]);
                }
            }
        } catch (Exception e) {
            // Four F values for any exception during parsing.
            e.printStackTrace();
            List<String> dataList = new ArrayList<String>();
            for (int i = 0; i < 4; i++) {
                dataList.add("F");
            }
            dataMsg = dataList.toArray(new String[dataList.size()]);
        }
        // No per-value logging here; returns the values, a sentinel array or null.
        return dataMsg;
    }

    /**
     * 获取设备状态
     * @param userid 用户名
     * @return 设备状态
     */
    public static String[] GetDevicesStatus(String userid) {
        String[] dataMsg = null;
        SoapObject request = new SoapObject("http://tempuri.org/", "GetDevicesStatus");
        // Only the user id is sent.
        request.addProperty("userid", userid);


        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
        envelope.bodyOut = request;
        envelope.dotNet = true;

        envelope.setOutputSoapObject(request);

        HttpTransportSE ht = new HttpTransportSE("http://203.0.113.10/mobileWebservice/webservice.asmx", 15000);
        // 发送请求
        try {
            ht.call("http://tempuri.org/GetDevicesStatus", envelope);
        } catch (IOException e1) {
            // Five E values, matching the length of the five F values below.
            List<String> dataList = new ArrayList<String>();
            for (int i = 0; i < 5; i++) {
                dataList.add("E");
            }
            dataMsg = dataList.toArray(new String[dataList.size()]);
            e1.printStackTrace();
            return dataMsg;
        } catch (XmlPullParserException e1) {
            List<String> dataList = new ArrayList<String>();
            for (int i = 0; i < 5; i++) {
                dataList.add("E");
            }
            dataMsg = dataList.toArray(new String[dataList.size()]);
            e1.printStackTrace();
            return dataMsg;
        }
        try {
            // Cast and walk as elsewhere; the two verbose dumps show the raw reply.
            SoapObject so = (SoapObject) envelope.bodyIn;
            Log.v("TTZL", "1====>" + so.toString());
            //第一层 ，Shell，里面是服务方法的参数，
            SoapObject result = (SoapObject) so.getProperty(0);
            Log.v("TTZL", "2====>" + result.toString());
            //第二层  xml <NewDataSet>节点下所有数据
            if (result.getPropertyCount() > 1) {
                SoapObject data = (SoapObject) result.getProperty(1);
                int count = data.getPropertyCount();
                if (count > 0) {
                    List<String> dataList = new ArrayList<String>();
                    // 第三层  xml 返回的信息
                    SoapObject info = (SoapObject) data.getProperty(0);

                    // 循环行
                    for (int j = 0; j < info.getPropertyCount(); j++) {
                        SoapObject inf = (SoapObject) info.getProperty(j);
                        // 循环列
                        for (int i = 0; i < inf.getPropertyCount(); i++) {
                            // 3 rows of 5 columns would give 15 strings, so the length tells the
                            // row count once the column count is known.
                            dataList.add(inf.getProperty(i).toString());
                        }
                    }
                    dataMsg = dataList.toArray(new String[dataList.size()]);
                } else {
                    List<String> dataList = new ArrayList<String>();
                    // Five F values when the data node is empty.
                    for (int i = 0; i < 5; i++) {
                        dataList.add("F");
                    }
                    dataMsg = dataList.toArray(new String[dataList.size()]);
                }
            }
        } catch (Exception e) {
            // Five F values for any exception during the walk.
            e.printStackTrace();
            List<String> dataList = new ArrayList<String>();
            for (int i = 0; i < 5; i++) {
                dataList.add("F");
            }
            dataMsg = dataList.toArray(new String[dataList.size()]);
        }
        // Null when the result node had fewer than two properties.
        return dataMsg;
    }



    /**
     * 获取系统的相关时间
     * @param devicesId 设备id
     */
    public static String[] SP_GeTTSHours(String devicesId) {
        String[] dataMsg = null;
        SoapObject request = new SoapObject("http://tempuri.org/", "SP_GeTTSHours");
        // The device id is the only parameter.
        request.addProperty("devicesId", devicesId);



        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
        envelope.bodyOut = request;
        envelope.dotNet = true;

        envelope.setOutputSoapObject(request);

        HttpTransportSE ht = new HttpTransportSE("http://203.0.113.10/mobileWebservice/webservice.asmx", 15000);
        // 发送请求
        try {
            ht.call("http://tempuri.org/SP_GeTTSHours", envelope);
        } catch (IOException e1) {
            List<String> dataList = new ArrayList<String>();
            // One E on failure but thirteen F values on a bad reply, so a reader indexing up to 12
            // is within bounds after F but not after E.
            dataList.add("E");
            dataMsg = dataList.toArray(new String[dataList.size()]);
            e1.printStackTrace();
            return dataMsg;
        } catch (XmlPullParserException e1) {
            List<String> dataList = new ArrayList<String>();
            dataList.add("E");
            dataMsg = dataList.toArray(new String[dataList.size()]);
            e1.printStackTrace();
            return dataMsg;
        }
        try {
            // A body that is not a SoapObject makes this cast throw and leads to the thirteen F
            // values.
            SoapObject so = (SoapObject) envelope.bodyIn;
            Log.v("TTZL", "1====>" + so.toString());
            //第一层 ，Shell，里面是服务方法的参数，
            SoapObject result = (SoapObject) so.getProperty(0);
            Log.v("TTZL", "2====>" + result.toString());
            //第二层  xml <NewDataSet>节点下所有数据
            if (result.getPropertyCount() > 1) {
                SoapObject data = (SoapObject) result.getProperty(1);
                int count = data.getPropertyCount();
                if (count > 0) {
                    List<String> dataList = new ArrayList<String>();
                    // 第三层  xml 返回的信息
                    SoapObject info = (SoapObject) data.getProperty(0);

                    // 循环行
                    for (int j = 0; j < info.getPropertyCount(); j++) {
                        SoapObject inf = (SoapObject) info.getProperty(j);
                        // 循环列
                        for (int i = 0; i < inf.getPropertyCount(); i++) {
                            // Column values appended in row order; an info node with no rows gives
                            // an empty array.
                            dataList.add(inf.getProperty(i).toString());
                        }
                    }
                    dataMsg = dataList.toArray(new String[dataList.size()]);
                } else {
                    List<String> dataList = new ArrayList<String>();
                    // Thirteen F values when the data node has no children.
                    for (int i = 0; i < 13; i++) {
                        dataList.add("F");
                    }
                    dataMsg = dataList.toArray(new String[dataList.size()]);
                }
            }
        } catch (Exception e) {
            // Thirteen F values for any exception during the walk.
            e.printStackTrace();
            List<String> dataList = new ArrayList<String>();
            for (int i = 0; i < 13; i++) {
                dataList.add("F");
            }
            dataMsg = dataList.toArray(new String[dataList.size()]);
        }
        // Returns the values, one E, thirteen F, or null.
        return dataMsg;
    }

    /**
     * 获取邻车信息列表
     * @param Plate 牌照
     */
    public static String[] GetFriendDataMain(String Plate) {
        String[] dataMsg = null;
        SoapObject request = new SoapObject("http://tempuri.org/", "GetFriendDataMain");
        // Property name Plate is capitalised and must match the service's parameter name exactly.
        request.addProperty("Plate", Plate);



        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
        envelope.bodyOut = request;
        envelope.dotNet = true;

        envelope.setOutputSoapObject(request);

        HttpTransportSE ht = new HttpTransportSE("http://203.0.113.10/mobileWebservice/webservice.asmx", 15000);
        // 发送请求
        try {
            ht.call("http://tempuri.org/GetFriendDataMain", envelope);
        } catch (IOException e1) {
            // A single E, against thirteen F values below.
            List<String> dataList = new ArrayList<String>();
            dataList.add("E");
            dataMsg = dataList.toArray(new String[dataList.size()]);
            e1.printStackTrace();
            return dataMsg;
        } catch (XmlPullParserException e1) {
            List<String> dataList = new ArrayList<String>();
            dataList.add("E");
            dataMsg = dataList.toArray(new String[dataList.size()]);
            e1.printStackTrace();
            return dataMsg;
        }
        try {
            SoapObject so = (SoapObject) envelope.bodyIn;
            // Log lines carry the method name so they can be picked out under the TTZL tag.
            Log.v("TTZL", "GetFriendDataMain 1====>" + so.toString());
            //第一层 ，Shell，里面是服务方法的参数，
            SoapObject result = (SoapObject) so.getProperty(0);
            Log.v("TTZL", "GetFriendDataMain 2====>" + result.toString());
            //第二层  xml <NewDataSet>节点下所有数据
            if (result.getPropertyCount() > 1) {
                SoapObject data = (SoapObject) result.getProperty(1);
                int count = data.getPropertyCount();
                if (count > 0) {
                    List<String> dataList = new ArrayList<String>();
                    // 第三层  xml 返回的信息
                    SoapObject info = (SoapObject) data.getProperty(0);
                    // 循环行
                    for (int j = 0; j < info.getPropertyCount(); j++) {
                        SoapObject inf = (SoapObject) info.getProperty(j);
                        // 循环列
                        for (int i = 0; i < inf.getPropertyCount(); i++) {
                            // Flattened row by row; 2 rows of 4 columns give 8 strings.
                            dataList.add(inf.getProperty(i).toString());
                        }
                    }
                    dataMsg = dataList.toArray(new String[dataList.size()]);
                } else {
                    List<String> dataList = new ArrayList<String>();
                    // Thirteen F values when the data node is empty.
                    for (int i = 0; i < 13; i++) {
                        dataList.add("F");
                    }
                    dataMsg = dataList.toArray(new String[dataList.size()]);
                }
            }
        } catch (Exception e) {
            // Thirteen F values for any exception while walking the reply.
            e.printStackTrace();
            List<String> dataList = new ArrayList<String>();
            for (int i = 0; i < 13; i++) {
                dataList.add("F");
            }
            dataMsg = dataList.toArray(new String[dataList.size()]);
        }
        return dataMsg;
    }


    /**
     * 获取邻车信息的具体内容
     * @param textid 条码
     */
    public static String[] GetFriendDataDtls(String textid) {
        String[] dataMsg = null;
        SoapObject request = new SoapObject("http://tempuri.org/", "GetFriendDataDtls");
        // textid is the only parameter, sent in lowercase.
        request.addProperty("textid", textid);



        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
        envelope.bodyOut = request;
        envelope.dotNet = true;

        envelope.setOutputSoapObject(request);

        HttpTransportSE ht = new HttpTransportSE("http://203.0.113.10/mobileWebservice/webservice.asmx", 15000);
        // 发送请求
        try {
            ht.call("http://tempuri.org/GetFriendDataDtls", envelope);
        } catch (IOException e1) {
            // A single E on transport or envelope failure.
            List<String> dataList = new ArrayList<String>();
            dataList.add("E");
            dataMsg = dataList.toArray(new String[dataList.size()]);
            e1.printStackTrace();
            return dataMsg;
        } catch (XmlPullParserException e1) {
            List<String> dataList = new ArrayList<String>();
            dataList.add("E");
            dataMsg = dataList.toArray(new String[dataList.size()]);
            e1.printStackTrace();
            return dataMsg;
        }
        try {
            SoapObject so = (SoapObject) envelope.bodyIn;
            // Verbose dumps labelled with this method's name under TTZL.
            Log.v("TTZL", "GetFriendDataDtls 1====>" + so.toString());
            //第一层 ，Shell，里面是服务方法的参数，
            SoapObject result = (SoapObject) so.getProperty(0);
            Log.v("TTZL", "GetFriendDataDtls 2====>" + result.toString());
            //第二层  xml <NewDataSet>节点下所有数据
            if (result.getPropertyCount() > 1) {
                SoapObject data = (SoapObject) result.getProperty(1);
                int count = data.getPropertyCount();
                if (count > 0) {
                    List<String> dataList = new ArrayList<String>();
                    // 第三层  xml 返回的信息
                    SoapObject info = (SoapObject) data.getProperty(0);
                    // 循环行
                    for (int j = 0; j < info.getPropertyCount(); j++) {
                        SoapObject inf = (SoapObject) info.getProperty(j);
                        // 循环列
                        for (int i = 0; i < inf.getPropertyCount(); i++) {
                            // Values appended row by row, so the caller splits them using the
                            // known column count.
                            dataList.add(inf.getProperty(i).toString());
                        }
                    }
                    dataMsg = dataList.toArray(new String[dataList.size()]);
                } else {
                    List<String> dataList = new ArrayList<String>();
                    // Thirteen F values when the data node has no children.
                    for (int i = 0; i < 13; i++) {
                        dataList.add("F");
                    }
                    dataMsg = dataList.toArray(new String[dataList.size()]);
                }
            }
        } catch (Exception e) {
            // Thirteen F values for any exception during parsing.
            e.printStackTrace();
            List<String> dataList = new ArrayList<String>();
            for (int i = 0; i < 13; i++) {
                dataList.add("F");
            }
            dataMsg = dataList.toArray(new String[dataList.size()]);
        }
        return dataMsg;
    }

    /**
     * 添加主内容
     * @param Userid
     * @param TextContent
     * @param Plate
     * @param image
     */
    public static String[] AddFriendMain(String Userid, String TextContent, String Plate, String image) {
        String[] dataMsg = null;
        SoapObject request = new SoapObject("http://tempuri.org/", "AddFriendMain");
        // Four parameters; image is a String like the others, so the caller must already have it
        // as text.
        request.addProperty("Userid", Userid);
        request.addProperty("TextContent", TextContent);
        request.addProperty("Plate", Plate);
        request.addProperty("image", image);



        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
        envelope.bodyOut = request;
        envelope.dotNet = true;

        envelope.setOutputSoapObject(request);

        HttpTransportSE ht = new HttpTransportSE("http://203.0.113.10/mobileWebservice/webservice.asmx", 15000);
        // 发送请求
        try {
            // Blocking call with the 15000 ms timeout; either exception returns a single E.
            ht.call("http://tempuri.org/AddFriendMain", envelope);
        } catch (IOException e1) {
            List<String> dataList = new ArrayList<String>();
            dataList.add("E");
            dataMsg = dataList.toArray(new String[dataList.size()]);
            e1.printStackTrace();
            return dataMsg;
        } catch (XmlPullParserException e1) {
            List<String> dataList = new ArrayList<String>();
            dataList.add("E");
            dataMsg = dataList.toArray(new String[dataList.size()]);
            e1.printStackTrace();
            return dataMsg;
        }
        try {
            // Parses the reply with the same three-level walk used by the query methods.
            SoapObject so = (SoapObject) envelope.bodyIn;
            Log.v("TTZL", "GetFriendDataDtls 1====>" + so.toString());
            //第一层 ，Shell，里面是服务方法的参数，
            SoapObject result = (SoapObject) so.getProperty(0);
            Log.v("TTZL", "GetFriendDataDtls 2====>" + result.toString());
            //第二层  xml <NewDataSet>节点下所有数据
            if (result.getPropertyCount() > 1) {
                // Reached only when the result has more than one property; otherwise the method
                // returns null.
                SoapObject data = (SoapObject) result.getProperty(1);
                int count = data.getPropertyCount();
                if (count > 0) {
                    List<String> dataList = new ArrayList<String>();
                    // 第三层  xml 返回的信息
                    SoapObject info = (SoapObject) data.getProperty(0);
                    // 循环行
                    for (int j = 0; j < info.getPropertyCount(); j++) {
                        SoapObject inf = (SoapObject) info.getProperty(j);
                        // 循环列
                        for (int i = 0; i < inf.getPropertyCount(); i++) {
                            dataList.add(inf.getProperty(i).toString());
                        }
                    }
                    dataMsg = dataList.toArray(new String[dataList.size()]);
                } else {
                    List<String> dataList = new ArrayList<String>();
                    // Thirteen F values when the data node is empty.
                    for (int i = 0; i < 13; i++) {
                        dataList.add("F");
                    }
                    dataMsg = dataList.toArray(new String[dataList.size()]);
                }
            }
        } catch (Exception e) {
            // Thirteen F values for any exception during the walk.
            e.printStackTrace();
            List<String> dataList = new ArrayList<String>();
            for (int i = 0; i < 13; i++) {
                dataList.add("F");
            }
            dataMsg = dataList.toArray(new String[dataList.size()]);
        }
        return dataMsg;
    }

    /**
     *添加评论回复
     * @param Userid
     * @param Textid
     * @param DtlContent
     */
    public static String[] AddFriendDtls(String Userid, String Textid, String DtlContent) {
        String[] dataMsg = null;
        SoapObject request = new SoapObject("http://tempuri.org/", "AddFriendDtls");
        // Three parameters with capitalised names, which must match the service exactly.
        request.addProperty("Userid", Userid);
        request.addProperty("Textid", Textid);
        request.addProperty("DtlContent", DtlContent);



        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
        envelope.bodyOut = request;
        envelope.dotNet = true;

        envelope.setOutputSoapObject(request);

        HttpTransportSE ht = new HttpTransportSE("http://203.0.113.10/mobileWebservice/webservice.asmx", 15000);
        // 发送请求
        try {
            // Either exception returns one E before any parsing.
            ht.call("http://tempuri.org/AddFriendDtls", envelope);
        } catch (IOException e1) {
            List<String> dataList = new ArrayList<String>();
            dataList.add("E");
            dataMsg = dataList.toArray(new String[dataList.size()]);
            e1.printStackTrace();
            return dataMsg;
        } catch (XmlPullParserException e1) {
            List<String> dataList = new ArrayList<String>();
            dataList.add("E");
            dataMsg = dataList.toArray(new String[dataList.size()]);
            e1.printStackTrace();
            return dataMsg;
        }
        try {
            // A body that is not a SoapObject throws here and ends in thirteen F values.
            SoapObject so = (SoapObject) envelope.bodyIn;
            Log.v("TTZL", "GetFriendDataDtls 1====>" + so.toString());
            //第一层 ，Shell，里面是服务方法的参数，
            SoapObject result = (SoapObject) so.getProperty(0);
            Log.v("TTZL", "GetFriendDataDtls 2====>" + result.toString());
            //第二层  xml <NewDataSet>节点下所有数据
            if (result.getPropertyCount() > 1) {
                SoapObject data = (SoapObject) result.getProperty(1);
                int count = data.getPropertyCount();
                if (count > 0) {
                    List<String> dataList = new ArrayList<String>();
                    // 第三层  xml 返回的信息
                    SoapObject info = (SoapObject) data.getProperty(0);
                    // 循环行
                    for (int j = 0; j < info.getPropertyCount(); j++) {
                        SoapObject inf = (SoapObject) info.getProperty(j);
                        // 循环列
                        for (int i = 0; i < inf.getPropertyCount(); i++) {
                            // Row-major flattening, as in every method of this class.
                            dataList.add(inf.getProperty(i).toString());
                        }
                    }
                    dataMsg = dataList.toArray(new String[dataList.size()]);
                } else {
                    List<String> dataList = new ArrayList<String>();
                    // Thirteen F values when the data node has no children.
                    for (int i = 0; i < 13; i++) {
                        dataList.add("F");
                    }
                    dataMsg = dataList.toArray(new String[dataList.size()]);
                }
            }
        } catch (Exception e) {
            // Thirteen F values for any exception during the walk.
            e.printStackTrace();
            List<String> dataList = new ArrayList<String>();
            for (int i = 0; i < 13; i++) {
                dataList.add("F");
            }
            dataMsg = dataList.toArray(new String[dataList.size()]);
        }
        return dataMsg;
    }

    /**
     *修改点赞状态
     * @param Userid
     * @param Textid
     * @param IsZan
     */
    public static String[] ZanChange(String Userid, String Textid, String IsZan) {
        String[] dataMsg = null;
        SoapObject request = new SoapObject("http://tempuri.org/", "ZanChange");
        // IsZan travels as a string like the ids, so any flag value is passed as text.
        request.addProperty("Userid", Userid);
        request.addProperty("Textid", Textid);
        request.addProperty("IsZan", IsZan);



        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
        envelope.bodyOut = request;
        envelope.dotNet = true;

        envelope.setOutputSoapObject(request);

        HttpTransportSE ht = new HttpTransportSE("http://203.0.113.10/mobileWebservice/webservice.asmx", 15000);
        // 发送请求
        try {
            // Same fixed address and timeout as the other social methods.
            ht.call("http://tempuri.org/ZanChange", envelope);
        } catch (IOException e1) {
            // A single E on transport or envelope failure.
            List<String> dataList = new ArrayList<String>();
            dataList.add("E");
            dataMsg = dataList.toArray(new String[dataList.size()]);
            e1.printStackTrace();
            return dataMsg;
        } catch (XmlPullParserException e1) {
            List<String> dataList = new ArrayList<String>();
            dataList.add("E");
            dataMsg = dataList.toArray(new String[dataList.size()]);
            e1.printStackTrace();
            return dataMsg;
        }
        try {
            SoapObject so = (SoapObject) envelope.bodyIn;
            Log.v("TTZL", "GetFriendDataDtls 1====>" + so.toString());
            //第一层 ，Shell，里面是服务方法的参数，
            SoapObject result = (SoapObject) so.getProperty(0);
            Log.v("TTZL", "GetFriendDataDtls 2====>" + result.toString());
            //第二层  xml <NewDataSet>节点下所有数据
            if (result.getPropertyCount() > 1) {
                SoapObject data = (SoapObject) result.getProperty(1);
                int count = data.getPropertyCount();
                if (count > 0) {
                    List<String> dataList = new ArrayList<String>();
                    // 第三层  xml 返回的信息
                    SoapObject info = (SoapObject) data.getProperty(0);
                    // 循环行
                    for (int j = 0; j < info.getPropertyCount(); j++) {
                        SoapObject inf = (SoapObject) info.getProperty(j);
                        // 循环列
                        for (int i = 0; i < inf.getPropertyCount(); i++) {
                            dataList.add(inf.getProperty(i).toString());
                        }
                    }
                    dataMsg = dataList.toArray(new String[dataList.size()]);
                } else {
                    List<String> dataList = new ArrayList<String>();
                    // Thirteen F values when the data node is empty.
                    for (int i = 0; i < 13; i++) {
                        dataList.add("F");
                    }
                    dataMsg = dataList.toArray(new String[dataList.size()]);
                }
            }
        } catch (Exception e) {
            // Thirteen F values for any exception during parsing.
            e.printStackTrace();
            List<String> dataList = new ArrayList<String>();
            for (int i = 0; i < 13; i++) {
                dataList.add("F");
            }
            dataMsg = dataList.toArray(new String[dataList.size()]);
        }
        return dataMsg;
    }

    /**
     *用户升级
     * @param username
     * @param isfabu
     * @param istianshi
     */
    public static String[] UserShengji(String username, String isfabu, String istianshi) {
        String[] dataMsg = null;
        SoapObject request = new SoapObject("http://tempuri.org/", "UserShengji");
        // The two flags go as strings alongside the user name.
        request.addProperty("username", username);
        request.addProperty("isfabu", isfabu);
        request.addProperty("istianshi", istianshi);



        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
        envelope.bodyOut = request;
        envelope.dotNet = true;

        envelope.setOutputSoapObject(request);

        HttpTransportSE ht = new HttpTransportSE("http://203.0.113.10/mobileWebservice/webservice.asmx", 15000);
        // 发送请求
        try {
            ht.call("http://tempuri.org/UserShengji", envelope);
        } catch (IOException e1) {
            // A single E, while the F arrays below have four entries.
            List<String> dataList = new ArrayList<String>();
            dataList.add("E");
            dataMsg = dataList.toArray(new String[dataList.size()]);
            e1.printStackTrace();
            return dataMsg;
        } catch (XmlPullParserException e1) {
            List<String> dataList = new ArrayList<String>();
            dataList.add("E");
            dataMsg = dataList.toArray(new String[dataList.size()]);
            e1.printStackTrace();
            return dataMsg;
        }
        try {
            // Cast and walk as in the other methods; a failed cast ends in four F values.
            SoapObject so = (SoapObject) envelope.bodyIn;
            Log.v("TTZL", "GetFriendDataDtls 1====>" + so.toString());
            //第一层 ，Shell，里面是服务方法的参数，
            SoapObject result = (SoapObject) so.getProperty(0);
            Log.v("TTZL", "GetFriendDataDtls 2====>" + result.toString());
            //第二层  xml <NewDataSet>节点下所有数据
            if (result.getPropertyCount() > 1) {
                SoapObject data = (SoapObject) result.getProperty(1);
                int count = data.getPropertyCount();
                if (count > 0) {
                    List<String> dataList = new ArrayList<String>();
                    // 第三层  xml 返回的信息
                    SoapObject info = (SoapObject) data.getProperty(0);
                    // 循环行
                    for (int j = 0; j < info.getPropertyCount(); j++) {
                        SoapObject inf = (SoapObject) info.getProperty(j);
                        // 循环列
                        for (int i = 0; i < inf.getPropertyCount(); i++) {
                            dataList.add(inf.getProperty(i).toString());
                        }
                    }
                    dataMsg = dataList.toArray(new String[dataList.size()]);
                } else {
                    List<String> dataList = new ArrayList<String>();
                    // Four F values when the data node has no children.
                    for (int i = 0; i < 4; i++) {
                        dataList.add("F");
                    }
                    dataMsg = dataList.toArray(new String[dataList.size()]);
                }
            }
        } catch (Exception e) {
            // Four F values for any exception during the walk.
            e.printStackTrace();
            List<String> dataList = new ArrayList<String>();
            for (int i = 0; i < 4; i++) {
                dataList.add("F");
            }
            dataMsg = dataList.toArray(new String[dataList.size()]);
        }
        return dataMsg;
    }


    /**
     * 根据手机号获取发送信息
     * @param mobile
     */
    public static String[] GetSendMessage(String mobile) {
        String[] dataMsg = null;
        SoapObject request = new SoapObject("http://tempuri.org/", "GetSendMessage");
        // The mobile number is the only parameter.
        request.addProperty("mobile", mobile);



        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
        envelope.bodyOut = request;
        envelope.dotNet = true;

        envelope.setOutputSoapObject(request);

        HttpTransportSE ht = new HttpTransportSE("http://203.0.113.10/mobileWebservice/webservice.asmx", 15000);
        // 发送请求
        try {
            ht.call("http://tempuri.org/GetSendMessage", envelope);
        } catch (IOException e1) {
            // Four E values, the same length as the four F values below, so the array length alone
            // does not tell the two failure kinds apart.
            List<String> dataList = new ArrayList<String>();
            for (int i = 0; i < 4; i++) {
                dataList.add("E");
            }
            dataMsg = dataList.toArray(new String[dataList.size()]);
            e1.printStackTrace();
            return dataMsg;
        } catch (XmlPullParserException e1) {
            List<String> dataList = new ArrayList<String>();
            for (int i = 0; i < 4; i++) {
                dataList.add("E");
            }
            dataMsg = dataList.toArray(new String[dataList.size()]);
            e1.printStackTrace();
            return dataMsg;
        }
        try {
            // Dumps the body and result node to the verbose log under TTZL before parsing.
            SoapObject so = (SoapObject) envelope.bodyIn;
            Log.v("TTZL", "GetFriendDataDtls 1====>" + so.toString());
            //第一层 ，Shell，里面是服务方法的参数，
            SoapObject result = (SoapObject) so.getProperty(0);
            Log.v("TTZL", "GetFriendDataDtls 2====>" + result.toString());
            //第二层  xml <NewDataSet>节点下所有数据
            if (result.getPropertyCount() > 1) {
                SoapObject data = (SoapObject) result.getProperty(1);
                int count = data.getPropertyCount();
                if (count > 0) {
                    List<String> dataList = new ArrayList<String>();
                    // 第三层  xml 返回的信息
                    SoapObject info = (SoapObject) data.getProperty(0);
                    // 循环行
                    for (int j = 0; j < info.getPropertyCount(); j++) {
                        SoapObject inf = (SoapObject) info.getProperty(j);
                        // 循环列
                        for (int i = 0; i < inf.getPropertyCount(); i++) {
                            // Values appended row by row; an info node with no rows yields an
                            // empty array.
                            dataList.add(inf.getProperty(i).toString());
                        }
                    }
                    dataMsg = dataList.toArray(new String[dataList.size()]);
                } else {
                    List<String> dataList = new ArrayList<String>();
                    // Four F values when the data node is empty.
                    for (int i = 0; i < 4; i++) {
                        dataList.add("F");
                    }
                    dataMsg = dataList.toArray(new String[dataList.size()]);
                }
            }
        } catch (Exception e) {
            // Four F values for any exception during the walk.
            e.printStackTrace();
            List<String> dataList = new ArrayList<String>();
            for (int i = 0; i < 4; i++) {
                dataList.add("F");
            }
            dataMsg = dataList.toArray(new String[dataList.size()]);
        }
        // Returns the values, a four-element sentinel array, or null when the result node had
        // fewer than two properties.
        return dataMsg;
    }


}
