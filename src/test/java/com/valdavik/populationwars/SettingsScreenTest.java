/*
 * Opens the settings screen, picks an option in each radio group and checks the stored positions,
 * then opens the screen again to see them checked and saves.
 */
package com.valdavik.populationwars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.RadioButton;

import com.valdavik.populationwars.MAIN.InGame.GameSettings;
import com.valdavik.populationwars.MAIN.SettingsScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private boolean checked(SettingsScreen settings, int id) {
        return ((RadioButton) settings.findViewById(id)).isChecked();
    }

    @Test
    public void eachGroupSavesItsChoiceAndTheScreenShowsItAgain() {
        SettingsScreen settings = Robolectric.buildActivity(SettingsScreen.class).setup().get();
        // A new screen checks the stored choice, here the default medium size.
        assertTrue(checked(settings, R.id.mediumMapOption));
        int[] choices = {R.id.largeMapOption, R.id.fourPlayersOption, R.id.zeroRateOption, R.id.fiveCostOption};
        for (int choice : choices) {
            settings.findViewById(choice).performClick();
        }
        // Positions count from 0 within each group: large is 2, four players is 2 (players minus
        // 2), zero rate is 0 and five cost is 4.
        assertEquals(2, GameSettings.getMapSizeButtonPosition(context));
        assertEquals(2, GameSettings.getNumPlayersButtonPosition(context));
        assertEquals(0, GameSettings.getGrowthRatePositionFromSharedPreferences(context));
        assertEquals(4, GameSettings.getWeaponCostPositionFromSharedPreferences(context));

        // A new instance reads back only what was stored, so these checks show the choices were
        // saved and not just left checked on the first screen.
        SettingsScreen reopened = Robolectric.buildActivity(SettingsScreen.class).setup().get();
        for (int choice : choices) {
            assertTrue(checked(reopened, choice));
        }
        assertFalse(checked(reopened, R.id.mediumMapOption));
        assertFalse(checked(reopened, R.id.twoPlayersOption));

        reopened.findViewById(R.id.gameSettingsSaveButton).performClick();
        // Save finishes the screen instead of starting another one.
        assertTrue(reopened.isFinishing());
    }
}
