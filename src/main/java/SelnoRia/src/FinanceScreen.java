/*
 * Builds and drives the finance screens of a football-management game: a top menu of nine entries,
 * with sub-screens for balance, ticket price, wages, training, bonuses, loans, stadium and
 * food/drink prices. The constructor works out the weekly totals once from the shared arrays and
 * shows the top menu, and commandAction then dispatches each key press by comparing currentState
 * with the label strings. Each sub-screen writes its changes straight into the financeValues,
 * playerStats and stadiumData arrays it was given, so the caller's arrays change too. Leaving the
 * top menu hands those same arrays to a new GameView and then nulls this object's references.
 */
package SelnoRia.src;

import java.io.IOException;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;

public class FinanceScreen implements CommandListener{
    
	private String trainingLabel = "Training";
    private String financesLabel = "Finances";
    private String balanceLabel = "Current Balance";
    private String stadiumLabel = "Stadium";
    private String ticketPriceLabel = "Ticket Price";
    private String bonusLabel = "Bonus Per Player";
    private String foodDrinkLabel ="Food&Drink";
    private String wagesLabel = "Weekly Wages";
    private String adjustWageLabel = "Adjust Wage";
    private String trainingCostsLabel = "Training Costs";
    private String loanLabel = "Take a Loan";
    
    private Display display;
    private Form balanceForm;
    private Alert loanAlert;
    private List financesList;
    private List ticketList;
    private List bonusList;
    private List foodList;
    private List wagesList;
    private List wageDemandList;
    private List stadiumList;
    private List trainingList;
    private List loanList;
    private List currentList;
    private Image happyIcon = null;
    private Image sadIcon = null;
    private Image pieIcon;
    private Image beerIcon;
    private SelnoRia_2 midlet;
    private GameView gameScreen;
    
    /**
     * Indexed slots used by this class: [0] balance, [1] ticket price, [3]/[5] pie and beer prices
     * in pence, [7] loan remaining, [8] loan repayment, [9]/[11] goal and win bonus, [13] stand
     * cost outstanding, [17] training cost (kept negative); the other indices used here only feed
     * the totals.
     */
    private int[] financeValues;
    private String[] stadiumData;
    private String[][] playerNames;
    private int[][] playerStats;
    private String[][] leagueTable;
    private String[][] fixtures;
    /**
     * Holds one of the label strings; commandAction compares it with equals, so each show method
     * must set it to the label its branch expects.
     */
    private String currentState;
    /**
     * Shared between showWageDemand and commandAction: the adjust-wage branch compares the
     * player's wage with the value left here, so showWageDemand must run right before that branch.
     */
    private int demandAmount=0;
    private static final String doneText="Done";
    
    /**
     * After computeFinances this and bonusTotal hold negated values, ready to print as costs.
     */
    private int totalWages; //players total
    private int bonusTotal;
    private int foodDrinkTotal;
    private int selectedIndex; // holds index of any selected list item
    /**
     * Stored as the negation of financeValues[8], for display only.
     */
    private int loanRepayment;
    private int weekBalance;
    /**
     * playerStats row of the player being adjusted; it is the wages-list index plus one because
     * row 0 is never listed.
     */
    private int playerIndex;
    
    private static final Command doneCommand = new Command(doneText, Command.OK, 1);
       
    /**
     * Stores the array references as given rather than copies, so every edit made on these screens
     * goes into the caller's arrays.
     */
    public FinanceScreen(Display display, SelnoRia_2 midlet,int[] FinanceValues,String[] StadiumData,String[][] PlayerNames,
    		            int[][] PlayerStats, String[][] LeagueTable,String[][] Fixtures)
    {
        this.display=display;
        this.midlet=midlet;
        this.financeValues=FinanceValues;        // make available in current Class
        this.stadiumData=StadiumData;
        this.playerNames=PlayerNames;
        this.playerStats=PlayerStats;
        this.leagueTable=LeagueTable;
        this.fixtures=Fixtures;
        // Totals are worked out here only once, so the balance form shows figures from
        // construction time even after prices or wages change on other screens.
        computeFinances();
        showFinancesMenu();
        
        // Icons load after the menu is shown; if either load fails the field stays null and the
        // food list shows that row without an image.
        try{
        	pieIcon=Image.createImage("/pie.png");
        	beerIcon=Image.createImage("/beer.png");
        }catch(OutOfMemoryError oome){}
        catch(IOException IOE){}
        System.gc();
    }
    
