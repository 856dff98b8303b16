// Stand-in for the ad-network adapter registry. Which networks the app has,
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

public class AdapterFactory {
    private static final AdapterFactory instance = new AdapterFactory();
    private final Map<String, AbstractAdProvider> adapters = new LinkedHashMap<>();

    public static AdapterFactory getInstance() {
        return instance;
    }

    /** The adapters by lower-case network code. */
    public Map<String, AbstractAdProvider> getAdapters() {
        return adapters;
    }

    /** Registers the adapters the app has. */
    public void registerAdapters(Context context) {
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
