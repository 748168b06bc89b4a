import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.plaf.metal.MetalBorders;
import javax.swing.table.TableColumn;

/**
 * Modal dialog listing the magicians. Four linked tables show the list, the selected magician's
 * caracteristiques and sorts, and the selected sort's effets. All positions are computed from the
 * screen size.
 */
public class FListeMags
    extends JDialog {

  /**
   * Reference du systeme.
   */
  Systeme _s = null;

  /** Panel pour le titre (Les Magiciens) et l'apparence des magiciens. */
  private JPanel _panelListeMags = null;

  /** Nom du Magicien en cours pour le panel de la liste des magiciens. */
  String _nomMag = null;

  /** Nom du sort en cours pour les tables des sorts et effets. */
  String _nomSort = null;

  /** ScrollPane de la liste des Magiciens. */
  private JScrollPane _scrollPaneListeMag = null;

  /** Table de la liste des Magiciens. */
  JTable _tableListeMag = null;

  /** TabelModel de la liste des Magiciens. */
  ModeleListeMags _modeleListeMags = null;

  /** ScrollPane des Caracteristques du magicien selectionne. */
  private JScrollPane _scrollPaneCarMag = null;

  /** Table des Caracteristques du magicien selectionne. */
  private JTable _tableCarMag = null;

  /** TableModel des Caracteristques du magicien selectionne. */
  ModeleFListeCaracteristique _modeleListeCar = null;

  /** ScrollPane des sorts du magicien selectionne. */
  private JScrollPane _scrollPaneSortsMag = null;

  /** Table des sorts du magicien selectionne. */
  JTable _tableSortsMag = null;

  /** TableModel des sorts du magicien selectionne. */
  ModeleListeSortsMag _modeleListeSortsMag = null;

  /** ScrollPane des effets du sort selectionne. */
  private JScrollPane _scrollPaneEffets = null;

  /** Table des effets du sort selectione. */
  private JTable _tableEffets = null;

  /** TableModel des effets du sort selectionne. */
  ModeleListeEffetMag _modeleListeEffets = null;

  /** Etiquette contenant le titre de la liste des magiciens. */
  private JLabel _titreListeMag = null;

  /** Etiquette contenant le titre des Caracteristiques du magicien. */
  private JLabel _titreCarMag = null;

  /** Etiquette contenant le titre des Sorts du magicien. */
  private JLabel _titreSortsMag = null;

  /** Etiquette contenant le titre des Effets du sort. */
  private JLabel _titreEffets = null;

  /** Etiquette du nom du Magicien selectionne. */
  JLabel _titreMagicien = null;

  /** Etiquette de l'image du Magicien selectionne. */
  JLabel _labelMagicien = null;

  /** Zone de texte de la description du sort. */
  JTextField _textDescription = null;

  /** Bouton pour rendre invisible cette fenetre. */
  private JButton _fermerB = null;

  //Constructeur
  public FListeMags(Systeme systeme) {
    super( (Frame) null, "MAGIC FIGHT (LISTE DES MAGICIENS)", true);
    System.gc();
    _s = systeme;
    init();
  }

  /**
   * Builds every component with absolute bounds and then shows the dialog. The model creation
   * order follows the order in which `_nomMag` and `_nomSort` become known.
   */
  public void init() {

    // With no layout manager every component needs explicit setBounds; one without bounds keeps a
    // zero size and never shows.
    getContentPane().setLayout(null);

    // Recherche système d'exploitation
    String osName = System.getProperty("os.name");
    int policeUnix1 = 0;
    int policeUnix2 = 0;
    int largeurEcranUnix = 0;
    int hauteurEcranUnix = 0;
    // Only an exact "Unix" or "Linux" os.name shrinks the window by 65 px each way and the fonts
    // by 6 points. Every other system uses the full screen and size 16.
    if (osName.equals("Unix") || osName.equals("Linux")) {
      policeUnix1 = 8;
      policeUnix2 = 6;
      largeurEcranUnix = 65;
      hauteurEcranUnix = 65;
    }

    //Taille de la resolution de l'ecran
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    final int largeurEcran = screenSize.width - largeurEcranUnix;
    final int hauteurEcran = screenSize.height - hauteurEcranUnix;

    //Décalage des éléments vers le bas (extrémité haute)
    final int tailleEspaceH1 = 8;
    final int tailleEspaceH2 = 7;
    final int tailleEspaceH3 = 5;
    final int tailleEspaceH4 = 7;
    final int tailleEspaceH5 = 5;
    final int tailleEspaceH6 = 8;
    final int tailleEspaceH7 = 7;
    final int tailleEspaceH8 = 5;
    final int tailleEspaceH9 = 7;
    final int tailleEspaceH10 = 5;
    final int tailleEspaceH11 = 5;

    //Décalage des éléments vers la droite(extrémité gauche)
    final int tailleEspaceL1 = 8;
    final int tailleEspaceL2 = 7;

    //Zone de texte(description du sort ou effet du sort)
    final int hauteurZoneTexte = 20;
    // The field spans the window less 21 px of margins. For example, 1024 gives 1003.
    final int largeurZoneTexte = largeurEcran - 7 - 8 - 6;

    //Bouton pour fermer cette fenetre
    final int hauteurFermerB = 33;
    final int largeurFermerB = 89;

    //Titres
    final int hauteurTitreListeMag = 30;
    final int hauteurTitreCarMag = 30;
    final int hauteurTitreSortsMag = 30;
    final int hauteurTitreEffets = 30;

    //Listes à gauche et à droite
    final int hauteurListe1 = (hauteurEcran - 30 -
                               hauteurTitreListeMag - tailleEspaceH1 -
                               tailleEspaceH2 - tailleEspaceH3 -
                               hauteurTitreCarMag - tailleEspaceH4 -
                               tailleEspaceH5 - hauteurFermerB - tailleEspaceH11
                               - hauteurZoneTexte) / 2;
    // Width of each half is (largeurEcran - 30) / 2. For example, 1024 gives 497.
    final int largeurListe1 = (largeurEcran - 7 - 8 - tailleEspaceL1 -
                               tailleEspaceL2) / 2;
    final int hauteurListe2 = hauteurListe1;
    final int largeurListe2 = largeurListe1;
    // This works out to (hauteurEcran - 180) / 2, the same value as hauteurListe1. The effets pane
    // is placed with hauteurListe1 while its title uses hauteurListe3, so the two columns only
    // line up while these formulas stay equal.
    final int hauteurListe3 = (hauteurEcran - 3 - 5 - 6 - 9 - 6 - 1 -
                               tailleEspaceH6 - hauteurTitreSortsMag -
                               tailleEspaceH7 - 5 - hauteurTitreEffets -
                               tailleEspaceH9 - 5 - hauteurFermerB -
                               tailleEspaceH11 -
                               hauteurZoneTexte) / 2;
    final int largeurListe3 = largeurListe1;
    final int hauteurListe4 = hauteurListe3;
    final int largeurListe4 = largeurListe1;
    final int largeurTitreListeMag = largeurListe1;
    final int largeurTitreCarMag = largeurListe1;
    final int largeurTitreSortsMag = largeurListe2;
    final int largeurTitreEffets = largeurListe2;

    //Tables
    //Table liste des magiciens
    int hauteurLigneTableListeMag = 24;
    // The list scroll pane takes only the left half of the panel. Its single column is 19 px
    // narrower than that half. For example, 497 / 2 = 248 gives 229.
    int largeurCol1TableListeMag = (largeurListe1 / 2) - 3 - 3 - 12 - 1;
    //Table sorts du magiciens
    int hauteurLigneTableSortsMag = 25;
    int largeurCol2TableSortsMag = 70;
    // Only column 0 gets a width. The 70 px of the second column is just subtracted here, so with
    // largeurListe2 = 497 the first column is 402.
    int largeurCol1TableSortsMag = largeurListe2 - 3 - 3 - 12 -
        6 - 1 - largeurCol2TableSortsMag;
    //Table des caracteristiques du magiciens
    int hauteurLigneTableCarMag = 25;
    int largeurCol2TableCarMag = 70;
    int largeurCol1TableCarMag = largeurListe3 - 3 - 3 - 12 -
        6 - 1 - largeurCol2TableCarMag;
    //Table des effets des sorts
    int hauteurLigneTableEffets = 25;
    int largeurCol2TableEffets = 35;
    int largeurCol3TableEffets = 25;
    int largeurCol4TableEffets = 30;
    int largeurCol5TableEffets = 25;
    // Four fixed columns plus 31 px are taken off. With 497 that leaves 326 for the effect name
    // column.
    int largeurCol1TableEffets = largeurListe4 - 3 - 3 - 12 -
        6 - 1 - 31 - largeurCol2TableEffets - largeurCol3TableEffets -
        largeurCol4TableEffets - largeurCol5TableEffets;

    //Zone de texte description du sort ou effet du sort
    _textDescription = new JTextField();
    _textDescription.setToolTipText(
        "Description du sort ou de l'effet selectionne");
    _textDescription.setText("");
    // The text field goes under both lists, the button row and a 5 px gap. For a 768 px screen
    // that gives y = 718, ending at 738.
    _textDescription.setBounds(tailleEspaceL1,
                               tailleEspaceH1 + hauteurTitreListeMag
                               + tailleEspaceH2 + hauteurListe1 + tailleEspaceH3 +
                               hauteurTitreCarMag + tailleEspaceH4 +
                               hauteurListe2 + tailleEspaceH5 + hauteurFermerB +
                               tailleEspaceH11,
                               largeurZoneTexte, hauteurZoneTexte);
    getContentPane().add(_textDescription);

    //****************************************************************************
    //                     ***HAUT LISTE DES MAGICIENS****
    //****************************************************************************

    //Table de la liste des magiciens
    _modeleListeMags = new ModeleListeMags(_s);
    _tableListeMag = new JTable(_modeleListeMags);
    _tableListeMag.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    _tableListeMag.setRowHeight(hauteurLigneTableListeMag);
    TableColumn col = _tableListeMag.getColumnModel().getColumn(0);
    col.setPreferredWidth(largeurCol1TableListeMag);
    // JTable rejects a selection interval on an empty table, so the model must hold at least one
    // magician. Row 0 also fixes `_nomMag`, which the sort, caracteristique and effet models below
    // are built from, so this block must stay first.
    _tableListeMag.setRowSelectionInterval(0, 0);
    _nomMag = (String) _modeleListeMags.getValueAt(0, 0);

    //Creation du ScrollPane de la Table (Liste des Magiciens)
    _scrollPaneListeMag = new JScrollPane(_tableListeMag);
    _scrollPaneListeMag.setVerticalScrollBarPolicy(
        ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
    _scrollPaneListeMag.setHorizontalScrollBarPolicy(
        ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
    // The right half of the panel holds the magician's name and picture.
    _scrollPaneListeMag.setBounds(0, 0, (largeurListe1 / 2),
                                  hauteurListe1);

    //Creation du panel de la liste des Magiciens
    _panelListeMags = new JPanel();
    _panelListeMags.setLayout(null);
    _panelListeMags.setBounds(tailleEspaceL1,
                              tailleEspaceH1 +
                              hauteurTitreListeMag + tailleEspaceH2,
                              largeurListe1,
                              hauteurListe1);
    _panelListeMags.add(_scrollPaneListeMag);
    getContentPane().add(_panelListeMags);

    //Liste des magiciens
    _tableListeMag.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
      /**
       * Detecte si la selection change dans la table de la liste des magiciens
       */
      public void valueChanged(ListSelectionEvent e) {

        // A click and the arrow keys both refresh the other tables. A ctrl-click on the selected
        // row leaves no row selected, and the tables keep the last magician.
        int ligne = _tableListeMag.getSelectedRow();
        if (ligne == -1) {
          return;
        }
        _nomMag = (String) _modeleListeMags.getValueAt(ligne, 0);

        //Modification apparence du magicien
        _titreMagicien.setText(_nomMag);
        // The name read from the table is the key into lireMagiciens(). The picture is looked up
        // as "<apparence>_big.gif" relative to this class's package and must exist there.
        String apparence = ( (Magicien) _s.lireMagiciens().get(_nomMag)).
            lireApparence();
        _labelMagicien.setIcon(
            new ImageIcon(getClass().getResource(apparence + "_big.gif")));

        //Rafraichissement des autres tables
        _modeleListeCar.rafraichir(_nomMag);
        _modeleListeSortsMag.rafraichir(_nomMag);
        // Order matters: the sorts model is refreshed for the new magician before row 0 is read,
        // and the effets model is refreshed last because it needs both names.
        _tableSortsMag.setRowSelectionInterval(0, 0);
        _nomSort = (String) _modeleListeSortsMag.getValueAt(0, 0);
        _textDescription.setText( ( (Sort) ( (Magicien) _s.lireMagiciens().
                                           get(_nomMag)).lireListeSorts().get(
                   _nomSort)).lireDescription());
        _modeleListeEffets.rafraichir(_nomMag, _nomSort);

      }
    });

    //****************************************************************************
    //                     ***BAS GAUCHE LISTE DES SORTS***
    //****************************************************************************

    //Table des sorts du magicien
    _modeleListeSortsMag = new ModeleListeSortsMag(_s, _nomMag);
    _tableSortsMag = new JTable(_modeleListeSortsMag);
    _tableSortsMag.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    _tableSortsMag.setRowHeight(hauteurLigneTableSortsMag);
    col = _tableSortsMag.getColumnModel().getColumn(0);
    col.setPreferredWidth(largeurCol1TableSortsMag);
    // Selecting row 0 requires the first magician to have at least one sort. The same holds for
    // every magician the user can click, through the listener above.
    _tableSortsMag.setRowSelectionInterval(0, 0);
    _nomSort = (String) _modeleListeSortsMag.getValueAt(0, 0);
    // Shows the description of the first sort before any click, so the field is never left empty
    // once the dialog opens.
    _textDescription.setText( ( (Sort) ( (Magicien) _s.lireMagiciens().
                                       get(_nomMag)).
                               lireListeSorts().get(_nomSort)).lireDescription());

    _scrollPaneSortsMag = new JScrollPane(_tableSortsMag);
    _scrollPaneSortsMag.setVerticalScrollBarPolicy(
        ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
    _scrollPaneSortsMag.setHorizontalScrollBarPolicy(
        ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
    // hauteurTitreSortsMag stands in for the first title height here. All title heights are 30, so
    // the position is unchanged only while they stay equal.
    _scrollPaneSortsMag.setBounds(tailleEspaceL1,
                                  tailleEspaceH1 + hauteurTitreSortsMag +
                                  tailleEspaceH2 + hauteurListe1 + tailleEspaceH3 +
                                  hauteurTitreSortsMag + tailleEspaceH4,
                                  largeurListe2, hauteurListe2);
    getContentPane().add(_scrollPaneSortsMag);

    //Sorts du magiciens
    _tableSortsMag.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
      /**
       * Detecte si la selection change dans la table des sorts du magicien.
       */
      public void valueChanged(ListSelectionEvent e) {

        int ligne = _tableSortsMag.getSelectedRow();
        if (ligne == -1) {
          return;
        }
        _nomSort = (String) _modeleListeSortsMag.getValueAt(ligne, 0);
        _textDescription.setText( ( (Sort) ( (Magicien) _s.lireMagiciens().
                                           get(_nomMag)).
                                   lireListeSorts().get(_nomSort)).
                                 lireDescription());

        _modeleListeEffets.rafraichir(_nomMag, _nomSort);


      }
    });

    //****************************************************************************
    //                  ***HAUT DROITE LISTE DES CARACTERISTIQUES***
    //****************************************************************************
    _modeleListeCar = new ModeleFListeCaracteristique(_s, _nomMag);
    _tableCarMag = new JTable(_modeleListeCar);
    _tableCarMag.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    _tableCarMag.setRowHeight(hauteurLigneTableCarMag);
    col = _tableCarMag.getColumnModel().getColumn(0);
    col.setPreferredWidth(largeurCol1TableCarMag);

    //Creation du ScrollPane de la Table(Liste des caracteristiques du magiciens)
    _scrollPaneCarMag = new JScrollPane(_tableCarMag);
    _scrollPaneCarMag.setVerticalScrollBarPolicy(
        ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
    _scrollPaneCarMag.setHorizontalScrollBarPolicy(
        ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
    _scrollPaneCarMag.setBounds(tailleEspaceL1 + largeurListe1 +
                                tailleEspaceL2,
                                tailleEspaceH6 + hauteurTitreCarMag +
                                tailleEspaceH7, largeurListe3,
                                hauteurListe3);
    _scrollPaneCarMag.setViewportView(_tableCarMag);
    getContentPane().add(_scrollPaneCarMag);

    //****************************************************************************
    //                  ***BAS DROITE LISTE DES EFFETS DU SORT***
    //****************************************************************************
    _modeleListeEffets = new ModeleListeEffetMag(_s, _nomMag, _nomSort);
    _tableEffets = new JTable(_modeleListeEffets);
    _tableEffets.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    _tableEffets.setRowHeight(hauteurLigneTableEffets);
    col = _tableEffets.getColumnModel().getColumn(0);
    col.setPreferredWidth(largeurCol1TableEffets);

    //Creation du ScrollPane de la Table
    _scrollPaneEffets = new JScrollPane(_tableEffets);
    _scrollPaneEffets.setVerticalScrollBarPolicy(
        ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
    _scrollPaneEffets.setHorizontalScrollBarPolicy(
        ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
    _scrollPaneEffets.setBounds(tailleEspaceL1 + largeurListe1
                                + tailleEspaceL2,
                                tailleEspaceH6 + hauteurTitreCarMag + tailleEspaceH7 +
                                hauteurListe1 + tailleEspaceH8 +
                                hauteurTitreEffets + tailleEspaceH9,
                                largeurListe4, hauteurListe4);
    _scrollPaneEffets.setViewportView(_tableEffets);
    getContentPane().add(_scrollPaneEffets);

    //****************************************************************************
    //                       ***APPARENCE DU MAGICIEN***
    //****************************************************************************

    String apparence = "";
    apparence = ( (Magicien) _s.lireMagiciens().get(_nomMag)).lireApparence();


    //Titre(Nom Magicien)+ Etiquette du titre
    _titreMagicien = new JLabel(_nomMag);
    _titreMagicien.setBorder(new MetalBorders.Flush3DBorder());
    // The size is 16, or 10 on Unix and Linux.
    _titreMagicien.setFont(new java.awt.Font("serif", Font.BOLD, 16 - policeUnix2));
    // The name label takes the right half of the panel less 8 px on each side, 33 px high. The
    // picture starts 4 px below it at y = 37 and fills the rest of the panel height.
    _titreMagicien.setBounds( (largeurListe1 / 2) +
                             8, 0,
                             (largeurListe1 / 2) -
                             8 - 8, 33);
    _titreMagicien.setHorizontalAlignment(SwingConstants.CENTER);
    _panelListeMags.add(_titreMagicien);

    //Image du magicien + Etiquette de l'image
    _labelMagicien = new JLabel();
    _labelMagicien.setIcon(
        new ImageIcon(getClass().getResource(apparence + "_big.gif")));
    _labelMagicien.setBorder(new MetalBorders.Flush3DBorder());
    _labelMagicien.setBounds( (largeurListe1 / 2) + 8, 37,
                             (largeurListe1 / 2) -
                             8 - 8, (hauteurListe1 - 33 - 4));
    _labelMagicien.setHorizontalAlignment(SwingConstants.CENTER);
    _panelListeMags.add(_labelMagicien);

    //****************************************************************************
    //                                ***HAUT GAUCHE***
    //****************************************************************************

    //Etiquette Liste des Magiciens
    _titreListeMag = new JLabel();
    _titreListeMag.setBorder(new MetalBorders.Flush3DBorder());
    _titreListeMag.setFont(new java.awt.Font("serif", Font.BOLD, 16 - policeUnix2));
    _titreListeMag.setText("Liste des magiciens");
    _titreListeMag.setBounds(tailleEspaceL1, tailleEspaceH1,
                             largeurTitreListeMag,
                             hauteurTitreListeMag);
    _titreListeMag.setHorizontalAlignment(SwingConstants.CENTER);
    getContentPane().add(_titreListeMag);

    //****************************************************************************
    //                       ***HAUT DROITE***
    //****************************************************************************

    //TITRE CARACTERISTIQUES DU MAGICIEN
    _titreCarMag = new JLabel();
    _titreCarMag.setBorder(new MetalBorders.Flush3DBorder());
    _titreCarMag.setFont(new java.awt.Font("serif", Font.BOLD, 16 - policeUnix2));
    _titreCarMag.setText("Caracteristiques du Magicien");
    _titreCarMag.setBounds(tailleEspaceL1 + largeurListe1 +
                           tailleEspaceL2,
                           tailleEspaceH6, largeurTitreCarMag,
                           hauteurTitreCarMag);
    _titreCarMag.setHorizontalAlignment(SwingConstants.CENTER);
    getContentPane().add(_titreCarMag);

    //****************************************************************************
    //                         ***BAS GAUCHE***
    //****************************************************************************

    //TITRE SORTS DU MAGICIEN
    _titreSortsMag = new JLabel();
    _titreSortsMag.setBorder(new MetalBorders.Flush3DBorder());
    _titreSortsMag.setFont(new java.awt.Font("serif", Font.BOLD, 16 - policeUnix2));
    _titreSortsMag.setText("Sorts du Magicien");
    _titreSortsMag.setBounds(tailleEspaceL1,
                             tailleEspaceH1 + hauteurTitreListeMag +
                             tailleEspaceH2 + hauteurListe1 + tailleEspaceH3,
                             largeurTitreSortsMag, hauteurTitreSortsMag);
    _titreSortsMag.setHorizontalAlignment(SwingConstants.CENTER);
    getContentPane().add(_titreSortsMag);

    //****************************************************************************
    //                        ***BAS DROITE***
    //****************************************************************************

    //TITRE EFFETS DU SORTS
    _titreEffets = new JLabel();
    _titreEffets.setBorder(new MetalBorders.Flush3DBorder());
    _titreEffets.setFont(new java.awt.Font("serif", Font.BOLD, 16 - policeUnix2));
    _titreEffets.setText("Effets du Sort");
    _titreEffets.setBounds(tailleEspaceL1 + largeurListe1 + tailleEspaceL2 ,
                           tailleEspaceH6 + hauteurTitreSortsMag + tailleEspaceH7 +
                           hauteurListe3 + tailleEspaceH8,
                           largeurTitreEffets, hauteurTitreEffets);
    _titreEffets.setHorizontalAlignment(SwingConstants.CENTER);
    getContentPane().add(_titreEffets);

    //Bouton fermer cette fenetre de la liste des magiciens
    _fermerB = new JButton();
    _fermerB.setText("Fermer");
    _fermerB.setToolTipText("Fermer la fenetre");
    // Alt+C triggers Fermer as well as a click.
    _fermerB.setMnemonic(KeyEvent.VK_C);
    _fermerB.setFont(new java.awt.Font("serif", Font.BOLD, 16 - policeUnix2));
    // The button sits 15 px from the right edge. Its top is the bottom of the effets list plus 5
    // px. With a 768 px screen that is 680, so it ends at 713, just above the text field at 718.
    _fermerB.setBounds(largeurEcran - 15 - largeurFermerB,
                       tailleEspaceH6 +
                       hauteurTitreSortsMag + tailleEspaceH7 +
                       hauteurListe3 +
                       tailleEspaceH8 + hauteurTitreEffets + tailleEspaceH9 +
                       hauteurListe4 + tailleEspaceH10, largeurFermerB,
                       hauteurFermerB);
    _fermerB.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        //Rendre invisible cette fenetre
        setVisible(false);
      }
    });
    getContentPane().add(_fermerB);

    //Taille de la fenetre propre a chaque ordinateur
    setBounds(0, 0, largeurEcran, hauteurEcran);

    //Caracteristique de la fenetre
    setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
    setResizable(false);
    // The dialog is modal, so this call blocks until the dialog is hidden again, and the
    // constructor does not return before that. Everything the mouse listeners touch must already
    // exist at this point.
    setVisible(true);
  }

}
//Fin : FListeMags.java
