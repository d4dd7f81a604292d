/*
 * Runs the new-game setup of a football management game on a MIDP phone, leading the user through
 * a difficulty menu, a welcome form, a club list, a manager name form and a news headline. Every
 * screen it builds sends OK, Back and list selections to commandAction, which reads currentState
 * to tell which screen was confirmed and then builds the next one. Once a club is chosen, the
 * controller derives cash, ticket price, stadium capacity and a random squad from the built-in
 * club list and random draws, and writes per-division records to a record store. It then passes
 * the results to FixtureScheduler, SaveManager, the midlet and a new GameView. Fields such as
 * teamName, division, clubStrength and rollValue carry values from one step to the next, so the
 * steps must run in the order commandAction gives them.
 */
package SelnoRia.src;

import java.util.Random;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Gauge;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreFullException;
import javax.microedition.rms.RecordStoreNotFoundException;
import javax.microedition.rms.RecordStoreNotOpenException;

public class ClubManagerController implements CommandListener
{
    private Display display;
    private GameView gameView;
    private SaveManager dataSaver;
    private String clubStoreName = "clubdata";
    private String divisionStoreName = "divisiondata";
    private String quickSaveStoreName = "quicksavedata";
    private RecordStore clubRecordStore;
    private RecordStore divisionRecordStore;
    private RecordStore quickSaveRecordStore;
    private static final Command backCommand = new Command("Back", Command.BACK, 2);
    private static final Command okCommand = new Command("Ok", Command.OK, 1);
    private SelnoRia_2 midlet;
    private Form newGameForm;
    private Form managerNameForm;
    private Form newsForm;
    private Gauge progressGauge;
    /**
     * Holds the title or label of the screen now shown; commandAction compares it with
     * difficultyTitle, startGameLabel, clubListLabel, playerNameLabel and welcomeLabel to choose
     * the step, so those five strings must stay distinct.
     */
    private String currentState = null;
    private String difficultyTitle = "Difficulty";
    private String startGameLabel = "Start Game";
    private String clubListLabel  = "Club List";
    private String playerNameLabel = "Player Name";
    private String welcomeLabel  = "Welcome";
    private List teamList;
    private List selectedList;
    private List difficultyList;
    private TextField managerNameField;
    private String teamName;
    private String division;
    private String managerName;
    private String attributeCode;
    private String playerName;
    private String stadiumCapacity;
    private String startingSeason;
    /**
     * Eighteen values: index 0 is starting cash, 1 is ticket price, and 2 to 17 come from the
     * digits of attributeCode, after which 3 and 5 are overwritten.
     */
    private int[] clubStats;
    /**
     * Rows 1 to 15 hold one player each in 19 columns; row 0 is left at zero here.
     */
    private int[][] playerRatings;
    /**
     * Six entries in this order: team name, manager name, division, stadium capacity, difficulty
     * factor and season.
     */
    private String[] clubInfo;
    /**
     * Row 0 holds the formation and a second setting; rows 1 to 15 hold a position letter and a
     * player name.
     */
    private String[][] teamLineup;
    private int clubStrength;
    private int ticketPrice;
    private int startingCash;
    /**
     * Shared result of randomInRange and randomDigits; callers read it straight after the call,
     * because the next draw overwrites it.
     */
    private int rollValue;
    private int difficultyFactor;
    private StringItem newsItem;
    private FixtureScheduler fixtureMaker;
    private Random random = new Random();
    private String[][] fixtures;
    private String[][] schedule;
    // each entry is "~<name> *<division>*<rating>"
    private String clubListData = "~Arsenal *PR*99~AVilla  *PR*88~Barnsley *D2*56~Bham C  *PR*93~Blackburn *PR*86~Blackpool *D2*46~Bolton  *PR*91~Boston  *D3*16~Bmouth  *D2*50~Bradford *D1*59~Brentford *D2*41~Brighton *D2*55~Bristol C *D2*53~Bristol R *D3*22~Burnley *D1*64~Bury    *D3*20~Cambridge *D3*21~Cardiff C *D1*72~Carlise  *D3*10~Charlton *PR*94~Chelsea *PR*98~Cheltenham *D3*13~Chesterfield *D2*35~Colchester *D2*54~Coventry C *D1*70~Crewe   *D1*69~CPalace  *D1*63~Darlington *D3*11~Derby C  *D1*60~Doncaster *D3*34~Everton *PR*90~Fulham  *PR*96~Gillingham *D1*62~Grimsby  *D2*43~Hartlepool *D2*51~Huddfld   *D3*23~Hull    *D3*30~Ipswich *D1*77~Kminster *D3*14~Leeds   *PR*83~Leicester *PR*85~Leyton O *D3*19~Lincoln *D3*26~Liverpool *PR*92~Luton   *D2*52~Mcc'field *D3*18~Man C   *PR*88~Man U   *PR*100~Mansfield *D3*31~Mborough *PR*89~Millwall *D1*71~Newcastle *PR*95~Norwich *D1*81~Nhampton *D3*15~Notts C  *D2*37~Notts F  *D1*65~Oldham  *D2*40~Oxford  *D3*33~Pborough *D2*39~Plymouth *D2*57~Port V  *D2*49~Preston *D1*75~Portsmouth *PR*84~QPR     *D2*56~Reading *D1*73~Rochdale *D3*17~Rotherham *D1*67~Rden&Diamonds *D2*45~Scunthorpe *D3*24~Sheff U  *D1*79~Sheff W  *D2*42~Shampton *PR*97~Southend *D3*12~Stockport *D2*38~Stoke   *D1*66~Sunderland *D1*74~Swansea *D3*29~Swindon *D2*48~Torquay *D3*27~Tot Hspur *PR*87~Tranmere *D2*44~Walsall *D1*68~Watford *D1*61~WBA     *D1*80~West Ham U *D1*76~Wigan   *D1*78~Wimbledon *D1*58~Wolves  *PR*82~Wrexham *D2*47~Wycombe *D2*36~Yeovil  *D3*32~York    *D3*25~";
    /**
     * Fifty letters, indexed 0 to 49 by generatePlayerName; repeated letters make those initials
     * more likely to be drawn.
     */
    private String letterIndex = "AAABBBCCCDDDEEEFGGHHIJJKKLLMMNNOPPQRRSSSSTTTUVWXYZ";
    /**
     * Comma separated and ending in a comma, which generatePlayerName needs to find the end of the
     * last name.
     */
    private String surnames = "Andersson,Anelka,Ainsley,Aspen,Arden,Ainsworth,Beattie,Bramley,Blundell,Burns,Baka,Bimpson,Beck,Brown,Connolly,Charlton,Crespo,Croft,Cook,Crook,Davids,Dunston,Defoe,Dobby,Dinsdale,Douglas,Eppin,Elcomb,Edwards,Faulkner,Fawkes,Faraday,Farnsworth,Farrel,Flint,Freedman,Finney,Flintoff,Forlan,Flowers,Grady,Gregan,Goodman,Goddard,Hasslebaink,Holden,Holder,Hamsdon,Huckerby,Henry,Horace,Hunter,Hinkle,Holdsworth,Inkerman,Isen,Imp,Ike,Jameson,James,Johnson,Julias,Kelly,Keithly,Knight,Kemp,Kruger,Lampard,Linden,Lyndsey,Lewis,Luger,Long,Little,Marshall,Moore,Man,Manley,Morris,Mooney,McDonald,McAllister,McGowan,Mason,Night,Norris,Nistleroy,Owen,Obrien,Olney,Okachoca,Ombaso,Peters,Peacock,Pratt,Pickering,Powell,Pope,Patterson,Priestly,Pires,Plumber,Pyrer,Robertson,Ripley,Rohan,Stevens,Shearer,Sung,Saha,Stuarts,Stumpy,Samson,Shield,Smith,Trent,Toto,Truman,Troughton,Uman,Ulua,Underhill,Umpton,Veron,Verne,Vermont,Vorlong,Vixen,Williams,Wilson,Walker,West,Walsh,Woodrow,Waterman,Winkle,Whittle,White,Xavier,Young,Zeeman,Zor,Zarman,";
    