   // -----------------------------------------------Top Level Menu
    public void showFinancesMenu()
    {
    	// Item order must match the switch in commandAction: indices 0 to 7 open sub-screens and 8
    	// ("Back") leaves like the Done command.
    	financesList=new List(financesLabel, Choice.IMPLICIT);
    	financesList.append(balanceLabel,null);
    	financesList.append(ticketPriceLabel,null);
    	financesList.append("Wages",null);
    	financesList.append(trainingLabel,null);
    	financesList.append("Bonuses",null);
    	financesList.append("Loans",null);
    	financesList.append(stadiumLabel,null);
    	financesList.append("Food/Drink",null);
    	financesList.append("Back",null);
    	financesList.addCommand(doneCommand);
    	financesList.setCommandListener(this);
    	display.setCurrent(financesList);
    	currentState=financesLabel;
    }
    
    /**
     * Bonus total is financeValues[9]*[10]*15 plus financeValues[11]*[12]*15, e.g. goal bonus 100
     * with [10]=2 and no win bonus gives 3000; food is (pie*[4] + beer*[6])/100 with integer
     * division, so 150p*200 + 300p*100 = 60000 becomes 600.
     */
    private void computeFinances() // To work out and hold all income and expenditure
    {
    	// Wages are summed over playerStats rows 1 onward (column 9) only when financeValues[2] is
    	// above zero; otherwise totalWages stays 0.
    	totalWages=0;
    	foodDrinkTotal=0;
    	
    	// Calculate Players Wage agregate
    	if(financeValues[2]>0)
    	{for(int idx=1;idx<playerStats.length;idx++){totalWages += playerStats[idx][9];}}
    	
    	// Bonuses
    	bonusTotal=(financeValues[9]*financeValues[10]*15)+(financeValues[11]*financeValues[12]*15);

    	// Food&Drink
    	foodDrinkTotal=((financeValues[3]*financeValues[4])+(financeValues[5]*financeValues[6]))/100;

    	// Set values to be negative for display; weekBalance adds bonusTotal as it stands.
    	if(bonusTotal!=0){bonusTotal=0-bonusTotal;}
    	
    	loanRepayment=0-financeValues[8];
    	// Week balance = ticket income + food - repayment + (already negative) bonuses - [13] -
    	// [14] + [15] + [17] (already negative) + (already negative) wages; e.g. tickets 5000,
    	// food 600, repayment 44, bonuses -3000, wages -2000, all else 0 gives 556.
    	totalWages=0-totalWages;
    	
    	// Calculate week's balance
    	weekBalance=(financeValues[1]*financeValues[2])+foodDrinkTotal-financeValues[8]+bonusTotal-
    	            financeValues[13]-financeValues[14]+financeValues[15]+financeValues[17]+totalWages;
    }
    

    /**
     * Only reads the values computed in the constructor and financeValues; it recalculates
     * nothing.
     */
    private void showBalance() // Show weekly balance
    {
    	balanceForm = new Form(balanceLabel);
    	// Ticket income is price times financeValues[2], the same product added into weekBalance.
    	balanceForm.append("Tickets        "+(financeValues[2]*financeValues[1])+"\n");
    	balanceForm.append("Wages        "+totalWages+"\n");
    	balanceForm.append("Food/Drink  "+foodDrinkTotal+"\n");
    	balanceForm.append("Loans Rem   "+financeValues[7]+"\n");
    	balanceForm.append("Loans Pay  "+loanRepayment+"\n");
    	balanceForm.append("Transfers   "+financeValues[15]+"\n");
    	balanceForm.append("Bonuses      "+bonusTotal+"\n");
    	// Printed negated to show as a cost, matching the subtraction of financeValues[13] in
    	// weekBalance.
    	balanceForm.append("Stand          "+(0-financeValues[13])+"\n");
    	balanceForm.append("Training      "+financeValues[17]+"\n");
    	balanceForm.append("Week +/-     "+weekBalance+"\n");
    	balanceForm.append("------------------------\n");
    	balanceForm.append("Balance       "+financeValues[0]);
    	balanceForm.addCommand(doneCommand);
    	balanceForm.setCommandListener(this);
    	display.setCurrent(balanceForm);
    	currentState=balanceLabel;
    	System.gc();
    	
    }

