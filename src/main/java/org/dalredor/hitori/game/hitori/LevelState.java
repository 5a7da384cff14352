/*
 * Per-cell states: FREE is undecided; tip rules set NOT or SAVE.
 */
package org.dalredor.hitori.game.hitori;

public enum LevelState {
    FREE,
    NOT,
    SAVE,
    ;
}
