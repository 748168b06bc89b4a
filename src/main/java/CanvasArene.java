/*
 * Draws the arena view of a game on an AWT canvas and plays a spell animation over it. The
 * constructor picks an image name for each obstacle cell. paint draws, in order, the background,
 * an optional line, the obstacles, the wizards inside the bounds held by the FArene window, and
 * the current animation step; update routes it through an off-screen buffer. lanceAnime computes
 * the start and end pixels, angle and length of a beam between two cells, loads its images and
 * calls start. The thread started there repaints step by step and scrolls the window after the
 * beam. paint and run share the step counter, the drawn length and the phase flags, and paint
 * itself decides when each phase ends.
 */
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.geom.AffineTransform;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Random;
import java.util.Vector;

public class CanvasArene extends Canvas implements Runnable{

    // Variable d'instance
    private Systeme      _s  = null;
    private FArene       _a  = null;

    /**
     * Image base name for each obstacle cell, indexed like the obstacle grid; null where there is
     * no obstacle.
     */
    private String[][]    _imgObstacles;
    private Image[ ]    _imgAnime = null ;
    private String     _nomMagAnime = null;
    private MediaTracker _tracker = null;

    /**
     * Start cell pixel position relative to the view bounds kept in
     * _borneXminDebutAnime/_borneYminDebutAnime; the Real pair is the same cell without that
     * offset, used by run to follow the beam tip in arena pixels.
     */
    private int _xDebutAnime;
    private int _yDebutAnime;
    private int _xDebutAnimeReal;
    private int _yDebutAnimeReal;
    private int _borneXminDebutAnime;
    private int _borneYminDebutAnime;
    private double _angleAnime;
    private String        _orientation = null;
    private AffineTransform _aff = null;
    /**
     * Step counter advanced by run: values 0-4 pick the opening frame, and from 5 on it sets how
     * many segments paint lays down.
     */
    private int _nbAnime;
    private int _longueurAnime;
    /**
     * Beam length drawn by the latest paint; written on the painting thread and read by run to
     * place the tip.
     */
    private int _longueurAnimeFait;
    private int _xCaseArrivee;
    private int _yCaseArrivee;
    /**
     * Pixel box around the arrival cell; once the beam tip enters it, run centers the window on
     * the arrival cell instead of scrolling step by step.
     */
    private int _xMinCentrerAnime;
    private int _xMaxCentrerAnime;
    private int _yMinCentrerAnime;
    private int _yMaxCentrerAnime;

    private Vector _casesAireEffet = null ;
    private int _nbAireEffet ;


    private boolean _tracerLigne;
    private int _borneXminDrawLine;
    private int _borneYminDrawLine;
    private int _x1;
    private int _y1;
    private int _x2;
    private int _y2;
    private Color _ligneColor = null;

    private Image _imgArene;
    private Image _imgFond;
    private Image _imgTampon;
    private Graphics _gTampon;

    /**
     * Phase flags: _anime keeps run looping, _laser marks the beam phase, _aireEffet the
     * area-effect phase that follows it.
     */
    private boolean _anime;
    private boolean _laser;
    private boolean _aireEffet;

    private Thread                       _th = null;