    private void showTicketPrice()
    {
    	// Index 0 is an inert heading and index 5 returns to the menu; commandAction maps 1 to 4
    	// onto +1, +5, -1 and -5 with no bound on the result.
    	ticketList = new List("Current £"+ financeValues[1], Choice.IMPLICIT);
    	ticketList.append("Adjust below", null);
    	ticketList.append("+£1",null);
    	ticketList.append("+£5",null);
    	ticketList.append("-£1",null);
    	ticketList.append("-£5",null);
    	ticketList.append(doneText, null);
    	ticketList.addCommand(doneCommand);
    	ticketList.setCommandListener(this);
    	display.setCurrent(ticketList);
    	currentState=ticketPriceLabel;
    }
    
    private void showTraining()
    {
    	trainingList=new List(trainingLabel, Choice.IMPLICIT);
    	// financeValues[17] is stored negative, so it is negated here to show a positive cost.
    	trainingList.append("Current £"+(0-financeValues[17]),null);
    	trainingList.append("Train All Max",null);
    	trainingList.append("Train All Med",null);
    	trainingList.append("Train All Min",null);
    	trainingList.append("Stop All Training",null);
    	trainingList.append("Back",null);
    	trainingList.addCommand(doneCommand);
    	trainingList.setCommandListener(this);
    	display.setCurrent(trainingList);
    	currentState=trainingLabel;
    }

    
    public void showWages()
    {
        // The player rows come first, then the two bulk actions, so their indices are
        // playerStats.length-1 and playerStats.length, which commandAction relies on.
        wagesList=new List(wagesLabel, Choice.IMPLICIT);	
        populateWages();
        wagesList.append("Meet All Demands", null);
    	wagesList.append("Decrease All 10%", null);
    	wagesList.addCommand(doneCommand);
    	wagesList.setCommandListener(this);
    	display.setCurrent(wagesList);
    	currentState=wagesLabel;
    }
    
    private void showWageDemand()
    {
    	wageDemandList=new List(adjustWageLabel, Choice.IMPLICIT);	
        // Demand is the square of column 11 times 40, e.g. 5*5*40 = 1000; the same formula is used
        // in populateWages and setWageDemands.
        demandAmount=(playerStats[playerIndex][11]*playerStats[playerIndex][11]*40);
    	// The two branches cover every case, and each gives a four-item block, so "Back" is always
    	// index 4 and commandAction can use fixed indices.
    	if(playerStats[playerIndex][9]<demandAmount)
    	{
    	   wageDemandList.append("Cur £"+Integer.toString(playerStats[playerIndex][9])+" pw", sadIcon);
    	   wageDemandList.append("Demands £"+demandAmount, null);
    	   wageDemandList.append("Meet Demand", null);
    	   wageDemandList.append("Refuse Demand", null);
    	}
    	else if(playerStats[playerIndex][9]>=demandAmount)    	
    	{
    	   wageDemandList.append("Cur £"+Integer.toString(playerStats[playerIndex][9])+" pw", happyIcon);
    	   wageDemandList.append("Player Happy",null);
    	   wageDemandList.append("Increase %10",null);
    	   wageDemandList.append("Decrease %10",null);
    	}
    	wageDemandList.append("Back",null);
    	wageDemandList.addCommand(doneCommand);
    	wageDemandList.setCommandListener(this);
    	display.setCurrent(wageDemandList);
    	currentState=adjustWageLabel;
    }

    private void showBonuses()
    {
    	// Rows 0 and 5 are headings rebuilt after each choice; 1 to 4 and 6 to 9 set the goal and
    	// win bonus to 0, 100, 1000 or 10000, and 10 returns.
    	bonusList=new List(bonusLabel, Choice.IMPLICIT);	
    	bonusList.append("Goal Bonus £"+financeValues[9],null);
    	bonusList.append("£0", null);
    	bonusList.append("£100", null);
    	bonusList.append("£1000", null);
    	bonusList.append("£10000", null);
    	bonusList.append("Win Bonus £"+financeValues[11],null);
    	bonusList.append("£0", null);
    	bonusList.append("£100", null);
    	bonusList.append("£1000", null);
    	bonusList.append("£10000", null);
    	bonusList.append(doneText, null);
    	bonusList.addCommand(doneCommand);
    	bonusList.setCommandListener(this);
    	display.setCurrent(bonusList);
    	currentState=bonusLabel;
    }
    
