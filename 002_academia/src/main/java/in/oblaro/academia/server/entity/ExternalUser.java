/*
 * Maps an external login as plain get/set properties over one table. It has three text columns for
 * credentials, login and e-mail identifiers, a user type and three boxed flags, plus one transient
 * property that is never written. Envers keeps each revision, including the credential columns, in
 * the history table, and ids come from the sequence registered as "generator".
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * A login for someone outside the user table, such as an applicant: the login id, the salted
 * password hash and the account flags. The plain password is only carried in memory (to be sent
 * to the user) and never stored.
 */
@Audited
@AuditTable(value = "external_user_history")
@Entity
@Table(name = "external_user")
@SequenceGenerator(name = "generator", sequenceName = "external_user_seq")
public class ExternalUser extends BaseEntity {

    private static final long serialVersionUID = 1L;

    private String loginId;
    private String emailId;
    private String password;
    private String salt;
    private String passwordBase64;
    private String unEncryptedPassword;
    private String userType;
    private Boolean whetherActive;
    private Boolean whetherFrozen;
    private Boolean whetherCreatedThroughERP;

    @Column(name = "loginId")
    public String getLoginId() {
        return loginId;
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    @Column(name = "emailId")
    public String getEmailId() {
        return emailId;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    /**
     * Capped at 100 characters in the generated schema, so the stored hash, in whatever encoding,
     * must fit in that length.
     */
    @Column(name = "password", length = 100)
    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    @Column(name = "salt", length = 100)
    public String getSalt() {
        return salt;
    }

    public void setSalt(String salt) {
        this.salt = salt;
    }

    /**
     * Another credential column, with the default length of 255; nothing in this class relates its
     * value to password or salt.
     */
    @Column(name = "passwordBase64")
    public String getPasswordBase64() {
        return passwordBase64;
    }

    public void setPasswordBase64(String passwordBase64) {
        this.passwordBase64 = passwordBase64;
    }

    /**
     * Transient, so it is neither a column nor audited; after a load from the database it is null
     * until code sets it again in memory.
     */
    @Transient
    public String getUnEncryptedPassword() {
        return unEncryptedPassword;
    }

    public void setUnEncryptedPassword(String unEncryptedPassword) {
        this.unEncryptedPassword = unEncryptedPassword;
    }

    /** Who the login is for, e.g. "APPLICANT". */
    @Column(name = "userType")
    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    /**
     * The three flags are boxed Booleans, so each can be null besides true or false; unboxing one
     * in a condition without a null check throws.
     */
    @Column(name = "whetherActive")
    public Boolean getWhetherActive() {
        return whetherActive;
    }

    public void setWhetherActive(Boolean whetherActive) {
        this.whetherActive = whetherActive;
    }

    @Column(name = "whetherFrozen")
    public Boolean getWhetherFrozen() {
        return whetherFrozen;
    }

    public void setWhetherFrozen(Boolean whetherFrozen) {
        this.whetherFrozen = whetherFrozen;
    }

    @Column(name = "whetherCreatedThroughERP")
    public Boolean getWhetherCreatedThroughERP() {
        return whetherCreatedThroughERP;
    }

    public void setWhetherCreatedThroughERP(Boolean whetherCreatedThroughERP) {
        this.whetherCreatedThroughERP = whetherCreatedThroughERP;
    }
}
