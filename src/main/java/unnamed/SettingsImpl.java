package unnamed;

/**
 * Holds a level, size and listener set through setters; getLevel returns the last level set, or 0
 * before any call.
 */
public class SettingsImpl implements SettingsProvider
{
  private int level;
  private long size;
  private SettingsListener listener;

  @Override
  public int getLevel()
  {
    return this.level;
  }

  public void setLevel(int level)
  {
    this.level = level;
  }

  public void setSize(long size)
  {
    this.size = size;
  }

  public void setListener(SettingsListener listener)
  {
    this.listener = listener;
  }
}
