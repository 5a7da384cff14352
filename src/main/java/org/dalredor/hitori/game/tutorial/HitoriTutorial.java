/*
 * Paged how-to-play screen: a counter from 0 to MAX_COUNTER picks which of six pages
 * renderMenuTitle draws. Two arrow buttons step the counter down or up. After each step
 * setMenuButtonVisible hides the left arrow on the first page and the right arrow on the last.
 * Each page is a fixed layout of lines from a Constants string array plus example images from
 * AssetLoader at hard-coded pixel positions. Exit and quitMenu lead back to the main menu.
 */
package org.dalredor.hitori.game.tutorial;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

import org.dalredor.hitori.Constants;
import org.dalredor.hitori.asset.AssetLoader;
import org.dalredor.hitori.backend.DrawString;
import org.dalredor.hitori.backend.SequentiallyThinkingScreenModel;
import org.dalredor.hitori.entity.ApoButton;
import org.dalredor.hitori.entity.ApoButtonImageThree;
import org.dalredor.hitori.game.MainPanel;
import org.dalredor.hitori.game.hitori.HitoriGame;

public class HitoriTutorial extends SequentiallyThinkingScreenModel {

    private static final String FUNCTION_LEFT = "function_left";
    private static final String FUNCTION_RIGHT = "function_right";
    
    /**
     * Index of the last page, so pages run from 0 to 5. renderMenuTitle draws only the title band
     * for any other value.
     */
    private final int MAX_COUNTER = 5;
    /**
     * Current page. Only the arrow clicks change it.
     */
    private int counter = 0;
	
    public HitoriTutorial(MainPanel mainPanel) {
        super(mainPanel);
        setMenuButtons();
    }

    public void setMenuButtons() {
        // Buttons are created only while the model list is empty, so repeated calls do not stack
        // arrows.
        if ( this.getModelButtons().size() <= 0 ) {
            int width;
            int height;
            BitmapFont font;
            String text;
            String function;
            ApoButton button;
            int x;
            int y;

            // Both arrows are 60 by 45 at y 690. The right arrow's right edge is at x 454, so it
            // starts at 394; the left arrow starts at 65.
            font = AssetLoader.font40;
            width = 60;
            height = 45;
            text = ">";
            function = HitoriTutorial.FUNCTION_RIGHT;
            x = 454-width;
            y = 690;
            button = new ApoButtonImageThree(x, y, width, height, function, text, 0, 2);
            button.setStroke(1);
            button.setFont(font);
            this.getModelButtons().add(button);
            
            text = "<";
            function = HitoriTutorial.FUNCTION_LEFT;
            x = 65;
            y = 690;
            button = new ApoButtonImageThree(x, y, width, height, function, text, 0, 1);
            button.setStroke(1);
            button.setFont(font);
            this.getModelButtons().add(button);

        }
    }

    @Override
    public void setMenuButtonVisible(boolean bVisible) {
        super.setMenuButtonVisible(bVisible);
        this.getMainPanel().getButtonByFunction(FUNCTION_EXIT).setBVisible(true);
        // Each arrow is first made visible and then hidden at its end of the range. For example,
        // at counter 0 only the right arrow shows, and at counter 5 only the left.
        ApoButton button = this.getApoButtonForFunction(HitoriTutorial.FUNCTION_LEFT);
        button.setBVisible(true);
        if ( this.counter <= 0 ) {
        	button.setBVisible(false);
        }
        button = this.getApoButtonForFunction(HitoriTutorial.FUNCTION_RIGHT);
        button.setBVisible(true);
        if ( this.counter >= this.MAX_COUNTER ) {
        	button.setBVisible(false);
        }
    }

    @Override
    public void init() {
        this.getMainPanel().resetSize(Constants.GAME_WIDTH, Constants.GAME_HEIGHT);

        setMyMenu();
    }

    @Override
    protected int getHeight() {
        return Constants.GAME_HEIGHT;
    }

    @Override
    public void keyPressed(int keyCode, char keyLetter) {
        super.keyPressed(keyCode, keyLetter);
    }

    @Override
    public void keyButtonReleased(int keyCode, char keyLetter) {
        super.keyButtonReleased(keyCode, keyLetter);
    }

