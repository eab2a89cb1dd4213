/*
 * Serves ThreatRequest commands against an UnresolvedThreatStore, making sure the store is open
 * before each command and writing answers back onto the request. A refresh drops stored threats
 * whose files no longer exist and reports whether any were removed, together with the new count.
 * Unknown operation codes return false.
 */
package unnamed;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

public class ThreatListCommandHandler extends CommandTask {
	/**
	 * Set once by the constructor and used for every command.
	 */
	UnresolvedThreatStore threatStore;

	@Override
	protected boolean processItem(Object o) {
		return handleCommand((ThreatRequest) o);
	}

	public ThreatListCommandHandler(UnresolvedThreatStore threatStore) {
		this.threatStore = threatStore;
	}

	protected boolean handleCommand(ThreatRequest command) {
		boolean processed = true;
		// Called before every operation, including unknown ones.
		threatStore.ensureOpen();
		List<ThreatItem> res;
		switch (command.getOperationCode()) {
		
		case GET_UNRESOLVED_THREATS: {
			res = threatStore.findAll();
			command.setThreats(res);
			break;
		}
		case GET_UNRESOLVED_THREATS_COUNT: {
			int count = threatStore.count();
			command.setThreatsCount(count);
			break;
		}
		case FIND_APPLICATION_THREAT: {
			ThreatItem threath = threatStore.findByPackage((String) command.getData());
			// When no threat matches the package, setThreat is not called.
			if (threath != null) {
				command.setThreat(threath);
			}
			break;
		}
		
		case REFRESH_UNRESOLVED_THREATS: {
			boolean changed = refreshUnresolvedThreats();
			command.setThreatListChanged(changed);
			int count = threatStore.count();
			command.setThreatsCount(count);
			break;
		}
		case ADD_UNRESOLVED_THREATS:

			threatStore.insertAll((List<ThreatItem>)command.getData());

			// processed is always true at this point, so the list is reported as changed even for
			// an empty input.
			command.setThreatListChanged(processed);
			break;
			
		case REMOVE_UNRESOLVED_THREATS:

			threatStore.deleteAll((List<ThreatItem>)command.getData());

			command.setThreatListChanged(processed);
			break;
		default:
			processed = false;
			break;
		}
		return processed;
	}

	private boolean refreshUnresolvedThreats() {
		// zisti zoznam zostavajucich hrozieb a hodi to list
		List<ThreatItem> threats = threatStore.findAll();
		// Deletions happen after the scan loop, so the list from findAll is not altered while it
		// is being walked.
		LinkedList<ThreatItem> meanwhileDeleted = new LinkedList<ThreatItem>();
		for (ThreatItem t : threats) {
			if (!fileExists(t.getPath())) { // ak sa subor nenasiel
				meanwhileDeleted.add(t); // da ho do zoznamu
			}
		}
		for (ThreatItem t : meanwhileDeleted) {
			threatStore.deleteThreat(t);
		}

		boolean changed;
		// For example, with 5 stored threats whose files include 2 missing ones, both are deleted
		// and the result is true.
		if (meanwhileDeleted.size() > 0)
			changed = true;
		else
			changed = false;

		return changed;
	}

	private static boolean fileExists(String fileName) {
		// Also false when the path exists but is not accessible; a null name throws
		// NullPointerException.
		return new File(fileName).exists();
	}
}
