package com.cynedor.util;

import com.cynedor.event.DataEvent;
import com.cynedor.event.DataListener;
import com.cynedor.ui.AppContext;
import com.cynedor.ui2.MainFrame;
import com.cynedor.ui2.OptionCheckBox;
import com.cynedor.ui2.LimitedTextArea;
import com.cynedor.ui2.LocalizedLabel;
import com.cynedor.ui2.BaseDialog;
import com.cynedor.ui2.BaseDialog2;
import com.cynedor.ui2.Dialogs;
import com.cynedor.ui2.ToolTipComboBox;
import com.cynedor.ui2.ProgressPanel2;
import com.cynedor.ui2.ToolButton;
import com.cynedor.ui2.UiUtils;
import com.cynedor.help.HelpSupport;

import gnu.io.CommPortIdentifier;
import gnu.io.PortInUseException;
import gnu.io.SerialPort;
import gnu.io.UnsupportedCommOperationException;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;

public class SerialDownloadDialog extends BaseDialog2 implements ActionListener, DataListener {
    private String actionCommand;
    protected JPanel downloadPanel;
    protected ToolTipComboBox modeBox;
    protected ToolTipComboBox portBox;
    protected OptionCheckBox verifyBox;
    protected ProgressPanel2 progressBar;
    protected String statusMessage;
    protected int progress;
    protected ToolButton cancelButton;
    protected ToolButton readButton;
    protected JPanel messagePanel;
    protected LocalizedLabel messageLabel;
    protected LimitedTextArea textArea;
    protected Vector portList;
    protected SerialPort serialPort;
    protected OutputStream output;
    protected InputStream input;
    protected byte[] buffer;
    protected String tempFilePath;
    protected static byte[] startCommand;
    protected static byte[] ackCommand;
    protected static byte[] dataCommand;
    protected static byte[] checksumCommand;
    protected static byte[] endCommand;
    protected static byte[] resetCommand;
    protected static byte[] pingCommand;
    protected static byte[] handshakeCommand;
    protected static byte[] verifyCommand;
    protected static byte[] closeCommand;
    protected static byte[] queryCommand;
    private static final String[] strings;

    public SerialDownloadDialog() {
        super((MainFrame) null, true);
        buildLayout();
    }

    public SerialDownloadDialog(BaseDialog owner) {
        super(owner, true);
        buildLayout();
    }

