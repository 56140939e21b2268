package com.cynedor.control;

import com.cynedor.dialogs.SocketClient;
import com.cynedor.ui.ReaderDatabase;
import com.cynedor.ui2.ItemSelectionListener;
import com.cynedor.ui2.ProgressEvent;
import com.cynedor.util.BackgroundTask;
import com.cynedor.util.LogConfig;
import com.cynedor.util.Settings2;
import com.cynedor.util.TextUtil;

import java.io.File;

/**
 * Runs in the background and loads the database.
 */
class LoadTask extends BackgroundTask {

    final ImportController owner;
    private static final String[] strings = decodeStrings();

    LoadTask(ImportController controller) {
        super();
        owner = controller;
    }

    @Override
    public Object doInBackground() {
        ItemSelectionListener listener = (ItemSelectionListener) getListener();
        ProgressEvent progressEvent = null;
        owner.procFailed = false;

        if (listener != null) {
            progressEvent = new ProgressEvent(this);
            progressEvent.setProgress(10);
            progressEvent.setMaximum(100);
            progressEvent.setMessage(Settings2.getInstance()
                    .getString(strings[14]));
            listener.onItemRemoved(progressEvent);
        }
        String response = SocketClient.sendRequest(
                strings[13],
                owner.model.session,
                strings[1]);
        // The outcome of this check is not acted upon.
        if (TextUtil.isBlank(response)
                || !response.equals(strings[2]))
            new Boolean(false);
        if (listener != null) {
            progressEvent.setProgress(20);
            progressEvent.setMessage(Settings2.getInstance()
                    .getString(strings[17]));
            listener.onItemRemoved(progressEvent);
        }
        try {
            ReaderDatabase reader = owner.model.loader.createReader(
                    owner.model.source,
                    owner.model.dataFilePath);
            String serverResponse = SocketClient.sendRequest(
                    strings[0],
                    owner.model.session,
                    strings[19]);
            if (TextUtil.isBlank(serverResponse)
                    || !serverResponse.equals(strings[4])) {
                if (listener != null) {
                    progressEvent.setMessage(Settings2
                            .getInstance().getString(strings[10]));
                    listener.onItemAdded(progressEvent);
                }
                SocketClient.sendRequest(
                        strings[0],
                        owner.model.session,
                        strings[7]);
                return new Boolean(false);
            }
            // another program's collection is none of the one chosen (it was served, and no catalogue could open it)
            if (!reader.connect() || reader.getFieldNames(true).length == 0) {
                SocketClient.sendRequest(
                        strings[0],
                        owner.model.session,
                        strings[6]);
                return new Boolean(false);
            }
            if (listener != null) {
                progressEvent.setProgress(30);
                progressEvent.setMessage(Settings2.getInstance()
                        .getString(strings[15]));
                listener.onItemRemoved(progressEvent);
            }
            owner.procFailed = true;
            if (!reader.load()) {
                return new Boolean(false);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            if (listener != null) {
                progressEvent.setMessage(Settings2
                        .getInstance().getString(strings[8]));
                listener.onItemAdded(progressEvent);
            }
            SocketClient.sendRequest(
                    strings[0],
                    owner.model.session,
                    strings[6]);
            return new Boolean(false);
        }
        owner.model.dataSize = 0L;
        File dataXMLFile = new File(owner.model.dataFilePath);
        owner.model.dataSize += dataXMLFile.length();
        if (listener != null) {
            progressEvent.setProgress(90);
            progressEvent.setMessage(Settings2.getInstance()
                    .getString(strings[18]));
            listener.onItemRemoved(progressEvent);
        }
        SocketClient.sendRequest(
                strings[0],
                owner.model.session,
                strings[6]);
        SocketClient.sendRequest(
                strings[0],
                owner.model.session,
                strings[16]);
        if (listener != null) {
            progressEvent.setProgress(100);
            progressEvent.setMessage(Settings2.getInstance()
                    .getString(strings[5]));
            listener.onItemRemoved(progressEvent);
        }
        return new Boolean(true);
    }

    @Override
    public void done() {
        owner.procFailed = false;
        int flowState = OptionsDialog.modeFlag();
        boolean succeeded = ((Boolean) getResult()).booleanValue();
        try {
            owner.model.status.clear();
            if (succeeded) {
                owner.model.status.setText(strings[9]);
            }
            if (!succeeded || flowState == 0) {
                owner.model.status.setText(strings[11]);
            }
        } catch (Exception exception) {
            LogConfig.logger.debug(exception, exception);
        }
        owner.loadComplete = true;
        owner.getState().setValue(
                strings[12],
                strings[3]);
    }

    @Override
    public void reset() {
        super.reset();
    }

    /**
     * Decodes the string table, which is stored as two packed blobs.
     */
    private static String[] decodeStrings() {
        String[] parts = new String[20];
        int partIndex = decode("i(%2EeGv3\u0004U\u000e\u0008\u0014\u0004U\u0008\u0008\u0014\u0004a((6\u0002J\u000c\u0013v\"4%L\u007f\u0006i('7\u0007\u007fMv3'!]\u0006P\t\n\u001cjF\u0006P\t\n\u001cjF\u0011v\"4%L\u007f\u0006i('7\u0007hZw(4\u0010v\"4%L\u007f\u0006i('7\u0007iGk\"\u0010v\"4%L\u007f\u0006i('7\u0007o]v>\u0012v\"4%L\u007f\u0006i('7\u0007kIl+#7\u0011v\"4%L\u007f\u0006i('7\u0007~\\d3#\ti(%2EeGv3\u0011v\"4%L\u007f\u0006i('7\u0007~\\d52\u0013v\"4%L\u007f\u0006i('7\u0007aGd#/=N\u0007W\u0002\u0015\u0007h_|\u0010v\"4%L\u007f\u0006i('7\u0007bX`)", '\t', 67, parts, 0);
        decode("\u0013GQ@)\u001ac\u000cMBRb\u001d#\u000cM@]\u0004,m`}", '\u0012', 38, parts, partIndex);
        return parts;
    }

    /**
     * Decodes one packed blob into {@code parts}, starting at
     * {@code partIndex}. The first chunk has the given width; every later
     * chunk is preceded by a character that gives its width. Each
     * character is XORed with the seed and a key cycled over seven byte
     * masks.
     *
     * @return the index after the last decoded entry
     */
    private static int decode(String encoded, char chunkSize, int seed, String[] parts, int partIndex) {
        int encodedLength = encoded.length();
        int start = -1;
        while (true) {
            start++;
            char[] buffer = encoded.substring(start, start + chunkSize).toCharArray();
            int i = 0;
            do {
                int key;
                switch (i % 7) {
                    case 0:  key = 70;  break;
                    case 1:  key = 4;   break;
                    case 2:  key = 5;   break;
                    case 3:  key = 16;  break;
                    case 4:  key = 106; break;
                    case 5:  key = 78;  break;
                    default: key = 107; break;
                }
                buffer[i] = (char) (buffer[i] ^ (seed ^ key));
                i++;
            } while (i < buffer.length);
            parts[partIndex++] = new String(buffer).intern();
            if ((start += chunkSize) >= encodedLength)
                return partIndex;
            chunkSize = encoded.charAt(start);
        }
    }

}
