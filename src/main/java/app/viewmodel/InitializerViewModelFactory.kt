/*
 * Creates ViewModels from a fixed list of class-to-initializer pairs, and supports only the create
 * overload that receives CreationExtras.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras

class InitializerViewModelFactory(
    vararg val initializers: ViewModelInitializer<*>
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(clazz: Class<T>, extras: CreationExtras): T {
        // The fold walks every initializer, so when several match the last one decides. Classes
        // must be equal, not just related. A result that is not a ViewModel becomes null.
        val viewModel =
            initializers.fold(null as ViewModel?) { vm: ViewModel?, initializer ->
                if (initializer.clazz == clazz) initializer.initializer(extras) as? ViewModel
                else vm
            }
        // Reached when no initializer matches, or when the last match produced null.
        if (viewModel == null) {
            throw IllegalArgumentException(
                "No initializer set for given class ${clazz.name}"
            )
        }
        return viewModel as T
    }

    /**
     * Calls that bring no CreationExtras always throw.
     */
    override fun <T : ViewModel> create(clazz: Class<T>): T {
        throw UnsupportedOperationException(
            "Factory.create(String) is unsupported.  This Factory requires " +
                    "`CreationExtras` to be passed into `create` method."
        )
    }
}
