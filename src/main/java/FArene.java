import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.plaf.metal.MetalBorders;

/**
 * Cette classe permet d'afficher l'aréne sur laquelle combattent les magiciens
 */

public class FArene extends JDialog
 {

	Systeme _s=null;
	CanvasArene _canvasArene =null;
	boolean _clicAttaque=false, _clicDeplacement=false,_anime=false, _tracerLigne;	
	String _nomSort=null;
	
	// Les 2 scrollBar: une horizontale, une verticale: elles définissent la portion de terrain visible
	JScrollBar _scrollBarH=null, _scrollBarV=null;

	private boolean _fait [][];

	private Color _ligneColor=null;

	// bornes minimales et maximales de l'aréne visualisé par le joueur
	public int _borneXmin, _borneXmax, _borneYmin, _borneYmax;

	// les 3 Jpanel de la fenêtre de l'aréne
	private JPanel _panelGauche=null;
	private JPanel _panelHaut =null;
	private JPanel _panelDroite =null;
	
	private JLabel _titreNomMag=null;
	JLabel _labelNomMag=null;

	private JLabel _titreNomSort=null;
	private JLabel _labelNomSort=null;

	private JLabel _titreStruct=null;
	private JLabel _labelStruct=null;

	private JLabel _titreEndur=null;
	private JLabel _labelEndur=null;

	private JLabel _titreEtour=null;
	private JLabel _labelEtour=null;
	
	private JLabel _titreActions=null;
	
	private JLabel _titreTour=null;
	private JLabel _labelTour=null;

	private JLabel _titreSegment=null;
	private JLabel _labelSegment=null;

	// image du magicien en haut du panel de gauche
	private JLabel _imgMag=null;
	
	// Le JLabel qui indique si la ligne de vision entre 2 magiciens est visible ou pas
	private JLabel _labelVisible=null;	
	
	// JTextField d'infos qui se situe en bas de la fenêtre de l'aréne
	JTextField _textDescription=null;
	
	// ComboBox en haut du panel des magiciens qui fait un zoom sur le magicien sélectionner au dropbutton
	JComboBox _zoomPerso=null;
	
	// Les JButton dans le panel de gauche
	private JButton _detailsB=null;
	private JButton _attaqueB=null;
	private JButton _recupB=null;
	private JButton _deplacerB=null;
	private JButton _terminerB=null;
	private JButton _retourB=null;

	// Reférence sur les fenêtres de la liste des caractéristiques et des dégats 
	private FListeDegats _deg=null;
	FListeCar _listeCar=null;

	// Constructeur standard sert à jouer
	public FArene(Systeme systeme)
	{
		// On force le nommage avec le titre "MAGIC FIGHT"
		super( (Frame) null, "MAGIC FIGHT (JOUER)", true);

		// On appelle le garbage collector
		System.gc();

		_s=systeme;
		_tracerLigne=false;

		// On initialise les obstacles dans Systeme
		_s.initObstacles(); 
		
		// On place initialement les magiciens sur le terrain
		_s.placerMagiciens(); 
		
		// init fills the "Centrer sur :" list from lireMagiciens(), so the mages must already be
		// placed. It also builds every label and the canvas before commencerPartie runs.
		init();
		
		// On initialise toutes les données nécesssaires pour commencer la partie dans Systeme
		_s.commencerPartie(); 
		
		// The dialog is modal, so this call blocks until Retour hides it; the constructor returns
		// only then.
		this.setVisible(true);
	}

	/*Permet d'afficher l'image du magicien passer en paramètre soit la courante dans le panel gauche*/
	public void afficherApparence(String apparence)
	{
		// apparence is looked up as a resource relative to this class.
		_imgMag.setIcon(new ImageIcon(this.getClass().getResource(apparence)));
	}

	/*Permet d'afficher les dégats dans la frame screenDegats avec la chaine texte*/
	public void afficherDegats(String texte)
	{
		// Si la frame n'existe pas encore on la crée
		if (_deg==null)
			_deg= new FListeDegats(_s, texte);
		else
			// Sinon, on met à jour son contenu avec les dégats résultants de la dernière attaque du sort sélectionné
			_deg.init(_s, texte);			
	}

	/*Permet de retourner une liste correspondant aux vecteurs des cases de dégats occasionnés par le sort passé en paramètre
	  (case du personnage touché, celui d'à côté et ses voisins)*/
	public Vector aireEffet(int xCaseDepart,int yCaseDepart, int rang, int type)
	{
		// Returns the cells hit by an effect centred on (xCaseDepart, yCaseDepart), each as a
		// Dimension with width=x and height=y; the centre is always first. rang<=0 returns only
		// the centre. _fait is reallocated on every call, so marks never carry over from one spell
		// to the next.
		if (type==1) // BOULE
			System.out.println("aireEffet : Boule");
		else if (type==2) // CONE
			System.out.println("aireEffet : Cone");

		int i,j;

		// Tab de boolean pour marqué qu'a déjà était fait le vecteurs correspondant aux cases  
		_fait=new boolean[40][40];

		// on met à faux tous les éléments de Fait
		for (i=0;i<40;i++)
		{
			for (j=0;j<40;j++)
				_fait[i][j]=false;
		}

		// On crée un vector par défaut
		Vector reponse= new Vector(0);

		// On ajoute au vector le premier vecteur correspondant à la case centre de l'effet
		reponse.add(new Dimension(xCaseDepart,yCaseDepart));

		// On met aussi à vrai le tableau _fait à l'instant T de la case départ
		setFait(xCaseDepart,yCaseDepart);

		if(rang>0)
			aireEffetRec(xCaseDepart,yCaseDepart,rang,type,reponse);

		return reponse;
	}

	/*Méthode récursive de la méthode aireEffet permettant de déterminer les cases touchées par 
	  le sort en fonction de son type, de son rang sauvegardé ensuite dans reponse*/
	private void aireEffetRec(int xCaseDepart,int yCaseDepart,int rang,int type,Vector v)
	{
		// The six moves (0,±2) and (±1,±1) are the neighbours on the staggered grid, consistent
		// with the even/odd row pairing of lireNumCase. Recursion goes on from every neighbour,
		// even one already listed or off the grid, so a call makes 6^rang visits at depth rang.
		// With rang=2 that is 6+36 calls and at most 19 distinct cells: the centre, 6 neighbours
		// and 12 beyond. _fait keeps each cell in v only once.
		int x,y;
		x=xCaseDepart;
		y=yCaseDepart;

		// Si la portée du sort n'est pas nulle (un seul cas par endroit)
		if (rang>0)
		{
			// On regarde si le vecteur x,y+2 correspond à une case du terrain (compris entre 0 et 40)
			if (x>=0 && x<=40 && y+2>=0 && y+2<=80)
			{
				// On teste si la case a déjà elle était fait on passe à la suite sinon on l'ajoute dans recense	et on met à vrai à l'instant T
				// case correspond dans fait
				if (!dejaFait(x,y+2))
				{
					v.add(new Dimension(x,y+2));
					setFait(x,y+2);
				}
			}
			// The recursive step runs whatever the bound test above decided. Only rang-1 ends the
			// recursion; off-grid cells are kept out of v by these tests and by dejaFait.
			aireEffetRec(x,y+2,rang-1,type,v);

			// On regarde si le vecteur x,y-2 correspond à une case du terrain (compris entre 0 et 40) et si la case n'a pas déjà était fait
			if (x>=0 && x<=40 && y-2>=0 && y-2<=80)
			{
				// On teste si la case a déjà elle était fait on passe à la suite sinon on l'ajoute dans recense	et on met à vrai à l'instant T
				// case correspond dans fait
				if (!dejaFait(x,y-2))
				{
					v.add(new Dimension(x,y-2));
					setFait(x,y-2);
				}
			}
			aireEffetRec(x,y-2,rang-1,type,v);

			// On regarde si x+1,y+1 correspond à une case du terrain (compris entre 0 et 40) et si la case n'a pas déjà était fait
			if (x+1>=0 && x+1<=40 && y+1>=0 && y+1<=80)
			{
				// On teste si la case a déjà elle était fait on passe à la suite sinon on l'ajoute dans recense	et on met à vrai à l'instant T
				// case correspond dans fait
				if (!dejaFait(x+1,y+1))
				{
					v.add(new Dimension(x+1,y+1));
					setFait(x+1,y+1);
				}
			}
			aireEffetRec(x+1,y+1,rang-1,type,v);

			// On regarde si x+1,y-1 correspond à une case du terrain (compris entre 0 et 40) et si la case n'a pas déjà était fait
			if (x+1>=0 && x+1<=40 && y-1>=0 && y-1<=80)
			{
				// On teste si la case a déjà elle était fait on passe à la suite sinon on l'ajoute dans recense	et on met à vrai à l'instant T
				// case correspond dans fait
				if (!dejaFait(x+1,y-1))
				{
					v.add(new Dimension(x+1,y-1));
					setFait(x+1,y-1);
				}
			}
			aireEffetRec(x+1,y-1,rang-1,type,v);

			// On regarde si x-1,y+1 correspond à une case du terrain (compris entre 0 et 40) et si la case n'a pas déjà était fait
			if (x-1>=0 && x-1<=40 && y+1>=0 && y+1<=80)
			{
				// On teste si la case a déjà elle était fait on passe à la suite sinon on l'ajoute dans recense	et on met à vrai à l'instant T
				// case correspond dans fait
				if (!dejaFait(x-1,y+1))
				{
					v.add(new Dimension(x-1,y+1));
					setFait(x-1,y+1);
				}
			}
			aireEffetRec(x-1,y+1,rang-1,type,v);

			// On regarde si x-1,y-1 correspond à une case du terrain (compris entre 0 et 40) et si la case n'a pas déjà était fait
			if (x-1>=0 && x-1<=40 && y-1>=0 && y-1<=80)
			{
				// On teste si la case a déjà elle était fait on passe à la suite sinon on l'ajoute dans recense	et on met à vrai à l'instant T
				// case correspond dans fait
				if (!dejaFait(x-1,y-1))
				{
					v.add(new Dimension(x-1,y-1));
					setFait(x-1,y-1);
				}
			}
			aireEffetRec(x-1,y-1,rang-1,type,v);
		} // fin if
	}

	/*Permet de centrer le terrain d'arène sur la case passer en paramètre*/
	public void centrerSurCase(int x, int y)
	{
		// Les décalages valX et valY dépendent de la parité de x (d'ou le if)
		int valX=0;
		int valY=0;
		
		// The offsets keep both scroll values even. An even column holds even rows, so x-6 and
		// y-10 are even; an odd column holds odd rows, so x-7 and y-9 are even. Example: cell
		// (11,25) gives H=4 and V=16, showing columns 4..18 and rows 16..36. Near the top-left the
		// view snaps to 0. JScrollBar clamps the value to maximum minus extent (26 and 60), and
		// the bornes are read back from the bars so they follow that clamp.
		if (x%2==0)
		{
			valX=6;
			valY=10;
		}
		else
		{
			valX=7;
			valY=9;
		}

		if (x>=7)
		{
			_scrollBarH.setValue(x-valX);
			_borneXmin= _scrollBarH.getValue();
			_borneXmax= _borneXmin+14;
		}
		else
		{
			_scrollBarH.setValue(0);
			_borneXmin= _scrollBarH.getValue();
			_borneXmax= _borneXmin+14;
		}

		if (y>=10)
		{
			_scrollBarV.setValue(y-valY);
			_borneYmin= _scrollBarV.getValue();
			_borneYmax=_borneYmin+20;
		}
		else
		{
			_scrollBarV.setValue(0);
			_borneYmin= _scrollBarV.getValue();
			_borneYmax=_borneYmin+20;
		}
		
		_canvasArene.repaint();
	}

	/*Tester si une case a déjà était rangé dans fait 
	 Elle diffèrent de lireNumCase et lirePositionCase et sont nécessaires car il faut la position que l'on crée dans un vecteur et pas celle vu à l'écran*/

	private boolean dejaFait(int x,int y)
	{
		// Coordinates outside 0..39 × 0..79 count as already done, so aireEffetRec never adds them
		// even though its own tests admit x=40 and y=80. Must only be called after aireEffet has
		// allocated _fait.
		if (x<0 || x>=40 || y<0 || y>=80)
			return true;
		else
		{
			int dif=0;
			// x pair
			if (x%2==0 && y>38)
				dif=39;
			// x impair
			else if (x%2==1 && y>39)
				dif=41;

			// The row index is folded with exactly the same rule as in setFait; the two methods
			// must change together. Example: even column, row 50 reads index 11.
			if (_fait[x][y-dif])
				return true;

			return false;
		}	
	}

	/*Pour pouvoir incrémenter dynamiquement la position de la scrollbar horizontale*/
	public void ecrireAjoutPositionScrollBarH(int val)
	{
		// Shifts the visible window by val columns, clamped to min..26, the last start at which 14
		// columns still fit in 40. An odd result is pushed up to the next even value: from 20 with
		// val=3 the bar ends at 24; from 24 with val=3 the clamp gives 26. setValue also fires the
		// adjustment listener, which repaints unless an animation runs.
		int valActuelle=_scrollBarH.getValue();
		int valFuture=valActuelle+val;
		int max=26;
		int min=_scrollBarH.getMinimum();

		if (valFuture>max)
			_scrollBarH.setValue(max);
		else if (valFuture<min)
			_scrollBarH.setValue(min);
		else
			_scrollBarH.setValue(valFuture);	

		_borneXmin=_scrollBarH.getValue();

		// Ne pas mettre la scollbar en position impair pour éviter les bug
		if(_borneXmin%2==1)
		{
			_borneXmin++;
			_scrollBarH.setValue(_borneXmin);
		}

		_borneXmax=_borneXmin+14;
	}

	/*Pour pouvoir incrémenter dynamiquement la position de la scrollbar verticale*/
	public void ecrireAjoutPositionScrollBarV(int val)
	{
		// Same rules as the horizontal version, with 20 visible rows out of 80, so the start is
		// clamped to 60.
		int valActuelle=_scrollBarV.getValue();
		int valFuture=valActuelle+val;
		int max=60;
		int min=_scrollBarV.getMinimum();

		if (valFuture>max)
			_scrollBarV.setValue(max);
		else if (valFuture<min)
			_scrollBarV.setValue(min);
		else
			_scrollBarV.setValue(valFuture);	

		_borneYmin=_scrollBarV.getValue();

		// Ne pas mettre la scollbar en position impair pour éviter les bug
		if(_borneYmin%2==1)
		{
			_borneYmin++;
			_scrollBarV.setValue(_borneYmin);
		}

		_borneYmax=_borneYmin+20;
	}
	
	/*permet d'ecrire les caracteristiques du magicien passer en paramètre dans les JLabel*/
	public void ecrireCaracteristiques(String nomMag)
	{
		_labelStruct.setText(String.valueOf(_s.lireValeurCaracteristique(nomMag,"Structure")));
		_labelEndur.setText(String.valueOf(_s.lireValeurCaracteristique(nomMag,"Endurance")));
		_labelEtour.setText(String.valueOf(_s.lireValeurCaracteristique(nomMag,"Etourdissement")));
	}
	
	/*Permet d"ecrire dans le labelnommag le nom du magicien passer en paramètre*/
	public void ecrireNomMag(String nom)
	{
		System.out.println("ds ecrire nom mag avec : "+nom);
		_labelNomMag.setText(nom);
	}

	/*Permet d'ecrire le numéro de segment d'actions*/
	public void ecrireSegment(String segment)
	{
		_labelSegment.setText(segment);
	}
	
	/*Permet d'ecrire le numéro de tour*/
	public void ecrireTour(String tour)
	{
		_labelTour.setText(tour);
	}

	/**
	 * Ends an animation started by a click: re-enables the scrollbars disabled there and shows the
	 * resulting damage.
	 */
	public void finAnime()
	{
		_anime=false;
		_scrollBarH.setEnabled(true);
		_scrollBarV.setEnabled(true);
		afficherDegats(_s.lireDegats());
	}	

	/*Pour initialiser le terrain*/
	public void init()
	{
		_s.setArene(this);

		// The initial window is columns 0..14 and rows 0..20, matching both scrollbars at 0.
		_borneXmin=0;
		_borneXmax=14;
		_borneYmin=0;
		_borneYmax=20;
		
		_ligneColor= new Color(17,0,238);

		// On récupère les dimensions d'ecran du PC
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

		// Taille globale de la fenêtre
		int largeurEcran=800;
		int hauteurEcran=600;

		// Pour rattraper les différents bug d'affichage du panel sous linux
		String osName = System.getProperty("os.name");

		int policeUnix1=0;
		int policeUnix2=0;

		// Si osName vaut linux alors on réduit la taille des polices (policeUnix2)
		if (osName.equals("Unix") || osName.equals("Linux"))
		{
			// On Unix and Linux every font is 6 points smaller, so 16 becomes 10 and 15 becomes 9.
			// os.name must equal "Unix" or "Linux" exactly.
			policeUnix1=8;
			policeUnix2=6;
		}

		// Espacement horizontaux des composantes de la fenêtre: ces tailles sont défini ainsi même pour le faire "juste"
		/*------------------Tailles panelGauche--------------------*/
		// De la gauche de la page au JLabel du nomMag				 
		int tailleEspaceH1=1;
		// De la gauche du JPanel gauche à la gauche du JLabel _titreStruct
		int tailleEspaceH2=8;
		// De la droite de _titreStruct au JLabel _labelStruct	
		int tailleEspaceH3=8;				
		// De la gauche du JPanel gauche à la gauche du JLabel _titreEnd
		int tailleEspaceH4=8;
		// De la droite de _titreEndur au JLabel _labelEndur				
		int tailleEspaceH5=16;
		// De la gauche du JPanel gauche à la gauche du JLabel _titreEtourdissement
		int tailleEspaceH6=8;
		// De la droite de _titreEtourdissement au JLabel _labelEtourdissement				
		int tailleEspaceH7=8;
		// De la gauche du JPanel gauche à la gauche du JLabel _titreActions				
		int tailleEspaceH8=8;
		// De la gauche du JPanel gauche à la gauche du JLabel _titreNomSort
		int tailleEspaceH9=8;
		// De la droite de _titreEndur au _labelEndur			
		int tailleEspaceH10=8;
		// De la droite de _titreNomSort au JLabel _labelNomSort
		int tailleEspaceH11=16;
		// De la gauche du JPanel gauche à la gauche du _retourB
		int tailleEspaceH12=0;
		// Du haut de la page à la position verticale du Jpanel du magicien
		int tailleEspaceH13=1;
		// hauteur en pix entre le JTextField et la position du JPanel
		int tailleEspaceH14=2;
		/*-------------------Tailles même zone-----------------------*/
		// De la droite du _titreNomMag au _labelNomMag
		int tailleEspaceL1=2;
		int tailleEspaceL2=30;
		int tailleEspaceL3=7;

		/*-------------------Fin des tailles---------------------*/

		// Hauteur du JTextField
		int hauteurTextDescription=16;
		// Largeur du JTextField  (800=largeur d'ecran  -5 = epaisseur du rebord simple -2 = espacement a gauche)
		int largeurTextDescription=largeurEcran-5-tailleEspaceL1;

		// Largeur de la taille horizontale du panel gauche renferment les caractéristiques du magicien courant.
		int largeurPanelGauche=130;
		// Largeur de la taille horizontale du panel haut renferment les infos du personnage courant
		int largeurPanelHaut=largeurEcran-15;
		// Hauteur de la taille horizontale du panel haut renferment les infos du personnage courant
		int hauteurPanelHaut=25;

		// Hauteur de la taille verticale du panel gauche (600 = hauteur ecran)
		int hauteurPanelGauche=hauteurEcran-25-hauteurPanelHaut-hauteurTextDescription-tailleEspaceH14;
		// Largeur de la taille horizontale du panel droit
		int largeurPanelDroite=largeurEcran-5-largeurPanelGauche;
		// Hauteur de la taille verticale du panel droit
		int hauteurPanelDroite=hauteurEcran-25-hauteurPanelHaut-hauteurTextDescription-tailleEspaceH14;
		
		/*-------------------Def des Jabels et JButton-----------------------*/
		/*--------------------Panel gauche--------------------------------------*/
		// Taille en x du nom au dessus de _labelStruct de la case
		int largeurTitreNomMag=50;
		// Taille en y de la hauteur des caractéristiques
		int hauteurTitreNomMag=22;
		// Taille en x du bord au premier chiffre
		int largeurLabelNomMag=120;
		// Taille en y du bord au bas du chiffre
		int hauteurLabelNomMag=22;

		// Taille en x du nom au dessus de _labelNomSort de la case
		int largeurTitreNomSort=70;
		// Taille en y de la hauteur des caractéristiques
		int hauteurTitreNomSort=20;
		// Taille en x du bord au premier chiffre
		int largeurLabelNomSort=largeurPanelGauche-tailleEspaceL1-largeurTitreNomSort;
		// Taille en y du bord au bas du chiffre
		int hauteurLabelNomSort=20;

		// Def de titrestruct
		// Taille en x du nom au dessus de _labelStruct de la case
		int largeurLabelStruct=20;
		// Taille en y de la hauteur des caractéristiques
		int hauteurLabelStruct=20;
		// Taille en x du bord au premier chiffre
		int largeurTitreStruct=largeurPanelGauche-tailleEspaceL1-largeurLabelStruct;
		// Taille en y du bord au bas du chiffre
		int hauteurTitreStruct=20;
		
		// Def de titreEndur
		// Taille en x du nom au dessus de _labelEndur de la case
		int largeurLabelEndur=20;
		// Taille en y de la hauteur des caractéristiques
		int hauteurLabelEndur=20;
		// Taille en x du bord au premier chiffre
		int largeurTitreEndur=largeurPanelGauche-tailleEspaceL1-largeurLabelEndur;
		// Taille en y du bord au bas du chiffre
		int hauteurTitreEndur=20;

		// Def de titreEtour
		// Taille en x du nom au dessus de labelEtour de la case
		int largeurLabelEtour=20;
		// Taille en y de la hauteur des caractéristiques
		int hauteurLabelEtour=20;
		// Taille en x du bord au premier chiffre
		int largeurTitreEtour=largeurPanelGauche-tailleEspaceL1-largeurLabelEtour;
		// Taille en y du bord au bas du chiffre
		int hauteurTitreEtour=20;
		
		// Def de _titreActions
		// Taille en x du nom au dessus de _labelEtour de la case
		int largeurTitreActions=largeurPanelGauche-tailleEspaceL1;
		// Taille en y de la hauteur des caractéristiques
		int hauteurTitreActions=20;
		
		// Taille en x du nom au dessus de _labelStruct de la case
		int largeurTitreTour=50;
		// Taille en y de la hauteur des caractéristiques
		int hauteurTitreTour=22;
		// Taille en x du bord au premier chiffre
		int largeurLabelTour=50;
		// Taille en y du bord au bas du chiffre
		int hauteurLabelTour=22;
		
		// Taille en x du nom au dessus de _labelStruct de la case
		int largeurTitreSegment=75;
		// Taille en y de la hauteur des caractéristiques
		int hauteurTitreSegment=22;
		// Taille en x du bord au premier chiffre
		int largeurLabelSegment=50;
		// Taille en y du bord au bas du chiffre
		int hauteurLabelSegment=22;
		
		int largeurLabelVisible=20; 
		int hauteurLabelVisible=20; 

		// Taille en x de _detailsB de la case
		int largeurDetailsB=80; 
		// Taille en y de la _detailsB de la case
		int hauteurDetailsB=20; 
		
		// Taille de la HButton choixSortB  
		int largeurChoixSortB=largeurPanelGauche-tailleEspaceL1;
		int hauteurChoixSortB=20;
		
		// Taille de la HButton terminerB 
		int largeurTerminerB=largeurPanelGauche-tailleEspaceL1;
		int hauteurTerminerB=20;
		
		// Taille de la HButton attaqueB 
		int largeurAttaqueB=largeurPanelGauche-tailleEspaceL1;
		int hauteurAttaqueB=20;
		
		// Taille de la HButton _recupB 
		int largeurRecupB=largeurPanelGauche-tailleEspaceL1;
		int hauteurRecupB=20;

		// Taille de la HButton _deplacerB 
		int largeurDeplacerB=largeurPanelGauche-tailleEspaceL1;
		int hauteurDeplacerB=20;
		
		// Taille de la HButton _retourB
		int largeurRetourB=largeurPanelGauche-tailleEspaceL1;
		int hauteurRetourB=20;
		
		
		/*-------------------------Def des Jlabels------------------------------*/

		_textDescription=new JTextField();
		_textDescription.setToolTipText("Informations et messages d'erreur");
		// The field sits at y=600-25-16=559 and is 793 pixels wide.
		_textDescription.setBounds(tailleEspaceL1,hauteurEcran-25-hauteurTextDescription,largeurTextDescription,hauteurTextDescription);
		
		/*----------------------------panel gauche--------------------*/
		_panelGauche = new JPanel();
		_panelGauche.setBounds(0,hauteurPanelHaut,largeurPanelGauche,hauteurPanelGauche);
		_panelGauche.setLayout(null);
		

		// Pour l'image en haut
		_imgMag=new JLabel();
		_imgMag.setHorizontalAlignment(SwingConstants.CENTER);
		_imgMag.setBounds(0,0,largeurPanelGauche,150);
		_panelGauche.add(_imgMag);

		Vector nomsMags=new Vector(0);
		Hashtable listeMagTmp=_s.lireMagiciens();
		
		// Le premier element sert d'invite, les suivants sont les noms des magiciens
		nomsMags.add("Centrer sur :");

		// Avec l'enumeration, toutes les clés (le nom des magiciens en l'occurence sont mis dans nomsMags
		Enumeration enu=listeMagTmp.keys();

		while (enu.hasMoreElements())
			nomsMags.add(enu.nextElement());

		_zoomPerso= new JComboBox(nomsMags);
		_zoomPerso.setBounds(tailleEspaceL1,150,largeurPanelGauche-tailleEspaceL1,20);
		
		// On associe un listener d'action en changeant à chaque fois le drop button
		_zoomPerso.addActionListener
			(
					new ActionListener()
					{
						public void actionPerformed(ActionEvent e)
						{
							// Index 0 is the prompt, and indexes from 1 match positions in
							// nomsMags. nomsMags is built once here from the keys of
							// lireMagiciens, so a mage added later is not offered. Resetting to 0
							// keeps the prompt on display, and index 0 itself does nothing.
							int index=_zoomPerso.getSelectedIndex();
							if (index!=0)
							{
								Magicien magTmp=(Magicien)_s.lireMagiciens().get(nomsMags.elementAt(index));
								centrerSurCase(magTmp.lireNbX(),magTmp.lireNbY());
							}
							// On remet a ecrit dans le dropbutton centrer sur
							_zoomPerso.setSelectedIndex(0);
						}
					}
			);

		_panelGauche.add(_zoomPerso);

		// Séparateur horizontal séparait l'image du magicien des infos sur le magicien en lui-même
		JSeparator separ=new JSeparator(SwingConstants.HORIZONTAL);
		separ.setBounds(tailleEspaceL1,170,largeurPanelGauche-tailleEspaceL1,5);
		_panelGauche.add(separ);

		/*----------Titre de la structure ->struct-------------------*/
		_titreStruct = new JLabel();
		_titreStruct.setText("Structure");
		_titreStruct.setFont(new Font("serif",Font.BOLD,16-policeUnix2));
		_titreStruct.setBounds(tailleEspaceL1,180,largeurTitreStruct,hauteurTitreStruct);
		_titreStruct.setHorizontalAlignment(SwingConstants.LEFT);
		_panelGauche.add(_titreStruct);
		

		/*--------labelNomStruct------------*/
		_labelStruct = new JLabel();
		_labelStruct.setText("10");
		_labelStruct.setFont(new Font("serif",Font.BOLD,16-policeUnix2));
		_labelStruct.setBounds(tailleEspaceL1+largeurTitreStruct,180,largeurLabelStruct,hauteurLabelStruct);
		_labelStruct.setHorizontalAlignment(SwingConstants.CENTER);
		_panelGauche.add(_labelStruct);

		/*----------Titre de l'endurance----------------*/
		_titreEndur = new JLabel();
		_titreEndur.setText("Endurance");
		_titreEndur.setFont(new Font("serif",Font.BOLD,16-policeUnix2));
		_titreEndur.setBounds(tailleEspaceL1,180+hauteurTitreStruct+5,largeurTitreEndur,hauteurTitreEndur);
		_titreEndur.setHorizontalAlignment(SwingConstants.LEFT);
		_panelGauche.add(_titreEndur);

		/*-------Valeur de l'endurance--------*/
		_labelEndur= new JLabel();
		_labelEndur.setText("10");
		_labelEndur.setFont(new Font("serif",Font.BOLD,16-policeUnix2));
		_labelEndur.setBounds(tailleEspaceL1+largeurTitreEndur,180+hauteurTitreStruct+5,largeurLabelEndur,hauteurLabelEndur);
		_labelEndur.setHorizontalAlignment(SwingConstants.CENTER);
		_panelGauche.add(_labelEndur);

		/*----------Titre de l'etourdissement----------------*/
		_titreEtour = new JLabel();
		_titreEtour.setText("Etourdissement");
		_titreEtour.setFont(new Font("serif",Font.BOLD,16-policeUnix2));
		_titreEtour.setBounds(tailleEspaceL1,180+hauteurTitreStruct+5+hauteurTitreEndur+5,largeurTitreEtour,hauteurTitreEtour);
		_titreEtour.setHorizontalAlignment(SwingConstants.LEFT);
		_panelGauche.add(_titreEtour);

		/*-------Valeur de l'etourdissement--------*/
		_labelEtour= new JLabel();
		_labelEtour.setText("10");
		_labelEtour.setFont(new Font("serif",Font.BOLD,16-policeUnix2));
		_labelEtour.setBounds(tailleEspaceL1+largeurTitreEtour,180+hauteurTitreStruct+5+hauteurTitreEndur+5,largeurLabelEtour,hauteurLabelEtour);
		_labelEtour.setHorizontalAlignment(SwingConstants.CENTER);
		_panelGauche.add(_labelEtour);


		/*----------------details tous les carac-------*/
		_detailsB = new JButton();
		_detailsB.setText("Details");
		_detailsB.setFont(new Font("serif",Font.BOLD,15-policeUnix2));
		_detailsB.setBounds((largeurPanelGauche/2)-(largeurDetailsB/2),180+hauteurTitreStruct+5+hauteurTitreEndur+5+hauteurTitreEtour+10,largeurDetailsB,hauteurDetailsB);
		
		// Même fonction que l'accès à la listeCar par clic droit
		_detailsB.addActionListener
			(
					new ActionListener()
					{
						public void actionPerformed(ActionEvent e)
						{
							// One FListeCar window is reused by this button and by the right click
							// on the arena.
							if  (_listeCar==null)
								_listeCar=new FListeCar(_s, _labelNomMag.getText());
							else
								_listeCar.init(_s,_labelNomMag.getText());
						}
					}
			);
		
		_panelGauche.add(_detailsB);

		separ=new JSeparator(SwingConstants.HORIZONTAL);
		separ.setBounds(tailleEspaceL1,180+hauteurTitreStruct+5+hauteurTitreEndur+5+hauteurTitreEtour+10+hauteurDetailsB+15+15,largeurPanelGauche-tailleEspaceL1,5);
		_panelGauche.add(separ);
		
		_titreActions=new JLabel();
		_titreActions.setText("Actions :");
		_titreActions.setFont(new Font("serif",Font.BOLD,16-policeUnix2));
		_titreActions.setBounds(tailleEspaceL1,180+hauteurTitreStruct+5+hauteurTitreEndur+5+hauteurTitreEtour+10+hauteurDetailsB+15+15+5,largeurTitreActions,hauteurTitreActions);
		_titreActions.setHorizontalAlignment(SwingConstants.CENTER);
		_panelGauche.add(_titreActions);
		
		_deplacerB=new JButton();
		_deplacerB.setText("Deplacement");
		_deplacerB.setFont(new Font("serif",Font.BOLD,15-policeUnix2));
		_deplacerB.setBounds(tailleEspaceL1,180+hauteurTitreStruct+5+hauteurTitreEndur+5+hauteurTitreEtour+10+hauteurDetailsB+15+15+5+hauteurTitreActions+5,largeurDeplacerB,hauteurDeplacerB);
		
		_deplacerB.addActionListener
		(
				new ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
						// Passe à vrai la variable booléan déplacement
						_clicDeplacement=true;
						_clicAttaque=false;
						_textDescription.setText("cliquez sur la case ou vous voulez vous deplacer");
					}
				}
		);
		
		
		_panelGauche.add(_deplacerB);

		_attaqueB = new JButton();
		_attaqueB.setText("Attaque");
		_attaqueB.setFont(new Font("serif",Font.BOLD,15-policeUnix2));
		_attaqueB.setBounds(tailleEspaceL1,180+hauteurTitreStruct+5+hauteurTitreEndur+5+hauteurTitreEtour+10+hauteurDetailsB+15+15+5+hauteurTitreActions+5+hauteurDeplacerB+5,largeurAttaqueB,hauteurAttaqueB);

		_attaqueB.addActionListener
		(
				new ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
						// Attack and move modes exclude each other: choosing one clears the other.
						_clicAttaque=true;
						_clicDeplacement=false;

						Vector reponse= new Vector(0);
						new FListeSortsMag(_s,_labelNomMag.getText(),reponse);

						// firstElement throws NoSuchElementException if FListeSortsMag left
						// reponse empty. An empty string means no spell was chosen and cancels
						// attack mode.
						String rep=(String)reponse.firstElement();
						if(!rep.equals(""))
							_nomSort=rep;
						else
							_clicAttaque=false;
					}
				}
		);
		_panelGauche.add(_attaqueB);		

		_recupB = new JButton();
		_recupB.setText("Recuperation");
		_recupB.setFont(new Font("serif",Font.BOLD,15-policeUnix2));
		_recupB.setBounds(tailleEspaceL1,180+hauteurTitreStruct+5+hauteurTitreEndur+5+hauteurTitreEtour+10+hauteurDetailsB+15+15+5+hauteurTitreActions+5+hauteurDeplacerB+5+hauteurAttaqueB+5,largeurRecupB,hauteurRecupB);
		
		_recupB.addActionListener
		(
				new ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
						if (_s.commencerRecuperation(_labelNomMag.getText()))
							_textDescription.setText(_labelNomMag.getText()+" est en phase de recuperation et ne peut plus effectuer aucune autre action");
					}
				}
		);
		_panelGauche.add(_recupB);
		
		
		separ=new JSeparator(SwingConstants.HORIZONTAL);
		separ.setBounds(tailleEspaceL1,180+hauteurTitreStruct+5+hauteurTitreEndur+5+hauteurTitreEtour+10+hauteurDetailsB+15+15+5+hauteurTitreActions+5+hauteurDeplacerB+5+hauteurAttaqueB+5+hauteurRecupB+10,largeurPanelGauche-tailleEspaceL1,5);
		_panelGauche.add(separ);
		
		_terminerB = new JButton();
		_terminerB.setText("Terminer");
		_terminerB.setFont(new Font("serif",Font.BOLD,15-policeUnix2));
		_terminerB.setBounds(tailleEspaceL1,180+hauteurTitreStruct+5+hauteurTitreEndur+5+hauteurTitreEtour+10+hauteurDetailsB+15+15+5+hauteurTitreActions+5+hauteurAttaqueB+5+hauteurRecupB+5+hauteurDeplacerB+20,largeurTerminerB,hauteurTerminerB);
		
		// On ajoute la méthode _s.actionJoueurTerminee() dans le listener
		_terminerB.addActionListener
		(
				new ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
						// Le magicien suivant part sans sort ni deplacement choisi
						_clicAttaque=false;
						_clicDeplacement=false;
						_nomSort=null;
						_s.actionJoueurTerminee();
					}
				}
		);
		_panelGauche.add(_terminerB);
		
		_retourB = new JButton();
		_retourB.setText("Retour");
		_retourB.setFont(new Font("serif",Font.BOLD,15-policeUnix2));
		_retourB.setBounds(tailleEspaceL1,hauteurPanelGauche-(tailleEspaceH12+hauteurRetourB),largeurRetourB,hauteurRetourB);
		
		
		
		// Cache la fenêtre de l'aréne
		_retourB.addActionListener
		(
				new ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
						setVisible(false);
					}
				}
		);
		_panelGauche.add(_retourB);

		/*---------------------------panel Haut-------------------------------*/
		_panelHaut = new JPanel();
		_panelHaut.setBounds(0,0,largeurPanelHaut,hauteurPanelHaut);
		_panelHaut.setLayout(null);

		/*-------------Titre Nom:----------------*/
		_titreNomMag = new JLabel();
		_titreNomMag.setFont(new Font("serif",Font.BOLD,16-policeUnix2));
		// Def de Jlabel
		_titreNomMag.setText("Nom :");
		_titreNomMag.setBounds(tailleEspaceL1,tailleEspaceH1,largeurTitreNomMag,hauteurTitreNomMag);
		_titreNomMag.setHorizontalAlignment(SwingConstants.CENTER);
		_panelHaut.add(_titreNomMag);

		/*-------------label du nom------------*/
		_labelNomMag= new JLabel();
		_labelNomMag.setBorder(new MetalBorders.Flush3DBorder());
		_labelNomMag.setFont(new Font("serif",Font.BOLD,16-policeUnix2));
		_labelNomMag.setBounds(tailleEspaceL1+largeurTitreNomMag,tailleEspaceH1,largeurLabelNomMag,hauteurLabelNomMag);
		_labelNomMag.setHorizontalAlignment(SwingConstants.CENTER);
		_panelHaut.add(_labelNomMag);

		/*-------------------Label du tour--------------------*/
		_titreTour = new JLabel();
		_titreTour.setFont(new Font("serif",Font.BOLD,16-policeUnix2));
		_titreTour.setText("Tour :");
		_titreTour.setBounds(tailleEspaceL1+largeurTitreNomMag+largeurLabelNomMag+10+tailleEspaceL2,tailleEspaceH13,largeurTitreTour,hauteurTitreTour);
		_titreTour.setHorizontalAlignment(SwingConstants.CENTER);
		_panelHaut.add(_titreTour);

		/*---------------------numéro du tour actuel------------*/
		_labelTour= new JLabel();
		_labelTour.setBorder(new MetalBorders.Flush3DBorder());
		_labelTour.setFont(new Font("serif",Font.BOLD,16-policeUnix2));
		_labelTour.setBounds(tailleEspaceL1+largeurTitreNomMag+largeurLabelNomMag+10 +tailleEspaceL2+largeurTitreTour,tailleEspaceH13,largeurLabelTour,hauteurLabelTour);
		_labelTour.setHorizontalAlignment(SwingConstants.CENTER);
		_panelHaut.add(_labelTour);

		/*-------------------Label du segment--------------------*/
		_titreSegment = new JLabel();
		_titreSegment.setFont(new Font("serif",Font.BOLD,16-policeUnix2));
		_titreSegment.setText("Segment :");
		_titreSegment.setBounds(tailleEspaceL1+largeurTitreNomMag+largeurLabelNomMag+10 +tailleEspaceL2+largeurTitreTour+largeurLabelTour+tailleEspaceL3,tailleEspaceH13,largeurTitreSegment,hauteurTitreSegment);
		_titreSegment.setHorizontalAlignment(SwingConstants.CENTER);
		_panelHaut.add(_titreSegment);

		/*---------------------numéro du segment actuel------------*/
		_labelSegment= new JLabel();
		_labelSegment.setBorder(new MetalBorders.Flush3DBorder());
		_labelSegment.setFont(new Font("serif",Font.BOLD,16-policeUnix2));
		_labelSegment.setBounds(tailleEspaceL1+largeurTitreNomMag+largeurLabelNomMag+10 +tailleEspaceL2+largeurTitreTour+largeurLabelTour+tailleEspaceL3 + largeurTitreSegment,tailleEspaceH13,largeurLabelSegment,hauteurLabelSegment);
		_labelSegment.setHorizontalAlignment(SwingConstants.CENTER);
		_panelHaut.add(_labelSegment);
		
		/*---------------------Jlabel contenant l'image correspondant à vert.gif ou rouge.gif--------------*/
		_labelVisible=new JLabel();
		_labelVisible.setIcon(new ImageIcon(this.getClass().getResource("vert.gif")));
		_labelVisible.setBorder(new MetalBorders.Flush3DBorder());
		_labelVisible.setBounds(tailleEspaceL1+largeurTitreNomMag+largeurLabelNomMag+10 +tailleEspaceL2+largeurTitreTour+largeurLabelTour+tailleEspaceL3 + largeurTitreSegment+largeurLabelSegment+5,tailleEspaceH13,largeurLabelVisible,hauteurLabelVisible);
		_panelHaut.add(_labelVisible);
		
		/*--------------------Panel droit--------------------------*/
		/*------Panel gris ou se dessine l'arene---------*/
		// Taille du canvas de l'arene
		int hauteurCanvasArene=515;
		int largeurCanvasArene=645;

		// With the 800×600 window the right panel is 665×532 (800-5-130 and 600-25-25-16-2). The
		// 645×515 canvas leaves room for the 16-pixel scrollbars at x=646 and y=516.
		_panelDroite = new JPanel();
		_panelDroite.setBounds(largeurPanelGauche,hauteurPanelHaut,largeurPanelDroite,hauteurPanelDroite);
		_panelDroite.setLayout(null);

		_canvasArene=new CanvasArene(_s,this );
		_canvasArene.setBounds(0,0,largeurCanvasArene,hauteurCanvasArene);
		_panelDroite.add(_canvasArene);
		
		// On associe le listener du canvas ici car besoin decomp _s que _canvasArene ne retourne pas
		// On récupere le modificateurs du bouton 
		_canvasArene.addMouseListener
		(
				new MouseAdapter()                             
				{                                               
					public void mousePressed(MouseEvent e)  
					{
						// isPopupTrigger is reported on press on some platforms and on release on
						// others. Unix/Linux therefore handle the click here and every other
						// system in mouseReleased, so each click is processed by exactly one
						// handler; there the right button counts as the trigger too, for the
						// systems that report it on press. The two handlers carry the same logic
						// and must change together.
						if (osName.equals("Unix") || osName.equals("Linux"))
						{
							// Si l'utilisateur clique sur retour -> il demande à end draw line et l'index du magicien courant
							if (_tracerLigne && e.isPopupTrigger())
							{
								_tracerLigne=false;
								_canvasArene.finDrawLine();
							}
							
							// Num de la case cliquer	
							Dimension num = lireNumCase(e.getX(),e.getY(),_borneXmin,_borneYmin);

							int xCible=(int)num.getWidth();
							int yCible=(int)num.getHeight();

							// A right click while the sight line is shown clears it above, then
							// goes through the normal handling. Any other click while the line is
							// shown passes this test but does nothing below. A click outside a
							// cell with no line shows the warning.
							if ((xCible!=-1 && yCible!=-1) || _tracerLigne)
							{
								// Aucune action tant que la ligne de vision est tracée
								if (!_tracerLigne)
								{
									System.out.println("ici");
									// The name label must hold a key of lireMagiciens(); otherwise
									// get returns null and lireNbX throws NullPointerException.
									int xDepart=((Magicien)_s.lireMagiciens().get(_labelNomMag.getText())).lireNbX();
									int yDepart=((Magicien)_s.lireMagiciens().get(_labelNomMag.getText())).lireNbY();

									// Clic droit : affiche les caractéristiques du magicien de la case
									if (e.isPopupTrigger())
									{
										// On doit verifier qu'il y'a bien un magicien à cet endroit sinon erreur access tableau null
										String nomMag=_s.caseEstOccupee(xCible,yCible);
										if (nomMag!=null)
										{	
											if (_listeCar==null)
												_listeCar=new FListeCar(_s, nomMag);
											else
												_listeCar.init(_s,nomMag);
										}										
									}
									else if (_clicAttaque && _nomSort!=null)
									{
										System.out.println("nom du sort lance : " + _nomSort);
										// val contient les dégats occasionnés (il contient 0 s'il manque)
										int val=_s.lancerSort(_labelNomMag.getText(),_nomSort,xCible,yCible);

										// A zero from lancerSort ends the attack with only the
										// damage window and a repaint. Otherwise the scrollbars
										// stay disabled until finAnime, and the animation receives
										// the radius-2 area around the target.
										if (val!=0)
										{
											// On indique qu'il a attaqué au JPanel
											_s.attaquer(true);
		
											// On informe le JPanel premièrement qu'il est en anime maintenant précisement dans CanvasArene
											_anime=true;
		
											// On met des désactives les scrollBar horizontal et vertical pour éviter que l'user puisse modifier le zoom de l'arene
											_scrollBarH.setEnabled(false);
											_scrollBarV.setEnabled(false);
		
											_canvasArene.lanceAnime(_labelNomMag.getText(),xDepart,yDepart,xCible,yCible,val,aireEffet(xCible,yCible,2,1));
	
										}
										else
										{
											afficherDegats(_s.lireDegats());
											_canvasArene.repaint();
										}
										// Each click in attack mode uses the mode up, whatever the
										// outcome; another spell has to be picked through Attaque.
										_clicAttaque=false;
									} // end attaque
									else if (_clicDeplacement)
									{
										if (_s.deplacerMagicien(_labelNomMag.getText(),xCible,yCible))
										{
											_textDescription.setText("Deplacement de "+_labelNomMag.getText()+" effectué");
											_canvasArene.repaint();
										}
										else
											_textDescription.setText("Deplacement impossible : la cible est trop loin ou non visible");
										// A move attempt, successful or not, ends move mode.
										_clicDeplacement=false;
									}	
								}
							}
							else
								_textDescription.setText("WARNING : cliquer au centre de la case");
						}
					}
					
					public void mouseReleased(MouseEvent e)
					{
						
						// Pour verifier s'il execute bien le listener
						System.out.println("ds mouse released");
						// Mirror of mousePressed for systems other than Unix/Linux; the comments
						// there apply.
						if (!osName.equals("Unix") && !osName.equals("Linux"))
						{
							// Si l'utilisateur clique sur retour -> il demande à end draw line et l'index du magicien courant
							if (_tracerLigne && (e.isPopupTrigger() || SwingUtilities.isRightMouseButton(e)))
							{
								_tracerLigne=false;
								_canvasArene.finDrawLine();
							}
							
							// Num de la case cliquer	
							Dimension num = lireNumCase(e.getX(),e.getY(),_borneXmin,_borneYmin);

							int xCible=(int)num.getWidth();
							int yCible=(int)num.getHeight();

							if ((xCible!=-1 && yCible!=-1) || _tracerLigne)
							{
								// Aucune action tant que la ligne de vision est tracée
								if (!_tracerLigne)
								{
									System.out.println("ici");
									int xDepart=((Magicien)_s.lireMagiciens().get(_labelNomMag.getText())).lireNbX();
									int yDepart=((Magicien)_s.lireMagiciens().get(_labelNomMag.getText())).lireNbY();

									// Clic droit : affiche les caractéristiques du magicien de la case
									if (e.isPopupTrigger() || SwingUtilities.isRightMouseButton(e))
									{
										// On doit verifier qu'il y'a bien un magicien à cet endroit sinon erreur access tableau null
										String nomMag=_s.caseEstOccupee(xCible,yCible);
										if (nomMag!=null)
										{	
											if (_listeCar==null)
												_listeCar=new FListeCar(_s, nomMag);
											else
												_listeCar.init(_s,nomMag);
										}										
									}
									else if (_clicAttaque && _nomSort!=null)
									{
										System.out.println("nom du sort lance : " + _nomSort);
										// val contient les dégats occasionnés (il contient 0 s'il manque)
										int val=_s.lancerSort(_labelNomMag.getText(),_nomSort,xCible,yCible);
										System.out.println("lancerSort a retourne:"+val);

										if (val!=0)
										{
											System.out.println("je lance l'anime:");
											// On indique qu'il a attaqué au JPanel
											_s.attaquer(true);
		
											// On informe le JPanel premièrement qu'il est en anime maintenant précisement dans CanvasArene
											_anime=true;
		
											// On met des désactives les scrollBar horizontal et vertical pour éviter que l'user puisse modifier le zoom de l'arene
											_scrollBarH.setEnabled(false);
											_scrollBarV.setEnabled(false);
		
											_canvasArene.lanceAnime(_labelNomMag.getText(),xDepart,yDepart,xCible,yCible,val,aireEffet(xCible,yCible,2,1));
	
										}
										else
										{
											afficherDegats(_s.lireDegats());
											_canvasArene.repaint();
										}
										_clicAttaque=false;
									} // end attaque
									else if (_clicDeplacement)
									{
										if (_s.deplacerMagicien(_labelNomMag.getText(),xCible,yCible))
										{
											_textDescription.setText("Deplacement de "+_labelNomMag.getText()+" effectué");
											_canvasArene.repaint();
										}
										else
											_textDescription.setText("Deplacement impossible : la cible est trop loin ou non visible");
										_clicDeplacement=false;
									}	
								}
							}
							else
								_textDescription.setText("WARNING : cliquer au centre de la case");
						}
					}
				}
		);
		
		
		// On récupere les coordonnées x et y pour tracer la ligne de vision pendant le glissement
		_canvasArene.addMouseMotionListener
		(
				new MouseMotionAdapter()
				{
					public void mouseDragged(MouseEvent e) 
					{
						// Le bouton droit seul
						if (e.getModifiers()==InputEvent.BUTTON3_MASK)
						{
							// A drag with the right button and no modifier key. As in the click
							// handlers, the current mage must be in lireMagiciens.
							Magicien magTmp=(Magicien)_s.lireMagiciens().get(_labelNomMag.getText());
							ligneDeVision(magTmp.lireNbX(),magTmp.lireNbY(),e.getX(),e.getY());
						}
					}				
				}
		);
		

		// Values are cell numbers. Maximum 28 with extent 2 lets the value run 0..26, the same
		// bound used in ecrireAjoutPositionScrollBarH. The unit step of 2 keeps values even, and a
		// block step moves one full window of 14 columns.
		_scrollBarH= new JScrollBar(JScrollBar.HORIZONTAL,0,2,0,28);
		_scrollBarH.setBounds(0,hauteurPanelDroite-16,largeurPanelDroite-19,16);
		_panelDroite.add(_scrollBarH);

		// Ceci donne un meilleur affichage en cas de simple scroll
		_scrollBarH.setBlockIncrement(14);
		_scrollBarH.setUnitIncrement(2);

		// la valeur est en nbX qu'il faut multiplier pas 13
		_scrollBarH.addAdjustmentListener
		(new AdjustmentListener()
				{
					public void adjustmentValueChanged(AdjustmentEvent e)
					{
						// Interdire le mouvement de la scrollbar pdt le temps de l'anime
						if (!_anime)
						{
							// On évite que la scrollbar reste sur une position impaire
							_borneXmin=_scrollBarH.getValue();
							// setValue inside the listener fires it again; the second pass sees an
							// even value and stops. While _anime is true the bornes are left
							// alone, so the drawn window cannot shift during an animation.
							if (_borneXmin%2==1)
							{
								_borneXmin++;
								_scrollBarH.setValue(_borneXmin);
							}

							_borneXmax=_borneXmin+14;
							_textDescription.setText("Valeur : "+_scrollBarH.getValue());
							_canvasArene.repaint();
						} // fin if anime
					} // fin adj
				}
		);


		// Maximum 62 with extent 2 gives values 0..60; a block step moves one window of 20 rows.
		_scrollBarV= new JScrollBar(JScrollBar.VERTICAL,0,2,0,62);
		_scrollBarV.setBounds(largeurPanelDroite-19,0,16,hauteurPanelDroite);
		_panelDroite.add(_scrollBarV);

		// Ceci donne un meilleur affichage en cas de simple scroll
		_scrollBarV.setBlockIncrement(20);
		_scrollBarV.setUnitIncrement(2);

		// la valeur est en nbY qu'il faut multiplier pas 13
		_scrollBarV.addAdjustmentListener
		(new AdjustmentListener()
				{
					// adjustmentValueChanged est appell car la valeur de la scroolBar a changée
					public void adjustmentValueChanged(AdjustmentEvent e)
					{
						// Interdire le mouvement de la scrollbar pdt le temps de l'anime
						if (!_anime)
						{
							// Same even-value rule as the horizontal bar, needed for the same
							// row-parity reason.
							_borneYmin=_scrollBarV.getValue();
							if (_borneYmin%2==1)
							{
								_borneYmin++;
								_scrollBarV.setValue(_borneYmin);
							}

							_borneYmax=_borneYmin+20;
							_textDescription.setText("Valeur : "+_scrollBarV.getValue());
							_canvasArene.repaint();
						}
					}
				}
		);

		getContentPane().setLayout(null);
		getContentPane().add(_panelGauche);
		getContentPane().add(_panelHaut);
		getContentPane().add(_panelDroite);
		getContentPane().add(_textDescription);
		setBounds(screenSize.width/2-largeurEcran/2,screenSize.height/2-hauteurEcran/2,largeurEcran,hauteurEcran);
		// The close box does nothing, so Retour is the only way to hide the dialog and release the
		// modal call in the constructor.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		setResizable(false);
	}

	/*Trace la ligne de vision entre la case de départ et la case sous le pointeur,
	  en bleu si la cible est visible, en rouge sinon*/
	public void ligneDeVision(int nbXDepart, int nbYDepart, int xArrivee, int yArrivee)
	{
		// _tracerLigne is set even when the pointer is off every cell, so other clicks stay
		// ignored until a right click clears it. Both ends are converted with lirePositionCase and
		// made relative to the window's top-left cell. Example: window at (2,4), start (2,4),
		// target (5,7): xMin=97 and yMin=98, so the line runs from (126,74) to (0,0).
		_tracerLigne=true;

		// Num cible	
		Dimension num = lireNumCase(xArrivee,yArrivee,_borneXmin,_borneYmin);

		int nbX=(int)num.getWidth();
		int nbY=(int)num.getHeight();

		if (nbX!=-1 && nbY!=-1)
		{
			// A blue line and vert.gif when caseEstVisibleAttaque accepts the target, a red line
			// and rouge.gif otherwise.
			if (_s.caseEstVisibleAttaque(nbXDepart,nbYDepart,nbX,nbY))
			{
				_ligneColor= new Color(17,0,238);
				_labelVisible.setIcon(new ImageIcon(this.getClass().getResource("vert.gif")));
			}
			else
			{
				_ligneColor= new Color(255,0,0);
				_labelVisible.setIcon(new ImageIcon(this.getClass().getResource("rouge.gif")));
			}

			// Par défaut en 0 mais variable si on atteint la case la plus en bas à droite du terrain
			// avec le scrollbar droite et bas
			num =lirePositionCase(_borneXmin,_borneYmin);
			int xMin=(int)num.getWidth();
			int  yMin=(int)num.getHeight();

			num =lirePositionCase(nbX,nbY);
			int x1=(int)num.getWidth()-xMin;
			int y1=(int)num.getHeight()-yMin;

			num=lirePositionCase(nbXDepart,nbYDepart);
			int x2=(int)num.getWidth()-xMin;
			int y2=(int)num.getHeight()-yMin;
			_canvasArene.drawLine(x1,y1,x2,y2,_ligneColor);
		}
	}
	
	/*Permet d'obtenir le numéro de la case grace aux coordonnées et au borne max et min de l'arene
	Elle utilise les constantes suivantes: la taille en pix des cases qua..xCase, qua..yCase, taille d'un interstice
	suivanat l'axe x: xiCase, et taille d'un interstice suivanat l'axe y: yiCase*/
	public static Dimension lireNumCase(int x, int y, int Xmin, int Ymin)
	{
		// Taille horizontale et verticale des cases (hors interstice)
		int xCase=29;
		// Turns a canvas pixel into global cell numbers, returned as width=nbX and height=nbY.
		// Xmin and Ymin are the scroll offsets in cells, added after the local cell is found. A
		// pixel outside 0..1699 × 0..1981, a pixel in a gap between columns, or a result beyond 39
		// × 79 gives (-1,-1). A pixel above the first cell of an odd column can give a valid nbX
		// with nbY=-1, so callers test both values.
		int yCase=49;

		// Taille horizontale des interstices
		int xiCase=13;
		// Taille verticale des interstices
		int yiCase=25;

		int nbX=-1;
		int nbY=-1;

		if (x>=0 && x<=1699 && y>=0 && y<=1981)
		{
			int nbXTmp=-1;
			int nbYTmp=-1;
			boolean fini=false;

			// On part toujours de xiCase+...
			while (!fini)
			{
				// Each pass strips one 13-pixel gap and one 29-pixel cell, so column n covers x
				// from 42n+14 to 42n+42. For example x=20 gives column 0, x=56 gives column 1, and
				// x=50 falls in a gap and yields -1.
				if (x>xiCase)
				{
					x-=xiCase;
					nbXTmp++;
					if (x>xCase)
						x-=xCase;
					else
						fini=true;
				}
				else
				{
					nbXTmp=-1;
					fini=true;
				}
			}

			nbX=nbXTmp;
			fini=false;

			// nbX impair on part de yiCase
			if (nbX!=-1)
			{
				// Odd columns start 25 pixels lower and carry odd rows: y=26..74 is row 1 and
				// y=75..123 is row 3. Even columns carry even rows: y=0..49 is row 0 and y=50..98
				// is row 2. Rows step by 2 because the neighbouring columns fill the rows in
				// between.
				if (nbX%2==1)
				{				
					if (y>yiCase)
					{
						y-=yiCase;
						nbYTmp+=2;
					}
					else
					{
						nbYTmp=-1;
						fini=true;
					}
				}
				else
					nbYTmp++;

				while (!fini)
				{
					if (y>yCase)
					{
						y-=yCase;
						nbYTmp+=2;				
					}
					else
						fini=true;
				}

				nbY=nbYTmp;
			}

			// Ajout des Xmin et Ymin
			if (nbX!=-1)
				nbX=nbX+Xmin;

			// Row parity is decided on the local column before Xmin is added. This is why both
			// scroll offsets are kept even: an odd offset would pair an even column with an odd
			// row.
			if (nbY!=-1)
				nbY=nbY+Ymin;

			if (nbX>39 || nbY>79)
			{
				nbX=-1;
				nbY=-1;
			}
		}
		return new Dimension(nbX,nbY);
	}

	/*Permet de retourner la position exact en pixel du coin en haut à gauche de la case
	  avec le calcul inverse de lireNumCase*/
	public static Dimension lirePositionCase(int nbX, int nbY)
	{
		// Taille horizontale et verticale des cases (hors interstice)
		int xCase=29;
		int yCase=49;

		// Taille horizontale des interstices
		int xiCase=13;
		// Taille verticale des interstices
		int yiCase=25;

		// Inverse of lireNumCase for a global cell. It returns the top-left pixel of the cell and
		// subtracts no scroll offset. Column 1, row 3 gives x=13+42=55 and y=49+25=74, one pixel
		// before the range lireNumCase maps to that cell. Cells outside 0..40 × 0..80 give
		// (-1,-1).
		int x=-1;
		int y=-1;

		if (nbX>=0 && nbX<=40 && nbY>=0 && nbY<=80)
		{
			// On part toujours de xiCase+...
			x=xiCase+(nbX*xiCase+nbX*xCase);
			// nbX impair on part de yiCase
			if (nbX%2==1)
			{				
				// nbY/2 counts the whole 49-pixel cells above. The extra 25 for odd columns
				// matches the first step in lireNumCase.
				y=(nbY/2)*yCase+yiCase;

			}
			else
				y=(nbY/2)*yCase;
		}

		return new Dimension(x,y);
	}

	public void rafraichir()
	{
		_canvasArene.repaint();
	}
	
	/*Mettre à jour le tableau _fait: il contient des booléens et dure le temps du calcul des cases touchés par le sort à l'instant 
	var x,y*/
	private void setFait(int x,int y)
	{
		// Marks a cell of the effect being computed; coordinates outside 0..39 × 0..79 are
		// ignored. The row fold must stay identical to dejaFait.
		if (x>=0 && x<40 && y>=0 && y<80)
		{
			int dif=0;
			// x pair
			if (x%2==0 && y>38)
				dif=39;
			// x impair
			else if (x%2==1 && y>39)
				dif=41;

			_fait[x][y-dif]=true;
		}
	}
	
	/*Pour modifier la ligne de JTextField*/
	public void setTextDescription(String chaine)
	{
		_textDescription.setText(chaine);
	}
}
