import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.table.AbstractTableModel;

/**
 * Fixed 4x4 grid, one row per defense: name, minus icon, value and plus icon.
 */
public class ModeleListeFArmure extends AbstractTableModel {

	// Constante
	private static final int NBCOL = 4;
	private static final int NBLIGNE = 4;

	private String[] _nomsColonnes; // Noms des colonnes.
	private Object[][] _donnees; // Donnees de la table.
	private Systeme _s; // Systeme gerant les objets.

	// Tableau contenant les quatres types d'armures.
	private String[] _listeNomsCar = { "DP", "DE", "DM", "DF" };

	// Constructeur.
	public ModeleListeFArmure(Systeme s) {

		// Chargement de l'image de l'icone ajout.
		Icon plusIcon = new ImageIcon(getClass().getResource("plus.gif"));

		// Chargement de l'image de l'icone supression.
		Icon moinsIcon = new ImageIcon(getClass().getResource("moins.gif"));

		// Reference vers le systeme.
		_s = s;

		// Initialisation de la structure.
		_nomsColonnes = new String[NBCOL];
		_nomsColonnes[0] = "Defenses";
		_nomsColonnes[1] = "";
		_nomsColonnes[2] = "Valeur";
		_nomsColonnes[3] = "";

		// Creation du tableau des donnees.
		_donnees = new Object[NBLIGNE][NBCOL];

		// Initialisation de la structure.
		int j = 0;

		String[] listeNoms = { "Defense Physique", "Defense Energetique", "Defense Mentale", "Defense Flash" };

		for (int i = 0; i < NBLIGNE; i++) {

			// Colonne 0.
			_donnees[i][j] = listeNoms[i];
			j++;

			// Colonne 1.
			_donnees[i][j] = moinsIcon;
			j++;

			// Colonne 2.
			_donnees[i][j] = new Integer(_s.lireValeurArmure(_listeNomsCar[i]));
			j++;

			// Colonne 3.
			_donnees[i][j] = plusIcon;

			j = 0;

		}

	}

	/** ***************************************************************** **
	 ** Fonctions propres aux Table et TableModel. **
	 ** ***************************************************************** **/

	// Retourne la classe de descrivant les objets dans une colonne donnee.
	public Class getColumnClass(int c) {

		// Gives String, ImageIcon, Integer and ImageIcon, which lets JTable draw the icons with
		// its default renderer.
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

	// Remplace la valeur a la ligne row et a la colonne col
	// par l'objet value et met a jour l'armure dans le systeme.
	public void setValueAt(Object value, int row, int col) {

		// isCellEditable is not overridden, so JTable never edits; this runs only on a direct
		// call. The value must be an Integer, because it is cast below after being stored.
		_donnees[row][col] = value;

		// Recuperation de la nouvelle valeur d'armure.
		Integer entier = (Integer) value;

		// Whatever column is passed, the system's armour value for that row is written. No table
		// event is fired.
		_s.ecrireValeurArmure(_listeNomsCar[row], entier);

	}

}
