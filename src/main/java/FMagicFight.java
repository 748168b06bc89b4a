/*
 * Builds the program's main menu as a centred modal dialog and owns the single Systeme that each
 * sub-window receives. The spell and mage buttons open FMenuSort and FMenuMagic on that Systeme,
 * the play button opens FChoixObstacle and then FArene once at least two mages exist, and Quitter
 * ends the process. Both the content pane and the title panel use null layouts, so every
 * component's position comes from the fixed sizes declared in init.
 */
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.plaf.metal.MetalBorders;

public class FMagicFight extends JDialog {
  private Systeme _s=null;
  private JPanel _titrePanel=null;
  private JLabel  _titreImg =null;
  private JLabel  _titreGauche =null;
  private JLabel  _titreDroite =null;

  private JButton _Sorts=null;
  private JButton _Magiciens=null;
  private JButton _Play=null;
  private JButton _Quitter=null;
  public FMagicFight() {
    super( (Frame) null, "MAGIC FIGHT 4.0 (MAIN)",true);
    
    Runtime runtime = Runtime.getRuntime();  //lancer Garbage Collector
    runtime.gc();
    // Created once here and passed to each dialog opened from this menu, so those windows all work
    // on the same data.
    _s=new Systeme();
    init();
  }

  public void init() {
    //ECRAN
	Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
   	final int largeurEcran=screenSize.width, hauteurEcran=screenSize.height;
    
    //POLICES
	String osName = System.getProperty("os.name");
	int policeUnix1 = 0;
	// Only os.name Unix or Linux lowers the fonts: 30-point title text to 22 and 28-point button
	// text to 20.
	int policeUnix2 = 0;
	if( osName.equals("Unix") || osName.equals("Linux")){
		policeUnix1 = 8;
		policeUnix2 = 6;
	}
	
    //FENETRE
    final int largeurFenetre=401, hauteurFenetre=408;

    //TAILLE ESPACE VERTICAL
    final int tailleEspaceH1=8;
    final int tailleEspaceH2=4;
    final int tailleEspaceH3=3;
    final int tailleEspaceH4=3;
    //TAILLE ESPACE LATERAL
    final int tailleEspaceL1=8;
    final int tailleEspaceL2=256;

    //DIMENSIONS
    final int largeurTitre=377, hauteurTitre=140;
    final int largeurSortsB=377, hauteurSortsB=53;
    final int largeurMagB=377, hauteurMagB=53;
    final int largeurPlayB=377, hauteurPlayB=53;
    final int largeurQuitterB=129, hauteurQuitterB=53;

    //TITRE
    _titrePanel=new JPanel();
   
    _titreGauche=new JLabel("MAGIC");
    _titreGauche.setFont(new java.awt.Font("serif", java.awt.Font.BOLD, 30-policeUnix1));
    _titreGauche.setHorizontalAlignment(JLabel.CENTER);
    _titreGauche.setBounds(1, 50, 120, 50);
    
    _titreDroite=new JLabel("FIGHT");
    _titreDroite.setFont(new java.awt.Font("serif", java.awt.Font.BOLD, 30-policeUnix1));
    _titreDroite.setHorizontalAlignment(JLabel.CENTER);
    _titreDroite.setBounds(260, 50, 120, 50);
    
    
    // Each image is looked up with getResource relative to this class. The three images sit edge
    // to edge between the two words, at 120+43 = 163, 163+49 = 212 and 212+50 = 262, while MAGIC
    // spans 1 to 121 and FIGHT 260 to 380. The field is reused for each image and ends up holding
    // the last one.
    _titreImg = new JLabel( new ImageIcon( getClass().getResource( "vegeta_titre.gif" ) ) );
    _titreImg.setHorizontalAlignment(JLabel.CENTER);
    _titreImg.setBounds(120, 30, 43, 80);
    _titrePanel.add( _titreImg );
    _titreImg = new JLabel( new ImageIcon( getClass().getResource( "goku_titre.gif" ) ) );
    _titreImg.setHorizontalAlignment(JLabel.CENTER);
    _titreImg.setBounds(163, 30, 49, 87);
    _titrePanel.add( _titreImg );
    _titreImg = new JLabel( new ImageIcon( getClass().getResource( "piccolo_titre.gif" ) ) );
    _titreImg.setHorizontalAlignment(JLabel.CENTER);
    _titreImg.setBounds(212, 30, 50, 80);
    _titrePanel.add( _titreImg );

    _titrePanel.setBorder( new MetalBorders.Flush3DBorder() );
    _titrePanel.setBounds( tailleEspaceL1, 8, largeurTitre, hauteurTitre );
    // The panel switches to a null layout before it is shown, so the bounds set on the images
    // added earlier are kept instead of the default flow layout placing them.
    _titrePanel.setLayout( null); 
    _titrePanel.add( _titreGauche);
    _titrePanel.add( _titreDroite);

    //BUTTON SORTS
    _Sorts = new JButton();
    _Sorts.setText("Gestion des Sorts");
    _Sorts.setToolTipText( "Menu de gestion des Sorts" );
    _Sorts.setMnemonic(KeyEvent.VK_S);
    _Sorts.setFont(new java.awt.Font("serif", java.awt.Font.BOLD, 28-policeUnix1));
    // The buttons stack below the title with small gaps: Sorts at y = 8+140+4 = 152, Magiciens at
    // 152+53+3 = 208 and Play at 208+53+3 = 264.
    _Sorts.setBounds( tailleEspaceL1, tailleEspaceH1+hauteurTitre+tailleEspaceH2, largeurSortsB,hauteurSortsB);
    _Sorts.addActionListener(
      new ActionListener() {
        public void actionPerformed(ActionEvent e) {
	  new FMenuSort( _s );
        }
      }
    );

    //BUTTON MAGICIEN
    _Magiciens = new JButton();
    _Magiciens.setText("Gestion du Magicien");
    _Magiciens.setToolTipText( "Menu de gestion des Magiciens" );
    _Magiciens.setMnemonic(KeyEvent.VK_M);
    _Magiciens.setFont(new java.awt.Font("serif", java.awt.Font.BOLD, 28-policeUnix1));
    _Magiciens.setBounds( tailleEspaceL1, tailleEspaceH1+hauteurTitre+tailleEspaceH2+hauteurSortsB+tailleEspaceH3, largeurMagB,hauteurMagB);
    _Magiciens.addActionListener(
      new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          new FMenuMagic( _s );
        }
      }
    );

    //BUTTON JOUER
    _Play = new JButton();
    _Play.setText("Commencer la Partie");
    _Play.setToolTipText( "Lancer la partie, quand Sorts et Magiciens ont ete crees ou charges" );
    _Play.setMnemonic(KeyEvent.VK_P);
    _Play.setFont(new java.awt.Font("serif", java.awt.Font.BOLD, 28-policeUnix1));
    _Play.setBounds( tailleEspaceL1, tailleEspaceH1+hauteurTitre+tailleEspaceH2+hauteurSortsB+tailleEspaceH3+hauteurMagB+tailleEspaceH4, largeurPlayB,hauteurPlayB);
    _Play.addActionListener(
      new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          //si au moins 2 magiciens
          if( _s.lireMagiciens().size()>=2 ){
            // Both windows get the same Systeme, and the obstacle choice is opened before the
            // arena.
            new FChoixObstacle( _s );
            new FArene( _s );
          }
        }
      }
    );

    //BUTTON QUITTER
    _Quitter = new JButton();
    _Quitter.setText("Quitter");
    _Quitter.setToolTipText( "Quitter le programme" );
    _Quitter.setMnemonic(KeyEvent.VK_Q);
    _Quitter.setFont(new java.awt.Font("serif", java.awt.Font.BOLD, 28-policeUnix1));
    // Quitter is fixed at y = 320, just under Play (264+53+3), and at x = 256, so its right edge,
    // 256+129 = 385, lines up with the other buttons' 8+377.
    _Quitter.setBounds( tailleEspaceL2, 320, largeurQuitterB,hauteurQuitterB);
    _Quitter.addActionListener(
      new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          // Since the dialog's close button is ignored, this is the only way out the menu offers.
          System.exit( 0 );
        }
      }
    );

    getContentPane().setLayout( null );
    getContentPane().add( _titrePanel );
    getContentPane().add( _Sorts );
    getContentPane().add( _Magiciens);
    getContentPane().add( _Play);
    getContentPane().add( _Quitter);

    // Centres the 401x408 window; integer division puts it at (512-200, 384-204) = (312, 180) on a
    // 1024x768 screen.
    this.setBounds( largeurEcran/2-largeurFenetre/2, hauteurEcran/2-hauteurFenetre/2, largeurFenetre, hauteurFenetre );

    setDefaultCloseOperation( JDialog.DO_NOTHING_ON_CLOSE );
    setResizable( false );
    setVisible( true );

  }

  public static void main(String[] args) {
    Frame frame = new Frame( );
    // The dialog is modal and shown from its constructor, so this call blocks while the menu is
    // open.
    FMagicFight appl = new FMagicFight( );
    frame.add( "Center", appl ); 
    frame.setSize(appl.getSize() );
    frame.setVisible( true );
  }
}
