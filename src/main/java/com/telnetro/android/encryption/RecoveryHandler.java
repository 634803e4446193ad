package com.telnetro.android.encryption;

import android.content.SharedPreferences;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.util.List;

/**
 * What to do when keys kept in the key store can no longer decrypt the stored preferences.
 */
public abstract class RecoveryHandler {

    /**
     * Returns whether the store may be used again.
     */
    protected abstract boolean recover(Exception e, KeyStore keyStore, List<String> aliases, SharedPreferences preferences);

    protected void clearKeyStore(KeyStore keyStore, List<String> aliases) throws KeyStoreException {
        for (String alias : aliases) {
            if (keyStore.containsAlias(alias)) {
                keyStore.deleteEntry(alias);
            }
        }
    }

    protected void clearPreferences(SharedPreferences preferences) {
        preferences.edit().clear().apply();
    }
}
