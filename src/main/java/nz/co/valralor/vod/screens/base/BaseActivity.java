package nz.co.valralor.vod.screens.base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The older screens' activity: it hears when the API environment changes.
 */
public abstract class BaseActivity extends AppCompatActivity {
    public abstract void onEnvironmentChanged(int environment);
}
