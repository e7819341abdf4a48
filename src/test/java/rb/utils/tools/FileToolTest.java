/*
 * Checks FileTool with JUnit 5 by writing into a fresh temporary folder and comparing what comes
 * back, often down to exact tabs and newlines in the HTML. Person and Team stand in for a caller's
 * classes, whose getters FileTool reaches from class-name and method-name strings. The helpers
 * path and read turn a bare file name into a path inside that folder and read the whole file as
 * one string.
 */
package rb.utils.tools;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class FileToolTest
{
  /**
   * JUnit injects a temporary directory into this field before each test and deletes it
   * afterwards, so tests never see each other's files.
   */
  @TempDir
  Path dir;

  /**
   * A caller's own class, read by FileTool through reflection
   */
  public static class Person
  {
    private String name;
    private Integer age;
    private Person boss;

    public Person(String name, Integer age, Person boss)
    {
      this.name = name;
      this.age = age;
      this.boss = boss;
    }

    public String getName()
    {
      return name;
    }

    public Integer getAge()
    {
      return age;
    }

    public Person getBoss()
    {
      return boss;
    }
  }

  /**
   * A caller's own class whose members make one row
   */
  public static class Team
  {
    private String name;
    private ArrayList members;

    public Team(String name, ArrayList members)
    {
      this.name = name;
      this.members = members;
    }

    public String getName()
    {
      return name;
    }

    public ArrayList getMembers()
    {
      return members;
    }
  }

  /**
   * These are binary names, with $ before the nested class, which is the form reflection looks
   * classes up by.
   */
  private static final String PERSON = "rb.utils.tools.FileToolTest$Person";
  private static final String TEAM = "rb.utils.tools.FileToolTest$Team";

  private String path(String name)
  {
    return dir.resolve(name).toString();
  }

  private String read(String name) throws IOException
  {
    return Files.readString(dir.resolve(name));
  }

  /**
   * Ann is only a boss and not in the list, so the list is Bob (30, boss Ann) then Cy (20, boss
   * Bob).
   */
  private ArrayList people()
  {
    Person ann = new Person("Ann", 40, null);
    Person bob = new Person("Bob", 30, ann);
    return new ArrayList(Arrays.asList(bob, new Person("Cy", 20, bob)));
  }

  @Test
  void getListFromFileKeepsEveryLineIncludingEmptyOnes() throws IOException
  {
    // The trailing newline adds no empty last entry, while the blank middle line is kept as an
    // empty string.
    Files.writeString(dir.resolve("in.txt"), "a\n\nb\n");
    assertEquals(Arrays.asList("a", "", "b"), FileTool.getListFromFile(path("in.txt")));
  }

  @Test
  void getHashMapFromFileMapsTwoFieldLinesAndSkipsOthers() throws IOException
  {
    // The three-field and one-field lines are dropped, and values stay text, so n maps to "1".
    Files.writeString(dir.resolve("in.csv"), "k,v\na,b,c\nx\nn,1\n");
    HashMap expected = new HashMap();
    expected.put("k", "v");
    expected.put("n", "1");
    assertEquals(expected, FileTool.getHashMapFromFile(path("in.csv")));
  }

  @Test
  void writeHashMapToHTMLFileWritesRowsOnly() throws IOException
  {
    HashMap hm = new HashMap();
    hm.put("a", 1);
    FileTool.writeHashMapToHTMLFile(path("t.html"), hm);
    // Exact equality shows that only the row is written, with no table tags and no trailing
    // newline.
    assertEquals("<tr><td>a</td><td>1</td></tr>", read("t.html"));
  }

  @Test
  void writeStringToFileReplacesContent() throws IOException
  {
    FileTool.writeStringToFile(path("s.txt"), "old text");
    // The shorter second text must leave no tail of the first, so the file is truncated rather
    // than overwritten in place.
    FileTool.writeStringToFile(path("s.txt"), "new");
    assertEquals("new", read("s.txt"));
  }

  @Test
  void writeExcelHtmlFileFromHashMapWithAndWithoutHeadings() throws IOException
  {
    HashMap hm = new HashMap();
    hm.put("a", 1);
    FileTool.writeExcelHtmlFileFromHashMap(path("plain.xls"), hm);
    FileTool.writeExcelHtmlFileFromHashMap(path("head.xls"), hm, new ArrayList(Arrays.asList("Key", "Count")));
    String plain = read("plain.xls");
    // Without headings, the tab-indented row follows the table tag directly; with headings, an
    // untabbed row of th cells comes first.
    assertTrue(plain.contains("<table border='1'>\n\t<tr><td>a</td><td>1</td></tr>\n</table>"), plain);
    assertTrue(read("head.xls").contains("<table border='1'>\n<tr><th>Key</th><th>Count</th></tr>\n\t<tr><td>a</td><td>1</td></tr>\n"));
  }

  @Test
  void writeExcelHtmlFileFromArrayListWritesRowsOfLists() throws IOException
  {
    ArrayList rows = new ArrayList();
    rows.add(new ArrayList(Arrays.asList(1, "x")));
    // A null cell is written as the text null.
    rows.add(new ArrayList(Arrays.asList(2, null)));
    FileTool.writeExcelHtmlFileFromArrayList(path("r.xls"), rows, new ArrayList(Arrays.asList("N", "S")));
    assertTrue(read("r.xls").contains("<tr><th>N</th><th>S</th></tr>\n\t<tr><td>1</td><td>x</td></tr>\n\t<tr><td>2</td><td>null</td></tr>\n</table>"));
  }

  @Test
  void objectsAreReadThroughNamedClassesAndMethods() throws IOException
  {
    Team team = new Team("Red", people());
    ArrayList teams = new ArrayList(Arrays.asList(team));
    ArrayList headings = new ArrayList(Arrays.asList("first", "second"));
    // The expected output shows the meaning of the arguments: one row per team, first
    // Team.getName, then getName of each member. The headings are passed through
    // String.toUpperCase, and an empty heading sits over the team-name column.
    FileTool.writeMultiColumnExcelHtmlFileFromArrayList(path("m.xls"), teams, TEAM, "getMembers", PERSON, "getName", "java.lang.String", "toUpperCase", headings, TEAM, "getName", teams);
    FileTool.writeExcelHtmlFileFromArrayList(path("e.xls"), teams, TEAM, "getMembers", PERSON, "getName", "java.lang.String", "toUpperCase", headings, TEAM, "getName", teams);
    String written = read("m.xls");
    assertTrue(written.contains("application/vnd.ms-excel"));
    assertTrue(written.contains("<tr><th></th><th>FIRST</th><th>SECOND</th></tr>\n\t<tr><td>Red</td><td>Bob</td><td>Cy</td></tr>\n</table>"), written);
    // Both method names give the same file for the same arguments.
    assertEquals(written, read("e.xls"));
  }

  @Test
  void twoColumnCallsTheSecondMethodOnTheFirstsResult() throws Exception
  {
    ArrayList people = people();
    // A dotted name calls the second method on the first one's result, so Bob's boss gives Ann and
    // Cy's gives Bob.
    FileTool.writeTwoColumnExcelHtmlFileFromArrayList(path("b.xls"), "Boss", "Age", people, PERSON, "getBoss.getName", people, PERSON, "getAge");
    assertTrue(read("b.xls").contains("<tr><th>Boss</th><th>Age</th></tr>\n\t<tr><td>Ann</td><td>30</td></tr>\n\t<tr><td>Bob</td><td>20</td></tr>\n"));
  }

  @Test
  void twoColumnReadsKeysThroughAPlainStringMethod() throws Exception
  {
    ArrayList people = people();
    FileTool.writeTwoColumnExcelHtmlFileFromArrayList(path("n.xls"), "Name", "Age", people, PERSON, "getName", people, PERSON, "getAge");
    assertTrue(read("n.xls").contains("<tr><th>Name</th><th>Age</th></tr>\n\t<tr><td>Bob</td><td>30</td></tr>\n\t<tr><td>Cy</td><td>20</td></tr>\n"));
  }

  @Test
  void twoColumnValueThatCannotBeReadIsNull() throws Exception
  {
    Person ann = new Person("Ann", 40, null);
    ArrayList people = new ArrayList(Arrays.asList(new Person("Bob", 30, ann), ann));
    // Ann's boss is null, so getName cannot be called and the cell holds null instead of the call
    // failing.
    FileTool.writeTwoColumnExcelHtmlFileFromArrayList(path("v.xls"), "Name", "Boss", people, PERSON, "getName", people, PERSON, "getBoss.getName");
    assertTrue(read("v.xls").contains("\t<tr><td>Bob</td><td>Ann</td></tr>\n\t<tr><td>Ann</td><td>null</td></tr>\n"));
  }

  @Test
  void writeFileWritesNewThenAppends() throws IOException
  {
    FileTool.writeFile(path("w.txt"), new ArrayList(Arrays.asList("a", "b")));
    // FILE_APPEND adds after the existing lines, FILE_NEW replaces them, and every line ends with
    // a newline.
    FileTool.writeFile(path("w.txt"), new ArrayList(Arrays.asList("c")), FileTool.FILE_APPEND);
    assertEquals("a\nb\nc\n", read("w.txt"));
    FileTool.writeFile(path("w.txt"), new ArrayList(Arrays.asList("d")), FileTool.FILE_NEW);
    assertEquals("d\n", read("w.txt"));
  }

  @Test
  void getFileListNamesTheFolderContents() throws IOException
  {
    Files.writeString(dir.resolve("x.txt"), "");
    Files.createDirectory(dir.resolve("sub"));
    String[] names = FileTool.getFileList(dir.toString());
    // Listing order is not fixed, so the names are sorted before comparing.
    Arrays.sort(names);
    assertEquals(Arrays.asList("sub", "x.txt"), Arrays.asList(names));
  }

  @Test
  void isFileDirectoryTakesFoldersAndUndottedMissingNames()
  {
    assertTrue(FileTool.isFileDirectory(dir.toString()));
    // Neither build nor a.txt exists; the name without a dot counts as a folder and the dotted one
    // does not.
    assertTrue(FileTool.isFileDirectory(path("build")));
    assertFalse(FileTool.isFileDirectory(path("a.txt")));
  }

  @Test
  void getFileNameExtensionIsWhatFollowsTheLastDot()
  {
    // Only the part after the last of the two dots counts.
    assertEquals("csv", FileTool.getFileNameExtension("report.2024.csv"));
  }

  @Test
  void writeHtmlFileFromMapsAndRows() throws IOException
  {
    HashMap hm = new HashMap();
    hm.put("a", 1);
    ArrayList headings = new ArrayList(Arrays.asList("H1", "H2"));
    ArrayList rows = new ArrayList(Arrays.asList(new ArrayList(Arrays.asList("x", 2))));
    FileTool.writeHtmlFile(path("m.html"), hm);
    FileTool.writeHtmlFile(path("mh.html"), hm, headings);
    FileTool.writeHtmlFile(path("r.html"), rows, headings);
    // Given only a map, the page gets no heading row and ends with the closing table, body and
    // html tags.
    assertTrue(read("m.html").contains("<table border='1'>\n\t<tr><td>a</td><td>1</td></tr>\n</table>\n</body>\n</html>"));
    assertTrue(read("mh.html").contains("<tr><th>H1</th><th>H2</th></tr>\n\t<tr><td>a</td><td>1</td></tr>\n"));
    assertTrue(read("r.html").contains("<tr><th>H1</th><th>H2</th></tr>\n\t<tr><td>x</td><td>2</td></tr>\n</table>"));
  }

  @Test
  void errorPaths() throws Exception
  {
    // Missing input gives null for a line list or a folder listing, but an empty map rather than
    // null.
    assertNull(FileTool.getListFromFile(path("missing.txt")));
    assertTrue(FileTool.getHashMapFromFile(path("missing.csv")).isEmpty());
    assertNull(FileTool.getFileList(path("missing")));
    ArrayList people = people();
    // A three-step method path is refused with this exact message.
    Exception e = assertThrows(Exception.class, () -> FileTool.writeTwoColumnExcelHtmlFileFromArrayList(path("x.xls"), "K", "V", people, PERSON, "getBoss.getName.length", people, PERSON, "getAge"));
    assertEquals("Method argument can have only 2 arguments. It has 3", e.getMessage());
    FileTool.writeStringToFile(path("keep.xls"), "old");
    // An unknown class here and an unknown method below both return quietly, and the file keeps
    // its old text.
    FileTool.writeExcelHtmlFileFromArrayList(path("keep.xls"), people, "rb.utils.tools.Nothing", "getName", null, null, null, null, null, null, null, new ArrayList());
    FileTool.writeTwoColumnExcelHtmlFileFromArrayList(path("keep.xls"), "K", "V", people, PERSON, "getNothing", people, PERSON, "getAge");
    assertEquals("old", read("keep.xls"));
  }
}
