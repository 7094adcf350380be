/*
 * Loads a card from the bundled text resource when the MIDlet is constructed and drives two
 * screens: startApp shows a password form checked against the card title, and a match calls
 * showCodeForm to swap in the code lookup form.
 */
package soltafen;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

import unnamed.Card;
import unnamed.CodeForm;
import unnamed.PasswordForm;

public class SoltaFen extends MIDlet {
    public Card card = null;

    public SoltaFen() throws IOException {
        card = loadCard();
    }

    /**
     * Sets the first screen only when nothing is shown yet, so resuming after a pause keeps
     * whatever form is current.
     */
    public final void startApp() throws MIDletStateChangeException {
        Display display = Display.getDisplay(this);
        Displayable current = display.getCurrent();

        if (current == null) {
            display.setCurrent(new PasswordForm(this, card.title));
        }
    }

    public final void pauseApp() {
    }

    public final void destroyApp(boolean unconditional)
        throws MIDletStateChangeException {
    }

    public final void showCodeForm() {
        Display display = Display.getDisplay(this);

        display.setCurrent(new CodeForm(this, card.cardName, card.grid));
    }

    private static String readToken(InputStream is)throws IOException {
        StringBuffer sb = new StringBuffer();
        int input;
        char c;

        while ((input = is.read()) != -1) {
            c = (char) input;

            // Each token ends at one space or newline, or at the end of the stream; trim strips a
            // trailing carriage return.
            if ((c == ' ') || (c == '\n')) {
                break;
            }

            sb.append(c);
        }

        return sb.toString().trim();
    }

    private byte readByte(InputStream is)throws IOException {
        return (byte) Integer.parseInt(readToken(is));
    }

    private Card loadCard() {
        Card card = new Card();
        InputStream is = getClass().getResourceAsStream("/data.txt");

        try {
            byte i;
            byte j;

            card.title = readToken(is);
            card.cardName = readToken(is);

            // The first number gives rows and the second gives columns, since dimension
            // expressions run left to right; cells follow row by row, so "2 3" is followed by six
            // values.
            byte[][] grid = new byte[readByte(is)][readByte(is)];

            for (i = 0; i < grid.length; i++) {
                for (j = 0; j < grid[i].length; j++) {
                    grid[i][j] = readByte(is);
                }
            }

            card.grid = grid;
        } catch (IOException e) {
        } finally {
            try {
                is.close();
            } catch (IOException e) {
            }
        }

        return card;
    }
}
