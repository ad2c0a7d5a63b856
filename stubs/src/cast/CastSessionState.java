package cast;

import androidx.lifecycle.MutableLiveData;

import player.LoadingState;

/** Stand-in for the player SDK's state model of its controls: the player's loading state. */
public class CastSessionState {
    public final MutableLiveData<LoadingState> loadingState = new MutableLiveData<>();
}
