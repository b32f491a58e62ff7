package com.valdavik.populationwars;

import static org.junit.Assert.assertEquals;

import android.widget.RelativeLayout;

import com.valdavik.populationwars.MAIN.InGame.GameSettings;
import com.valdavik.populationwars.MAIN.StartScreen.StartScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {

    private RelativeLayout openAndFocus() {
        ActivityController<StartScreen> controller = Robolectric.buildActivity(StartScreen.class).setup();
        controller.windowFocusChanged(true);
        return controller.get().findViewById(R.id.boardLayout);
    }

    @Test
    public void drawsThePreviewBoardForTheSavedSizeOnWindowFocus() {
        int[] squaresBySize = {64, 100, 196};
        for (int mapType : new int[]{R.string.setting_shared_pref_type_random, R.string.setting_shared_pref_type_custom}) {
            for (int size = 0; size < 3; size++) {
                GameSettings.setMapTypeOption(mapType, RuntimeEnvironment.getApplication());
                GameSettings.setMapSizeOption(size, RuntimeEnvironment.getApplication());
                assertEquals(squaresBySize[size], openAndFocus().getChildCount());
            }
        }
    }
}
