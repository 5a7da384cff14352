/*
 * Gives each game screen a y-down camera of the logical game size, a fitted viewport, a shared
 * batch and shape renderer, and a list of buttons. Input events are mapped through the viewport
 * into game coordinates and passed on to the current model, and each handled event asks for a new
 * frame. The render method runs the think hook, clears the screen and sets both projections, so
 * subclasses call it first and draw afterwards. The model field is never set here, so a subclass
 * has to set it before input, pause or resume reach the screen.
 */
package org.dalredor.hitori.backend;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.viewport.FitViewport;

import java.util.ArrayList;

import org.dalredor.hitori.Constants;
import org.dalredor.hitori.entity.ApoButton;

/**
 * Base screen of the game: a y-down camera of the logical game size, the shared batch, renderer
 * and buttons, and the hand-on of all input to the current model in game coordinates.
 */
public abstract class GameScreen implements Screen, InputProcessor {

    /**
     * Public so that buttons can begin and end it themselves while drawing.
     */
    public final SpriteBatch spriteBatch;

    private final RoundedShapeRenderer renderer;

    /**
     * Searched by getButtonByFunction and returned as it is by getButtons, so callers change this
     * very list.
     */
    private final ArrayList<ApoButton> buttons = new ArrayList<ApoButton>();

    private final OrthographicCamera camera;

    private final FitViewport viewport;

    /**
     * Each input handler and pause and resume use it without a null check.
     */
    protected ScreenModel model;

    public GameScreen() {
        this.spriteBatch = new SpriteBatch();
        this.renderer = new RoundedShapeRenderer();
        this.camera = new OrthographicCamera();
        // The y-down flag puts 0 at the top, so y grows downward as in the button rectangles.
        this.camera.setToOrtho(true, Constants.GAME_WIDTH, Constants.GAME_HEIGHT);
        // FitViewport keeps the aspect ratio and leaves bars around the game area when the window
        // shape differs.
        this.viewport = new FitViewport(Constants.GAME_WIDTH, Constants.GAME_HEIGHT, this.camera);
    }

    public RoundedShapeRenderer getRenderer() {
        return this.renderer;
    }

    public ArrayList<ApoButton> getButtons() {
        return this.buttons;
    }

    /**
     * Returns the first button whose function equals the argument, or null when none does; each
     * button's function must be non-null, since equals is called on it.
     */
    public ApoButton getButtonByFunction(String function) {
        for (ApoButton button : this.buttons) {
            if (button.getFunction().equals(function)) {
                return button;
            }
        }
        return null;
    }

    /**
     * Sets the logical size that the y-down camera shows.
     */
    public void resetSize(int width, int height) {
        // Camera and viewport are both changed so that drawing and input mapping keep to the same
        // world size.
        this.camera.setToOrtho(true, width, height);
        this.viewport.setWorldSize(width, height);
    }

    /**
     * Hook for the per-frame update, called with the seconds since the last frame.
     */
    public void think(float delta) {
    }

    /**
     * Updates, clears the screen and sets the projection; subclasses draw after this.
     */
    @Override
    public void render(float delta) {
        // Runs before clearing, so the frame shows the state after this update.
        this.think(delta);

        Gdx.gl.glClearColor(Constants.COLOR_CLEAR[0], Constants.COLOR_CLEAR[1], Constants.COLOR_CLEAR[2], Constants.COLOR_CLEAR[3]);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        // Sets the GL viewport to the fitted area before anything is drawn.
        this.viewport.apply();
        // Batch and renderer share one matrix, so sprites and shapes line up.
        this.spriteBatch.setProjectionMatrix(this.camera.combined);
        this.renderer.setProjectionMatrix(this.camera.combined);
    }

    /**
     * Draws text with the batch already begun. The anchor shifts x left by that share of the
     * width; bCenterY centres the text vertically on y, otherwise its top lies at y. bBold draws
     * it a second time one pixel to the right.
     */
    public void drawString(String text, float x, float y, float[] color, BitmapFont font, DrawString anchor, boolean bCenterY, boolean bBold) {
        Constants.glyphLayout.setText(font, text);
        // With a text width of 100 and an anchor difference of 0.5, x moves left by 50.
        x -= Constants.glyphLayout.width * anchor.getDifference();
        if (bCenterY) {
            // With a text height of 20, y moves up by 10.
            y -= Constants.glyphLayout.height / 2f;
        }
        font.setColor(color[0], color[1], color[2], color[3]);
        font.draw(this.spriteBatch, text, x, y);
        // The second pass, one pixel to the right, thickens the strokes.
        if (bBold) font.draw(this.spriteBatch, text, x + 1, y);
    }

    private Vector2 unproject(int screenX, int screenY) {
        // Accounts for the bars of the viewport; clicks on a bar map to points outside the game
        // area.
        return this.viewport.unproject(new Vector2(screenX, screenY));
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        Vector2 point = this.unproject(screenX, screenY);
        // The cast to int truncates the game coordinates; any button other than the right one
        // counts as a left click.
        this.model.mousePressed((int) point.x, (int) point.y, button == Input.Buttons.RIGHT);
        // Needed when continuous rendering is off, so the change is drawn without waiting.
        Gdx.graphics.requestRendering();
        return true;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        Vector2 point = this.unproject(screenX, screenY);
        this.model.mouseButtonReleased((int) point.x, (int) point.y, button == Input.Buttons.RIGHT);
        Gdx.graphics.requestRendering();
        return true;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        Vector2 point = this.unproject(screenX, screenY);
        // A drag event carries no button, so the right-button state is read from the input
        // directly.
        this.model.mouseDragged((int) point.x, (int) point.y, Gdx.input.isButtonPressed(Input.Buttons.RIGHT));
        Gdx.graphics.requestRendering();
        return true;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        Vector2 point = this.unproject(screenX, screenY);
        this.model.mouseMoved((int) point.x, (int) point.y);
        Gdx.graphics.requestRendering();
        return true;
    }

    @Override
    public boolean keyDown(int keycode) {
        // The key character is passed as 0, because typed characters are never forwarded.
        this.model.keyPressed(keycode, (char) 0);
        Gdx.graphics.requestRendering();
        return true;
    }

    @Override
    public boolean keyUp(int keycode) {
        this.model.keyButtonReleased(keycode, (char) 0);
        Gdx.graphics.requestRendering();
        return true;
    }

    @Override
    public boolean keyTyped(char character) {
        // Returning false marks typed characters as not handled.
        return false;
    }

    @Override
    public boolean touchCancelled(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }

    @Override
    public void show() {
        // Makes this screen receive all input from here on; hide does not undo this.
        Gdx.input.setInputProcessor(this);
    }

    @Override
    public void resize(int width, int height) {
        // The true flag centres the camera on the world after each resize.
        this.viewport.update(width, height, true);
    }

    @Override
    public void pause() {
        this.model.pause();
    }

    @Override
    public void resume() {
        this.model.resume();
    }

    @Override
    public void hide() {
    }

    @Override
    public void dispose() {
        // Frees the batch and the renderer; the model is not disposed here.
        this.spriteBatch.dispose();
        this.renderer.dispose();
    }

}
