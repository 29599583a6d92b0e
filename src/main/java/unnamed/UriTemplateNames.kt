package unnamed

/**
 * Exposes the template's uri string under the name template.
 */
val UriTemplate.template: String get() = uri
