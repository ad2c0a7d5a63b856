package events;

/** Stand-in for the player SDK's marker of every event listener. */
public interface EventListener {
}
