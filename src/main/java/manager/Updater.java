/*
 * Checks a remote version file against the local version and, if a different version is offered
 * and the user agrees, replaces the application jar with a downloaded one. The jar's location
 * comes from the options or, failing that, from a file chooser. The download goes to a temporary
 * file, which is then copied over the jar. On success the user may exit the running program.
 */
package manager;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;

import model.util.Debug;

public class Updater
{
	private static final String VERSION_URL = 
		"https://updates.example/software/AuctionManager4/version.properties";	
	/**
	 * The jar URL is prefix + version + suffix; for version "4.2" this gives
	 * ".../AuctionManager-4.2.jar", or ".../NakedAuctionManager-4.2.jar" when the options ask for
	 * the naked jar.
	 */
	private static final String NAKED_JAR_URL_PREFIX =
		"https://updates.example/software/AuctionManager4/NakedAuctionManager-";
	private static final String JAR_URL_PREFIX =
		"https://updates.example/software/AuctionManager4/AuctionManager-";	
	private static final String JAR_URL_SUFFIX = ".jar";

	public static void checkUpdate(Version localVersion, Options options)
	{
		Version newestVersion = Version.getRemoteVersion(VERSION_URL);
		String newVersion = newestVersion.getUpdateVersion(localVersion.getVersionNumber());
		Debug.info("Checking for updates");
		File auctionManagerJar = options.getAuctionManagerJar();
		Debug.info(
				new StringBuilder("Guessed AuctionManager.jar location in ").
				append(auctionManagerJar).toString()
			);
		// A null result means no update was offered; an equal version string is also treated as no
		// update.
		if (newVersion != null && !newVersion.equals(localVersion.getVersionNumber())) {
			Debug.info(new StringBuilder("Updates found, new version is ").append(newVersion).toString());
			int yes = JOptionPane.showConfirmDialog(
					null, 
					"An updated version of Auction Manager is available. Download and update now?",
					"Update",
					JOptionPane.YES_NO_OPTION
				);
			if (yes == JOptionPane.YES_OPTION) {
				// The options could not locate the jar, so the user must pick it by hand.
				if (auctionManagerJar == null) {
					JOptionPane.showMessageDialog(
							null, 
							"Please select the location of \"AuctionManager.jar\" file.\n" +
							"It is located in your \"bclive\" folder under \"Auction Files\\Java\""
						);
					JFileChooser fc = new JFileChooser(".");
					fc.setAcceptAllFileFilterUsed(false);
					fc.addChoosableFileFilter(new FileFilter(){
						public boolean accept(File f)
						{
							// Directories are accepted so the user can browse into them; among
							// files, only one named exactly AuctionManager.jar is shown.
							if (f.isDirectory() || f.getName().equals("AuctionManager.jar")) {
								return true;
							} else {
								return false;
							}
						}
						public String getDescription()
						{
							return "Auction Manager Application";
						}
					});
					int action = fc.showOpenDialog(null);
					if (action == JFileChooser.APPROVE_OPTION) {
						auctionManagerJar = fc.getSelectedFile(); 
					}
					// Covers a cancelled or closed chooser, where no file was selected: the update
					// is abandoned without notice.
					if (auctionManagerJar == null) {
						return;
					}
				}
				Debug.info(
						new StringBuilder("Installing new version into ").
							append(auctionManagerJar.getAbsolutePath()).toString()
					);
				if (update(newVersion, auctionManagerJar, options.isNakedJar())) {
					yes = JOptionPane.showConfirmDialog(
							null, 
							new StringBuilder("Auction Manager has been updated to version ")
								.append(newVersion).append(".\n" +
									"Do you want to close this older version?\n" +
									"Click Yes to close, No to continue with this version").toString(),
							"Update successful",
							JOptionPane.YES_NO_OPTION
						);
					// The program exits only after a successful replacement, and only if the user
					// agrees.
					if (yes == JOptionPane.YES_OPTION) {
						System.exit(0);					
					}
				} else {
					JOptionPane.showMessageDialog(
							null, 
							"Update failed, see log for details"
						);
				}
			}
		} else {
			Debug.info("No updates found");
		}
	}
	
	private static boolean update(
			String newVersion, File file, boolean naked
		)
	{
		String urlString = new StringBuilder(
				naked? NAKED_JAR_URL_PREFIX : JAR_URL_PREFIX
			)
			.append(newVersion).append(JAR_URL_SUFFIX).toString();
		try {
			// download to a temporary file first so a failed download leaves the jar intact
			File tempFile = File.createTempFile("AMUpdater", null);
			// The temporary file is removed at JVM exit, including through the System.exit call in
			// checkUpdate.
			tempFile.deleteOnExit();
			URL url = new URL(urlString);
			copyFile(url.openStream(), tempFile);
			// Overwrites the target jar in place with the downloaded bytes.
			copyFile(tempFile, file);
		} catch (Exception e) {
			// Any failure is printed and reported as false, which makes the caller show the "see
			// log" message.
			e.printStackTrace();
			return false;
		}
		return true;
	}
	
	private static void copyFile(File srcFile, File destFile) throws Exception
	{
		// Opens the source file and hands it to the stream overload, which closes it.
		FileInputStream in = new FileInputStream(srcFile);
		copyFile(in, destFile);
	}
	
	private static void copyFile(InputStream inputStream, File destFile)  throws Exception
	{
		BufferedInputStream in = new BufferedInputStream(inputStream);
    	FileOutputStream fout = new FileOutputStream(destFile);
    	final FileDescriptor   fd  = fout.getFD ();
    	BufferedOutputStream out = new BufferedOutputStream(fout);
        // Transfer bytes from in to out
        byte[] buf = new byte[1024];
        int length;
        // read returns -1 at end of stream, which ends the loop.
        while ((length = in.read(buf)) > 0) {
            out.write(buf, 0, length);
        }
        // The flush must come first, so every buffered byte reaches the file before sync forces it
        // to the device.
        out.flush();
        fd.sync ();
        // Closing the buffered stream also closes the underlying FileOutputStream.
        out.close();
        in.close();
	}
}
