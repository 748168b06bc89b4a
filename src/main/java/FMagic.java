/*
 * Builds a full-screen modal dialog for creating a magician: the left column holds the
 * characteristics table and the table of bought spells, the right column the available spells and
 * the dice given to each effect of the selected bought spell, with a remaining-points label and a
 * description field below. Each handler that changes data calls the shared Systeme object _s first
 * and then copies values read back from _s into the table models and the points label. Clicking a
 * bought spell fills the effects table, and the effects handler reads that same selected spell
 * row. init() runs once from the constructor and ends by showing the modal dialog, so the
 * constructor returns only once Retour or Creer hides it.
 */
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.plaf.metal.MetalBorders;
import javax.swing.table.TableColumn;

public class FMagic extends JDialog
{
	Systeme _s = null;

	/**
	 * Holders passed to the child dialogs FMagSuivant and FCreerMag; their value is read right
	 * after each of those constructors returns, to decide whether to go on.
	 */
	private MyBoolean _reponseAutreMag = null;
	private MyBoolean _creationFait = null;

	/**
	 * Each of the four tables comes as a scroll pane, a JTable and a model; the handlers read and
	 * write cell values through the model and use the JTable only for the selection.
	 */
	private JScrollPane _scrollPaneCarMag = null;
	JTable _tableCarMag = null;
	ModeleListeCaracteristique _car = null;

	private JScrollPane _scrollPaneSortsMag = null;
	JTable _tableSortsMag = null;
	ModeleListeAchatSort _achat = null;

	private JScrollPane _scrollPaneSortsDispo = null;
	JTable _tableSortsDispo = null;
	ModeleListeSelectionSort _selection = null;

	private JScrollPane _scrollPaneEffets = null;
	JTable _tableEffets = null;
	ModeleListeAffectationDes _des = null;
	
	private JLabel _titreSortsMag = null;
	private JLabel _titreCarMag = null;
	private JLabel _titreSortsDispo = null;
	private JLabel _titreEffets = null;
	private JLabel _titreTotal = null;

	JLabel _labelTotal = null;
	JTextField _textDescription = null;
	
	private JButton _listeB = null;
	private JButton _retourB = null;
	private JButton _suivantB = null;

	/**
	 * Context menu of the bought-spells table, holding a single item that removes the selected
	 * spell.
	 */
	JPopupMenu _popupEffets = null;

	//CONSTRUCTEUR PRINCIPAL
	public FMagic(Systeme systeme)
	{
		// Modal with no owner frame; because init() ends with setVisible(true), this call blocks
		// until one of the button handlers hides the dialog.
		super((Frame)null,"MAGIC FIGHT (CREER MAGICIEN)",true);
		System.gc();
		_s = systeme;
		
		// Both holders must exist before init(), since the button handlers that use them can run
		// while init() is still blocked in setVisible(true).
		_reponseAutreMag = new MyBoolean(false);
		_creationFait = new MyBoolean(false);

		init();
	}

	//METHODE EFFACER ECRAN
	public void effacerEcran()
	{
		// Resets the screen for the next magician: the characteristics, bought-spells and effects
		// models are cleared, but the available-spells model _achat is not, and every list scrolls
		// back to the top. The label shows the points _s currently holds; nothing here resets
		// them.
		_car.clear();
		_selection.clear();
		_des.clear();		
		_scrollPaneCarMag.getVerticalScrollBar().setValue(0);
		_scrollPaneSortsMag.getVerticalScrollBar().setValue(0);
		_scrollPaneSortsDispo.getVerticalScrollBar().setValue(0);		
		_scrollPaneEffets.getVerticalScrollBar().setValue(0);
		_labelTotal.setText(String.valueOf(_s.lirePtsDeGenerationEnCours()));
	}

