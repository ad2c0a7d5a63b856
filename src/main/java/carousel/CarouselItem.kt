package carousel

import coil.request.ImageRequest

/** A picture shown by a carousel. */
typealias CarouselItem = ImageRequest
