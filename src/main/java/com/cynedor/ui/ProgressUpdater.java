package com.cynedor.ui;

import com.cynedor.ui2.ProgressEvent;
import com.cynedor.util.TextUtil;

import java.text.NumberFormat;

class ProgressUpdater implements Runnable {
	Object[] values;
	final ProgressEvent event;
	final LoadTask task;
    final ProgressEvent progress;

    Object[] args;
    final ConfigPage listener;

	ProgressUpdater(LoadTask task, ProgressEvent event) {
		this.task = task;
		this.event = event;
		values = new Object[2];
		progress = null;
		listener = null;
	}
    ProgressUpdater(ConfigPage l, ProgressEvent e)
    {
        listener = l;
        progress = e;
        args = new Object[2];
        task = null;
        event = null;
    }
	@Override
	public void run() {
		if (listener != null) {
			runForPage();
			return;
		}
		String debug=AppContext.getSessionKey();
		if (task.progress.view!=null) {
			values[0]=NumberFormat.getInstance().format(event.getCurrent());
			values[1]=NumberFormat.getInstance().format(event.getTotal());
			// A pending event only shows its detail text when debugging
			boolean showDetail=true;
			if (event.isPending()) {
				task.progress.view.setMessage(strings[1]);
				showDetail=debug!=null;
			}
			if (showDetail) {
				String prefix=event.getMessage();
				if (!TextUtil.isBlank(prefix)) {
					task.progress.view.setMessage(prefix);
					if (debug!=null) task.progress.view.setFormattedMessage(strings[0],values);
				} else {
					task.progress.view.setFormattedMessage(strings[0],values);
				}
			}
			task.progress.view.setValue(event.getCurrent()-1);
			task.progress.view.setMaximum(event.getTotal());
			if (event.getCurrent()==event.getTotal()) {
				task.progress.view.finish();
				task.progress.total=event.getTotal();
				task.progress.phase=event.getPhase();
			}
			event.setTask(LoadTask.currentTask(task));
		}
	}
    private void runForPage()
    {
        String session = AppContext.getSessionKey();

        if (listener.owner.progressPanel!=null) {
        args[0] = new Integer(progress.getCurrent());
        args[1] = new Integer(progress.getTotal());
        if (progress.isStarting())
        {
            listener.owner.progressPanel.setMessage(messages[0]);
            if (session!=null)
                listener.owner.progressPanel.setMessage(messages[1], args);
        }
        else
            listener.owner.progressPanel.setMessage(messages[1], args);
        int x = progress.getCurrent() - 1;
        listener.owner.progressPanel.setValue(x);
        listener.owner.progressPanel.setMaximum(progress.getTotal());
        if (progress.getCurrent() == progress.getTotal())
            listener.owner.progressPanel.increment();
        }
    }
    private static final String[] messages;

    static
    {
        String[] s = new String[2];
        int count = 0;
        // encoded chunks; every chunk after the first is preceded by its length
        String encoded = ":<U\u001e.\u0017(*(X[9\u0002a13E\u000f:<U\u001e.\u0017((/Y\u0012)\u0002u+";
        int length = encoded.length();
        int size = 17;
        int pos = 0;
        while (true)
        {
            char[] chars = encoded.substring(pos, pos + size).toCharArray();
            int i = 0;
            do
            {
                int mask;
                switch (i % 7)
                {
                    case 0: mask = 37; break;
                    case 1: mask = 32; break;
                    case 2: mask = 75; break;
                    case 3: mask = 8; break;
                    case 4: mask = 38; break;
                    case 5: mask = 26; break;
                    default: mask = 123; break;
                }
                chars[i] = (char) (chars[i] ^ (125 ^ mask));
                i++;
            }
            while (i < chars.length);
            s[count++] = new String(chars).intern();
            pos += size;
            if (pos >= length)
                break;
            size = encoded.charAt(pos);
            pos++;
        }

        messages = s;
    }

	private static final String[] strings;
	// Decodes the string table
	static {
	    String[] decoded = new String[2];
	    int count = 0;
	    String packed = "AYHb3Ka\u0003DLe5Wb\u0007AYHb3Ka";
	    int packedLength = "AYHb3Ka\u0003DLe5Wb\u0007AYHb3Ka".length();
	    char chunkLength = '\u000e';
	    int pos = -1;
	    while (true) {
	        pos++;
	        char[] chars = packed.substring(pos, pos + chunkLength).toCharArray();
	        int index = 0;
	        do {
	            int mask;
	            switch (index % 7) {
	                case 0:
	                    mask = 24;
	                    break;
	                case 1:
	                    mask = 3;
	                    break;
	                case 2:
	                    mask = 28;
	                    break;
	                case 3:
	                    mask = 51;
	                    break;
	                case 4:
	                    mask = 111;
	                    break;
	                case 5:
	                    mask = 16;
	                    break;
	                default:
	                    mask = 51;
	                    break;
	            }
	            chars[index] = (char) (chars[index] ^ (53 ^ mask));
	            index++;
	        } while (index < chars.length);
	        decoded[count++] = new String(chars).intern();
	        if ((pos += chunkLength) < packedLength) {
	            chunkLength = packed.charAt(pos);
	        } else {
	            break;
	        }
	    }
	    strings = decoded;
	}

}
