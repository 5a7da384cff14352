/*
 * Runs the Hitori screen: a paged level-select menu and the play board, told apart by the
 * inherited state field (STATE_MENU for the menu, 0 to load a level, 1 while playing, 3 once
 * solved). Each frame the base class calls doThink, which loads a level, advances the timer and
 * tip timers and reacts to held keys, and then render, which draws the board or menu plus the
 * buttons. Mouse presses on the board cycle a cell through FREE, NOT and SAVE and push the cell
 * onto lastSteps so undo can reverse it. Progress of an unsolved level is handed to MainPanel on
 * quit and pause and restored when the same level string is loaded again. The daily puzzles are
 * generated lazily: render shows a loading overlay and sets a flag that the next doThink acts on.
 */
package org.dalredor.hitori.game.hitori;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.utils.TimeUtils;

import java.util.ArrayList;

import org.dalredor.hitori.Constants;
import org.dalredor.hitori.asset.AssetLoader;
import org.dalredor.hitori.backend.DrawString;
import org.dalredor.hitori.backend.SequentiallyThinkingScreenModel;
import org.dalredor.hitori.entity.ApoButton;
import org.dalredor.hitori.entity.ApoButtonImage;
import org.dalredor.hitori.entity.ApoButtonImageThree;
import org.dalredor.hitori.game.HitoriPoint;
import org.dalredor.hitori.game.MainPanel;
import org.dalredor.hitori.game.generator.Generator;

/**
 * Game screen for Hitori puzzles. It serves both the level-select menu (STATE_MENU) and play.
 * While playing, state stays below 3 until the puzzle is won, and 3 means solved.
 */
public class HitoriGame extends SequentiallyThinkingScreenModel {

    /**
     * Function ids of the two menu paging buttons; mouseButtonFunction matches on them, and any
     * other unmatched id is treated as a level button.
     */
    private final static String FUNCTION_LEFT = "function_left";
    private final static String FUNCTION_RIGHT = "function_right";

    public final static int HEIGHT = Constants.GAME_HEIGHT;

    public final static int WIDTH = Constants.GAME_WIDTH;

    public final static int TILE_SIZE = 24;

    public final static int SCALE = 1;

    /**
     * Colours are RGBA components scaled to 0..1; this one has alpha 0.
     */
    public final static float[] COLOR_BUTTON_INVISIBLE = {116f / 255f, 35f / 255f, 35f / 255f, 0f};

    public final static float[] COLOR_BUTTON = {129f / 255f, 60f / 255f, 20f / 255f, 1f};

    public final static float[] COLOR_BUTTON_TUTORIAL = {141f / 255f, 126f / 255f, 58f / 255f, 1f};

    public final static float[] COLOR_BUTTON_BRIGHT = {240f / 255f, 72f / 255f, 72f / 255f, 1f};

    public final static float[] COLOR_BACKGROUND = {245f / 255f, 238f / 255f, 227f / 255f, 1f};

    public final static float[] COLOR_DARK = {119f / 255f, 55f / 255f, 20f / 255f, 1f};

    /**
     * Timestamp the play timer counts from; time is now minus this value, so moving it forward
     * hides paused time and moving it back restores saved time.
     */
    private long startMilliseconds;

    /**
     * Number of daily puzzle slots: slots 0 to 9 take puzzles solved without a hard tip, slots 10
     * to 19 take hard ones, and the last slot being empty means generation is not finished.
     */
    private final int MAX_HITORI_OF_DAY = 20;

    /**
     * How long, in milliseconds, a tip's cell highlight and its explanation text stay on screen.
     */
    private final int TIP_TIME = 5000;

    private final int TIP_EXPLANATION_TIME = 5000;

    /**
     * Level buttons per menu page; startButtonId always moves in steps of this size.
     */
    private final int MAX_LEVELS_SHOW = 20;

    /**
     * Held-key flags indexed by key code, set on press and cleared on release or when a new level
     * replaces the array.
     */
    private boolean[] keys;

    private boolean[] keysNeedRefresh;

    /**
     * Index of the first level button on the current menu page.
     */
    private int startButtonId;

    /**
     * True until the first init, which uses it to jump once to the page of the first unsolved
     * level.
     */
    private boolean bFirst;

    /**
     * Set by render when the daily puzzles are missing, so generation runs in the next doThink
     * after the loading overlay has been drawn.
     */
    private boolean isHitoriLoad;

    private String[] givenLevels;

    private HitoriLevel level;

    /**
     * Pairs a board press with its release: a press sets it and the release clears it, so in the
     * solved state the release of the winning click does not also skip to the next level.
     */
    private boolean isFirstPressed;

    /**
     * True when the screen name contains "itori"; enables the daily puzzle text and blocks board
     * input until all daily slots are filled.
     */
    private boolean isHitoriView;

    private long time;

    private String name;

    private String description;

    /**
     * Cells changed by clicks or tips, in order, used as an undo stack.
     */
    private ArrayList<HitoriPoint> lastSteps;

    /**
     * Board cell under the pointer, or -1 when the pointer is off the board.
     */
    private int mouseX;

    private int mouseY;

