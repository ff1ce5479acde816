// Stand-in for the game server's plug-in config.
package com.hypixel.hytale.server.core.util;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.hypixel.hytale.codec.builder.BuilderCodec;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

public final class Config<T> {
    private final Path file;
    private final BuilderCodec<T> codec;
    private T value;

    public Config(Path file, BuilderCodec<T> codec) {
        this.file = file;
        this.codec = codec;
    }

    public T get() {
        if (this.value == null) {
            Map<String, String> values = new HashMap<>();
            if (Files.exists(this.file)) {
                try {
                    for (Map.Entry<String, JsonElement> e : JsonParser.parseString(Files.readString(this.file)).getAsJsonObject().entrySet()) {
                        values.put(e.getKey(), e.getValue().getAsString());
                    }
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }
            this.value = this.codec.decode(values);
        }
        return this.value;
    }
}
