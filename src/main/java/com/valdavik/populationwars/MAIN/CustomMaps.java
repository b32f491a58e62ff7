/*
 * Builds the starting contents of ten preset maps, each in a small, medium and large board, and
 * returns the one chosen by map position and board size. getMapContentsAtPosition sends each
 * request to one builder. Every builder asks MainBoardUtils for a list of empty square maps, reads
 * the resource and desert symbol strings from the Context, and writes them into squares by flat
 * index, where index = (row - 1) * width + column; rows count from 1 as in the row comments,
 * columns from 0. The writes go through addSymbolToBoard for runs along a row and the two
 * addSymbolToBoardVerticalColumn overloads for runs down a column, and all three use one key.
 * Writes happen in call order, so a later write to a square replaces the symbol set before it, and
 * the class keeps no fields beyond one constant.
 */
package com.valdavik.populationwars.MAIN;

import android.content.Context;

import com.valdavik.populationwars.MAIN.InGame.GameConstants;
import com.valdavik.populationwars.MAIN.InGame.PublicUtils.Board.MainBoardUtils;
import com.valdavik.populationwars.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * All members are static, so callers use the class without creating an instance, and each call
 * runs its builder again from an empty board.
 */
public class CustomMaps {
    /**
     * Equals the number of cases, 0 to 9, in getMapContentsAtPosition; any position outside that
     * range gets an empty list there rather than a map.
     */
    public static final int NUM_MAPS_TOTAL = 10;

    /**
     * Returns the layout for one map at one board size. The result starts as an empty list and is
     * replaced only inside a matching case, so a mapPosition outside 0 to 9 falls through the
     * switch and returns that empty list instead of failing.
     */
    public static List<Map<String, Object>> getMapContentsAtPosition(int mapPosition, int boardSize, Context context) {
        List<Map<String, Object>> boardContentsSelectedMap = new ArrayList<>();

        // boardSize is a code: 0 picks the small builder and 1 the medium one. Any other value,
        // such as 2 or a negative number, leaves both flags false and falls to the large builder.
        boolean isSmall = (boardSize == 0), isMedium = (boardSize == 1);

        // Positions do not follow letter order: 0 to 9 go to the J, F, C, H, I, B, A, G, D and E
        // builders in that order.
        switch (mapPosition) {
            case 0:
                boardContentsSelectedMap = isSmall ? getBoardContentsJSmall(context) : isMedium ? getBoardContentsJMedium(context) : getBoardContentsJLarge(context);
                break;
            case 1:
                // Here and in cases 7 to 9 the medium flag is tested first; both flags can never
                // be true together, so the result is the same as the small-first order used in the
                // other cases.
                boardContentsSelectedMap = isMedium ? getBoardContentsFMedium(context) : isSmall ? getBoardContentsFSmall(context) : getBoardContentsFLarge(context);
                break;
            case 2:
                boardContentsSelectedMap = isSmall ? getBoardContentsCSmall(context) : isMedium ? getBoardContentsCMedium(context) : getBoardContentsCLarge(context);
                break;
            case 3:
                boardContentsSelectedMap = isSmall ? getBoardContentsHSmall(context) : isMedium ? getBoardContentsHMedium(context) : getBoardContentsHLarge(context);
                break;
            case 4:
                boardContentsSelectedMap = isSmall ? getBoardContentsISmall(context) : isMedium ? getBoardContentsIMedium(context) : getBoardContentsILarge(context);
                break;
            case 5:
                boardContentsSelectedMap = isSmall ? getBoardContentsBSmall(context) : isMedium ? getBoardContentsBMedium(context) : getBoardContentsBLarge(context);
                break;
            case 6:
                boardContentsSelectedMap = isSmall ? getBoardContentsASmall(context) : isMedium ? getBoardContentsAMedium(context) : getBoardContentsALarge(context);
                break;
            case 7:
                boardContentsSelectedMap = isMedium ? getBoardContentsGMedium(context) : isSmall ? getBoardContentsGSmall(context) : getBoardContentsGLarge(context);
                break;
            case 8:
                boardContentsSelectedMap = isMedium ? getBoardContentsDMedium(context) : isSmall ? getBoardContentsDSmall(context) : getBoardContentsDLarge(context);
                break;
            case 9:
                boardContentsSelectedMap = isMedium ? getBoardContentsEMedium(context) : isSmall ? getBoardContentsESmall(context) : getBoardContentsELarge(context);
                break;
        }

        return boardContentsSelectedMap;
    }

    /**
     * Builds the whole layout, string lookups included, only to read its size, so it costs as much
     * as getMapContentsAtPosition. For a position outside 0 to 9 the empty list makes it return 0;
     * otherwise it returns the size of the list the chosen builder got from MainBoardUtils.
     */
    public static int getTotalNumberOfSquaresCurrent(int mapPosition, int boardSize, Context context) {
        return getMapContentsAtPosition(mapPosition, boardSize, context).size();
    }

    // Sets the symbol on every square from start (inclusive) to end (exclusive)
    private static void addSymbolToBoard(int start, int end, String symbol, List<Map<String, Object>> boardContentList, Context context) {
        // The key under which a square stores its symbol is itself a string resource, read again
        // on each call; both column helpers read the same resource, so all three write to the same
        // entry of a square.
        String keySymbol = context.getString(R.string.in_game_square_info_content_symbol);

        // Runs end - start times and touches start up to end - 1. Example: (16, 17) sets only
        // square 16, and (0, 8) sets 0 to 7, the first row of an 8-wide board. If end is not above
        // start the loop runs zero times and nothing changes. No bounds check is made, so an index
        // past the list makes List.get throw IndexOutOfBoundsException.
        for (int i = 0; i < end-start; i++) {
            Map<String, Object> mapSymbol = boardContentList.get(start + i);
            // put replaces any symbol already on the square, so when two calls hit the same square
            // the one made later wins.
            mapSymbol.put(keySymbol, symbol);
            boardContentList.set(start + i, mapSymbol);
        }
    }

    // Sets the symbol downwards from the given square, one square per row, (end - column) / boardSize times
    private static void addSymbolToBoardVerticalColumn(int column, int end, String symbol, List<Map<String, Object>> boardContentList, Context context) {
        // Same key as the row helper, so a column write and a row write to one square overwrite
        // each other.
        String keySymbol = context.getString(R.string.in_game_square_info_content_symbol);
        // The row width is the square root of the list size, truncated: 64 gives 8, 100 gives 10
        // and 196 gives 14. The list must hold a square number of entries, or the step no longer
        // matches one row.
        int boardSize = (int) Math.sqrt(boardContentList.size());
        // The count of squares is (end - column) / width with integer division, so end only limits
        // the run and need not be a square on it. Example on the 10-wide board: column 11, end 91
        // gives 80 / 10 = 8 squares, 11, 21, ..., 81. If end is not above column the count is zero
        // or negative and nothing is written.
        for (int i = 0; i < ((end-column)/boardSize); i++) {
            // Adding the width once per step moves down one row while column % width stays fixed,
            // as long as the count keeps the index inside the list.
            int index = column + i * boardSize;
            Map<String, Object> mapSymbol = boardContentList.get(index);
            mapSymbol.put(keySymbol, symbol);
            boardContentList.set(index, mapSymbol);
        }
    }

    // Sets the symbol downwards from the given square, one square per row, for the given number of rows
    private static void addSymbolToBoardVerticalColumn(int column, float number, String symbol, List<Map<String, Object>> boardContentList, Context context) {
        // Same key as the other two helpers.
        String keySymbol = context.getString(R.string.in_game_square_info_content_symbol);
        // Width comes from the list size exactly as in the int overload, so the list must again
        // hold a square number of entries.
        int boardSize = (int) Math.sqrt(boardContentList.size());
        // The int counter is compared with the float, so a fractional count rounds up: 2.0F writes
        // 2 squares, 2.5F would write 3 (i = 0, 1, 2), and zero or less writes none. Callers pass
        // float literals such as 2.0F to reach this overload; an int second argument picks the
        // other one, which reads it as an end limit. Example: (106, 2.0F) on a 14-wide board
        // writes 106 and 120.
        for (int i = 0; i < number; i++) {
            int index = column + i * boardSize;
            Map<String, Object> mapSymbol = boardContentList.get(index);
            mapSymbol.put(keySymbol, symbol);
            boardContentList.set(index, mapSymbol);
        }
    }

    public static List<Map<String, Object>> getBoardContentsASmall(Context context) {
        // Starts from the empty small board; the indices below assume 8 squares per row, 0 to 63.
        List<Map<String, Object>> boardContents = MainBoardUtils.boardInitGetEmptySquareContentList(context, GameConstants.SMALL_BOARD_SQUARES_TOTAL);

        // The symbols are read from string resources on every call, so the strings stored in
        // squares follow the app's resources rather than anything fixed in this class.
        String goldSymbol = context.getString(R.string.board_resource_gold_symbol);
        String oilSymbol = context.getString(R.string.board_resource_oil_symbol);
        String uraniumSymbol = context.getString(R.string.board_resource_uranium_symbol);
        String metalSymbol = context.getString(R.string.board_resource_metal_symbol);

        // Metal fills the whole top row and, further down, uranium fills the bottom row, 56 to 63.
        addSymbolToBoard(0, 8, metalSymbol, boardContents, context); // Row 1
        // Oil sits in row 3 at 16, 18, 19, 21, 22 and 23, leaving 17 and 20 empty, plus 26 in row
        // 4.
        addSymbolToBoard(16, 17, oilSymbol, boardContents, context);
        addSymbolToBoard(18, 20, oilSymbol, boardContents, context);
        addSymbolToBoard(21, 24, oilSymbol, boardContents, context);
        addSymbolToBoard(26, 27, oilSymbol, boardContents, context);
        // Gold sits in row 6 at 40 to 42, 44, 45 and 47, plus 36 in row 5; the call for 36 comes
        // after the row-6 calls, but no square is written twice, so the order has no effect on the
        // result.
        addSymbolToBoard(40, 43, goldSymbol, boardContents, context);
        addSymbolToBoard(44, 46, goldSymbol, boardContents, context);
        addSymbolToBoard(47, 48, goldSymbol, boardContents, context);
        addSymbolToBoard(36, 37, goldSymbol, boardContents, context);
        addSymbolToBoard(56, 64, uraniumSymbol, boardContents, context);

        return boardContents;
    }

