/*
 * Grid and board-content helpers for the in-game board. The board is a flat list of square maps,
 * treated as a square grid stored row by row, with a side length equal to the square root of the
 * total square count from LocalCache. Each neighbor lookup returns -1 when the square sits on the
 * matching edge, and the list builders drop those -1 entries. The two start-of-game routines
 * change the board in place. One moves resources that are boxed in by other content, and the other
 * turns boxed-in empty squares into desert; both use squareIsSurrounded.
 */
package com.valdavik.populationwars.MAIN.InGame.PublicUtils.Board;

import android.content.Context;

import com.valdavik.populationwars.MAIN.InGame.LocalCache.LocalCache;
import com.valdavik.populationwars.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;

/**
 * Contains helper methods for the in-game logic.
 */
public class HelperMethods {

    /**
     * Writes under the same content-symbol key that getSquareContentAtPosition and the other
     * readers here use.
     */
    static void setSquareContentToBoardAtPosition(List<Map<String, Object>> boardContents, int position,
                                                  String squareContent, Context context) {
        boardContents.get(position).put(context.getString(R.string.in_game_square_info_content_symbol),
                squareContent);
    }

    /**
     * Returns the stored value's text through toString, so the entry must be present.
     */
    static String getSquareContentAtPosition(List<Map<String, Object>> boardContents, int position,
                                                   Context context) {
        return boardContents.get(position).get(
                context.getString(R.string.in_game_square_info_content_symbol)).toString();
    }

    /**
     * On a 25-square board (side 5), position 7 gives 7 - 5 = 2, and positions 0 to 4 give -1.
     */
    static int getSquareTopNeighborPositionIfAny(int squarePosition) {
        int totalSquares = LocalCache.getTotalNumberOfSquaresOnBoard();
        if (!squareHasTopNeighbor(squarePosition)) {
            return -1;
        }
        return squarePosition - (int)Math.sqrt(totalSquares);
    }

    /**
     * On a 25-square board, position 7 gives 12, and positions 20 to 24 give -1.
     */
    static int getSquareBottomNeighborPositionIfAny(int squarePosition) {
        int totalSquares = LocalCache.getTotalNumberOfSquaresOnBoard();
        if (!squareHasBottomNeighbor(squarePosition)) {
            return -1;
        }
        return squarePosition + (int)Math.sqrt(totalSquares);
    }

    static int getSquareLeftNeighborPositionIfAny(int squarePosition) {
        if (!squareHasLeftNeighbor(squarePosition)) {
            return -1;
        }
        return squarePosition - 1;
    }

    static int getSquareRightNeighborPositionIfAny(int squarePosition) {
        if (!squareHasRightNeighbor(squarePosition)) {
            return -1;
        }
        return squarePosition + 1;
    }

    static boolean squareHasTopNeighbor(int squarePosition) {
        int totalSquaresOnBoard = LocalCache.getTotalNumberOfSquaresOnBoard();
        // A square is in the top row when its position is less than the side length.
        return squarePosition >= Math.sqrt(totalSquaresOnBoard);
    }

    static boolean squareHasBottomNeighbor(int squarePosition) {
        int totalSquaresOnBoard = LocalCache.getTotalNumberOfSquaresOnBoard();
        // On a 25-square board, the limit is 25 - 1 - 5 = 19, so only positions 20 to 24 lack a
        // bottom neighbor.
        return squarePosition <= totalSquaresOnBoard - 1 - Math.sqrt(totalSquaresOnBoard);
    }

    static boolean squareHasLeftNeighbor(int squarePosition) {
        int totalSquaresOnBoard = LocalCache.getTotalNumberOfSquaresOnBoard();
        // The remainder is taken with a double divisor. On a 5-wide board, position 5 gives 6 % 5
        // = 1, which marks the first column.
        return (squarePosition + 1) % Math.sqrt(totalSquaresOnBoard) != 1;
    }

