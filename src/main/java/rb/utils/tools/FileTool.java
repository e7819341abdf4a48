package rb.utils.tools;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Functions to manipulate data from files.
 * Filenames are given as strings.
 * Reading/writing lists uses ArrayLists. 
 * Reading/writing hashmaps uses HashMap
 */
public class FileTool
{
  /*
   * Static reference to commons logging
   */
  private static Log log = LogFactory.getLog(FileTool.class);
  
  /**
   * File action constant for 'start a new file'
   */
  public static final int FILE_NEW = 1;
  
  /**
   * File action constant for 'append to the file'
   */
  public static final int FILE_APPEND = 2;
  
  /**
   * Read a file of text and convert each line into an entry in an ArrayList
   * It's NOT a test for validity - so mightn't be suitable for production use
   * @param filename filename containing text lines
   * @return ArrayList containing the lines you need, or null if the file cannot be read
   */
  public static ArrayList getListFromFile(String filename)
  {
    ArrayList<String> list = new ArrayList<String>();

    try
    {
      BufferedReader br = new BufferedReader(new FileReader(filename));

      String s = "";

      // s starts non-null only so the loop is entered; a null from readLine marks the end of the
      // file.
      while (s != null)
      {
        s = br.readLine();
        // readLine strips line terminators. Empty lines are kept as empty strings.
        if(s != null) { list.add(s); }
      }

      br.close();

      return list;

    } catch (IOException ioe)
    {
      log.error("Cannot open " + filename);
      // Any lines read before the failure are discarded, and the caller gets null rather than a
      // partial list.
      return null;
    }
  }
  
  /**
   * Convert Column A,Column B to Key(A),Value(B)
   * @param filename
   * @return HashMap of Key Column A = Value Column B
   */
  public static HashMap getHashMapFromFile(String filename)
  {
    // An unreadable file gives null here, so the caller receives an empty map rather than null.
    ArrayList al = getListFromFile(filename);
    HashMap hm = new HashMap();

    if (al != null)
    {
      Iterator i = al.iterator();
      while (i.hasNext())
      {
        String key_value = (String) i.next();
        
        // split drops trailing empty fields, and lines with anything other than exactly two fields
        // are skipped. For example, "a,b" maps a to b, while "a,b,c", "a" and "a," are skipped.
        // ",b" gives an empty key. A repeated key keeps its last value, and fields are not
        // trimmed.
        String[] nv = key_value.split(",");

        if(nv.length == 2)
        {
          hm.put(nv[0], nv[1]);
        }
        else
        {
          log.info("More than 2 columns of data in " + filename);
        }
      }
    }

    return hm;
  }
  
  /**
   * Write a HashMap (each entry as a row) to a file
   * @param fileName
   * @param hm
   */
  public static void writeHashMapToHTMLFile(String fileName,HashMap hm)
  {
    try
    {
        Writer output = new BufferedWriter(new FileWriter(fileName));
        StringBuffer contents = new StringBuffer();

        Iterator keys = hm.keySet().iterator();

        while( keys.hasNext() )
        {
           contents.append("<tr><td>");
           String key = (String)keys.next();
           contents.append(key + "</td><td>" );
           // Only table rows are written, with no html or table tags around them. Keys must be
           // Strings and values Integers or null. Row order follows HashMap iteration.
           contents.append((Integer)hm.get( key ) + "</td></tr>");
        }

        output.write(contents.toString());
        output.close();
    } catch (FileNotFoundException ex)
    {
        ex.printStackTrace();
    } catch (IOException ex)
    {
        ex.printStackTrace();
    }
  }

  /**
   * Create a file containing just the fileContents given
   * @param fileName
   * @param fileContents
   */
  public static void writeStringToFile(String fileName,String fileContents)
  {
    try
    {
        // FileWriter without the append flag replaces any existing file. A failure is only logged,
        // and nothing is thrown to the caller.
        Writer output = new BufferedWriter(new FileWriter(fileName));
        StringBuffer contents = new StringBuffer();

        contents.append(fileContents);
        
        output.write(contents.toString());
        output.close();
    } catch (IOException ioe)
    {
        log.error("Cannot create file with filename " + fileName);
    }
  }
  
