/*
 * Backs the bonus table of the spell window: each row holds a tick box, a bonus name and its cost,
 * and only the tick box can be edited, one permission flag per row. Ticking a box adds the bonus
 * to the effect selected in the effects table through Systeme, refreshes the effect and spell cost
 * labels in FSort, and locks the other rows of the same group. Unticking removes the bonus and
 * reopens its group. setModeleTableEffets, setTableEffets and setTableBonus must be called before
 * any edit reaches setValueAt, which reads all three. bloquerEdition narrows the editable rows for
 * a given effect, libererEdition reopens them all, and update re-syncs the boxes from Systeme.
 */
import java.util.Hashtable;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

public class ModeleListeChoixBonus extends AbstractTableModel {

    /**
     * Rows 2 to 4 inclusive form the area group, in which only one row may be ticked at a time.
     */
    private final static int DEBUT_AIRE_EFFET = 2;

    private final static int FIN_AIRE_EFFET = 4;

    /**
     * Rows 11 and 12 form the charges group, handled like the area group.
     */
    private final static int DEBUT_CHARGES = 11;

    private final static int FIN_CHARGES = 12;

    private String[] _nomsColonnes;

    private Object[][] _donnees;

    private Systeme _s;

    private ModeleListeChoixEffet _effet;

    private JTable _tableEffets;

    private JTable _tableBonus;

    /**
     * One flag per bonus row, read by isCellEditable for column 0; it has the same length as the
     * rows built by init.
     */
    private boolean[] _cellEditable;

    private FSort _f;

    public ModeleListeChoixBonus(Systeme s, FSort f) {
        _s = s;
        _f = f;

        _nomsColonnes = new String[3];
        _nomsColonnes[0] = "";
        _nomsColonnes[1] = "Bonus";

        // Every row starts editable until bloquerEdition or bloquerGroupe clears some flags.
        _cellEditable = new boolean[_s.lireNombreBonus()];
        for (int i = 0; i < _cellEditable.length; i++) {
            _cellEditable[i] = true;
        }

        init();
    }

    /**
     * Row indices are hard-coded to the order of Systeme's bonus names. Branches with a loop first
     * lock every row and then reopen the listed ones. The other branches only lock the listed
     * rows, so rows they don't name keep their current flag. A name matching no branch changes
     * nothing.
     */
    public void bloquerEdition(String nomEffet) {
        if (nomEffet.equals("Armure") == true) {
            for (int i = 0; i < _donnees.length; i++) {
                _cellEditable[i] = false;
            }
            _cellEditable[7] = true;
        } else if (nomEffet.equals("Attaque visant a tuer") == true) {
            _cellEditable[7] = false;
            _cellEditable[5] = false;
        } else if (nomEffet.equals("Attaque flash") == true) {
            _cellEditable[7] = false;
            _cellEditable[10] = false;
            _cellEditable[9] = false;
        } else if (nomEffet.equals("Attaque mentale") == true) {
            _cellEditable[7] = false;
            _cellEditable[10] = false;
            _cellEditable[9] = false;
            _cellEditable[2] = false;
            _cellEditable[3] = false;
            _cellEditable[4] = false;
            _cellEditable[8] = false;
        } else if (nomEffet.equals("Projection d'energie") == true) {
            _cellEditable[7] = false;
            _cellEditable[10] = false;
            _cellEditable[9] = false;
        } else if (nomEffet.equals("Desolidification physique") == true
                || nomEffet.equals("Desolidification physique et mentale") == true) {
            for (int i = 0; i < _donnees.length; i++) {
                _cellEditable[i] = false;
            }
            _cellEditable[6] = true;
            _cellEditable[DEBUT_CHARGES] = true;
            _cellEditable[FIN_CHARGES] = true;
        } else if (nomEffet.equals("Regeneration") == true) {
            for (int i = 0; i < _donnees.length; i++) {
                _cellEditable[i] = false;
            }
        } else if (nomEffet.equals("Teleportation") == true) {
            for (int i = 0; i < _donnees.length; i++) {
                _cellEditable[i] = false;
            }
            _cellEditable[0] = true;
            _cellEditable[DEBUT_CHARGES] = true;
            _cellEditable[FIN_CHARGES] = true;
            _cellEditable[6] = true;
        } else if (nomEffet.equals("Annulation de pouvoir") == true
                || nomEffet.equals("Transfert de pouvoir") == true
                || nomEffet.equals("Dissipation de pouvoir") == true) {
            for (int i = 0; i < _donnees.length; i++) {
                _cellEditable[i] = false;
            }
            _cellEditable[0] = true;
            _cellEditable[DEBUT_CHARGES] = true;
            _cellEditable[FIN_CHARGES] = true;
            _cellEditable[6] = true;
        } else if (nomEffet.equals("Controle mental") == true) {
            for (int i = 0; i < _donnees.length; i++) {
                _cellEditable[i] = false;
            }
            _cellEditable[0] = true;
            _cellEditable[1] = true;
            _cellEditable[DEBUT_CHARGES] = true;
            _cellEditable[FIN_CHARGES] = true;
            _cellEditable[6] = true;
        }

    }

