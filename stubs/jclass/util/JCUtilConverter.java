// Stand-in for KL Group's JClass utilities (written from the applet's calls).
package jclass.util;

import java.util.regex.Pattern;

public class JCUtilConverter
{
	// s split at c; a trailing c gives no empty item
	public static String[] toStringList(String s, char c)
	{
		return s.split(Pattern.quote(String.valueOf(c)));
	}

	// the same, each item trimmed when trim is true
	public static String[] toStringList(String s, char c, boolean trim)
	{
		String[] list = toStringList(s, c);
		for (int i = 0; trim && i < list.length; i++)
			list[i] = list[i].trim();
		return list;
	}
}
