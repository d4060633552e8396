/*
 * Entry point that passes the command-line arguments unchanged to NakedMain.main.
 */
package manager;

public class Launcher {

    public Launcher() {
      super();
    }

    public static void main(String[] args) {
        NakedMain.main(args);
    }

}