    public ClubManagerController(Display display, SelnoRia_2 midlet)
    {
        this.display = display;
        this.midlet = midlet;
        clubInfo = new String[6];
        // clubInfo is allocated here because createClub fills it later; the difficulty menu is the
        // first screen shown.
        showDifficultyMenu();
    } 
    
    private void showDifficultyMenu()
    {
        difficultyList = new List(difficultyTitle, List.IMPLICIT);
        
        // Index 0 is only a prompt; commandAction starts the next step only for indexes above 0.
        difficultyList.append("Choose below", null);
        difficultyList.append("Easy", null);
        difficultyList.append("Medium", null);
        difficultyList.append("Hard", null);
        difficultyList.append("Godlike", null);
        
        difficultyList.setCommandListener(this);                     
        display.setCurrent(difficultyList);  
        currentState = difficultyTitle;
    }
    
    private void showNewGameForm()
    {
        newGameForm = new Form("New Game");
        // The start-game step later relabels this gauge and loadTeams reports its progress on it.
        progressGauge = new Gauge("Click OK", false, 100, 0);
        newGameForm.append(progressGauge);
        // Becomes item 1 of the form; the start-game step deletes item 1 so that only the gauge at
        // index 0 remains.
        newGameForm.append("Welcome to the DEMO of Football Manager, I hope you enjoy it. This DEMO is limited to half a season, all other aspects are fully functional. Check out www.gamestudio.example for more info and great applications.");
        newGameForm.addCommand(backCommand);
        newGameForm.addCommand(okCommand);
        newGameForm.setCommandListener(this);
        display.setCurrent(newGameForm);
        currentState = startGameLabel;            
    }

