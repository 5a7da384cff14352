/*
 * Plays every job of the game end to end through the GameHarness start, click, key and frame
 * helpers. Each test opens screens by clicking fixed screen coordinates, then reads private state
 * such as the model, level, tip timer and counters by reflection through field. It checks the
 * panel's solved and paused lists and the stored preferences. Several tests write shared static
 * state (Constants.IS_HTML, Constants.REGION, HitoriLevels.HITORISOFTHEDAY) before calling start,
 * and the assertions rely on that state being set first.
 */
package org.dalredor.hitori.game.hitori;

import static org.junit.jupiter.api.Assertions.*;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Preferences;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.dalredor.hitori.Constants;
import org.dalredor.hitori.GameHarness;
import org.dalredor.hitori.backend.ScreenModel;
import org.dalredor.hitori.backend.SequentiallyThinkingScreenModel;
import org.dalredor.hitori.game.HitoriPoint;
import org.dalredor.hitori.game.generator.Generator;
import org.dalredor.hitori.game.menu.HitoriMenu;
import org.dalredor.hitori.game.tutorial.HitoriTutorial;
import org.junit.jupiter.api.Test;

/**
 * One test for each job the game offers, driven through the start class and the main panel's input.
 */
class JobsTest extends GameHarness {

    /**
     * Screen y of the Easy and Hitori-of-the-day menu buttons, and the x that all menu buttons
     * share.
     */
    private static final int EASY_Y = 214, OF_DAY_Y = 538, MENU_X = 329;

    private ScreenModel model() {
        return field(this.panel, "model");
    }

    private HitoriGame game() {
        return (HitoriGame) this.model();
    }

    private HitoriLevel level() {
        return field(this.game(), "level");
    }

    /**
     * Cells are 55-pixel squares whose grid starts at (3, 254), and +27 aims at a cell's centre;
     * for example, cell (2, 2) is clicked at (140, 391).
     */
    private void clickCell(int x, int y) {
        this.click(3 + x * 55 + 27, 254 + y * 55 + 27);
    }

    /**
     * Level buttons sit four to a row, 110 pixels apart from x 35, in rows 96 pixels apart from y
     * 150, and are clicked 50 and 45 pixels into the button. Index 5 is therefore clicked at (195,
     * 291). The frame afterwards lets the chosen level open.
     */
    private void clickLevelButton(int index) {
        this.click(35 + (index % 4) * 110 + 50, 150 + (index / 4) * 96 + 45);
        this.frame();
    }

    private void openEasyLevel(int index) {
        this.start();
        this.click(MENU_X, EASY_Y);
        this.clickLevelButton(index);
    }

    /**
     * Counts only the first LEVELS.length model buttons, which are the level buttons of the list.
     */
    private int countVisibleLevelButtons() {
        int count = 0;
        for (int i = 0; i < HitoriLevels.LEVELS.length; i++) {
            count += this.game().getModelButtons().get(i).isBVisible() ? 1 : 0;
        }
        return count;
    }

    /**
     * Counts every cell marked NOT or SAVE, that is, every cell not FREE.
     */
    private int countMarked() {
        int count = 0;
        for (LevelState[] row : this.level().getStateValues()) {
            for (LevelState state : row) {
                count += state != LevelState.FREE ? 1 : 0;
            }
        }
        return count;
    }

    /** The NOT cells of the solution, found by the game's own tips. */
    private static List<HitoriPoint> solution(String code) {
        HitoriLevel level = new HitoriLevel(code);
        HitoriTip tip = new HitoriTip(level);
        // The loop body is empty because each getTip call applies one tip to the level. The loop
        // ends once the level is solved or a tip yields no cell.
        while (!level.isSolved() && tip.getTip().getResult().size() > 0) {
        }
        List<HitoriPoint> not = new ArrayList<>();
        for (int y = 0; y < level.getHeight(); y++) {
            for (int x = 0; x < level.getWidth(); x++) {
                if (level.getStateValues()[y][x] == LevelState.NOT) {
                    not.add(new HitoriPoint(x, y));
                }
            }
        }
        return not;
    }

