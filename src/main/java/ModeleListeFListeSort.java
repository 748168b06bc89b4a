import java.util.Enumeration;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * Modele des listes de sorts d'un magicien avec leurs pts actifs
 */

public class ModeleListeFListeSort extends AbstractTableModel {
	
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
	
	private String _nomMag;
	
	
	public ModeleListeFListeSort(Systeme s, String nomMag) {
		super();
		_s = s;
		_nomMag = nomMag;
		for (int i=0; i<NBCOL; i++) {
			_donnees[i] = new Vector(0);
		}

		// j alternates 0 then 1 for each sort. The name goes to column 0 and the points go to
		// column 1, so both columns keep the same length.
		int j=0;
		
		Enumeration enu = _s.lireListeSortsMag(_nomMag).elements();
        while (enu.hasMoreElements())
		{
			Sort sortTmp = (Sort) enu.nextElement();
            // The points are recomputed in the Systeme before they are read. Reading them first
            // would show the earlier value.
            _s.calculerPtsActifsEnCours(nomMag, sortTmp.lireNom());
			_donnees[j].addElement(sortTmp.lireNom()); j++;
			
            // The value is copied when the model is built. Later changes to the sort only appear
            // after a new model is built.
            _donnees[j].addElement(new Integer(sortTmp.lirePtsActifsEnCours())); j=0;
            
			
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
     	// Colonne 1 = pts actifs 
     	if (col==0)	return "Noms des sorts";
     	// Every column other than 0 gets this label.
     	return "Pts actifs";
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
}
