/*
 * Shows the password field's text as asterisks, one for each character, while the source text is
 * left as typed.
 */
package com.torvevex.belangerrecycling.component;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

/**
 * Masks every character of the password field with an asterisk.
 */
public class MyPasswordTransformationMethod extends PasswordTransformationMethod {

    @Override
    public CharSequence getTransformation(CharSequence source, View view) {
        return new AsteriskCharSequence(source);
    }

    /**
     * Reads the source's length on each call, so the mask follows edits to a mutable source
     * without a new transformation.
     */
    private static class AsteriskCharSequence implements CharSequence {
        private final CharSequence source;

        AsteriskCharSequence(CharSequence source) {
            this.source = source;
        }

        @Override
        public char charAt(int index) {
            return '*';
        }

        @Override
        public int length() {
            return source.length();
        }

        @Override
        public CharSequence subSequence(int start, int end) {
            return new AsteriskCharSequence(source.subSequence(start, end));
        }

        @Override
        public String toString() {
            // Builds a zero-filled char array of the source's length and replaces each zero, so a
            // 5-character source gives "*****".
            return new String(new char[length()]).replace('\0', '*');
        }
    }
}
