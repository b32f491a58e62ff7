/*
 * Builds and queries the game board, which is a list of square maps indexed by position. Each
 * square map holds a content symbol under a content key, and squares from the random generator
 * also hold the positions of their four side neighbors. Setup fills empty squares, places
 * resources at random and then moves any resource that has no empty side neighbor, or loads a
 * custom map instead. During play the methods read and write content symbols to test adjacency,
 * count settlements and players, collect resource income and work out which squares a weapon hits.
 * Row and column arithmetic reads the board size from LocalCache, so that total must match the
 * board being passed in.
 */
package com.valdavik.populationwars.MAIN.InGame.PublicUtils.Board;

import android.content.Context;

import com.valdavik.populationwars.MAIN.CommonConstants;
import com.valdavik.populationwars.MAIN.CommonUtils;
import com.valdavik.populationwars.MAIN.CustomMaps;
import com.valdavik.populationwars.MAIN.InGame.GameConstants;
import com.valdavik.populationwars.MAIN.InGame.GameSettings;
import com.valdavik.populationwars.MAIN.InGame.LocalCache.LocalCache;
import com.valdavik.populationwars.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * Stateless static helpers; all board state is passed in or read from LocalCache.
 */
public class MainBoardUtils {

    /**
     * Delegates to HelperMethods so callers outside the package share one way of reading a
     * square's symbol.
     */
    public static String getSquareContentAtPosition(List<Map<String, Object>> boardContents, int positionNumber, Context context) {
        return HelperMethods.getSquareContentAtPosition(boardContents, positionNumber, context);
    }

