package org.dalredor.hitori;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

/**
 * Desktop start: opens a window of the logical game size and runs the game.
 */
public class DesktopLauncher {

    public static void main(String[] args) {
        // This is not the HTML build, so the exit button is shown and quitting works.
        Constants.IS_HTML = false;

        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle(Constants.PROGRAM_NAME);
        // The window opens at the logical game size, so the fit viewport starts at a scale of 1.
        config.setWindowedMode(Constants.GAME_WIDTH, Constants.GAME_HEIGHT);
        new Lwjgl3Application(new Hitori(), config);
    }

}
