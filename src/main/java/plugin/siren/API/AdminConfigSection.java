/*
 * Groups numeric config fields under a key, label and hint, with a single save() step for the
 * whole group.
 */
package plugin.siren.API;

import com.hypixel.hytale.server.core.Message;

import java.util.List;

import javax.annotation.Nonnull;

public interface AdminConfigSection {
    @Nonnull
    String getKey();

    @Nonnull
    Message getLabel();

    @Nonnull
    Message getHint();

    @Nonnull
    List<AdminConfigField> getFields();

    void save();
}
