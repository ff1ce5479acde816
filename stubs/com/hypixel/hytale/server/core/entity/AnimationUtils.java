// Stand-in for the game server's animations.
package com.hypixel.hytale.server.core.entity;

import com.hypixel.hytale.component.Ref;
import com.hypixel.hytale.server.core.universe.world.storage.EntityStore;

import java.util.Map;
import java.util.WeakHashMap;

public final class AnimationUtils {
    private static final Map<Ref<EntityStore>, String> PLAYING = new WeakHashMap<>();

    private AnimationUtils() {
    }

    /**
     * Only records the id for the screen view, where the game plays the animation for clients.
     */
    public static void playAnimation(Ref<EntityStore> ref, String animationId) {
        PLAYING.put(ref, animationId);
    }

    public static void stopAnimation(Ref<EntityStore> ref) {
        PLAYING.remove(ref);
    }

    public static String getPlaying(Ref<EntityStore> ref) {
        return PLAYING.get(ref);
    }
}
