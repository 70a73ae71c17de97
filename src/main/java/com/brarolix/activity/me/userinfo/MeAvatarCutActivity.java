/*
 * Loads an image from the "photo" extra's Uri, or else from the intent's data. It cuts out the
 * centred square and shows it above a done button. On done it hands the square back through the
 * static Constants.cutbimap with RESULT_OK.
 */
package com.brarolix.activity.me.userinfo;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.brarolix.constant.Constants;

import java.io.IOException;
import java.io.InputStream;

/**
 * 头像裁剪：取图片（"photo"中的Uri，或Intent的data）中间的正方形，
 * 完成后放入Constants.cutbimap并返回RESULT_OK
 */
public class MeAvatarCutActivity extends Activity {

	private Bitmap cut;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String photo = getIntent().getStringExtra("photo");
		Uri uri = photo != null ? Uri.parse(photo) : getIntent().getData();
		try {
			InputStream in = getContentResolver().openInputStream(uri);
			// decodeStream gives null for data it cannot decode; the getWidth call below then
			// throws, and the RuntimeException branch shows the toast and finishes.
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			// For an 800×600 image the size is 600 and the cut starts at x 100, y 0.
			int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
			cut = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - size) / 2,
					(bitmap.getHeight() - size) / 2, size, size);
		} catch (IOException | RuntimeException e) {
			Toast.makeText(this, "图片读取失败", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		ImageView image = new ImageView(this);
		image.setImageBitmap(cut);
		// Height 0 with weight 1 lets the image take all the space above the button.
		layout.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		Button done = new Button(this);
		done.setText("完成");
		done.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Constants.cutbimap = cut;
				// The square travels only through the static field; the returned intent is the
				// incoming one, unchanged.
				setResult(RESULT_OK, getIntent());
				finish();
			}
		});
		layout.addView(done);
		setContentView(layout);
	}
}
