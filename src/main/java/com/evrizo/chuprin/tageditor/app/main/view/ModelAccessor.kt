/*
 * Returns owner.model.mainViewModel() whenever MainActivity's view-model factory invokes it.
 */
package com.evrizo.chuprin.tageditor.app.main.view

class ModelAccessor(val owner: MainActivity) : Function0<Any> {

    override fun invoke(): Any {
        return owner.model.mainViewModel()
    }
}
