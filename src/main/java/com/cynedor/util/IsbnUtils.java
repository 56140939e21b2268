package com.cynedor.util;

import com.cynedor.ui2.ItemSelectionListener;
import com.cynedor.ui2.EditableTextField;
import com.cynedor.ui2.MainFrame;
import com.cynedor.ui2.BaseDialog;
import com.cynedor.ui2.Dialogs;

import java.awt.Component;
import java.util.Vector;

/**
 * Utility methods to check the validity of isbn values
 *
 */
public class IsbnUtils
{
  private static Settings2 settings;
  private static final String[] stringTable;

  static
  {
    // the string table is stored as two encoded blocks of length-prefixed parts
    String[] strings = new String[52];
    int count = 0;
    String data = "vQX;\u0003yYR\u0002wP\u0004vQV4\u0002w\\\u0002}X\u0004vQT4\u0004vQT8\u0003vPV\u0004vQV:\u0004vQU9\u001a\u001c\u0018\u000ceryB!\u000f@xnh\u000b,\t\u000c`&c^\"\n\u0005~&\u0002*\u0006\u0002w_\u0003yXW\u0002wY\u0004vQX<\u0004vQX4\"\u001b\u0000\u0005,elG#H\u000eykoN=H\u0003csaOo\u0006\u000fx&oNo\u001b\u0010`oy\u0002v[\u0003v_V\u0003vPQ\u0004vQV?\u0003yXR\u0003v_P\u0003v^X\u0002wZ\u0004vQW>\u0012&\u001b\u0002b(dE9\t\u000ceb#_&\u001c\u000ci\u0014&\u001b\u0002b(dE9\t\u000ceb#F*\u001b\u0013mah";
    int dataLength = "vQX;\u0003yYR\u0002wP\u0004vQV4\u0002w\\\u0002}X\u0004vQT4\u0004vQT8\u0003vPV\u0004vQV:\u0004vQU9\u001a\u001c\u0018\u000ceryB!\u000f@xnh\u000b,\t\u000c`&c^\"\n\u0005~&\u0002*\u0006\u0002w_\u0003yXW\u0002wY\u0004vQX<\u0004vQX4\"\u001b\u0000\u0005,elG#H\u000eykoN=H\u0003csaOo\u0006\u000fx&oNo\u001b\u0010`oy\u0002v[\u0003v_V\u0003vPQ\u0004vQV?\u0003yXR\u0003v_P\u0003v^X\u0002wZ\u0004vQW>\u0012&\u001b\u0002b(dE9\t\u000ceb#_&\u001c\u000ci\u0014&\u001b\u0002b(dE9\t\u000ceb#F*\u001b\u0013mah".length();
    char partLength = '\u0004';
    int key = 65;
    boolean secondBlock = false;
    int pos = -1;
    while (true)
    {
      pos++;
      char[] chars = data.substring(pos, pos + partLength).toCharArray();
      int j = 0;
      do
      {
        int mask;
        switch (j % 7)
        {
          case 0:
            mask = 14;
            break;
          case 1:
            mask = 41;
            break;
          case 2:
            mask = 33;
            break;
          case 3:
            mask = 77;
            break;
          case 4:
            mask = 71;
            break;
          case 5:
            mask = 76;
            break;
          default:
            mask = 106;
            break;
        }
        chars[j] = (char) (chars[j] ^ (key ^ mask));
        j++;
      }
      while (j < chars.length);
      strings[count++] = new String(chars).intern();
      if ((pos += partLength) < dataLength)
      {
        partLength = data.charAt(pos);
        continue;
      }
      if (secondBlock)
        break;
      data = "/\t\u000e\u0002/\u0000\u0002.\u0001\u0003 \u0000\u000f\u0013\u007fB[;q5\u0011uTI!q=\u001c`PU<;\u000bcAZ{/&\u0017pXA{\u0002/\u0001\u00036\u0011\u0019\u0003/\u0006\r\u0003 \u0001\n\u000bcAZ{/&\u0017pXA{\u0004/\u0008\nf\u0004/\u0008\u000ef\u0003/\t\n\u0004/\u0008\u000fa\u0003/\t\u0001\u0018X^\u0019\u001c\u000c\u0016<6VK:*$Rp^L;;t\u0014yC\u0019\u0018Cazu25\u001ccWX6+!\u0000sC\u0019%-1\u0014\u007fI\u0019\u0003/\u0006\u0001\u0002.\u0008\u0004/\u0006\u0001x\u0004/\u0008\u000fg";
      dataLength = "/\t\u000e\u0002/\u0000\u0002.\u0001\u0003 \u0000\u000f\u0013\u007fB[;q5\u0011uTI!q=\u001c`PU<;\u000bcAZ{/&\u0017pXA{\u0002/\u0001\u00036\u0011\u0019\u0003/\u0006\r\u0003 \u0001\n\u000bcAZ{/&\u0017pXA{\u0004/\u0008\nf\u0004/\u0008\u000ef\u0003/\t\n\u0004/\u0008\u000fa\u0003/\t\u0001\u0018X^\u0019\u001c\u000c\u0016<6VK:*$Rp^L;;t\u0014yC\u0019\u0018Cazu25\u001ccWX6+!\u0000sC\u0019%-1\u0014\u007fI\u0019\u0003/\u0006\u0001\u0002.\u0008\u0004/\u0006\u0001x\u0004/\u0008\u000fg".length();
      partLength = '\u0003';
      key = 24;
      secondBlock = true;
      pos = -1;
    }
    stringTable = strings;
    settings = Settings2.getInstance();
  }

  /*
   * check an isbn interactively allowing rejects if appropriate settings
   * configured
   */
  public static String checkIsbnWithDialog(Component parent, String isbn)
  {
    String normalized = IsbnUtils.normalizeIsbn(isbn);
    if (normalized != null)
      return normalized;
    if (settings.getBoolean(IsbnUtils.stringTable[34]))
      return isbn;
    // the value is rejected (null) only when the user confirms
    if (!Dialogs.confirm(parent, settings.getMessage(IsbnUtils.stringTable[29]),
        settings.getMessage(IsbnUtils.stringTable[28])))
    {
      return isbn;
    }
    return null;
  }

  public static String normalizeIsbn(String isbn)
  {
      if (isbn == null) return null;
      isbn = isbn.trim();
      if (isbn.equals("")) return isbn; //$NON-NLS-1$
      // remove embedded separators
      while (true)
      {
          int separatorIndex = isbn.indexOf("-"); //$NON-NLS-1$
          if (separatorIndex == -1)
              break;
          String tmp = isbn.substring(0, separatorIndex);
          tmp += isbn.substring(separatorIndex + 1);
          isbn = tmp;
      }
      // remove embedded spaces
      while (true)
      {
          int separatorIndex = isbn.indexOf(" "); //$NON-NLS-1$
          if (separatorIndex == -1)
              break;
          String tmp = isbn.substring(0, separatorIndex);
          tmp += isbn.substring(separatorIndex + 1);
          isbn = tmp;
      }
      // 18 characters: keep the first 13
      if (isbn.length() == 18)
      {
          isbn = isbn.substring(0, 13);
      }
      // pad short values
      while (isbn.length() < 10)
      {
          isbn = "0" + isbn; //$NON-NLS-1$
      }
      // uppercase for check digit
      isbn = isbn.toUpperCase();
      // check validity
      if (isbn.length() == 13)
      {
            if (isbn.equals(IsbnUtils.appendIsbn13Check(isbn.substring(0, 12))))
            {
                return isbn;
            }
            else
            {
                return null;
            }
      }
      else
          if (isbn.length() == 10)
          {

              if (isbn.equals(IsbnUtils.appendIsbn10Check(isbn.substring(0, 9))))
              {
                  // isbn10; convert
                  String newIsbn = IsbnUtils.appendIsbn13Check(IsbnUtils.stringTable[48]
                          + isbn.substring(0, 9));
                  return newIsbn;

              }
              else return null;             
          }
          else
          {
              return null;
          }
  }

