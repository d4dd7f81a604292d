/*
 * Drives the game through Phone, one test per job, each starting a fresh headless phone. It picks
 * list rows and presses command labels from the splash to a screen, then checks the rows or text
 * shown. Board room picks follow the row order in BOARD_ROOM. Most checks wait for a screen title
 * before reading it, since the shown screen can change after a call returns. Record stores outlast
 * Phone.restart within a test, which the load test relies on.
 */
package SelnoRia.src;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.Set;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Gauge;
import javax.microedition.lcdui.ImageItem;

import org.junit.Test;
import org.microemu.MIDletBridge;

/**
 * One test for each job the game's screens offer, pressing what a player would press.
 */
public class JobsTest {

    /**
     * Row order of the board room list: select(0) is Team through select(5) for Options, as the
     * other tests pick them.
     */
    private static final String[] BOARD_ROOM = {"Team", "League", "Fixtures", "Finance", "Play Match", "Options"};

    @Test
    public void startShowsTheSplashThenTheMainMenu() {
        Phone phone = Phone.start();
        phone.toMainMenu();
        assertArrayEquals(new String[] {"New Game", "Load Game", "About", "Exit"}, phone.rows());
    }

    @Test
    public void aboutShowsItsTextAndExitEndsTheGame() {
        Phone phone = Phone.start();
        phone.toMainMenu();
        phone.select(2);
        assertTrue(((Alert) phone.waitFor("About")).getString().startsWith("Football Manager\n"));
        phone.press("Done");
        phone.waitFor("Football Manager");
        phone.select(3);
        // Exit ends the MIDlet, so MIDletBridge no longer reports it as current.
        assertNotSame(phone.midlet, MIDletBridge.getCurrentMIDlet());
    }

    @Test
    public void newGameReachesTheBoardRoomOfWeekOne() {
        Phone phone = Phone.start();
        phone.toHeadline(2, "PR Arsenal ", "Bob");
        // The club name keeps its padding to eight characters, hence the space before the comma.
        assertEquals("Bob has taken over as manager of Arsenal , the fans hope this manager will succeed where the last failed, click OK to proceed", phone.text());
        phone.press("Ok");
        // Board room titles are the padded club name, a space and the week.
        phone.waitFor("Arsenal  Wk 1");
        assertArrayEquals(BOARD_ROOM, phone.rows());
    }

    @Test
    public void loadGameOffersTheNormalSaveAndTheNewerQuickSave() throws Exception {
        Phone phone = Phone.start();
        phone.toMainMenu();
        phone.select(1);
        // Before any game exists, Load Game gives an alert instead of a list.
        assertEquals("Create a new game first", ((Alert) phone.waitFor("NO SAVED GAME!")).getString());

        phone = Phone.start();
        phone.newGame("D2 Luton   ");
        // The load right after newGame shows that starting a game already leaves a save in the
        // record stores that survive this restart.
        phone.restart();
        phone.waitFor("Kestrel Games's");
        phone.toMainMenu();
        phone.select(1);
        phone.waitFor("Load Game");
        assertEquals("Luton    - Week 1\nClick OK to load", phone.text());
        phone.press("Ok");
        phone.waitFor("Luton    Wk 1");
        phone.restart();
        // After the restart the splash must carry an image.
        assertNotNull(((ImageItem) ((Form) phone.waitFor("Kestrel Games's")).get(0)).getImage());
        // A second new game for the same club must show a fresh table, with every club row ending
        // in zero figures; row 0 is the header.
        phone.newGame("D2 Luton   ");
        phone.select(1);
        phone.waitFor("D2");
        String[] table = phone.rows();
        for (int row = 1; row < 25; row++) {
            assertTrue(table[row], table[row].endsWith("   0   0   0"));
        }
        phone.press("Back");
        phone.waitFor("Luton    Wk 1");

        // After a week is played, Load Game lists both the week 1 save and the week 2 save, and
        // row 1 is the quick save.
        phone.playWeek();
        phone.waitFor("Luton    Wk 2");
        phone.restart();
        phone.waitFor("Football Manager");
        phone.select(1);
        phone.waitFor("Saved Games");
        assertArrayEquals(new String[] {"Luton    - Week 1", "Luton    - Week 2"}, phone.rows());
        phone.select(1);
        phone.waitFor("Load Game");
        assertEquals("Quick Save ...\n", ((Form) phone.current()).get(0).getLabel());
        phone.press("Ok");
        phone.waitFor("Luton    Wk 2");
    }