	//INITIALISATION FENETRE
	public void init()
	{
		//ADAPTATION AU SYSTEME D'EXPLOITATION
		String osName = System.getProperty("os.name");
		// Sizes are computed first and every component is placed with setBounds, because the
		// content pane uses a null layout; then the tables, listeners, labels and buttons are
		// built, and the dialog is shown last.
		int policeUnix1 = 0;
		int policeUnix2 = 0;
		int largeurEcranUnix = 0;
		int hauteurEcranUnix = 0;
		
		// Only the exact names "Unix" and "Linux" get the offsets: fonts shrink by 8 or 6 points
		// and the usable screen by 65 pixels in each direction; every other system keeps zero
		// offsets.
		if (osName.equals("Unix") || osName.equals("Linux"))
		{
			policeUnix1 = 8;
			policeUnix2 = 6;
			largeurEcranUnix = 65;
			hauteurEcranUnix = 65;
		}
		
		//INITIALISATION DES VARIABLES LOCALES
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

		//DIMENSION ECRAN
		int largeurEcran = screenSize.width - largeurEcranUnix;
		int hauteurEcran = screenSize.height - hauteurEcranUnix;

		//TAILLE DES ESPACES HORIZONTAUX
		int tailleEspaceH1 = 8;
		int tailleEspaceH2 = 7;
		int tailleEspaceH3 = 5;
		int tailleEspaceH4 = 7;
		int tailleEspaceH5 = 5;
		int tailleEspaceH6 = 8;
		int tailleEspaceH7 = 7;
		int tailleEspaceH8 = 5;
		int tailleEspaceH9 = 7;
		int tailleEspaceH10 = 5;
		int tailleEspaceH11 = 5;  // avant la zone de texte

		//TAILLE DES ESPACES VERTICAUX
		int tailleEspaceL1 = 8;
		int tailleEspaceL2 = 7;

		//TAILLE DES TITRES
		int hauteurTitreTotal = 33;
		int largeurTitreTotal = 120;

		int hauteurLabelTotal = 33;
		int largeurLabelTotal = 89;

		//TAILLE DE LA ZONE DE TEXTE
		int hauteurZoneTexte = 20;
		int largeurZoneTexte = largeurEcran - 21;

		//TAILLE DES BOUTONS
		int hauteurListeB = 33;
		int largeurListeB = 150;

		int hauteurRetourB = 33;
		int largeurRetourB = 89;

		int hauteurSuivantB = 33;
		int largeurSuivantB = 89;

		//TAILLE DES TITRES
		int hauteurTitreCarMag = 30;
		int hauteurTitreSortsMag = 30;
		int hauteurTitreSortsDispo = 30;
		int hauteurTitreEffets = 30;

		//TAILLE DES GROUPES DE TABLE
		int hauteurListe1 = (hauteurEcran - 30 - tailleEspaceH1 - hauteurTitreCarMag - tailleEspaceH2 - tailleEspaceH3 - hauteurTitreSortsMag - tailleEspaceH4 - tailleEspaceH5 - hauteurTitreTotal - tailleEspaceH11 - hauteurZoneTexte) / 2;
		// Two columns share the width minus 30 pixels of margins and gap: a 1024-pixel screen
		// gives (1024 - 30) / 2 = 497 per column.
		int largeurListe1 = (largeurEcran - 15 - tailleEspaceL1 - tailleEspaceL2) / 2;

		int hauteurListe2 = hauteurListe1;
		int largeurListe2 = largeurListe1;

		// The fixed parts of the right column also add up to 180 pixels, so hauteurListe3 equals
		// hauteurListe1 and both columns line up.
		int hauteurListe3 = (hauteurEcran - 30 - tailleEspaceH6 - hauteurTitreSortsDispo - tailleEspaceH7 - tailleEspaceH8 - hauteurTitreEffets - tailleEspaceH9 - tailleEspaceH10 - hauteurRetourB - tailleEspaceH11 - hauteurZoneTexte) / 2;
		int largeurListe3 = largeurListe1;

		int hauteurListe4 = hauteurListe3;
		int largeurListe4 = largeurListe1;

		//TAILLE DES TITRES
		int largeurTitreCarMag = largeurListe1;
		int largeurTitreSortsMag = largeurListe1;
		int largeurTitreSortsDispo = largeurListe2;
		int largeurTitreEffets = largeurListe2;

		//DIMMENSION TABLECARACTERISTIQUE
		int hauteurLigneTableCarMag = 15;

		int largeurCol2TableCarMag = 30;
		int largeurCol3TableCarMag = 30;
		int largeurCol4TableCarMag = 40;
		int largeurCol5TableCarMag = 30;
		// The first column takes whatever the four fixed columns leave: 497 - 23 - 130 = 344
		// pixels on a 1024-pixel screen.
		int largeurCol1TableCarMag = largeurListe1 - 23  - (largeurCol2TableCarMag + largeurCol3TableCarMag + largeurCol4TableCarMag + largeurCol5TableCarMag);

		//DIMMENSION TABLESORTSMAG
		int hauteurLigneTableSortsMag = 25;

		int largeurCol2TableSortsMag = 80;
		// On a 1024-pixel screen this gives 497 - 20 - 80 = 397 pixels for the spell name.
		int largeurCol1TableSortsMag = largeurListe2 - 20  - largeurCol2TableSortsMag;

		//DIMMENSION TABLESORTSDISPO
		int hauteurLigneTableSortsDispo = 25;

		int largeurCol2TableSortsDispo = 70;
		// On a 1024-pixel screen this gives 497 - 20 - 70 = 407 pixels for the spell name.
		int largeurCol1TableSortsDispo = largeurListe3 - 20  - largeurCol2TableSortsDispo;

		//DIMMENSION TABLEEFFETS
		int hauteurLigneTableEffets = 25;

		int largeurCol2TableEffets = 35;
		int largeurCol3TableEffets = 25;
		int largeurCol4TableEffets = 30;
		int largeurCol5TableEffets = 25;
		// On a 1024-pixel screen this gives 497 - 23 - 115 = 359 pixels for the effect name.
		int largeurCol1TableEffets = largeurListe4 - 23 - (largeurCol2TableEffets + largeurCol3TableEffets + largeurCol4TableEffets + largeurCol5TableEffets);

		//TABLE DE CARACTERISTIQUE DU MAG
			_car = new ModeleListeCaracteristique(_s);
			_tableCarMag = new JTable(_car);
			_tableCarMag.setAutoResizeMode(JTable.AUTO_RESIZE_OFF); //DESACTIVER L'AISSE AUTOMATIQUE
			_tableCarMag.setRowHeight(hauteurLigneTableCarMag);
	
			TableColumn col = _tableCarMag.getColumnModel().getColumn(0);
			col.setPreferredWidth(largeurCol1TableCarMag);
	
			col = _tableCarMag.getColumnModel().getColumn(1);
			col.setPreferredWidth(largeurCol2TableCarMag);
	
			col = _tableCarMag.getColumnModel().getColumn(2);
			col.setPreferredWidth(largeurCol3TableCarMag);

			col = _tableCarMag.getColumnModel().getColumn(3);
			col.setPreferredWidth(largeurCol4TableCarMag);
	
			col = _tableCarMag.getColumnModel().getColumn(4);
			col.setPreferredWidth(largeurCol5TableCarMag);
	
			_tableCarMag.setToolTipText("Modifiez ici les caracteristiques du magicien");

			//AJOUT DE LA SCROLLBARE
			_scrollPaneCarMag = new JScrollPane(_tableCarMag);
			_scrollPaneCarMag.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
			_scrollPaneCarMag.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
			// Placed under its title in the left column; on a 768-pixel screen the top is at 8 +
			// 30 + 7 = 45.
			_scrollPaneCarMag.setBounds(tailleEspaceL1, tailleEspaceH1 + hauteurTitreCarMag + tailleEspaceH2, largeurListe1, hauteurListe1);

		//TABLE DE SELECTION DES SORTS DU MAG
			_selection = new ModeleListeSelectionSort(_s);
			_tableSortsMag = new JTable(_selection);
			_tableSortsMag.setToolTipText("Selectionnez ici le sort pour affecter le nombre de des de chaque effet");
			_tableSortsMag.setAutoResizeMode(JTable.AUTO_RESIZE_OFF); //DESACTIVER L'AISSE AUTOMATIQUE
			_tableSortsMag.setRowHeight(hauteurLigneTableSortsMag);
	
			col = _tableSortsMag.getColumnModel().getColumn(0);
			col.setPreferredWidth(largeurCol1TableSortsMag);
	
			col = _tableSortsMag.getColumnModel().getColumn(1);
			col.setPreferredWidth(largeurCol2TableSortsMag);

			//AJOUT DE LA SCROLLBARE
			_scrollPaneSortsMag = new JScrollPane(_tableSortsMag);
			_scrollPaneSortsMag.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
			_scrollPaneSortsMag.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
			// Sits below the characteristics list and its own title: on a 768-pixel screen y = 45
			// + 294 + 5 + 30 + 7 = 381.
			_scrollPaneSortsMag.setBounds(tailleEspaceL1, tailleEspaceH1 + hauteurTitreCarMag + tailleEspaceH2 + hauteurListe1 + tailleEspaceH3 + hauteurTitreSortsMag + tailleEspaceH4, largeurListe2, hauteurListe2);

		//TABLE DE SORTSDISPONIBLES
			_achat = new ModeleListeAchatSort(_s);
			_tableSortsDispo = new JTable(_achat);
			_tableSortsDispo.setToolTipText("Double cliquez sur un sort pour l'acheter");
			
			_tableSortsDispo.setAutoResizeMode(JTable.AUTO_RESIZE_OFF); //DESACTIVER L'AISSE AUTOMATIQUE
			_tableSortsDispo.setRowHeight(hauteurLigneTableSortsDispo);

			col = _tableSortsDispo.getColumnModel().getColumn(0);
			col.setPreferredWidth(largeurCol1TableSortsDispo);
	
			col = _tableSortsDispo.getColumnModel().getColumn(1);
			col.setPreferredWidth(largeurCol2TableSortsDispo);
	
			//AJOUT DE LA SCROLLBARE
			_scrollPaneSortsDispo = new JScrollPane(_tableSortsDispo);
			_scrollPaneSortsDispo.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
			_scrollPaneSortsDispo.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
			// The right column starts past the left list and the gap: x = 8 + 497 + 7 = 512 on a
			// 1024-pixel screen.
			_scrollPaneSortsDispo.setBounds(tailleEspaceL1 + largeurListe1 + tailleEspaceL2, tailleEspaceH6 + hauteurTitreSortsDispo + tailleEspaceH7, largeurListe3, hauteurListe3);
			_scrollPaneSortsDispo.setViewportView(_tableSortsDispo);

		//TABLE D'AFFECTATION DE DES DANS LES EFFETS
			_des = new ModeleListeAffectationDes(_s);
			_tableEffets = new JTable(_des);
			_tableEffets.setToolTipText("Affectez ici le nombre de des de chaque effet du sort selectionne");
			
			_tableEffets.setAutoResizeMode(JTable.AUTO_RESIZE_OFF); //DESACTIVER L'AISSE AUTOMATIQUE
			_tableEffets.setRowHeight(hauteurLigneTableEffets);
	
			col = _tableEffets.getColumnModel().getColumn(0);
			col.setPreferredWidth(largeurCol1TableEffets);
	
			col = _tableEffets.getColumnModel().getColumn(1);
			col.setPreferredWidth(largeurCol2TableEffets);
	
			col = _tableEffets.getColumnModel().getColumn(2);
			col.setPreferredWidth(largeurCol3TableEffets);

			col = _tableEffets.getColumnModel().getColumn(3);
			col.setPreferredWidth(largeurCol4TableEffets);
	
			col = _tableEffets.getColumnModel().getColumn(4);
			col.setPreferredWidth(largeurCol5TableEffets);

			//AJOUT DE LA SCROLLBARE
			_scrollPaneEffets = new JScrollPane(_tableEffets);
			_scrollPaneEffets.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
			_scrollPaneEffets.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
			// This y uses hauteurListe1 where the title above uses hauteurListe3; the two are
			// equal by the formulas above, so the table sits right under its title.
			_scrollPaneEffets.setBounds(tailleEspaceL1 + largeurListe1 + tailleEspaceL2, tailleEspaceH6 + hauteurTitreSortsDispo + tailleEspaceH7 + hauteurListe1 + tailleEspaceH8 + hauteurTitreEffets + tailleEspaceH9, largeurListe4, hauteurListe4);
			_scrollPaneEffets.setViewportView(_tableEffets);

		//EVENEMENT SELECTION DANS TABLECARMAG
		_tableCarMag.addMouseListener(new MouseAdapter()
		{
			// Columns 2 and 4 act as minus and plus buttons for the value shown in column 3 of the
			// selected row; a press on any other column only refreshes the points label.
			public void mousePressed(MouseEvent e)
			{
				//INITILISATION DES VARIABLES DE SELECTION
				int c = _tableCarMag.getSelectedColumn();
				int l = _tableCarMag.getSelectedRow();

				if (c == 2)
				{	
					// The row's name in column 0 is the key _s uses; -1 lowers the characteristic
					// by one.
					_s.modifierCaracteristique((String)_car.getValueAt(l,0),-1);
					// Column 3 gets the value read back from _s rather than a local count, so if
					// _s refuses the change the cell keeps showing the unchanged value.
					_car.setValueAt(new Integer(_s.lireValeurCaracteristique((String)_car.getValueAt(l,0))),l,3);
					_car.rafraichirTableCaracteristique();
				}
				else if (c == 4)
				{	
					_s.modifierCaracteristique((String)_car.getValueAt(l,0),1);
					_car.setValueAt(new Integer(_s.lireValeurCaracteristique((String)_car.getValueAt(l,0))),l,3);
					_car.rafraichirTableCaracteristique();
				}

				//MISE A JOUR DU LABELTOTAL
				_labelTotal.setText(String.valueOf(_s.lirePtsDeGenerationEnCours()));
			}
		});

		//MENU CONTEXTUEL
		_popupEffets = new JPopupMenu();
		JMenuItem item = new JMenuItem("Supprimer");
		
		item.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent ae)
			{
				// The menu is shown only while a bought-spell row is selected, so this is the row
				// the user right-clicked.
				int l = _tableSortsMag.getSelectedRow();
				String nom = (String)_selection.getValueAt(l,0);
				
				// _s is updated before the models, and the label is read back from _s so the
				// refunded points appear.
				_s.supprimerSortAchete(nom);
			
				_labelTotal.setText(String.valueOf(_s.lirePtsDeGenerationEnCours()));
				_selection.delete(l);
				_des.delete();
				_tableSortsMag.clearSelection();
			}
		});
		_popupEffets.add(item);
		_popupEffets.setInvoker(this);

		/* clic droit & clic gauche sur les sorts */
		//EVENEMENT SELECTION DANS TABLESORTSMAG
		_tableSortsMag.addMouseListener(new MouseAdapter()
		{
			public void mousePressed(MouseEvent e)
			{
				// Popup triggers come on mouse press on some platforms and on release on others,
				// so Unix and Linux handle the click here and every other system handles it in
				// mouseReleased, where the right button counts as the trigger too for the systems
				// that report it on press. Each click is handled exactly once.
				if (osName.equals("Unix") || osName.equals("Linux"))
				{
					//INITIALISATION DE LA SELECTION
					int l = _tableSortsMag.getSelectedRow();
		
					//INITIALISATION DES DESCRIPTIONS DES SORTS AUX EFFETS
					if (_tableSortsMag.isRowSelected(l))
					{
						// isRowSelected(-1) is false, so a press that leaves no row selected
						// reaches neither branch.
						String nomSort = (String)_selection.getValueAt(l,0);
		
						if (e.isPopupTrigger())
						{
							_popupEffets.show(e.getComponent(), e.getX(), e.getY());
						}
						else
						{
							//DESCRIPTION DU SORT
							_textDescription.setText(_s.lireDescriptionSort(nomSort));
							// Hands the spell name to the effects model; the effects handler later
							// reads the spell from this same selected row.
							_des.insert(nomSort);
							_tableEffets.clearSelection();
						}
					}
				}
			}

			public void mouseReleased(MouseEvent e)
			{
				//INITIALISATION DE LA SELECTION
				if (!osName.equals("Unix") && !osName.equals("Linux"))
				{
					int l = _tableSortsMag.getSelectedRow();
		
					//INITIALISATION DES DESCRIPTIONS DES SORTS AUX EFFETS
					if (_tableSortsMag.isRowSelected(l))
					{
						// Same guard as on the press path: no selected row means nothing happens.
						String nomSort = (String)_selection.getValueAt(l,0);
		
						// Right button counts as well, so the menu opens even where the release is
						// not a popup trigger.
						if (e.isPopupTrigger() || SwingUtilities.isRightMouseButton(e))
						{
							_popupEffets.show(e.getComponent(), e.getX(), e.getY());
						}
						else
						{
							//DESCRIPTION DU SORT
							_textDescription.setText(_s.lireDescriptionSort(nomSort));
							_des.insert(nomSort);
							_tableEffets.clearSelection();
						}
					}
				}
			}
		});

		/* double clic sur sort dispo => achat */
		//EVENEMENT SELECTION DANS TABLESORTSDISPO
		_tableSortsDispo.addMouseListener(new MouseAdapter()
		{
			public void mousePressed(MouseEvent e)
			{
				//INITIALISATION DE LA SELECTION
				int l = _tableSortsDispo.getSelectedRow();
				// A ctrl-click that leaves no row selected changes nothing.
				if (l == -1)
				{
					return;
				}

				//DESCRIPTION DU SORT
				String nomSort = (String)_achat.getValueAt(l,0);
				// Every press on an available spell, single or double, first shows its
				// description.
				_textDescription.setText(_s.lireDescriptionSort(nomSort));

				// The second press of a double click buys the spell; the first press has already
				// shown the description.
				if ( (e.getClickCount() == 2) && !e.isPopupTrigger() )
				{
					// When _s refuses the purchase, nothing else changes: the points label and the
					// bought-spells table stay as they were.
					if ( _s.acheterSort(nomSort) )
					{
						//AFFICHAGE DES RESULTATS
						_labelTotal.setText(String.valueOf(_s.lirePtsDeGenerationEnCours()));
						_selection.insert(nomSort);

						//CHOIX DE L'EFFET VISE POUR LES SORTS QUI EN ONT BESOIN
						Sort sortTmp = (Sort)_s.lireSortsAchetes().get(nomSort);

						// These three checks are separate ifs, so a spell holding several of these
						// effects opens one chooser per effect, in this order.
						if (sortTmp.lireListeEffets().containsKey("Annulation de pouvoir"))
						{
							EffetDeBase effetTmp = (EffetDeBase)sortTmp.lireListeEffets().get("Annulation de pouvoir");

							//SELECTION DES EFFETS
							Vector nomEffet = new Vector(1);
							// Element 0 of the vector is read as soon as this constructor returns,
							// so the chooser must have put at least one effect name into it by
							// then.
							new FListeEffetAnnuler(_s,nomSort,nomEffet);

							//ECRITURE DE L'EFFET
							effetTmp.ecrireEffetVise((String)nomEffet.get(0));
						}

						if (sortTmp.lireListeEffets().containsKey("Dissipation de pouvoir"))
						{
							EffetDeBase effetTmp = (EffetDeBase)sortTmp.lireListeEffets().get("Dissipation de pouvoir");

							//SELECTION DES EFFETS
							Vector nomEffet = new Vector(1);
							new FListeEffetDissiper(_s,nomSort,nomEffet);

							//ECRITURE DE L'EFFET
							effetTmp.ecrireEffetVise((String)nomEffet.get(0));
						}
						// The chosen effect name is written into the spell's own effect object
						// through ecrireEffetVise, as in the two cases above.
						if (sortTmp.lireListeEffets().containsKey("Transfert de pouvoir"))
						{
							EffetDeBase effetTmp = (EffetDeBase)sortTmp.lireListeEffets().get("Transfert de pouvoir");

							//SELECTION DES EFFETS
							Vector nomEffet = new Vector(1);
							new FListeEffetTransfert(_s,nomSort,nomEffet);

							//ECRITURE DE L'EFFET
							effetTmp.ecrireEffetVise((String)nomEffet.get(0));
						}
					}
				}
			}
		});

		//EVENEMENT SELECTION DANS TABLEEFFETS
		_tableEffets.addMouseListener(new MouseAdapter()
		{
			public void mousePressed(MouseEvent e)
			{
				//INITILISATION DES VARIABLES DE SELECTION
				int l = _tableEffets.getSelectedRow();
				int c = _tableEffets.getSelectedColumn();

				// The spell name comes from the bought-spells selection, so this handler relies on
				// a spell row still being selected while its effects are shown.
				int row = _tableSortsMag.getSelectedRow();

				// Column 3 holds the current dice count; columns 2 and 4 are the minus and plus
				// cells, as in the characteristics table.
				int nbDes = ((Integer)_des.getValueAt(l,3)).intValue();
				String nomEffet = (String)_des.getValueAt(l,0);
				String nomSort = (String)_selection.getValueAt(row,0);

				//AJOUT OU SUPPRESSION DES DES
				if (c == 2)
				{
					// _s decides whether this effect's dice may be changed at all; when it says
					// no, the click changes nothing.
					if ( _s.peutAffecterDesInitial(nomEffet) )
					{
						nbDes--;
						// The decremented count is a request: if the cell showed 3, _s is asked
						// for 2, and the cell then shows whatever _s reports back.
						_s.affecterNbDesInitial(nomSort,nomEffet,nbDes);

						//AFFICHAGE DES RESULTATS
						_des.setValueAt(new Integer(_s.lireNbDesSortAchete(nomSort,nomEffet)),l,3);
						_des.fireTableCellUpdated(l,3);
						_labelTotal.setText(String.valueOf(_s.lirePtsDeGenerationEnCours()));
		
						// Changing dice changes the spell's cost, so column 1 of the bought-spell
						// row is refreshed from _s as well.
						_selection.setValueAt(new Integer(_s.lireCoutActuelSortAchete(nomSort)),row,1);
						_selection.fireTableCellUpdated(row,1);
					}
				}
				else if (c == 4)
				{
					if (_s.peutAffecterDesInitial(nomEffet))
					{
						nbDes++;
						// For example, a cell showing 3 asks _s for 4; the points label and the
						// spell cost are then refreshed from _s.
						_s.affecterNbDesInitial(nomSort,nomEffet,nbDes);

						//AFFICHAGE DES RESULTATS
						_des.setValueAt(new Integer(_s.lireNbDesSortAchete(nomSort,nomEffet)),l,3);
						_des.fireTableCellUpdated(l,3);
						_labelTotal.setText(String.valueOf(_s.lirePtsDeGenerationEnCours()));

						_selection.setValueAt(new Integer(_s.lireCoutActuelSortAchete(nomSort)),row,1);
						_selection.fireTableCellUpdated(row,1);
					}
				}
			}
		});

		//TITRE TOTAL
		_titreTotal = new JLabel();
		_titreTotal.setBorder(new MetalBorders.Flush3DBorder());
		_titreTotal.setFont(new Font("serif",Font.BOLD,20 - policeUnix1));
		_titreTotal.setText("Total points");
		_titreTotal.setBounds(tailleEspaceL1, tailleEspaceH1 + hauteurTitreCarMag + tailleEspaceH2 + hauteurListe1 + tailleEspaceH3 + hauteurTitreSortsMag + tailleEspaceH4 + hauteurListe2 + tailleEspaceH5, largeurTitreTotal, hauteurTitreTotal);
		_titreTotal.setHorizontalAlignment(SwingConstants.CENTER);
	
		//TOTAL POINTS
		_labelTotal = new JLabel();
		// Points are reset in _s before the label first reads them; the handlers above use
		// _labelTotal and _textDescription only when events arrive, after these fields are
		// assigned and the dialog is shown.
		_s.initPtsDeGenerationEnCours();
		_labelTotal.setText(String.valueOf(_s.lirePtsDeGenerationEnCours()));
		_labelTotal.setToolTipText("Points de generation restants");
		_labelTotal.setBorder(new MetalBorders.Flush3DBorder());
		_labelTotal.setFont(new Font("serif",Font.BOLD,28 - policeUnix1));
		// Placed right of the total title on the same row: on a 768-pixel screen y = 381 + 294 + 5
		// = 680.
		_labelTotal.setBounds(tailleEspaceL1 + largeurTitreTotal, tailleEspaceH1 + hauteurTitreCarMag + tailleEspaceH2 + hauteurListe1 + tailleEspaceH3 + hauteurTitreSortsMag + tailleEspaceH4 + hauteurListe2 + tailleEspaceH5, largeurLabelTotal, hauteurLabelTotal);
		_labelTotal.setHorizontalAlignment(SwingConstants.CENTER);

		//TITRE CARMAG
		_titreCarMag = new JLabel();
		_titreCarMag.setBorder(new MetalBorders.Flush3DBorder());
		_titreCarMag.setFont(new Font("serif",Font.BOLD,16 - policeUnix2));
		_titreCarMag.setText("Caracteristiques du magicien");
		_titreCarMag.setBounds(tailleEspaceL1, tailleEspaceH1, largeurTitreCarMag, hauteurTitreCarMag);
		_titreCarMag.setHorizontalAlignment(SwingConstants.CENTER);

		//TITRE SORTSMAG
		_titreSortsMag = new JLabel();
		_titreSortsMag.setBorder(new MetalBorders.Flush3DBorder());
		_titreSortsMag.setFont(new Font("serif",Font.BOLD,16 - policeUnix2));
		_titreSortsMag.setText("Sorts du magicien");
		_titreSortsMag.setBounds(tailleEspaceL1, tailleEspaceH1 + hauteurTitreCarMag + tailleEspaceH2 + hauteurListe1 + tailleEspaceH3, largeurTitreSortsMag, hauteurTitreSortsMag);
		_titreSortsMag.setHorizontalAlignment(SwingConstants.CENTER);

		//TITRE SORTSDISPO
		_titreSortsDispo = new JLabel();
		_titreSortsDispo.setBorder(new MetalBorders.Flush3DBorder());
		_titreSortsDispo.setFont(new Font("serif",Font.BOLD,16 - policeUnix2));
		_titreSortsDispo.setText("Sorts disponibles");
		_titreSortsDispo.setBounds(tailleEspaceL1 + largeurListe1 + tailleEspaceL2, tailleEspaceH6, largeurTitreSortsDispo, hauteurTitreSortsDispo);
		_titreSortsDispo.setHorizontalAlignment(SwingConstants.CENTER);

		//TITRE EFFETS
		_titreEffets = new JLabel();
		_titreEffets.setBorder(new MetalBorders.Flush3DBorder());
		_titreEffets.setFont(new Font("serif",Font.BOLD,16 - policeUnix2));
		_titreEffets.setText("Repartition des des par effet");
		_titreEffets.setBounds(tailleEspaceL1 + largeurListe1 + tailleEspaceL2, tailleEspaceH6 + hauteurTitreSortsDispo + tailleEspaceH7 + hauteurListe3 + tailleEspaceH8, largeurTitreEffets, hauteurTitreEffets);
		_titreEffets.setHorizontalAlignment(SwingConstants.CENTER);

		//ZONE TEXTE
		_textDescription = new JTextField();
		_textDescription.setToolTipText("Description du sort ou de l'effet selectionne");
		_textDescription.setText("");
		// On a 768-pixel screen the field spans y = 680 + 33 + 5 = 718 to 738, which leaves the 30
		// pixels the height formulas subtract.
		_textDescription.setBounds(tailleEspaceL1, tailleEspaceH1 + hauteurTitreCarMag + tailleEspaceH2 + hauteurListe1 + tailleEspaceH3 + hauteurTitreSortsMag + tailleEspaceH4 + hauteurListe2 + tailleEspaceH5 + hauteurTitreTotal + tailleEspaceH11, largeurZoneTexte, hauteurZoneTexte);

		//BOUTON LISTE
		_listeB = new JButton();
		_listeB.setText("Liste");
		_listeB.setToolTipText("liste des magiciens crees");
		_listeB.setMnemonic(KeyEvent.VK_L);
		_listeB.setFont(new Font("serif",Font.BOLD,16-policeUnix2));
		// Centred on the gap between the columns: x = 8 + 497 + 3 - 75 = 433 on a 1024-pixel
		// screen, with the right column's bottom row at y = 680.
		_listeB.setBounds(tailleEspaceL1 + largeurListe1 + tailleEspaceL2/2 - largeurListeB/2, tailleEspaceH6 + hauteurTitreSortsDispo + tailleEspaceH7 + hauteurListe3 + tailleEspaceH8 + hauteurTitreEffets + tailleEspaceH9 + hauteurListe4 + tailleEspaceH10, largeurListeB, hauteurListeB);

		//EVENEMENT SUR BOUTON LISTE
		_listeB.addActionListener(new ActionListener()
		{

			public void actionPerformed(ActionEvent e)
			{
				// The list window opens only when at least one magician exists.
				if (_s.lireMagiciens().size() != 0)
					new FListeMags(_s);
			}
		});

		//BOUTON RETOUR
		_retourB = new JButton();
		_retourB.setText("Retour");
		_retourB.setToolTipText("retour a la fenetre precedente");
		_retourB.setMnemonic(KeyEvent.VK_R);
		_retourB.setFont(new Font("serif",Font.BOLD,16-policeUnix2));
		// Retour and Creer sit side by side with their right edge 15 pixels from the screen edge:
		// on a 1024-pixel screen they start at x = 831 and x = 920.
		_retourB.setBounds(largeurEcran - 15 - largeurSuivantB - largeurRetourB, tailleEspaceH6 + hauteurTitreSortsDispo + tailleEspaceH7 + hauteurListe3 + tailleEspaceH8 + hauteurTitreEffets + tailleEspaceH9 + hauteurListe4 + tailleEspaceH10, largeurRetourB, hauteurRetourB);

		_retourB.addActionListener(new ActionListener()
		{

			public void actionPerformed(ActionEvent e)
			{
				// Bought spells, characteristics and points are reset in _s before hiding, so the
				// next creation starts from scratch in _s.
				_s.effacerSortsAchetes();
				_s.initCaracteristiques();
				_s.initPtsDeGenerationEnCours();

				//FERMETURE DE LA FENETRE
				setVisible(false);
			}
		});

		//BOUTON SUIVANT
		_suivantB = new JButton();
		_suivantB.setText("Creer");
		_suivantB.setToolTipText("Creer le magicien");
		_suivantB.setMnemonic(KeyEvent.VK_C);
		_suivantB.setFont(new Font("serif",Font.BOLD,16-policeUnix2));
		_suivantB.setBounds(largeurEcran - 15 - largeurSuivantB, tailleEspaceH6 + hauteurTitreSortsDispo + tailleEspaceH7 + hauteurListe3 + tailleEspaceH8 + hauteurTitreEffets + tailleEspaceH9 + hauteurListe4 + tailleEspaceH10, largeurSuivantB, hauteurSuivantB);

		_suivantB.addActionListener(new ActionListener()
		{

			public void actionPerformed(ActionEvent e)
			{
				//AJOUT DU NOUVEAU MAGICIEN ET SAUVEGARDE
				new FCreerMag(_s,_creationFait);
	
				// Nothing is saved unless the creation dialog reported success through
				// _creationFait.
				if (_creationFait.getValue())
				{
					new FSauverListeMags(_s);

					//PROPOSITION DE CREATION D'UN NOUVEAU MAG
					new FMagSuivant(_s,_reponseAutreMag);

					if (_reponseAutreMag.getValue())
					{
						//REINITIALISATION ET POURSUITE DE LA CREATION DE MAGS
						effacerEcran();
						// The selections are cleared too, so no stale row remains for the handlers
						// that read the selected row.
						_tableCarMag.clearSelection();
						_tableSortsMag.clearSelection();
						_tableSortsDispo.clearSelection();
						_tableEffets.clearSelection();
					}
					else
					{
						//FERMETURE DE LA FENETRE
						setVisible(false);
					}
				}
			}
		});

		//AJOUTS
		getContentPane().setLayout(null);
		// With the null layout set just above, the setBounds values computed earlier are the final
		// positions.
		getContentPane().add(_scrollPaneCarMag);
		getContentPane().add(_scrollPaneSortsMag);
		getContentPane().add(_scrollPaneSortsDispo);
		getContentPane().add(_scrollPaneEffets);
		getContentPane().add(_titreTotal);
		getContentPane().add(_labelTotal);

		getContentPane().add(_titreSortsMag);
		getContentPane().add(_titreCarMag);
		getContentPane().add(_titreSortsDispo);
		getContentPane().add(_titreEffets);
		getContentPane().add(_textDescription);

		getContentPane().add(_listeB);
		getContentPane().add(_retourB);
		getContentPane().add(_suivantB);

		//INITILISATION FENETRE
		setBounds(0,0,largeurEcran,hauteurEcran);
		// The window close button does nothing, so in this class the dialog is hidden only by the
		// Retour and Creer handlers.
		setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		setResizable(false);
		// Must stay last: the modal dialog blocks here, so every component and listener has to be
		// in place first.
		setVisible(true);
	}
}
