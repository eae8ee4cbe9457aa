/*
 * Holds shared orderings for AppInfo lists; DEFAULT sorts by label ignoring case, so "beta" and
 * "Alpha" order as Alpha, beta.
 */
package com.cynetor.servicely.utils;

import app.core.AppInfo;

import java.util.Comparator;

public final class ItemComparators {

    /** By label, ignoring case. */
    public static final Comparator<AppInfo> DEFAULT = new Comparator<AppInfo>() {
        @Override
        public int compare(AppInfo a, AppInfo b) {
            return a.label.compareToIgnoreCase(b.label);
        }
    };
}