    public static List<Map<String, Object>> getBoardContentsAMedium(Context context) {
        // Indices here assume 10 squares per row, 0 to 99.
        List<Map<String, Object>> boardContents = MainBoardUtils.boardInitGetEmptySquareContentList(context, GameConstants.MEDIUM_BOARD_SQUARES_TOTAL);

        String goldSymbol = context.getString(R.string.board_resource_gold_symbol);
        String oilSymbol = context.getString(R.string.board_resource_oil_symbol);
        String uraniumSymbol = context.getString(R.string.board_resource_uranium_symbol);
        String metalSymbol = context.getString(R.string.board_resource_metal_symbol);

        // Metal fills the top row, 0 to 9, and uranium later fills the bottom row, 90 to 99.
        addSymbolToBoard(0, 10, metalSymbol, boardContents, context); // Row 1
        // Oil takes 30, 31, 33, 34 and 36 to 39 in row 4 and, added later, 43 in row 5; gold takes
        // 60 to 63, 65, 66, 68 and 69 in row 7, plus 56 in row 6.
        addSymbolToBoard(30, 32, oilSymbol, boardContents, context);
        addSymbolToBoard(33, 35, oilSymbol, boardContents, context);
        addSymbolToBoard(36, 40, oilSymbol, boardContents, context);
        addSymbolToBoard(60, 64, goldSymbol, boardContents, context);
        addSymbolToBoard(65, 67, goldSymbol, boardContents, context);
        addSymbolToBoard(68, 70, goldSymbol, boardContents, context);
        addSymbolToBoard(90, 100, uraniumSymbol, boardContents, context);
        addSymbolToBoard(43, 44, oilSymbol, boardContents, context);
        addSymbolToBoard(56, 57, goldSymbol, boardContents, context);


        return boardContents;
    }

    public static List<Map<String, Object>> getBoardContentsALarge(Context context) {
        List<Map<String, Object>> boardContents = MainBoardUtils.boardInitGetEmptySquareContentList(context, GameConstants.LARGE_BOARD_SQUARES_TOTAL); // Board Size 14x14

        String goldSymbol = context.getString(R.string.board_resource_gold_symbol);
        String oilSymbol = context.getString(R.string.board_resource_oil_symbol);
        String uraniumSymbol = context.getString(R.string.board_resource_uranium_symbol);
        String metalSymbol = context.getString(R.string.board_resource_metal_symbol);

        // Metal fills row 1, 0 to 13, and uranium later fills row 14, 182 to 195.
        addSymbolToBoard(0, 14, metalSymbol, boardContents, context); // Row 1
        // Oil runs 56 to 58, 61 to 63 and 66 to 69 in row 5, with single squares at 75 and 89
        // below it, both in column 5 of rows 6 and 7.
        addSymbolToBoard(56, 59, oilSymbol, boardContents, context);
        addSymbolToBoard(61, 64, oilSymbol, boardContents, context);
        addSymbolToBoard(66, 70, oilSymbol, boardContents, context);
        addSymbolToBoard(75, 76, oilSymbol, boardContents, context);
        addSymbolToBoard(89, 90, oilSymbol, boardContents, context);
        // Gold runs 126 to 129, 132 to 134 and 137 to 139 in row 10, which spans 126 to 139.
        addSymbolToBoard(126, 130, goldSymbol, boardContents, context);
        addSymbolToBoard(132, 135, goldSymbol, boardContents, context);
        addSymbolToBoard(137, 140, goldSymbol, boardContents, context);
        // Float overload with a count of 2: it writes 106 and 106 + 14 = 120, column 8 of rows 8
        // and 9, just above the gold in row 10.
        addSymbolToBoardVerticalColumn(106, 2.0F, goldSymbol, boardContents, context);
        addSymbolToBoard(182, 196, uraniumSymbol, boardContents, context);


        return boardContents;
    }

    public static List<Map<String, Object>> getBoardContentsBSmall(Context context) {
        List<Map<String, Object>> boardContents = MainBoardUtils.boardInitGetEmptySquareContentList(context, GameConstants.SMALL_BOARD_SQUARES_TOTAL); // Board Size 8x8

        String goldSymbol = context.getString(R.string.board_resource_gold_symbol);
        String oilSymbol = context.getString(R.string.board_resource_oil_symbol);
        String uraniumSymbol = context.getString(R.string.board_resource_uranium_symbol);
        String metalSymbol = context.getString(R.string.board_resource_metal_symbol);

        addSymbolToBoard(0, 8, oilSymbol, boardContents, context); // Row 1
        addSymbolToBoard(56, 64, oilSymbol, boardContents, context); // Row 8
        // Between the two oil rows each call covers one square, because end is start + 1: metal at
        // 17, 19, 21 (row 3), gold at 25, 27, 29 (row 4), uranium at 34, 36, 38 (row 5) and metal
        // at 42, 44, 46 (row 6).
        addSymbolToBoard(17, 18, metalSymbol, boardContents, context);
        addSymbolToBoard(19, 20, metalSymbol, boardContents, context);
        addSymbolToBoard(21, 22, metalSymbol, boardContents, context);
        addSymbolToBoard(25, 26, goldSymbol, boardContents, context);
        addSymbolToBoard(27, 28, goldSymbol, boardContents, context);
        addSymbolToBoard(29, 30, goldSymbol, boardContents, context);
        addSymbolToBoard(34, 35, uraniumSymbol, boardContents, context);
        addSymbolToBoard(36, 37, uraniumSymbol, boardContents, context);
        addSymbolToBoard(38, 39, uraniumSymbol, boardContents, context);
        addSymbolToBoard(42, 43, metalSymbol, boardContents, context);
        addSymbolToBoard(44, 45, metalSymbol, boardContents, context);
        addSymbolToBoard(46, 47, metalSymbol, boardContents, context);

        return boardContents;
    }

    public static List<Map<String, Object>> getBoardContentsBMedium(Context context) {
        List<Map<String, Object>> boardContents = MainBoardUtils.boardInitGetEmptySquareContentList(context, GameConstants.MEDIUM_BOARD_SQUARES_TOTAL); // Board Size 10x10

        String goldSymbol = context.getString(R.string.board_resource_gold_symbol);
        String oilSymbol = context.getString(R.string.board_resource_oil_symbol);
        String uraniumSymbol = context.getString(R.string.board_resource_uranium_symbol);
        String metalSymbol = context.getString(R.string.board_resource_metal_symbol);

        // Oil fills rows 1 and 10; between them rows 3, 5, 6 and 8 each get four single squares
        // two apart.
        addSymbolToBoard(0, 10, oilSymbol, boardContents, context);
        addSymbolToBoard(90, 100, oilSymbol, boardContents, context); // Row 10
        addSymbolToBoard(21, 22, metalSymbol, boardContents, context); // Row 3
        addSymbolToBoard(23, 24, metalSymbol, boardContents, context);
        addSymbolToBoard(25, 26, metalSymbol, boardContents, context);
        addSymbolToBoard(27, 28, metalSymbol, boardContents, context);
        addSymbolToBoard(72, 73, metalSymbol, boardContents, context); // Row 8
        addSymbolToBoard(74, 75, metalSymbol, boardContents, context);
        addSymbolToBoard(76, 77, metalSymbol, boardContents, context);
        addSymbolToBoard(78, 79, metalSymbol, boardContents, context);
        addSymbolToBoard(41, 42, goldSymbol, boardContents, context); // Row 5
        addSymbolToBoard(43, 44, goldSymbol, boardContents, context);
        addSymbolToBoard(45, 46, goldSymbol, boardContents, context);
        addSymbolToBoard(47, 48, goldSymbol, boardContents, context);
        // Uranium starts at 52 (column 2) while gold in the row above starts at 41 (column 1), so
        // the two rows are staggered by one column.
        addSymbolToBoard(52, 53, uraniumSymbol, boardContents, context); // Row 6
        addSymbolToBoard(54, 55, uraniumSymbol, boardContents, context);
        addSymbolToBoard(56, 57, uraniumSymbol, boardContents, context);
        addSymbolToBoard(58, 59, uraniumSymbol, boardContents, context);

        return boardContents;
    }

    public static List<Map<String, Object>> getBoardContentsBLarge(Context context) {
        List<Map<String, Object>> boardContents = MainBoardUtils.boardInitGetEmptySquareContentList(context, GameConstants.LARGE_BOARD_SQUARES_TOTAL); // Board Size 14x14

        String goldSymbol = context.getString(R.string.board_resource_gold_symbol);
        String oilSymbol = context.getString(R.string.board_resource_oil_symbol);
        String uraniumSymbol = context.getString(R.string.board_resource_uranium_symbol);
        String metalSymbol = context.getString(R.string.board_resource_metal_symbol);

        // Oil fills row 1 here and row 14, 182 to 195, in the last call.
        addSymbolToBoard(0, 14, oilSymbol, boardContents, context);
        // Metal goes on every other square from 43 to 53 in row 4 (columns 1 to 11) and from 142
        // to 152 in row 11 (columns 2 to 12).
        addSymbolToBoard(43, 44, metalSymbol, boardContents, context);
        addSymbolToBoard(45, 46, metalSymbol, boardContents, context);
        addSymbolToBoard(47, 48, metalSymbol, boardContents, context);
        addSymbolToBoard(49, 50, metalSymbol, boardContents, context);
        addSymbolToBoard(51, 52, metalSymbol, boardContents, context);
        addSymbolToBoard(53, 54, metalSymbol, boardContents, context);
        addSymbolToBoard(142, 143, metalSymbol, boardContents, context);
        addSymbolToBoard(144, 145, metalSymbol, boardContents, context);
        addSymbolToBoard(146, 147, metalSymbol, boardContents, context);
        addSymbolToBoard(148, 149, metalSymbol, boardContents, context);
        addSymbolToBoard(150, 151, metalSymbol, boardContents, context);
        addSymbolToBoard(152, 153, metalSymbol, boardContents, context);
        // Gold takes 85 to 95 odd in row 7 (columns 1 to 11) and uranium takes 100 to 108 even in
        // row 8 (columns 2 to 10), so the two rows are offset by one column.
        addSymbolToBoard(85, 86, goldSymbol, boardContents, context);
        addSymbolToBoard(87, 88, goldSymbol, boardContents, context);
        addSymbolToBoard(89, 90, goldSymbol, boardContents, context);
        addSymbolToBoard(91, 92, goldSymbol, boardContents, context);
        addSymbolToBoard(93, 94, goldSymbol, boardContents, context);
        addSymbolToBoard(95, 96, goldSymbol, boardContents, context);
        addSymbolToBoard(100, 101, uraniumSymbol, boardContents, context);
        addSymbolToBoard(102, 103, uraniumSymbol, boardContents, context);
        addSymbolToBoard(104, 105, uraniumSymbol, boardContents, context);
        addSymbolToBoard(106, 107, uraniumSymbol, boardContents, context);
        addSymbolToBoard(108, 109, uraniumSymbol, boardContents, context);
        addSymbolToBoard(182, 196, oilSymbol, boardContents, context);

        return boardContents;
    }

