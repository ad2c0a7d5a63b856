package modules

/**
 * Module instance that AppComponent is built with; its bindings are AppComponent's providers.
 */
class AppModule
