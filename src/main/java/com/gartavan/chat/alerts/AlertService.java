package com.gartavan.chat.alerts;

import android.app.AlertDialog;
import android.app.Service;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.view.WindowManager;

/**
 * A service that shows its questions as overlay dialogs (the app may be in the background) and
 * stops when none of its dialogs is open any more.
 */
public abstract class AlertService extends Service {

	int open = 0;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	void show(AlertDialog dialog) {
		dialog.getWindow().setType(Build.VERSION.SDK_INT >= 26
				? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
				: WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			public void onDismiss(DialogInterface d) {
				if (--open == 0) {
					stopSelf();
				}
			}
		});
		open++;
		dialog.show();
	}
}