    public static List<Map<String, Object>> getBoardContentsCSmall(Context context) {
        List<Map<String, Object>> boardContents = MainBoardUtils.boardInitGetEmptySquareContentList(context, GameConstants.SMALL_BOARD_SQUARES_TOTAL); // Board Size 8x8

        String goldSymbol = context.getString(R.string.board_resource_gold_symbol);
        String oilSymbol = context.getString(R.string.board_resource_oil_symbol);
        String uraniumSymbol = context.getString(R.string.board_resource_uranium_symbol);
        String metalSymbol = context.getString(R.string.board_resource_metal_symbol);
        // Maps that have desert read its symbol as well and write it through the same helper as
        // the resources.
        String desertSymbol = context.getString(R.string.board_desert_symbol);

        // Row 3 gets metal, uranium, metal at 18, 20, 22, and row 6 later gets uranium, metal,
        // uranium at 41, 43, 45.
        addSymbolToBoard(18, 19, metalSymbol, boardContents, context); // Row 3
        addSymbolToBoard(20, 21, uraniumSymbol, boardContents, context);
        addSymbolToBoard(22, 23, metalSymbol, boardContents, context);
        // Gold at 25, 27, 29 and oil at 34, 36, 38 leave one-square gaps that the desert calls at
        // the end fill, so rows 4 and 5 become solid runs 25 to 29 and 34 to 38. No desert square
        // is written before, so those calls could sit anywhere without changing the result.
        addSymbolToBoard(25, 26, goldSymbol, boardContents, context);
        addSymbolToBoard(27, 28, goldSymbol, boardContents, context);
        addSymbolToBoard(29, 30, goldSymbol, boardContents, context);
        addSymbolToBoard(34, 35, oilSymbol, boardContents, context);
        addSymbolToBoard(36, 37, oilSymbol, boardContents, context);
        addSymbolToBoard(38, 39, oilSymbol, boardContents, context);
        addSymbolToBoard(41, 42, uraniumSymbol, boardContents, context);
        addSymbolToBoard(43, 44, metalSymbol, boardContents, context);
        addSymbolToBoard(45, 46, uraniumSymbol, boardContents, context);
        addSymbolToBoard(26, 27, desertSymbol, boardContents, context);
        addSymbolToBoard(28, 29, desertSymbol, boardContents, context);
        addSymbolToBoard(35, 36, desertSymbol, boardContents, context);
        addSymbolToBoard(37, 38, desertSymbol, boardContents, context);
        return boardContents;
    }

    public static List<Map<String, Object>> getBoardContentsCMedium(Context context) {
        List<Map<String, Object>> boardContents = MainBoardUtils.boardInitGetEmptySquareContentList(context, GameConstants.MEDIUM_BOARD_SQUARES_TOTAL); // Board Size 10x10

        String goldSymbol = context.getString(R.string.board_resource_gold_symbol);
        String oilSymbol = context.getString(R.string.board_resource_oil_symbol);
        String uraniumSymbol = context.getString(R.string.board_resource_uranium_symbol);
        String metalSymbol = context.getString(R.string.board_resource_metal_symbol);
        String desertSymbol = context.getString(R.string.board_desert_symbol);

        // Gold at 41, 43, 45, 47 in row 5 and oil at 52, 54, 56, 58 in row 6 have their gaps
        // filled by desert at 42, 44, 46 and 53, 55, 57 in the last six calls, giving solid runs
        // 41 to 47 and 52 to 58.
        addSymbolToBoard(41, 42, goldSymbol, boardContents, context); // Row 5
        addSymbolToBoard(43, 44, goldSymbol, boardContents, context);
        addSymbolToBoard(45, 46, goldSymbol, boardContents, context);
        addSymbolToBoard(47, 48, goldSymbol, boardContents, context);
        addSymbolToBoard(52, 53, oilSymbol, boardContents, context);
        addSymbolToBoard(54, 55, oilSymbol, boardContents, context);
        addSymbolToBoard(56, 57, oilSymbol, boardContents, context);
        addSymbolToBoard(58, 59, oilSymbol, boardContents, context);
        // Row 4 alternates metal and uranium at 32, 34, 36 and, added later, 38; row 7 does the
        // same at 61, 63, 65, 67, with 61 added later. No square repeats, so the order of these
        // calls does not matter.
        addSymbolToBoard(32, 33, metalSymbol, boardContents, context);
        addSymbolToBoard(34, 35, uraniumSymbol, boardContents, context);
        addSymbolToBoard(36, 37, metalSymbol, boardContents, context);
        addSymbolToBoard(63, 64, uraniumSymbol, boardContents, context);
        addSymbolToBoard(65, 66, metalSymbol, boardContents, context);
        addSymbolToBoard(67, 68, uraniumSymbol, boardContents, context);
        addSymbolToBoard(61, 62, metalSymbol, boardContents, context);
        addSymbolToBoard(38, 39, uraniumSymbol, boardContents, context);
        addSymbolToBoard(42, 43, desertSymbol, boardContents, context);
        addSymbolToBoard(44, 45, desertSymbol, boardContents, context);
        addSymbolToBoard(46, 47, desertSymbol, boardContents, context);
        addSymbolToBoard(53, 54, desertSymbol, boardContents, context);
        addSymbolToBoard(55, 56, desertSymbol, boardContents, context);
        addSymbolToBoard(57, 58, desertSymbol, boardContents, context);
        return boardContents;
    }

    public static List<Map<String, Object>> getBoardContentsCLarge(Context context) {
        List<Map<String, Object>> boardContents = MainBoardUtils.boardInitGetEmptySquareContentList(context, GameConstants.LARGE_BOARD_SQUARES_TOTAL); // Board Size 14x14

        String goldSymbol = context.getString(R.string.board_resource_gold_symbol);
        String oilSymbol = context.getString(R.string.board_resource_oil_symbol);
        String uraniumSymbol = context.getString(R.string.board_resource_uranium_symbol);
        String metalSymbol = context.getString(R.string.board_resource_metal_symbol);
        String desertSymbol = context.getString(R.string.board_desert_symbol);

        // Row 6, 70 to 83, alternates uranium and metal on the even squares 72 to 82; the calls
        // are out of order but none repeats a square.
        addSymbolToBoard(78, 79, metalSymbol, boardContents, context); // Row 6
        addSymbolToBoard(80, 81, uraniumSymbol, boardContents, context);
        addSymbolToBoard(82, 83, metalSymbol, boardContents, context);
        addSymbolToBoard(72, 73, uraniumSymbol, boardContents, context);
        addSymbolToBoard(74, 75, metalSymbol, boardContents, context);
        addSymbolToBoard(76, 77, uraniumSymbol, boardContents, context);
        // Gold at 85 to 95 odd in row 7 and oil at 100 to 110 even in row 8 leave one-square gaps
        // that desert fills later (86 to 94 even, 101 to 109 odd), making solid runs 85 to 95 and
        // 100 to 110.
        addSymbolToBoard(85, 86, goldSymbol, boardContents, context);
        addSymbolToBoard(87, 88, goldSymbol, boardContents, context); // Row 7
        addSymbolToBoard(89, 90, goldSymbol, boardContents, context);
        addSymbolToBoard(91, 92, goldSymbol, boardContents, context);
        addSymbolToBoard(93, 94, goldSymbol, boardContents, context);
        addSymbolToBoard(95, 96, goldSymbol, boardContents, context);
        addSymbolToBoard(100, 101, oilSymbol, boardContents, context); // Row 8
        addSymbolToBoard(102, 103, oilSymbol, boardContents, context);
        addSymbolToBoard(104, 105, oilSymbol, boardContents, context);
        addSymbolToBoard(106, 107, oilSymbol, boardContents, context);
        addSymbolToBoard(108, 109, oilSymbol, boardContents, context);
        addSymbolToBoard(110, 111, oilSymbol, boardContents, context);
        // Row 9, 112 to 125, alternates metal and uranium on the odd squares 113 to 123, one
        // column to the left of the row-6 pattern.
        addSymbolToBoard(113, 114, metalSymbol, boardContents, context); // Row 9
        addSymbolToBoard(115, 116, uraniumSymbol, boardContents, context);
        addSymbolToBoard(117, 118, metalSymbol, boardContents, context);
        addSymbolToBoard(119, 120, uraniumSymbol, boardContents, context);
        addSymbolToBoard(121, 122, metalSymbol, boardContents, context);
        addSymbolToBoard(123, 124, uraniumSymbol, boardContents, context);
        addSymbolToBoard(86, 87, desertSymbol, boardContents, context); // Row 7
        addSymbolToBoard(88, 89, desertSymbol, boardContents, context);
        addSymbolToBoard(90, 91, desertSymbol, boardContents, context);
        addSymbolToBoard(92, 93, desertSymbol, boardContents, context);
        addSymbolToBoard(94, 95, desertSymbol, boardContents, context);
        addSymbolToBoard(101, 102, desertSymbol, boardContents, context); // Row 8
        addSymbolToBoard(103, 104, desertSymbol, boardContents, context);
        addSymbolToBoard(105, 106, desertSymbol, boardContents, context);
        addSymbolToBoard(107, 108, desertSymbol, boardContents, context);
        addSymbolToBoard(109, 110, desertSymbol, boardContents, context);
        return boardContents;
    }

    public static List<Map<String, Object>> getBoardContentsDSmall(Context context) {
        List<Map<String, Object>> boardContents = MainBoardUtils.boardInitGetEmptySquareContentList(context, GameConstants.SMALL_BOARD_SQUARES_TOTAL); // Board Size 8x8

        String goldSymbol = context.getString(R.string.board_resource_gold_symbol);
        String oilSymbol = context.getString(R.string.board_resource_oil_symbol);
        String uraniumSymbol = context.getString(R.string.board_resource_uranium_symbol);
        String metalSymbol = context.getString(R.string.board_resource_metal_symbol);

        // Int overload: (58 - 9) / 8 = 6 squares, 9, 17, 25, 33, 41, 49, which is column 1 in rows
        // 2 to 7.
        addSymbolToBoardVerticalColumn(9, 58, goldSymbol, boardContents, context);
        // (64 - 14) / 8 = 6 squares, 14 to 54 in steps of 8, which is column 6 in rows 2 to 7; on
        // an 8-wide board columns 1 and 6 mirror each other.
        addSymbolToBoardVerticalColumn(14, 64, goldSymbol, boardContents, context);
        // A four by two block sits between the gold columns: metal 26, 27 and oil 28, 29 in row 4,
        // then oil 34, 35 and uranium 36, 37 in row 5.
        addSymbolToBoard(26, 28, metalSymbol, boardContents, context);
        addSymbolToBoard(28, 30, oilSymbol, boardContents, context);
        addSymbolToBoard(34, 36, oilSymbol, boardContents, context);
        addSymbolToBoard(36, 38, uraniumSymbol, boardContents, context);

        return boardContents;
    }

