package unnamed

/** The manga reader's page direction (serialized as top.almedor.plothaven.data.settings.Direction). */
typealias Direction = ReadDirection
