package unnamed

/** Anchors of a draggable component and the positions they sit at (foundation's DraggableAnchors). */
interface AnchorLookup
