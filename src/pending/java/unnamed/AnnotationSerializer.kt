package unnamed

import kotlinx.serialization.KSerializer

object AnnotationSerializer : KSerializer<Annotation> by Annotation.serializer()
