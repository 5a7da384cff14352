/*
 * Main menu screen of the Hitori game. It builds its buttons once, draws them over the start
 * background, and routes each click by the button's function string. The difficulty buttons hand a
 * level set and a label string to the main panel's changeToHitoriGame. The tutorial button
 * switches to the tutorial screen, and the language button toggles between English and German,
 * saves the choice and relabels the buttons. When Constants.IS_HTML is set, exit is hidden in
 * setMenuButtonVisible and setNeededButtonsVisible and ignored in mouseButtonFunction and
 * quitMenu.
 */
package org.dalredor.hitori.game.menu;

import com.badlogic.gdx.graphics.g2d.BitmapFont;

import org.dalredor.hitori.Constants;
import org.dalredor.hitori.asset.AssetLoader;
import org.dalredor.hitori.backend.SequentiallyThinkingScreenModel;
import org.dalredor.hitori.entity.ApoButton;
import org.dalredor.hitori.entity.ApoButtonColorWithoutBorder;
import org.dalredor.hitori.entity.ApoButtonImageThree;
import org.dalredor.hitori.game.MainPanel;
import org.dalredor.hitori.game.hitori.HitoriGame;
import org.dalredor.hitori.game.hitori.HitoriLevels;

public class HitoriMenu extends SequentiallyThinkingScreenModel {

    public static final String FUNCTION_OF_DAY = "hitori_menu_of_day";
    public static final String FUNCTION_CHALLENGING = "hitori_menu_challenging";
    public static final String FUNCTION_HARD = "hitori_menu_hard";
    public static final String FUNCTION_MEDIUM = "hitori_menu_medium";
    public static final String FUNCTION_EASY = "hitori_menu_easy";
    public static final String FUNCTION_TUTORIAL = "hitori_tutorial";
    public static final String FUNCTION_LANGUAGE = "hitori_language";
    /**
     * Indexed directly by keyCode, so key events must report codes from 0 to 255; any other code
     * throws ArrayIndexOutOfBoundsException in keyPressed or keyButtonReleased.
     */
    private boolean[] keys = new boolean[256];
    /**
     * Only ever written here, at construction, and in keyButtonReleased, where it is set back to
     * false.
     */
    private boolean[] keysNeedRefresh = new boolean[256];

    public HitoriMenu(MainPanel mainPanel) {
        super(mainPanel);
        // Called from the constructor so the model button list is filled before init, the click
        // handlers or render look buttons up by function.
        setMenuButtons();
    }

    public void setMenuButtons() {
        // Buttons are created only while the model list is empty, so calling this again does not
        // add duplicates.
        if ( this.getModelButtons().size() <= 0 ) {
            int width;
            int height;
            BitmapFont font;
            String text;
            String function;
            ApoButton button;
            int x;
            int y;

            // Shared layout for the four difficulty buttons: a 200 by 45 column at x 229, placed
            // 60 pixels apart (y 192, 252, 312, 372), which leaves a 15 pixel gap between buttons.
            font = AssetLoader.font30;
            width = 200;
            height = 45;
            text = "Easy";
            function = HitoriMenu.FUNCTION_EASY;
            x = 229;
            y = 192;
            button = new ApoButtonColorWithoutBorder(x, y, width, height, function, text, HitoriGame.COLOR_BUTTON_INVISIBLE, HitoriGame.COLOR_BUTTON);
            button.setStroke(3);
            button.setFont(font);
            this.getModelButtons().add(button);
            
            text = "Medium";
            function = HitoriMenu.FUNCTION_MEDIUM;
            x = 229;
            y = 252;
            button = new ApoButtonColorWithoutBorder(x, y, width, height, function, text, HitoriGame.COLOR_BUTTON_INVISIBLE, HitoriGame.COLOR_BUTTON);
            button.setStroke(3);
            button.setFont(font);
            this.getModelButtons().add(button);
            
            text = "Hard";
            function = HitoriMenu.FUNCTION_HARD;
            x = 229;
            y = 312;
            button = new ApoButtonColorWithoutBorder(x, y, width, height, function, text, HitoriGame.COLOR_BUTTON_INVISIBLE, HitoriGame.COLOR_BUTTON);
            button.setStroke(3);
            button.setFont(font);
            this.getModelButtons().add(button);

            text = "Challenging";
            function = HitoriMenu.FUNCTION_CHALLENGING;
            x = 229;
            y = 372;
            button = new ApoButtonColorWithoutBorder(x, y, width, height, function, text, HitoriGame.COLOR_BUTTON_INVISIBLE, HitoriGame.COLOR_BUTTON);
            button.setStroke(3);
            button.setFont(font);
            this.getModelButtons().add(button);

            // Set apart below the difficulty column. Unlike those four it gets no setStroke(3)
            // call, so it keeps whatever stroke the button starts with.
            text = "Hitori of the day";
            function = HitoriMenu.FUNCTION_OF_DAY;
            x = 229;
            y = 516;
            button = new ApoButtonColorWithoutBorder(x, y, width, height, function, text, HitoriGame.COLOR_BUTTON_INVISIBLE, HitoriGame.COLOR_BUTTON);
            button.setFont(font);
            this.getModelButtons().add(button);

            text = "how to play";
            function = HitoriMenu.FUNCTION_TUTORIAL;
            x = 229;
            y = 660;
            // Same size and column as the others, but its second color is COLOR_BUTTON_TUTORIAL
            // instead of COLOR_BUTTON.
            button = new ApoButtonColorWithoutBorder(x, y, width, height, function, text, HitoriGame.COLOR_BUTTON_INVISIBLE, HitoriGame.COLOR_BUTTON_TUTORIAL);
            button.setFont(font);
            this.getModelButtons().add(button);
            
            // Square 60 by 60 image button with empty text. Its last constructor argument, 4, is
            // the same value changeLanguage passes to setAssetY when it switches to English.
            width = 60;
            height = 60;
            text = "";
            function = HitoriMenu.FUNCTION_LANGUAGE;
            // Right-aligned against the screen width with a 20 pixel margin: 499 - 60 - 20 = 419.
            x = Constants.GAME_WIDTH-width-20;
            y = 25;
            button = new ApoButtonImageThree(x, y, width, height, function, text, 0, 4);
            button.setFont(font);
            this.getModelButtons().add(button);
        }
    }

