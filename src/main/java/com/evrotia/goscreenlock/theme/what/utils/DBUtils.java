/*
 * Holds shared static constants, three remote address strings and five mode codes numbered 0 to 4,
 * with no logic of its own.
 */
package com.evrotia.goscreenlock.theme.what.utils;

public class DBUtils {
    
    public static final String ADDRESS_GOLD = "http://data.app.example/Olympic/Xmedalrank.aspx";
    public static final String ADDRESS_FOCUS = "http://data.app.example/olympic/todaynews.aspx";
    public static final String ADDRESS_MINISITE = "http://a.app.example/p/361/index.aspx";
    
    public static final int MODE_DEFAULT = 0;
    public static final int MODE_BASKETBALL = 1;
    public static final int MODE_RUN = 2;
    public static final int MODE_BICYCLE = 3;
    public static final int MODE_SWIM = 4;
}
