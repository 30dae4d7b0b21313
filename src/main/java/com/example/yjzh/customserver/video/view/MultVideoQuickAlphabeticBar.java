/*
 * Draws a vertical strip of 27 labels, "#" then A to Z. On touch it maps the finger's y position
 * to a label and scrolls the attached ListView to the first row for that key, using the map the
 * adapter supplies. For labels present in that map, onTouchEvent uses the list view, map, height
 * and hint view without null checks, so all four setters must run first. Touch events set and
 * clear currentIndex, which onDraw highlights. The show and hide runnables toggle the hint only
 * when setHintView created the handler.
 */
package com.example.yjzh.customserver.video.view;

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

public class MultVideoQuickAlphabeticBar extends ImageButton {
    /**
     * Package-visible so the show and hide runnables can reach it.
     */
    TextView hintView;
    private ListView listView;
    /**
     * The touch-mapping height from setHight, separate from the measured height onDraw uses;
     * touches land on the drawn letters only when the two agree.
     */
    private float height;
    /**
     * Created only in setHintView, on the calling thread, where posted runnables then run.
     */
    private Handler handler;
    private HashMap alphaIndexer;
    private String[] letters = new String[] { "#", "A","B","C","D","E","F","G","H","I","J","K","L","M","N","O","P","Q","R","S","T","U","V","W","X","Y","Z" };
    Paint paint = new Paint();
    boolean touching = false;
    /**
     * -1 means no letter is highlighted.
     */
    int currentIndex = -1;

    public MultVideoQuickAlphabeticBar(Context paramContext) {
        super(paramContext);
    }

    public MultVideoQuickAlphabeticBar(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
    }

    public MultVideoQuickAlphabeticBar(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
        super(paramContext, paramAttributeSet, paramInt);
    }

    public void setHintView(TextView view) {
        if (view != null) {
            this.hintView = view;
            this.hintView.setVisibility(View.INVISIBLE);
            this.handler = new Handler();
        }
    }

    public void setListView(ListView paramListView) {
        this.listView = paramListView;
    }

    public void setAlphaIndexer(HashMap paramHashMap) {
        this.alphaIndexer = paramHashMap;
    }

    public void setHight(float paramFloat) {
        this.height = paramFloat;
    }

    @Override
    public boolean onTouchEvent(MotionEvent paramMotionEvent) {
        int action = paramMotionEvent.getAction();
        float y = paramMotionEvent.getY();
        int oldIndex = this.currentIndex;

        // Map the touch position to the letter slot it falls into.
        int i = (int) (y / (this.height / this.letters.length));

        String str;
        int j;
        // For example, height 540 gives 20 per slot, so y=45 maps to slot 2, "B". Slots outside 0
        // to 26 are skipped, but the cast truncates toward zero, so y slightly above 0 still gives
        // slot 0.
        if ((i > -1) && (i < this.letters.length)) {
            str = this.letters[i];
            // Letters with no rows have no entry and leave the list and hint unchanged.
            if (this.alphaIndexer.containsKey(str)) {
                j = ((Integer) this.alphaIndexer.get(str));
                // Header views shift adapter positions; e.g. index 5 with one header selects list
                // position 6.
                if (this.listView.getHeaderViewsCount() > 0) {
                    this.listView.setSelectionFromTop(j + this.listView.getHeaderViewsCount(), 0);
                } else {
                    this.listView.setSelectionFromTop(j, 0);
                }
                this.hintView.setText(this.letters[i]);
            }
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                this.touching = true;
                // The highlight changes only when the slot moves, and only for slots 1 to 26
                // because of i > 0.
                if ((oldIndex != i) && (i > 0) && (i < this.letters.length)) {
                    this.currentIndex = i;
                    invalidate();
                }
                if (this.handler != null) {
                    this.handler.post(new ShowHintRunnable(this));
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if ((oldIndex != i) && (i > 0) && (i < this.letters.length)) {
                    this.currentIndex = i;
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                this.touching = false;
                // Resets to no highlight once the finger lifts or the gesture is cancelled.
                this.currentIndex = -1;
                if (this.handler != null) {
                    this.handler.post(new HideHintRunnable(this));
                }
                break;
            default:
                break;
        }
        // Returns the ImageButton result, so the button's own press handling still runs.
        return super.onTouchEvent(paramMotionEvent);
    }

    @Override
    protected void onDraw(Canvas paramCanvas) {
        super.onDraw(paramCanvas);
        int i = getHeight();
        int j = getWidth();
        // Slot height comes from the measured size with integer division, e.g. 540 / 27 = 20.
        int k = i / this.letters.length;
        for (int m = 0; m < this.letters.length; m++) {
            // Ordinary letters are opaque black.
            this.paint.setColor(-16777216);

            this.paint.setTextSize(30);
            this.paint.setTypeface(Typeface.DEFAULT_BOLD);
            this.paint.setAntiAlias(true);
            if (m == this.currentIndex) {
                this.paint.setColor(Color.parseColor("#E84D78"));
                this.paint.setFakeBoldText(true);
            }
            float f1 = j / 2 - this.paint.measureText(this.letters[m]) / 2.0F;
            // The baseline sits at the bottom of slot m: with k=20, letter 0 is drawn at y=20 and
            // letter 26 at y=540.
            float f2 = m * k + k;
            paramCanvas.drawText(this.letters[m], f1, f2, this.paint);
            // reset clears the highlight color and fake bold, so the next letter starts from
            // default settings.
            this.paint.reset();
        }
    }
}
