/*
 * Gives the fixed English header labels for the table columns, one static method per column.
 */
package norterex;

public class ColumnNames
{
	public static String revision()
	{
		return "Revision";
	}

	public static String branch()
	{
		return "Branch";
	}

	public static String date()
	{
		return "Date";
	}

	public static String sha()
	{
		return "SHA";
	}

	public static String author()
	{
		return "Author";
	}

	public static String email()
	{
		return "Email";
	}

	public static String message()
	{
		return "Message";
	}

	public static String path()
	{
		return "Path";
	}
}
