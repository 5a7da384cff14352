/*
 * Holds the program's shared static settings: fixed sizes and version, four-float color arrays,
 * platform flags and every user-facing text in an English and a German set. The rest of the
 * program reads the non-final STRING_* fields and tutorial arrays, and setLanguage points each of
 * them at either its _ENG or its _GER constant. The static block at the end of the class calls
 * setLanguage once with the default locale's language, so the texts are already chosen when class
 * loading finishes. Calling setLanguage again later switches all texts at once for every reader,
 * because they are plain mutable statics. The round helper turns a double into a string with a
 * fixed number of decimal places.
 */
package org.dalredor.hitori;

import com.badlogic.gdx.graphics.g2d.GlyphLayout;

import java.util.Locale;

public class Constants {

    /**
     * Holds the code last passed to setLanguage. The static block overwrites this "en" initializer
     * during class loading, so no other class can observe it.
     */
    public static String REGION = "en";
    
    public static final double VERSION = 0.01;
    
    public static final String PROPERTY_NAME = "Hitori";
    
    public static final int GAME_WIDTH = 499;
    public static final int GAME_HEIGHT = 888;
    
    public static final int MAX_SCALE = 1;

    /**
     * A single layout object shared through a static field. Each setText call on a GlyphLayout
     * replaces its previous result, so a caller must read the width or height right after its own
     * call, before any other code reuses it.
     */
    public static final GlyphLayout glyphLayout = new GlyphLayout();
    
    public static boolean FPS = false;
    
    public static final String PROGRAM_NAME = "=== Hitori ===";
    
    //some colors
    public static float[] COLOR_CLEAR = new float[]{0.85882354f, 0.8392157f, 0.8352941f, 1.0f};
    /**
     * Each color is four floats between 0 and 1, and the last one is 1.0 in every array. Here
     * final fixes only the reference: any caller can still change an element, and every reader
     * then sees that change. COLOR_CLEAR above is also non-final, so it can be replaced as a
     * whole.
     */
    public static final float[] COLOR_WHITE = new float[]{1.0f, 1.0f, 1.0f, 1.0f};
    
    public static final float[] COLOR_BLUE_BRIGHT = new float[]{0.5019608f, 0.5019608f, 1.0f, 1.0f};
    
    public static final float[] COLOR_BLUE = new float[]{0.0f, 0.0f, 1.0f, 1.0f};
    public static final float[] COLOR_GREEN_BRIGHT = new float[]{0.5019608f, 1.0f, 0.5019608f, 1.0f};
    
    public static final float[] COLOR_GREEN = new float[]{0.0f, 1.0f, 0.0f, 1.0f};
    
    public static final float[] COLOR_RED_LIGHT = new float[]{1.0f, 0.5019608f, 0.5019608f, 1.0f};
    
    public static final float[] COLOR_RED = new float[]{1.0f, 0.0f, 0.0f, 1.0f};
    
    public static final float[] COLOR_YELLOW = new float[]{1.0f, 1.0f, 0.0f, 1.0f};
    
    public static final float[] COLOR_BLACK = new float[]{0.0f, 0.0f, 0.0f, 1.0f};
    public static final float[] COLOR_GREY = new float[]{0.3882353f, 0.3882353f, 0.3882353f, 1.0f};
    public static final float[] COLOR_GRAY_BRIGHT = new float[]{0.78039217f, 0.78039217f, 0.78039217f, 1.0f};

    public static final float[] COLOR_BACKGROUND_BRIGHT = new float[]{0.49411765f, 0.49411765f, 0.57254905f, 1.0f};
    public static final float[] COLOR_BACKGROUND = new float[]{0.101960786f, 0.101960786f, 0.18039216f, 1.0f};
    public static final float[] COLOR_BUTTONS = new float[]{0.21568628f, 0.17254902f, 0.28235295f, 1.0f};

    public static boolean HELP_TIMER = false;

