package unnamed;

public class LockResetTask extends WorkerTask {
	
	@Override
	public void start() {
		// Reports result 1 with no payload right away and ends.
		sendResult(1, null);
	}
}
