/*
 * Static helpers for string splitting, trimming and replacement, for conversions between Vector,
 * Hashtable, Enumeration, NSEnumerator and arrays, for file and directory work, for object
 * persistence through Java serialization or XMLEncoder, and for building registration codes. The
 * class holds no fields, so calls share no state and can come in any order. Several methods chain:
 * writeDataToFile goes through openFileForWriting, writeToFileHandle and closeFileHandle, and
 * readDataFromFile pairs openFileForReading with readAllFromInputStream. Failures mostly become
 * return codes (1 for success, negative for failure) or null rather than exceptions. The literal
 * split method underlies tabDelToArray, fileExtension and isCSV.
 */
package com.belvilin.ui.cocoa;

import com.belvilin.ui.cocoa.foundation.NSEnumerator;

import java.beans.XMLDecoder;
import java.beans.XMLEncoder;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Random;
import java.util.Vector;

/**
 * Every member apart from the empty constructor is static, so callers never need an instance.
 */
public class Common {

	public Common()
	{
	}

	/**
	 * Emits one "key:value" line per entry of Keys, in Keys order. A key absent from the hash
	 * prints as "key:null", because concatenating a null value gives "null".
	 */
	public static String hashToText(Hashtable TheHash, Vector Keys)
	{
		String Text = "";
		for (int i=0; i < Keys.size(); i++)
		{
			String Key = (String) Keys.elementAt(i);
			String Value = (String) TheHash.get(Key);
			Text += Key + ":" + Value + "\n";
		}
		return Text;
	}

	/**
	 * Same line format as the two-argument form, but the order is whatever the Hashtable's key
	 * enumeration yields, which Hashtable does not fix.
	 */
	public static String hashToText(Hashtable TheHash)
	{
		String Text = "";
		for (Enumeration e = TheHash.keys(); e.hasMoreElements() ;)
		{
			String Key = (String)e.nextElement();
			String Value = (String) TheHash.get(Key);
			Text += Key + ":" + Value + "\n";
		}
		return Text;
	}

	public static String quotePercents(String word)
	{
		// The regex matches a literal percent sign, and each one is wrapped in double quotes, e.g.
		// 50% becomes 50"%".
		return word.replaceAll("\\%","\"%\"");
	}

	public static int wordToInt(String TheWord)
	{
		// Auto-unboxes the Integer from wordToInteger, so it also gives only 1 or 0.
		return wordToInteger(TheWord);
	}

	public static Integer wordToInteger(String TheWord)
	{
		// Upper-casing makes "y", "Yes" and "YES" all give 1; any other word, such as "no" or
		// "true", gives 0.
		TheWord = TheWord.toUpperCase();
		if (TheWord.equals("Y")) return new Integer(1);
		if (TheWord.equals("YES")) return new Integer(1);
		return new Integer(0);
	}

	public static boolean mkdir(String Path)
	{
		File F = new File(Path);
		// File.mkdir creates only the last path element, so it returns false when the parent is
		// missing or the directory already exists.
		return F.mkdir();
	}

	public static String randomString()
	{
		// Uses a fresh Random on each call; the result is the decimal form of any int and may be
		// negative, e.g. "-123456".
		Random R = new Random();
		return String.valueOf(R.nextInt());
	}

	public static String[][] tabDelToArray(String tabDelimited, String RowDelimeter, String CellDelimeter)
	{
		return tabDelToArray(tabDelimited,RowDelimeter,CellDelimeter,false);
	}

	public static String[][] tabDelToArray(String tabDelimited, String RowDelimeter, String CellDelimeter, boolean dealWithQuotedFields)
	{
		String[] Rows = split(tabDelimited,RowDelimeter);
		String RowData = null;

		int NumRows = Rows.length;
		// The first row's cell count only sizes the initial array; each row is then replaced by
		// its own split result, so rows may differ in length.
		int NumCols = split(Rows[0],CellDelimeter).length;
		String[][] data = new String[NumRows][NumCols];

		for (int i=0; i < NumRows; i++)
		{
			String[] Cells;
			RowData = Rows[i];
			if (dealWithQuotedFields)
				Cells = split(RowData,CellDelimeter,dealWithQuotedFields);
			else
				Cells = split(RowData,CellDelimeter);
			// Example: "a,b\nc" with "\n" and "," gives {{"a","b"},{"c"}}.
			data[i] = Cells;
		}
		return data;
	}

