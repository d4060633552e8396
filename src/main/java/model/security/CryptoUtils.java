package model.security;

import org.mindrot.jbcrypt.BCrypt;

/**
 * Checks passwords against the hashed (bcrypt) passwords of <code>registration.epassword</code>.
 */
public class CryptoUtils {

	/**
	 * @return true if the plain password is the one the hash was made from
	 */
	public static boolean check(String plain, String hashed) {
		try {
			return BCrypt.checkpw(plain, hashed);
		} catch (IllegalArgumentException e) {
			// not a bcrypt hash
			return false;
		}
	}
}
