/*
 * Checks the rules the game rests on, using small handmade boards and the shipped level lists. It
 * covers solving checks, red marks for broken rules, solution counting and each tip rule. A level
 * code is a 4-character header followed by the cell values in row-major order. The LATIN and
 * TWO_SOLUTIONS boards are shaded through level, which writes states straight into the state array
 * before the checks run.
 */
package org.dalredor.hitori.game.hitori;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import java.util.HashSet;

import org.dalredor.hitori.Constants;
import org.junit.jupiter.api.Test;

/**
 * The rules the jobs rest on: the solver, the red marks and the tips.
 */
class RulesTest {

    /** A Latin square: no value repeats, so only shading can break a rule. */
    private static final String LATIN = "0404" + "1234" + "2341" + "3412" + "4123";

    /** Shading (1,0) and then (0,2) or (2,2) solves it: two solutions. */
    private static final String TWO_SOLUTIONS = "0303" + "112" + "231" + "313";

    /**
     * Cells are given as x, y pairs, and the state array is indexed [y][x]. The pairs 1, 0, 0, 2
     * therefore set [0][1] and [2][0].
     */
    private static HitoriLevel level(String code, LevelState state, int... cells) {
        HitoriLevel level = new HitoriLevel(code);
        for (int i = 0; i < cells.length; i += 2) {
            level.getStateValues()[cells[i + 1]][cells[i]] = state;
        }
        return level;
    }

    @Test
    void solvedBoardHasNoRepeatNoTouchingShadesAndOneWhiteArea() {
        assertTrue(new HitoriLevel(LATIN).isSolved());
        assertFalse(new HitoriLevel(TWO_SOLUTIONS).isSolved(), "a repeated value");
        assertTrue(level(TWO_SOLUTIONS, LevelState.NOT, 1, 0, 0, 2).isSolved());
        assertFalse(level(LATIN, LevelState.NOT, 1, 1, 2, 1).isSolved(), "two touching shaded cells");
        assertFalse(level(LATIN, LevelState.NOT, 1, 1, 1, 2).isSolved(), "two touching shaded cells in a column");
        // Shading (1, 0) and (0, 1) cuts off corner (0, 0) from the other white cells.
        assertFalse(level(LATIN, LevelState.NOT, 1, 0, 0, 1).isSolved(), "the white cells split");
    }

    @Test
    void onlyOnceSolveableCountsSolutionsInItsMode() {
        HitoriSolver twoSolutions = new HitoriSolver(new HitoriLevel(TWO_SOLUTIONS));
        twoSolutions.setChallenging(true);
        assertFalse(twoSolutions.isOnlyOnceSolveable());

        HitoriSolver challenging = new HitoriSolver(new HitoriLevel(HitoriLevels.CHALLENGING[0]));
        challenging.setChallenging(true);
        assertTrue(challenging.isOnlyOnceSolveable());
        // The same level without challenging mode must not count as solvable only once.
        assertFalse(new HitoriSolver(new HitoriLevel(HitoriLevels.CHALLENGING[0])).isOnlyOnceSolveable(), "too few shades left for the hard mode");

        HitoriSolver hard = new HitoriSolver(new HitoriLevel(HitoriLevels.HARD[0]));
        assertTrue(hard.isOnlyOnceSolveable());
    }

    @Test
    void checkIncorrectMarksEveryBrokenRule() {
        // (0, 0) and (1, 0) both hold 1 in row 0.
        HitoriLevel level = level(TWO_SOLUTIONS, LevelState.SAVE, 0, 0, 1, 0);
        level.checkIncorrect();
        assertTrue(level.getIncorrect()[0][0] && level.getIncorrect()[0][1], "equal safe cells in a row");

        // (1, 0) and (1, 2) both hold 1 in column 1.
        level = level(TWO_SOLUTIONS, LevelState.SAVE, 1, 0, 1, 2);
        level.checkIncorrect();
        assertTrue(level.getIncorrect()[0][1] && level.getIncorrect()[2][1], "equal safe cells in a column");

        level = level(LATIN, LevelState.NOT, 1, 1, 1, 2);
        level.checkIncorrect();
        assertTrue(level.getIncorrect()[1][1] && level.getIncorrect()[2][1], "touching shaded cells");

        // Shading (3, 2) and (2, 3) isolates corner (3, 3). Only the cut-off cell is marked red,
        // not the large area that includes (0, 0).
        level = level(LATIN, LevelState.NOT, 3, 2, 2, 3);
        level.checkIncorrect();
        assertTrue(level.getIncorrect()[3][3], "the cut-off corner");
        assertFalse(level.getIncorrect()[0][0]);

        // The full solution leaves every cell unmarked.
        level = level(TWO_SOLUTIONS, LevelState.NOT, 1, 0, 0, 2);
        level.checkIncorrect();
        for (boolean[] row : level.getIncorrect()) {
            assertArrayEquals(new boolean[3], row);
        }
    }

