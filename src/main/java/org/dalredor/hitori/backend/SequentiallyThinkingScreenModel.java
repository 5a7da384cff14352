/*
 * Advances the game logic in fixed 10 millisecond steps and manages a menu of level buttons.
 * think() turns frame time into doThink() calls, which subclasses implement. quit(), setLevel()
 * and setMyMenu() switch between the menu (STATE_MENU) and play (state 0), changing button
 * visibility along the way. Solved levels and their times come from parallel lists held by the
 * MainPanel. Mouse events go first to the superclass and then to the model's own buttons, and a
 * button release fires that button's function.
 */
package org.dalredor.hitori.backend;

import java.util.ArrayList;

import org.dalredor.hitori.Constants;
import org.dalredor.hitori.entity.ApoButton;
import org.dalredor.hitori.game.MainPanel;

/**
 *
 * Dieses Model erbt von ScreenModel und realisiert zudem die Fähigkeit, mehrere Level nacheinander spielen zu können.
 * Level werden durch String-Codes definiert.
 *
 */
public abstract class SequentiallyThinkingScreenModel extends ScreenModel {

    public static final int FPS_THINK = 100;

    /**
     * 1000 / 100 gives a 10 millisecond logic step.
     */
    public final static int WAIT_TIME_THINK = 1000 / SequentiallyThinkingScreenModel.FPS_THINK;

    public static final int STATE_MENU = 10;

    public static final String FUNCTION_TIP = "function_tip";
    public static final String FUNCTION_EXIT = "main_exit";
    public static final String FUNCTION_RESTART = "main_restart";
    public static final String FUNCTION_UNDO = "main_undo";

    /**
     * Milliseconds carried over from frames that have not yet filled a whole step.
     */
    private int deltaTime = 0;

    /**
     * Level-String-Codes der spielbaren Level
     */
    protected String[] levels;

    private boolean bLeft, bRight, bUp, bDown;

    public int state = 0;
    public int curLevel = 0;

    /**
     * Index of the first level button that is not solved, recomputed by setMenuButtonVisible().
     */
    private int minUnsolvedLevel = 0;

    private ArrayList<ApoButton> modelButtons;

    public SequentiallyThinkingScreenModel(MainPanel mainPanel) {
        super(mainPanel);
        this.curLevel = 0;

        this.modelButtons = new ArrayList<ApoButton>();
    }

    /**
     * Setzt den Tipp-Button zurück und blendet ihn aus
     */
    public void initAnalyseButtons() {
        // Works on the tip button held by the MainPanel, not on the model's own buttons.
        this.getMainPanel().getButtonByFunction(SequentiallyThinkingScreenModel.FUNCTION_TIP).init();
        this.getMainPanel().getButtonByFunction(SequentiallyThinkingScreenModel.FUNCTION_TIP).setBVisible(false);
    }

    /**
     * Linear search that returns the first model button with this function, or null if none
     * matches.
     */
    public ApoButton getApoButtonForFunction(String function) {
        for ( int i = 0; i < this.getModelButtons().size(); i++ ) {
            if ( this.getModelButtons().get(i).getFunction().equals(function) ) {
                return this.getModelButtons().get(i);
            }
        }
        return null;
    }
    public ArrayList<ApoButton> getModelButtons() {
        return modelButtons;
    }