    static boolean squareHasRightNeighbor(int squarePosition) {
        int totalSquaresOnBoard = LocalCache.getTotalNumberOfSquaresOnBoard();
        // On a 5-wide board, position 4 gives 5 % 5 = 0, which marks the last column.
        return (squarePosition + 1) % Math.sqrt(totalSquaresOnBoard) != 0;
    }

    static boolean squareContainsResource(int squarePosition, List<Map<String, Object>> boardContents,
                                          List<String> resourceSymbols, Context context) {
        return resourceSymbols.contains(boardContents.get(squarePosition).get(
                context.getString(R.string.in_game_square_info_content_symbol)).toString());
    }

    /**
     * Returns the right, left, top and bottom neighbors in that order, leaving out any that are
     * off the board. A corner square therefore yields two positions.
     */
    static List<Integer> getDirectNeighborPositions(int middleSquarePosition) {
        List<Integer> neighbors = Arrays.asList(
                getSquareRightNeighborPositionIfAny(middleSquarePosition),
                getSquareLeftNeighborPositionIfAny(middleSquarePosition),
                getSquareTopNeighborPositionIfAny(middleSquarePosition),
                getSquareBottomNeighborPositionIfAny(middleSquarePosition)
        );
        List<Integer> existingNeighbors = new ArrayList<>();
        for (Integer neighborPosition : neighbors) {
            if (neighborPosition >= 0) {
                existingNeighbors.add(neighborPosition);
            }
        }
        return existingNeighbors;
    }

    /**
     * Neighbor positions come from MainBoardUtils. Entries of -1 or beyond the board are skipped,
     * so a square with no in-range neighbors counts as surrounded.
     */
    static boolean squareIsSurrounded(int middleSquarePosition, List<Map<String, Object>> boardContents,
                                      List<String> acceptableSquareContent, Context context) {
        for (Integer neighborPosition :
                MainBoardUtils.getNeighborSquarePositionsOnBoard(middleSquarePosition, context).values()) {
            String squareType;
            if (neighborPosition == -1 || neighborPosition >= boardContents.size()) {
                continue;
            }
            squareType = boardContents.get(neighborPosition).get(
                    context.getString(R.string.in_game_square_info_content_symbol)).toString();
            // Found a neighbor whose content isn't acceptable.
            if (!acceptableSquareContent.contains(squareType)) {
                return false;
            }
        }
        return true;
    }

    /**
     * For each resource square, only a square that is surrounded by acceptable content starts the
     * random search. A square that is not surrounded breaks out on the first pass with swapAllowed
     * still false, so it stays where it is. When a swap does happen, the original square becomes
     * desert. If the resource lands at a later index, the outer loop checks it again.
     */
    static void lastResourceCheckOnStart(List<Map<String, Object>> boardContents,
                            List<String> resourceSymbols, List<String> acceptableSquareContent,
                            Context context) {
        String contentSymbolKey = context.getString(R.string.in_game_square_info_content_symbol);
        for(int i = 0; i < boardContents.size(); i++) {
            Object squareContentEntry = boardContents.get(i).get(contentSymbolKey);
            Objects.requireNonNull(squareContentEntry);
            String squareContent = squareContentEntry.toString();
            if (!resourceSymbols.contains(squareContent)) { continue; }
            // Then square contains a resource that may need to be relocated.
            Random rand = new Random();
            int position = i;
            boolean swapAllowed = false;
            boolean placementNotEmpty = false;
            int counter = 0;
            while (true) {
                // A swap happens only while every drawn position has been empty and the latest
                // draw is not surrounded. Once placementNotEmpty turns true, this branch is never
                // taken again and the loop runs until the counter cap.
                if (!placementNotEmpty && !squareIsSurrounded(position, boardContents,
                        acceptableSquareContent, context)) {
                    // Only swap once the resource has been given a new random position.
                    if (swapAllowed) {
                        MainBoardUtils.setSquareContentAtPosition(i, boardContents,
                                context.getString(R.string.board_desert_symbol), context);
                        MainBoardUtils.setSquareContentAtPosition(position, boardContents, squareContent,
                                context);
                    }
                    break;
                }
                position = rand.nextInt(boardContents.size());
                Object candidateContent = boardContents.get(position).get(contentSymbolKey);
                Objects.requireNonNull(candidateContent);
                if (!candidateContent.toString()
                        .equals(context.getString(R.string.board_empty_square_symbol))) {
                    placementNotEmpty = true;
                }
                // Loop safety.
                if (counter >= 50) {
                    // In other words, it was not possible to swap left over resource randomly somewhere.
                    break;
                }
                counter++;
                swapAllowed = true;
            }
        }
    }

