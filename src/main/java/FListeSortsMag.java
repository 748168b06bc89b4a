/*
 * Shows, in a full-screen modal dialog, the spells of one mage and lets the player pick the one to
 * attack with, adjusting combat dice along the way. Three tables sit side by side: choosing a row
 * in the left spell table reloads the centre effect table for that spell, and clicking an effect
 * either changes its dice count through Systeme or loads its modifiers into the right table. Dice
 * changes are written to Systeme and then read back into both the effect row and the spell's
 * active points. The answer goes back through the caller's Vector: Attaquer appends a spell name,
 * Annuler appends an empty string, and either one hides the dialog.
 */
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.plaf.metal.MetalBorders;
import javax.swing.table.TableColumn;

public class FListeSortsMag extends JDialog {
  Systeme _s=null;
  String _nomMag=null;
  /**
   * Supplied by the caller and only appended to; it is the one way the chosen spell leaves this
   * dialog.
   */
  private Vector _reponse=null;
  private JScrollPane _scrollPaneSorts=null;
  JTable _tableSorts=null;
  /**
   * Kept as a field because both listeners read spell names from it, and the dice listener writes
   * the spell's active points into its column 1.
   */
  ModeleListeFListeSort _sorts=null;
  private JScrollPane _scrollPaneEffets=null;
  JTable _tableEffets=null;
  private JScrollPane _scrollPaneModif=null;
  JTable _tableModif=null;
  private JLabel  _titre =null;
  private JButton _attaquerB=null;
  private JButton _annulerB=null;
  /**
   * Blocks until Attaquer or Annuler is pressed, because init() ends by showing this modal dialog.
   * The caller reads the chosen spell from reponse once the constructor returns.
   */
  public FListeSortsMag(Systeme systeme, String nomMag, Vector reponse) {
    super( (Frame) null, "MAGIC FIGHT (LISTE SORTS)",true);
    Runtime runtime = Runtime.getRuntime();  //lancer Garbage Collector
    runtime.gc();
    _s=systeme;
    _nomMag=nomMag;
    _reponse=reponse;
    init();
  }

