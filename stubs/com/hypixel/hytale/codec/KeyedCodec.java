// Stand-in for the game server's keyed codec: a codec with the key its value is stored under.
package com.hypixel.hytale.codec;

public record KeyedCodec<T>(String key, Codec<T> codec) {
}