    /**
     * Start time of the tip highlight; 0 means none is shown.
     */
    private long tipTimer;

    private int tipX;

    private int tipY;

    private long tipExplanationTimer;

    /**
     * The current tip explanation split into display lines.
     */
    private ArrayList<String> tipExplanation;

    /**
     * Time of the last pause or dispose, used by resume to shift the timer.
     */
    private long stopTime;

    /**
     * Set by restart so the next level load skips restoring saved progress and starts the board
     * fresh.
     */
    private boolean isReload;

    /**
     * Count of daily slots filled so far during generation.
     */
    private int counter;

    public HitoriGame(final MainPanel mainPanel) {
        super(mainPanel);

        this.keys = new boolean[256];
        this.keysNeedRefresh = new boolean[256];

        this.startButtonId = 0;
        this.bFirst = true;
        this.isHitoriLoad = false;

        // A single empty level, so until setGivenLevels is called readAndCreateNewLevel sees an
        // empty string and loads nothing.
        this.givenLevels = new String[] {""};

        this.level = null;
        this.isFirstPressed = true;
        this.isHitoriView = false;
        this.time = 0;
        this.name = "";
        this.description = "";
        this.lastSteps = new ArrayList<>();

        this.mouseX = -1;
        this.mouseY = -1;

        this.tipTimer = 0;
        this.tipX = 0;
        this.tipY = 0;
        this.tipExplanationTimer = 0;
        this.tipExplanation = new ArrayList<>();

        this.stopTime = 0;
        this.isReload = false;
        this.counter = 0;

        // Buttons are built once here; their indices must match level indices, with the two paging
        // buttons after them.
        this.setMenuButtons();
    }

    private void setMenuButtons() {
        // Returns if buttons already exist, so a second call cannot add duplicate buttons and
        // shift the indices.
        if (this.getModelButtons().size() > 0) {
            return;
        }

        int startX = 35;
        int x = startX;
        int startY = 150;
        int y = startY;
        BitmapFont font = AssetLoader.font30;

        // Lays buttons out in rows of 100x91 with 10 px gaps, wrapping when the next button would
        // pass WIDTH; after every MAX_LEVELS_SHOW buttons y is reset to startY so every page
        // reuses the same positions, and only the current page is made visible.
        for (int i = 0; i < HitoriLevels.LEVELS.length; i++) {
            String text = "" + (i + 1);
            String function = text;
            int width = 100;
            int height = 91;

            ApoButton button = new ApoButtonImage(x, y, width, height, function, text, AssetLoader.menuButton);
            button.setSolvedImage(AssetLoader.solvedImage);
            button.setFont(font);
            this.getModelButtons().add(button);

            x += width + 10;
            if (x + 10 + width > WIDTH) {
                if (((i + 1) % MAX_LEVELS_SHOW == 0) && (i > 0)) {
                    x = startX;
                    y = startY;
                } else {
                    x = startX;
                    y += height + 5;
                }
            }
        }

        font = AssetLoader.font40;
        int width = 60;
        int height = 45;
        String text = ">";
        String function = FUNCTION_RIGHT;
        x = WIDTH - 45 - width;
        y = 670;

        // Created after all level buttons, so the paging buttons have indices from LEVELS.length
        // upward and render can skip the level buttons by starting at levels.length.
        ApoButton button = new ApoButtonImageThree(x, y, width, height, function, text, 0, 2);
        button.setStroke(1);
        button.setFont(font);
        this.getModelButtons().add(button);

        text = "<";
        function = FUNCTION_LEFT;
        x = 65;
        y = 670;

        button = new ApoButtonImageThree(x, y, width, height, function, text, 0, 1);
        button.setStroke(1);
        button.setFont(font);
        this.getModelButtons().add(button);
    }

    private void setHitoriesOfTheDay() {
        this.counter = 0;
        // Skips generation when all slots exist and the first one is already filled.
        if ((HitoriLevels.HITORISOFTHEDAY.length == MAX_HITORI_OF_DAY) && (HitoriLevels.HITORISOFTHEDAY[0].length() > 0)) {
            return;
        }

        // Seeds start from the day value plus 1000 and only go up, so the same day gives the same
        // sequence of candidates.
        long startSeed = Generator.getLibgdxDay() + 1000;
        while (counter < MAX_HITORI_OF_DAY) {
            boolean isReady = false;
            HitoriLevel level = null;
            boolean isHard = false;
            // Retries 9x9 candidates with increasing seeds until one is solved purely by repeated
            // tips; a candidate whose tips run out before it is solved is dropped. isHard records
            // whether any tip along the way was marked hard.
            while (isReady == false) {
                isHard = false;
                Generator gen = new Generator(9, startSeed);

                HitoriLevel hitoriLevel = gen.generateAndGetLevel();
                HitoriTip tip = new HitoriTip(hitoriLevel);

                HitoriTipObject firstTipObject = tip.getTip();
                ArrayList<HitoriPoint> currentTip = firstTipObject.getResult();
                isHard = firstTipObject.isHard();
                while (currentTip.size() > 0) {
                    if (hitoriLevel.isSolved()) {
                        isReady = true;
                        level = hitoriLevel;
                        break;
                    } else {
                        HitoriTipObject currentTipObject = tip.getTip();
                        currentTip = currentTipObject.getResult();
                        if (currentTipObject.isHard()) {
                            isHard = true;
                        }
                    }
                }

                if (!isReady) {
                    startSeed++;
                }
            }
            if (level != null) {
                // Slots 0 to 9 accept only puzzles solved without a hard tip and slots 10 to 19
                // only hard ones that the solver reports as having a single solution, with slots
                // 15 and up checked in challenging mode; a solved candidate of the wrong kind is
                // skipped and the seed still advances.
                if ((counter < 10) && (!isHard)) {
                    HitoriLevels.HITORISOFTHEDAY[counter] = level.getLevel();
                    counter++;
                } else if ((isHard) && (counter >= 10)) {
                    HitoriSolver solver = new HitoriSolver(new HitoriLevel(level.getLevel()));
                    if (counter >= 15) {
                        solver.setChallenging(true);
                    }
                    if (solver.isOnlyOnceSolveable()) {
                        HitoriLevels.HITORISOFTHEDAY[counter] = level.getLevel();
                        counter++;
                    }
                }
                startSeed++;
            }
        }
        // Refreshes the menu once every daily slot is filled.
        this.setMyMenu();
    }