    private static void assertTip(HitoriLevel level, String explanation, LevelState state, int x, int y) {
        HitoriTipObject tip = new HitoriTip(level).getTip();
        assertEquals(explanation, tip.getExplanation());
        assertEquals(state, level.getStateValues()[y][x]);
        assertEquals(x, tip.getResult().get(0).getX());
        assertEquals(y, tip.getResult().get(0).getY());
        // a safe cell is given twice, so undo steps it back to free
        assertEquals(state == LevelState.SAVE ? 2 : 1, tip.getResult().size());
    }

    @Test
    void tipsApplyTheirRules() {
        // Row 0 of this board is 1 1 1, so the centre (1, 0) must be safe. Below, row 0 is 1 2 1,
        // so the 2 between two equal values is safe. In 1 1 2 1, the adjacent pair makes the lone
        // 1 at (3, 0) shaded.
        assertTip(new HitoriLevel("0303" + "111" + "223" + "312"), Constants.STRING_THREE_CENTRE, LevelState.SAVE, 1, 0);
        assertTip(new HitoriLevel("0303" + "121" + "213" + "332"), Constants.STRING_BETWEEN_TWO_SAVE, LevelState.SAVE, 1, 0);
        assertTip(new HitoriLevel("0404" + "1121" + "2312" + "3243" + "4434"), Constants.STRING_TWO_IDENTICAL_OTHER, LevelState.NOT, 3, 0);
        // A cell beside the shaded (1, 1) must be safe, and the tip gives (1, 0). Next, a safe 1
        // at (0, 0) shades the other 1 in its row. On LATIN, where no value repeats, (0, 0) is
        // safe.
        assertTip(level(LATIN, LevelState.NOT, 1, 1), Constants.STRING_NEIGHBOUR, LevelState.SAVE, 1, 0);
        assertTip(level(TWO_SOLUTIONS, LevelState.SAVE, 0, 0), Constants.STRING_TIP_VALUE_ROW, LevelState.NOT, 1, 0);
        assertTip(new HitoriLevel(LATIN), Constants.STRING_ONLY_ONE, LevelState.SAVE, 0, 0);
    }

    /** Solves the level with tips and returns {medium used, hard used}. */
    private static boolean[] tipsNeeded(String code) {
        HitoriLevel level = new HitoriLevel(code);
        HitoriTip tip = new HitoriTip(level);
        boolean[] needed = new boolean[2];
        while (!level.isSolved()) {
            HitoriTipObject object = tip.getTip();
            assertFalse(object.getResult().isEmpty(), code);
            needed[0] |= object.isMedium();
            needed[1] |= object.isHard();
        }
        return needed;
    }

    @Test
    void levelListsAreSortedByTheTipsTheyNeed() {
        for (String[] levels : new String[][] {HitoriLevels.EASY, HitoriLevels.MEDIUM, HitoriLevels.HARD, HitoriLevels.CHALLENGING}) {
            // Each list holds 40 distinct codes.
            assertEquals(40, new HashSet<>(Arrays.asList(levels)).size());
        }
        for (String code : HitoriLevels.EASY) {
            assertArrayEquals(new boolean[] {false, false}, tipsNeeded(code));
        }
        for (String code : HitoriLevels.MEDIUM) {
            assertArrayEquals(new boolean[] {true, false}, tipsNeeded(code));
        }
        for (String[] levels : new String[][] {HitoriLevels.HARD, HitoriLevels.CHALLENGING}) {
            for (String code : levels) {
                assertTrue(tipsNeeded(code)[1], code);
                HitoriSolver solver = new HitoriSolver(new HitoriLevel(code));
                // Challenging mode is set only for the challenging list. The hard list is checked
                // with the default mode.
                solver.setChallenging(levels == HitoriLevels.CHALLENGING);
                assertTrue(solver.isOnlyOnceSolveable(), code);
            }
        }
    }

}
