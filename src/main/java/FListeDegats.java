/*
 * Modal window that shows a damage report, supplied as text by the caller, in a read-only text
 * area under a fixed title. The layout is the same as FListeCar's: a 400 by 540 window with the
 * same derived sizes, with the text area where the table would be. The private init builds and
 * shows the dialog, which blocks until "Fermer" hides it. The public init(Systeme, String)
 * replaces the text of the existing area and shows the dialog again, so the constructor must have
 * run first.
 */
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.plaf.metal.MetalBorders;

public class FListeDegats extends JDialog {
    private Systeme _s = null;
    private JTextArea _textZone = null;
    private String _texte = null;
    private JScrollPane _scrollPaneDeg = null;
    private JTable _tableCar = null;
    private JLabel _titre = null;
    private JButton _fermerB = null;
    
    // le constructeur
    public FListeDegats(Systeme systeme, String texte) {
        super((Frame)null, "MAGIC FIGHT (LISTE DEGATS)", true);
        System.gc();
        
        _s = systeme;
        _texte = texte;
        
        init();
    }
    
    private void init() {
        String osName = System.getProperty("os.name");
        int policeUnix1 = 0;
        int policeUnix2 = 0;;
        if (osName.equals("Unix") || osName.equals("Linux")) {
	    policeUnix1 = 8;
            policeUnix2 = 6;
        }
            
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        int largeurEcran = screenSize.width;
        int hauteurEcran = screenSize.height;
        
        // valeurs de l'interface
        int largeurFenetre = 400;
        int hauteurFenetre = 540;
        int tailleEspaceH1 = 8;
        int tailleEspaceH2 = 7;
        int tailleEspaceH3 = 8;
        int tailleEspaceL1 = 8;
        int tailleEspaceL2 = 4;
        int tailleEspaceL3 = 4;
        
        // 400 - 15 - 8 gives a title width of 377, the same as the scroll pane.
        int largeurTitre = largeurFenetre - 15 - tailleEspaceL1;
        int hauteurTitre = 80;
        int largeurFermerB = 90;
        int hauteurFermerB = 33;
        int largeurScrollPaneDeg = largeurFenetre - 15 - tailleEspaceL1;
        // 540 - 27 - 8 - 80 - 7 - 8 - 33 = 377, the height left for the text area.
        int hauteurScrollPaneDeg = hauteurFenetre - 27 - tailleEspaceH1 - hauteurTitre -
                                   tailleEspaceH2 - tailleEspaceH3 - hauteurFermerB;
        
        // init du titre
        _titre = new JLabel();
        _titre.setBorder(new MetalBorders.Flush3DBorder());
        _titre.setFont(new Font("serif", Font.BOLD, 28 - policeUnix1));
        _titre.setText("Liste des Degats");
        _titre.setUI(new MultiLineJLabelUI());
        _titre.setBounds(tailleEspaceL1, tailleEspaceH1, largeurTitre, hauteurTitre);
        _titre.setHorizontalAlignment(SwingConstants.CENTER);
        
        // init de la zone de texte des degats
        _textZone = new JTextArea();
        // Read-only, so the text can be selected but not edited; the text area shows it line by
        // line, and a long text scrolls.
        _textZone.setEditable(false);
        // Passing null to setText just clears the area, so a null report shows an empty area.
        _textZone.setText(_texte);

        // init du scroll pane des degats
        _scrollPaneDeg = new JScrollPane();
        _scrollPaneDeg.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        // JTextArea does not wrap lines by default, so a line longer than the 377-pixel pane
        // scrolls horizontally.
        _scrollPaneDeg.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
        _scrollPaneDeg.setBounds(tailleEspaceL1, tailleEspaceH1 + hauteurTitre + tailleEspaceH2, largeurScrollPaneDeg, hauteurScrollPaneDeg);
        _scrollPaneDeg.setViewportView(_textZone);

        // init du bouton fermer
        _fermerB = new JButton();
        _fermerB.setText("Fermer");
        _fermerB.setFont(new Font("serif", Font.BOLD, 16 - policeUnix2));
        // The button sits at x = 400 - 15 - 90 = 295 and y = 8 + 80 + 7 + 377 + 8 = 480, so its
        // bottom edge is at 513.
        _fermerB.setBounds(largeurFenetre - 15 - largeurFermerB, tailleEspaceH1 + hauteurTitre + tailleEspaceH2 + hauteurScrollPaneDeg + tailleEspaceH3,
                           largeurFermerB, hauteurFermerB);
        _fermerB.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                setVisible(false);
            }
        });

        // on ajoute les composants a la frame
        getContentPane().setLayout(null);
        getContentPane().add(_titre);
        getContentPane().add(_scrollPaneDeg);
        getContentPane().add(_fermerB);
        
        setBounds((largeurEcran - largeurFenetre) / 2, (hauteurEcran - hauteurFenetre) / 2, largeurFenetre, hauteurFenetre);
        // Closing the window does nothing, so the dialog is only hidden through "Fermer".
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        setResizable(false);
        setVisible(true);
    }
    
    // la methode d'init servant a rafraichir la fenetre
    public void init(Systeme systeme, String texte) {
        _texte = texte;
        // The whole text is replaced, not appended to, and the title and layout stay as they were.
        _textZone.setText(_texte);

        // The dialog is modal, so this call blocks again until "Fermer" hides it.
        setVisible(true);
    }

}
