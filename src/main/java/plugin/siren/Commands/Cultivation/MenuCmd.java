/*
 * Adds the player-run menu subcommand, which opens the cultivation navigation UI at its first
 * page.
 */
package plugin.siren.Commands.Cultivation;

import com.hypixel.hytale.component.Ref;
import com.hypixel.hytale.component.Store;
import com.hypixel.hytale.server.core.command.system.CommandContext;
import com.hypixel.hytale.server.core.command.system.basecommands.AbstractPlayerCommand;
import com.hypixel.hytale.server.core.universe.PlayerRef;
import com.hypixel.hytale.server.core.universe.world.World;
import com.hypixel.hytale.server.core.universe.world.storage.EntityStore;

import javax.annotation.Nonnull;

import plugin.siren.Utils.UI.CultivationNav;

public class MenuCmd extends AbstractPlayerCommand {
    public MenuCmd() {
        super("menu", "server.commands.cultivation.menu.desc");
        // Running the subcommand needs the cultivation permission.
        this.requirePermission("cultivation");
        this.setPermissionGroups("hytale:None");
    }

    protected void execute(@Nonnull CommandContext commandContext, @Nonnull Store<EntityStore> store, @Nonnull Ref<EntityStore> ref, @Nonnull PlayerRef playerRef, @Nonnull World world) {
        // values()[0] is the first constant declared in NavPage, so reordering that enum changes
        // which page the menu opens on.
        CultivationNav.open(store, ref, playerRef, CultivationNav.NavPage.values()[0]);
    }
}
