/*
 * Builds a Hitori grid from a seed in three pluggable steps run in a fixed order: populate a flat
 * row-major grid, create a shade map, then let the duplicate strategy work on both. The flat
 * buffer becomes a [y][x] array, and generateAndGetLevel encodes it as a level string. main is a
 * batch tool that walks consecutive seeds over 9x9 grids. It keeps grids that repeated tips fully
 * solve, sorts them by the tip difficulty used, and prints those of the chosen difficulty that are
 * not already listed in HitoriLevels.
 */
package org.dalredor.hitori.game.generator;

import com.badlogic.gdx.utils.TimeUtils;

import java.util.ArrayList;
import java.util.Random;

import org.dalredor.hitori.game.HitoriPoint;
import org.dalredor.hitori.game.generator.implementation.DuplicateFiller;
import org.dalredor.hitori.game.generator.implementation.RandomShader;
import org.dalredor.hitori.game.generator.implementation.SwapPopulator;
import org.dalredor.hitori.game.hitori.HitoriLevel;
import org.dalredor.hitori.game.hitori.HitoriLevels;
import org.dalredor.hitori.game.hitori.HitoriSolver;
import org.dalredor.hitori.game.hitori.HitoriTip;
import org.dalredor.hitori.game.hitori.HitoriTipObject;

@SuppressWarnings("GDXJavaStaticResource")
public class Generator {

    private final int size;
    private final InitialGridPopulator initialPopulator;
    private final ShadeMapStrategy shadeStrategy;
    private final DuplicateStrategy duplicateStrategy;
    /**
     * Seeded once and shared by all three steps, so the same seed and strategies reproduce the
     * same grids, and each further generate call continues the sequence.
     */
    private final Random random;
    /**
     * Reused by every generate call; cell (x, y) sits at size * y + x.
     */
    private final int[] data;

    /**
     * Every instance of a given size built on the same day gets the same seed and therefore the
     * same grids.
     */
    public Generator(int size) {
        this(size, getLibgdxDay());
    }

    public Generator(int size, long randomSeed) {
        this(size, randomSeed, new SwapPopulator(), new RandomShader(), new DuplicateFiller());
    }

    public Generator(int size, long randomSeed, InitialGridPopulator initialPopulator, ShadeMapStrategy shaderStrategy, DuplicateStrategy duplicateStrategy) {
        this.size = size;
        this.initialPopulator = initialPopulator;
        this.shadeStrategy = shaderStrategy;
        this.duplicateStrategy = duplicateStrategy;
        random = new Random(randomSeed);
        data = new int[size * size];
    }

