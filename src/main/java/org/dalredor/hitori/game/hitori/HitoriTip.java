/*
 * Finds one next deduction for a Hitori grid held by a HitoriLevel, applies it by writing NOT or
 * SAVE into the array returned by getStateValues, and reports it as a HitoriTipObject. getTip
 * tries its rules in a fixed order and returns at the first one that matches, so callers that want
 * more progress call it again. Later rules flood-fill the non-NOT cells to test connectivity, and
 * the guessing rules build a copy of the level and replay getTip(false) on it until it is solved
 * or runs out of tips. In every returned list a cell made SAVE appears twice and a cell made NOT
 * once; the list is empty when nothing was found.
 */
package org.dalredor.hitori.game.hitori;

import java.util.ArrayList;

import org.dalredor.hitori.Constants;
import org.dalredor.hitori.game.HitoriPoint;

public class HitoriTip {

    /**
     * Every rule reads and writes this level's value and state grids directly, so a tip changes
     * the level it was computed for.
     */
    private final HitoriLevel level;

    public HitoriTip(HitoriLevel level) {
        this.level = level;
    }

    /**
     * Same as getTip(true), so the guessing rules are included.
     */
    public HitoriTipObject getTip() {
        return getTip(true);
    }

    /**
     * Rules run in this order: a FREE neighbour of a NOT cell (row scan only), then row and column
     * duplicates of SAVE values, then three-equal, between-two-equal and beside-an-equal-pair
     * patterns (rows, then columns), then a SAVE cell closed in on three sides, then a cell whose
     * NOT would split the kept cells, then a value unique in its row and column, and finally
     * guesses when withGuess is true.
     */
    public HitoriTipObject getTip(boolean withGuess) {
        // Stays empty until the rule that returns fills it, so both fall-through returns hand back
        // an empty list.
        ArrayList<HitoriPoint> result = new ArrayList<>();

        // easy
        for (int y = 0; y < this.level.getHeight(); y++) {
            // Distinct values of the SAVE cells in row y; a FREE cell repeating one of them must
            // become NOT.
            ArrayList<Integer> valuesInRow = new ArrayList<>();
            for (int x = 0; x < this.level.getWidth(); x++) {
                if (this.level.getStateValues()[y][x] == LevelState.SAVE) {
                    if (valuesInRow.size() == 0) {
                        valuesInRow.add(this.level.getValues()[y][x]);
                    } else if (!valuesInRow.contains(this.level.getValues()[y][x])) {
                        valuesInRow.add(this.level.getValues()[y][x]);
                    }
                }

                // A NOT cell's FREE neighbour is made SAVE, tried up, left, right, down; this runs
                // while row y is scanned, so a duplicate found in an earlier row wins over a NOT
                // cell in a later row.
                if (this.level.getStateValues()[y][x] == LevelState.NOT) {
                    if (y - 1 >= 0 && this.level.getStateValues()[y - 1][x] == LevelState.FREE) {
                        return checkNeighbors(x, y, 0, -1);
                    } else if (x - 1 >= 0 && this.level.getStateValues()[y][x - 1] == LevelState.FREE) {
                        return checkNeighbors(x, y, -1, 0);
                    } else if (x + 1 < this.level.getWidth() && this.level.getStateValues()[y][x + 1] == LevelState.FREE) {
                        return checkNeighbors(x, y, 1, 0);
                    } else if (y + 1 < this.level.getHeight() && this.level.getStateValues()[y + 1][x] == LevelState.FREE) {
                        return checkNeighbors(x, y, 0, 1);
                    }
                }
            }

            // Example: a SAVE 4 at x=0 and a FREE 4 at x=3 in the same row make the FREE 4 NOT,
            // listed once.
            for (int x = 0; x < this.level.getWidth(); x++) {
                if (this.level.getStateValues()[y][x] == LevelState.FREE) {
                    if (valuesInRow.contains(this.level.getValues()[y][x])) {
                        this.level.getStateValues()[y][x] = LevelState.NOT;
                        result.add(new HitoriPoint(x, y));
                        return new HitoriTipObject(result, Constants.STRING_TIP_VALUE_ROW);
                    }
                }
            }
        }

        // Same duplicate rule per column, reached only after every row found nothing; the
        // NOT-neighbour rule is not repeated here.
        for (int x = 0; x < this.level.getWidth(); x++) {
            ArrayList<Integer> valuesInColumn = new ArrayList<>();
            for (int y = 0; y < this.level.getHeight(); y++) {
                if (this.level.getStateValues()[y][x] == LevelState.SAVE) {
                    if (valuesInColumn.size() == 0) {
                        valuesInColumn.add(this.level.getValues()[y][x]);
                    } else if (!valuesInColumn.contains(this.level.getValues()[y][x])) {
                        valuesInColumn.add(this.level.getValues()[y][x]);
                    }
                }
            }

            for (int y = 0; y < this.level.getHeight(); y++) {
                if (this.level.getStateValues()[y][x] == LevelState.FREE) {
                    if (valuesInColumn.contains(this.level.getValues()[y][x])) {
                        this.level.getStateValues()[y][x] = LevelState.NOT;
                        result.add(new HitoriPoint(x, y));
                        return new HitoriTipObject(result, Constants.STRING_TIP_VALUE_COLUMN);
                    }
                }
            }
        }

        // easy
        for (int y = 0; y < this.level.getHeight(); y++) {
            for (int x = 0; x < this.level.getWidth(); x++) {
                int curValue = this.level.getValues()[y][x];

                // Needs two cells to the right. Values 5 5 5 with the middle FREE make the middle
                // SAVE; values 5 2 5 with the middle FREE also make it SAVE, through the second
                // branch, which only runs when the middle value differs.
                if (x + 2 < this.level.getWidth()) {
                    if (this.level.getValues()[y][x + 1] == curValue && this.level.getValues()[y][x + 2] == curValue
                            && this.level.getStateValues()[y][x + 1] == LevelState.FREE) {
                        this.level.getStateValues()[y][x + 1] = LevelState.SAVE;
                        result.add(new HitoriPoint(x + 1, y));
                        result.add(new HitoriPoint(x + 1, y));
                        return new HitoriTipObject(result, Constants.STRING_THREE_CENTRE);
                    } else if (this.level.getValues()[y][x + 1] != curValue && this.level.getValues()[y][x + 2] == curValue
                            && this.level.getStateValues()[y][x + 1] == LevelState.FREE) {
                        this.level.getStateValues()[y][x + 1] = LevelState.SAVE;
                        result.add(new HitoriPoint(x + 1, y));
                        result.add(new HitoriPoint(x + 1, y));
                        return new HitoriTipObject(result, Constants.STRING_BETWEEN_TWO_SAVE);
                    }
                }

                // An adjacent equal pair at x and x+1 makes another FREE copy of that value in the
                // row NOT; nextX scans from 0, skips the pair and returns at the first FREE copy.
                // Example: row 3 3 1 3 matches no triple at x=0, then nextX=3 holding a FREE 3
                // becomes NOT.
                if (x + 1 < this.level.getWidth() && this.level.getValues()[y][x + 1] == curValue) {
                    for (int nextX = 0; nextX < this.level.getWidth(); nextX++) {
                        if (x != nextX && x + 1 != nextX && this.level.getValues()[y][nextX] == curValue) {
                            if (this.level.getStateValues()[y][nextX] == LevelState.FREE) {
                                this.level.getStateValues()[y][nextX] = LevelState.NOT;
                                result.add(new HitoriPoint(nextX, y));
                                return new HitoriTipObject(result, Constants.STRING_TWO_IDENTICAL_OTHER);
                            }
                        }
                    }
                }
            }
        }

        // Column version of the same three patterns, with y and nextY in place of x and nextX; it
        // runs only after every row found nothing.
        for (int x = 0; x < this.level.getWidth(); x++) {
            for (int y = 0; y < this.level.getHeight(); y++) {
                int curValue = this.level.getValues()[y][x];
                if (y + 2 < this.level.getHeight()) {
                    if (this.level.getValues()[y + 1][x] == curValue && this.level.getValues()[y + 2][x] == curValue
                            && this.level.getStateValues()[y + 1][x] == LevelState.FREE) {
                        this.level.getStateValues()[y + 1][x] = LevelState.SAVE;
                        result.add(new HitoriPoint(x, y + 1));
                        result.add(new HitoriPoint(x, y + 1));
                        return new HitoriTipObject(result, Constants.STRING_THREE_CENTRE);
                    } else if (this.level.getValues()[y + 1][x] != curValue && this.level.getValues()[y + 2][x] == curValue
                            && this.level.getStateValues()[y + 1][x] == LevelState.FREE) {
                        this.level.getStateValues()[y + 1][x] = LevelState.SAVE;
                        result.add(new HitoriPoint(x, y + 1));
                        result.add(new HitoriPoint(x, y + 1));
                        return new HitoriTipObject(result, Constants.STRING_BETWEEN_TWO_SAVE);
                    }
                }

                if (y + 1 < this.level.getHeight() && this.level.getValues()[y + 1][x] == curValue) {
                    for (int nextY = 0; nextY < this.level.getHeight(); nextY++) {
                        if (y != nextY && y + 1 != nextY && this.level.getValues()[nextY][x] == curValue) {
                            if (this.level.getStateValues()[nextY][x] == LevelState.FREE) {
                                this.level.getStateValues()[nextY][x] = LevelState.NOT;
                                result.add(new HitoriPoint(x, nextY));
                                return new HitoriTipObject(result, Constants.STRING_TWO_IDENTICAL_OTHER);
                            }
                        }
                    }
                }
            }
        }

        // isNot counts cells outside the grid as NOT, so a SAVE cell with NOT or an edge on three
        // sides has one way out, and that FREE neighbour becomes SAVE. Example: SAVE at (0,0) with
        // NOT at (1,0): left and up are edges, so a FREE (0,1) becomes SAVE.
        for (int x = 0; x < this.level.getWidth(); x++) {
            for (int y = 0; y < this.level.getHeight(); y++) {
                if (this.level.getStateValues()[y][x] == LevelState.SAVE) {
                    boolean left = isNot(x - 1, y);
                    boolean right = isNot(x + 1, y);
                    boolean up = isNot(x, y - 1);
                    boolean down = isNot(x, y + 1);

                    if (left && right && up && !down && y + 1 < this.level.getHeight() && this.level.getStateValues()[y + 1][x] == LevelState.FREE) {
                        this.level.getStateValues()[y + 1][x] = LevelState.SAVE;
                        result.add(new HitoriPoint(x, y + 1));
                        result.add(new HitoriPoint(x, y + 1));
                        return new HitoriTipObject(result, Constants.STRING_ONE_LINE);
                    } else if (left && right && !up && down && y - 1 >= 0 && this.level.getStateValues()[y - 1][x] == LevelState.FREE) {
                        this.level.getStateValues()[y - 1][x] = LevelState.SAVE;
                        result.add(new HitoriPoint(x, y - 1));
                        result.add(new HitoriPoint(x, y - 1));
                        return new HitoriTipObject(result, Constants.STRING_ONE_LINE);
                    } else if (!left && right && up && down && x - 1 >= 0 && this.level.getStateValues()[y][x - 1] == LevelState.FREE) {
                        this.level.getStateValues()[y][x - 1] = LevelState.SAVE;
                        result.add(new HitoriPoint(x - 1, y));
                        result.add(new HitoriPoint(x - 1, y));
                        return new HitoriTipObject(result, Constants.STRING_ONE_LINE);
                    } else if (left && !right && up && down && x + 1 < this.level.getWidth() && this.level.getStateValues()[y][x + 1] == LevelState.FREE) {
                        this.level.getStateValues()[y][x + 1] = LevelState.SAVE;
                        result.add(new HitoriPoint(x + 1, y));
                        result.add(new HitoriPoint(x + 1, y));
                        return new HitoriTipObject(result, Constants.STRING_ONE_LINE);
                    }
                }
            }
        }

        // Tries NOT on each FREE cell, column by column. When the level does not flag the cell
        // incorrect and yet the non-NOT cells fall apart into separate regions, the cell has to
        // stay, so it is made SAVE and the tip is marked medium.
        for (int x = 0; x < this.level.getWidth(); x++) {
            for (int y = 0; y < this.level.getHeight(); y++) {
                if (this.level.getStateValues()[y][x] == LevelState.FREE) {
                    // The NOT is written first because canReachAllIfNowNot reads the state grid,
                    // and checkIncorrect runs before this cell's incorrect flag is read.
                    this.level.getStateValues()[y][x] = LevelState.NOT;
                    this.level.checkIncorrect();
                    if (!this.level.getIncorrect()[y][x]) {
                        if (!canReachAllIfNowNot()) {
                            this.level.getStateValues()[y][x] = LevelState.SAVE;
                            result.add(new HitoriPoint(x, y));
                            result.add(new HitoriPoint(x, y));
                            HitoriTipObject object = new HitoriTipObject(result, Constants.STRING_ONE_LINE);
                            object.setMedium(true);
                            return object;
                        }
                    }
                    // Restores the cell on every path that returns no tip, so the trial leaves the
                    // grid as it was.
                    this.level.getStateValues()[y][x] = LevelState.FREE;
                }
            }
        }

        // A FREE cell whose value appears in no other non-NOT cell of its column or row can never
        // clash, so it becomes SAVE; the row is scanned only when the column found no copy.
        for (int y = 0; y < this.level.getHeight(); y++) {
            for (int x = 0; x < this.level.getWidth(); x++) {
                if (this.level.getStateValues()[y][x] == LevelState.FREE) {
                    boolean isDouble = false;
                    int curValue = this.level.getValues()[y][x];
                    for (int nextY = 0; nextY < this.level.getHeight(); nextY++) {
                        // NOT cells are skipped, since a blackened copy no longer counts as a
                        // duplicate.
                        if (y != nextY && this.level.getStateValues()[nextY][x] != LevelState.NOT) {
                            if (curValue == this.level.getValues()[nextY][x]) {
                                isDouble = true;
                                break;
                            }
                        }
                    }
                    if (!isDouble) {
                        for (int nextX = 0; nextX < this.level.getWidth(); nextX++) {
                            if (x != nextX && this.level.getStateValues()[y][nextX] != LevelState.NOT) {
                                if (curValue == this.level.getValues()[y][nextX]) {
                                    isDouble = true;
                                    break;
                                }
                            }
                        }
                    }
                    if (!isDouble) {
                        this.level.getStateValues()[y][x] = LevelState.SAVE;
                        result.add(new HitoriPoint(x, y));
                        result.add(new HitoriPoint(x, y));
                        return new HitoriTipObject(result, Constants.STRING_ONLY_ONE);
                    }
                }
            }
        }

        // hard
        if (withGuess) {
            // Counts FREE cells; with exactly two left the method stops with an empty list and
            // that message instead of guessing.
            int count = 0;
            for (int y = 0; y < this.level.getHeight(); y++) {
                for (int x = 0; x < this.level.getWidth(); x++) {
                    if (this.level.getStateValues()[y][x] == LevelState.FREE) {
                        count++;
                    }
                }
            }

            if (count == 2) {
                return new HitoriTipObject(result, "The level isn't eineindeutig");
            }

            for (int y = 0; y < this.level.getHeight(); y++) {
                for (int x = 0; x < this.level.getWidth(); x++) {
                    // guess NOT on a free cell next to an equal free value; it is the tip if SAVE there does not solve
                    if (this.level.getStateValues()[y][x] == LevelState.FREE) {

                        HitoriTipObject object;
                        HitoriTipObject objectOther;

                        // Partners are checked to the right, then below. NOT is accepted only when
                        // guessing NOT leads the copy to a solution and guessing SAVE does not;
                        // when both solve, nothing is tipped and the cell is left FREE.
                        if ((x + 1 < this.level.getWidth() && this.level.getStateValues()[y][x + 1] == LevelState.FREE
                                && this.level.getValues()[y][x] == this.level.getValues()[y][x + 1])
                                || (y + 1 < this.level.getHeight() && this.level.getStateValues()[y + 1][x] == LevelState.FREE
                                && this.level.getValues()[y][x] == this.level.getValues()[y + 1][x])) {

                            object = tryToSetNoAndSolve(x, y, LevelState.NOT);
                            if (object != null) {
                                objectOther = tryToSetNoAndSolve(x, y, LevelState.SAVE);
                                if (objectOther == null) {
                                    // A failed SAVE trial resets the cell to FREE, so NOT is
                                    // written back before returning.
                                    this.level.getStateValues()[y][x] = LevelState.NOT;
                                    return object;
                                } else {
                                    // The SAVE trial succeeded and left the cell SAVE; since both
                                    // guesses solve, the cell is reset.
                                    this.level.getStateValues()[y][x] = LevelState.FREE;
                                }
                            } else if (x + 1 < this.level.getWidth() && this.level.getStateValues()[y][x + 1] == LevelState.FREE
                                    && this.level.getValues()[y][x] == this.level.getValues()[y][x + 1]) {

                                // Reached only when NOT on (x, y) did not solve. The right partner
                                // is tried when it matches, otherwise the lower one, which the
                                // outer condition guarantees matches, with the same accept rule.
                                object = tryToSetNoAndSolve(x + 1, y, LevelState.NOT);
                                if (object != null) {
                                    objectOther = tryToSetNoAndSolve(x + 1, y, LevelState.SAVE);
                                    if (objectOther == null) {
                                        this.level.getStateValues()[y][x + 1] = LevelState.NOT;
                                        return object;
                                    } else {
                                        this.level.getStateValues()[y][x + 1] = LevelState.FREE;
                                    }
                                }
                            } else {
                                object = tryToSetNoAndSolve(x, y + 1, LevelState.NOT);
                                if (object != null) {
                                    objectOther = tryToSetNoAndSolve(x, y + 1, LevelState.SAVE);
                                    if (objectOther == null) {
                                        this.level.getStateValues()[y + 1][x] = LevelState.NOT;
                                        return object;
                                    } else {
                                        this.level.getStateValues()[y + 1][x] = LevelState.FREE;
                                    }
                                }
                            }

                        }
                    }
                }
            }

            // hard
            for (int y = 0; y < this.level.getHeight(); y++) {
                for (int x = 0; x < this.level.getWidth(); x++) {
                    // same guess for equal free values two cells apart
                    if (this.level.getStateValues()[y][x] == LevelState.FREE) {

                        HitoriTipObject object;
                        HitoriTipObject objectOther;

                        // Same guess as above for equal FREE values two cells apart, x+2 before
                        // y+2; the cell in between is not examined.
                        if ((x + 2 < this.level.getWidth() && this.level.getStateValues()[y][x + 2] == LevelState.FREE
                                && this.level.getValues()[y][x] == this.level.getValues()[y][x + 2])
                                || (y + 2 < this.level.getHeight() && this.level.getStateValues()[y + 2][x] == LevelState.FREE
                                && this.level.getValues()[y][x] == this.level.getValues()[y + 2][x])) {

                            object = tryToSetNoAndSolve(x, y, LevelState.NOT);
                            if (object != null) {
                                objectOther = tryToSetNoAndSolve(x, y, LevelState.SAVE);
                                if (objectOther == null) {
                                    this.level.getStateValues()[y][x] = LevelState.NOT;
                                    return object;
                                } else {
                                    this.level.getStateValues()[y][x] = LevelState.FREE;
                                }
                            } else if (x + 2 < this.level.getWidth() && this.level.getStateValues()[y][x + 2] == LevelState.FREE
                                    && this.level.getValues()[y][x] == this.level.getValues()[y][x + 2]) {

                                object = tryToSetNoAndSolve(x + 2, y, LevelState.NOT);
                                if (object != null) {
                                    objectOther = tryToSetNoAndSolve(x + 2, y, LevelState.SAVE);
                                    if (objectOther == null) {
                                        this.level.getStateValues()[y][x + 2] = LevelState.NOT;
                                        return object;
                                    } else {
                                        this.level.getStateValues()[y][x + 2] = LevelState.FREE;
                                    }
                                }
                            } else {
                                object = tryToSetNoAndSolve(x, y + 2, LevelState.NOT);
                                if (object != null) {
                                    objectOther = tryToSetNoAndSolve(x, y + 2, LevelState.SAVE);
                                    if (objectOther == null) {
                                        this.level.getStateValues()[y + 2][x] = LevelState.NOT;
                                        return object;
                                    } else {
                                        this.level.getStateValues()[y + 2][x] = LevelState.FREE;
                                    }
                                }
                            }

                        }
                    }
                }
            }
        }
        // Reached when no rule fired; the empty list is what ends the replay loop in
        // tryToSetNoAndSolve.
        return new HitoriTipObject(result, "Found no tip :(");
    }

