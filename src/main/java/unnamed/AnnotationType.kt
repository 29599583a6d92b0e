package unnamed

/** The annotation kind under the name some callers give it. */
typealias AnnotationType = AnnotationKind
