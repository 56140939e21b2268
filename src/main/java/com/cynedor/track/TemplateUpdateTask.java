package com.cynedor.track;

import com.cynedor.util.BackgroundTask;

class TemplateUpdateTask extends BackgroundTask {

    final TemplatePanel owner;

    private static final String[] strings;

    // decodes the obfuscated string table
    static {
        String[] decoded = new String[2];
        int decodedIndex = 0;
        String data = "@\u001a\u001dS>\u0005]\u001a\u001aS>";
        int dataLength = data.length();
        int chunkLength = '\u0005';
        int key = 0x67;
        int currentPos = -1;
        while (true) {
            currentPos += 1;
            String chunk = data.substring(currentPos, currentPos + chunkLength);
            char[] chars = chunk.toCharArray();
            int fromIndex = 0;
            do {
                int i;
                switch (fromIndex % 7) {
                    case 0:
                        i = 0x69;
                        break;
                    case 1:
                        i = 0x12;
                        break;
                    case 2:
                        i = 8;
                        break;
                    case 3:
                        i = 0x40;
                        break;
                    case 4:
                        i = 0x31;
                        break;
                    case 5:
                        i = 0x26;
                        break;
                    default:
                        i = 0x73;
                        break;
                }
                chars[fromIndex] = (char) (chars[fromIndex] ^ (key ^ i));
                fromIndex++;
            } while (fromIndex < chars.length);
            decoded[decodedIndex++] = new String(chars).intern();
            currentPos += chunkLength;
            if (currentPos >= dataLength) {
                break;
            }
            chunkLength = data.charAt(currentPos);
        }
        strings = decoded;
    }

    TemplateUpdateTask(TemplatePanel owner) {
        this.owner = owner;
    }

    @Override
    public Object construct() {
        TemplatePanel.getEditor(owner).setText(
                TemplatePanel.getTemplate(owner).expandTemplate((String) getInput()));
        return null;
    }

    @Override
    public void finished() {
        String[] text = JournalSource.readAll();
        if (TemplatePanel.getTemplate(owner).doesTemplateContainTopTimer()) {
            if (TemplatePanel.getTopTimer(owner) == null) {
                TemplatePanel.setTopTimer(owner, new TimerPanel());
                TemplatePanel.getTopContainer(owner).add(strings[0], TemplatePanel.getTopTimer(owner));
                TemplatePanel.getTopPanel(owner).validate();
            }
            TemplatePanel.getTopTimer(owner).setTime(
                    TemplatePanel.getTimeSource(owner).getTime());
            if (text == null) {
                TemplatePanel.getTextArea(owner).setCaretPosition(0);
                return;
            }
        }
        if (TemplatePanel.getTemplate(owner).doesTemplateContainBottomTimer()) {
            if (TemplatePanel.getBottomTimer(owner) == null) {
                TemplatePanel.setBottomTimer(owner, new TimerPanel());
                TemplatePanel.getBottomContainer(owner).add(strings[1], TemplatePanel.getBottomTimer(owner));
                TemplatePanel.getBottomPanel(owner).validate();
            }
            TemplatePanel.getBottomTimer(owner).setTime(
                    TemplatePanel.getTimeSource(owner).getTime());
        }
        TemplatePanel.getTextArea(owner).setCaretPosition(0);
    }
}