    /**
     * Constructeur
     * @param s systeme du joueur
     * @param a la fenetre correspondant
     */
    public CanvasArene(Systeme s, FArene a){
        super();
        _s = s;
        _a = a;
        
        _anime = false;
        _laser = false;
        _aireEffet = false;
        _imgAnime = new Image[10];
        _tracker = new MediaTracker(this);
        _borneXminDrawLine = 0;
        _borneYminDrawLine = 0;
        _tracerLigne = false;


        boolean[][] obstacles = _s.lireObstacles();
        // Every row is sized from obstacles[0], so the grid must be non-empty and rectangular.
        _imgObstacles = new String[obstacles.length][obstacles[0].length];

        // The unseeded generator chooses rock or tree, so that choice differs between runs; the
        // fixed-seed generator chooses between the two rocks and is only drawn from when a rock
        // was picked.
        Random aleatoire = new Random();
        Random aleatoire2 = new Random(4654191);

        for (int x=0; x<obstacles.length; x++) {
            for (int y=0; y<obstacles[0].length; y++) {
                if (obstacles[x][y] == true) {
                    // Math.abs of the remainder lies in 0-3, so only a remainder of 0 gives a
                    // rock: about one obstacle in four, the rest trees.
                    if (Math.abs(aleatoire.nextInt()%4) < 1) {
                        // rocher
                        if (Math.abs(aleatoire2.nextInt()%2) < 1) {
                            _imgObstacles[x][y] = "rocher1";
                        }
                        else {
                            _imgObstacles[x][y] = "rocher2";
                        }
                    }
                    else {
                        _imgObstacles[x][y] = "arbre1";
                    }
                }
            }
        }

        // Chargement des images
        _imgFond = getToolkit().getImage(getClass().getResource("fond.gif"));
        _imgArene = getToolkit().getImage(getClass().getResource("arene_trans.gif"));

    }

    /**
     * Stores a line that every paint draws until finDrawLine. The bounds are captured so paint can
     * shift the line after scrolling: each 2-step change of a bound moves it 84 px horizontally or
     * 49 px vertically, e.g. borneXmin going from 10 to 14 gives (10-14)/2*84 = -168. An odd
     * change truncates toward zero, so -3 gives -84.
     */
    public void drawLine (int x1, int y1, int x2, int y2, Color ligneColor){
        // Prends en parametres les coordonees en X et en Y des extremites de la ligne à tracer.
        _tracerLigne = true;
        _borneXminDrawLine = _a._borneXmin;
        _borneYminDrawLine = _a._borneYmin;
        _x1 = x1+27;
        _y1 = y1+25;
        _x2 = x2+27;
        _y2 = y2+25;
        _ligneColor = ligneColor;
        repaint();
    }

    /**
     * With _tracerLigne false the line is skipped, so the zeroed bounds only matter for a later
     * drawLine, which sets them again.
     */
    public void finDrawLine(){
        _tracerLigne = false;
        _borneXminDrawLine = 0;
        _borneYminDrawLine = 0;
        repaint();
    }

