import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * Modele des listes de modificateurs d'un effet
 */

public class ModeleListeListeModificateur extends AbstractTableModel {
	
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
	
	
	public ModeleListeListeModificateur(Systeme s) {
		super();
		for (int i=0; i<NBCOL; i++) {
			_donnees[i] = new Vector(0);
		}
		_s = s;
	}
	
	/**
	 * Efface tout
	 */
	public void delete() {	
		for (int i=0; i<NBCOL; i++) {
			_donnees[i].removeAllElements();
		}	
		
		fireTableDataChanged();
	}	
	
	/**
	 * Efface le modificateur en position l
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

     	if (col==0)	return "Nom des modificateurs";
     	// Every column other than 0 gets this label.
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
	 * Ajout des modificateurs d'un effet d'un sort du jeu
	 */
	public void insert(String nomSort, String nomEffet) {
	
		Hashtable modifsTmp;
		Modificateur modifTmp;
		
		// recherche des modifications sur l'effet
		modifsTmp = ((EffetDeBase)((Sort)_s.lireListeSortsJeu().get(nomSort)).lireListeEffets().get(nomEffet)).lireListeModificateur();
	
		// An effect without a modifier table leaves the list unchanged and fires no event.
		if (modifsTmp!=null) {
		
			Enumeration enu = modifsTmp.elements() ;
        	while (enu.hasMoreElements())
			{
				modifTmp= (Modificateur) enu.nextElement() ;
					
				// Rows are appended after existing ones and follow the Hashtable's enumeration
				// order.
				_donnees[0].addElement(modifTmp.lireNom());
				// The double cost is narrowed to a Float, so the cell holds the nearest float
				// value. For example, 0.1 is stored as 0.1f.
				_donnees[1].addElement(new Float(modifTmp.lireCout()));
			}
            fireTableDataChanged();
			
		}
	}
	
	/**
	 * Definit la valeur d'une cellule
	 */
	public void setValueAt(Object value, int row, int col) {
	
		_donnees[col].set(row,value);

	}
}
