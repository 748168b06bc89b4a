import java.util.Enumeration;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * Modele des listes de sorts d'un magicien
 */

public class ModeleListeSortsMag extends AbstractTableModel {
	
	/**
	 * Le nombre de colonnes du tableau
	 */
	private static final int NBCOL = 2;
	
	/**
	 * La "donnee" de ce tableau
	 */
	private Vector[] _donnees;
	
	/*
	 * Une instance du systeme
	 */
	private Systeme _s;
    
    private String _nomMag;
	
	public ModeleListeSortsMag(Systeme s, String nomMag) {
		super();
		_s = s;
        _nomMag = nomMag;
        // init fills the rows without firing an event because no table listens yet during
        // construction.
        init();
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
     * Initialise les sorts du Magicien courant
     */
    
    private void init() {
    
        // Fresh columns are built on every call, so the rows of the previous magician are dropped
        // entirely.
        _donnees = new Vector[NBCOL];
        for (int i=0; i<NBCOL; i++) {
            _donnees[i] = new Vector(0);
        }
        int j=0;
        // The magician is looked up by _nomMag; its sorts are listed in their Hashtable's
        // enumeration order.
        Enumeration enu = ((Magicien)_s.lireMagiciens().get(_nomMag)).lireListeSorts().elements();
        while (enu.hasMoreElements())
        {
             Sort sortTmp = (Sort) enu.nextElement();
             // j alternates 0 then 1 so each sort's name and minimal cost share a row.
             _donnees[j].addElement(sortTmp.lireNom()); j++;
             
             _donnees[j].addElement(new Integer(sortTmp.lireCoutMinimal())); j=0;
             
         
        }
    }
    
    /**
     * Switches the model to another magician and rebuilds the rows. The whole-table event is
     * needed because the row count may change.
     */
    public void rafraichir(String nomMag) {
        _nomMag = nomMag;
        init();
        fireTableDataChanged();
    }
		
	/**
	 * Definit la valeur d'une cellule
	 */
	public void setValueAt(Object value, int row, int col) {
	
		_donnees[col].set(row,value);

	}
	
}