    /**
     * Sets up a beam from the start cell to the arrival cell and starts it. The caller blocks
     * until the images are loaded, then run continues on a new thread. Type 2 adds an area-effect
     * phase over casesAireEffet, a Vector of Dimension whose width and height are the cell x and
     * y.
     */
    public void lanceAnime(String nomMag, int xCaseDepart, int yCaseDepart, int xCaseArrivee, int yCaseArrivee, int type, Vector casesAireEffet){

        // Determination des coordonnees du centre de la derniere case
        _xCaseArrivee = xCaseArrivee;
        _yCaseArrivee = yCaseArrivee;
        Dimension dimCentrer;
        // The corner offsets differ with the parity of the arrival column, so columns of each
        // parity get their own box.
        if (xCaseArrivee%2 == 0){
            dimCentrer = _a.lirePositionCase(xCaseArrivee-6, yCaseArrivee-10);
            _xMinCentrerAnime = (int)dimCentrer.getWidth();
            _yMinCentrerAnime = (int)dimCentrer.getHeight();

            dimCentrer = _a.lirePositionCase(xCaseArrivee+8, yCaseArrivee+8);
            _xMaxCentrerAnime = (int)dimCentrer.getWidth();
            _yMaxCentrerAnime = (int)dimCentrer.getHeight();
        }
        else{
            dimCentrer = _a.lirePositionCase(xCaseArrivee-7, yCaseArrivee-9);
            _xMinCentrerAnime = (int)dimCentrer.getWidth();
            _yMinCentrerAnime = (int)dimCentrer.getHeight();

            dimCentrer = _a.lirePositionCase(xCaseArrivee+7, yCaseArrivee+9);
            _xMaxCentrerAnime = (int)dimCentrer.getWidth();
            _yMaxCentrerAnime = (int)dimCentrer.getHeight();
        }

        // L'animation se declanche, recuperation du nom du magicien
        _nomMagAnime = nomMag;

        // Positionnement de la fenetre avant de lancer l'animation
        _a.centrerSurCase(xCaseDepart, yCaseDepart);

        // Recuperation des coordonnees de la case d'origine dans l'animation
        _borneXminDebutAnime = _a._borneXmin;
        _borneYminDebutAnime = _a._borneYmin;
        Dimension dim = _a.lirePositionCase((xCaseDepart-_a._borneXmin), (yCaseDepart-_a._borneYmin));
        _xDebutAnime = (int)dim.getWidth();
        _yDebutAnime = (int)dim.getHeight();

        // Recuperation des vrais coordonnees de la case d'origine dans l'arene (Debug)
        dim = _a.lirePositionCase((xCaseDepart), (yCaseDepart));
        _xDebutAnimeReal = (int)dim.getWidth();
        _yDebutAnimeReal = (int)dim.getHeight();

        // Recuperation des coordonnees d'origine et d'arrivee de l'animation
        Dimension dim1 = _a.lirePositionCase(xCaseDepart, yCaseDepart);
        // Both ends use the same +10/+25 offset, so it cancels in the angle and length; only the
        // pixel difference between the two cells counts.
        int x1 = (int)(dim1.getWidth()+10);
        int y1 = (int)(dim1.getHeight()+25);

        Dimension dim2 = _a.lirePositionCase(xCaseArrivee, yCaseArrivee);
        int x2 = (int)(dim2.getWidth()+10);
        int y2 = (int)(dim2.getHeight()+25);

        // Determination de l'orientation de l'image et de l'angle de la ligne droite
        if (x1 > x2){
            _orientation = "g";
            if (y1 > y2){
                _angleAnime = Math.atan(Math.abs((double)(y1-y2))/Math.abs((double)(x1-x2)));
            }
            else{
                _angleAnime = -(Math.atan(Math.abs((double)(y1-y2))/Math.abs((double)(x1-x2))));
            }
        }
        else
            {
                _orientation = "d";
                if (y1 > y2){
                    _angleAnime = -(Math.atan(Math.abs((double)(y1-y2))/Math.abs((double)(x1-x2))));
                }
                else{
                    _angleAnime = Math.atan(Math.abs((double)(y1-y2))/Math.abs((double)(x1-x2)));
                }
            }

        // Pixel distance between the two ends; e.g. 120 px across and 50 px up gives
        // sqrt(14400+2500) = 130.
        _longueurAnime = (int)Math.sqrt(Math.pow((double)x1 - x2, 2)+ Math.pow((double)y1 - y2, 2));

        // Pivot point inside each image, in image pixels.
        double xA = 20;
        double yA = 20;

        // Determination de la transformation affine de l'image
        Hashtable listeMag = _s.lireMagiciens();
        Magicien mag = (Magicien)listeMag.get(nomMag);
        String nomImg = mag.lireApparence();

        // Rotation by _angleAnime about (xA, yA). The translation terms equal xA-(cos·xA-sin·yA)
        // and yA-(sin·xA+cos·yA), so the pivot maps to itself and each image turns in place.
        _aff = new AffineTransform(Math.cos(_angleAnime), Math.sin(_angleAnime), -Math.sin(_angleAnime), Math.cos(_angleAnime), -xA*Math.cos(_angleAnime)+yA*Math.sin(_angleAnime)+xA, -xA*Math.sin(_angleAnime)-yA*Math.cos(_angleAnime)+yA);

        // Indices 0-7 hold the eight frames for the orientation, 8 the laser segment, and 9 the
        // plain figure. All go under tracker ID 0 of a tracker made for this animation, so
        // waitForID blocks until every one is loaded before start.
        _tracker = new MediaTracker(this);
        for (int i=0; i<8; i++){

            // File names are appearance + frame number 1-8 + orientation letter, so left and right
            // frame sets are separate images.
            _imgAnime[i] = getToolkit().getImage(getClass().getResource(nomImg+(i+1)+_orientation+".gif"));
            _tracker.addImage(_imgAnime[i], 0);

        }

         _imgAnime[8] = getToolkit().getImage(getClass().getResource(nomImg+"_laser.gif"));
        _tracker.addImage(_imgAnime[8], 0);

        _imgAnime[9] = getToolkit().getImage(getClass().getResource(nomImg+".gif"));
        _tracker.addImage(_imgAnime[9], 0);

        // Set before the wait, so any paint during loading already leaves out the casting wizard's
        // usual sprite.
        _laser = true;

        if (type == 2){
            // Mine
            _casesAireEffet = casesAireEffet;
            _nbAireEffet = 0;
            _aireEffet = true;
        }

        try{
            System.out.println("images d'animation en chargement");
            // Blocks the calling thread until all ten images finish or fail; an interrupt is
            // ignored and start runs anyway.
            _tracker.waitForID(0);
        }
        catch(InterruptedException e){}
        System.out.println("fin de chargement");

        // start resets _nbAnime to 0 and runs run on a new thread.
        start();

    }

