/*
 * A button that shows one of two images depending on its selected state, each centred at the
 * image's own size.
 */
package org.dalredor.hitori.entity;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import org.dalredor.hitori.backend.GameScreen;

public class ApoButtonSwitch extends ApoButton {

	private TextureRegion switchImage;
	
	public ApoButtonSwitch(int x, int y, int width, int height, String function, String text, TextureRegion image, TextureRegion switchImage) {
		super(x, y, width, height, function, text);
		this.setImage(image);
		this.switchImage = switchImage;
	}
	
	/**
	 * Images are centred, not stretched: width 60 and a 40-wide region give x + 30 - 20 = x + 10.
	 * Odd region sizes round down through the integer division.
	 */
	public void renderImage(GameScreen client, int changeX, int changeY) {
		if (this.isBSelect()) {
			client.spriteBatch.draw(this.switchImage, this.getX() + changeX + this.getWidth()/2f - this.switchImage.getRegionWidth()/2, this.getY() + changeY + this.getHeight()/2f - this.switchImage.getRegionHeight()/2);
		} else {
			client.spriteBatch.draw(this.getImage(), this.getX() + changeX + this.getWidth()/2f - this.getImage().getRegionWidth()/2, this.getY() + changeY + this.getHeight()/2f - this.getImage().getRegionHeight()/2);
		}
	}
	
}
