/*
 * Draws a vertical index strip of # and A to Z beside a contact list. A touch maps its y position
 * to one of 27 equal slots and scrolls the ListView to the row that alphaIndexer stores for that
 * letter. It also puts the letter in an optional hint TextView. setListView and setAlphaIndexer
 * must be called before touches arrive, since onTouchEvent uses listView and alphaIndexer
 * directly. Down and up post ShowHintTask and HideHintTask to toggle the hint, and lastIndex tells
 * onDraw which letter to paint highlighted.
 */
package com.example.yjzh.friend.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import java.util.HashMap;

public class FriendQuickAlphabeticBar extends ImageButton {

    private ListView listView;
	private HashMap alphaIndexer;// 存放存在的汉语拼音首字母和与之对应的列表位置
	Paint paint = new Paint();
	private String[] letters = { "#", "A", "B", "C", "D", "E", "F", "G", "H",
			"I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U",
			"V", "W", "X", "Y", "Z" };
	/**
	 * Pixel height that onTouchEvent divides into slots; onSizeChanged overwrites it with the
	 * laid-out height.
	 */
	private float hight;

	TextView hintView;
	private Handler handler;

	public FriendQuickAlphabeticBar(Context context) {
		super(context);
	}

	public FriendQuickAlphabeticBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FriendQuickAlphabeticBar(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setHintView(TextView hintV) {
		if (hintV != null) {
			this.hintView = hintV;
			hintV.setVisibility(View.INVISIBLE);
			// The Handler binds to the calling thread's Looper, so hint tasks run there. Without a
			// hint view no Handler exists and no hint tasks are posted.
			handler = new Handler();
		}
	}

	public void setListView(ListView mList) {
		this.listView = mList;
	}

	public void setAlphaIndexer(HashMap alphaIndexer) {
		this.alphaIndexer = alphaIndexer;
	}
	
	public HashMap getAlphaIndexer(){
		return this.alphaIndexer;
	}
	
	public void setHight(float hight) {
		this.hight = hight;
	}

	/**
	 * A screen may call setHight before the bar is laid out (hidden, or not yet measured), when its
	 * height is still 0: the height it takes at layout replaces that.
	 */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		setHight(h);
	}

	boolean touching = false;

	/**
	 * -1 means no letter is highlighted; up and cancel reset it to this.
	 */
	int lastIndex = -1;

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		final int action = event.getAction();
		float y = event.getY();
		final int oldLast = this.lastIndex; // 用于下面对比前后所在区域是否变化(知道是否移动了区域，做刷新用)
		// Example: with a hight of 540 each slot is 20 px, so y = 65 gives index 3, which is "C".
		final int index = (int) (y / (hight / letters.length));// 获取当前位置在数组中的序号

		// 判断序号是否在数组范围内
		if (index > -1 && index < letters.length) {
			String key = letters[index];
			// 看字符串数组中的字符是否为键值
			if (alphaIndexer.containsKey(key)) {
				// The map's values must be Integer row positions, or this cast throws.
				int pos = (Integer) alphaIndexer.get(key);
				// Positions count data rows only. With one header, stored position 5 scrolls to
				// list row 6.
				if (listView.getHeaderViewsCount() > 0) {
					listView.setSelectionFromTop(pos
							+ listView.getHeaderViewsCount(), 0);// 存在头部时加上头部数量
				} else {
					listView.setSelectionFromTop(pos, 0);// 滚动到你点击的位置，把选中项放到头顶
				}
				hintView.setText(letters[index]);// 显示应该是点击的那个区中的值
			}
		}

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			touching = true;
			if (oldLast != index) {
				// 如果点击事件，用于刷新背景用.当触摸位置比较合理时
				if (index > 0 && index < letters.length) {
					this.lastIndex = index;
					invalidate();
				}
			}
			if (handler != null) {
				handler.post(new ShowHintTask(this));// 显示
			}
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			// Lifting the finger, or a cancelled touch, clears the highlight index and hides the hint.
			touching = false;
			lastIndex = -1;
			if (handler != null) {
				handler.post(new HideHintTask(this));// 隐藏
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (oldLast != index) {
				if (index > 0 && index < letters.length) {
					this.lastIndex = index;
					invalidate();
				}
			}
			break;
		}

		// Returns whatever ImageButton's handling decides.
		return super.onTouchEvent(event);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int height = getHeight();
		int width = getWidth();
		// Integer division: a height of 540 gives 20 px per letter, and any leftover pixels stay
		// below Z.
		int singleHeight = height / letters.length;// 获取每一个字母的高度

		for (int i = 0; i < letters.length; i++) {
			paint.setColor(Color.BLACK);
			paint.setTextSize(30);
			paint.setTypeface(Typeface.DEFAULT_BOLD);
			paint.setAntiAlias(true);
			if (i == lastIndex) {
				paint.setColor(Color.parseColor("#E84D78"));
				paint.setFakeBoldText(true);
			}
			float xPos = width / 2 - paint.measureText(letters[i]) / 2;
			// Each letter's baseline sits at the bottom of its slot: for i = 3 with 20 px slots it
			// is 80.
			float yPos = singleHeight * i + singleHeight;
			canvas.drawText(letters[i], xPos, yPos, paint);
			// Resetting clears color, size, typeface and fake bold, so the highlight never carries
			// over to the next letter; that is why every setting is applied again each pass.
			paint.reset();// 重置画笔
		}

	}
}
