package nz.co.valralor.vod;

import app.config.UserSession;
import nz.co.minonia.common.model.AppParams;

/**
 * The app's loaded configuration: the app params of the session, null until they are loaded.
 */
public class AppConfigHolder {

    public AppParams getConfig() {
        return UserSession.appParams;
    }

    public AppParams getAppParams() {
        return UserSession.appParams;
    }

    /**
     * Whether horizontal pagers scroll freely rather than snap; no setting of this version turns
     * it on.
     */
    public boolean isPagingDisabled() {
        return false;
    }
}