    /**
     * In the menu, shows the left arrow only past the first page and the right arrow only when
     * more levels follow, then shows just the buttons in the window [startButtonId, startButtonId
     * + MAX_LEVELS_SHOW); outside the menu both arrows are hidden.
     */
    private void showChangeButtons() {
        if (this.state == STATE_MENU) {
            ApoButton apoButtonForFunction = this.getApoButtonForFunction(FUNCTION_LEFT);
            if (this.startButtonId > 0) {
                apoButtonForFunction.setBVisible(true);
            } else {
                apoButtonForFunction.setBVisible(false);
            }

            apoButtonForFunction = this.getApoButtonForFunction(FUNCTION_RIGHT);
            // Example: with 45 levels, startButtonId 20 shows the right arrow (40 < 45) and
            // startButtonId 40 hides it.
            if (((this.startButtonId + this.MAX_LEVELS_SHOW) < this.levels.length)) {
                apoButtonForFunction.setBVisible(true);
            } else {
                apoButtonForFunction.setBVisible(false);
            }

            for (int i = 0; i < HitoriLevels.EASY.length; i++) {
                this.getModelButtons().get(i).setBVisible(false);
            }

            for (int i = 0; i < this.levels.length; i++) {
                if ((i >= this.startButtonId) && (i < this.startButtonId + this.MAX_LEVELS_SHOW)) {
                    this.getModelButtons().get(i).setBVisible(true);
                } else {
                    this.getModelButtons().get(i).setBVisible(false);
                }
            }
        } else {
            this.getApoButtonForFunction(FUNCTION_RIGHT).setBVisible(false);
            this.getApoButtonForFunction(FUNCTION_LEFT).setBVisible(false);
        }
    }

    public String getName() {
        return name;
    }

    /**
     * Also rebuilds the board caption from the name and the 1-based level number, so it is called
     * again after each level load to pick up the new curLevel.
     */
    public void setName(final String name) {
        this.name = name;
        this.description = this.name + " " + (this.curLevel+1);
        this.isHitoriView = name.contains("itori");
    }

    @Override
    public void setMenuButtonVisible(boolean visible) {
        super.setMenuButtonVisible(visible);

        this.showChangeButtons();
    }

    /**
     * Switching level sets returns the menu to its first page.
     */
    public void setGivenLevels(final String[] levels) {
        this.givenLevels = levels;
        this.startButtonId = 0;

        this.showChangeButtons();
    }

    @Override
    public void init() {
        // Uses the given levels whenever they are non-null, falling back to the built-in LEVELS
        // only on null.
        this.levels = HitoriLevels.LEVELS;
        if (this.givenLevels != null) {
            this.levels = this.givenLevels;
        }
        this.setMyMenu();

        if (this.bFirst) {
            this.bFirst = false;
            // Only on the first init, jumps to the page holding the first unsolved level, e.g.
            // first unsolved 45 gives 45 / 20 * 20 = 40.
            if ((this.startButtonId + this.MAX_LEVELS_SHOW) < this.getMinUnsolvedLevel()) {
                this.startButtonId = (this.getMinUnsolvedLevel() / this.MAX_LEVELS_SHOW) * this.MAX_LEVELS_SHOW;
            }
        }

        this.showChangeButtons();
    }

