package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.PasswordPolicy.PasswordCheckResult;

/** Setup: the security password (policy, hashing, storing and checking it through the command bus). */
@RunWith(RobolectricTestRunner.class)
public class SetupPasswordTest {

    @Test
    public void policyReportsTheFirstRuleBroken() {
        PasswordPolicy policy = new PasswordPolicy(8, 2, 1);
        assertEquals(PasswordCheckResult.PASSWORD_EMPTY, policy.validate("   "));
        assertEquals(PasswordCheckResult.PASSWORD_ERROR_MIN_LENGTH, policy.validate("ab1!"));
        assertEquals(PasswordCheckResult.PASSWORD_ERROR_MIN_NUMBERS, policy.validate("abcdefg1!"));
        assertEquals(PasswordCheckResult.PASSWORD_ERROR_MIN_SPECIAL_CHARACTERS, policy.validate("abcdef12~"));
        assertEquals(PasswordCheckResult.PASSWORD_OK, policy.validate("abcdef12#"));
    }

    @Test
    public void adminPasswordIsStoredAsCrc32AndOnlyItUnlocksAdmin() {
        PasswordManager manager = new PasswordManager();
        manager.saveCrc32Password(new PasswordHash("Admin99", HashType.NO_HASH));
        assertTrue(manager.hasAdminPassword());
        assertFalse("Admin99".equals(Settings3.getValue(PrefKeys.ADMIN_PASSWORD_HASH)));
        assertTrue(manager.verifyPassword(AccessRight.ADMIN, "Admin99"));
        assertFalse(manager.verifyPassword(AccessRight.USER, "Admin99"));
    }

    @Test
    public void storedHashIsKeptAndAnUnsupportedConversionStoresNothing() {
        PasswordManager manager = new PasswordManager();
        String sha1 = CryptoUtils.sha1Base64Hash("Secret12");
        manager.saveSha1Password(new PasswordHash(sha1, HashType.SHA1));
        assertTrue(manager.verifyPassword(AccessRight.USER, "Secret12"));
        manager.saveSha1Password(new PasswordHash("12345", HashType.CRC32));
        assertFalse(manager.hasUserPassword());
    }
}
