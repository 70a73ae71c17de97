/*
 * Builds its screen in code from the shared Bimp.mtempSelectedImage list: the path at index "ID"
 * is decoded and shown above a delete button, and deleting edits that shared list directly, so the
 * caller sees the change through Bimp as well as through the result code.
 */
package com.brarolix.photo.activity;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brarolix.photo.util.Bimp;

/**
 * 预览已选的第"ID"张图片，可删除；删除后以结果码2000返回
 */
public class GalleryActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final int id = getIntent().getIntExtra("ID", 0);
		// An index past the end, e.g. ID 3 when three paths remain, closes the screen at once with
		// no result set.
		if (id >= Bimp.mtempSelectedImage.size()) {
			finish();
			return;
		}
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		ImageView image = new ImageView(this);
		image.setImageBitmap(BitmapFactory.decodeFile(Bimp.mtempSelectedImage.get(id)));
		// Height 0 with weight 1 gives the image all the height the button leaves.
		layout.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		Button delete = new Button(this);
		delete.setText("删除");
		delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// remove(int) drops by index, so every later path moves down by one.
				Bimp.mtempSelectedImage.remove(id);
				setResult(2000);
				finish();
			}
		});
		layout.addView(delete);
		setContentView(layout);
	}
}