    @Override
    public void readAndCreateNewLevel(boolean bMenu) {
        // Wraps out-of-range indices, so previous from the first level goes to the last and next
        // from the last goes to the first.
        if (curLevel < 0) {
            curLevel = levels.length - 1;
        } else if (curLevel >= levels.length) {
            curLevel = 0;
        }

        String curString = levels[curLevel];
        // An empty level string, such as a daily slot not yet generated, loads nothing and leaves
        // state unchanged.
        if (curString.length() <= 0) {
            return;
        }
        this.level = new HitoriLevel(curString);

        // Fresh key arrays drop keys held during the previous level, so a held N or R does not
        // fire again straight away.
        this.keys = new boolean[256];
        this.keysNeedRefresh = new boolean[256];

        this.lastSteps.clear();

        this.time = 0;
        this.startMilliseconds = TimeUtils.millis();
        this.tipTimer = 0;
        this.tipExplanationTimer = 0;

        super.setLevelWinButtonVisible(false);

        this.setNeededButtonsVisible();

        if (bMenu) {
            this.setButtonVisibleForGame(false);
        } else {
            this.setButtonVisibleForGame(true);
        }
        // State 1 marks a level in play, so doThink does not reload it.
        this.state = 1;
        this.setName(this.getName());

        // Restart sets isReload so that saved progress is not reapplied over the fresh board.
        if (!this.isReload) {
            this.checkAndSetIfLevelCurPlayed();
        }

        this.isReload = false;
    }

    private void setButtonVisibleForGame(boolean isVisible) {
        // The exit button is shown in every case; restart, undo and tip follow the flag.
        this.getMainPanel().getButtonByFunction(FUNCTION_EXIT).setBVisible(true);
        this.getMainPanel().getButtonByFunction(FUNCTION_RESTART).setBVisible(isVisible);
        this.getMainPanel().getButtonByFunction(FUNCTION_UNDO).setBVisible(isVisible);
        this.getMainPanel().getButtonByFunction(FUNCTION_TIP).setBVisible(isVisible);
    }

    @Override
    protected void quitMenu() {
        this.setLevelWinButtonVisible(false);

        this.initAnalyseButtons();
        this.getMainPanel().changeToMenu();
    }

    @Override
    protected int getHeight() {
        return HEIGHT;
    }

    @Override
    public void setNeededButtonsVisible() {
        // Only on Android are the needed buttons shown.
        if (Constants.IS_ANDROID) {
            this.setButtonsVisible(true);
        }
    }

    @Override
    public void keyPressed(int keyCode, char keyCharacter) {
        super.keyPressed(keyCode, keyCharacter);

        // Key codes index a 256-entry array, so they are expected to be below 256.
        this.keys[keyCode] = true;
    }

    @Override
    public void keyButtonReleased(int keyCode, char character) {
        super.keyButtonReleased(keyCode, character);

        this.keys[keyCode] = false;
        this.keysNeedRefresh[keyCode] = false;
    }

    /**
     * Pops the last changed cell and steps it backwards through the click cycle (NOT to FREE, SAVE
     * to NOT, FREE to SAVE), then recomputes which cells are marked incorrect.
     */
    private void undoLastStep() {
        if (this.lastSteps.size() > 0) {
            HitoriPoint lastClick = this.lastSteps.get(this.lastSteps.size()-1);
            if (this.level.getStateValues()[lastClick.getY()][lastClick.getX()] == LevelState.NOT) {
                this.level.getStateValues()[lastClick.getY()][lastClick.getX()] = LevelState.FREE;
            } else if (this.level.getStateValues()[lastClick.getY()][lastClick.getX()] == LevelState.SAVE) {
                this.level.getStateValues()[lastClick.getY()][lastClick.getX()] = LevelState.NOT;
            } else if (this.level.getStateValues()[lastClick.getY()][lastClick.getX()] == LevelState.FREE) {
                this.level.getStateValues()[lastClick.getY()][lastClick.getX()] = LevelState.SAVE;
            }

            this.lastSteps.remove(this.lastSteps.size()-1);

            this.level.checkIncorrect();
        }
    }

    @Override
    public void mouseButtonFunction(final String function) {
        super.mouseButtonFunction(function);

        // Restart reloads the same index with isReload set, so the board comes back empty instead
        // of restoring saved progress.
        if (function.equals(FUNCTION_RESTART)) {
            this.isReload = true;
            this.setLevel(this.curLevel);
        } else if (function.equals(FUNCTION_UNDO)) {
            // Undo is ignored after a win, so a solved board cannot be changed.
            if (this.state < 3) {
                this.undoLastStep();
            }
        } else if (function.equals(FUNCTION_EXIT)) {
            this.quit();
        } else if (function.equals(FUNCTION_TIP)) {
            this.setTip();
        } else if (function.equals(FUNCTION_LEFT)) {
            // Paging moves one whole page and then refreshes the arrows and which level buttons
            // are visible.
            if (this.startButtonId > 0) {
                this.startButtonId -= this.MAX_LEVELS_SHOW;
                this.showChangeButtons();
            }
        } else if (function.equals(FUNCTION_RIGHT)) {
            if ((this.startButtonId + this.MAX_LEVELS_SHOW) < this.levels.length) {
                this.startButtonId += this.MAX_LEVELS_SHOW;
                this.showChangeButtons();
            }
        } else {
            // Any other function id is handed on as a possible level button id, which is the
            // 1-based level number given when the buttons were built.
            this.checkIfLevelButtonIsReleased(function);
        }
    }

