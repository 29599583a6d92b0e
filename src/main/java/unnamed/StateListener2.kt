package unnamed

/** Receives the coordinates of the node it is attached to once they are placed. */
interface StateListener2 {
    fun setState(measurement: Measurement)
}