    /**
     * Each step works on what the previous step left in data, so the order matters; the copy gives
     * callers a fresh array each time.
     */
    public int[][] generate() {
        initialPopulator.populate(data, size, random);
        boolean[] shadeMap = shadeStrategy.createShadeMap(size, random);
        duplicateStrategy.fill(data, shadeMap, size, random);

        // The result is indexed [y][x] from the row-major data.
        int[][] result = new int[size][size];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                result[y][x] = data[size * y + x];
            }
        }

        return result;
    }

    public HitoriLevel generateAndGetLevel() {
        int[][] grid = this.generate();
        String mySize = String.valueOf(this.size);
        // Pads to two digits, e.g. 9 becomes "09".
        while (mySize.length() < 2) {
            mySize = "0" + mySize;
        }

        // Width and height are both size, so a 9x9 grid starts with "0909"; HitoriLevel reads one
        // character per cell, so cell values must be single digits.
        String result = mySize;
        result += mySize;
        for (int y = 0; y < this.size; y++) {
            for (int x = 0; x < this.size; x++) {
                result += String.valueOf(grid[y][x]);
            }
        }

        return new HitoriLevel(result);
    }

    /**
     * Rounds down to a whole day of epoch milliseconds, e.g. 129,600,000 minus (129,600,000 %
     * 86,400,000 = 43,200,000) gives 86,400,000.
     */
    public static long getLibgdxDay() {
        final long millis = TimeUtils.millis();
        return millis - (millis % 86_400_000L);
    }

    public static void main(String[] args) {
        int levelsToPrint = 200;
        long startSeed = getLibgdxDay() + 12000;
        Difficulty difficulty = Difficulty.CHALLENGING;

        while (levelsToPrint > 0) {
            boolean isMedium = false;
            boolean isHard = false;
            boolean isReady = false;
            HitoriLevel level = null;
            // Tries consecutive seeds until applying tips one after another leaves the level
            // solved.
            while (!isReady) {
                isMedium = false;
                isHard = false;

                Generator gen = new Generator(9, startSeed);
                HitoriLevel hitoriLevel = gen.generateAndGetLevel();
                HitoriTip tip = new HitoriTip(hitoriLevel);
                HitoriTipObject firstTipObject = tip.getTip();
                ArrayList<HitoriPoint> currentTip = firstTipObject.getResult();
                // The flags accumulate, so a level counts as medium or hard if any tip used along
                // the way was.
                isMedium = firstTipObject.isMedium();
                isHard = firstTipObject.isHard();
                while (currentTip.size() > 0) {
                    if (hitoriLevel.isSolved()) {
                        isReady = true;
                        level = hitoriLevel;
                        break;
                    }
                    HitoriTipObject currentTipObject = tip.getTip();
                    currentTip = currentTipObject.getResult();
                    if (currentTipObject.isMedium()) {
                        isMedium = true;
                    }
                    if (currentTipObject.isHard()) {
                        isHard = true;
                    }
                }
                if (!isReady) {
                    isMedium = false;
                    isHard = false;
                    startSeed++;
                }
            }
            // EASY needs no medium or hard tip, and MEDIUM needs a medium tip but no hard one;
            // HARD and CHALLENGING need a hard tip and must pass the uniqueness check.
            if (level != null) {
                String newLevel = level.getLevel();
                if (difficulty == Difficulty.EASY) {
                    if ((!isHard) && (!isMedium) && (!isIn(difficulty, newLevel))) {
                        levelsToPrint--;
                        System.out.println("\"" + newLevel + "\",");
                    }
                } else if (difficulty == Difficulty.MEDIUM) {
                    if ((!isHard) && (isMedium) && (!isIn(difficulty, newLevel))) {
                        levelsToPrint--;
                        System.out.println("\"" + newLevel + "\",");
                    }
                } else if (isHard) {
                    // Uses a fresh level because the tips above changed the states of hitoriLevel;
                    // with challenging set, the solver rejects levels whose tips shade more than
                    // two cells, and without it, levels with two or fewer.
                    HitoriSolver solver = new HitoriSolver(new HitoriLevel(level.getLevel()));
                    solver.setChallenging(false);
                    if (difficulty == Difficulty.CHALLENGING) {
                        solver.setChallenging(true);
                    }
                    if ((solver.isOnlyOnceSolveable())) {
                        if (!isIn(difficulty, newLevel)) {
                            levelsToPrint--;
                            System.out.println("\"" + newLevel + "\",");
                        }
                    }
                }
                // The seed advances whether or not the level was printed; only printed levels
                // count toward levelsToPrint.
                startSeed++;
            }
        }
    }

    /**
     * CHALLENGING is the fallback list.
     */
    private static boolean isIn(Difficulty difficulty, String level) {
        String[] levels = HitoriLevels.CHALLENGING;
        if (difficulty == Difficulty.EASY) {
            levels = HitoriLevels.EASY;
        } else if (difficulty == Difficulty.MEDIUM) {
            levels = HitoriLevels.MEDIUM;
        } else if (difficulty == Difficulty.HARD) {
            levels = HitoriLevels.HARD;
        }
        for (String curLevel: levels) {
            if (level.equals(curLevel)) {
                return true;
            }
        }

        return false;
    }

    enum Difficulty {
        EASY, MEDIUM, HARD, CHALLENGING
    }

}