  /**
   * Create an Excel file from this hashmap with no headings
   * @param fileName
   * @param hm
   */
  public static void writeExcelHtmlFileFromHashMap(String fileName,HashMap hm)
  {
    // A null heading list writes no header row.
    writeExcelHtmlFileFromHashMap( fileName,hm,null);
  }
 
  /**
   * Create an Excel file from this hashmap with some headings
   * @param fileName
   * @param hm
   */
  public static void writeExcelHtmlFileFromHashMap(String fileName,HashMap hm,ArrayList columnHeadings)
  {
    try
    {
        Writer output = new BufferedWriter(new FileWriter(fileName));
        StringBuffer contents = new StringBuffer();

        boolean bHeadings = false;
    
        Iterator keys = hm.keySet().iterator();
        
        // The output is an HTML table that Excel can open. In the mso-number-format style, '\@' is
        // Excel's text format.
        contents.append("<html>\n<head><style><!-- .text {mso-number-format:'\\@';} -->\n</style></head>\n<body>\n<table border='1'>\n");

        // First run through headers
        if(columnHeadings != null)
        {
          Iterator headings = columnHeadings.iterator();  
          // An empty heading list also writes no header row, because the opening tag is only added
          // once a first heading exists.
          if(headings.hasNext())
          {
            bHeadings = true;
            contents.append("<tr>");
          }
          while(headings.hasNext())
          {
            contents.append("<th>" + (String)headings.next() + "</th>");
          }
        }
        if(bHeadings) { contents.append("</tr>\n"); }
        
        while( keys.hasNext() )
        {
           contents.append("\t<tr><td>");
           String key = (String)keys.next();
           contents.append(key + "</td><td>" );
           // Keys must be Strings and values Integers (or null). Any other type throws
           // ClassCastException, which is not caught, since only I/O errors are handled. Rows come
           // out in HashMap iteration order, not insertion order.
           contents.append((Integer)hm.get( key ) + "</td></tr>\n");
        }

        contents.append("</table>\n</body>\n</html>");
        
        output.write(contents.toString());
        output.close();
    } catch (FileNotFoundException ex)
    {
        ex.printStackTrace();
    } catch (IOException ex)
    {
        ex.printStackTrace();
    }
  }

  /**
   * Create an Excel file from this list (a list of lists) where each entry in
   * the row is in a different column, and each row is separate
   * @param fileName
   * @param setOfRows
   */
  public static void writeExcelHtmlFileFromArrayList(String fileName,ArrayList setOfRows,ArrayList columnHeadings)
  {
    try
    {
        Writer output = new BufferedWriter(new FileWriter(fileName));
        StringBuffer contents = new StringBuffer();

        boolean bHeadings = false;
        
        Iterator rows = setOfRows.iterator();          

        contents.append("<html>\n<head><style><!-- .text {mso-number-format:'\\@';} -->\n</style></head>\n<body>\n<table border='1'>\n");

        // First run through headers
        if(columnHeadings != null)
        {
          Iterator headings = columnHeadings.iterator();  
          if(headings.hasNext())
          {
            bHeadings = true;
            contents.append("<tr>");
          }
          while(headings.hasNext())
          {
            contents.append("<th>" + (String)headings.next() + "</th>");
          }
        }
        if(bHeadings) { contents.append("</tr>\n"); }
        
        while( rows.hasNext() )
        {
           contents.append("\t<tr>");
           
           ArrayList al = (ArrayList)rows.next();    
           
           Iterator i = al.iterator();
           
           while(i.hasNext())
           {
             // Cells are written through string concatenation, so a null cell appears as "null".
             // Rows may have different lengths.
             contents.append("<td>" + i.next() + "</td>");
           }
           
           contents.append("</tr>\n");
        }
        
        contents.append("</table>\n</body>\n</html>");
        
        output.write(contents.toString());
        output.close();
    } catch (FileNotFoundException ex)
    {
        ex.printStackTrace();
    } catch (IOException ex)
    {
        ex.printStackTrace();
    }
  }
  
