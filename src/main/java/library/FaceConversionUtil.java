/*
 * Loads the emoji table once into a process-wide singleton and builds the image spans that display
 * emoji. getFileText fills emojis, then splits them into pages of twenty, each ending in a delete
 * entry. addFace turns one code string into an ImageSpan sized to the text. getFileText must run
 * before emojiLists is read, or the list is empty.
 */
package library;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import androidx.core.content.ContextCompat;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import cn.net.ixdevia.R;
import models.ChatEmoji;

/**
 * 表情表: 从 assets/emoji.txt 读取(每行 "图片资源名,[文字代码]"), 按页分组, 每页末尾是删除键
 */
public class FaceConversionUtil {
    //每页表情数(不含删除键)
    private static final int PAGE_SIZE = 20;
    private static FaceConversionUtil instance;

    //分页后的表情
    public List<List<ChatEmoji>> emojiLists = new ArrayList<>();
    //全部表情(SmileyParser 按文字代码查找)
    final List<ChatEmoji> emojis = new ArrayList<>();

    private FaceConversionUtil() {
    }

    public static synchronized FaceConversionUtil getInstace() {
        if (instance == null) {
            instance = new FaceConversionUtil();
        }
        return instance;
    }

    /**
     * 读取表情表(只读一次)
     */
    public synchronized void getFileText(Context context) {
        // The guard checks emojis, so calls after a successful read do nothing. If the asset
        // yields no valid line, both lists stay empty and the next call reads the file again.
        // synchronized makes concurrent callers wait instead of building the pages twice.
        if (!emojis.isEmpty()) {
            return;
        }
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open("emoji.txt"), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // Lines that do not split into exactly two fields are skipped, which drops blank
                // lines and codes containing a comma.
                String[] parts = line.trim().split(",");
                if (parts.length != 2) {
                    continue;
                }
                ChatEmoji emoji = new ChatEmoji();
                emoji.setCharacter(parts[1]);
                // getIdentifier returns 0 when no drawable has that name; such entries are still
                // added, with id 0.
                emoji.setId(context.getResources().getIdentifier(parts[0], "drawable", context.getPackageName()));
                emojis.add(emoji);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // 45 emojis give pages of 20, 20 and 5, which hold 21, 21 and 6 entries once the delete
        // key is added.
        for (int start = 0; start < emojis.size(); start += PAGE_SIZE) {
            // The sublist is copied so that each page is detached from emojis, and appending the
            // delete key does not change the full list.
            List<ChatEmoji> page = new ArrayList<>(emojis.subList(start, Math.min(start + PAGE_SIZE, emojis.size())));
            ChatEmoji delete = new ChatEmoji();
            delete.setId(R.drawable.face_del_icon);
            // The empty code sets the delete entry apart from table entries. Their code is never
            // empty, because split drops a trailing empty field and such a line fails the length
            // check.
            delete.setCharacter("");
            page.add(delete);
            emojiLists.add(page);
        }
    }

    /**
     * 一个表情的图片文字: 文字为代码, 显示为 textSize 大小的图片
     */
    public SpannableString addFace(Context context, int imgId, String spannableString, int textSize) {
        Drawable drawable = ContextCompat.getDrawable(context, imgId);
        // The bounds are a square with sides of textSize pixels, so the image takes the size of
        // the text it replaces.
        drawable.setBounds(0, 0, textSize, textSize);
        SpannableString spannable = new SpannableString(spannableString);
        // The span covers the whole code text, so the string still contains the code and only
        // draws it as the image, aligned to the bottom of the line.
        spannable.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }
}
