package SelnoRia.src;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;

/**
 * Instructions menu. The game arrays are held only to pass them to a new GameView when the user
 * picks Return; this class does not read them.
 */
public class HelpScreen implements CommandListener {
    private Display display;

    /**
     * This holds reference to the current list which is 
     * currently being displayed.
     */
    private List currentList;

    /**
     * <code>mainMenu</code> is the main instructions menu for the game.
     */
    private List mainMenu;

    /**
     * This is the instructions window for the Players.
     */
    private Form playersHelp;

    /**
     * This is the instructions window for the Finances.
     */
    private Form financesHelp;
    
    /**
     * This is the instructions window for the Trainings.
     */
    private Form trainingHelp;
    
    /**
     * This is the instructions window for the Bonuses.
     */
    private Form bonusesHelp;
    
    /**
     * This is the instructions window for Saving games.
     */
    private Form savingHelp;
    
    /**
     * This is the instructions window for the Controls.
     */
    private Form controlsHelp;
    
    /**
     * This is the instructions window for the Themes.
     */
    private Form themesHelp;

    /**
     * This holds reference to the current title which is 
     * currently being displayed.
     */
    private String currentTitle;

    /**
     * This is the title of the instructions menu
     */
    private String instructionsTitle = "Instructions";

    /**
     * This is the title of the players instructions
     */
    private String playersHelpTitle = "Players Help";
    
    /**
     * This is the title of the finances instructions
     */
    private String financesHelpTitle = "Finances Help";
    
    /**
     * This is the title of the training instructions
     */
    private String trainingHelpTitle = "Training Help";
    
    /**
     * This is the title of the bonuses instructions
     */
    private String bonusesHelpTitle = "Bonuses Help";
    
    /**
     * This is the title of the saving instructions
     */
    private String savingGamesTitle = "Saving Games";
    
    /**
     * This is the title of the controls instructions
     */
    private String controlsHelpTitle = "Controls Help";
    
    /**
     * This is the title of the themes instructions
     */
    private String themesTitle = "Themes and Graphics";

    /**
     * commandAction recognises Back by comparing this label, so the label and the comparison must
     * stay the same.
     */
    private static final String BACK_LABEL = "Back";

    /**
     * Generic back command for the instructions
     * text forms.
     */
    private static final Command backCommand = new Command(BACK_LABEL, Command.OK, 1);

    private int[] clubStats;

    private String[] clubInfo;

    private String[][] teamInfo;

    private int[][] teamStats;

    private String[][] leagueTable;

    private String[][] fixtures;

    public SelnoRia_2 midlet;

    private GameView optionsScreen;

    
    /**
     * Construction shows the menu at once; the caller does not need to call setCurrent.
     */
    public HelpScreen(Display display, SelnoRia_2 midlet, int[] clubStats, String[] clubInfo, String[][] teamInfo, int[][] teamStats, String[][] leagueTable, String[][] fixtures) {
        this.display = display;
        this.midlet = midlet;
        this.clubStats = clubStats;
        this.clubInfo = clubInfo;
        this.teamInfo = teamInfo;
        this.teamStats = teamStats;
        this.leagueTable = leagueTable;
        this.fixtures = fixtures;
        showMainMenu();
    }
    
    
    /**
     * This method shows the main instructions menu.
     */
    private void showMainMenu() {
        // The order of the items must match the case numbers in commandAction: 0 is Players and 7
        // is Return. Inserting an item moves every later index.
        mainMenu = new List(instructionsTitle,List.IMPLICIT);
        mainMenu.append("Players",null);
        mainMenu.append("Finances",null);
        mainMenu.append("Training",null);
        mainMenu.append("Bonuses",null);
        mainMenu.append("Saved Games",null);
        mainMenu.append("Controls",null);
        mainMenu.append("Themes & Graphics",null);
        mainMenu.append("Return",null);
        mainMenu.setCommandListener(this);
        display.setCurrent(mainMenu);
        // commandAction decides which screen is active from currentTitle, not from the
        // displayable. Every show method must therefore set it to the title of the screen it
        // displays.
        currentTitle = instructionsTitle;
    }
    
