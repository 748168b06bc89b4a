import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 *  Modele de liste pour la liste de selection des sorts du Magicien
 */

public class ModeleListeSelectionSort extends AbstractTableModel {
	
	/**
	 * Le nombre de colonnes du tableau
	 */
	private static final int NBCOL = 2;
	
	/**
	 * La "donnee" de ce tableau
	 */
	private Vector[] _donnees = new Vector[2];
	
	/*
	 * Une instance du systeme
	 */
	private Systeme _s;
	
	
	public ModeleListeSelectionSort(Systeme s) {
		super();
		for (int i=0; i<NBCOL; i++) {
			_donnees[i] = new Vector(0);
		}
		_s = s;
	}
	
	/**
	 * Efface tout
	 */
	public void clear() {	
		
		// New empty columns replace the old ones instead of being emptied in place. The row count
		// drops to 0 before the event fires.
		_donnees = new Vector[NBCOL];
		for (int i=0; i<NBCOL; i++) {
			_donnees[i] = new Vector(0);
		}	
		
		fireTableDataChanged();
	}
	
	/**
	 * Efface le sort en position l
	 */
	public void delete(int l) {

		for (int i=0; i<NBCOL; i++) {
			_donnees[i].removeElementAt(l);
		}	
		
		fireTableDataChanged();
	}	
	
	/**
	 * Retourne le type de donnee d'une colonne 
	 */
	public Class getColumnClass(int c) {
	    return getValueAt(0, c).getClass();
	}

	/**
	 * Retourne le nombre de colonnes
	 */
	public int getColumnCount() {
		return NBCOL;	
	}
	
	/**
	 * Retourne le nom d'une colonne
	 */
	 public String getColumnName(int col)
     {	
     	// Colonne 0 = noms des sorts
     	// Colonne 1 = cout 
     	if (col==0)	return "Sort Achete";
     	return "Cout Actuel";
    }
	
	/**
	 * Retourne le nombre de lignes
	 */
	public int getRowCount() {
    	return _donnees[0].size();
   	}
	
	/**
	 * Retourne la valeur d'une cellule
	 */
	public Object getValueAt(int row, int col) {
    	return _donnees[col].get(row);
    }
		
	/**
	 * Ajout d'un sort si celui-ci n'est pas deja present dans la liste
	 */
	public boolean insert(String nom) {
            // Duplicates are detected by name only. A repeated name returns false, adds nothing
            // and fires no event.
            if (!_donnees[0].contains(nom)) {
                _donnees[0].addElement(nom);
                // The current cost is read from the Systeme at insert time. Later changes to it do
                // not update this cell.
                _donnees[1].addElement(new Integer(_s.lireCoutActuelSort(nom)));
            	fireTableDataChanged();
                return true;	
            }
        return false;
	}
	
	
	/**
	 * Definit la valeur d'une cellule
	 */
	public void setValueAt(Object value, int row, int col) {
	
		_donnees[col].set(row,value);

	}
	
}
