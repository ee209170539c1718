/*
 * Maps a user account onto the audited users table. It holds names, credentials, lock and
 * login-failure counters, and status flags, plus lazily loaded links to the many records that
 * point back at a user. Each value lives in a private field and is read and written through a
 * getter/setter pair, with the JPA and Envers mapping annotations placed on the getters. Every
 * collection starts as an empty HashSet and is filled from the child side named in mappedBy, so
 * the child's reference decides which rows appear. A version column gives optimistic locking, and
 * joined inheritance lets subclasses add their own tables keyed to users.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.UserInactiveReason;
import in.oblaro.academia.server.annotations.UniqueFieldConstraint;
import in.oblaro.academia.server.groups.CreateGroup;
import in.oblaro.academia.server.groups.UpdateGroup;
import in.oblaro.academia.server.providers.Severity;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;
import javax.persistence.Version;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;
import org.hibernate.envers.NotAudited;

import static javax.persistence.FetchType.LAZY;

/**
 * Envers records revisions of each user row in users_history. With JOINED inheritance a subclass
 * entity keeps only its extra columns in its own table and is loaded by joining that table to
 * users on the primary key. The sequence generator is registered under the name generator and
 * draws from the users_seq database sequence.
 */
@Audited
@AuditTable("users_history")
@Entity
@Table(name = "users")
@Inheritance(strategy = InheritanceType.JOINED)
@SequenceGenerator(name = "generator", sequenceName = "users_seq")
@UniqueFieldConstraint.List({
    // The uniqueness rule lists code as its only property and is attached to both the create and
    // update validation groups. It reports the key user_code_notunique with an error-severity
    // payload.
    @UniqueFieldConstraint(properties = {"code"}, message = "user_code_notunique", groups = {CreateGroup.class, UpdateGroup.class}, payload = Severity.Error.class),
})
public class User extends BaseEntity {

    // Fields    
    private String code;
    // firstName, middleName, lastName and shortName are each capped at 20 characters by their
    // column mappings, while code allows 30.
    private String firstName;
    private String middleName;
    private String lastName;
    private String shortName;
    private Calendar calendar;
    private String password;
    // Held only in memory because its getter is @Transient. It is never written to users or
    // users_history, so it is empty again whenever the entity is reloaded.
    private String unEncryptedPassword;
    private String salt;
    private Date lockedOn;
    private Long leaveCategory;
    private UserInactiveReason inactiveReasonCode;
    // Each collection is created empty, so getters on a new, unsaved user return an empty set
    // instead of null. Passing null to a setter removes that guarantee.
    private Set<UserSocialDetail> userSocialDetails = new HashSet<UserSocialDetail>(0);
    private Set<ExaminerAllocation> examinerAllocations = new HashSet<ExaminerAllocation>(0);
    private Set<AcademicKohaSync> academicKohaSync = new HashSet<AcademicKohaSync>(0);
	// Maps the same relationship as userAcademyLocations further down, since both come from
	// UserAcademyLocation.user, so two loaded sets hold the same rows.
	private Set<UserAcademyLocation> userAcademyLocation = new HashSet<UserAcademyLocation>(0);
	private Set<KohaUserLibraryMapping> kohaUserLibraryMapping = new HashSet<KohaUserLibraryMapping>(0);
	private Set<KohaUserCategoryMapping> kohaUserCategoryMapping = new HashSet<KohaUserCategoryMapping>(0);
	private Set<AggregationsUpdateModel> aggregationsUpdateModel = new HashSet<AggregationsUpdateModel>(0);

    @NotAudited
    private Boolean status;
    @NotAudited
    private Boolean temporaryInActive = Boolean.FALSE;
    @NotAudited
    private Date lastLockReleaseDate;
    @NotAudited
    private Boolean lockedStatus;
    @NotAudited
    private String lockedReason;
    // The lock and login counters are wrapper types and stay null on a new instance, so code that
    // increments them has to treat null as its starting value.
    @NotAudited
    private Integer noOfTimesLocked;
    @NotAudited
    private Integer noOfLoginFailed;
    private Boolean whetherDeleted;
    @NotAudited
    private String ipAddress;
    private Boolean whetherSystemUser = false;
    @NotAudited
    private Long totalLoginFailed;
    private Long totalAutoLogout;
    private String printName;
    private UsersGroup userGroup;
    private Boolean whetherPasswordReset;
    private Date passwordLastUpdated;
    private Boolean whetherInternal;

