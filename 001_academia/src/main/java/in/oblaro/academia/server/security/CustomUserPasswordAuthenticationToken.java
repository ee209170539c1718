/*
 * A Spring Security authentication token that carries the logged-in user's session profile in
 * plain mutable fields: identity and contact details, academy location access, privileges per
 * location and per feature, loaded program data and status flags. The constructor marks the token
 * authenticated at once. The collection fields start empty, except academyLocationProgramCourses,
 * which stays null until it is set. featurePrivilege and mobileData have no setters and are filled
 * in place through their getters.
 */
package in.oblaro.academia.server.security;

import in.oblaro.academia.common.enumeration.FeatureEnum;
import in.oblaro.academia.common.enumeration.PrivilegeEnum;
import in.oblaro.academia.common.security.model.AccessibleAcademyLocation;
import in.oblaro.academia.common.security.model.ProgramModel;
import in.oblaro.academia.server.mobile.model.MobileDataModel;
import in.oblaro.academia.server.model.FeaturePrivilegeModel;

import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.security.authentication.AbstractAuthenticationToken;
import org.springframework.security.core.GrantedAuthority;

/**
 * The user authentication held inside the OAuth2 authentication once LoginService has checked
 * the credentials: who the user is, the academy locations and feature privileges they may use,
 * and the programs and courses loaded for them. It is built already authenticated and keeps no
 * credentials. The principal is set by the login code (user name plus a random suffix), so every
 * login gets its own access token. It is stored with the token, so its contents are serializable.
 */
public class CustomUserPasswordAuthenticationToken extends AbstractAuthenticationToken {

	/**
	 * Fixed serialization version; changing it makes tokens stored under the old value unreadable.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Value returned by getPrincipal; null until setPrincipal is called.
	 */
	private Object principal;
	private Long userId;
	private String userName;
	private String firstName;
	private String middleName;
	private String lastName;
	private String emailId;
	private Long personId;
	private Long externalUserId;
	private String mobileNumber;
	private String mobileCountryCode;
	/**
	 * Nothing in this class ties this id to academyLocationIds.
	 */
	private Long currentAcademyLocationId;
	/**
	 * Ids of the academy locations the user may access. It starts empty, and the setter replaces
	 * the whole set rather than merging.
	 */
	private Set<Long> academyLocationIds = new HashSet<>();
	private Set<Long> userLevelfeaturePrivileges = new HashSet<>();
	/**
	 * Privilege ids per accessible location. HashMap lookups depend on AccessibleAcademyLocation's
	 * equals and hashCode.
	 */
	private Map<AccessibleAcademyLocation, Set<Long>> academyLocationPrivileges = new HashMap<>();
	/**
	 * Programs and courses per academy location id. It is null, not empty, until set, so readers
	 * must check for null.
	 */
	private Map<Long, Set<ProgramModel>> academyLocationProgramCourses;
	private Map<Long, List<FeaturePrivilegeModel>> alToFeaturePrivileges = new HashMap<>();
	/**
	 * Privileges per feature. With no setter, the map is filled through the getter.
	 */
	private Map<FeatureEnum, Set<PrivilegeEnum>> featurePrivilege = new HashMap<>();
	/**
	 * Mobile data keyed by a Long id, filled through the getter like featurePrivilege.
	 */
	private Map<Long, MobileDataModel> mobileData = new HashMap<>();
	private String nonceSecretKey;
	private Date date;
	/**
	 * The whether flags are Boolean objects that start null, so unboxing one that was never set
	 * throws NullPointerException; Boolean.TRUE.equals avoids this.
	 */
	private Boolean whetherSystemUser;
	private Boolean whetherPasswordReset;
	private Boolean whetherApplicantPortalUser;
	private Boolean whetherProgramDataLoaded;
	private Boolean whetherUserLoginHistoryRecord;

	/**
	 * The constructor of AbstractAuthenticationToken leaves a token unauthenticated, so
	 * super.setAuthenticated(true) is needed. The object must only be built after the login code
	 * has verified the credentials.
	 */
	public CustomUserPasswordAuthenticationToken(Collection<? extends GrantedAuthority> authorities) {
		super(authorities);
		super.setAuthenticated(true);
	}

	/**
	 * Always null: no password is kept once login succeeds.
	 */
	@Override
	public Object getCredentials() {
		return null;
	}

	/**
	 * For a String principal, the inherited getName returns that string, suffix included; userName
	 * holds the bare name.
	 */
	@Override
	public Object getPrincipal() {
		return principal;
	}

	public void setPrincipal(Object principal) {
		this.principal = principal;
	}

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getMiddleName() {
		return middleName;
	}

