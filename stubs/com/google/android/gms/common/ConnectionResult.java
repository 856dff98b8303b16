// Stand-in for Play services' connection result.
package com.google.android.gms.common;

public class ConnectionResult {
    public static final int SUCCESS = 0;
    static final int SERVICE_MISSING = 1;
}
