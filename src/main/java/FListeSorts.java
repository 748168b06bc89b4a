/*
 * Shows a full-screen modal dialog that browses spells in three linked tables: the spells, the
 * effects of the selected spell, and the modifiers of the selected effect, each backed by a model
 * built from the shared Systeme. Clicking a spell refills the effects table and empties the
 * modifiers table, and clicking an effect refills the modifiers table. A right-click popup on each
 * table deletes the selected row from its model and from the Systeme, then refreshes the cost
 * cells of the enclosing rows. Because the dialog is modal, constructing it blocks until the
 * Fermer button hides it.
 */
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.plaf.metal.MetalBorders;
import javax.swing.table.TableColumn;

public class FListeSorts extends JDialog {

    /**
     * Shared game state read by the three table models and told about every deletion made from the
     * popups.
     */
    Systeme _s = null;

    private JScrollPane _scrollPaneSorts = null;
    JTable _tableSorts = null;
    private JScrollPane _scrollPaneEffets = null;
    JTable _tableEffets = null;
    private JScrollPane _scrollPaneModif = null;
    JTable _tableModif = null;

    private JLabel _titre = null;
    private JButton _fermerB = null;
    JPopupMenu _popupSorts = null;
    JPopupMenu _popupEffets = null;
    JPopupMenu _popupModificateurs = null;
    private JMenuItem _itemSorts = null;
    private JMenuItem _itemEffets = null;
    private JMenuItem _itemModificateurs = null;

    public FListeSorts(Systeme systeme) {

	// A modal dialog with no owner frame, so setVisible(true) at the end of init does not return
	// until the dialog is hidden.
	super((Frame)null,"MAGIC FIGHT (LISTE SORTS)",true);
	System.gc();

	_s = systeme;
	System.out.println(_s.lireListeSortsJeu());
	init();
    }