    public void showTeamSelection()
    {
        currentState = clubListLabel;
        // Only creates the empty list; loadTeams fills it and makes it the current screen.
        teamList = new List("Select Team", List.IMPLICIT);
    }
    
    private void showManagerNameForm()
    { 
        managerNameForm = new Form(teamName); 
        managerNameField = new TextField("Manager Name", null, 50, TextField.ANY);
        managerNameForm.append(managerNameField);
        managerNameForm.addCommand(okCommand);
        managerNameForm.setCommandListener(this);
        display.setCurrent(managerNameForm);
        currentState = playerNameLabel;
    }
    
    private void showNewsHeadline()
    {          
        newsItem = new StringItem("Breaking News...\n", managerName + " has taken over as manager of " + teamName + ", the fans hope this manager will succeed where the last failed, click OK to proceed");
        newsForm = new Form("News Headlines");
        newsForm.append(newsItem);     
        // This gauge is not yet on a form; the welcome step deletes newsItem and appends it in its
        // place, and createClub and createPlayers then report progress on it.
        progressGauge = new Gauge("Processing...", false, 100, 0);       
        newsForm.addCommand(okCommand);
        newsForm.setCommandListener(this);           
        display.setCurrent(newsForm);
        currentState = welcomeLabel;                 
    }
    
