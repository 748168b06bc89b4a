import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * Modele des listes d'effet pour la classe Sort
 */

public class ModeleListeListeEffet extends AbstractTableModel {
	
	/**
	 * Le nombre de colonnes du tableau
	 */
	private static final int NBCOL = 3;
	
	/**
	 * La "donnee" de ce tableau
	 */
	private Vector[] _donnees = new Vector[3];
	
	/*
	 * Une instance du systeme
	 */
	private Systeme _s;
	
	
	public ModeleListeListeEffet(Systeme s) {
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
	 * Efface l'effet en position l
	 * return true si la liste est vide apres le delete
	 */
	public boolean delete(int l) {
	
		for (int i=0; i<NBCOL; i++) {
			_donnees[i].removeElementAt(l);
		}
		fireTableDataChanged();
		
		// The method returns true when the last row has just been removed, so the caller can react
		// to an empty list.
		if (_donnees[0].size() == 0) {
			return true;
		}
		return false;
		 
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
    	 
           if (col==0)	return "Nom des effets";
           else if (col==1) return "Cout";
           // Column 2 and every column past it are labelled "Des".
           return "Des";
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
	 * Ajout des effets d'un sort du jeu dans la liste
	 */
	public void insert(String nom) {
	
		Hashtable effetsTmp;
		EffetDeBase effetTmp;
	
		// Recherche des effets du sort
		effetsTmp = ((Sort) _s.lireListeSortsJeu().get(nom)).lireListeEffets();
		
		// Rows follow the Hashtable's enumeration order.
		Enumeration enu = effetsTmp.elements();
		
		while (enu.hasMoreElements())
		{
             effetTmp = (EffetDeBase) enu.nextElement();
			 // The three columns are filled together for each effect to keep their lengths equal:
			 // column 1 holds the final cost and column 2 the minimum.
			 _donnees[0].addElement(effetTmp.lireNom());
			 _donnees[1].addElement(new Integer (effetTmp.lireCoutFinal()));
			 _donnees[2].addElement(new Integer (effetTmp.lireMinimum()));
        }
		fireTableDataChanged();
	}
	
	/**
	 * Definit la valeur d'une cellule
	 */
	public void setValueAt(Object value, int row, int col) {
	
		_donnees[col].set(row,value);

	}
	
	
	/**
	 * Actualise le cout d'un effet dans la liste a partir du Systeme
	 */
	public void updateCout(int l, String nomSort, String nomEffet) {
		// Only column 1 of row l changes, and the row's name is not compared with nomEffet. l must
		// therefore be the row that shows nomEffet of nomSort.
		_donnees[1].set(l, new Integer(_s.lireCoutFinal(nomSort, nomEffet)));
		// A single-cell event repaints only the cost cell, not the whole table.
		fireTableCellUpdated(l,1);
	}
}
