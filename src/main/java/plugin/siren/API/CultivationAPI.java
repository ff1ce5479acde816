package plugin.siren.API;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import javax.annotation.Nonnull;

import plugin.siren.ECS.Realms.RealmProgressionProvider;

/**
 * What addons use: admin config sections, event listeners and the progression provider.
 */
public final class CultivationAPI {
    private static final Map<String, AdminConfigSection> ADMIN_CONFIG_SECTIONS = new LinkedHashMap<>();
    private static final Map<Class<?>, List<Predicate<Object>>> LISTENERS = new HashMap<>();
    private static ProgressionProvider progressionProvider = new RealmProgressionProvider();

    private CultivationAPI() {}

    @Nonnull
    public static List<AdminConfigSection> getAdminConfigSections() {
        return List.copyOf(ADMIN_CONFIG_SECTIONS.values());
    }

    /** A section replaces any registered before under the same key. */
    public static void registerAdminConfigSection(@Nonnull AdminConfigSection section) {
        ADMIN_CONFIG_SECTIONS.put(section.getKey(), section);
    }

    @Nonnull
    public static ProgressionProvider getProgressionProvider() {
        return progressionProvider;
    }

    public static void setProgressionProvider(@Nonnull ProgressionProvider provider) {
        progressionProvider = provider;
    }

    /**
     * Listens to one of the events in CultivationEvents, ItemEvents or TechniqueEvents. Returning
     * false cancels a pre-event; other events ignore the answer.
     */
    @SuppressWarnings("unchecked")
    public static <E> void registerListener(@Nonnull Class<E> eventType, @Nonnull Predicate<? super E> listener) {
        LISTENERS.computeIfAbsent(eventType, t -> new ArrayList<>()).add((Predicate<Object>) listener);
    }

    static boolean fire(@Nonnull Object event) {
        return LISTENERS.getOrDefault(event.getClass(), List.of()).stream().allMatch(listener -> listener.test(event));
    }
}
