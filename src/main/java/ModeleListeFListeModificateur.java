import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * Modele des listes de modificateurs d'un effet
 */

public class ModeleListeFListeModificateur extends AbstractTableModel {
	
	/**
	 * Le nombre de colonnes du tableau
	 */
	private static final int NBCOL = 1;
	
	/**
	 * La "donnee" de ce tableau
	 */
	private Vector[] _donnees = new Vector[1];
	
	/*
	 * Une instance du systeme
	 */
	private Systeme _s;
	
	
	/**
	 * Each column starts as an empty Vector, so the table has no rows until insert is called.
	 */
	public ModeleListeFListeModificateur(Systeme s) {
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
			// Removing index l from every column keeps all columns the same length; l must lie in
			// 0..getRowCount()-1, or Vector throws ArrayIndexOutOfBoundsException.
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
     	return "";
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
	 * Ajout des modificateurs d'un effet d'un sort du magicien
	 */
	
	public void insert(String nomMag, String nomSort, String nomEffet) {
	
		Hashtable modifsTmp;
		Modificateur modifTmp;
		
		System.out.println("av modifstmp\n");
		
		// recherche des modifications sur l'effet
		modifsTmp = ((EffetDeBase)((Sort)_s.lireListeSortsMag(nomMag).get(nomSort)).lireListeEffets().get(nomEffet)).lireListeModificateur();
		System.out.println (new StringBuffer(".").append(modifsTmp).append("./n").toString());
	
		// An effect without a modifier table adds no rows and fires no event.
		if (modifsTmp!=null) {
		
			// Rows follow the Hashtable's enumeration order, not the order in which the modifiers
			// were added.
			Enumeration enu = modifsTmp.elements() ;
        	while (enu.hasMoreElements())
			{
				modifTmp= (Modificateur) enu.nextElement() ;
					
				// Names are appended after any existing rows; delete() empties the list first when
				// only this effect's modifiers should appear.
				_donnees[0].addElement(modifTmp.lireNom());
				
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