    /**
     * This method shows the players instructions.
     */
    private void showPlayersHelp() {
        // The form is rebuilt on each visit; mainMenu is kept and reused by the Back branch.
        playersHelp = new Form(playersHelpTitle);
        playersHelp.append("Players have skills, wage and morale. All these effect how good a player is. Each player has an overall ability (average of other skills), this is what his wage is based upon. Each player also has a morale, low morale will affect a players ability during a game. Morale can be increased with more money and bonuses.");
        playersHelp.addCommand(backCommand);
        playersHelp.setCommandListener(this);
        display.setCurrent(playersHelp);
        currentTitle = playersHelpTitle;
    }
    
    /**
     * This method shows the finances instructions.
     */
    private void showFinancesHelp() {
        financesHelp = new Form(financesHelpTitle);
        financesHelp.append("Adjust all aspects of your finances and assign training to your players. Adjust tickets prices, too low you wont bring in enough money, too high and fans wont watch the game. Take out a loan and buy more seats for stadium, beware though there is a 10% overhead on repayments. Adjust players wages, Green means they are happy, Red means they are underpaid and unhappy, this directly affects thier performance on the pitch.Adjust pie and beer prices, too cheap and you wont make any money, too expensive and your attendance will suffer.");
        financesHelp.addCommand(backCommand);
        financesHelp.setCommandListener(this);
        display.setCurrent(financesHelp);
        currentTitle = financesHelpTitle;
    }
    
    /**
     * This method shows the training instructions.
     */
    private void showTrainingHelp() {
        trainingHelp = new Form(trainingHelpTitle);
        trainingHelp.append("Assign training to increase a players skills. However a player cannot be trained much beyond his Overall ability. You must train him in his weaker areas before training him elsewhere. Green means he is training well, Orange means hes beginning to slow down, Red means hes being over trained. It costs more to train more. Dont forget to pay him more once he improves or his morale will suffer.");
        trainingHelp.addCommand(backCommand);
        trainingHelp.setCommandListener(this);
        display.setCurrent(trainingHelp);
        currentTitle = trainingHelpTitle;
    }
    
    /**
     * This method shows the bonuses instructions.
     */
    private void showBonusesHelp() {
        bonusesHelp = new Form(bonusesHelpTitle);
        bonusesHelp.append("Bonuses give your players a bigger incentive to try harder, a Goal bonus is paid to each player for each goal, Win bonus is paid to each player on winning a game. The more you pay, the harder your players try.");
        bonusesHelp.addCommand(backCommand);
        bonusesHelp.setCommandListener(this);
        display.setCurrent(bonusesHelp);
        currentTitle = bonusesHelpTitle;
    }
    
    /**
     * This method shows the saving instructions.
     */
    private void showSavingHelp() {
        savingHelp = new Form(savingGamesTitle);
        savingHelp.append("The game quick saves at the end of each match, should your game be interupted you can revert back to the start of the week. Remember to save your game before exiting or you may lose some data.");
        savingHelp.addCommand(backCommand);
        savingHelp.setCommandListener(this);
        display.setCurrent(savingHelp);
        currentTitle = savingGamesTitle;
    }
    
    /**
     * This method shows the controls instructions.
     */
    private void showControlsHelp() {
        controlsHelp = new Form(controlsHelpTitle);
        controlsHelp.append("Use the joystick (T610,T630,Z600) to navigate through the game, also use the joystick button to SELECT. In some instances you may need to press the soft key associated with a command e.g. 'Back'. You can also use the return button on your phone if it has one, and the +/- keys.");
        controlsHelp.addCommand(backCommand);
        controlsHelp.setCommandListener(this);
        display.setCurrent(controlsHelp);
        currentTitle = controlsHelpTitle;
    }
    
    
    /**
     * This method shows the themes instructions.
     */
    private void showThemesHelp() {
        themesHelp = new Form(themesTitle);
        themesHelp.append("Football Manager uses the current Theme selected on your phone, therefore you can set a team specific theme on you phone e.g. an Arsenal theme and this will be used in the game giving it a Championship Manager feel, have a play around to find a theme that suits you. Remember lots of themes are available at www.themes-site.example");
        themesHelp.addCommand(backCommand);
        themesHelp.setCommandListener(this);
        display.setCurrent(themesHelp);
        currentTitle = themesTitle;
    }
    