    public void loadTeams()
    {   
        int d = 0;
        int n = 0;
                
        StringBuffer prTeams = new StringBuffer();
        StringBuffer d1Teams = new StringBuffer();
        StringBuffer d2Teams = new StringBuffer();
        StringBuffer d3Teams = new StringBuffer();               
        byte[] recordArray = null;
        showTeamSelection();        
        
        try
        {
            divisionRecordStore = RecordStore.openRecordStore(divisionStoreName, true);
            // d starts at the leading '~' and q is the index of the final '~', so the loop ends
            // once d reaches that closing marker.
            d = clubListData.indexOf('~');
            n = 0;
            int q = clubListData.length() - 1;
            
            while(d < q)
            {
                progressGauge.setValue(n++);
                // For the first entry teamName is "Arsenal *PR*99", division is "PR", and the list
                // shows "PR Arsenal " with the padding spaces kept.
                teamName = clubListData.substring(d+1, clubListData.indexOf('~', d+1));
                division = teamName.substring(teamName.indexOf('*')+1, teamName.indexOf('*')+3);            
                teamList.append(division + " " + teamName.substring(0, teamName.indexOf('*')), null); 
                
                if(division.equals("PR"))
                {
                    // Whole entries are joined with '*', so the first division buffer begins
                    // "Arsenal *PR*99*AVilla  *PR*88*".
                    prTeams.append(teamName);
                    prTeams.append("*");                         
                }  
                else if(division.equals("D1"))
                {
                    d1Teams.append(teamName);
                    d1Teams.append("*");                           
                }  
                else if(division.equals("D2"))
                {
                    d2Teams.append(teamName);
                    d2Teams.append("*");                           
                }                                                                
                else if(division.equals("D3"))
                {
                    d3Teams.append(teamName);
                    d3Teams.append("*");                            
                }           
                // On the last entry this finds the closing '~' at q, which ends the loop.
                d = clubListData.indexOf('~', d+1);
                System.gc();
            }
                     
            // one record per division: PR, D1, D2, D3
            recordArray = prTeams.toString().getBytes();
            // Any RMS exception below skips the remaining writes and the final gauge update, but
            // the team list is still shown afterwards.
            divisionRecordStore.addRecord(recordArray, 0, recordArray.length);
            recordArray = d1Teams.toString().getBytes();
            divisionRecordStore.addRecord(recordArray, 0, recordArray.length);
            recordArray = d2Teams.toString().getBytes();
            divisionRecordStore.addRecord(recordArray, 0, recordArray.length);
            recordArray = d3Teams.toString().getBytes();
            divisionRecordStore.addRecord(recordArray, 0, recordArray.length);
            divisionRecordStore.closeRecordStore();
            progressGauge.setValue(100); 
        }
        catch(RecordStoreFullException rsfe){}
        catch(RecordStoreNotOpenException rsnoe){}
        catch(RecordStoreException rse){}         
        newGameForm.setTitle("Listing Teams...");
        display.setCurrent(teamList);
        teamList.setCommandListener(this);      
    }

    private void createClub()
    {    
        // computeClubValue must run first: it sets stadiumCapacity, stored below, and
        // clubStrength, which createPlayers reads later.
        computeClubValue();
        progressGauge.setValue(10); 
        startingSeason = "1";
        attributeCode = "0102000000000000";
        
        if(division.equals("PR"))
        {         
            // Example: a PR club on Easy (factor 14) starts with 1,400,000, and a D3 club on
            // Godlike (factor 8) with 80,000. A division matching none of the four keeps the
            // earlier cash and price, which is 0 on the first run.
            startingCash = 100000 * difficultyFactor;
            ticketPrice = 25;
        } 
        
        if(division.equals("D1"))
        {
            startingCash = 50000 * difficultyFactor;
            ticketPrice = 20;
        } 
        
        if(division.equals("D2"))
        {
            startingCash = 25000 * difficultyFactor;
            ticketPrice = 15;
        }
        
        if(division.equals("D3"))
        {
            startingCash = 10000 * difficultyFactor;
            ticketPrice = 10;
        }
        
        clubStats = new int[18];
        clubStats[0] = startingCash;
        clubStats[1] = ticketPrice;
        
        // t - 2 selects digit 0 to 15 of attributeCode, one digit for each slot from 2 to 17; for
        // example its second digit "1" gives clubStats[3] = 1.
        for(int t = 2; t < 18; t ++)
        {
            progressGauge.setValue(t - 2);
            clubStats[t] = Integer.parseInt(attributeCode.substring(t - 2, t - 1));           
        }
        
        // These two slots are replaced after the loop, so the digits read for them have no effect.
        clubStats[3] = 100;                
        clubStats[5] = 200;  
        clubInfo[0] = teamName;
        clubInfo[1] = managerName;
        clubInfo[2] = division;
        clubInfo[3] = stadiumCapacity;
        clubInfo[4] = Integer.toString(difficultyFactor);
        clubInfo[5] = startingSeason;
        progressGauge.setValue(15);          
    }
    