    /**
     * These flags start as false and true. Nothing in this class changes them, so they keep these
     * values unless other code assigns them.
     */
    public static boolean IS_ANDROID = false;
    public static boolean IS_HTML = true;

    //strings
    public static String STRING_HITORI_OF_DAY = "Hitori des Tages";
    /**
     * These selectable fields start with German literals, but both branches of setLanguage
     * reassign every one of them. The text actually in use therefore always comes from an _ENG or
     * _GER constant after class loading.
     */
    public static String STRING_CONGRATULATION_TEXT = "Herzlichen Glueckwunsch";
    public static String STRING_HITORI_DAY_TEXT = "Jeden Tag 20 neue Hitoris!";
    /**
     * The trailing space is kept so that text appended directly to this prefix stays separated
     * from it.
     */
    public static String STRING_SOLVED_TEXT = "Level geloest in ";
    public static String STRING_TIP_VALUE_ROW = "Der Wert existiert bereits in der Reihe.";
    public static String STRING_TIP_VALUE_COLUMN = "Der Wert existiert bereits in der Spalte.";
    public static String STRING_BETWEEN_TWO_SAVE = "Der Wert zwischen zwei idententischen Werten ist immer sicher.";
    public static String STRING_THREE_CENTRE = "Bei drei gleichen Werten nebeneinander ist die mittlere Zahl immer sicher.";
    public static String STRING_ONLY_ONE = "Der Wert kommt nur einmal in der Reihe und Spalte vor und ist damit sicher.";
    public static String STRING_NEIGHBOUR = "Der Nachbar ist braun.";
    public static String STRING_GUESSING = "Der benachbarte Wert muss sicher sein, ansonsten ist das Level nicht eineindeutig.";
    public static String STRING_ONE_LINE = "Die Zelle muss sicher sein, damit eine Linie gebildet werden kann.";
    public static String STRING_TWO_IDENTICAL_OTHER = "Wenn zwei Zahlen den gleichen Wert haben und zusammenliegen und dieser Wert noch einmal in Reihe oder Spalte vorkommt, dann muss dieser braun sein.";
    public static String STRING_EASY = "Einfach";
    public static String STRING_MEDIUM = "Mittel";
    public static String STRING_HARD = "Schwer";
    public static String STRING_CHALLENGING = "Herausfordernd";
    public static String STRING_TUTORIAL = "Spielanleitung";
    public static String STRING_HITORIDAYLOAD = "Lade Hitori des Tages";

    /**
     * The _ENG and _GER strings are compile-time constants. setLanguage only changes which of them
     * the selectable fields refer to, never their contents.
     */
    public static final String STRING_TIP_VALUE_ROW_ENG = "The value is already save in the row.";
    public static final String STRING_TIP_VALUE_COLUMN_ENG = "The value is already save in the column.";
    public static final String STRING_BETWEEN_TWO_SAVE_ENG = "The value between two identical values must be save.";
    public static final String STRING_THREE_CENTRE_ENG = "In a sequence of three identical, adjacent numbers, the centre number must be save.";
    public static final String STRING_ONLY_ONE_ENG = "The value occurs only once in the row and column and is therefore safe.";
    public static final String STRING_NEIGHBOUR_ENG = "The neighbour is brown.";
    public static final String STRING_GUESSING_ENG = "Guessing: The other adjacent value must be save to solve the level.";
    public static final String STRING_ONE_LINE_ENG = "The remaining numbered cells must be all connected to each other, horizontally or vertically.";
    public static final String STRING_TWO_IDENTICAL_OTHER_ENG = "In case of two identical, adjacent numbers, if another cell occurs in the same row or column containing the same number, the latter cell must be brown.";
    public static final String STRING_EASY_ENG = "Easy";
    public static final String STRING_MEDIUM_ENG = "Medium";
    public static final String STRING_HARD_ENG = "Hard";
    public static final String STRING_CHALLENGING_ENG = "Challenging";
    public static final String STRING_TUTORIAL_ENG = "how to play";
    public static final String STRING_CONGRATULATION_TEXT_ENG = "Congratulation";
    public static final String STRING_HITORI_DAY_TEXT_ENG = "Every day 20 new hitoris!";
    public static final String STRING_SOLVED_TEXT_ENG = "You did it in ";
    public static final String STRING_HITORI_OF_DAY_ENG = "Hitori of the day";
    public static final String STRING_HITORIDAYLOAD_ENG = "Load hitoris of the day";

