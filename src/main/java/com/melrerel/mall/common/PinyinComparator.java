package com.melrerel.mall.common;

import com.melrerel.mall.model.SPCity;

import java.util.Comparator;

/**
 * Orders cities by initial: "@" goes first, "#" goes last, and everything else uses plain string
 * order.
 */
public class PinyinComparator implements Comparator<SPCity> {
    @Override
    public int compare(SPCity o1, SPCity o2) {
        // These checks run before the string comparison, so "@" and "#" override the normal order
        // of those characters; two equal initials are equal.
        if (o1.getInitial().equals(o2.getInitial())) {
            return 0;
        } else if (o1.getInitial().equals("@") || o2.getInitial().equals("#")) {
            return -1;
        } else if (o1.getInitial().equals("#")||o2.getInitial().equals("@")) {
            return 1;
        } else {
            return o1.getInitial().compareTo(o2.getInitial());
        }
    }
}