  /**
   * Create an Excel file from a list of rows, using the named classes and
   * no-argument methods to get the rows, cells and headings by reflection
   * @param fileName
   * @param setOfRows
   * @param firstDimensionClassType
   * @param firstDimensionMethodName
   * @param secondDimensionClassType
   * @param secondDimensionMethodName
   * @param columnHeadings
   */
  public static void writeExcelHtmlFileFromArrayList(String fileName,ArrayList setOfRows,String firstDimensionClassType,String firstDimensionMethodName,String secondDimensionClassType,String secondDimensionMethodName,String columnHeadingClassType,String columnHeadingMethodName,ArrayList columnHeadings,String rowHeadingClassType,String rowHeadingMethodName,ArrayList rowHeadings)
  {
    Class first = null;
    Class second = null;
    Class columnHeadingClass = null;
    Class rowHeadingClass = null;
    
    boolean bAbort = false;

    Method firstObjMethod = null;
    Method secondObjMethod = null;
    Method columnHeadingObjMethod = null;
    Method rowHeadingObjMethod = null;
    Class[] arguments = new Class[]{};
    
    try
    {
      // Create the class and methods for the first Object's retrieval
      if(firstDimensionClassType != null)
      {
        // Classes are loaded by fully qualified name. Each must have a public no-argument method
        // with the given name, which may be inherited. A null class name means elements are
        // written as they are.
        first = Class.forName(firstDimensionClassType);
        firstObjMethod = first.getMethod ( firstDimensionMethodName, arguments );
      }
      
      if(secondDimensionClassType != null)
      {
        second = Class.forName(secondDimensionClassType);
        secondObjMethod = second.getMethod ( secondDimensionMethodName, arguments );
      }
      
      if(columnHeadingClassType != null)
      {
        columnHeadingClass = Class.forName(columnHeadingClassType);
        columnHeadingObjMethod = columnHeadingClass.getMethod ( columnHeadingMethodName, arguments );
      }

      if(rowHeadingClassType != null)
      {
        rowHeadingClass = Class.forName(rowHeadingClassType);
        rowHeadingObjMethod = rowHeadingClass.getMethod ( rowHeadingMethodName, arguments );
      }
      
    } catch (ClassNotFoundException cnfe)
    {
      log.error("Class not found. Could not create necessary class");
      cnfe.printStackTrace();
      bAbort = true;
    } catch (NoSuchMethodException nsme)
    {
      log.error("Method not found. Could not create necessary method");
      nsme.printStackTrace();      
      bAbort = true;
    }
    
    if(!bAbort)
    {
      try
      {
        StringBuffer contents = new StringBuffer();
  
        boolean bHeadings = false;
        
        // The content-type meta tag and the mso-number-format style are read by Excel when it
        // opens this HTML file. The Java escape '\\@' writes '\@' into the file.
        contents.append("<html>\n<head>\n<META HTTP-EQUIV=\"CONTENT-TYPE\" CONTENT=\"application/vnd.ms-excel\">\n<style>\n<!-- .text {mso-number-format:'\\@';} -->\n</style>\n</head>\n<body>\n<table border='1'>\n");
        
        // First run through headers
        if(columnHeadings != null)
        {
          Iterator headings = columnHeadings.iterator();  
          if(headings.hasNext())
          {
            bHeadings = true;
            contents.append("<tr><th></th>"); // Empty cell for first row/column name if present
          }
          while(headings.hasNext() && !bAbort)
          {
            // Each heading is cast to the heading class and written as the result of its
            // no-argument method. A ClassCastException is unchecked and not caught here, so it
            // reaches the caller.
            if(columnHeadingClassType != null)
            {
              if(columnHeadingClass != null)
              {
                Object columnHeadingObject = columnHeadingClass.cast ( headings.next() );          
                Object result = columnHeadingObjMethod.invoke(columnHeadingObject,new Object[]{});
                contents.append("<th>" + result + "</th>");
              }
              else
              {
                log.error("Column heading class was null");
                bAbort = true;
              }
            }
            else
            {
                contents.append("<th>" + headings.next() + "</th>");
            }
          }
        }
        if(bHeadings && !bAbort) { contents.append("</tr>\n"); }
          
        Iterator rows = setOfRows.iterator();
        // rowHeadings must not be null even when no row headings are wanted; pass an empty list
        // instead.
        Iterator iRowHeadings = rowHeadings.iterator();
        
        while( rows.hasNext() && !bAbort)
        {
           contents.append("\t<tr>");
           
           ArrayList al;
           // Handle primitives, just cast straight in
           if(firstDimensionClassType == null) 
           {
             // With no row class given, each element of setOfRows must itself be an ArrayList.
             // Otherwise the named row method must return an ArrayList.
             al = (ArrayList)rows.next(); 
           }
           else
           {
             // Get the field object from the array            
             Object rowObject = first.cast ( rows.next() );          
             al = (ArrayList) firstObjMethod.invoke(rowObject,new Object[]{});               
           }
    
           // Handle row headings
           if(iRowHeadings.hasNext()) 
           {
             try
             {
              // A heading cell is only written when rowHeadingClassType names a class. If it is
              // null, the cast throws, the catch below logs it, and the row gets no heading cell.
              Object rowHeading = rowHeadingClass.cast ( iRowHeadings.next() );
              
              Object heading = null;
              
              if(rowHeadingObjMethod != null)
              {
                heading = rowHeadingObjMethod.invoke(rowHeading,new Object[]{});                 
              }
              else
              {
                heading = rowHeading;
              }
              
              contents.append("<td>" + heading + "</td>");
              
             } catch(Exception e)
             {
               log.error("Could not cast heading to class " + rowHeadingClass);
             }
           }
           
           Iterator i = al.iterator();
           
           while(i.hasNext())
           {
             if(secondDimensionClassType == null)
             {
               contents.append("<td>" + i.next() + "</td>");
             }
             else
             {
               // The cast throws ClassCastException for any cell that is not an instance of the
               // cell class. It is not caught here.
               Object fieldObject = second.cast ( i.next() );                
               Object result = secondObjMethod.invoke(fieldObject,new Object[]{});             
               contents.append("<td>" + result + "</td>");
             }
           }
           
           contents.append("</tr>\n");
        }
        
        contents.append("</table>\n</body>\n</html>");
        
        Writer output = new BufferedWriter(new FileWriter(fileName));
        output.write(contents.toString());
        output.close();
      } catch (FileNotFoundException ex)
      {
          ex.printStackTrace();
      } catch (IOException ex)
      {
          ex.printStackTrace();
      }  catch (IllegalAccessException iae)
      {
          iae.printStackTrace();
      } catch (InvocationTargetException ite)
      {
          ite.printStackTrace();
      }
    }
  }
  
