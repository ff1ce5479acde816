// Stand-in for the game server's command: just what this plug-in calls, with sub-commands and positional arguments.
package com.hypixel.hytale.server.core.command.system;

import com.hypixel.hytale.server.core.Message;
import com.hypixel.hytale.server.core.command.system.arguments.system.OptionalArg;
import com.hypixel.hytale.server.core.command.system.arguments.system.RequiredArg;
import com.hypixel.hytale.server.core.universe.PlayerRef;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.function.Function;

public abstract class AbstractCommand {
    /** Every player is in the stand-in's default group. */
    private static final String DEFAULT_GROUP = "hytale:None";

    private final List<String> names = new ArrayList<>();
    private final String descriptionKey;
    private final Map<String, AbstractCommand> subCommands = new HashMap<>();
    private final List<RequiredArg<?>> requiredArgs = new ArrayList<>();
    private final List<OptionalArg<?>> optionalArgs = new ArrayList<>();
    private String permission;
    private Set<String> permissionGroups = Set.of();

    protected AbstractCommand(String name, String descriptionKey) {
        this.names.add(name);
        this.descriptionKey = descriptionKey;
    }

    public List<String> getNames() {
        return this.names;
    }

    public void addAliases(String... aliases) {
        this.names.addAll(List.of(aliases));
    }

    public void addSubCommand(AbstractCommand command) {
        command.getNames().forEach(n -> this.subCommands.put(n.toLowerCase(Locale.ROOT), command));
    }

    public void requirePermission(String permission) {
        this.permission = permission;
    }

    public void setPermissionGroups(String... groups) {
        this.permissionGroups = Set.of(groups);
    }

    protected <T> RequiredArg<T> withRequiredArg(String name, String descriptionKey, Function<String, T> type) {
        RequiredArg<T> arg = new RequiredArg<>(name, type);
        this.requiredArgs.add(arg);
        return arg;
    }

    protected <T> OptionalArg<T> withOptionalArg(String name, String descriptionKey, Function<String, T> type) {
        OptionalArg<T> arg = new OptionalArg<>(name, type);
        this.optionalArgs.add(arg);
        return arg;
    }

    protected abstract CompletableFuture<Void> execute(CommandContext context);

    /** Required arguments are read by position, then optional ones in declaration order. */
    public void run(PlayerRef sender, List<String> words) {
        AbstractCommand sub = words.isEmpty() ? null : this.subCommands.get(words.get(0).toLowerCase(Locale.ROOT));
        if (sub != null) {
            sub.run(sender, words.subList(1, words.size()));
            return;
        }
        CommandContext context = new CommandContext(sender);
        if (this.permission != null && sender != null && !this.permissionGroups.contains(DEFAULT_GROUP) && !sender.hasPermission(this.permission)) {
            context.sendMessage(Message.raw("You lack the permission " + this.permission + "."));
            return;
        }
        if (words.size() < this.requiredArgs.size()) {
            StringBuilder usage = new StringBuilder("Usage: ").append(this.names.get(0));
            this.requiredArgs.forEach(a -> usage.append(" <").append(a.getName()).append('>'));
            this.optionalArgs.forEach(a -> usage.append(" [").append(a.getName()).append(']'));
            context.sendMessage(Message.raw(usage.append(": {desc}").toString()).param("desc", Message.translation(this.descriptionKey)));
            return;
        }
        int i = 0;
        for (RequiredArg<?> arg : this.requiredArgs) {
            context.put(arg, arg.parse(words.get(i++)));
        }
        for (OptionalArg<?> arg : this.optionalArgs) {
            if (i < words.size()) {
                context.put(arg, arg.parse(words.get(i++)));
            }
        }
        this.execute(context).join();
    }
}