    public static List<Map<String, Object>> getBoardContentsDMedium(Context context) {
        List<Map<String, Object>> boardContents = MainBoardUtils.boardInitGetEmptySquareContentList(context, GameConstants.MEDIUM_BOARD_SQUARES_TOTAL); // Board Size 10x10

        String goldSymbol = context.getString(R.string.board_resource_gold_symbol);
        String oilSymbol = context.getString(R.string.board_resource_oil_symbol);
        String uraniumSymbol = context.getString(R.string.board_resource_uranium_symbol);
        String metalSymbol = context.getString(R.string.board_resource_metal_symbol);

        // (91 - 11) / 10 = 8 gives gold 11 to 81 down column 1, rows 2 to 9, and (98 - 18) / 10 =
        // 8 gives gold 18 to 88 down column 8, mirroring it.
        addSymbolToBoardVerticalColumn(11, 91, goldSymbol, boardContents, context);
        addSymbolToBoardVerticalColumn(18, 98, goldSymbol, boardContents, context);
        // A six by two centre block: metal 42 to 44 and oil 45 to 47 in row 5, oil 52 to 54 and
        // uranium 55 to 57 in row 6.
        addSymbolToBoard(42, 45, metalSymbol, boardContents, context);
        addSymbolToBoard(45, 48, oilSymbol, boardContents, context);
        addSymbolToBoard(52, 55, oilSymbol, boardContents, context);
        addSymbolToBoard(55, 58, uraniumSymbol, boardContents, context);

        return boardContents;
    }

    public static List<Map<String, Object>> getBoardContentsDLarge(Context context) {
        List<Map<String, Object>> boardContents = MainBoardUtils.boardInitGetEmptySquareContentList(context, GameConstants.LARGE_BOARD_SQUARES_TOTAL); // Board Size 14x14

        String goldSymbol = context.getString(R.string.board_resource_gold_symbol);
        String oilSymbol = context.getString(R.string.board_resource_oil_symbol);
        String uraniumSymbol = context.getString(R.string.board_resource_uranium_symbol);
        String metalSymbol = context.getString(R.string.board_resource_metal_symbol);

        // (195 - 16) / 14 is 12 after truncation, giving 16 to 170, column 2 of rows 2 to 13; (195
        // - 25) / 14 = 12 gives 25 to 179, column 11. Both stop at row 13 because the division
        // truncates.
        addSymbolToBoardVerticalColumn(16, 195, goldSymbol, boardContents, context);
        addSymbolToBoardVerticalColumn(25, 195, goldSymbol, boardContents, context);
        // An eight by two centre block: metal 87 to 90 and oil 91 to 94 in row 7, oil 101 to 104
        // and uranium 105 to 108 in row 8.
        addSymbolToBoard(87, 91, metalSymbol, boardContents, context);
        addSymbolToBoard(91, 95, oilSymbol, boardContents, context);
        addSymbolToBoard(101, 105, oilSymbol, boardContents, context);
        addSymbolToBoard(105, 109, uraniumSymbol, boardContents, context);

        return boardContents;
    }

    public static List<Map<String, Object>> getBoardContentsESmall(Context context) {
        List<Map<String, Object>> boardContents = MainBoardUtils.boardInitGetEmptySquareContentList(context, GameConstants.SMALL_BOARD_SQUARES_TOTAL); // Board Size 8x8

        String goldSymbol = context.getString(R.string.board_resource_gold_symbol);
        String oilSymbol = context.getString(R.string.board_resource_oil_symbol);
        String uraniumSymbol = context.getString(R.string.board_resource_uranium_symbol);
        String metalSymbol = context.getString(R.string.board_resource_metal_symbol);
        String desertSymbol = context.getString(R.string.board_desert_symbol);

        // Rows 4 and 5 are filled edge to edge: row 4 is gold 24, 25, oil 26, desert 27, 28, oil
        // 29 to 31; row 5 is uranium 32, 33, oil 34, desert 35, 36, oil 37, metal 38, gold 39.
        addSymbolToBoard(24, 26, goldSymbol, boardContents, context); // Row 4
        addSymbolToBoard(26, 27, oilSymbol, boardContents, context);
        addSymbolToBoard(27, 29, desertSymbol, boardContents, context);
        addSymbolToBoard(29, 32, oilSymbol, boardContents, context);
        addSymbolToBoard(32, 34, uraniumSymbol, boardContents, context);
        addSymbolToBoard(34, 35, oilSymbol, boardContents, context);
        addSymbolToBoard(35, 37, desertSymbol, boardContents, context);
        addSymbolToBoard(37, 38, oilSymbol, boardContents, context);
        addSymbolToBoard(38, 39, metalSymbol, boardContents, context);
        addSymbolToBoard(39, 40, goldSymbol, boardContents, context);
        // Count 2 writes gold at 3 and 11; with the next three calls, columns 3 and 4 of rows 1 to
        // 3 fill with gold at 3, 11 and 4 and oil at 19 and, through the count-2 call, 12 and 20.
        addSymbolToBoardVerticalColumn(3, 2.0F, goldSymbol, boardContents, context);
        addSymbolToBoard(19, 20, oilSymbol, boardContents, context);
        addSymbolToBoard(4, 5, goldSymbol, boardContents, context);
        addSymbolToBoardVerticalColumn(12, 2.0F, oilSymbol, boardContents, context);
        // Below the centre rows columns 3 and 4 get oil 43, 44 in row 6, uranium 51 and metal 52
        // in row 7, and gold 59 and metal 60 in row 8; the last call writes both 52 and 60.
        addSymbolToBoard(43, 45, oilSymbol, boardContents, context);
        addSymbolToBoard(51, 52, uraniumSymbol, boardContents, context);
        addSymbolToBoard(59, 60, goldSymbol, boardContents, context);
        addSymbolToBoardVerticalColumn(52, 2.0F, metalSymbol, boardContents, context);

        return boardContents;
    }

    public static List<Map<String, Object>> getBoardContentsEMedium(Context context) {
        List<Map<String, Object>> boardContents = MainBoardUtils.boardInitGetEmptySquareContentList(context, GameConstants.MEDIUM_BOARD_SQUARES_TOTAL); // Board Size 10x10

        String goldSymbol = context.getString(R.string.board_resource_gold_symbol);
        String oilSymbol = context.getString(R.string.board_resource_oil_symbol);
        String uraniumSymbol = context.getString(R.string.board_resource_uranium_symbol);
        String metalSymbol = context.getString(R.string.board_resource_metal_symbol);
        String desertSymbol = context.getString(R.string.board_desert_symbol);

        // (44 - 4) / 10 = 4 gives gold at 4, 14, 24, 34 down column 4, then 40 to 43 runs across
        // row 5.
        addSymbolToBoardVerticalColumn(4, 44, goldSymbol, boardContents, context);
        addSymbolToBoard(40, 44, goldSymbol, boardContents, context);

        // (94 - 64) / 10 = 3 gives uranium at 64, 74, 84.
        addSymbolToBoardVerticalColumn(64, 94, uraniumSymbol, boardContents, context);
        addSymbolToBoard(94, 95, goldSymbol, boardContents, context);
        addSymbolToBoard(50, 54, uraniumSymbol, boardContents, context);

        // (45 - 15) / 10 = 3 gives oil at 15, 25, 35.
        addSymbolToBoardVerticalColumn(15, 45, oilSymbol, boardContents, context);
        addSymbolToBoard(5, 6, goldSymbol, boardContents, context);
        addSymbolToBoard(46, 50, oilSymbol, boardContents, context);

        // (105 - 65) / 10 = 4 gives metal at 65, 75, 85, 95; an end past the last square is
        // accepted because it only sets the count.
        addSymbolToBoardVerticalColumn(65, 105, metalSymbol, boardContents, context);
        addSymbolToBoard(56, 59, metalSymbol, boardContents, context);
        addSymbolToBoard(59, 60, goldSymbol, boardContents, context);

        // Desert takes the centre two by two squares 44, 45, 54 and 55.
        addSymbolToBoard(44, 45, desertSymbol, boardContents, context);
        addSymbolToBoard(45, 46, desertSymbol, boardContents, context);
        addSymbolToBoard(54, 55, desertSymbol, boardContents, context);
        addSymbolToBoard(55, 56, desertSymbol, boardContents, context);

        // These six oil writes must stay after the calls above: each lands on a square already set
        // (gold at 34 and 43, uranium at 53 and 64, metal at 65 and 56) and replaces it. If they
        // ran earlier, the older symbols would win instead.
        addSymbolToBoard(34, 35, oilSymbol, boardContents, context);
        addSymbolToBoard(43, 44, oilSymbol, boardContents, context);
        addSymbolToBoard(53, 54, oilSymbol, boardContents, context);
        addSymbolToBoard(64, 65, oilSymbol, boardContents, context);
        addSymbolToBoard(65, 66, oilSymbol, boardContents, context);
        addSymbolToBoard(56, 57, oilSymbol, boardContents, context);

        return boardContents;
    }