  /**
   * Same as writeExcelHtmlFileFromArrayList with the same arguments.
   * @param fileName
   * @param setOfRows
   * @param yClassType
   * @param yMethodName
   * @param xClassType
   * @param xMethodName
   * @param columnHeadingClassType
   * @param columnHeadingMethodName
   * @param columnHeadings
   * @param rowHeadingClassType
   * @param rowHeadingMethodName
   * @param rowHeadings
   */
  public static void writeMultiColumnExcelHtmlFileFromArrayList(String fileName,ArrayList setOfRows,String yClassType,String yMethodName,String xClassType,String xMethodName,String columnHeadingClassType,String columnHeadingMethodName,ArrayList columnHeadings,String rowHeadingClassType,String rowHeadingMethodName,ArrayList rowHeadings)
  {
    // y names the row accessor and x the cell accessor. They map onto the first and second
    // dimension arguments.
    writeExcelHtmlFileFromArrayList(fileName, setOfRows,yClassType, yMethodName, xClassType, xMethodName, columnHeadingClassType, columnHeadingMethodName, columnHeadings, rowHeadingClassType, rowHeadingMethodName, rowHeadings);
  }
  
  /**
   * Write a list of keys and a list of values side by side as a two column Excel file
   * @param fileName
   * @param keyColumnHeading
   * @param valueColumnHeading
   * @param keys ArrayList of keys, any object
   * @param keysClassType
   * @param keysMethodName
   * @param values ArrayList of values, any object
   * @param valuesClassType
   * @param valuesMethodName
   * @throws Exception general exception
   */
  public static void writeTwoColumnExcelHtmlFileFromArrayList(String fileName,String keyColumnHeading,String valueColumnHeading,ArrayList keys,String keysClassType,String keysMethodName,ArrayList values,String valuesClassType,String valuesMethodName) throws Exception
  {
    Class keyClass = null;
    Class valueClass = null;
    
    String valuesSecondaryMethodName = null;
    String keysSecondaryMethodName = null;

    boolean bAbort = false;

    Method keyObjMethod = null;
    Method valueObjMethod = null;
    Method valueSecondaryObjMethod = null;
    Method keysSecondaryObjMethod = null;
    Class[] arguments = new Class[]{};
    
    try
    {
      // Create the class and methods for the key retrieval
      if(keysClassType != null)
      {
        keyClass = Class.forName(keysClassType);
        // A dotted name means "call the first method, then call the second on its result". For
        // example, "getOwner.getName" becomes keysMethodName "getOwner" and
        // keysSecondaryMethodName "getName". A name that splits into anything other than two parts
        // throws.
        if(StringTool.contains(keysMethodName,"."))
        {
          ArrayList methods = StringTool.split(keysMethodName,'.');  
          if(methods.size() == 2)
          {
            keysMethodName = (String)methods.get(0);
            keysSecondaryMethodName = (String)methods.get(1);
          }
          else
          {
            throw new Exception("Method argument can have only 2 arguments. It has " + methods.size());
          }
        }
        
        keyObjMethod = keyClass.getMethod(keysMethodName,arguments);
        
        Class keyClassReturnType = keyObjMethod.getReturnType();
        
        // Handle the '.' in the key
        if(keysSecondaryMethodName != null)
        {
          // The secondary method is looked up on the declared return type of the first method, not
          // on the runtime class of the object it returns.
          keysSecondaryObjMethod = keyClassReturnType.getMethod (keysSecondaryMethodName,arguments);
        }
      }
      
      if(valuesClassType != null)
      {
        valueClass = Class.forName(valuesClassType);
        if(StringTool.contains(valuesMethodName,"."))
        {
          ArrayList methods = StringTool.split(valuesMethodName,'.');  
          if(methods.size() == 2)
          {
            valuesMethodName = (String)methods.get(0);
            valuesSecondaryMethodName = (String)methods.get(1);
          }
          else
          {
            throw new Exception("Method argument can have only 2 arguments. It has " + methods.size());
          }
        }
        
        valueObjMethod = valueClass.getMethod ( valuesMethodName, arguments );
        
        Class valueClassReturnType = valueObjMethod.getReturnType();
        
        // Handle the '.' in the value
        if(valuesSecondaryMethodName != null)
        {
          valueSecondaryObjMethod = valueClassReturnType.getMethod (valuesSecondaryMethodName,arguments);
        }
      }
    } catch (ClassNotFoundException cnfe)
    {
      log.error("Class not found. Could not create necessary class");
      cnfe.printStackTrace();
      bAbort = true;
    } catch (NoSuchMethodException nsme)
    {
      log.error("Method not found. Could not create necessary method");
      nsme.printStackTrace();      
      bAbort = true;
    }  
    
    if(!bAbort)
    {
      try
      {
        StringBuffer contents = new StringBuffer();
  
        boolean bHeadings = false;
        
        contents.append("<html>\n<head><style><!-- .text {mso-number-format:'\\@';} -->\n</style></head>\n<body>\n<table border='1'>\n");
        
        // Always 2 columns
        contents.append("<tr><th>" + keyColumnHeading + "</th>");
        // Both heading cells are always written. A null heading is printed as "null".
        contents.append("<th>" + valueColumnHeading + "</th></tr>\n");
      
        Iterator iKeys = keys.iterator();
        
        Iterator iValues = values.iterator();
        
        String thisKey = null;
        String thisValue = null;
        
        // Rows are driven by keys alone. One value is taken per key, so values must be at least as
        // long as keys, and any extra values are ignored.
        while(iKeys.hasNext() && !bAbort)
        {
           contents.append("\t<tr>");
           
           // Handle primitives, just cast straight in
           if(keysClassType == null)
           {
             // With no key class given, each key must already be a String.
             thisKey = (String)iKeys.next();
           }
           else
           {
             Object keyObject = keyClass.cast(iKeys.next());
                 
             Class keyClassReturnType = keyObjMethod.getReturnType();
             
             if(keyClassReturnType.getSimpleName().equalsIgnoreCase("String"))
             {
               // Get the field object from the array
               thisKey = (String)keyObjMethod.invoke(keyObject,new Object[]{});               
             }
             else
             {
          
                 // Use the secondary method on the returned object
                 Object secondaryKeyObject = keyObjMethod.invoke(keyObject,new Object[]{});
      
                 thisKey = (String)keysSecondaryObjMethod.invoke(secondaryKeyObject,new Object[]{});
             }
           }  
    
           contents.append("<td>" + thisKey + "</td>");         
            
           
           // Handle primitives, just cast straight in
           if(valuesClassType == null)
           {
             thisValue = (String)iValues.next();
           }
           else
           {
             // If getting or casting a value fails, the error is logged and the row's value is null.
             try
             {
               // Get the next field object from the array   
               Object valueObject = valueClass.cast(iValues.next());          
             
               // If the method name didn't have a "." in it
               if(valuesSecondaryMethodName == null) 
               {
                 // Without a secondary method the result is written through toString, so the first
                 // method may return any type, but it must not return null.
                 thisValue = valueObjMethod.invoke(valueObject,new Object[]{}).toString();               
               }
               else
               {
                 Object secondaryValueObject = valueObjMethod.invoke(valueObject,new Object[]{});
      
                 thisValue = (String)valueSecondaryObjMethod.invoke(secondaryValueObject,new Object[]{});
               }
          
             } catch(Exception e)
             {
               log.error("Exception in getting or casting value from values Array");
               e.printStackTrace();
               thisValue = null;
             }         
           }  
         
           contents.append("<td>" + thisValue + "</td>");         
        
           contents.append("</tr>\n");
        }
        
        contents.append("</table>\n</body>\n</html>");
        
        Writer output = new BufferedWriter(new FileWriter(fileName));
        output.write(contents.toString());
        output.close();
      } catch (FileNotFoundException ex)
      {
          ex.printStackTrace();
      } catch (IOException ex)
      {
          ex.printStackTrace();
      }  catch (IllegalAccessException iae)
      {
          iae.printStackTrace();
      } catch (InvocationTargetException ite)
      {
          ite.printStackTrace();
      }
    }
  }  
  