    public static final String STRING_TIP_VALUE_ROW_GER = "Der Wert existiert bereits in der Reihe.";
    public static final String STRING_TIP_VALUE_COLUMN_GER = "Der Wert existiert bereits in der Spalte.";
    public static final String STRING_BETWEEN_TWO_SAVE_GER = "Der Wert zwischen zwei idententischen Werten ist immer sicher.";
    public static final String STRING_THREE_CENTRE_GER = "Bei drei gleichen Werten nebeneinander ist die mittlere Zahl immer sicher.";
    public static final String STRING_ONLY_ONE_GER = "Der Wert kommt nur einmal in der Reihe und Spalte vor und ist damit sicher.";
    public static final String STRING_NEIGHBOUR_GER = "Der Nachbar ist braun.";
    public static final String STRING_GUESSING_GER = "Der benachbarte Wert muss sicher sein, ansonsten ist das Level nicht eineindeutig.";
    public static final String STRING_ONE_LINE_GER = "Die Zelle muss sicher sein, damit eine Linie gebildet werden kann.";
    public static final String STRING_TWO_IDENTICAL_OTHER_GER = "Wenn zwei Zahlen den gleichen Wert haben und zusammenliegen und dieser Wert noch einmal in Reihe oder Spalte vorkommt, dann muss dieser braun sein.";
    public static final String STRING_EASY_GER = "Einfach";
    public static final String STRING_MEDIUM_GER = "Mittel";
    public static final String STRING_HARD_GER = "Schwer";
    public static final String STRING_CHALLENGING_GER = "Herausfordernd";
    public static final String STRING_TUTORIAL_GER = "Spielanleitung";
    public static final String STRING_CONGRATULATION_TEXT_GER = "Herzlichen Glueckwunsch";
    public static final String STRING_HITORI_DAY_TEXT_GER = "Jeden Tag 20 neue Hitoris!";
    public static final String STRING_SOLVED_TEXT_GER = "Level geloest in ";
    public static final String STRING_HITORI_OF_DAY_GER = "Hitori des Tages";
    public static final String STRING_HITORIDAYLOAD_GER = "Lade Hitori des Tages";

    //Tutorials
    public static final String[] STRING_TUTORIAL_ONE_ENG = {
        "Hitori is like the opposite of sudoku.",
        "All numbers are presented and your",
        "goal is to eliminate all repetitions in",
        "rows and columns"
    };
    
    /**
     * Each string is one display line, so wrapping is fixed here and not computed at draw time.
     * The English and German arrays for this step both have four lines.
     */
    public static final String[] STRING_TUTORIAL_ONE_GER = {
        "Hitori ist wie das Gegenteil von Sudoku.",
        "Alle Zahlen sind schon vorhanden und das",
        "Ziel ist es, alle Wiederholungen in den",
        "Zeilen und Spalten zu beseitigen."
    };
    
    /**
     * The field starts out aliasing the German array, not a copy of it. Writing into an element
     * through either name changes the same array, until the static block reassigns the field.
     */
    public static String[] STRING_TUTORIAL_ONE = STRING_TUTORIAL_ONE_GER;
    
    public static final String[] STRING_TUTORIAL_TWO_ENG = {
        "The board solved looks like this:",
        "The repetitions are marked in brown."
    };
    
    public static final String[] STRING_TUTORIAL_TWO_GER = {
        "Das Spiel ist gewonnen, wenn es wie folgt aussieht:",
        "Die Wiederholungen sind braun makiert."
    };
    
    public static String[] STRING_TUTORIAL_TWO = STRING_TUTORIAL_TWO_GER;
    
