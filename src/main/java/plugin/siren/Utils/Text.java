/*
 * Builds translated messages from a key; technique names and UI labels use it.
 */
package plugin.siren.Utils;

import com.hypixel.hytale.server.core.Message;

import javax.annotation.Nonnull;

public final class Text {
    private Text() {}

    @Nonnull
    public static Message of(@Nonnull String key) {
        return Message.translation(key);
    }
}
