package org.dalredor.hitori.backend;

import org.dalredor.hitori.common.KeyCodes;
import org.dalredor.hitori.entity.ApoButton;
import org.dalredor.hitori.game.MainPanel;

/**
 * One screen of the game. It is drawn and updated by the main panel and gets its input in game
 * coordinates; the base class serves the main panel's shared buttons.
 */
public abstract class ScreenModel {

    private final MainPanel mainPanel;

    public ScreenModel(MainPanel mainPanel) {
        this.mainPanel = mainPanel;
    }

    public MainPanel getMainPanel() {
        return this.mainPanel;
    }

    public abstract void init();

    public abstract void dispose();

    public abstract void render();

    /**
     * Drawn after render, on top of the screen.
     */
    public void drawOverlay() {
    }

    /**
     * @param delta seconds since the last frame
     */
    public abstract void think(float delta);

    public void setNeededButtonsVisible() {
    }

    public void pause() {
    }

    public void resume() {
    }

    /**
     * Called with the function of a released button.
     */
    public void mouseButtonFunction(String function) {
    }

    /**
     * Leaves the program; screens override it to step back first.
     */
    protected void quit() {
        // Quitting goes through the main panel.
        this.getMainPanel().quitGame();
    }

    public void keyPressed(int keyCode, char keyCharacter) {
    }

    public void keyButtonReleased(int keyCode, char keyCharacter) {
        // Any key in KeyCodes.EXIT quits on release, not on press; an override must call super to
        // keep this.
        for (int exitKey : KeyCodes.EXIT) {
            if (keyCode == exitKey) {
                this.quit();
                return;
            }
        }
    }

    public void mouseMoved(int x, int y) {
        // Stops at the first hovered button, so the buttons after it keep their old hover state.
        for (ApoButton button : this.getMainPanel().getButtons()) {
            if (button.getMove(x, y)) {
                break;
            }
        }
    }

    public void mousePressed(int x, int y, boolean isRightButton) {
        // Only the first button under the point is pressed; later ones keep their earlier state.
        for (ApoButton button : this.getMainPanel().getButtons()) {
            if (button.getPressed(x, y)) {
                break;
            }
        }
    }

    public void mouseButtonReleased(int x, int y, boolean isRightButton) {
        // Every button is asked, so each pressed flag is cleared even when the release misses it.
        // Either mouse button releases.
        for (ApoButton button : this.getMainPanel().getButtons()) {
            if (button.getReleased(x, y)) {
                this.mouseButtonFunction(button.getFunction());
            }
        }
    }

    public void mouseDragged(int x, int y, boolean isRightButton) {
    }

}
