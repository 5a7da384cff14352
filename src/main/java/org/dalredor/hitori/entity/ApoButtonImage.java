/*
 * Draws an image button: its image stretched to the button's full size, a rounded outline while
 * pressed or hovered, and its text on top. render works in three passes in a fixed order: the
 * sprite batch draws the image, the shape renderer draws the outline, then drawString draws the
 * text. Each pass opens and closes its own batch, so the two renderers are never active at once.
 */
package org.dalredor.hitori.entity;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

import org.dalredor.hitori.Constants;
import org.dalredor.hitori.backend.GameScreen;

public class ApoButtonImage extends ApoButton {

	
	public ApoButtonImage(int x, int y, int width, int height, String function, String text, TextureRegion image) {
		super(x, y, width, height, function, text);
		super.setImage(image);
	}
	
	public void render(GameScreen client, int changeX, int changeY, boolean bShowTextOnly) {
		if( this.isBVisible() == true ) {			
			client.spriteBatch.begin();
			client.spriteBatch.enableBlending();
			this.renderImage(client, changeX, changeY);
			client.spriteBatch.end();
			
			this.renderOutline(client, changeX, changeY);
			
			// When the button is marked solved, the text is shifted by -10 in y from its usual
			// place.
			if( this.getText() != null ) {
				int addY = 0;
				if (this.isSolved()) {
					addY = -10;
				}
				this.drawString(client, changeX, changeY+addY, Constants.COLOR_WHITE);
			}
		}
	}
	
	@Override
	public void renderOutline(GameScreen client, int changeX, int changeY) {
		// Nothing is drawn unless the button is visible and either pressed or hovered; red for
		// pressed takes precedence over yellow for hover.
		if( (this.isBVisible() == true) && ((this.isBPressed() == true) || (this.isBOver() == true))  ) {
			client.getRenderer().begin(ShapeRenderer.ShapeType.Line);
			client.getRenderer().setColor(0f, 0.17254902f, 0.3882353f, 1f);
			
			if (this.isBPressed() == true) {			
				client.getRenderer().setColor(1f, 0f, 0f, 1f);
			} else if (this.isBOver() == true) {
				client.getRenderer().setColor(1f, 1f, 0f, 1f);
			} 
			// Linie verdicken
			if (this.getStroke() > 1) {
				Gdx.gl20.glLineWidth(this.getStroke());
			}
			// Buttons wider than 70 get a 3-pixel inset and corner radius 25, others a 1-pixel
			// inset and radius 10. For example, width 60 gives x + 1, outline width 57 and height
			// minus 3.
			if (this.getWidth() > 70) {
				client.getRenderer().roundedRectLine(this.getX()+changeX + 3, this.getY()+changeY, this.getWidth()-5, this.getHeight()-5, 25);	
			} else {						
				client.getRenderer().roundedRectLine(this.getX()+changeX + 1, this.getY()+changeY,	this.getWidth()-3, this.getHeight()-3, 10);
			}
			client.getRenderer().end();
						
			// The line width is reset so later shape drawing is not thickened.
			Gdx.gl20.glLineWidth(1f);
		}
	}

	@Override
	public void renderImage(GameScreen client, int changeX, int changeY) {
		client.spriteBatch.draw(this.getImage(), this.getX() + changeX, this.getY() + changeY, this.getWidth(), this.getHeight());
	}
}
