package com.gartavan.chat;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

public class Base64Decode {
    // the text whose UTF-8 bytes the Base64 string holds
    public static String decode(String texto) {
        try {
            return new String(Base64.decode(texto, Base64.DEFAULT), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }
}