  /**
   * Create a file from the list given
   * Write a List (each row) to a file
   * @param fileName
   * @param al
   */
  public static void writeFile(String fileName,ArrayList al)
  {
    try
    {
        Writer output = new BufferedWriter(new FileWriter(fileName));
        StringBuffer contents = new StringBuffer();

        Iterator i = al.iterator();

        while( i.hasNext() )
        {
           // Each element is written through string concatenation, so a null element becomes
           // "null". Every line, including the last, ends with "\n", and any existing file is
           // replaced.
           contents.append(i.next() + "\n");
        }

        output.write(contents.toString());
        output.close();
    } catch (FileNotFoundException ex)
    {
        ex.printStackTrace();
    } catch (IOException ex)
    {
        ex.printStackTrace();
    }
  }

  /**
   * Create a file from the list given and mode 
   * @param fileName
   * @param al
   * @param mode either FileTool.FILE_NEW or FileTool.FILE_APPEND
   */
  public static void writeFile(String fileName,ArrayList al,int mode)
  {
    // Any mode other than FILE_NEW appends, not only FILE_APPEND.
    if(mode == FILE_NEW)
    {
      try
      {
          Writer output = new BufferedWriter(new FileWriter(fileName));
          StringBuffer contents = new StringBuffer();
  
          Iterator i = al.iterator();
  
          while( i.hasNext() )
          {
             contents.append(i.next() + "\n");
          }
  
          output.write(contents.toString());
          output.close();
      } catch (FileNotFoundException ex)
      {
          ex.printStackTrace();
      } catch (IOException ex)
      {
          ex.printStackTrace();
      }      
    }
    else
    {
        try
        {
          // Append mode creates the file if it does not exist yet.
          BufferedWriter bw = new BufferedWriter(new FileWriter(fileName, true));
            StringBuffer contents = new StringBuffer();
    
            Iterator i = al.iterator();
    
            while( i.hasNext() )
            {
               contents.append(i.next() + "\n");
            }
    
            bw.write(contents.toString());
            bw.close();
        } catch (FileNotFoundException ex)
        {
            ex.printStackTrace();
        } catch (IOException ex)
        {
            ex.printStackTrace();
        }      
    }
  }  
  
