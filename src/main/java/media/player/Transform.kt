/*
 * Declares a pair of progress mappings, one forward and one inverse.
 */
package media.player

interface Transform {
  fun forward(progress: Float): Float
  fun inverse(progress: Float): Float
}
