/*
 * Opens the help screen and taps section titles to check that sections expand and collapse and
 * what size their text is. Each test reaches a section's views by child index in the page layout,
 * which must keep two heading views and then four views per section.
 */
package com.valdavik.populationwars;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdavik.populationwars.MAIN.HelpScreen.HelpScreen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class HelpScreenTest {
    private LinearLayout page;
    private int sections;

    @Before
    public void open() {
        HelpScreen help = Robolectric.buildActivity(HelpScreen.class).setup().get();
        page = help.findViewById(R.id.helpScreenPageView);
        // One title in the array belongs to the heading rather than to a section, so the count is
        // one less than the array length.
        sections = help.getResources().getStringArray(R.array.help_page_ordered_view_titles).length - 1;
    }

    /** Section s (from 1) is laid out as divider, title, underline, description after the heading. */
    private View part(int section, int offset) {
        // Example: section 2, offset 3 (its description) is child 2 + 4 * 1 + 3 = 9.
        return page.getChildAt(2 + 4 * (section - 1) + offset);
    }

    private void tap(int section) {
        part(section, 1).performClick();
        // Idling runs whatever the click posted to the main looper, so the visibility is settled
        // before it is checked.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aSectionOpensOnATapAndClosesOnTheNext() {
        tap(2);
        assertEquals(View.VISIBLE, part(2, 3).getVisibility());
        tap(2);
        assertEquals(View.GONE, part(2, 3).getVisibility());
    }

    @Test
    public void theOpenSectionIsUnderlinedAndTheBottomLineStays() {
        tap(1);
        assertEquals(View.VISIBLE, part(1, 2).getVisibility());
        // Opening the last section closes section 1 and hides its underline; opening it a second
        // time closes it, yet its own underline stays visible.
        tap(sections);
        assertEquals(View.GONE, part(1, 2).getVisibility());
        tap(sections);
        assertEquals(View.VISIBLE, part(sections, 2).getVisibility());
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void titlesAndDescriptionsTakeTheirSizesOnADenseScreen() {
        tap(1);
        // Half a pixel of slack covers float rounding in the scaled sizes.
        assertEquals(page.getResources().getDimension(R.dimen.in_game_help_title_text_size), ((TextView) part(1, 1)).getTextSize(), 0.5);
        assertEquals(page.getResources().getDimension(R.dimen.in_game_help_description_text_size), ((TextView) part(1, 3)).getTextSize(), 0.5);
    }
}
