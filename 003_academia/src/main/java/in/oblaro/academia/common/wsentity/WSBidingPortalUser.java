/*
 * A plain data carrier marked for JAXB that links a student and an academy location with enroll
 * and de-enroll flags, portal and person identifiers, codes, a logo URL and a nested WSUser. It
 * extends WSBaseEntity and has no logic, so every accessor only reads or writes its one field.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSBidingPortalUser extends WSBaseEntity {

	/**
	 * These fields have no access modifier, so code in the same package can read and write them
	 * directly and skip the accessors below.
	 */
	Long studentId;
	/**
	 * The field starts with a capital letter, but bean-style mappers take the property name from
	 * getStudentName and setStudentName, so it serializes as studentName.
	 */
	String StudentName;
	Long academyLocationId;
	String academyLocationName;
	/**
	 * Boolean wrappers start as null, so "not set" stays distinct from false.
	 */
	Boolean enrollPrivilige;
	Boolean deEnrollPrivilige;
	Long portalId;
	String userCode;
	Long personId;
	String academyCode;
	String locationCode;
	String logoUrl;
    WSUser user;
    
    public String getLogoUrl() {
		return logoUrl;
	}

	public void setLogoUrl(String logoUrl) {
		this.logoUrl = logoUrl;
	}

	public Long getStudentId() {
		return studentId;
	}

	public void setStudentId(Long studentId) {
		this.studentId = studentId;
	}
	
	public String getStudentName() {
		return StudentName;
	}
	
	public void setStudentName(String studentName) {
		StudentName = studentName;
	}

	public Long getAcademyLocationId() {
		return academyLocationId;
	}

	public void setAcademyLocationId(Long academyLocationId) {
		this.academyLocationId = academyLocationId;
	}

	public String getAcademyLocationName() {
		return academyLocationName;
	}

	public void setAcademyLocationName(String academyLocationName) {
		this.academyLocationName = academyLocationName;
	}

	public Boolean getEnrollPrivilige() {
		return enrollPrivilige;
	}

	public void setEnrollPrivilige(Boolean enrollPrivilige) {
		this.enrollPrivilige = enrollPrivilige;
	}

	public Boolean getDeEnrollPrivilige() {
		return deEnrollPrivilige;
	}

	public void setDeEnrollPrivilige(Boolean deEnrollPrivilige) {
		this.deEnrollPrivilige = deEnrollPrivilige;
	}

	public Long getPortalId() {
		return portalId;
	}

	public void setPortalId(Long portalId) {
		this.portalId = portalId;
	}

	public String getUserCode() {
		return userCode;
	}

	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}

	public Long getPersonId() {
		return personId;
	}

	public void setPersonId(Long personId) {
		this.personId = personId;
	}

	public String getAcademyCode() {
		return academyCode;
	}

	public void setAcademyCode(String academyCode) {
		this.academyCode = academyCode;
	}

	public String getLocationCode() {
		return locationCode;
	}

	public void setLocationCode(String locationCode) {
		this.locationCode = locationCode;
	}

	public WSUser getUser() {
		return user;
	}

	public void setUser(WSUser user) {
		this.user = user;
	}
	
	
	}
