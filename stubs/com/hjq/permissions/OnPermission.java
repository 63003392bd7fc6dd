package com.hjq.permissions;

import java.util.List;

/** Stand-in for XXPermissions (not served here): the outcome of a request. */
public interface OnPermission {

    /** Some or all were granted; isAll says whether all were. */
    void hasPermission(List<String> granted, boolean isAll);

    /** Some were denied; quick says the user chose not to be asked again. */
    void noPermission(List<String> denied, boolean quick);
}