    @Override
    public void setMenuButtonVisible(boolean bVisible) {
        // Order matters: exit is forced visible after the base call and then hidden again on HTML,
        // so the HTML check has to stay last.
        super.setMenuButtonVisible(bVisible);
        this.getMainPanel().getButtonByFunction(FUNCTION_EXIT).setBVisible(true);
        if ( Constants.IS_HTML ) {
            this.getMainPanel().getButtonByFunction(FUNCTION_EXIT).setBVisible(false);
        }
    }

    @Override
    public void init() {
        // The panel is resized to the full game size before setMyMenu runs, because the button
        // positions above are fixed pixel values.
        this.getMainPanel().resetSize(Constants.GAME_WIDTH, Constants.GAME_HEIGHT);

        setMyMenu();
    }

    @Override
    protected int getHeight() {
        return Constants.GAME_HEIGHT;
    }

    @Override
    public void setNeededButtonsVisible() {
        // On Android every button is made visible. On HTML exit is hidden afterwards, so with both
        // flags set, all buttons but exit end up visible.
        if (Constants.IS_ANDROID) {
            this.setButtonsVisible(true);
        }
        if ( Constants.IS_HTML ) {
        	this.getMainPanel().getButtonByFunction(FUNCTION_EXIT).setBVisible(false);
        }
    }

    @Override
    public void keyPressed(int keyCode, char keyLetter) {
        super.keyPressed(keyCode, keyLetter);
        keys[keyCode] = true;
    }

    @Override
    public void keyButtonReleased(int keyCode, char keyLetter) {
        super.keyButtonReleased(keyCode, keyLetter);
        keys[keyCode] = false;
        keysNeedRefresh[keyCode] = false;
    }

    @Override
    public void mouseButtonFunction(String function) {
        super.mouseButtonFunction(function);

        // On HTML the exit function does nothing, in line with quitMenu and the hidden exit
        // button.
        if (function.equals(FUNCTION_EXIT)) {
            if ( !Constants.IS_HTML ) {
            	this.quit();
            }
        } else if ( function.equals(HitoriMenu.FUNCTION_EASY) ) {
        	// Each difficulty passes its level data together with the same Constants string that
        	// changeLanguage uses for that button's label.
        	this.getMainPanel().changeToHitoriGame(HitoriLevels.EASY, Constants.STRING_EASY);
        } else if ( function.equals(HitoriMenu.FUNCTION_MEDIUM) ) {
        	this.getMainPanel().changeToHitoriGame(HitoriLevels.MEDIUM, Constants.STRING_MEDIUM);
        } else if ( function.equals(HitoriMenu.FUNCTION_HARD) ) {
        	this.getMainPanel().changeToHitoriGame(HitoriLevels.HARD, Constants.STRING_HARD);
        } else if ( function.equals(HitoriMenu.FUNCTION_CHALLENGING) ) {
        	this.getMainPanel().changeToHitoriGame(HitoriLevels.CHALLENGING, Constants.STRING_CHALLENGING);
        } else if ( function.equals(HitoriMenu.FUNCTION_OF_DAY) ) {
        	this.getMainPanel().changeToHitoriGame(HitoriLevels.HITORISOFTHEDAY, Constants.STRING_HITORI_OF_DAY);
        } else if ( function.equals(HitoriMenu.FUNCTION_TUTORIAL) ) {
        	this.getMainPanel().changeToTutorial();
        } else if ( function.equals(HitoriMenu.FUNCTION_LANGUAGE) ) {
        	changeLanguage(true);
        }
    }
    
