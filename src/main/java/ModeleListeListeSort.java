import java.util.Enumeration;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * Modele des listes de sorts avec leur cout minimal
 */

public class ModeleListeListeSort extends AbstractTableModel {
	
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
	
	
	public ModeleListeListeSort(Systeme s) {
		super();
        _s = s;
		for (int i=0; i<NBCOL; i++) {
			_donnees[i] = new Vector(0);
		}
		
		// j alternates 0 then 1 so the name and the minimal cost of each sort land in the same
		// row.
		int j=0;
        
        // The Systeme hands back the Enumeration directly, so the row order is whatever order it
        // yields.
        Enumeration enu = _s.lireListeSort();
        while (enu.hasMoreElements())
		{
			Sort sortTmp = (Sort) enu.nextElement();
			_donnees[j].addElement(sortTmp.lireNom()); j++;
			// The minimal cost is copied when the model is built. updateCout refreshes it later.
			_donnees[j].addElement(new Integer(sortTmp.lireCoutMinimal())); j=0;
		}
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
     	if (col==0)	return "Noms des sorts";
     	return "Cout";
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
	 * Definit la valeur d'une cellule
	 */
	public void setValueAt(Object value, int row, int col) {
	
		_donnees[col].set(row,value);

	}
	
	/**
	 * Actualise le cout minimal d'un sort dans la liste a partir du Systeme
	 */
	public void updateCout(int l) {
		// The name is read back from column 0 of row l, so that cell must still hold the sort's
		// String name.
		String nom = (String) _donnees[0].get(l);
		_donnees[1].set(l, new Integer(_s.lireCoutMinimalSort(nom)));
		// Only the cost cell of row l is announced as changed.
		fireTableCellUpdated(l,1);
	}
}
