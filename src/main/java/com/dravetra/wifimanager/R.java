package com.dravetra.wifimanager;

public final class R {
    private R() {
    }

    public final static class string {
        public static final int app_name = 2131755036;

        private string() {
        }
    }
}
