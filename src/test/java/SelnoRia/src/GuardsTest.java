/*
 * Checks the branches where a screen refuses to move on or falls back. A first row on Difficulty
 * stays put, and an empty manager name gets the default name. A second loan or a second stand is
 * refused while one is still owed.
 */
package SelnoRia.src;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Displayable;

import org.junit.Test;

/**
 * The branches the screens guard.
 */
public class GuardsTest {

    @Test
    public void chooseBelowWaitsForADifficultyAndAnEmptyNameGetsTheDefault() throws Exception {
        Phone phone = Phone.start();
        phone.toMainMenu();
        phone.select(0);
        // Row 0 of the Difficulty list is not a difficulty, so after 300 ms the same screen object
        // must still be shown.
        Displayable difficulty = phone.waitFor("Difficulty");
        phone.select(0);
        Thread.sleep(300);
        assertSame(difficulty, phone.current());

        phone = Phone.start();
        // An empty manager name is entered here, and the headline must carry the default name
        // instead.
        phone.toHeadline(4, "D1 Stoke   ", "");
        assertTrue(phone.text().startsWith("I.P.Freely has taken over as manager of Stoke   ,"));
    }

    @Test
    public void aSecondLoanOrStandIsRefusedWhileOneIsOwed() {
        Phone phone = Phone.start();
        phone.newGame("D3 Bury    ");
        phone.select(3);
        phone.waitFor("Finances");
        phone.select(5);
        phone.waitFor("Take a Loan");
        phone.select(3);
        // Row 3 takes a loan, and the alert quotes its monthly repayment.
        assertEquals("New monthly repayment at 10% is\n\u00a3880", ((Alert) phone.waitFor("-Loan Accepted-")).getString());
        phone.press("Done");
        phone.waitFor("Finances");
        phone.select(5);
        phone.waitFor("Take a Loan");
        // A second loan is asked for while the first is owed, so the alert must refuse it and
        // quote the sum still owed.
        phone.select(1);
        assertEquals("You already have an outstanding loan of \u00a322000", ((Alert) phone.waitFor("-Loan Denied-")).getString());
        phone.press("Done");
        phone.waitFor("Finances");
        phone.select(0);
        phone.waitFor("Current Balance");
        // The balance must still end at 160000 after the refused loan.
        assertTrue(phone.text().endsWith("Balance       160000"));
        phone.press("Done");

        phone.waitFor("Finances");
        phone.select(6);
        phone.waitFor("Stadium");
        int capacity = Integer.parseInt(phone.rows()[0].substring("Capacity ".length()));
        phone.select(2);
        // A stand adds 1000 seats to the capacity read from the Stadium list's first row.
        assertEquals("You now have a \n" + (capacity + 1000) + " seat stadium", ((Alert) phone.waitFor("News")).getString());
        phone.press("Done");
        phone.waitFor("Finances");
        phone.select(6);
        phone.waitFor("Stadium");
        phone.select(1);
        // A second stand is refused while the first is owed.
        assertEquals("You have \u00a3250000\noutstanding on current stand.", ((Alert) phone.waitFor("Contract Refused")).getString());
        phone.press("Done");
        phone.waitFor("Finances");
        phone.select(6);
        phone.waitFor("Stadium");
        // The refusal must leave capacity at the one-stand figure.
        assertEquals("Capacity " + (capacity + 1000), phone.rows()[0]);
    }
}
