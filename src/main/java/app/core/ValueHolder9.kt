package app.core

//simple data holder
class ValueHolder9(val value: Visitor<TagItemsWrapper>)
