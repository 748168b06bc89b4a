/*
 * Edits the obstacle level kept in Systeme through a modal dialog. init copies the current level
 * into _nivObstacle, the minus and plus buttons step that copy within 0 to 20 and update the
 * label, and OK writes the copy back with ecrireNiveauObstacles before hiding the dialog. The
 * Systeme value changes only on OK. The title-bar close is disabled, so OK is the only way out,
 * and the constructor returns only after it because the dialog is modal.
 */
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.WindowConstants;
import javax.swing.plaf.metal.MetalBorders;

/* ********************************************************* */ 
/* ********   Code Fenetre Choix Niveau Obstacle   ********* */ 
/* ********************************************************* */ 

public class FChoixObstacle 
extends JDialog 
{
			
	//Reference vers systeme
	private Systeme _s = null;
	
	// Composante
	private JLabel _titre = null;
	private JLabel _labelValeur = null;
	
	/**
	 * Working copy of the level. Only OK passes it back to Systeme.
	 */
	private int _nivObstacle;
	
	private JButton _moinsB = null;
	private JButton _plusB = null;
	private JButton _okB = null;

	//----------------------------------------------------------------------
	// Constructeur 
    public FChoixObstacle(Systeme systeme) { 
		super((Frame)null, "MAGIC FIGHT (CHOIX OBSTACLE)", true);
        System.gc();
		_s = systeme;
		init();  
	}

	//********************************************************************************************
	// Initialisation
	//********************************************************************************************	

	public void init() { 

		// Detection du systeme
		int policeUnix1 = 0;
		int policeUnix2 = 0;
		String osName = System.getProperty("os.name");
		// Exact matches on Unix or Linux lower the 16-point font to 10.
		if (osName.equals("Unix") || osName.equals("Linux")) {
			policeUnix1 = 8;
			policeUnix2 = 6;
        }
		
		// Recuperation de la taille de l'ecran
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		int largeurEcran = screenSize.width;
		int hauteurEcran = screenSize.height;

        //****************************************************************************************************
		
		_nivObstacle = _s.lireNiveauObstacles();
		
		// Deja, le container qui va tout contenir
		getContentPane().setLayout(null);
		
		// Label
		_titre = new JLabel("Choisissez le niveau d'obstacle :");
		_titre.setHorizontalAlignment(JLabel.CENTER);
		_titre.setFont(new Font("serif", Font.BOLD, (16-policeUnix2)));
		_titre.setBounds(8, 15, 334, 15);
		getContentPane().add(_titre);

		// Bouton Moins
		_moinsB = new JButton(new ImageIcon(getClass().getResource( "moins.gif")));
		_moinsB.setFont(new Font("serif", Font.BOLD, (16-policeUnix2)));
		_moinsB.setBounds(131, 35, 20, 20);
		// The listener refers to _labelValeur before that label is created. This works because a
		// click can only come after init has finished.
		_moinsB.addActionListener(new ActionListener() {
       		public void actionPerformed(ActionEvent e) {
				// 0 is the floor: at 0, minus does nothing.
				if(_nivObstacle > 0) {
					_nivObstacle--;
					_labelValeur.setText(String.valueOf(_nivObstacle));
				}
			}
		});
		getContentPane().add(_moinsB);
		
		// Label
		_labelValeur = new JLabel(String.valueOf(_nivObstacle));
        _labelValeur.setBorder(new MetalBorders.Flush3DBorder());
		_labelValeur.setFont(new Font("serif", Font.BOLD, (16-policeUnix2)));
		_labelValeur.setHorizontalAlignment(JLabel.CENTER);
		_labelValeur.setBounds(151, 35, 50, 20);
		getContentPane().add(_labelValeur);

		// Bouton Plus
		_plusB = new JButton(new ImageIcon(getClass().getResource( "plus.gif")));
		_plusB.setFont(new Font("serif", Font.BOLD, (16-policeUnix2)));
		_plusB.setBounds(201, 35, 20, 20);
		_plusB.addActionListener(new ActionListener() {
       		public void actionPerformed(ActionEvent e) {
				// 20 is the ceiling: at 20, plus leaves the value and the label as they are.
				if(_nivObstacle < 20) {
					_nivObstacle++;
					_labelValeur.setText(String.valueOf(_nivObstacle));
				}
			}
		});
		getContentPane().add(_plusB);
		
		// Bouton OK
		_okB = new JButton("OK");
		_okB.setFont(new Font("serif", Font.BOLD, (16-policeUnix2)));
		_okB.setBounds(131, 80, 89, 33);
		_okB.addActionListener(new ActionListener() {
       		public void actionPerformed(ActionEvent e) {
				// Commits the chosen level before hiding, so the caller sees it once the modal
				// wait ends.
				_s.ecrireNiveauObstacles(_nivObstacle);
				FChoixObstacle.this.setVisible(false);
			}
		});
		getContentPane().add(_okB);
		
		//****************************************************************************************************	

		// La fenetre elle meme
		setBounds((largeurEcran-350)/2, (hauteurEcran-150)/2, 350, 150);
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		setResizable(false);
		setVisible(true);

	}
}
