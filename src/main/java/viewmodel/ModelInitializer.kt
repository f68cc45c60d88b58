package viewmodel

/**
 * Says how to create the view model of one class: [factory] returns the new instance.
 */
class ModelInitializer(@JvmField val modelClass: Class<*>, @JvmField val factory: () -> Any?)