    public static List<Map<String, Object>> getBoardContentsELarge(Context context) {
        List<Map<String, Object>> boardContents = MainBoardUtils.boardInitGetEmptySquareContentList(context, GameConstants.LARGE_BOARD_SQUARES_TOTAL); // Board Size 14x14

        String goldSymbol = context.getString(R.string.board_resource_gold_symbol);
        String oilSymbol = context.getString(R.string.board_resource_oil_symbol);
        String uraniumSymbol = context.getString(R.string.board_resource_uranium_symbol);
        String metalSymbol = context.getString(R.string.board_resource_metal_symbol);
        String desertSymbol = context.getString(R.string.board_desert_symbol);

        // Count 4 puts gold at 6, 20, 34, 48 (column 6, rows 1 to 4); the count-2 gold call adds 7
        // and 21 in column 7, while oil goes to 62, 76 (column 6, rows 5 and 6) and 35, 49, 63, 77
        // (column 7, rows 3 to 6).
        addSymbolToBoardVerticalColumn(6, 4.0F, goldSymbol, boardContents, context);
        addSymbolToBoardVerticalColumn(62, 2.0F, oilSymbol, boardContents, context);
        addSymbolToBoardVerticalColumn(7, 2.0F, goldSymbol, boardContents, context);
        addSymbolToBoardVerticalColumn(35, 4.0F, oilSymbol, boardContents, context);

        // Rows 7 (84 to 97) and 8 (98 to 111) are filled edge to edge across these calls, with
        // desert at 90, 91 and 104, 105 in columns 6 and 7.
        addSymbolToBoard(84, 88, goldSymbol, boardContents, context);
        addSymbolToBoard(88, 90, oilSymbol, boardContents, context);

        addSymbolToBoard(98, 102, uraniumSymbol, boardContents, context);
        addSymbolToBoard(102, 104, oilSymbol, boardContents, context);

        addSymbolToBoard(90, 92, desertSymbol, boardContents, context);
        addSymbolToBoard(104, 106, desertSymbol, boardContents, context);

        addSymbolToBoard(92, 98, oilSymbol, boardContents, context);
        addSymbolToBoard(106, 108, oilSymbol, boardContents, context);
        addSymbolToBoard(108, 110, metalSymbol, boardContents, context);
        addSymbolToBoard(110, 112, goldSymbol, boardContents, context);

        // Each count-2 call writes a square and the one 14 below: oil 118, 132 and 119, 133
        // (columns 6 and 7, rows 9 and 10), then uranium 146, 160 and gold 174, 188 down column 6.
        addSymbolToBoardVerticalColumn(118, 2.0F, oilSymbol, boardContents, context);
        addSymbolToBoardVerticalColumn(119, 2.0F, oilSymbol, boardContents, context);
        addSymbolToBoardVerticalColumn(146, 2.0F, uraniumSymbol, boardContents, context);
        addSymbolToBoardVerticalColumn(174, 2.0F, goldSymbol, boardContents, context);

        // Metal at 147, 161, 175 and 189 runs down column 7 to the bottom row; a count of 5 would
        // ask for index 203, outside a 196-entry list.
        addSymbolToBoardVerticalColumn(147, 4.0F, metalSymbol, boardContents, context);

        return boardContents;
    }

    public static List<Map<String, Object>> getBoardContentsFSmall(Context context) {
        List<Map<String, Object>> boardContents = MainBoardUtils.boardInitGetEmptySquareContentList(context, GameConstants.SMALL_BOARD_SQUARES_TOTAL); // Board Size 8x8

        String goldSymbol = context.getString(R.string.board_resource_gold_symbol);
        String oilSymbol = context.getString(R.string.board_resource_oil_symbol);
        String uraniumSymbol = context.getString(R.string.board_resource_uranium_symbol);
        String metalSymbol = context.getString(R.string.board_resource_metal_symbol);
        String desertSymbol = context.getString(R.string.board_desert_symbol);

        // Rows 3 to 6, columns 2 to 5, form a ring around a two by two desert centre: top 18 to
        // 21, bottom 42 to 45, left side 26 and 34, right side 29 and 37, desert 27, 28, 35, 36.
        addSymbolToBoard(18, 19, goldSymbol, boardContents, context); // Row 3
        addSymbolToBoard(19, 20, oilSymbol, boardContents, context);
        addSymbolToBoard(20, 21, uraniumSymbol, boardContents, context);
        addSymbolToBoard(21, 22, metalSymbol, boardContents, context);
        addSymbolToBoard(26, 27, metalSymbol, boardContents, context);
        addSymbolToBoard(34, 35, oilSymbol, boardContents, context);
        addSymbolToBoard(42, 43, goldSymbol, boardContents, context);
        addSymbolToBoard(43, 44, uraniumSymbol, boardContents, context);
        addSymbolToBoard(44, 45, metalSymbol, boardContents, context);
        addSymbolToBoard(45, 46, oilSymbol, boardContents, context);
        addSymbolToBoard(29, 30, uraniumSymbol, boardContents, context);
        addSymbolToBoard(37, 38, goldSymbol, boardContents, context);
        addSymbolToBoard(27, 28, desertSymbol, boardContents, context);
        addSymbolToBoard(28, 29, desertSymbol, boardContents, context);
        addSymbolToBoard(35, 36, desertSymbol, boardContents, context);
        addSymbolToBoard(36, 37, desertSymbol, boardContents, context);
        return boardContents;
    }

    public static List<Map<String, Object>> getBoardContentsFMedium(Context context) {
        List<Map<String, Object>> boardContents = MainBoardUtils.boardInitGetEmptySquareContentList(context, GameConstants.MEDIUM_BOARD_SQUARES_TOTAL); // Board Size 10x10

        String goldSymbol = context.getString(R.string.board_resource_gold_symbol);
        String oilSymbol = context.getString(R.string.board_resource_oil_symbol);
        String uraniumSymbol = context.getString(R.string.board_resource_uranium_symbol);
        String metalSymbol = context.getString(R.string.board_resource_metal_symbol);
        String desertSymbol = context.getString(R.string.board_desert_symbol);

        // The same ring on the 10-wide board, rows 4 to 7 and columns 3 to 6: top 33 to 36, left
        // side 43 and 53, bottom 63 to 66, right side 46 and 56, desert centre 44, 45, 54, 55.
        addSymbolToBoard(33, 34, goldSymbol, boardContents, context); // Row 4
        addSymbolToBoard(34, 35, oilSymbol, boardContents, context);
        addSymbolToBoard(35, 36, uraniumSymbol, boardContents, context);
        addSymbolToBoard(36, 37, metalSymbol, boardContents, context);
        addSymbolToBoard(43, 44, metalSymbol, boardContents, context);
        addSymbolToBoard(53, 54, oilSymbol, boardContents, context);
        addSymbolToBoard(63, 64, goldSymbol, boardContents, context);
        addSymbolToBoard(64, 65, uraniumSymbol, boardContents, context);
        addSymbolToBoard(65, 66, metalSymbol, boardContents, context);
        addSymbolToBoard(66, 67, oilSymbol, boardContents, context);
        addSymbolToBoard(46, 47, uraniumSymbol, boardContents, context);
        addSymbolToBoard(56, 57, goldSymbol, boardContents, context);
        addSymbolToBoard(44, 45, desertSymbol, boardContents, context);
        addSymbolToBoard(45, 46, desertSymbol, boardContents, context);
        addSymbolToBoard(54, 55, desertSymbol, boardContents, context);
        addSymbolToBoard(55, 56, desertSymbol, boardContents, context);
        return boardContents;
    }

    public static List<Map<String, Object>> getBoardContentsFLarge(Context context) {
        List<Map<String, Object>> boardContents = MainBoardUtils.boardInitGetEmptySquareContentList(context, GameConstants.LARGE_BOARD_SQUARES_TOTAL); // Board Size 14x14

        String goldSymbol = context.getString(R.string.board_resource_gold_symbol);
        String oilSymbol = context.getString(R.string.board_resource_oil_symbol);
        String uraniumSymbol = context.getString(R.string.board_resource_uranium_symbol);
        String metalSymbol = context.getString(R.string.board_resource_metal_symbol);
        String desertSymbol = context.getString(R.string.board_desert_symbol);


        // The ring here is six by six, rows 5 to 10 and columns 4 to 9: top row 60 to 65, right
        // side 79, 93, 107, 121 down column 9, bottom row 130 to 135, left side 74, 88, 102, 116
        // down column 4.
        addSymbolToBoard(60, 61, goldSymbol, boardContents, context);
        addSymbolToBoard(61, 62, oilSymbol, boardContents, context);
        addSymbolToBoard(62, 63, uraniumSymbol, boardContents, context);
        addSymbolToBoard(63, 64, metalSymbol, boardContents, context);
        addSymbolToBoard(64, 65, goldSymbol, boardContents, context);
        addSymbolToBoard(65, 66, oilSymbol, boardContents, context);

        addSymbolToBoard(79, 80, uraniumSymbol, boardContents, context);

        addSymbolToBoard(93, 94, metalSymbol, boardContents, context);

        addSymbolToBoard(107, 108, goldSymbol, boardContents, context);

        addSymbolToBoard(121, 122, oilSymbol, boardContents, context);

        addSymbolToBoard(131, 132, uraniumSymbol, boardContents, context);
        addSymbolToBoard(132, 133, oilSymbol, boardContents, context);
        addSymbolToBoard(133, 134, goldSymbol, boardContents, context);
        addSymbolToBoard(134, 135, metalSymbol, boardContents, context);
        addSymbolToBoard(135, 136, uraniumSymbol, boardContents, context);

        addSymbolToBoard(74, 75, uraniumSymbol, boardContents, context);

        addSymbolToBoard(88, 89, oilSymbol, boardContents, context);

        addSymbolToBoard(102, 103, goldSymbol, boardContents, context);

        addSymbolToBoard(116, 117, metalSymbol, boardContents, context);

        addSymbolToBoard(130, 131, uraniumSymbol, boardContents, context);

        // Desert fills the four by four inside of the ring: 75 to 78, 89 to 92, 103 to 106 and 117
        // to 120, none of them written before.
        addSymbolToBoard(75, 76, desertSymbol, boardContents, context); // desert
        addSymbolToBoard(76, 77, desertSymbol, boardContents, context); // desert
        addSymbolToBoard(77, 78, desertSymbol, boardContents, context); // desert
        addSymbolToBoard(78, 79, desertSymbol, boardContents, context); // desert
        addSymbolToBoard(89, 90, desertSymbol, boardContents, context); // desert
        addSymbolToBoard(90, 91, desertSymbol, boardContents, context); // desert
        addSymbolToBoard(91, 92, desertSymbol, boardContents, context); // desert
        addSymbolToBoard(92, 93, desertSymbol, boardContents, context); // desert
        addSymbolToBoard(103, 104, desertSymbol, boardContents, context); // desert
        addSymbolToBoard(104, 105, desertSymbol, boardContents, context); // desert
        addSymbolToBoard(105, 106, desertSymbol, boardContents, context); // desert
        addSymbolToBoard(106, 107, desertSymbol, boardContents, context); // desert
        addSymbolToBoard(117, 118, desertSymbol, boardContents, context); // desert
        addSymbolToBoard(118, 119, desertSymbol, boardContents, context); // desert
        addSymbolToBoard(119, 120, desertSymbol, boardContents, context); // desert
        addSymbolToBoard(120, 121, desertSymbol, boardContents, context); // desert

        return boardContents;
    }

