package SelnoRia.src;

import java.io.IOException;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Gauge;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotOpenException;

/**
 * The main class and launch point for the Football Manager application.
 */
public class SelnoRia_2 extends MIDlet implements CommandListener {

    /**
     * Stores the reference to the application's display object.
     */
    private static Display display;
    /**
     * The alert used to show the 'about' message.
     */
    private Alert aboutAlert;
    /**
     * The main menu list object.
     */
    private List mainMenu;
    /**
     * A generic List Object be used to access the returned Displayables object's methods.
     */
    private List currentList;
    /**
     * The list showing the normal save and the quick save.
     */
    private List savedGamesMenu;
    /**
     * Stores the name of the RMS record store for club data.
     */
    private String clubStoreName = "clubdata";
    /**
     * Stores the name of the RMS record store for division data.
     */
    private String divisionStoreName = "divisiondata";
    /**
     * Stores the name of the RMS record store for quick saved data
     */
    private String quickSaveStoreName = "quicksavedata";
    /**
     * Record store holding the saved club data.
     */
    private RecordStore clubStore;
    /**
     * Object reference pointer to store quicksave Data
     */
    private RecordStore quickSaveStore;
    /**
     * A command constant that is instantiated once for the back command.
     */
    private static final Command backCommand = new Command("Back", Command.BACK, 2);
    /**
     * A command constant that is instantiated once for the OK command.
     */
    private static final Command okCommand = new Command("Ok", Command.OK, 1);
    /**
     * This string value is used to store the current screen name for use by commandAction.
     */
    private static String screenName = null;
    /**
     * This string value stores the current club
     */
    private static String clubName;
    /**
     * This string value stores the current week of the game
     */
    private static String currentWeek;
    /**
     * This string value stores the name of the main menu screen.
     */
    private String mainMenuName = "Main Menu";
    /**
     * This string value stores the name of the load game screen.
     */
    private String loadingName = "Loading";
    /**
     * This string value stores the name of the saved games list screen.
     */
    private String savedGamesName = "Saved Games";
    /**
     * This is a field to store the number of records found by the function readSaveHeader.
     */
    private int recordCount;
    /**
     * This is a field to store the size of records. 
     * Used by readSaveHeader to store the size in bytes of the first record of the game file.
     */
    private int recordSize;
    /**
     * This is a field to store the state of the save game feature. 0 when the normal save
     * is the one to load or no save exists, 1 when the quick save is newer; it is also set
     * to 1 when the application is paused or a game has been loaded.
     */
    private int saveState = 0;
    
    
    //game data arrays handed to the game view
    
    private int numericData[];
    private String clubData[];
    private String teamData [][];
    private String divisionData [][];
    private int intTable [][];
    private String fixtures [][];
    
    
    /**
     * This object stores a reference to the Form on which the saved game details and the
     * loading gauge are shown.
     */
    private Form loadForm;
    /**
     * This object stores a reference to a Gauge object used to show that a split second gap is due to loading data.
     */
    private Gauge loadGauge;
    /**
     * This object stored the details of the last save stored within the rms game file.
     */
    private StringItem saveInfoItem;
    /**
     * This object stores a reference to a Form object on which is displayed an introductory
     * splash screen.
     */
    private Form splashForm;
    /**
     * The controller that starts a new game.
     */
    private ClubManagerController newGameScreen;
    
    /**
     * The game view created once a saved game has been loaded.
     */
    private GameView gameScreen;
    /**
     * Builds the fixture list for a loaded game.
     */
    private FixtureScheduler fixtureGenerator;
    /**
     * This object stores a reference to a GameDataLoader object which is used to load 
     * a game.
     */
    private GameDataLoader dataLoader;
    /**
     * This is a temporary image object used to store the about 'i' icon.
     */
    private Image infoIcon = null;
    /**
     * This is a temporary image object used to store the exit icon for the main menu 'exit'.
     */
    private Image exitIcon = null;
    /**
     * This is a temporary image object used to store the 'new' icon for the main menu 'new game'.
     */
    private Image newIcon = null;
    /**
     * This is a temporary image object used to store the 'save' icon for main menu 'load game'.
     */
    private Image saveIcon = null;
    /**
     * This image object stores a reference to a splash screen image.
     */
    private Image splashImage = null;
    