    /**
     * The list is updated in place during the scan, so a square turned to desert is already
     * visible when later squares check whether they are surrounded.
     */
    static void addDesertSymbolsToSurroundedSquaresOnStart(
            List<Map<String, Object>> boardContents, List<String> acceptableSquareContent,
            Context context) {
        for (int i = 0; i < boardContents.size(); i++) {
            Map<String, Object> squareInfo = boardContents.get(i);
            String squareContent = squareInfo.get(
                    context.getString(R.string.in_game_square_info_content_symbol)).toString();
            if (squareContent.equals(context.getString(R.string.board_empty_square_symbol)) &&
                    squareIsSurrounded(i, boardContents, acceptableSquareContent, context)) {
                // Then the empty square is surrounded, so it becomes desert.
                squareInfo.put(context.getString(R.string.in_game_square_info_content_symbol),
                        context.getString(R.string.board_desert_symbol));
            }
        }
    }

    /**
     * Returns up to eight neighbors in this order: top, bottom, right, left, top-left, top-right,
     * bottom-left, bottom-right. On a 5-wide board, position 0 yields [5, 1, 6].
     */
    static List<Integer> getExistingNeighborPositionsWithinOneSpace(int middleSquarePosition) {
        int topNeighborPosition = getSquareTopNeighborPositionIfAny(middleSquarePosition);
        int bottomNeighborPosition = getSquareBottomNeighborPositionIfAny(middleSquarePosition);
        int rightNeighborPosition = getSquareRightNeighborPositionIfAny(middleSquarePosition);
        int leftNeighborPosition = getSquareLeftNeighborPositionIfAny(middleSquarePosition);

        int topLeftNeighborPosition = -1;
        int topRightNeighborPosition = -1;
        // A diagonal neighbor exists only when both its vertical and horizontal neighbors exist,
        // so offsetting the top or bottom position by 1 cannot wrap into another row.
        if (topNeighborPosition != -1) {
            if (rightNeighborPosition != -1) {
                topRightNeighborPosition = topNeighborPosition + 1;
            }
            if (leftNeighborPosition != -1) {
                topLeftNeighborPosition = topNeighborPosition - 1;
            }
        }

        int bottomLeftNeighborPosition = -1;
        int bottomRightNeighborPosition = -1;
        if (bottomNeighborPosition != -1) {
            if (rightNeighborPosition != -1) {
                bottomRightNeighborPosition = bottomNeighborPosition + 1;
            }
            if (leftNeighborPosition != -1) {
                bottomLeftNeighborPosition = bottomNeighborPosition - 1;
            }
        }

        List<Integer> neighbors = Arrays.asList(topNeighborPosition, bottomNeighborPosition,
                rightNeighborPosition, leftNeighborPosition,
                topLeftNeighborPosition, topRightNeighborPosition, bottomLeftNeighborPosition,
                bottomRightNeighborPosition);
        List<Integer> existingNeighbors = new ArrayList<>();
        for (Integer neighborPosition : neighbors) {
            if (neighborPosition >= 0) {
                existingNeighbors.add(neighborPosition);
            }
        }
        return existingNeighbors;
    }

}
