package SelnoRia.src;

import java.io.IOException;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;
import javax.microedition.rms.RecordStore;

/**
 * Board room and options menus. They hand the shared game arrays to each sub-screen and save them
 * through SaveManager.
 */
public class GameView implements CommandListener {

    /**
     * This is a reference to the display used
     * by the midlet.
     */
    private Display display;

    /**
     * This holds reference to the current list which is
     * currently being displayed.
     */
    private List currentList;

    /**
     * <code>mainMenu</code> is the main board room menu for the game.
     */
    private List mainMenu;

    /**
     * This is the options and quit menu for the game.
     */
    private List optionsMenu;

    /**
     * This is the string used as an identifier for the
     * record sotre used for storing the player's club
     * information and similar.
     */
    private String clubStoreName = "clubdata";

    /**
     * This is the string used as an identifier for the
     * record sotre used for storing the league division
     * data in.
     */
    private String divisionStoreName = "divisiondata";

    /**
     * This is the string used as an identifier for the
     * record sotre used for storing quick save data in.
     */
    private String quickSaveStoreName = "quicksavedata";

    /**
     * This is the reference to the record store
     * which contains the club data.
     */
    private RecordStore clubStore;

    /**
     * This is the reference to the record store
     * which contains the division data.
     */
    private RecordStore divisionStore;

    /**
     * This is the reference to the record store
     * which contains the quick save data.
     */
    private RecordStore quickSaveStore;

    /**
     * This holds reference to the current title which is
     * currently being displayed.
     */
    private String currentTitle;

    /**
     * This holds reference to the previously displayed title.
     */
    private String previousTitle;

    /**
     * This is the title of the board room menu
     */
    private String boardRoomTitle = "Board Room";

    /**
     * This is the title of the options menu
     */
    private String optionsTitle = "Options";

    private static final String CANCEL_LABEL = "Cancel";

    /**
     * Generic cancel command for the options
     * menu.
     */
    private static final Command cancelCommand = new Command(CANCEL_LABEL, Command.BACK, 2);

    private int matchCounter = 0;

    private int[] clubStats;

    private String[] clubInfo;

    private String[][] teamInfo;

    private int[][] teamStats;

    private String[][] leagueTable;

    private String[][] fixtures;

    public SelnoRia_2 midlet;

    private SecondHalfScreen teamScreen;

    private LeagueTableScreen leagueScreen;

    private FixtureScheduler fixturesScreen;

    private FinanceScreen financeScreen;

    private SaveManager gameSaver;

    private HelpScreen helpScreen;
    
    /**
     * The icons used for the various
     * boardroom menu options are defined below.
     */
    private Image backIcon = null;

    private Image saveIcon = null;

    private Image infoIcon = null;

    private Image exitIcon = null;

    private Image matchIcon = null;

    private Image teamIcon = null;

    private Image financeIcon = null;

    private Image fixturesIcon = null;

    private Image leagueIcon = null;


    /**
     * Icons load in order. An IOException or OutOfMemoryError leaves the failing icon and all
     * later ones null, and List.append accepts a null image, showing the entry as text only.
     */
    public GameView(Display display, SelnoRia_2 midlet, int[] clubStats, String[] clubInfo, String[][] teamInfo, int[][] teamStats, String[][] leagueTable, String[][] fixtures) {
        this.display = display;
        this.midlet = midlet;
        this.clubStats = clubStats;
        this.clubInfo = clubInfo;
        this.teamInfo = teamInfo;
        this.teamStats = teamStats;
        this.leagueTable = leagueTable;
        this.fixtures = fixtures;
        try {
            infoIcon = Image.createImage("/info.png");
            exitIcon = Image.createImage("/exit.png");
            matchIcon = Image.createImage("/whistle.png");
            teamIcon = Image.createImage("/team.png");
            financeIcon = Image.createImage("/money.png");
            fixturesIcon = Image.createImage("/versus.png");
            leagueIcon = Image.createImage("/fix.png");
            saveIcon = Image.createImage("/save.png");
            backIcon = Image.createImage("/back.png");
        } catch (IOException ioe) {
        } catch (java.lang.OutOfMemoryError oom) {
        }
        showMainMenu();
    }


    /**
     * This method shows the main menu.
     */
    public void showMainMenu() {
        // The title joins clubInfo[0], " Wk " and clubInfo[5], so clubInfo must have at least 6
        // entries.
        mainMenu = new List(clubInfo[0] + " Wk " + clubInfo[5], List.IMPLICIT);
        mainMenu.append("Team", teamIcon);
        mainMenu.append("League", leagueIcon);
        mainMenu.append("Fixtures", fixturesIcon);
        mainMenu.append("Finance", financeIcon);
        mainMenu.append("Play Match", matchIcon);
        mainMenu.append("Options", infoIcon);
        mainMenu.setCommandListener(this);
        display.setCurrent(mainMenu);
        currentTitle = boardRoomTitle;

        System.gc();
    }

    /**
     * This method shows the options menu.
     */
    public void showOptionsMenu() {
        // The order of the items must match the case numbers of the options branch in
        // commandAction: 0 is Save Game and 4 is Memory.
        optionsMenu = new List(optionsTitle, List.IMPLICIT);
        optionsMenu.append("Save Game", saveIcon);
        optionsMenu.append("Quit", exitIcon);
        optionsMenu.append("Instructions", leagueIcon);
        optionsMenu.append("Return", backIcon);
        optionsMenu.append("Memory",null);
        // Only the options menu has Cancel, and it always leads back to the board room.
        optionsMenu.addCommand(cancelCommand);
        optionsMenu.setCommandListener(this);
        display.setCurrent(optionsMenu);
        currentTitle = optionsTitle;
    }

