/*
 * Turns bracketed face codes in a string into inline images. Each match of the pattern is looked
 * up in the application's face map. A hit decodes the mapped drawable resource and sets an
 * ImageSpan over the code, while a miss stays as plain text.
 */
package com.example.yjzh.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.example.yjzh.bll.IMApplication;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 表情字符串渲染工具
 */
public class EmojiSpanner {
    // 表情正则 [xxx]
    private static final Pattern EMOJI_PATTERN = Pattern.compile("\\[(\\S+?)\\]");

    public static CharSequence buildEmojiText(Context context, String text, boolean keepOriginalSize) {
        // A null text throws here, before the try. When the whole text starts with '[' and ends
        // with ']', one space is appended, so the result is one character longer than the input.
        SpannableString wrappedText = SpannableString.valueOf((text.startsWith("[") && text.endsWith("]"))
                ? text + " " : text);
        try {
            Matcher matcher = EMOJI_PATTERN.matcher(wrappedText);
            while (matcher.find()) {
                String placeholder = matcher.group(0);

                int start = matcher.start();
                int end = matcher.end();
                // Only codes shorter than 8 characters, brackets included, are replaced: "[smile]"
                // has 7 and is eligible, while "[laughing]" has 10 and is skipped.
                if (end - start < 8 && IMApplication.getInstance().getFaceMap().containsKey(placeholder)) {
                    int resourceId = (Integer) IMApplication.getInstance().getFaceMap().get(placeholder);

                    Bitmap icon = BitmapFactory.decodeResource(context.getResources(), resourceId);
                    if (icon != null) {
                        // When the flag is true, the bitmap is scaled to exactly 75 by 75 pixels;
                        // a 150x100 icon, for example, gets factors 0.5 and 0.75. When it is
                        // false, the decoded size is kept.
                        if (keepOriginalSize) {
                            int imgHeight = icon.getHeight();
                            int imgWidth = icon.getWidth();
                            int newWidth = 75;
                            int newHeight = 75;
                            Matrix matrix = new Matrix();
                            float scaleWidth = (float) newWidth / (float) imgWidth;
                            float scaleHeight = (float) newHeight / (float) imgHeight;
                            matrix.postScale(scaleWidth, scaleHeight);
                            icon = Bitmap.createBitmap(icon, 0, 0, imgWidth, imgHeight, matrix, true);
                        }
                        wrappedText.setSpan(new ImageSpan(context, icon, ImageSpan.ALIGN_BASELINE), start, end,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }
            return wrappedText;
        } catch (Throwable e2) {
            e2.printStackTrace();
            return wrappedText;
        }
    }
}
