/*
 * Combines a list of segment trees into one tree. normalize walks the branches from last to first.
 * It buffers childless branches, which flushPending joins into one terminal tree, and merges each
 * other branch onto the result so far. merge folds the group segments of its left tree into one
 * open group and defers leaves while recursing into children. distribute writes that pending group
 * and those leaves onto the head of another tree.
 */
package unnamed

import kotlin.Any as Segment

/**
 * Merges the branches from last to first. Branches without children are collected
 * and flushed together as one terminal branch before the next branch with children.
 */
fun normalize(branches: List<SegmentTree>): SegmentTree {
    val acc = ArrayList<List<Segment>>()
    var normalized = SegmentTree(emptyList(), emptyList())

    for (branch in branches.asReversed()) {
        if (branch.children.isEmpty()) {
            acc += branch.segments
            continue
        }

        normalized = flushPending(acc, normalized)
        normalized = merge(branch, normalized)
    }

    normalized = flushPending(acc, normalized)
    return normalized
}

private fun flushPending(acc: ArrayList<List<Segment>>, current: SegmentTree): SegmentTree {
    if (acc.isEmpty()) return current
    val items = buildList {
        // acc holds branches newest first, so reversing restores list order: childless branches A
        // then B arrive as [B, A] and flush as A's segments followed by B's.
        for (segments in acc.reversed()) {
            addAll(segments)
        }
    }
    // Cleared so later flushes do not repeat these segments.
    acc.clear()

    val terminal = SegmentTree(items, emptyList())
    return merge(terminal, current)
}

fun distribute(
    prefix: List<Segment>,
    middle: List<Segment>?,
    start: ArrayList<Segment>,
    next: SegmentTree
): SegmentTree {
    val nextA = next.segments
    val head = nextA.firstOrNull()

    val rewritten = ArrayList<Segment>()
    rewritten.addAll(prefix)

    // Example: prefix [p], middle [m], start [s] and next segments [Group(g), x] give [p, Group(m,
    // g), x, s]; with a non-group head the result is [p, Group(m), head, ..., s].
    when {
        middle == null -> {
            rewritten.addAll(nextA)
        }

        head is Group -> {
            rewritten.add(Group(middle + head.items))
            for (i in 1 until nextA.size) {
                rewritten.add(nextA[i])
            }
        }

        else -> {
            rewritten.add(Group(middle))
            rewritten.addAll(nextA)
        }
    }

    rewritten.addAll(start)
    return SegmentTree(rewritten, next.children)
}

fun merge(a: SegmentTree, b: SegmentTree): SegmentTree {
    var closure: MutableList<Segment>? = null
    val firstGroup = ArrayList<Segment>()
    val prefix = ArrayList<Segment>()

    // Groups, even when separated, concatenate into one closure, and leaves wait in firstGroup.
    // Any other segment first writes out an open closure and the waiting leaves, then itself.
    // Leaves seen while no closure is open stay waiting past that segment.
    for (item in a.segments) {
        when (item) {
            is Group -> {
                if (closure == null) {
                    closure = item.items.toMutableList()
                } else {
                    closure.addAll(item.items)
                }
            }

            is Leaf -> {
                firstGroup += item
            }

            else -> {
                if (closure != null) {
                    prefix += Group(closure)
                    prefix.addAll(firstGroup)
                    firstGroup.clear()
                    closure = null
                }
                prefix += item
            }
        }
    }

    val mergedChildren = a.children
        .flatMap { childA ->
            val merged = merge(childA, b)
            // A merged child with no segments is replaced by its own children, unless it has none.
            if (merged.segments.isEmpty()) merged.children.ifEmpty { listOf(merged) } else listOf(merged)
        }
        .ifEmpty {
            when {
                // The lambda is inline, so this return leaves merge itself; when a has no
                // children, its pending group and leaves are written onto b.
                b.segments.isNotEmpty() -> return distribute(prefix, closure, firstGroup, b)
                else -> b.children
            }
        }

    // When some child starts with a group, the pending closure and leaves are pushed into every
    // child instead of closing the prefix, but only if a closure is open or the prefix is empty.
    val nested = mergedChildren
        .any { child -> child.segments.firstOrNull() is Group }
        .takeIf { it && (closure != null || prefix.isEmpty()) && mergedChildren.isNotEmpty() }
        ?.let {
            SegmentTree(prefix, mergedChildren.map { child ->
                distribute(emptyList(), closure, firstGroup, child)
            })
        }

    if (nested != null) return nested

    if (closure != null) {
        prefix += Group(closure)
    }
    prefix.addAll(firstGroup)

    return SegmentTree(prefix, mergedChildren)
}
