package com.mimedex.bengbuoa.ztest.chat.emoji;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The emoji of the chat kit. A message carries an emoji as a text token such as "[微笑]" (so every
 * client and the server see plain text); this table maps each token to the character shown for it.
 * init() is run once by NimUIKit.init.
 */
public class StickerManager {

    private static final StickerManager instance = new StickerManager();

    private final Map<String, String> emojis = new LinkedHashMap<>();

    public static StickerManager getInstance() {
        return instance;
    }

    public synchronized void init() {
        if (!emojis.isEmpty()) {
            return;
        }
        add("[微笑]", "\uD83D\uDE42");
        add("[大笑]", "\uD83D\uDE04");
        add("[呲牙]", "\uD83D\uDE01");
        add("[偷笑]", "\uD83E\uDD2D");
        add("[可爱]", "\uD83D\uDE0A");
        add("[色]", "\uD83D\uDE0D");
        add("[得意]", "\uD83D\uDE0E");
        add("[害羞]", "\u263A");
        add("[调皮]", "\uD83D\uDE1C");
        add("[疑问]", "\uD83E\uDD14");
        add("[惊讶]", "\uD83D\uDE2E");
        add("[流汗]", "\uD83D\uDE05");
        add("[难过]", "\uD83D\uDE1E");
        add("[流泪]", "\uD83D\uDE22");
        add("[大哭]", "\uD83D\uDE2D");
        add("[发怒]", "\uD83D\uDE20");
        add("[睡]", "\uD83D\uDE34");
        add("[晕]", "\uD83D\uDE35");
        add("[再见]", "\uD83D\uDC4B");
        add("[强]", "\uD83D\uDC4D");
        add("[弱]", "\uD83D\uDC4E");
        add("[握手]", "\uD83E\uDD1D");
        add("[OK]", "\uD83D\uDC4C");
        add("[抱拳]", "\uD83D\uDE4F");
        add("[鼓掌]", "\uD83D\uDC4F");
        add("[玫瑰]", "\uD83C\uDF39");
        add("[爱心]", "\u2764");
        add("[咖啡]", "\u2615");
        add("[蛋糕]", "\uD83C\uDF82");
        add("[太阳]", "\u2600");
    }

    private void add(String token, String emoji) {
        emojis.put(token, emoji);
    }

    /**
     * @return the character shown for token, or null when it is no emoji token
     */
    public synchronized String getEmoji(String token) {
        return emojis.get(token);
    }

    /**
     * All tokens, in the order the emoji panel shows them.
     */
    public synchronized List<String> getTokens() {
        return Collections.unmodifiableList(new ArrayList<>(emojis.keySet()));
    }
}
