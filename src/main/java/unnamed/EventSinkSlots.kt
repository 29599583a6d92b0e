package unnamed

// Named views of the file constructor's slots (file, serializer, write mutex), as PersistTask reads them.
val EventSink.file: Any? get() = ids
val EventSink.serializer: Any? get() = firstIds
val EventSink.mutex: Any? get() = thirdIds
