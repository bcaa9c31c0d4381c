/*
 * Turns bracketed codes in a string into inline image spans, using the emoji table held by
 * FaceConversionUtil. The constructor asks FaceConversionUtil to load that table before any
 * replace call.
 */
package library;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import androidx.core.content.ContextCompat;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import models.ChatEmoji;

/**
 * 聊天文字中的表情代码(如 "[微笑]")换成图片, 表情表与 FaceConversionUtil 相同
 */
public class SmileyParser {
    /**
     * Matches a bracket pair with no bracket inside, so "[[微笑]" yields "[微笑]".
     */
    private static final Pattern CODE = Pattern.compile("\\[[^\\[\\]]+\\]");
    private final Context context;

    public SmileyParser(Context context) {
        this.context = context;
        FaceConversionUtil.getInstace().getFileText(context);
    }

    /**
     * 不认识的代码保持原文
     */
    public CharSequence replace(String text, int textSize) {
        SpannableString spannable = new SpannableString(text);
        Matcher matcher = CODE.matcher(text);
        while (matcher.find()) {
            // Scans the whole table linearly for each match; the first emoji whose code equals the
            // match wins.
            for (ChatEmoji emoji : FaceConversionUtil.getInstace().emojis) {
                if (emoji.getCharacter().equals(matcher.group())) {
                    Drawable drawable = ContextCompat.getDrawable(context, emoji.getId());
                    // Square bounds of textSize pixels make the image match the text height.
                    drawable.setBounds(0, 0, textSize, textSize);
                    spannable.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;
                }
            }
        }
        return spannable;
    }
}
