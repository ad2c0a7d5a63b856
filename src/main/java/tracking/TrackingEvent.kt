package tracking

/**
 * The properties of one analytics event, in the order they were added.
 */
class TrackingEvent<K, V> : LinkedHashMap<K, V>()
