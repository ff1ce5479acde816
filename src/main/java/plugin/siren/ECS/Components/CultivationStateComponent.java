/*
 * Holds per-player meditation state: whether the player is meditating, the anchor point stored
 * with it, and running timers for a breakthrough attempt and an advancement attempt. A
 * breakthrough attempt also owns a Heart Devil composure value, which is armed at its maximum on
 * the first progress call and cleared on reset. Progress calls add seconds and mark the attempt as
 * running, and reset calls clear both the flag and the timer. Callers must reset after finishing
 * or abandoning an attempt so the next one starts from zero.
 */
package plugin.siren.ECS.Components;

import com.hypixel.hytale.component.ComponentType;

import javax.annotation.Nonnull;

import org.joml.Vector3d;

import plugin.siren.Cultivation;

public class CultivationStateComponent {
    private boolean meditating;
    /**
     * Final and updated in place by setAnchor, so the same vector object lives as long as the
     * component.
     */
    private final Vector3d anchor = new Vector3d();
    private boolean breakthroughAttempting;
    private float breakthroughProgressSeconds;
    private boolean advancementAttempting;
    private float advancementProgressSeconds;
    private boolean refinementAttempting;
    private boolean heartDevilComposureArmed;
    private float heartDevilComposure;

    @Nonnull
    public static ComponentType<CultivationStateComponent> getComponentType() {
        return Cultivation.getComponentType(CultivationStateComponent.class);
    }

    public boolean isMeditating() {
        return this.meditating;
    }

    public void setMeditating(boolean meditating) {
        this.meditating = meditating;
    }

    @Nonnull
    public Vector3d getAnchor() {
        // Returns the live vector, not a copy, so changes made by the caller alter the stored
        // anchor.
        return this.anchor;
    }

    public void setAnchor(double x, double y, double z) {
        this.anchor.set(x, y, z);
    }

    public boolean isBreakthroughAttempting() {
        return this.breakthroughAttempting;
    }

    public float getBreakthroughProgressSeconds() {
        return this.breakthroughProgressSeconds;
    }

    /** A breakthrough arms Heart Devil composure at its maximum when it begins. */
    public void addBreakthroughProgress(float seconds, float maxComposure) {
        // Only the first call of an attempt sets composure, so later calls never restore it:
        // add(0.5, 100) then add(0.5, 80) leaves composure at 100 and progress at 1.0.
        if (!this.breakthroughAttempting) {
            this.breakthroughAttempting = true;
            this.heartDevilComposureArmed = true;
            this.heartDevilComposure = maxComposure;
        }
        this.breakthroughProgressSeconds += seconds;
    }

    /** Composure belongs to the breakthrough, so it is disarmed with it. */
    public void resetBreakthroughProgress() {
        this.breakthroughAttempting = false;
        this.breakthroughProgressSeconds = 0.0F;
        this.heartDevilComposureArmed = false;
        this.heartDevilComposure = 0.0F;
    }

    public boolean isAdvancementAttempting() {
        return this.advancementAttempting;
    }

    public float getAdvancementProgressSeconds() {
        return this.advancementProgressSeconds;
    }

    public void addAdvancementProgress(float seconds) {
        // Unlike breakthrough progress, the flag is set on every call and nothing else is armed.
        this.advancementAttempting = true;
        this.advancementProgressSeconds += seconds;
    }

    public void resetAdvancementProgress() {
        this.advancementAttempting = false;
        this.advancementProgressSeconds = 0.0F;
    }

    public boolean isRefinementAttempting() {
        return this.refinementAttempting;
    }

    public void resetRefinementProgress() {
        this.refinementAttempting = false;
    }

    /**
     * False outside a breakthrough attempt, when composure reads as 0.
     */
    public boolean isHeartDevilComposureArmed() {
        return this.heartDevilComposureArmed;
    }

    public float getHeartDevilComposure() {
        return this.heartDevilComposure;
    }
}
