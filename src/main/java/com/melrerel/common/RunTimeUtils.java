/*
 * Holds jumpUrl, one mutable static string shared across the whole process.
 */
package com.melrerel.common;

public class RunTimeUtils {
    public static String jumpUrl = "";


}