    /**
     * Checks only the four side neighbors from getNeighborSquarePositionsOnBoard and returns on
     * the first symbol found, so an empty symbolList always gives false.
     */
    public static boolean squareBordersSymbolInList(int positionNumber, List<String> symbolList, List<Map<String, Object>> boardContents, int ignorePosition, Context context) {

        // Missing neighbors and ignorePosition are already dropped here, so the loop below needs
        // no bounds checks.
        List<String> neighborPositionSymbolList = getUnorderedNeighborContentList(positionNumber, boardContents, ignorePosition, context);

        for(String enemyOrNeutralSymbol : symbolList) {
            if (neighborPositionSymbolList.contains(enemyOrNeutralSymbol)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Writes the symbol from the weapon_disease_key string resource, not a board symbol resource.
     */
    public static void setDiseaseContentAtPosition(int position, List<Map<String, Object>> boardContents, Context context) {
        HelperMethods.setSquareContentToBoardAtPosition(boardContents, position, context.getString(R.string.weapon_disease_key), context);
    }

    public static void setSquareContentAtPosition(int position, List<Map<String, Object>> boardContents, String content, Context context) {
        HelperMethods.setSquareContentToBoardAtPosition(boardContents, position, content, context);
    }

    /**
     * The symbol is looked up once before the loop rather than once per position.
     */
    public static void setContaminationContentAtPositions(List<Integer> contaminationPositions, List<Map<String, Object>> boardContents, Context context) {

        final String CONTAMINATION_SYMBOL = context.getString(R.string.board_contamination_symbol);

        for (int position : contaminationPositions) {
            setSquareContentAtPosition(position, boardContents, CONTAMINATION_SYMBOL, context);
        }

    }

    /**
     * Empties are written before contamination, so a position that appears in both lists ends up
     * contaminated.
     */
    public static void updateSquareContentOnNormalWeaponUse(List<Integer> emptyPositions, List<Integer> contaminationPositions, List<Map<String, Object>> boardContents, Context context) {

        final String EMPTY = context.getString(R.string.board_empty_square_symbol);
        final String CONTAMINATION = context.getString(R.string.board_contamination_symbol);

        for (int finalizedPosition : emptyPositions) {
            setSquareContentAtPosition(finalizedPosition, boardContents, EMPTY, context);
        }

        // Runs second on purpose: contamination overrides an empty written to the same position
        // above.
        for (int finalizedPosition : contaminationPositions) {
            setSquareContentAtPosition(finalizedPosition, boardContents, CONTAMINATION, context);
        }

    }

    // Returns the impacted positions, their distance from the strike center,
    // and whether each square holds content that is not destroyed on blast (1) or is (0)
    public static List<List<Integer>> getSquarePositionsAffectedByWeapon(int position, int matrixSize, List<Map<String, Object>> boardContents, boolean isContaminationWeapon, Context context) {

        // The loop below scans every position up to this cached total, so it must match the board
        // that was passed in.
        int totalBoardSquares = LocalCache.getTotalNumberOfSquaresOnBoard();

        List<Integer> impactedSquarePositions = new ArrayList<>();
        List<Integer> longestRowAwayFromDestroyedCenter = new ArrayList<>();
        List<Integer> squaresWithRandomChanceToBecomeDirtOnContamination = new ArrayList<>();
        List<String> destroyedOnBlastSymbolList = new ArrayList<>();

        List<Integer> destroyedOnBlastList = GameConstants.STRING_IDS_DESTROYED_ON_WEAPON_BLAST;

        // A new list is built so that addAll does not change the shared GameConstants list that
        // the non-contamination path uses directly.
        if (isContaminationWeapon) {
            destroyedOnBlastList = new ArrayList<>(Arrays.asList(
                    R.string.board_contamination_symbol,
                    R.string.board_contamination_symbol_second,
                    R.string.board_contamination_symbol_fading
            ));
            destroyedOnBlastList.addAll(new ArrayList<>(GameConstants.STRING_IDS_DESTROYED_ON_WEAPON_BLAST));
        }

        for (int resOrSymID: destroyedOnBlastList) {
            destroyedOnBlastSymbolList.add(context.getString(resOrSymID));
        }

        for (int i = 0; i < totalBoardSquares; i++) {
            if (getSquareIsImpactedByWeapon(i, position, matrixSize)) {
                impactedSquarePositions.add(i);
                longestRowAwayFromDestroyedCenter.add(getLongestRowOrColumnDistance(i, position));
                // Writes 0 when the square's current symbol is destroyed by the blast and 1
                // otherwise, so the third list runs in parallel with the first two.
                squaresWithRandomChanceToBecomeDirtOnContamination.add(destroyedOnBlastSymbolList.contains(HelperMethods.getSquareContentAtPosition(boardContents, i, context)) ? 0 : 1);
            }
        }

        // The three lists share one index: entry n of each describes the same impacted square.
        return Arrays.asList(impactedSquarePositions, longestRowAwayFromDestroyedCenter, squaresWithRandomChanceToBecomeDirtOnContamination);
    }


    // Maps each player settlement symbol to the number of squares holding it
    public static Map<String, Integer> getNumSettlementsOnBoardByPlayerKey(Context context, List<Map<String, Object>> boardContents) {

        // The position in this array is player number minus one, and the same array order is used
        // by getBoardContentWithSettlementAdded and getPlayerNumberFromSettlementWithSuffix.
        List<String> playerSettlementNumberSymbols = Arrays.asList(context.getResources().getStringArray(R.array.board_settlement_symbols_by_player_number));
        Map<String, Integer> playerKeyToNumSettlementsMap = new HashMap<>();

        // Every player symbol starts at 0, so a player with no squares still has an entry and the
        // get below never returns null.
        for (String settlementSymbol : playerSettlementNumberSymbols) {
            playerKeyToNumSettlementsMap.put(settlementSymbol, 0);
        }

        if (boardContents != null) {
            int boardPosition = 0;
            // The map itself goes unused; boardPosition tracks the index so the helper can read
            // the square by position. A null board gives all zeros.
            for (Map<String, Object> square : boardContents) {

                String squareSymbol = HelperMethods.getSquareContentAtPosition(boardContents, boardPosition, context);

                if (playerSettlementNumberSymbols.contains(squareSymbol)) {
                    int correctMapKeyForValue = 1 + playerKeyToNumSettlementsMap.get(squareSymbol);
                    playerKeyToNumSettlementsMap.put(squareSymbol, correctMapKeyForValue);
                }

                boardPosition++;
            }
        }

        return playerKeyToNumSettlementsMap;
    }



    // Start Content: Get empty square contents and add resource symbols to squares,
    // or load the chosen custom map
    public static List<Map<String, Object>> boardInitGetStartContent(List<String> resourceSymbols, int totalSquaresOnBoardGame, boolean isCustomMap, Context context) {

        List<Map<String, Object>> boardSquareContents;

        if (!isCustomMap) {
            boardSquareContents = boardInitGetEmptySquareContentList(context, totalSquaresOnBoardGame);
            boardInitAddResources(boardSquareContents, resourceSymbols, totalSquaresOnBoardGame, context);

            // Resources plus the desert symbol are used for the final start checks
            List<String> resourcesPlusDesert = new ArrayList<>(resourceSymbols);
            // The copy keeps resourceSymbols itself free of the desert symbol.
            resourcesPlusDesert.add(context.getString(R.string.board_desert_symbol));
            HelperMethods.addDesertSymbolsToSurroundedSquaresOnStart(boardSquareContents, resourcesPlusDesert, context);
            HelperMethods.lastResourceCheckOnStart(boardSquareContents, resourceSymbols, resourcesPlusDesert, context);
        } else {
            // The map size button and the last custom map button together choose which stored map
            // is loaded.
            int customMapInt = GameSettings.getMapSizeButtonPosition(context);
            int mapPosChosen = GameSettings.getLastCustomMapButtonPosition(context);
            boardSquareContents = CustomMaps.getMapContentsAtPosition(mapPosChosen, customMapInt, context);
            // The custom map sets its own size, so the cached total is updated here for the row
            // and column math that reads it later.
            LocalCache.setTotalNumberOfSquaresOnBoard(boardSquareContents.size());
        }

        return boardSquareContents;
    }


    // Set all squares on the board to an empty square
    // AND add the surrounding square positions to each square position
    public static List<Map<String, Object>> boardInitGetEmptySquareContentList(Context context, int totalSquaresOnBoardGame) {

        // Positions run 0 to totalSquaresOnBoardGame minus 1; each square starts as a copy of its
        // neighbor map plus the content key.
        List<Map<String, Object>> emptyBoardSquareContentList = new ArrayList<>();

        for (int i = 0; i < totalSquaresOnBoardGame; i++) {
            Map<String, Integer> boardSquareSurroundingPositions = getNeighborSquarePositionsOnBoard(i, context);
            // Copying into a new HashMap gives each square its own map, which later writes change
            // without touching the neighbor map.
            Map<String, Object> square = new HashMap<>(boardSquareSurroundingPositions);
            square.put(context.getString(R.string.in_game_square_info_content_symbol), context.getString(R.string.board_empty_square_symbol));
            emptyBoardSquareContentList.add(square);

            // The square is added to the list first because this helper finds it by index i.
            HelperMethods.setSquareContentToBoardAtPosition(emptyBoardSquareContentList, i, context.getString(R.string.board_empty_square_symbol), context);
        }

        return emptyBoardSquareContentList;
    }



    // Greater of the row and column distance between two positions
    public static int getLongestRowOrColumnDistance(int startingPos, int finalizedNuclearStrikePos) {
        // This is the Chebyshev distance. On a 10 by 10 board, positions 23 and 47 are 2 rows and
        // 4 columns apart, so it returns 4.
        return Math.max(getNumRowsDistanceBetween(startingPos, finalizedNuclearStrikePos), getNumColumnsDistanceBetween(startingPos, finalizedNuclearStrikePos));
    }



    /**
     * The hit area is a square centred on strikePos. A square is hit when its row and column
     * distances both lie within half the matrix size.
     */
    public static boolean getSquareIsImpactedByWeapon(int position, int strikePos, int squareMatrix) {

        int rowPosDistanceFromStrike = getNumRowsDistanceBetween(position, strikePos);
        int colPosDistanceFromStrike = getNumColumnsDistanceBetween(position, strikePos);
        // Integer division: a matrix of 5 gives 2, a matrix of 3 gives 1, and an even size of 4
        // also gives 1, the same as 3.
        int maxDistanceFromStrike = (squareMatrix - 1) / 2;

        boolean isWithinTheMatrix = colPosDistanceFromStrike <= maxDistanceFromStrike &&
                rowPosDistanceFromStrike <= maxDistanceFromStrike;

        return isWithinTheMatrix;

    }



    // The board is square, so the row length is the square root of the total squares
    public static int getNumColumnsDistanceBetween(int firstPosition, int secondPosition) {

        int tempTotalSquaresOnBoard = LocalCache.getTotalNumberOfSquaresOnBoard();

        // The cast truncates, so a total that is not a perfect square gives a shorter row length
        // than the real one.
        int rootTotalSquaresOnNewBoard = (int) Math.sqrt(tempTotalSquaresOnBoard);

        // Column is position modulo row length; on a 10 by 10 board, 23 and 47 give columns 3 and
        // 7, a distance of 4.
        int firstColPos = firstPosition % rootTotalSquaresOnNewBoard,
                secondColPos = secondPosition % rootTotalSquaresOnNewBoard,
                newBoardDistance = Math.abs(secondColPos - firstColPos);

        return newBoardDistance;

    }



    public static int getNumRowsDistanceBetween(int firstPosition, int secondPosition) {

        int tempTotalSquaresOnBoard = LocalCache.getTotalNumberOfSquaresOnBoard();

        int rootTotalSquaresOnNewBoard = (int) Math.sqrt(tempTotalSquaresOnBoard);

        // Row is position divided by row length; on a 10 by 10 board, 23 and 47 give rows 2 and 4,
        // a distance of 2.
        int firstRowPos = firstPosition / rootTotalSquaresOnNewBoard,
                secondRowPos = secondPosition / rootTotalSquaresOnNewBoard,
                newBoardDistance = Math.abs(secondRowPos - firstRowPos);

        return newBoardDistance;

    }



    // Place the resources randomly, then move resources that touch no empty square
    private static List<Map<String, Object>> boardInitAddResources(List<Map<String, Object>> emptyBoardSquareContentList, List<String> resourceSymbols, int tempTotalSquaresOnBoard, Context context) {

        // Both passes change the list in place; the returned reference is the same list that was
        // passed in.
        boardInitFirstAddResourcesLoop(emptyBoardSquareContentList, resourceSymbols, tempTotalSquaresOnBoard, context);

        // Runs after every resource is placed, because whether a square has an empty side neighbor
        // depends on the final layout.
        boardInitSecondAddResourcesLoop(emptyBoardSquareContentList, resourceSymbols, tempTotalSquaresOnBoard, context);

        return emptyBoardSquareContentList;
    }




    private static void boardInitFirstAddResourcesLoop(List<Map<String, Object>> emptyBoardSquareContentList, List<String> resourceSymbols, int tempTotalSquaresOnBoard, Context context) {

        // String resources are turned into symbols so they can be compared with resourceSymbols
        // below.
        List<String> uncommonResourcesForLotsOfRandomBoard = new ArrayList<>();
        for (int uncommonResourceID : GameConstants.RESOURCE_IDS_WITH_FEWER_ON_RANDOM_MAPS) {
            uncommonResourcesForLotsOfRandomBoard.add(context.getString(uncommonResourceID));
        }

        Random ranGen = new Random();
        int totalResourcesOnBoardGame = GameSettings.getTotalResourcesOnBoard();
        // resourceSymbols must not be empty, because the first resource's quota is read here.
        int initialResourceCount = getMinResourceStartNumberForType(resourceSymbols.get(0), totalResourcesOnBoardGame, context);
        int resourceIndex = 0;
        int resourceI = 0;
        int placedOfCurrentResource = 0;
        Set<Integer> resourcePosList = new HashSet<>();
        // Starts with every resource once. The loop below adds each common resource twice more;
        // for [A, B, C] with C uncommon the list becomes [A, B, C, A, B, A, B], so A is drawn 3
        // times in 7 and C once.
        List<String> uncommonsPlusCommonList = new ArrayList<>(resourceSymbols);

        // Common resources are added twice more so they are picked more often at random
        for (int pass = 0; pass < 2; pass++) {
            for (String symbol : resourceSymbols) {
                if (!uncommonResourcesForLotsOfRandomBoard.contains(symbol)) {
                    uncommonsPlusCommonList.add(symbol);
                }
            }
        }

        // One square is placed on each pass until the configured total is reached. If the quotas
        // add up to more than that total, later resources in the list may never get their turn in
        // order.
        while (resourceI < totalResourcesOnBoardGame) {

            // Generate random position number
            int ranPos = ranGen.nextInt(tempTotalSquaresOnBoard);

            // Check if this position is already taken
            int newRanPos = boardInitExecuteFirstResourceWhile(emptyBoardSquareContentList, resourcePosList, ranPos, resourceSymbols, tempTotalSquaresOnBoard, ranGen, context);
            // The set stops later passes from choosing this position again, although the search
            // may still return a taken position once it hits its cap.
            resourcePosList.add(newRanPos);

            String resource;
            // Place each resource in order first, then pick random ones
            if (resourceIndex < resourceSymbols.size()) {
                resource = resourceSymbols.get(resourceIndex);
            } else {
                // Random picks use the weighted list, so once every resource has had its turn,
                // common resources become more frequent.
                resource = uncommonsPlusCommonList.get(ranGen.nextInt(uncommonsPlusCommonList.size()));
            }

            // Replace square
            HelperMethods.setSquareContentToBoardAtPosition(emptyBoardSquareContentList, newRanPos, resource, context);

            // Increment total increment
            resourceI++;

            // Move on to the next resource once enough of the current one are placed
            placedOfCurrentResource++;
            // A quota of 0 still places one square, because the counter is already 1 when it is
            // compared.
            if (placedOfCurrentResource >= initialResourceCount) {
                resourceIndex++;
                // Once every resource has had its turn, the quota is recomputed from the last
                // placed resource. This only controls how often the index moves on, because picks
                // are random from then on.
                initialResourceCount = getMinResourceStartNumberForType(resourceIndex < resourceSymbols.size() ? resourceSymbols.get(resourceIndex) : resource, totalResourcesOnBoardGame, context);
                placedOfCurrentResource = 0;
            }
        }
    }




    // Number of squares to place for a resource type before moving on to the next one;
    // resources in the "fewer on random maps" list use a different share of the total
    private static int getMinResourceStartNumberForType(String resKeyOrSym, int totalResourcesOnBoardGame, Context context) {

        // Both results divide the total by this constant using integer division.
        int fractionDivider = GameConstants.RESOURCE_TYPE_MIN_DENOMINATOR_TO_FULL;
        boolean isUncommonResource = false;

        for (int fullStringID : GameConstants.RESOURCE_IDS_WITH_FEWER_ON_RANDOM_MAPS) {
            if (context.getString(fullStringID).equals(resKeyOrSym)) {
                isUncommonResource = true;
            }
        }

        if (isUncommonResource) {
            // The division runs before the multiplication by the proportion, and the cast
            // truncates the result. With a total of 40 and a divider of 4 this gives 10 times the
            // proportion, rounded down.
            return (int) ((totalResourcesOnBoardGame / fractionDivider) * GameConstants.LIMITED_RESOURCE_START_MIN_PROPORTION_TO_NORMAL);
        }

        // Common resources get a total divided by twice the divider; with a total of 40 and a
        // divider of 4 that is 40 / 8 = 5 squares.
        return (totalResourcesOnBoardGame / (fractionDivider * 2) );
    }




    /**
     * Squares are scanned in position order. A resource moved to a higher position is checked
     * again when the scan reaches it, but one moved to a lower position is not.
     */
    private static void boardInitSecondAddResourcesLoop(List<Map<String, Object>> emptyBoardSquareContentList, List<String> resourceSymbols, int tempTotalSquaresOnBoard, Context context) {

        Random ranGen = new Random();

        for (int k = 0; k < tempTotalSquaresOnBoard; k++) {

            // Evaluated for every square, but it only matters when the square holds a resource, as
            // the nested ifs below show.
            boolean itsAResourceThatMightNotBeTouchingAnEmptySquare = HelperMethods.squareContainsResource(k, emptyBoardSquareContentList, resourceSymbols, context);

            boolean resourceIsNotTouchingAnEmptySquare = !squareBordersSymbolDirectly(k, context.getString(R.string.board_empty_square_symbol), emptyBoardSquareContentList, -1, context);

            if (itsAResourceThatMightNotBeTouchingAnEmptySquare) {
                if (resourceIsNotTouchingAnEmptySquare) {

                    // The symbol is read before square k is cleared below, because clearing it
                    // first would lose which resource to move.
                    String resourceSymbol = getSquareContentAtPosition(emptyBoardSquareContentList, k, context);

                    // The destination is found while k still holds its resource, so a square next
                    // to k counts as touching a resource and is not chosen. The search starts from
                    // k itself.
                    HelperMethods.setSquareContentToBoardAtPosition(emptyBoardSquareContentList, boardInitExecuteSecondAddResourceWhile(emptyBoardSquareContentList, k, resourceSymbols, tempTotalSquaresOnBoard, ranGen, context), resourceSymbol, context);
                    // Clearing k after the write leaves the resource count unchanged, as long as
                    // the destination differs from k.
                    HelperMethods.setSquareContentToBoardAtPosition(emptyBoardSquareContentList, k, context.getString(R.string.board_empty_square_symbol), context);
                }
            }
        }
    }




    // Pick new random positions while the position is already taken
    // or the square is surrounded, giving up after 50000 tries
    private static int boardInitExecuteFirstResourceWhile(List<Map<String, Object>> emptyBoardSquareContentList, Set<Integer> resourcePosList, int ranPos, List<String> resourceSymbols, int tempTotalSquaresOnBoard, Random ranGen, Context context) {
        // Counts the redraws so the loop can stop on a board where no free, open square remains.
        int whileCounter = 0; // INC
        while (resourcePosList.contains(ranPos) ||
                HelperMethods.squareIsSurrounded(ranPos, emptyBoardSquareContentList, resourceSymbols, context)) {

            ranPos = ranGen.nextInt(tempTotalSquaresOnBoard);
            // The cap is tested after a new position is drawn, so on break the fresh position is
            // returned without being checked.
            if (whileCounter > GameConstants.WHILE_LOOP_BREAKOUT_ITERATIONS) {
                break;
            }

            whileCounter++; // INC
        }

        return ranPos;
    }



    // Pick a random square from the entire board that doesn't directly touch a resource
    // If it CANNOT find one within 50000 tries, the last position is used
    static int boardInitExecuteSecondAddResourceWhile(List<Map<String, Object>> emptyBoardSquareContentList, int ranPos, List<String> resourceSymbols, int tempTotalSquaresOnBoard, Random ranGen, Context context) {
        // The first check uses the position passed in, so a caller's own square is accepted
        // straight away if it touches no resource.
        int whileLoopCounter = 0; // INC
        while (squareDirectlyTouchesAnySymbolInTheList(ranPos, resourceSymbols, emptyBoardSquareContentList, context)) {
            // Generate new ranPos for resource position
            ranPos = ranGen.nextInt(tempTotalSquaresOnBoard);

            // As in the first search, breaking returns a freshly drawn position that has not been
            // checked.
            if ( whileLoopCounter < GameConstants.WHILE_LOOP_BREAKOUT_ITERATIONS ) {
                whileLoopCounter++;
            } else {
                break;
            }
        }

        return ranPos;
    }


    /**
     * Adds one unit of a resource to resourceCounts for each side neighbor of each of the player's
     * settlements that holds that resource. A resource square next to two of the player's
     * settlements is therefore counted twice.
     */
    public static void addResourcesSetPlayerListOnTurn(int playerNumber, Map<String, Integer> resourceCounts, List<Map<String, Object>> boardSquareContent, Context context) {

        final String currentPlayerSettlementNumberSymbol = CommonUtils.getPlayerSettlementSymbolFromNumber(playerNumber, context);

        // Check each square
        int counter = 0;

        // Read once, before the loop, from the shared round counter in LocalCache.
        final boolean isFirstTurn = LocalCache.totalFullRoundsPassed == 0;

        // Neighbor positions are directly around each square on the board - NOT ANGLED AROUND ON THE EDGES
        for (Map<String, Object> square : boardSquareContent) {

            String playerSymbolAtCorrectPosition = square.get(context.getString(R.string.in_game_square_info_content_symbol)).toString();

            // Check if square equals current player's settlement
            if (playerSymbolAtCorrectPosition.equals(currentPlayerSettlementNumberSymbol)) {

                for (int resourceKeyID : GameConstants.ORDERED_RESOURCE_KEY_STRING_IDS) {

                    String resourceSymbol = context.getString(resourceKeyID);

                    // Example: a settlement with two side neighbors holding the same resource
                    // yields 2 here.
                    int numSettledNeighborsFoundForResourceType = getNumDirectNeighborsContainSymbol(counter, resourceSymbol, boardSquareContent, context);

                    // If the growth rate position is above 1 and this is the first round,
                    // double the resources for every player except the first one
                    boolean attackerAndFirstRound = (GameSettings.getGrowthRatePositionFromSharedPreferences(context) > 1 && isFirstTurn && playerNumber > 1);

                    if (attackerAndFirstRound) {
                        // The earlier example then becomes 4 for player 2 or later in round 0, but
                        // stays 2 for player 1.
                        numSettledNeighborsFoundForResourceType = numSettledNeighborsFoundForResourceType * 2;
                    }

                    // If the number of neighbors is found, add all of the same resources to the player's
                    // finalized resource list to keep track of the resources
                    if (numSettledNeighborsFoundForResourceType > 0) {

                        // The key lookup uses the same string as resourceSymbol, so the get and
                        // the put hit the same entry.
                        int originalResourceAmount = resourceCounts.get(context.getString(resourceKeyID)) != null ?
                                resourceCounts.get(context.getString(resourceKeyID)) :
                                0;

                        // resourceCounts is updated in place; a resource with no entry yet
                        // starts from 0.
                        resourceCounts.put(resourceSymbol, originalResourceAmount + numSettledNeighborsFoundForResourceType);
                    }

                }
            }

            counter++;
        }
    }





    /**
     * Like squareBordersSymbolDirectly, but it uses the HelperMethods neighbor list for positions
     * within one space. Passing -1 as ignorePosition skips no square, since positions are never
     * negative.
     */
    public static boolean squareIsWithinOneOfSymbol(int position, String symbolToFind, List<Map<String, Object>> boardContents, int ignorePosition, Context context) {

        List<Integer> neighborPositions = HelperMethods.getExistingNeighborPositionsWithinOneSpace(position);

        for (int neighborPosition : neighborPositions) {

            if (neighborPosition != ignorePosition) {

                // Neighbor positions at or past the board size are skipped instead of being read.
                if (neighborPosition < boardContents.size()) {

                    String neighborContent = boardContents.get(neighborPosition).
                            get(context.getString(R.string.in_game_square_info_content_symbol)).
                            toString();

                    if (neighborContent.equals(symbolToFind)) {
                        return true;
                    }

                }
            }

        }

        return false;
    }

    /**
     * Each symbol triggers a full neighbor scan, so the cost grows with the length of the list; it
     * stops at the first match.
     */
    public static boolean squareDirectlyTouchesAnySymbolInTheList(int position, List<String> symbolList, List<Map<String, Object>> boardContents, Context context) {

        for (String symbol : symbolList) {
            if (squareBordersSymbolDirectly(position, symbol, boardContents, -1, context)) {
                return true;
            }
        }

        return false;
    }


    /**
     * ignorePosition lets a caller leave out one square, such as the square a settlement is moving
     * from; -1 leaves out none.
     */
    public static boolean squareBordersSymbolDirectly(int position, String symbolToFind, List<Map<String, Object>> boardContents, int ignorePosition, Context context) {

        // Uses the HelperMethods side-neighbor list rather than the neighbor keys stored on each
        // square map.
        List<Integer> neighborPositions = HelperMethods.getDirectNeighborPositions(position);

        for (int neighborPosition : neighborPositions) {

            if (neighborPosition != ignorePosition) {

                if (neighborPosition < boardContents.size()) {

                    String neighborContent = boardContents.get(neighborPosition).
                            get(context.getString(R.string.in_game_square_info_content_symbol)).
                            toString();

                    if (neighborContent.equals(symbolToFind)) {
                        return true;
                    }

                }
            }

        }

        return false;
    }




    // Only directly around the square positions
    // NOT AROUND THE EDGES
    public static int getNumDirectNeighborsContainSymbol(int position, String resourceKey, List<Map<String, Object>> boardContents, Context context) {

        // Unlike the search methods, this reads every returned position with no bounds or ignore
        // check, so each position from getDirectNeighborPositions must exist on the board.
        int counter = 0;
        List<Integer> neighborPositions = HelperMethods.getDirectNeighborPositions(position);

        for (int neighborPos : neighborPositions) {

            // Throws if the helper returns a position outside the board.
            Map<String, Object> neighborInfo = boardContents.get(neighborPos);

            String neighborSymbol = neighborInfo.get(context.getString(R.string.in_game_square_info_content_symbol)).toString();

            if (neighborSymbol.equals(resourceKey)) {
                counter++;
            }
        }

        return counter;

    }

    public static boolean placementRequiresOilAtPosition(int currentPlayerNumber, int unsettledPlayerPosition, List<Map<String, Object>> boardContents, Context context) {

        // currentPlayerNumber is 1-based; player 1 reads the first entry in the constants list.
        final String currentPlayerSettlementNumberSymbol =
                context.getString(CommonConstants.PLAYER_SETTLEMENT_SYMBOL_STRING_IDS_BY_NUMBER.get(currentPlayerNumber - 1));

        boolean requiresOil = !MainBoardUtils.squareBordersSymbolDirectly(unsettledPlayerPosition, currentPlayerSettlementNumberSymbol, boardContents, -1, context);

        return requiresOil;

    }

    /**
     * The result has one entry per neighbor holding a player symbol, in HashMap value order, not
     * in top, bottom, right, left order.
     */
    public static List<Integer> getPreviouslySettledNeighborPositionsIfAny(int unsettledPlayerPosition, List<Map<String, Object>> boardContents, Context context) {

        Map<String, Integer> neighborPositionsMap = MainBoardUtils.getNeighborSquarePositionsOnBoard(unsettledPlayerPosition, context);
        List<Integer> neighborPositions = new ArrayList<>();

        // Compares against the five player key strings, not the settlement symbol array used
        // elsewhere in the class.
        List<String> playerSettlementSymbolList = Arrays.asList(context.getString(R.string.key_player_1),
                context.getString(R.string.key_player_2),
                context.getString(R.string.key_player_3),
                context.getString(R.string.key_player_4),
                context.getString(R.string.key_player_5)
        );

        // Positions come from getNeighborSquarePositionsOnBoard, where a negative value marks a
        // side with no square.
        for (int neighborPos : neighborPositionsMap.values()) {

            // Skip neighbors that don't exist on the board
            if (neighborPos >= 0) {

                String neighborContent = boardContents.get(neighborPos).
                        get(context.getString(R.string.in_game_square_info_content_symbol)).
                        toString();

                // Add the neighbor if it holds one of the player keys
                if (playerSettlementSymbolList.contains(neighborContent)) {
                    neighborPositions.add(neighborPos);
                }


            }

        }

        return neighborPositions;

    }

    /**
     * Same walk as getPreviouslySettledNeighborPositionsIfAny, but it keeps neighbors holding the
     * empty-square symbol.
     */
    public static List<Integer> getEmptyNeighborSquarePositionsIfAny(int unsettledPlayerPosition, List<Map<String, Object>> boardContents, Context context) {

        Map<String, Integer> neighborPositionsMap = MainBoardUtils.getNeighborSquarePositionsOnBoard(unsettledPlayerPosition, context);
        List<Integer> neighborPositions = new ArrayList<>();

        for (int neighborPos : neighborPositionsMap.values()) {

            // Skip neighbors that don't exist on the board
            if (neighborPos >= 0) {

                String neighborContent = boardContents.get(neighborPos).
                        get(context.getString(R.string.in_game_square_info_content_symbol)).
                        toString();

                // Add the neighbor if it is an empty square
                if (neighborContent.equals(context.getString(R.string.board_empty_square_symbol))) {
                    neighborPositions.add(neighborPos);
                }


            }

        }

        return neighborPositions;

    }

    /**
     * Changes the list passed in and returns the same reference; the name of the list parameter
     * does not mean the board must be empty.
     */
    public static List<Map<String, Object>> getBoardContentWithSettlementAdded(int settlementPosition, int currentPlayerNumber, List<Map<String, Object>> emptyBoardSquareContentList,
                                                                               Context context) {

        // Set the square to the current player's settlement symbol
        String[] settlementSymbolStringArray = context.getResources().getStringArray(R.array.board_settlement_symbols_by_player_number);

        // currentPlayerNumber is 1-based, so player 1 gets index 0; a number outside the array
        // length throws.
        emptyBoardSquareContentList.get(settlementPosition).put(context.getString(R.string.in_game_square_info_content_symbol), settlementSymbolStringArray[currentPlayerNumber - 1]);

        return emptyBoardSquareContentList;
    }

    /**
     * Player number is the settlement symbol's position in the array plus one. The order of that
     * array decides the numbering.
     */
    public static int getPlayerNumberFromSettlementWithSuffix(String initialSettlement, String suffix, Context context) {

        // replace removes every occurrence of the suffix, not only one at the end.
        String oldPopulation = initialSettlement.replace(suffix, "");
        String[] stringArray = context.getResources().getStringArray(R.array.board_settlement_symbols_by_player_number);

        // Player numbers start at 1
        int count = 1;

        for(String settlementSymbol : stringArray) {
            if (oldPopulation.equals(settlementSymbol)) {
                break;
            }
            count++;
        }

        // If no symbol matches, the loop runs to the end and the result is the array length plus
        // one.
        return count;
    }


    // Only checking symbols within the neighbor map
    public static List<String> getUnorderedNeighborContentList(int position, List<Map<String, Object>> boardContents, int ignorePosition, Context context) {

        // Neighbor order follows HashMap iteration, so the list is unordered and may repeat a
        // symbol.
        Map<String, Integer> neighborPositions = getNeighborSquarePositionsOnBoard(position, context);
        List<String> neighborContentList = new ArrayList<>();

        // Both -1 and ignorePosition are filtered out, so ignorePosition cannot make a missing
        // neighbor appear.
        for (int neighborPosition : neighborPositions.values()) {

            if (neighborPosition != -1) {

                if (neighborPosition != ignorePosition) {

                    neighborContentList.add(getSquareContentAtPosition(boardContents, neighborPosition, context));

                }

            }
        }

        return neighborContentList;

    }


    /**
     * Reads the player whose turn it is and the board from LocalCache rather than taking them as
     * parameters.
     */
    public static boolean currentPlayerCanUseGroundAttackOnSomeSquare(Context context) {

        // The player number is 1-based and is used below as playerNumberGoing minus one.
        int playerNumberGoing = LocalCache.getPlayerNumberGoing();
        List<Map<String, Object>> boardContents = LocalCache.getBoardContents();
        String[] playerSettlementSymbols = context.getResources().getStringArray(R.array.board_settlement_symbols_by_player_number);
        final String CURRENT_PLAYER_SETTLEMENT_SYMBOL = playerSettlementSymbols[playerNumberGoing - 1];
        List<String> enemySettlementSymbols = new ArrayList<>();

        for (String playerSymbol : playerSettlementSymbols) {
            if (!playerSymbol.equals(CURRENT_PLAYER_SETTLEMENT_SYMBOL)) {
                enemySettlementSymbols.add(playerSymbol);
            }
        }

        boolean canDoItOnAtLeastOneSquare = false;

        // Returns true as soon as one of the player's own settlements shares a side with any other
        // player's settlement.
        for (int i = 0; i < boardContents.size(); i++) {

            if (getSquareContentAtPosition(boardContents, i, context).equals(CURRENT_PLAYER_SETTLEMENT_SYMBOL)) {
                if (squareDirectlyTouchesAnySymbolInTheList(i, enemySettlementSymbols, boardContents, context)) {
                    canDoItOnAtLeastOneSquare = true;
                    break;
                }
            }

        }

        return canDoItOnAtLeastOneSquare;

    }



    /**
     * Each neighbor value comes from HelperMethods; callers treat a negative value as no square on
     * that side.
     */
    public static Map<String, Integer> getNeighborSquarePositionsOnBoard(int position, Context context) {

        Map<String, Integer> neighborSquarePositions = new HashMap<>();

        neighborSquarePositions.put(context.getString(R.string.in_game_square_info_neighbor_position_top),
                HelperMethods.getSquareTopNeighborPositionIfAny(position)
        );

        neighborSquarePositions.put(context.getString(R.string.in_game_square_info_neighbor_position_bottom),
                HelperMethods.getSquareBottomNeighborPositionIfAny(position)
        );

        neighborSquarePositions.put(context.getString(R.string.in_game_square_info_neighbor_position_right),
                HelperMethods.getSquareRightNeighborPositionIfAny(position)
        );

        neighborSquarePositions.put(context.getString(R.string.in_game_square_info_neighbor_position_left),
                HelperMethods.getSquareLeftNeighborPositionIfAny(position)
        );

        return neighborSquarePositions;

    }

    /**
     * Counts distinct player settlement symbols on the board, so a player with many squares counts
     * once and a player with none is left out.
     */
    public static int getNumPlayersLeftInGame(List<Map<String, Object>> boardContents, Context context) {

        List<String> playerSymbolsOnBoardGame = new ArrayList<>();
        List<String> playersLeftInGame = new ArrayList<>();

        for (int settlementRes : CommonConstants.PLAYER_SETTLEMENT_SYMBOL_STRING_IDS_BY_NUMBER) {
            playerSymbolsOnBoardGame.add(context.getString(settlementRes));
        }

        for (int pos = 0; pos < boardContents.size(); pos++) {

            String content = getSquareContentAtPosition(boardContents, pos, context);

            boolean containsPlayer = playerSymbolsOnBoardGame.contains(content);
            // The list stays small, one entry per player at most, so a linear contains check is
            // enough here.
            boolean notYetCounted = !playersLeftInGame.contains(content);

            if (containsPlayer && notYetCounted) {
                playersLeftInGame.add(content);
            }

        }

        return playersLeftInGame.size();
    }
}