    private void setTip() {
        // Asks HitoriTip for the next deduction on the live level; its cells go onto the undo
        // stack and the first one is highlighted for TIP_TIME.
        HitoriTip tip = new HitoriTip(this.level);
        HitoriTipObject tipObject = tip.getTip();
        ArrayList<HitoriPoint> tipList = tipObject.getResult();
        if (tipList.size() > 0) {
            for (int i = 0; i < tipList.size(); i++) {
                this.lastSteps.add(new HitoriPoint(tipList.get(i).getX(), tipList.get(i).getY()));
            }
            this.tipTimer = TimeUtils.millis();
            this.tipX = tipList.get(0).getX();
            this.tipY = tipList.get(0).getY();
            this.tipExplanationTimer = this.tipTimer;
            this.tipExplanation.clear();

            // wrap the explanation into lines at the first space after position 55
            String curExplanation = tipObject.getExplanation();
            // Example: a 70-character text with its first space at or after index 55 at 58 becomes
            // a 58-character line and a 11-character line; if no space follows index 55 the rest
            // stays as one long line.
            while (curExplanation.length() > 52) {
                int spaceIndex = curExplanation.indexOf(" ", 55);
                if (spaceIndex < 0) {
                    break;
                }
                this.tipExplanation.add(curExplanation.substring(0, spaceIndex));
                curExplanation = curExplanation.substring(spaceIndex + 1);
            }
            this.tipExplanation.add(curExplanation);
            // A tip can complete the puzzle, so the win is checked here as well as after clicks.
            if (this.level.isSolved()) {
                setWin();
                return;
            }

            this.level.checkIncorrect();
        }
    }

    /**
     * Looks up the current level string among the paused levels kept by MainPanel and, if found,
     * restores its cell states and sets startMilliseconds so the timer resumes from the saved
     * elapsed time.
     */
    private void checkAndSetIfLevelCurPlayed() {
        for (int i = 0; i < getMainPanel().getCurPlayLevels().size(); i++) {
            if (this.level.getLevel().equals(getMainPanel().getCurPlayLevels().get(i))) {
                this.level.setLevelStateForCurLevel(getMainPanel().getCurPlayLevelsState().get(i));
                this.startMilliseconds = TimeUtils.millis() - getMainPanel().getCurPlayTime().get(i);
                return;
            }
        }
    }

    @Override
    public void quit() {
        // Progress is kept only for a level in play. It is not kept from the menu (STATE_MENU) or
        // from a solved level (3).
        if ((this.state != STATE_MENU) && (this.state != 3)) {
            this.saveCurLevelStatus();
        }
        super.quit();
    }

    /**
     * Stores the board state and elapsed time when the level reports it should be saved, and
     * otherwise removes any earlier saved entry for this level.
     */
    private void saveCurLevelStatus() {
        String curLevel = this.level.getLevel();
        if (this.level.shouldBeSaved()) {
            String levelState = this.level.getLevelStateForCurLevel();
            this.getMainPanel().addCurPlayLevel(curLevel, levelState, this.time);
        } else {
            this.getMainPanel().removeCurPlayLevel(curLevel);
        }
    }

    private void setNextLevel() {
        this.setLevel(this.curLevel + 1);
    }

    @Override
    public void mouseButtonReleased(int x, int y, boolean isRightButton) {
        super.mouseButtonReleased(x, y, isRightButton);

        // In the solved state, a release on the board after a separate press advances to the next
        // level.
        if (this.state == 3) {
            if (!this.isFirstPressed) {
                // Board area: x from 3 to WIDTH-2 and y from 254 to 745, the same bounds used for
                // presses and hover.
                if ((x >= 3) && (x < WIDTH - 1) && (y >= 254) && (y < 254 + 482 + 10)) {
                    this.setNextLevel();
                }
            }
        }
        this.isFirstPressed = false;
    }

    @Override
    public void mouseDragged(int x, int y, boolean isRightButton) {
        super.mouseDragged(x, y, isRightButton);
    }

    @Override
    public void mousePressed(int x, int y, boolean isRightButton) {
        super.mousePressed(x, y, isRightButton);

        // On the daily view, board input waits until the last daily slot has been generated.
        if (this.isHitoriView) {
            if (HitoriLevels.HITORISOFTHEDAY[MAX_HITORI_OF_DAY-1].length() == 0) {
                return;
            }
        }
        if (this.state == 3) {
            return;
        }

        // Hit test, e.g. on a 9-wide board tileSize is 495 / 9 = 55 (integer division before the
        // float), so x = 300 maps to column (300 - 3) / 55 = 5.
        if ((x >= 3) && (x < WIDTH - 1) && (y >= 254) && (y < 254 + 482 + 10)) {
            if (!this.isFirstPressed) {
                float tileSize = 495 / this.level.getWidth();
                int startX = (int)((x - 3) / tileSize);
                int startY = (int)((y - 254) / tileSize);

                // A click cycles the cell FREE to NOT to SAVE to FREE; undoLastStep reverses this
                // cycle.
                if (this.level.getStateValues()[startY][startX] == LevelState.FREE) {
                    this.level.getStateValues()[startY][startX] = LevelState.NOT;
                } else if (this.level.getStateValues()[startY][startX] == LevelState.NOT) {
                    this.level.getStateValues()[startY][startX] = LevelState.SAVE;
                } else if (this.level.getStateValues()[startY][startX] == LevelState.SAVE) {
                    this.level.getStateValues()[startY][startX] = LevelState.FREE;
                }

                // A winning click is not pushed onto the undo stack; setWin ends play instead.
                if (this.level.isSolved()) {
                    this.setWin();
                } else {
                    this.lastSteps.add(new HitoriPoint(startX, startY));
                    this.level.checkIncorrect();
                }
                this.isFirstPressed = true;
            }
        }
    }

