package com.cynedor.print;

import com.cynedor.ui2.ItemSelectionListener;
import com.cynedor.ui2.ProgressEvent;
import com.cynedor.util.Settings2;

import java.awt.print.Paper;
import java.awt.print.PrinterJob;
import java.util.Vector;

/**
 * The PrintTask class is the base class for print jobs in the UI. It is derived from a
 * Java Thread instance so tasks may easily be spawned off of the main thread as desired.
 * ItemSelectionListener instances may add themselves as listeners for a PrintTask.
 */
public class PrintTask extends Thread {

    /** The shared settings instance, fetched on construction. */
    protected static Settings2 config;

    /** The printer job used by this print task. */
    protected PrinterJob printerJob;
    /** The Paper for this print task. */
    protected Paper paper;
    /** Print margins. */
    protected double leftMargin, topMargin, rightMargin, bottomMargin;
    /** Total number of pages */
    protected int pageCount;
    /** Current Page being printed */
    protected int pageIndex;
    /** Print Flags */
    protected int printFlags;
    /** A list of listeners for this print task. */
    protected Vector listeners;
    /** Set by markCancelled; cancel only proceeds once it is set. */
    protected boolean cancelled;


    /**
     * Creates a print task for the given printer job and sets the job's name.
     * @param printerJob the printer job to use.
     */
    public PrintTask(PrinterJob printerJob) {
        super();
        config = Settings2.getInstance();
        this.printerJob = printerJob;
        this.printerJob.setJobName(jobName);
        this.cancelled=false;
        this.listeners=new Vector();
    }


    /**
     * Adds a listener for the PrintTask, unless it is already registered.
     * @param listener the listener.
     */
    public void addListener(ItemSelectionListener listener) {
        if (!listeners.contains(listener))
            listeners.addElement(listener);
    }

    /**
     * Notifys the listeners that printing has completed.
     * @see ItemSelectionListener#onItemRemoved
     */
    public void notifyPrintEnd(ProgressEvent e) {
        int i = PrintTask.getStateValue();
        for (int i1 = 0; i1 < listeners.size(); i1++) {
            ((ItemSelectionListener) listeners.elementAt(i1)).onItemRemoved(e);
            if (i == 0) break;
        }
    }

    /**
     * Notifys the listeners that printing has begun.
     * @see ItemSelectionListener#onItemAdded
     */
    public void notifyPrintStart(ProgressEvent e) {
        int i = PrintTask.stateCode();
        for (int i1 = 0; i1 < listeners.size(); i1++) {
            ((ItemSelectionListener) listeners.elementAt(i1)).onItemAdded(e);
            if (i != 0) break;
        }
    }


    public void markCancelled() {
        cancelled=true;
    }

    /**
     * Cancels this print task if it has been marked as cancelled, notifying the listeners
     * and cancelling the printer job.
     * @return true if the PrintTask was cancelled, false if it was not marked as cancelled.
     */
    public boolean cancel() {
        int i = stateCode();
        if (cancelled==false)
            return false;
        if (listeners.size() > 0) {
            ProgressEvent e=new ProgressEvent(this);
            e.setFinished(true);
            e.setStatus(-1);
            e.setProgress(100);
            for (int i1 = 0; i1 < listeners.size(); i1++) {
                ((ItemSelectionListener)listeners.elementAt(i1)).onItemAdded(e);
                if (i != 0) break;
            }
        }
        printerJob.cancel();
        return true;
    }

    private static int state;

    public static void setState(int i) {
        state = i;
    }

    public static int getStateValue() {
        return state;
    }

    // Decodes the print job name.
    static {
        setState(113);
        char[] chars = "QOlA\u0013\n$".toCharArray();
        int length = chars.length;
        int index = 0;
        boolean decode = length <= 1;
        while (true) {
            if (decode) {
                int key;
                switch (index % 7) {
                    case 0:
                        key = 9;
                        break;
                    case 1:
                        key = 45;
                        break;
                    case 2:
                        key = 25;
                        break;
                    case 3:
                        key = 63;
                        break;
                    case 4:
                        key = 108;
                        break;
                    case 5:
                        key = 126;
                        break;
                    default:
                        key = 77;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (27 ^ key));
                index++;
                decode = false;
                continue;
            }
            if (length <= index) {
                break;
            }
            decode = true;
        }
        jobName = (new String(chars)).intern();
    }

    public static int stateCode() {
        return getStateValue() != 0 ? 0 : 21;
    }

    private static final String jobName;
}
