/*
 * Builds and shows a modal, fixed-size dialog listing effects from a ModeleListeEffetAnnuler built
 * on the given Systeme, and hands the user's single choice back through the Vector the caller
 * passes in. The constructor stores its arguments and then calls init. init places a title, a
 * one-column scrolled table and a Fermer button at absolute coordinates, then shows the window.
 * Because the dialog is modal, that final setVisible call blocks. The constructor therefore
 * returns only after Fermer hides the window, when the chosen value is already at index 0 of the
 * caller's Vector.
 */
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.plaf.metal.MetalBorders;
import javax.swing.table.TableColumn;

/**
 * Cette classe herite de JDialog. Elle s'occupe de l'affichage de la fenetre
 * de selection de l'effet a annuler.
 */
public class FListeEffetAnnuler extends JDialog {

  private Systeme       _s                = null;
  private String        _nomSort          = null;
  /**
   * Owned by the caller, who reads index 0 after the constructor returns; only the Fermer handler
   * writes to it.
   */
  Vector                _effetsSelectionnes = null;

  private JScrollPane   _scrollPaneEffets = null;
  /**
   * Package-private so the anonymous Fermer listener can read the current row selection.
   */
  JTable                _tableEffets      = null;
  private JLabel        _titre            = null;
  private JButton       _fermerB          = null;

  /**
   * Constructeur. Cree une instance de FListeEffetAnnuler
   */
  public FListeEffetAnnuler(Systeme systeme, String nomSort, Vector effetsSelectionnes){
    // No owner frame, and the modal flag is true, so other windows of the application get no input
    // while this one is shown.
    super((Frame)null, "MAGIC FIGHT (EFFET A ANNULER)", true);
    System.gc();

    _s = systeme;
    _nomSort = nomSort;
    _effetsSelectionnes = effetsSelectionnes;

    // Must come after the assignments: the title text uses _nomSort and the table model is built
    // from _s.
    init();
  } // Fin constructeur

  /**
   * Methode qui initialise l'interface de selection de l'effet a annuler
   */
  public void init(){

    String osName = System.getProperty("os.name");
    int policeUnix1 = 0;
    int policeUnix2 = 0;
    // Exact match on os.name; on such systems the title font drops from 28 to 20 points and the
    // button font from 16 to 10.
    if (osName.equals("Unix") || osName.equals("Linux")){
      policeUnix1 = 8;
      policeUnix2 = 6;
    }

    // Taille caracteristique de la fenetre
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    int largeurEcran = screenSize.width;
    int hauteurEcran = screenSize.height;

    int largeurFenetre = 400;
    int hauteurFenetre = 540;

    // Les diffentes tailles
    int tailleEspaceH1 = 8;
    int tailleEspaceH2 = 7;
    int tailleEspaceH3 = 8;
    int tailleEspaceL1 = 8;
    int tailleEspaceL2 = 4;
    int tailleEspaceL3 = 4;

    int largeurTitre = largeurFenetre - 15 - tailleEspaceL1;
    int hauteurTitre = 80;

    int largeurFermerB = 90;
    int hauteurFermerB = 33;

    int largeurScrollPaneEffets = largeurFenetre - 15 - tailleEspaceL1;
    // With the fixed sizes: 540-27-8-80-7-8-33 = 377 pixels. The extra 27 keeps the button clear
    // of the bottom edge, so any height change above must keep this sum in step.
    int hauteurScrollPaneEffets = hauteurFenetre - 27 - tailleEspaceH1 - hauteurTitre - tailleEspaceH2 - tailleEspaceH3 - hauteurFermerB;

    _titre = new JLabel();
    _titre.setBorder(new MetalBorders.Flush3DBorder());
    _titre.setFont(new java.awt.Font("serif", java.awt.Font.BOLD, 28 - policeUnix1));
    // A plain JLabel ignores the newline; it only matters because of the label UI installed on the
    // next line.
    _titre.setText("Effet a annuler \npour le sort " + _nomSort);
    _titre.setUI(new MultiLineJLabelUI());
    _titre.setBounds(tailleEspaceL1, tailleEspaceH1, largeurTitre, hauteurTitre);
    _titre.setHorizontalAlignment(SwingConstants.CENTER);

    int hauteurLigneTableEffets = 30;

    // Taille des differentes colonnes de la JTable
    int largeurCol1TableEffets = largeurScrollPaneEffets - 19;

    // Caracteristiques de la table
    final ModeleListeEffetAnnuler effets = new ModeleListeEffetAnnuler(_s);
    _tableEffets = new JTable(effets);
    _tableEffets.setRowHeight(hauteurLigneTableEffets);
    // With auto-resize off, the column keeps the preferred width set below instead of stretching
    // to the viewport.
    _tableEffets.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    _tableEffets.setRowHeight(hauteurLigneTableEffets);
    TableColumn col = _tableEffets.getColumnModel().getColumn(0);
    col.setPreferredWidth(largeurCol1TableEffets);
    _tableEffets.setToolTipText("Selectionnez l'effet a annulé");

    // La table des effets apparait a l'interieur d'un JScrollPane
    _scrollPaneEffets = new JScrollPane();
    _scrollPaneEffets.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
    _scrollPaneEffets.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
    // Placed at y = 8+80+7 = 95, just under the title, with the same left margin and width as the
    // title.
    _scrollPaneEffets.setBounds(tailleEspaceL1, tailleEspaceH1 + hauteurTitre + tailleEspaceH2, largeurScrollPaneEffets, hauteurScrollPaneEffets);
    _scrollPaneEffets.setViewportView(_tableEffets);

    _fermerB = new JButton();
    _fermerB.setText("Fermer");
    _fermerB.setFont(new java.awt.Font("serif", java.awt.Font.BOLD, 16 - policeUnix2));
    // x = 400-15-90 = 295, so the button's right edge (385) lines up with the table's; y =
    // 95+377+8 = 480.
    _fermerB.setBounds(largeurFenetre - 15 - largeurFermerB, tailleEspaceH1 + hauteurTitre + tailleEspaceH2 + hauteurScrollPaneEffets + tailleEspaceH3, largeurFermerB, hauteurFermerB);
    _fermerB.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // getSelectedRow gives -1 when nothing is selected; only one row is ever read.
        int selectedRow = _tableEffets.getSelectedRow();
        if(selectedRow != -1){
          // Inserting at index 0 puts the choice ahead of anything already in the Vector.
          _effetsSelectionnes.add(0, effets.getValueAt(selectedRow, 0));
        }else{
          // Without a selection the first row's value is used, so closing without picking still
          // yields an effect.
          _effetsSelectionnes.add(0, effets.getValueAt(0, 0));
        }
        // Hiding the modal dialog ends the blocked setVisible(true) call in init, so the
        // constructor returns to its caller.
        setVisible(false);
      } //  Fin actionPerformed
    });


    // definition de la fenetre
    this.getContentPane().setLayout(null);

    // Ajout des multiples composants sur la fenetre
    getContentPane().add(_titre);
    getContentPane().add(_scrollPaneEffets);
    getContentPane().add(_fermerB);

    // Centres the window; on a 1920x1080 screen it sits at (760, 270).
    this.setBounds(((largeurEcran - largeurFenetre)/2), ((hauteurEcran - hauteurFenetre)/2), largeurFenetre, hauteurFenetre);
    // The title-bar close control does nothing, so the window is left through Fermer, whose
    // handler fills the Vector.
    this.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
    this.setResizable(false);

    // Called last, once every component is added; for this modal dialog the call blocks until
    // setVisible(false).
    this.setVisible(true); // Fenetre visible
  } // Fin init

}
