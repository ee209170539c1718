/*
 * Audited, versionable JPA entity that holds password rules as plain values: length bounds,
 * minimum counts of special characters, digits and capital letters, the allowed special
 * characters, and reuse, expiry, lockout and forced-update flags. It only stores these settings;
 * no method checks them against a password or against each other. Properties without @Column map
 * to columns named after the property, which is also what the explicit names here give.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * User Password Policy
 *
 */

@Audited
@AuditTable("user_password_policy_history")
@Entity
@Table(name = "user_password_policy")
@SequenceGenerator(name = "generator", sequenceName = "user_password_policy_seq")
public class UserPasswordPolicy extends VersionableEntity {
    /**
     * Boxed types let each setting be null, which is stored as null; what a null limit means is
     * not decided here.
     */
    private Integer minLength;
    private Integer maxLength;
    private Integer minSpecialCharacter;
    private Integer minDigits;
    private Boolean whetherReusePassword;
    private Boolean whetherReuseUsername;
    private Boolean whetherPasswordExpires;
    private Integer maxPasswordAge;
    private Boolean whetherTemporaryLock;
    private Integer unsuccessfulAttempts;
    private Boolean whetherUnlockOnPasswordReset;

    private Boolean whetherUserForceToUpdatePassword;

    /**
     * No check ties minLength to maxLength, so minLength 12 with maxLength 8 is stored as given,
     * and then no password could satisfy both.
     */
    public Integer getMinLength() {
        return minLength;
    }

    public void setMinLength(Integer minLength) {
        this.minLength = minLength;
    }

    public Integer getMaxLength() {
        return maxLength;
    }

    public void setMaxLength(Integer maxLength) {
        this.maxLength = maxLength;
    }

    public Integer getMinSpecialCharacter() {
        return minSpecialCharacter;
    }

    public void setMinSpecialCharacter(Integer minSpecialCharacter) {
        this.minSpecialCharacter = minSpecialCharacter;
    }

    public Integer getMinDigits() {
        return minDigits;
    }

    public void setMinDigits(Integer minDigits) {
        this.minDigits = minDigits;
    }

    public Boolean getWhetherReusePassword() {
        return whetherReusePassword;
    }

    public void setWhetherReusePassword(Boolean whetherReusePassword) {
        this.whetherReusePassword = whetherReusePassword;
    }

    public Boolean getWhetherReuseUsername() {
        return whetherReuseUsername;
    }

    public void setWhetherReuseUsername(Boolean whetherReuseUsername) {
        this.whetherReuseUsername = whetherReuseUsername;
    }

    public Boolean getWhetherPasswordExpires() {
        return whetherPasswordExpires;
    }

    public void setWhetherPasswordExpires(Boolean whetherPasswordExpires) {
        this.whetherPasswordExpires = whetherPasswordExpires;
    }

    /**
     * This class sets no unit for the age; it is kept apart from whetherPasswordExpires, which is
     * a separate flag.
     */
    public Integer getMaxPasswordAge() {
        return maxPasswordAge;
    }

    public void setMaxPasswordAge(Integer maxPasswordAge) {
        this.maxPasswordAge = maxPasswordAge;
    }

    public Boolean getWhetherTemporaryLock() {
        return whetherTemporaryLock;
    }

    public void setWhetherTemporaryLock(Boolean whetherTemporaryLock) {
        this.whetherTemporaryLock = whetherTemporaryLock;
    }

    /**
     * The entity does not link this count to whetherTemporaryLock or whetherUnlockOnPasswordReset;
     * each is saved on its own.
     */
    public Integer getUnsuccessfulAttempts() {
        return unsuccessfulAttempts;
    }

    public void setUnsuccessfulAttempts(Integer unsuccessfulAttempts) {
        this.unsuccessfulAttempts = unsuccessfulAttempts;
    }

    public Boolean getWhetherUnlockOnPasswordReset() {
        return whetherUnlockOnPasswordReset;
    }

    public void setWhetherUnlockOnPasswordReset(Boolean whetherUnlockOnPasswordReset) {
        this.whetherUnlockOnPasswordReset = whetherUnlockOnPasswordReset;
    }
    private Integer minCapitalLetter;
    private String allowableSpecialCharacters;

    @Column(name = "minCapitalLetter")
    public Integer getMinCapitalLetter() {
        return minCapitalLetter;
    }

    public void setMinCapitalLetter(Integer minCapitalLetter) {
        this.minCapitalLetter = minCapitalLetter;
    }

    /**
     * Kept as a single String, limited only by the column's default length of 255 under schema
     * generation; minSpecialCharacter is not checked against it here.
     */
    @Column(name = "allowableSpecialCharacters")
    public String getAllowableSpecialCharacters() {
        return allowableSpecialCharacters;
    }

    public void setAllowableSpecialCharacters(String allowableSpecialCharacters) {
        this.allowableSpecialCharacters = allowableSpecialCharacters;
    }

    /**
     * Nullable Boolean like the other flags, so three states reach the database: true, false and
     * unset.
     */
    public Boolean getWhetherUserForceToUpdatePassword() {
        return whetherUserForceToUpdatePassword;
    }

    public void setWhetherUserForceToUpdatePassword(Boolean whetherUserForceToUpdatePassword) {
        this.whetherUserForceToUpdatePassword = whetherUserForceToUpdatePassword;
    }
}
