/*
 * Asks, in a small centred modal dialog, whether another mage should be created, and returns the
 * answer through the caller's MyBoolean. OUI sets it to true and NON to false, and both hide the
 * dialog. Because init ends with setVisible on this modal dialog, the constructor returns only
 * after one of them is pressed.
 */
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;

public class FMagSuivant extends JDialog  {
  private Systeme _s=null;
  private MyBoolean _reponse=null;
  private JLabel _titre=null;
  private JButton _nonB=null;
  private JButton _ouiB=null;
  public FMagSuivant( Systeme systeme, MyBoolean reponse ) {

    super( (Frame) null, "MAGIC FIGHT (CREER MAG SUPPLEMENTAIRE)",true);
    
    Runtime runtime = Runtime.getRuntime();  //lancer Garbage Collector
    runtime.gc();
    _s=systeme;
	_reponse = reponse;
    init();
  }

  public void init() {
    //CONSTANTES
    final int largeurFenetre=350,hauteurFenetre=150;
    //ECRAN
	Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
   	final int largeurEcran=screenSize.width, hauteurEcran=screenSize.height;
    
    
	//POLICES
	String osName = System.getProperty("os.name");
	int policeUnix1 = 0;
	// Only os.name Unix or Linux shrinks the 16-point text here, to 10.
	int policeUnix2 = 0;
	if( osName.equals("Unix") || osName.equals("Linux")){
		policeUnix1 = 8;
		policeUnix2 = 6;
	}
	
	//TITRE
    getContentPane().setLayout( null );
    _titre = new JLabel("Voulez vous creer un autre magicien ?");
    _titre.setFont(new java.awt.Font("serif", java.awt.Font.BOLD, 16-policeUnix2));
    _titre.setHorizontalAlignment(JLabel.CENTER);
    _titre.setBounds( 8, 25, 334, 15 );
    getContentPane().add( _titre );

     //BUTTON OUI
    _ouiB=new JButton("OUI");
    _ouiB.setFont(new java.awt.Font("serif", java.awt.Font.BOLD, 16-policeUnix2));
    _ouiB.setBounds( 245, 80, 89, 33 );
    _ouiB.addActionListener(
      new ActionListener() {
        public void actionPerformed(ActionEvent e) {
	      _reponse.setValue( true );
	      FMagSuivant.this.setVisible( false );
        }
      }
    );
    getContentPane().add( _ouiB);

     //BUTTON NON
    _nonB=new JButton("NON");
    _nonB.setFont(new java.awt.Font("serif", java.awt.Font.BOLD, 16-policeUnix2));
    _nonB.setBounds( 8, 80, 89, 33 );
    _nonB.addActionListener(
      new ActionListener() {
        public void actionPerformed(ActionEvent e) {
	      _reponse.setValue( false );
	      FMagSuivant.this.setVisible( false );
        }
      }
    );
    getContentPane().add( _nonB);

    //PROPRIETES
    this.setBounds( (largeurEcran-largeurFenetre)/2, (hauteurEcran-hauteurFenetre)/2, largeurFenetre, hauteurFenetre );
    // The close button is ignored, so the answer is set by one of the two buttons before the
    // dialog goes away.
    setDefaultCloseOperation( JDialog.DO_NOTHING_ON_CLOSE );
    setResizable( false );
	setVisible( true );

  }

}