    public static List<Map<String, Object>> getBoardContentsGSmall(Context context) {
        List<Map<String, Object>> boardContents = MainBoardUtils.boardInitGetEmptySquareContentList(context, GameConstants.SMALL_BOARD_SQUARES_TOTAL); // Board Size 8x8

        String goldSymbol = context.getString(R.string.board_resource_gold_symbol);
        String oilSymbol = context.getString(R.string.board_resource_oil_symbol);
        String uraniumSymbol = context.getString(R.string.board_resource_uranium_symbol);
        String metalSymbol = context.getString(R.string.board_resource_metal_symbol);

        // A frame on rows 3 to 6 and columns 2 to 6 with an empty inside: metal down 18, 26, 34,
        // 42 (count 4), gold 19 to 21 along the top, uranium down 22, 30, 38, 46 and oil 43 to 45
        // along the bottom. Oil at 0 and gold at 63 mark opposite corners.
        addSymbolToBoard(0, 1, oilSymbol, boardContents, context);
        addSymbolToBoardVerticalColumn(18, 4.0F, metalSymbol, boardContents, context);
        addSymbolToBoard(19, 22, goldSymbol, boardContents, context);
        addSymbolToBoardVerticalColumn(22, 4.0F, uraniumSymbol, boardContents, context);
        addSymbolToBoard(43, 46, oilSymbol, boardContents, context);
        addSymbolToBoard(63, 64, goldSymbol, boardContents, context);

        return boardContents;
    }

    public static List<Map<String, Object>> getBoardContentsGMedium(Context context) {
        List<Map<String, Object>> boardContents = MainBoardUtils.boardInitGetEmptySquareContentList(context, GameConstants.MEDIUM_BOARD_SQUARES_TOTAL); // Board Size 10x10

        String goldSymbol = context.getString(R.string.board_resource_gold_symbol);
        String oilSymbol = context.getString(R.string.board_resource_oil_symbol);
        String uraniumSymbol = context.getString(R.string.board_resource_uranium_symbol);
        String metalSymbol = context.getString(R.string.board_resource_metal_symbol);

        // (72 - 32) / 10 = 4 gives metal 32, 42, 52, 62 down column 2, and (78 - 38) / 10 = 4
        // gives uranium 38, 48, 58, 68 down column 8; with gold 33 to 37 above and oil 63 to 67
        // below they frame an empty five by two inside.
        addSymbolToBoard(33, 38, goldSymbol, boardContents, context); // Row 4
        addSymbolToBoard(63, 68, oilSymbol, boardContents, context);
        addSymbolToBoardVerticalColumn(32, 72, metalSymbol, boardContents, context);
        addSymbolToBoardVerticalColumn(38, 78, uraniumSymbol, boardContents, context);
        // Oil at 0 and gold at 99 take opposite corners, as on the small map.
        addSymbolToBoard(0, 1, oilSymbol, boardContents, context);
        addSymbolToBoard(99, 100, goldSymbol, boardContents, context);

        return boardContents;
    }

    public static List<Map<String, Object>> getBoardContentsGLarge(Context context) {
        List<Map<String, Object>> boardContents = MainBoardUtils.boardInitGetEmptySquareContentList(context, GameConstants.LARGE_BOARD_SQUARES_TOTAL); // Board Size 14x14

        String goldSymbol = context.getString(R.string.board_resource_gold_symbol);
        String oilSymbol = context.getString(R.string.board_resource_oil_symbol);
        String uraniumSymbol = context.getString(R.string.board_resource_uranium_symbol);
        String metalSymbol = context.getString(R.string.board_resource_metal_symbol);
        String desertSymbol = context.getString(R.string.board_desert_symbol);

        // Corners 0 and 195 are desert; oil sits beside 0 at 1 and 14, gold beside 195 at 181 and
        // 194.
        addSymbolToBoard(0, 1, desertSymbol, boardContents, context); // Row 1
        addSymbolToBoard(1, 2, oilSymbol, boardContents, context);
        addSymbolToBoard(14, 15, oilSymbol, boardContents, context);
        addSymbolToBoard(181, 182, goldSymbol, boardContents, context);
        addSymbolToBoard(194, 195, goldSymbol, boardContents, context);
        addSymbolToBoard(195, 196, desertSymbol, boardContents, context);

        // Count 6 gives metal 60, 74, 88, 102, 116, 130 down column 4, and the uranium call gives
        // 67 to 137 in steps of 14 down column 11. Gold 61 to 66 and oil 131 to 136 close the
        // frame, leaving rows 6 to 9, columns 5 to 10 empty.
        addSymbolToBoardVerticalColumn(60, 6.0F, metalSymbol, boardContents, context);
        addSymbolToBoard(61, 67, goldSymbol, boardContents, context);
        addSymbolToBoard(131, 137, oilSymbol, boardContents, context);
        addSymbolToBoardVerticalColumn(67, 6.0F, uraniumSymbol, boardContents, context);
        return boardContents;
    }

    public static List<Map<String, Object>> getBoardContentsHSmall(Context context) {
        List<Map<String, Object>> boardContents = MainBoardUtils.boardInitGetEmptySquareContentList(context, GameConstants.SMALL_BOARD_SQUARES_TOTAL); // Board Size 8x8

        String goldSymbol = context.getString(R.string.board_resource_gold_symbol);
        String oilSymbol = context.getString(R.string.board_resource_oil_symbol);
        String uraniumSymbol = context.getString(R.string.board_resource_uranium_symbol);
        String metalSymbol = context.getString(R.string.board_resource_metal_symbol);

        // Every other row holds four single squares two apart, each a different resource: row 2
        // uses odd columns (9 to 15), row 4 even (24 to 30), row 6 odd (41 to 47) and row 8 even
        // (56 to 62), giving a staggered pattern.
        addSymbolToBoard(9, 10, metalSymbol, boardContents, context);
        addSymbolToBoard(11, 12, oilSymbol, boardContents, context);
        addSymbolToBoard(13, 14, uraniumSymbol, boardContents, context);
        addSymbolToBoard(15, 16, goldSymbol, boardContents, context);
        addSymbolToBoard(24, 25, uraniumSymbol, boardContents, context);
        addSymbolToBoard(26, 27, goldSymbol, boardContents, context);
        addSymbolToBoard(28, 29, metalSymbol, boardContents, context);
        addSymbolToBoard(30, 31, oilSymbol, boardContents, context);
        addSymbolToBoard(41, 42, goldSymbol, boardContents, context);
        addSymbolToBoard(43, 44, uraniumSymbol, boardContents, context);
        addSymbolToBoard(45, 46, oilSymbol, boardContents, context);
        addSymbolToBoard(47, 48, metalSymbol, boardContents, context);
        addSymbolToBoard(56, 57, oilSymbol, boardContents, context);
        addSymbolToBoard(58, 59, metalSymbol, boardContents, context);
        addSymbolToBoard(60, 61, goldSymbol, boardContents, context);
        addSymbolToBoard(62, 63, uraniumSymbol, boardContents, context);

        return boardContents;
    }

    public static List<Map<String, Object>> getBoardContentsHMedium(Context context) {
        List<Map<String, Object>> boardContents = MainBoardUtils.boardInitGetEmptySquareContentList(context, GameConstants.MEDIUM_BOARD_SQUARES_TOTAL); // Board Size 10x10

        String goldSymbol = context.getString(R.string.board_resource_gold_symbol);
        String oilSymbol = context.getString(R.string.board_resource_oil_symbol);
        String uraniumSymbol = context.getString(R.string.board_resource_uranium_symbol);
        String metalSymbol = context.getString(R.string.board_resource_metal_symbol);
        // Five squares in each used row: rows 2 (11 to 19), 6 (51 to 59) and 10 (91 to 99) take
        // odd columns, rows 4 (30 to 38) and 8 (70 to 78) even ones, and the order of resources
        // shifts from row to row.
        addSymbolToBoard(11, 12, metalSymbol, boardContents, context);
        addSymbolToBoard(13, 14, oilSymbol, boardContents, context);
        addSymbolToBoard(15, 16, uraniumSymbol, boardContents, context);
        addSymbolToBoard(17, 18, goldSymbol, boardContents, context);
        addSymbolToBoard(19, 20, metalSymbol, boardContents, context);
        addSymbolToBoard(30, 31, uraniumSymbol, boardContents, context);
        addSymbolToBoard(32, 33, goldSymbol, boardContents, context);
        addSymbolToBoard(34, 35, metalSymbol, boardContents, context);
        addSymbolToBoard(36, 37, oilSymbol, boardContents, context);
        addSymbolToBoard(38, 39, uraniumSymbol, boardContents, context);
        addSymbolToBoard(51, 52, goldSymbol, boardContents, context);
        addSymbolToBoard(53, 54, uraniumSymbol, boardContents, context);
        addSymbolToBoard(55, 56, oilSymbol, boardContents, context);
        addSymbolToBoard(57, 58, metalSymbol, boardContents, context);
        addSymbolToBoard(59, 60, goldSymbol, boardContents, context);
        addSymbolToBoard(70, 71, oilSymbol, boardContents, context);
        addSymbolToBoard(72, 73, metalSymbol, boardContents, context);
        addSymbolToBoard(74, 75, goldSymbol, boardContents, context);
        addSymbolToBoard(76, 77, uraniumSymbol, boardContents, context);
        addSymbolToBoard(78, 79, oilSymbol, boardContents, context);
        addSymbolToBoard(91, 92, metalSymbol, boardContents, context);
        addSymbolToBoard(93, 94, oilSymbol, boardContents, context);
        addSymbolToBoard(95, 96, uraniumSymbol, boardContents, context);
        addSymbolToBoard(97, 98, goldSymbol, boardContents, context);
        addSymbolToBoard(99, 100, metalSymbol, boardContents, context);
        return boardContents;
    }