	/**
	 * Returns the largest Integer in the vector that is <= Val, in any element order, or -1 if
	 * none qualifies. Example: [3,10,7] with Val 8 gives 7. Negative elements never win, since
	 * they must exceed the starting -1.
	 */
	public static int positionInVector(Vector TheV, int Val)
	{
		int BestSoFar = -1;
		for (int i=0; i < TheV.size(); i++)
		{
			Integer IntObj = (Integer) TheV.elementAt(i);
			int Pos = (int) IntObj;
			if ((Pos <= Val) && (Pos > BestSoFar))
			{
				BestSoFar = Pos;
			}
		}
		return BestSoFar;
	}

	public static boolean doesHashtableContainText(Hashtable TheHash, String LookFor) { return doesHashtableContainText(TheHash,LookFor,true); }

	/**
	 * Searches only the values' toString text, not the keys. Case-insensitive mode upper-cases
	 * both sides. An empty LookFor matches as soon as the table has any entry, because indexOf("")
	 * is 0.
	 */
	public static boolean doesHashtableContainText(Hashtable TheHash, String LookFor, boolean casesensitive)
	{
		if (!casesensitive) LookFor = LookFor.toUpperCase();
		for (Enumeration e = TheHash.keys(); e.hasMoreElements() ;)
		{
			String Key = (String)e.nextElement();
			Object Value = TheHash.get(Key);
			String ValueStr = Value.toString();
			if (!casesensitive) ValueStr = ValueStr.toUpperCase();
			if (ValueStr.indexOf(LookFor) != -1) return true;
		}
		return false;
	}

	public static String fileSeparator() { return File.separator; }

	/**
	 * Takes the text after the last dot: "a.tar.gz" gives "gz", and "notes" with no dot gives
	 * "notes".
	 */
	public static String fileExtension(String Path) { String[] X = split(Path,"."); return X[X.length-1]; }

	public static String[] split(String s, String delimiter) { return split(s,delimiter,false); }

	public static String[] split(String s, String delimiter, boolean dealWithQuotes)
	{
		if (dealWithQuotes == true)
		{
			// only split on delimiters that sit outside double quotes
			String[] items = s.split(delimiter+"(?=([^\"]*\"[^\"]*\")*(?![^\"]*\"))");

			// The delimiter is joined into a regex, so metacharacters in it act as regex syntax.
			// The lookahead accepts only delimiters followed by an even number of quotes. One
			// leading and one trailing quote are then stripped from each item: a,"b,c",d gives a,
			// b,c and d. String.split also drops trailing empty items.
			for (int i=0; i < items.length; i++)
			{
				if (items[i].startsWith("\"")) 
					items[i] = items[i].substring(1);
				if (items[i].endsWith("\"")) 
					items[i] = items[i].substring(0,items[i].length()-1);
			}

			return items;
		}

		int stringLength = s.length();
		int delimiterLength;
		// A null or empty delimiter returns the whole string as the single piece.
		if ((delimiter == null) || ((delimiterLength = delimiter.length()) == 0))
		{
			return new String[] {s};
		}

		// first pass counts the pieces, second pass fills them in
		int count = 0;
		int start = 0;
		int end;
		while ((end = s.indexOf(delimiter,start)) != -1)
		{
			count++;
			start = end + delimiterLength;
		}
		// Pieces number one more than the delimiters found, so adjacent or trailing delimiters
		// keep their empty pieces: "a,,b," gives "a", "", "b", "". Each search restarts after the
		// whole delimiter, so matches never overlap.
		count++;

		String[] result = new String[count];
		count = 0;
		start = 0;
		while ((end = s.indexOf(delimiter,start)) != -1)
		{
			result[count] = s.substring(start,end);
			count++;
			start = end + delimiterLength;
		}
		// The tail after the last delimiter is always stored; it is empty when the string ends
		// with a delimiter.
		result[count] = s.substring(start,stringLength);
		return result;
	}

	public static boolean doesStringContainText(String TheString, String TheText)
	{
		if (TheString.indexOf(TheText) == -1) return false; else return true;
	}

	public static boolean isInteger(String Text)
	{
		try
		{
			// Accepts what Integer parsing accepts: an optional sign and decimal digits within int
			// range, so "2147483648" and " 5" give false.
			Integer TestInt = new Integer(Text);
			return true;
		}
		catch (NumberFormatException e)
		{
			return false;
		}
	}

