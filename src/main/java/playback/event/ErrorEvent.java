/*
 * Error event, open to subclassing, holding a message, an Exception that may be null and an int
 * code; Lombok generates public getters for these three private fields.
 */
package playback.event;

import lombok.Getter;
import player.Player2;

@Getter
public class ErrorEvent extends PlayerEvent {

	/** Error message. **/
	private final String message;

	/** Error exception. **/
	private final Exception exception;

	/** Error code. **/
	private final int errorCode;

	public ErrorEvent(Player2 player, String message, Exception exception, int errorCode) {
        super(player);
		this.message = message;
		this.exception = exception;
		this.errorCode = errorCode;
	}

}
