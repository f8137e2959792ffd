package normelor.api;

/**
 * API for Minecraft mods whose containers can contain transferable experience.
 */
public interface ExperienceSource {
    /**
     * Returns the amount taken. ExperienceSources.extract clamps it to 0..maximum, so
     * implementations need not.
     */
    int extractExperience(int maximum);
}
