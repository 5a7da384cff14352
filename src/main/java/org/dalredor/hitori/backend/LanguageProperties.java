/*
 * Key strings for translated texts; each value equals its constant's name, except HEADER_RESEARCH,
 * which maps to research.header.
 */
package org.dalredor.hitori.backend;

public class LanguageProperties {

    //Global-Keys
    public static final String HEADER_CLOSING_GAME = "HEADER_CLOSING_GAME";
    public static final String CLOSING_TEXT_GAME = "CLOSING_TEXT_GAME";
    public static final String HEADER_RESEARCH = "research.header";
    public static final String HEADER_STATISTIC = "HEADER_STATISTIC";

}
