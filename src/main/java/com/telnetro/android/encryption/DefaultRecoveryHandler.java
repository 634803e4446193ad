/*
 * Recovery strategy that prints the exception, then passes the key store and aliases to
 * clearKeyStore and the preferences to clearPreferences. It returns true when both complete.
 */
package com.telnetro.android.encryption;

import android.content.SharedPreferences;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.util.List;

public class DefaultRecoveryHandler extends RecoveryHandler {

    @Override
    protected boolean recover(Exception e, KeyStore keyStore, List<String> aliases, SharedPreferences preferences) {
        e.printStackTrace();
        try {
            clearKeyStore(keyStore, aliases);
            clearPreferences(preferences);
            return true;
        } catch (KeyStoreException e1) {
            e1.printStackTrace();
            return false;
        }
    }

}
