/*
 * Shows a modal dialog where the player spreads a fixed pool of points over the rows of an armour
 * table backed by ModeleListeFArmure. The constructor stores the system reference and the pool,
 * then init builds every component at fixed pixel positions, wires the listeners and shows the
 * dialog. Since the dialog is modal, the constructor returns only once Fermer hides it. Points
 * move between the counter _nbPoints and column 2 of the model: a press in column 1 gives a point
 * back, a press in column 3 spends one, and the label under the table shows the counter after each
 * press.
 */
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.WindowConstants;
import javax.swing.plaf.metal.MetalBorders;
import javax.swing.table.TableColumn;

/* ********************************************************* */ 
/* ************  Code Fenetre Types Armure   ********* */ 
/* ********************************************************* */ 

public class FArmure 
extends JDialog 
{

	//Reference vers systeme
	private Systeme _s = null;

	/**
	 * Points still to spend; the mouse listener changes it and rolls it back when a move is
	 * refused.
	 */
	int _nbPoints;
	/**
	 * Starting pool, kept as the ceiling that _nbPoints may not pass when points are given back.
	 */
	int _nbPointsTotal;

	private JScrollPane _scrollPaneCar = null;
	JTable _tableCar = null;
	ModeleListeFArmure _armure = null;

	private JLabel _titre = null;
	private JLabel _titrePoints = null;
	JLabel _labelPoints = null;

    private JButton _fermerB = null;

	//----------------------------------------------------------------------
	// Constructeur	
    public FArmure(Systeme systeme, int nbPoints) { 
		// A null owner with modal set to true makes setVisible(true) at the end of init block this
		// constructor until the dialog is hidden.
		super((Frame)null, "MAGIC FIGHT (TYPE ARMURE)", true);
        System.gc();
		_s = systeme;
		_nbPoints = nbPoints;
		_nbPointsTotal = nbPoints;

		// Must come after the fields are set, because init reads _s and _nbPoints.
		init();

	}


	public void init() { 

		// Detection du systeme d'exploitation
		int policeUnix1 = 0;
		int policeUnix2 = 0;
		String osName = System.getProperty("os.name");
		// Only the exact names Unix and Linux shrink the fonts, so the title drops from 28 to 20
		// and the other texts from 16 to 10.
		if (osName.equals("Unix") || osName.equals("Linux")) {
			policeUnix1 = 8;
			policeUnix2 = 6;
        }
		
		// Recuperation de la taille de l'ecran
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		int largeurEcran = screenSize.width;
		int hauteurEcran = screenSize.height;	
		
		
		// Every size below is derived from this fixed 400 by 540 window.
		int largeurFenetre = 400;
		int hauteurFenetre = 540;

		int tailleEspaceH1 = 8;
		int tailleEspaceH2 = 7;
		int tailleEspaceH3 = 8;
		int tailleEspaceL1 = 8;
		int tailleEspaceL2 = 4;
		int tailleEspaceL3 = 4;
		
		int largeurTitre = largeurFenetre-15-tailleEspaceL1;
		int hauteurTitre = 80;
	
		int largeurFermerB = 90;
		int hauteurFermerB = 33;
		
		int	largeurScrollPaneCar = largeurFenetre-15-tailleEspaceL1;
		// The table takes the height left after the other rows: 540-27-8-80-7-8-33 = 377.
		int hauteurScrollPaneCar = hauteurFenetre-27-(tailleEspaceH1)-hauteurTitre-tailleEspaceH2
									-tailleEspaceH3-hauteurFermerB;
		
        //****************************************************************************************************	

		// Label
		_titre = new JLabel();
        _titre.setBorder(new MetalBorders.Flush3DBorder());
		_titre.setFont(new Font("serif", Font.BOLD, (28 - policeUnix1)));
		_titre.setText("Differents types d'armures");
		_titre.setUI(new MultiLineJLabelUI());
		_titre.setBounds(tailleEspaceL1, tailleEspaceH1, largeurTitre, hauteurTitre);
		_titre.setHorizontalAlignment(JLabel.CENTER);

		// Label
		_titrePoints = new JLabel();
        _titrePoints.setBorder(new MetalBorders.Flush3DBorder());
		_titrePoints.setFont(new Font("serif", Font.BOLD, (16-policeUnix2)));
		_titrePoints.setText("Points : ");
		// The points row sits under the table at y = 8+80+7+377+8 = 480, the same row as Fermer.
		_titrePoints.setBounds(8, tailleEspaceH1+hauteurTitre+tailleEspaceH2+hauteurScrollPaneCar
								+tailleEspaceH3, 90, 33);
		_titrePoints.setHorizontalAlignment(JLabel.CENTER);

		// Label
		_labelPoints = new JLabel();
        _labelPoints.setBorder(new MetalBorders.Flush3DBorder());
		_labelPoints.setFont(new Font("serif", Font.BOLD, (16-policeUnix2)));
		_labelPoints.setText(String.valueOf(_nbPoints));
		_labelPoints.setBounds(98, tailleEspaceH1+hauteurTitre+tailleEspaceH2+hauteurScrollPaneCar
								+tailleEspaceH3, 40, 33);
		_labelPoints.setHorizontalAlignment(JLabel.CENTER);

		//****************************************************************************************************	
		
		// TableCar
		_armure = new ModeleListeFArmure(_s);
		_tableCar = new JTable(_armure); 
        _tableCar.setRowHeight(25);
		// With auto resize off, the preferred widths set below are kept as they are.
		_tableCar.setAutoResizeMode(JTable.AUTO_RESIZE_OFF); 
		TableColumn col = _tableCar.getColumnModel().getColumn(0);
		// Column 0 gets the width left over: 377-22-30-30-40 = 255, so the four columns add up to
		// 355.
		col.setPreferredWidth(largeurScrollPaneCar-22-30-30-40);
		col = _tableCar.getColumnModel().getColumn(1);
		col.setPreferredWidth(30); 
		col = _tableCar.getColumnModel().getColumn(2);
		col.setPreferredWidth(40); 
		col = _tableCar.getColumnModel().getColumn(3);
		col.setPreferredWidth(30); 
		_tableCar.setToolTipText("Affectez les points de defence"); 

		_scrollPaneCar = new JScrollPane();
		_scrollPaneCar.setVerticalScrollBarPolicy(
			JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
		_scrollPaneCar.setHorizontalScrollBarPolicy(
			JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		_scrollPaneCar.setBounds(tailleEspaceL1, tailleEspaceH1+hauteurTitre+tailleEspaceH2, 
							largeurScrollPaneCar, hauteurScrollPaneCar);
		_scrollPaneCar.setViewportView(_tableCar);

		// Colonne 1 : retirer un point de la ligne, colonne 3 : en ajouter un
		_tableCar.addMouseListener(new MouseAdapter() { 
            public void mousePressed(MouseEvent e) { 
				int c = _tableCar.getSelectedColumn();	
				int l = _tableCar.getSelectedRow();
				// The counter is raised first and put back if the move is refused. With a pool of
				// 10 and 10 left, it reaches 11 and returns to 10. With 7 left and a row at 0, the
				// row would drop to -1, so the counter returns to 7.
				if(c == 1) {
					_nbPoints++;
					if (_nbPoints <= _nbPointsTotal) {
						int val = ((Integer) _armure.getValueAt(l, 2)).intValue();
						val--;
						if (val >= 0) {
							_armure.setValueAt(new Integer(val), l, 2);
							// Tells the JTable that the cell changed so it repaints the new value.
							_armure.fireTableCellUpdated(l, 2);
						}
						else {
							_nbPoints--;
						}
					}
					else {
						_nbPoints--;
					}
				}
				else if(c == 3) {
					_nbPoints--;
					if (_nbPoints >= 0) {
						int val = ((Integer) _armure.getValueAt(l, 2)).intValue();
						val++;
						_armure.setValueAt(new Integer(val), l, 2);
						_armure.fireTableCellUpdated(l, 2);
					}
					else {
						_nbPoints++;
					}
				}
				// Runs on every press, including presses in columns 0 and 2, which change nothing.
				_labelPoints.setText(String.valueOf(_nbPoints));
			} 
        }); 

		//****************************************************************************************************	
		
		// Bouton Fermer
		_fermerB = new JButton();
		_fermerB.setText("Fermer");
		_fermerB.setFont(new Font("serif", Font.BOLD, (16-policeUnix2)));
		_fermerB.setBounds(largeurFenetre-15-largeurFermerB, tailleEspaceH1+hauteurTitre+tailleEspaceH2
							+hauteurScrollPaneCar+tailleEspaceH3, largeurFermerB, hauteurFermerB);
		_fermerB.addActionListener(new ActionListener() {
       		public void actionPerformed(ActionEvent e) {
				// Hiding the dialog ends the modal wait. The points given out stay in the model.
				setVisible(false);
			}
		});

		//****************************************************************************************************	

		// Deja, le container qui va tout contenir
		getContentPane().setLayout(null);
		getContentPane().add(_titre);
		getContentPane().add(_titrePoints);
		getContentPane().add(_labelPoints);
		getContentPane().add(_scrollPaneCar);
		getContentPane().add(_fermerB);
		
		// La fenetre elle meme
		setBounds((largeurEcran - largeurFenetre)/2, (hauteurEcran - hauteurFenetre)/2, 
						largeurFenetre, hauteurFenetre);
		// The title-bar close does nothing, so Fermer is the only way out.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		setResizable(false);
		setVisible(true);

	}
		
}
