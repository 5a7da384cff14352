/*
 * Acts as the root screen: it builds the shared button list, the game, menu and tutorial models,
 * and the preference-backed progress store, then shows the menu. One ScreenModel is active at a
 * time; changeModel swaps it, and think and render forward each frame to it. Progress lives in two
 * groups of parallel lists: solved levels with best times, and in-progress levels with saved state
 * and time. Stored changes are written through GameProperties.writeLevel. A failed level load can
 * be retried on a countdown that think drives.
 */
package org.dalredor.hitori.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Timer;

import java.util.ArrayList;

import org.dalredor.hitori.Constants;
import org.dalredor.hitori.backend.GameProperties;
import org.dalredor.hitori.backend.GameScreen;
import org.dalredor.hitori.backend.ScreenModel;
import org.dalredor.hitori.backend.io.IOOnlineLibgdx;
import org.dalredor.hitori.game.hitori.HitoriGame;
import org.dalredor.hitori.game.menu.HitoriMenu;
import org.dalredor.hitori.game.tutorial.HitoriTutorial;

public class MainPanel extends GameScreen {

	/**
	 * Caps the retries tryAgainLoadLevel may schedule; once curReloadTried reaches it, further
	 * calls do nothing.
	 */
	private static final int MAX_TRIES_RELOAD = 3;
	
	/**
	 * Delay in milliseconds; think counts it down by its delta seconds times 1000.
	 */
	private static final int WAIT_TIME_NEXT_RELOAD = 10 * 1000;
	
	/**
	 * Milliseconds left until the next scheduled reload; zero or less means none is pending.
	 */
	private float curNextReload = 0f;
	
	private int curReloadTried = 0;
	
	private float scale = 1f;	
	
	/**
	 * Passed to the online loader as the level id to load.
	 */
	private int minID = 0;
	
	/**
	 * solvedLevels and solvedTimeLevels share indices, as do curPlayLevels, curPlayLevelsState and
	 * curPlayTime; any add or remove must touch every list of a group at the same index.
	 */
	private ArrayList<String> solvedLevels;
	private ArrayList<Long> solvedTimeLevels;
	private ArrayList<String> curPlayLevels;
	private ArrayList<String> curPlayLevelsState;
	private ArrayList<Long> curPlayTime;
	
	private IOOnlineLibgdx online;
	private HitoriGame game;
	private HitoriMenu menu;
	private HitoriTutorial tutorial;
	
	private GameProperties gameProperties;
	
	public MainPanel() {
		// rendert nur, wenn requestRendering aufgerufen wird
		Gdx.graphics.setContinuousRendering(false);
		
		// soll 2x in der Sekunde gerendert werden
		Timer timer = new Timer();
		// With continuous rendering off, this timer fires at once and then every 0.5 seconds, so
		// frames keep coming without explicit requests.
		timer.scheduleTask(new Timer.Task() {
			@Override
			public void run() {
				Gdx.graphics.requestRendering();
			}
		}, 0, 0.5f);

		// The list is filled before the models exist and before changeModel calls
		// setNeededButtonsVisible.
		if ((this.getButtons() == null) || (this.getButtons().size() <= 0)) {
			ButtonProvider buttonProvider = new ButtonProvider(this);
			buttonProvider.init();
		}
		
		this.solvedLevels = new ArrayList<>();
		this.solvedTimeLevels = new ArrayList<>();
		this.curPlayLevels = new ArrayList<>();
		this.curPlayLevelsState = new ArrayList<>();
		this.curPlayTime = new ArrayList<>();
		
		if( this.online == null ) {
			this.online = new IOOnlineLibgdx(this);
		}
		if( this.game == null ) {
			this.game = new HitoriGame(this);
		} 
		if( this.menu == null ) {
			this.menu = new HitoriMenu(this);
		}
		if( this.tutorial == null ) {
			this.tutorial = new HitoriTutorial(this);
		}
		
		this.gameProperties = new HitoriProperties(this);
		
		// The menu must already exist here, because loadProperties ends in updateLevelChooser,
		// which may call menu.changeLanguage.
		this.loadProperties();
		
		this.loadLevel();
		
		this.changeToMenu();
		
		Gdx.graphics.requestRendering();		
	}

	/**
	 * Reads saved progress into the lists, then writes it straight back through
	 * updateLevelChooser.
	 */
	public void loadProperties() {
		this.gameProperties.readLevel();
		this.updateLevelChooser();
	}
	
	public GameProperties getGameProperties() {
		return this.gameProperties;
	}

	public ArrayList<String> getSolvedLevels() {
		return this.solvedLevels;
	}
	
	public ArrayList<Long> getSolvedTimeLevels() {
		return this.solvedTimeLevels;
	}

	public ArrayList<Long> getCurPlayTime() {
		return this.curPlayTime;
	}
	
	/**
	 * The level first leaves the in-progress lists. A known level keeps its best time: a stored
	 * 120 is replaced by 90 but kept against 150, and a stored 0 or less is replaced by any time.
	 * Properties are written only when a time is stored or the level is new.
	 */
	public void addSolvedLevel(String solvedLevel, long time) {
		this.removeCurPlayLevel(solvedLevel);
		if (this.solvedLevels.contains(solvedLevel)) {
			for (int i = 0; i < this.solvedLevels.size(); i++) {
				if (solvedLevel.equals(this.solvedLevels.get(i)) && ((this.solvedTimeLevels.get(i) <= 0) || (time < this.solvedTimeLevels.get(i)))) {
					this.solvedTimeLevels.set(i, time);
					this.getGameProperties().writeLevel();
					break;
				}
			}
		} else {
			this.solvedLevels.add(solvedLevel);
			this.solvedTimeLevels.add(time);
			this.getGameProperties().writeLevel();
		}
	}
	
