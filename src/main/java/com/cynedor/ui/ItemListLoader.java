package com.cynedor.ui;

import com.cynedor.util.BackgroundTask;

import java.util.Collections;
import java.util.Vector;

// Background task that fills the owner's entry list.
class ItemListLoader extends BackgroundTask
{
  KeywordEntry selected = null;
  final EntryEditDialog owner;

  ItemListLoader(EntryEditDialog owner)
  {
    super();
    this.owner = owner;
  }

  //  ***************************************************************  //

  @Override
  public Object doInBackground()
  {
    String title, authors;
    KeywordEntry entry;
    boolean enabled;
    int entryCount = owner.listModel.getSize();
    owner.entries = new Vector<>(entryCount);
    owner.model.clear();
    for ( int i = 0; i < entryCount; i++ )
    {
      entry = (KeywordEntry)owner.listModel.getElementAt(i);
      title = entry.getName();
      authors = entry.getSortKey();
      if ( entry.isNameFirst() )
      {
        title = title + s[2] + owner.model.indexOfId(entry.getId()) + ")";
      }
      else
      {
        authors = authors + s[1] + owner.model.indexOfId(entry.getId()) + ")";
      }
      enabled = false;
      if (com.cynedor.util.Settings2.getInstance().getBoolean(s[3], true) && com.cynedor.util.Settings2.getInstance().getBoolean(s[0], true) )
      {
        enabled = true;
      }
      if ( entry.getId() != -1L )
      {
        KeywordEntry entry1 = new KeywordEntry(entry.getId(), title, authors);
        owner.entries.addElement(entry1);
        if ( !com.cynedor.util.TextUtil.isBlank(owner.pendingSelection) )
        {
          if ( entry.getLabel().equals(owner.pendingSelection) )
          {
            selected = entry1;
          }
        }
      }
    }

    try
    {
      Collections.sort(owner.entries);
    } catch ( Exception e )
    {
      e.printStackTrace();
    }
    return null;
  }

  @Override
  public void done()
  {
    owner.model.refresh();
    owner.entryList.setListData(owner.entries);
    if ( owner.entries.size() > 0 )
    {
      if ( selected != null)
      {
        owner.entryList.setSelectedValue(selected, true);
      }
      else
      {
        owner.entryList.setSelectedIndex(0);
      }
    }
    owner.setBusy(false);
  }

  private static final String s[];

  // Decode the string table
  static
  {
    String as[] = new String[4];
    int i = 0;
    String encoded = "=Vn1_\u0011\u007f>[n6\u001d\u0017>8]u\u0002m\u001b";
    int length = "=Vn1_\u0011\u007f>[n6\u001d\u0017>8]u\u0002m\u001b".length();
    char chunkLength = '\u0011';
    int key = 4;
    boolean lastPart = false;
    int pos = -1;
    while ( true )
    {
      pos++;
      char ac[] = encoded.substring(pos, pos + chunkLength).toCharArray();
      int j = 0;
      do
      {
        int mask;
        switch ( j % 7 )
        {
        case 0:
          mask = 73;
          break;
        case 1:
          mask = 55;
          break;
        case 2:
          mask = 5;
          break;
        case 3:
          mask = 69;
          break;
        case 4:
          mask = 55;
          break;
        case 5:
          mask = 112;
          break;
        default:
          mask = 85;
        }
        ac[j] = (char)(ac[j] ^ (key ^ mask));
        j++;
      } while ( j < ac.length );
      as[i++] = new String(ac).intern();
      if ( (pos += chunkLength) < length )
      {
        chunkLength = encoded.charAt(pos);
        continue;
      }
      if ( lastPart )
      {
        break;
      }
      encoded = "O9\u0011\u001ftL\u0013}3]\u001cyL\u0014?5\u001c\u000btP";
      length = "O9\u0011\u001ftL\u0013}3]\u001cyL\u0014?5\u001c\u000btP".length();
      chunkLength = '\u0002';
      pos = -1;
      key = 38;
      lastPart = true;
    }
    s = as;
  }
}
