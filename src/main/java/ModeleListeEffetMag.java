import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * Effects of one spell of one magician: name, final cost and minimum.
 */
public class ModeleListeEffetMag extends AbstractTableModel {

	// Constante
	private static final int NBCOL = 3;

	private Vector[] _donnees; // Donnees de la table.
	private Systeme _s; // Systeme gerant les objets.

	private String _nomMag;
	private String _nomSort;

	// Constructeur.
	public ModeleListeEffetMag(Systeme s, String nomMag, String nomSort) {

		_nomMag = nomMag;
		_nomSort = nomSort;

		// Indexed by column, not by row. Row i is element i of each of the three vectors.
		_donnees = new Vector[NBCOL];

		_s = s;

		init();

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

		return 3;

	}

	// Retourne le nom de la colonne number.
	public String getColumnName(int col) {

		if (col == 0) {

			return "Nom des effets";

		} else if (col == 1) {

			return "Cout";

		} else {

			return "Des";

		}

	}

	// Retourne le nombre de lignes.
	public int getRowCount() {

		// Every vector grows together in init(), so column 0's size gives the row count.
		return _donnees[0].size();

	}

	// Retourne l'objet a la ligne row et a la colonnee col.
	public Object getValueAt(int row, int col) {

		return _donnees[col].get(row);

	}

	// Initialise la table.
	private void init() {

		// Initialisation de la structure.
		for (int i = 0; i < 3; i++) {
			// Fresh vectors, so that rafraichir() replaces the old rows instead of appending to
			// them.
			_donnees[i] = new Vector(0);
		}

		// Recuperation de la table des effets.
		Hashtable effetsTmp = ((Sort) ((Magicien) _s.lireMagiciens().get(_nomMag)).lireListeSorts().get(_nomSort)).lireListeEffets();

		// Rows follow the Hashtable enumeration, which guarantees no order.
		Enumeration enu = effetsTmp.elements();

		while (enu.hasMoreElements()) {

			// On recupere l'effet de base depuis le sort courant.
			EffetDeBase effetTmp = (EffetDeBase) enu.nextElement();

			// On remplit la liste des donnees.
			_donnees[0].addElement(effetTmp.lireNom());
			_donnees[1].addElement(new Integer(effetTmp.lireCoutFinal()));
			_donnees[2].addElement(new Integer(effetTmp.lireMinimum()));

		}

	}

	// Cette methode rafraichit la liste des effets.
	public void rafraichir(String nomMag, String nomSort) {

		_nomMag = nomMag;
		_nomSort = nomSort;

		init();

		fireTableDataChanged();

	}

	// Remplace la valeur a la ligne row et a la colonne col
	// par l'objet value (non-affiche).
	public void setValueAt(Object value, int row, int col) {

		// Replaces one element in that column's vector; the row must already exist.
		_donnees[col].set(row, value);

	}

}
