/*
 * Asks for a numeric password of up to ten digits and compares it with the expected text on each
 * field change, passing control to the code form on a match.
 */
package unnamed;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemStateListener;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

import soltafen.SoltaFen;

public final class PasswordForm extends Form {
    private String expectedPassword = null;
    private StringItem messageItem = new StringItem(null, null);
    public SoltaFen midlet;
    public TextField passwordField = new TextField("Contraseña:", "", 10,
            TextField.NUMERIC | TextField.PASSWORD);
    public ItemStateListener listener = new ItemStateListener() {
            
            public final void itemStateChanged(Item item) {
                if (item == passwordField) {
                    // A null expected password never matches, since equals on a non-null string
                    // returns false for null.
                    boolean authenticated = passwordField.getString().equals(expectedPassword);

                    if (authenticated) {
                        midlet.showCodeForm();
                    } else {
                        // A mismatch clears the field so the next attempt starts empty; the Error
                        // text stays until the form is replaced.
                        passwordField.setString("");
                        messageItem.setText("Error");
                    }
                }
            }
        };

    public PasswordForm(SoltaFen midlet, String expectedPassword) {
        super("SoltaFen");
        this.midlet = midlet;
        this.expectedPassword = expectedPassword;
        append(passwordField);
        append(messageItem);
        setItemStateListener(listener);
    }
}
