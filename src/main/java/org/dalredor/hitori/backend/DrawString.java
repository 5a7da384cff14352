/*
 * Three alignment constants, BEGIN, MIDDLE and END, each carrying a fixed fraction of 0, 0.5 or 1
 * that getDifference returns.
 */
package org.dalredor.hitori.backend;

public enum DrawString {
    
    BEGIN(0f),
    MIDDLE(0.5f),
    END(1.0f);
    
    private float difference;
    
    private DrawString(float difference) {
        this.difference = difference;
    }
    
    public float getDifference() {
        return this.difference;
    }
    
}
