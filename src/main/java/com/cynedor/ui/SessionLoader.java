package com.cynedor.ui;

import com.cynedor.event.TaskCallback;
import com.cynedor.ui2.MainFrame;
import com.cynedor.util.BackgroundTask;
import com.cynedor.util.LogConfig;

class SessionLoader extends BackgroundTask
{
    private static final String[] strings;

    // decodes the texts, stored as two blobs of length-prefixed encoded parts
    static
    {
        String[] decoded = new String[7];
        int count = 0;
        String blob = "h\u0013y\u0017j\\\u000fi\u0002y\u0007f\u0010h\u0002k\u0010v@O5\u0012h\u0004mNE~\u0003\u000bh\u0002k\u0010v@O5\u0015w\u0014";
        int blobLength = blob.length();
        char partLength = '\f';
        int pos = -1;
        int key = 90;
        boolean lastBlob = false;
        while (true)
        {
            pos++;
            char[] chars = blob.substring(pos, pos + partLength).toCharArray();
            int n = 0;
            do
            {
                int mask;
                switch (n % 7)
                {
                    case 0:
                        mask = 65;
                        break;
                    case 1:
                        mask = 61;
                        break;
                    case 2:
                        mask = 66;
                        break;
                    case 3:
                        mask = 57;
                        break;
                    case 4:
                        mask = 69;
                        break;
                    case 5:
                        mask = 117;
                        break;
                    default:
                        mask = 123;
                        break;
                }
                chars[n] = (char) (chars[n] ^ (key ^ mask));
                n++;
            }
            while (n < chars.length);
            decoded[count++] = new String(chars).intern();
            pos += partLength;
            if (pos < blobLength)
            {
                partLength = blob.charAt(pos);
                continue;
            }
            if (lastBlob)
                break;
            blob = "\u000ed\rv\u0010&)Sg\u0011i\u0015&0\u0005\u000bh\u001a`\u0016\u000f\u000ed\rv\u0010&)Sm\u0011d\u001d )\u001a\u000f\u000ed\rv\u0010&)Ss\u001bv\r&5\u0018";
            blobLength = blob.length();
            partLength = '\u000e';
            pos = -1;
            key = 60;
            lastBlob = true;
        }
        strings = decoded;
    }

    final Session host;

    final TaskCallback callback;
    final boolean readOnly;
    SessionLoader (Session host,boolean readOnly, TaskCallback callback)
    {
        this.host=host;
        this.readOnly=readOnly;
        this.callback=callback;
    }

    @Override
    public Object construct ()
    {
        try
        {
            try
            {
                ReaderDatabase db = Session.connectionOf(host).open(strings[4]);
                Session.statusOf(host).show(strings[5]);
                Session.current = Session.getManager().load((String)getArgument());
                try
                {
                    if( Session.current.isValid() &&
                            Session.current.getVersion() == 2.0 )
                    {
                        Session.current = Session.current.upgrade();
                        Session.noticesOf(host).show( strings[1] );
                    }
                }
                catch ( Exception e ) { throw e;  }
                if ( !Session.current.isValid() )
                {
                    try
                    {
                        if ( readOnly )
                        {
                            Session.current = Session.getManager().load(null);
                        }
                    }
                    catch ( Exception e ) { throw e;  }
                }
                Session.current.setDescriptor(db.getDescriptor());
            }
            catch ( Exception e ) { throw e;  }
            if ( !Session.current.isValid() )
                return null;
            host.prepare();
            host.selectRow (-1,true);
            if ( MainFrame.resources.getBoolean(strings[3], true) )
            {
                BackgroundTask task = host.getFollowUpTask();
                try { if ( task != null ) task.runNow(); } catch ( Exception e ) { throw e;  }
            }
        }
        catch ( Exception e )
        {
            LogConfig.log.debug(e,e);
            return e;   // the failure, which finished() reports as failed (it went on as loaded)
        }
        return null;
    }

    @Override
    public void finished ()
    {
        String nls = Session.getFlag();
        if ( getResult() != null || !Session.current.isValid() )
        {
            if ( callback != null )
                callback.failed();
            host.setBusy (false);
            return;
        }
        else
        {
            host.applyState (Session.current.getState());
            boolean restore = MainFrame.resources.getBoolean(strings[6], true);
            if( restore )
            {
                host.viewState.restore( MainFrame.resources.getInt(strings[2],0) );
                host.selectRow( host.table.getSelectedRow(),false);
            }
            if( !restore || nls != null )
            {
                if ( host.viewState != null )
                    host.viewState.reset();
                host.selectRow( host.table.getSelectedRow(),false);
                host.getStatusBar().setMessage(strings[0]);
            }
        }
        host.refreshView();
        if (callback != null)
        {
              callback.succeeded();
        }
        host.setBusy (false);
        } }
