/*
 * Saves and restores progress in a libGDX Preferences store that the subclass supplies through
 * getPreferences(). writeLevel() copies the language, the solved level codes with their times, and
 * the unfinished levels with board state and time from the MainPanel lists into string entries,
 * then flushes. readLevel() parses those entries and appends them to the same lists. Each entry
 * begins with a level code whose first two characters give the board width, which lets the reader
 * find where the code ends and the rest begins.
 */
package org.dalredor.hitori.backend;

import com.badlogic.gdx.Preferences;

import org.dalredor.hitori.Constants;
import org.dalredor.hitori.game.MainPanel;

public abstract class GameProperties {

    private final MainPanel mainPanel;

    private Preferences pref;

    /**
     * The count keys are size and curplay_size. Solved entries use the bare index as their key,
     * such as 0 and 1, while unfinished entries are keyed curplay_size0, curplay_size1 and so on.
     */
    private final String LEVEL_SIZE = "size", LEVEL_CURPLAY_SIZE = "curplay_size", LANGUAGE = "language";

    public GameProperties(final MainPanel mainPanel) {
        this.mainPanel = mainPanel;
        // getPreferences() runs here, before any subclass field is initialised, so an override
        // must not depend on those fields.
        this.pref = this.getPreferences();
    }

    public MainPanel getMainPanel() {
        return this.mainPanel;
    }

    public Preferences getPref() {
        return this.pref;
    }

    /**
     * schreibe die Informationen in die Preferences
     */
    public void writeLevel() {
        this.getPref().putString(LANGUAGE, Constants.REGION);
        
        int size = this.getMainPanel().getSolvedLevels().size();
        int sizeTimes = this.getMainPanel().getSolvedTimeLevels().size();
        this.getPref().putInteger( LEVEL_SIZE, size );
        for ( int i = 0; i < size; i++ ) {
            // A missing time defaults to 0, so a time list shorter than the code list still writes
            // one entry per code.
            long time = 0;
            if ( i < sizeTimes ) {
                time = this.getMainPanel().getSolvedTimeLevels().get(i);
            }
            // The long is appended as decimal text directly after the code, with no separator.
            this.getPref().putString( String.valueOf(i), this.getMainPanel().getSolvedLevels().get(i) + time );
        }

        size = this.getMainPanel().getCurPlayLevels().size();
        this.getPref().putInteger( LEVEL_CURPLAY_SIZE, size );
        for ( int i = 0; i < size; i++ ) {
            // Code, board state and time are joined without separators; readLevel() splits them
            // again by length.
            this.getPref().putString( LEVEL_CURPLAY_SIZE + i, this.getMainPanel().getCurPlayLevels().get(i) + this.getMainPanel().getCurPlayLevelsState().get(i) + String.valueOf( this.getMainPanel().getCurPlayTime().get(i) ));
        }
        this.getPref().flush();
    }

    /**
     * laden der gespeicherten Leveldaten
     */
    public void readLevel() {
        this.getMainPanel().setLanguage( this.getPref().getString( LANGUAGE, "en" ) );
        int size = this.getPref().getInteger( LEVEL_SIZE, 0 );
        for ( int i = 0; i < size; i++ ) {
            String entry = this.getPref().getString( String.valueOf(i) );
            // For width 5, the leading characters 05 give a code of 5*5+4 = 29 characters, and
            // anything after them is the time.
            int width = Integer.parseInt( entry.substring( 0, 2 ) );
            final String levelCode = entry.substring( 0, width*width+4 );
            // Appends without clearing the lists, so a second call adds every entry again.
            this.getMainPanel().getSolvedLevels().add( levelCode );
            long time = 0;
            if ( levelCode.length() < entry.length() ) {
                time = Long.parseLong( entry.substring( width*width+4 ) );
            }
            this.getMainPanel().getSolvedTimeLevels().add( time );
        }

        size = this.getPref().getInteger( LEVEL_CURPLAY_SIZE, 0 );
        for ( int i = 0; i < size; i++ ) {
            String entry = this.getPref().getString( LEVEL_CURPLAY_SIZE + i );
            int width = Integer.parseInt( entry.substring( 0, 2 ) );
            final String levelCode = entry.substring( 0, width*width+4 );
            this.getMainPanel().getCurPlayLevels().add( levelCode );
            // The state takes the next width*width characters, 25 for width 5, so the time starts
            // at index 54.
            final String levelState = entry.substring( width*width+4, width*width+4+width*width );
            this.getMainPanel().getCurPlayLevelsState().add( levelState );
            long time = 0;
            if ( width*width+4+width*width < entry.length() ) {
                time = Long.parseLong( entry.substring( width*width+4+width*width ) );
            }
            this.getMainPanel().getCurPlayTime().add( time );
        }
    }

    /**
     * gebe die Preference wieder
     */
    public abstract Preferences getPreferences();

}
