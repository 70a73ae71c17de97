/*
 * Adds a clear button to a text field and a shake animation. The field's right compound drawable,
 * or a default icon when none is set, is stored once in init and then shown or removed through
 * setClearIconVisible. The icon appears only while the field has focus and holds text: the focus
 * listener and the text watcher both apply that rule. A touch released over the icon's horizontal
 * band empties the text. That change then runs through onTextChanged and hides the icon again.
 */
package com.brarolix.community.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;

import com.brarolix.community.R;

//带有清除图标的文本输入框
public class CustomClearEditText extends EditText implements TextWatcher,
		View.OnFocusChangeListener {
	// 清除图片
	private Drawable clearIcon;

	public CustomClearEditText(Context context) {
		this(context, null);
	}

	public CustomClearEditText(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.editTextStyle);
	}

	public CustomClearEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		// 获取EditText的DrawableRight,假如没有设置我们就使用默认的图片
		clearIcon = getCompoundDrawables()[2];
		if (clearIcon == null) {
			clearIcon = getResources().getDrawable(R.mipmap.customcett_del);
		}
		// The bounds are 9 px smaller than the intrinsic size in each direction, so a 48×48 icon
		// draws at 39×39. The hit test in onTouchEvent still uses the full intrinsic width.
		clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth() - 9,
				clearIcon.getIntrinsicHeight() - 9);
		// 默认设置隐藏图标
		setClearIconVisible(false);
		// 设置焦点改变的监听
		setOnFocusChangeListener(this);
		// 设置输入框里面内容发生改变的监听
		addTextChangedListener(this);
	}

	/**
	 * 因为我们不能直接给EditText设置点击事件，所以我们用抬起时的位置来模拟点击事件
	 * 当抬起的位置在 EditText的宽度 - 右内边距 - 图标的宽度 和 EditText的宽度 - 右内边距 之间时
	 * 我们就算点击了图标,竖直方向没有考虑
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The icon only counts as present while it is shown, because setClearIconVisible puts null
		// in the right slot to hide it.
		if (getCompoundDrawables()[2] != null) {
			if (event.getAction() == MotionEvent.ACTION_UP) {
				// Only x is checked. For example, with width 400, right padding 10 and icon width
				// 48, a release with x strictly between 342 and 390 clears the text.
				boolean touchable = event.getX() > (getWidth()
						- getPaddingRight() - clearIcon.getIntrinsicWidth())
						&& (event.getX() < ((getWidth() - getPaddingRight())));
				if (touchable) {
					// Emptying the text calls onTextChanged with length 0, which removes the icon.
					this.setText("");
				}
			}
		}

		// The event is passed on even after a clear, so the normal cursor and focus handling still
		// runs.
		return super.onTouchEvent(event);
	}

	/**
	 * 当ClearEditText焦点发生变化的时候，判断里面字符串长度设置清除图标的显示与隐藏
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			setClearIconVisible(getText().length() > 0);
		} else {
			setClearIconVisible(false);
		}
	}

	/**
	 * 设置清除图标的显示与隐藏，调用setCompoundDrawables为EditText绘制上去
	 */
	protected void setClearIconVisible(boolean visible) {
		Drawable right = visible ? clearIcon : null;
		// The left, top and bottom drawables are read back and passed through, so only the right
		// slot changes.
		setCompoundDrawables(getCompoundDrawables()[0],
				getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
	}

	/**
	 * 当输入框里面内容发生变化的时候回调的方法
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int count, int after) {
		// This is the same rule onFocusChange applies, checked again on every edit so the icon
		// follows the text length.
		setClearIconVisible(hasFocus() && s.length() > 0);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	public void shake() {
		// startAnimation starts the animation at once, even when the view is otherwise idle.
		this.startAnimation(createShakeAnimation(5));
	}

	/**
	 * create a shake animation
	 * 
	 * @param counts
	 *            number of shake cycles
	 * @return the shake animation
	 */
	public static Animation createShakeAnimation(int counts) {
		// The view moves from 0 to 10 px on x. CycleInterpolator(counts) makes that move swing
		// back and forth counts times within the 1000 ms, so createShakeAnimation(5) gives five
		// 200 ms cycles.
		Animation translateAnimation = new TranslateAnimation(0, 10, 0, 0);
		translateAnimation
				.setInterpolator(new CycleInterpolator(counts));
		translateAnimation.setDuration(1000);
		return translateAnimation;
	}

}
