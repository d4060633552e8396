package model.serializable;

/**
 * Package-private, so VERSION is reachable only from within model.serializable.
 */
class ObjectOutputVersion {

	/** Current version of the serialized message format. */
	public static final int VERSION = 97;
}
