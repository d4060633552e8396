/*
 * Callback receiving used and maximum heap sizes in bytes.
 */
package manager;

public interface MemoryWatcherInterface
{
  public void update(long used, long max);
}
