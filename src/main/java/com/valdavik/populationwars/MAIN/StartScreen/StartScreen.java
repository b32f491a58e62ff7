/*
 * Main menu activity where the player picks a random or custom map type, steps through custom maps
 * with arrow buttons, regenerates a random map and previews the board before starting a game.
 * onCreate restores settings, wires listeners and builds the symbol list and symbol-to-drawable
 * map, but the board is first drawn from onWindowFocusChanged, once the board layout has a
 * measured size, via refreshBoardContents. That path picks or generates contents in
 * setSavedMapContents, stores them in StaticFields and LocalCache, and draws them in setMapView
 * through LayoutBuilder. The map type, size position and custom map position live in GameSettings,
 * so each handler rereads them instead of keeping copies, and LocalCache's square total is
 * rewritten whenever the contents change.
 */
package com.valdavik.populationwars.MAIN.StartScreen;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.valdavik.populationwars.MAIN.CommonUtils;
import com.valdavik.populationwars.MAIN.CustomMaps;
import com.valdavik.populationwars.MAIN.HelpScreen.HelpScreen;
import com.valdavik.populationwars.MAIN.InGame.GameConstants;
import com.valdavik.populationwars.MAIN.InGame.GameSettings;
import com.valdavik.populationwars.MAIN.InGame.LocalCache.LocalCache;
import com.valdavik.populationwars.MAIN.InGame.Model.ModelInterface;
import com.valdavik.populationwars.MAIN.InGame.SavedRawMapContents.SavedRawMapContents;
import com.valdavik.populationwars.MAIN.InGame.View.GameBoard.LayoutBuilder;
import com.valdavik.populationwars.MAIN.InterstitialAdHandler;
import com.valdavik.populationwars.MAIN.SettingsScreen;
import com.valdavik.populationwars.R;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/////////THIS IS THE MAIN MENU (START SCREEN) of Population Wars!

public class StartScreen extends AppCompatActivity {

    /**
     * Symbols for the four resource kinds, passed to ModelInterface when a random board is
     * generated; stays null until onCreate fills it after initView.
     */
    private List<String> resourceSymbolStrings;
    /**
     * Lookup from board symbol string to the drawable LayoutBuilder places in a square, covering
     * resources, terrain, player settlements and weapon effects.
     */
    private Map<String, Drawable> boardSymbolStringToInnerDrawableMap;
    private ProgressBar progressBar;
    private RelativeLayout boardLayout;
    /**
     * onCreate overwrites this with the stored size position, so when the size is changed on the
     * settings screen, the next focus change sees a mismatch and rebuilds the board.
     */
    int lastMapSizeButtonPosition = -1; //initial value is -1 (never matching a valid position)
    /**
     * Computed on the first refresh as the smaller of the board layout's measured width and
     * height, and passed to LayoutBuilder as the board's side length; it is 0 until then.
     */
    int minLength; //for setting the layout params of the board view

