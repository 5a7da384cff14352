/*
 * Checks the three generator stages and the whole generator on a 9×9 grid with fixed seeds. The
 * shade map must keep shaded cells apart and leave the unshaded cells as one connected area. The
 * filler may rewrite only shaded cells, and each of them must then repeat a value that stays
 * visible in its row or column. In the second test all three stages draw from one Random in the
 * order populate, shade, fill, so that test depends on that call order.
 */
package org.dalredor.hitori.game.generator;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Random;

import org.dalredor.hitori.game.generator.implementation.DuplicateFiller;
import org.dalredor.hitori.game.generator.implementation.RandomShader;
import org.dalredor.hitori.game.generator.implementation.SwapPopulator;
import org.junit.jupiter.api.Test;

class GeneratorTest {

    private static final int SIZE = 9;

    /**
     * Flood-fills from id over unshaded, not yet reached cells in row-major order and returns how
     * many it newly reached. The column checks stop id-1 and id+1 from wrapping into the
     * neighbouring row; for example, id 9 (row 1, column 0) skips its left step because 9 % 9 is
     * 0. Steps up and down rely only on the bounds check at the top.
     */
    private static int countReached(boolean[] shaded, int id, boolean[] reached) {
        if (id < 0 || id >= shaded.length || shaded[id] || reached[id]) {
            return 0;
        }
        reached[id] = true;
        int count = 1;
        if (id % SIZE > 0) count += countReached(shaded, id - 1, reached);
        if (id % SIZE < SIZE - 1) count += countReached(shaded, id + 1, reached);
        return count + countReached(shaded, id - SIZE, reached) + countReached(shaded, id + SIZE, reached);
    }

    @Test
    void shadedCellsNeverTouchAndTheRestStaysConnected() {
        for (long seed = 0; seed < 20; seed++) {
            boolean[] shaded = new RandomShader().createShadeMap(SIZE, new Random(seed));
            int unshaded = 0;
            for (int id = 0; id < shaded.length; id++) {
                if (shaded[id]) {
                    assertFalse(id % SIZE < SIZE - 1 && shaded[id + 1], "touching in a row");
                    assertFalse(id + SIZE < shaded.length && shaded[id + SIZE], "touching in a column");
                } else {
                    unshaded++;
                }
            }
            // Shaded cells never touch, so if cell 0 is shaded then cell 1 is not, and the fill
            // can start there. Reaching exactly the unshaded count means they form one area.
            int first = shaded[0] ? 1 : 0;
            assertEquals(unshaded, countReached(shaded, first, new boolean[shaded.length]));
            // At least one cell must be shaded.
            assertTrue(unshaded < shaded.length);
        }
    }

    @Test
    void everyShadedCellRepeatsAValueOfItsRowOrColumn() {
        Random random = new Random(7);
        int[] frame = new int[SIZE * SIZE];
        new SwapPopulator().populate(frame, SIZE, random);
        // A copy taken before filling, so unshaded cells can be checked as unchanged.
        int[] before = frame.clone();
        boolean[] shaded = new RandomShader().createShadeMap(SIZE, random);
        new DuplicateFiller().fill(frame, shaded, SIZE, random);

        for (int id = 0; id < frame.length; id++) {
            if (!shaded[id]) {
                assertEquals(before[id], frame[id]);
                continue;
            }
            boolean repeated = false;
            for (int i = 0; i < SIZE; i++) {
                // inRow and inColumn walk the row and column of id together; for id 20 they visit
                // 18..26 and 2, 11, …, 74. The !shaded test keeps id itself from counting as its
                // own repeat.
                int inRow = id / SIZE * SIZE + i;
                int inColumn = i * SIZE + id % SIZE;
                repeated |= (!shaded[inRow] && frame[inRow] == frame[id]) || (!shaded[inColumn] && frame[inColumn] == frame[id]);
            }
            assertTrue(repeated, "cell " + id);
        }
    }

    @Test
    void theSameSeedGivesTheSameLevel() {
        // Two generators with seed 42 must build equal levels, while seed 43 must build a
        // different one.
        assertEquals(new Generator(SIZE, 42).generateAndGetLevel().getLevel(), new Generator(SIZE, 42).generateAndGetLevel().getLevel());
        assertNotEquals(new Generator(SIZE, 42).generateAndGetLevel().getLevel(), new Generator(SIZE, 43).generateAndGetLevel().getLevel());
    }

}
