// Stand-in for HMS core's connection result.
package com.huawei.hms.api;

public class ConnectionResult {
    public static final int SUCCESS = 0;
    static final int SERVICE_MISSING = 1;
}
