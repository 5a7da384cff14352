/*
 * Points the GameProperties read and write calls at the libGDX preferences store named
 * HitoriProperties, fetched anew on each call.
 */
package org.dalredor.hitori.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

import org.dalredor.hitori.backend.GameProperties;

public class HitoriProperties extends GameProperties {

	public HitoriProperties(MainPanel mainPanel) {
		super(mainPanel);
	}
	
	@Override
	public Preferences getPreferences() {
		return Gdx.app.getPreferences("HitoriProperties");
	}
	
}
