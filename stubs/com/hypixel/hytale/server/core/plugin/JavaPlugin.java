// Stand-in for the game server's plug-in base.
package com.hypixel.hytale.server.core.plugin;

import com.hypixel.hytale.codec.builder.BuilderCodec;
import com.hypixel.hytale.server.core.universe.Universe;
import com.hypixel.hytale.server.core.util.Config;

import java.nio.file.Path;

public abstract class JavaPlugin {
    private final JavaPluginInit init;

    protected JavaPlugin(JavaPluginInit init) {
        this.init = init;
    }

    protected abstract void setup();

    public Path getDataDirectory() {
        return this.init.dataDirectory();
    }

    /**
     * All three registries are the one Universe here, unlike the game's separate registry objects.
     */
    public Universe getCommandRegistry() {
        return Universe.get();
    }

    public Universe getEventRegistry() {
        return Universe.get();
    }

    public Universe getEntityStoreRegistry() {
        return Universe.get();
    }

    public <T> Config<T> withConfig(String name, BuilderCodec<T> codec) {
        return new Config<>(this.getDataDirectory().resolve(name + ".json"), codec);
    }
}
