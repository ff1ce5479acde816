// Stand-in for the game server's object codec.
package com.hypixel.hytale.codec.builder;

import com.hypixel.hytale.codec.KeyedCodec;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

public final class BuilderCodec<T> {
    private final Supplier<T> factory;
    private final List<BiConsumer<T, Map<String, String>>> fields = new ArrayList<>();

    private BuilderCodec(Supplier<T> factory) {
        this.factory = factory;
    }

    public static <T> Builder<T> builder(Class<T> type, Supplier<T> factory) {
        return new Builder<>(new BuilderCodec<>(factory));
    }

    public T decode(Map<String, String> values) {
        T object = this.factory.get();
        this.fields.forEach(field -> field.accept(object, values));
        return object;
    }

    public static final class Builder<T> {
        private final BuilderCodec<T> codec;

        private Builder(BuilderCodec<T> codec) {
            this.codec = codec;
        }

        /** The getter is what writing the object back would read; this stand-in only decodes. */
        public <F> Builder<T> addField(KeyedCodec<F> key, BiConsumer<T, F> setter, Function<T, F> getter) {
            this.codec.fields.add((object, values) -> {
                String text = values.get(key.key());
                if (text != null) {
                    setter.accept(object, key.codec().decode(text.trim()));
                }
            });
            return this;
        }

        public BuilderCodec<T> build() {
            return this.codec;
        }
    }
}