    // version for optimistic locking
    private long version;
    private String accountingKey;
    private String emailId;

    private Set<UserAccountLocked> userAccountLockeds = new HashSet<UserAccountLocked>(0);
    private Set<UserLoginHistory> userLoginHistory = new HashSet<UserLoginHistory>(0);
    private Set<UserTry> userTries = new HashSet<UserTry>(0);
    private Set<UsersSystemUsageLog> usersSystemUsageLogs = new HashSet<UsersSystemUsageLog>(0);

    // These finance links have no cascade. Saving or deleting a user does not save or delete the
    // fee-plan, bill or rule-stage rows; those must be handled on their own.
    private Set<FeePlanPersonsCovered> feePlanPersonsCovered = new HashSet<FeePlanPersonsCovered>(0);
    private Set<BillHeader> billHeadersApprovers = new HashSet<>(0);
    private Set<BillFeePlanRuleStage> billFeePlanRuleStage = new HashSet<>(0);

    private Set<UserAcademyLocation> userAcademyLocations = new HashSet<UserAcademyLocation>();

    private Set<AttendanceUserMapping> attendanceUserMappings = new HashSet<AttendanceUserMapping>();

    // Hostel has two separate relationships to users. hostelManagers comes from
    // Hostel.hostelManager and hostelWardens from Hostel.hostelWarden, so one user can sit on
    // either side of the same hostel.
    private Set<Hostel> hostelManagers = new HashSet<>(0);

    private Set<Hostel> hostelWardens = new HashSet<>(0);

    private Set<HostelBuilding> hostelBuildingWardens = new HashSet<>(0);

    private Set<UserLoginFailedHistory> userLoginFailedHistory = new HashSet<UserLoginFailedHistory>(0);
    
    private Set<DeletedFeePlanPersonCovered> deletedFeePlanPersonsCovered = new HashSet<DeletedFeePlanPersonCovered>(0);
    
    private Set<EmployeeAdditionalInformation> employeeAdditionalInformation = new HashSet<EmployeeAdditionalInformation>(0);
    
    private String passwordBase64;
    
    private byte[] resetPassword;

    // Property accessors
    @Column(name = "code", length = 30)
    public String getCode() {
        // The column length of 30 here is the width used when the schema is generated from this
        // mapping.
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    @Column(name = "firstName", length = 20)
    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    @Column(name = "middleName", length = 20)
    public String getMiddleName() {
        return middleName;
    }

    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    @Column(name = "lastName", length = 20)
    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    @Column(name = "shortName", length = 20)
    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    // Lazy one-to-one: the users table holds calendarId, and the Calendar is fetched on first
    // access, which needs an open session. @NotAudited keeps this link out of the users_history
    // rows.
    @OneToOne(fetch = FetchType.LAZY)
    @NotAudited
    @JoinColumn(name = "calendarId")
    public Calendar getCalendar() {
        return calendar;
    }

    public void setCalendar(Calendar calendar) {
        this.calendar = calendar;
    }

    // Stored in a 100-character column, like salt. It is kept apart from unEncryptedPassword,
    // which is transient.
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

    // A width of 19 matches a date-time written as yyyy-MM-dd HH:mm:ss: 10 characters for the
    // date, 1 space and 8 for the time. nullable = false makes the generated column NOT NULL, so
    // lockedOn must be set before the user is first saved.
    @Temporal(TemporalType.TIMESTAMP)

    @Column(name = "lockedOn", nullable = false, length = 19)
    public Date getLockedOn() {
        return lockedOn;
    }

    public void setLockedOn(Date lockedOn) {
        this.lockedOn = lockedOn;
    }

    // status is a nullable Boolean, so null, TRUE and FALSE are three distinct stored states.
    @Column(name = "status")
    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    // Uses the same 19-character, NOT NULL timestamp column as lockedOn, so both dates need a
    // value before insert.
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "lastLockReleaseDate", nullable = false, length = 19)
    public Date getLastLockReleaseDate() {
        return lastLockReleaseDate;
    }