    String aboutText = "Football Manager\nBy Kestrel Games\nVersion DEMO\nMIDP 1.0\nCLDC 1.0\nwww.kestrelgames.example\nIf you would like to purchase the full version visit the website above or try searching on www.handango.com or www.symbos.com for Football Manager.";

    /**
     * Loads the splash screen image and the main menu icons.
     */
    public SelnoRia_2() {
        display = Display.getDisplay(this);

        // If any image fails to load the rest are skipped and stay null; List.append and
        // Form.append then receive null.
        try {
            splashImage = Image.createImage("/splash.png");
            infoIcon = Image.createImage("/info.png");
            exitIcon = Image.createImage("/exit.png");
            newIcon = Image.createImage("/new.png");
            saveIcon = Image.createImage("/save.png");
        } catch (IOException je) {
        } catch (OutOfMemoryError oe) {
        }

    }

    /**
     * Starts or resumes the application. Shows the splash screen when the normal save is
     * current, otherwise reloads the menu icons and shows the main menu directly.
     */
    public void startApp() throws MIDletStateChangeException {

        // The names and store names are set again because releaseResources clears them to null
        // after a game is loaded, and startApp runs again on resume.
        mainMenuName = "Main Menu";

        loadingName = "Loading";

        clubStoreName = "clubdata";
        divisionStoreName = "divisiondata";
        quickSaveStoreName = "quicksavedata";
        checkSaveState();

        if (saveState == 0) {
            // The splash image is loaded again because releaseResources may have set it to null.
            try {
                splashImage = Image.createImage("/splash.png");
            } catch (IOException je) {
            } catch (OutOfMemoryError oe) {
            }
            showSplash();
            // The menu is built but not shown; the splash OK command shows it.
            buildMainMenu(0);
        } else {
            // The icons are loaded again here because releaseResources may have set them to null.
            try {
                infoIcon = Image.createImage("/info.png");
                exitIcon = Image.createImage("/exit.png");
                newIcon = Image.createImage("/new.png");
                saveIcon = Image.createImage("/save.png");
            } catch (IOException je) {
            } catch (OutOfMemoryError oe) {
            }
            buildMainMenu(1);
        }
    }

    /**
     * This method is called when the midlet transitions into 'paused' state. 
     * It marks the state so that the main menu is shown directly on resume.
     */
    public void pauseApp() {
        // Resuming after a pause skips the splash screen and goes straight to the main menu.
        saveState = 1;
    }//pauseApp

    public void setGameData(int numdata[], String clubdata[], String teamdata[][], int interdata[][], String divdata[][]) {
        //store references to the game data
        numericData = numdata;
        clubData = clubdata;
        teamData = teamdata;
        intTable = interdata;
        divisionData = divdata;

    }

    /**
     * This method may only be used to destroy the application. It is called when the MIDP 
     * application manager or the user itself would like to destroy the midlet instance.
     * @param unconditional - specifies whether the midlet should abort due to MIDP 
     * request causing this method to be called or not.
     */
    public void destroyApp(boolean unconditional) {

        // notifyDestroyed tells the application manager to close the MIDlet; no data is saved
        // here.
        notifyDestroyed();

    }

    /**
     * This method sets a currentDisplayable item to a splash screen and also sets the
     * global string screenName to "Splash".
     */
    public void showSplash() {
        splashForm = new Form("Kestrel Games's");

        splashForm.append(splashImage);

        splashForm.addCommand(okCommand);
        splashForm.setCommandListener(this);
        display.setCurrent(splashForm);
        screenName = "Splash";
    }

    /**
     * This method creates the Main Menu List screen and sets 'mainMenu' to this
     * List Object. The menu is only shown when mainMenuCall is 1.
     */
    public void buildMainMenu(int mainMenuCall) {
        mainMenu = new List("Football Manager", Choice.IMPLICIT);
        mainMenu.append("New Game", newIcon);
        mainMenu.append("Load Game", saveIcon);
        mainMenu.append("About", infoIcon);
        mainMenu.append("Exit", exitIcon);

        mainMenu.setCommandListener(this);
        if (mainMenuCall == 1) {
            display.setCurrent(mainMenu);
            screenName = mainMenuName;
        }

    }