    /**
     * Writes the guessed state, then replays getTip(false) on a new HitoriLevel built from
     * getLevel() and the current level state, one deduction per call, until the copy reports
     * isSolved or a call returns no points. On success the cell keeps the guess and the result
     * lists it once for NOT, twice for SAVE, marked hard; otherwise the cell goes back to FREE and
     * null is returned.
     */
    private HitoriTipObject tryToSetNoAndSolve(int x, int y, LevelState state) {
        this.level.getStateValues()[y][x] = state;
        // The guess is written before the copy is made, so getLevelStateForCurLevel is read with
        // the guess in place.
        HitoriLevel hitoriLevel = new HitoriLevel(this.level.getLevel());
        hitoriLevel.setLevelStateForCurLevel(this.level.getLevelStateForCurLevel());
        HitoriTip tip = new HitoriTip(hitoriLevel);
        // withGuess false keeps the replay from guessing in turn, so it never opens further
        // copies.
        ArrayList<HitoriPoint> currentTip = tip.getTip(false).getResult();
        while (currentTip.size() > 0) {
            if (hitoriLevel.isSolved()) {
                this.level.getStateValues()[y][x] = state;
                ArrayList<HitoriPoint> result = new ArrayList<>();
                if (state == LevelState.SAVE) {
                    result.add(new HitoriPoint(x, y));
                }
                result.add(new HitoriPoint(x, y));
                HitoriTipObject object = new HitoriTipObject(result, Constants.STRING_GUESSING);
                object.setHard(true);
                return object;
            } else {
                currentTip = tip.getTip(false).getResult();
            }
        }
        // Failure path: no chain of non-guess tips reached a solved state.
        this.level.getStateValues()[y][x] = LevelState.FREE;
        return null;
    }

