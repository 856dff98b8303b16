// Stand-in for the ad-network adapter registry (obfuscated name b_2). Which networks the app has,
// and whether each fills, comes from the data folder's networks.json: {"<code>": true|false|"cached"}
// ("cached": the network says it has an ad ready, but the show fails).
package com.yodo1.advert.factory;

import android.content.Context;

import ad.core.AbstractAdProvider;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

import standin.Data;

public class b_2 {
    private static final b_2 instance = new b_2();
    private final Map<String, AbstractAdProvider> adapters = new LinkedHashMap<>();

    public static b_2 d() {
        return instance;
    }

    /** The adapters by lower-case network code. */
    public Map<String, AbstractAdProvider> b() {
        return adapters;
    }

    /** Registers the adapters the app has. */
    public void c(Context context) {
        JSONObject networks = Data.read("networks.json");
        if (networks == null) {
            return;
        }
        for (Iterator<String> codes = networks.keys(); codes.hasNext(); ) {
            String code = codes.next();
            adapters.put(code.toLowerCase(), new NetworkAdapter(code.toLowerCase(), networks.optBoolean(code),
                    "cached".equals(networks.optString(code))));
        }
    }
}
