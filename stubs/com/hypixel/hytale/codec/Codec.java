// Stand-in for the game server's codecs: each reads one value from its text form.
package com.hypixel.hytale.codec;

public interface Codec<T> {
    Codec<String> STRING = text -> text;
    Codec<Boolean> BOOLEAN = Boolean::parseBoolean;
    Codec<Double> DOUBLE = Double::parseDouble;
    Codec<Float> FLOAT = Float::parseFloat;
    Codec<Integer> INTEGER = Integer::parseInt;

    T decode(String text);
}
