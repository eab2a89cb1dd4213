/*
 * Wraps an integer result code and sorts it into categories with predicates. The shared instances
 * hold the not-attempted, retry and success codes.
 */
package unnamed;

public class UpdateResult
{
	public static UpdateResult	NOT_ATTEMPTED	= new UpdateResult(-2);
	public static UpdateResult	NEEDS_RETRY		= new UpdateResult(0x00002001);
	public static UpdateResult	SUCCESS			= new UpdateResult(0);
	
	public UpdateResult(int nativeResult)
	{
		this.nativeResult = nativeResult;
	}
	
	public int getNativeResult()
	{
		return nativeResult;
	}
	
	public boolean isRetriable()
	{
		// NEEDS_RETRY's code matches here, so that instance is retriable and not a failure.
		return getNativeResult() == 0x00002004 || getNativeResult() == 0x00002001;
	}
	
	public boolean isNotAttempted()
	{
		return getNativeResult() == -2;
	}
	
	public boolean isSuccess()
	{
		return getNativeResult() == 0;
	}
	
	public boolean isCanceled()
	{
		return getNativeResult() == 0x00005003;
	}
	
	public boolean isBlocked()
	{
		return getNativeResult() == 0x00001203 ||
				getNativeResult() == 0x00002103 ||
				getNativeResult() == 0x00003103;
	}
	
	public boolean isFailure()
	{
		// Failure is the leftover case: any code not matched by another check counts. The two
		// codes excluded here match no other predicate, so they are neither failure nor any other
		// category.
		return getNativeResult() != -1 &&
				getNativeResult() != 0x00001204 &&
				!isNotAttempted() &&
				!isSuccess() &&
				!isCanceled() &&
				!isRetriable() &&
				!isBlocked();
	}
	
	/**
	 * True when retrying soon would not change the outcome: the update succeeded, or the server
	 * refused it.
	 */
	public boolean isCompleted()
	{
		return isSuccess() || isBlocked();
	}
	
	public boolean isRebootRequired() {
		// Independent of isFailure: a code can satisfy this and also count as a failure.
		return getNativeResult() == 0x00001106;
	}
	
	private int nativeResult;
}
