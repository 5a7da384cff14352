/*
 * Draws a button from a row of three images (normal, hovered and pressed), centred on the button
 * at the picture size.
 */
package org.dalredor.hitori.entity;

import org.dalredor.hitori.asset.AssetLoader;
import org.dalredor.hitori.backend.GameScreen;

/**
 * A button drawn from a row of three images in AssetLoader.buttonTextureRegion: normal, hovered
 * and pressed, centred on the button at the picture size.
 */
public class ApoButtonImageThree extends ApoButton {

	private final int assetX;
	private int assetY;
	private final int picWidth;
	private final int picHeight;

	public ApoButtonImageThree(int x, int y, int width, int height, String function, String text, int assetX, int assetY) {
		// The picture size equals the button size, so the image fills it with no offset.
		this(x, y, width, height, function, text, assetX, assetY, width, height);
	}

	public ApoButtonImageThree(int x, int y, int width, int height, String function, String text, int assetX, int assetY, int picWidth, int picHeight) {
		super(x, y, width, height, function, text);
		this.assetX = assetX;
		this.assetY = assetY;
		this.picWidth = picWidth;
		this.picHeight = picHeight;
	}

	public void setAssetY(int assetY) {
		this.assetY = assetY;
	}

	@Override
	public void renderImage(GameScreen client, int changeX, int changeY) {
		// Pressed takes precedence over hovered; with assetX 3, a pressed button draws column 5.
		int state = 0;
		if (this.isBPressed()) {
			state = 2;
		} else if (this.isBOver()) {
			state = 1;
		}
		// Centring example: a width of 60 and a picWidth of 40 move the image 10 to the right.
		client.spriteBatch.draw(AssetLoader.buttonTextureRegion[this.assetY][this.assetX + state],
				this.getX() + changeX + (this.getWidth() - this.picWidth) / 2f, this.getY() + changeY + (this.getHeight() - this.picHeight) / 2f, this.picWidth, this.picHeight);
	}

}
