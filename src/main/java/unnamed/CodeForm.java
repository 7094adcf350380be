/*
 * Shows the card name and a two-character coordinate field; every change to the field is looked up
 * in the grid, and the result or an error text is shown in the code item.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemStateListener;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

import soltafen.SoltaFen;

public final class CodeForm extends Form implements CommandListener {
    private byte[][] grid = null;
    public TextField coordinateField = new TextField("Coordinate:", "", 2,
            TextField.ANY);
    public StringItem codeItem = new StringItem("Code:", null);
    public ItemStateListener listener = new ItemStateListener() {
            
            public final void itemStateChanged(Item item) {
                if (item == coordinateField) {
                    codeItem.setText(lookupCode(coordinateField.getString()));
                }
            }
        };

    public CodeForm(SoltaFen midlet, String cardName, byte[][] grid) {
        super("SoltaFen");
        this.grid = grid;

        append("Neo Password\n");
        append("Card: " + cardName + "\n");
        append(coordinateField);
        append(codeItem);
        setItemStateListener(listener);
    }

    public final void commandAction(Command command, Displayable displayable) {
    }

    /**
     * A field shorter than two characters reaches here while typing and gets Length error.
     */
    private String lookupCode(String coordinate) {
        if (coordinate.length() != 2) {
            return "Length error";
        }

        coordinate = coordinate.toUpperCase();

        // Letter selects the column, digit selects the row
        byte x = (byte) (coordinate.charAt(0) - 'A');
        // For B3, x is 1 and y is 3, so the value comes from grid[3][1]; characters outside the
        // grid give negative or too-large indexes, which are caught below as Range error.
        byte y = (byte) (coordinate.charAt(1) - '0');

        try {
            String code = String.valueOf(grid[y][x]);

            // Single-digit values get a leading zero, so 7 shows as 07; negative values are not
            // padded.
            if (code.length() == 1) {
                return "0" + code;
            } else {
                return code;
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            return "Range error";
        }
    }
}