    /**
     * mainMenu and optionsMenu are not cleared. Events on them after this point hit a null display
     * or title, and the catch in commandAction ignores them.
     */
    private void releaseReferences() {
        display = null;
        midlet = null;
        clubStats = null;
        clubInfo = null;
        teamInfo = null;
        teamStats = null;
        leagueTable = null;
        fixtures = null;
        currentTitle = null;
        previousTitle = null;
        boardRoomTitle = null;
        optionsTitle = null;
        clubStoreName = null;
        divisionStoreName = null;
        quickSaveStoreName = null;
        infoIcon = null;
        exitIcon = null;
        matchIcon = null;
        teamIcon = null;
        financeIcon = null;
        fixturesIcon = null;
        leagueIcon = null;
        saveIcon = null;
        backIcon = null;
        System.gc();
    }


    /**
     * The command handler for the whole menu system.
     * Manages the navigation throughout
     * the board room menu options.
     *
     * @param c the command that was invoked
     * @param d the displayable the command came from
     */
    public void commandAction(Command c, Displayable d) {
        try {
            // Set before dispatch. Only the branches that return to mainMenu here restore the club
            // title.
            mainMenu.setTitle("Please Wait..");
            String command = c.getLabel();
            try {
                // A non-List screen makes the cast fail, and currentList keeps its previous value.
                currentList = (List) display.getCurrent();
            } catch (ClassCastException cce) {
            }
            if (c == List.SELECT_COMMAND) {
                // Handle the SELECT command
                if (currentTitle.equals(boardRoomTitle)) {
                    switch (currentList.getSelectedIndex()) {
                        case 0:
                            // Each sub-screen takes the display itself. This instance stays the
                            // listener of mainMenu, so its references are kept.
                            teamScreen = new SecondHalfScreen(display, midlet, clubStats, clubInfo, teamInfo, teamStats, leagueTable, fixtures);
                            break;
                        case 1:
                            leagueScreen = new LeagueTableScreen(display, midlet, clubStats, clubInfo, teamInfo, teamStats, leagueTable, fixtures);
                            System.gc();
                            break;
                        case 2:
                            fixturesScreen = new FixtureScheduler(display, midlet, clubStats, clubInfo, teamInfo, teamStats, leagueTable, fixtures, 0);
                            System.gc();
                            break;
                        case 3:
                            financeScreen = new FinanceScreen(display, midlet, clubStats, clubInfo, teamInfo, teamStats, leagueTable, fixtures);
                            System.gc();
                            break;
                        case 4:
                            // Mode 1 here versus 0 for Fixtures is the only difference between the
                            // two FixtureScheduler calls. References are dropped after this call.
                            fixturesScreen = new FixtureScheduler(display, midlet, clubStats, clubInfo, teamInfo, teamStats, leagueTable, fixtures, 1);
                            releaseReferences();
                            break;
                        case 5:
                            showOptionsMenu();
                            System.gc();
                            break;
                        default:
                            break;
                    }
                } else if (currentTitle.equals(optionsTitle)) {
                    switch (currentList.getSelectedIndex()) {
                        case 0: // Save Game
                            // Removed so Cancel cannot interrupt the save. showOptionsMenu builds
                            // a new list, which adds the command again.
                            optionsMenu.removeCommand(cancelCommand);
                            optionsMenu.setTitle("Saving Game...");
                            gameSaver = new SaveManager(clubStats, clubInfo, teamInfo, teamStats, leagueTable);
                            optionsMenu.setTitle("Saving Club...");
                            // The club is written before the league table. The titles show each
                            // stage while it runs.
                            boolean saved = gameSaver.saveGame(0);
                            optionsMenu.setTitle("Saving League...");
                            saved = gameSaver.saveLeagueTable() && saved;
                            mainMenu.setTitle(clubInfo[0] + " Wk " + clubInfo[5]);
                            if (saved) {
                                display.setCurrent(mainMenu);
                            } else {
                                display.setCurrent(new Alert("SAVE FAILED!", "The game was not saved", null, null), mainMenu);
                            }
                            currentTitle = boardRoomTitle;
                            break;
                        case 1: // Quit
                            // Nothing after this call in the handler touches the screens.
                            midlet.destroyApp(true);
                            break;
                        case 2: // Instructions
                            helpScreen = new HelpScreen(display, midlet, clubStats, clubInfo, teamInfo, teamStats, leagueTable, fixtures);
                            releaseReferences();
                            break;
                        case 3: // Return
                            mainMenu.setTitle(clubInfo[0] + " Wk " + clubInfo[5]);
                            display.setCurrent(mainMenu);
                            currentTitle = boardRoomTitle;
                            System.gc();
                            break;
                        case 4: // Mem Left
                            // Shows the free heap in bytes for 2000 ms, then returns to
                            // optionsMenu.
                            Alert memInfo = new Alert("Memory Left",Long.toString(java.lang.Runtime.getRuntime().freeMemory()),null,null);
                            memInfo.setTimeout(2000);
                            display.setCurrent(memInfo,optionsMenu);
                            break;
                        default:
                            break;
                    }
                }
            } else if (command.equals(CANCEL_LABEL)) {
                // Handle the Cancel command.
                mainMenu.setTitle(clubInfo[0] + " Wk " + clubInfo[5]);
                display.setCurrent(mainMenu);
                currentTitle = boardRoomTitle;
                System.gc();
            }
        } catch (NullPointerException npe) {
        }
    }
}
