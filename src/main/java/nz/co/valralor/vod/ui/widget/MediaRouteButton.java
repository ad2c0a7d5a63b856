/*
 * Cast route button that wires itself to the Cast framework on construction and then shows itself
 * only when the app parameters allow casting.
 */
package nz.co.valralor.vod.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.gms.cast.framework.CastButtonFactory;

import lib.android.common.util.ViewUtils;
import nz.co.valralor.vod.App;
import nz.co.valralor.vod.AppConfigHolder;
import nz.co.minonia.common.model.AppParams;

public class MediaRouteButton extends androidx.mediarouter.app.MediaRouteButton {
    public MediaRouteButton(Context context) {
        super(context);
        setUpCastButton();
    }

    public MediaRouteButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setUpCastButton();
    }

    public MediaRouteButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setUpCastButton();
    }

    private void setUpCastButton() {
        CastButtonFactory.setUpMediaRouteButton(getContext(), this);
        AppConfigHolder holder = App.getInstance().getConfigHolder();
        // If the config holder or its parameters are missing, visibility is left as it was;
        // otherwise a null getCanCast counts as false and hides the button.
        if (holder != null) {
            AppParams params  = holder.getAppParams();
            if (params != null) {
                ViewUtils.setVisible(Boolean.TRUE.equals(params.getCanCast()), new View[]{this});
            }
        }
    }
}
