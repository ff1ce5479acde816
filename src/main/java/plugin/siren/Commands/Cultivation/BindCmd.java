/*
 * A player command that binds the stack in the player's hand to that player. It locates the held
 * stack and its container slot, builds a bound stack with LifeBoundManager.bind, and writes it
 * back into that same slot. With nothing held it only sends an empty-hand message and changes
 * nothing.
 */
package plugin.siren.Commands.Cultivation;

import com.hypixel.hytale.component.Ref;
import com.hypixel.hytale.component.Store;
import com.hypixel.hytale.server.core.command.system.CommandContext;
import com.hypixel.hytale.server.core.command.system.basecommands.AbstractPlayerCommand;
import com.hypixel.hytale.server.core.inventory.ItemStack;
import com.hypixel.hytale.server.core.universe.PlayerRef;
import com.hypixel.hytale.server.core.universe.world.World;
import com.hypixel.hytale.server.core.universe.world.storage.EntityStore;

import javax.annotation.Nonnull;

import plugin.siren.Utils.LifeBound.LifeBoundManager;
import plugin.siren.Utils.Text;

public class BindCmd extends AbstractPlayerCommand {
    public BindCmd() {
        super("bind", "server.commands.cultivation.bind.desc");
        this.requirePermission("cultivation");
        this.setPermissionGroups("hytale:None");
    }

    protected void execute(@Nonnull CommandContext commandContext, @Nonnull Store<EntityStore> store, @Nonnull Ref<EntityStore> ref, @Nonnull PlayerRef playerRef, @Nonnull World world) {
        LifeBoundManager.HeldItemLocation held = LifeBoundManager.locateHeldItem(store, ref);
        // A null result means the hand is empty, so no bind is attempted.
        if (held == null) {
            playerRef.sendMessage(Text.of("server.commands.cultivation.bind.playerMsg.emptyHand"));
            return;
        }

        ItemStack bound = LifeBoundManager.bind(held.stack(), playerRef);
        // The bound stack from bind only takes effect once it is written back into the slot it was
        // read from, with the original held stack passed alongside it.
        held.container().replaceItemStackInSlot(held.slot(), held.stack(), bound);
        playerRef.sendMessage(Text.of("server.commands.cultivation.bind.playerMsg.bound"));
    }
}