    public void setLastLockReleaseDate(Date lastLockReleaseDate) {
        this.lastLockReleaseDate = lastLockReleaseDate;
    }

    @Column(name = "lockedStatus")
    public Boolean getLockedStatus() {
        return lockedStatus;
    }

    public void setLockedStatus(Boolean lockedStatus) {
        this.lockedStatus = lockedStatus;
    }

    @Column(name = "lockedReason", length = 100)
    public String getLockedReason() {
        return lockedReason;
    }

    public void setLockedReason(String lockedReason) {
        this.lockedReason = lockedReason;
    }

    @Column(name = "noOfTimesLocked")
    public Integer getNoOfTimesLocked() {
        return noOfTimesLocked;
    }

    public void setNoOfTimesLocked(Integer noOfTimesLocked) {
        this.noOfTimesLocked = noOfTimesLocked;
    }

    @Column(name = "noOfLoginFailed")
    public Integer getNoOfLoginFailed() {
        return noOfLoginFailed;
    }

    public void setNoOfLoginFailed(Integer noOfLoginFailed) {
        this.noOfLoginFailed = noOfLoginFailed;
    }

    @Column(name = "whetherDeleted")
    public Boolean getWhetherDeleted() {
        return whetherDeleted;
    }

    public void setWhetherDeleted(Boolean whetherDeleted) {
        this.whetherDeleted = whetherDeleted;
    }

    @Column(name = "ipAddress", length = 30)
    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    // A new user reports false from the field initializer, but a loaded row whose column is null
    // gives null.
    @Column(name = "whetherSystemUser")
    public Boolean getWhetherSystemUser() {
        return whetherSystemUser;
    }

    public void setWhetherSystemUser(Boolean whetherSystemUser) {
        this.whetherSystemUser = whetherSystemUser;
    }

    // cascade ALL passes persist, merge, remove, refresh and detach from the user to each lock
    // record, so deleting the user deletes them. Because of mappedBy, UserAccountLocked.user
    // writes the foreign key, not this set. A record added only here is saved with no link to the
    // user.
    @OneToMany(mappedBy = "user", cascade = CascadeType.ALL, fetch = FetchType.LAZY)
    public Set<UserAccountLocked> getUserAccountLockeds() {
        return userAccountLockeds;
    }

    public void setUserAccountLockeds(Set<UserAccountLocked> userAccountLockeds) {
        this.userAccountLockeds = userAccountLockeds;
    }

    // Login history is cascaded like the lock records, but @NotAudited on this getter leaves it
    // out of the audit trail. The same applies to tries and system usage logs below.
    @NotAudited
    @OneToMany(mappedBy = "user", cascade = CascadeType.ALL, fetch = FetchType.LAZY)
    public Set<UserLoginHistory> getUserLoginHistory() {
        return userLoginHistory;
    }

    public void setUserLoginHistory(Set<UserLoginHistory> userLoginHistory) {
        this.userLoginHistory = userLoginHistory;
    }

    @NotAudited
    @OneToMany(mappedBy = "user", cascade = CascadeType.ALL, fetch = FetchType.LAZY)
    public Set<UserTry> getUserTries() {
        return userTries;
    }

    public void setUserTries(Set<UserTry> userTries) {
        this.userTries = userTries;
    }

    @NotAudited
    @OneToMany(mappedBy = "user", cascade = CascadeType.ALL, fetch = FetchType.LAZY)
    public Set<UsersSystemUsageLog> getUsersSystemUsageLogs() {
        return usersSystemUsageLogs;
    }

    public void setUsersSystemUsageLogs(Set<UsersSystemUsageLog> usersSystemUsageLogs) {
        this.usersSystemUsageLogs = usersSystemUsageLogs;
    }

