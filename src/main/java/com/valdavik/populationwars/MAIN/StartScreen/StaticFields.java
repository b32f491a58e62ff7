package com.valdavik.populationwars.MAIN.StartScreen;

import java.util.List;
import java.util.Map;

/**
 * Holds the current board contents statically, so they are kept when the StartScreen view is recreated.
 */
class StaticFields {
    /**
     * Static so the contents outlive a recreated StartScreen. Null forces a rebuild.
     */
    public static List<Map<String, Object>> currentLevelBoardContents;
}