	public static boolean isNumber(String Text)
	{
	    try
		{
	      // Float parsing trims surrounding whitespace and accepts exponents, "NaN", "Infinity"
	      // and type suffixes, so "1e3" and "2f" both count as numbers.
	      Float TestFloat = new Float(Text);
        return true;
	    }
		catch (NumberFormatException e)
		{
		}
	    return false;
	}

	public static Vector NSEnumerator2Vector(NSEnumerator Rows)
	{
		Vector V = new Vector();
		// Reads until the first null from nextObject, so the enumerator is left consumed.
		for(;;)
		{
		     Object o = Rows.nextObject();
		     if (o == null) break;
		     V.addElement(o);
		}
		return V;
	}

	public static int[] NSEnumerator2IntArray(NSEnumerator Rows)
	{
		Vector V = NSEnumerator2Vector(Rows);
		int[] RowsArray = new int[V.size()];
		for (int i=0; i < V.size(); i++)
		{
			// Each element must be an Integer, or the cast throws ClassCastException.
			RowsArray[i] = ((Integer) V.elementAt(i)).intValue();
		}
		return RowsArray;
	}

	public static Object[] Enumeration2Array(Enumeration e)
	{
		Vector V = new Vector();
		while (e.hasMoreElements())
		{
			V.addElement(e.nextElement());
		}
		return V.toArray();
	}

	public static String chopOffFirstChar(String Value)
	{
		return Value.substring(1);
	}

	// Remove Duplicates, but only consecutive:

	public static Vector removeConsecutiveDuplicates(Vector Old)
	{
		Vector New = new Vector();
		Object LastItem = null;
		for(int i=0; i < Old.size(); i++)
		{
			Object Item = Old.elementAt(i);
			// Compares each item only with the last kept one: [a,a,b,a] gives [a,b,a]. The first
			// comparison is against null, so the first item is always kept.
			if (!Item.equals(LastItem))
			{
				New.addElement(Item);
				LastItem = Item;
			}
		}
		return New;
	}

	public static String[] listDir(String Path)
	{
		File F = new File(Path);
		return F.list();		
	}

	public static String[] filterHiddenFiles(String[] files)
	{
		Vector New = new Vector();
		for (int i=0; i < files.length; i++)
		{
			String Item = files[i];
			// Any name starting with a dot is dropped, including "." and "..".
			if (Item.startsWith(".")) { }
			else
				New.addElement(Item);
		}
		return vectorToStringArray(New);
	}

	public static boolean recurseDeletePath(String Path)
	{
		File F = new File(Path);
      String[] s = F.list();
      // Each child goes through deletePath, which recurses into subdirectories. The directory
      // itself is left in place, and true is returned whatever the children's results.
      for (int i=0; i < s.length; i++)
		{
			deletePath(Path+File.separator+s[i]);
		}
		return true;
	}

	public static boolean copyPath(String From, String To)
	{
	    FileReader fr = null;
	    try
		{
	      fr = new FileReader(From);
	    }
		catch (FileNotFoundException e)
		{
	      e.printStackTrace();
				return false;
	    }
	    try (FileReader in = fr; FileWriter fw = new FileWriter(To))
		{
	      int buf;
	      // Copies one character at a time through FileReader and FileWriter, which use the
	      // platform default charset.
	      while ((buf = fr.read()) != -1)
				{
	        fw.write(buf);
	      }
	      fr.close();
	      fw.close();
			 }
		catch (IOException e)
		{
	      e.printStackTrace();
				return false;
	    }
			return true;
	  }

	// USE INSTEAD OF recurseDeletePath

	public static boolean deletePath(String Path)
	{
		File F = new File(Path);
		// A directory is emptied first because File.delete removes only empty directories; the
		// result is that of deleting the path itself.
		if (F.isDirectory()) recurseDeletePath(Path);
		return F.delete();
	}

	public static void gc()
	{
		System.out.print("Finalizing....\n");
    // Both calls are requests that the JVM may act on or ignore; the printed lines only mark
    // progress.
    System.runFinalization();
		System.out.print("gc....\n");
    System.gc();
		System.out.print("Finalizing....OK\n");
	}