    @Test
    public void teamRoomShowsTrainsPaysAndLinesUpThePlayers() {
        Phone phone = Phone.start();
        phone.newGame("PR Chelsea ");
        phone.select(0);
        phone.waitFor("Team Room");
        String[] squad = phone.rows();
        // A header row plus 15 players, and both row 1 and row 15 hold goalkeepers.
        assertEquals(16, squad.length);
        assertEquals("# P Name", squad[0]);
        assertTrue(squad[1].startsWith("1 G ") && squad[15].startsWith("15 G "));

        // A row reads "2 D Name", so the position letter is at index 2 and the name starts at
        // index 4; this holds only for one-digit rows.
        String detail = squad[2].substring(2, 3) + " - " + squad[2].substring(4);
        phone.select(2);
        phone.waitFor(detail);
        String[] player = phone.rows();
        assertEquals(12, player.length);
        assertTrue(player[0].startsWith("Overall: ") && player[2].startsWith("Skill: ") && player[8].startsWith("Heading: ") && player[11].startsWith("Trans: "));
        phone.select(4);
        ((Gauge) ((Form) phone.waitFor("Training")).get(1)).setValue(6);
        phone.press("Done");
        phone.waitFor(detail);
        phone.select(4);
        assertEquals(6, ((Gauge) ((Form) phone.waitFor("Training")).get(1)).getValue());
        phone.press("Done");
        phone.waitFor(detail);

        // The wage is read from the detail row after "Wage: £".
        int wage = Integer.parseInt(player[10].substring("Wage: \u00a3".length()));
        phone.select(10);
        phone.waitFor("Wages/Transfer");
        assertEquals("Increase %10", phone.rows()[2]);
        phone.select(2);
        phone.waitFor(detail);
        // The raise is 10% with integer division, so a wage of 2000 becomes 2000 + 200 = 2200.
        assertEquals("Wage: \u00a3" + (wage + wage / 10), phone.rows()[10]);

        phone.press("Back");
        phone.waitFor("Team Room");
        phone.press("Formation");
        phone.waitFor("Formation");
        // Formation row 2 then style row 2 must show as 4-3-3 Attacking on the next visit.
        phone.select(2);
        phone.waitFor("4-3-3 Style");
        phone.select(2);
        phone.waitFor("Team Room");
        phone.press("Formation");
        phone.waitFor("Formation");
        assertEquals("Now:4-3-3 Attacking", phone.rows()[0]);
        phone.press("Back");
        phone.waitFor("Team Room");

        // Swap Players then rows 1 and 15 swaps the two players.
        phone.press("Swap Players");
        phone.select(1);
        phone.select(15);
        phone.waitForNext("Team Room");
        // Row numbers stay put and the rest moves, so row 1 takes squad[15] from index 3, after
        // "15 ", and row 15 takes squad[1] from index 2.
        assertEquals("1 " + squad[15].substring(3), phone.rows()[1]);
        assertEquals("15 " + squad[1].substring(2), phone.rows()[15]);
        phone.press("Back");
        phone.waitFor("Chelsea  Wk 1");
    }

    @Test
    public void leagueShowsTheRankedTableInBothViews() {
        Phone phone = Phone.start();
        phone.newGame("PR Wolves  ");
        phone.select(1);
        phone.waitFor("PR");
        String[] table = phone.rows();
        // A header plus the 20 PR clubs, ranked 1 to 20; the short view cuts names to five
        // capitals, and the detailed view below to two.
        assertEquals(21, table.length);
        assertEquals("P TEAM  PLD  W  PTS", table[0]);
        assertEquals("1  ARSEN   0   0   0", table[1]);
        assertEquals("20 WOLVE   0   0   0", table[20]);
        phone.press("More Detail");
        // waitForNext is needed because the detailed view keeps the title PR.
        phone.waitForNext("PR");
        assertEquals("T     P W D L  GD  PS", phone.rows()[0]);
        assertEquals("WO  0  0  0  0  0  0", phone.rows()[20]);
        phone.press("Less Detail");
        phone.waitForNext("PR");
        // Going back to less detail must give exactly the first rows again.
        assertArrayEquals(table, phone.rows());
        phone.press("Back");
        phone.waitFor("Wolves   Wk 1");
    }

