package captions;

/** Stand-in for the player SDK's caption track, which the captions list event lists. */
public class Caption2 {
}
