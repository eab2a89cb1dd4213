/*
 * Tracks two flag sets of access rights: the rights the current session holds and the rights a
 * password guards, and both start with EVERYONE. The constructor fills them from one session right
 * and two password flags. The query methods then combine the sets, so a right is allowed when it
 * is held or unguarded, and unlocked only when it is both held and guarded.
 */
package unnamed;

/**
 * Class that represents user's access rights
 */
public final class AccessRights {
    private FlagSet sessionRights = new FlagSet(AccessRight.EVERYONE);
    private FlagSet passwordRights = new FlagSet(AccessRight.EVERYONE);

    public AccessRights() {

    }

    /**
     * An ADMIN session also gets USER, while EVERYONE, ALLOW_ONLY_ONE_ACTION or null add nothing
     * to the session set. A master password guards USER and an admin password guards ADMIN.
     */
    public AccessRights(AccessRight accessRight, boolean isMasterPwdSet, boolean isAdminPwdSet) {
        if (AccessRight.USER == accessRight) {
            sessionRights.add(AccessRight.USER);
        } else if (AccessRight.ADMIN == accessRight) {
            sessionRights.add(AccessRight.USER);
            sessionRights.add(AccessRight.ADMIN);
        }

        if (isMasterPwdSet) {
            passwordRights.add(AccessRight.USER);
        }

        if (isAdminPwdSet) {
            passwordRights.add(AccessRight.ADMIN);
        }
    }

    public boolean isAllowed(AccessRight requiredAccessRight) {
        // Example: with no master password and an EVERYONE session, USER is not guarded, so
        // isAllowed(USER) is true.
        return sessionRights.has(requiredAccessRight) || !passwordRights.has(requiredAccessRight);
    }

    /**
     * True when the current session holds the right.
     */
    public boolean contains(AccessRight accessRight) {
        return sessionRights.has(accessRight);
    }

    public boolean isPasswordProtected(AccessRight accessRight) {
        return passwordRights.has(accessRight);
    }

    public boolean isUnlocked(AccessRight accessRight) {
        return sessionRights.has(accessRight) && passwordRights.has(accessRight);
    }

    /**
     * @param o another object to compare to this
     *
     * @return true if all related flags equals
     */
    @Override
    public boolean equals(Object o) {
        boolean result = false;

        if (o instanceof AccessRights) {
            if (this == o) {
                result = true;
            } else {
                AccessRights rights = (AccessRights) o;
                if (rights.sessionRights.equals(this.sessionRights) && rights.passwordRights.equals(this.passwordRights)) {
                    result = true;
                } else {
                    result = false;
                }
            }
        }
        return result;
    }
}