    @Test
    public void fixturesListThisWeeksMatchesWithEachClubOnce() {
        Phone phone = Phone.start();
        phone.newGame("D3 York    ");
        phone.select(2);
        phone.waitFor("Fixtures");
        String[] matches = phone.rows();
        // D3 has 24 clubs, so 12 matches whose 24 sides must all differ and include the player's
        // club.
        assertEquals(12, matches.length);
        Set<String> clubs = new HashSet<String>();
        for (int match = 0; match < matches.length; match++) {
            String[] sides = matches[match].split(" v ");
            clubs.add(sides[0]);
            clubs.add(sides[1]);
        }
        assertEquals(24, clubs.size());
        assertTrue(clubs.contains("York    "));
        phone.press("Back");
        phone.waitFor("York     Wk 1");
        assertArrayEquals(BOARD_ROOM, phone.rows());
    }

    @Test
    public void financeShowsTheBalanceAndSetsPricesWagesTrainingAndBonuses() {
        Phone phone = Phone.start();
        phone.newGame("PR Everton ");
        phone.select(3);
        phone.waitFor("Finances");
        phone.select(0);
        phone.waitFor("Current Balance");
        // A new PR game on Easy starts with a balance of 1400000.
        assertTrue(phone.text().endsWith("Balance       1400000"));
        phone.press("Done");
        phone.waitFor("Finances");
        phone.select(1);
        phone.waitFor("Current \u00a325");
        // Ticket row 2 raises the price from £25 to £30, and row 5 returns to Finances.
        phone.select(2);
        phone.waitFor("Current \u00a330");
        phone.select(5);
        phone.waitFor("Finances");
        phone.select(2);
        phone.waitFor("Weekly Wages");
        String[] wages = phone.rows();
        assertEquals("Decrease All 10%", wages[16]);
        // Row 16 cuts every wage by 10%, and row 0 must show wage * 90 / 100 in integer division;
        // row 15 must then give back the first list exactly.
        phone.select(16);
        phone.waitForNext("Weekly Wages");
        int wage = Integer.parseInt(wages[0].substring(wages[0].indexOf('\u00a3') + 1));
        assertTrue(phone.rows()[0].endsWith("\u00a3" + wage * 90 / 100));
        phone.select(15);
        phone.waitForNext("Weekly Wages");
        assertArrayEquals(wages, phone.rows());
        phone.press("Done");
        phone.waitFor("Finances");
        phone.select(3);
        phone.waitFor("Training");
        // In Training, row 3 sets a non-zero amount and row 4 clears it to zero.
        phone.select(3);
        assertTrue(!"Current \u00a30".equals(phone.rows()[0]));
        phone.select(4);
        assertEquals("Current \u00a30", phone.rows()[0]);
        phone.select(5);
        phone.waitFor("Finances");
        phone.select(4);
        phone.waitFor("Bonus Per Player");
        // Rows 3 and 7 must leave a goal bonus of £1000 and a win bonus of £100.
        phone.select(3);
        phone.select(7);
        assertEquals("Goal Bonus \u00a31000", phone.rows()[0]);
        assertEquals("Win Bonus \u00a3100", phone.rows()[5]);
        phone.select(10);
        phone.waitFor("Finances");
        phone.select(7);
        phone.waitFor("Food&Drink");
        // Rows 1 and 5 of Food&Drink must leave a pie price of -110p and a beer price of -190p.
        phone.select(1);
        phone.select(5);
        assertEquals("Pie Price -110p", phone.rows()[0]);
        assertEquals("Beer Price -190p", phone.rows()[3]);
        phone.select(6);
        phone.waitFor("Finances");
        // Finances row 8 returns to the board room.
        phone.select(8);
        phone.waitFor("Everton  Wk 1");
    }

