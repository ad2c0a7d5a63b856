package storage

/**
 * App-wide store, one instance shared through AppComponent.
 */
class CachedEpisodesHistory
