package appcontext

import android.content.Context

/**
 * Hands the application context to AppComponent's bindings.
 */
class ApplicationModule(val context: Context)