    private void showLoans()
    {
    	loanList=new List(loanLabel, Choice.IMPLICIT);
    	// Row 0 shows the amount still owed; 1 to 5 pick a loan size and 6 returns.
    	loanList.append("Current £"+financeValues[7],null);
    	loanList.append("Loan £1000", null);
    	loanList.append("Loan £5000", null);
    	loanList.append("Loan £20000", null);
    	loanList.append("Loan £100000", null);
    	loanList.append("Loan £1 Million", null);
    	loanList.append("Done", null);
    	loanList.addCommand(doneCommand);
    	loanList.setCommandListener(this);
    	display.setCurrent(loanList);
    	currentState=loanLabel;
    }

    private void showStadium()
    {
    	stadiumList = new List(stadiumLabel, Choice.IMPLICIT);
    	// Capacity is kept as a string in stadiumData[3] and parsed back to an int when it grows.
    	stadiumList.append("Capacity "+stadiumData[3],null);
    	stadiumList.append("+500  = £100k",null);
    	stadiumList.append("+1000 = £250k",null);
    	stadiumList.append("+2000 = £1 Million",null);
    	stadiumList.append("+5000 = £5 Million",null);
    	stadiumList.append("Done", null);
    	stadiumList.addCommand(doneCommand);
    	stadiumList.setCommandListener(this);
    	display.setCurrent(stadiumList);
    	currentState=stadiumLabel;
    }
    
    private void showFoodDrink()
    {
    	foodList = new List(foodDrinkLabel, Choice.IMPLICIT);
    	// Rows 0 and 3 are price headings; 1,2 and 4,5 change the pie and beer price by 10p.
    	foodList.append("Pie Price -"+financeValues[3]+"p",pieIcon);
    	foodList.append("Incr 10p",null);
    	foodList.append("Decr 10p",null);
    	foodList.append("Beer Price -"+financeValues[5]+"p",beerIcon);
    	foodList.append("Incr 10p",null);
    	foodList.append("Decr 10p",null);
    	foodList.append(doneText,null);
    	foodList.addCommand(doneCommand);
    	foodList.setCommandListener(this);
    	display.setCurrent(foodList);
    	currentState=foodDrinkLabel;
    }
    
    private void populateWages() // fill Wage List with one item per player
    {
    	// Icons are reloaded each time the wages list is rebuilt; a failed load leaves them null,
    	// which List.append accepts as no image.
    	try{ happyIcon=Image.createImage("/tgood.png");sadIcon=Image.createImage("/tbad.png");}
    	catch(IOException IOE){}
    	
    	// Row 0 of playerStats is skipped here as in every other player loop, which is why list
    	// index i maps to row i+1. This loop also leaves demandAmount holding the last player's
    	// demand.
    	for(int index = 1; index<playerStats.length; index++){
    		demandAmount=playerStats[index][11]*playerStats[index][11]*40;
    		// Names longer than 7 characters are cut to their first 7, e.g. a 10-letter name shows
    		// its first 7 letters.
    		if(playerNames[index][1].length()>7){addWageItem(playerNames[index][1].substring(0,7), index, demandAmount);}
    		else{addWageItem(playerNames[index][1], index, demandAmount);}
    	}
    }
    
    private void addWageItem(String name, int index, int demandAmount) // Add one item to Wage List     
    {
    	// A player earning less than their demand gets the sad icon; all others get the happy one.
    	if(playerStats[index][9]<demandAmount)
    	{wagesList.append(name+" £"+Integer.toString(playerStats[index][9]),sadIcon);}
    	else if(playerStats[index][9]>=demandAmount)
    	{wagesList.append(name+" £"+Integer.toString(playerStats[index][9]),happyIcon);}
    }
    
    private void setWageDemands(int type) // Quick Meet All or Decrease All Anagement fcns,change player wage
    {
    	// Type 0 sets every wage to its demand; any other type cuts each by 10% with integer
    	// division, e.g. 1005*90/100 = 904.
    	if(type==0)
    	{
    	    for(int index=1; index<playerStats.length; index++)
    	    {
    	    	demandAmount=playerStats[index][11]*playerStats[index][11]*40;
    	    	playerStats[index][9]=demandAmount;
    	    }
    	}
    	else
    	{
    	    for(int index=1; index<playerStats.length; index++)
    	    {
    	    	demandAmount=playerStats[index][9]*90/100;
    	    	playerStats[index][9]=demandAmount;
    	    }
    	}
    	
    }
    
