package com.melrerel.mall.activity.common;

/**
 * Empty class; nothing uses it.
 */
public class SPSearchCommonActivityMarker {
}
