/*
 * Static build constants: the package name, the build type, and a flavor string that joins the
 * five lowercase parts declared at the end.
 */
package com.huawei.openalliance.adscore;

public final class a {
  public static final boolean a = false;

  public static final String b = "com.huawei.openalliance.adscore";
  public static final String c = "release";
  public static final String d =
      "fullPhonePrimeBusinessSecurity";
  public static final int e = 30465300;
  public static final String f = "3.4.65.300";

  public static final String g = "full";
  public static final String h = "phone";
  public static final String i = "prime";
  public static final String j = "business";
  public static final String k = "security";
}
