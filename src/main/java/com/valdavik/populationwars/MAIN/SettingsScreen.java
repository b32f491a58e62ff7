/*
 * Activity where the player picks map size, player count, growth rate and weapon cost from four
 * radio-button groups. onCreate inflates the layout, builds the button lists and checks each
 * group's stored position read from GameSettings. Each click handler unchecks the other buttons in
 * its group and writes the clicked button's list index back through GameSettings at once. Because
 * of that, Save only closes the screen. List order must match the positions GameSettings stores.
 */
package com.valdavik.populationwars.MAIN;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RadioButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.valdavik.populationwars.MAIN.HelpScreen.HelpScreen;
import com.valdavik.populationwars.MAIN.InGame.GameSettings;
import com.valdavik.populationwars.R;

import java.util.Arrays;
import java.util.List;

public class SettingsScreen extends AppCompatActivity {
    /**
     * Set in onCreate before initView, because initView and the click handlers pass it to
     * GameSettings and CommonUtils.
     */
    private Context context;

    /**
     * Each list is ordered by stored option position, so a button's index is the value saved for
     * it.
     */
    private List<RadioButton> mapSizeOptionButtonList;
    private List<RadioButton> numPlayersOptionButtonList;
    private List<RadioButton> growthRateOptionButtonList;
    private List<RadioButton> weaponCostOptionButtonList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_settings);

        context = this;
        this.initView();
    }

    private void initView() {
        this.setOptionLists();
        // Runs after setOptionLists, because restoring reads the lists it fills.
        this.restoreSettingsInView();

        CommonUtils.setStartButtonColorChange(
                this.findViewById(R.id.gameSettingsSaveButton),
                ContextCompat.getDrawable(this, R.drawable.checkmark_green),
                context
        );
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.top_menu_settings_screen, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Back calls super.onBackPressed to close the screen; help opens HelpScreen and leaves
        // this screen on the stack. Every menu item reports itself as handled.
        if (item.getItemId() == R.id.optionsMenuHelp) {
            this.goToHelpScreen();
        } else if (item.getItemId() == R.id.optionsMenuBack) {
            super.onBackPressed();
            return true;
        }

        return true;
    }

    public void onSaveClicked(View view) {
        // Settings are already saved on each option click, so saving only needs to leave the
        // screen.
        this.onBackPressed();
    }

    private void setOptionLists() {
        // The buttons are not grouped by a RadioGroup, so these lists are what lets the handlers
        // clear the other choices in a group.
        this.mapSizeOptionButtonList = Arrays.asList(
                (RadioButton) this.findViewById(R.id.smallMapOption),
                (RadioButton) this.findViewById(R.id.mediumMapOption),
                (RadioButton) this.findViewById(R.id.largeMapOption)
        );

        this.numPlayersOptionButtonList = Arrays.asList(
                (RadioButton) this.findViewById(R.id.twoPlayersOption),
                (RadioButton) this.findViewById(R.id.threePlayersOption),
                (RadioButton) this.findViewById(R.id.fourPlayersOption),
                (RadioButton) this.findViewById(R.id.fivePlayersOption)
        );

        this.growthRateOptionButtonList = Arrays.asList(
                (RadioButton) this.findViewById(R.id.zeroRateOption),
                (RadioButton) this.findViewById(R.id.oneRateOption),
                (RadioButton) this.findViewById(R.id.twoRateOption),
                (RadioButton) this.findViewById(R.id.threeRateOption),
                (RadioButton) this.findViewById(R.id.fourRateOption),
                (RadioButton) this.findViewById(R.id.fiveRateOption)
        );

        this.weaponCostOptionButtonList = Arrays.asList(
                (RadioButton) this.findViewById(R.id.oneCostOption),
                (RadioButton) this.findViewById(R.id.twoCostOption),
                (RadioButton) this.findViewById(R.id.threeCostOption),
                (RadioButton) this.findViewById(R.id.fourCostOption),
                (RadioButton) this.findViewById(R.id.fiveCostOption)
        );
    }

    private void restoreSettingsInView() {
        // Map size and player count positions come from GameSettings getters that take the context
        // field; the other two read shared preferences through the activity itself.
        int mapSizePosition = GameSettings.getMapSizeButtonPosition(context);
        this.setRadioButtonCheckedAtPosition(mapSizePosition, this.mapSizeOptionButtonList);

        int numPlayersPosition = GameSettings.getNumPlayersButtonPosition(context);
        this.setRadioButtonCheckedAtPosition(numPlayersPosition, this.numPlayersOptionButtonList);

        int growthRatePosition = GameSettings.getGrowthRatePositionFromSharedPreferences(this);
        this.setRadioButtonCheckedAtPosition(growthRatePosition, this.growthRateOptionButtonList);

        int weaponCostPosition = GameSettings.getWeaponCostPositionFromSharedPreferences(this);
        this.setRadioButtonCheckedAtPosition(weaponCostPosition, this.weaponCostOptionButtonList);
    }

    private void setRadioButtonCheckedAtPosition(int position, List<RadioButton> radioButtonList) {
        // A position of -1 means nothing is stored, so no button is checked and the loop below
        // clears all of them; for example, position 2 checks the third button and unchecks the
        // rest.
        if (position != -1) {
            radioButtonList.get(position).setChecked(true);
        }

        int i = 0;
        for (RadioButton option : radioButtonList) {
            if (i != position) {
                option.setChecked(false);
            }

            i += 1;
        }
    }

    public void onMapSizeOptionButtonClicked(View view) {
        // position counts along the list so the clicked button's index is the one saved; a click
        // on the second button stores 1.
        int position = 0;
        for (RadioButton radioButton : this.mapSizeOptionButtonList) {
            if (radioButton != view) {
                radioButton.setChecked(false);
            } else {
                GameSettings.setMapSizeOption(position, context);
            }

            position += 1;
        }
    }

    public void onNumPlayersOptionButtonClicked(View view) {
        // Index 0 is the two-player button, so the stored value is the player count minus two.
        int position = 0;
        for (RadioButton radioButton : this.numPlayersOptionButtonList) {
            if (radioButton != view) {
                radioButton.setChecked(false);
            } else {
                GameSettings.setNumPlayersOption(position, context);
            }

            position += 1;
        }
    }

    public void onGrowthRateOptionButtonClicked(View view) {
        // Six buttons, indexes 0 to 5, one per growth rate option from zero to five.
        int position = 0;
        for (RadioButton radioButton : this.growthRateOptionButtonList) {
            if (radioButton != view) {
                radioButton.setChecked(false);
            } else {
                GameSettings.setGrowthRateOption(position, context);
            }

            position += 1;
        }
    }

    public void onWeaponCostOptionButtonClicked(View view) {
        // Five buttons, so the stored value runs from 0 to 4, with index 0 for the cost-one
        // button.
        int position = 0;
        for (RadioButton radioButton : this.weaponCostOptionButtonList) {
            if (radioButton != view) {
                radioButton.setChecked(false);
            } else {
                GameSettings.setWeaponCostOption(position, context);
            }

            position += 1;
        }
    }

    private void goToHelpScreen() {
        Intent helpIntent = new Intent(this, HelpScreen.class);
        this.startActivity(helpIntent);
    }
}
