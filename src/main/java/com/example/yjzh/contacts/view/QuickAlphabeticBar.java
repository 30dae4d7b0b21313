/*
 * Vertical strip of letters, # then A to Z, that scrolls a ListView to the first row of the
 * touched letter. setAlphaIndexer and setListView must be called before touches arrive, and
 * attachLetterView too for any letter that has rows, because onTouchEvent uses all three without
 * checks. attachLetterView also creates the handler that posts the runnables showing and hiding
 * that letter view, and selectedIndex marks the letter drawn highlighted.
 */
package com.example.yjzh.contacts.view;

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

/**
 * 字母导航视图
 * 
 */
public class QuickAlphabeticBar extends ImageButton {
	private ListView listView;
	private HashMap alphaIndexer;
	/**
	 * Package-private so the show and hide runnables can change its visibility.
	 */
	TextView letterView;
	private Handler handler;
	private float height;
	private String[] letters = { "#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };
	Paint paint = new Paint();
	boolean touching = false;
	/**
	 * -1 means no letter is highlighted.
	 */
	int selectedIndex = -1;

	public QuickAlphabeticBar(Context context) {
		super(context);
	}

	public QuickAlphabeticBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public QuickAlphabeticBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void attachLetterView(TextView view) {
		if (view != null) {
			letterView = view;
			letterView.setVisibility(View.INVISIBLE);
			this.handler = new Handler();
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

	/**
	 * A screen may call setHight before the bar is laid out (hidden, or not yet measured), when its
	 * height is still 0: the height it takes at layout replaces that.
	 */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		setHight(h);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		final int action = event.getAction();
		final float y = event.getY();
		final int oldSelected = selectedIndex;
		// Each letter gets an equal slice of the height: at 540 pixels each slice is 20, so y = 45
		// gives index 2, letter B.
		final int index = (int) (y / (height / letters.length));

		if (index > -1 && index < letters.length) {
			String key = letters[index];

			if (alphaIndexer.containsKey(key)) {
				int pos = (Integer) alphaIndexer.get(key);
				// Header rows sit above the adapter's items, so the position is shifted by their
				// count, e.g. item 5 with one header selects row 6.
				if (listView.getHeaderViewsCount() > 0) {
					listView.setSelectionFromTop(pos + listView.getHeaderViewsCount(), 0);
				} else {
					listView.setSelectionFromTop(pos, 0);
				}
				letterView.setText(letters[index]);
			}
		}

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			touching = true;
			if (oldSelected != index) {
				if (index > 0 && index < letters.length) {
					selectedIndex = index;
					invalidate();
				}
			}

			if (handler != null) {
				handler.post(new ShowLetterRunnable(this));
			}
			break;

		case MotionEvent.ACTION_MOVE:
			if (oldSelected != index) {
				if (index > 0 && index < letters.length) {
					selectedIndex = index;
					invalidate();
				}
			}
			break;

		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			// Release clears the highlight, which takes effect on the next draw.
			touching = false;
			selectedIndex = -1;
			if (handler != null) {
				handler.post(new HideLetterRunnable(this));
			}
			break;

		default:
			break;
		}

		return super.onTouchEvent(event);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int Height = getHeight();
		int Width = getWidth();
		// Integer slice height, so each letter's baseline is at avgHeight times (i + 1), e.g. at
		// 540 pixels the baseline of A is at 40.
		int avgHeight = Height / letters.length;

		for (int i = 0; i < letters.length; i++) {
			paint.setColor(Color.BLACK);
			paint.setTextSize(30);
			paint.setTypeface(Typeface.DEFAULT_BOLD);
			paint.setAntiAlias(true);

			if (i == selectedIndex) {
				paint.setColor(Color.parseColor("#E84D78"));
				paint.setFakeBoldText(true);
			}
			float xPos = Width / 2 - paint.measureText(letters[i]) / 2;
			canvas.drawText(letters[i], xPos, avgHeight * i + avgHeight, paint);
			// Reset after each letter so the highlight color and fake bold do not carry over to
			// the next one.
			paint.reset();
		}
	}
}
