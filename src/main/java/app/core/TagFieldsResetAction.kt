package app.core

import com.evrizo.chuprin.tageditor.app.tagfields.view.TagFieldsCustomizationFragment

class TagFieldsResetAction internal constructor(val fragment: TagFieldsCustomizationFragment) : LambdaBase(0), ResultSupplier<UnitValue> {
    override fun invoke(): UnitValue {
        fragment.resetFields(Action.SecondAction)
        return UnitValue
    }
}
