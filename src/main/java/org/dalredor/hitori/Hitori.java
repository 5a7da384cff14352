package org.dalredor.hitori;

import com.badlogic.gdx.Game;

import org.dalredor.hitori.asset.AssetLoader;
import org.dalredor.hitori.game.MainPanel;

/**
 * Start class of the game: loads the shared assets and opens the main panel.
 */
public class Hitori extends Game {

    @Override
    public void create() {
        // Assets are loaded before the main panel is created.
        AssetLoader.load();
        this.setScreen(new MainPanel());
    }

    @Override
    public void dispose() {
        super.dispose();
        // Released after super, which hides the current screen.
        AssetLoader.dispose();
    }

}
