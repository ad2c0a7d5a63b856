package media.player

interface Layout2 {
  /**
   * Calculates where a child view should be placed on a single axis so that it
   * is centered inside its parent container.
   *
   * @param parent The total length of the container (width or height).
   * @param child The length of the child view along the same axis.
   * @param start The starting padding of the container on this axis.
   * @param end The ending padding of the container on this axis.
   * @return The offset (x or y) where the child view should be placed.
   */
  fun centerOffset(parent: Int, child: Int, start: Int, end: Int): Int

  /**
   * Shared instance with kind 0, so every kind-switched method of TaskDispatcher takes its else
   * branch.
   */
  companion object {
    val instance = TaskDispatcher(0)
  }
}