    @Test
    void startOpensTheMainMenuWithSavedProgressAndLanguage() {
        // IS_HTML hides the exit button. The stored entry "0" holds a solved level's code with its
        // time in milliseconds appended, which the asserts below read back as the level and 65000.
        Constants.IS_HTML = true;
        Preferences preferences = Gdx.app.getPreferences("HitoriProperties");
        preferences.putString("language", "de");
        preferences.putInteger("size", 1);
        preferences.putString("0", HitoriLevels.EASY[0] + "65000");
        preferences.flush();

        this.start();

        HitoriMenu menu = assertInstanceOf(HitoriMenu.class, this.model());
        for (String function : new String[] {HitoriMenu.FUNCTION_EASY, HitoriMenu.FUNCTION_MEDIUM, HitoriMenu.FUNCTION_HARD,
                HitoriMenu.FUNCTION_CHALLENGING, HitoriMenu.FUNCTION_OF_DAY, HitoriMenu.FUNCTION_TUTORIAL, HitoriMenu.FUNCTION_LANGUAGE}) {
            assertTrue(menu.getApoButtonForFunction(function).isBVisible(), function);
        }
        assertFalse(this.panel.getButtonByFunction("main_exit").isBVisible(), "an HTML build shows no exit");
        assertEquals("Einfach", menu.getApoButtonForFunction(HitoriMenu.FUNCTION_EASY).getText());
        assertEquals(List.of(HitoriLevels.EASY[0]), this.panel.getSolvedLevels());
        assertEquals(List.of(65000L), this.panel.getSolvedTimeLevels());
        this.frame();
    }

    @Test
    void levelSelectShowsPagesOfTwentyWithSolvedAndPausedLevels() {
        this.start();
        this.panel.addSolvedLevel(HitoriLevels.EASY[21], 5000);
        // Stores EASY[22] as paused with an 81-character state string in which only the first cell
        // is marked.
        this.panel.addCurPlayLevel(HitoriLevels.EASY[22], "1" + "0".repeat(80), 3000);

        this.click(MENU_X, EASY_Y);
        assertEquals(SequentiallyThinkingScreenModel.STATE_MENU, this.game().state);
        assertEquals(20, this.countVisibleLevelButtons());
        assertFalse(this.game().getApoButtonForFunction("function_left").isBVisible());

        // (424, 692) is the right arrow, which moves to the second page of buttons 20 to 39.
        this.click(424, 692);
        assertEquals(20, this.countVisibleLevelButtons());
        assertTrue(this.game().getModelButtons().get(39).isBVisible());
        assertFalse(this.game().getModelButtons().get(0).isBVisible());
        assertTrue(this.game().getApoButtonForFunction("function_left").isBVisible());
        assertTrue(this.game().getModelButtons().get(21).isSolved(), "solved");
        // A paused level is shown with the same solved mark as a finished one.
        assertTrue(this.game().getModelButtons().get(22).isSolved(), "paused");
        assertFalse(this.game().getModelButtons().get(23).isSolved());
    }

    @Test
    void playCyclesCellsShowsBreaksAndWinsTheLevel() throws InterruptedException {
        this.openEasyLevel(0);
        // State 1 is playing a level, and state 3 (checked later) is a won level.
        assertEquals(1, this.game().state);

        // Each click cycles a cell FREE → NOT → SAVE → FREE, so the clicks below add up to three
        // on (1, 0) and two on (0, 0) and end with an empty board. Shading (1, 0) next to the
        // shaded (0, 0) turns both red.
        this.clickCell(0, 0);
        assertEquals(LevelState.NOT, this.level().getStateValues()[0][0]);
        this.clickCell(1, 0);
        assertTrue(this.level().getIncorrect()[0][0] && this.level().getIncorrect()[0][1], "two touching NOT cells are red");
        this.clickCell(1, 0);
        assertEquals(LevelState.SAVE, this.level().getStateValues()[0][1]);
        this.clickCell(1, 0);
        this.clickCell(0, 0);
        this.clickCell(0, 0);
        assertEquals(0, this.countMarked());

        // Sleeps so the solve time checked below is at least 20 ms.
        Thread.sleep(20);
        this.frame();
        for (HitoriPoint point : solution(HitoriLevels.EASY[0])) {
            this.clickCell(point.getX(), point.getY());
        }
        assertEquals(3, this.game().state);
        assertEquals(List.of(HitoriLevels.EASY[0]), this.panel.getSolvedLevels());
        assertTrue(this.panel.getSolvedTimeLevels().get(0) >= 20);
        this.frame();

        // A click on the won board opens the next level, index 1. N and P step forward and back,
        // and R restarts, which clears the mark set just before.
        this.clickCell(4, 4);
        this.frame();
        assertEquals(1, this.game().curLevel);
        this.key(Keys.N);
        assertEquals(2, this.game().curLevel);
        this.key(Keys.P);
        assertEquals(1, this.game().curLevel);
        this.clickCell(0, 0);
        this.key(Keys.R);
        assertEquals(1, this.game().curLevel);
        assertEquals(0, this.countMarked());
    }

