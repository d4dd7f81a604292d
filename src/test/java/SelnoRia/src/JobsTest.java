package SelnoRia.src;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * One test for each job the game's screens offer, pressing what a player would press.
 */
public class JobsTest {

    private static final String[] BOARD_ROOM = {"Team", "League", "Fixtures", "Finance", "Play Match", "Options"};

    @Test
    public void startShowsTheSplashThenTheMainMenu() {
        Phone phone = Phone.start();
        phone.press("Ok");
        phone.waitFor("Football Manager");
        assertArrayEquals(new String[] {"New Game", "Load Game", "About", "Exit"}, phone.rows());
    }

    @Test
    public void newGameReachesTheBoardRoomOfWeekOne() {
        Phone phone = Phone.start();
        phone.toHeadline(2, "PR Arsenal ", "Bob");
        assertEquals("Bob has taken over as manager of Arsenal , the fans hope this manager will succeed where the last failed, click OK to proceed", phone.text());
        phone.press("Ok");
        phone.waitFor("Arsenal  Wk 1");
        assertArrayEquals(BOARD_ROOM, phone.rows());
    }
}
