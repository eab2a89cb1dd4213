/*
 * Sends queued SMS messages one at a time. New lists are appended, and sendNext starts a message
 * only when none is in flight. The result handler either reports success and moves on, requeues a
 * failure while retries remain, or reports the message as failed. It then schedules the next
 * attempt after a delay that grows with that message's retry count; onResult with code 1 clears
 * the current message and sends the next.
 */
package unnamed;

import com.quanorix.commontools.core.commands.Handler;
import unnamed.WorkerTask.ResultListener;

import java.util.LinkedList;
import java.util.Queue;

public class SmsSendQueue extends AbstractHandlerOwner implements ResultListener
{
	private SmsMessage2 current;

	private Queue<SmsMessage2> queue = new LinkedList<SmsSendQueue.SmsMessage2>();

	@Override
	public ProductModule getHandlerType()
	{
		return ProductModule.SMS_SENDER;
	}

	@Handler(declaredIn = EventTypes.class, key = "${224}")
	public void onSmsQueued(LinkedList<SmsMessage2> smsList)
	{
		enqueue(smsList);
	}

	@Handler(declaredIn = ExtendedEventTypes.class, key = "${345}")
	public void onSmsSendResult(SmsSentHandler.SendResult smsSendResult)
	{
		handleSendResult(smsSendResult);
	}

	private void handleSendResult(SmsSentHandler.SendResult resultData)
	{
		int resultCode = resultData.getCode();
		// Every code except the one that leads to SMS_SENT takes this branch.
		if (resultCode != 8)
		{
			// failed sending is queued again while retries remain
			if (resultCode != 11 && current.remainingRetryCount > 0)
			{
				if (resultCode == 9)
				{
					// Only code 9 lowers the remaining budget; every requeue still raises
					// retryCount.
					current.remainingRetryCount--;
				}
				current.retryCount++;
				queue.add(current);
			}
			else
			{
				CommandBus.executeCommand(ExtendedEventTypes.SMS_SEND_FAILED, current);

				if (resultCode != 11)
				{
					String netOperatorName = AppContext.getComponent(TelephonyInfo.class).getNetworkOperatorName();
					Logger.log(LogZones.FLAG_ERROR, SmsSendQueue.class, new Object[] { "DO_NOT_PRINT_STACK_TRACE", "${528}" + resultCode, netOperatorName });
				}
			}

			// The head is peeked, not removed. Because sendNext starts a message only when current
			// is null, the delayed task's onResult is what clears current and polls the queue.
			current = queue.peek();
			if (current != null)
			{
				final LockResetTask delayedRetryTask = ModuleRegistry2.getModule(LockResetTask.class);
				delayedRetryTask.setListener(SmsSendQueue.this);

				// The delay is 10 seconds per earlier retry of that message: 30 seconds after
				// three retries, and none for a message never retried.
				TaskScheduler.runTaskAfter(delayedRetryTask, 10000 * current.retryCount);
			}
		}
		else
		{
			CommandBus.executeCommand(ExtendedEventTypes.SMS_SENT, current);
			current = null;
			sendNext();
		}
	}

	private void enqueue(LinkedList<SmsMessage2> smsList)
	{
		queue.addAll(smsList);
		sendNext();
	}

	private void sendNext()
	{
		if (current == null)
		{
			current = queue.poll();
			if (current != null)
			{
				AppContext.getComponent(SmsHelper.class).sendSms(current.recipient, current.body);
			}
		}
	}

	public static class SmsMessage2
	{
		private long tag;
		private String recipient;
		private String body;
		private int remainingRetryCount = 30;
		private int retryCount = 0;

		public SmsMessage2(long tag, String recipient, String body)
		{
			this.tag = tag;
			this.recipient = recipient;
			this.body = body;
		}

		public SmsMessage2(String recipient, String body)
		{
			this(-1L, recipient, body);
		}

		@Override
		public String toString()
		{
			return "Recipient:" + recipient + " text:" + body + " remainingRetryCount:" + remainingRetryCount + " retry count:" + retryCount;
		}
	}

	@Override
	public void onResult(int what, Object data)
	{
		if (what == 1)
		{
			current = null;
			sendNext();
		}
	}
}
