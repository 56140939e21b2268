/*
 * Paints one line of text centred both ways on a filled panel with a sunken 3D border, replacing
 * the whole of paint. Text passed to the constructor goes through the settings' translate first.
 * setBackground and setFont keep their own copies, which paint uses for the fill and the text, and
 * setFont repaints at once. The preferred size starts at 300 by 30.
 */
package com.cynedor.ui2;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JPanel;

import com.cynedor.util.Settings2;

public class CenteredTextPanel extends JPanel {

    /** application settings */
    private static Settings2 resources = Settings2.getInstance();

    private String text = "";

    private Font font;

    private Color background;

    public CenteredTextPanel() {
        super();
        initPanel();
    }

    public CenteredTextPanel(String text) {
        super();
        this.text = resources.translate(text);
        initPanel();
    }

    private void initPanel() {
        setPreferredSize(new Dimension(300, 30));
        background = Color.white;
    }

    public void setBackground(Color background) {
        this.background = background;
        super.setBackground(background);
    }

    public void setFont(Font font) {
        this.font = font;
        // getGraphics gives null while the panel is not displayable, which the null check in paint
        // turns into a no-op.
        paint(getGraphics());
    }

    public void paint(Graphics g) {
        if (g == null) return;
        Graphics2D g2d = (Graphics2D) g;

        int width = getWidth();
        int height = getHeight();

        g2d.setColor(background);
        g2d.fillRect(0, 0, width, height);

        // Shrinking by 2 keeps the right and bottom edges of the border inside the panel.
        g2d.draw3DRect(0, 0, width - 2, height - 2, false);
        g2d.setColor(Color.black);
        g2d.setFont(font);

        int textWidth = g2d.getFontMetrics().stringWidth(text);

        int x = 0;
        // Text wider than the panel stays at x 0, so it is cut on the right, never pushed left;
        // width 300 and text 100 give x 100.
        if (width > textWidth) x = (width - textWidth) / 2;

        int ySpace = (g2d.getFontMetrics().getAscent() + g2d.getFontMetrics().getDescent()) / 2;
        int yDiff = ySpace - g2d.getFontMetrics().getAscent();

        // The baseline is placed so the ascent-plus-descent box is centred: ascent 12, descent 4
        // and height 30 give ySpace 8, yDiff -4 and y 19.
        int y = height / 2 - yDiff;

        g2d.setRenderingHints(new RenderingHints(RenderingHints.KEY_TEXT_ANTIALIASING,
                RenderingHints.VALUE_TEXT_ANTIALIAS_ON));
        g2d.drawString(text, x, y);

    }

}
