package unnamed

/** The app's event bus and its events under the names the compiled emit callbacks use. */
typealias EventChannel = EventBus
typealias PendingEmission = Event
typealias EmissionTarget = Event
