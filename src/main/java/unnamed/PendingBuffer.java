/*
 * Holds one of three kinds of data, chosen by the constructor, and each method casts owner and
 * views to the types it expects. The no-argument form keeps a window of weighted float samples:
 * views is the sample list, owner a pool of up to five reusable WeightedSample objects, poolSize
 * its fill count, totalSize the summed weight and cachedEnd a running sample index. The
 * StaggeredGridLayoutManager form tracks one span: views holds its child views, and cachedStart
 * and cachedEnd cache its edges, with Integer.MIN_VALUE meaning not yet known. The six-argument
 * form only stores what it is given.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.ArrayList;
import java.util.Collections;

public final class PendingBuffer {
    public static final SortComparator ascComparator = new SortComparator((byte) 19);
    public static final SortComparator descComparator = new SortComparator((byte) 20);

    /**
     * In sample mode, -1 means unsorted, 1 sorted with ascComparator and 0 sorted with
     * descComparator; in span mode it is the cached start edge.
     */
    public int cachedStart;
    public int cachedEnd;
    public int totalSize;
    public int poolSize;
    public final Object owner;
    public final Object views;


    public PendingBuffer() {
        this.owner = new WeightedSample[5];
        this.views = new ArrayList();
        this.cachedStart = -1;
    }

    public PendingBuffer(int cachedStart, LoadControlConfig loadControlConfig, int cachedEnd, int totalSize, int poolSize, String error) {
        this.cachedStart = cachedStart;
        this.views = loadControlConfig;
        this.cachedEnd = cachedEnd;
        this.totalSize = totalSize;
        this.poolSize = poolSize;
        this.owner = error;
    }

    public PendingBuffer(StaggeredGridLayoutManager staggeredGridLayoutManager, int spanCount) {
        this.owner = staggeredGridLayoutManager;
        this.views = new ArrayList();
        this.cachedStart = Integer.MIN_VALUE;
        this.cachedEnd = Integer.MIN_VALUE;
        this.totalSize = 0;
        this.poolSize = spanCount;
    }

    // Adds a weighted sample and trims the oldest ones so the total weight stays at most 2000.
    public void addItem(float value, int weight) {
        WeightedSample[] pool = (WeightedSample[]) owner;
        ArrayList samples = (ArrayList) views;
        // Sorts only when the last sort used the other comparator, so a run of additions sorts
        // once; the new sample is then appended after the sorted ones.
        if (cachedStart != 1) {
            Collections.sort(samples, ascComparator);
            this.cachedStart = 1;
        }
        int available = poolSize;
        // Reuses the top pooled object when one is free and allocates otherwise; cachedEnd gives
        // each sample an increasing index.
        WeightedSample sample = available > 0 ? pool[poolSize = available - 1] : new WeightedSample();
        sample.index = this.cachedEnd++;
        sample.weight = weight;
        sample.value = value;
        samples.add(sample);
        this.totalSize += weight;
        // Example: a total of 1900 plus weight 300 gives 2200 and excess 200; a first sample of
        // weight 150 is removed, leaving 2050 and excess 50; a next sample of weight 100 is cut to
        // 50, the total becomes 2000 and the loop returns.
        while (true) {
            int currentTotal = this.totalSize;
            if (currentTotal <= 2000) {
                return;
            }
            int excess = currentTotal - 2000;
            WeightedSample oldest = (WeightedSample) samples.get(0);
            int oldestWeight = oldest.weight;
            if (oldestWeight <= excess) {
                this.totalSize -= oldestWeight;
                samples.remove(0);
                int pooled = poolSize;
                // Removed samples go back to the pool only while it holds fewer than five; any
                // others are dropped.
                if (pooled < 5) {
                    this.poolSize = pooled + 1;
                    pool[pooled] = oldest;
                }
            } else {
                oldest.weight = oldestWeight - excess;
                this.totalSize -= excess;
            }
        }
    }

    public void updateCachedEnd() {
        // Reads the last child's decorated end; getEnd calls this only when views is non-empty.
        View view = (View) StringFormat.getFromEnd((ArrayList) views, 1);
        StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
        this.cachedEnd = SpanOrientation.of((StaggeredGridLayoutManager) owner).getDecoratedEnd(view);
    }

    public void clearViews() {
        ((ArrayList) views).clear();
        // Integer.MIN_VALUE makes getStart and getEnd recompute the edge, or fall back, on their
        // next call.
        this.cachedStart = Integer.MIN_VALUE;
        this.cachedEnd = Integer.MIN_VALUE;
        this.totalSize = 0;
    }

    public int findFirstVisiblePosition() {
        if (((StaggeredGridLayoutManager) owner).getReverseLayout()) {
            return findVisiblePosition(((ArrayList) views).size() - 1, -1);
        }
        return findVisiblePosition(0, ((ArrayList) views).size());
    }

    public int findLastVisiblePosition() {
        if (((StaggeredGridLayoutManager) owner).getReverseLayout()) {
            return findVisiblePosition(0, ((ArrayList) views).size());
        }
        return findVisiblePosition(((ArrayList) views).size() - 1, -1);
    }

    // Returns the position of the first child between from and to that is only partly inside the visible area.
    public int findVisiblePosition(int from, int to) {
        int start;
        StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) this.owner;
        start = SpanOrientation.of(staggeredGridLayoutManager).getStartAfterPadding();
        int end = SpanOrientation.of(staggeredGridLayoutManager).getEndAfterPadding();
        int step = to > from ? 1 : -1;
        for (int index = from; index != to; index += step) {
            View view = (View) ((ArrayList) this.views).get(index);
            int childStart = SpanOrientation.of(staggeredGridLayoutManager).getDecoratedStart(view);
            int childEnd = SpanOrientation.of(staggeredGridLayoutManager).getDecoratedEnd(view);
            boolean startsBeforeEnd = childStart <= end;
            boolean endsAfterStart = childEnd >= start;
            // Example with start 0 and end 1000: a child spanning 950 to 1100 overlaps and sticks
            // out past end, so its position is returned; one spanning 100 to 300 lies fully inside
            // and is skipped; -1 means no child qualified.
            if (startsBeforeEnd && endsAfterStart) {
                if (childStart < start || childEnd > end) {
                    return staggeredGridLayoutManager.getPosition(view);
                }
            }
        }
        return -1;
    }

    public int getEnd(int fallback) {
        int end = this.cachedEnd;
        // A cached edge is returned as it is; with no children the caller's fallback is returned
        // and nothing is cached.
        if (end != Integer.MIN_VALUE) {
            return end;
        }
        if (((ArrayList) views).size() == 0) {
            return fallback;
        }
        updateCachedEnd();
        return this.cachedEnd;
    }

    public View findFocusableView(int position, int direction) {
        StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) this.owner;
        ArrayList children = (ArrayList) views;
        View view = null;
        // Direction -1 walks from the first child, and any other direction from the last, keeping
        // the last child passed. The walk stops at the first child that is unfocusable or not on
        // the required side of position, so null is returned when the very first child fails.
        if (direction == -1) {
            int size = children.size();
            int index = 0;
            while (index < size) {
                View child = (View) children.get(index);
                if (staggeredGridLayoutManager.getReverseLayout() && staggeredGridLayoutManager.getPosition(child) <= position
                        || !staggeredGridLayoutManager.getReverseLayout() && staggeredGridLayoutManager.getPosition(child) >= position
                        || !child.hasFocusable()) {
                    break;
                }
                index++;
                view = child;
            }
            return view;
        } else {
            int index = children.size() - 1;
            while (index >= 0) {
                View child = (View) children.get(index);
                if (staggeredGridLayoutManager.getReverseLayout() && staggeredGridLayoutManager.getPosition(child) >= position
                        || !staggeredGridLayoutManager.getReverseLayout() && staggeredGridLayoutManager.getPosition(child) <= position
                        || !child.hasFocusable()) {
                    break;
                }
                index--;
                view = child;
            }
            return view;
        }
    }

    public float getMedianValue() {
        int sortState;
        ArrayList samples = (ArrayList) this.views;
        sortState = this.cachedStart;
        // The weighted pick runs over the order that descComparator gives, and the sort is skipped
        // when that order is already in place.
        if (sortState != 0) {
            Collections.sort(samples, descComparator);
            this.cachedStart = 0;
        }
        float half = (float) totalSize * 0.5f;
        int accumulated = 0;
        for (int index = 0; index < samples.size(); index++) {
            WeightedSample sample = (WeightedSample) samples.get(index);
            accumulated += sample.weight;
            // Example: weights 3, 2 and 5 give a total of 10 and a half of 5; the running sum
            // reaches 5 at the second sample, whose value is returned.
            if (accumulated >= half) {
                return sample.value;
            }
        }
        // With no samples the loop does not run and NaN is returned.
        if (samples.isEmpty()) {
            return Float.NaN;
        }
        return ((WeightedSample) StringFormat.getFromEnd(samples, 1)).value;
    }

    public int getStart(int fallback) {
        ArrayList children = (ArrayList) this.views;
        int start = this.cachedStart;
        if (start != Integer.MIN_VALUE) {
            return start;
        }
        if (children.size() == 0) {
            return fallback;
        }
        View view = (View) children.get(0);
        StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
        this.cachedStart = SpanOrientation.of((StaggeredGridLayoutManager) this.owner).getDecoratedStart(view);
        return this.cachedStart;
    }
}
