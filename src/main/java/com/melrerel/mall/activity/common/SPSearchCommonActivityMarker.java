package com.melrerel.mall.activity.common;

/**
 * Empty class with no members; nothing in it holds state or behavior.
 */
public class SPSearchCommonActivityMarker {
}
