package unnamed;

/**
 * Filled by SoltaFen.loadCard; title also serves as the unlock password.
 */
public final class Card {
    public String cardName = null;
    public byte[][] grid = null;
    public String title = null;
}