    public void setMenuButtonVisible( boolean bVisible ) {
        if ( this.levels != null ) {
            // Starts at the level count so the first unsolved button can lower it; if every level
            // is solved, or the menu is being hidden, it stays at levels.length.
            this.minUnsolvedLevel = this.levels.length;
        }
        for ( int i = 0; i < modelButtons.size(); i++ ) {
            this.modelButtons.get(i).setBVisible( bVisible );
            this.modelButtons.get(i).setSolved( false );
            // Buttons match levels by index. Because i only grows, the first unsolved index sets
            // minUnsolvedLevel and later ones fail the >= test. For example, with three buttons
            // and only level 0 solved, it ends at 1.
            if ( ( bVisible ) && ( this.getLevelSolved(i).length() > 0 ) ) {
                this.modelButtons.get(i).setSolved( true );
            } else if ( ( bVisible ) && ( this.minUnsolvedLevel >= i ) ) {
                this.minUnsolvedLevel = i;
                // Reached only when the first unsolved button lies at or past the level count;
                // this keeps the index inside the levels array.
                if ( ( levels != null ) && ( this.minUnsolvedLevel >= this.levels.length ) ) {
                    this.minUnsolvedLevel = this.levels.length-1;
                }
            }
        }
        // Hiding the menu brings back the play buttons, and showing it hides them through
        // setButtonsVisible(false).
        if ( !bVisible ) {
            this.setNeededButtonsVisible();
        } else {
            this.setButtonsVisible( !bVisible );
        }
    }

    public ArrayList<String> getSolvedLevels() {
        return this.getMainPanel().getSolvedLevels();
    }

    public void addSolvedLevel(String str, long time) {
        this.getMainPanel().addSolvedLevel(str, time);
    }

    public int getMinUnsolvedLevel() {
        return minUnsolvedLevel;
    }

    /**
     * Setze alle wichtigen Buttons sichtbar
     */
    @Override
    public void setNeededButtonsVisible() {
        if (Constants.IS_ANDROID) {
            this.setButtonsVisible(true);
        }
    }

    /**
     * Empty default, like readAndCreateNewLevel, render, renderMenu and getHeight, which
     * subclasses override.
     */
    public void setButtonsVisible(boolean bVisible) {
    }

    /**
     * gebe zurück, ob das Level vorher schon gelöst wurde!
     */
    public String getLevelSolved( int levelInt ) {
        // A non-empty result means solved; null levels, an index out of range or no match all
        // return the empty string.
        if ( this.levels == null ) {
            return "";
        }
        if ( ( levelInt < 0 ) || ( levelInt >= this.levels.length ) ) {
            return "";
        }
        ArrayList<String> solved = this.getSolvedLevels();
        for ( String curSolved : solved ) {
            if ( curSolved.equals( this.levels[levelInt] ) ) {
                return(curSolved);
            }
        }
        return ( "" );
    }

    /**
     * gebe die Zeit für das übergebene Level wieder. Level-String-Codes werden übergeben.
     */
    public long getSolvedTimeForLevel( final String curString ) {
        ArrayList<String> solved = this.getSolvedLevels();
        for ( int i = 0; i < solved.size(); i++ ) {
            // Relies on the code list and the time list sharing indices, which
            // GameProperties.readLevel keeps by adding to both in step; returns 0 if the code is
            // not found.
            if ( curString.equals( solved.get(i) ) ) {
                return(getMainPanel().getSolvedTimeLevels().get(i));
            }
        }
        return ( 0 );
    }

    @Override
    protected void quit() {
        // Quitting from the menu leaves the screen. Quitting from a level returns to the menu when
        // the model has level buttons, and leaves the screen otherwise.
        if ( this.state == SequentiallyThinkingScreenModel.STATE_MENU ) {
            quitMenu();
        } else {
            if ( this.modelButtons.size() > 0 ) {
                this.setMyMenu();
            } else {
                this.initAnalyseButtons();
                super.quit();
            }
        }
    }

    protected void quitMenu() {
        // Hides the tip button and the level buttons before leaving.
        setLevelWinButtonVisible( false );
        this.initAnalyseButtons();
        super.quit();
    }

    public void checkIfLevelButtonIsReleased( String function ) {
        int level = -1;
        // A non-numeric function leaves level at -1 and is ignored. Numeric functions are 1-based,
        // so 3 selects curLevel 2.
        try {
            level = Integer.parseInt(function);
        } catch ( NumberFormatException e ) {
        }
        if ( level >= 0 ) {
            this.setLevel(level-1);
        }
    }

