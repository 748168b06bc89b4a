import java.util.Hashtable;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

/**
 * Malus picker: a check box, the malus name and its cost as a Double. Whether each row's check box
 * can be edited is kept per row in _cellEditable.
 */
public class ModeleListeChoixMalus extends AbstractTableModel {

	// Constantes
	private static final int DEBUT_ACTIVATION = 0;
	/**
	 * These are row indexes into the malus list. Rows 0 to 6 (0 + 6) form the Activation group and
	 * rows 7 to 14 (7 + 7) the Charges group, so the list order must match them.
	 */
	private static final int FIN_ACTIVATION = DEBUT_ACTIVATION + 6;
	private static final int DEBUT_CHARGES = 7;
	private static final int FIN_CHARGES = DEBUT_CHARGES + 7;

	// Variables d'instances.
	private String[] _nomsColonnes;
	private Object[][] _donnees;
	private Systeme _s;
	private ModeleListeChoixEffet _effet;

	private JTable _tableEffets;
	private JTable _tableMalus;

	private FSort _f;

	private boolean[] _cellEditable;

	// Constructeur.
	public ModeleListeChoixMalus(Systeme s, FSort f) {

		// Reference vers le systeme.
		_s = s;
		_f = f;

		// Initialisation de la structure.
		_nomsColonnes = new String[3];
		_nomsColonnes[0] = "";
		_nomsColonnes[1] = "Malus";

		// Initialisation de la liste des cellules editable.
		_cellEditable = new boolean[_s.lireNombreMalus()];
		for (int i = 0; i < _cellEditable.length; i++) {
			_cellEditable[i] = true;
		}

		init();

	}

	// Cette fonction bloque les cases de malus interdites pour certains effets.
	public void bloquerEdition(String nomEffet) {

		// Armure and Regeneration lock every row and return early. The other listed effects lock
		// only row 15, which therefore must exist. Nothing here unlocks a row; libererEdition does
		// that.
		if (nomEffet.equals("Armure")) {

			for (int i = 0; i < _donnees.length; i++) {

				_cellEditable[i] = false;

			}

			return;

		}

		if (nomEffet.equals("Attaque visant a tuer")) {

			// Aucun malus bloque pour cet effet.

		} else if (nomEffet.equals("Attaque flash")) {

			_cellEditable[15] = false;

		} else if (nomEffet.equals("Attaque mentale")) {

			_cellEditable[15] = false;

		} else if (nomEffet.equals("Projection d'energie")) {

			// Aucun malus bloque pour cet effet.

		} else if (nomEffet.equals("Desolidification physique") || nomEffet.equals("Desolidification physique et mentale")) {

			_cellEditable[15] = false;

		} else if (nomEffet.equals("Regeneration")) {

			for (int i = 0; i < _donnees.length; i++) {

				_cellEditable[i] = false;

			}

			return;

		} else if (nomEffet.equals("Teleportation")) {

			_cellEditable[15] = false;

		} else if (nomEffet.equals("Annulation de pouvoir") || nomEffet.equals("Transfert de pouvoir") || nomEffet.equals("Dissipation de pouvoir")) {

			_cellEditable[15] = false;

		} else if (nomEffet.equals("Controle mental")) {

			_cellEditable[15] = false;

		}

	}

	// Cette fonction permet de desactiver toutes les selections.
	public void clear() {

		for (int i = 0; i < _s.lireNombreMalus(); i++) {

			_donnees[i][0] = new Boolean(false);

		}

		fireTableDataChanged();

	}

	/** ***************************************************************** **
	 ** Fonctions propres aux Table et TableModel. **
	 ** ***************************************************************** **/

	// Retourne la classe de descrivant les objets dans une colonne donnee.
	public Class getColumnClass(int c) {

		return getValueAt(0, c).getClass();

	}

	// Retourne le nombre de colonnes.
	public int getColumnCount() {

		return _nomsColonnes.length;

	}

	// Retourne le nom de la colonne number.
	public String getColumnName(int col) {

		return _nomsColonnes[col];

	}

	// Retourne le nombre de lignes.
	public int getRowCount() {

		return _donnees.length;

	}

	// Retourne l'objet a la ligne row et a la colonnee col.
	public Object getValueAt(int row, int col) {

		return _donnees[row][col];

	}

	// Initialisation de la table des malus.
	public void init() {

		// Rebuilds every row unchecked, which drops all previous choices.
		int j = 0;

		// Recuperation de la liste des malus.
		String[] listeMalusTmp = _s.lireListeNomsMalus();

		_donnees = new Object[_s.lireNombreMalus()][3];

		for (int i = 0; i < _s.lireNombreMalus(); i++) {

			// Colonne 0.
			_donnees[i][j] = new Boolean(false);
			j++;

			// Colonne 1.
			_donnees[i][j] = listeMalusTmp[i];
			j++;

			// Colonne 2.
			_donnees[i][j] = new Double(_s.lireCoutModificateur(listeMalusTmp[i]));

			j = 0;

		}

	}

