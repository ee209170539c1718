/*
 * Maps one alumni portal login to a row of alumni_user, and Envers copies each insert, update and
 * delete into alumni_user_history. Plain string columns hold the alumni, student and admission
 * codes and the password values. Boolean and Integer columns hold the account flags and the failed
 * login count, and two enums record which message is pending and how far it has got. The link to
 * AlumniPerson is owned by AlumniPerson, so this side only reads it.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.MessageAction;
import in.oblaro.academia.common.enumeration.MessageStatus;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * The login account of an alumnus on the alumni portal, with its password state and the message
 * (new user, password reset) pending for it (fields as WSAlumniUser).
 */
@Audited
@AuditTable("alumni_user_history")
@Entity
@Table(name = "alumni_user")
@SequenceGenerator(name = "generator", sequenceName = "alumni_user_seq")
public class AlumniUser extends BaseEntity {

    /**
     * These codes are plain strings; no foreign key in this mapping ties them to other tables.
     */
    private String alumniCode;
    private String studentCode;
    private String admissionCode;
    private String emailId;
    /**
     * password and resetPassword are separate columns, so setting one leaves the other untouched;
     * this entity does no hashing or checking of either.
     */
    private String password;
    private String resetPassword;
    private String encrypt;
    /**
     * Mapped as TemporalType.TIMESTAMP, so the time of day is kept along with the date.
     */
    private Date createdDate;
    /**
     * The flags are Boolean wrappers, so each can be null as well as true or false. Unboxing a
     * null one into boolean throws NullPointerException, so readers must check for null first.
     */
    private Boolean whetherActive;
    private Boolean whetherDeleted;
    private Boolean passwordResetRequired;
    private Boolean accountLocked;
    /**
     * Also nullable: a new entity starts with null, not 0, so code that adds to the count must
     * treat null as zero first.
     */
    private Integer failedLoginAttempts;
    /**
     * Both enums are stored by constant name (EnumType.STRING). Reordering the constants of
     * MessageAction or MessageStatus is harmless, but renaming one makes rows that hold the old
     * name fail to load.
     */
    private MessageAction messageAction;
    private MessageStatus messageStatus;
    private AlumniPerson alumniPerson;

    @Column(name = "alumniCode")
    public String getAlumniCode() {
        return alumniCode;
    }

    public void setAlumniCode(String alumniCode) {
        this.alumniCode = alumniCode;
    }

    @Column(name = "studentCode")
    public String getStudentCode() {
        return studentCode;
    }

    public void setStudentCode(String studentCode) {
        this.studentCode = studentCode;
    }

    @Column(name = "admissionCode")
    public String getAdmissionCode() {
        return admissionCode;
    }

    public void setAdmissionCode(String admissionCode) {
        this.admissionCode = admissionCode;
    }

    @Column(name = "emailId")
    public String getEmailId() {
        return emailId;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    @Column(name = "password")
    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    @Column(name = "resetPassword")
    public String getResetPassword() {
        return resetPassword;
    }

    public void setResetPassword(String resetPassword) {
        this.resetPassword = resetPassword;
    }

    @Column(name = "encrypt")
    public String getEncrypt() {
        return encrypt;
    }

    public void setEncrypt(String encrypt) {
        this.encrypt = encrypt;
    }

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "createdDate")
    public Date getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(Date createdDate) {
        this.createdDate = createdDate;
    }

    @Column(name = "whetherActive")
    public Boolean getWhetherActive() {
        return whetherActive;
    }

    public void setWhetherActive(Boolean whetherActive) {
        this.whetherActive = whetherActive;
    }

    @Column(name = "whetherDeleted")
    public Boolean getWhetherDeleted() {
        return whetherDeleted;
    }

    public void setWhetherDeleted(Boolean whetherDeleted) {
        this.whetherDeleted = whetherDeleted;
    }

    @Column(name = "passwordResetRequired")
    public Boolean getPasswordResetRequired() {
        return passwordResetRequired;
    }

    public void setPasswordResetRequired(Boolean passwordResetRequired) {
        this.passwordResetRequired = passwordResetRequired;
    }

    @Column(name = "accountLocked")
    public Boolean getAccountLocked() {
        return accountLocked;
    }

    public void setAccountLocked(Boolean accountLocked) {
        this.accountLocked = accountLocked;
    }

    @Column(name = "failedLoginAttempts")
    public Integer getFailedLoginAttempts() {
        return failedLoginAttempts;
    }

    public void setFailedLoginAttempts(Integer failedLoginAttempts) {
        this.failedLoginAttempts = failedLoginAttempts;
    }

    @Column(name = "messageAction")
    @Enumerated(EnumType.STRING)
    public MessageAction getMessageAction() {
        return messageAction;
    }

    public void setMessageAction(MessageAction messageAction) {
        this.messageAction = messageAction;
    }

    @Column(name = "messageStatus")
    @Enumerated(EnumType.STRING)
    public MessageStatus getMessageStatus() {
        return messageStatus;
    }

    public void setMessageStatus(MessageStatus messageStatus) {
        this.messageStatus = messageStatus;
    }

    /**
     * Inverse side of the one-to-one: the foreign key belongs to AlumniPerson's alumniUser
     * property, so calling setAlumniPerson alone writes nothing to the database. The AlumniPerson
     * side must be set for the link to be stored.
     */
    @OneToOne(fetch = FetchType.LAZY, mappedBy = "alumniUser")
    public AlumniPerson getAlumniPerson() {
        return alumniPerson;
    }

    public void setAlumniPerson(AlumniPerson alumniPerson) {
        this.alumniPerson = alumniPerson;
    }
}
