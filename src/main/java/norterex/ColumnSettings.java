package norterex;

/**
 * How table columns show their values: dates in the long format with the setting column.longDates.
 */
public final class ColumnSettings {
	public boolean isLongDates () {
		return Settings.getBoolean ("column.longDates", false);
	}
}
