/*
 * Asks, in a modal two-button dialog, which of two magicians the player wants to control, using
 * the two names passed in as button labels. The first name stores false in the caller's MyBoolean
 * and the second stores true, and either button hides the dialog. Because the dialog is modal and
 * init ends with setVisible(true), the constructor returns only after one button is pressed, so
 * the caller can read the MyBoolean next.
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
/* ********   Code Fenetre de Choix de Controle   ********** */ 
/* ********************************************************* */ 

public class FChoixControle 
extends JDialog 
{

	//Reference vers systeme
	private Systeme _s = null;

	/**
	 * Used only as the texts of the two buttons.
	 */
	private String _nomMag = null;
	private String _nomControle = null;

	// Variables necessaires
	private MyBoolean _reponse = null;
	
	// Composantes Section Fenetre
	private JLabel _titre = null;
	private JButton _nonB = null;
	private JButton _ouiB = null;

	//----------------------------------------------------------------------
	// Constructeur	
    public FChoixControle(Systeme systeme, String nomMag, String nomControle, MyBoolean reponse) { 
		super((Frame)null, "MAGIC FIGHT (JOUEUR A CONTROLER)", true);
        System.gc();
		_s = systeme;
		_nomMag = nomMag;
		_nomControle = nomControle;
		// Shared with the caller, which reads it once the dialog is hidden.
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
		// Exact matches on Unix or Linux lower the button and title font from 16 to 10 points.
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
		_titre = new JLabel("Avec quel Magicien voulez vous jouer ?");
		_titre.setHorizontalAlignment(JLabel.CENTER);
		_titre.setFont(new Font("serif", Font.BOLD, (16-policeUnix2)));
		_titre.setBounds(8, 25, 334, 15);
		getContentPane().add(_titre);

		// Bouton Non
		_nonB = new JButton(_nomMag);
		_nonB.setFont(new Font("serif", Font.BOLD, (16-policeUnix2)));
		_nonB.setBounds(8, 80, 89, 33);
		_nonB.addActionListener(new ActionListener() {
       		public void actionPerformed(ActionEvent e) {
				// Choosing the first magician, nomMag, writes false.
				_reponse.setValue(false);
				FChoixControle.this.setVisible(false);
			}
		});
		getContentPane().add(_nonB);
		
        // Bouton Oui
		_ouiB = new JButton(_nomControle);
		_ouiB.setFont(new Font("serif", Font.BOLD, (16-policeUnix2)));
		_ouiB.setBounds(245, 80, 89, 33);
		_ouiB.addActionListener(new ActionListener() {
       		public void actionPerformed(ActionEvent e) {
				// Choosing the second magician, nomControle, writes true.
				_reponse.setValue(true);
				FChoixControle.this.setVisible(false);
			}
		});
		getContentPane().add(_ouiB);
		
		//****************************************************************************************************	
		
		// La fenetre elle meme
		setBounds((largeurEcran - 350)/ 2, (hauteurEcran - 150)/ 2,
					350, 150);
		// The title-bar close does nothing, so an answer is always written before the dialog goes
		// away.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		setResizable(false);
		setVisible(true);		
	}

}
