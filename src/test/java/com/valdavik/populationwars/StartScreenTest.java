/*
 * Checks the start screen under Robolectric: each test saves map options through GameSettings,
 * opens the activity with window focus, then reads the preview board's child views, the symbols in
 * LocalCache's board contents and the saved settings. openAndFocus is the shared entry point and
 * keeps the opened activity in menu, so later view lookups and symbols() read the same screen.
 * Settings have to be saved before openAndFocus, because the assertions expect the board drawn on
 * focus to follow the size and type saved at that moment.
 */
package com.valdavik.populationwars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.valdavik.populationwars.MAIN.InGame.GameSettings;
import com.valdavik.populationwars.MAIN.InGame.LocalCache.LocalCache;
import com.valdavik.populationwars.MAIN.InGame.PublicUtils.Board.MainBoardUtils;
import com.valdavik.populationwars.MAIN.StartScreen.StartScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {

    /**
     * Used both to write the settings and to turn cached squares into their display symbols.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private StartScreen menu;

    /**
     * Builds and sets up a new StartScreen on every call, then sends window focus, since the board
     * is counted only after focus; menu is replaced each time.
     */
    private RelativeLayout openAndFocus() {
        ActivityController<StartScreen> controller = Robolectric.buildActivity(StartScreen.class).setup();
        controller.windowFocusChanged(true);
        menu = controller.get();
        return menu.findViewById(R.id.boardLayout);
    }

    /**
     * Renders every cached square to its symbol so two boards can be compared by value; the size
     * is read again on each pass.
     */
    private List<String> symbols() {
        List<String> symbols = new ArrayList<>();
        for (int square = 0; square < LocalCache.getBoardContents().size(); square++) {
            symbols.add(MainBoardUtils.getSquareContentAtPosition(LocalCache.getBoardContents(), square, context));
        }
        return symbols;
    }

    @Test
    public void drawsThePreviewBoardForTheSavedSizeOnWindowFocus() {
        // Size options 0, 1 and 2 are expected to give 8×8, 10×10 and 14×14 boards.
        int[] squaresBySize = {64, 100, 196};
        // Both map types are checked, so six activities are opened in all.
        for (int mapType : new int[]{R.string.setting_shared_pref_type_random, R.string.setting_shared_pref_type_custom}) {
            for (int size = 0; size < 3; size++) {
                GameSettings.setMapTypeOption(mapType, context);
                GameSettings.setMapSizeOption(size, context);
                assertEquals(squaresBySize[size], openAndFocus().getChildCount());
            }
        }
    }

    /**
     * No size is saved here, yet 100 squares are expected, the count the first test ties to option
     * 1.
     */
    @Test
    public void refreshMakesANewRandomMapOfTheSameSize() {
        GameSettings.setMapTypeOption(R.string.setting_shared_pref_type_random, context);
        RelativeLayout board = openAndFocus();
        List<String> before = symbols();
        menu.findViewById(R.id.refreshButton).performClick();

        // The layout reference taken before the click is still used, so the refresh is expected to
        // redraw into the same layout.
        assertEquals(100, board.getChildCount());
        assertEquals(100, symbols().size());
        assertNotEquals(before, symbols());
    }

    /**
     * Nothing is saved first, yet the opened screen shows the arrows and a dimmed, disabled
     * refresh button, the state the random option later turns around.
     */
    @Test
    public void switchingTheMapTypeShowsTheArrowsOrTheRefreshAndSavesTheType() {
        openAndFocus();
        assertEquals(View.VISIBLE, menu.findViewById(R.id.leftArrowView).getVisibility());
        assertFalse(menu.findViewById(R.id.refreshButton).isEnabled());
        assertEquals(0.4f, menu.findViewById(R.id.refreshButton).getAlpha(), 0);

        menu.findViewById(R.id.randomMapOption).performClick();
        assertEquals(View.INVISIBLE, menu.findViewById(R.id.rightArrowView).getVisibility());
        assertTrue(menu.findViewById(R.id.refreshButton).isEnabled());
        assertEquals(1f, menu.findViewById(R.id.refreshButton).getAlpha(), 0);
        assertEquals(R.string.setting_shared_pref_type_random, GameSettings.getMapTypeFromSharedPreferences(context));
    }

    /**
     * Size 0 keeps each map at 64 squares; going left from the first map reaching 9, then right
     * reaching 0, shows the positions wrap over 0 to 9.
     */
    @Test
    public void theCustomMapArrowsWrapAroundTheTenMaps() {
        GameSettings.setMapSizeOption(0, context);
        openAndFocus();
        menu.findViewById(R.id.leftArrowView).performClick();
        assertEquals(9, GameSettings.getLastCustomMapButtonPosition(context));
        List<String> mapNine = symbols();
        assertEquals(64, mapNine.size());

        menu.findViewById(R.id.rightArrowView).performClick();
        assertEquals(0, GameSettings.getLastCustomMapButtonPosition(context));
        assertNotEquals(mapNine, symbols());
        assertEquals(64, ((RelativeLayout) menu.findViewById(R.id.boardLayout)).getChildCount());
    }
}