  /*
   * Clean up an entered isbn value; 17 character values are resolved with the
   * help of the user
   */
  public static String resolveIsbn(Component parent, String value)
  {
    String keyField = value;
    try
    {
      // decode wrapped text
      if (keyField.startsWith(".")
          && keyField.endsWith("."))
      {
        keyField = EditableTextField.decodeText(keyField);
      }
      // remove embedded spaces
      while (true)
      {
        int separatorIndex = keyField.indexOf(" "); //$NON-NLS-1$
        if (separatorIndex == -1)
          break;
        String tmp = keyField.substring(0, separatorIndex);
        tmp += keyField.substring(separatorIndex + 1);
        keyField = tmp;
      }
      if (keyField.startsWith("*"))
      {
        keyField = keyField.substring(1);
      }
      keyField = stripSeparators(keyField);
      if (keyField.length() == 17)
      {
        return promptForIsbn(parent, keyField);
      }
      else
        if (keyField.length() == 10)
        {
          String isbnResult = normalizeIsbn(keyField);
          if (!TextUtil.isBlank(isbnResult))
            return isbnResult;
        }
      if (keyField.length() <= 13)
      {
        return keyField;
      }
      else
      {
        return keyField.substring(0, 13);
      }
    }
    catch (Exception e)
    {
      LogConfig.appLogger.debug(e, e);
      return promptForIsbn(parent, keyField);
    }
  }

  /**
   * @param parent
   * @param keyField - must be 17 characters long, otherwise it is returned
   *          unchanged
   */
  public static String promptForIsbn(Component parent, String keyField)
  {
    if (keyField.length() != 17)
      return keyField;
    String prefix = keyField.substring(0, 6);
    LogConfig.appLogger.debug(IsbnUtils.stringTable[47] + prefix);
    String value = IsbnUtils.settings.getString(
        IsbnUtils.stringTable[40] + prefix, null);
    if (value != null && value.indexOf("|") != -1)
    {
      // prompt user for preferred selection from the stored choices
      Vector choices = new Vector();
      while (true)
      {
        int index = value.indexOf("|");
        if (index == -1)
          break;
        String choice = value.substring(0, index);
        value = value.substring(index + 1);
        if (TextUtil.isBlank(choice) == false)
          choices.addElement(choice);
      }
      if (TextUtil.isBlank(value) == false)
        choices.addElement(value);
      // the ISBN prefixes page: where the user is not to be asked, the first prefix stored is taken
      if (choices.size() != 0 && !IsbnUtils.settings.getBoolean("upc.ask", true))
        value = (String) choices.elementAt(0);
      else if (choices.size() != 0)
      {
        SerialChoiceDialog sd;
        if (parent instanceof ItemSelectionListener)
        {
          parent = ((ItemSelectionListener) parent).getComponent();
        }
        if (parent instanceof MainFrame)
          sd = new SerialChoiceDialog((MainFrame) parent, keyField, choices);
        else
          sd = new SerialChoiceDialog((BaseDialog) parent, keyField, choices);
        sd.setVisible(true);
        if (sd.isRejected())
        {
          return keyField;
        }
        value = sd.getSelection();
      }
    }
    // prompt user until a usable value is entered
    while (value == null)
    {
      CodeEntryDialog d;
      if (parent instanceof ItemSelectionListener)
      {
        parent = ((ItemSelectionListener) parent).getComponent();
      }
      if (parent instanceof MainFrame)
        d = new CodeEntryDialog((MainFrame) parent);
      else
        d = new CodeEntryDialog((BaseDialog) parent);
      d.setInfo(prefix);
      d.setVisible(true);
      if (d.isRejected())
      {
        return keyField;
      }
      value = d.getInput();
      // allow empty to end prompting
      if (value.equals(""))
        break;
      // deal with invalid selections here
      if (value.length() < 3 || value.length() > 8)
      {
        value = null;
        continue;
      }
      // save selection
      IsbnUtils.settings.putString(IsbnUtils.stringTable[35] + prefix, value);
      value = IsbnUtils.settings.getString(IsbnUtils.stringTable[35] + prefix, null);
    }
    // the number of trailing characters kept depends on the entered length
    String isbnPrefix = null;
    if (value.length() == 8)
    {
      isbnPrefix = keyField.substring(16, 17);
    }
    else
      if (value.length() == 7)
      {
        isbnPrefix = keyField.substring(15, 17);
      }
      else
        if (value.length() == 6)
        {
          isbnPrefix = keyField.substring(14, 17);
        }
        else
          if (value.length() == 5)
          {
            isbnPrefix = keyField.substring(13, 17);
          }
          else
            if (value.length() == 4)
            {
              isbnPrefix = keyField.substring(12, 17);
            }
            else
              if (value.length() == 3)
              {
                isbnPrefix = "0" + keyField.substring(12, 17); //$NON-NLS-1$
              }
    // check isbn
    String fixedIsbn = IsbnUtils.appendIsbn13Check(IsbnUtils.stringTable[48]
        + value + isbnPrefix);
    if (fixedIsbn != null)
    {
      return fixedIsbn;
    }
    else
    {
      return keyField;
    }
  }

  /**
   * Process a serial value and make it fit the form being required
   * 
   * @param value
   * @return the normalized value or null if input was invalid
   */
  public static String normalizeSerial(Component parent, String value)
  {
    try
    {
      // decode wrapped text
      if (value.startsWith(".")
          && value.endsWith("."))
      {
        value = EditableTextField.decodeText(value);
      }
      // remove embedded spaces
      while (true)
      {
        int separatorIndex = value.indexOf(" "); //$NON-NLS-1$
        if (separatorIndex == -1)
          break;
        String tmp = value.substring(0, separatorIndex);
        tmp += value.substring(separatorIndex + 1);
        value = tmp;
      }
      // check format
      int separatorCount = StringUtils.countOccurrences(value, "-");
      if (separatorCount > 1)
        return null;
      if (value.startsWith(IsbnUtils.stringTable[5]))
      {
        // require a valid value of at least 3 characters
        if (value.length() < 3)
        {
          return null;
        }
        if (value.length() > 11)
        {
          return null;
        }
        // normalize length of 2nd (optional) part of serial
        String front = value.substring(0, 4);
        String back = value.substring(4);
        if (back.startsWith("-"))
        {
          back = back.substring(1);
        }
        // both parts should be integers
        Integer.parseInt(front);
        Integer.parseInt(back);
        if (back.length() > 6)
        {
          return null;
        }
        while (back.length() < 6)
        {
          back = "0" + back; //$NON-NLS-1$
        }
        // done
        String answer = front + back;
        return answer;
      }
      else
      {
        // require a valid value of at least 3 characters
        if (value.length() < 3 || value.length() > 9)
        {
          return null;
        }
        // normalize length of 2nd (optional) part of serial
        String front = value.substring(0, 2);
        String back = value.substring(2);
        if (back.startsWith("-"))
        {
          back = back.substring(1);
        }
        // both parts should be integers
        Integer.parseInt(front);
        Integer.parseInt(back);
        if (back.length() > 6)
        {
          return null;
        }
        while (back.length() < 6)
        {
          back = "0" + back; //$NON-NLS-1$
        }
        // done
        String answer = front + back;
        return answer;
      }
    }
    catch (Exception e)
    {
      LogConfig.appLogger.debug(e, e);
      return null;
    }
  }

