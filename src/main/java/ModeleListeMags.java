import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * Modele de liste pour la liste des magiciens
 */

public class ModeleListeMags extends AbstractTableModel {
	
	/**
	 * Le nombre de colonnes du tableau
	 */
	private static final int NBCOL = 1;

	private String [] _nomsColonnes;
	
	/**
	 * La "donnee" de ce tableau
	 */
	private Vector[] _donnees;
	
	/*
	 * Une instance du systeme
	 */
	private Systeme _s;
	
	
	public ModeleListeMags(Systeme s) {
		super();
        _s = s;
        _nomsColonnes = new String[NBCOL];
        _nomsColonnes[0] = "Noms des Magiciens";
		// Only the keys of the magician table are shown. Their order is the Hashtable's
		// enumeration order.
		Hashtable magiciens = _s.lireMagiciens();
		_donnees = new Vector[NBCOL];
        // No event is fired here because rows are filled before any table listens to this model.
        _donnees[0] = new Vector(0);
        Enumeration enu = magiciens.keys();
        while (enu.hasMoreElements()) {
             _donnees[0].addElement(enu.nextElement());
        }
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
		// The column count comes from the names array, so a new column needs an entry both there
		// and in _donnees.
		return _nomsColonnes.length;	
	}
	
	
	/**
	 * Retourne le nom d'une colonne
	 */
	 public String getColumnName(int col)
     {	
           // A col outside 0..NBCOL-1 throws ArrayIndexOutOfBoundsException.
           return _nomsColonnes[col];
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
