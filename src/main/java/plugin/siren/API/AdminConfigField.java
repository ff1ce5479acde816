/*
 * One keyed, labelled numeric setting, read and written as a double.
 */
package plugin.siren.API;

import com.hypixel.hytale.server.core.Message;

import javax.annotation.Nonnull;

public interface AdminConfigField {
    @Nonnull
    String getKey();

    @Nonnull
    Message getLabel();

    double get();

    void set(double value);
}
