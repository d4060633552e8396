package manager.db;

/**
 * Exception representing database failure. This exception can be thrown also if
 * FileMaker network communication problems occur.
 */
public class DbException extends RuntimeException {
	public DbException() {
		super("Unknown database error occured");
	}

	public DbException(String msg) {
		super(msg);
	}

	public DbException(String msg, Exception e) {
		super(msg+"\nOriginal exception: "+e.getMessage());
	}
}