    // derives the club strength from its rating and the stadium capacity from the strength
    private void computeClubValue()
    {
        // Example: teamName "Arsenal " is found at the start of its entry, f is the '~' after it,
        // and the text after the last '*' before f is "99". Strength is 10 + 99/2 = 59, and
        // capacity is (59 - 10 - 1) * (1000 - 413) = 48 * 587 = 28176. Man U, rated 100, gives
        // strength 60 and capacity 48 * 580 = 27840.
        int e = clubListData.indexOf(teamName);
        int f = clubListData.indexOf('~', e);
        clubStrength = 10 + Integer.parseInt(clubListData.substring(clubListData.lastIndexOf('*', f) + 1, f)) / 2;
        stadiumCapacity = Integer.toString((clubStrength - 10 - clubStrength / 30) * (1000 - clubStrength * 7));
        // Weak clubs get a smaller or negative product, so the capacity never falls below 3000.
        if(Integer.parseInt(stadiumCapacity) < 3000)stadiumCapacity = "3000";
    }
    
    private void createPlayers()
    {    
        String positionCode = null; 
        int u = 0;
        teamLineup = new String[16][2];        
        playerRatings = new int[16][19];
        
        // Row 0 is not a player; player rows run from 1 to 15.
        teamLineup[0][0] = "4-4-2";
        teamLineup[0][1] = "Neutral";    
        
        for(int x = 1; x < 16; x ++)
        {
            u = 0;       
            progressGauge.setValue(progressGauge.getValue() + 1);
            generatePlayerName();
            // Column 0 gets a roll strictly between 16 and 35, that is 17 to 34, drawn before the
            // position is chosen.
            randomInRange(16, 35);
            // Rows 1 to 11 give one G, four D, four M and two A, matching "4-4-2"; rows 12 to 15
            // add one D, M, A and G.
            if(x == 1 || x == 15)positionCode = "G";
            if(x > 1 && x < 6 || x == 12) positionCode = "D";
            if(x > 5 && x < 10 || x == 13)positionCode = "M";
            if(x > 9 && x < 12 || x == 14)positionCode = "A";
            teamLineup[x][0] = positionCode;
            teamLineup[x][1] = playerName;
            playerRatings[x][0] = rollValue;

            // Seven rolls strictly between clubStrength/4 and clubStrength fill columns 1 to 7 and
            // are summed in u; for strength 59 each roll is 15 to 58. Columns 12 to 18 are zeroed
            // in the same loop.
            for(int y = 1; y < 8; y++)
            {
                randomInRange(clubStrength / 4, clubStrength);
                playerRatings[x][y] = rollValue;  
                u += rollValue;
                playerRatings[x][y + 11] = 0;
            }
            
            // average of the seven ratings
            u = u / 7;
            // Example: an average of 40 gives column 9 = 64000, column 11 = 40 and column 10 =
            // (1600 + r) * 2, where r is the column 7 roll still held in rollValue.
            playerRatings[x][9] = u * u * 40;
            playerRatings[x][10] = ((u * u) + rollValue) * 2;
            playerRatings[x][11] = u;
            playerRatings[x][8] = 100;
            System.gc();
        }
        
        // Rows 1 and 15 are the two goalkeepers; column 3 is capped at their average from column
        // 11.
        if(playerRatings[1][3] > playerRatings[1][11])playerRatings[1][3] = playerRatings[1][11];
        if(playerRatings[15][3] > playerRatings[15][11])playerRatings[15][3] = playerRatings[15][11];
    
    }
    
