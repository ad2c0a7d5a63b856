/*
 * Lets Hilt's activity-retained manager reach the app component. The manager asks this class for a
 * retained-component builder, and each build makes a fresh ViewModelSubcomponent through
 * createSubcomponent.
 */
package app.ads.handler

import dagger.hilt.android.components.ActivityRetainedComponent
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.internal.GeneratedComponent
import nz.co.valralor.vod.App

/**
 * The app-wide component as Hilt's activity managers reach it: each activity's retained scope is
 * a subcomponent of it.
 */
abstract class ComponentBase :
    GeneratedComponent,
    HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint {

    abstract fun injectApp(app: App)

    abstract fun createSubcomponent(): ViewModelSubcomponent

    override fun retainedComponentBuilder(): ActivityRetainedComponentBuilder =
        object : ActivityRetainedComponentBuilder {
            private var holder: SavedStateHandleHolder? = null

            // Keeps the last holder given and returns the builder itself for chaining.
            override fun savedStateHandleHolder(holder: SavedStateHandleHolder): ActivityRetainedComponentBuilder =
                apply { this.holder = holder }

            // build fails with IllegalStateException unless savedStateHandleHolder was called
            // first. The holder is then set on the new subcomponent, whose view model scopes read
            // it.
            override fun build(): ActivityRetainedComponent =
                createSubcomponent().also { it.savedStateHandleHolder = checkNotNull(holder) }
        }
}
