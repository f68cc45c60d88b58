package privacy;

/**
 * One privacy notice page: its asset file, the label the history spinner shows and its date as
 * {year, month, day}.
 */
public final class PN {
    public final String fileName;
    public final String label;
    public final int[] date;

    public PN(String fileName, String label, int[] date) {
        this.fileName = fileName;
        this.label = label;
        this.date = date;
    }
}
