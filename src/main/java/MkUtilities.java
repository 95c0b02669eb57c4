/**
 * Helpers for the applet.
 */
public class MkUtilities
{
	/**
	 * The menu bar comes last, once init() has set the null layout, so the applet's first layout
	 * manager never moves it. Its drop-downs are pop-up menus, native windows, so they open over the
	 * panels and the 3D view whatever its place in the child order.
	 */
	static boolean menuFirst()
	{
		return false;
	}
}
