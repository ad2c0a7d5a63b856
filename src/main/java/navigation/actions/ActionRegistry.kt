/*
 * Holds actions keyed by string, exactly as passed in.
 */
package navigation.actions

class ActionRegistry(val actions: Map<String, Action<*>>)