    private void applyTraining(int type)
    {
    	// The cost is rebuilt from zero on each call, so choosing a new level replaces the
    	// previous training cost rather than adding to it.
    	financeValues[17]=0;
    	
    	// Walks rows 15 down to 1; each training column 12 to 18 is paired with stat column
    	// col-11, i.e. 1 to 7, and compared with column 11.
    	for(int idx=15; idx>0; idx--)
    	{
    	    for(int col=12; col<19; col++) // each Traing Column
    	    {
    	    	// A stat at or below column 11 costs just the level, e.g. level 10 adds 10.
    	    	if(playerStats[idx][col-11]<=playerStats[idx][11])
    	    	{
    	    	    playerStats[idx][col]=type;      // no bonus
    	            financeValues[17]=financeValues[17]+playerStats[idx][col];
    	    	}
    	    	else if(playerStats[idx][col-11]>playerStats[idx][11] && playerStats[idx][col-11]<=playerStats[idx][11]+5)
    	    	{
    	            // A stat 1 to 5 above column 11 costs level times the gap squared, e.g. level
    	            // 10 with a gap of 2 adds 40; a gap over 5 leaves the column unchanged and
    	            // adds nothing.
    	            playerStats[idx][col]=type;
    		        financeValues[17]=financeValues[17]+(playerStats[idx][col]*(playerStats[idx][col-11]-playerStats[idx][11])*(playerStats[idx][col-11]-playerStats[idx][11]));
    	    	}
    	    }
    	}
    	// The sum is scaled by 100 and stored negative, e.g. a sum of 400 becomes -40000, shown as
    	// £40000 in row 0.
    	financeValues[17]=0-(financeValues[17]*100);
    	// Only reached from the training screen, so trainingList already exists here.
    	trainingList.set(0, "Current £"+(0-financeValues[17]),null);
    	
    }
    
    private void showStandAlert()
    {
    	Alert a1=new Alert("Attention","You must pay off current stand first\n£"+financeValues[13]+" Left",null,null);
    	a1.setTimeout(1000);
    	display.setCurrent(a1);
    }

    
    private void releaseResources()
    {
    	display = null;
        midlet=null;
        financeValues=null;
        stadiumData=null;
        playerNames=null;
        playerStats=null;
        leagueTable=null;
        fixtures=null;
        currentState=null;
    	financesLabel = null;
        balanceLabel = null;
        stadiumLabel = null;
        ticketPriceLabel = null;
        bonusLabel = null;
        foodDrinkLabel =null;
        wagesLabel = null;
        adjustWageLabel = null;
        trainingCostsLabel = null;
        currentList=null;
        financesList=null;
        wagesList=null;
        bonusList=null;
        foodList=null;
        stadiumList=null;
        trainingList=null;
        balanceForm=null;
    	happyIcon = null;
        sadIcon = null;
        loanAlert=null;
        loanLabel=null;
        loanList=null;
        pieIcon=null;
        beerIcon=null;
        System.gc();
    }
    
