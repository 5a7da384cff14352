/*
 * Key codes treated as exit: Escape and the Android Back key.
 */
package org.dalredor.hitori.common;

import com.badlogic.gdx.Input.Keys;

public final class KeyCodes {

	public static final int[] EXIT = {Keys.ESCAPE, Keys.BACK};
	
}
