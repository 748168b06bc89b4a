import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.table.AbstractTableModel;

public class ModeleListeAffectationDes extends AbstractTableModel {
    private final static int NBCOL = 5;

    /**
     * Data is stored column by column: one Vector per column, all of the same length. The row
     * count is taken from column 0.
     */
    private Vector[] _donnees; // tableau de donnees

    private Systeme _s;

    public ModeleListeAffectationDes(Systeme s) {
        _donnees = new Vector[NBCOL];

        for (int i = 0; i < NBCOL; i++)
            _donnees[i] = new Vector(0);

        _s = s;
    }

    public void clear() {
        delete();
    }

    /**
     * The sizes are read after clearing, so this always reports rows 0 to 0 as deleted.
     */
    public void delete() {
        for (int i = 0; i < NBCOL; i++)
            _donnees[i].removeAllElements();
        if (_donnees[0].size() != 0)
            fireTableRowsDeleted(0, _donnees[0].size() - 1);
        else
            fireTableRowsDeleted(0, 0);
        fireTableDataChanged();
    }

    // retourne la classe contenue dans la colonne d'indice c
    // c : indice de la colonne a tester
    public Class getColumnClass(int c) {
        // With no rows, Vector.get(0) throws ArrayIndexOutOfBoundsException.
        return getValueAt(0, c).getClass();
    }

    // nombre de colonnes du tableau
    public int getColumnCount() {
        return NBCOL;
    }

    // retourne le nom de la colonne d'indice col du tableau
    // col : indice de la colonne dont le nom est demande
    public String getColumnName(int col) {
        switch (col) {
        case 0:
            return "Effet";
        case 1:
            return "Cout";
        case 2:
            return "";
        case 3:
            return "Des";
        case 4:
            return "";
        default:
            return "";
        }
    }

    // nombre de lignes du tableau
    public int getRowCount() {
        return _donnees[0].size();
    }

    // retourne la valeur de la cellule de coordonnees (row, col)
    // row : la ligne de la cellule et col : la colonne de la cellule
    public Object getValueAt(int row, int col) {
        return _donnees[col].get(row);
    }

    /**
     * Replaces all rows with the effects of spell nom; update alone would append to the existing
     * rows.
     */
    public void insert(String nom) {
        delete();
        update(nom);
    }

    // modifie la valeur de la cellule de coordonnees (row, col)
    // value : objet a affecter a la cellule, row : la ligne de la
    // cellule et col : la colonne de la cellule
    public void setValueAt(Object value, int row, int col) {
        _donnees[col].set(row, value);
    }

    public void update(String nom) {
        ImageIcon plusIcon = new ImageIcon(getClass().getResource("plus.gif"));
        ImageIcon moinsIcon = new ImageIcon(
                getClass().getResource("moins.gif"));

        Hashtable effetsTmp = _s.lireListeEffetsSortAchete(nom);
        Enumeration enu = effetsTmp.elements();

        // Adds one row per effect, in Hashtable enumeration order, which is not insertion order.
        // Columns 2 and 4 hold the minus and plus icons on each side of the dice count.
        while (enu.hasMoreElements()) {
            EffetDeBase effetTmp = (EffetDeBase) enu.nextElement();
            int c = 0;
            _donnees[c].addElement(effetTmp.lireNom());
            c++;
            _donnees[c].addElement(new Integer(effetTmp.lireCoutFinal()));
            c++;
            _donnees[c].addElement(moinsIcon);
            c++;
            _donnees[c].addElement(new Integer(effetTmp.lireNbDesInitial()));
            c++;
            _donnees[c].addElement(plusIcon);
        }
        fireTableRowsInserted(0, effetsTmp.size() - 1);
        fireTableDataChanged();
    }
}
