package org.dalredor.hitori.entity;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

import org.dalredor.hitori.Constants;
import org.dalredor.hitori.backend.GameScreen;

/**
 * A rounded box in one colour with text in a second colour; while hovered or pressed the box takes
 * the second colour and the text turns white. No border.
 */
public class ApoButtonColorWithoutBorder extends ApoButton {

	private final float[] color;
	private final float[] colorOver;

	/**
	 * color and colorOver are RGBA arrays of four, kept as given.
	 */
	public ApoButtonColorWithoutBorder(int x, int y, int width, int height, String function, String text, float[] color, float[] colorOver) {
		super(x, y, width, height, function, text);
		this.color = color;
		this.colorOver = colorOver;
	}

	@Override
	public void render(GameScreen client, int changeX, int changeY, boolean bShowTextOnly) {
		if (this.isBVisible()) {
			float[] boxColor = this.color;
			float[] textColor = this.colorOver;
			// Hover and press look the same: the two colours swap roles and the text turns white.
			if ((this.isBOver()) || (this.isBPressed())) {
				boxColor = this.colorOver;
				textColor = Constants.COLOR_WHITE;
			}
			if (!bShowTextOnly) {
				// The normal colour may be transparent, so the box is drawn with blending.
				Gdx.gl.glEnable(GL20.GL_BLEND);
				client.getRenderer().begin(ShapeRenderer.ShapeType.Filled);
				client.getRenderer().setColor(boxColor[0], boxColor[1], boxColor[2], boxColor[3]);
				client.getRenderer().roundedRect(this.getX() + changeX, this.getY() + changeY, this.getWidth(), this.getHeight(), this.getRounded());
				client.getRenderer().end();
				// Blending is switched off again for the drawing that follows.
				Gdx.gl.glDisable(GL20.GL_BLEND);
			}
			// The text is drawn even with bShowTextOnly, in the colour of the current state.
			this.drawString(client, changeX, changeY, textColor);
		}
	}

}
