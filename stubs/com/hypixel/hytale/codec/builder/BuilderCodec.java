// Stand-in for the game server's object codec: decodes key/value data into a new object.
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
    private final List<Field<T, ?>> fields;

    private BuilderCodec(Supplier<T> factory, List<Field<T, ?>> fields) {
        this.factory = factory;
        this.fields = List.copyOf(fields);
    }

    public static <T> Builder<T> builder(Class<T> type, Supplier<T> factory) {
        return new Builder<>(factory);
    }

    /** Keys that are absent keep the object's defaults. */
    public T decode(Map<String, String> values) {
        T object = this.factory.get();
        for (Field<T, ?> field : this.fields) {
            field.apply(object, values.get(field.key().key()));
        }
        return object;
    }

    private record Field<T, F>(KeyedCodec<F> key, BiConsumer<T, F> setter) {
        void apply(T object, String text) {
            if (text != null) {
                this.setter.accept(object, this.key.codec().decode(text.trim()));
            }
        }
    }

    public static final class Builder<T> {
        private final Supplier<T> factory;
        private final List<Field<T, ?>> fields = new ArrayList<>();

        private Builder(Supplier<T> factory) {
            this.factory = factory;
        }

        /** The getter is what writing the object back would read; this stand-in only decodes. */
        public <F> Builder<T> addField(KeyedCodec<F> key, BiConsumer<T, F> setter, Function<T, F> getter) {
            this.fields.add(new Field<>(key, setter));
            return this;
        }

        public BuilderCodec<T> build() {
            return new BuilderCodec<>(this.factory, this.fields);
        }
    }
}
