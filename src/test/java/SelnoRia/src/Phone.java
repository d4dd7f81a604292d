package SelnoRia.src;

import static org.junit.Assert.fail;

import java.util.Arrays;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Runs the game in MicroEmulator's headless phone, inside the test's JVM with empty record stores,
 * and presses what a player would press.
 */
class Phone {

    SelnoRia_2 midlet;

    /** The screen the last command or pick was made on. */
    private Displayable actedOn;

    static Phone start() {
        // The system class loader makes the game's classes the same ones the tests use, so arrays
        // and casts pass between them.
        Headless.main(new String[] {"--usesystemclassloader", "SelnoRia.src.SelnoRia_2"});
        Phone phone = new Phone();
        phone.midlet = (SelnoRia_2) MIDletBridge.getCurrentMIDlet();
        phone.waitFor("Kestrel Games's");
        return phone;
    }

    Display display() {
        return Display.getDisplay(midlet);
    }

    Displayable current() {
        return display().getCurrent();
    }

    /** Fires a command by its label, as the screens compare labels. */
    void press(String label) {
        actedOn = current();
        // A new Command works because the screens compare labels; its type and priority go unused.
        MIDletBridge.getMIDletAccess(midlet).getDisplayAccess().commandAction(new Command(label, Command.OK, 1), actedOn);
    }

    void select(int row) {
        List list = (List) current();
        actedOn = list;
        // Selecting and then sending SELECT_COMMAND is what an IMPLICIT list does on a pick.
        list.setSelectedIndex(row, true);
        MIDletBridge.getMIDletAccess(midlet).getDisplayAccess().commandAction(List.SELECT_COMMAND, list);
    }

    /** Waits, up to ten seconds, for a screen with this title. */
    Displayable waitFor(String title) {
        return await(title, null);
    }

    /** Waits for a screen with this title other than the one last acted on. */
    Displayable waitForNext(String title) {
        return await(title, actedOn);
    }

    private Displayable await(String title, Displayable old) {
        // 400 tries of 25 ms make the ten seconds.
        for (int tries = 0; tries < 400; tries++) {
            Displayable shown = current();
            // Skipping the old screen keeps it from being returned while it still shows with the
            // same title, before the next one appears.
            if (shown != null && shown != old && title.equals(shown.getTitle())) {
                return shown;
            }
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // fail throws, so the return below is never reached.
        fail("waited for \"" + title + "\", shown: " + (current() == null ? null : "\"" + current().getTitle() + "\""));
        return null;
    }

    /** The rows of the list shown. */
    String[] rows() {
        List list = (List) current();
        String[] rows = new String[list.size()];
        for (int row = 0; row < rows.length; row++) {
            rows[row] = list.getString(row);
        }
        return rows;
    }

    /** The text of the form shown. */
    String text() {
        Form form = (Form) current();
        StringBuffer text = new StringBuffer();
        for (int item = 0; item < form.size(); item++) {
            // Only StringItems count; other items such as text fields add nothing.
            if (form.get(item) instanceof StringItem) {
                text.append(((StringItem) form.get(item)).getText());
            }
        }
        return text.toString();
    }

    /** Pauses and resumes the MIDlet, as the DEMO OVER screen does; the record stores stay. */
    void restart() throws Exception {
        midlet.pauseApp();
        midlet.startApp();
    }

    /** Ok on the splash opens the main menu. */
    void toMainMenu() {
        press("Ok");
        waitFor("Football Manager");
    }

    /** From the splash to the news headline; the club is its row in the club list. */
    void toHeadline(int difficulty, String clubRow, String manager) {
        toMainMenu();
        select(0);
        waitFor("Difficulty");
        select(difficulty);
        waitFor("New Game");
        press("Ok");
        waitFor("Select Team");
        // A row not in the list gives index -1.
        select(Arrays.asList(rows()).indexOf(clubRow));
        ((TextField) ((Form) waitFor(clubRow.substring(3))).get(0)).setString(manager);
        press("Ok");
        waitFor("News Headlines");
    }

    /** A new game on Easy, from the splash to the board room of week 1. */
    void newGame(String clubRow) {
        toHeadline(1, clubRow, "Bob");
        press("Ok");
        waitFor(clubRow.substring(3) + " Wk 1");
    }

    /** Plays this week's match from the board room to the Results form's Ok. */
    void playWeek() {
        select(4);
        waitFor("Match Day");
        press("Next");
        waitForNext("Match Day");
        press("Kick Off");
        waitFor("Half Time");
        press("Kick Off");
        waitFor("FULL TIME");
        press("Ok");
        waitFor("Results");
        press("Ok");
    }
}