    /**
     * While true, the next refresh always rebuilds and squares the board layout;
     * refreshBoardContents clears it after the first pass.
     */
    boolean isFirstLoad = true;
    /**
     * Stays false until setMapView has drawn a board once, so a radio change made during setup
     * only updates the buttons and does not try to draw before the symbol map and layout size
     * exist.
     */
    boolean readyForSetMap = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_screen);
        // Splash is turned off before the SDK is initialised in initializeAds.
        StartAppAd.disableSplash();
        if (isFirstLoad) {
            initializeAds();
        }

        //StartApp ad methods / init
        StartAppAd.disableAutoInterstitial(); //so no ad (not calling StartAppAd.showAd(context)) displays on page load

        // Stored size position, later compared in onWindowFocusChanged and
        // onRefreshGameOptionClicked to detect a size change.
        lastMapSizeButtonPosition = GameSettings.getMapSizeButtonPosition(this);
        isFirstLoad = true;

        // initView runs before the symbol list and drawable map are built; the radio check it
        // makes can fire onMapTypeChanged, which then only adjusts buttons because readyForSetMap
        // is still false.
        initView();

        //get all resource symbols and set into List
        resourceSymbolStrings = Arrays.asList(getString(R.string.board_resource_gold_symbol),
                getString(R.string.board_resource_oil_symbol),
                getString(R.string.board_resource_metal_symbol),
                getString(R.string.board_resource_uranium_symbol));
        setBoardSymbolsMap();
    }

    private void initView() {
        progressBar = findViewById(R.id.mapLoadProgressBar);
        boardLayout = findViewById(R.id.boardLayout);

        // Kept visible until refreshBoardContents finishes drawing the first board.
        progressBar.setVisibility(View.VISIBLE);
        findViewById(R.id.settingsButton).setOnClickListener(v -> goToGameSettingsScreen());
        setButtonPressColorFlash();

        //add functionality of next and previous arrows selected to scroll through sizes (only for defined custom maps)
        setCustomMapArrowClick();

        //radio button group - particularly, setOnCheckedChangeListener
        RadioGroup mapTypeOptionsView = findViewById(R.id.mapTypeOptionsView);
        // Registered before the stored selection is restored, so restoring it also sets the
        // refresh button and arrow visibility for that type.
        mapTypeOptionsView.setOnCheckedChangeListener((group, checkedId) -> onMapTypeChanged());
        setMapTypeSelectionOnLoad(); //check radio button if set in shared preferences
    }

    private void setMapTypeSelectionOnLoad() {
        // The stored value is compared against a string resource id, not against the string
        // itself.
        int mapTypeOptionsSetting = GameSettings.getMapTypeFromSharedPreferences(this);

        RadioGroup mapTypeOptionsView = findViewById(R.id.mapTypeOptionsView);
        // Any value other than the custom id, including a setting never saved, falls through to
        // the random map option.
        if (mapTypeOptionsSetting == R.string.setting_shared_pref_type_custom) {
            mapTypeOptionsView.check(R.id.customMapOption);
        } else { //default
            mapTypeOptionsView.check(R.id.randomMapOption);
        }
    }

    private void setCustomMapArrowClick() {
        final StartScreen context = this;
        findViewById(R.id.leftArrowView).setOnClickListener(v -> {
            // Both arrows wrap around; with NUM_MAPS_TOTAL of 5, left from position 0 goes to 4
            // and right from position 4 goes back to 0.
            int currentPosition = GameSettings.getLastCustomMapButtonPosition(context);
            int newPosition;
            if (currentPosition > 0) {
                newPosition = currentPosition - 1;
            } else {
                newPosition = CustomMaps.NUM_MAPS_TOTAL - 1; //jump to bottom of list
            }
            // Saved before the updates below because updateTotalSquares and updateMapContent read
            // the position back from GameSettings.
            GameSettings.setLastViewedCustomMapPosition(newPosition,context);

            // true is passed because the arrows are only visible when the custom type is selected.
            updateTotalSquares(true);

            updateMapContent();
        });

        findViewById(R.id.rightArrowView).setOnClickListener(v -> {
            int currentPosition = GameSettings.getLastCustomMapButtonPosition(context);
            int newPosition;
            if (currentPosition < CustomMaps.NUM_MAPS_TOTAL - 1) {
                newPosition = currentPosition + 1;
            } else {
                newPosition = 0; //jump to top of list
            }
            GameSettings.setLastViewedCustomMapPosition(newPosition,context);

            updateTotalSquares(true);

            updateMapContent();
        });
    }

    /**
     * Order matters: the map type is saved first, then contents are chosen and pushed to the
     * cache, and only then is the board drawn from them.
     */
    private void updateMapContent() {
        setSelectedMapInfoInSharedPreferences(); //sets shareprefs map type option (random or custom)
        setSavedMapContents();
        setMapView();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.top_menu_start_screen, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Returns true for every item, so items not matched here are still treated as handled.
        if(item.getItemId() == R.id.optionsMenuHelp){
            goToHelpScreen();
        } else if(item.getItemId() == R.id.optionsMenuSettings){
            goToGameSettingsScreen();
        }

        return true;
    }

    @Override
    public void onBackPressed() {
        //does nothing - no instaClose when back button pressed in StartScreen page
    }

    //on map type radio group selection, we need to:
    // 1. update the refresh button and arrows for the selected type
    // 2. update the shared preferences with the selection
    // 3. choose/update map contents to whats used
    private void onMapTypeChanged() {
        // The checked state is read from the custom button directly, so any other selection counts
        // as random.
        RadioButton customMapSelectionRadio = findViewById(R.id.customMapOption);
        boolean isCustomMapSelected = customMapSelectionRadio.isChecked();
        setRefreshButtonAlphaOnMapTypeChange(isCustomMapSelected);
        setShowHideTopArrowsOnMapTypeChange(isCustomMapSelected);
        // Before the first draw the board is left for refreshBoardContents; afterwards a type
        // change redraws immediately.
        if (readyForSetMap) {
            updateTotalSquares(isCustomMapSelected);
            updateMapContent();
        }
    }

    private void updateTotalSquares(boolean isCustomMapSelected) {
        // Index of the chosen map size, the same index used for saved random contents and for
        // custom map sizes.
        int mapSizePosition = GameSettings.getMapSizeButtonPosition(this);
        int newTotalSquares;
        if (isCustomMapSelected) {
            newTotalSquares = CustomMaps.getTotalNumberOfSquaresCurrent(GameSettings.getLastCustomMapButtonPosition(this),mapSizePosition,this);
        } else {
            List<Map<String, Object>> randomBoardContent = SavedRawMapContents.getSavedRandomMapContentsAtPosition(mapSizePosition, this);
            // A random type with nothing saved yet for this size gives a total of 0.
            newTotalSquares = randomBoardContent != null ? randomBoardContent.size() : 0;
        }
        // Later code such as setMapView reads this total back from LocalCache.
        LocalCache.setTotalNumberOfSquaresOnBoard(newTotalSquares);
    }

    /**
     * Show the left/right arrows if using a custom map. Hide the arrows if using a random map type
     */
    private void setShowHideTopArrowsOnMapTypeChange(boolean isCustomMapSelected) {
        Button leftArrowButton = findViewById(R.id.leftArrowView);
        Button rightArrowButton = findViewById(R.id.rightArrowView);
        if (isCustomMapSelected) {
            leftArrowButton.setVisibility(View.VISIBLE);
            rightArrowButton.setVisibility(View.VISIBLE);
        } else {
            leftArrowButton.setVisibility(View.INVISIBLE);
            rightArrowButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * "Refresh" button is used to create a new random map, so needs to be disabled if using Custom Map type
     * Sets alpha to be lighter when a new random map is not needed. Sets enabled to false to disable functionality of button.
     */
    private void setRefreshButtonAlphaOnMapTypeChange(boolean isCustomMapSelected) {
        ImageView refreshButton = findViewById(R.id.refreshButton);
        if (isCustomMapSelected) {
            // The faded, disabled refresh button shows that a new random map is not available for
            // custom maps.
            refreshButton.setAlpha(GameConstants.EXTREME_FADE_OUT_ALPHA_VALUE);
            refreshButton.setEnabled(false);
        } else {
            refreshButton.setAlpha(GameConstants.DEFAULT_ALPHA_VALUE);
            refreshButton.setEnabled(true);
        }

    }

    private void setSelectedMapInfoInSharedPreferences() {
        //save map option setting
        RadioGroup mapTypeOptionsView = findViewById(R.id.mapTypeOptionsView);
        // Reads the radio group's current state rather than the stored preference, so the
        // preference follows the screen.
        boolean isCustomMapSelected = mapTypeOptionsView.getCheckedRadioButtonId() == R.id.customMapOption;
        GameSettings.setMapTypeOption(isCustomMapSelected ?
                        R.string.setting_shared_pref_type_custom : R.string.setting_shared_pref_type_random,
                this);
    }

    private void enableOnlineGamingButton() {
    }

    private void setOnlineGamingButtonToGone() {
    }

    private void initializeAds() {
        try{
            // If initialisation or ad loading throws SecurityException it is swallowed and the
            // menu carries on without ads.
            StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", true);
            InterstitialAdHandler.getInstance(this).loadNewAd();
        } catch (SecurityException ignored) {
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Called when the window gains and when it loses focus, including on return from the
        // settings or help screens; by then the board layout has a measured size.
        super.onWindowFocusChanged(hasFocus);
        int mapSizePosition = GameSettings.getMapSizeButtonPosition(this);
        // With a stored position of 0 and a current one of 2 this is true and the board is rebuilt
        // for the new size; an unchanged position gives false.
        boolean mapSizeChanged = (lastMapSizeButtonPosition != -1) && (lastMapSizeButtonPosition != mapSizePosition);
        refreshBoardContents(mapSizeChanged, false);
    }

    private void refreshBoardContents(boolean newSelected, boolean forceNewRandomMap) {
        RelativeLayout boardLayout = findViewById(R.id.boardLayout);
        // The board is rebuilt only when there are no cached contents, the layout holds fewer than
        // two children, the size changed, or this is the first load; otherwise focus changes leave
        // the board as it is.
        boolean shouldGenerateNewLayout = StaticFields.currentLevelBoardContents == null || boardLayout.getChildCount() < 2 || newSelected || isFirstLoad;

        if (shouldGenerateNewLayout) {

            //board layout is now a square (so we can set the board to fit the maximum available space while putting everything
            // on the left side - there might be space at the top of the view if landscape, or bottom if portrait. that is ok)

            if(isFirstLoad){
                //set initial layout params using code, so we do not assume the width can be set to the value of the height
                //in the xml layout
                int layoutWidth = boardLayout.getWidth();
                int layoutHeight = boardLayout.getHeight();

                // The layout is made square on its shorter side; with width 1080 and height 1400,
                // minLength is 1080 and the height param becomes 1080, while a wider-than-tall
                // layout has its width cut instead.
                List<Integer> lengths = Arrays.asList(boardLayout.getWidth(), boardLayout.getHeight());
                minLength = Collections.min(lengths);
                //change layout params for width or height as needed
                ViewGroup.LayoutParams boardLayoutParams = boardLayout.getLayoutParams();
                if(layoutWidth > layoutHeight){
                    boardLayoutParams.width = minLength;
                } else {
                    boardLayoutParams.height = minLength;
                }
                //set to the boardLayout itself regardless
                boardLayout.setLayoutParams(boardLayoutParams);
            }

            // Cleared here so later refreshes skip the squaring step and depend on the other
            // conditions.
            isFirstLoad = false;

            if(newSelected) { //only get new position is the selection has changed
                // Stored so the next comparison treats this size as current and does not rebuild
                // again.
                lastMapSizeButtonPosition = GameSettings.getMapSizeButtonPosition(this);

                //Before creating view + defining new layout, set the height or width params to a 'wrap_content'
                // setting so the layout can be adapted to new content if necessary
                resetViewComponentsOnContentChange();
            }

            if(progressBar.getVisibility() != View.VISIBLE) {
                progressBar.setVisibility(View.VISIBLE);
            }

            // Also writes the total to LocalCache: a fixed size-table value for random maps, or
            // the CustomMaps count for custom maps.
            int newTotalSquares = refreshTotalSquares();

            //only generateNewRandomMapContentForSize if the newly generated map arrangement is needed (does not exist already / refresh was requested)
            List<Map<String, Object>> savedRandomMapContentsAtPosition = SavedRawMapContents.getSavedRandomMapContentsAtPosition(
                    GameSettings.getMapSizeButtonPosition(this), this);

            // A random board is generated only when a refresh was forced or no board is saved for
            // this size; custom maps are never generated here.
            if((forceNewRandomMap || savedRandomMapContentsAtPosition == null) && !isCustomMapSelected()) {
                generateNewRandomMapContentForSize(newTotalSquares);
            }
            // Contents must be stored before setMapView draws them.
            setSavedMapContents();
            setMapView();
            boardLayout.setBackgroundColor(ContextCompat.getColor(StartScreen.this,R.color.defaultSquareBackgroundColor));

            progressBar.setVisibility(View.INVISIBLE);
        }
    }

    private void setMapView() {
        // Recalculates the total from the current selection so the count handed to LayoutBuilder
        // matches the contents drawn.
        updateTotalSquares(isCustomMapSelected());
        int resultingTotal = LocalCache.getTotalNumberOfSquaresOnBoard();

        if (!isCustomMapSelected()) {
            List<Map<String, Object>> mapContent = SavedRawMapContents.getSavedRandomMapContentsAtPosition(
                    GameSettings.getMapSizeButtonPosition(this), this);

            // Random and custom branches draw the same way and differ only in where the contents
            // come from.
            LayoutBuilder.generateBoardView(mapContent, this, GameConstants.ZOOM_STARTING_PERCENT, boardLayout, minLength,
                    boardSymbolStringToInnerDrawableMap, resultingTotal, false);

        } else {
            List<Map<String, Object>> mapContent = CustomMaps.getMapContentsAtPosition(
                    GameSettings.getLastCustomMapButtonPosition(this),
                    GameSettings.getMapSizeButtonPosition(this), this);

            LayoutBuilder.generateBoardView(mapContent, this, GameConstants.ZOOM_STARTING_PERCENT, boardLayout, minLength,
                    boardSymbolStringToInnerDrawableMap, resultingTotal, false);
        }
        // From here on, radio changes redraw the board directly.
        readyForSetMap = true;

        // A width of 0 means the layout has not been measured yet, so the width param is set equal
        // to the height param to keep the board square.
        if(boardLayout.getWidth() == 0){
            //set layout size to square - so the height settings in xml can be set and then changed here to allow for square view
            ViewGroup.LayoutParams boardLayoutParams = boardLayout.getLayoutParams();
            boardLayoutParams.width = boardLayoutParams.height;
            boardLayout.setLayoutParams(boardLayoutParams);
        }
        boardLayout.setVisibility(View.VISIBLE);
    }

    private void setSavedMapContents() {
        int mapSizePosition = GameSettings.getMapSizeButtonPosition(this);
        // Fallback so the random branch below always finds saved contents for this size.
        if (!isCustomMapSelected() && SavedRawMapContents.getSavedRandomMapContentsAtPosition(mapSizePosition, this) == null) {
            generateNewRandomMapContentForSize(refreshTotalSquares());
        }
        // Fetched for both types but used only in the custom branch.
        List<Map<String, Object>> customMapContents = SavedRawMapContents.getSavedCustomMapContents(GameSettings.getLastCustomMapButtonPosition(this),this);

        //set currentLevelBoardContents locally - used below to set the cache!
        if (isCustomMapSelected()) {
            // The total is first set from the number of entries in the chosen contents.
            LocalCache.setTotalNumberOfSquaresOnBoard(customMapContents.size());
            StaticFields.currentLevelBoardContents = customMapContents;
        } else { //random
            LocalCache.setTotalNumberOfSquaresOnBoard(SavedRawMapContents.getSavedRandomMapContentsAtPosition(
                    mapSizePosition,this).size());
            StaticFields.currentLevelBoardContents = SavedRawMapContents.getSavedRandomMapContentsAtPosition(
                    mapSizePosition,this);
        }

        // Overwrites the total set above with the size-table value for random maps or the
        // CustomMaps count for custom maps.
        refreshTotalSquares();

        // The cache takes the same list that StaticFields now holds.
        LocalCache.updateBoardContents(StaticFields.currentLevelBoardContents);
    }

    private void generateNewRandomMapContentForSize(int totalSquares) {
        // Stored under the current size position, so each size keeps its own random board until a
        // refresh replaces it.
        SavedRawMapContents.setSavedRandomMapContentsAtPosition(GameSettings.getMapSizeButtonPosition(this),
                ModelInterface.generateNewBoardSymbolsOnStart(resourceSymbolStrings, totalSquares, isCustomMapSelected(),this));
    }

    private int refreshTotalSquares() {

        // Value depends on the live radio state and the stored size and custom map positions.
        int totalNumberOfSquares = getTotalSquaresOnBoardBeforeStart();
        LocalCache.setTotalNumberOfSquaresOnBoard(totalNumberOfSquares);
        return totalNumberOfSquares;
    }

    private void setButtonPressColorFlash() {
        // The same press-colour helper is applied to five buttons, each with its own drawable.
        View startButton = findViewById(R.id.startButton);
        Drawable drawable = ContextCompat.getDrawable(this,R.drawable.play_arrow);
        CommonUtils.setStartButtonColorChange(startButton,drawable,this);

        startButton = findViewById(R.id.leftArrowView);
        drawable = ContextCompat.getDrawable(this,R.drawable.left_arrow_blue_white);
        CommonUtils.setStartButtonColorChange(startButton,drawable,this);

        startButton = findViewById(R.id.settingsButton);
        drawable = ContextCompat.getDrawable(this,R.drawable.settings_icon);
        CommonUtils.setStartButtonColorChange(startButton,drawable,this);

        startButton = findViewById(R.id.rightArrowView);
        drawable = ContextCompat.getDrawable(this,R.drawable.right_arrow_blue_white);
        CommonUtils.setStartButtonColorChange(startButton,drawable,this);

        startButton = findViewById(R.id.refreshButton);
        drawable = ContextCompat.getDrawable(this,R.drawable.refresh_icon);
        CommonUtils.setStartButtonColorChange(startButton,drawable,this);
    }

    private void goToGameSettingsScreen() {
        Intent intent = new Intent(this, SettingsScreen.class);
        startActivity(intent);
    }

    private void goToHelpScreen() {
        Intent intent = new Intent(this, HelpScreen.class);
        startActivity(intent);
    }

    private void setBoardSymbolsMap(){
        boardSymbolStringToInnerDrawableMap = new HashMap<>();

        //Board elements
        boardSymbolStringToInnerDrawableMap.put(getString(R.string.board_resource_gold_symbol), ContextCompat.getDrawable(this,R.drawable.gold_resource_image));
        boardSymbolStringToInnerDrawableMap.put(getString(R.string.board_resource_oil_symbol), ContextCompat.getDrawable(this,R.drawable.oil_resource_image));
        boardSymbolStringToInnerDrawableMap.put(getString(R.string.board_resource_metal_symbol), ContextCompat.getDrawable(this,R.drawable.metal_resource_image));
        boardSymbolStringToInnerDrawableMap.put(getString(R.string.board_resource_uranium_symbol), ContextCompat.getDrawable(this,R.drawable.uranium_resource_image));
        // Empty squares map to null, so they get no inner image.
        boardSymbolStringToInnerDrawableMap.put(getString(R.string.board_empty_square_symbol), null);
        boardSymbolStringToInnerDrawableMap.put(getString(R.string.board_desert_symbol) , ContextCompat.getDrawable(this,R.drawable.desert_image));

        //Playing Pieces/actors
        boardSymbolStringToInnerDrawableMap.put(getString(R.string.key_player_1) , ContextCompat.getDrawable(this,R.drawable.player_one_settlement));
        boardSymbolStringToInnerDrawableMap.put(getString(R.string.key_player_2) , ContextCompat.getDrawable(this,R.drawable.player_two_settlement));
        boardSymbolStringToInnerDrawableMap.put(getString(R.string.key_player_3) , ContextCompat.getDrawable(this,R.drawable.player_three_settlement));
        boardSymbolStringToInnerDrawableMap.put(getString(R.string.key_player_4) , ContextCompat.getDrawable(this,R.drawable.player_four_settlement));
        boardSymbolStringToInnerDrawableMap.put(getString(R.string.key_player_5) , ContextCompat.getDrawable(this,R.drawable.player_five_settlement));

        //Weapons effects
        boardSymbolStringToInnerDrawableMap.put(getString(R.string.weapon_disease_key) , ContextCompat.getDrawable(this,R.drawable.diseased_settlement));
        // The three disease keys share one image, as do the three contamination keys below.
        boardSymbolStringToInnerDrawableMap.put(getString(R.string.weapon_disease_key_second) , ContextCompat.getDrawable(this,R.drawable.diseased_settlement));
        boardSymbolStringToInnerDrawableMap.put(getString(R.string.weapon_disease_key_fading) , ContextCompat.getDrawable(this,R.drawable.diseased_settlement));
        boardSymbolStringToInnerDrawableMap.put(getString(R.string.board_contamination_symbol) , ContextCompat.getDrawable(this,R.drawable.contamination_image));
        boardSymbolStringToInnerDrawableMap.put(getString(R.string.board_contamination_symbol_second) , ContextCompat.getDrawable(this,R.drawable.contamination_image));
        boardSymbolStringToInnerDrawableMap.put(getString(R.string.board_contamination_symbol_fading) , ContextCompat.getDrawable(this,R.drawable.contamination_image));
    }

    /**
     * Player count is the stored button position plus 2, so position 0 starts a two-player game.
     */
    public void onStartGameOptionClicked(View view) {
        //go to in-game screen
        CommonUtils.goToInGamePage(this, false, 0,
                getTotalSquaresOnBoardBeforeStart(),
                GameSettings.getNumPlayersButtonPosition(this) + 2);
    }

    public void onRefreshGameOptionClicked(View view) {
        //redo the view, get new contents

        resetViewComponentsOnContentChange();

        int mapSizePosition = GameSettings.getMapSizeButtonPosition(this);
        boolean mapSizeChanged = (lastMapSizeButtonPosition != -1) && (lastMapSizeButtonPosition != mapSizePosition);
        // forceNewRandomMap is true, so a random map gets new contents even if one is saved for
        // this size.
        refreshBoardContents(mapSizeChanged, true);
    }

    private void resetViewComponentsOnContentChange() {
        // Only in portrait is the board reset to wrap its content before being rebuilt.
        if(!CommonUtils.getScreenIsLandscapeMode(this)) {
            if (boardLayout != null) {
                // LinearLayout parameters are used, which replaces any square width or height set
                // earlier.
                boardLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }

        // A null value makes the next refreshBoardContents call rebuild the board.
        StaticFields.currentLevelBoardContents = null;
    }

    private int getTotalSquaresOnBoardBeforeStart() {
        if(!isCustomMapSelected()) {
            // Size positions 0, 1 and 2 pick small, medium and large totals; any other position
            // throws IndexOutOfBoundsException.
            List<Integer> totalSquaresPerLevelSize = Arrays.asList(GameConstants.SMALL_BOARD_SQUARES_TOTAL, GameConstants.MEDIUM_BOARD_SQUARES_TOTAL, GameConstants.LARGE_BOARD_SQUARES_TOTAL);
            return totalSquaresPerLevelSize.get(GameSettings.getMapSizeButtonPosition(this));
        } else {
            int sizePosition = GameSettings.getMapSizeButtonPosition(this);
            return CustomMaps.getTotalNumberOfSquaresCurrent(GameSettings.getLastCustomMapButtonPosition(this), sizePosition, this);
        }
    }

    private boolean isCustomMapSelected() {
        // Reads the live radio state each time, so it follows the screen rather than the stored
        // preference.
        return ((RadioButton)findViewById(R.id.customMapOption)).isChecked();
    }
}
