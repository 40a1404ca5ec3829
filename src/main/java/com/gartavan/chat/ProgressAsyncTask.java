package com.gartavan.chat;

import android.app.ProgressDialog;

public class ProgressAsyncTask {
    // the wait dialog that Modulo.loading shows and the screens cancel when the answer comes
    public static ProgressDialog progressDialog;
}
