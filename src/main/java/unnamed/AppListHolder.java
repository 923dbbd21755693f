package unnamed;

import java.util.List;

/** The tracker grid's row data: the whole list of tracked apps. */
public class AppListHolder {
    public List<Object> items;
}
