/*
 * Holds the app's custom JPush message permission name as a constant.
 */
package com.telsaro.staffhouse;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.telsaro.staffhouse.permission.JPUSH_MESSAGE";
  }
}
