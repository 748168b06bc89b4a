import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

/**
 * Effect picker: column 0 is a check box, column 1 the effect name, column 2 its initial cost.
 * Checking or unchecking a row drives the bonus and malus models and the FSort labels.
 */
public class ModeleListeChoixEffet extends AbstractTableModel {

	// Variables d'instances.
	String[] _nomsColonnes;
	Object[][] _donnees;
	Systeme _s;
	ModeleListeChoixBonus _bonus;
	ModeleListeChoixMalus _malus;

	JTable _tableEffets;
	JTable _tableBonus;
	JTable _tableMalus;

	FSort _f;

	// Constructeur.
	public ModeleListeChoixEffet(Systeme s, FSort f) {

		// Reference vers le systeme.
		_s = s;
		_f = f;
		int j = 0;

		// Initialisation de la structure.
		_nomsColonnes = new String[3];
		_nomsColonnes[0] = "";
		_nomsColonnes[1] = "Effet";
		_nomsColonnes[2] = "Cout";

		// Recuperation de la liste des effets.
		String[] listeEffetTmp = _s.lireListeNomsEffets();

		// One row per effect the system reports, so the name array must hold at least
		// lireNombreEffet() entries.
		_donnees = new Object[_s.lireNombreEffet()][3];

		for (int i = 0; i < _s.lireNombreEffet(); i++) {

			// Colonne 0.
			_donnees[i][j] = new Boolean(false);
			j++;

			// Colonne 1.
			_donnees[i][j] = listeEffetTmp[i];
			j++;

			// Colonne 2.
			_donnees[i][j] = new Integer(_s.lireCoutInitialEffet(listeEffetTmp[i]));

			// j goes back to 0 so the next row fills columns 0 to 2 again.
			j = 0;

		}

	}

	// Cette fonction permet de desactiver toutes les selections.
	public void clear() {

		for (int i = 0; i < _s.lireNombreEffet(); i++) {

			_donnees[i][0] = new Boolean(false);

		}

		fireTableDataChanged();

	}

	/** ***************************************************************** **
	 ** Fonctions propres aux Table et TableModel. **
	 ** ***************************************************************** **/

	// Retourne la classe de descrivant les objets dans une colonne donnee.
	public Class getColumnClass(int c) {

		// The column type is read from row 0, so the table needs at least one row. Column 0 gives
		// Boolean, which JTable draws as a check box.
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

	// Retourne vrai si la case d'indice l:c peut etre editee sinon retourne
	// faux.
	public boolean isCellEditable(int row, int col) {

		// Only the check box column can be edited; the name and cost are read-only.
		if (col == 0) {

			return true;

		} else {

			return false;

		}

	}

	public void setModeleTableBonus(ModeleListeChoixBonus bonus) {

		_bonus = bonus;

	}

	public void setModeleTableMalus(ModeleListeChoixMalus malus) {

		_malus = malus;

	}

	public void setTableBonus(JTable tableBonus) {

		_tableBonus = tableBonus;

	}

	public void setTableEffets(JTable tableEffets) {

		_tableEffets = tableEffets;

	}

	public void setTableMalus(JTable tableMalus) {

		_tableMalus = tableMalus;

	}

	/**
	 * Before the first edit, the bonus and malus models and all three tables must have been set,
	 * because both branches use them.
	 */
	public void setValueAt(Object value, int row, int col) {

		// Recuperation de l'effet de la case.
		String nomEffet = null;

		// The value is stored first because the test below reads it back. It must be a Boolean.
		_donnees[row][col] = value;

		// Si la case est selectionnee.
		if (((Boolean) getValueAt(row, col)).booleanValue()) {

			// On desactive toute les autres selections.
			_tableBonus.clearSelection();
			_tableMalus.clearSelection();

			nomEffet = (String) _donnees[row][1];

			// On initialise les tables de bonus et de malus.
			_bonus.init();
			// The bonus rows are rebuilt, then those forbidden for this effect are locked.
			_bonus.bloquerEdition(nomEffet);
			_bonus.fireTableDataChanged();

			_malus.init();
			_malus.bloquerEdition(nomEffet);
			_malus.fireTableDataChanged();

			// On insere la description de cet effet et son cout.
			_f.setTextDescription(_s.lireDescriptionEffet(nomEffet));
			// The effect is added to the system before its final cost and the spell cost are read
			// back.
			_s.ajouterEffet(nomEffet);
			_f.setLabelCoutEffet(_s.lireCoutFinalEffet(nomEffet));

			_f.setLabelCoutSort(_s.calculerCoutSort());

		}

		// Sinon si la case est decoche.
		else {

			// On desactive toute les autres selections.
			_tableEffets.clearSelection();
			_tableBonus.clearSelection();
			_tableMalus.clearSelection();

			// On initialise les tables de bonus et de malus.
			_bonus.init();
			_bonus.libererEdition();
			_bonus.fireTableDataChanged();

			_malus.init();
			_malus.libererEdition();
			_malus.fireTableDataChanged();

			// On supprime la description et les couts de cet effet.
			nomEffet = (String) _donnees[row][1];
			_s.supprimerEffet(nomEffet);
			_f.setLabelCoutEffet(0);
			_f.setLabelNbDesMini(0);

			// With no effect left selected, the spell cost is shown as 0 without being recomputed.
			if (_s.lireNombreEffetsSelectionnes() == 0) {
				_f.setLabelCoutSort(0);
			} else {
				_f.setLabelCoutSort(_s.calculerCoutSort());
			}

		}

	}

}
