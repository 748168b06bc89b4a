/*
 * Stand-in for the outside MultiLineJLabelUI class, which no package registry serves.
 * A LabelUI that paints the label's text line by line at each "\n", with the label's font,
 * colours and horizontal alignment; the block of lines is centred vertically.
 */
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.plaf.basic.BasicLabelUI;

public class MultiLineJLabelUI extends BasicLabelUI {

  public void paint(Graphics g, JComponent c) {
    JLabel label = (JLabel) c;
    String text = label.getText();
    if (text == null) {
      return;
    }
    String[] lignes = text.split("\n", -1);
    g.setFont(label.getFont());
    g.setColor(label.isEnabled() ? label.getForeground() : c.getBackground().darker());
    FontMetrics fm = g.getFontMetrics();
    Insets insets = label.getInsets();
    int largeur = label.getWidth() - insets.left - insets.right;
    int hauteur = label.getHeight() - insets.top - insets.bottom;
    int y = insets.top + (hauteur - lignes.length * fm.getHeight()) / 2 + fm.getAscent();
    for (int i = 0; i < lignes.length; i++) {
      int x = insets.left;
      int alignement = label.getHorizontalAlignment();
      if (alignement == SwingConstants.CENTER) {
        x += (largeur - fm.stringWidth(lignes[i])) / 2;
      }
      else if (alignement == SwingConstants.RIGHT || alignement == SwingConstants.TRAILING) {
        x += largeur - fm.stringWidth(lignes[i]);
      }
      g.drawString(lignes[i], x, y);
      y += fm.getHeight();
    }
  }

  public Dimension getPreferredSize(JComponent c) {
    JLabel label = (JLabel) c;
    FontMetrics fm = label.getFontMetrics(label.getFont());
    String[] lignes = label.getText() == null ? new String[0] : label.getText().split("\n", -1);
    int largeur = 0;
    for (int i = 0; i < lignes.length; i++) {
      largeur = Math.max(largeur, fm.stringWidth(lignes[i]));
    }
    Insets insets = label.getInsets();
    return new Dimension(largeur + insets.left + insets.right,
                         lignes.length * fm.getHeight() + insets.top + insets.bottom);
  }
}