    public static List<Map<String, Object>> getBoardContentsHLarge(Context context) {
        List<Map<String, Object>> boardContents = MainBoardUtils.boardInitGetEmptySquareContentList(context, GameConstants.LARGE_BOARD_SQUARES_TOTAL); // Board Size 14x14

        // Six single squares go in each odd row from 3 to 13: rows 3, 7 and 11 use the even
        // columns 2 to 12, rows 5, 9 and 13 the odd columns 1 to 11, so each used row is offset
        // one column from the next.
        String goldSymbol = context.getString(R.string.board_resource_gold_symbol);
        String oilSymbol = context.getString(R.string.board_resource_oil_symbol);
        String uraniumSymbol = context.getString(R.string.board_resource_uranium_symbol);
        String metalSymbol = context.getString(R.string.board_resource_metal_symbol);

        // Row 3
        addSymbolToBoard(30, 31, metalSymbol, boardContents, context);
        addSymbolToBoard(32, 33, oilSymbol, boardContents, context);
        addSymbolToBoard(34, 35, uraniumSymbol, boardContents, context);
        addSymbolToBoard(36, 37, goldSymbol, boardContents, context);
        addSymbolToBoard(38, 39, metalSymbol, boardContents, context);
        addSymbolToBoard(40, 41, oilSymbol, boardContents, context);

        // Row 5
        addSymbolToBoard(57, 58, uraniumSymbol, boardContents, context);
        addSymbolToBoard(59, 60, goldSymbol, boardContents, context);
        addSymbolToBoard(61, 62, metalSymbol, boardContents, context);
        addSymbolToBoard(63, 64, oilSymbol, boardContents, context);
        addSymbolToBoard(65, 66, uraniumSymbol, boardContents, context);
        addSymbolToBoard(67, 68, goldSymbol, boardContents, context);

        // Row 7
        addSymbolToBoard(86, 87, goldSymbol, boardContents, context);
        addSymbolToBoard(88, 89, uraniumSymbol, boardContents, context);
        addSymbolToBoard(90, 91, oilSymbol, boardContents, context);
        addSymbolToBoard(92, 93, metalSymbol, boardContents, context);
        addSymbolToBoard(94, 95, goldSymbol, boardContents, context);
        addSymbolToBoard(96, 97, uraniumSymbol, boardContents, context);

        // Row 9
        addSymbolToBoard(113, 114, oilSymbol, boardContents, context);
        addSymbolToBoard(115, 116, metalSymbol, boardContents, context);
        addSymbolToBoard(117, 118, goldSymbol, boardContents, context);
        addSymbolToBoard(119, 120, uraniumSymbol, boardContents, context);
        addSymbolToBoard(121, 122, oilSymbol, boardContents, context);
        addSymbolToBoard(123, 124, metalSymbol, boardContents, context);

        // Row 11
        addSymbolToBoard(142, 143, metalSymbol, boardContents, context);
        addSymbolToBoard(144, 145, oilSymbol, boardContents, context);
        addSymbolToBoard(146, 147, uraniumSymbol, boardContents, context);
        addSymbolToBoard(148, 149, goldSymbol, boardContents, context);
        addSymbolToBoard(150, 151, metalSymbol, boardContents, context);
        addSymbolToBoard(152, 153, oilSymbol, boardContents, context);

        // Row 13
        addSymbolToBoard(169, 170, uraniumSymbol, boardContents, context);
        addSymbolToBoard(171, 172, goldSymbol, boardContents, context);
        addSymbolToBoard(173, 174, metalSymbol, boardContents, context);
        addSymbolToBoard(175, 176, oilSymbol, boardContents, context);
        addSymbolToBoard(177, 178, uraniumSymbol, boardContents, context);
        addSymbolToBoard(179, 180, goldSymbol, boardContents, context);

        return boardContents;
    }

    public static List<Map<String, Object>> getBoardContentsISmall(Context context) {
        List<Map<String, Object>> boardContents = MainBoardUtils.boardInitGetEmptySquareContentList(context, GameConstants.SMALL_BOARD_SQUARES_TOTAL); // Board Size 8x8

        String goldSymbol = context.getString(R.string.board_resource_gold_symbol);
        String oilSymbol = context.getString(R.string.board_resource_oil_symbol);
        String uraniumSymbol = context.getString(R.string.board_resource_uranium_symbol);
        String metalSymbol = context.getString(R.string.board_resource_metal_symbol);

        // Same positions as the H small map, grouped by area: metal on the left two squares of
        // rows 2 and 4, gold on the right two, oil on the left two of rows 6 and 8, uranium on the
        // right two.
        addSymbolToBoard(9, 10, metalSymbol, boardContents, context);
        addSymbolToBoard(11, 12, metalSymbol, boardContents, context);
        addSymbolToBoard(13, 14, goldSymbol, boardContents, context);
        addSymbolToBoard(15, 16, goldSymbol, boardContents, context);
        addSymbolToBoard(24, 25, metalSymbol, boardContents, context);
        addSymbolToBoard(26, 27, metalSymbol, boardContents, context);
        addSymbolToBoard(28, 29, goldSymbol, boardContents, context);
        addSymbolToBoard(30, 31, goldSymbol, boardContents, context);
        addSymbolToBoard(41, 42, oilSymbol, boardContents, context);
        addSymbolToBoard(43, 44, oilSymbol, boardContents, context);
        addSymbolToBoard(45, 46, uraniumSymbol, boardContents, context);
        addSymbolToBoard(47, 48, uraniumSymbol, boardContents, context);
        addSymbolToBoard(56, 57, oilSymbol, boardContents, context);
        addSymbolToBoard(58, 59, oilSymbol, boardContents, context);
        addSymbolToBoard(60, 61, uraniumSymbol, boardContents, context);
        addSymbolToBoard(62, 63, uraniumSymbol, boardContents, context);

        return boardContents;
    }

    public static List<Map<String, Object>> getBoardContentsIMedium(Context context) {
        List<Map<String, Object>> boardContents = MainBoardUtils.boardInitGetEmptySquareContentList(context, GameConstants.MEDIUM_BOARD_SQUARES_TOTAL); // Board Size 10x10

        String goldSymbol = context.getString(R.string.board_resource_gold_symbol);
        String oilSymbol = context.getString(R.string.board_resource_oil_symbol);
        String uraniumSymbol = context.getString(R.string.board_resource_uranium_symbol);
        String metalSymbol = context.getString(R.string.board_resource_metal_symbol);
        // Same positions as the H medium map; metal gathers top left (11, 13, 30, 32, 34, 51),
        // gold top right (15, 17, 19, 36, 38, 59), oil bottom left and uranium bottom right, with
        // row 6 mixing all four.
        addSymbolToBoard(11, 12, metalSymbol, boardContents, context);
        addSymbolToBoard(13, 14, metalSymbol, boardContents, context);
        addSymbolToBoard(15, 16, goldSymbol, boardContents, context);
        addSymbolToBoard(17, 18, goldSymbol, boardContents, context);
        addSymbolToBoard(19, 20, goldSymbol, boardContents, context);
        addSymbolToBoard(30, 31, metalSymbol, boardContents, context);
        addSymbolToBoard(32, 33, metalSymbol, boardContents, context);
        addSymbolToBoard(34, 35, metalSymbol, boardContents, context);
        addSymbolToBoard(36, 37, goldSymbol, boardContents, context);
        addSymbolToBoard(38, 39, goldSymbol, boardContents, context);
        addSymbolToBoard(51, 52, metalSymbol, boardContents, context);
        addSymbolToBoard(53, 54, oilSymbol, boardContents, context);
        addSymbolToBoard(55, 56, oilSymbol, boardContents, context);
        addSymbolToBoard(57, 58, uraniumSymbol, boardContents, context);
        addSymbolToBoard(59, 60, goldSymbol, boardContents, context);
        addSymbolToBoard(70, 71, oilSymbol, boardContents, context);
        addSymbolToBoard(72, 73, oilSymbol, boardContents, context);
        addSymbolToBoard(74, 75, oilSymbol, boardContents, context);
        addSymbolToBoard(76, 77, uraniumSymbol, boardContents, context);
        addSymbolToBoard(78, 79, uraniumSymbol, boardContents, context);
        addSymbolToBoard(91, 92, oilSymbol, boardContents, context);
        addSymbolToBoard(93, 94, oilSymbol, boardContents, context);
        addSymbolToBoard(95, 96, uraniumSymbol, boardContents, context);
        addSymbolToBoard(97, 98, uraniumSymbol, boardContents, context);
        addSymbolToBoard(99, 100, uraniumSymbol, boardContents, context);
        return boardContents;
    }

    public static List<Map<String, Object>> getBoardContentsILarge(Context context) {
        List<Map<String, Object>> boardContents = MainBoardUtils.boardInitGetEmptySquareContentList(context, GameConstants.LARGE_BOARD_SQUARES_TOTAL); // Board Size 14x14

        String goldSymbol = context.getString(R.string.board_resource_gold_symbol);
        String oilSymbol = context.getString(R.string.board_resource_oil_symbol);
        String uraniumSymbol = context.getString(R.string.board_resource_uranium_symbol);
        String metalSymbol = context.getString(R.string.board_resource_metal_symbol);

        // Same positions as the H large map, grouped by resource: metal in columns 1 to 6 of rows
        // 3 and 5 plus 86 and 114 in column 2 of rows 7 and 9; gold in columns 7 to 12 of rows 3
        // and 5 plus 96 and 124 in column 12.
        addSymbolToBoard(30, 31, metalSymbol, boardContents, context); // Row 3
        addSymbolToBoard(32, 33, metalSymbol, boardContents, context);
        addSymbolToBoard(34, 35, metalSymbol, boardContents, context);
        addSymbolToBoard(57, 58, metalSymbol, boardContents, context);
        addSymbolToBoard(59, 60, metalSymbol, boardContents, context);
        addSymbolToBoard(61, 62, metalSymbol, boardContents, context);
        addSymbolToBoard(86, 87, metalSymbol, boardContents, context);

        addSymbolToBoard(114, 115, metalSymbol, boardContents, context);

        addSymbolToBoard(36, 37, goldSymbol, boardContents, context);
        addSymbolToBoard(38, 39, goldSymbol, boardContents, context);
        addSymbolToBoard(40, 41, goldSymbol, boardContents, context);
        addSymbolToBoard(63, 64, goldSymbol, boardContents, context); // Row 5
        addSymbolToBoard(65, 66, goldSymbol, boardContents, context);
        addSymbolToBoard(67, 68, goldSymbol, boardContents, context);
        addSymbolToBoard(96, 97, goldSymbol, boardContents, context);
        addSymbolToBoard(124, 125, goldSymbol, boardContents, context);

        // Oil takes columns 4 to 8 of rows 7 and 9 and columns 1 to 6 of rows 11 and 13; uranium
        // takes 94 and 122 in column 10 of rows 7 and 9 and columns 7 to 12 of rows 11 and 13.
        addSymbolToBoard(88, 89, oilSymbol, boardContents, context);
        addSymbolToBoard(90, 91, oilSymbol, boardContents, context);
        addSymbolToBoard(92, 93, oilSymbol, boardContents, context);
        addSymbolToBoard(116, 117, oilSymbol, boardContents, context);
        addSymbolToBoard(118, 119, oilSymbol, boardContents, context);
        addSymbolToBoard(120, 121, oilSymbol, boardContents, context);
        addSymbolToBoard(141, 142, oilSymbol, boardContents, context);
        addSymbolToBoard(143, 144, oilSymbol, boardContents, context);
        addSymbolToBoard(145, 146, oilSymbol, boardContents, context);

        addSymbolToBoard(170, 171, oilSymbol, boardContents, context);
        addSymbolToBoard(172, 173, oilSymbol, boardContents, context);
        addSymbolToBoard(174, 175, oilSymbol, boardContents, context);

        addSymbolToBoard(94, 95, uraniumSymbol, boardContents, context);
        addSymbolToBoard(122, 123, uraniumSymbol, boardContents, context);

        addSymbolToBoard(147, 148, uraniumSymbol, boardContents, context);
        addSymbolToBoard(149, 150, uraniumSymbol, boardContents, context);
        addSymbolToBoard(151, 152, uraniumSymbol, boardContents, context);
        addSymbolToBoard(176, 177, uraniumSymbol, boardContents, context);
        addSymbolToBoard(178, 179, uraniumSymbol, boardContents, context);
        addSymbolToBoard(180, 181, uraniumSymbol, boardContents, context);
        return boardContents;
    }

