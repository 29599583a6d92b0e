/*
 * Places children end to end from 0, writing each start into outPositions; totalSize is not read.
 * Sizes {10, 20} give {0, 10}.
 */
package unnamed;

/** Compose's Arrangement placement of children one after another from the start. */
public final class Arrangement {
    private Arrangement() {}

    public static void arrange(int totalSize, int[] sizes, int[] outPositions, boolean reverseInput) {
        int current = 0;
        if (!reverseInput) {
            for (int i = 0; i < sizes.length; i++) {
                outPositions[i] = current;
                current += sizes[i];
            }
        } else {
            // Reversed, the last child starts at 0, so {10, 20} gives {20, 0}.
            for (int i = sizes.length - 1; i >= 0; i--) {
                outPositions[i] = current;
                current += sizes[i];
            }
        }
    }
}
