package com.alvelia.sdk;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.alvelia.sdk.utils.USMakeLog;

/**
 * The contact dialog with the customer-service number fetched from the server.
 */
class USChatDialog {
	private final static String TAG = USChatDialog.class.getSimpleName();
	private static String serviceNumber = "";

	static void getServiceNumber(Context context) {
		new Thread(new Runnable() {
			public void run() {
				String answer = USUrlEnvSet.fetch(USUrlEnvSet.genServiceNumberURL());
				USMakeLog.d(TAG, "service number " + answer);
				if (answer != null)
					serviceNumber = answer;
			}
		}).start();
	}

	/**
	 * With dial, the dialog offers to call the number; without, it only shows it.
	 */
	static void start(final Context context, boolean dial) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("联系客服");
		builder.setMessage("客服电话：" + serviceNumber);
		if (dial) {
			builder.setPositiveButton("拨打", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + serviceNumber)));
				}
			});
			builder.setNegativeButton("取消", null);
		} else {
			builder.setPositiveButton("知道了", null);
		}
		builder.create().show();
	}
}