    public static List<Map<String, Object>> getBoardContentsJLarge(Context context) {
        List<Map<String, Object>> boardContents = MainBoardUtils.boardInitGetEmptySquareContentList(context, GameConstants.LARGE_BOARD_SQUARES_TOTAL); // Board Size 14x14

        String goldSymbol = context.getString(R.string.board_resource_gold_symbol);
        String oilSymbol = context.getString(R.string.board_resource_oil_symbol);
        String uraniumSymbol = context.getString(R.string.board_resource_uranium_symbol);
        String metalSymbol = context.getString(R.string.board_resource_metal_symbol);
        String desertSymbol = context.getString(R.string.board_desert_symbol);

        // A cluster of resources surrounds each corner. Top-left: gold 1, oil 2 and 3, metal 14,
        // oil 28 and 42, uranium 31, 44 and 45.
        addSymbolToBoard(1, 2, goldSymbol, boardContents, context);
        addSymbolToBoard(2, 4, oilSymbol, boardContents, context);
        // A count of 1.0F writes only square 14, the same as a row write from 14 to 15.
        addSymbolToBoardVerticalColumn(14, 1.0F, metalSymbol, boardContents, context);
        addSymbolToBoardVerticalColumn(28, 2.0F, oilSymbol, boardContents, context);
        addSymbolToBoard(31, 32, uraniumSymbol, boardContents, context);
        addSymbolToBoard(44, 46, uraniumSymbol, boardContents, context);
        // Bottom-left cluster: uranium 140 and 154, oil 142, 143 and 157, metal 168, gold 183,
        // uranium 184 and 185.
        addSymbolToBoardVerticalColumn(140, 2.0F, uraniumSymbol, boardContents, context);
        addSymbolToBoard(168, 169, metalSymbol, boardContents, context);
        addSymbolToBoard(183, 184, goldSymbol, boardContents, context);
        addSymbolToBoard(184, 186, uraniumSymbol, boardContents, context);
        addSymbolToBoard(142, 144, oilSymbol, boardContents, context);
        addSymbolToBoard(157, 158, oilSymbol, boardContents, context);
        addSymbolToBoard(194, 195, oilSymbol, boardContents, context);
        // Bottom-right cluster: metal 192, 193, oil 194, uranium 181, metal 153 and 167, gold 150,
        // 151 and 164.
        addSymbolToBoard(192, 194, metalSymbol, boardContents, context);
        addSymbolToBoard(181, 182, uraniumSymbol, boardContents, context);
        addSymbolToBoardVerticalColumn(153, 2.0F, metalSymbol, boardContents, context);
        addSymbolToBoard(150, 152, goldSymbol, boardContents, context);
        addSymbolToBoard(164, 165, goldSymbol, boardContents, context);
        // Top-right cluster: gold 10, 11, oil 12, uranium 27, gold 41 and 55, metal 38, 52 and 53.
        addSymbolToBoard(10, 12, goldSymbol, boardContents, context);
        addSymbolToBoard(12, 13, oilSymbol, boardContents, context);
        addSymbolToBoard(27, 28, uraniumSymbol, boardContents, context);
        addSymbolToBoardVerticalColumn(41, 2.0F, goldSymbol, boardContents, context);
        addSymbolToBoard(52, 54, metalSymbol, boardContents, context);
        addSymbolToBoard(38, 39, metalSymbol, boardContents, context);


        // Desert goes on the corners 0, 13, 182 and 195 after every resource; none of those
        // squares was written before, so the order has no effect on the result.
        addSymbolToBoard(0, 1, desertSymbol, boardContents, context);
        addSymbolToBoard(13, 14, desertSymbol, boardContents, context);
        addSymbolToBoard(182, 183, desertSymbol, boardContents, context);
        addSymbolToBoard(195, 196, desertSymbol, boardContents, context);

        return boardContents;
    }

    public static List<Map<String, Object>> getBoardContentsJMedium(Context context) {
        List<Map<String, Object>> boardContents = MainBoardUtils.boardInitGetEmptySquareContentList(context, GameConstants.MEDIUM_BOARD_SQUARES_TOTAL); // Board Size 10x10

        String goldSymbol = context.getString(R.string.board_resource_gold_symbol);
        String oilSymbol = context.getString(R.string.board_resource_oil_symbol);
        String uraniumSymbol = context.getString(R.string.board_resource_uranium_symbol);
        String metalSymbol = context.getString(R.string.board_resource_metal_symbol);
        String desertSymbol = context.getString(R.string.board_desert_symbol);

        // Desert marks the four corners 0, 9, 90 and 99, written at different points, and a
        // cluster of resources surrounds each; around 0 these are gold 1, oil 2, metal 10, oil 20
        // and uranium 22.
        addSymbolToBoard(0, 1, desertSymbol, boardContents, context);

        addSymbolToBoard(1, 2, goldSymbol, boardContents, context);
        addSymbolToBoard(2, 3, oilSymbol, boardContents, context);

        addSymbolToBoard(10, 11, metalSymbol, boardContents, context); // Row 2
        addSymbolToBoard(20, 21, oilSymbol, boardContents, context);
        addSymbolToBoard(22, 23, uraniumSymbol, boardContents, context);

        // Cluster around corner 9: gold 7, oil 8, uranium 19, metal 27 and gold 29.
        addSymbolToBoard(7, 8, goldSymbol, boardContents, context);
        addSymbolToBoard(8, 9, oilSymbol, boardContents, context);
        addSymbolToBoard(9, 10, desertSymbol, boardContents, context);

        addSymbolToBoard(19, 20, uraniumSymbol, boardContents, context);

        addSymbolToBoard(29, 30, goldSymbol, boardContents, context);

        addSymbolToBoard(27, 28, metalSymbol, boardContents, context);

        // Cluster around corner 90: uranium 70, oil 72, metal 80, gold 91 and uranium 92.
        addSymbolToBoard(70, 71, uraniumSymbol, boardContents, context); // Row 8
        addSymbolToBoard(72, 73, oilSymbol, boardContents, context);

        addSymbolToBoard(80, 81, metalSymbol, boardContents, context); // Row 9

        addSymbolToBoard(90, 91, desertSymbol, boardContents, context); // Row 10
        addSymbolToBoard(91, 92, goldSymbol, boardContents, context);
        addSymbolToBoard(92, 93, uraniumSymbol, boardContents, context);

        // Cluster around corner 99: metal 79 and 97, gold 77, uranium 89 and oil 98.
        addSymbolToBoard(79, 80, metalSymbol, boardContents, context);

        addSymbolToBoard(77, 78, goldSymbol, boardContents, context);

        addSymbolToBoard(89, 90, uraniumSymbol, boardContents, context);

        addSymbolToBoard(99, 100, desertSymbol, boardContents, context); // Row 10
        addSymbolToBoard(98, 99, oilSymbol, boardContents, context);
        addSymbolToBoard(97, 98, metalSymbol, boardContents, context);

        return boardContents;
    }

    public static List<Map<String, Object>> getBoardContentsJSmall(Context context) {
        List<Map<String, Object>> boardContents = MainBoardUtils.boardInitGetEmptySquareContentList(context, GameConstants.SMALL_BOARD_SQUARES_TOTAL); // Board Size 8x8

        String goldSymbol = context.getString(R.string.board_resource_gold_symbol);
        String oilSymbol = context.getString(R.string.board_resource_oil_symbol);
        String uraniumSymbol = context.getString(R.string.board_resource_uranium_symbol);
        String metalSymbol = context.getString(R.string.board_resource_metal_symbol);
        String desertSymbol = context.getString(R.string.board_desert_symbol);

        // Corner clusters on the 8-wide board; top-left is gold 1, oil 2, metal 8, oil 16 and
        // uranium 18.
        addSymbolToBoard(1, 2, goldSymbol, boardContents, context);
        addSymbolToBoard(2, 3, oilSymbol, boardContents, context);

        addSymbolToBoard(8, 9, metalSymbol, boardContents, context); // Row 2
        addSymbolToBoard(16, 17, oilSymbol, boardContents, context);
        addSymbolToBoard(18, 19, uraniumSymbol, boardContents, context);

        // Top-right cluster: gold 5, oil 6, uranium 15, metal 21 and gold 23.
        addSymbolToBoard(5, 6, goldSymbol, boardContents, context);
        addSymbolToBoard(6, 7, oilSymbol, boardContents, context);
        addSymbolToBoard(15, 16, uraniumSymbol, boardContents, context);

        addSymbolToBoard(23, 24, goldSymbol, boardContents, context);

        addSymbolToBoard(21, 22, metalSymbol, boardContents, context);

        // Bottom-left cluster: metal 48, uranium 40, oil 42, gold 57 and uranium 58.
        addSymbolToBoard(48, 49, metalSymbol, boardContents, context); // Row 7
        addSymbolToBoard(40, 41, uraniumSymbol, boardContents, context);

        addSymbolToBoard(57, 58, goldSymbol, boardContents, context); // Row 8
        addSymbolToBoard(58, 59, uraniumSymbol, boardContents, context);

        addSymbolToBoard(42, 43, oilSymbol, boardContents, context);

        // Bottom-right cluster: metal 47 and 61, uranium 55, oil 62 and gold 45.
        addSymbolToBoard(47, 48, metalSymbol, boardContents, context);

        addSymbolToBoard(55, 56, uraniumSymbol, boardContents, context);

        addSymbolToBoard(62, 63, oilSymbol, boardContents, context);
        addSymbolToBoard(61, 62, metalSymbol, boardContents, context);

        addSymbolToBoard(45, 46, goldSymbol, boardContents, context);

        // Desert goes on the corners 0, 7, 56 and 63 last; no resource was placed on them, so
        // nothing is overwritten.
        addSymbolToBoard(0, 1, desertSymbol, boardContents, context);
        addSymbolToBoard(7, 8, desertSymbol, boardContents, context);
        addSymbolToBoard(56, 57, desertSymbol, boardContents, context); // Row 8
        addSymbolToBoard(63, 64, desertSymbol, boardContents, context);

        return boardContents;
    }
}
