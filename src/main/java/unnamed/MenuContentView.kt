package unnamed

/** The inner coordinator of an alignment-lines owner (PopupView.getMenuView). */
typealias MenuContentView = Measurement