    // builds a random player name: an initial, a dot and a surname from the list
    private void generatePlayerName()
    {
        int l = 0;
        boolean a = true;    
        // Two digits give 0 to 99, and halving gives an index of 0 to 49, which always falls
        // inside the 50 letters of letterIndex.
        randomDigits(2,4);    
        l = rollValue / 2;      
        playerName = letterIndex.substring(l, l + 1) + ".";       
        while(a)
        {
            // Four digits divided by 6 give 0 to 1666; drawing repeats until l is below length
            // minus 9, which leaves at least two commas after l.
            randomDigits(1,5);
            l = rollValue / 6;      

            if(l < surnames.length() - 9)
            {
               a = false;
            }    
        }   
        // The chosen surname is the one after the first comma at or after l, that is the name
        // after the one l falls inside; for example, l inside "Zor" yields "Zarman".
        int e = surnames.indexOf(',', l);       
        playerName = playerName + surnames.substring(surnames.indexOf(',', l) + 1, surnames.indexOf(',', e + 1));
    }
    
    // draws two-digit random numbers until one lies strictly between min and max
    private void randomInRange(int min, int max)
    {
        boolean found = false;      
  
        while(!found)
        {
            // random.nextInt can return any int, so the text may start with '-'.
            rollValue = random.nextInt();
            // Takes characters 1 and 2 of the decimal text: for a negative value these are its
            // first two digits (-1834567 gives 18), and for a positive value its second and third.
            // The result is 0 to 99, so the loop can only end if some value in that range lies
            // strictly between min and max.
            rollValue = Integer.parseInt(Integer.toString(rollValue).substring(1, 3));
            if(rollValue > min && rollValue < max) found = true;
        }   
        if(rollValue <= 0)rollValue = 1;
    } 
    
    private void randomDigits(int x, int y)
    {
        // Returns up to y - x characters of the decimal text as a number; callers pass ranges that
        // skip index 0, where a minus sign may stand.
        rollValue = Integer.parseInt(Integer.toString(random.nextInt()).substring(x, y));     
    }
    
