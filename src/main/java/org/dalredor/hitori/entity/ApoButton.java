package org.dalredor.hitori.entity;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import org.dalredor.hitori.Constants;
import org.dalredor.hitori.backend.DrawString;
import org.dalredor.hitori.backend.GameScreen;

/**
 * A rectangular button in game coordinates with a function string that is handed on when it is
 * released; subclasses decide how it is drawn.
 */
public class ApoButton {

	private final int x;
	private final int y;
	private final int width;
	private final int height;
	private final String function;
	private String text;
	private TextureRegion image;
	private TextureRegion solvedImage;
	private BitmapFont font;
	private int stroke = 1;
	/**
	 * Corner radius passed to roundedRect, 10 for every button.
	 */
	private final int rounded = 10;
	private boolean bVisible = true;
	private boolean bOver;
	private boolean bPressed;
	private boolean bSelect;
	private boolean bOpaque = true;
	private boolean solved;

	public ApoButton(int x, int y, int width, int height, String function, String text) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.function = function;
		this.text = text;
	}

	public int getX() {
		return this.x;
	}

	public int getY() {
		return this.y;
	}

	public int getWidth() {
		return this.width;
	}

	public int getHeight() {
		return this.height;
	}

	public float getXMiddle() {
		return this.x + this.width / 2f;
	}

	public String getFunction() {
		return this.function;
	}

	public String getText() {
		return this.text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public TextureRegion getImage() {
		return this.image;
	}

	public void setImage(TextureRegion image) {
		this.image = image;
	}

	public void setSolvedImage(TextureRegion solvedImage) {
		this.solvedImage = solvedImage;
	}

	public void setFont(BitmapFont font) {
		this.font = font;
	}

	public int getStroke() {
		return this.stroke;
	}

	public void setStroke(int stroke) {
		this.stroke = stroke;
	}

	public int getRounded() {
		return this.rounded;
	}

	public boolean isBVisible() {
		return this.bVisible;
	}

	public void setBVisible(boolean bVisible) {
		this.bVisible = bVisible;
	}

	public boolean isBOver() {
		return this.bOver;
	}

	public boolean isBPressed() {
		return this.bPressed;
	}

	public boolean isBSelect() {
		return this.bSelect;
	}

	public void setBOpaque(boolean bOpaque) {
		this.bOpaque = bOpaque;
	}

	public boolean isSolved() {
		return this.solved;
	}

	public void setSolved(boolean solved) {
		this.solved = solved;
	}

	/**
	 * Clears the pressed and over states.
	 */
	public void init() {
		this.bPressed = false;
		this.bOver = false;
	}

	private boolean contains(int x, int y) {
		// Half-open: a button 100 wide at x 20 covers 20 to 119. A hidden button never contains a
		// point, so it can't be hovered, pressed or released.
		return (this.bVisible) && (x >= this.x) && (x < this.x + this.width) && (y >= this.y) && (y < this.y + this.height);
	}

	/**
	 * @return true if the point lies on the visible button, which is then shown as hovered
	 */
	public boolean getMove(int x, int y) {
		// Clears the hover as well as setting it, so the flag follows the pointer.
		this.bOver = this.contains(x, y);
		return this.bOver;
	}

	/**
	 * @return true if the point lies on the visible button, which is then pressed
	 */
	public boolean getPressed(int x, int y) {
		// A press elsewhere clears an earlier pressed state.
		this.bPressed = this.contains(x, y);
		return this.bPressed;
	}

	/**
	 * @return true if the button was pressed and is released on itself
	 */
	public boolean getReleased(int x, int y) {
		// Press and release must both fall on the button. The flag is cleared either way, so one
		// press gives at most one release.
		boolean released = (this.bPressed) && (this.contains(x, y));
		this.bPressed = false;
		return released;
	}

	public void render(GameScreen client, int changeX, int changeY) {
		this.render(client, changeX, changeY, false);
	}

	/**
	 * Draws the image with the batch, then the outline, then the text.
	 */
	public void render(GameScreen client, int changeX, int changeY, boolean bShowTextOnly) {
		if (this.bVisible) {
			if (!bShowTextOnly) {
				// The batch is begun here, so callers must not have it begun; the outline and the
				// text each begin their own drawing.
				client.spriteBatch.begin();
				this.renderImage(client, changeX, changeY);
				client.spriteBatch.end();

				this.renderOutline(client, changeX, changeY);
			}
			if (this.text != null) {
				this.drawString(client, changeX, changeY, Constants.COLOR_WHITE);
			}
		}
	}

	/**
	 * Called with the batch begun; subclasses draw their picture here.
	 */
	public void renderImage(GameScreen client, int changeX, int changeY) {
	}

	/**
	 * Called after the batch has ended, so a shape renderer can be begun.
	 */
	public void renderOutline(GameScreen client, int changeX, int changeY) {
	}

	/**
	 * Writes the text centred on the button; begins and ends the batch itself.
	 */
	public void drawString(GameScreen client, int changeX, int changeY, float[] color) {
		client.spriteBatch.begin();
		// The anchor is the button's centre plus the shift; e.g. a button 200 by 40 at (20, 100)
		// writes around (120, 120).
		client.drawString(this.text, this.getXMiddle() + changeX, this.y + this.height / 2f + changeY, color, this.font, DrawString.MIDDLE, true, false);
		client.spriteBatch.end();
	}

}