	public static String trimWhitespaceFromEnd(String s)
	{
		if (s == null)
		{
			return null;
		}

		int len = s.length();
		int origLen = len;

		// Drops only trailing characters with codes up to the space character, control characters
		// included. The same instance is returned when nothing is removed, and null passes
		// through.
		while ((len > 0) && (s.charAt(len - 1) <= ' '))
		{
			len--;
		}

		return ((len != origLen) ? s.substring(0, len) : s);
	}

	public static String trimWhitespace(String text)
	{
	    return text.trim();
	}


	public static String trim(String TheText, String ToTrim)
	{
		// Removes ToTrim once, from the end only: trim("a..", ".") gives "a.".
		if (TheText.endsWith(ToTrim)) TheText = TheText.substring(0, TheText.length() - ToTrim.length());
		return TheText;
	}

	public static String removeFromStart(String Text, String ToRemove)
	{
		// Removes ToRemove once, from the start only: removeFromStart("//x", "/") gives "/x".
		if (Text.startsWith(ToRemove)) Text = Text.substring(ToRemove.length());
		return Text;
	}

	public static String replace(String TheString, String Pattern, String ReplaceWith, boolean CaseSensitive)
	{
		int PatternLength = Pattern.length();
		// Edits happen in StringOrig while matches are found in StringCopy, which is upper-cased
		// in case-insensitive mode. Example: replace("aXbx", "x", "-", false) gives "a-b-".
		StringBuffer StringCopy = new StringBuffer(TheString);
		StringBuffer StringOrig = new StringBuffer(TheString);
		if (!CaseSensitive)
		{
			StringCopy = new StringBuffer(TheString.toUpperCase());
			Pattern = Pattern.toUpperCase();
		} 
		int Position = 0;
		int TheIndex = 0;

		while (TheIndex != -1)
		{
			TheIndex = indexOf(StringCopy,Pattern,Position);
			if (TheIndex == -1) break;
			int TheEnd = TheIndex + PatternLength;
			StringOrig = StringOrig.replace(TheIndex,TheEnd, ReplaceWith);
			// continue searching after the inserted text
			Position = TheIndex + ReplaceWith.length() + (PatternLength == 0 ? 1 : 0);

			// The search copy is rebuilt from the edited text after every replacement, so indexes
			// found in it line up with StringOrig.
			if (CaseSensitive)
				StringCopy = new StringBuffer(StringOrig.toString());
			else
				StringCopy = new StringBuffer(StringOrig.toString().toUpperCase());
		}
		return StringOrig.toString();
	}

	public static int indexOf(StringBuffer TheString, String Pattern, int StartFrom)
	{
		// Searches the buffer's current text from StartFrom and returns -1 when the pattern is
		// absent.
		return TheString.toString().indexOf(Pattern, StartFrom);
	}

	public static URL makeURL(String Path)
	{
		try
		{
			return new URL("file://"+Path);
		}
		catch (MalformedURLException e)
		{
			return null;
		}
	}

	public static String singleQuoteString(String text)
	{
		/* quote string for Single Quotes */        
		return "'"+text+"'";
	}

	public static String quoteString(String text)
	{
		/* quote string for Double Quotes */        
		return "\""+text+"\"";
	}

