package rb.utils.tools;

import java.util.ArrayList;

/**
 * Functions to pick apart strings.
 */
public class StringTool
{
  /**
   * Return true if part occurs anywhere in s
   * @param s string to search
   * @param part string to look for
   * @return true if s contains part
   */
  public static boolean contains(String s, String part)
  {
    return s.indexOf(part) >= 0;
  }

  /**
   * Split a string into the pieces between separators, in order
   * @param s string to split
   * @param separator character between the pieces
   * @return ArrayList of the pieces as Strings
   */
  public static ArrayList split(String s, char separator)
  {
    ArrayList<String> pieces = new ArrayList<String>();

    int start = 0;
    int end = s.indexOf(separator);
    while (end >= 0)
    {
      pieces.add(s.substring(start, end));
      start = end + 1;
      end = s.indexOf(separator, start);
    }
    pieces.add(s.substring(start));

    return pieces;
  }

  /**
   * Return what follows the last separator, or the whole string if there is none
   * @param s string to look in
   * @param separator character that marks the sections
   * @return the last section
   */
  public static String lastSection(String s, char separator)
  {
    return s.substring(s.lastIndexOf(separator) + 1);
  }
}
