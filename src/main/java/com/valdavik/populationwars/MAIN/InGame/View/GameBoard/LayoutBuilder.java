package com.valdavik.populationwars.MAIN.InGame.View.GameBoard;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.valdavik.populationwars.MAIN.InGame.GameConstants;
import com.valdavik.populationwars.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Builds the board as a grid of RelativeLayout squares. Each square is placed by RelativeLayout
 * rules relative to the square built just before it and to an earlier square.
 */
public class LayoutBuilder {
    /**
     * Returns the view that becomes the top neighbour for the next square. A position of -1 means
     * "no such neighbour". Other positions index squareViewIdList, so they must point to squares
     * already built.
     */
    private static View setOuterSquareAndGetNextTopNeighbor(RelativeLayout.LayoutParams params, RelativeLayout square, int index, View topNeighbor, View leftNeighbor, int squareLengthSet, ArrayList<Integer> squareViewIdList, Activity activity, Map<String, Object> squareInfo, Context appContext) {
        View nextTopNeighbor = topNeighbor;
        String symbol = squareInfo.get(appContext.getString(R.string.in_game_square_info_content_symbol)).toString();
        int leftNeighborPosition = (int) squareInfo.get(appContext.getString(R.string.in_game_square_info_neighbor_position_left));
        // The value read under the right-neighbour key decides which placement branch below is
        // taken.
        int currentTopNeighborPosition = (int) squareInfo.get(appContext.getString(R.string.in_game_square_info_neighbor_position_right));
        int newTopNeighborPosition = (int) squareInfo.get(appContext.getString(R.string.in_game_square_info_neighbor_position_top));
        boolean isDesert = symbol.equals(appContext.getString(R.string.board_desert_symbol));

        // Padding is a fifth of the square, e.g. 100 px gives 20 px on each side. Desert squares
        // get none and sit at the bottom.
        int padding = squareLengthSet / GameConstants.SQUARE_PADDING_PROPORTIONAL_DIVISOR;
        if (isDesert) {
            padding = 0;
            square.setGravity(Gravity.BOTTOM);
        }
        else {
            square.setGravity(Gravity.CENTER);
        }

        square.setBackground(ContextCompat.getDrawable(appContext, R.drawable.black_border_transparent_background));
        // Ids are index plus a fixed offset, so square 0 gets 1222334. squareViewIdList keeps them
        // in build order.
        square.setId(index + GameConstants.NEW_VIEW_ID_DEFAULT_INCREMENT);
        square.setPadding(padding, padding, padding, padding);
        // Set the position of the square that it will be very placed at in the layout.
        if (currentTopNeighborPosition == -1) {
            // If the current square has no right neighbor, and does not have top neighbor,
            // then align it to the right and top of the left neighbor.
            if (newTopNeighborPosition == -1) {
                params.addRule(RelativeLayout.RIGHT_OF, leftNeighbor.getId());
            } else {
                // findViewById finds earlier squares only because each one is added to its parent
                // before the next is built.
                nextTopNeighbor = activity.findViewById(squareViewIdList.get(newTopNeighborPosition));
                // If the current square has no right neighbor, but does have top neighbor,
                // then align it to the right of the left neighbor,
                // and bellow its newest top neighbor.
                params.addRule(RelativeLayout.RIGHT_OF, leftNeighbor.getId());
                if (nextTopNeighbor != null) {
                    params.addRule(RelativeLayout.BELOW, nextTopNeighbor.getId());
                }
            }
            // Common Across no right neighbor position options.
            params.addRule(RelativeLayout.ALIGN_TOP, leftNeighbor.getId());
        } else {
            // For the first square leftNeighbor is null. With a right position it gets no rule and
            // stays at the parent's top-left. Its data must not carry -1 under the right key,
            // because that branch reads leftNeighbor's id.
            if (leftNeighborPosition == -1 && leftNeighbor != null) {
                // If the current square has no left neighbor, then it is the the most left position in a row,
                // so align it below the highest squares in the row.
                params.addRule(RelativeLayout.BELOW, leftNeighbor.getId());
                nextTopNeighbor = leftNeighbor; // Now that we have moved down a row in the board, set next top neighbor as current left neighbor.
            } else if (leftNeighborPosition != -1) {
                if (newTopNeighborPosition != -1) {
                    // Only the returned top neighbour changes here. This square is still placed
                    // purely from its left neighbour.
                    nextTopNeighbor = activity.findViewById(squareViewIdList.get(newTopNeighborPosition));
                }
                // If current square has a left neighbor, then align it to the right of the left neighbor.
                params.addRule(RelativeLayout.RIGHT_OF, leftNeighbor.getId());
                params.addRule(RelativeLayout.ALIGN_TOP, leftNeighbor.getId());
            }
        }
        params.width = (squareLengthSet);
        params.height = (squareLengthSet);
        square.setClipChildren(false);
        square.setClipToPadding(false);
        square.setLayoutParams(params);
        square.setElevation(appContext.getResources().getDimension(R.dimen.standard_elevation_value));

        return nextTopNeighbor;
    }

