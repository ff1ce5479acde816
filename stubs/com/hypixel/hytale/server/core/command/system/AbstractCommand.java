// Stand-in for the game server's command.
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
    private static final String DEFAULT_GROUP = "hytale:None";

    private final List<String> names = new ArrayList<>();
    private final Map<String, AbstractCommand> subCommands = new HashMap<>();
    private final List<RequiredArg<?>> args = new ArrayList<>();
    private int required;
    private String permission;
    private Set<String> permissionGroups = Set.of();

    protected AbstractCommand(String name, String descriptionKey) {
        this.names.add(name);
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
        this.args.add(this.required++, arg);
        return arg;
    }

    protected <T> OptionalArg<T> withOptionalArg(String name, String descriptionKey, Function<String, T> type) {
        OptionalArg<T> arg = new OptionalArg<>(name, type);
        this.args.add(arg);
        return arg;
    }

    protected abstract CompletableFuture<Void> execute(CommandContext context);

    public void run(PlayerRef sender, List<String> words) {
        AbstractCommand sub = words.isEmpty() ? null : this.subCommands.get(words.get(0).toLowerCase(Locale.ROOT));
        if (sub != null) {
            sub.run(sender, words.subList(1, words.size()));
            return;
        }
        CommandContext context = new CommandContext(sender);
        if (this.permission != null && !this.permissionGroups.contains(DEFAULT_GROUP) && !sender.hasPermission(this.permission)) {
            context.sendMessage(Message.raw("You lack the permission " + this.permission + "."));
            return;
        }
        if (words.size() < this.required) {
            StringBuilder usage = new StringBuilder("Usage: ").append(this.names.get(0));
            this.args.forEach(a -> usage.append(a instanceof OptionalArg ? " [" : " <").append(a.getName()).append(a instanceof OptionalArg ? ']' : '>'));
            context.sendMessage(Message.raw(usage.toString()));
            return;
        }
        // Required arguments come first, then optional ones in declaration order.
        for (int i = 0; i < Math.min(words.size(), this.args.size()); i++) {
            context.put(this.args.get(i), this.args.get(i).parse(words.get(i)));
        }
        this.execute(context).join();
    }
}