    public static final String[] STRING_TUTORIAL_THREE_ENG = {
        "Only two rules must be followed:",
        "Brown fields can not",
        "cross either vertically or",
        "horizontally",
        "White/yellow background numbers",
        "must form a single component vertically",
        "or horizontally connected."
    };
    
    public static final String[] STRING_TUTORIAL_THREE_GER = {
        "Nur zwei Regeln gilt es zu beachten:",
        "Braune Felder duerfen sich NICHT",
        "vertikal oder horizontal",
        "beruehren.",
        "ALLE anderen Felder muessen",
        "vertikal oder horizontal",
        "miteinander verbunden sein."
    };
    
    public static String[] STRING_TUTORIAL_THREE = STRING_TUTORIAL_THREE_GER;
    
    public static final String[] STRING_TUTORIAL_FOUR_ENG = {
        "With some techniques is easy to solve",
        "an hitori puzzle.",
        "Two clicks on a number, the game will mark",
        "the field yellow.",
        "Yellow fields are just as white, use them",
        "for easy marking a white field"
    };
    
    public static final String[] STRING_TUTORIAL_FOUR_GER = {
        "Mit ein paar einfachen Regeln sind die",
        "Hitori Raetsel leicht loesbar.",
        "Tippe zwei mal auf ein Feld und das Spiel",
        "makiert es als gelb.",
        "Gelbe Felder sind wie weisse, benutze sie",
        "um sichere Felder zu markieren."
    };
    
    public static String[] STRING_TUTORIAL_FOUR = STRING_TUTORIAL_FOUR_GER;
    
    public static final String[] STRING_TUTORIAL_FIVE_ENG = {
        "In a sequence of two",
        "identical numbers, and",
        "if the same number is in",
        "the same row or column,",
        "that number is brown",
        
        "In a sequence of three",
        "equal numbers, the middle",
        "number is necessarily",
        "white and the two tips, brown",
        
        "Any number that has two",
        "equal numbers",
        "horizontally or vertically",
        "is necessarily white."
    };
    
    /**
     * This German array has 13 lines against 14 in its English counterpart, because its last group
     * uses three lines instead of five. Code drawing step five must use the selected array's own
     * length and not assume both languages match.
     */
    public static final String[] STRING_TUTORIAL_FIVE_GER = {
        "Wenn zwei zusammenhaengende",
        "Zahlen den gleichen Wert haben",
        "und dieser Wert noch einmal in",
        "Reihe oder Spalte vorkommt,",
        "dann muss dieser braun sein.",
        
        "Bei drei gleichen Werten",
        "nebeneinander ist die mittlere",
        "Zahl immer sicher und die",
        "beiden anderen braun.",
        
        "Der Zahl zwischen",
        "zwei idententischen Werten",
        "ist immer sicher."
    };
    
    /**
     * Like the other tutorial fields, this one is reassigned by setLanguage during class loading.
     * The German default is therefore replaced whenever the locale language is not "de".
     */
    public static String[] STRING_TUTORIAL_FIVE = STRING_TUTORIAL_FIVE_GER;
    
    public static final String[] STRING_TUTORIAL_SIX_ENG = {
        "Above the board are two buttons",
        
        "The left button undo",
        "the last step",
        
        "The right button gives you a tip",
        "use it wisley.",
        
        "The board is validated",
        "automatically. When you",
        "see red numbers, there are",
        
        "errors in.",
        "If the clock is running",
        "the time, there is still",
        "something to do.",
        
        "Hitori is simple. There is",
        "only one possible solution.",
        "Have fun!"
    };
    
    public static final String[] STRING_TUTORIAL_SIX_GER = {
        "Ueber dem Spielfeld sind zwei Buttons",
        
        "Der linke Button macht den letzten",
        "Schritt rueckgaengig.",
        
        "Der rechte Button gibt einen Loesungstipp,",
        "wenn du mal nicht weiter kommst.",
        
        "Das Spielfeld wird automatisch",
        "validiert. Wenn rote Zahlen",
        "sichtbar sind, dann sind Fehler",
        
        "in dem Level.",
        "Solange die Uhr noch laeuft,",
        "ist das Level noch",
        "nicht geloest.",
        
        "Hitoris sind einfach und es",
        "gibt immer nur eine moegliche",
        "Loesung. Viel Spass!"
    };
    
