package unnamed;

import java.util.ArrayList;

/** The group of runs a run is solved with. */
public final class DimensionHolder {
    public final ArrayList<WidgetRun> runs = new ArrayList<>();
}
