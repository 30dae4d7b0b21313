/*
 * Vertical index bar that draws "#" and A–Z and maps a touch's y position to one of those 27
 * letters. It scrolls the attached ListView to the position stored for that letter in alphaIndexer
 * and highlights the letter. setListView, setAlphaIndexer and setHight are used without checks, so
 * they must be called before the first touch. When an overlay is set, touch down posts
 * ShowHintRunnable and lift or cancel posts HideHintRunnable.
 */
package com.example.yjzh.group.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import java.util.HashMap;

public class GroupQuickAlphabeticBar  extends ImageButton {

	/**
	 * Set only through setHight. Touch bands line up with the letters onDraw places using
	 * getHeight() only when this value matches the view's real height.
	 */
	private float height;

	TextView overlay;//显示当前手指所在字母的提示

	private Handler handler;

	private ListView listView;

	private HashMap alphaIndexer;

	private String[] letters = { "#", "A", "B", "C", "D", "E", "F", "G", "H",
			"I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U",
			"V", "W", "X", "Y", "Z" };

	Paint paint = new Paint(); // 画笔

	boolean touching = false; // 是否正在触摸

	int currentIndex = -1; // 根据触摸的坐标计算出index，来确定是否改变背景

	public GroupQuickAlphabeticBar(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public GroupQuickAlphabeticBar(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);

	}

	 
	public GroupQuickAlphabeticBar(Context context) {
		super(context);

	}

	public void setOverlay(TextView overlay) {
		if (overlay != null) {
			this.overlay = overlay;
			this.overlay.setVisibility(INVISIBLE);

			// Created only when an overlay is given, so without one no hint is shown or hidden.
			handler = new Handler();
		}
	}

	public void setListView(ListView listView) {
		this.listView = listView;

	}

	public void setAlphaIndexer(HashMap alphaIndexer) {
		this.alphaIndexer = alphaIndexer;
	}

	public void setHight(float height) {
		this.height = height;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();// 获取事件
		float y = event.getY();// 获取Y坐标
		int oldIndex = currentIndex; // 记下上一个位置
		// Each letter gets height/27 pixels. For example, height 540 gives 20-pixel bands, and y
		// 65 gives 3.25, truncated to 3, which is "C".
		int index = (int) (y / ((float) height / (float) letters.length));// 具体位置
		if (index > -1 && index < letters.length) { // 有效点击
			String key = letters[index];
			if (alphaIndexer.containsKey(key)) {
				int position = (Integer) alphaIndexer.get(key);
				// Header views are added because alphaIndexer positions count only data rows.
				if (listView.getHeaderViewsCount() > 0) {
					listView.setSelectionFromTop(
							position + listView.getHeaderViewsCount(), 0);

				} else {
					listView.setSelectionFromTop(position, 0);
				}
				overlay.setText(letters[index]);

			}
		}

		switch (action) {
		case MotionEvent.ACTION_DOWN: // 按下
			touching = true;

			// The highlight changes only when the finger enters a new band, and index 0 ("#")
			// scrolls but is never highlighted.
			if (oldIndex != index && index > 0 && index < letters.length) {
				currentIndex = index; // 设置新位置
				invalidate(); // 刷新
			}
			if (handler != null) {
				handler.post(new ShowHintRunnable(this)); // 显示提示
			}

			break;

		case MotionEvent.ACTION_MOVE: // 移动
			if (oldIndex != index && index > 0 && index < letters.length) {
				currentIndex = index; // 设置新位置
				invalidate();// 刷新

			}
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP: // 抬起
			touching = false;
			currentIndex = -1;
			if (handler != null) {
				handler.post(new HideHintRunnable(this)); // 隐藏提示
			}

		}

		// Returning the ImageButton result keeps its normal press and click handling.
		return super.onTouchEvent(event);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

	
		
		int h = this.getHeight(); // 获取控件高度
		int w = this.getWidth(); // 获取控件宽度

		// Uses integer division, so with h 540 each row is 20 px. Letter i's baseline is 20*(i+1),
		// so "A" is drawn at y 40.
		int itemHeight = h / letters.length;

		for (int i = 0; i < letters.length; i++) {
			// These settings are reapplied on every pass because reset() at the end clears them,
			// which also keeps the highlight colour off the next letter.
			paint.setColor(Color.BLACK);
			paint.setTextSize(30f);
			paint.setTypeface(Typeface.DEFAULT_BOLD);
			paint.setAntiAlias(true);// 使用抗锯齿功能,会消耗较大资源,绘制图形速度会变慢。
			if (i == currentIndex) {
				String color = "#E84D78";

				paint.setColor(Color.parseColor(color));
				paint.setFakeBoldText(true);// 加粗

			}
			float posX = w / 2 - paint.measureText(letters[i]) / 2;
			// 计算位置
			float posY = itemHeight * i + itemHeight;
			canvas.drawText(letters[i], posX, posY, paint);
			paint.reset();// 重置画笔
		}

	}
}