    @Test
    void undoStepsBackTheLastClickAndTip() {
        this.openEasyLevel(0);
        this.clickCell(2, 2);
        // (409, 220) is the tip button, which marks one more cell beside the clicked one.
        this.click(409, 220);
        assertEquals(2, this.countMarked());

        // (90, 220) is undo. Two undos still leave the clicked cell NOT, and only the third
        // empties the board, so the tip must account for the first two steps.
        this.click(90, 220);
        this.click(90, 220);
        assertEquals(LevelState.NOT, this.level().getStateValues()[2][2]);
        this.click(90, 220);
        assertEquals(0, this.countMarked());
    }

    @Test
    void tipSetsALitCellWithExplanationAndCanWin() {
        this.openEasyLevel(0);
        this.click(409, 220);
        assertEquals(1, this.countMarked());
        // A tip sets a display timer and a non-empty explanation.
        assertTrue((long) field(this.game(), "tipTimer") > 0);
        assertFalse(((List<?>) field(this.game(), "tipExplanation")).isEmpty());
        this.frame();

        // Bounded to 81 tips, one per cell of the 9×9 board.
        for (int i = 0; i < 81 && this.game().state != 3; i++) {
            this.click(409, 220);
        }
        assertEquals(3, this.game().state);
        assertEquals(List.of(HitoriLevels.EASY[0]), this.panel.getSolvedLevels());

        // a board whose shaded cells are all set wins with the next tip, though that tip keeps a cell
        StringBuilder shaded = new StringBuilder("0".repeat(81));
        for (HitoriPoint point : solution(HitoriLevels.EASY[1])) {
            shaded.setCharAt(point.getY() * 9 + point.getX(), '1');
        }
        // Stores EASY[1] as paused with exactly its solution's shaded cells. The click on the won
        // board then opens EASY[1] with that state.
        this.panel.addCurPlayLevel(HitoriLevels.EASY[1], shaded.toString(), 3000);
        this.clickCell(4, 4);
        this.frame();
        this.click(409, 220);
        assertEquals(3, this.game().state);
    }

    @Test
    void restartEmptiesTheBoard() {
        this.openEasyLevel(0);
        this.clickCell(0, 0);
        this.clickCell(5, 5);

        // (90, 795) is restart, which keeps the level in play but empties it.
        this.click(90, 795);
        this.frame();
        assertEquals(1, this.game().state);
        assertEquals(0, this.countMarked());
    }

    @Test
    void leaveStepsBackFromLevelToListToMenuAndQuits() {
        this.openEasyLevel(0);
        this.clickCell(0, 0);

        // Escape from a level returns to the level list and keeps the level as paused.
        this.key(Keys.ESCAPE);
        assertEquals(SequentiallyThinkingScreenModel.STATE_MENU, this.game().state);
        assertEquals(List.of(HitoriLevels.EASY[0]), this.panel.getCurPlayLevels(), "kept as paused");

        // (414, 795) goes back to the main menu. IS_HTML is not set here, so exit shows, and
        // escape in the menu quits.
        this.click(414, 795);
        assertInstanceOf(HitoriMenu.class, this.model());
        assertTrue(this.panel.getButtonByFunction("main_exit").isBVisible());
        assertFalse(this.exited);
        this.key(Keys.ESCAPE);
        assertTrue(this.exited);
    }

    @Test
    void hitorisOfTheDayAreGeneratedTheSameOnTheSameDay() {
        // Emptied codes force generation. The first click only shows the loading notice, and the
        // frame that follows generates the levels.
        Arrays.fill(HitoriLevels.HITORISOFTHEDAY, "");
        this.start();
        this.click(MENU_X, OF_DAY_Y);
        assertTrue((boolean) field(this.game(), "isHitoriLoad"), "the loading notice is shown first");
        this.frame();

        String[] first = HitoriLevels.HITORISOFTHEDAY.clone();
        for (String code : first) {
            // 85 characters are the 4-character header followed by 81 cell values.
            assertEquals(85, code.length());
        }
        assertEquals(20, this.countVisibleLevelButtons());

        // Emptying and regenerating must give the same codes, because generation depends on the
        // day and not on the run.
        Arrays.fill(HitoriLevels.HITORISOFTHEDAY, "");
        this.click(414, 795);
        this.click(MENU_X, OF_DAY_Y);
        this.frame();
        assertArrayEquals(first, HitoriLevels.HITORISOFTHEDAY);
    }

    @Test
    void tutorialPagesThroughSixPagesAndExits() {
        this.start();
        // (329, 682) opens the tutorial. (424, 712) and (95, 712) step its counter forward and
        // back through pages 0 to 5.
        this.click(MENU_X, 682);
        HitoriTutorial tutorial = assertInstanceOf(HitoriTutorial.class, this.model());
        assertFalse(tutorial.getApoButtonForFunction("function_left").isBVisible());

        for (int page = 1; page <= 5; page++) {
            this.click(424, 712);
            assertEquals(page, (int) field(tutorial, "counter"));
        }
        assertFalse(tutorial.getApoButtonForFunction("function_right").isBVisible());
        this.click(95, 712);
        assertEquals(4, (int) field(tutorial, "counter"));

        this.click(414, 795);
        assertInstanceOf(HitoriMenu.class, this.model());
    }

