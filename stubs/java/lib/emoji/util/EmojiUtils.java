// Stand-in for lib.emoji.util.EmojiUtils (no public artifact known).
// Scope: extractEmojis(String), handed on to emoji-java (com.vdurmont:emoji-java), which finds
// every emoji in the text, in order, with its modifiers.
package lib.emoji.util;

import com.vdurmont.emoji.EmojiParser;

import java.util.List;

public class EmojiUtils {
    public static List<String> extractEmojis(String text) {
        return EmojiParser.extractEmojis(text);
    }
}