    public void commandAction(Command c, Displayable d)
    {
        try
        {
    	   // The Done command and the List SELECT_COMMAND are the only commands handled; any
    	   // others fall through both branches.
    	   String label = c.getLabel();
    	
    	   try
    	   {
    	       // On a Form the cast fails and selectedIndex keeps its previous value; only List
    	       // branches read it.
    	       currentList = (List)display.getCurrent();
    	       selectedIndex = currentList.getSelectedIndex();
    	   }
    	   catch (ClassCastException cce){}
    	   // the current screen may be a Form rather than a List
    	
    	   if (label.equals("Done")) 
    	   {
    	      // From the top menu, Done leaves the finance screens; from any sub-screen it returns
    	      // to the menu list, which is reused rather than rebuilt.
    	      if(currentState.equals(financesLabel))
    	      {
    	    	  financesList.setTitle("Please Wait...");
    	    	  financesList.removeCommand(doneCommand);
    	          // GameView must be built before releaseResources, which nulls the arrays and
    	          // display passed to it. After that, any further call into this object hits
    	          // nulls, which the outer NullPointerException catch absorbs.
    	          gameScreen=new GameView(display,midlet,financeValues,stadiumData,playerNames,playerStats,leagueTable,fixtures);
    	          releaseResources();
    	          
    	      } 
    	      else if(currentState.equals(balanceLabel))
    	      {	          
    	          // The menu list is still the one built in the constructor, so its selection and
    	          // commands are preserved.
    	          display.setCurrent(financesList);
    	          currentState=financesLabel;
      	      }
    	      else if(currentState.equals(ticketPriceLabel))
    	      {
    	          display.setCurrent(financesList);
    	          currentState=financesLabel;
    	      }
    	      else if(currentState.equals(bonusLabel))
    	      {
    	          display.setCurrent(financesList);
    	          currentState=financesLabel;
    	      }
    	      else if(currentState.equals(foodDrinkLabel))
    	      {
    	          display.setCurrent(financesList);
    	          currentState=financesLabel;
    	      }
    	      else if(currentState.equals(wagesLabel))
    	      {
    	          display.setCurrent(financesList);
    	          currentState=financesLabel;
    	      }
    	      else if(currentState.equals(trainingLabel))
    	      {
    	          display.setCurrent(financesList);
    	          currentState=financesLabel;
    	      }
    	      else if(currentState.equals(adjustWageLabel))
    	      {
    	          // The adjust-wage screen goes back to a rebuilt wages list rather than the top
    	          // menu, so icons and wages reflect any change.
    	          showWages();
    	      }
    	      else if(currentState.equals(stadiumLabel))
    	      {
    	          display.setCurrent(financesList);
    	          currentState=financesLabel;
    	      }
    	      else if(currentState.equals(loanLabel))
    	      {
    	          display.setCurrent(financesList);
    	          currentState=financesLabel;
    	      }
    	   }
    	   
    	   else if (c==List.SELECT_COMMAND)
   	       {
   	    	   if(currentState.equals(financesLabel))
   	    	   {
   	    	       switch(selectedIndex) 
   	    	       {
   	               case 0: showBalance();break;
   	               case 1: showTicketPrice();break;
   	               case 2: showWages();break;
   	               case 3: showTraining();break;
   	               case 4: showBonuses();break;
   	               case 5: showLoans();break;
   	               case 6: showStadium();break;
   	               case 7: showFoodDrink();break;
   	               
   	               // "Back" does the same hand-over as the Done command on the top menu.
   	               case 8:
   	            	   financesList.setTitle("Please Wait...");
     	    	       financesList.removeCommand(doneCommand);
     	               gameScreen=new GameView(display,midlet,financeValues,stadiumData,playerNames,playerStats,leagueTable,fixtures);
     	               
     	               releaseResources();
     	               break;
   	    	       }
   	    	   }
   	    	   
   	    	   else if(currentState.equals(ticketPriceLabel))
   	    	   {
   	    		   switch(selectedIndex) 
   	    	       {
   	               case 1: financeValues[1]=(financeValues[1]+1);break;
   	               case 2: financeValues[1]=(financeValues[1]+5);break;
   	               case 3: financeValues[1]=(financeValues[1]-1);break;
   	               case 4: financeValues[1]=(financeValues[1]-5);break;
   	               case 5: 
   	            	   display.setCurrent(financesList);
     	               currentState=financesLabel;break;
   	    	       }
   	    		   // Only steps 1 to 4 change the price, so only they refresh the title.
   	    		   if(selectedIndex>0 && selectedIndex<5){ticketList.setTitle("Current £"+financeValues[1]);}
    	   		   
   	    	   }
   	    	   
   	    	   else if(currentState.equals(trainingLabel))
   	    	   {
   	    	       // The level passed to applyTraining is 10, 7, 3 or 0 for max, medium, minimum
   	    	       // and stop.
   	    	       switch(selectedIndex) 
   	    	       {
   	               case 1: applyTraining(10);break;
   	               case 2: applyTraining(7);break;
   	               case 3: applyTraining(3);break;
   	               case 4: applyTraining(0);break;
   	               
   	               case 5:
   	            	   display.setCurrent(financesList);
   	            	   currentState=financesLabel;
    	               break;
   	    	       }
   	    	   }

   	    	   else if(currentState.equals(wagesLabel))
   	    	   {
   	    		   // Compared with playerStats.length because the list holds length-1 player rows
   	    		   // followed by the two bulk items.
   	    		   if(selectedIndex==playerStats.length-1) // Accept all demands
    	    	   {
    	    		   setWageDemands(0);
    	    		   showWages();
    	    	   }
   	    		   else if(selectedIndex==playerStats.length)  // Reduce all
    	    	   {
    	    		   setWageDemands(1);
    	    		   showWages();
    	    	   }
    	    	   else 
    	    	   {
    	    		   // Player rows start at index 1, so list index 0 maps to row 1.
    	    		   playerIndex=selectedIndex+1; // Save index for other methods
    	               showWageDemand();
    	               currentState=adjustWageLabel;
    	    	   } 
   	    	   }
   	    	   
   	    	   else if(currentState.equals(adjustWageLabel))
   	    	   {
   	    	       // Uses demandAmount as left by showWageDemand, so the same branch chosen for
   	    	       // display is chosen here; index 4 is always Back.
   	    	       if(playerStats[playerIndex][9]<demandAmount)
   	               {
   	 	    	       switch(selectedIndex) 
 	    	           {
 	                   // Meeting the demand sets the wage straight to it, e.g. 800 with a demand
 	                   // of 1000 becomes 1000.
 	                   case 2: playerStats[playerIndex][9]=demandAmount; // +=diff between currect and demand
 	    	               showWages();break;
 	                   case 3: showWages();break;
 	                   case 4: showWages();break;
 	    	           }
   	               }
   	               
   	               else if(playerStats[playerIndex][9]>=demandAmount)
 	    	       {
 	 	    	       switch(selectedIndex) 
 	    	           {
 	                   // A ten per cent raise by integer division, e.g. 1000 becomes 1100 and 15
 	                   // becomes 16.
 	                   case 2: playerStats[playerIndex][9]=playerStats[playerIndex][9]+playerStats[playerIndex][9]/10;
 	    	               showWages();break;
 	                   // A ten per cent cut by integer division, e.g. 1000 becomes 900; a wage
 	                   // below 10 loses nothing.
 	                   case 3: playerStats[playerIndex][9]=playerStats[playerIndex][9]-playerStats[playerIndex][9]/10;
 	                       showWages();break;
 	                   case 4: showWages();break;
 	    	           }
 	    	       }
   	    	   }
   	    	   
   	    	   else if(currentState.equals(bonusLabel))
   	    	   {
   	    	      // Headings 0 and 5 match no case and only get refreshed below.
   	    	      switch(selectedIndex) 
   	    	      {
   	              case 1: financeValues[9]=0;break;
   	              case 2: financeValues[9]=100;break;
   	              case 3: financeValues[9]=1000;break;
   	              case 4: financeValues[9]=10000;break;
   	              case 6: financeValues[11]=0;break;
   	              case 7: financeValues[11]=100;break;
   	              case 8: financeValues[11]=1000;break;
   	              case 9: financeValues[11]=10000;break;
   	              case 10:
   	         	     display.setCurrent(financesList);
   	         	     currentState=financesLabel;break;
   	    	      }
   	    	      // After a change the heading row is rewritten and selected again so the new
   	    	      // value is on screen.
   	    	      if(selectedIndex>0 && selectedIndex<5)
   	    	      {
    	    		  bonusList.set(0,"Goal Bonus £"+financeValues[9],null);
    	              currentList.setSelectedIndex(0,true);
   	    	      }
   	    	      else if(selectedIndex>4 && selectedIndex<10)
   	    	      {
   	    	    	  bonusList.set(5,"Win Bonus £"+financeValues[11],null);
     	              currentList.setSelectedIndex(5,true);
   	    	      }
   	    	   }
   	    	   
   	    	   else if(currentState.equals(stadiumLabel))
   	    	   {   	    		   
   	    		   // Row 0 does nothing and row 5 returns to the menu; rows 1 to 4 buy an
   	    		   // extension.
   	    		   if(selectedIndex>0 && selectedIndex!=5)
   	    		   {
   	    		       // A new extension is only allowed once financeValues[13] is back to zero.
   	    		       if(financeValues[13]==0) // Wait until stand is paid off
   	    		       {    	    	       
   	    		           switch(selectedIndex) 
   	    		           {
   	    		           // Sets the amount owed and adds the seats, e.g. capacity "10000" with
   	    		           // +500 becomes "10500".
   	    		           case 1: financeValues[13]=100000;stadiumData[3]=Integer.toString(Integer.parseInt(stadiumData[3])+500);break;
   	    		           case 2: financeValues[13]=250000;stadiumData[3]=Integer.toString(Integer.parseInt(stadiumData[3])+1000);break;
   	    		           case 3: financeValues[13]=1000000;stadiumData[3]=Integer.toString(Integer.parseInt(stadiumData[3])+2000);break;
   	    		           case 4: financeValues[13]=5000000;stadiumData[3]=Integer.toString(Integer.parseInt(stadiumData[3])+5000);break;
   	    		           }
   	    		           // The alert is shown first and the top menu follows when it times out,
   	    		           // so currentState is set to match that menu.
   	    		           Alert a1=new Alert("News","You now have a \n"+stadiumData[3]+" seat stadium",null, null);
   	    		           a1.setTimeout(2000);
   	    		           display.setCurrent(a1,financesList);
   	    		           currentState=financesLabel;
   	    		       }
   	    		       else
   	    		       {
   	    		           Alert a1=new Alert("Contract Refused","You have £"+financeValues[13]+"\noutstanding on current stand.", null, null);
   	    		           a1.setTimeout(2000);
   	    		           display.setCurrent(a1,financesList);
   	    		           currentState=financesLabel;
   	    		       }
   	    		   }
   	    		   else if(currentList.getSelectedIndex()==5){display.setCurrent(financesList);currentState=financesLabel;}
   	    	   }
   	    	   
   	    	   else if(currentState.equals(loanLabel))
   	    	   {   	    		   
   	    		   // Rows 0 and 6 fall outside this range; only 6 returns to the menu.
   	    		   if(selectedIndex>0 && selectedIndex<6)
   	    		   {
   	    		       // A new loan is only granted when nothing is still owed on the last one.
   	    		       if(financeValues[7]==0) // Wait until current loan is paid off
   	    		       {    	    	       
   	    		           switch(selectedIndex) 
   	    		           {
   	    		           // The cash goes into the balance and the debt is the amount plus 10%,
   	    		           // e.g. 1000 adds 1100 to financeValues[7].
   	    		           case 1: financeValues[0]=financeValues[0]+1000; financeValues[7]=financeValues[7]+(1000+(1000/10));break;
   	    		           case 2: financeValues[0]=financeValues[0]+5000; financeValues[7]=financeValues[7]+(5000+(5000/10));break;
   	    		           case 3: financeValues[0]=financeValues[0]+20000; financeValues[7]=financeValues[7]+(20000+(20000/10));break;
   	    		           case 4: financeValues[0]=financeValues[0]+100000; financeValues[7]=financeValues[7]+(100000+(100000/10));break;
   	    		           case 5: financeValues[0]=financeValues[0]+1000000; financeValues[7]=financeValues[7]+(1000000+(1000000/10));break;
   	    		           }   		           
   	    		           
   	    		           // Repayment is the debt divided by 25, so 1100 gives 44.
   	    		           financeValues[8]=(financeValues[7]/25);
   	    		           loanAlert=new Alert("-Loan Accepted-","New monthly repayment at 10% is\n£"+financeValues[8], null, null);
   	    		           loanAlert.setTimeout(2000);
   	    		       }
   	    		       
   	    		           else
        		           {
   	    		        	   loanAlert=new Alert("-Loan Denied-","You already have an outstanding loan of £"+financeValues[7], null, null);
        		        	   loanAlert.setTimeout(2000);
        		           }
   	    		       // Whether granted or refused, the alert shows and the display then goes
   	    		       // back to the top menu.
   	    		       display.setCurrent(loanAlert, financesList);
	    		       currentState=financesLabel;
   	    		   }
   	    		   else if(currentList.getSelectedIndex()==6){display.setCurrent(financesList);currentState=financesLabel;}
   	    	   }
   	    	   
   	    	   else if(currentState.equals(foodDrinkLabel))
   	    	   {
   	    		   // Rows 1 to 5 stay on this screen; row 0 and row 6 both return to the menu.
   	    		   if(selectedIndex>0 && selectedIndex<6)
   	    		   {   	    		       
   	    		       // Row 3, the beer heading, matches no case and changes nothing.
   	    		       switch(selectedIndex) 
   	    		       {
   	    		           case 1: financeValues[3]=financeValues[3]+10;break;
   	    		           case 2: financeValues[3]=financeValues[3]-10;break;
   	    		           case 4: financeValues[5]=financeValues[5]+10;break;
   	    		           case 5: financeValues[5]=financeValues[5]-10;break;
   	    		       }
   	    		       // The pie and beer headings are rewritten and reselected only after their
   	    		       // own price changes.
   	    		       if(selectedIndex>0 && selectedIndex<3) // Change texts to show new price
   	    		       {   
    	    		       foodList.set(0,"Pie Price -"+financeValues[3]+"p",pieIcon);
    	                   currentList.setSelectedIndex(0,true);
   	    		       }
   	    		       if(selectedIndex>3 && selectedIndex<6)
   	    		       {
   	    		    	   foodList.set(3,"Beer Price -"+financeValues[5]+"p",beerIcon);
     	                   currentList.setSelectedIndex(3,true);   	    		    	   
   	    		       }
   	    		   }
   	    		   else {display.setCurrent(financesList);currentState=financesLabel;}
   	    	   }
   	       }
        }catch(NullPointerException ex){}
    }
}
