/*
 * Builds a collapsible help page at runtime from two parallel string arrays and lets the user open
 * one section at a time. initializeViews appends titles, dividers, underlines and descriptions to
 * one LinearLayout in a fixed child order. setTitleViewClicks routes taps on titles and
 * descriptions to onSectionClicked, which depends on that order to find a title's underline as the
 * next child. Three fields carry the open section, its shown underline and the last clicked
 * position from one tap to the next.
 */
package com.valdavik.populationwars.MAIN.HelpScreen;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.valdavik.populationwars.R;

import java.util.ArrayList;
import java.util.List;

public class HelpScreen extends AppCompatActivity {

    /**
     * Index into the clickable section lists of the section whose description is showing, or -1
     * when every description is hidden.
     */
    private int openSectionPosition = -1;
    /**
     * Underline shown for the most recently opened section; it is hidden on the next tap and set
     * back to null when a section is closed.
     */
    private View currentlySelectedBottomUnderlineView = null;
    /**
     * Last clicked section index, kept even after that section closes; it lets the final section's
     * underline stay visible, because that line also serves as the page's bottom border.
     */
    private int currentSelectedSectionPosition = -1;
    int scrollCountAtStartSectionOpen = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_screen);

        initializeViews();
    }

    private void initializeViews() {
        LinearLayout pageViewLayout = findViewById(R.id.helpScreenPageView);
        String[] orderedTitles = getResources().getStringArray(R.array.help_page_ordered_view_titles);
        String[] orderedDescriptions = getResources().getStringArray(R.array.help_page_ordered_view_descriptions);
        ArrayList<View> orderedTitleViews = new ArrayList<>();
        ArrayList<View> orderedDescriptionViews = new ArrayList<>();
        // Title 0 becomes a larger header with no description or click handler, so title i pairs
        // with description i-1, and the descriptions array needs at least titles-1 entries or the
        // lookup throws; e.g. 5 titles give 4 clickable sections, indices 0 to 3.
        int i = 0;
        for (String title : orderedTitles) {
            View titleView = addTitleView(title, pageViewLayout, i == 0, i, orderedTitles.length);
            if (i > 0) {
                orderedTitleViews.add(titleView);
                View descriptionView = addDescriptionView(orderedDescriptions[i - 1], pageViewLayout);
                orderedDescriptionViews.add(descriptionView);
            }
            i++;
        }
        setTitleViewClicks(orderedTitleViews, orderedDescriptionViews);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.top_menu_help_screen, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the back item does anything, returning to the previous screen, yet true is returned
        // for every item, so other items are also reported as handled.
        if (item.getItemId() == R.id.optionsMenuBack) {
            super.onBackPressed();
        }
        return true;
    }

    /**
     * A section's title and its description both get a listener with the same index; a description
     * is only visible while its section is open, so tapping it closes that section just as tapping
     * its title would.
     */
    private void setTitleViewClicks(List<View> orderedTitleViews, List<View> orderedDescriptionViews) {
        int i = 0;
        for (View titleView : orderedTitleViews) {
            // Each listener needs its own copy of the index, because the loop counter keeps
            // changing after the listener is created.
            final int positionFinal = i;
            titleView.setOnClickListener(new View.OnClickListener() {
                final int titlePosition = positionFinal;

                @Override
                public void onClick(View v) {
                    onSectionClicked(titlePosition, orderedTitleViews.size(), orderedDescriptionViews, orderedTitleViews, v);
                }
            });

            orderedDescriptionViews.get(i).setOnClickListener(new View.OnClickListener() {
                final int descriptionPosition = positionFinal;

                @Override
                public void onClick(View v) {
                    onSectionClicked(descriptionPosition, orderedTitleViews.size(), orderedDescriptionViews, orderedTitleViews, v);
                }
            });
            i++;
        }
    }

    /**
     * Toggles a section: tapping the open one closes it, tapping another hides the old description
     * and opens the new one, so at most one description shows. titleViewClicked must be a direct
     * child of the page layout, since the child right after it is treated as its underline.
     */
    private void onSectionClicked(int sectionPosition, int totalSectionsCount, List<View> orderedDescriptionViews, List<View> orderedTitleViews, View titleViewClicked) {
        View scrollView = findViewById(R.id.mainScrollView);
        if (openSectionPosition >= 0) {
            orderedDescriptionViews.get(openSectionPosition).setVisibility(View.GONE);
        }
        // The final section's underline is the bottom line that addTitleView leaves visible, so it
        // is not hidden when that section was the previous selection; with 4 sections, position 3
        // counts as last.
        boolean lastTabSelected = currentSelectedSectionPosition >= totalSectionsCount - 1;
        if (currentlySelectedBottomUnderlineView != null && !lastTabSelected) {
            currentlySelectedBottomUnderlineView.setVisibility(View.GONE);
        }
        // Re-tapping the open section only closes it; its description and underline were already
        // hidden just above.
        if (openSectionPosition == sectionPosition) {
            openSectionPosition = -1;
            currentlySelectedBottomUnderlineView = null;
        } else {
            final TextView descriptionTabToOpenForRead = (TextView) orderedDescriptionViews.get(sectionPosition);
            openSectionPosition = sectionPosition;

            final TextView titleTabToOpenForRead = (TextView) orderedTitleViews.get(sectionPosition);

            LinearLayout pageViewLayout = findViewById(R.id.helpScreenPageView);
            // addTitleView adds each title immediately followed by its underline, so index + 1
            // finds it.
            View bottomUnderline = pageViewLayout.getChildAt(pageViewLayout.indexOfChild(titleViewClicked) + 1);
            // The opened section's underline shows while the section is open.
            bottomUnderline.setVisibility(View.VISIBLE);
            currentlySelectedBottomUnderlineView = bottomUnderline;
            // While INVISIBLE the description still takes its layout space, so the title position
            // measured in the posted task reflects the expanded page, and the text is drawn only
            // after any scroll correction.
            descriptionTabToOpenForRead.setVisibility(View.INVISIBLE);
            // Once laid out, scroll the opened section back into view if its title went off screen
            titleTabToOpenForRead.post(() -> {
                int[] loc = new int[2];
                if (titleTabToOpenForRead != null) {
                    titleTabToOpenForRead.getLocationOnScreen(loc);
                }
                // When the title's top is at or above the screen top, scroll up by its offset plus
                // two title heights; e.g. loc[1] = -300 and height 60 give scrollBy(0, -420),
                // leaving the title 120 px below the screen top.
                int fromTop = titleTabToOpenForRead.getHeight() * 2;
                if (loc[1] <= 0) {
                    scrollView.scrollBy(0, loc[1] - fromTop);
                }
                descriptionTabToOpenForRead.setVisibility(View.VISIBLE);
            });
            scrollCountAtStartSectionOpen = scrollView.getScrollY();
        }
        currentSelectedSectionPosition = sectionPosition;
    }

    /**
     * Adds up to three children and returns the title: a divider (skipped for the first title),
     * the title, and an underline that stays GONE except under the last title, where it closes the
     * list.
     */
    private View addTitleView(String text, LinearLayout pageViewLayout, boolean first, int currentIndex, int totalCount) {
        int bottomMargin = (int) getResources().getDimension(R.dimen.in_game_help_title_bottom_margin);
        // Side margins are (bottomMargin / 10) * 5, about half the bottom margin rounded down; a
        // 47 px margin gives 4, so 20 px sides and a 4 px gap below non-first titles.
        int remainingDivide = bottomMargin / 10;

        int underlineHeight = (int) getResources().getDimension(R.dimen.in_game_help_title_underline_height);
        if (!first) {
            LinearLayout.LayoutParams divideParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, underlineHeight);
            View divideLineView = new View(this);
            divideLineView.setBackgroundColor(getResources().getColor(R.color.helpPageTitleUnderlineColor));
            divideParams.setMargins(remainingDivide * 5, 0, remainingDivide * 5, 0);
            divideLineView.setLayoutParams(divideParams);
            pageViewLayout.addView(divideLineView);
        }

        TextView titleTextView = new TextView(this);
        titleTextView.setText(text);
        titleTextView.setGravity(Gravity.CENTER_HORIZONTAL);
        titleTextView.setTextColor(Color.BLACK);
        titleTextView.setTypeface(null, Typeface.BOLD);
        int titleTextSize = (int) getResources().getDimension(R.dimen.in_game_help_title_text_size);
        // The header title is drawn at 1.3 times the normal title size.
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, first ? (int) (titleTextSize * 1.3) : titleTextSize);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        if (first) {
            titleParams.setMargins(remainingDivide * 5, bottomMargin, remainingDivide * 5, bottomMargin);
        } else {
            titleParams.setMargins(remainingDivide * 5, 0, remainingDivide * 5, remainingDivide);
        }
        titleTextView.setLayoutParams(titleParams);
        pageViewLayout.addView(titleTextView);

        int newUnderlineHeight = (int) getResources().getDimension(R.dimen.in_game_help_title_underline_height);
        LinearLayout.LayoutParams newDivideParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, newUnderlineHeight);
        View newDivideLineView = new View(this);
        newDivideLineView.setBackgroundColor(getResources().getColor(R.color.helpPageTitleUnderlineColor));
        newDivideParams.setMargins(remainingDivide * 5, 0, remainingDivide * 5, bottomMargin);
        newDivideLineView.setLayoutParams(newDivideParams);
        pageViewLayout.addView(newDivideLineView);
        // totalCount includes the header, so only the title at index totalCount - 1 keeps its
        // underline visible here; onSectionClicked shows the others while their section is open.
        boolean isBottomLine = currentIndex >= totalCount - 1;
        if (!isBottomLine) {
            newDivideLineView.setVisibility(View.GONE);
        } else {
            newDivideLineView.setVisibility(View.VISIBLE);
        }
        return titleTextView;
    }

    /**
     * Descriptions start GONE and only onSectionClicked shows them; the width wraps the text, with
     * the same side-margin arithmetic as titles and a full bottom margin.
     */
    private View addDescriptionView(String text, LinearLayout pageViewLayout) {
        TextView descriptionTextView = new TextView(this);
        descriptionTextView.setText(text);
        descriptionTextView.setTextColor(Color.BLACK);
        int descriptionTextSize = (int) getResources().getDimension(R.dimen.in_game_help_description_text_size);
        descriptionTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, descriptionTextSize);
        LinearLayout.LayoutParams descriptionParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        int bottomMargin = (int) getResources().getDimension(R.dimen.in_game_help_title_bottom_margin);
        int remaining = bottomMargin / 10;
        descriptionParams.setMargins(remaining * 5, 0, remaining * 5, bottomMargin);
        descriptionTextView.setLayoutParams(descriptionParams);
        descriptionTextView.setVisibility(View.GONE);
        pageViewLayout.addView(descriptionTextView);

        return descriptionTextView;
    }
}