  /**
   * Talk to the filesystem to pick up a list of filenames
   * @param directoryName Name of directory to get a fileList from
   * @return String array of names, or a null
   */
  public static String[] getFileList(String directoryName)
  {
    File dir = new File (directoryName);
    // File.list returns bare names rather than paths, in no guaranteed order. It returns null when
    // the path is not a directory or cannot be read.
    String[] children = dir.list ();
    if (children == null) {
        // Either dir does not exist or is not a directory
        return null;
    } else {
      return children;
    }
  }

  /**
   * Return true if the name is a directory, or if it has no "." in it
   * @param name path to check
   * @return true if it is taken as a directory
   */
  public static boolean isFileDirectory(String name)
  {
    // A path that does not exist counts as a directory when its name has no ".". For example, a
    // missing "build" gives true, a missing "a.txt" gives false, and an existing directory "v1.2"
    // gives true.
    if(getFileList(name) == null)
    {
      if(StringTool.contains(name, "."))
      {
        return false;
      }
      else
      {
        return true;  
      }      
    }
    else
    {
      return true;
    }
  }
  
  /**
   * Return the extension of a file (just chop off anything up to and including the last ".")
   * @param filename
   * @return the extension
   */
  public static String getFileNameExtension(String filename)
  {
    return StringTool.lastSection(filename,'.');
  }
  
