/*
 * Holds the process-wide manager that answers domain lookups through a replaceable DomainProvider.
 * init must run first. It creates the first OemDomainProvider and registers a
 * DomainChangeReceiver, and both are handed this manager. Before init, getDomain returns "".
 * Later, refreshDomains swaps in a fresh provider rather than changing the old one. readFile turns
 * a path into bytes and parseDomains turns those bytes into a name-to-domain map; both are
 * package-level helpers.
 */
package com.vivo.gametrain.environment;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

import org.json.JSONObject;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Knows the server domains. They come from the OEM domains file oem/etc/domains/gametrain (relative
 * to the working directory), a JSON object of name to domain, e.g.
 * {"voice_training": "http://127.0.0.1:8080"}; a broadcast of ACTION_DOMAIN_CHANGED reads it again.
 */
public class AppManager {
    public static final String TAG = "AppManager";
    public static final String ACTION_DOMAIN_CHANGED = "com.vivo.gametrain.action.DOMAIN_CHANGED";
    static final String DOMAIN_FILE = "gametrain";
    static final String VOICE_TRAINING_DOMAIN = "voice_training";

    /**
     * Created lazily by getInstance, which is synchronized so two threads cannot create two
     * managers.
     */
    private static AppManager instance;
    /**
     * Replaced whole on each refresh, never modified; null until init runs.
     */
    private DomainProvider domainProvider;

    public static synchronized AppManager getInstance() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void init(Context context) {
        domainProvider = new OemDomainProvider(this, DOMAIN_FILE);
        IntentFilter filter = new IntentFilter(ACTION_DOMAIN_CHANGED);
        // The change is announced by the system, so the receiver takes broadcasts from other apps.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(new DomainChangeReceiver(this), filter, Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(new DomainChangeReceiver(this), filter);
        }
    }

    /**
     * A new provider, since one reads its file only once.
     */
    public void refreshDomains() {
        domainProvider = new OemDomainProvider(this, DOMAIN_FILE);
    }

    /**
     * "" when the domain is unknown or the file cannot be read.
     */
    String getDomain(String name) {
        // Read into a local once, so a refresh on another thread between the availability check
        // and the lookup cannot switch providers in the middle of this call.
        DomainProvider provider = domainProvider;
        return provider != null && provider.isAvailable() ? provider.getDomain(name) : "";
    }

    byte[] readFile(File file) {
        try {
            // Reads the whole file into memory. A missing or unreadable file is logged and gives
            // null, so callers must check for null before parsing.
            return Files.readAllBytes(file.toPath());
        } catch (Exception e) {
            VoiceLog.error(TAG, "readFile " + file, e);
            return null;
        }
    }

    Map<String, String> parseDomains(byte[] bytes) throws Exception {
        // The bytes are decoded as UTF-8. Malformed JSON throws to the caller.
        JSONObject json = new JSONObject(new String(bytes, "utf-8"));
        Map<String, String> domains = new HashMap<>();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            // Every value is read with getString, so a value that cannot be read as a string makes
            // the whole parse throw instead of skipping that key.
            domains.put(key, json.getString(key));
        }
        return domains;
    }
}