  /*
   * Expand the shorter of two forms to the other
   */
  public static String expandShortIsbn(String isbn)
  {
    try
    {
      // decode wrapped text
      if (isbn.startsWith(".")
          && isbn.endsWith("."))
      {
        isbn = EditableTextField.decodeText(isbn);
      }
      // remove embedded spaces
      while (true)
      {
        int separatorIndex = isbn.indexOf(" "); //$NON-NLS-1$
        if (separatorIndex == -1)
          break;
        String tmp = isbn.substring(0, separatorIndex);
        tmp += isbn.substring(separatorIndex + 1);
        isbn = tmp;
      }
      if (isbn.startsWith("*"))
      {
        isbn = isbn.substring(1);
      }
      // append a check digit to 11 character codes
      if (isbn.length() == 11)
      {
        isbn += computeCheckDigit(isbn);
      }
      // 14 character codes are cut to 12 for a matching locale setting
      if (isbn.length() == 14)
      {
        String prefix = settings.getLocaleCode().substring(0, 2);
        if (prefix.equals(IsbnUtils.stringTable[12]))
        {
          isbn = isbn.substring(0, 12);
        }
      }
      // drop the first character of a matching 13 character code
      if (isbn.length() == 13)
      {
        if (isbn.substring(0, 1).equals("0")) //$NON-NLS-1$
        {
          return isbn.substring(1);
        }
      }
      return isbn;
    }
    catch (Exception e)
    {
      return isbn;
    }
  }

  public static boolean isValidIsbnChecksum(String isbn)
  {
    if (TextUtil.isBlank(isbn))
      return false;
    isbn = isbn.trim();
    if (TextUtil.isBlank(isbn))
      return false;
    // remove embedded spaces
    while (true)
    {
      int separatorIndex = isbn.indexOf(" "); //$NON-NLS-1$
      if (separatorIndex == -1)
        break;
      String tmp = isbn.substring(0, separatorIndex);
      tmp += isbn.substring(separatorIndex + 1);
      isbn = tmp;
    }
    // valid lengths
    if (isbn.length() >= 12 && isbn.length() <= 13)
    {
      try
      {
        int check = Integer.parseInt(isbn.substring(isbn.length() - 1));
        if (check == computeCheckDigit(isbn.substring(0, isbn.length() - 1)))
        {
          return true;
        }
        else
        {
          return false;
        }
      }
      catch (Exception e)
      {
      }
    }
    // unknown
    return false;
  }

  public static String appendIsbn10Check(String isbn)
  {
    if (isbn.length() != 9)
      return null;
    // compute check digit using 10-digit algorithm (isbn10)
    int sum = 0;
    for (int i = 0; i < 9; i++)
    {
      int digit = 0;
      try
      {
        digit = new Integer(isbn.substring(i, i + 1)).intValue();
      }
      catch (NumberFormatException e)
      {
        return null;
      }
      sum += digit * (10 - i);
    }
    // compute check digit
    int check = 11 - sum % 11;
    if (check == 11)
      check = 0;
    if (check == 10)
      return isbn + "X"; //$NON-NLS-1$
    else
      return isbn + check;
  }

  /*
   * Append a computed check digit to an isbn13 without the check digit,
   * returning null if the value is not 12 digits long
   */
  public static String appendIsbn13Check(String isbn)
  {
    if (isbn.length() != 12)
      return null;
    int sum;
    try
    {
      // compute sum for 13-digit algorithm (isbn13)
      sum = 3
          * (Integer.parseInt(isbn.substring(1, 2))
              + Integer.parseInt(isbn.substring(3, 4))
              + Integer.parseInt(isbn.substring(5, 6))
              + Integer.parseInt(isbn.substring(7, 8))
              + Integer.parseInt(isbn.substring(9, 10))
              + Integer.parseInt(isbn.substring(11, 12)))
          + Integer.parseInt(isbn.substring(0, 1))
          + Integer.parseInt(isbn.substring(2, 3))
          + Integer.parseInt(isbn.substring(4, 5))
          + Integer.parseInt(isbn.substring(6, 7))
          + Integer.parseInt(isbn.substring(8, 9))
          + Integer.parseInt(isbn.substring(10, 11));
    }
    catch (Exception e)
    {
      return null;
    }
    // find check digit that makes sum evenly divisible by 10
    int sum2 = sum;
    while (sum2 % 10 != 0)
    {
      sum2++;
    }
    int check = sum2 - sum;
    return isbn + check;
  }

  /**
   * Compute a check digit for an 11 or 12 digit value without check digit,
   * returning -1 if unable to compute check digit
   * @param isbn - must have a length of 11 or 12
   * @return check digit on success, otherwise -1
   * 
   */
  public static int computeCheckDigit(String isbn)
  {
    int sum;
    if (isbn.length() == 11)
    {
      try
      {
        sum = 3
            * (Integer.parseInt(isbn.substring(0, 1))
                + Integer.parseInt(isbn.substring(2, 3))
                + Integer.parseInt(isbn.substring(4, 5))
                + Integer.parseInt(isbn.substring(6, 7))
                + Integer.parseInt(isbn.substring(8, 9))
                + Integer.parseInt(isbn.substring(10, 11)))
            + Integer.parseInt(isbn.substring(1, 2))
            + Integer.parseInt(isbn.substring(3, 4))
            + Integer.parseInt(isbn.substring(5, 6))
            + Integer.parseInt(isbn.substring(7, 8))
            + Integer.parseInt(isbn.substring(9, 10));
      }
      catch (Exception e)
      {
        return -1;
      }
      int sum2 = sum;
      while (sum2 % 10 != 0)
      {
        sum2++;
      }
      return sum2 - sum;
    }
    else
      if (isbn.length() == 12)
      {
        try
        {
          sum = 3
              * (Integer.parseInt(isbn.substring(1, 2))
                  + Integer.parseInt(isbn.substring(3, 4))
                  + Integer.parseInt(isbn.substring(5, 6))
                  + Integer.parseInt(isbn.substring(7, 8))
                  + Integer.parseInt(isbn.substring(9, 10))
                  + Integer.parseInt(isbn.substring(11, 12)))
              + Integer.parseInt(isbn.substring(0, 1))
              + Integer.parseInt(isbn.substring(2, 3))
              + Integer.parseInt(isbn.substring(4, 5))
              + Integer.parseInt(isbn.substring(6, 7))
              + Integer.parseInt(isbn.substring(8, 9))
              + Integer.parseInt(isbn.substring(10, 11));
        }
        catch (Exception e)
        {
          return -1;
        }
        int sum2 = sum;
        while (sum2 % 10 != 0)
        {
          sum2++;
        }
        return sum2 - sum;
      }
      else
      {
        return -1;
      }
  }

  /**
   * Remove every occurrence of the separator string
   * @param string
   * @return the value without separators
   */
  public static String stripSeparators(String string)
  {
    if (TextUtil.isBlank(string))
      return string;
    while (true)
    {
      int separatorIndex = string.indexOf("-"); //$NON-NLS-1$
      if (separatorIndex == -1)
        break;
      String tmp = string.substring(0, separatorIndex);
      tmp += string.substring(separatorIndex + 1);
      string = tmp;
    }
    return string;
  }

