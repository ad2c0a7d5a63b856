package app.ads.handler

import androidx.lifecycle.ViewModel
import com.google.common.collect.ImmutableMap
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import dagger.hilt.internal.GeneratedComponent
import dagger.internal.LazyClassKeyMap
import javax.inject.Provider

/**
 * A view model scope as Hilt's view model factory reads it: the providers by view model class.
 */
abstract class ViewModelComponentBase :
    GeneratedComponent,
    dagger.hilt.android.components.ViewModelComponent,
    HiltViewModelFactory.ViewModelFactoriesEntryPoint {

    /** The providers, keyed by the view model's class name. */
    abstract fun createViewModelMap(): ImmutableMap<String, Any>

    @Suppress("UNCHECKED_CAST")
    override fun getHiltViewModelMap(): Map<Class<*>, Provider<ViewModel>> =
        LazyClassKeyMap.of(createViewModelMap() as Map<String, Provider<ViewModel>>)

    override fun getHiltViewModelAssistedMap(): Map<Class<*>, Any> = emptyMap()
}
