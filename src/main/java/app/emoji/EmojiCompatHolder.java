/*
 * Keeps one shared o_2, built lazily under the holder's lock on the first get call and then
 * returned to every caller, whatever context they pass.
 */
package app.emoji;

import android.content.Context;

import androidx.emoji2.text.o_2;

public final class EmojiCompatHolder {
  public static final EmojiCompatHolder INSTANCE;
  public o_2 emojiCompat;

  static {
      EmojiCompatHolder holder = new EmojiCompatHolder();
      holder.emojiCompat = null;
      INSTANCE = holder;
  }

  public static o_2 get(Context context) {
      EmojiCompatHolder holder = INSTANCE;
      synchronized (holder) {
          if (holder.emojiCompat == null) {
              Context appContext = context;
              // Falls back to the given context when it has no application context.
              if (context.getApplicationContext() != null) {
                  appContext = context.getApplicationContext();
              }
              holder.emojiCompat = new o_2(appContext, false);
          }
          return holder.emojiCompat;
      }
  }
}
