/*
 * Connects an emoji keyboard to one EditText. getGridChildView builds two grid pages, the first 20
 * entries of Constants.emojicons and the rest, and gives each page's adapter the shared handler. A
 * message on that handler carries either a page position, which is mapped back to its emoji and
 * typed into the field, or a view, which triggers a backspace.
 */
package com.brarolix.activity.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import com.brarolix.community.ui.MyGridView;
import com.brarolix.community.R;
import com.brarolix.constant.Constants;
import com.rockerhieu.emojicon.EmojiconGridFragment;
import com.rockerhieu.emojicon.EmojiconsFragment;
import com.rockerhieu.emojicon.emoji.Emojicon;

import java.util.ArrayList;
import java.util.List;

public class EmojiUtil implements EmojiconGridFragment.OnEmojiconClickedListener,
		EmojiconsFragment.OnEmojiconBackspaceClickedListener {

	public EditText inputeditText;
	public Context context;
	private ArrayList<Emojicon> list1;
	private ArrayList<Emojicon> list2;

	public EmojiUtil(Context context, EditText inputeditText) {
		this.context = context;
		this.inputeditText = inputeditText;
	}

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case 2: {
				int pos = (Integer) msg.obj;
				onEmojiconClicked(list2.get(pos));
				break;
			}
			case 1: {
				int position = (Integer) msg.obj;
				onEmojiconClicked(list1.get(position));
				break;
			}
			case 11: {
				View v = (View) msg.obj;
				onEmojiconBackspaceClicked(v);
				break;
			}
			case 22: {
				View v = (View) msg.obj;
				onEmojiconBackspaceClicked(v);
				break;
			}
			default:
				break;
			}
		}
	};

	public View getGridChildView(int i) {
		View view = View.inflate(context, R.layout.expression_gridview, null);
		MyGridView gv = (MyGridView) view.findViewById(R.id.gridview);
		switch (i) {
		case 1:
			// subList(0, 20) throws IndexOutOfBoundsException when fewer than 20 emojicons exist.
			List<Emojicon> list = Constants.emojicons.subList(0, 20);
			list1 = new ArrayList<Emojicon>();
			list1.addAll(list);
			EmojiAdapter expressionAdapter = new EmojiAdapter(handler, context,
					1, list1);
			gv.setAdapter(expressionAdapter);
			break;
		case 2:
			list2 = new ArrayList<Emojicon>();
			list2.addAll(Constants.emojicons.subList(20,
					Constants.emojicons.size()));
			SecondEmojiAdapter e = new SecondEmojiAdapter(handler, context, 1,
					list2);
			gv.setAdapter(e);

			break;
		default:
			break;
		}
		return view;
	}

	@Override
	public void onEmojiconBackspaceClicked(View v) {
		EmojiconsFragment.backspace(inputeditText);
	}

	@Override
	public void onEmojiconClicked(Emojicon emojicon) {
		EmojiconsFragment.input(inputeditText, emojicon);
	}
}
