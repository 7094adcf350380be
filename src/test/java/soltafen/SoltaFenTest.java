/*
 * Drives the SoltaFen MIDlet through MicroEmulator without a window and checks its card data and
 * screens. Each test calls start, then reads the current screen through screen, which first drains
 * the display's event queue. unlock enters the card title as the password to reach the code form.
 * lookup feeds a coordinate into that form and returns the code it shows.
 */
package soltafen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.StringItem;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import unnamed.CodeForm;
import unnamed.PasswordForm;

/**
 * Runs the MIDlet in MicroEmulator's headless host on the shipped data.txt, as a phone does.
 */
public class SoltaFenTest {
    private SoltaFen midlet;

    private void start() {
        System.setProperty("java.awt.headless", "true");
        // Memory record storage keeps record stores off disk, and the system class loader lets the
        // cast below see the same SoltaFen class the test uses.
        Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system",
                "soltafen.SoltaFen"});
        midlet = (SoltaFen) MIDletBridge.getCurrentMIDlet();
    }

    /**
     * The host shows screens from its event queue; waits for what is queued so far.
     */
    private Displayable screen() throws InterruptedException {
        final CountDownLatch done = new CountDownLatch(1);
        Display display = Display.getDisplay(midlet);

        // Runnables given to callSerially run after events already queued, so once this one runs,
        // earlier screen changes have been applied.
        display.callSerially(new Runnable() {
                public void run() {
                    done.countDown();
                }
            });
        // The ten-second limit fails the test instead of letting it hang if the queue never runs.
        assertTrue(done.await(10, TimeUnit.SECONDS));

        return display.getCurrent();
    }

    private CodeForm unlock() throws InterruptedException {
        PasswordForm form = (PasswordForm) screen();

        form.passwordField.setString(midlet.card.title);
        // Setting a field's text from code does not notify the listener, so the test calls it the
        // way a user edit would.
        form.listener.itemStateChanged(form.passwordField);

        return (CodeForm) screen();
    }

    private String lookup(CodeForm form, String coordinate) {
        form.coordinateField.setString(coordinate);
        form.listener.itemStateChanged(form.coordinateField);

        return form.codeItem.getText();
    }

    @Test
    public void startReadsCardAndShowsPasswordForm() throws Exception {
        start();

        assertEquals("4821", midlet.card.title);
        assertEquals("DEMO", midlet.card.cardName);
        assertEquals(5, midlet.card.grid.length);
        assertEquals(49, midlet.card.grid[4][4]);
        assertTrue(screen() instanceof PasswordForm);
    }

    @Test
    public void unlockRejectsWrongPasswordAndOpensCodeFormOnTitle() throws Exception {
        start();
        PasswordForm form = (PasswordForm) screen();

        form.passwordField.setString("12");
        form.listener.itemStateChanged(form.passwordField);
        // A wrong entry clears the field, writes Error into the form's second item and keeps the
        // password form current.
        assertEquals("", form.passwordField.getString());
        assertEquals("Error", ((StringItem) form.get(1)).getText());
        assertSame(form, screen());

        CodeForm codeForm = unlock();

        // Calling startApp again must leave the unlocked code form showing rather than asking for
        // the password again.
        midlet.startApp();
        assertSame(codeForm, screen());
    }

    @Test
    public void lookupShowsPaddedCellOrError() throws Exception {
        start();
        CodeForm form = unlock();

        // The cell value 7 comes back zero-padded to two digits, and the column letter matches in
        // either case.
        assertEquals("07", lookup(form, "B3"));
        assertEquals("07", lookup(form, "b3"));
        assertEquals("Length error", lookup(form, "B"));
        // Counting columns from A and rows from 0, F0 and A5 each step one past an edge of the 5x5
        // grid.
        assertEquals("Range error", lookup(form, "F0"));
        assertEquals("Range error", lookup(form, "A5"));
    }
}
