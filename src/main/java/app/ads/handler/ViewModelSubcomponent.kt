/*
 * Acts as both the activity-retained component and the activity component for one activity, so
 * Hilt's activity builder returns this same object instead of making a new scope. Its
 * savedStateHandleHolder must be set before any view model scope is made, because getViewModelKeys
 * and every ViewModelComponent read it. Hilt gets its view model factory from
 * getHiltInternalFactoryFactory, which pairs the known view model classes with a builder, and each
 * build of that builder makes a new ViewModelComponent.
 */
package app.ads.handler

import android.app.Activity
import androidx.lifecycle.SavedStateHandle
import app.hilt.Injector
import com.google.common.collect.ImmutableMap
import dagger.hilt.android.ActivityRetainedLifecycle
import dagger.hilt.android.ViewModelLifecycle
import dagger.hilt.android.components.ActivityComponent
import dagger.hilt.android.components.ActivityRetainedComponent
import dagger.hilt.android.internal.builders.ActivityComponentBuilder
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.internal.GeneratedComponent
import dagger.internal.LazyClassKeyMap

/**
 * One activity's scope, kept across configuration changes: it hands the activity the factory of
 * its view models, which come from a new ViewModelComponent each.
 */
class ViewModelSubcomponent(val appComponent: AppComponent) :
    GeneratedComponent,
    ActivityRetainedComponent,
    ActivityComponent,
    ActivityComponentManager.ActivityComponentBuilderEntryPoint,
    HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
    DefaultViewModelFactories.ActivityEntryPoint,
    HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
    Injector {

    /**
     * Set by ComponentBase's builder right after construction. Reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var savedStateHandleHolder: SavedStateHandleHolder

    /**
     * Made once for each subcomponent, so it lives as long as this retained scope.
     */
    private val retainedLifecycle: ActivityRetainedLifecycle =
        ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle()

    override fun getActivityRetainedLifecycle(): ActivityRetainedLifecycle = retainedLifecycle

    /** The activity has no fields to inject; its view models come through the factory. */
    override fun inject() {}

    override fun activityComponentBuilder(): ActivityComponentBuilder = object : ActivityComponentBuilder {
        // The activity passed in is not stored, and build hands back this same object as the
        // activity component.
        override fun activity(activity: Activity): ActivityComponentBuilder = this

        override fun build(): ActivityComponent = this@ViewModelSubcomponent
    }

    /** The view models this scope builds, by class name. */
    override fun getViewModelKeys(): Map<Class<*>, Boolean> {
        // Builds a throwaway ViewModelComponent with an empty SavedStateHandle only to read the
        // keys of its map, which are the view model class names.
        val names = ViewModelComponent(appComponent, savedStateHandleHolder, SavedStateHandle()).createViewModelMap().keys
        // Every key maps to true, and LazyClassKeyMap.of turns the class-name keys into the
        // class-keyed map that Hilt asks for.
        return LazyClassKeyMap.of(ImmutableMap.copyOf(names.associateWith { true }))
    }

    override fun getViewModelComponentBuilder(): ViewModelComponentBuilder = object : ViewModelComponentBuilder {
        private var handle: SavedStateHandle? = null

        override fun savedStateHandle(handle: SavedStateHandle): ViewModelComponentBuilder = apply { this.handle = handle }

        override fun viewModelLifecycle(lifecycle: ViewModelLifecycle): ViewModelComponentBuilder = this

        // build throws IllegalStateException if savedStateHandle was not called first. The
        // lifecycle passed to viewModelLifecycle is not kept.
        override fun build(): dagger.hilt.android.components.ViewModelComponent =
            ViewModelComponent(appComponent, savedStateHandleHolder, checkNotNull(handle))
    }

    /**
     * Each call rebuilds the key map, through another throwaway ViewModelComponent, and creates a
     * new builder.
     */
    override fun getHiltInternalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory =
        DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), getViewModelComponentBuilder())
}
