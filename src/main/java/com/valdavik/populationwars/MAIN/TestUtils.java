/*
 * Holds a board logging helper that walks the content one square at a time, each square a map of
 * named values.
 */
package com.valdavik.populationwars.MAIN;

import android.content.Context;

import java.util.List;
import java.util.Map;

public class TestUtils {
    public static void logBoardContent(List<Map<String, Object>> boardContent, Context context) {

        for (Map<String, Object> square : boardContent) {
        }
    }
}
