/*
 * Names Coil's image request as the image model used elsewhere.
 */
package unnamed

typealias ImageModel = coil3.request.ImageRequest