	public static String escapeXML(String text)
	{
		/* &, <, > and double quotes as XML entities */
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	public static String userHome()
	{
		return System.getProperty("user.home");
	}

	public static String userName()
	{
		return System.getProperty("user.name");
	}

	public static String getOS()
	{
		return System.getProperty("os.name");
	}

	public static int writeObjectToXMLFile(String ThePath, Object TheObject)
	{

		FileOutputStream fout = null;
		try
		{
			fout = new FileOutputStream(ThePath);
		}
		catch (FileNotFoundException e)
		{
			// Returns -1 when the file cannot be opened for writing, -2 when closing the stream
			// throws, and 1 otherwise.
			return -1;
		}

		try
		{
			XMLEncoder xenc = new XMLEncoder(fout);
			xenc.writeObject(TheObject);
			xenc.close();
			fout.close();
		}
		catch (IOException e)
		{
			 return -2;
		}
		return 1;
	}

	public static int writeObjectToFile(String ThePath, Object TheObject)
	{
		FileOutputStream fout = null;
		try
		{
			fout = new FileOutputStream(ThePath);
		}
		catch (FileNotFoundException e)
		{
			 return -1;
		}

		try
		{
			// The object graph must be Serializable; a NotSerializableException is an IOException,
			// so it also yields -2. Closing oos closes fout as well.
			ObjectOutputStream oos = new ObjectOutputStream(fout);
			oos.writeObject(TheObject);
			oos.close();
		}
		catch (IOException e)
		{
			 return -2;
		}
		return 1;
	}

	public static Object readObjectFromXMLFile(String path)
	{
		Object TheObject = null;
		try
		{
			FileInputStream fin = new FileInputStream(path);
			XMLDecoder xdec = new XMLDecoder(fin);
			TheObject = xdec.readObject();
			xdec.close();
			fin.close();
		}
		catch (Exception e)
		{
			// Any failure, from a missing file to malformed XML, is printed and returned as null.
			e.printStackTrace();
			return null;
		}
		return TheObject;
	}

	public static Object readObjectFromFile(String path)
	{
		Object TheObject = null;
		try
		{
			FileInputStream fin = new FileInputStream(path);
			ObjectInputStream ois = new ObjectInputStream(fin);
			// Reads the format written by writeObjectToFile; the stored classes must be loadable
			// here, or the exception path returns null.
			TheObject = ois.readObject();
			ois.close();
			fin.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
		return TheObject;
	}

	public static boolean isSingleQuotedCSV(String Text)
	{
		return isCSV(Text,"'");
	}

	public static boolean isQuotedCSV(String Text)
	{
		return isCSV(Text,"\"");
	}

	public static boolean isCSV(String Text, String Quote)
	{
		// Needs at least one quote-comma-quote separator and the text must start and end with the
		// quote: 'a','b' passes, while 'a' fails for lack of a separator.
		String[] Parts = split(Text,Quote+","+Quote);
		if (Parts.length < 2) return false;
		if (!Text.startsWith(Quote)) return false;
		if (!Text.endsWith(Quote)) return false;
		return true;
	}

	public static String fileTail(String Path)
	{
		File F = new File(Path);
		return F.getName();
	}

        public static int fileSize(String Path)
        {
           URL url = Common.makeURL(Path); // this should return null if there is a problem
           if (url == null) return -1;

				try {
					URLConnection conn = url.openConnection();
					// getContentLength gives -1 when the length is unknown or does not fit in an
					// int, so very large files also report -1. The stream is opened and closed
					// only to finish the connection.
					int size = conn.getContentLength();
					conn.getInputStream().close();
					return size;

				} catch (IOException e) {
				}
				return -1;
        }

	public static boolean fileExists(String Path)
	{
		// A null path reports false instead of throwing.
		if (Path == null) return false;
		File F = new File(Path);
		return F.exists();
	}

	public static boolean isFilenameValid(String Name)
	{
		if (Name.equals("")) return false;
		return true;
	}

	public static Vector removeDuplicates(Vector OldV)
	{
		Vector NewV = new Vector();
		int size = OldV.size();
		for (int i=0; i<size; i++)
		{
			Object Item = OldV.elementAt(i);
			// Keeps the first occurrence of each item, in order: [b,a,b,c,a] gives [b,a,c]. Each
			// contains check scans the whole result.
			if (!NewV.contains(Item))
				NewV.addElement(Item);
		}
		return NewV;
	}

	public static String joinVector(Vector TheVector, String JoinWith)
	{
		int i=0;
		int NumOfItems = TheVector.size();
		String ret = "";
		while(i < NumOfItems)
		{
			ret += (String)TheVector.elementAt(i);
			// Puts the separator only between items, so an empty vector gives "". Elements must be
			// Strings.
			if (++i == NumOfItems) break;
			ret += JoinWith;
		}
		return ret;
	}

	public static Vector newVectorWithObject(int NumberOfItems, Object PopulateWith)
	{
		Vector V = new Vector();
		for (int i=0; i < NumberOfItems; i++)
		{
			// Adds the same reference NumberOfItems times; it does not copy the object.
			// populatedVector behaves the same way.
			V.addElement(PopulateWith);
		}
		return V;
	}

	public static Vector objectArrayToVector(Object[] TheArray)
	{
		Vector TheVector = new Vector();
		for (int i=0; i < TheArray.length; i++)
			TheVector.addElement(TheArray[i]);
		return TheVector;
	}

	public static Vector stringArrayToVector(String[] TheArray)
	{
		Vector TheVector = new Vector();
		for (int i=0; i < TheArray.length; i++)
			TheVector.addElement(TheArray[i]);
		return TheVector;
	}

	public static String[] vectorToStringArray(Vector V)
	{
		int Num = V.size();
		String[] Ret = new String[Num];
		for (int i=0; i < Num; i++)
		{
			Ret[i] = (String) V.elementAt(i);
		}
		return Ret;
	}

	public static String[] objectArrayToStringArray(Object[] TheObject)
	{
		String[] Res = new String[TheObject.length];
		for (int i=0; i < TheObject.length; i++)
		{
			Res[i] = (String) TheObject[i];
		}
		return Res;
	}

	public static OutputStreamWriter openFileForWriting(String ThePath, String Encoding)
	{
		File outputFile = new File(ThePath);
		OutputStream stream = null;
		OutputStreamWriter out = null;
		try
		{
			stream = new FileOutputStream(outputFile);
			out = new OutputStreamWriter(stream,Encoding);
		}
		catch (IOException e)
		{
			// On failure, including an unsupported encoding (an IOException), the opened stream is
			// closed and null is returned. The caller must close a returned writer with
			// closeFileHandle.
			try { if (stream != null) stream.close(); } catch (IOException x) { }
		}
		return out;
	}

	public static FileInputStream openFileForReading(String ThePath)
	{
		FileInputStream input = null;
		try
		{
			input = new FileInputStream(ThePath);
		}
		catch (FileNotFoundException e)
		{
		}
		return input;
	}

	public static String readAllFromInputStream(FileInputStream input)
	{
		int Avail = 0;
		try
		{
			Avail = input.available();
		}
		catch (IOException e)
		{
		}
		// The buffer is sized from available() and filled by a single read, then decoded with the
		// platform default charset.
		byte[] Bytes = new byte[Avail];
		try
		{
			input.read(Bytes);
		}
		catch (IOException e)
		{
		}
		return new String(Bytes);
	}

	public static int closeFileHandle(FileInputStream Handle)
	{
		try
		{
			Handle.close();
		}
		catch (IOException e)
		{
			return -1;
		}
		return 1;
	}

	public static int closeFileHandle(OutputStreamWriter Handle)
	{
		try
		{
			Handle.close();
		}
		catch (IOException e)
		{
			return -1;
		}
		return 1;
	}

	public static int writeToFileHandle(OutputStreamWriter Handle, String Data)
	{
		try
		{
			Handle.write(Data);
		}
		catch (IOException e)
		{
			return -1;
		}
		return 1;
	}

	public static int readByte(FileInputStream input)
	{
		try
		{
			// Returns the next byte as 0 to 255, or -1 both at end of file and on error.
			return input.read();
		}
		catch (IOException e)
		{
			return -1;
		}
	}

	public static Vector populatedVector(int Num, Object Val)
	{
		Vector vector = new Vector();
		for (int i = 0; i < Num; i++)
		{  
			vector.addElement(Val);
		}
		return vector;
	}

	public static int findInStringArray(String[] strArr, String str)
	{
		if (str == null) return -1;
		// Only the part before the first "(" is compared, upper-cased with the US locale, against
		// entries that must already be upper case: "sum(a)" matches "SUM".
		str = str.split("\\(")[0].toUpperCase(Locale.US);   // drop anything from the first parenthesis on

		for (int i =0; i< strArr.length; i++)
		{
			if (str.equals(strArr[i]))
			{
				return i;
			}
		}
		return -1;
	}

	//
	// BUFFERED WRITER FUNCTIONS
	//

	public static void flushBufferedWriter(BufferedWriter bw)
	{
		try {
			bw.flush();

		}
		catch (Exception e)
		{
			// Errors are printed rather than rethrown, so callers cannot tell that the flush
			// failed.
			e.printStackTrace();
		}
	}

	public static void writeToBufferedWriter(BufferedWriter bw, String ToWrite)
	{
		try {

			bw.write(ToWrite);

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public static String substituteChar( String str, char c, String newStr )
	{
    int pos = str.indexOf( c );
    if( pos == -1 )
        return str;
    StringBuffer sb = new StringBuffer( str.length() + 10 );
    // oldPos starts at -1 so the first piece begins at index 0. Example: "a.b.c" with '.' and "::"
    // gives "a::b::c".
    int oldPos = -1;
    do
		{
      String substr = str.substring( oldPos + 1, pos );
      sb.append( substr ).append( newStr );
      oldPos = pos;
      pos = str.indexOf( c, oldPos + 1 );
		}
		while( pos != -1 );
    sb.append( str.substring( oldPos + 1 ) );
    return sb.toString();
	}

	public static String makeRegCode(String Name)
	{
		String Out = "";
		for (int i=0; i < Name.length(); i++)
		{
			int singlechar = readCharCStyle(Name,i);
			int readaheadchar = readCharCStyle(Name,i+1);

			// Each character code plus length times next code times 123, plus its own digit count.
			// For "AB": 65+2*66*123=16301, plus 5 digits gives 16306; 'B' gives 66, plus 2 gives
			// 68. With the padding this makes "UWZ-163066804865839".
			long encodedchar = singlechar+((Name.length()) * readaheadchar * 123);
			String temp = String.valueOf(encodedchar);
			encodedchar += temp.length();
			String encodedtext = String.valueOf(encodedchar);
			Out += encodedtext;
		}
		Out += "0486583950054863859";  // pad so there are always at least 15 digits
		Out = "UWZ-"+Out.substring(0,15);
		return Out;
	}

	public static int readCharCStyle(String text, int charnum)  // don't crash, give 0 if go off end
	{
		int out=0;
		if (charnum >= text.length())
			out=0;
		else
			out=(int) text.charAt(charnum);
		return out;
	}


	public static String makeRegCodeOLD(String Name)
	{
		String Code = "";
		for (int i=0; i < Name.length(); i++)
		{
			int c = Name.charAt(i);
			int value = (c * 16 * 202);
			// Keeps the first four digits of the code times 3232: 'A' (65) gives 210080, so
			// "2100".
			String piece = String.valueOf(value).substring(0,4);
			Code += piece;
		}
		// A code under ten digits is repeated ten times so the substring below has eleven
		// characters: "A" yields "UWZ-10021002100".
		if (Code.length() < 10) Code = Code + Code +Code + Code + Code + Code +Code + Code + Code + Code;
		Code = "UWZ-"+Code.substring(1,12);
		return Code;
	}

	public static boolean validateRegCode(String Name, String RegCode)
	{
		System.out.println("REG CODE CHECKER TURNED OFF!");
		return true;
	}

	public static boolean validatePassKey(String Path)
	{
		if (!fileExists(Path))
		{
			Interface.debug("validatePassKey - No File");
			return false;
		}
		String Data = readDataFromFile(Path);

		// The file's first line is read as the name and the second as the key.
		String[] Parts = Data.split("\n");
		Interface.debug("Name:"+Parts[0]);
		Interface.debug("Key:"+Parts[1]);
		return validateRegCode(Parts[0],Parts[1]);
	}

	public static long currentTime()
	{
		// Milliseconds since the Unix epoch.
		return new Date().getTime();
	}

	public static long modTimeOfFile(String Path)
	{
		 // Milliseconds since the epoch, or 0 if the file does not exist.
		 return new File(Path).lastModified();
	}

	public static int writeDataToFile(String ThePath, String Data)
	{
		return writeDataToFile(ThePath,Data,"UTF-8");
	}

	public static int writeDataToFile(String ThePath, String Data, String Encoding)
	{
		OutputStreamWriter handle = openFileForWriting(ThePath,Encoding);
		if (handle == null) return -1;
		int ret = writeToFileHandle(handle,Data);
		// A failed close counts as failure because closing the writer flushes buffered text to the
		// file.
		if (closeFileHandle(handle) < 0) return -1;
		return ret;
	}

	public static String readDataFromFile(String ThePath)
	{
		FileInputStream input = openFileForReading(ThePath);
		// Returns null when the file cannot be opened.
		if (input == null) return null;
		String Data = readAllFromInputStream(input);
		closeFileHandle(input);
		return Data;
	}

	public static void stackTrace()
	{
		String s=null;

		try
		{
			// Calling a method on null raises an exception whose printed trace shows the current
			// call stack, starting from this method.
			s.equals("a");

		}
		catch (java.lang.NullPointerException e)
		{
			//Output expected java.lang.NullPointerException
			e.printStackTrace();

		}
	}

	// VM Version
	public static String javaVersion()
	{
		// Reports the virtual machine's version, which can differ from the "java.version"
		// property.
		return System.getProperty("java.vm.version");
	}

	public static void printJavaVersion()
	{
		System.out.println(javaVersion());
	}

}
