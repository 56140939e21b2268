package com.cynedor.chapter;

import com.cynedor.ui2.MainFrame;

import com.cynedor.util.BackgroundTask;
import com.cynedor.util.LogConfig;

class StatusTask extends BackgroundTask {

    final PreviewTask parent;

    StatusTask( PreviewTask parent ) {
        this.parent = parent;
    }

    @Override
    public Object construct() {
    	try {
	        BackgroundTask task = parent.owner.loadSelection();
	        if (task!=null) task.execute();
    	}
    	catch (Exception x) {
    		LogConfig.appLogger.debug(x,x);
    	}
        return null;
    }

    @Override
    public void finished() {
        parent.owner.getStatusBar().setMessage(MainFrame.resources.getMessage(label,0));
        parent.owner.showRecord(parent.owner.getSearchView().getView(),false);
        parent.owner.refreshView();
        parent.owner.setBusy(false);
    }
    static private final String label = decode("5F$Y3\u007f\\4W&B4h\u0001hG5I'x\u0017\"", 46);

    // The label is stored XOR-encoded.
    private static String decode(String text, int key) {
        char[] chars = text.toCharArray();
        int i = 0;
        do {
            int mask;
            switch (i % 7) {
            case 0:
                mask = 104;
                break;
            case 1:
                mask = 28;
                break;
            case 2:
                mask = 107;
                break;
            case 3:
                mask = 3;
                break;
            case 4:
                mask = 104;
                break;
            case 5:
                mask = 34;
                break;
            default:
                mask = 92;
                break;
            }
            chars[i] = (char) (chars[i] ^ (key ^ mask));
            i++;
        } while (i < chars.length);
        return new String(chars).intern();
    }
}
