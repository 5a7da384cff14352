/*
 * Carries one tip from HitoriTip: the points to show, with a SAVE cell listed twice and a NOT cell
 * once, an explanation text, and medium and hard flags that stay false until HitoriTip sets one.
 * The list passed in is stored and returned as is.
 */
package org.dalredor.hitori.game.hitori;

import java.util.ArrayList;

import org.dalredor.hitori.game.HitoriPoint;

public class HitoriTipObject {

    private final ArrayList<HitoriPoint> result;
    private final String explanation;
    private boolean isMedium;
    private boolean isHard;

    public HitoriTipObject(ArrayList<HitoriPoint> result, String explanation) {
        this.result = result;
        this.explanation = explanation;
        this.isMedium = false;
    }

    public ArrayList<HitoriPoint> getResult() {
        return result;
    }

    public String getExplanation() {
        return explanation;
    }

    public boolean isMedium() {
        return isMedium;
    }

    public void setMedium(boolean medium) {
        isMedium = medium;
    }

    public boolean isHard() {
        return isHard;
    }

    public void setHard(boolean hard) {
        isHard = hard;
    }
}