    /**
     * With bSave true the language is flipped: region "en" becomes "de" with asset 5, and anything
     * else becomes "en" with asset 4. The choice is then written through the game properties. With
     * bSave false nothing is switched or saved, and the button is only set to asset 5. In both
     * cases the labels are reset afterwards.
     */
    public void changeLanguage(boolean bSave) {
    	if ( bSave ) {
	    	if ( Constants.REGION.equals("en") ) {
	    		Constants.setLanguage("de");
	    		ApoButtonImageThree button = (ApoButtonImageThree) this.getApoButtonForFunction(HitoriMenu.FUNCTION_LANGUAGE);
	    		button.setAssetY(5);
	    	} else {
	    		Constants.setLanguage("en");
	    		ApoButtonImageThree button = (ApoButtonImageThree) this.getApoButtonForFunction(HitoriMenu.FUNCTION_LANGUAGE);
	    		button.setAssetY(4);
	    	}
	    	this.getMainPanel().getGameProperties().writeLevel();
    	} else {
    		ApoButtonImageThree button = (ApoButtonImageThree) this.getApoButtonForFunction(HitoriMenu.FUNCTION_LANGUAGE);
    		button.setAssetY(5);
    	}
    	
    	// Labels are read from Constants only after the language call, so the buttons show
    	// whatever strings setLanguage left there. The language button is skipped because it has
    	// no text.
    	ApoButton button = this.getApoButtonForFunction(HitoriMenu.FUNCTION_OF_DAY);
    	button.setText(Constants.STRING_HITORI_OF_DAY);
    	button = this.getApoButtonForFunction(HitoriMenu.FUNCTION_EASY);
    	button.setText(Constants.STRING_EASY);
    	button = this.getApoButtonForFunction(HitoriMenu.FUNCTION_MEDIUM);
    	button.setText(Constants.STRING_MEDIUM);
    	button = this.getApoButtonForFunction(HitoriMenu.FUNCTION_HARD);
    	button.setText(Constants.STRING_HARD);
    	button = this.getApoButtonForFunction(HitoriMenu.FUNCTION_CHALLENGING);
    	button.setText(Constants.STRING_CHALLENGING);
    	button = this.getApoButtonForFunction(HitoriMenu.FUNCTION_TUTORIAL);
    	button.setText(Constants.STRING_TUTORIAL);
    }

    @Override
    public void mouseButtonReleased(int x, int y, boolean rightButton) {
        super.mouseButtonReleased(x, y, rightButton);
        if (this.state == STATE_MENU) {
            return;
        }
    }

    @Override
    protected void quitMenu() {
    	// On HTML quitting the menu is ignored, so the screen stays open.
    	if ( !Constants.IS_HTML ) {
    		super.quitMenu();
    	}
    }

    @Override
    public void mouseDragged(int x, int y, boolean rightButton) {
        super.mouseDragged(x, y, rightButton);
    }

    @Override
    public void mousePressed(int x, int y, boolean rightButton) {
        super.mousePressed(x, y, rightButton);
    }

    @Override
    public void dispose() {
    }

    /**
     * Delegates to the inherited overload with false.
     */
    public void readAndCreateNewLevel() {
    	this.readAndCreateNewLevel(false);
    }
    
    @Override
    protected void doThink(float factor) {
        // While state is 0, every think step calls readAndCreateNewLevel again.
        if ( this.state == 0 ) {
        	this.readAndCreateNewLevel();
        }
    }

    @Override
    public void render() {
    	// The background goes in its own begin/end block first, so everything drawn after it lands
    	// on top.
    	this.getMainPanel().spriteBatch.begin();
    	this.getMainPanel().spriteBatch.draw(AssetLoader.backgroundStart, 0, 0);
        this.getMainPanel().spriteBatch.end();

        // Menu buttons are drawn only in STATE_MENU; panel-wide buttons are drawn in every state.
        if ( this.state == STATE_MENU ) {
        	this.renderMenu();
        }

        // Panel-wide buttons, such as exit, come after the menu buttons and so are drawn over
        // them.
        for (ApoButton button : this.getMainPanel().getButtons()) {
            button.render(this.getMainPanel(), 0, 0);
        }
    }

    @Override
    public void renderMenu() {
    	this.renderMenuTitle();
    	
        for (ApoButton button : this.getModelButtons()) {
            button.render(this.getMainPanel(), 0, 0);
        }
    }

    private void renderMenuTitle() {
    }
    
}
