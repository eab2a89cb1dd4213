/*
 * Listens for server commands and scans the public fields of LicenseProperties for a RemoteCode
 * annotation equal to the command. It logs an error when no field matches and does nothing more
 * when one does.
 */
package unnamed;

import com.quanorix.commoncore.core.remote.RemoteCode;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;

/**
 * Handles various remote command sent from server.
 */
public class RemoteCommandHandler2 implements ClickReceiver, RemoteCommandChannel.ServerListener {

	private RemoteCommandChannel remote;

	public void setRemote(RemoteCommandChannel remote) {
		this.remote = remote;
	}

	@Override
	public void onCommand(RemoteCommandChannel channel, RemoteAddress src, RemoteCommand cmd, Object param) {
		boolean found = false;
		// The break leaves only the inner loop, so the scan continues, but found cannot go back to
		// false.
		for (Field field : LicenseProperties.class.getFields()) {
			for (Annotation annotation : field.getAnnotations()) {
				if (annotation instanceof RemoteCode && ((RemoteCode)annotation).value() == cmd) {
					found = true;
					break;
				}
			}
		}
		if (!found) {
			Logger.log(LogZones.FLAG_ERROR, RemoteCommandHandler2.class, new Object[] {"${1084}"});
		}
	}

	@Override
	public void onReady() {
	}
}
