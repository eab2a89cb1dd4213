package unnamed;

public abstract class CommandTask<T> extends WorkerTask implements ManagedTask {

  /**
   * Get current item to process, process it and respond to caller
   */
  @Override
  @SuppressWarnings("unchecked")
  public void setData(Object runParams) {

    // Null params do nothing and send no result. Otherwise the item goes back with what 0 on
    // success or 1 on failure.
    if (runParams != null) {

      T commandItem = (T) runParams;
      boolean isProcessingSuccessfull = processItem(commandItem);

      sendResult(isProcessingSuccessfull ? 0 : 1, commandItem);
    }
  }
  

  @Override
  public void start() {
    // do nothing by default
  }

  protected abstract boolean processItem(T commandItem);
}