    /**
     * Only unticks the boxes; the edit flags and the bonuses recorded in Systeme are left as they
     * are.
     */
    public void clear() {
        for (int i = 0; i < _s.lireNombreBonus(); i++) {
            _donnees[i][0] = new Boolean(false);
        }
        fireTableDataChanged();
    }

    // retourne la classe contenue dans la colonne d'indice c
    // c : indice de la colonne a tester
    public Class getColumnClass(int c) {
        // Row 0 gives Boolean, String and Double, so the JTable draws column 0 as a check box.
        return getValueAt(0, c).getClass();
    }

    // nombre de colonnes du tableau
    public int getColumnCount() {
        return _nomsColonnes.length;
    }

    // retourne le nom de la colonne d'indice col du tableau
    // col : indice de la colonne dont le nom est demande
    public String getColumnName(int col) {
        return _nomsColonnes[col];
    }

    // nombre de lignes du tableau
    public int getRowCount() {
        return _donnees.length;
    }

    // retourne la valeur de la cellule de coordonnees (row, col)
    // row : la ligne de la cellule et col : la colonne de la cellule
    public Object getValueAt(int row, int col) {
        return _donnees[row][col];
    }

    /**
     * Builds each row as [false, name, cost] in the order of lireListeNomsBonus, which the group
     * constants and bloquerEdition indices depend on.
     */
    public void init() {
        int j = 0;
        String[] listeBonusTmp = _s.lireListeNomsBonus();
        _donnees = new Object[_s.lireNombreBonus()][3];
        for (int i = 0; i < _s.lireNombreBonus(); i++) {
            _donnees[i][j] = new Boolean(false);
            j++;
            _donnees[i][j] = listeBonusTmp[i];
            j++;
            _donnees[i][j] = new Double(_s
                    .lireCoutModificateur(listeBonusTmp[i]));
            j = 0;
        }
    }

    // test si l'element est editable ou non

    public boolean isCellEditable(int row, int col) {
        // Names and costs are never editable, so setValueAt only ever receives a Boolean for
        // column 0.
        if (col == 0) {
            return _cellEditable[row];
        } else {
            return false;
        }
    }

    public void libererEdition() {
        for (int i = 0; i < _donnees.length; i++) {
            _cellEditable[i] = true;
        }
    }

    public void setModeleTableEffets(ModeleListeChoixEffet effet) {
        _effet = effet;
    }

    public void setTableBonus(JTable tableBonus) {
        _tableBonus = tableBonus;
    }

    public void setTableEffets(JTable tableEffets) {
        _tableEffets = tableEffets;
    }

