/*
 * Holds the settings of a password policy as a JAXB root element built on the inherited
 * versionable entity. These cover length and character-class minimums, reuse and expiry switches,
 * lockout after failed attempts, and a forced-update flag. Every field is a boxed Integer, Boolean
 * or String with no default, so each is null until set, and the class runs no checks of its own.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * WSUserPasswordPolicy.java<br>
 */
@XmlRootElement
public class WSUserPasswordPolicy extends WSVersionableEntity {

    /**
     * No relation between minLength, maxLength and the character minimums is enforced here, so a
     * policy with a minimum of 12 and a maximum of 8 is stored as given.
     */
    private Integer minLength;
    private Integer maxLength;
    private Integer minSpecialCharacter;
    private Integer minDigits;
    /**
     * These flags are nullable Booleans, so three states reach the caller: true, false, and null
     * when never set. Unboxing a null one throws a NullPointerException.
     */
    private Boolean whetherReusePassword;
    private Boolean whetherReuseUsername;
    private Boolean whetherPasswordExpires;
    /**
     * The class gives no unit for this value, and it is kept whether or not whetherPasswordExpires
     * is true.
     */
    private Integer maxPasswordAge;
    private Boolean whetherTemporaryLock;
    /**
     * Stored independently of whetherTemporaryLock, since nothing here ties the attempt count to
     * whether locking is on.
     */
    private Integer unsuccessfulAttempts;
    private Boolean whetherUnlockOnPasswordReset;

    private Integer minCapitalLetter;
    /**
     * Kept as one String, with no parsing, splitting or duplicate check done in this class.
     */
    private String allowableSpecialCharacters;
    /**
     * Like the other flags, this is null until a caller sets it.
     */
    private Boolean whetherUserForceToUpdatePassword;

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

    public Integer getMinCapitalLetter() {
        return minCapitalLetter;
    }

    public void setMinCapitalLetter(Integer minCapitalLetter) {
        this.minCapitalLetter = minCapitalLetter;
    }

    public String getAllowableSpecialCharacters() {
        return allowableSpecialCharacters;
    }

    public void setAllowableSpecialCharacters(String allowableSpecialCharacters) {
        this.allowableSpecialCharacters = allowableSpecialCharacters;
    }

    public Boolean getWhetherUserForceToUpdatePassword() {
        return whetherUserForceToUpdatePassword;
    }

    public void setWhetherUserForceToUpdatePassword(Boolean whetherUserForceToUpdatePassword) {
        this.whetherUserForceToUpdatePassword = whetherUserForceToUpdatePassword;
    }
}
