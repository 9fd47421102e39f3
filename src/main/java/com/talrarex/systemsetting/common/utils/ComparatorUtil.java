package com.talrarex.systemsetting.common.utils;

import java.util.Comparator;

/**
 * Both arguments must be Integer values; they sort in ascending order.
 */
public class ComparatorUtil implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        return Integer.compare((int) o1, (int) o2);
    }
}
