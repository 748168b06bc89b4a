import java.io.File;
import java.io.FilenameFilter;

/**
 * Filtre des noms de fichiers selon leur extension
 */

public class UniversalFilenameFilter implements FilenameFilter {
	
	/**
	 * Extension
	 */
	private String _ext = null;
	
	public UniversalFilenameFilter (String ext)
	{
		_ext=ext;
	}
	
	public boolean accept (File dir, String name)
	{
		boolean accepte = false;
		
		// This is a case-sensitive suffix match. With "txt", both "notes.txt" and "mytxt" are
		// accepted, but "notes.TXT" is not.
		if (name.endsWith(_ext))			
			accepte = true;
			
		return accepte;
	}
}