    /**
     * This method  displays the application about information.
     */
    public void showAbout() {

        aboutAlert = new Alert("About", aboutText, null, null);

        // The alert keeps its default timeout, then mainMenu is shown.
        display.setCurrent(aboutAlert, mainMenu);
        screenName = mainMenuName;
        mainMenu.setTitle("Football Manager");//just resets title incase of cancelation

    }

    public void showNoSaveAlert() {
        mainMenu.setTitle("Football Manager");//just resets title incase of cancelation
        Alert noInfo = new Alert("NO SAVED GAME!", "Create a new game first", null, null);
        // The timeout is in milliseconds, so the alert closes after 2 seconds and mainMenu comes
        // back.
        noInfo.setTimeout(2000);
        display.setCurrent(noInfo, mainMenu);
    }

    private void checkSaveState() {

        try {
            //open the quick save and normal save files
            //save the most recent as the save type.
            clubStore = RecordStore.openRecordStore(clubStoreName, false);
            quickSaveStore = RecordStore.openRecordStore(quickSaveStoreName, false);

            // The newer of the two stores decides which save is offered: quick save newer gives 1,
            // otherwise 0.
            if (quickSaveStore.getLastModified() > clubStore.getLastModified()) {
                saveState = 1;
            } else
                saveState = 0;

            clubStore.closeRecordStore();
            quickSaveStore.closeRecordStore();

        } catch (RecordStoreNotOpenException re) {
        } catch (RecordStoreException e) {
            // Opening with createIfNecessary false throws RecordStoreNotFoundException when either
            // store does not exist yet, which lands here and means no quick save preference.
            saveState = 0;//hasn't been created, so no pref.

        } catch (NullPointerException npe) {
            System.out.println(npe);
        }

    }

    private void showSavedGames() {
        //this function creates and shows the list cantaining the details of the saved games.
        //open the rms stores and get the header data for the elements of the list
        savedGamesMenu = new List(savedGamesName, Choice.IMPLICIT);

        readSaveHeader(clubStore, clubStoreName);

        // clubName and currentWeek are statics filled by readSaveHeader, so each line is appended
        // straight after its own read.
        savedGamesMenu.append(clubName + " - Week " + currentWeek, null);

        readSaveHeader(quickSaveStore, quickSaveStoreName);

        savedGamesMenu.append(clubName + " - Week " + currentWeek, null);

        savedGamesMenu.setCommandListener(this);
        display.setCurrent(savedGamesMenu);
        screenName = savedGamesName;

    }

    private void readSaveHeader(RecordStore readStore, String storeName) {
        //reads the first record of the store and extracts the club name and the current week
        try {
            // The store passed in is replaced by a freshly opened one, so the caller's field is
            // never reassigned; the store is opened and closed on every call.
            readStore = RecordStore.openRecordStore(storeName, false);

            recordCount = readStore.getNumRecords();//stores the number of records(cause this is important)

            StringBuffer strSaveList = new StringBuffer();//creates a stringbuffer ready to store the record text

            // Record IDs in a MIDP record store start at 1, so record 1 is the first record
            // written. An empty store throws InvalidRecordIDException, a RecordStoreException,
            // which leaves recordCount, clubName and currentWeek at their earlier values.
            byte[] recordBuffer = new byte[readStore.getRecordSize(1)];

            readStore.getRecord(1, recordBuffer, 0);//reads the first record

            recordSize = readStore.getRecordSize(1);//gets the byte size of the record stored in the file

            // Each byte is masked with 0xff so values above 127 map to chars 128 to 255 instead of
            // negative numbers; this is a one byte per char reading, not a multi-byte decoding.
            for (int i = 0; i < recordSize; i++) {
                strSaveList.append((char) (recordBuffer[i] & 0xff));//converts the bytes in the recordbuffer into a string 
            }

            //the week is the sixth '*' separated field, the club name the first

            clubName = strSaveList.toString();
            int seperator = 0;

            // The header record holds '*'-separated fields; five passes leave seperator just past
            // the fifth '*', so the substring below is the sixth field. Example:
            // "Leeds*a*b*c*d*12*..." gives week "12". If a '*' is missing, indexOf returns -1 and
            // seperator restarts at 0.
            for (int counter = 0; counter < 5; counter++) {
                seperator = clubName.indexOf('*', seperator) + 1;
            }
            // The sixth field must be followed by another '*', otherwise indexOf returns -1 and
            // substring throws StringIndexOutOfBoundsException, which is not caught here.
            currentWeek = (clubName.substring(seperator, clubName.indexOf('*', seperator)));
            clubName = (clubName.substring(0, clubName.indexOf('*')));

            strSaveList.delete(0, strSaveList.length());

            recordBuffer = null;
            strSaveList = null;
            // The buffer and string are released and a collection is requested to free memory on
            // small devices.
            System.gc();

            // Close is only reached on success; an exception above leaves this open handle
            // unclosed.
            readStore.closeRecordStore();

        } catch (RecordStoreNotOpenException re) {
        } catch (RecordStoreException e) {
        }

    }

