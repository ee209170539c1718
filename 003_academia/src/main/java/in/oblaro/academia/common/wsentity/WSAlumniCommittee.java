/*
 * Describes an alumni committee: code, name, coordinator, validity dates, status flag,
 * description, academy location and committee type. Beyond plain accessors it defines value
 * equality, a matching hash code and a readable string, all built from the nine fields declared
 * here. Fields inherited from WSBaseEntity take no part in any of them. Unlike several sibling
 * classes it carries no @XmlRootElement, so it is not marked as a JAXB root element.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;

public class WSAlumniCommittee extends WSBaseEntity{

	private String committeeCode;
	private String committeeName;
	private WSUser committeeCoordinator;
	private Date validFromDate;
	private Date validTillDate;
	/**
	 * A boxed Boolean, so it has three states; equals and hashCode treat null as its own value,
	 * distinct from false.
	 */
	private Boolean status;
	private String description;
	private WSAcademyLocation academyLocation;
	private WSNameValue committeeType;

	public String getCommitteeCode() {
		return committeeCode;
	}
	public String getCommitteeName() {
		return committeeName;
	}
	public WSUser getCommitteeCoordinator() {
		return committeeCoordinator;
	}
	public Date getValidFromDate() {
		return validFromDate;
	}
	public Date getValidTillDate() {
		return validTillDate;
	}
	public Boolean getStatus() {
		return status;
	}
	public String getDescription() {
		return description;
	}
	public WSAcademyLocation getAcademyLocation() {
		return academyLocation;
	}
	public WSNameValue getCommitteeType() {
		return committeeType;
	}
	public void setCommitteeCode(String committeeCode) {
		this.committeeCode = committeeCode;
	}
	public void setCommitteeName(String committeeName) {
		this.committeeName = committeeName;
	}
	public void setCommitteeCoordinator(WSUser committeeCoordinator) {
		this.committeeCoordinator = committeeCoordinator;
	}
	public void setValidFromDate(Date validFromDate) {
		this.validFromDate = validFromDate;
	}
	public void setValidTillDate(Date validTillDate) {
		this.validTillDate = validTillDate;
	}
	public void setStatus(Boolean status) {
		this.status = status;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public void setAcademyLocation(WSAcademyLocation academyLocation) {
		this.academyLocation = academyLocation;
	}
	public void setCommitteeType(WSNameValue committeeType) {
		this.committeeType = committeeType;
	}
	/**
	 * Two committees are equal when every one of the nine fields matches. Status is checked first,
	 * but the order affects only how soon a mismatch returns, not the result.
	 */
	@Override
	public boolean equals(Object o) {
		if (o == this) return true;
		if (!(o instanceof WSAlumniCommittee)) return false;
		WSAlumniCommittee other = (WSAlumniCommittee) o;
		// Asking the other object's canEqual keeps equality symmetric: if a subclass overrides
		// canEqual to refuse plain committees, both a.equals(b) and b.equals(a) return false.
		if (!other.canEqual(this)) return false;
		Object this$status = this.getStatus(), other$status = other.getStatus();
		// The same null-safe test is used for each field: two nulls count as equal, one null
		// against a value does not, and otherwise the field's own equals decides.
		if (this$status == null ? other$status != null : !this$status.equals(other$status)) return false;
		Object this$committeeCode = this.getCommitteeCode(), other$committeeCode = other.getCommitteeCode();
		if (this$committeeCode == null ? other$committeeCode != null : !this$committeeCode.equals(other$committeeCode)) return false;
		Object this$committeeName = this.getCommitteeName(), other$committeeName = other.getCommitteeName();
		if (this$committeeName == null ? other$committeeName != null : !this$committeeName.equals(other$committeeName)) return false;
		Object this$committeeCoordinator = this.getCommitteeCoordinator(), other$committeeCoordinator = other.getCommitteeCoordinator();
		// Coordinator equality is whatever WSUser.equals defines, and likewise for
		// WSAcademyLocation and WSNameValue below, so changes to those classes change committee
		// equality.
		if (this$committeeCoordinator == null ? other$committeeCoordinator != null : !this$committeeCoordinator.equals(other$committeeCoordinator)) return false;
		Object this$validFromDate = this.getValidFromDate(), other$validFromDate = other.getValidFromDate();
		// Date.equals compares millisecond values, so two dates on the same day but at different
		// times are not equal.
		if (this$validFromDate == null ? other$validFromDate != null : !this$validFromDate.equals(other$validFromDate)) return false;
		Object this$validTillDate = this.getValidTillDate(), other$validTillDate = other.getValidTillDate();
		if (this$validTillDate == null ? other$validTillDate != null : !this$validTillDate.equals(other$validTillDate)) return false;
		Object this$description = this.getDescription(), other$description = other.getDescription();
		if (this$description == null ? other$description != null : !this$description.equals(other$description)) return false;
		Object this$academyLocation = this.getAcademyLocation(), other$academyLocation = other.getAcademyLocation();
		if (this$academyLocation == null ? other$academyLocation != null : !this$academyLocation.equals(other$academyLocation)) return false;
		Object this$committeeType = this.getCommitteeType(), other$committeeType = other.getCommitteeType();
		return this$committeeType == null ? other$committeeType == null : this$committeeType.equals(other$committeeType);
	}
	protected boolean canEqual(Object other) {
		return other instanceof WSAlumniCommittee;
	}
	/**
	 * Combines the same nine fields as equals, so equal committees hash alike. The result starts
	 * at 1, and for each field it is multiplied by 59 and the field's hash is added, or 43 when
	 * the field is null. With every field null, the first two steps give 1*59+43 = 102 and
	 * 102*59+43 = 6061; int overflow simply wraps.
	 */
	@Override
	public int hashCode() {
		int PRIME = 59;
		int result = 1;
		Object $status = this.getStatus();
		result = result * 59 + ($status == null ? 43 : $status.hashCode());
		Object $committeeCode = this.getCommitteeCode();
		result = result * 59 + ($committeeCode == null ? 43 : $committeeCode.hashCode());
		Object $committeeName = this.getCommitteeName();
		result = result * 59 + ($committeeName == null ? 43 : $committeeName.hashCode());
		Object $committeeCoordinator = this.getCommitteeCoordinator();
		result = result * 59 + ($committeeCoordinator == null ? 43 : $committeeCoordinator.hashCode());
		Object $validFromDate = this.getValidFromDate();
		result = result * 59 + ($validFromDate == null ? 43 : $validFromDate.hashCode());
		Object $validTillDate = this.getValidTillDate();
		result = result * 59 + ($validTillDate == null ? 43 : $validTillDate.hashCode());
		Object $description = this.getDescription();
		result = result * 59 + ($description == null ? 43 : $description.hashCode());
		Object $academyLocation = this.getAcademyLocation();
		result = result * 59 + ($academyLocation == null ? 43 : $academyLocation.hashCode());
		Object $committeeType = this.getCommitteeType();
		result = result * 59 + ($committeeType == null ? 43 : $committeeType.hashCode());
		return result;
	}
	@Override
	public String toString() {
		// Nested objects appear through their own toString, so the text for the coordinator,
		// location and type depends on those classes.
		return "WSAlumniCommittee(committeeCode=" + this.getCommitteeCode() + ", committeeName=" + this.getCommitteeName() + ", committeeCoordinator=" + this.getCommitteeCoordinator() + ", validFromDate=" + this.getValidFromDate() + ", validTillDate=" + this.getValidTillDate() + ", status=" + this.getStatus() + ", description=" + this.getDescription() + ", academyLocation=" + this.getAcademyLocation() + ", committeeType=" + this.getCommitteeType() + ")";
	}
}
