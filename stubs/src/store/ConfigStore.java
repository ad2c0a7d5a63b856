package store;

/** Stand-in for the player SDK's config store (not served), which the related feed's controller keeps. */
public final class ConfigStore {
}