    private void showLoadGame() {
        //this function creates and shows the form containing the details of the 
        //save to be loaded.
        loadForm = new Form("Load Game");

        if (saveState == 1) {
            saveInfoItem = new StringItem("Quick Save ...\n", new StringBuffer().append(clubName).append(" - Week ").append(currentWeek).append("\nClick OK to load").toString());
        } else {
            saveInfoItem = new StringItem("Last Save ...\n", new StringBuffer().append(clubName).append(" - Week ").append(currentWeek).append("\nClick OK to load").toString());
        }

        // Range 0 to 100; the loading step moves it through 15, 20, 30, 50 and 75.
        loadGauge = new Gauge("Loading...", false, 100, 0);

        loadForm.append(saveInfoItem);

        loadForm.addCommand(okCommand);
        loadForm.setCommandListener(this);
        display.setCurrent(loadForm);
        screenName = loadingName;

    }

    public void releaseResources() {

        aboutAlert = null;
        mainMenu = null;
        currentList = null;
        clubStoreName = null;
        divisionStoreName = null;
        screenName = null;
        clubName = null;
        currentWeek = null;
        mainMenuName = null;
        loadingName = null;
        loadForm = null;
        loadGauge = null;
        saveInfoItem = null;
        splashForm = null;
        newGameScreen = null;
        gameScreen = null;
        fixtureGenerator = null;
        infoIcon = null;
        exitIcon = null;
        newIcon = null;
        saveIcon = null;
        splashImage = null;

        System.gc();

    }