    /**
     * Dessine l'interface
     * @param g Graphics
     */
    public void paint(Graphics g){

        // The off-screen buffer is created on the first paint and reused afterwards, made anew
        // when the canvas changes size. update draws into it, so paint must have run once before
        // update.
        if(_imgTampon == null || _imgTampon.getWidth(this) != getWidth() || _imgTampon.getHeight(this) != getHeight()){
            _imgTampon = createImage(getWidth(), getHeight());
            _gTampon = _imgTampon.getGraphics();
            _gTampon.setColor(new Color(255, 255, 255));
        }

        // Affichage du fond et de l'arene
        g.drawImage(_imgFond, 0, 0, this);
        g.drawImage(_imgArene, 0, 0, this);

        // The line is drawn at the view coordinates captured by drawLine, shifted by the scroll
        // since then.
        if (_tracerLigne){
            int difX = (_borneXminDrawLine - _a._borneXmin)/2 *84;
            int difY = (_borneYminDrawLine - _a._borneYmin)/2 *49;
            g.setColor(_ligneColor);
            g.drawLine(_x1+difX, _y1+difY, _x2+difX, _y2+difY);
        }

        // Affichage des obstacles
        boolean[][] obstacles = _s.lireObstacles();
        // An obstacle is drawn only when its column lies within the horizontal bounds; its display
        // row then depends on the parity of x and y.
        for(int x=0; x<obstacles.length; x++)
            {
                for (int y=0; y<obstacles[0].length; y++)
                    {
                        if (x >= _a._borneXmin && x <= _a._borneXmax) {
                            if (obstacles[x][y]==true)
                                {
                                    Dimension dim=null;
                                    // Mixed-parity cells show on row y+39 (x even, y odd) or y+41
                                    // (x odd, y even), same-parity cells on row y. E.g. x=4, y=3
                                    // is checked and drawn as row 42.
                                    if (x%2==0 && y%2==1 && (y+39)>=_a._borneYmin && (y+39)<=_a._borneYmax){
                                        dim = _a.lirePositionCase((x-_a._borneXmin), (y+(39-_a._borneYmin)));
                                        int positionX=(int)dim.getWidth();
                                        int positionY=(int)dim.getHeight();

                                        // Images are drawn 5 px left and 5 px below the cell
                                        // position; wizards and effects use the same offset so
                                        // they line up.
                                        g.drawImage(getToolkit().getImage(getClass().getResource(_imgObstacles[x][y]+".gif")), positionX-5, positionY+5, this);
                                    }
                                    else if (x%2==1 && y%2==0 && (y+41)>=_a._borneYmin && (y+41)<=_a._borneYmax){
                                        dim = _a.lirePositionCase((x-_a._borneXmin),(y+(41-_a._borneYmin)));
                                        int positionX=(int)dim.getWidth();
                                        int positionY=(int)dim.getHeight();

                                        g.drawImage(getToolkit().getImage(getClass().getResource(_imgObstacles[x][y]+".gif")), positionX-5, positionY+5, this);
                                    }
                                    else if (((x%2==0 && y%2==0) || (x%2==1 && y%2==1)) && y>=_a._borneYmin && y<=_a._borneYmax){
                                        dim = _a.lirePositionCase((x-_a._borneXmin),(y-_a._borneYmin));
                                        int positionX=(int)dim.getWidth();
                                        int positionY=(int)dim.getHeight();

                                        g.drawImage(getToolkit().getImage(getClass().getResource(_imgObstacles[x][y]+".gif")), positionX-5, positionY+5, this);
                                    }

                                }
                        }
                    }

            }

        // Affichage des magiciens
        Magicien magTmp = null;
        Hashtable magiciens = _s.lireMagiciens();
        Enumeration enu = magiciens.elements();

        // Affichage des magiciens de si notre vision le permet
        while (enu.hasMoreElements())
            {
                magTmp = (Magicien)enu.nextElement();
                int nbX = magTmp. lireNbX();
                int nbY = magTmp.lireNbY();

                // Only wizards whose cell lies inside both bounds are drawn, at view-relative cell
                // positions.
                if (nbX >= _a._borneXmin && nbX <= _a._borneXmax && nbY >= _a._borneYmin && nbY <= _a._borneYmax)
                    {
                        Dimension dim = _a.lirePositionCase((nbX-_a._borneXmin), (nbY-_a._borneYmin));

                        int x=(int)dim.getWidth();
                        int y=(int)dim.getHeight();

                        // While the beam runs, the casting wizard's sprite and overlays are left
                        // out, so only the beam frames stand for it.
                        if (!(_laser && magTmp.lireNom().equals(_nomMagAnime))){
                            // Affichage du magicien
                            g.drawImage(getToolkit().getImage(getClass().getResource(magTmp.lireApparence()+".gif")), x-5, y+5, this);

                            // Affichage des caracteristiques desolidifie
                            if(magTmp.estDesolidifiePhysMent()==true){
                                g.drawImage(getToolkit().getImage(getClass().getResource("desolPhysMent.gif")), x-5, y+5, this);
                            }
                            else if(magTmp.estDesolidifiePhys()==true){
                                g.drawImage(getToolkit().getImage(getClass().getResource("desolPhys.gif")), x-5, y+5, this);
                            }

                            // Magicien controle ?
                            if (magTmp.estControle()==true){
                                g.drawImage(getToolkit().getImage(getClass().getResource("controle.gif")), x-5, y+5, this);
                            }
                        }
                    }
            }

        // On anime
        if (_anime){

            // Each paint redraws the whole beam for the current _nbAnime and recomputes
            // _longueurAnimeFait, which run and the end test below rely on.
            if (_laser) {
                // Dessin de l'animation
                Graphics2D g2 = (Graphics2D)g;
                // Same scroll correction as the line: the start position was captured under the
                // bounds in force when lanceAnime ran.
                int difX = (_borneXminDebutAnime - _a._borneXmin)/2 *84;
                int difY = (_borneYminDebutAnime - _a._borneYmin)/2 *49;

                int sens;
                // sens sets which way segments advance along the rotated x axis: left-facing
                // images extend toward negative x.
                if (_orientation.equals("g")){
                    sens = -1;
                }
                else{
                    sens = 1;
                }

                _longueurAnimeFait = 0 ;

                g2.translate(_xDebutAnime-5+difX, _yDebutAnime+5+difY);
                // Below step 5 a single opening frame is shown. From 5: frame 5, frame 6 30 px on,
                // _nbAnime-7 segments of 40 px (none up to step 7), then frame 7 40 px on. Drawn
                // length is 70 for steps 5-7 and 70+40·(n-7) after, e.g. 150 at step 9.
                if (_nbAnime >=5){
                    g2.drawImage(_imgAnime[5], _aff, this);
                    // aff1 starts from _aff, so its translations happen in the rotated frame and
                    // the segments follow the beam's angle.
                    AffineTransform aff1 = new AffineTransform(_aff);
                    aff1.translate(30*sens,0);
                    _longueurAnimeFait+=30;
                    g2.drawImage(_imgAnime[6], aff1, this);
                    for (int i=0; i<_nbAnime-7; i++){
                        aff1.translate(40*sens,0);
                        _longueurAnimeFait+=40;
                        g2.drawImage(_imgAnime[8], aff1, this);
                    }
                    aff1.translate(40*sens,0);
                    _longueurAnimeFait+=40;
                    g2.drawImage(_imgAnime[7], aff1, this);
                }
                else{
                    g2.drawImage(_imgAnime[_nbAnime], _aff, this);
                }
                // g is the buffer Graphics reused for every frame, so the offset must be undone or
                // each later draw would be shifted.
                g2.translate(-(_xDebutAnime-5+difX), -(_yDebutAnime+5+difY));

                // Fin de l'animation
                if (_longueurAnimeFait > _longueurAnime - 40){
                    if (!_aireEffet){
                        _anime = false;
                    }
                    _laser = false;
                }
            }

            // Mine
            if (_aireEffet && !_laser) {

                // Each paint shows one more cell than the last, starting from none. Once the count
                // reaches the list size, a last pass draws every cell and ends the animation; an
                // empty list ends it on the first pass. Because the count moves in paint, any
                // extra repaint also advances it.
                if( _nbAireEffet < _casesAireEffet.size()) {

                    for ( int i = 0 ; i < _nbAireEffet ; i ++) {
                        Dimension dim = (Dimension)_casesAireEffet.get(i) ;
                        int x = (int)dim.getWidth() ;
                        int y = (int)dim.getHeight() ;

                        dim = _a.lirePositionCase((x-_a._borneXmin), (y-_a._borneYmin));
                        int positionX = (int)dim.getWidth();
                        int positionY = (int)dim.getHeight();

                        // Cells for which lirePositionCase gives -1 are skipped.
                        if (positionX!=-1 && positionY!=-1) {
                            g.drawImage(getToolkit().getImage(getClass().getResource("explosion1.gif")), positionX-5, positionY+5, this);
                        }
                    }
                    _nbAireEffet ++ ;
                }
                else {
                    for ( int i = 0 ; i < _casesAireEffet.size() ; i ++) {
                        Dimension dim = (Dimension)_casesAireEffet.get(i) ;
                        int x = (int)dim.getWidth() ;
                        int y = (int)dim.getHeight() ;

                        dim = _a.lirePositionCase((x-_a._borneXmin), (y-_a._borneYmin));
                        int positionX = (int)dim.getWidth();
                        int positionY = (int)dim.getHeight();

                        if (positionX!=-1 && positionY!=-1) {
                            g.drawImage(getToolkit().getImage(getClass().getResource("explosion1.gif")), positionX-5, positionY+5, this);
                        }
                    }
                    _aireEffet = false ;
                    _anime = false ;
                }
            }
        }
    }

