/*
 * Runs a low-priority singleton thread that, every five seconds, reports used and maximum heap
 * bytes to the interface set through setInterface, if any.
 */
package manager;

public class MemoryWatcher extends Thread
{
  private static final int CHECK_EVERY = 5000;
  private MemoryWatcherInterface mInterface = null;
  private static MemoryWatcher mInstance = null;

  private MemoryWatcher()
  {
    super("memory-watcher");
    setPriority(Thread.MIN_PRIORITY);
  }

  public static void startIntstance()
  {
    mInstance = new MemoryWatcher();
    mInstance.start();
  }

  public static MemoryWatcher getInstance()
  {
    return mInstance;
  }

  public void setInterface(MemoryWatcherInterface mwinterface)
  {
    mInterface = mwinterface;
  }

  public void run()
  {
    while(!interrupted())
    {
      long fm = Runtime.getRuntime().freeMemory();
      long tm = Runtime.getRuntime().totalMemory();
      long mm = Runtime.getRuntime().maxMemory();

      // Used heap is allocated minus free, e.g. 100 MB total and 30 MB free give 70 MB.
      long um = tm - fm;

      if(mInterface != null)
      {
        mInterface.update(um, mm);
      }

      try
      {
        sleep(CHECK_EVERY);
      }
      catch (InterruptedException e)
      {
        // Catching the exception clears the interrupt flag; setting it again lets the loop test
        // stop the thread.
        interrupt();
      }
    }
  }
}