    public static String[] STRING_TUTORIAL_SIX = STRING_TUTORIAL_SIX_GER;

    //Userlevels
    public final static String USERLEVELS_GETPHP = "https://levels.example/love/get_level.php";
    public final static String USERLEVELS_SAVEPHP = "https://levels.example/love/save_level.php";

    /**
     * Formats zahl to exactly stellen decimal places as a string. The (int) cast splits off the
     * integer part, truncating toward zero. Only the fractional part is scaled by 10^stellen and
     * rounded with Math.round, which rounds halves toward positive infinity. The rounded fraction
     * is then added back to the integer part, and the resulting decimal string is trimmed or
     * padded to length.
     */
    public static final String round(double zahl, int stellen) {
        double dZahl = (zahl - ((int) zahl)) * Math.pow(10, stellen);
        dZahl = Math.round(dZahl);
        dZahl = dZahl / Math.pow(10, stellen);
        // Adding the integer part back after rounding lets a fraction that rounds up to 1.0 carry
        // over. For example, round(2.996, 2) gives 99.6, rounded to 100, then 1.0, plus 2 gives
        // 3.0, which the padding branch turns into "3.00".
        dZahl += (int) zahl;
        String str = String.valueOf(dZahl);
        // Trims extra digits left by floating-point division. For round(3.14159, 2): 0.14159 * 100
        // = 14.159 rounds to 14, giving 0.14 + 3 = 3.14 and "3.14". The point sits at index 1 < 4
        // - 2, so substring(0, 4) keeps "3.14" and cuts any longer tail.
        if (str.indexOf(".") < str.length() - stellen) {
            str = str.substring(0, str.indexOf(".") + stellen + 1);
        } else if (str.indexOf(".") >= str.length() - stellen) {
            // Pads a result with too few digits. For example, round(3.1, 2) yields "3.1", which
            // has its point at index 1 >= 3 - 2, so it becomes "3.10".
            while (str.length() - str.indexOf(".") - 1 < stellen) {
                str = str + "0";
            }
        }
        return str;
    }
    