  /*
   * Insert separators in a 13 digit isbn. The group lengths are looked up from
   * the ranges below; if no range matches, the value is returned without
   * separators.
   */
  public static String formatIsbnPrefix(String isbn)
  {
    if (TextUtil.isBlank(isbn)) // defend against empty isbns
      return "";
    int difference = -1;
    int length = -1;
    try
    {
      // first remove any existing separators, since recalculating will insert
      // them
      isbn = stripSeparators(isbn);
      if (isbn.length() != 13)
      {
        return isbn;
      }
      String front = isbn.substring(0, 3);
      if (!front.equals("978")) // the ranges below are the 978 groups'
        return isbn;
      isbn = isbn.substring(3);
      int prefix = -1;

      if (isbn.startsWith("0"))
      {
        difference = 1;
        length = -1;
        prefix = new Integer(isbn.substring(difference, 3)).intValue();
        if (prefix >= 0 && prefix <= 19)
          length = 3;
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 4)).intValue();
          if (prefix >= 200 && prefix <= 699)
            length = 4;
        }
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 5)).intValue();
          if (prefix >= 7000 && prefix <= 8499)
            length = 5;
        }
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 6)).intValue();
          if (prefix >= 85000 && prefix <= 89999)
            length = 6;
        }
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 7)).intValue();
          if (prefix >= 900000 && prefix <= 949999)
            length = 7;
        }
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 8)).intValue();
          if (prefix >= 9500000 && prefix <= 9999999)
            length = 8;
        }
      }
      if (isbn.startsWith("1"))
      {
        difference = 1;
        length = -1;
        prefix = new Integer(isbn.substring(difference, 3)).intValue();
        if (prefix >= 0 && prefix <= 9)
          length = 3;
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 4)).intValue();
          if (prefix >= 100 && prefix <= 399)
            length = 4;
        }
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 5)).intValue();
          if (prefix >= 4000 && prefix <= 5499)
            length = 5;
        }
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 6)).intValue();
          if (prefix >= 55000 && prefix <= 86979)
            length = 6;
        }
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 7)).intValue();
          if (prefix >= 869800 && prefix <= 998999)
            length = 7;
        }
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 8)).intValue();
          if (prefix >= 9990000 && prefix <= 9999999)
            length = 8;
        }
      }
      if (isbn.startsWith("2"))
      {
        difference = 1;
        length = -1;
        prefix = new Integer(isbn.substring(difference, 3)).intValue();
        if (prefix >= 0 && prefix <= 19)
          length = 3;
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 4)).intValue();
          if (prefix >= 200 && prefix <= 349)
            length = 4;
        }
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 6)).intValue();
          if (prefix >= 35000 && prefix <= 39999)
            length = 6;
        }
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 4)).intValue();
          if (prefix >= 400 && prefix <= 699)
            length = 4;
        }
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 5)).intValue();
          if (prefix >= 7000 && prefix <= 8399)
            length = 5;
        }
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 6)).intValue();
          if (prefix >= 84000 && prefix <= 89999)
            length = 6;
        }
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 7)).intValue();
          if (prefix >= 900000 && prefix <= 949999)
            length = 7;
        }
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 8)).intValue();
          if (prefix >= 9500000 && prefix <= 9999999)
            length = 8;
        }
      }
      if (isbn.startsWith("3"))
      {
        difference = 1;
        length = -1;
        prefix = new Integer(isbn.substring(difference, 3)).intValue();
        if (prefix >= 0 && prefix <= 2)
          length = 3;
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 4)).intValue();
          if (prefix >= 30 && prefix <= 33)
            length = 4;
        }
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 5)).intValue();
          if (prefix >= 340 && prefix <= 369)
            length = 5;
        }
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 6)).intValue();
          if (prefix >= 3700 && prefix <= 3999)
            length = 6;
        }
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 3)).intValue();
          if (prefix >= 4 && prefix <= 19)
            length = 3;
        }
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 4)).intValue();
          if (prefix >= 200 && prefix <= 699)
            length = 4;
        }
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 5)).intValue();
          if (prefix >= 7000 && prefix <= 8499)
            length = 5;
        }
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 6)).intValue();
          if (prefix >= 85000 && prefix <= 89999)
            length = 6;
        }
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 7)).intValue();
          if (prefix >= 900000 && prefix <= 949999)
            length = 7;
        }
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 8)).intValue();
          if (prefix >= 9500000 && prefix <= 9539999)
            length = 8;
        }
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 6)).intValue();
          if (prefix >= 95400 && prefix <= 96999)
            length = 6;
        }
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 8)).intValue();
          if (prefix >= 9700000 && prefix <= 9899999)
            length = 8;
        }
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 6)).intValue();
          if (prefix >= 99000 && prefix <= 99499)
            length = 6;
        }
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 6)).intValue();
          if (prefix >= 99500 && prefix <= 99999)
            length = 6;
        }
      }
      if (isbn.startsWith("4"))
      {
        difference = 1;
        length = -1;
        prefix = new Integer(isbn.substring(difference, 3)).intValue();
        if (prefix >= 0 && prefix <= 19)
          length = 3;
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 4)).intValue();
          if (prefix >= 200 && prefix <= 699)
            length = 4;
        }
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 5)).intValue();
          if (prefix >= 7000 && prefix <= 8499)
            length = 5;
        }
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 6)).intValue();
          if (prefix >= 85000 && prefix <= 89999)
            length = 6;
        }
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 7)).intValue();
          if (prefix >= 900000 && prefix <= 949999)
            length = 7;
        }
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 8)).intValue();
          if (prefix >= 9500000 && prefix <= 9999999)
            length = 8;
        }
      }
      if (isbn.startsWith("5"))
      {
        difference = 1;
        length = -1;
        prefix = new Integer(isbn.substring(difference, 3)).intValue();
        if (prefix >= 0 && prefix <= 19)
          length = 3;
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 4)).intValue();
          if (prefix >= 200 && prefix <= 420)
            length = 4;
        }
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 5)).intValue();
          if (prefix >= 4210 && prefix <= 4299)
            length = 5;
        }
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 4)).intValue();
          if (prefix >= 430 && prefix <= 430)
            length = 4;
        }
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 5)).intValue();
          if (prefix >= 4310 && prefix <= 4399)
            length = 5;
        }
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 4)).intValue();
          if (prefix >= 440 && prefix <= 440)
            length = 4;
        }
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 5)).intValue();
          if (prefix >= 4410 && prefix <= 4499)
            length = 5;
        }
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 4)).intValue();
          if (prefix >= 450 && prefix <= 699)
            length = 4;
        }
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 5)).intValue();
          if (prefix >= 7000 && prefix <= 8499)
            length = 5;
        }
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 6)).intValue();
          if (prefix >= 85000 && prefix <= 89999)
            length = 6;
        }
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 7)).intValue();
          if (prefix >= 900000 && prefix <= 909999)
            length = 7;
        }
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 6)).intValue();
          if (prefix >= 91000 && prefix <= 91999)
            length = 6;
        }
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 5)).intValue();
          if (prefix >= 9200 && prefix <= 9299)
            length = 5;
        }
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 6)).intValue();
          if (prefix >= 93000 && prefix <= 94999)
            length = 6;
        }
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 8)).intValue();
          if (prefix >= 9500000 && prefix <= 9500999)
            length = 8;
        }
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 5)).intValue();
          if (prefix >= 9501 && prefix <= 9799)
            length = 5;
        }
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 6)).intValue();
          if (prefix >= 98000 && prefix <= 98999)
            length = 6;
        }
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 8)).intValue();
          if (prefix >= 9900000 && prefix <= 9909999)
            length = 8;
        }
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 5)).intValue();
          if (prefix >= 9910 && prefix <= 9999)
            length = 5;
        }
      }
      if (isbn.startsWith("7"))
      {
        difference = 1;
        length = -1;
        prefix = new Integer(isbn.substring(difference, 3)).intValue();
        if (prefix >= 0 && prefix <= 9)
          length = 3;
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 4)).intValue();
          if (prefix >= 100 && prefix <= 499)
            length = 4;
        }
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 5)).intValue();
          if (prefix >= 5000 && prefix <= 7999)
            length = 5;
        }
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 6)).intValue();
          if (prefix >= 80000 && prefix <= 89999)
            length = 6;
        }
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 7)).intValue();
          if (prefix >= 900000 && prefix <= 999999)
            length = 7;
        }
      }
      if (isbn.startsWith(IsbnUtils.stringTable[32]))
      {
        difference = 2;
        length = -1;
        prefix = new Integer(isbn.substring(difference, 4)).intValue();
        if (prefix >= 0 && prefix <= 19)
          length = 4;
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 5)).intValue();
          if (prefix >= 200 && prefix <= 699)
            length = 5;
        }
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 6)).intValue();
          if (prefix >= 7000 && prefix <= 8499)
            length = 6;
        }
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 7)).intValue();
          if (prefix >= 85000 && prefix <= 89999)
            length = 7;
        }
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 8)).intValue();
          if (prefix >= 900000 && prefix <= 999999)
            length = 8;
        }
      }
      if (isbn.startsWith(IsbnUtils.stringTable[15]))
      {
        difference = 2;
        length = -1;
        prefix = new Integer(isbn.substring(difference, 4)).intValue();
        if (prefix >= 0 && prefix <= 19)
          length = 4;
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 5)).intValue();
          if (prefix >= 200 && prefix <= 699)
            length = 5;
        }
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 6)).intValue();
          if (prefix >= 7000 && prefix <= 8499)
            length = 6;
        }
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 7)).intValue();
          if (prefix >= 85000 && prefix <= 89999)
            length = 7;
        }
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 8)).intValue();
          if (prefix >= 900000 && prefix <= 999999)
            length = 8;
        }
      }
      if (isbn.startsWith(IsbnUtils.stringTable[26]))
      {
        difference = 2;
        length = -1;
        prefix = new Integer(isbn.substring(difference, 4)).intValue();
        if (prefix >= 0 && prefix <= 19)
          length = 4;
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 5)).intValue();
          if (prefix >= 200 && prefix <= 599)
            length = 5;
        }
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 6)).intValue();
          if (prefix >= 7000 && prefix <= 8999)
            length = 6;
        }
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 7)).intValue();
          if (prefix >= 90000 && prefix <= 98999)
            length = 7;
        }
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 8)).intValue();
          if (prefix >= 990000 && prefix <= 999999)
            length = 8;
        }
      }
      if (isbn.startsWith(IsbnUtils.stringTable[4]))
      {
        difference = 2;
        length = -1;
        prefix = new Integer(isbn.substring(difference, 4)).intValue();
        if (prefix >= 0 && prefix <= 19)
          length = 4;
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 5)).intValue();
          if (prefix >= 200 && prefix <= 699)
            length = 5;
        }
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 6)).intValue();
          if (prefix >= 7000 && prefix <= 8499)
            length = 6;
        }
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 6)).intValue();
          if (prefix >= 9000 && prefix <= 9199)
            length = 6;
        }
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 6)).intValue();
          if (prefix >= 9700 && prefix <= 9999)
            length = 6;
        }
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 7)).intValue();
          if (prefix >= 85000 && prefix <= 89999)
            length = 7;
        }
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 7)).intValue();
          if (prefix >= 92400 && prefix <= 92999)
            length = 7;
        }
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 7)).intValue();
          if (prefix >= 95000 && prefix <= 96999)
            length = 7;
        }
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 8)).intValue();
          if (prefix >= 920000 && prefix <= 923999)
            length = 8;
        }
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 8)).intValue();
          if (prefix >= 930000 && prefix <= 949999)
            length = 8;
        }
      }
      if (isbn.startsWith(IsbnUtils.stringTable[13]))
      {
        difference = 2;
        length = -1;
        prefix = new Integer(isbn.substring(difference, 4)).intValue();
        if (prefix >= 0 && prefix <= 29)
          length = 4;
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 5)).intValue();
          if (prefix >= 400 && prefix <= 649)
            length = 5;
        }
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 6)).intValue();
          if (prefix >= 7000 && prefix <= 7999)
            length = 6;
        }
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 7)).intValue();
          if (prefix >= 85000 && prefix <= 94999)
            length = 7;
        }
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 8)).intValue();
          if (prefix >= 970000 && prefix <= 999999)
            length = 8;
        }
      }
      if (isbn.startsWith(IsbnUtils.stringTable[2]))
      {
        difference = 2;
        length = -1;
        prefix = new Integer(isbn.substring(difference, 4)).intValue();
        if (prefix >= 0 && prefix <= 19)
          length = 4;
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 5)).intValue();
          if (prefix >= 200 && prefix <= 599)
            length = 5;
        }
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 6)).intValue();
          if (prefix >= 6000 && prefix <= 8499)
            length = 6;
        }
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 7)).intValue();
          if (prefix >= 85000 && prefix <= 89999)
            length = 7;
        }
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 8)).intValue();
          if (prefix >= 900000 && prefix <= 949999)
            length = 8;
        }
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 7)).intValue();
          if (prefix >= 95000 && prefix <= 99999)
            length = 7;
        }
      }
      if (isbn.startsWith(IsbnUtils.stringTable[49]))
      {
        difference = 2;
        length = -1;
        prefix = new Integer(isbn.substring(difference, 4)).intValue();
        if (prefix >= 0 && prefix <= 24)
          length = 4;
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 5)).intValue();
          if (prefix >= 250 && prefix <= 549)
            length = 5;
        }
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 6)).intValue();
          if (prefix >= 5500 && prefix <= 8499)
            length = 6;
        }
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 7)).intValue();
          if (prefix >= 85000 && prefix <= 94999)
            length = 7;
        }
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 8)).intValue();
          if (prefix >= 950000 && prefix <= 969999)
            length = 8;
        }
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 7)).intValue();
          if (prefix >= 97000 && prefix <= 98999)
            length = 7;
        }
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 5)).intValue();
          if (prefix >= 990 && prefix <= 999)
            length = 5;
        }
      }
      if (isbn.startsWith(IsbnUtils.stringTable[36]))
      {
        difference = 2;
        length = -1;
        prefix = new Integer(isbn.substring(difference, 4)).intValue();
        if (prefix >= 0 && prefix <= 19)
          length = 4;
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 5)).intValue();
          if (prefix >= 200 && prefix <= 499)
            length = 5;
        }
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 6)).intValue();
          if (prefix >= 5000 && prefix <= 6999)
            length = 6;
        }
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 7)).intValue();
          if (prefix >= 70000 && prefix <= 79999)
            length = 7;
        }
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 8)).intValue();
          if (prefix >= 800000 && prefix <= 849999)
            length = 8;
        }
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 6)).intValue();
          if (prefix >= 8500 && prefix <= 8999)
            length = 6;
        }
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 4)).intValue();
          if (prefix >= 90 && prefix <= 90)
            length = 4;
        }
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 8)).intValue();
          if (prefix >= 910000 && prefix <= 939999)
            length = 8;
        }
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 4)).intValue();
          if (prefix >= 94 && prefix <= 94)
            length = 4;
        }
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 8)).intValue();
          if (prefix >= 950000 && prefix <= 999999)
            length = 8;
        }
      }
      if (isbn.startsWith(IsbnUtils.stringTable[31]))
      {
        difference = 2;
        length = -1;
        prefix = new Integer(isbn.substring(difference, 3)).intValue();
        if (prefix >= 0 && prefix <= 1)
          length = 3;
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 4)).intValue();
          if (prefix >= 20 && prefix <= 49)
            length = 4;
        }
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 5)).intValue();
          if (prefix >= 500 && prefix <= 649)
            length = 5;
        }
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 6)).intValue();
          if (prefix >= 7000 && prefix <= 7999)
            length = 6;
        }
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 7)).intValue();
          if (prefix >= 85000 && prefix <= 94999)
            length = 7;
        }
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 8)).intValue();
          if (prefix >= 970000 && prefix <= 999999)
            length = 8;
        }
      }
      if (isbn.startsWith(IsbnUtils.stringTable[19]))
      {
        difference = 2;
        length = -1;
        prefix = new Integer(isbn.substring(difference, 4)).intValue();
        if (prefix >= 0 && prefix <= 9)
          length = 4;
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 5)).intValue();
          if (prefix >= 100 && prefix <= 499)
            length = 5;
        }
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 6)).intValue();
          if (prefix >= 5000 && prefix <= 7999)
            length = 6;
        }
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 7)).intValue();
          if (prefix >= 80000 && prefix <= 94999)
            length = 7;
        }
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 8)).intValue();
          if (prefix >= 950000 && prefix <= 999999)
            length = 8;
        }
      }
      if (isbn.startsWith(IsbnUtils.stringTable[23]))
      {
        difference = 3;
        length = -1;
        prefix = new Integer(isbn.substring(difference, 5)).intValue();
        if (prefix >= 1 && prefix <= 19)
          length = 5;
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 6)).intValue();
          if (prefix >= 200 && prefix <= 799)
            length = 6;
        }
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 7)).intValue();
          if (prefix >= 8000 && prefix <= 9499)
            length = 7;
        }
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 8)).intValue();
          if (prefix >= 95000 && prefix <= 99999)
            length = 8;
        }
      }
      if (isbn.startsWith(IsbnUtils.stringTable[39]))
      {
        difference = 3;
        length = -1;
        prefix = new Integer(isbn.substring(difference, 5)).intValue();
        if (prefix >= 0 && prefix <= 4)
          length = 5;
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 5)).intValue();
          if (prefix >= 5 && prefix <= 49)
            length = 5;
        }
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 6)).intValue();
          if (prefix >= 500 && prefix <= 799)
            length = 6;
        }
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 7)).intValue();
          if (prefix >= 8000 && prefix <= 8999)
            length = 7;
        }
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 8)).intValue();
          if (prefix >= 90000 && prefix <= 99999)
            length = 8;
        }
      }
      if (isbn.startsWith(IsbnUtils.stringTable[14]))
      {
        difference = 3;
        length = -1;
        prefix = new Integer(isbn.substring(difference, 5)).intValue();
        if (prefix >= 1 && prefix <= 39)
          length = 5;
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 6)).intValue();
          if (prefix >= 400 && prefix <= 749)
            length = 6;
        }
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 7)).intValue();
          if (prefix >= 7500 && prefix <= 9499)
            length = 7;
        }
      }
      if (isbn.startsWith(IsbnUtils.stringTable[1]))
      {
        difference = 3;
        length = -1;
        prefix = new Integer(isbn.substring(difference, 5)).intValue();
        if (prefix >= 0 && prefix <= 29)
          length = 5;
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 6)).intValue();
          if (prefix >= 300 && prefix <= 399)
            length = 6;
        }
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 7)).intValue();
          if (prefix >= 4000 && prefix <= 4499)
            length = 7;
        }
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 8)).intValue();
          if (prefix >= 45000 && prefix <= 49999)
            length = 8;
        }
      }
      if (isbn.startsWith(IsbnUtils.stringTable[33]))
      {
        difference = 3;
        length = -1;
        prefix = new Integer(isbn.substring(difference, 5)).intValue();
        if (prefix >= 1 && prefix <= 19)
          length = 5;
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 6)).intValue();
          if (prefix >= 200 && prefix <= 699)
            length = 6;
        }
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 7)).intValue();
          if (prefix >= 7000 && prefix <= 8999)
            length = 7;
        }
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 8)).intValue();
          if (prefix >= 90000 && prefix <= 99999)
            length = 8;
        }
      }
      if (isbn.startsWith(IsbnUtils.stringTable[25]))
      {
        difference = 3;
        length = -1;
        prefix = new Integer(isbn.substring(difference, 5)).intValue();
        if (prefix >= 1 && prefix <= 39)
          length = 5;
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 6)).intValue();
          if (prefix >= 400 && prefix <= 499)
            length = 6;
        }
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 7)).intValue();
          if (prefix >= 5000 && prefix <= 7999)
            length = 7;
        }
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 6)).intValue();
          if (prefix >= 800 && prefix <= 899)
            length = 6;
        }
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 7)).intValue();
          if (prefix >= 9000 && prefix <= 9999)
            length = 7;
        }
      }
      if (isbn.startsWith(IsbnUtils.stringTable[24]))
      {
        difference = 3;
        length = -1;
        prefix = new Integer(isbn.substring(difference, 5)).intValue();
        if (prefix >= 1 && prefix <= 59)
          length = 5;
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 6)).intValue();
          if (prefix >= 600 && prefix <= 899)
            length = 6;
        }
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 7)).intValue();
          if (prefix >= 9000 && prefix <= 9099)
            length = 7;
        }
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 8)).intValue();
          if (prefix >= 91000 && prefix <= 96999)
            length = 8;
        }
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 7)).intValue();
          if (prefix >= 9700 && prefix <= 9999)
            length = 7;
        }
      }
      if (isbn.startsWith(IsbnUtils.stringTable[38]))
      {
        difference = 3;
        length = -1;
        prefix = new Integer(isbn.substring(difference, 5)).intValue();
        if (prefix >= 1 && prefix <= 19)
          length = 5;
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 6)).intValue();
          if (prefix >= 200 && prefix <= 699)
            length = 6;
        }
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 7)).intValue();
          if (prefix >= 7000 && prefix <= 8499)
            length = 7;
        }
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 8)).intValue();
          if (prefix >= 85000 && prefix <= 89999)
            length = 8;
        }
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 8)).intValue();
          if (prefix >= 90000 && prefix <= 94999)
            length = 8;
        }
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 7)).intValue();
          if (prefix >= 9500 && prefix <= 9999)
            length = 7;
        }
      }
      if (isbn.startsWith(IsbnUtils.stringTable[20]))
      {
        difference = 3;
        length = -1;
        prefix = new Integer(isbn.substring(difference, 4)).intValue();
        if (prefix >= 0 && prefix <= 3)
          length = 4;
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 5)).intValue();
          if (prefix >= 40 && prefix <= 59)
            length = 5;
        }
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 6)).intValue();
          if (prefix >= 600 && prefix <= 799)
            length = 6;
        }
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 7)).intValue();
          if (prefix >= 8000 && prefix <= 9499)
            length = 7;
        }
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 8)).intValue();
          if (prefix >= 95000 && prefix <= 99999)
            length = 8;
        }
      }
      if (isbn.startsWith(IsbnUtils.stringTable[21]))
      {
        difference = 3;
        length = -1;
        prefix = new Integer(isbn.substring(difference, 5)).intValue();
        if (prefix >= 0 && prefix <= 11)
          length = 5;
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 7)).intValue();
          if (prefix >= 1200 && prefix <= 1999)
            length = 7;
        }
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 6)).intValue();
          if (prefix >= 200 && prefix <= 289)
            length = 6;
        }
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 7)).intValue();
          if (prefix >= 2900 && prefix <= 9999)
            length = 7;
        }
      }
      if (isbn.startsWith(IsbnUtils.stringTable[43]))
      {
        difference = 3;
        length = -1;
        prefix = new Integer(isbn.substring(difference, 5)).intValue();
        if (prefix >= 0 && prefix <= 1)
          length = 5;
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 6)).intValue();
          if (prefix >= 16 && prefix <= 199)
            length = 6;
        }
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 7)).intValue();
          if (prefix >= 2000 && prefix <= 3999)
            length = 7;
        }
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 8)).intValue();
          if (prefix >= 40000 && prefix <= 44999)
            length = 8;
        }
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 5)).intValue();
          if (prefix >= 45 && prefix <= 49)
            length = 5;
        }
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 5)).intValue();
          if (prefix >= 50 && prefix <= 79)
            length = 5;
        }
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 6)).intValue();
          if (prefix >= 800 && prefix <= 899)
            length = 6;
        }
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 7)).intValue();
          if (prefix >= 9000 && prefix <= 9899)
            length = 7;
        }
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 8)).intValue();
          if (prefix >= 99000 && prefix <= 99999)
            length = 8;
        }
      }
      if (isbn.startsWith(IsbnUtils.stringTable[8]))
      {
        difference = 3;
        length = -1;
        prefix = new Integer(isbn.substring(difference, 5)).intValue();
        if (prefix >= 0 && prefix <= 11)
          length = 5;
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 6)).intValue();
          if (prefix >= 120 && prefix <= 559)
            length = 6;
        }
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 7)).intValue();
          if (prefix >= 5600 && prefix <= 7999)
            length = 7;
        }
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 8)).intValue();
          if (prefix >= 80000 && prefix <= 99999)
            length = 8;
        }
      }
      if (isbn.startsWith(IsbnUtils.stringTable[30]))
      {
        difference = 3;
        length = -1;
        prefix = new Integer(isbn.substring(difference, 5)).intValue();
        if (prefix >= 0 && prefix <= 9)
          length = 5;
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 7)).intValue();
          if (prefix >= 1000 && prefix <= 1999)
            length = 7;
        }
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 8)).intValue();
          if (prefix >= 20000 && prefix <= 29999)
            length = 8;
        }
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 5)).intValue();
          if (prefix >= 30 && prefix <= 49)
            length = 5;
        }
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 6)).intValue();
          if (prefix >= 500 && prefix <= 899)
            length = 6;
        }
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 7)).intValue();
          if (prefix >= 9000 && prefix <= 9499)
            length = 7;
        }
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 8)).intValue();
          if (prefix >= 95000 && prefix <= 99999)
            length = 8;
        }
      }
      if (isbn.startsWith(IsbnUtils.stringTable[45]))
      {
        difference = 3;
        length = -1;
        prefix = new Integer(isbn.substring(difference, 5)).intValue();
        if (prefix >= 0 && prefix <= 14)
          length = 5;
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 8)).intValue();
          if (prefix >= 15000 && prefix <= 16999)
            length = 8;
        }
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 8)).intValue();
          if (prefix >= 17000 && prefix <= 19999)
            length = 8;
        }
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 6)).intValue();
          if (prefix >= 200 && prefix <= 799)
            length = 6;
        }
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 7)).intValue();
          if (prefix >= 8000 && prefix <= 9699)
            length = 7;
        }
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 8)).intValue();
          if (prefix >= 97000 && prefix <= 99999)
            length = 8;
        }
      }
      if (isbn.startsWith(IsbnUtils.stringTable[41]))
      {
        difference = 4;
        length = -1;
        prefix = new Integer(isbn.substring(difference, 5)).intValue();
        if (prefix == 0)
          length = 5;
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 6)).intValue();
          if (prefix >= 10 && prefix <= 39)
            length = 6;
        }
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 7)).intValue();
          if (prefix >= 400 && prefix <= 899)
            length = 7;
        }
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 8)).intValue();
          if (prefix >= 9000 && prefix <= 9999)
            length = 8;
        }
      }
      if (isbn.startsWith(IsbnUtils.stringTable[7]))
      {
        difference = 4;
        length = -1;
        prefix = new Integer(isbn.substring(difference, 8)).intValue();
        if (prefix >= 0 && prefix <= 999)
          length = 8;
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 7)).intValue();
          if (prefix >= 100 && prefix <= 499)
            length = 7;
        }
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 8)).intValue();
          if (prefix >= 5000 && prefix <= 5999)
            length = 8;
        }
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 6)).intValue();
          if (prefix >= 60 && prefix <= 69)
            length = 6;
        }
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 7)).intValue();
          if (prefix >= 700 && prefix <= 799)
            length = 7;
        }
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 6)).intValue();
          if (prefix >= 80 && prefix <= 89)
            length = 6;
        }
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 7)).intValue();
          if (prefix >= 900 && prefix <= 999)
            length = 7;
        }
      }
      if (isbn.startsWith(IsbnUtils.stringTable[6]))
      {
        difference = 4;
        length = -1;
        prefix = new Integer(isbn.substring(difference, 6)).intValue();
        if (prefix >= 0 && prefix <= 39)
          length = 6;
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 7)).intValue();
          if (prefix >= 400 && prefix <= 849)
            length = 7;
        }
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 8)).intValue();
          if (prefix >= 8500 && prefix <= 9999)
            length = 8;
        }
      }
      if (isbn.startsWith(IsbnUtils.stringTable[10]))
      {
        difference = 4;
        length = -1;
        prefix = new Integer(isbn.substring(difference, 6)).intValue();
        if (prefix >= 0 && prefix <= 39)
          length = 6;
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 7)).intValue();
          if (prefix >= 400 && prefix <= 929)
            length = 7;
        }
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 8)).intValue();
          if (prefix >= 9300 && prefix <= 9999)
            length = 8;
        }
      }
      if (isbn.startsWith(IsbnUtils.stringTable[51]))
      {
        difference = 4;
        length = -1;
        prefix = new Integer(isbn.substring(difference, 6)).intValue();
        if (prefix >= 0 && prefix <= 54)
          length = 6;
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 8)).intValue();
          if (prefix >= 5500 && prefix <= 5599)
            length = 8;
        }
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 6)).intValue();
          if (prefix >= 56 && prefix <= 59)
            length = 6;
        }
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 7)).intValue();
          if (prefix >= 600 && prefix <= 849)
            length = 7;
        }
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 8)).intValue();
          if (prefix >= 8500 && prefix <= 9999)
            length = 8;
        }
      }
      if (isbn.startsWith(IsbnUtils.stringTable[22]))
      {
        difference = 4;
        length = -1;
        prefix = new Integer(isbn.substring(difference, 5)).intValue();
        if (prefix >= 0 && prefix <= 2)
          length = 5;
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 6)).intValue();
          if (prefix >= 30 && prefix <= 54)
            length = 6;
        }
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 7)).intValue();
          if (prefix >= 550 && prefix <= 734)
            length = 7;
        }
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 8)).intValue();
          if (prefix >= 7350 && prefix <= 7499)
            length = 8;
        }
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 8)).intValue();
          if (prefix >= 7500 && prefix <= 9999)
            length = 8;
        }
      }
      if (isbn.startsWith(IsbnUtils.stringTable[44]))
      {
        difference = 4;
        length = -1;
        prefix = new Integer(isbn.substring(difference, 5)).intValue();
        if (prefix >= 0 && prefix <= 6)
          length = 5;
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 6)).intValue();
          if (prefix >= 70 && prefix <= 94)
            length = 6;
        }
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 7)).intValue();
          if (prefix >= 950 && prefix <= 999)
            length = 7;
        }
      }
      if (isbn.startsWith(IsbnUtils.stringTable[9]))
      {
        difference = 4;
        length = -1;
        prefix = new Integer(isbn.substring(difference, 7)).intValue();
        if (prefix >= 0 && prefix <= 149)
          length = 7;
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 8)).intValue();
          if (prefix >= 1500 && prefix <= 1999)
            length = 8;
        }
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 6)).intValue();
          if (prefix >= 20 && prefix <= 69)
            length = 6;
        }
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 8)).intValue();
          if (prefix >= 7000 && prefix <= 7499)
            length = 8;
        }
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 7)).intValue();
          if (prefix >= 750 && prefix <= 959)
            length = 7;
        }
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 8)).intValue();
          if (prefix >= 9600 && prefix <= 9999)
            length = 8;
        }
      }
      if (isbn.startsWith(IsbnUtils.stringTable[3]))
      {
        difference = 4;
        length = -1;
        prefix = new Integer(isbn.substring(difference, 6)).intValue();
        if (prefix >= 0 && prefix <= 49)
          length = 6;
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 7)).intValue();
          if (prefix >= 500 && prefix <= 939)
            length = 7;
        }
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 8)).intValue();
          if (prefix >= 9400 && prefix <= 9999)
            length = 8;
        }
      }
      if (isbn.startsWith(IsbnUtils.stringTable[27]))
      {
        difference = 4;
        length = -1;
        prefix = new Integer(isbn.substring(difference, 6)).intValue();
        if (prefix >= 0 && prefix <= 9)
          length = 6;
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 5)).intValue();
          if (prefix >= 1 && prefix <= 1)
            length = 5;
        }
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 7)).intValue();
          if (prefix >= 200 && prefix <= 249)
            length = 7;
        }
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 8)).intValue();
          if (prefix >= 2500 && prefix <= 2999)
            length = 8;
        }
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 6)).intValue();
          if (prefix >= 30 && prefix <= 59)
            length = 6;
        }
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 7)).intValue();
          if (prefix >= 600 && prefix <= 899)
            length = 7;
        }
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 8)).intValue();
          if (prefix >= 9000 && prefix <= 9999)
            length = 8;
        }
      }
      if (isbn.startsWith(IsbnUtils.stringTable[42]))
      {
        difference = 4;
        length = -1;
        prefix = new Integer(isbn.substring(difference, 6)).intValue();
        if (prefix >= 0 && prefix <= 5)
          length = 6;
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 7)).intValue();
          if (prefix >= 60 && prefix <= 89)
            length = 7;
        }
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 8)).intValue();
          if (prefix >= 900 && prefix <= 999)
            length = 8;
        }
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 6)).intValue();
          if (prefix >= 10 && prefix <= 69)
            length = 6;
        }
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 7)).intValue();
          if (prefix >= 700 && prefix <= 969)
            length = 7;
        }
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 8)).intValue();
          if (prefix >= 9700 && prefix <= 9999)
            length = 8;
        }
      }
      if (isbn.startsWith(IsbnUtils.stringTable[16]))
      {
        difference = 4;
        length = -1;
        prefix = new Integer(isbn.substring(difference, 5)).intValue();
        if (prefix >= 0 && prefix <= 3)
          length = 5;
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 6)).intValue();
          if (prefix >= 40 && prefix <= 89)
            length = 6;
        }
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 7)).intValue();
          if (prefix >= 900 && prefix <= 989)
            length = 7;
        }
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 8)).intValue();
          if (prefix >= 9900 && prefix <= 9999)
            length = 8;
        }
      }
      if (isbn.startsWith(IsbnUtils.stringTable[0]))
      {
        difference = 4;
        length = -1;
        prefix = new Integer(isbn.substring(difference, 6)).intValue();
        if (prefix >= 0 && prefix <= 39)
          length = 6;
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 7)).intValue();
          if (prefix >= 400 && prefix <= 879)
            length = 7;
        }
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 8)).intValue();
          if (prefix >= 8800 && prefix <= 9999)
            length = 8;
        }
      }
      if (isbn.startsWith(IsbnUtils.stringTable[17]))
      {
        difference = 4;
        length = -1;
        prefix = new Integer(isbn.substring(difference, 5)).intValue();
        if (prefix >= 0 && prefix <= 2)
          length = 5;
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 6)).intValue();
          if (prefix >= 30 && prefix <= 54)
            length = 6;
        }
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 7)).intValue();
          if (prefix >= 550 && prefix <= 749)
            length = 7;
        }
        if (length == -1)
        {
          prefix = new Integer(isbn.substring(difference, 8)).intValue();
          if (prefix >= 7500 && prefix <= 9999)
            length = 8;
        }
      }
      // no known group found: return without separators
      if (prefix == -1 || length == -1)
      {
        LogConfig.appLogger.debug(IsbnUtils.stringTable[46] + isbn);
        return front + isbn;
      }
      // insert separators between the groups
      return front + "-"
          + isbn.substring(0, difference)
          + "-"
          + isbn.substring(difference, length)
          + "-"
          + isbn.substring(length, 9) + "-"
          + isbn.substring(9);
    }
    catch (Exception e)
    {
      LogConfig.appLogger.debug(e, e);
      return isbn;
    }
  }

  /*
   * Convert a formatted 13 digit isbn starting with stringTable[50] to the
   * formatted 10 digit form with its own check digit; other values are
   * returned unmodified
   * 
   * @param isbnPart the isbn to convert
   * 
   * @return the converted value or the unmodified value
   */
  public static String toIsbn13Key(String isbnPart)
  {
    // format the isbn (prefix part)
    String result = formatIsbnPrefix(isbnPart);
    if (result.length() != 17)
      return isbnPart;
    if (result.startsWith(IsbnUtils.stringTable[50]) == false)
      return isbnPart;
    // drop the first four characters and the old check digit
    String nine = result.substring(4);
    nine = nine.substring(0, 12);
    // append the 10 digit check digit
    return nine + appendIsbn10Check(stripSeparators(nine)).substring(9);
  }

  /**
   * Insert the separator in a given string at specific places for custom
   * formatting of serial values
   * 
   * @param value
   * @return value with separator inserted
   */
  public static String insertSeparator(String value)
  {
    if (TextUtil.isBlank(value))
      return "";
    // insert separator at fixed positions
    if (value.length() == 8)
    {
      return value.substring(0, 2) + "-"
          + value.substring(2);
    }
    else
      if (value.length() == 10)
      {
        return value.substring(0, 4) + "-"
            + value.substring(4);
      }
    // unknown
    else
    {
      return value;
    }
  }

  /**
   * Trim a value; with spaceOnly it is cut at the first marker found, keeping
   * the text from the first space on, otherwise the marker strings are removed
   * 
   * @param value
   * @param spaceOnly
   * @return the cleaned value, or the value unmodified if it is blank
   */
  public static String normalizeWhitespace(String value, boolean spaceOnly)
  {
    if (TextUtil.isBlank(value))
      return value;
    value = value.trim();
    int index = value.indexOf(" "); //$NON-NLS-1$
    // keep the rest of the string starting at the first space
    String substring = "";
    if (index != -1)
    {
      substring = value.substring(index);
    }
    if (spaceOnly)
    {
      int changed = value.indexOf("/"); //$NON-NLS-1$
      if (changed == -1)
      {
        changed = value.indexOf("'"); //$NON-NLS-1$
      }
      if (changed != -1)
      {
        value = value.substring(0, changed) + substring;
        return value;
      }
    }
    value = value.replace("/", "").replace("'", "");
    return value;
  }

  /**
   * Split a given isbn into its constituent parts suitable for postprocessing
   * 
   * @param value
   * @return an isbn1/2/3/4/5 set depending on which isbn parts were
   *         successfully parsed or null if isbn nil
   */
  public static String[] splitIsbnParts(String value, boolean isbn13)
  {
    if (TextUtil.isBlank(value))
      return null;
    value = value.trim();
    LogConfig.appLogger.debug(IsbnUtils.stringTable[11] + value);
    if (isbn13)
    {
      return new String[]
      { value };
    }
    String part1 = "";
    String part2 = "";
    String part3 = "";
    String part4 = "";
    String part5 = "";
    int count = 0;
    try
    {
      int index = -1;
      if (value.length() >= 2)
      {
        index = 2;
        // one character first part if the second character is a digit
        char token = value.charAt(index - 1);
        if (token >= '0' && token <= '9')
        {
          index = 1;
        }
        part1 = value.substring(0, index);
        value = value.substring(index);
        if (value.startsWith(IsbnUtils.stringTable[37]))
        {
          value = value.substring(3);
        }
      }
      else
      {
        part1 = value;
        value = "";
      }
      // parse 2nd part if present
      index = value.indexOf(" "); //$NON-NLS-1$
      if (index != -1)
      {
        part2 = value.substring(0, index);
        value = value.substring(index).trim();
      }
      else
      {
        part2 = value;
        value = "";
      }
      // parse 3rd part if present
      index = value.indexOf(" "); //$NON-NLS-1$
      if (index != -1)
      {
        part3 = value.substring(0, index);
        part4 = value.substring(index).trim();
        // a long third part is split at the position found after its first
        // two characters
        int max = -1;
        if (part3.length() > 3)
        {
          max = TextUtil.indexOfFirstNonDigit(part3.substring(2));
        }
        if (max != -1)
        {
          part5 = part4;
          part4 = part3.substring(max + 2);
          part3 = part3.substring(0, max + 2);
        }
        // split off a 5th part if present
        index = part4.indexOf(" "); //$NON-NLS-1$
        if (index != -1)
        {
          part5 = part4.substring(index).trim();
          part4 = part4.substring(0, index).trim();
        }
      }
      else
      {
        part3 = value;
      }
      // count the parts present, stopping at the first blank one
      if (!TextUtil.isBlank(part1))
      {
        count++;
        if (!TextUtil.isBlank(part2))
        {
          count++;
          if (!TextUtil.isBlank(part3))
          {
            count++;
            if (!TextUtil.isBlank(part4))
            {
              count++;
              if (!TextUtil.isBlank(part5))
                count++;
            }
          }
        }
      }
    }
    catch (Exception e)
    {
      LogConfig.appLogger.debug(IsbnUtils.stringTable[18]);
      LogConfig.appLogger.debug(e, e);
    }
    if (count == 0)
    {
      return null;
    }
    String[] result = new String[count];
    if (count >= 1)
      result[0] = part1;
    if (count >= 2)
      result[1] = part2;
    if (count >= 3)
      result[2] = part3;
    if (count >= 4)
      result[3] = part4;
    if (count >= 5)
      result[4] = part5;
    return result;
  }
}
