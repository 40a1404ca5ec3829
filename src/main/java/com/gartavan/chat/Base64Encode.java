package com.gartavan.chat;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

public class Base64Encode {
    // standard Base64 of the text's UTF-8 bytes, on one line
    public static String encode(String texto) {
        try {
            return Base64.encodeToString(texto.getBytes("UTF-8"), Base64.NO_WRAP);
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }
}