    public void setLevel(int level) {
        // State 0 leaves the menu, and setMenuButtonVisible(false) hides the level buttons.
        this.state = 0;
        this.curLevel = level;
        this.setMenuButtonVisible( false );
    }

    public void setMyMenu() {
        // Any subclass override rebuilds the level before state becomes STATE_MENU.
        this.readAndCreateNewLevel( true );
        this.state = STATE_MENU;
        this.setMenuButtonVisible(true);
    }

    public void readAndCreateNewLevel( final boolean bNewLevel ) {
    }

    @Override
    public final void think( float delta ) {
        // Frame time is truncated to whole milliseconds and added to the carry.
        this.deltaTime += (int)(delta*1000);
        // A backlog of more than 40 ms (four steps) is cut to one step. So 500 ms gives one
        // doThink call, while 16 ms gives one call and carries 6 ms forward.
        if ( deltaTime > 4 * SequentiallyThinkingScreenModel.WAIT_TIME_THINK ) {
            this.deltaTime = SequentiallyThinkingScreenModel.WAIT_TIME_THINK;
        }
        while ( deltaTime >= SequentiallyThinkingScreenModel.WAIT_TIME_THINK ) {
            this.deltaTime -= SequentiallyThinkingScreenModel.WAIT_TIME_THINK;
            // Each call receives the fixed 10 ms, not the real frame time.
            this.doThink(SequentiallyThinkingScreenModel.WAIT_TIME_THINK);
        }
    }

    /**
     * Neuberechnung des Models in festen Zeitschritten.
     * @param passedDelta Verstrichene Zeit in Millisekunden.
     */
    protected abstract void doThink( final float passedDelta );

    /**
     * gebe die Höhe des Controllers wieder, der nun angezeigt werden soll
     */
    protected int getHeight() {
        return(0);
    }

    @Override
    public void render() {}

    public void renderMenu() {
        
    }

    private void resetDirection() {
        // Clears all four direction flags; it is called after every mouse release.
        this.bDown = false;
        this.bUp = false;
        this.bLeft = false;
        this.bRight = false;
    }

    protected void setLevelWinButtonVisible( boolean bLevelWinButtonVisible ) {
        // The tip button and the level buttons share this visibility.
        this.getMainPanel().getButtonByFunction(SequentiallyThinkingScreenModel.FUNCTION_TIP).setBVisible(bLevelWinButtonVisible);
        this.setMenuButtonVisible( bLevelWinButtonVisible );
    }

    @Override
    public void mouseMoved(int x, int y) {
        super.mouseMoved(x, y);
        

        for ( int i = 0; i < this.modelButtons.size(); i++ ) {
            // Stops at the first button whose getMove returns true.
            if ( this.modelButtons.get(i).getMove( x, y ) ) {
                break;
            }
        }
    }

    /**
     * behandlung, dass die Maus geklickt wird
     */
    @Override
    public void mousePressed(int x, int y, final boolean isRightButton) {
        super.mousePressed(x, y, isRightButton);
        
        for ( int i = 0; i < this.modelButtons.size(); i++ ) {
            // Stops at the first button whose getPressed returns true, so the buttons after it are
            // not checked.
            if ( this.modelButtons.get(i).getPressed( x, y ) ) {
                break;
            }
        }
    }

    /**
     * behandlung, dass die Maus losgelassen wird; löst die Funktion des getroffenen Buttons aus
     */
    @Override
    public void mouseButtonReleased(int x, int y, final boolean isRightButton) {
        super.mouseButtonReleased(x, y, isRightButton);
        

        

        for ( int i = 0; i < this.modelButtons.size(); i++ ) {
            // There is no break here: every button whose getReleased returns true has its function
            // passed to mouseButtonFunction.
            if ( this.modelButtons.get(i).getReleased( x, y ) ) {
                String function = this.modelButtons.get(i).getFunction();
                mouseButtonFunction( function );
            }
        }

        this.resetDirection();
    }
}
