package com.sydavio.dailyassistant;

/** 自动生成的帮助类，该类包含BuildConfig构建信息。*/
public final class BuildConfig {
  public final static boolean DEBUG = true;
}
