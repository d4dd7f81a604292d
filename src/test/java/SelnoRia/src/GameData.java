package SelnoRia.src;

/**
 * Game arrays laid out as the screens share them, for the tests that call the game's classes.
 */
class GameData {

    /** A table of clubs "Club 00 ", "Club 01 " ... before any game, ranked in row order. */
    static String[][] table(int clubs, String division) {
        String[][] table = new String[clubs + 1][9];
        StringBuffer ranking = new StringBuffer();
        for (int row = 0; row < clubs; row++) {
            // Names are padded to eight characters like the game's own, and ratings run from 40
            // upward.
            table[row] = new String[] {"Club " + (row < 10 ? "0" : "") + row + " ", division, Integer.toString(40 + row), "0", "0", "0", "0", "0", "0"};
            ranking.append(row).append('!');
        }
        // The extra last row holds only the ranking, "0!1!...", in column 0.
        table[clubs][0] = ranking.toString();
        return table;
    }

    /** Club 00's name, manager, division, capacity, difficulty factor and week. */
    static String[] clubInfo(String division, int week) {
        return new String[] {"Club 00 ", "Bob", division, "20000", "10", Integer.toString(week)};
    }

    /** Cash, ticket price, and pie and beer prices set, as a new game starts them. */
    static int[] clubStats() {
        int[] stats = new int[18];
        stats[0] = 1000000;
        stats[1] = 25;
        stats[3] = 100;
        stats[5] = 200;
        return stats;
    }

    static String[][] squadNames() {
        String[][] names = new String[16][];
        names[0] = new String[] {"4-4-2", "Neutral"};
        for (int player = 1; player < 16; player++) {
            // One position letter per player; players 1 and 15 are both G. Row 0 holds the
            // formation and its style.
            names[player] = new String[] {"GDDDDMMMMAADMAG".substring(player - 1, player), "A.Player" + player};
        }
        return names;
    }

    static int[][] squadStats() {
        int[][] stats = new int[16][19];
        // Row 0 of the stats stays all zero; players fill rows 1 to 15.
        for (int player = 1; player < 16; player++) {
            stats[player][0] = 17 + player;
            for (int stat = 1; stat < 8; stat++) {
                stats[player][stat] = 25 + stat + player % 3;
            }
            stats[player][8] = 100;
            stats[player][9] = 40000;
            stats[player][10] = 2000;
            stats[player][11] = 30;
        }
        return stats;
    }
}
