/*
 * Single stateless command; it pops one back-stack entry.
 */
package app.navigation

object PopBackEvent: NavCommand
