/*
 * Loads the images and fonts the game draws into public static fields, and frees them again.
 * load() opens four textures and cuts named TextureRegions out of each at fixed pixel rectangles.
 * It flips every named region and most array entries vertically, matching the five bitmap fonts,
 * which are also created flipped. dispose() releases the four textures and five fonts. The regions
 * share those textures, so none of them may be drawn after dispose(), and calling dispose() before
 * load() throws NullPointerException on the fields that are still null.
 */
package org.dalredor.hitori.asset;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class AssetLoader {
	
	/**
	 * The backing textures stay private so dispose() can release them; the public regions are
	 * views into them.
	 */
	private static Texture hitoriBackground;
	public static TextureRegion backgroundGame;
	public static TextureRegion backgroundMenu;
	
	private static Texture hitoriBackgroundStart;
	public static TextureRegion backgroundStart;
	public static TextureRegion levelSolved;
	
	public static TextureRegion menuButton;
	public static TextureRegion solvedImage;
	public static TextureRegion mouseOver;
	
	private static Texture levelTutorialPuzzle;
	public static TextureRegion puzzle_start;
	public static TextureRegion puzzle_solved;
	public static TextureRegion puzzle_not_brown;
        public static TextureRegion puzzle_not_line;
	public static TextureRegion puzzle_yellow_save;
	public static TextureRegion puzzle_two_in;
	public static TextureRegion puzzle_three;
	public static TextureRegion puzzle_three_two;
	public static TextureRegion puzzle_buttons;
        
        private static Texture hitoriTexture;
        public static TextureRegion[] hitoriBackgroundTextureRegion;
        public static TextureRegion[][] buttonTextureRegion;
        
	public static BitmapFont font15;
	public static BitmapFont font20;
	public static BitmapFont font25;
	public static BitmapFont font30;
	public static BitmapFont font40;
	
	public static void load() {
		// Scratch values reused for every rectangle. Several calls assign them inline inside the
		// argument list, and later rectangles are computed from whatever earlier ones left behind.
		int width;
		int height;
		int xStart;
		int yStart;
		
		// Lade Start-Bilder
		hitoriBackgroundStart = new Texture(Gdx.files.internal("background_start.png"));
		// The first argument is the filter used when the image is scaled down (linear), the second
		// when it is scaled up (nearest); all four textures use the same pair.
		hitoriBackgroundStart.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Nearest);
		
		backgroundStart = new TextureRegion(hitoriBackgroundStart, xStart = 0, yStart = 0, width = 499, height = 888);
		// flip(false, true) mirrors the region vertically so it matches fonts created with flip
		// set to true.
		backgroundStart.flip(false, true);
                
                    // Java evaluates arguments left to right, so height + 27 still reads 888
                    // before height becomes 109. The banner therefore starts at y 915, below the
                    // 888 pixel start background.
                    levelSolved = new TextureRegion(hitoriBackgroundStart, xStart = 0, yStart = height + 27, width = 499, height = 109);
                    levelSolved.flip(false, true);
                
		levelTutorialPuzzle = new Texture(Gdx.files.internal("tutorial.png"));
		levelTutorialPuzzle.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Nearest);
		// Two 350 by 350 boards are stacked in the left column of tutorial.png, at y 0 and y 351.
		puzzle_start = new TextureRegion(levelTutorialPuzzle, xStart = 0, yStart = 0, width = 350, height = 350);
		puzzle_start.flip(false, true);
		puzzle_solved = new TextureRegion(levelTutorialPuzzle, xStart = 0, yStart = 351, width = 350, height = 350);
		puzzle_solved.flip(false, true);
                xStart = 500;
                yStart = 0;
		// The right column starts at x 500, and this 125 by 94 image sits at its top.
		puzzle_not_brown = new TextureRegion(levelTutorialPuzzle, xStart, yStart, width = 125, height = 94);
		puzzle_not_brown.flip(false, true);
                // Moves down by the previous height plus a one pixel gap: 0 + 94 + 1 gives y 95.
                yStart += height + 1;
                puzzle_not_line = new TextureRegion(levelTutorialPuzzle, xStart, yStart, width = 253, height = 250);
                puzzle_not_line.flip(false, true);
		// Leaves height at 350, which the next position step depends on.
		puzzle_yellow_save = new TextureRegion(levelTutorialPuzzle, xStart = 351, yStart = 351, width = 350, height = 350);
		puzzle_yellow_save.flip(false, true);
                xStart = 0;
                // With height 350 this gives 350 + 350 + 1 = 701, the first row below both stacked
                // boards.
                yStart = height + height + 1;
                puzzle_two_in = new TextureRegion(levelTutorialPuzzle, xStart, yStart, width = 97, height = 160);
                puzzle_two_in.flip(false, true);
                // Adds 95 + 3, so puzzle_three starts at x 98, one pixel past the 97 pixel wide
                // puzzle_two_in.
                xStart += 95 + 3;
		puzzle_three = new TextureRegion(levelTutorialPuzzle, xStart, yStart, width = 200, height = 95);
		puzzle_three.flip(false, true);
                // width is 200 here, so puzzle_three_two starts at 98 + 201 = 299.
                xStart += width + 1;
                puzzle_three_two = new TextureRegion(levelTutorialPuzzle, xStart, yStart, width = 200, height = 100);
                puzzle_three_two.flip(false, true);
                xStart = 0;
                // unterhalb von puzzle_two_in (Hoehe 160)
                yStart += 160 + 1;
                // At this point height holds 100 from puzzle_three_two, which is why the step
                // above uses the literal 160; the strip lands at (0, 862), 388 by 57.
                puzzle_buttons = new TextureRegion(levelTutorialPuzzle, xStart, yStart, width = 388, height = 57);
                puzzle_buttons.flip(false, true);
		
		// lade Spiel-Hintergrund mit Menue
		hitoriBackground = new Texture(Gdx.files.internal("background.png"));
		hitoriBackground.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Nearest);
		
		// The game and menu backgrounds lie side by side in background.png, both 499 by 888, at x
		// 0 and x 500.
		backgroundGame = new TextureRegion(hitoriBackground, xStart = 0, yStart = 0, width = 499, height = 888);
		backgroundGame.flip(false, true);
		backgroundMenu = new TextureRegion(hitoriBackground, xStart = 500, yStart = 0, width = 499, height = 888);
		backgroundMenu.flip(false, true);
		
                hitoriTexture = new Texture(Gdx.files.internal("buttons.png"));
                hitoriTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Nearest);
                
                // Three 54 by 54 tiles at x 0, 55 and 110 along the top of buttons.png; unlike the
                // other regions, these are not flipped.
                hitoriBackgroundTextureRegion = new TextureRegion[3];
                for ( int i = 0; i < hitoriBackgroundTextureRegion.length; i++ ) {
                    hitoriBackgroundTextureRegion[i] = new TextureRegion(hitoriTexture, i * 55, 0, 54, 54);
                }
                
                // Six rows of three regions. Each loop takes its bound from a row length of 3, so
                // the columns sit at zero, one and two widths across.
                buttonTextureRegion = new TextureRegion[6][3];
                for ( int i = 0; i < buttonTextureRegion[0].length; i++ ) {
                    // Row 0 holds 40 by 40 regions at y 55, x 0, 40 and 80.
                    buttonTextureRegion[0][i] = new TextureRegion(hitoriTexture, i * 40, 55, 40, 40);
                    buttonTextureRegion[0][i].flip(false, true);
                }
                
                for ( int j = 1; j < 3; j++ ) {
                    for ( int i = 0; i < buttonTextureRegion[0].length; i++ ) {
                        // Rows 1 and 2 hold 60 by 45 regions at y 95 and y 140, x 0, 60 and 120.
                        buttonTextureRegion[j][i] = new TextureRegion(hitoriTexture, i * 60, 95 + (j-1)*45, 60, 45);
                        buttonTextureRegion[j][i].flip(false, true);
                    }
                }

                for ( int i = 0; i < buttonTextureRegion[0].length; i++ ) {
                    // Row 3 holds 40 by 40 regions at y 185.
                    buttonTextureRegion[3][i] = new TextureRegion(hitoriTexture, i * 40, 185, 40, 40);
                    buttonTextureRegion[3][i].flip(false, true);
                }
                  
                for ( int i = 0; i < buttonTextureRegion[4].length; i++ ) {
                    // Rows 4 and 5 hold 60 by 59 regions at y 392 and y 452.
                    buttonTextureRegion[4][i] = new TextureRegion(hitoriTexture, i * 60, 392, 60, 59);
                    buttonTextureRegion[4][i].flip(false, true);
                }
                
                for ( int i = 0; i < buttonTextureRegion[5].length; i++ ) {
                    buttonTextureRegion[5][i] = new TextureRegion(hitoriTexture, i * 60, 452, 60, 59);
                    buttonTextureRegion[5][i].flip(false, true);
                }

                // Single regions given as x, y, width and height in buttons.png.
                menuButton = new TextureRegion(hitoriTexture, 176, 0, 80, 73);
		menuButton.flip(false, true);
		
                solvedImage = new TextureRegion(hitoriTexture, 226, 74, 30, 41);
		solvedImage.flip(false, true);
                
                mouseOver = new TextureRegion(hitoriTexture, 202, 202, 54, 54);
		mouseOver.flip(false, true);
                
		// Each size pairs a .fnt description with its page image; the third argument flips the
		// glyphs vertically, the same orientation as the regions.
		font15 = new BitmapFont(Gdx.files.internal("fonts/frutiger15.fnt"), Gdx.files.internal("fonts/frutiger15.png"), true);
		font20 = new BitmapFont(Gdx.files.internal("fonts/frutiger20.fnt"), Gdx.files.internal("fonts/frutiger20.png"), true);
		font25 = new BitmapFont(Gdx.files.internal("fonts/frutiger25.fnt"), Gdx.files.internal("fonts/frutiger25.png"), true);
		font30 = new BitmapFont(Gdx.files.internal("fonts/frutiger30.fnt"), Gdx.files.internal("fonts/frutiger30.png"), true);
		font40 = new BitmapFont(Gdx.files.internal("fonts/frutiger40.fnt"), Gdx.files.internal("fonts/frutiger40.png"), true);
	}
	
	/**
	 * Regions need no disposal of their own, but once their textures are released they must not be
	 * drawn.
	 */
	public static void dispose() {
            hitoriTexture.dispose();
            hitoriBackground.dispose();
            
            hitoriBackgroundStart.dispose();
            levelTutorialPuzzle.dispose();
            
            font15.dispose();
            font20.dispose();
            font25.dispose();
            font30.dispose();
            font40.dispose();
	}
        
}
