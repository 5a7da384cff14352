/*
 * Writes solved and current-play entries to the preferences, starts the game and checks that the
 * panel splits each stored string into its level, its state and an optional time.
 */
package org.dalredor.hitori.backend;

import static org.junit.jupiter.api.Assertions.*;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

import java.util.List;

import org.dalredor.hitori.GameHarness;
import org.dalredor.hitori.game.hitori.HitoriLevels;
import org.junit.jupiter.api.Test;

class GamePropertiesTest extends GameHarness {

    @Test
    void entriesWithAndWithoutTimeAreReadBack() {
        // State string of 81 characters, appended directly after the level text.
        String state = "12" + "0".repeat(79);
        Preferences preferences = Gdx.app.getPreferences("HitoriProperties");
        preferences.putInteger("size", 2);
        preferences.putString("0", HitoriLevels.HARD[0]);
        // A solved entry with time 1234 appended; the entry without one is read back with time 0.
        preferences.putString("1", HitoriLevels.HARD[1] + "1234");
        preferences.putInteger("curplay_size", 2);
        // Current-play entries: the first has no time, the second has time 987.
        preferences.putString("curplay_size0", HitoriLevels.HARD[2] + state);
        preferences.putString("curplay_size1", HitoriLevels.HARD[3] + state + "987");
        preferences.flush();

        this.start();

        assertEquals(List.of(HitoriLevels.HARD[0], HitoriLevels.HARD[1]), this.panel.getSolvedLevels());
        assertEquals(List.of(0L, 1234L), this.panel.getSolvedTimeLevels());
        assertEquals(List.of(HitoriLevels.HARD[2], HitoriLevels.HARD[3]), this.panel.getCurPlayLevels());
        assertEquals(List.of(state, state), this.panel.getCurPlayLevelsState());
        assertEquals(List.of(0L, 987L), this.panel.getCurPlayTime());
        // Starting the game must leave the stored string unchanged.
        assertEquals(HitoriLevels.HARD[3] + state + "987", Gdx.app.getPreferences("HitoriProperties").getString("curplay_size1"), "written back unchanged");
    }

}
