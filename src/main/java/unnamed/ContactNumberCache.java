/*
 * Maps each phone number to a NumberInfo holding the contact group ids of every contact that has
 * that number. load rebuilds the map from a contact-to-numbers map and a group-to-contacts map,
 * and first inverts the second map into contact-to-groups. findByNumber scans the entries with
 * NumberMatcher instead of looking up the key, and equals compares the whole maps.
 */
package unnamed;

import android.annotation.SuppressLint;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ContactNumberCache {
	private Map<String, NumberInfo> numberInfos;

	public ContactNumberCache() {
		numberInfos = new HashMap<String, NumberInfo> ();
	}

	/**
	 * Linear scan. Returns null when nothing matches; when several entries match, it returns the
	 * one HashMap iteration reaches first.
	 */
	public NumberInfo findByNumber(String phoneNumber) {
		NumberInfo result = null;
		for (NumberInfo nInfo : numberInfos.values()) {
			if (NumberMatcher.matches(nInfo.number, phoneNumber)) {
				result = nInfo;
				break;
			}
		}
		return result;
	}

	@SuppressLint ("UseSparseArrays")
	public void load(Map<Integer, Set<String>> contactsNumbers, Map<Integer, Set<Integer>> contactsGroups) {
		// Replaces the old map, so each load drops all earlier entries.
		numberInfos = new HashMap<String, NumberInfo> ();
		// HashMap<contactId, Set<groupId>>
		Map<Integer, Set<Integer>> contactGroups = new HashMap<Integer, Set<Integer>> ();
		// For example, groups {7: {1, 2}, 8: {2}} become contacts {1: {7}, 2: {7, 8}}.
		for (int groupId : contactsGroups.keySet()) {
			Set<Integer> contacts = contactsGroups.get(groupId);
			for (Integer contactId : contacts) {
				Set<Integer> groups = contactGroups.get(contactId);
				if (groups == null) {
					groups = new HashSet<Integer> ();
					contactGroups.put(contactId, groups);
				}
				groups.add(groupId);
			}
		}

		for (Integer contactId : contactsNumbers.keySet()) {
			Set<String> numbers = contactsNumbers.get(contactId);
			// A number shared by several contacts gets one entry with the union of their groups. A
			// contact in no group passes null, which addGroups ignores.
			for (String number : numbers) {
				NumberInfo nInfo = numberInfos.get(number);
				if (nInfo == null) {
					nInfo = new NumberInfo(number);
					numberInfos.put(number, nInfo);
				}
				nInfo.addGroups(contactGroups.get(contactId));
			}
		}
	}

	public int count() {
		return numberInfos.size();
	}

	@Override
	public boolean equals(Object other) {
		boolean result = false;
		if (other instanceof ContactNumberCache) {
			ContactNumberCache otherCache = ((ContactNumberCache)other);
			result = numberInfos.equals(otherCache.numberInfos);
		}
		return result;
	}

	public static class NumberInfo {
		private String number;
		private Set<Integer> groups;

		private NumberInfo(String number) {
			this.number = number;
			this.groups = null;
		}

		public String getNumber() {
			return number;
		}

		public boolean containsGroup(int contactGroupId) {
			return groups != null && groups.contains(contactGroupId);
		}

		/**
		 * Returns the set itself, or null when the number has no group.
		 */
		public Set<Integer> getGroups() {
			return groups;
		}

		private void addGroups(Set<Integer> contactGroups) {
			// The set is created only for non-empty input, so groups is either null or non-empty.
			if (contactGroups != null && contactGroups.size() > 0) {
				if (this.groups == null) {
					this.groups = new HashSet<Integer> ();
				}
				this.groups.addAll(contactGroups);
			}
		}

		@Override
		public int hashCode() {
			// Uses the same fields as equals, so equal infos hash alike.
			return number.hashCode() + (groups == null ? 0 : groups.hashCode());
		}

		@Override
		public boolean equals(Object other) {
			boolean result = false;
			if (other instanceof NumberInfo) {
				NumberInfo otherNumberInfo = ((NumberInfo)other);
				// A null groups set equals only another null set.
				result = StringUtils.equalsNullSafe(this.number, otherNumberInfo.number)
						 && ((this.groups == null && otherNumberInfo.groups == null)
							 || (this.groups != null && this.groups.equals(otherNumberInfo.groups)));
			}
			return result;
		}
	}
}
