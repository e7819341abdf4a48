/*
 * Builds a temporary folder, writes a plain list of lines, a comma-separated pair file and an
 * Excel-style table into it through FileTool, then prints each one as read back.
 */
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import rb.utils.tools.FileTool;

/**
 * Writes a few small files with FileTool in a temporary folder, reads them back and prints them.
 */
public class Example
{
  public static void main(String[] args) throws Exception
  {
    File dir = Files.createTempDirectory("filetool").toFile();
    String list = new File(dir, "list.txt").getPath();
    String pairs = new File(dir, "pairs.csv").getPath();
    String table = new File(dir, "table.xls").getPath();

    // The empty middle string is kept so the read-back list shows a blank line between the other
    // two.
    FileTool.writeFile(list, new ArrayList(Arrays.asList("first line", "", "third line")));
    FileTool.writeFile(pairs, new ArrayList(Arrays.asList("apples,3", "pears,5")));
    HashMap counts = new HashMap();
    counts.put("apples", 3);
    // The headings Fruit and Count sit above the single apples row.
    FileTool.writeExcelHtmlFileFromHashMap(table, counts, new ArrayList(Arrays.asList("Fruit", "Count")));

    System.out.println("Lines: " + FileTool.getListFromFile(list));
    System.out.println("Map: " + FileTool.getHashMapFromFile(pairs));
    System.out.println("Excel table (" + FileTool.getFileNameExtension(table) + "):");
    // The table file is read back as plain text lines and joined with newlines.
    System.out.println(String.join("\n", FileTool.getListFromFile(table)));
  }
}
