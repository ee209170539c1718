/*
 * Aggregates a user's privileges and menu data with context about that user: per-location
 * privilege bundles, a top-level menu tree, entity types, the academy and location lists, the user
 * record and person id, portals, password policy and the selected academy location. It only stores
 * values; the three list fields start empty while every other field is null until its setter runs.
 */
package in.oblaro.academia.common.security.model;

import in.oblaro.academia.common.wsentity.WSAcademyLocation;
import in.oblaro.academia.common.wsentity.WSEntityType;
import in.oblaro.academia.common.wsentity.WSPortal;
import in.oblaro.academia.common.wsentity.WSUser;
import in.oblaro.academia.common.wsentity.WSUserPasswordPolicy;

import java.util.ArrayList;
import java.util.List;

public class UserPrivilegesSystemMenu {

	/**
	 * One entry per accessible location, each carrying its own privilege ids, menu tree and
	 * programs.
	 */
	private List<AcademyLocationPrivilege> academyLocationPrivileges = new ArrayList<AcademyLocationPrivilege>();
	/**
	 * A menu tree held at the user level, separate from the per-location trees inside
	 * academyLocationPrivileges.
	 */
	private List<SystemMenuHierachyModel> systemMenuHierachyModels = new ArrayList<SystemMenuHierachyModel>(0);
	private List<WSEntityType> entityTypes = new ArrayList<>();
	/**
	 * Null until set, unlike the three list fields above, so callers must check it before reading
	 * its lists.
	 */
	private AcademyLocationDetailsModel academyLocationDetailsModel;
	private WSUser user;
	private Long personId;
	/**
	 * Holds WSPortal objects rather than ids, and may hold several.
	 */
	private List<WSPortal> portalId;
	private Long programBatchSheetConfigId;
	private Long applicationId;
	/**
	 * The location is kept both as a WSAcademyLocation object and as the separate id, name and
	 * logo fields below; no setter keeps them in step, so each must be set on its own.
	 */
	private WSAcademyLocation academyLocation;
	private Long academyLocationId;
	private String academyLocationName;
	private String academyLocationLogo;
	private String applicantLogo;
	/**
	 * Password policy carried alongside the user record, null until set.
	 */
	private WSUserPasswordPolicy wsUserPasswordPolicy;
	private String suRefernceNumber;
	/**
	 * This setter and the others replace the reference, so a caller still holding the old list no
	 * longer sees this object's list.
	 */
	public List<SystemMenuHierachyModel> getSystemMenuHierachyModels() {
		return systemMenuHierachyModels;
	}

	public List<WSEntityType> getEntityTypes() {
		return entityTypes;
	}

	public void setEntityTypes(List<WSEntityType> entityTypes) {
		this.entityTypes = entityTypes;
	}

	public void setSystemMenuHierachyModels(List<SystemMenuHierachyModel> systemMenuHierachyModels) {
		this.systemMenuHierachyModels = systemMenuHierachyModels;
	}

	public AcademyLocationDetailsModel getAcademyLocationDetailsModel() {
		return academyLocationDetailsModel;
	}

	public void setAcademyLocationDetailsModel(AcademyLocationDetailsModel academyLocationDetailsModel) {
		this.academyLocationDetailsModel = academyLocationDetailsModel;
	}

	public WSUser getUser() {
		return user;
	}

	public void setUser(WSUser user) {
		this.user = user;
	}

	public List<AcademyLocationPrivilege> getAcademyLocationPrivileges() {
		return academyLocationPrivileges;
	}

	public void setAcademyLocationPrivileges(List<AcademyLocationPrivilege> academyLocationPrivileges) {
		this.academyLocationPrivileges = academyLocationPrivileges;
	}

	public Long getPersonId() {
		return personId;
	}

	public void setPersonId(Long personId) {
		this.personId = personId;
	}

	public List<WSPortal> getPortalId() {
		return portalId;
	}

	public void setPortalId(List<WSPortal> portalId) {
		this.portalId = portalId;
	}

	public Long getProgramBatchSheetConfigId() {
		return programBatchSheetConfigId;
	}

	public Long getApplicationId() {
		return applicationId;
	}

	public WSAcademyLocation getAcademyLocation() {
		return academyLocation;
	}

	public void setProgramBatchSheetConfigId(Long programBatchSheetConfigId) {
		this.programBatchSheetConfigId = programBatchSheetConfigId;
	}

	public void setApplicationId(Long applicationId) {
		this.applicationId = applicationId;
	}

	public void setAcademyLocation(WSAcademyLocation academyLocation) {
		this.academyLocation = academyLocation;
	}

	public Long getAcademyLocationId() {
		return academyLocationId;
	}

	public String getAcademyLocationName() {
		return academyLocationName;
	}

	public String getAcademyLocationLogo() {
		return academyLocationLogo;
	}

	public String getApplicantLogo() {
		return applicantLogo;
	}

	public void setAcademyLocationId(Long academyLocationId) {
		this.academyLocationId = academyLocationId;
	}

	public void setAcademyLocationName(String academyLocationName) {
		this.academyLocationName = academyLocationName;
	}

	public void setAcademyLocationLogo(String academyLocationLogo) {
		this.academyLocationLogo = academyLocationLogo;
	}

	public void setApplicantLogo(String applicantLogo) {
		this.applicantLogo = applicantLogo;
	}

	public WSUserPasswordPolicy getWsUserPasswordPolicy() {
		return wsUserPasswordPolicy;
	}

	public void setWsUserPasswordPolicy(WSUserPasswordPolicy wsUserPasswordPolicy) {
		this.wsUserPasswordPolicy = wsUserPasswordPolicy;
	}

	public String getSuRefernceNumber() {
		return suRefernceNumber;
	}

	public void setSuRefernceNumber(String suRefernceNumber) {
		this.suRefernceNumber = suRefernceNumber;
	}

}