    @Override
    public void mouseMoved(int x, int y) {
        super.mouseMoved(x, y);

        // Tracks the hovered cell with the same mapping as mousePressed so renderLevel can
        // highlight it.
        if (this.isHitoriView) {
            if (HitoriLevels.HITORISOFTHEDAY[MAX_HITORI_OF_DAY-1].length() == 0) {
                return;
            }
        }
        if ((x >= 3) && (x < WIDTH - 1) && (y >= 254) && (y < 254 + 482 + 10)) {
            float tileSize = 495 / this.level.getWidth();
            this.mouseX = (int)((x - 3) / tileSize);
            this.mouseY = (int)((y - 254) / tileSize);
        } else {
            this.mouseX = -1;
            this.mouseY = -1;
        }
    }

    /**
     * Marks the level solved, turns every still-FREE cell into SAVE for display, records the solve
     * with its elapsed time and hides undo and tip.
     */
    private void setWin() {
        this.state = 3;

        for (int x = 0; x < this.level.getWidth(); x++) {
            for (int y = 0; y < this.level.getHeight(); y++) {
                if (this.level.getStateValues()[y][x] == LevelState.FREE) {
                    this.level.getStateValues()[y][x] = LevelState.SAVE;
                }
            }
        }
        this.addSolvedLevel(level.getLevel(), time);

        this.getMainPanel().getButtonByFunction(FUNCTION_UNDO).setBVisible(false);
        this.getMainPanel().getButtonByFunction(FUNCTION_TIP).setBVisible(false);
    }

