package com.mimedex.bengbuoa.ztest.chat.emoji;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Shows message text with its emoji: each known token such as "[微笑]" is drawn as its emoji
 * character, unknown "[...]" stay as written, and web addresses become links.
 */
public class MoonUtil {

    private static final Pattern TOKEN = Pattern.compile("\\[[^\\[\\]]{1,8}\\]");

    /**
     * @param align kept for the callers' ImageSpan alignment; emoji are characters here, so they
     *              line up with the text by themselves
     */
    public static void identifyFaceExpression(Context context, TextView textView, String value, int align) {
        textView.setText(replaceEmoticons(value));
        Linkify.addLinks(textView, Linkify.WEB_URLS);
    }

    /**
     * The text with every known emoji token replaced by its character; "" for null.
     */
    public static CharSequence replaceEmoticons(String value) {
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(value);
        Matcher matcher = TOKEN.matcher(value);
        // Replaced from the end, so the offsets of the tokens still to do stay valid.
        List<int[]> ranges = new ArrayList<>();
        while (matcher.find()) {
            ranges.add(new int[]{matcher.start(), matcher.end()});
        }
        for (int i = ranges.size() - 1; i >= 0; i--) {
            int[] range = ranges.get(i);
            String emoji = StickerManager.getInstance().getEmoji(value.substring(range[0], range[1]));
            if (emoji != null) {
                builder.replace(range[0], range[1], emoji);
            }
        }
        return builder;
    }
}