    /**
     * Flood-fills from the first non-NOT cell of row 0 and reports whether every non-NOT cell was
     * reached, that is whether the kept cells form one region joined through edge neighbours. The
     * start is searched only along row 0, so that row must hold a non-NOT cell.
     */
    private boolean canReachAllIfNowNot() {
        boolean[][] isVisited = new boolean[this.level.getHeight()][this.level.getWidth()];
        boolean[][] canReach = new boolean[this.level.getHeight()][this.level.getWidth()];
        int x = 0;
        int y = 0;

        while (this.level.getStateValues()[y][x] == LevelState.NOT) {
            x++;
        }

        getAllReachFromThatPoint(x, y, canReach, isVisited);

        // any non-NOT cell that cannot be reached lies on a separate island
        for (y = 0; y < this.level.getHeight(); y++) {
            for (x = 0; x < this.level.getWidth(); x++) {
                if (!canReach[y][x] && this.level.getStateValues()[y][x] != LevelState.NOT) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Out-of-range coordinates count as NOT, so the grid edge acts like a NOT neighbour.
     */
    private boolean isNot(int x, int y) {
        if (x >= 0 && y >= 0 && x < this.level.getWidth() && y < this.level.getHeight()) {
            return this.level.getStateValues()[y][x] == LevelState.NOT;
        }
        return true;
    }

    /**
     * The caller picks a direction whose target lies inside the grid and is FREE; that cell
     * becomes SAVE and is listed twice.
     */
    private HitoriTipObject checkNeighbors(int x, int y, int addX, int addY) {
        ArrayList<HitoriPoint> result = new ArrayList<>();
        this.level.getStateValues()[y + addY][x + addX] = LevelState.SAVE;
        result.add(new HitoriPoint(x + addX, y + addY));
        result.add(new HitoriPoint(x + addX, y + addY));
        return new HitoriTipObject(result, Constants.STRING_NEIGHBOUR);
    }

    /**
     * Recursive depth-first fill over non-NOT cells, left, right, down, up; canReach and isVisited
     * are set together, so either one prevents revisits. A NOT start marks nothing, and recursion
     * depth can reach the number of kept cells.
     */
    private void getAllReachFromThatPoint(int x, int y, boolean[][] canReach, boolean[][] isVisited) {
        if (this.level.getStateValues()[y][x] != LevelState.NOT) {
            canReach[y][x] = true;
            isVisited[y][x] = true;

            if (x - 1 >= 0 && !isVisited[y][x - 1] && !canReach[y][x - 1]) {
                getAllReachFromThatPoint(x - 1, y, canReach, isVisited);
            }

            if (x + 1 < this.level.getWidth() && !isVisited[y][x + 1] && !canReach[y][x + 1]) {
                getAllReachFromThatPoint(x + 1, y, canReach, isVisited);
            }

            if (y + 1 < this.level.getHeight() && !isVisited[y + 1][x] && !canReach[y + 1][x]) {
                getAllReachFromThatPoint(x, y + 1, canReach, isVisited);
            }

            if (y - 1 >= 0 && !isVisited[y - 1][x] && !canReach[y - 1][x]) {
                getAllReachFromThatPoint(x, y - 1, canReach, isVisited);
            }
        }
    }
}
