/*
 * A TextView that can ignore the rest of a touch gesture after a long press. Code that handles the
 * long click calls setLongClick(true). onTouchEvent then returns false for each further event
 * without passing it to TextView, and the next ACTION_DOWN clears the flag.
 */
package com.example.yjzh.bll;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

public class AutoLinkTextView extends TextView {	
	
	public AutoLinkTextView(Context context, AttributeSet attrs,int defStyle) {
		super(context, attrs, defStyle);
	}

	public AutoLinkTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AutoLinkTextView(Context context) {
		super(context);
	}	

	private boolean longClick = false;
	
	public void setLongClick(boolean longClick) {
		this.longClick = longClick;
	}

	// 长按后，本次触摸的其余事件不再处理
	@Override
	public boolean onTouchEvent(MotionEvent motionEvent) {
		boolean ret = false;

		// Each new gesture starts unblocked.
		if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
			this.longClick = false;
		}		

		if (!longClick) {
			// TextView's own handling of selection and link clicks runs first. ret is set to true
			// in both branches below, so any event handled here is reported as consumed.
			super.onTouchEvent(motionEvent);
			SpannableString mSpannableString = new SpannableString(this.getText());				
			ClickableSpan[] mClickableSpan = (ClickableSpan[]) mSpannableString.getSpans(this.getSelectionStart(),this.getSelectionEnd(), ClickableSpan.class);
			if (mClickableSpan.length != 0) {
				ret = true;
			}
			else {
				ret = true;
			}
		}

		return ret;
	}
}
