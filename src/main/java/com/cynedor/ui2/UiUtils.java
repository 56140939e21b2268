package com.cynedor.ui2;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;

import javax.swing.JComponent;
import javax.swing.UIManager;

import com.cynedor.util.TextUtil;

public class UiUtils {

    public static boolean isCurrentLookAndFeel(UIManager.LookAndFeelInfo lookAndFeelInfo) {
        String currentLF = UIManager.getLookAndFeel().getClass().getName();
        String nextLF = lookAndFeelInfo.getClassName();
        return nextLF.equals(currentLF);
    }

    public static void refreshComponent(Component component) {
        FocusRequestTask refresher = new FocusRequestTask(component);
        refresher.start();
    }

    public static Font toBold(Font font) {
        if (font == null) {
            return null;
        }
        return new Font(font.getFontName(), Font.BOLD, font.getSize());
    }

    /**
     * Returns a string representation of the supplied text that will fit 
     * within a component of the supplied width. If the text is too wide, 
     * it will be centrally truncated, with a marker in place of the
     * removed middle.
     */
    public static String fitText(JComponent component, String text) {
        if (TextUtil.isBlank(text)) {
            return text;
        }
        String label = text;
        Dimension area = component.getSize();
        if (area.getWidth() == 0) {
            return text;
        }
        FontMetrics fontMetrics = component.getFontMetrics(component.getFont());
        int letterWidth = fontMetrics.stringWidth(strings[2]) / 26;
        int maxLength = area.width / letterWidth;
        String look = text;
        int len = look.length();
        if (len > maxLength) {
            label = look.substring(0, maxLength / 2) + strings[0] + look.substring(len - maxLength / 2);
            look = look.substring(0, maxLength / 2) + look.substring(len - maxLength / 2);
        }
        try {
            while (fontMetrics.stringWidth(label) >= area.width) {
                len = look.length();
                label = look.substring(0, len / 2 - 1) + strings[1] + look.substring(len / 2 + 1);
                look = look.substring(0, len / 2 - 1) + look.substring(len / 2 + 1);
            }
        } catch (StringIndexOutOfBoundsException e) {
            // nothing left to remove, fall back to the first character
            label = text.substring(0, 1);
        }
        if (label.equals(strings[1])) {
            label = text.substring(0, 1);
        }
        return label;
    }

    private static final String[] strings;
    static {
        String[] decoded = new String[3];
        int count = 0;
        String packed = "a#\u0010\u0003a#\u0010\u001a.o]H\nv\u0004'dTG\u0003}\r }O^\u001cd\u00169zFU\u0015";
        int packedLength = packed.length();
        char chunkLength = '\003';
        int offset = -1;
        while (true) {
            offset++;
            char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
            int position = 0;
            // each character is masked with a fixed base and a seven-entry key
            do {
                char mask;
                switch (position % 7) {
                    case 0:
                        mask = 'w';
                        break;

                    case 1:
                        mask = '5';
                        break;

                    case 2:
                        mask = '\006';
                        break;

                    case 3:
                        mask = '\024';
                        break;

                    case 4:
                        mask = 'W';
                        break;

                    case 5:
                        mask = '(';
                        break;

                    default:
                        mask = '[';
                        break;
                }
                chars[position] = (char) (chars[position] ^ ('8' ^ mask));
                position++;
            } while (position < chars.length);
            decoded[count++] = new String(chars).intern();
            offset += chunkLength;
            if (offset >= packedLength) {
                break;
            }
            chunkLength = packed.charAt(offset);
        }
        strings = decoded;
    }
}