  public void init() {

    //POLICES
	String osName = System.getProperty("os.name");
	// Font sizes are reduced only when os.name is exactly Unix or Linux: 28-point text drops to 20
	// and 16-point text to 10.
	int policeUnix1 = 0;
	int policeUnix2 = 0;
	if( osName.equals("Unix") || osName.equals("Linux")){
		policeUnix1 = 8;
		policeUnix2 = 6;
	}
	
    //ECRAN
	Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
   	final int largeurEcran=screenSize.width, hauteurEcran=screenSize.height;
				
    //TAILLE ESPACE VERTICAL
    final int tailleEspaceH1=8;
    final int tailleEspaceH2=7;
    final int tailleEspaceH3=8;
    
    //TAILLE ESPACE HORIZONTAL
    final int tailleEspaceL1=8;
    final int tailleEspaceL2=4;
    final int tailleEspaceL3=4;
    
    
    //DIMENSIONS
    final int largeurTitre=largeurEcran-15-tailleEspaceL1, hauteurTitre=40;
    final int largeurAttaquerB=100, hauteurAttaquerB=33;
    final int largeurAnnulerB=100, hauteurAnnulerB=33;
    // The three panes share the width left after the 15-pixel margin and the three gaps, so on a
    // 1024x768 screen each is (1024-15-8-4-4)/3 = 331 wide and 768-30-8-40-7-8-33 = 642 tall,
    // which leaves room below for the buttons.
    final int largeurScrollPaneSorts=(largeurEcran-15-tailleEspaceL1-tailleEspaceL2-tailleEspaceL3)/3,hauteurScrollPaneSorts=hauteurEcran-30-tailleEspaceH1-hauteurTitre-tailleEspaceH2-tailleEspaceH3-hauteurAttaquerB;
    final int largeurScrollPaneEffets=largeurScrollPaneSorts,hauteurScrollPaneEffets=hauteurScrollPaneSorts;
    final int largeurScrollPaneModif=largeurScrollPaneSorts,hauteurScrollPaneModif=hauteurScrollPaneSorts;
    // The name column gets what the pane width leaves after the 60-pixel points column and 20 more
    // pixels, so 331-20-60 = 251 on a 1024-wide screen.
    final int  hauteurLigneTableSorts=25, largeurCol2TableSorts=60, largeurCol1TableSorts=largeurScrollPaneSorts-20-largeurCol2TableSorts;
    // Columns 1 and 3 are narrow because the mouse listener treats clicks on them as minus and
    // plus, and column 2 holds the dice count; the name column gets the rest, 331-22-25-30-25 =
    // 229 for a 331-wide pane.
    final int  hauteurLigneTableEffets=25, largeurCol4TableEffets=25, largeurCol3TableEffets=30, largeurCol2TableEffets=25, largeurCol1TableEffets=largeurScrollPaneEffets-22-largeurCol2TableEffets-largeurCol3TableEffets-largeurCol4TableEffets;
    final int  hauteurLigneTableModif=25, largeurCol1TableModif=largeurScrollPaneModif-20;

    //TITRE
    _titre = new JLabel();
    _titre.setBorder( new MetalBorders.Flush3DBorder() );
    _titre.setFont(new java.awt.Font("serif", java.awt.Font.BOLD, 28-policeUnix1));
    _titre.setText(new StringBuffer("Liste des sorts de ").append(_nomMag).toString());
    _titre.setBounds( tailleEspaceL1, tailleEspaceH1, largeurTitre, hauteurTitre );
    _titre.setHorizontalAlignment(SwingConstants.CENTER);

    //SCROLLPANE GAUCHE

    _sorts=new ModeleListeFListeSort(_s, _nomMag);
    _tableSorts=new JTable(_sorts);

    _tableSorts.setRowHeight(hauteurLigneTableSorts);
    // Auto-resize is off so the preferred widths below are kept as set; the always-shown
    // horizontal scroll bar then covers names wider than the pane.
    _tableSorts.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    TableColumn col =new TableColumn();
    col=_tableSorts.getColumnModel().getColumn(0);
    col.setPreferredWidth(largeurCol1TableSorts);
    col=_tableSorts.getColumnModel().getColumn(1);
    col.setPreferredWidth(largeurCol2TableSorts);
    _tableSorts.setToolTipText(new StringBuffer("Liste des sorts de ").append(_nomMag).toString());

    _scrollPaneSorts=new JScrollPane();
    _scrollPaneSorts.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
    _scrollPaneSorts.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
    _scrollPaneSorts.setBounds(tailleEspaceL1, tailleEspaceH1+hauteurTitre+tailleEspaceH2,largeurScrollPaneSorts, hauteurScrollPaneSorts);
    _scrollPaneSorts.setViewportView(_tableSorts);


    //SCROLLPANE CENTRE

    final ModeleListeFListeEffet effets=new ModeleListeFListeEffet(_s);
    _tableEffets=new JTable(effets);

    _tableEffets.setRowHeight(hauteurLigneTableEffets);
    _tableEffets.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    col =new TableColumn();
    col=_tableEffets.getColumnModel().getColumn(0);
    col.setPreferredWidth(largeurCol1TableEffets);
    col=_tableEffets.getColumnModel().getColumn(1);
    col.setPreferredWidth(largeurCol2TableEffets);
    col=_tableEffets.getColumnModel().getColumn(2);
    col.setPreferredWidth(largeurCol3TableEffets);
    col=_tableEffets.getColumnModel().getColumn(3);
    col.setPreferredWidth(largeurCol4TableEffets);
    _tableEffets.setToolTipText("Liste des effets d'un sort");

    _scrollPaneEffets=new JScrollPane();
    _scrollPaneEffets.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
    _scrollPaneEffets.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
    // Each pane starts where the previous one ends plus a gap: with 331-wide panes the centre one
    // starts at 8+331+4 = 343 and the right one at 343+331+4 = 678.
    _scrollPaneEffets.setBounds(tailleEspaceL1+largeurScrollPaneSorts+tailleEspaceL2, tailleEspaceH1+hauteurTitre+tailleEspaceH2,largeurScrollPaneEffets, hauteurScrollPaneEffets);
    _scrollPaneEffets.setViewportView(_tableEffets);


    //SCROLLPANE DROITE

    final ModeleListeFListeModificateur modificateurs=new ModeleListeFListeModificateur(_s);
    _tableModif=new JTable(modificateurs);

    _tableModif.setRowHeight(hauteurLigneTableModif);
    _tableModif.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    col =new TableColumn();
    col=_tableModif.getColumnModel().getColumn(0);
    col.setPreferredWidth(largeurCol1TableModif);
    _tableModif.setToolTipText("Liste des modificateurs d'un effet");

    _scrollPaneModif=new JScrollPane();
    _scrollPaneModif.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
    _scrollPaneModif.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
    _scrollPaneModif.setBounds(tailleEspaceL1+largeurScrollPaneSorts+tailleEspaceL2+largeurScrollPaneEffets+tailleEspaceL3, tailleEspaceH1+hauteurTitre+tailleEspaceH2,largeurScrollPaneModif, hauteurScrollPaneModif);
    _scrollPaneModif.setViewportView(_tableModif);

    //LISTENER
    _tableSorts.getSelectionModel().addListSelectionListener( new ListSelectionListener() {
      // Choosing a spell, by click or arrow keys, reloads its effects and empties the modifier
      // table. This keeps the right pane from ever showing modifiers that belong to a previously
      // chosen spell. A ctrl-click that leaves no row selected changes nothing.
      public void valueChanged(ListSelectionEvent e) {
        int l=_tableSorts.getSelectedRow(); //récupérer ligne sélectionnée
        if( l == -1 ){
          return;
        }
        String nomSort=(String)_sorts.getValueAt(l,0); //récupérer le nom du sort
        effets.delete();
        effets.insert(_nomMag,nomSort);
        modificateurs.delete();
        _tableEffets.clearSelection();
      }
    }
    );

    // The clicked cell is found through the table's current selection, and the spell through the
    // row currently selected in the spell table, which is the spell whose effects the selection
    // listener loaded.
    _tableEffets.addMouseListener( new MouseAdapter() {
      public void mousePressed(MouseEvent e) {
        //Rechercher Ligne et colonne
        int l=_tableEffets.getSelectedRow(); //récupérer ligne sélectionnée
        int c=_tableEffets.getSelectedColumn(); //récupérer colonne sélectionnée
        int row = _tableSorts.getSelectedRow();

        //recuperer nombre de des utilisés dans l'effet
        int nbDes=((Integer)effets.getValueAt(l,2)).intValue();
        String nomEffet=(String)effets.getValueAt(l,0); //récupérer le nom de l'effet

        //recuperer le nom du sort
        String nomSort=(String)_sorts.getValueAt(row,0); //récupérer le nom du sort

        // Column 1 lowers the count by one and column 3 raises it, each only when Systeme allows
        // dice changes for this effect; a click on any other column loads the effect's modifiers
        // instead. For example, a count of 3 clicked in column 3 asks Systeme to store 4.
        if( c==1 ){ //moins
          if( _s.peutAffecterDesCombat( nomEffet ) ){
            nbDes--;
            System.out.println("ds sorts mag");
            _s.affecterNbDesCombat(_nomMag, nomSort, nomEffet,nbDes);
            System.out.println("apres affectation");

            //affichage nombres de dés utilisés
            effets.setValueAt(new Integer( _s.lireNbDesUtilise(_nomMag, nomSort, nomEffet) ), l, 2);
            // Fired explicitly so the table repaints the changed cell.
            effets.fireTableCellUpdated(l,2);
            //affichage points actifs en cours
            _sorts.setValueAt(new Integer( _s.lirePtsActifsEnCours( _nomMag,nomSort) ), row, 1);
            _sorts.fireTableCellUpdated(row,1);
          }


        }
        else{
          if(c==3){  //plus
            if( _s.peutAffecterDesCombat( nomEffet ) ){
              nbDes++;
              System.out.println("ds sorts mag");
              _s.affecterNbDesCombat(_nomMag, nomSort, nomEffet,nbDes);
              System.out.println("apres affectation");

              //affichage nombres de dés utilisés
              effets.setValueAt(new Integer( _s.lireNbDesUtilise(_nomMag, nomSort, nomEffet) ), l, 2);
              effets.fireTableCellUpdated(l,2);
              //affichage points actifs en cours
              _sorts.setValueAt(new Integer( _s.lirePtsActifsEnCours( _nomMag, nomSort) ), row, 1);
              _sorts.fireTableCellUpdated(row,1);


            }
          }
          else{
            // Replaces the modifier list with that of the clicked effect, looked up by mage, spell
            // and effect.
            modificateurs.delete();
            modificateurs.insert(_nomMag,nomSort,nomEffet);
            _tableModif.clearSelection();
          }
        }

      }
    }
    );


    //BUTTON

    //Attaquerb
    _attaquerB = new JButton();
    _attaquerB.setText("Attaquer");
    _attaquerB.setFont(new java.awt.Font("serif", java.awt.Font.BOLD, 16-policeUnix2));
    // Attaquer sits 15 pixels in from the right screen edge (x = 1024-15-100 = 909 on a 1024-wide
    // screen) and Annuler at x = 8; both sit one gap below the panes, at y = 8+40+7+642+8 = 705 on
    // a 768-tall screen.
    _attaquerB.setBounds(largeurEcran-15-largeurAttaquerB, tailleEspaceH1+hauteurTitre+tailleEspaceH2+hauteurScrollPaneSorts+tailleEspaceH3, largeurAttaquerB,hauteurAttaquerB);
    _attaquerB.addActionListener(
      new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          //recuperer nom du sort (premier sort si aucune selection)
          int l=_tableSorts.getSelectedRow();
          if( l == -1 ){
            l=0;
          }
          String nomSort=(String)_sorts.getValueAt(l, 0);
          _reponse.add(nomSort);
          // Hiding the modal dialog releases the caller that is waiting in the constructor.
          FListeSortsMag.this.setVisible(false);
        }
      }
    );

    //Annulerb
    _annulerB = new JButton();
    _annulerB.setText("Annuler");
    _annulerB.setFont(new java.awt.Font("serif", java.awt.Font.BOLD, 16-policeUnix2));
    _annulerB.setBounds(8, tailleEspaceH1+hauteurTitre+tailleEspaceH2+hauteurScrollPaneSorts+tailleEspaceH3, largeurAnnulerB,hauteurAnnulerB);
    _annulerB.addActionListener(
      new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          // An empty string marks a cancel, in place of the spell name Attaquer would append.
          _reponse.add("");
          FListeSortsMag.this.setVisible(false);
        }
      }
    );

    // With a null layout every component keeps the bounds set above, and nothing is repositioned
    // when the dialog is shown.
    getContentPane().setLayout( null );
    getContentPane().add( _titre );
    getContentPane().add( _scrollPaneSorts );
    getContentPane().add( _scrollPaneEffets );
    getContentPane().add( _scrollPaneModif );
    getContentPane().add( _attaquerB );
    getContentPane().add( _annulerB);

    this.setBounds( 0, 0, largeurEcran, hauteurEcran );

    // The window's close button is ignored, so the dialog only closes through the two buttons and
    // _reponse always receives a value.
    setDefaultCloseOperation( JDialog.DO_NOTHING_ON_CLOSE );
    setResizable( false );
    setVisible( true );


  }

}
