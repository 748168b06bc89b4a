/*
 * Modal window that lists a magician's characteristics in a two-column table;
 * ModeleFListeCaracteristique builds the rows from Systeme and the magician's name. The private
 * init derives every size from a 400 by 540 window and builds the title, the table in its scroll
 * pane and the close button. It then shows the dialog, which blocks until "Fermer" hides it. The
 * public init(Systeme, String) reuses the same window for another magician: it changes the title,
 * swaps in a new table model and shows the dialog again. It uses components created by the private
 * init, so the constructor must have run first.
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
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.plaf.metal.MetalBorders;
import javax.swing.table.TableColumn;

public class FListeCar extends JDialog {
    private Systeme _s = null;
    private String _nomMag = null;
    private JScrollPane _scrollPaneCar = null;
    private JTable _tableCar = null;
    private JLabel _titre = null;
    private JButton _fermerB = null;
    
    // le constructeur
    public FListeCar(Systeme systeme, String nom) {
        super((Frame)null, "MAGIC FIGHT (LISTE CARACTERISTIQUES)", true);
        System.gc();
        
        _s = systeme;
        _nomMag = nom;
        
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
        int largeurScrollPaneCar = largeurFenetre - 15 - tailleEspaceL1;
        // 540 - 27 - 8 - 80 - 7 - 8 - 33 = 377, the height left for the table once the title, the
        // button and the gaps are placed.
        int hauteurScrollPaneCar = hauteurFenetre - 27 - tailleEspaceH1 - hauteurTitre -
                                   tailleEspaceH2 - tailleEspaceH3 - hauteurFermerB;
        
        // init du titre
        _titre = new JLabel();
        _titre.setBorder(new MetalBorders.Flush3DBorder());
        _titre.setFont(new Font("serif", Font.BOLD, 28 - policeUnix1));
        // The text holds a line break, and drawing is handed to MultiLineJLabelUI on the next
        // line.
        _titre.setText(new StringBuffer("Liste des Caracteristiques\n          de ").append(_nomMag).toString());
        _titre.setUI(new MultiLineJLabelUI());
        _titre.setBounds(tailleEspaceL1, tailleEspaceH1, largeurTitre, hauteurTitre);
        _titre.setHorizontalAlignment(SwingConstants.CENTER);

        // init de la table des caracteristiques
        int hauteurLigneTableCar = 17;
        int largeurCol2TableCar = 40;
        // 377 - 20 - 40 = 317, so the two columns add up to 357, which is 20 pixels less than the
        // pane width.
        int largeurCol1TableCar = largeurScrollPaneCar - 20 - largeurCol2TableCar;
        ModeleFListeCaracteristique car = new ModeleFListeCaracteristique(_s, _nomMag);
        _tableCar = new JTable(car);
        _tableCar.setRowHeight(hauteurLigneTableCar);
        _tableCar.setAutoResizeMode(JTable.AUTO_RESIZE_OFF); // donne aux colonnes la taille qu'elles ont specifiee
        // getColumn throws if the model has fewer than two columns.
        TableColumn col = _tableCar.getColumnModel().getColumn(0);
        col.setPreferredWidth(largeurCol1TableCar); // definit les largeurs de colonne
        col = _tableCar.getColumnModel().getColumn(1);
        col.setPreferredWidth(largeurCol2TableCar); // definit les largeurs de colonne
        _tableCar.setToolTipText("Liste des caracteristiques du magicien en cours");

        // init du scroll pane des caracteristiques
        _scrollPaneCar = new JScrollPane();
        _scrollPaneCar.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        _scrollPaneCar.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
        _scrollPaneCar.setBounds(tailleEspaceL1, tailleEspaceH1 + hauteurTitre + tailleEspaceH2, largeurScrollPaneCar, hauteurScrollPaneCar);
        _scrollPaneCar.setViewportView(_tableCar);

        // init du bouton fermer
        _fermerB = new JButton();
        _fermerB.setText("Fermer");
        _fermerB.setFont(new Font("serif", Font.BOLD, 16 - policeUnix2));
        // The button sits at x = 400 - 15 - 90 = 295 and y = 8 + 80 + 7 + 377 + 8 = 480, so its
        // bottom edge is at 513.
        _fermerB.setBounds(largeurFenetre - 15 - largeurFermerB, tailleEspaceH1 + hauteurTitre + tailleEspaceH2 + hauteurScrollPaneCar + tailleEspaceH3,
                           largeurFermerB, hauteurFermerB);
        _fermerB.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                setVisible(false);
            }
        });

        // on ajoute les composants a la frame
        getContentPane().setLayout(null);
        getContentPane().add(_titre);
        getContentPane().add(_scrollPaneCar);
        getContentPane().add(_fermerB);
        
        // The window is centred; on a 1024 by 768 screen it is placed at (312, 114).
        setBounds((largeurEcran - largeurFenetre) / 2, (hauteurEcran - hauteurFenetre) / 2, largeurFenetre, hauteurFenetre);
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        setResizable(false);
        setVisible(true);
    }
    
    // la methode d'init servant a rafraichir la fenetre
    public void init(Systeme systeme, String nom) {
        // The name is updated first, because both the title and the new model are built from
        // _nomMag.
        _nomMag = nom;
        // mise a jour du titre
        _titre.setText(new StringBuffer("Liste des Caracteristiques\n          de ").append(_nomMag).toString());

        // init de la table des caracteristiques
        ModeleFListeCaracteristique car = new ModeleFListeCaracteristique(_s, _nomMag);
        // Only the model is replaced: the table keeps its columns, so the row height, column
        // widths, resize mode and tooltip set in init() still apply.
        _tableCar.setAutoCreateColumnsFromModel(false);
        _tableCar.setModel(car);
        // The scroll pane gets the table again so that it shows the table with its new model.
        _scrollPaneCar.setViewportView(_tableCar);

        // on ajoute les composants a la frame
        getContentPane().remove(_scrollPaneCar);
        // Since the content pane has no layout manager, the scroll pane keeps the bounds set in
        // the private init when it is added back.
        getContentPane().add(_scrollPaneCar);

        // The dialog is modal, so this call blocks again until "Fermer" hides it.
        setVisible(true);
    }

}