    private void buildLayout() {
        setTitle(resources.getString(strings[41]));
        setDialogSize(450, 500);
        GridBagLayout layout = new GridBagLayout();
        GridBagConstraints constraints = new GridBagConstraints();
        int row = 0;
        int col = 0;
        JPanel modePanel = new JPanel(layout);

            LocalizedLabel downloadCaption = new LocalizedLabel(strings[21]);
            constraints.anchor = GridBagConstraints.NORTHWEST;
            constraints.gridy = row;
            constraints.gridx = col;
            constraints.gridwidth = GridBagConstraints.REMAINDER;
            constraints.gridheight = 1;
            constraints.fill = GridBagConstraints.HORIZONTAL;
            constraints.weighty = 0.0d;
            constraints.weightx = 0.1d;
            constraints.insets = new Insets(10, 30, 5, 30);
            layout.setConstraints(downloadCaption, constraints);
            modePanel.add(downloadCaption, constraints);
            row++;
            int col2 = 0;

                LocalizedLabel modeLabel = new LocalizedLabel(strings[76]);
                constraints.anchor = GridBagConstraints.NORTHWEST;
                constraints.gridy = row;
                constraints.gridx = col2;
                constraints.gridwidth = 1;
                constraints.gridheight = 1;
                constraints.fill = GridBagConstraints.VERTICAL;
                constraints.weighty = 0.0d;
                constraints.weightx = 0.0d;
                constraints.insets = new Insets(10, 10, 5, 10);
                layout.setConstraints(modeLabel, constraints);
                modePanel.add(modeLabel, constraints);
                int col3 = col2 + 1;
                    String[] modeItems = {
                            resources.getString(strings[37]),
                            resources.getString(strings[28]),
                            resources.getString(strings[45]),
                            resources.getString(strings[60]),
                            resources.getString(strings[65]),
                            resources.getString(strings[40]),
                    };
                    modeBox = new ToolTipComboBox(modeItems);
                    modeBox.setActionCommand(strings[10]);
                    modeBox.addActionListener(this);
                    String mode = resources.getProperty(strings[39], null);

                        if (mode != null) {
                            modeBox.setSelectedItem(mode);
                        } else {
                            modeBox.setSelectedIndex(0);
                        }
                        constraints.anchor = GridBagConstraints.NORTHWEST;
                        constraints.gridy = row;
                        constraints.gridx = col3;
                        constraints.fill = GridBagConstraints.HORIZONTAL;
                        constraints.gridwidth = GridBagConstraints.REMAINDER;
                        constraints.gridheight = 1;
                        constraints.weighty = 0.0d;
                        constraints.weightx = 0.1d;
                        constraints.insets = new Insets(10, 10, 5, 10);
                        layout.setConstraints(modeBox, constraints);
                        modePanel.add(modeBox);
                        Container contentPane = getContentPane();
                        contentPane.add(modePanel, strings[13]);

        GridBagLayout layout2 = new GridBagLayout();
        downloadPanel = new JPanel(layout2);
            int row2 = 0;
            int col4 = 0;

            LocalizedLabel downloadTitle = new LocalizedLabel(strings[58]);
            constraints.anchor = GridBagConstraints.NORTHWEST;
            constraints.gridy = row2;
            constraints.gridx = col4;
            constraints.gridwidth = GridBagConstraints.REMAINDER;
            constraints.gridheight = 1;
            constraints.fill = GridBagConstraints.HORIZONTAL;
            constraints.weighty = 0.0d;
            constraints.weightx = 0.1d;
            constraints.insets = new Insets(10, 30, 5, 30);
            layout2.setConstraints(downloadTitle, constraints);
            downloadPanel.add(downloadTitle, constraints);
            row2++;
            int col5 = 0;

                LocalizedLabel portLabel = new LocalizedLabel(strings[86]);
                constraints.anchor = GridBagConstraints.NORTHWEST;
                constraints.gridy = row2;
                constraints.gridx = col5;
                constraints.gridwidth = 1;
                constraints.gridheight = 1;
                constraints.fill = GridBagConstraints.VERTICAL;
                constraints.weighty = 0.0d;
                constraints.weightx = 0.0d;
                constraints.insets = new Insets(0, 10, 5, 10);
                layout2.setConstraints(portLabel, constraints);
                downloadPanel.add(portLabel, constraints);
                portList = new Vector();
                Enumeration ports = null;
                String portName = resources.getProperty(strings[8], "");
                int index = 0;
                try {
                    ports = CommPortIdentifier.getPortIdentifiers();
                } catch (Error e) {
                    // port enumeration may be unavailable on some platforms
                    LogConfig.appLogger.debug(strings[61]);
                }
                if (ports != null) {
                    try {
                        while (ports.hasMoreElements()) {
                            CommPortIdentifier port = (CommPortIdentifier) ports.nextElement();
                            if (port.getPortType() == CommPortIdentifier.PORT_SERIAL) {
                                portList.addElement(port);
                                String name = port.getName();
                                if (portName.equals(name)) {
                                    index = portList.size() - 1;
                                }
                            }
                        }
                    } catch (Error e2) {
                        ErrorLog.report(resources.getString(strings[12]), e2);
                    }
                }
                String[] portItems = new String[portList.size()];
                for (int i2 = 0; i2 < portItems.length; i2++) {
                    CommPortIdentifier portId = (CommPortIdentifier) portList.elementAt(i2);
                    portItems[i2] = portId.getName();
                }
                col5++;
                portBox = new ToolTipComboBox(portItems);
                if (portBox.getItemCount() > 0) {
                    portBox.setSelectedIndex(index);
                }
                constraints.anchor = GridBagConstraints.NORTHWEST;
                constraints.gridy = row2;
                constraints.gridx = col5;
                constraints.fill = GridBagConstraints.HORIZONTAL;
                constraints.gridwidth = GridBagConstraints.REMAINDER;
                constraints.gridheight = 1;
                constraints.weighty = 0.0d;
                constraints.weightx = 0.1d;
                constraints.insets = new Insets(0, 10, 1, 10);
                layout2.setConstraints(portBox, constraints);
                downloadPanel.add(portBox);
                row2++;
                int col6 = 1;

                    verifyBox = new OptionCheckBox(strings[78], resources.getFlag(strings[87]));
                    constraints.anchor = GridBagConstraints.NORTHWEST;
                    constraints.gridy = row2;
                    constraints.gridx = col6;
                    constraints.fill = GridBagConstraints.HORIZONTAL;
                    constraints.gridwidth = GridBagConstraints.REMAINDER;
                    constraints.gridheight = 1;
                    constraints.weighty = 0.0d;
                    constraints.weightx = 0.1d;
                    constraints.insets = new Insets(0, 10, 5, 10);
                    layout2.setConstraints(verifyBox, constraints);
                    downloadPanel.add(verifyBox);
                    row2++;
                    int col7 = 1;

                        LocalizedLabel downloadLabel = new LocalizedLabel(strings[46]);
                        constraints.anchor = GridBagConstraints.CENTER;
                        constraints.gridy = row2;
                        constraints.gridx = col7;
                        constraints.fill = GridBagConstraints.HORIZONTAL;
                        constraints.gridwidth = GridBagConstraints.REMAINDER;
                        constraints.gridheight = 1;
                        constraints.weighty = 0.0d;
                        constraints.weightx = 0.1d;
                        constraints.insets = new Insets(0, 10, 5, 10);
                        layout2.setConstraints(downloadLabel, constraints);
                        downloadPanel.add(downloadLabel);
                        row2++;
                        int col8 = 1;
                        progressBar = new ProgressPanel2(0, 100);
                        progressBar.setMessage(strings[72]);
                        constraints.anchor = GridBagConstraints.CENTER;
                        constraints.gridy = row2;
                        constraints.gridx = col8;
                        constraints.fill = GridBagConstraints.HORIZONTAL;
                        constraints.gridwidth = GridBagConstraints.REMAINDER;
                        constraints.gridheight = 1;
                        constraints.weighty = 0.0d;
                        constraints.weightx = 0.1d;
                        constraints.insets = new Insets(0, 0, 5, 0);
                        layout2.setConstraints(progressBar, constraints);
                        downloadPanel.add(progressBar);
                        row2++;
                        int col9 = 0;
                        readButton = new ToolButton(resources.getString(strings[90]));
                        readButton.setActionCommand(strings[17]);
                        readButton.addActionListener(this);
                        constraints.anchor = GridBagConstraints.NORTHWEST;
                        constraints.gridy = row2;
                        constraints.gridx = col9;
                        constraints.fill = GridBagConstraints.NONE;
                        constraints.gridwidth = 1;
                        constraints.gridheight = 1;
                        constraints.weighty = 0.0d;
                        constraints.weightx = 0.0d;
                        constraints.insets = new Insets(0, 10, 5, 10);
                        layout2.setConstraints(readButton, constraints);
                        downloadPanel.add(readButton);
                        int col10 = 1;
                        cancelButton = new ToolButton(resources.getString(strings[5]));
                        cancelButton.setActionCommand(strings[51]);
                        cancelButton.addActionListener(this);
                        constraints.anchor = GridBagConstraints.CENTER;
                        constraints.gridy = row2;
                        constraints.gridx = col10;
                        constraints.fill = GridBagConstraints.NONE;
                        constraints.gridwidth = 1;
                        constraints.gridheight = 1;
                        constraints.weighty = 0.0d;
                        constraints.weightx = 0.0d;
                        constraints.insets = new Insets(0, 10, 5, 10);
                        layout2.setConstraints(cancelButton, constraints);
                        downloadPanel.add(cancelButton);
                        row2++;
                        int col11 = 0;
                        LocalizedLabel dummyLabel = new LocalizedLabel();
                        constraints.anchor = GridBagConstraints.NORTHWEST;
                        constraints.gridy = row2;
                        constraints.gridx = col11;
                        constraints.gridwidth = 0;
                        constraints.gridheight = 0;
                        constraints.fill = GridBagConstraints.BOTH;
                        constraints.weighty = 1.0d;
                        constraints.weightx = 1.0d;
                        constraints.insets = new Insets(0, 0, 0, 0);
                        layout2.setConstraints(dummyLabel, constraints);
                        downloadPanel.add(dummyLabel, constraints);
        GridBagLayout messageLayout = new GridBagLayout();
        messagePanel = new JPanel(messageLayout);

            int row3 = 0;
            int col12 = 0;
            messageLabel = new LocalizedLabel();
            constraints.anchor = GridBagConstraints.NORTHWEST;
            constraints.gridy = row3;
            constraints.gridx = col12;
            constraints.gridwidth = GridBagConstraints.REMAINDER;
            constraints.gridheight = 1;
            constraints.fill = GridBagConstraints.HORIZONTAL;
            constraints.weighty = 0.0d;
            constraints.weightx = 0.1d;
            constraints.insets = new Insets(10, 30, 5, 30);
            messageLayout.setConstraints(messageLabel, constraints);
            messagePanel.add(messageLabel, constraints);
            row3++;
            int col13 = 0;
            textArea = new LimitedTextArea();
            JScrollPane textScroll = new JScrollPane(textArea, ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
            constraints.anchor = GridBagConstraints.NORTHWEST;
            constraints.gridy = row3;
            constraints.gridx = col13;
            constraints.fill = GridBagConstraints.BOTH;
            constraints.gridwidth = GridBagConstraints.REMAINDER;
            constraints.gridheight = 0;
            constraints.weighty = 0.1d;
            constraints.weightx = 0.1d;
            constraints.insets = new Insets(0, 10, 1, 10);
            messageLayout.setConstraints(textScroll, constraints);
            messagePanel.add(textScroll);
            setListening(false);
            if (modeBox.getSelectedIndex() == 0) {
                if (resources.isServerEnabled() && resources.getBoolean(strings[91], false)) {
                    Object[] arguments = {LocalAddressLister.getLocalAddresses()[0], resources.getProperty(strings[59], "")};
                    messageLabel.setText(resources.format(strings[29], arguments));
                    setListening(true);
                } else {
                    messageLabel.setTextKey(strings[55]);
                }
                getContentPane().add(messagePanel, strings[80]);
            } else if (modeBox.getSelectedIndex() == 1) {
                messageLabel.setTextKey(strings[49]);
                getContentPane().add(messagePanel, strings[80]);
            } else if (modeBox.getSelectedIndex() == 2) {
                messageLabel.setTextKey(strings[97]);
                getContentPane().add(messagePanel, strings[80]);
            } else if (modeBox.getSelectedIndex() == 3) {
                messageLabel.setTextKey(strings[27]);
                getContentPane().add(messagePanel, strings[80]);
            } else {
                getContentPane().add(downloadPanel, strings[80]);
            }
            if (modeBox.getSelectedIndex() == 2) {
                textArea.setPlainTextMode(true);
            }
            this.okButton.setActionCommand(strings[35]);
            this.okButton.addActionListener(this);
            this.resetButton.setActionCommand(strings[38]);
            this.resetButton.addActionListener(this);
            this.helpButton.setActionCommand(strings[53]);
            this.helpButton.addActionListener(this);
        }

    @Override
    public void setVisible(boolean show) {
        if (show) {
            UiUtils.refreshComponent(modeBox.getSelectedIndex() > 3 ? portBox : textArea);
        }
        super.setVisible(show);
    }

    public boolean downloadFromPort() {
        DownloadProgressUpdate progressTask = new DownloadProgressUpdate(this);
        try {
            statusMessage = strings[1];
            progress = 10;
            SwingUtilities.invokeAndWait(progressTask);
        } catch (Exception e) {

        }
        buffer = null;
        if (portBox.getItemCount() == 0) {
            LogConfig.appLogger.debug(strings[100]);
            Dialogs.showMessage(this, null, resources.getString(strings[96]), resources.getString(strings[77]));
            return false;
        }
        CommPortIdentifier port = (CommPortIdentifier) portList.elementAt(portBox.getSelectedIndex());
        LogConfig.appLogger.debug(strings[94] + port.getName());
        try {
            serialPort = (SerialPort) port.open(strings[81], 2000);
        } catch (PortInUseException e2) {
            LogConfig.appLogger.debug(strings[0] + port.getCurrentOwner());
            Dialogs.showMessage(this, null, resources.getString(strings[4]), resources.getString(strings[9]));
            return false;
        }
        try {
            output = serialPort.getOutputStream();
        } catch (IOException e3) {
            ErrorLog.report(resources.getString(strings[31]), e3);
        }
        try {
            input = serialPort.getInputStream();
        } catch (IOException e4) {
            ErrorLog.report(resources.getString(strings[63]), e4);
        }
        try {
            if (modeBox.getSelectedIndex() == 4) {
                serialPort.setSerialPortParams(9600, 8, 1, 1);
            } else {
                serialPort.setSerialPortParams(2400, 8, 1, 1);
            }
        } catch (UnsupportedCommOperationException e5) {
            ErrorLog.report(resources.getString(strings[63]), e5);
        }
        try {
            statusMessage = strings[6];
            progress = 30;
            SwingUtilities.invokeAndWait(progressTask);
        } catch (Exception e6) {

        }

        if (modeBox.getSelectedIndex() == 4) {
            sendBytes(startCommand);
        } else {
            sendBytes(pingCommand);
        }
        drainInput();

        boolean foundPRT = false;
        for (int i = 0; i < 5; i++) {
            try {
                LogConfig.appLogger.debug(strings[23]);
                if (modeBox.getSelectedIndex() == 4) {
                    sendBytes(startCommand);
                } else {
                    sendBytes(pingCommand);
                }
                if (input.available() > 0) {
                    foundPRT = true;
                    drainInput();
                    i = 4;
                }
            } catch (IOException e8) {
                ErrorLog.report(resources.getString(strings[63]), e8);
            }
        }
        if (!foundPRT) {
            Dialogs.showMessage(this, null, resources.getString(strings[57]), resources.getString(strings[9]));
            serialPort.close();
            return false;
        }
        try {
            statusMessage = strings[33];
            progress = 40;
            SwingUtilities.invokeAndWait(progressTask);
        } catch (Exception e9) {

        }


        LogConfig.appLogger.debug(strings[89]);
        try {
            if (modeBox.getSelectedIndex() == 4) {
                sendBytes(ackCommand);
                drainInput();
                sendBytes(dataCommand);
            } else {
                sendBytes(handshakeCommand);
            }
            int i3 = 0;
            buffer = new byte[8192];
            do {
                buffer[i3] = (byte) input.read();
                if (buffer[i3] == 0 && input.available() <= 2) {
                    break;
                }
                i3++;
            } while (i3 < buffer.length);
            saveBuffer(buffer, i3);
            drainInput();
            if (verifyBox.isSelected()) {
                LogConfig.appLogger.debug(strings[84]);
                try {
                    statusMessage = strings[75];
                    progress = 70;
                    SwingUtilities.invokeAndWait(progressTask);
                } catch (Exception e1) {

                }


                if (modeBox.getSelectedIndex() == 4) {
                    sendBytes(checksumCommand);
                } else {
                    sendBytes(verifyCommand);
                }
                drainInput();
            }
            LogConfig.appLogger.debug(strings[34]);
            try {
                statusMessage = strings[26];
                progress = 80;
                SwingUtilities.invokeAndWait(progressTask);
            } catch (Exception e3) {

            }


            if (modeBox.getSelectedIndex() == 4) {
                sendBytes(endCommand);
            } else {
                sendBytes(closeCommand);
            }
            drainInput();
            try {
                statusMessage = strings[95];
                progress = 90;
                SwingUtilities.invokeAndWait(progressTask);
            } catch (Exception e5) {

            }

            output.close();
            input.close();
        } catch (IOException e7) {
            ErrorLog.report(resources.getString(strings[63]), e7);
        }
        serialPort.close();
        return true;
    }

    public int countRecords() {
        LogConfig.appLogger.debug(strings[79]);
        if (buffer == null) {
            return 0;
        }
        int count = 0;
        if (modeBox.getSelectedIndex() == 4) {
            // each record: length byte, one more header byte, data, then 4 trailing bytes
            for (int i = 10; i < buffer.length && buffer[i] != 0; ) {
                int length = buffer[i];
                if (length < 0 || i + 2 + Math.max(length - 5, 0) > buffer.length) {
                    break;
                }
                i += 2;
                byte record[] = new byte[length + 2];
                int j;
                for (j = 0; j < length - 5; i++) {
                    record[j] = buffer[i];
                    j++;
                }
                i += 4;
                record[j++] = 0xa;
                if (record != null) {
                    count++;
                }
            }
            return count;
        } else {
            // each record: length byte, one more header byte, then data
            for (int i = 14; i < buffer.length && buffer[i] != 0; ) {
                int length = buffer[i];
                if (length < 1 || i + 2 + (length - 1) > buffer.length) {
                    break;
                }
                i++;
                i++;
                byte record[] = new byte[length];
                int j;
                for (j = 0; j < length - 1; i++) {
                    record[j] = buffer[i];
                    j++;
                }
                record[j++] = 0xa;
                if (record != null) {
                    count++;
                }
            }
            return count;
        }
    }

    public String getTempFilePath() {
        return tempFilePath;
    }

    public boolean writeBufferToFile() {
        LogConfig.appLogger.debug(strings[24]);
        try {
            File tempfile = File.createTempFile(strings[68], strings[20]);
            tempfile.deleteOnExit();
            tempFilePath = tempfile.getCanonicalPath();
            if (buffer == null) {
                return false;
            }
            int i = 0;
            FileOutputStream tempfos = new FileOutputStream(tempfile);
            if (modeBox.getSelectedIndex() == 4) {
                for (i = 10; i < buffer.length && buffer[i] != 0; ) {
                    int length = buffer[i];
                    if (length < 0 || i + 2 + Math.max(length - 5, 0) > buffer.length) {
                        break;
                    }
                    i += 2;
                    byte record[] = new byte[length + 2];
                    int j = 0;
                    for (j = 0; j < length - 5; i++) {
                        record[j] = buffer[i];
                        j++;
                    }
                    i += 4;
                    record[j++] = 0xa;
                    if (record != null) {
                        tempfos.write(record, 0, j);
                    }
                }
            } else {
                for (i = 14; i < buffer.length && buffer[i] != 0; ) {
                    int length = buffer[i];
                    if (length < 1 || i + 2 + (length - 1) > buffer.length) {
                        break;
                    }
                    i++;
                    i++;
                    byte record[] = new byte[length];
                    int j = 0;
                    for (j = 0; j < length - 1; i++) {
                        record[j] = buffer[i];
                        j++;
                    }
                    record[j++] = 0xa;
                    if (record != null) {
                        tempfos.write(record, 0, j);
                    }
                }
            }
            tempfos.close();
        } catch (FileNotFoundException fe) {
            LogConfig.appLogger.debug(fe, fe);
        } catch (IOException ioe) {
            LogConfig.appLogger.debug(ioe, ioe);
        }
        return true;
    }

    public boolean saveTextToFile() {
        LogConfig.appLogger.debug(strings[82]);
        try {
            File tempfile = File.createTempFile(strings[19], strings[64]);
            tempfile.deleteOnExit();
            tempFilePath = tempfile.getCanonicalPath();
            FileOutputStream tempfos = new FileOutputStream(tempfile);
            String text = textArea.getText();
            if (text == null) {
                return false;
            }
            byte[] bText = text.trim().getBytes();
            tempfos.write(bText);
            tempfos.close();
        } catch (FileNotFoundException fe) {
            LogConfig.appLogger.debug(fe, fe);
        } catch (IOException ioe) {
            LogConfig.appLogger.debug(ioe, ioe);
        }
        return true;
    }

    public boolean sendToPort() {
        DownloadProgressUpdate progressTask = new DownloadProgressUpdate(this);
        try {
            statusMessage = strings[71];
            progress = 10;
            SwingUtilities.invokeAndWait(progressTask);
        } catch (Exception e) {

        }
        buffer = null;
        if (portBox.getItemCount() == 0) {
            LogConfig.appLogger.debug(strings[61]);
            Dialogs.showMessage(this, null, resources.getString(strings[99]), resources.getString(strings[9]));
            return false;
        }
        CommPortIdentifier port = (CommPortIdentifier) portList.elementAt(portBox.getSelectedIndex());
        LogConfig.appLogger.debug(strings[85] + port.getName());
        try {
            serialPort = (SerialPort) port.open(strings[69], 2000);
        } catch (PortInUseException e2) {
            LogConfig.appLogger.debug(strings[32] + port.getCurrentOwner());
            Dialogs.showMessage(this, null, resources.getString(strings[11]), resources.getString(strings[9]));
            return false;
        }
        try {
            output = serialPort.getOutputStream();
        } catch (IOException e3) {
            ErrorLog.report(resources.getString(strings[63]), e3);
        }
        try {
            input = serialPort.getInputStream();
        } catch (IOException e4) {
            ErrorLog.report(resources.getString(strings[63]), e4);
        }
        try {
            if (modeBox.getSelectedIndex() == 4) {
                serialPort.setSerialPortParams(9600, 8, 1, 1);
            } else {
                serialPort.setSerialPortParams(2400, 8, 1, 1);
            }
        } catch (UnsupportedCommOperationException e5) {
            ErrorLog.report(resources.getString(strings[63]), e5);
        }
        try {
            statusMessage = strings[73];
            progress = 30;
            SwingUtilities.invokeAndWait(progressTask);
        } catch (Exception e6) {

        }

        if (modeBox.getSelectedIndex() == 4) {
            sendBytes(startCommand);
        } else {
            sendBytes(pingCommand);
        }
        drainInput();

        boolean foundPRT = false;
        for (int i = 0; i < 5; i++) {
            try {
                LogConfig.appLogger.debug(strings[18]);
                if (modeBox.getSelectedIndex() == 4) {
                    sendBytes(startCommand);
                } else {
                    sendBytes(pingCommand);
                }
                if (input.available() > 0) {
                    foundPRT = true;
                    drainInput();
                    i = 4;
                }
            } catch (IOException e8) {
                ErrorLog.report(resources.getString(strings[63]), e8);
            }
        }
        if (!foundPRT) {
            Dialogs.showMessage(this, null, resources.getString(strings[47]), resources.getString(strings[9]));
            serialPort.close();
            return false;
        }
        try {
            statusMessage = strings[36];
            progress = 40;
            SwingUtilities.invokeAndWait(progressTask);
        } catch (Exception e9) {

        }


        LogConfig.appLogger.debug(strings[56]);
        try {
            if (modeBox.getSelectedIndex() == 4) {
                sendBytes(resetCommand);
                drainInput();
            } else {
                sendBytes(queryCommand);
                drainInput();
            }

            LogConfig.appLogger.debug(strings[74]);
            try {
                statusMessage = strings[66];
                progress = 80;
                SwingUtilities.invokeAndWait(progressTask);
            } catch (Exception e1) {

            }


            if (modeBox.getSelectedIndex() == 4) {
                sendBytes(endCommand);
            } else {
                sendBytes(closeCommand);
            }
            drainInput();
            try {
                statusMessage = strings[52];
                progress = 90;
                SwingUtilities.invokeAndWait(progressTask);
            } catch (Exception e5) {

            }

            output.close();
            input.close();
        } catch (IOException e7) {
            ErrorLog.report(resources.getString(strings[63]), e7);
        }
        serialPort.close();
        return true;
    }

    public void savePreferences() {
        if (modeBox.getSelectedItem() != null) {
            resources.setProperty(strings[43], (String) modeBox.getSelectedItem());
        }

        if (portBox.getSelectedItem() != null) {
            resources.setProperty(strings[98], (String) portBox.getSelectedItem());
        }
        resources.setBoolean(strings[93], verifyBox.isSelected());
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        this.actionCommand = event.getActionCommand();
        if (this.actionCommand.equals(strings[70])) {
            Container contentPane = getContentPane();

            setListening(false);

            if (modeBox.getSelectedIndex() == 0) {
                if (messagePanel != null) {
                    if (!contentPane.isAncestorOf(messagePanel)) {
                        contentPane.remove(downloadPanel);
                        contentPane.add(messagePanel, strings[3]);
                        contentPane.validate();
                        contentPane.repaint(0, 0, contentPane.getSize().width, contentPane.getSize().height);
                    }

                    if (resources.isServerEnabled() && resources.getBoolean(strings[48], false)) {
                        Object[] arguments = {LocalAddressLister.getLocalAddresses()[0], resources.getProperty(strings[88], "")};
                        messageLabel.setText(resources.format(strings[44], arguments));
                        textArea.requestFocus();
                        textArea.setPlainTextMode(false);
                        setListening(true);
                        return;
                    }
                    messageLabel.setTextKey(strings[16]);
                    return;
                }
            } else if (modeBox.getSelectedIndex() == 1) {
                if (messagePanel != null) {
                    if (!contentPane.isAncestorOf(messagePanel)) {
                        contentPane.remove(downloadPanel);
                        contentPane.add(messagePanel, strings[80]);
                        contentPane.validate();
                        contentPane.repaint(0, 0, contentPane.getSize().width, contentPane.getSize().height);
                    }
                    messageLabel.setTextKey(strings[14]);
                    textArea.requestFocus();
                    textArea.setPlainTextMode(false);
                    return;
                }
            } else if (modeBox.getSelectedIndex() == 2) {
                if (messagePanel != null) {
                    if (!contentPane.isAncestorOf(messagePanel)) {
                        contentPane.remove(downloadPanel);
                        contentPane.add(messagePanel, strings[80]);
                        contentPane.validate();
                        contentPane.repaint(0, 0, contentPane.getSize().width, contentPane.getSize().height);
                    }
                    messageLabel.setTextKey(strings[83]);
                    textArea.requestFocus();
                    textArea.setPlainTextMode(true);
                    return;
                }
            } else if (modeBox.getSelectedIndex() == 3) {
                if (messagePanel != null) {
                    if (!contentPane.isAncestorOf(messagePanel)) {
                        contentPane.remove(downloadPanel);
                        contentPane.add(messagePanel, strings[80]);
                        contentPane.validate();
                        contentPane.repaint(0, 0, contentPane.getSize().width, contentPane.getSize().height);
                    }
                    messageLabel.setTextKey(strings[42]);
                    textArea.requestFocus();
                    textArea.setPlainTextMode(false);
                    return;
                }
            } else if (downloadPanel != null) {
                if (!contentPane.isAncestorOf(downloadPanel)) {
                    contentPane.remove(messagePanel);
                    contentPane.add(downloadPanel, strings[80]);
                    contentPane.validate();
                    contentPane.repaint(0, 0, contentPane.getSize().width, contentPane.getSize().height);
                }
                portBox.requestFocus();
            }
        } else if (this.actionCommand.equals(strings[30])) {
            setBusy(true);
            new DownloadTask(this).execute();
        } else if (this.actionCommand.equals(strings[2])) {
            setBusy(true);
            new SendTask(this).execute();
        } else if (this.actionCommand.equals(strings[92])) {
            if (modeBox.getSelectedIndex() <= 3) {
                saveTextToFile();
            }

            setListening(false);
            savePreferences();
            super.accepted = true;
            dispose();
        } else if (this.actionCommand.equals(strings[50])) {
            setListening(false);
            dispose();
        } else if (this.actionCommand.equals(strings[15])) {
            HelpSupport.showSidePanelWithText(this, strings[62]);
        }
    }

    public void setListening(boolean listening) {
        if (listening) {
            LogConfig.appLogger.debug(strings[54]);
            AppContext.getInstance().setDataListener(this);
        } else {
            LogConfig.appLogger.debug(strings[7]);
            AppContext.getInstance().setDataListener(null);
        }
    }

    @Override
    public void dataReceived(DataEvent data) {
        if (data.getStatus() >= 0) {
            String text = (String) data.getData();
            if (!TextUtil.isBlank(text)) {
                text = text.replaceAll("\r", "\n");
                textArea.setText(text);
            }
        }
    }

    @Override
    public void started() {
    }

    @Override
    public void stopped() {
    }

    private void sendBytes(byte[] bytes) {
        try {
            output.write(bytes);
        } catch (IOException ioe) {
            ErrorLog.report(resources.getString(strings[63]), ioe);
        }
        try {
            Thread.sleep(2000L);                 //2000 milliseconds is two second.
        } catch (InterruptedException e) {
        }
    }

    private void drainInput() {
        try {
            while (input.available() > 0) {
                input.read();
            }
        } catch (IOException e) {
            ErrorLog.report(resources.getString(strings[63]), e);
        }
    }

    public void saveBuffer(byte buf[], int length) {
        if (!LogConfig.verboseEnabled) {
            return;
        }
        LogConfig.appLogger.debug(strings[25] + length + strings[22]);
        try {
            File tempfile = new File(strings[67]);
            FileOutputStream tempfos = new FileOutputStream(tempfile);
            if (buf != null) {
                tempfos.write(buf, 0, length);
            }
            tempfos.close();
        } catch (FileNotFoundException fe) {
            LogConfig.appLogger.debug(fe, fe);
        } catch (IOException ioe) {
            LogConfig.appLogger.debug(ioe, ioe);
        }
    }

    static Settings2 getResources() {
        return resources;
    }

    // Decodes the string table.
    static {
        String[] decoded = new String[101];
        int count = 0;
        String encoded = "\u000b,j\u001fFq3{6k\u000e\u00028\"\"c\u0015(&j\u0002\u0007tn(7y\u001f\u0013kn43}\u0005\u000fv'\u00058/}\n\u0014\u0006\u0018&v\u001f\u0003j\u0010(&j\u0002\u0007tn+,j\u001fHz5(:\u000c(&j\u0002\u0007tn8/}\n\u0014\u0018(&j\u0002\u0007tn(7y\u001f\u0013kn8,v\u0005\u0003{42-\u007f\u001b\u00087w\u001b\u0016}${/q\u0018\u0012}.2-\u007fK\u0000w2{ w\u000f\u0003k\u000b(&j\u0002\u0007tn+,j\u001f\u000c(&j\u0002\u0007tn/*l\u0007\u0003\u00046,|\u000e\u0010(&j\u0002\u0007tn+,j\u001fHz5(:\u0012(&j\u0002\u0007tn+,j\u001f\u00156%)1w\u0019\u0005\u0015,j\u001f\u000e\u0019(&j\u0002\u0007tn6,|\u000eHs%\"!w\n\u0014|n/&`\u001f\u00043&t\u001b\u0017(&j\u0002\u0007tn6,|\u000eHv%/4w\u0019\r6/=%\u0008?,o\u0005\nw!?\u0017\u0017,w\u0000\u000fv'{%w\u0019Fl(>ck\u0008\u0007v.>1\u00078:v\u000e\u0002w2\u0004u7`\u001f\u000e(&j\u0002\u0007tn8\"h\u001f\u000fw.\u0006{!a\u001f\u0003k\u0017\u0017,w\u0000\u000fv'{%w\u0019Fl(>ck\u0008\u0007v.>1\u001b\u000c1q\u001f\u000fv'{7p\u000eF{/?&kK\u0012w`:c~\u0002\n}\u0015\u0008\"n\u0002\u0008\u007f`/+}K\u0004m&=&jK\t~`\u0015(&j\u0002\u0007tn(7y\u001f\u0013kn8/w\u0018\u000fv'\u0016(&j\u0002\u0007tn6,|\u000eHw43&jE\u0012}8/\u0014(&j\u0002\u0007tn6,|\u000eHs%\"!w\n\u0014|\u0016(&j\u0002\u0007tn6,|\u000eHv%/4w\u0019\r6/5\u0008?,o\u0005\nw!?\u0013(&j\u0002\u0007tn>1j\u0004\u00146/.7h\u001e\u0012\u0010\u000b,j\u001fFq3{6k\u000e\u00028\"\"c\u0015(&j\u0002\u0007tn(7y\u001f\u0013kn)&y\u000f\u000fv'\u0013\u0018/w\u0018\u000fv'{7p\u000eFk#:-v\u000e\u0014\u00024(\u0013(&j\u0002\u0007tn(7y\u001f\u0013kn=,m\u0005\u0002";
        int encodedLength = "\u000b,j\u001fFq3{6k\u000e\u00028\"\"c\u0015(&j\u0002\u0007tn(7y\u001f\u0013kn43}\u0005\u000fv'\u00058/}\n\u0014\u0006\u0018&v\u001f\u0003j\u0010(&j\u0002\u0007tn+,j\u001fHz5(:\u000c(&j\u0002\u0007tn8/}\n\u0014\u0018(&j\u0002\u0007tn(7y\u001f\u0013kn8,v\u0005\u0003{42-\u007f\u001b\u00087w\u001b\u0016}${/q\u0018\u0012}.2-\u007fK\u0000w2{ w\u000f\u0003k\u000b(&j\u0002\u0007tn+,j\u001f\u000c(&j\u0002\u0007tn/*l\u0007\u0003\u00046,|\u000e\u0010(&j\u0002\u0007tn+,j\u001fHz5(:\u0012(&j\u0002\u0007tn+,j\u001f\u00156%)1w\u0019\u0005\u0015,j\u001f\u000e\u0019(&j\u0002\u0007tn6,|\u000eHs%\"!w\n\u0014|n/&`\u001f\u00043&t\u001b\u0017(&j\u0002\u0007tn6,|\u000eHv%/4w\u0019\r6/=%\u0008?,o\u0005\nw!?\u0017\u0017,w\u0000\u000fv'{%w\u0019Fl(>ck\u0008\u0007v.>1\u00078:v\u000e\u0002w2\u0004u7`\u001f\u000e(&j\u0002\u0007tn8\"h\u001f\u000fw.\u0006{!a\u001f\u0003k\u0017\u0017,w\u0000\u000fv'{%w\u0019Fl(>ck\u0008\u0007v.>1\u001b\u000c1q\u001f\u000fv'{7p\u000eF{/?&kK\u0012w`:c~\u0002\n}\u0015\u0008\"n\u0002\u0008\u007f`/+}K\u0004m&=&jK\t~`\u0015(&j\u0002\u0007tn(7y\u001f\u0013kn8/w\u0018\u000fv'\u0016(&j\u0002\u0007tn6,|\u000eHw43&jE\u0012}8/\u0014(&j\u0002\u0007tn6,|\u000eHs%\"!w\n\u0014|\u0016(&j\u0002\u0007tn6,|\u000eHv%/4w\u0019\r6/5\u0008?,o\u0005\nw!?\u0013(&j\u0002\u0007tn>1j\u0004\u00146/.7h\u001e\u0012\u0010\u000b,j\u001fFq3{6k\u000e\u00028\"\"c\u0015(&j\u0002\u0007tn(7y\u001f\u0013kn)&y\u000f\u000fv'\u0013\u0018/w\u0018\u000fv'{7p\u000eFk#:-v\u000e\u0014\u00024(\u0013(&j\u0002\u0007tn(7y\u001f\u0013kn=,m\u0005\u0002".length();
        char chunkLength = '\u0010';
        int pos = -1;
        int key = 17;
        boolean secondPart = false;
        while (true) {
            pos++;
            String chunk = encoded.substring(pos, pos + chunkLength);
            char[] chars = chunk.toCharArray();
            int k = 0;
            do {
                int mask;
                switch (k % 7) {
                    case 0:
                        mask = 74;
                        break;
                    case 1:
                        mask = 82;
                        break;
                    case 2:
                        mask = 9;
                        break;
                    case 3:
                        mask = 122;
                        break;
                    case 4:
                        mask = 119;
                        break;
                    case 5:
                        mask = 9;
                        break;
                    default:
                        mask = 81;
                        break;
                }
                chars[k] = (char) (chars[k] ^ (key ^ mask));
                k++;
            } while (k < chars.length);
            decoded[count++] = new String(chars).intern();
            if ((pos += chunkLength) < encodedLength) {
                chunkLength = encoded.charAt(pos);
                continue;
            }
            if (secondPart) {
                break;
            }
            encoded = "`n\"JO<&~d4F\u0000>mg|?QE\u0006pj>@K<\u000b`n\"JO<&~d4F\u0015`n\"JO<&~d4F\u0000 ga\u007f1AB5:\u000c`n\"JO<&gb$OK\u0016`n\"JO<&~d4F\u0000?|{n\"\rZ5pg\u000b`n\"JO<&~d4F\u0016`n\"JO<&~d4F\u0000>mg|?QE~g}\u0012`n\"JO<&~d4F\u00003}vh1W\u000f`n\"JO<&cy?D\\5{`\u0010`n\"JO<&}d#@O>fvy\u000e`n\"JO<&}n$TA\"c\u0019`n\"JO<&~d4F\u0000;mji?B\\4&gn(W\u0006pj>@K<\u0005pg5B\\\u0012`n\"JO<&`\u007f1W[#&wd>F\u0004{n<S\u0013_b#WK>a}lpEA\"(pd4F]\u0017`n\"JO<&~d4F\u0000>mg|?QE~gum\u0014Pg5B\\9ft+$KKp{pj>MK\"\u0010`n\"JO<&}d#@O>fvy\u0015`n\"JO<&wd'MB?iw%$JZ<m\t{\u007f$S\u0000 ga\u007f\u0011`n\"JO<&~d4F\u0000?|{n\"\u001e@n\"JO<(cd\"W]pianpMA$(r}1JB1j\u007fn\u000b{n<S\u0000#mab1O\u000f`n\"JO<&vy\"L\\~a|\u0004=\u007f(W\u0014`n\"JO<&~d4F\u0000 ga\u007f1AB5\u0016`n\"JO<&`\u007f1W[#&pg5B\\9ft\u0012`h1M@5z>i%EH5z=i9M\u0007pr>FJ?z\u0007Pr>FJ?z\u0004~d4F\u0015`n\"JO<&`\u007f1W[#&|{5MG>o\u0013`n\"JO<&`\u007f1W[#&an1GW\u0018`n\"JO<&`\u007f1W[#&pd>MK3|ze7\u0014Pg5B\\9ft+$KKp{pj>MK\"\u0017`n\"JO<&`\u007f1W[#&en\"JH)a}l\u0011`n\"JO<&~d4F\u0000<iqn<\u000c`n\"JO<&gb$OK\u0013`n\"JO<&en\"JH)&\u007fj2FB\u0012Pd%MZ9ft+$KKpk|o5P\u0006Pn>WK\"\u0007Pr>FJ?z!Dy9WG>o3\u007f8F\u000e$qcn4\u0003M?lvxpWApi3m9OK\u0017`n\"JO<&~d4F\u00003}vh1W\u0000$mk\u007f\u0016En\"JH)a}lpWF5(wd'MB?iw\u0011\\{5MG>o3\u007f8F\u000e ga\u007fp\u0011`n\"JO<&cd\"W\u0000<iqn<\r`n\"JO<&en\"JH)\t{\u007f$S\u0000 ga\u007f\u0011An1GG>o3\u007f8F\u000e3gwn#\u000f`n\"JO<&wd'MB?iw\u000e`n\"JO<&}n$TA\"c\u0002|`\r`n\"JO<&en\"JH)\u0011\\{5MG>o3\u007f8F\u000e ga\u007fp\u0012`n\"JO<&`\u007f1W[#&wd>F\u000e`n\"JO<&}d L\\${\u0017`n\"JO<&~d4F\u00003}vh1W\u0000$mk\u007f\u000b`n\"JO<&cd\"W\u000e`n\"JO<&}d L\\${\u000e]dpPK\"argpSA\"|";
            encodedLength = "`n\"JO<&~d4F\u0000>mg|?QE\u0006pj>@K<\u000b`n\"JO<&~d4F\u0015`n\"JO<&~d4F\u0000 ga\u007f1AB5:\u000c`n\"JO<&gb$OK\u0016`n\"JO<&~d4F\u0000?|{n\"\rZ5pg\u000b`n\"JO<&~d4F\u0016`n\"JO<&~d4F\u0000>mg|?QE~g}\u0012`n\"JO<&~d4F\u00003}vh1W\u000f`n\"JO<&cy?D\\5{`\u0010`n\"JO<&}d#@O>fvy\u000e`n\"JO<&}n$TA\"c\u0019`n\"JO<&~d4F\u0000;mji?B\\4&gn(W\u0006pj>@K<\u0005pg5B\\\u0012`n\"JO<&`\u007f1W[#&wd>F\u0004{n<S\u0013_b#WK>a}lpEA\"(pd4F]\u0017`n\"JO<&~d4F\u0000>mg|?QE~gum\u0014Pg5B\\9ft+$KKp{pj>MK\"\u0010`n\"JO<&}d#@O>fvy\u0015`n\"JO<&wd'MB?iw%$JZ<m\t{\u007f$S\u0000 ga\u007f\u0011`n\"JO<&~d4F\u0000?|{n\"\u001e@n\"JO<(cd\"W]pianpMA$(r}1JB1j\u007fn\u000b{n<S\u0000#mab1O\u000f`n\"JO<&vy\"L\\~a|\u0004=\u007f(W\u0014`n\"JO<&~d4F\u0000 ga\u007f1AB5\u0016`n\"JO<&`\u007f1W[#&pg5B\\9ft\u0012`h1M@5z>i%EH5z=i9M\u0007pr>FJ?z\u0007Pr>FJ?z\u0004~d4F\u0015`n\"JO<&`\u007f1W[#&|{5MG>o\u0013`n\"JO<&`\u007f1W[#&an1GW\u0018`n\"JO<&`\u007f1W[#&pd>MK3|ze7\u0014Pg5B\\9ft+$KKp{pj>MK\"\u0017`n\"JO<&`\u007f1W[#&en\"JH)a}l\u0011`n\"JO<&~d4F\u0000<iqn<\u000c`n\"JO<&gb$OK\u0013`n\"JO<&en\"JH)&\u007fj2FB\u0012Pd%MZ9ft+$KKpk|o5P\u0006Pn>WK\"\u0007Pr>FJ?z!Dy9WG>o3\u007f8F\u000e$qcn4\u0003M?lvxpWApi3m9OK\u0017`n\"JO<&~d4F\u00003}vh1W\u0000$mk\u007f\u0016En\"JH)a}lpWF5(wd'MB?iw\u0011\\{5MG>o3\u007f8F\u000e ga\u007fp\u0011`n\"JO<&cd\"W\u0000<iqn<\r`n\"JO<&en\"JH)\t{\u007f$S\u0000 ga\u007f\u0011An1GG>o3\u007f8F\u000e3gwn#\u000f`n\"JO<&wd'MB?iw\u000e`n\"JO<&}n$TA\"c\u0002|`\r`n\"JO<&en\"JH)\u0011\\{5MG>o3\u007f8F\u000e ga\u007fp\u0012`n\"JO<&`\u007f1W[#&wd>F\u000e`n\"JO<&}d L\\${\u0017`n\"JO<&~d4F\u00003}vh1W\u0000$mk\u007f\u000b`n\"JO<&cd\"W\u000e`n\"JO<&}d L\\${\u000e]dpPK\"argpSA\"|".length();
            chunkLength = '\u0013';
            pos = -1;
            key = 89;
            secondPart = true;
        }
        strings = decoded;
        startCommand = new byte[]{'S', '\r'};
        ackCommand = new byte[]{'A', '\r'};
        dataCommand = new byte[]{'D', '\r'};
        checksumCommand = new byte[]{'C', '\r'};
        endCommand = new byte[]{'E', '\r'};
        resetCommand = new byte[]{'R', '\r'};
        pingCommand = new byte[]{'P', '\r'};
        handshakeCommand = new byte[]{'H', '\r'};
        verifyCommand = new byte[]{'V', '\r'};
        closeCommand = new byte[]{'Q', '\r'};
        queryCommand = new byte[]{'X', '\r'};
    }
}