    /**
     * This method handles the Back, Ok and select commands. It uses the global string
     * screenName to distinguish between screens and then the used operation. It is
     * used to set local objects, instantiate objects from the heap and call public
     * methods of other class objects.
     */
    public void commandAction(Command command, Displayable displayable) {
        String commandLabel;
        try {
            commandLabel = command.getLabel();

            // This compares references, not text; it works because screenName is only ever
            // assigned the "Splash" literal, and literals are interned.
            if (screenName != "Splash") {
                // The title is set before the command is handled so the user sees feedback during
                // slow loading; showAbout and showNoSaveAlert put it back. When mainMenu is null
                // the NullPointerException is swallowed by the outer catch and the command is
                // ignored.
                mainMenu.setTitle("Please Wait...");
            }
            try {
                // Only List screens are kept; on a Form or Alert the cast fails and currentList
                // keeps the previous List.
                currentList = (List) display.getCurrent();
            } catch (ClassCastException ce) {
            }

            if (commandLabel.equals("Back")) {

                if (screenName.equals(mainMenuName)) {

                    display.setCurrent(mainMenu);
                    screenName = mainMenuName;
                }
            } else if ((commandLabel.equals("Ok")) || command == List.SELECT_COMMAND) {
                if (screenName.equals(mainMenuName)) {

                    // The cases match the append order in buildMainMenu: New Game, Load Game,
                    // About, Exit.
                    switch (currentList.getSelectedIndex()) {

                        case (0): {
                            //open the club manager controller
                            newGameScreen = new ClubManagerController(display, this);
                            break;
                        }
                        case (1): {
                            //open load game screen
                            if (saveState == 1) {
                                showSavedGames();
                                break;

                            } else {

                                // recordCount is set by readSaveHeader; if the store cannot be
                                // opened it keeps the value from an earlier read.
                                readSaveHeader(clubStore, clubStoreName);

                                if (recordCount == 0) {
                                    showNoSaveAlert();
                                    break;
                                } else {
                                    showLoadGame();
                                    System.gc();
                                }

                            }
                            break;
                        }
                        case (2): {
                            //open about screen
                            showAbout();
                            break;
                        }
                        case (3): {

                            destroyApp(true);

                            break;
                        }

                    }//switch activity

                } else if (screenName.equals(savedGamesName)) {
                    //load the game details

                    switch (currentList.getSelectedIndex()) {

                        // The indexes follow the append order in showSavedGames: 0 is the normal
                        // save, 1 is the quick save.
                        case (0): {
                            //show the normal save
                            readSaveHeader(clubStore, clubStoreName);
                            // The choice is recorded in saveState because showLoadGame and the
                            // loading step use it to pick the label and the loader path.
                            saveState = 0;
                            showLoadGame();

                            break;
                        }
                        case (1): {
                            //show the quick save
                            readSaveHeader(quickSaveStore, quickSaveStoreName);
                            saveState = 1;
                            showLoadGame();

                            break;
                        }

                    }//switch activity

                } else if (screenName.equals(loadingName)) {
                    //launch ok command to load current version
                    loadForm.removeCommand(okCommand);
                    loadForm.append(loadGauge);

                    //create the data loader
                    dataLoader = new GameDataLoader();

                    loadGauge.setValue(15);

                    //load the data from the rms store
                    if (saveState == 0) {

                        // The normal save is loaded in two steps; the quick save needs only one.
                        dataLoader.loadClubData();//used for first saved game
                        loadGauge.setValue(20);
                        dataLoader.loadDivisionData();
                        loadGauge.setValue(30);

                    } else {
                        dataLoader.loadQuickSave();
                        loadGauge.setValue(30);
                    }

                    clubData = dataLoader.readClubInfo();
                    numericData = dataLoader.readClubStats();
                    teamData = dataLoader.readTeams();
                    intTable = dataLoader.getTeamStats();
                    
                    if (saveState == 0) {
                        divisionData = dataLoader.readLeagueTable(0);
                    } else {
                        divisionData = dataLoader.readLeagueTable(1);
                    }

                    loadGauge.setValue(50);

                    // clubData[5] must hold a decimal integer or parseInt throws
                    // NumberFormatException, which is not caught here.
                    fixtureGenerator = new FixtureScheduler(clubData[2], Integer.parseInt(clubData[5]), divisionData);

                    //generate the fixtures
                    loadForm.setTitle("Loading Fixtures...");

                    fixtures = fixtureGenerator.generateFixtures();

                    loadGauge.setValue(75);
                    loadForm.setTitle("Initialising...");

                    // Once a game is loaded, a later restart goes straight to the main menu
                    // instead of the splash screen.
                    saveState = 1;

                    //create the game view with the loaded data
                    try {
                        gameScreen = new GameView(display, this, numericData, clubData, teamData, intTable, divisionData, fixtures);
                    } catch (OutOfMemoryError oom) {
                        // Creating the game view is the largest allocation; when memory runs out
                        // the application is closed.
                        destroyApp(true);
                    }
                    // The menu, forms, images and names are dropped after the game view takes
                    // over, so memory goes to the game; any later command sent to this listener is
                    // ignored through the NullPointerException catch.
                    releaseResources();
                } else if (screenName.equals("Splash")) {
                    display.setCurrent(mainMenu);
                    screenName = mainMenuName;
                    System.gc();
                }
            }
        } catch (NullPointerException npe) {
        }

    }//command action(s) 

}//FootballManager Class
