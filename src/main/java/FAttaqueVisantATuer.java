/*
 * Asks, in a modal two-button dialog, whether the attack is of the Energie or the Physique kind,
 * and writes the answer into the caller's MyBoolean: Energie stores false, Physique stores true.
 * Since init ends by showing the modal dialog, the constructor returns only after a button hides
 * it, so the caller can read the MyBoolean right away.
 */
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.WindowConstants;

/* ********************************************************* */ 
/* *********  Code Fenetre Attaque Visant a Tuer ********** */ 
/* ********************************************************* */ 

public class FAttaqueVisantATuer 
extends JDialog 
{
			
	//Reference vers systeme
	private Systeme _s = null;
	
	// Variables necessaires
	private MyBoolean _reponse = null;
	
	// Composantes Section Fenetre
	private JLabel _titre = null;
	private JButton _nonB = null;
	private JButton _ouiB = null;

	//----------------------------------------------------------------------
	// Constructeur 
    public FAttaqueVisantATuer(Systeme systeme, MyBoolean reponse) { 
		super((Frame)null, "MAGIC FIGHT (ATTAQUE VISANT A TUER)", true);
        System.gc();
		_s = systeme;
		// The same MyBoolean instance the caller holds; the dialog only sets its value.
		_reponse = reponse;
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
		// On systems reporting exactly Unix or Linux, the 16-point texts are drawn at 10 points.
		if (osName.equals("Unix") || osName.equals("Linux")) {
			policeUnix1 = 8;
			policeUnix2 = 6;
        }

		// Recuperation de la taille de l'ecran
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		int largeurEcran = screenSize.width;
		int hauteurEcran = screenSize.height;	
		
        //****************************************************************************************************	

		// Deja, le container qui va tout contenir
		getContentPane().setLayout(null);
		
		// Label
		_titre = new JLabel("Quel type d'attaque Visant a Tuer ?");
		_titre.setHorizontalAlignment(JLabel.CENTER);
		_titre.setFont(new Font("serif", Font.BOLD, (16-policeUnix2)));
		_titre.setBounds(8, 25, 334, 15);
		getContentPane().add(_titre);

		// Bouton Non
		_nonB = new JButton("Energie");
		_nonB.setFont(new Font("serif", Font.BOLD, (16-policeUnix2)));
		_nonB.setBounds(8, 80, 95, 33);
		_nonB.addActionListener(new ActionListener() {
       		public void actionPerformed(ActionEvent e) {
				// The button stored as _nonB answers false. The button labels, not the field
				// names, show which choice is which.
				_reponse.setValue(false);
				FAttaqueVisantATuer.this.setVisible(false);
			}
		});
		getContentPane().add(_nonB);
		
        // Bouton Oui
		_ouiB = new JButton("Physique");
		_ouiB.setFont(new Font("serif", Font.BOLD, (16-policeUnix2)));
		_ouiB.setBounds(240, 80, 95, 33);
		_ouiB.addActionListener(new ActionListener() {
       		public void actionPerformed(ActionEvent e) {
				_reponse.setValue(true);
				FAttaqueVisantATuer.this.setVisible(false);
			}
		});
		getContentPane().add(_ouiB);
		
		//****************************************************************************************************	
		
		// La fenetre elle meme
		setBounds((largeurEcran - 350)/ 2, (hauteurEcran - 150)/ 2,
					350, 150);
		// The title-bar close is ignored, so the MyBoolean is set only by one of the two buttons.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		setResizable(false);
		setVisible(true);
	}

}
