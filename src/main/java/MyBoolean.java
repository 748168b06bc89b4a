/**
 * Booleen modifiable, encapsule dans un objet
 */

public class MyBoolean{

	/**
	 * Package-private, so classes in the same package can read or write it directly without
	 * setValue.
	 */
	boolean _val;
	public MyBoolean(boolean val) {
		_val = val;
	}
	
	public boolean getValue() {
		return _val ;
	}
	
	/**
	 * Flips the value in place, so every holder of this same object sees the change.
	 */
	public void opposite() {
		if (_val==true) {
			_val=false;
		}
		else {
			_val=true;
		}
	}
	
	public void setValue (boolean val) {
		_val = val;
	}
	
	public String toString() {
		if (_val) {
			return "true";
		}
		return "false";	
	}
    
}