    /**
     * Called after control passes to GameView. With currentTitle null, any later event on these
     * screens throws a NullPointerException, which commandAction catches, so the event does
     * nothing.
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
        mainMenu = null;
        instructionsTitle = null;
        playersHelp = null;
        financesHelp = null;
        trainingHelp = null;
        savingHelp = null;
        bonusesHelp = null;
        controlsHelp = null;
        themesHelp = null;
        playersHelpTitle = null;
        financesHelpTitle = null;
        trainingHelpTitle = null;
        bonusesHelpTitle = null;
        savingGamesTitle = null;
        controlsHelpTitle = null;
        themesTitle = null;
        System.gc();
    }
    
    /**
     * The command handler for the whole menu system.
     * Manages the navigation throughout
     * the instructions menu options.
     *
     * @param c the command that was invoked
     * @param d the displayable the command came from
     */
    public void commandAction(Command c, Displayable d) {
        // The catch covers events that arrive after releaseReferences, and a null currentList.
        try {
            String command = c.getLabel();
            try {
                // When a help form is showing, the cast fails and currentList keeps its previous
                // value. It is only read on SELECT from the main menu, which is a List.
                currentList = (List) display.getCurrent();
            } catch (ClassCastException cce) {
            }
            // An IMPLICIT List fires SELECT_COMMAND when an item is chosen. The help forms only
            // carry Back.
            if (c == List.SELECT_COMMAND) {
                // Handle the SELECT command
                if (currentTitle.equals(instructionsTitle)) {
                    switch (currentList.getSelectedIndex()) {
                        case 0:
                            showPlayersHelp();
                            break;
                        case 1:
                            showFinancesHelp();
                            break;
                        case 2:
                            showTrainingHelp();
                            break;
                        case 3:
                            showBonusesHelp();
                            break;
                        case 4:
                            showSavingHelp();
                            break;
                        case 5:
                            showControlsHelp();
                            break;
                        case 6:
                            showThemesHelp();
                            break;
                        case 7:
                            // The GameView constructor shows its main menu, and showOptionsMenu
                            // then replaces it, so Return lands on Options. References are dropped
                            // only after the new view owns the display.
                            optionsScreen = new GameView(display,midlet,clubStats,clubInfo,teamInfo,teamStats,leagueTable,fixtures);
                            optionsScreen.showOptionsMenu();
                            releaseReferences();
                            break;
                        default:
                            break;
                    }
                }
            } else if (command.equals(BACK_LABEL) && !currentTitle.equals(instructionsTitle)) {
                // Handle the Back command.
                if (currentTitle.equals(playersHelpTitle)) {
                    // This returns to the existing mainMenu, so its selected item is kept. Every
                    // help title leads to the same result, and a title with no matching branch is
                    // ignored.
                    display.setCurrent(mainMenu);
                    currentTitle = instructionsTitle;
                } else if (currentTitle.equals(financesHelpTitle)) {
                    display.setCurrent(mainMenu);
                    currentTitle = instructionsTitle;
                } else if (currentTitle.equals(trainingHelpTitle)) {
                    display.setCurrent(mainMenu);
                    currentTitle = instructionsTitle;
                } else if (currentTitle.equals(bonusesHelpTitle)) {
                    display.setCurrent(mainMenu);
                    currentTitle = instructionsTitle;
                } else if (currentTitle.equals(savingGamesTitle)) {
                    display.setCurrent(mainMenu);
                    currentTitle = instructionsTitle;
                } else if (currentTitle.equals(controlsHelpTitle)) {
                    display.setCurrent(mainMenu);
                    currentTitle = instructionsTitle;
                } else if (currentTitle.equals(themesTitle)) {
                    display.setCurrent(mainMenu);
                    currentTitle = instructionsTitle;
                }
            }
        } catch (NullPointerException npe) {
        }
    }
}