	// Retourne vrai si la case d'indice l:c peut etre editee sinon retourne
	// faux.
	public boolean isCellEditable(int row, int col) {

		if (col == 0) {

			// Column 0 follows the lock flags; the other columns are never editable.
			return _cellEditable[row];

		} else {

			return false;

		}

	}

	/*
	 * Cette fonction debloque toutes les cases bloquees.
	 */
	public void libererEdition() {

		for (int i = 0; i < _donnees.length; i++) {

			_cellEditable[i] = true;

		}

	}

	public void setModeleTableEffets(ModeleListeChoixEffet effet) {

		_effet = effet;

	}

	public void setTableEffets(JTable tableEffets) {

		_tableEffets = tableEffets;

	}

	public void setTableMalus(JTable tableMalus) {

		_tableMalus = tableMalus;

	}

	public void setValueAt(Object value, int row, int col) {

		// Recuperation de la ligne de l'effet selectionne.
		int l = _tableEffets.getSelectedRow();

		_donnees[row][col] = value;

		// Si la case est selectionnee.
		if (((Boolean) getValueAt(row, col)).booleanValue()) {

			// Si aucune effet n'est selectionne.
			if (l == -1 || !((Boolean) _effet.getValueAt(l, 0)).booleanValue()) {

				_tableMalus.clearSelection();
				_donnees[row][0] = new Boolean(false);
				_f.setTextDescription("ERREUR : Vous devez d'abord selectionner un effet");

			} else {

				String nomEffet = (String) _effet.getValueAt(l, 1);

				String nomModificateur = (String) _donnees[row][1];

				_f.setTextDescription(_s.lireDescriptionModificateur(nomModificateur));
				_s.ajouterModificateur(nomEffet, nomModificateur);
				_f.setLabelCoutEffet(_s.lireCoutFinalEffet(nomEffet));
				_f.setLabelCoutSort(_s.calculerCoutSort());

				bloquerGroupe(row);

			}

		}

		// Sinon si la case est decoche.
		else {

			_tableMalus.clearSelection();

			String nomEffet = (String) _effet.getValueAt(l, 1);
			_f.setTextDescription(_s.lireDescriptionEffet(nomEffet));

			String nomModificateur = (String) _donnees[row][1];
			_s.supprimerModificateur(nomEffet, nomModificateur);

			_f.setLabelCoutEffet(_s.lireCoutFinalEffet(nomEffet));
			_f.setLabelCoutSort(_s.calculerCoutSort());

			// Unchecking reopens the whole group. This also unlocks rows in that range that
			// bloquerEdition may have locked.
			if (nomModificateur.startsWith("Activation")) {

				for (int i = 0; i <= FIN_ACTIVATION; i++) {
					_cellEditable[i] = true;
				}

			} else if (nomModificateur.startsWith("Charges")) {

				for (int i = DEBUT_CHARGES; i <= FIN_CHARGES; i++) {
					_cellEditable[i] = true;
				}

			}

		}

	}

	// Checking one Activation malus locks the whole group except this row, so at most one in the
	// group can be checked. Charges works the same way over rows 7 to 14.
	private void bloquerGroupe(int row) {

		String nomModificateur = (String) _donnees[row][1];
		if (nomModificateur.startsWith("Activation")) {

			for (int i = 0; i <= FIN_ACTIVATION; i++) {
				_cellEditable[i] = false;
			}
			_cellEditable[row] = true;

		} else if (nomModificateur.startsWith("Charges")) {

			for (int i = DEBUT_CHARGES; i <= FIN_CHARGES; i++) {
				_cellEditable[i] = false;
			}
			_cellEditable[row] = true;

		}
	}

	// Cette methode selectionne les malus deja choisis pour l'effet donne.
	public void update(String nomEffet) {

		// Recuperation de la liste des modificateurs.
		Hashtable listeModifTmp = _s.lireListeModificateursEffetSelectionnes(nomEffet);

		for (int i = 0; i < _s.lireNombreMalus(); i++) {

			if (listeModifTmp.containsKey(_donnees[i][1])) {

				_donnees[i][0] = new Boolean(true);
				bloquerGroupe(i);
				fireTableCellUpdated(i, 0);

			} else {

				_donnees[i][0] = new Boolean(false);
				fireTableCellUpdated(i, 0);

			}

		}

		fireTableDataChanged();

	}

}