    // modifie la valeur de la cellule de coordonnees (row, col)
    // value : objet a affecter a la cellule, row : la ligne de la
    // cellule et col : la colonne de la cellule
    public void setValueAt(Object value, int row, int col) {
        // The effect is taken from the selected row of the effects table; -1 means no row is
        // selected.
        int l = _tableEffets.getSelectedRow();
        // The value is stored before checking, so a refused tick is written back to false below.
        _donnees[row][col] = value;
        if (((Boolean) getValueAt(row, col)).booleanValue()) {
            // A bonus may only be added when an effect row is selected and that effect's own tick
            // box is set; otherwise the tick is undone and an error is shown.
            if (l == -1 || ((Boolean) _effet.getValueAt(l, 0)).booleanValue() == false) {
                _tableBonus.clearSelection();
                _donnees[row][0] = new Boolean(false);
                _f.setTextDescription("ERREUR : Vous devez d'abord selectionner un effet");
                return;
            }
            // Column 1 of the effects model holds the effect name, used as the key in Systeme.
            String nomEffet = (String) _effet.getValueAt(l, 1);

            String nomModificateur = (String) _donnees[row][1];

            _f
                    .setTextDescription(_s
                            .lireDescriptionModificateur(nomModificateur));

            _s.ajouterModificateur(nomEffet, nomModificateur);

            // The effect cost is read after ajouterModificateur so that it includes the new bonus;
            // the spell total is then recomputed.
            _f.setLabelCoutEffet(_s.lireCoutFinalEffet(nomEffet));

            _f.setLabelCoutSort(_s.calculerCoutSort());

            // Locks the rest of the row's group, so only one area or charges bonus can be chosen.
            bloquerGroupe(row);
        } else {
            _tableBonus.clearSelection();
            String nomEffet = (String) _effet.getValueAt(l, 1);
            _f.setTextDescription(_s.lireDescriptionEffet(nomEffet));
            String nomModificateur = (String) _donnees[row][1];
            _s.supprimerModificateur(nomEffet, nomModificateur);

            _f.setLabelCoutEffet(_s.lireCoutFinalEffet(nomEffet));

            _f.setLabelCoutSort(_s.calculerCoutSort());
            // Removing a group member reopens the whole group, so another of its bonuses can be
            // ticked.
            if (nomModificateur.startsWith("Aire")) {
                for (int i = DEBUT_AIRE_EFFET; i <= FIN_AIRE_EFFET; i++) {
                    _cellEditable[i] = true;
                }
            } else if (nomModificateur.startsWith("Charges")) {
                for (int i = DEBUT_CHARGES; i <= FIN_CHARGES; i++) {
                    _cellEditable[i] = true;
                }
            }
        }
    }

    /**
     * Example: ticking row 3, named "Aire ...", locks rows 2 to 4 and then reopens row 3 so it can
     * be unticked. Names starting with neither prefix leave the flags unchanged.
     */
    private void bloquerGroupe(int row) {
        String nomModificateur = (String) _donnees[row][1];
        if (nomModificateur.startsWith("Aire")) {
            for (int i = DEBUT_AIRE_EFFET; i <= FIN_AIRE_EFFET; i++) {
                _cellEditable[i] = false;
            }
            _cellEditable[row] = true;
        } else if (nomModificateur.startsWith("Charges")) {
            for (int i = DEBUT_CHARGES; i <= FIN_CHARGES; i++) {
                _cellEditable[i] = false;
            }
            _cellEditable[row] = true;
        }
    }

    /**
     * Sets each box from whether Systeme's modifier table for this effect has the row's name as a
     * key, and locks the group of each ticked row.
     */
    public void update(String nomEffet) {
        Hashtable listeModifTmp = _s.lireListeModificateursEffetSelectionnes(nomEffet);

        for (int i = 0; i < _s.lireNombreBonus(); i++) {
            if (listeModifTmp.containsKey(_donnees[i][1])) {
                _donnees[i][0] = new Boolean(true);
                bloquerGroupe(i);
                fireTableCellUpdated(i, 0);
            } else {
                _donnees[i][0] = new Boolean(false);
                fireTableCellUpdated(i, 0);
            }
        }
        fireTableDataChanged();
    }
}