    /**
     * True when the level string is among MainPanel's saved in-progress levels; the menu uses it
     * to label a button as paused.
     */
    private boolean isGamePaused(final String curLevel) {
        ArrayList<String> curPlayLevels = this.getMainPanel().getCurPlayLevels();

        for (int i = 0; i < curPlayLevels.size(); i++) {
            if (curLevel.equals(curPlayLevels.get(i))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void dispose() {
        this.stopTime = TimeUtils.millis();
    }

    /**
     * Shifts the start time by the length of the pause so that time spent away is not counted,
     * e.g. a 30 s pause moves startMilliseconds 30000 ms later.
     */
    @Override
    public void resume() {
        this.startMilliseconds += (TimeUtils.millis() - this.stopTime);
        // A level in play then reloads its saved state, which also resets the timer from the saved
        // elapsed time.
        if ((this.state != STATE_MENU) && (this.state != 3)) {
            this.checkAndSetIfLevelCurPlayed();
        }
    }

    /**
     * Like quit, keeps progress only for a level in play, not from the menu (STATE_MENU) or a
     * solved level (3).
     */
    @Override
    public void pause() {
        this.stopTime = TimeUtils.millis();
        if ((this.state != STATE_MENU) && (this.state != 3)) {
            this.saveCurLevelStatus();
        }
    }

    private void readAndCreateNewLevel() {
        this.readAndCreateNewLevel(false);
    }

    @Override
    protected void doThink(float delta) {
        // Generation runs here, one frame after render set the flag, so the loading overlay is
        // already on screen while this blocking loop runs.
        if (this.isHitoriLoad) {
            this.setHitoriesOfTheDay();
            this.isHitoriLoad = false;
        }

        // State 0 asks for a level load; a successful load sets state 1, while an empty level
        // string leaves it at 0 so the load is tried again next frame.
        if (this.state == 0) {
            this.readAndCreateNewLevel();
        }

        if (this.state < 3) {
            // The timer and tip timeouts only advance before the win, so the solved screen shows a
            // frozen time.
            this.time = TimeUtils.millis() - this.startMilliseconds;
            if ((this.tipTimer > 0) && (TimeUtils.millis() - this.tipTimer > this.TIP_TIME)) {
                this.tipTimer = 0;
            }
            if ((this.tipExplanationTimer > 0) && (TimeUtils.millis() - this.tipExplanationTimer > this.TIP_EXPLANATION_TIME)) {
                this.tipExplanationTimer = 0;
            }
        }

        // Keys act each frame while held: Space or Enter go on after a win, N goes to the next
        // level, R restarts without restoring progress and P goes to the previous level.
        if (this.state != STATE_MENU) {
            if (this.state == 3) {
                if ((this.keys[Keys.SPACE]) || (this.keys[Keys.ENTER])) {
                    this.setLevel(this.curLevel + 1);
                }
            }
            if (this.keys[Keys.N]) {
                this.setNextLevel();
            }
            if (this.keys[Keys.R]) {
                this.isReload = true;
                this.setLevel(this.curLevel);
            }
            if (this.keys[Keys.P]) {
                this.setLevel(this.curLevel - 1);
            }
        }
    }

    @Override
    public void render() {
        this.getMainPanel().spriteBatch.begin();
        if (this.state == STATE_MENU) {
            this.getMainPanel().spriteBatch.draw(AssetLoader.backgroundMenu, 0, 0);
        } else {
            this.getMainPanel().spriteBatch.draw(AssetLoader.backgroundGame, 0, 0);
            // renderLevel draws inside this open sprite batch.
            this.renderLevel();
        }
        if (this.state == 3) {
            this.getMainPanel().spriteBatch.draw(AssetLoader.levelSolved, 0, 732);

            this.getMainPanel().drawString(Constants.STRING_SOLVED_TEXT + this.getTime(), 269, 800,
                    HitoriGame.COLOR_DARK, AssetLoader.font20, DrawString.MIDDLE, true, false);

            this.getMainPanel().drawString(Constants.STRING_CONGRATULATION_TEXT, 249, 167, HitoriGame.COLOR_DARK, AssetLoader.font40, DrawString.MIDDLE, true, false);
        }
        this.getMainPanel().spriteBatch.end();

        if (this.state == STATE_MENU) {
            this.renderMenu();
        }

        // In game the loop starts past the level buttons, leaving only the buttons created after
        // them; in the menu it starts at 0.
        int start = this.levels.length;
        if (this.state == STATE_MENU) {
            start = 0;
        }
        for (int i = start; i < this.getModelButtons().size(); i++) {
            boolean isGamePaused = false;
            // Paused state is only looked up for level buttons on the current page.
            if ((i < this.levels.length) && (i >= this.startButtonId) && (i < this.startButtonId + this.MAX_LEVELS_SHOW)) {
                isGamePaused = this.isGamePaused(this.levels[i]);
            }

            ApoButton apoButton = this.getModelButtons().get(i);
            if (isGamePaused) {
                apoButton.setSolved(true);
            }
            apoButton.render(this.getMainPanel(), 0, 0);

            if ((i < this.levels.length) && (i >= this.startButtonId) && (i < this.startButtonId + this.MAX_LEVELS_SHOW)) {
                // A level with a stored solve gets the solved overlay and, when its stored time is
                // positive, that time; otherwise an in-progress level gets a "paused" label.
                String levelSolved = this.getLevelSolved(i);
                if (levelSolved.length() > 0) {
                    this.getMainPanel().spriteBatch.begin();
                    this.getMainPanel().spriteBatch.draw(AssetLoader.solvedImage, apoButton.getX(), apoButton.getY());

                    long solvedTime = this.getSolvedTimeForLevel(levelSolved);
                    if (solvedTime > 0) {
                        this.getMainPanel().drawString(getTime(solvedTime), apoButton.getXMiddle(), apoButton.getY() + apoButton.getHeight() - 22,
                                Constants.COLOR_WHITE, AssetLoader.font15, DrawString.MIDDLE, true, false);
                    }
                    this.getMainPanel().spriteBatch.end();
                } else if (isGamePaused) {
                    this.getMainPanel().spriteBatch.begin();
                    this.getMainPanel().drawString("paused", apoButton.getXMiddle(), apoButton.getY() + apoButton.getHeight() - 22,
                            Constants.COLOR_WHITE, AssetLoader.font15, DrawString.MIDDLE, true, false);
                    this.getMainPanel().spriteBatch.end();
                }
            }
        }

        for (ApoButton button : this.getMainPanel().getButtons()) {
            button.render(this.getMainPanel(), 0, 0);
        }

        // Only on the daily menu while the first slot is empty: draws the loading overlay and asks
        // doThink to generate.
        if ((this.state == STATE_MENU) && (this.isHitoriView) && (HitoriLevels.HITORISOFTHEDAY[0].length() == 0)) {
            this.renderHitoriOfTheDayLoad();
            this.isHitoriLoad = true;
        }
    }

    private void renderHitoriOfTheDayLoad() {
        int startY = 150;
        this.renderBackground(WIDTH / 6f, startY, WIDTH * 2 / 3f, 400, 0.9f);

        this.getMainPanel().spriteBatch.begin();
            this.getMainPanel().drawString(Constants.STRING_HITORIDAYLOAD, WIDTH / 2f, startY + 5 + 185,
                COLOR_DARK, AssetLoader.font30, DrawString.MIDDLE, false, false);

        this.getMainPanel().spriteBatch.end();
    }

    private void renderLevel() {
        // Integer tile size that fits the board into 495 px, e.g. 55 px for a 9-wide board.
        int tileSize = 495 / this.level.getWidth();

        for (int y = 0; y < this.level.getHeight(); y++) {
            for (int x = 0; x < this.level.getWidth(); x++) {
                // Tile texture index: 0 for NOT, 1 for SAVE, 2 for any other state; on a 9-wide
                // board cells of state 2 draw no tile at all.
                int value = 2;
                if (this.level.getStateValues()[y][x] == LevelState.NOT) {
                    value = 0;
                } else if (this.level.getStateValues()[y][x] == LevelState.SAVE) {
                    value = 1;
                }
                if ((value != 2) || (this.level.getWidth() != 9)) {
                    this.getMainPanel().spriteBatch.draw(AssetLoader.hitoriBackgroundTextureRegion[value], x * tileSize + 3, y * tileSize + 253, tileSize, tileSize);
                }

                // Numbers are white on NOT cells and dark elsewhere, and red overrides both for
                // cells flagged incorrect.
                float[] color = Constants.COLOR_WHITE;
                if (this.level.getStateValues()[y][x] != LevelState.NOT) {
                    color = COLOR_DARK;
                }

                if (this.level.getIncorrect()[y][x]) {
                    color = Constants.COLOR_RED;
                }
                this.getMainPanel().drawString(String.valueOf(this.level.getValues()[y][x]), tileSize / 2.0f + (x * tileSize + 3), 5 + (y * tileSize + 253 + tileSize / 2.0f),
                        color, AssetLoader.font30, DrawString.MIDDLE, true, false);
            }
        }

        this.getMainPanel().drawString(this.getTime(), 289, 800, COLOR_DARK, AssetLoader.font25, DrawString.MIDDLE, true, false);

        this.getMainPanel().drawString(this.description, 249, 225, COLOR_DARK, AssetLoader.font25, DrawString.MIDDLE, true, false);

        if (this.mouseX >= 0) {
            this.getMainPanel().spriteBatch.draw(AssetLoader.mouseOver, this.mouseX * tileSize + 3, this.mouseY * tileSize + 253, tileSize, tileSize);
        }

        if (this.state != 3) {
            if (this.tipTimer > 0) {
                this.getMainPanel().spriteBatch.draw(AssetLoader.mouseOver, this.tipX * tileSize + 3, this.tipY * tileSize + 253, tileSize, tileSize);
            }
            if (this.tipExplanationTimer > 0) {
                for (int i = 0; i < this.tipExplanation.size(); i++) {
                    // Lines are placed so the block ends above y = 200 however many there are,
                    // e.g. three lines at 158, 172 and 186.
                    this.getMainPanel().drawString(this.tipExplanation.get(i), 249, (200 - this.tipExplanation.size() * 14) + i * 14,
                            COLOR_DARK, AssetLoader.font15, DrawString.MIDDLE, true, false);
                }
            }
        }
    }

    private String getTime() {
        return getTime(this.time);
    }

    /**
     * Formats milliseconds as hh:mm:ss with hours wrapping at 24, e.g. 3723000 gives 01:02:03.
     */
    private String getTime(long time) {
        long second = (time / 1000) % 60;
        long minute = (time / (60 * 1000)) % 60;
        long hour = (time / (60 * 60 * 1000)) % 24;

        return this.getCorrectedString(hour) + ":" + this.getCorrectedString(minute) + ":" + this.getCorrectedString(second);
    }

    /**
     * Left-pads with zeros to at least two digits, e.g. 7 becomes "07"; longer values are left as
     * they are.
     */
    private String getCorrectedString(long value) {
        String v = String.valueOf(value);
        while (v.length() < 2) {
            v = "0" + v;
        }
        return v;
    }

    @Override
    public void renderMenu() {
        this.renderMenuTitle();
    }

    private void renderMenuTitle() {
        int startY = 30;
        this.renderBackground(WIDTH / 6f, startY, WIDTH * 2 / 3f, 48, 0.75f);

        this.getMainPanel().spriteBatch.begin();
            this.getMainPanel().drawString(this.name, WIDTH / 2f, startY + 5 + 10,
                    COLOR_DARK, AssetLoader.font30, DrawString.MIDDLE, false, false);
            // The daily view also shows its extra text near the bottom of the menu.
            if (this.isHitoriView) {
                this.getMainPanel().drawString(Constants.STRING_HITORI_DAY_TEXT, 249, 700,
                        COLOR_DARK, AssetLoader.font25, DrawString.MIDDLE, true, false);
            }
        this.getMainPanel().spriteBatch.end();
    }

    /**
     * Draws a rounded panel filled with the background colour at the given alpha (blending on only
     * for the fill), then outlines it in the button colour; both shapes are offset by half of the
     * 5 px stroke.
     */
    private void renderBackground(float x, float y, float width, float height, float alpha) {
        float stroke = 5;
        float rem = stroke / 2;

        Gdx.graphics.getGL20().glEnable(GL20.GL_BLEND);
        this.getMainPanel().getRenderer().begin(ShapeRenderer.ShapeType.Filled);
            this.getMainPanel().getRenderer().setColor(COLOR_BACKGROUND[0], COLOR_BACKGROUND[1], COLOR_BACKGROUND[2], alpha);
            this.getMainPanel().getRenderer().roundedRect(x+rem, y+rem, width, height, 3);
        this.getMainPanel().getRenderer().end();

        Gdx.graphics.getGL20().glDisable(GL20.GL_BLEND);

        Gdx.gl20.glLineWidth(1);
        this.getMainPanel().getRenderer().begin(ShapeRenderer.ShapeType.Line);
            this.getMainPanel().getRenderer().setColor(COLOR_BUTTON[0], COLOR_BUTTON[1], COLOR_BUTTON[2], 1);
            this.getMainPanel().getRenderer().roundedRectLine(x+rem, y+rem, width, height, 3);
        this.getMainPanel().getRenderer().end();
        Gdx.gl20.glLineWidth(1);
    }
}
