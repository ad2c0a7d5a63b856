/*
 * CreationExtras that start as a copy of the entries of given extras, or start empty.
 */
package app.viewmodel

import androidx.lifecycle.viewmodel.CreationExtras

class MutableCreationExtras(
    initialExtras: CreationExtras
) : CreationExtras() {

    constructor() : this(Empty)

    init {
        map.putAll(initialExtras.map)
    }
}
