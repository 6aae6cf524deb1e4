package app.tageditor.support

/**
 * `ViewModelFactory { ... }` builds the view model with the lambda, as [LambdaViewModelFactory].
 */
typealias ViewModelFactory = LambdaViewModelFactory