    private static void setViewInnerSquare(Map<String, Object> squareInfo, ImageView squareImageView, ImageView squareDeployImageView, Map<String, Drawable> resourceIdMapForSquares, int squareLengthSet, Context appContext) {
        // All Items are drawn at full Size
        String symbol = squareInfo.get(appContext.getString(R.string.in_game_square_info_content_symbol)).toString();
        // A symbol with no entry leaves both images without a background.
        if (resourceIdMapForSquares.containsKey(symbol)) {
            Drawable drawable = resourceIdMapForSquares.get(symbol);
            squareImageView.setBackground(drawable);
            squareDeployImageView.setBackground(drawable);
        }

        // One LayoutParams instance is shared by both image views; both fill the square.
        RelativeLayout.LayoutParams innerSquareParams = new
                RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        squareImageView.setLayoutParams(innerSquareParams);
        squareImageView.setElevation(appContext.getResources().getDimension(R.dimen.standard_elevation_value));
        squareDeployImageView.setLayoutParams(innerSquareParams);
        squareDeployImageView.setElevation(appContext.getResources().getDimension(R.dimen.standard_elevation_value));
    }

    private static View buildBoardSquareAndGetNextTopNeighbor(RelativeLayout square, int currentSquareIndex, View topNeighbor, View leftNeighbor, int squareLengthSet, ArrayList<Integer> squareViewIdList, RelativeLayout boardView, Activity activity, Map<String, Object> squareInfo, Map<String, Drawable> resourceIdMapForSquares, Context appContext) {
        View nextTopNeighbor = setOuterSquareAndGetNextTopNeighbor(
                new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT), square, currentSquareIndex, topNeighbor,
                leftNeighbor, squareLengthSet, squareViewIdList, activity, squareInfo, appContext);
        // The square's id is assigned above, so record it only afterwards.
        squareViewIdList.add(square.getId());

        ImageView squareImageView = new ImageView(boardView.getContext());
        // Starts hidden, with the same drawable as the default image.
        ImageView squareDeployImageView = new ImageView(appContext);
        squareDeployImageView.setVisibility(View.INVISIBLE);

        setViewInnerSquare(squareInfo, squareImageView, squareDeployImageView, resourceIdMapForSquares, squareLengthSet, appContext);

        square.addView(squareImageView);
        square.addView(squareDeployImageView);
        boardView.addView(square);
        return nextTopNeighbor;
    }

    public static ArrayList<Integer> generateBoardView(List<Map<String, Object>> boardContentInfo,
                                                Context appContext,
                                                int zoomInPercent,
                                                RelativeLayout realContentHolderLayoutView,
                                                int relativeHeightMinusBorderParts,
                                                Map<String, Drawable> resourceIdMapForSquares,
                                                int squareCount, boolean modifyRelHeightToNewSquareOut) {
        // The caller must pass an Activity, otherwise this cast throws ClassCastException.
        Activity activity = (Activity) appContext;

        int relativeHeightForRows;
        // The board is treated as square: 64 squares give 8 columns.
        int columnCount = (int)Math.sqrt(squareCount);
        if (modifyRelHeightToNewSquareOut) { // Leave room for one extra square per row.
            // For example, height 800 with 8 columns gives round(800 / 9) = 89 per row instead of
            // 100.
            relativeHeightForRows = Math.round((float) relativeHeightMinusBorderParts / (columnCount + 1));
        }
        else {
            relativeHeightForRows = Math.round((float) relativeHeightMinusBorderParts / columnCount);
        }

        // The zoom shifts the square length: 89 at a zoom of 14 gives 93.
        int squareLengthSet = relativeHeightForRows + (zoomInPercent - GameConstants.ZOOM_STARTING_PERCENT);

        RelativeLayout square;
        View topNeighbor, leftNeighbor;
        topNeighbor = null; // There is no top neighbor for the first row, so set top neighbor as null.
        leftNeighbor = null; // There is no left neighbor for the first square, so set left neighbor as null.
        ArrayList<Integer> squareViewIdList = new
                ArrayList<>();

        RelativeLayout boardView = activity.findViewById(R.id.boardLayout);
        // This clears the boardLayout view, while the squares are added to
        // realContentHolderLayoutView.
        boardView.removeAllViews();

        if (boardContentInfo != null && boardContentInfo.size() > 0) {
            // squareCount must not exceed the size of boardContentInfo, or get(i) throws
            // IndexOutOfBoundsException.
            for (int i = 0; i < squareCount; i++) {
                // Create a square view for each entry of the board contents.
                Map<String, Object> squareInfo = boardContentInfo.get(i);

                square = new RelativeLayout(boardView.getContext());

                topNeighbor = buildBoardSquareAndGetNextTopNeighbor(square, i, topNeighbor, leftNeighbor,
                        squareLengthSet, squareViewIdList, realContentHolderLayoutView,
                        activity, squareInfo, resourceIdMapForSquares, appContext);

                // Each square becomes the left neighbour of the next one, including across row
                // ends, where the next square is placed below it.
                leftNeighbor = square;
            }
        }
        return squareViewIdList;
    }
}