	public void setMiddleName(String middleName) {
		this.middleName = middleName;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getEmailId() {
		return emailId;
	}

	public void setEmailId(String emailId) {
		this.emailId = emailId;
	}

	public Long getPersonId() {
		return personId;
	}

	public void setPersonId(Long personId) {
		this.personId = personId;
	}

	public Long getExternalUserId() {
		return externalUserId;
	}

	public void setExternalUserId(Long externalUserId) {
		this.externalUserId = externalUserId;
	}

	public String getMobileNumber() {
		return mobileNumber;
	}

	public void setMobileNumber(String mobileNumber) {
		this.mobileNumber = mobileNumber;
	}

	public String getMobileCountryCode() {
		return mobileCountryCode;
	}

	public void setMobileCountryCode(String mobileCountryCode) {
		this.mobileCountryCode = mobileCountryCode;
	}

	public Long getCurrentAcademyLocationId() {
		return currentAcademyLocationId;
	}

	public void setCurrentAcademyLocationId(Long currentAcademyLocationId) {
		this.currentAcademyLocationId = currentAcademyLocationId;
	}

	public Set<Long> getAcademyLocationIds() {
		return academyLocationIds;
	}

	/**
	 * Passing null here makes getAcademyLocationIds return null instead of an empty set.
	 */
	public void setAcademyLocationIds(Set<Long> academyLocationIds) {
		this.academyLocationIds = academyLocationIds;
	}

	public Set<Long> getUserLevelfeaturePrivileges() {
		return userLevelfeaturePrivileges;
	}

	public void setUserLevelfeaturePrivileges(Set<Long> userLevelfeaturePrivileges) {
		this.userLevelfeaturePrivileges = userLevelfeaturePrivileges;
	}

	public Map<AccessibleAcademyLocation, Set<Long>> getAcademyLocationPrivileges() {
		return academyLocationPrivileges;
	}

	public void setAcademyLocationPrivileges(Map<AccessibleAcademyLocation, Set<Long>> academyLocationPrivileges) {
		this.academyLocationPrivileges = academyLocationPrivileges;
	}

	public Map<Long, Set<ProgramModel>> getAcademyLocationProgramCourses() {
		return academyLocationProgramCourses;
	}

	public void setAcademyLocationProgramCourses(Map<Long, Set<ProgramModel>> academyLocationProgramCourses) {
		this.academyLocationProgramCourses = academyLocationProgramCourses;
	}

	public Map<Long, List<FeaturePrivilegeModel>> getAlToFeaturePrivileges() {
		return alToFeaturePrivileges;
	}

	public void setAlToFeaturePrivileges(Map<Long, List<FeaturePrivilegeModel>> alToFeaturePrivileges) {
		this.alToFeaturePrivileges = alToFeaturePrivileges;
	}

	/**
	 * Returns the live map, so entries added by any caller show up for every holder of this token.
	 */
	public Map<FeatureEnum, Set<PrivilegeEnum>> getFeaturePrivilege() {
		return featurePrivilege;
	}

	public Map<Long, MobileDataModel> getMobileData() {
		return mobileData;
	}

	public String getNonceSecretKey() {
		return nonceSecretKey;
	}

	public void setNonceSecretKey(String nonceSecretKey) {
		this.nonceSecretKey = nonceSecretKey;
	}

	public Date getDate() {
		return date;
	}

	/**
	 * The Date is stored and returned without copying, so a caller that changes it also changes
	 * the token.
	 */
	public void setDate(Date date) {
		this.date = date;
	}

	public Boolean getWhetherSystemUser() {
		return whetherSystemUser;
	}

	public void setWhetherSystemUser(Boolean whetherSystemUser) {
		this.whetherSystemUser = whetherSystemUser;
	}

	public Boolean getWhetherPasswordReset() {
		return whetherPasswordReset;
	}

	public void setWhetherPasswordReset(Boolean whetherPasswordReset) {
		this.whetherPasswordReset = whetherPasswordReset;
	}

	public Boolean getWhetherApplicantPortalUser() {
		return whetherApplicantPortalUser;
	}

	public void setWhetherApplicantPortalUser(Boolean whetherApplicantPortalUser) {
		this.whetherApplicantPortalUser = whetherApplicantPortalUser;
	}

	public Boolean getWhetherProgramDataLoaded() {
		return whetherProgramDataLoaded;
	}

	public void setWhetherProgramDataLoaded(Boolean whetherProgramDataLoaded) {
		this.whetherProgramDataLoaded = whetherProgramDataLoaded;
	}

	public Boolean getWhetherUserLoginHistoryRecord() {
		return whetherUserLoginHistoryRecord;
	}

	public void setWhetherUserLoginHistoryRecord(Boolean whetherUserLoginHistoryRecord) {
		this.whetherUserLoginHistoryRecord = whetherUserLoginHistoryRecord;
	}
}
