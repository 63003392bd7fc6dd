package com.hjq.permissions;

/** Stand-in for XXPermissions (not served here): the permission names the app asks for. */
public final class Permission {

    public static final String ACCESS_FINE_LOCATION = "android.permission.ACCESS_FINE_LOCATION";
}