    // JPA increments this on each update and adds it to the UPDATE's WHERE clause. If another
    // transaction changed the row first, no row matches and the save fails with an optimistic-lock
    // exception. The primitive long starts at 0 for a new user.
    @Version
    @Column(name = "version", nullable = false)
    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    @Column(name = "totalLoginFailed")
    public Long getTotalLoginFailed() {
        return totalLoginFailed;
    }

    public void setTotalLoginFailed(Long totalLoginFailed) {
        this.totalLoginFailed = totalLoginFailed;
    }

    @Column(name = "totalAutoLogout")
    public Long getTotalAutoLogout() {
        return totalAutoLogout;
    }

    public void setTotalAutoLogout(Long totalAutoLogout) {
        this.totalAutoLogout = totalAutoLogout;
    }

    // With no @Enumerated, JPA stores the enum by ordinal, so a stored 2 means the third constant.
    // Inserting or reordering constants in UserInactiveReason changes what existing rows mean.
    @Column(name = "inactiveReasonCode")
    public UserInactiveReason getInactiveReasonCode() {
        return inactiveReasonCode;
    }

    public void setInactiveReasonCode(UserInactiveReason inactiveReasonCode) {
        this.inactiveReasonCode = inactiveReasonCode;
    }

    @OneToMany(fetch = LAZY, mappedBy = "user")
    public Set<FeePlanPersonsCovered> getFeePlanPersonsCovered() {
        return feePlanPersonsCovered;
    }

    public void setFeePlanPersonsCovered(Set<FeePlanPersonsCovered> feePlanPersonsCovered) {
        this.feePlanPersonsCovered = feePlanPersonsCovered;
    }

    // BillHeader.approver owns this link, so the set lists the bills on which this user is the
    // approver.
    @OneToMany(fetch = LAZY, mappedBy = "approver")
    public Set<BillHeader> getBillHeadersApprovers() {
        return billHeadersApprovers;
    }

    public void setBillHeadersApprovers(Set<BillHeader> billHeadersApprovers) {
        this.billHeadersApprovers = billHeadersApprovers;
    }

    // Filled from BillFeePlanRuleStage.student, so it lists the rule stages whose student field
    // points at this user.
    @org.hibernate.annotations.ForeignKey(name = "none")
    @OneToMany(fetch = LAZY, mappedBy = "student")
    public Set<BillFeePlanRuleStage> getBillFeePlanRuleStage() {
        return billFeePlanRuleStage;
    }

    public void setBillFeePlanRuleStage(Set<BillFeePlanRuleStage> billFeePlanRuleStage) {
        this.billFeePlanRuleStage = billFeePlanRuleStage;
    }

    @Column(name = "printName")
    public String getPrintName() {
        return printName;
    }

    public void setPrintName(String printName) {
        this.printName = printName;
    }