    private void releaseResources()
    {
        // Drops every reference the controller holds so the memory can be reclaimed; after this,
        // display and midlet are null, so a later command on this controller ends in the
        // NullPointerException caught in commandAction.
        clubListData = null;
        letterIndex = null;
        surnames = null; 
        teamList = null;
        newGameForm = null;
        managerNameForm = null;
        newsForm = null;
        progressGauge = null;
        display = null;
        gameView = null;
        dataSaver = null;
        clubStoreName = null; 
        divisionStoreName = null; 
        quickSaveStoreName = null; 
        midlet = null;   
        currentState = null;
        startGameLabel = null;
        clubListLabel  = null;
        playerNameLabel = null;
        welcomeLabel  = null;
        selectedList = null;
        managerNameField = null;
        teamName = null;
        division = null;
        managerName = null;
        attributeCode = null;
        playerName = null;
        stadiumCapacity = null;
        startingSeason = null;
        clubStats = null;
        playerRatings = null;
        clubInfo = null;
        teamLineup = null;
        newsItem = null;
        fixtureMaker = null;
        random = null;
        fixtures = null;
        schedule = null;
        System.gc();      
    }
    
    
    public void commandAction(Command c, Displayable s)
    {
        try
        {
            String label = c.getLabel();
        
            try
            {
                // The cast works only while a List is current (the difficulty or team list); on a
                // form the ClassCastException leaves selectedList as it was.
                selectedList = (List)display.getCurrent();
            }
        
            catch(ClassCastException e){}

            if(label.equals("Back"))
            {
                // Back on any screen returns to the midlet's main menu, leaving this setup.
                midlet.buildMainMenu(1);
            }
    
            else if(label.equals("Ok") || c == List.SELECT_COMMAND)
            {
                if(currentState.equals(difficultyTitle))
                {
                    // Easy maps to 14, Medium to 10, Hard to 9 and Godlike to 8; createClub
                    // multiplies the division's base cash by this factor.
                    switch(selectedList.getSelectedIndex())
                    {
                        case 1: difficultyFactor = 14;
                        break;
        
                        case 2: difficultyFactor = 10;
                        break;
                
                        case 3: difficultyFactor = 9;
                        break;
                
                        case 4: difficultyFactor = 8;
                        break;
                    }
                
                    if(selectedList.getSelectedIndex() > 0)
                    {
                        showNewGameForm();                                   
                    }
                }
        
                else if(currentState.equals(startGameLabel))
                {        
                    try
                    {                
                        // deleteRecordStore is static, so these calls run even while the fields
                        // hold no open store; they clear stored data before loadTeams writes new
                        // division records.
                        divisionRecordStore.deleteRecordStore(divisionStoreName);
                        clubRecordStore.deleteRecordStore(clubStoreName);
                        quickSaveRecordStore.deleteRecordStore(quickSaveStoreName);                    
                    }
                    catch(RecordStoreNotFoundException rsnfe){}    
                    catch(RecordStoreNotOpenException rsnoe){}                      
                    catch(RecordStoreException rse){}  
                    newGameForm.removeCommand(okCommand);
                    newGameForm.removeCommand(backCommand);                     
                    // Removes the welcome text, keeping the gauge at index 0 for loadTeams.
                    newGameForm.delete(1); 
                    progressGauge.setLabel("Loading Teams...");
                    loadTeams();           
                    System.gc();
                }
        
                else if(currentState.equals(clubListLabel))
                {
                    // An entry such as "PR Arsenal " splits into division "PR" and teamName
                    // "Arsenal ", padding included, which computeClubValue then looks up in
                    // clubListData.
                    teamName = selectedList.getString(selectedList.getSelectedIndex());
                    division = teamName.substring(0, 2);
                    teamName = teamName.substring(3, teamName.length());
                    showManagerNameForm();
                    System.gc();           
                }
        
                else if(currentState.equals(playerNameLabel))
                {
                    managerName = managerNameField.getString();
                    // A blank entry is replaced by a default name so that the headline and
                    // clubInfo always hold a name.
                    if(managerName.length() == 0) managerName = "I.P.Freely";
                    showNewsHeadline();
                    System.gc();
                }
        
                else if(currentState.equals(welcomeLabel))
                {                  
                    // Replaces the headline with the gauge created in showNewsHeadline; the build
                    // steps below then report on it in order: club, players, fixtures, then
                    // saving.
                    newsForm.removeCommand(okCommand); 
                    newsForm.setTitle("Creating Club..."); 
                    newsForm.delete(0);
                    newsForm.append(progressGauge);
                    createClub();  
                    System.gc();
                    newsForm.setTitle("Creating Players..."); 
                    createPlayers();
                    System.gc();
                    newsForm.setTitle("Creating Fixtures..."); 
                    // The schedule must exist before SaveManager, the midlet and GameView receive
                    // it.
                    fixtureMaker = new FixtureScheduler(division, 1);                                               
                    newsForm.setTitle("Sorting Fixtures..."); 
                    progressGauge.setValue(50);                    
                    schedule =  fixtureMaker.buildSchedule(1);    
                    progressGauge.setValue(70); 
                    fixtures = fixtureMaker.getFixtures();
                    progressGauge.setValue(90); 
                    newsForm.setTitle("Saving Data..."); 
                    dataSaver = new SaveManager(clubStats, clubInfo, teamLineup, playerRatings, schedule);
                    dataSaver.saveGame(0);
                    dataSaver.saveLeagueTable();
                    // The midlet's resources are released before it takes the new game data; this
                    // controller releases its own only after GameView holds that data.
                    midlet.releaseResources();
                    midlet.setGameData(clubStats, clubInfo, teamLineup, playerRatings, schedule);
                    progressGauge.setValue(100); 
                    gameView = new GameView(display, midlet, clubStats, clubInfo,  teamLineup, playerRatings, schedule, fixtures);  
                    releaseResources();
                }
            }    
        }  
        catch(NullPointerException e){}
    }
}
