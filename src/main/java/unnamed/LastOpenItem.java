package unnamed;

/** One row of the notes table: the package name of a recently opened app. */
public class LastOpenItem {
    public String note;

    public LastOpenItem(String note) {
        this.note = note;
    }
}