    /**
     * Stores region in REGION, then selects English for null or any value other than exactly "de",
     * so "DE" or "de_DE" also choose English. Each branch assigns the same 25 fields, so no text
     * is left in the other language after a switch. The tutorial fields receive array references,
     * not copies.
     */
    public static void setLanguage(String region) {
        REGION = region;
        if ((region == null) || (!region.equals("de"))) {
            STRING_SOLVED_TEXT = STRING_SOLVED_TEXT_ENG;
            STRING_HITORI_OF_DAY = STRING_HITORI_OF_DAY_ENG;

            STRING_TIP_VALUE_ROW = STRING_TIP_VALUE_ROW_ENG;
            STRING_TIP_VALUE_COLUMN = STRING_TIP_VALUE_COLUMN_ENG;
            STRING_BETWEEN_TWO_SAVE = STRING_BETWEEN_TWO_SAVE_ENG;
            STRING_THREE_CENTRE = STRING_THREE_CENTRE_ENG;
            STRING_ONLY_ONE = STRING_ONLY_ONE_ENG;
            STRING_NEIGHBOUR = STRING_NEIGHBOUR_ENG;
            STRING_GUESSING = STRING_GUESSING_ENG;
            STRING_ONE_LINE = STRING_ONE_LINE_ENG;
            STRING_TWO_IDENTICAL_OTHER = STRING_TWO_IDENTICAL_OTHER_ENG;
            STRING_EASY = STRING_EASY_ENG;
            STRING_MEDIUM = STRING_MEDIUM_ENG;
            STRING_HARD = STRING_HARD_ENG;
            STRING_CHALLENGING = STRING_CHALLENGING_ENG;
            STRING_TUTORIAL = STRING_TUTORIAL_ENG;
            STRING_CONGRATULATION_TEXT = STRING_CONGRATULATION_TEXT_ENG;
            STRING_HITORI_DAY_TEXT = STRING_HITORI_DAY_TEXT_ENG;
            
                    //Tutorials
            STRING_TUTORIAL_ONE = STRING_TUTORIAL_ONE_ENG;
            STRING_TUTORIAL_TWO = STRING_TUTORIAL_TWO_ENG;
            STRING_TUTORIAL_THREE = STRING_TUTORIAL_THREE_ENG;
            STRING_TUTORIAL_FOUR = STRING_TUTORIAL_FOUR_ENG;
            STRING_TUTORIAL_FIVE = STRING_TUTORIAL_FIVE_ENG;
            STRING_TUTORIAL_SIX = STRING_TUTORIAL_SIX_ENG;
            
            STRING_HITORIDAYLOAD = STRING_HITORIDAYLOAD_ENG;
        } else {
            STRING_SOLVED_TEXT = STRING_SOLVED_TEXT_GER;
            STRING_HITORI_OF_DAY = STRING_HITORI_OF_DAY_GER;

            STRING_TIP_VALUE_ROW = STRING_TIP_VALUE_ROW_GER;
            STRING_TIP_VALUE_COLUMN = STRING_TIP_VALUE_COLUMN_GER;
            STRING_BETWEEN_TWO_SAVE = STRING_BETWEEN_TWO_SAVE_GER;
            STRING_THREE_CENTRE = STRING_THREE_CENTRE_GER;
            STRING_ONLY_ONE = STRING_ONLY_ONE_GER;
            STRING_NEIGHBOUR = STRING_NEIGHBOUR_GER;
            STRING_GUESSING = STRING_GUESSING_GER;
            STRING_ONE_LINE = STRING_ONE_LINE_GER;
            STRING_TWO_IDENTICAL_OTHER = STRING_TWO_IDENTICAL_OTHER_GER;
            STRING_EASY = STRING_EASY_GER;
            STRING_MEDIUM = STRING_MEDIUM_GER;
            STRING_HARD = STRING_HARD_GER;
            STRING_CHALLENGING = STRING_CHALLENGING_GER;
            STRING_TUTORIAL = STRING_TUTORIAL_GER;
            STRING_CONGRATULATION_TEXT = STRING_CONGRATULATION_TEXT_GER;
            STRING_HITORI_DAY_TEXT = STRING_HITORI_DAY_TEXT_GER;

            //Tutorials
            STRING_TUTORIAL_ONE = STRING_TUTORIAL_ONE_GER;
            STRING_TUTORIAL_TWO = STRING_TUTORIAL_TWO_GER;
            STRING_TUTORIAL_THREE = STRING_TUTORIAL_THREE_GER;
            STRING_TUTORIAL_FOUR = STRING_TUTORIAL_FOUR_GER;
            STRING_TUTORIAL_FIVE = STRING_TUTORIAL_FIVE_GER;
            STRING_TUTORIAL_SIX = STRING_TUTORIAL_SIX_GER;

            STRING_HITORIDAYLOAD = STRING_HITORIDAYLOAD_GER;
        }
    }

    //select language
    static {
        // try to set REGION
        try {
            // getLanguage returns a lowercase language code such as "de", which is the form
            // setLanguage compares against. Any exception here falls back to "en", which selects
            // English.
            REGION = Locale.getDefault().getLanguage();
        } catch (Exception ex) {
            REGION = "en";
        }

        // This block must stay below the tutorial array fields, because static initializers run in
        // textual order. The _ENG and _GER arrays are not compile-time constants; if the block ran
        // before them, setLanguage would copy null into every tutorial field. The string constants
        // would be unaffected, since they are inlined.
        setLanguage(REGION);
    }
}
