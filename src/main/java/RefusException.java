/**
 * Exception lancee en cas de refus d'une operation
 */

public class RefusException extends Exception {}
