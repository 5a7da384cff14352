/*
 * Fills the main panel's shared button list with four in-game buttons: exit, restart, undo and
 * tip. Each is tagged with a function constant from SequentiallyThinkingScreenModel and uses the
 * 40-size font. Work only happens while the list is empty, so calling init again leaves existing
 * buttons untouched.
 */
package org.dalredor.hitori.game;

import com.badlogic.gdx.graphics.g2d.BitmapFont;

import org.dalredor.hitori.Constants;
import org.dalredor.hitori.asset.AssetLoader;
import org.dalredor.hitori.backend.SequentiallyThinkingScreenModel;
import org.dalredor.hitori.entity.ApoButton;
import org.dalredor.hitori.entity.ApoButtonColorWithoutBorder;
import org.dalredor.hitori.entity.ApoButtonImageThree;
import org.dalredor.hitori.game.hitori.HitoriGame;

public class ButtonProvider {

	private final MainPanel game;
	
	public ButtonProvider(MainPanel game) {
		this.game = game;
	}
	
	public void init() {
		if( (this.game.getButtons() == null) || (this.game.getButtons().size() <= 0) ) {
			this.game.getButtons().clear();

			String text = "";
			String function = "";
			int x, y;
			{
				BitmapFont font = AssetLoader.font40;					
				
				text = "X";
				function = SequentiallyThinkingScreenModel.FUNCTION_EXIT;
				int width = 50;
				int height = 50;
				// The exit button sits 60 pixels in from the right edge, i.e. at x 389.
				x = Constants.GAME_WIDTH - width - 60;
				y = 770;
				ApoButton button = new ApoButtonColorWithoutBorder(x, y, width, height, function, text, HitoriGame.COLOR_BUTTON_INVISIBLE, HitoriGame.COLOR_BUTTON);
				button.setStroke(1);
				button.setFont(font);
				this.game.getButtons().add(button);
				
				text = "R";
				function = SequentiallyThinkingScreenModel.FUNCTION_RESTART;
				width = 60;
				height = 60;
				x = 60;
				y = 765;
				// Restart and undo share the left x of 60 and a 60-pixel size; their image
				// arguments differ only in the second value, 3 against 0.
				button = new ApoButtonImageThree(x, y, width, height, function, text, 0, 3, 40, 40);
				button.setFont(font);
				this.game.getButtons().add(button);

				text = "U";
				function = SequentiallyThinkingScreenModel.FUNCTION_UNDO;
				width = 60;
				height = 60;
				x = 60;
				y = 190;
				button = new ApoButtonImageThree(x, y, width, height, function, text, 0, 0, 40, 40);
				button.setFont(font);
				this.game.getButtons().add(button);
				
				text = "T";
				function = SequentiallyThinkingScreenModel.FUNCTION_TIP;
				width = 60;
				height = 60;
				// The tip button's right edge stays at 439: x = 439 - 60 = 379, on the same row y
				// 190 as undo at x 60.
				x = 439 - width;
				y = 190;
				button = new ApoButtonColorWithoutBorder(x, y, width, height, function, text, HitoriGame.COLOR_BUTTON_INVISIBLE, HitoriGame.COLOR_BUTTON);
				button.setFont(font);
				this.game.getButtons().add(button);
				
				// Each button in the list is marked non-opaque once all four have been added.
				for (int i = 0; i < this.game.getButtons().size(); i++) {
					this.game.getButtons().get(i).setBOpaque(false);
				}
			}
		}
	}	
	
}