    /** Initialisation de l'interface graphique
     */
    public void init() {

	String osName = System.getProperty("os.name");
	int policeUnix1 = 0;  // difference de taille police
	int policeUnix2 = 0;  // difference de taille police

	// The os.name match is exact, so only the values Unix and Linux shrink the fonts, for example
	// the title from 28 to 20 points and the button from 16 to 10.
	if(osName.equals("Unix") || osName.equals("Linux")) {
	    policeUnix1 = 8;
	    policeUnix2 = 6;
	}

	// Definition de la taille de l'ecran et des elements graphiques
	Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
	int largeurEcran = screenSize.width;
	int hauteurEcran = screenSize.height;

	// Espacement vertical
	int tailleEspaceH1 = 8;
	int tailleEspaceH2 = 7;
	int tailleEspaceH3 = 8;
    
	// Espacement horizontal
	int tailleEspaceL1 = 8;
	int tailleEspaceL2 = 4;
	int tailleEspaceL3 = 4;

	// Taille des elements graphiques
	int largeurTitre = largeurEcran - 15 - tailleEspaceL1;
	int hauteurTitre = 40;
	int largeurFermerB = 90;
	int hauteurFermerB = 33;

	// The width left after the margins is split into three equal columns with integer division; on
	// a 1280 by 1024 screen this gives (1280-15-8-4-4)/3 = 416 wide and 1024-30-8-40-7-8-33 = 898
	// high.
	int largeurScrollPaneSorts = (largeurEcran - 15 - tailleEspaceL1 - 
	    tailleEspaceL2 - tailleEspaceL3) / 3;
	int hauteurScrollPaneSorts = hauteurEcran - 30 - tailleEspaceH1 - 
	    hauteurTitre - tailleEspaceH2 - tailleEspaceH3 - hauteurFermerB;

	int largeurScrollPaneEffets = largeurScrollPaneSorts;
	int hauteurScrollPaneEffets = hauteurScrollPaneSorts;

	int largeurScrollPaneModif = largeurScrollPaneSorts;
	int hauteurScrollPaneModif = hauteurScrollPaneSorts;

	// Titre
	_titre = new JLabel();
	_titre.setBorder(new MetalBorders.Flush3DBorder());
	_titre.setFont(new Font("serif", Font.BOLD, 28-policeUnix1));
	_titre.setText("Liste des sorts");
	_titre.setBounds(tailleEspaceL1, tailleEspaceH1, 
	    largeurTitre, hauteurTitre);
	_titre.setHorizontalAlignment(SwingConstants.CENTER);

	// Table des sorts
	final int hauteurLigneTableSorts = 25;
	final int largeurCol2TableSorts = 30;
	// Column widths are fixed from the pane width because auto-resize is turned off below; with a
	// 416-pixel pane the spell name column is 416-20-30 = 366 and the effect name column is
	// 416-21-35-35 = 325.
	final int largeurCol1TableSorts = largeurScrollPaneSorts - 20 - largeurCol2TableSorts; 
	final int hauteurLigneTableEffets = 25;
	final int largeurCol3TableEffets = 35;
	final int largeurCol2TableEffets = 35;
	final int largeurCol1TableEffets = largeurScrollPaneEffets - 21 - largeurCol2TableEffets - largeurCol3TableEffets; 
	final int hauteurLigneTableModif = 25;
	final int largeurCol2TableModif = 30;
	final int largeurCol1TableModif = largeurScrollPaneModif - 20 - largeurCol2TableModif; 

	final ModeleListeListeSort sorts = new ModeleListeListeSort(_s);
	_tableSorts = new JTable(sorts);
	_tableSorts.setRowHeight(hauteurLigneTableSorts);
	_tableSorts.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
	TableColumn col = new TableColumn();
	col = _tableSorts.getColumnModel().getColumn(0);
	col.setPreferredWidth(largeurCol1TableSorts);
	col = _tableSorts.getColumnModel().getColumn(1);
	col.setPreferredWidth(largeurCol2TableSorts);
	_tableSorts.setToolTipText("Liste des sorts cr\u00e9es");

	_scrollPaneSorts = new JScrollPane();
	_scrollPaneSorts.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
	_scrollPaneSorts.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
	_scrollPaneSorts.setBounds(tailleEspaceL1, 
	    tailleEspaceH1 + hauteurTitre + tailleEspaceH2,
	    largeurScrollPaneSorts, hauteurScrollPaneSorts);
	_scrollPaneSorts.setViewportView(_tableSorts);

	final ModeleListeListeEffet effets = new ModeleListeListeEffet(_s);
	_tableEffets = new JTable(effets);
	_tableEffets.setRowHeight(hauteurLigneTableEffets);
	_tableEffets.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
	col = new TableColumn();
	col = _tableEffets.getColumnModel().getColumn(0);
	col.setPreferredWidth(largeurCol1TableEffets);
	col = _tableEffets.getColumnModel().getColumn(1);
	col.setPreferredWidth(largeurCol2TableEffets);
	col = _tableEffets.getColumnModel().getColumn(2);
	col.setPreferredWidth(largeurCol3TableEffets);
	_tableEffets.setToolTipText("Liste des effets d'un sort");

	_scrollPaneEffets = new JScrollPane();
	_scrollPaneEffets.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
	_scrollPaneEffets.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
	// Each pane starts where the previous one ends plus its gap, so the three panes sit side by
	// side under the title at the same height.
	_scrollPaneEffets.setBounds(tailleEspaceL1 + largeurScrollPaneSorts + 
	    tailleEspaceL2, tailleEspaceH1 + hauteurTitre + tailleEspaceH2,
	    largeurScrollPaneEffets, hauteurScrollPaneEffets);
	_scrollPaneEffets.setViewportView(_tableEffets);

	final ModeleListeListeModificateur modificateurs = new ModeleListeListeModificateur(_s);
	_tableModif = new JTable(modificateurs);
	_tableModif.setRowHeight(hauteurLigneTableModif);
	_tableModif.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
	col = new TableColumn();
	col = _tableModif.getColumnModel().getColumn(0);
	col.setPreferredWidth(largeurCol1TableModif);
	col = _tableModif.getColumnModel().getColumn(1);
	col.setPreferredWidth(largeurCol2TableModif);
	_tableModif.setToolTipText("Liste des modificateurs d'un effet");

	_scrollPaneModif = new JScrollPane();
	_scrollPaneModif.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
	_scrollPaneModif.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
	_scrollPaneModif.setBounds(tailleEspaceL1 + largeurScrollPaneSorts +
	    tailleEspaceL2 + largeurScrollPaneEffets + tailleEspaceL3,
	    tailleEspaceH1 + hauteurTitre + tailleEspaceH2,
	    largeurScrollPaneModif, hauteurScrollPaneModif);
	_scrollPaneModif.setViewportView(_tableModif);

	// Popup de la table des sorts
	_popupSorts = new JPopupMenu();
	_itemSorts = new JMenuItem("Supprimer");
	_itemSorts.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent ae) {
		// The spell name is read before sorts.delete(l), since after the deletion row l holds
		// another spell or no longer exists. The effects and modifiers tables are emptied because
		// they showed content of the deleted spell.
		int l = _tableSorts.getSelectedRow();
		String nom = (String)sorts.getValueAt(l,0);
		sorts.delete(l);
		effets.delete();
		modificateurs.delete();

		_s.supprimerSort(nom);

		_tableSorts.clearSelection();
	    }
	});
	_popupSorts.add(_itemSorts);
	_popupSorts.setInvoker(this);

	// Popup de la table des effets
	_popupEffets = new JPopupMenu();
	_itemEffets = new JMenuItem("Supprimer");
	_itemEffets.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent ae) {
		// Both names are read before any model is changed, because the deletions below shift row
		// indexes.
		final int l = _tableEffets.getSelectedRow();
		final int row = _tableSorts.getSelectedRow();
		String nomSort = (String)sorts.getValueAt(row,0);
		String nomEffet = (String)effets.getValueAt(l,0);

		// When the effects model's delete reports true, the spell row is removed as well and its
		// selection is cleared.
		if(effets.delete(l)) {
		    sorts.delete(row);
		    _tableSorts.clearSelection();
		}
		modificateurs.delete();

		_s.supprimerEffet(nomSort, nomEffet);

		// After the clearSelection above this test is false, so the spell's cost is refreshed only
		// when its row is still there.
		if(_tableSorts.isRowSelected(row)) {
		    sorts.updateCout(row);
		}

		_tableEffets.clearSelection();

	    }
	});
	_popupEffets.add(_itemEffets);
	_popupEffets.setInvoker(this);

	// Popup de la table des modificateurs
	_popupModificateurs = new JPopupMenu();
	_itemModificateurs = new JMenuItem("Supprimer");
	_itemModificateurs.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent ae) {
		// The spell and effect rows come from the other two tables' selections, which the mouse
		// listeners below set before this popup can be shown.
		final int l = _tableModif.getSelectedRow();
		final int row = _tableSorts.getSelectedRow();
		final int row2 = _tableEffets.getSelectedRow();
		String nomSort = (String)sorts.getValueAt(row,0);
		String nomEffet = (String)effets.getValueAt(row2,0);
		String nomModif = (String)modificateurs.getValueAt(l,0);

		// The modifier is removed from its model and from the Systeme first, then the effect cost
		// and the spell cost are refreshed for the rows still selected.
		modificateurs.delete(l);

		_s.supprimerModificateur(nomSort, nomEffet, nomModif);

		effets.updateCout(row2, nomSort, nomEffet);
		sorts.updateCout(row);

		_tableModif.clearSelection();
	    }
	});
	_popupModificateurs.add(_itemModificateurs);
	_popupModificateurs.setInvoker(this);

	// Ecouteur de la table des sorts
	_tableSorts.addMouseListener(new MouseAdapter() {
	    
	    // On Unix and Linux the popup trigger is handled on press, elsewhere on release; each
	    // handler returns early on the other platforms, so a click is processed only once. On
	    // release the right button counts as the trigger too, for the systems that report it on
	    // press.
	    public void mousePressed(MouseEvent e) {

		if(osName.equals("Unix") || osName.equals("Linux")) {
		    // The popup and the reload both require a selected row; a click that leaves no row
		    // selected does nothing.
		    int l = _tableSorts.getSelectedRow();
		    if(_tableSorts.isRowSelected(l)) {
			String nom = (String)sorts.getValueAt(l,0);
			if(e.isPopupTrigger()) {
			    _popupSorts.show(e.getComponent(),
				e.getX(), e.getY());
			}
			else {
			    // A plain click reloads the effects of the clicked spell by name and empties the
			    // modifiers table, since no effect of the new spell is selected yet.
			    effets.delete();
			    effets.insert(nom);
			    modificateurs.delete();
			    _tableEffets.clearSelection();
			}
		    }
		}
	    }

	    public void mouseReleased(MouseEvent e) {
		if(!osName.equals("Unix") && !osName.equals("Linux")) {
		    int l = _tableSorts.getSelectedRow();
		    if(_tableSorts.isRowSelected(l)) {
			String nom = (String)sorts.getValueAt(l,0);
			if(e.isPopupTrigger() || SwingUtilities.isRightMouseButton(e)) {
			    _popupSorts.show(e.getComponent(),
				e.getX(), e.getY());
			}
			else {
			    effets.delete();
			    effets.insert(nom);
			    modificateurs.delete();
			    _tableEffets.clearSelection();
			}
		    }
		}
	    }
	});

	// Ecouteur de la table des effets
	_tableEffets.addMouseListener(new MouseAdapter() {
	    
	    public void mousePressed(MouseEvent e) {
		if(osName.equals("Unix") || osName.equals("Linux")) {
		    int l = _tableEffets.getSelectedRow();
		    // The spell row is read here because the modifiers model is filled from the spell name
		    // and the effect name together.
		    int row = _tableSorts.getSelectedRow();
		    if(_tableEffets.isRowSelected(l)) {
			String nomEffet = (String)effets.getValueAt(l,0);
			String nomSort = (String)sorts.getValueAt(row,0);
			if(e.isPopupTrigger()) {
			    _popupEffets.show(e.getComponent(),
				e.getX(), e.getY());
			}
			else {
			    // A plain click on an effect replaces the modifiers list with those of that spell
			    // and effect.
			    modificateurs.delete();
			    modificateurs.insert(nomSort, nomEffet);
			    _tableModif.clearSelection();
			}
		    }
		}
	    }
	    public void mouseReleased(MouseEvent e) {
		if(!osName.equals("Unix") && !osName.equals("Linux")) {
		    int l = _tableEffets.getSelectedRow();
		    int row = _tableSorts.getSelectedRow();
		    if(_tableEffets.isRowSelected(l)) {
			String nomEffet = (String)effets.getValueAt(l,0);
			String nomSort = (String)sorts.getValueAt(row,0);
			if(e.isPopupTrigger() || SwingUtilities.isRightMouseButton(e)) {
			    _popupEffets.show(e.getComponent(),
				e.getX(), e.getY());
			}
			else {
			    modificateurs.delete();
			    modificateurs.insert(nomSort, nomEffet);
			    _tableModif.clearSelection();
			}
		    }
		}
	    }
	});

	// Ecouteur de la table des modificateurs
	_tableModif.addMouseListener(new MouseAdapter() {
	    
	    public void mousePressed(MouseEvent e) {
		if(osName.equals("Unix") || osName.equals("Linux")) {
		    int l = _tableModif.getSelectedRow();
		    // The modifiers table has no table beneath it, so a click here only opens the deletion
		    // popup.
		    if(_tableModif.isRowSelected(l)) {
			if(e.isPopupTrigger()) {
			    _popupModificateurs.show(e.getComponent(),
			       e.getX(), e.getY());
			}
		    }
		}
	    }
	    public void mouseReleased(MouseEvent e) {
		if(!osName.equals("Unix") && !osName.equals("Linux")) {
		    int l = _tableModif.getSelectedRow();
		    if(_tableModif.isRowSelected(l)) {
			if(e.isPopupTrigger() || SwingUtilities.isRightMouseButton(e)) {
			    _popupModificateurs.show(e.getComponent(),
				e.getX(), e.getY());
			}
		    }
		}
	    }
	});

	// Bouton de fermeture de l'interface
	_fermerB = new JButton();
	_fermerB.setText("Fermer");
	_fermerB.setFont(new Font("serif", Font.BOLD, 16-policeUnix2));
	// The button is aligned to the right edge below the panes; with the 1280 by 1024 example it
	// sits at x = 1280-15-90 = 1175 and y = 8+40+7+898+8 = 961.
	_fermerB.setBounds(largeurEcran - 15 - largeurFermerB, 
	    tailleEspaceH1 + hauteurTitre + tailleEspaceH2 + 
	    hauteurScrollPaneSorts + tailleEspaceH3,
	    largeurFermerB, hauteurFermerB);
	_fermerB.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		// Hiding the dialog ends the modal wait started by setVisible(true) in init.
		FListeSorts.this.setVisible(false);
	    }
	});

	// Ajout des elements graphiques et parametres de l'interface
	getContentPane().setLayout(null);	    
	getContentPane().add(_titre);
	getContentPane().add(_scrollPaneSorts);
	getContentPane().add(_scrollPaneEffets);
	getContentPane().add(_scrollPaneModif);
	getContentPane().add(_fermerB);
	setBounds(0, 0, largeurEcran, hauteurEcran);
	// Closing from the title bar does nothing, so the Fermer button is the only way the dialog is
	// hidden.
	setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
	setResizable(false);
	// Called last, after all components and listeners are in place, because on a modal dialog this
	// call blocks until the dialog is hidden.
	setVisible(true);
    }
}
