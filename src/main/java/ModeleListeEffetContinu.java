import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.table.AbstractTableModel;

/**
 * Effects already cast by magician _nomMag: a check box next to each effect name.
 */
public class ModeleListeEffetContinu extends AbstractTableModel {

	// Constante
	private static final int NBCOL = 2;

	private String[] _nomsColonnes; // Nom des colonnes.
	private Object[][] _donnees; // Donnees de la table.
	private Systeme _s; // Systeme gerant les objets.
	private String _nomMag; // Nom du mag concerne.

	// Constructeur.
	public ModeleListeEffetContinu(Systeme s, String nomMag) {

		// Reference vers le systeme.
		_s = s;

		_nomMag = nomMag;

		// Initialisation de la structure.
		_nomsColonnes = new String[NBCOL];
		_nomsColonnes[0] = "";
		_nomsColonnes[1] = "Effet continu";

		// Recuperation des effets lances par le magicien.
		Magicien magTmp = (Magicien) _s.lireMagiciens().get(_nomMag);
		Hashtable listeEffets = magTmp.lireEffetsLances();

		_donnees = new Object[listeEffets.size()][NBCOL];

		int j = 0;
		int i = 0;
		// Rows follow the Hashtable key enumeration, which guarantees no order.
		Enumeration enu = listeEffets.keys();
		while (enu.hasMoreElements()) {
			String nomEffet = (String) enu.nextElement();

			// Colonne 0.
			_donnees[i][j] = new Boolean(false);
			j++;

			// Colonne 1.
			_donnees[i][j] = nomEffet;

			i++;
			j = 0;

		}

	}

	/** ***************************************************************** **
	 ** Fonctions propres aux Table et TableModel. **
	 ** ***************************************************************** **/

	// Retourne la classe de descrivant les objets dans une colonne donnee.
	public Class getColumnClass(int c) {

		// If the magician has no cast effect, the table has no row 0 and this fails.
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

		if (col == 0) {

			return true;

		} else {

			return false;

		}

	}

	// Remplace la valeur a la ligne row et a la colonne col
	// par l'objet value (non-affiche).
	public void setValueAt(Object value, int row, int col) {

		// Only the stored check state changes; neither the system nor listeners are told.
		_donnees[row][col] = value;

	}

}
