package org.dalredor.hitori;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.graphics.GL20;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.List;

import org.dalredor.hitori.game.MainPanel;
import org.junit.jupiter.api.BeforeEach;

/**
 * Test helper: runs the real start class in libGDX's headless backend, with a GL20 stand-in that
 * does nothing but report compiled shaders, a window of the logical game size, a Net stand-in that records requests and never
 * answers, and an Application that records exit instead of stopping.
 */
public abstract class GameHarness {

    private static Application headless;
    private static Graphics graphics;

    protected final List<Net.HttpRequest> requests = new ArrayList<>();
    protected final List<Net.HttpResponseListener> listeners = new ArrayList<>();
    protected boolean exited;
    protected Hitori hitori;
    protected MainPanel panel;

    @BeforeEach
    void setUpBackend() {
        // The headless application is made once and reused. The proxies below are rebuilt for
        // every test because they record into this test's lists and flag.
        if (headless == null) {
            HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
            // kept apart from the preferences of a real game on this machine
            config.preferencesDirectory = ".prefs-test/";
            headless = new HeadlessApplication(new ApplicationAdapter() {}, config);
            // The headless Graphics is kept so the proxy can forward what it doesn't answer
            // itself.
            graphics = Gdx.graphics;
        }
        // a window of the logical game size, as the launcher opens it
        Gdx.graphics = (Graphics) Proxy.newProxyInstance(Graphics.class.getClassLoader(), new Class<?>[] {Graphics.class}, (proxy, method, args) -> {
            String name = method.getName();
            if (name.equals("getGL20")) {
                return Gdx.gl20;
            }
            // Any int getter ending in Width or Height reports the game size, e.g. getWidth and
            // getBackBufferHeight.
            if (name.endsWith("Width") && method.getReturnType() == int.class) {
                return Constants.GAME_WIDTH;
            }
            if (name.endsWith("Height") && method.getReturnType() == int.class) {
                return Constants.GAME_HEIGHT;
            }
            return method.invoke(graphics, args);
        });
        Gdx.gl = Gdx.gl20 = (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[] {GL20.class}, (proxy, method, args) -> {
            String name = method.getName();
            // Reports success for shader status and program linking so the batch and the shape
            // renderer can build their shaders; every other query reads back 0.
            if (name.equals("glGetShaderiv") || (name.equals("glGetProgramiv") && (int) args[1] == GL20.GL_LINK_STATUS)) {
                ((IntBuffer) args[2]).put(0, 1);
            }
            // Handles must not be 0, which would mean the creation failed.
            if (name.startsWith("glCreate")) {
                return 1;
            }
            Class<?> type = method.getReturnType();
            // All other calls do nothing and return the default of their type, null for objects.
            return type == int.class ? 0 : type == boolean.class ? false : type == float.class ? 0f : null;
        });
        Gdx.net = (Net) Proxy.newProxyInstance(Net.class.getClassLoader(), new Class<?>[] {Net.class}, (proxy, method, args) -> {
            if (method.getName().equals("sendHttpRequest")) {
                requests.add((Net.HttpRequest) args[0]);
                listeners.add((Net.HttpResponseListener) args[1]);
            }
            // Requests are recorded and never answered, so a test can call a listener itself.
            return method.getReturnType() == boolean.class ? false : null;
        });
        Gdx.app = (Application) Proxy.newProxyInstance(Application.class.getClassLoader(), new Class<?>[] {Application.class}, (proxy, method, args) -> {
            // exit only sets the flag, so the JVM keeps running the remaining tests.
            if (method.getName().equals("exit")) {
                exited = true;
                return null;
            }
            return method.invoke(headless, args);
        });
        // Every test starts with empty preferences.
        Preferences preferences = Gdx.app.getPreferences("HitoriProperties");
        preferences.clear();
        preferences.flush();
        // Set as the launcher sets it, in case a test changed it.
        Constants.IS_HTML = false;
    }

    /**
     * Starts the game as the launcher does, on a window of the logical game size.
     */
    protected MainPanel start() {
        this.hitori = new Hitori();
        this.hitori.create();
        this.panel = (MainPanel) this.hitori.getScreen();
        // Gives the viewport the screen size that a real window would have sent.
        this.panel.resize(Constants.GAME_WIDTH, Constants.GAME_HEIGHT);
        return this.panel;
    }

    protected void click(int x, int y) {
        // Pointer 0 and button 0, a left press and release at the same point.
        this.panel.touchDown(x, y, 0, 0);
        this.panel.touchUp(x, y, 0, 0);
        this.frame();
    }

    protected void key(int keycode) {
        // A frame between press and release, as with a real key stroke.
        this.panel.keyDown(keycode);
        this.frame();
        this.panel.keyUp(keycode);
        this.frame();
    }

    /**
     * One frame of 10 ms, which is one think step of the models.
     */
    protected void frame() {
        this.panel.render(0.01f);
    }

    @SuppressWarnings("unchecked")
    protected static <T> T field(Object object, String name) {
        // Walks up the class chain, so private fields of base classes are found; an unknown name
        // throws IllegalArgumentException.
        for (Class<?> type = object.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return (T) field.get(object);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException(name);
    }

}