    @Override
    public void mouseButtonFunction(String function) {
        super.mouseButtonFunction(function);

        // Unlike the main menu, exit here has no HTML check.
        if (function.equals(FUNCTION_EXIT)) {
        	this.quit();
        } else if ( function.equals(HitoriTutorial.FUNCTION_LEFT) ) {
        	// The counter is not clamped here. Refreshing visibility right after the step hides
        	// the arrow at an end page; for example, stepping from 4 to 5 hides the right arrow.
        	this.counter--;
        	this.setMenuButtonVisible(true);
        } else if ( function.equals(HitoriTutorial.FUNCTION_RIGHT) ) {
        	this.counter++;
        	this.setMenuButtonVisible(true);
        }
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
    	// Leaving the tutorial switches back to the main menu screen.
    	this.getMainPanel().changeToMenu();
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

    public void readAndCreateNewLevel() {
    	this.readAndCreateNewLevel(false);
    }
    
    @Override
    protected void doThink(float factor) {
        // While state is 0, every think step calls readAndCreateNewLevel, which delegates with
        // false.
        if ( this.state == 0 ) {
        	this.readAndCreateNewLevel();
        }
    }

    @Override
    public void render() {
    	this.getMainPanel().spriteBatch.begin();
    	this.getMainPanel().spriteBatch.draw(AssetLoader.backgroundMenu, 0, 0);
        this.getMainPanel().spriteBatch.end();

    	// The title band and page body come first, then the panel buttons, then the arrows, so the
    	// arrows are drawn on top. Unlike the main menu, this runs in every state.
    	this.renderMenu();
    	
        for (ApoButton button : this.getMainPanel().getButtons()) {
            button.render(this.getMainPanel(), 0, 0);
        }
        for (ApoButton button : this.getModelButtons()) {
            button.render(this.getMainPanel(), 0, 0);
        }
    }

    @Override
    public void renderMenu() {
    	this.renderMenuTitle();
    }

    private void renderMenuTitle() {
    	// Title band: a box 48 pixels high across the middle half of the width at y 30. It is
    	// drawn with the shape renderer before spriteBatch.begin, so the two are never open
    	// together here. The title text sits at y 45.
    	int y = 30;
    	this.renderBackground(0.25f*Constants.GAME_WIDTH, y, 0.5f*Constants.GAME_WIDTH, 48, 0.75f);
    	this.getMainPanel().spriteBatch.begin();
        this.getMainPanel().drawString(Constants.STRING_TUTORIAL, Constants.GAME_WIDTH*0.5f, y+5+10, HitoriGame.COLOR_DARK, AssetLoader.font30, DrawString.MIDDLE, false, false);
    	
        // Page 0: the first line is at y 180 above the image at (75, 220). The remaining lines
        // start at y 605 (580 + 1*25) and continue 25 pixels apart.
        if ( this.counter == 0 ) {
            this.getMainPanel().drawString(Constants.STRING_TUTORIAL_ONE[0], Constants.GAME_WIDTH*0.5f, 180, HitoriGame.COLOR_DARK, AssetLoader.font20, DrawString.MIDDLE, false, false);
            for ( int i = 1; i < Constants.STRING_TUTORIAL_ONE.length; i++ ) {
	            this.getMainPanel().drawString(Constants.STRING_TUTORIAL_ONE[i], Constants.GAME_WIDTH*0.5f, 580 + i*25, HitoriGame.COLOR_DARK, AssetLoader.font20, DrawString.MIDDLE, false, false);
            }
            
            this.getMainPanel().spriteBatch.draw(AssetLoader.puzzle_start, 75, 220);
        } else if ( this.counter == 1 ) {
            // Page 1: the first line uses font15 rather than font20, and the following lines start
            // at y 630 (605 + 1*25).
            this.getMainPanel().drawString(Constants.STRING_TUTORIAL_TWO[0], Constants.GAME_WIDTH*0.5f, 180, HitoriGame.COLOR_DARK, AssetLoader.font15, DrawString.MIDDLE, false, false);
            this.getMainPanel().spriteBatch.draw(AssetLoader.puzzle_solved, 75, 220);

            for ( int i = 1; i < Constants.STRING_TUTORIAL_TWO.length; i++ ) {
	            this.getMainPanel().drawString(Constants.STRING_TUTORIAL_TWO[i], Constants.GAME_WIDTH*0.5f, 605 + i*25, HitoriGame.COLOR_DARK, AssetLoader.font20, DrawString.MIDDLE, false, false);
            }        	
        } else if ( this.counter == 2 ) {
            this.getMainPanel().drawString(Constants.STRING_TUTORIAL_THREE[0], Constants.GAME_WIDTH*0.5f, 180, HitoriGame.COLOR_DARK, AssetLoader.font20, DrawString.MIDDLE, false, false);
            this.getMainPanel().spriteBatch.draw(AssetLoader.puzzle_not_brown, 289.5f, 240 );

            for ( int i = 1; i < 4; i++ ) {
	            this.getMainPanel().drawString(Constants.STRING_TUTORIAL_THREE[i], 0.5f*Constants.GAME_WIDTH+20, 230 + i*25, HitoriGame.COLOR_DARK, AssetLoader.font15, DrawString.END, false, false);
            }
            
            this.getMainPanel().spriteBatch.draw(AssetLoader.puzzle_not_line, 125, 360 );

            // The extra 100 moves this group below the second image: the line at index 4 lands at
            // y 620.
            for ( int i = 4; i < Constants.STRING_TUTORIAL_THREE.length; i++ ) {
	            this.getMainPanel().drawString(Constants.STRING_TUTORIAL_THREE[i], Constants.GAME_WIDTH*0.5f, 420 + i*25 + 100, HitoriGame.COLOR_DARK, AssetLoader.font15, DrawString.MIDDLE, false, false);
            }        	
        } else if ( this.counter == 3 ) {
            for ( int i = 0; i < 2; i++ ) {
	            this.getMainPanel().drawString(Constants.STRING_TUTORIAL_FOUR[i], Constants.GAME_WIDTH*0.5f, 150 + i*25, HitoriGame.COLOR_DARK, AssetLoader.font15, DrawString.MIDDLE, false, false);
            }
            
            for ( int i = 2; i < 4; i++ ) {
	            this.getMainPanel().drawString(Constants.STRING_TUTORIAL_FOUR[i], Constants.GAME_WIDTH*0.5f, 220 + (i-2)*25, HitoriGame.COLOR_DARK, AssetLoader.font15, DrawString.MIDDLE, false, false);
            }
            
            this.getMainPanel().spriteBatch.draw(AssetLoader.puzzle_yellow_save, 75, 280 );
            
            for ( int i = 4; i < Constants.STRING_TUTORIAL_FOUR.length; i++ ) {
	            this.getMainPanel().drawString(Constants.STRING_TUTORIAL_FOUR[i], Constants.GAME_WIDTH*0.5f, 640 + (i-4)*25, HitoriGame.COLOR_DARK, AssetLoader.font15, DrawString.MIDDLE, false, false);
            }        	
        } else if ( this.counter == 4 ) {
            for ( int i = 0; i < 5; i++ ) {
	            this.getMainPanel().drawString(Constants.STRING_TUTORIAL_FIVE[i], Constants.GAME_WIDTH*0.5f+20, 150 + i*25, HitoriGame.COLOR_DARK, AssetLoader.font15, DrawString.END, false, false);
            }
            this.getMainPanel().spriteBatch.draw(AssetLoader.puzzle_three_two, 289.5f, 150 );

            for ( int i = 5; i < 9; i++ ) {
	            this.getMainPanel().drawString(Constants.STRING_TUTORIAL_FIVE[i], Constants.GAME_WIDTH*0.5f+20, 205 + i*25, HitoriGame.COLOR_DARK, AssetLoader.font15, DrawString.BEGIN, false, false);
            }
            
            this.getMainPanel().spriteBatch.draw(AssetLoader.puzzle_three, 40, 330 );

            for ( int i = 9; i < Constants.STRING_TUTORIAL_FIVE.length; i++ ) {
	            this.getMainPanel().drawString(Constants.STRING_TUTORIAL_FIVE[i], Constants.GAME_WIDTH*0.5f+20, 290 + i*25, HitoriGame.COLOR_DARK, AssetLoader.font15, DrawString.END, false, false);
            }        	
            // 950/2 is integer division and gives exactly 475, so the image's y is 475.
            this.getMainPanel().spriteBatch.draw(AssetLoader.puzzle_two_in, 309.5f, 950/2 );
        } else if ( this.counter == 5 ) {
            // Page 5: the image sits at the top, followed by four text groups starting at y 190,
            // 350, 475 and 575, with 25 pixels per line. The fixed bounds need at least twelve
            // entries.
            this.getMainPanel().spriteBatch.draw(AssetLoader.puzzle_buttons, 56, 120);

            for ( int i = 0; i < 5; i++ ) {
	            this.getMainPanel().drawString(Constants.STRING_TUTORIAL_SIX[i], Constants.GAME_WIDTH*0.5f, 190 + i*25, HitoriGame.COLOR_DARK, AssetLoader.font15, DrawString.MIDDLE, false, false);
            }

            for ( int i = 5; i < 9; i++ ) {
	            this.getMainPanel().drawString(Constants.STRING_TUTORIAL_SIX[i], Constants.GAME_WIDTH*0.5f, 350 + (i-5)*25, HitoriGame.COLOR_DARK, AssetLoader.font15, DrawString.MIDDLE, false, false);
            }
            
            for ( int i = 9; i < 12; i++ ) {
	            this.getMainPanel().drawString(Constants.STRING_TUTORIAL_SIX[i], Constants.GAME_WIDTH*0.5f, 475 + (i-9)*25, HitoriGame.COLOR_DARK, AssetLoader.font15, DrawString.MIDDLE, false, false);
            }

            for ( int i = 12; i < Constants.STRING_TUTORIAL_SIX.length; i++ ) {
	            this.getMainPanel().drawString(Constants.STRING_TUTORIAL_SIX[i], Constants.GAME_WIDTH*0.5f, 575 + (i-12)*25, HitoriGame.COLOR_DARK, AssetLoader.font15, DrawString.MIDDLE, false, false);
            }
        }
    	this.getMainPanel().spriteBatch.end();
    }
    
    private void renderBackground(float x, float y, float width, float height, float alpha) {
    	float stroke = 5;
    	// The box is shifted by half the 5 pixel stroke, 2.5, on both axes, while width and height
    	// stay as passed.
    	float rem = stroke/2;
    	// Blending is on only around the filled box, so its alpha (0.75 for the title) takes
    	// effect. It is switched off again before the outline is drawn.
    	Gdx.graphics.getGL20().glEnable(GL20.GL_BLEND);
    	this.getMainPanel().getRenderer().begin(ShapeRenderer.ShapeType.Filled);
    	// Reads COLOR_BACKGROUND at indices 0 to 2, so that array needs at least three components.
    	this.getMainPanel().getRenderer().setColor(HitoriGame.COLOR_BACKGROUND[0], HitoriGame.COLOR_BACKGROUND[1], HitoriGame.COLOR_BACKGROUND[2], alpha);
    	this.getMainPanel().getRenderer().roundedRect(x+rem, y+rem, width, height, 3);
    	this.getMainPanel().getRenderer().end();
    	Gdx.graphics.getGL20().glDisable(GL20.GL_BLEND);
        
        Gdx.gl20.glLineWidth(1);
    	
    	this.getMainPanel().getRenderer().begin(ShapeRenderer.ShapeType.Line);
    	// The outline uses the button color at full opacity, a 1 pixel line width and the same
    	// corner radius of 3 as the fill.
    	this.getMainPanel().getRenderer().setColor(HitoriGame.COLOR_BUTTON[0], HitoriGame.COLOR_BUTTON[1], HitoriGame.COLOR_BUTTON[2], 1f);
    	this.getMainPanel().getRenderer().roundedRectLine(x+rem, y+rem, width, height, 3);
    	this.getMainPanel().getRenderer().end();
    	
        Gdx.gl20.glLineWidth(1);
    }
}