  /**
   * Write a HashMap (each entry as a row) as an html table to a file
   * @param fileName
   * @param hm
   */
  public static void writeHtmlFile(String fileName,HashMap hm)
  {
    writeHtmlFile(fileName,hm,null);
  }

  /**
   * Write a HashMap (each entry as a row) as an html table to a file
   * with some headings
   * @param fileName
   * @param hm
   */
  public static void writeHtmlFile(String fileName,HashMap hm,ArrayList columnHeadings)
  {
    try
    {
        Writer output = new BufferedWriter(new FileWriter(fileName));
        StringBuffer contents = new StringBuffer();

        boolean bHeadings = false;
    
        Iterator keys = hm.keySet().iterator();
        
        contents.append("<html>\n<head><style><!-- .text {mso-number-format:'\\@';} -->\n</style></head>\n<body>\n<table border='1'>\n");

        // First run through headers
        if(columnHeadings != null)
        {
          Iterator headings = columnHeadings.iterator();  
          if(headings.hasNext())
          {
            bHeadings = true;
            contents.append("<tr>");
          }
          while(headings.hasNext())
          {
            contents.append("<th>" + (String)headings.next() + "</th>");
          }
        }
        if(bHeadings) { contents.append("</tr>\n"); }
        
        while( keys.hasNext() )
        {
           contents.append("\t<tr><td>");
           String key = (String)keys.next();
           contents.append(key + "</td><td>" );
           // Keys must be Strings and values Integers (or null). Any other type throws
           // ClassCastException, which reaches the caller. Row order follows HashMap iteration.
           contents.append((Integer)hm.get( key ) + "</td></tr>\n");
        }

        contents.append("</table>\n</body>\n</html>");
        
        output.write(contents.toString());
        output.close();
    } catch (FileNotFoundException ex)
    {
        ex.printStackTrace();
    } catch (IOException ex)
    {
        ex.printStackTrace();
    }
  }
  
  /**
   * Writes a list of rows as an HTML table. Each row must be an ArrayList, and each element
   * becomes one cell through string concatenation. Headings must be Strings.
   */
  public static void writeHtmlFile(String fileName,ArrayList setOfRows,ArrayList columnHeadings)
  {
    try
    {
        Writer output = new BufferedWriter(new FileWriter(fileName));
        StringBuffer contents = new StringBuffer();

        boolean bHeadings = false;
        
        Iterator rows = setOfRows.iterator();          

        contents.append("<html>\n<head><style><!-- .text {mso-number-format:'\\@';} -->\n</style></head>\n<body>\n<table border='1'>\n");

        // First run through headers
        if(columnHeadings != null)
        {
          Iterator headings = columnHeadings.iterator();  
          if(headings.hasNext())
          {
            bHeadings = true;
            contents.append("<tr>");
          }
          while(headings.hasNext())
          {
            contents.append("<th>" + (String)headings.next() + "</th>");
          }
        }
        if(bHeadings) { contents.append("</tr>\n"); }
        
        while( rows.hasNext() )
        {
           contents.append("\t<tr>");
           
           // A row that is not an ArrayList throws ClassCastException, which is not caught.
           ArrayList al = (ArrayList)rows.next();    
           
           Iterator i = al.iterator();
           
           while(i.hasNext())
           {
             contents.append("<td>" + i.next() + "</td>");
           }
           
           contents.append("</tr>\n");
        }
        
        contents.append("</table>\n</body>\n</html>");
        
        output.write(contents.toString());
        output.close();
    } catch (FileNotFoundException ex)
    {
        ex.printStackTrace();
    } catch (IOException ex)
    {
        ex.printStackTrace();
    }
  }
}
