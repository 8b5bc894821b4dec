// Stand-in for ShareSDK's one-key share grid (a social share service, not rebuilt): it hands the
// share on to Android's own share chooser.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

public class ShareAllGird {
	private final Context context;

	public ShareAllGird(Context context) {
		this.context = context;
	}

	/** Sends the title, the text with the url, and the image at imagePath when there is one. */
	public void show(Intent extras) {
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_SUBJECT, extras.getStringExtra("title"));
		send.putExtra(Intent.EXTRA_TEXT, extras.getStringExtra("text") + " " + extras.getStringExtra("url"));
		String imagePath = extras.getStringExtra("imagePath");
		if (imagePath != null && new File(imagePath).exists()) {
			send.setType("image/jpeg");
			send.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imagePath)));
		}
		Intent chooser = Intent.createChooser(send, extras.getStringExtra("title"));
		chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(chooser);
	}
}