    @Test
    void languageSwitchesToGermanAndIsKept() {
        this.start();
        // (449, 55) toggles the language between English and German.
        this.click(449, 55);
        assertEquals("de", Constants.REGION);
        HitoriMenu menu = (HitoriMenu) this.model();
        assertEquals(Constants.STRING_HITORI_OF_DAY_GER, menu.getApoButtonForFunction(HitoriMenu.FUNCTION_OF_DAY).getText());

        // Setting English in Constants is undone by start, which reads the stored language again.
        Constants.setLanguage("en");
        this.start();
        assertEquals("de", Constants.REGION);
        assertEquals(Constants.STRING_TUTORIAL_GER, ((HitoriMenu) this.model()).getApoButtonForFunction(HitoriMenu.FUNCTION_TUTORIAL).getText());

        this.click(449, 55);
        assertEquals("en", Constants.REGION);
    }

    @Test
    void progressIsWrittenOnClosingAndReadAtTheNextStart() {
        Arrays.fill(HitoriLevels.HITORISOFTHEDAY, "");
        this.start();
        this.click(MENU_X, OF_DAY_Y);
        // Pausing and resuming with the day's list open must go through without error before the
        // progress checks.
        this.hitori.pause();
        this.hitori.resume();

        this.openEasyLevel(2);
        for (HitoriPoint point : solution(HitoriLevels.EASY[2])) {
            this.clickCell(point.getX(), point.getY());
        }
        // Pausing saves the progress, and a solved level is left out of the paused list.
        this.hitori.pause();
        assertEquals(List.of(), this.panel.getCurPlayLevels(), "a solved level is not kept as paused");

        this.openEasyLevel(0);
        // One click shades (0, 0), and two clicks make (3, 3) SAVE.
        this.clickCell(0, 0);
        this.clickCell(3, 3);
        this.clickCell(3, 3);
        this.panel.addSolvedLevel(HitoriLevels.EASY[1], 61000);
        this.hitori.pause();

        // openEasyLevel calls start again, so the solved list, the times and the paused board come
        // back from the stored preferences.
        this.openEasyLevel(0);
        assertEquals(List.of(HitoriLevels.EASY[2], HitoriLevels.EASY[1]), this.panel.getSolvedLevels());
        assertEquals(61000L, this.panel.getSolvedTimeLevels().get(1));
        assertEquals(LevelState.NOT, this.level().getStateValues()[0][0]);
        assertEquals(LevelState.SAVE, this.level().getStateValues()[3][3]);
        assertEquals(2, this.countMarked());
    }

    @Test
    void generatorPrintsNewLevelCodes() {
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        PrintStream out = System.out;
        // the generator prints 200 codes; the test stops it after the first
        System.setOut(new PrintStream(printed) {
            @Override
            public void println(String line) {
                super.println(line);
                throw new IllegalStateException("stop");
            }
        });
        try {
            assertThrows(IllegalStateException.class, () -> Generator.main(new String[0]));
        } finally {
            System.setOut(out);
        }
        // Strips the quotes and the comma printed around the code.
        String code = printed.toString().trim().replace("\"", "").replace(",", "");
        assertEquals(85, code.length());
        assertFalse(Arrays.asList(HitoriLevels.CHALLENGING).contains(code));
        HitoriSolver solver = new HitoriSolver(new HitoriLevel(code));
        solver.setChallenging(true);
        // The new code must not already be in the challenging list, and it must have exactly one
        // solution in challenging mode.
        assertTrue(solver.isOnlyOnceSolveable());
    }

    @Test
    void failedOnlineRequestIsTriedAgainAfterTenSecondsAtMostThreeTimes() {
        // Only an HTML start sends the online level request, so exactly one request exists
        // afterwards.
        Constants.IS_HTML = true;
        this.start();
        assertEquals(1, this.requests.size());
        assertTrue(this.requests.get(0).getUrl().startsWith(Constants.USERLEVELS_GETPHP));

        // After each failure, 9.9 s of rendering sends nothing, and 0.2 s more passes 10 s and
        // sends a retry. After the fourth failure no request follows, so the total stays at four:
        // the first request and three retries.
        for (int retry = 1; retry <= 4; retry++) {
            this.listeners.get(this.listeners.size() - 1).failed(new Exception("no server"));
            this.panel.render(9.9f);
            assertEquals(Math.min(retry, 4), this.requests.size());
            this.panel.render(0.2f);
            assertEquals(Math.min(retry + 1, 4), this.requests.size());
        }
    }

}
