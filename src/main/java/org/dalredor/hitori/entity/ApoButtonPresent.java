/*
 * Draws a button shaped like a wrapped present: a rounded box in the given colour crossed by two
 * gold bands, and a rounded outline that is white, red when pressed or yellow when hovered. The
 * text gets a one-pixel black shadow. Filled shapes, outline and text are drawn in separate passes
 * in that order, so the outline and text always sit above the box.
 */
package org.dalredor.hitori.entity;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

import org.dalredor.hitori.Constants;
import org.dalredor.hitori.backend.GameScreen;

public class ApoButtonPresent extends ApoButton {

	private final float[] COLOR_GOLD = {182f / 255f, 155f / 255f, 84f / 255f, 1f};
	
	private float[] color;
	
	/**
	 * color needs at least three entries, red, green and blue in the 0 to 1 range; any alpha it
	 * holds is ignored and drawn as 1.
	 */
	public ApoButtonPresent(int x, int y, int width, int height, String function, String text, float[] color) {
		super(x, y, width, height, function, text);
		this.color = color;
	}

	@Override
	public void render(GameScreen client, int changeX, int changeY, boolean bShowTextOnly) {
		if( this.isBVisible() == true ) {			
			// With a stroke above 1, every shape is inset by half the stroke on each side. For
			// example, stroke 4 gives rem 2, so a 100-wide button fills 100 - 1 - 4 = 95.
			float rem = 0;
			if (this.getStroke() > 1) {
				rem = this.getStroke() / 2.0f;
			}

			client.getRenderer().begin(ShapeRenderer.ShapeType.Filled);
			client.getRenderer().setColor(this.color[0], this.color[1], this.color[2], 1f);
			client.getRenderer().roundedRect(this.getX()+rem + changeX, this.getY()+rem + changeY, this.getWidth()-1 - rem*2, this.getHeight()-1 - rem*2, this.getRounded());
			
			// Both bands are 20 percent of the height thick. For height 50, the horizontal band is
			// 10 high and starts at y + 25 - 5 = y + 20; the vertical band uses the same thickness
			// as its width.
			float height = this.getHeight() * 0.2f;
			
			client.getRenderer().setColor(this.COLOR_GOLD[0], this.COLOR_GOLD[1], this.COLOR_GOLD[2], 1f);
			// horizontal
			client.getRenderer().rect(this.getX()+rem + changeX, this.getY()+this.getHeight()/2.0f - height/2.0f + rem + changeY, this.getWidth()-1 - 2 * rem, height - 1 - 2 * rem);
			// vertical
			client.getRenderer().rect(this.getX()+this.getWidth()/2.0f - height/2.0f + rem + changeX, this.getY()+rem + changeY, height - 1 - 2 * rem, this.getHeight()-1 - 2 * rem);
			client.getRenderer().end();
			
			client.getRenderer().begin(ShapeRenderer.ShapeType.Line);
			client.getRenderer().setColor(Constants.COLOR_WHITE[0], Constants.COLOR_WHITE[1], Constants.COLOR_WHITE[2], 1f);
			
			if (this.isBPressed() == true) {			
				client.getRenderer().setColor(1f, 0f, 0f, 1f);
			} else if (this.isBOver() == true) {
				client.getRenderer().setColor(1f, 1f, 0f, 1f);
			} 
			// Linie verdicken
			if (this.getStroke() > 1) {
				Gdx.gl20.glLineWidth(this.getStroke());
			}
			
			client.getRenderer().roundedRectLine(this.getX()+rem + changeX, this.getY()+rem + changeY, this.getWidth()-1 - rem*2, this.getHeight()-1 - 2 * rem, this.getRounded());
			client.getRenderer().end();
			
			Gdx.gl20.glLineWidth(1f);
			
			// Black text is drawn first, offset by 1 in x and y, then white text over it, which
			// leaves a shadow.
			this.drawString(client, changeX + 1, changeY + 1, Constants.COLOR_BLACK);
			this.drawString(client, changeX, changeY, Constants.COLOR_WHITE);
		}
	}

}