    // a redefinir si vous prevoyez d'heriter de cette classe
    public synchronized void run(){
        // affichage etape par etape par le Thread
        try{
            // repaint only queues a paint, so which opening frame 0-4 appears at each step depends
            // on when the paint actually runs.
            for (int i=0; i<5; i++){
                repaint();
                Thread.sleep(500);
                _nbAnime ++;
            }

            while(_anime){

                if (_laser){

                    repaint();

                    // Recuperation de la position du caster dans l'animation
                    int positionAnimeX = Math.abs((int)((_longueurAnimeFait-40)*Math.cos(_angleAnime)));
                    int positionAnimeY = Math.abs((int)((_longueurAnimeFait-40)*Math.sin(_angleAnime)));

                    // Determination de quelle angle on se trouve
                    int positionAnimeXRelatif = 0;
                    int positionAnimeYRelatif = 0;
                    // The signs follow the direction: d moves right, g left; for d a non-positive
                    // angle means upward, for g a positive one.
                    if (_orientation.equals("d") && _angleAnime <= 0){
                        positionAnimeXRelatif = _xDebutAnimeReal + positionAnimeX;
                        positionAnimeYRelatif = _yDebutAnimeReal - positionAnimeY;
                    }
                    else if (_orientation.equals("d") && _angleAnime > 0){
                        positionAnimeXRelatif = _xDebutAnimeReal + positionAnimeX;
                        positionAnimeYRelatif = _yDebutAnimeReal + positionAnimeY;
                    }
                    else if (_orientation.equals("g") && _angleAnime <= 0){
                        positionAnimeXRelatif = _xDebutAnimeReal - positionAnimeX;
                        positionAnimeYRelatif = _yDebutAnimeReal + positionAnimeY;
                    }
                    else if (_orientation.equals("g") && _angleAnime > 0){
                        positionAnimeXRelatif = _xDebutAnimeReal - positionAnimeX;
                        positionAnimeYRelatif = _yDebutAnimeReal - positionAnimeY;
                    }

                    // Recuperation des coordones minimales et maximales du champs de vision
                    Dimension dimMin = _a.lirePositionCase(_a._borneXmin, _a._borneYmin);
                    int positionBorneXmin = (int)dimMin.getWidth();
                    int positionBorneYmin = (int)dimMin.getHeight();

                    Dimension dimMax = _a.lirePositionCase(_a._borneXmax, _a._borneYmax);
                    int positionBorneXmax = (int)dimMax.getWidth();
                    int positionBorneYmax = (int)dimMax.getHeight();

                    // Deplacement de la position du scrollbar suivant la position du pixel atteint
                    int xAnime = positionAnimeXRelatif ;
                    int yAnime = positionAnimeYRelatif ;
                    // Inside the arrival box the window centers on the arrival cell; outside it
                    // scrolls 14 units horizontally or 20 vertically toward the tip each step,
                    // with a 10 px vertical margin.
                    if(xAnime>=_xMinCentrerAnime && xAnime<=_xMaxCentrerAnime && yAnime>=_yMinCentrerAnime && yAnime<=_yMaxCentrerAnime){
                        _a.centrerSurCase(_xCaseArrivee, _yCaseArrivee);
                    }
                    else{
                        if (positionAnimeXRelatif>positionBorneXmax){
                            _a.ecrireAjoutPositionScrollBarH(14);
                        }
                        else if (positionAnimeXRelatif<positionBorneXmin){
                            _a.ecrireAjoutPositionScrollBarH(-14);
                        }

                        if (positionAnimeYRelatif>positionBorneYmax-10){
                            _a.ecrireAjoutPositionScrollBarV(20);
                        }
                        else if (positionAnimeYRelatif<positionBorneYmin+10){
                            _a.ecrireAjoutPositionScrollBarV(-20);
                        }
                    }

                    Thread.sleep(100);
                    _nbAnime ++;

                }
                else if (_aireEffet) {
                    repaint();
                    Thread.sleep(200) ;
                }
            }
            // The pause keeps the last frame on screen before finAnime; an interrupt jumps
            // straight to finAnime.
            Thread.sleep(500);
        }catch(InterruptedException e){}

        // Fin de l'animation
        _a.finAnime();

        repaint();
    }

    // a redefinir si vous prevoyez d'heriter de cette classe
    public void start(){
        // Reset before the thread starts, so run's opening steps and paint's frame choice begin at
        // frame 0.
        _anime = true;
        _nbAnime = 0;
        _th = new Thread(this);
        _th.start();
    }

    // a redefinir si vous prevoyez d'heriter de cette classe
    public void stop(){
        // Only the reference is cleared; the thread keeps running until _anime turns false.
        _th = null;
    }


    /**
     * Redefini update pour double buffer
     * @param g Graphics
     */
    public void update(Graphics g) {
        // Clears the buffer with the white set at its creation, so nothing from the previous frame
        // remains under the new paint.
        _gTampon.fillRect(0, 0, getWidth(), getHeight());
        paint(_gTampon);
        g.drawImage(_imgTampon, 0, 0, this);
    }

}