	public ArrayList<String> getCurPlayLevels() {
		return this.curPlayLevels;
	}
	public ArrayList<String> getCurPlayLevelsState() {
		return this.curPlayLevelsState;
	}
	/**
	 * Updates state and time in place for a known level, otherwise appends to all three lists;
	 * both paths write properties.
	 */
	public void addCurPlayLevel(String curPlayLevel, String curPlayLevelState, long time) {
		if (this.curPlayLevels.contains(curPlayLevel)) {
			for (int i = 0; i < this.curPlayLevels.size(); i++) {
				if (curPlayLevel.equals(this.curPlayLevels.get(i))) {
					this.curPlayLevelsState.set(i, curPlayLevelState);
					this.curPlayTime.set(i, time);
					this.getGameProperties().writeLevel();
					break;
				}
			}
		} else {
			this.curPlayLevels.add(curPlayLevel);
			this.curPlayLevelsState.add(curPlayLevelState);
			this.curPlayTime.add(time);
			this.getGameProperties().writeLevel();
		}
	}
	
	/**
	 * Removes only the first match, from all three lists at the same index, and writes nothing
	 * itself.
	 */
	public void removeCurPlayLevel(String curPlayLevel) {
		for (int i = 0; i < this.curPlayLevels.size(); i++) {
			if (curPlayLevel.equals(this.curPlayLevels.get(i))) {
				this.curPlayLevels.remove(i);
				this.curPlayLevelsState.remove(i);
				this.curPlayTime.remove(i);
				break;
			}
		}
	}
	
	/**
	 * Any exception from the online loader is dropped here, so a failed load neither reaches the
	 * caller nor schedules a retry.
	 */
	public void loadLevel() {
		try {
			this.online.loadLevel(this.minID);
		} catch (Exception e) {
		}
	}

	/**
	 * For region "de" the menu gets changeLanguage(false); progress is written either way.
	 */
	public void updateLevelChooser() {
		if (Constants.REGION.equals("de")) {
			this.menu.changeLanguage(false);
		}
		this.gameProperties.writeLevel();
	}
	/**
	 * Plant einen erneuten Ladeversuch für das Level ein, solange die maximale Anzahl an Versuchen nicht erreicht ist
	 */
	public void tryAgainLoadLevel() {		
		// Once three countdowns have expired, curReloadTried is 3 and this no longer sets the
		// countdown.
		if (this.curReloadTried < MAX_TRIES_RELOAD) {
			this.curNextReload = WAIT_TIME_NEXT_RELOAD;
		}
	}
		
	/**
	 * Setzt die Sprache auf die gegebene
	 * @param language - Sprachkürzel, z.B. de für deutsch
	 */
	public void setLanguage(String language) {
		Constants.REGION = language;
		Constants.setLanguage(language);
	}		
	
	/**
	 * Wechselt ins Spiel mit den gegebenen Leveln; bei genau einem Level wird es direkt geladen
	 */
	public final void changeToHitoriGame(String[] lGivenLevels, String name) {
		this.game.setGivenLevels(lGivenLevels);
		this.game.setName(name);
		this.changeModel(this.game);
		// With several levels, the game model is shown without a level being loaded here.
		if( lGivenLevels.length == 1 ) {
			this.game.readAndCreateNewLevel(false);
		}
	}

	public final void changeToMenu() {
		this.changeModel(this.menu);
	}

	public final void changeToTutorial() {
		this.changeModel(this.tutorial);
	}

	public final void quitGame() {
		Gdx.app.exit();
	}
	
	/**
	 * Baut einen neuen Screen auf
	 */
	private void changeModel(ScreenModel model) {
		// The old model is disposed before the swap. Hiding every button before
		// setNeededButtonsVisible leaves only the new model's buttons visible; otherwise the
		// previous screen's buttons would stay shown.
		if( this.model != null ) {
			this.model.dispose();
		}
		this.model = model;
		
		this.setButtonsInvisible();
		
		this.model.setNeededButtonsVisible();		
		this.model.init();		
	}
	
	public final void setButtonsInvisible() {
		for (int i = 0; i < this.getButtons().size(); i++) {
			this.getButtons().get(i).setBVisible(false);
		}
	}
		
	public float getScale() {
		return this.scale;
	}
			
	@Override
	public void think(float delta) {
		super.think(delta);
		
		if( this.model != null ) {
			this.model.think(delta);
		}
		
		// At delta 0.5, each call removes 500 ms, so the 10000 ms wait ends on the twentieth call,
		// which loads and counts one try.
		if( this.curNextReload > 0 ) {
			this.curNextReload -= delta * 1000;
			if( this.curNextReload <= 0 ) {
				this.loadLevel();
				this.curReloadTried += 1;
			}
		}
	}

	@Override
	public void render(float delta) {
		super.render(delta);
		
		if( this.model != null ) {
			// drawOverlay runs after render so the overlay sits on top.
			this.model.render();
			this.model.drawOverlay();
		}		
	}
	
}
