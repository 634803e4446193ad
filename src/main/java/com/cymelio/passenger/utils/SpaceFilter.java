/*
 * Rebuilds inserted text without any whitespace character, so tabs and newlines go as well as
 * spaces.
 */
package com.cymelio.passenger.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * An input filter that drops spaces (for the password field).
 */
public class SpaceFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder sb = new StringBuilder();
        boolean changed = false;
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if (Character.isWhitespace(c)) {
                changed = true;
            } else {
                sb.append(c);
            }
        }
        // Returning null keeps the source as typed, spans included; pasting "a b" inserts "ab".
        return changed ? sb.toString() : null;
    }
}