    // Like calendar, a lazy one-to-one, with the join column userGroupId in users. Unlike
    // calendar, it carries no @NotAudited.
    @OneToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "userGroupId")
    public UsersGroup getUserGroup() {
        return userGroup;
    }

    public void setUserGroup(UsersGroup userGroup) {
        this.userGroup = userGroup;
    }

    // There is no @Column here or on getWhetherInternal, so these properties take JPA's default
    // column name from the property name.
    public Boolean getWhetherPasswordReset() {
        return whetherPasswordReset;
    }

    public void setWhetherPasswordReset(Boolean whetherPasswordReset) {
        this.whetherPasswordReset = whetherPasswordReset;
    }

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "passwordLastUpdated")
    public Date getPasswordLastUpdated() {
        return passwordLastUpdated;
    }

    public void setPasswordLastUpdated(Date passwordLastUpdated) {
        this.passwordLastUpdated = passwordLastUpdated;
    }

    public Boolean getWhetherInternal() {
        return whetherInternal;
    }

    public void setWhetherInternal(Boolean whetherInternal) {
        this.whetherInternal = whetherInternal;
    }

    // @Transient keeps this property out of both the table and the audit trail. Its setter comes
    // after the temporaryInActive pair.
    @Transient
    public String getUnEncryptedPassword() {
        return unEncryptedPassword;
    }

    @Column(name = "temporaryInActive")
    public Boolean getTemporaryInActive() {
        return temporaryInActive;
    }

    public void setTemporaryInActive(Boolean temporaryInActive) {
        this.temporaryInActive = temporaryInActive;
    }

    public void setUnEncryptedPassword(String unEncryptedPassword) {
        this.unEncryptedPassword = unEncryptedPassword;
    }

    // Shares the UserAcademyLocation.user relationship with getUserAcademyLocation. Both cascade
    // ALL, so a merge or delete of the user reaches those rows through either set.
    @OneToMany(mappedBy = "user", fetch = FetchType.LAZY, cascade = CascadeType.ALL)
    public Set<UserAcademyLocation> getUserAcademyLocations() {
        return userAcademyLocations;
    }

    public void setUserAcademyLocations(Set<UserAcademyLocation> userAcademyLocations) {
        this.userAcademyLocations = userAcademyLocations;
    }

    @Column(name = "accountingKey")
    public String getAccountingKey() {
        return accountingKey;
    }

    public void setAccountingKey(String accountingKey) {
        this.accountingKey = accountingKey;
    }

    // The owning side is AttendanceUserMapping.academiaUser rather than a field named user.
    @OneToMany(fetch = LAZY, mappedBy = "academiaUser")
    public Set<AttendanceUserMapping> getAttendanceUserMappings() {
        return attendanceUserMappings;
    }

    public void setAttendanceUserMappings(Set<AttendanceUserMapping> attendanceUserMappings) {
        this.attendanceUserMappings = attendanceUserMappings;
    }
    
    // With orphanRemoval, a social-detail row is deleted when it is removed from this set and the
    // user is flushed. There is no persist cascade, so a new detail added here must be persisted
    // itself. Replacing the whole set through the setter on a loaded user makes Hibernate reject
    // the flush, so clear and refill the existing set instead.
    @OneToMany(fetch = LAZY, mappedBy = "user", orphanRemoval = true)
    public Set<UserSocialDetail> getUserSocialDetails() {
        return userSocialDetails;
    }

    public void setUserSocialDetails(Set<UserSocialDetail> userSocialDetails) {
        this.userSocialDetails = userSocialDetails;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "hostelManager")
    public Set<Hostel> getHostelManagers() {
        return hostelManagers;
    }

    public void setHostelManagers(Set<Hostel> hostelManagers) {
        this.hostelManagers = hostelManagers;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "hostelWarden")
    public Set<Hostel> getHostelWardens() {
        return hostelWardens;
    }

    public void setHostelWardens(Set<Hostel> hostelWardens) {
        this.hostelWardens = hostelWardens;
    }

    // The owning side is HostelBuilding.hostelBuildingWarden.
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "hostelBuildingWarden")
    public Set<HostelBuilding> getHostelBuildingWardens() {
        return hostelBuildingWardens;
    }

    public void setHostelBuildingWardens(Set<HostelBuilding> hostelBuildingWardens) {
        this.hostelBuildingWardens = hostelBuildingWardens;
    }

    // Follows the same orphan-removal rules as userSocialDetails: removing an allocation from the
    // set deletes its row.
    @OneToMany(fetch = LAZY, mappedBy = "user", orphanRemoval = true)
    public Set<ExaminerAllocation> getExaminerAllocations() {
        return examinerAllocations;
    }

    public void setExaminerAllocations(Set<ExaminerAllocation> examinerAllocations) {
        this.examinerAllocations = examinerAllocations;
    }

    // Koha sync rows also use orphan removal, so dropping one from the set deletes it.
    @OneToMany(fetch = LAZY, mappedBy = "user", orphanRemoval = true)
    public Set<AcademicKohaSync> getAcademicKohaSync() { return academicKohaSync; }

    public void setAcademicKohaSync(Set<AcademicKohaSync> academicKohaSync) { this.academicKohaSync = academicKohaSync; }

    // Stored as a raw Long value, not as a link to another entity.
    @Column(name = "leaveCategory")
    public Long getLeaveCategory() {
        return leaveCategory;
    }

    public void setLeaveCategory(Long leaveCategory) {
        this.leaveCategory = leaveCategory;
    }

    @Column(name = "emailId")
	public String getEmailId() {
		return emailId;
	}

	public void setEmailId(String emailId) {
		this.emailId = emailId;
	}

	@Column(name = "passwordBase64")
	public String getPasswordBase64() {
		return passwordBase64;
	}

	public void setPasswordBase64(String passwordBase64) {
		this.passwordBase64 = passwordBase64;
	}

	// Has no mapping annotation, so the byte array gets JPA's default mapping for byte[]: a binary
	// column named after the property.
	public byte[] getResetPassword() {
		return resetPassword;
	}

	public void setResetPassword(byte[] resetPassword) {
		this.resetPassword = resetPassword;
	}

	// Failed-login rows cascade from the user like login history and are likewise kept out of the
	// audit trail.
	@NotAudited
    @OneToMany(mappedBy = "user", cascade = CascadeType.ALL, fetch = FetchType.LAZY)
    public Set<UserLoginFailedHistory> getUserLoginFailedHistory() {
        return userLoginFailedHistory;
    }

    public void setUserLoginFailedHistory(Set<UserLoginFailedHistory> userLoginFailedHistory) {
        this.userLoginFailedHistory = userLoginFailedHistory;
    }
	
	@OneToMany(mappedBy = "user", cascade = CascadeType.ALL, fetch = FetchType.LAZY)
	public Set<UserAcademyLocation> getUserAcademyLocation() {
		return userAcademyLocation;
	}

	public void setUserAcademyLocation(Set<UserAcademyLocation> userAcademyLocation) {
		this.userAcademyLocation = userAcademyLocation;
	}

	// The Koha library and category mappings both cascade ALL from the user, so deleting a user
	// removes its mapping rows too.
	@OneToMany(mappedBy = "user", cascade = CascadeType.ALL, fetch = FetchType.LAZY)
	public Set<KohaUserLibraryMapping> getKohaUserLibraryMapping() {
		return kohaUserLibraryMapping;
	}

	public void setKohaUserLibraryMapping(Set<KohaUserLibraryMapping> kohaUserLibraryMapping) {
		this.kohaUserLibraryMapping = kohaUserLibraryMapping;
	}

	@OneToMany(mappedBy = "user", cascade = CascadeType.ALL, fetch = FetchType.LAZY)
	public Set<KohaUserCategoryMapping> getKohaUserCategoryMapping() {
		return kohaUserCategoryMapping;
	}

	public void setKohaUserCategoryMapping(Set<KohaUserCategoryMapping> kohaUserCategoryMapping) {
		this.kohaUserCategoryMapping = kohaUserCategoryMapping;
	}

	// Has no cascade, like the live fee-plan coverage set, so these rows are saved and deleted on
	// their own.
	@OneToMany(fetch = LAZY, mappedBy = "user")
	public Set<DeletedFeePlanPersonCovered> getDeletedFeePlanPersonsCovered() {
		return deletedFeePlanPersonsCovered;
	}

	public void setDeletedFeePlanPersonsCovered(Set<DeletedFeePlanPersonCovered> deletedFeePlanPersonsCovered) {
		this.deletedFeePlanPersonsCovered = deletedFeePlanPersonsCovered;
	}

	@OneToMany(fetch = LAZY, mappedBy = "user")
	public Set<EmployeeAdditionalInformation> getEmployeeAdditionalInformation() {
		return employeeAdditionalInformation;
	}

	public void setEmployeeAdditionalInformation(Set<EmployeeAdditionalInformation> employeeAdditionalInformation) {
		this.employeeAdditionalInformation = employeeAdditionalInformation;
	}

	// The owning field on AggregationsUpdateModel is named userId and holds the User reference.
	@OneToMany(fetch = LAZY, mappedBy = "userId")
	public Set<AggregationsUpdateModel> getAggregationsUpdateModel() {
		return aggregationsUpdateModel;
	}

	public void setAggregationsUpdateModel(Set<AggregationsUpdateModel> aggregationsUpdateModel) {
		this.aggregationsUpdateModel = aggregationsUpdateModel;
	}
}
