/*
 * Mutable bean for a user's profile: first and last name, email, password, country, language, time
 * zone and credential type. Each field is read and written through a plain getter and setter.
 * Every string field starts as null until set, and no method checks or converts the values it
 * stores.
 */
package unnamed;

import unnamed.AccountCredentials.CredentialType;

/**
 * Class that contains user data.
 */
public class UserProfile {
    private String firstName;
    private String lastName;
    private String email;
    /**
     * Stored as given in a plain string field.
     */
    private String password;
    private String country;
    private String language;
    private String timeZone;
    /**
     * Profiles start as the account owner unless setCredentialType changes it.
     */
    private CredentialType credentialType = CredentialType.ACCOUNT_OWNER;

    public CredentialType getCredentialType() {
        return credentialType;
    }

    public void setCredentialType(CredentialType credentialType) {
        this.credentialType = credentialType;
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

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getLanguage() {
        return language;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public String getTimeZone() {
        return timeZone;
    }
}
