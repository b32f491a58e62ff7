package com.valdavik.populationwars.MAIN.InGame.View;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.CountDownTimer;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;

import com.valdavik.populationwars.MAIN.CommonUtils;
import com.valdavik.populationwars.MAIN.InGame.GameConstants;
import com.valdavik.populationwars.MAIN.InGame.LocalCache.LocalCache;
import com.valdavik.populationwars.MAIN.InGame.PublicUtils.Board.MainBoardUtils;
import com.valdavik.populationwars.MAIN.InGame.View.GameBoard.BoardManager;
import com.valdavik.populationwars.R;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class AnimationHandler {


    public static void animateAllEarnedResourcesToTop(String selectedInEffectSquareID,
                                                      List<Map<String, Object>> currentBoardLayoutList,
                                                      List<String> orderedSymbolList,
                                                      View topSectionToAnimateTo,
                                                      RelativeLayout boardLayout,
                                                      View view,
                                                      Context context) {


        // Find each resource tile that is directly adjacent to the selected square, then animate it floating from its position to the
        // top of the page.
        int squareIndex = 0;
        // The list order must match the board's child order, since squareIndex picks the board
        // child with getChildAt below.
        for (Map<String, Object> eachSqData : currentBoardLayoutList) {

            // If this square has a resource in it and is adjacent to the square id clicked on the board
            String innerSymbol = eachSqData.get(context.getString(R.string.in_game_square_info_content_symbol)).toString();
            if (orderedSymbolList.contains(innerSymbol)
                    && MainBoardUtils.squareBordersSymbolDirectly(squareIndex, selectedInEffectSquareID, currentBoardLayoutList, -1, context)) {

                // Get the tile and animate it to the top
                int position = orderedSymbolList.indexOf(innerSymbol);

                // Get the resource drawable that will animate
                Drawable resourceDrawable = ResourcesCompat.getDrawable(
                        context.getResources(), GameConstants.ORDERED_RESOURCE_DRAWABLE_IDS.get(position), null);

                // Get the position of the square relative to the board (for positional animation for the flying resource tile)
                RelativeLayout squareInnerToGetPositionalData = (RelativeLayout) boardLayout.getChildAt(squareIndex);
                // Child 1 must be the inner shadow ImageView; a different child layout throws on
                // the cast or sizes the flying image wrongly.
                ImageView innerViewShadow = (ImageView)squareInnerToGetPositionalData.getChildAt(1); // < Use this for positional data (needs to be the inner layered shadow)

                // Animate a flying resource tile to the top
                AnimationHandler.flyEarnedResourceFromBoardToTop(resourceDrawable,
                        innerViewShadow, squareInnerToGetPositionalData,
                        topSectionToAnimateTo, view, context);
            }

            // Increment index
            squareIndex++;
        }
    }

    // Fly an earned resource from its square on the board to the top section
    private static void flyEarnedResourceFromBoardToTop(Drawable flyingResourceDrawable, ImageView startingViewInnerShadow,
                                                        RelativeLayout startingPositionBoardLayout, View viewToAnimateTo, View baseView, Context context) {

        // Get the screen mode
        boolean screenIsLandscapeMode = CommonUtils.getScreenIsLandscapeMode(context);

        // Get UI components
        int[] goToLocation = new int[2];
        viewToAnimateTo.getLocationOnScreen(goToLocation);

        // Screen locations are already in pixels
        int goToX = goToLocation[0];
        int goToY = goToLocation[1];

        // Create views
        ImageView innerImage = new ImageView(context);
        innerImage.setBackground(flyingResourceDrawable);
        innerImage.setVisibility(View.VISIBLE);

        // Get the start location of the square on screen, so the object can be moved from there to the location to animate to
        int[] squareInnerLocation = new int[2];
        startingPositionBoardLayout.getLocationOnScreen(squareInnerLocation);

        // Screen locations are already in pixels
        int startingInnerX = squareInnerLocation[0];
        int startingInnerY = squareInnerLocation[1];

        // Get the delta values of the x and y (how much to move your position in x and y coordinates relative to their original position, to animate your object)
        int yDeltaRaw = startingInnerY - goToY;
        // Both branches give goToX - startingInnerX. For a start x of 300 and a target x of 100,
        // deltaX is -200, so the view moves 200 left.
        int deltaX = (screenIsLandscapeMode ? goToX - startingInnerX : (startingInnerX * -1) + goToX);
        // The multiplier is -1 in both modes. For a start y of 900 and a target y of 100, the raw
        // delta is 800 and deltaY is -800, which moves the view up.
        int deltaY = yDeltaRaw * (screenIsLandscapeMode ? -1 : -1);

        // Get animations for both axes
        startingViewInnerShadow.clearAnimation(); // Clear if for some reason its not
        // The new resource image flies from the square, at the inner shadow's size; the shadow
        // stays in place.
        startingPositionBoardLayout.addView(innerImage, new RelativeLayout.LayoutParams(startingViewInnerShadow.getWidth(), startingViewInnerShadow.getHeight()));
        ObjectAnimator moveObjectX = ObjectAnimator.ofFloat(innerImage, "translationX", deltaX); // X
        ObjectAnimator moveObjectY = ObjectAnimator.ofFloat(innerImage, "translationY", deltaY); // Y

        // Durations
        int animDurationMillis = GameConstants.EARN_RESOURCES_ANIMATION_MILLISECONDS;
        moveObjectY.setDuration(animDurationMillis);
        moveObjectX.setDuration(animDurationMillis);

        // Animate
        AnimatorSet animSet = new AnimatorSet();
        // An AnimatorSet duration overrides the durations of its children, so both axes actually
        // run for 2000 ms, not the 4000 ms set on them above.
        animSet.setDuration(animDurationMillis / 2); // Set the total duration of the animation
        animSet.playTogether(moveObjectX, moveObjectY); // Fly to the top
        animSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                innerImage.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Removed on both end and cancel so a stopped flight never leaves the image
                // mid-way.
                startingPositionBoardLayout.removeView(innerImage);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                startingPositionBoardLayout.removeView(innerImage);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animSet.start();
    }

    public static void animateViewAlphaToInvisibleThenClearBackground(View viewToFade, int duration) {

        // The listener stays on this view's property animator, so a later animate() fade on the
        // same view also clears its background when it ends.
        viewToFade.animate()
                .setDuration(duration)
                .alpha(0f)
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Clearing only after the fade keeps the background visible while it fades
                        // out.
                        viewToFade.setBackground(null);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                })
                .start();
    }

    public static void animateViewAlphaToInvisible(View viewToFade, int duration) {

        viewToFade.animate()
                .setDuration(duration)
                .alpha(0f);
    }
    public static void animateViewAlphaToVisible(View viewToFade, int duration) {

        viewToFade.animate()
                .setDuration(duration)
                .alpha(GameConstants.DEFAULT_ALPHA_VALUE);
    }

    public static void animateTextViewToNewText(TextView viewToFade, int duration, String newText) {

        // Animate
        Animation currAnim = viewToFade.getAnimation();
        // getAnimation only reports legacy View animations. Fades started through animate() do not
        // block a new call here.
        if (currAnim == null || currAnim.hasEnded()) {
            viewToFade.clearAnimation();
            viewToFade.animate()
                    .setDuration(duration)
                    .setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                        }

                        // The text is swapped at alpha 0 and alpha jumps straight back to 1; there
                        // is no fade-in.
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            viewToFade.setText(newText);
                            viewToFade.setAlpha(GameConstants.DEFAULT_ALPHA_VALUE);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {
                        }
                    }).alpha(0f);
        }
    }

    // Animate by checking for certain player numbers
    public static void animateTextViewToNewTextCheckPlayerNumber(TextView viewToFade, int duration, String newText) {

        // The turn owner is captured before the fade so the end of the fade can tell whether the
        // turn changed during it.
        int numberStart = LocalCache.getPlayerNumberGoing();

        // Animate
        Animation currAnim = viewToFade.getAnimation();
        if (currAnim == null || currAnim.hasEnded()) {
            viewToFade.clearAnimation();
            viewToFade.animate()
                    .setDuration(duration)
                    .setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {

                            // Only set the text to the new text if the player numbers match at the end of the animation,
                            int numberEnd = LocalCache.getPlayerNumberGoing();
                            // If the player going changed mid-fade, the old text is kept so this
                            // fade cannot overwrite the newer text. Alpha is restored either way.
                            if (numberStart == numberEnd) {
                                viewToFade.setText(newText);
                            }

                            // Set anyway
                            viewToFade.setAlpha(GameConstants.DEFAULT_ALPHA_VALUE);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {
                        }
                    }).alpha(0f);
        }
    }

    // Fade the explosion image into the square background, fade out the shadows,
    // then fade the explosion back out after a second.
    public static void animateSecondSquareExplosionForWeaponUse(RelativeLayout squareOuter, View outerViewShadow, int drawableExplosionResImageToShow, boolean squareSurvivesBlast, Context context) {

        // Find the inner shadow view
        View innerViewShadow = squareOuter.getChildAt(1);

        // First, animate the affected square with the explosion image
        Drawable explosionImage = ResourcesCompat.getDrawable(context.getResources(), drawableExplosionResImageToShow, null);

        // Set layers on the background drawables (from the current background to the explosion image)
        Drawable[] layers = new Drawable[]{
                squareOuter.getBackground(), // < Start with the main square border background image
                explosionImage // < then the explosion
        };

        // Fade out, then back in
        TransitionDrawable transitionDrawable = new TransitionDrawable(layers);
        squareOuter.setBackground(transitionDrawable);
        squareOuter.setVisibility(View.VISIBLE);

        // Use the first time, then reverse it to have it fade to the original one
        transitionDrawable.startTransition(GameConstants.WEAPON_EXPLODE_ANIMATION_MILLISECONDS); // < Fade in 1 sec

        // Check if this is for the finish button or not
        if (!squareSurvivesBlast) {
            // Fade out the outer and inner shadows
            AnimationHandler.animateViewAlphaToInvisible(outerViewShadow, GameConstants.WEAPON_EXPLODE_ANIMATION_MILLISECONDS); // < Fade out in 1 sec
            AnimationHandler.animateViewAlphaToInvisible(innerViewShadow, GameConstants.WEAPON_EXPLODE_ANIMATION_MILLISECONDS); // < Fade out in 1 sec
        }

        // Skip the first tick, then reverse the transition on the next one
        new CountDownTimer(2000, 1000) {
            boolean showingFadeIn = true;

            public void onTick(long millisUntilFinished) {

                if (showingFadeIn) {
                    showingFadeIn = false;

                } else {
                    // Animate fade back right to the original
                    transitionDrawable.reverseTransition(GameConstants.WEAPON_EXPLODE_ANIMATION_MILLISECONDS);
                }
            }

            public void onFinish() {

            }
        }.start();


    }

    public static void animateFromOldImageToNewImage(ImageView viewToSetNewImage, Drawable oldImage, Drawable newImage, int durationInMillis, Context context) {

        // Clear the current image; a solid color is used if there is no old image
        viewToSetNewImage.setEnabled(true);
        viewToSetNewImage.setClickable(true);
        // Enabling and making the view clickable happens on every image change, whatever state the
        // view had before.
        viewToSetNewImage.setImageDrawable(null);
        Drawable bottomLayerImage = new ColorDrawable(context.getResources().getColor(R.color.defaultSquareBackgroundColor));

        // Set layers on the drawables (from the old image to the new one)
        Drawable[] layers = {
                oldImage == null ? bottomLayerImage : oldImage,
                newImage
        };

        // Make the image fully visible
        viewToSetNewImage.setAlpha(GameConstants.DEFAULT_ALPHA_VALUE);
        viewToSetNewImage.clearAnimation();

        // Fade the new image from old to new over current image
        TransitionDrawable transitionDrawable = new TransitionDrawable(layers);
        viewToSetNewImage.setImageDrawable(transitionDrawable); // Set the fade-in image over
        transitionDrawable.startTransition(durationInMillis);
    }

    //Updates a view background to show the next image (for select square / move border image stuff)
    public static void animateBoardSquareBorderChange(RelativeLayout boardSquare, Drawable toLayerOverOldBackground, int durationInMillis, Context context) {
        if (boardSquare == null || context == null) return;

        // clearAnimation only stops legacy View animations. It has no effect on a transition
        // already running on the old background.
        boardSquare.clearAnimation(); // < Ensure it ends if it was animating

        // Add the new layer drawable
        Drawable[] layers = {
                // Start from the current background and transition to the new one
                boardSquare.getBackground(),
                toLayerOverOldBackground
        };

        // Set background layers to the image fade drawable
        // Then start a "transition"
        TransitionDrawable transitionDrawable = new TransitionDrawable(layers);
        boardSquare.setBackground(transitionDrawable);
        transitionDrawable.startTransition(durationInMillis);

    }

    // Animate from one color to another (create a transition drawable),
    // Could cause issues if the image already has a transition drawable on it
    public static void animateFromOldToNewBackgroundColor(ImageView background, int startingColorID, int endingColorID, Context context) {
        if (background == null || context == null) return;

        // Animate
        background.clearAnimation();
        TransitionDrawable transitionDrawable = setTransitionDrawableForView(background,
                context.getResources().getColor(startingColorID),
                context.getResources().getColor(endingColorID));
        // Colour fades are fixed at 400 ms here, whatever duration other transitions use.
        transitionDrawable.startTransition(400);

    }

    // Change over to a transition drawable, to fade from one color to the other.
    private static TransitionDrawable setTransitionDrawableForView(ImageView v, int startingColor, int endingColor) {
        ColorDrawable oldColor = new ColorDrawable(startingColor);
        ColorDrawable newColor = new ColorDrawable(endingColor);
        ColorDrawable[] layers = {
                oldColor,
                newColor
        };

        // Start fade out / fade in
        TransitionDrawable transitionDrawable = new TransitionDrawable(layers);
        // This replaces the image drawable, not the background, so any image shown on this view is
        // lost.
        v.setImageDrawable(transitionDrawable);
        return transitionDrawable;
    }

    // Set multiple views so that their alpha changes its level when touched (controller)
    public static void setViewTouchChangesCombinedAlpha(List<View> mainViewList) {

        for (View mainView : mainViewList) {
            mainView.setOnTouchListener(new View.OnTouchListener() {

                long timeAtLastDownPress = 0;

                @Override
                public boolean onTouch(View viewClicked, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:

                            // Get the time
                            timeAtLastDownPress = Calendar.getInstance().getTimeInMillis();

                            // For all views, toggle between pressed (alpha 0.6) and unpressed (alpha 1)
                            for (View otherView : mainViewList) {

                                // Any alpha other than exactly 1, such as one left by a fade,
                                // counts as pressed and is set back to 1 on touch down.
                                if (otherView.getAlpha() == GameConstants.DEFAULT_ALPHA_VALUE) {

                                    // Set to pressed
                                    otherView.setPressed(true);
                                    otherView.setAlpha(GameConstants.FADE_OUT_ALPHA_VALUE);

                                } else {

                                    // Set to un-pressed
                                    otherView.setPressed(false);
                                    otherView.setAlpha(GameConstants.DEFAULT_ALPHA_VALUE);
                                }

                            }
                            return true;

                        // No break here, so a release also falls into the ACTION_CANCEL toggle
                        // below. DOWN flips every view and UP/CANCEL flips them back.
                        case MotionEvent.ACTION_UP:

                            // Only count it as a click if released soon after the press
                            long currTime = Calendar.getInstance().getTimeInMillis();

                            // Perform a click
                            if (currTime - timeAtLastDownPress <= GameConstants.ALPHA_CLICK_HOLD_CANCEL_MILLISECONDS) {
                                viewClicked.performClick();
                            }

                        case MotionEvent.ACTION_CANCEL: {

                            // Toggle all views back
                            for (View otherView : mainViewList) {

                                // The exact float comparison holds because this code only ever
                                // sets 0.6f or 1. A view with any other alpha is treated as
                                // unpressed and gets flipped to 0.6f on release.
                                if (otherView.getAlpha() == GameConstants.FADE_OUT_ALPHA_VALUE) {

                                    // Set to un-pressed
                                    otherView.setAlpha(GameConstants.DEFAULT_ALPHA_VALUE);
                                    otherView.setPressed(false);

                                } else {

                                    // Set to pressed
                                    otherView.setAlpha(GameConstants.FADE_OUT_ALPHA_VALUE);
                                    otherView.setPressed(true);
                                }

                            }

                            // Consume event
                            return true;
                        }

                    }
                    return true;
                }
            });
        }
    }

    public static void setBuyWeaponTouchCantUse(List<View> mainViewList, boolean blockedByGameTurnCountAtStart3,
                                                boolean blockedByManufacturingMax, boolean blockedByGroundAttackNoTargetsLeft,
                                                Context context) {
        for (View mainView : mainViewList) {
            mainView.setOnTouchListener(new View.OnTouchListener() {

                long timeAtLastDownPress = 0;

                @Override
                public boolean onTouch(View viewClicked, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:

                            // Get a message to show that says they can't use this weapon at the moment or can't afford it
                            String messageToShow = blockedByGameTurnCountAtStart3
                                    ? context.getString(R.string.in_game_use_weapon_message_blocked_until_turn_3) :
                                    blockedByGroundAttackNoTargetsLeft ? context.getString(R.string.in_game_use_weapon_message_ground_attack_no_targets) :
                                            !blockedByManufacturingMax
                                                    ? context.getString(R.string.in_game_use_weapon_message_cant_afford) :
                                                    context.getString(R.string.in_game_use_weapon_message_max_manufacturing);
                            Toast.makeText(context, messageToShow, Toast.LENGTH_SHORT).show();

                            // Get the time
                            timeAtLastDownPress = Calendar.getInstance().getTimeInMillis();

                            // For all views, toggle between pressed (alpha 0.6) and unpressed (alpha 1)
                            for (View otherView : mainViewList) {

                                if (otherView.getAlpha() == GameConstants.DEFAULT_ALPHA_VALUE) {

                                    // Set to pressed
                                    otherView.setPressed(true);
                                    otherView.setAlpha(GameConstants.FADE_OUT_ALPHA_VALUE);

                                } else {

                                    // Set to un-pressed
                                    otherView.setPressed(false);
                                    otherView.setAlpha(GameConstants.DEFAULT_ALPHA_VALUE);
                                }

                            }
                            return true;

                        // Falls through into ACTION_CANCEL like the combined-alpha listener. The
                        // click still fires after the toast, so the click handler must cope with a
                        // weapon that can't be used.
                        case MotionEvent.ACTION_UP:

                            // Only count it as a click if released soon after the press
                            long currTime = Calendar.getInstance().getTimeInMillis();

                            // Perform a click
                            if (currTime - timeAtLastDownPress <= GameConstants.ALPHA_CLICK_HOLD_CANCEL_MILLISECONDS) {
                                viewClicked.performClick();
                            }
                        case MotionEvent.ACTION_CANCEL: {

                            // Toggle all views back
                            for (View otherView : mainViewList) {

                                if (otherView.getAlpha() == GameConstants.FADE_OUT_ALPHA_VALUE) {

                                    // Set to un-pressed
                                    otherView.setAlpha(GameConstants.DEFAULT_ALPHA_VALUE);
                                    otherView.setPressed(false);

                                } else {

                                    // Set to pressed
                                    otherView.setAlpha(GameConstants.FADE_OUT_ALPHA_VALUE);
                                    otherView.setPressed(true);
                                }

                            }

                            // Consume event
                            return true;
                        }

                    }
                    return true;
                }
            });
        }


    }

    // Animate the swap between two views ( < make them have .VISIBLE setting in their xml outside of this method, for swap between images or text in the same areas)
    public static void animateNegativeTransitionBetweenTwoViews(int duration, View currentView, View viewToTransitionTo) {

        // Set the alpha and update visibility at the start
        viewToTransitionTo.setVisibility(View.GONE);
        viewToTransitionTo.setAlpha(GameConstants.DEFAULT_ALPHA_VALUE);
        currentView.setAlpha(GameConstants.DEFAULT_ALPHA_VALUE);
        currentView.setVisibility(View.VISIBLE);

        // Start fade out
        animateViewAlphaToInvisible(currentView, duration);

        // Set a timer for the full duration, to swap the views when the current one has faded out
        new CountDownTimer(duration, duration / 2) {

            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {

                // Swap views
                currentView.setVisibility(View.GONE);
                viewToTransitionTo.setVisibility(View.VISIBLE);
            }
        }.start();

    }

    // Animate the swap between two views ( < make them have .VISIBLE setting in their xml outside of this method, for swap between images or text in the same areas)
    public static void animatePositiveTransitionBetweenTwoViews(int duration, View currentView, View viewToTransitionTo) {

        // Set the alpha and update visibility at the start
        viewToTransitionTo.setVisibility(View.VISIBLE);
        // Opposite order to the negative swap: the old view is hidden at once and the new one
        // fades in from 0.
        viewToTransitionTo.setAlpha(0);
        currentView.setVisibility(View.GONE);

        // Start fade in
        animateViewAlphaToVisible(viewToTransitionTo, duration);
    }

    // Animated right when you skip placement
    public static void animateTopGameMenuForSkipPlacement(ImageView primaryButtonsBackground, int duration) {

        // Start invisible, then fade in
        primaryButtonsBackground.setAlpha(0f);
        primaryButtonsBackground.setVisibility(View.VISIBLE);

        AnimationHandler.animateViewAlphaToVisible(primaryButtonsBackground, duration);
    }

    // Fade the top game menu background back out after placement
    public static void resetTopGameMenuAfterPlacement(ImageView primaryButtonsBackground, int duration) {
        AnimationHandler.animateViewAlphaToInvisible(primaryButtonsBackground, duration);
    }

    public static void setDeployWeaponBoardTouch(RelativeLayout mainView, Drawable unselectedImageBorderDrawable, Drawable selectedImageBorderDrawable) {

        // Set overall
        mainView.setEnabled(true);
        mainView.setClickable(true);
        mainView.setFocusable(true);

        // Disable internal click listeners
        for (int i = 0; i < mainView.getChildCount(); i++) {
            View eachChild = mainView.getChildAt(i);

            // Disable internal layers being focused on individually
            eachChild.setClickable(false);
            eachChild.setFocusable(false);
            eachChild.setOnTouchListener(null);
        }

        // Set on main view so it can be selected as though it was an inner layout under it
        mainView.setOnTouchListener(new View.OnTouchListener() {

            long timeAtLastDownPress = 0;
            boolean thisSquareIsPressed = false;

            // Clicked default to false
            boolean thisSquareIsClicked = false;

            @Override
            public boolean onTouch(View viewClicked, MotionEvent event) {
                switch (event.getAction()) {
                    // Returning false on a successful press lets the clickable view's own
                    // onTouchEvent take the DOWN, which keeps the gesture stream coming here. UP
                    // and CANCEL then return true, so the click happens only through performClick
                    // below.
                    case MotionEvent.ACTION_DOWN:

                        // Only one square can be pressed on the board at a time
                        if (!BoardManager.someSquareIsPressedOnBoard) {
                            // Get the time
                            timeAtLastDownPress = Calendar.getInstance().getTimeInMillis();
                            BoardManager.someSquareIsPressedOnBoard = true;
                            thisSquareIsPressed = true;

                            // Change image
                            mainView.setBackground(selectedImageBorderDrawable);
                            mainView.setAlpha(GameConstants.FADE_OUT_ALPHA_VALUE);
                            return false;
                        } else {
                            // The press is swallowed without touching the time, flag or image, so
                            // the square that holds the flag keeps the single-press lock.
                            return true; // < Consume the event so another square is not pressed at the same time
                        }


                    case MotionEvent.ACTION_UP:

                        // Only count it as a click if released soon after the press
                        long currTime = Calendar.getInstance().getTimeInMillis();

                        // Perform a click
                        if (currTime - timeAtLastDownPress <= GameConstants.ALPHA_CLICK_HOLD_CANCEL_MILLISECONDS) {
                            // Once set, this flag stays true for the life of this listener, so
                            // after the first quick click the selected border is never put back by
                            // this listener.
                            thisSquareIsClicked = true;
                            viewClicked.performClick();
                        }
                    // No break above, so after ACTION_UP this block also runs. The border reverts
                    // and the shared board flag is released on every release or cancel.
                    case MotionEvent.ACTION_CANCEL: {

                        // Revert the touch image back if it isnt clicked already
                        if (!thisSquareIsClicked) mainView.setBackground(unselectedImageBorderDrawable);
                        mainView.setAlpha(GameConstants.DEFAULT_ALPHA_VALUE);

                        // Allow a new space to be selected if this square was the one pressed
                        if (thisSquareIsPressed) {
                            BoardManager.someSquareIsPressedOnBoard = false;
                            thisSquareIsPressed = false;
                        }
                        return true;
                    }

                }
                return false;
            }
        });

    }


    public static void setPlaceSettlementTouchChanges(View mainView, View innerView, Drawable selectedImageBorderDrawable) {


        // Save the original border image to set as the background when it is returned
        Drawable unselectedImageBorder = mainView.getBackground();

        // Set the same listener on the inner view and the main view
        List<View> orgSquaresWithOnTouchList = Arrays.asList(innerView, mainView);
        // Inner and main views get separate listener instances, each with its own press time and
        // pressed state, but they share the board-wide pressed flag.
        for (View organizerView : orgSquaresWithOnTouchList) {
            organizerView.setOnTouchListener(new View.OnTouchListener() {

                long timeAtLastDownPress = 0;
                boolean thisSquareIsPressed = false;

                @Override
                public boolean onTouch(View viewClicked, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN: {

                            // Only one square can be pressed on the board at a time
                            if (!BoardManager.someSquareIsPressedOnBoard) {

                                BoardManager.someSquareIsPressedOnBoard = true;
                                thisSquareIsPressed = true;

                                // Get the time
                                timeAtLastDownPress = Calendar.getInstance().getTimeInMillis();


                                // Change image of the main view, not this one
                                mainView.setAlpha(GameConstants.FADE_OUT_ALPHA_VALUE);
                                mainView.setBackground(selectedImageBorderDrawable);
                                return false;

                            } else {
                                return true; // < Consume the event so another square is not pressed at the same time
                            }
                        }

                        case MotionEvent.ACTION_UP:

                            // Only count it as a click if released soon after the press
                            long currTime = Calendar.getInstance().getTimeInMillis();

                            // If this is a valid click time range, then click the main view
                            if (currTime - timeAtLastDownPress <= GameConstants.ALPHA_CLICK_HOLD_CANCEL_MILLISECONDS) {
                                mainView.performClick();
                            }
                        // Falls through from ACTION_UP. The main view is always reset, even when
                        // the touch came in on the inner view, because the pressed look is only
                        // ever applied to the main view.
                        case MotionEvent.ACTION_CANCEL: {

                            // Reset alpha for main view (as the click changes the primary one, not the inner one)
                            mainView.setAlpha(GameConstants.DEFAULT_ALPHA_VALUE);
                            mainView.setBackground(unselectedImageBorder);

                            // Allow a new space to be selected if this square was the one pressed
                            if (thisSquareIsPressed) {
                                BoardManager.someSquareIsPressedOnBoard = false;
                                thisSquareIsPressed = false;
                            }
                            return true;
                        }

                    }
                    return false;
                }
            });

        }


    }

    public static void setViewTouchChangesAlphaStandard(View mainView) {
        mainView.setOnTouchListener(new View.OnTouchListener() {

            long timeAtLastDownPress = 0;

            @Override
            public boolean onTouch(View viewClicked, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:

                        // Get the time
                        timeAtLastDownPress = Calendar.getInstance().getTimeInMillis();
                        mainView.setAlpha(GameConstants.FADE_OUT_ALPHA_VALUE);
                        return true;

                    // Falls through so the alpha is reset after both a release and a cancel. A
                    // press held longer than 400 ms only restores the alpha and does no click.
                    case MotionEvent.ACTION_UP:

                        // Only count it as a click if released soon after the press
                        long currTime = Calendar.getInstance().getTimeInMillis();

                        // Perform a click
                        if (currTime - timeAtLastDownPress <= GameConstants.ALPHA_CLICK_HOLD_CANCEL_MILLISECONDS) {
                            viewClicked.performClick();
                        }
                    case MotionEvent.ACTION_CANCEL: {

                        // Reset alpha
                        mainView.setAlpha(GameConstants.DEFAULT_ALPHA_VALUE);

                        // Consume event
                        return true;
                    }

                }
                return true;
            }
        });
    }


}