    @Test
    public void playMatchPlaysTheWeekAndReturnsToTheBoardRoomAtTheNextWeek() {
        Phone phone = Phone.start();
        phone.newGame("PR Fulham  ");
        phone.select(4);
        phone.waitFor("Match Day");
        String matchDay = phone.text();
        // The player's club may be at home, first on the form, or away, ending the match line.
        assertTrue(matchDay, matchDay.startsWith("Fulham   v ") || matchDay.contains(" v Fulham   \n"));
        assertTrue(matchDay, matchDay.contains("Kick Off: 3.00pm \nAttendance: ") && matchDay.contains("Weather: ") && matchDay.contains("Tactics Opposition:\n"));
        phone.press("Team");
        phone.waitFor("Team Room");
        phone.press("Back");
        phone.waitForNext("Match Day");
        // The second Match Day page keeps the title, so waitForNext waits for a different screen
        // object than the one Next was pressed on.
        phone.press("Next");
        phone.waitForNext("Match Day");
        phone.press("Kick Off");
        phone.waitFor("Half Time");
        // The team room can also be opened at half time, and Back returns to the Half Time screen.
        phone.press("Team");
        phone.waitFor("Team Room");
        phone.press("Back");
        phone.waitFor("Half Time");
        phone.press("Kick Off");
        phone.waitFor("FULL TIME");
        String fullTime = phone.text();
        assertTrue(fullTime, fullTime.contains("Shots on Tgt ") && fullTime.contains("Saves "));
        phone.press("Ok");
        phone.waitFor("Results");
        phone.press("Ok");
        // The board room must now show week 2.
        phone.waitFor("Fulham   Wk 2");
        phone.select(1);
        phone.waitFor("PR");
        String[] table = phone.rows();
        // The played column is the first number after the eight-character position and name, and
        // every club must show 1 after one week.
        for (int row = 1; row < table.length; row++) {
            assertEquals(table[row], "1", table[row].substring(8).trim().split(" +")[0]);
        }
    }

    @Test
    public void theDemoEndsAfterHalfASeasonAndReturnsToTheMainMenu() throws Exception {
        Phone phone = Phone.start();
        phone.newGame("PR Leeds   ");
        // Nine weeks reach week 10, and the tenth match ends the demo instead of opening week 11.
        for (int week = 1; week < 10; week++) {
            phone.playWeek();
            phone.waitFor("Leeds    Wk " + (week + 1));
        }
        phone.playWeek();
        phone.waitFor("DEMO OVER");
        assertTrue(phone.text().startsWith("Thanks for trying"));
        phone.press("Ok");
        phone.waitFor("Football Manager");
        assertArrayEquals(new String[] {"New Game", "Load Game", "About", "Exit"}, phone.rows());
    }

    @Test
    public void optionsSaveShowInstructionsAndQuit() {
        Phone phone = Phone.start();
        phone.newGame("PR Man U   ");
        phone.select(5);
        phone.waitFor("Options");
        assertArrayEquals(new String[] {"Save Game", "Quit", "Instructions", "Return", "Memory"}, phone.rows());
        // Save Game returns straight to the board room.
        phone.select(0);
        phone.waitFor("Man U    Wk 1");
        phone.select(5);
        phone.waitFor("Options");
        phone.select(2);
        // Instructions rows 0 to 6 open these pages in order, and Back on each returns to
        // Instructions.
        String[] pages = {"Players Help", "Finances Help", "Training Help", "Bonuses Help", "Saving Games", "Controls Help", "Themes and Graphics"};
        for (int page = 0; page < pages.length; page++) {
            phone.waitFor("Instructions");
            phone.select(page);
            phone.waitFor(pages[page]);
            phone.press("Back");
        }
        phone.waitFor("Instructions");
        // Row 7 leaves Instructions for Options.
        phone.select(7);
        phone.waitForNext("Options");
        phone.select(4);
        // Memory shows a Memory Left screen that goes back to Options by itself, with nothing
        // pressed.
        phone.waitFor("Memory Left");
        phone.waitFor("Options");
        phone.select(3);
        phone.waitFor("Man U    Wk 1");
        phone.select(5);
        phone.waitFor("Options");
        // Cancel on Options returns to the board room, like Return on row 3.
        phone.press("Cancel");
        phone.waitFor("Man U    Wk 1");
        phone.select(5);
        phone.waitFor("Options");
        // Quit ends the MIDlet.
        phone.select(1);
        assertNotSame(phone.midlet, MIDletBridge.getCurrentMIDlet());
    }
}
