/*
 * Mutable holder for a support request. It carries the requester's username, names and mail, the
 * case classification, the subject and description, and two opt-in flags. Nothing here validates
 * or trims values. Strings that are never set stay null, and flags that are never set stay false.
 */
package unnamed;

public class SupportRequest {
    private String username;

    private String firstName;

    private String lastName;

    private String mail;

    /**
     * Case type and issue are free strings; no set of allowed values is enforced here.
     */
    private String caseType;

    private String caseIssue;

    private String subject;

    private String description;

    /**
     * Both flags default to false, so each option stays off unless its setter turns it on.
     */
    private boolean appLogEnabled;

    private boolean backupOnSdcardEnabled;

    private String supportToken;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getMail() {
        return mail;
    }

    public void setMail(String mail) {
        this.mail = mail;
    }

    public String getCaseType() {
        return caseType;
    }

    public void setCaseType(String caseType) {
        this.caseType = caseType;
    }

    public String getCaseIssue() {
        return caseIssue;
    }

    public void setCaseIssue(String caseIssue) {
        this.caseIssue = caseIssue;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isAppLogEnabled() {
        return appLogEnabled;
    }

    public void setAppLogEnabled(boolean enableAppLog) {
        this.appLogEnabled = enableAppLog;
    }

    public void setBackupOnSdcardEnabled(boolean backupOnSdcardEnabled) {
        this.backupOnSdcardEnabled = backupOnSdcardEnabled;
    }

    public boolean isBackupOnSdcardEnabled() {
        return backupOnSdcardEnabled;
    }

    public String getSupportToken() {
        return supportToken;
    }
}
