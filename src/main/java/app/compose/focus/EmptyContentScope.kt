/*
 * Supplies a memberless ContentScope that FocusableContent uses as the content receiver.
 */
package app.compose.focus

class EmptyContentScope : ContentScope
