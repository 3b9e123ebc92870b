/*
 * Callback invoked when file status may have changed; AutoRefresher implements it to schedule
 * panel refreshes.
 */
package norterex;

public interface RefreshListener
{
	void onChanged();
}
