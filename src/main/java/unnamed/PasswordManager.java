/*
 * Hashes, stores and checks two passwords kept in settings: the user password as a SHA1 Base64
 * hash under USER_PASSWORD_HASH and the admin password as an adjusted CRC32 value under
 * ADMIN_PASSWORD_HASH. Checking hashes the entered text the same way and compares it with the
 * stored string.
 */
package unnamed;

public final class PasswordManager {
    protected String hashPassword(String plainTextPassword, HashType hashType) {
        String result;
        switch (hashType) {
            case SHA1:
                result = CryptoUtils.sha1Base64Hash(plainTextPassword);
                break;
            case CRC32: {
                byte[] passwordData = StringUtils.toUtf16Bytes(plainTextPassword);
                // The checksum is taken over the UTF-16 bytes and XORed with a fixed constant,
                // then stored as a decimal string; storing and checking must use this same
                // conversion.
                result = Long.toString(CryptoUtils.crc32Checksum(passwordData) ^ 0x68dbaf89L);
                break;
            }
            default:
                // Any other hash type leaves the text unchanged.
                result = plainTextPassword;
        }
        return result;
    }

    private String convertPasswordHash(PasswordHash password, HashType dstHashType) {
        String result = "";
        if (password.getHashType() == HashType.NO_HASH) { //hash password to store
            result = hashPassword(password.getPassword(), dstHashType);
        } else {
            if (password.getHashType() == dstHashType) { //already hashed with the target type
                result = password.getPassword();
            } else { //unsupported conversion
                Logger.log(LogZones.FLAG_ERROR, PasswordManager.class, "${452}");
            }
        }
        return result;
    }

    public boolean verifyPassword(AccessRight accessRight, String password) {
        SettingKey<String> passwordSetting = getSettingKey(accessRight);
        HashType hashType = getHashType(accessRight);
        // USER uses SHA1 with the user key; every other access right uses CRC32 with the admin
        // key.
        return matchesStoredHash(password, hashType, passwordSetting);
    }

    public boolean matchesStoredHash(String password, HashType hashType, SettingKey<String> passwordSettingKey) {
        String enteredHash = hashPassword(password, hashType);
        String currentHash = Settings3.getValue(passwordSettingKey);
        // equals returns false when no value is stored (null).
        return enteredHash.equals(currentHash);
    }


    public void saveSha1Password(PasswordHash password) {
        String pswHash = convertPasswordHash(password, HashType.SHA1);
        Settings3.setValue(PrefKeys.USER_PASSWORD_HASH, pswHash);
    }

    public void saveCrc32Password(PasswordHash password) {
        String pswHash = convertPasswordHash(password, HashType.CRC32);
        Settings3.setValue(PrefKeys.ADMIN_PASSWORD_HASH, pswHash);
    }

    public void storePassword(String password, HashType hashType, SettingKey<String> passwordSettingKey) {
        String pwdHash = hashPassword(password, hashType);
        Settings3.setValue(passwordSettingKey, pwdHash);
    }

    public void clearUserPassword() {
        // Clearing writes an empty string, which hasUserPassword treats as no password.
        Settings3.setValue(PrefKeys.USER_PASSWORD_HASH, "");
    }

    public boolean hasPassword(SettingKey<String> passwordSettingKey) {
        return !StringUtils.isBlank(Settings3.getValue(passwordSettingKey));
    }

    public boolean hasUserPassword() {
        return !StringUtils.isBlank(Settings3.getValue(PrefKeys.USER_PASSWORD_HASH));
    }

    public boolean hasAdminPassword() {
        return !StringUtils.isBlank(Settings3.getValue(PrefKeys.ADMIN_PASSWORD_HASH));
    }

    private SettingKey<String> getSettingKey(AccessRight accessRight) {
        return AccessRight.USER.equals(accessRight) ? PrefKeys.USER_PASSWORD_HASH : PrefKeys.ADMIN_PASSWORD_HASH;
    }

    private HashType getHashType(AccessRight accessRight) {
        return AccessRight.USER.equals(accessRight) ? HashType.SHA1 : HashType.CRC32;
    }
}
