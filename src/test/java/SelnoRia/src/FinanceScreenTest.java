/*
 * Checks that the balance form's weekly lines add up to its week total. It builds a FinanceScreen
 * straight from GameData arrays with chosen stats entries and opens Current Balance from the
 * Finances list.
 */
package SelnoRia.src;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class FinanceScreenTest {

    @Test
    public void theBalanceLinesAddUpToTheWeeksTotal() {
        Phone phone = Phone.start();
        int[] stats = GameData.clubStats();
        stats[2] = 1000;
        stats[4] = 300;
        stats[9] = 100;
        stats[10] = 2;
        stats[11] = 1000;
        stats[12] = 1;
        // stats[15] of 5000 is what the Transfers line is expected to show.
        stats[15] = 5000;
        new FinanceScreen(phone.display(), phone.midlet, stats, GameData.clubInfo("PR", 3), GameData.squadNames(), GameData.squadStats(), GameData.table(20, "PR"), new String[10][8]);
        phone.waitFor("Finances");
        phone.select(0);
        phone.waitFor("Current Balance");
        String[] lines = phone.text().split("\n");
        assertEquals("Transfers   5000", lines[5]);
        assertEquals("Bonuses      -18000", lines[6]);
        int sum = 0;
        for (int line = 0; line < 9; line++) {
            if (line != 3) {
                sum += Integer.parseInt(lines[line].substring(lines[line].lastIndexOf(' ') + 1));
            }
        }
        assertEquals("Week +/-     " + sum, lines[9]);
    }
}
