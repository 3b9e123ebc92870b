package norterex;

import java.util.Date;

/**
 * A tool item that also carries a length and a date.
 */
public interface TimedItem extends ToolItem {
    long getLength();

    Date getDate();

    /**
     * Where the item lies below its root.
     */
    ItemLocation getFile();
}
