/*
 * A player command (alias i) that prints the player's cultivation status from their
 * CultivationComponent. It sends a header, then the rank and sub-rank labels, then either a maxed
 * notice or current Qi against the Qi needed for the next level. Every value is read through
 * CultivationManager with the same store, ref and component.
 */
package plugin.siren.Commands.Cultivation;

import com.hypixel.hytale.component.Ref;
import com.hypixel.hytale.component.Store;
import com.hypixel.hytale.server.core.Message;
import com.hypixel.hytale.server.core.command.system.CommandContext;
import com.hypixel.hytale.server.core.command.system.basecommands.AbstractPlayerCommand;
import com.hypixel.hytale.server.core.universe.PlayerRef;
import com.hypixel.hytale.server.core.universe.world.World;
import com.hypixel.hytale.server.core.universe.world.storage.EntityStore;

import javax.annotation.Nonnull;

import plugin.siren.ECS.Components.CultivationComponent;
import plugin.siren.Utils.CultivationManager;
import plugin.siren.Utils.Text;

public class InfoCmd extends AbstractPlayerCommand {
    public InfoCmd() {
        super("info", "server.commands.cultivation.info.desc");
        this.addAliases("i");
        this.requirePermission("cultivation");
        this.setPermissionGroups("hytale:None");
    }

    protected void execute(@Nonnull CommandContext commandContext, @Nonnull Store<EntityStore> store, @Nonnull Ref<EntityStore> ref, @Nonnull PlayerRef playerRef, @Nonnull World world) {
        CultivationComponent cultivation = store.getComponent(ref, CultivationComponent.getComponentType());
        // Without the component there is nothing to report, so the player gets a notice and
        // nothing else is sent.
        if (cultivation == null) {
            playerRef.sendMessage(Text.of("server.commands.cultivation.info.playerMsg.noComponent"));
            return;
        }

        boolean maxLevel = CultivationManager.isMaxLevel(store, ref, cultivation);
        // The header uses Message.raw rather than a Text key, so it is shown exactly as written.
        playerRef.sendMessage(Message.raw("Cultivation Progress").bold(true).color("#7DFFC2"));

        playerRef.sendMessage(Text.of("server.commands.cultivation.info.playerMsg.realm")
                .param("realm", CultivationManager.getRankLabel(store, ref, cultivation))
                .param("stage", CultivationManager.getSubRankLabel(store, ref, cultivation)).color("#8FECFF"));

        // At max level there is no next threshold, so the Qi figures are skipped entirely.
        if (maxLevel) {
            playerRef.sendMessage(Text.of("server.commands.cultivation.info.playerMsg.maxed").color("#C8FFEA"));
        } else {
            float qi = CultivationManager.getQi(store, ref, cultivation);
            float required = CultivationManager.getQiRequiredForNext(store, ref, cultivation);
            // The int casts truncate the values, so 12.9 Qi shows as 12.
            playerRef.sendMessage(Text.of("server.commands.cultivation.info.playerMsg.qi")
                    .param("qi", String.valueOf((int)qi))
                    .param("required", String.valueOf((int)required)).color("#C8FFEA"));
        }
    }
}
