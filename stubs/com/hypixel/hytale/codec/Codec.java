// Stand-in for the game server's codecs.
package com.hypixel.hytale.codec;

public interface Codec<T> {
    Codec<String> STRING = text -> text;
    Codec<Boolean> BOOLEAN = Boolean::parseBoolean;
    Codec<Double> DOUBLE = Double::parseDouble;
    Codec<Float> FLOAT = Float::parseFloat;

    T decode(String text);
}
