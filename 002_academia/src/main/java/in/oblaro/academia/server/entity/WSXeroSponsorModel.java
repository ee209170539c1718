/*
 * Maps each row of the fetchSponsorToBePushInXero table to an entity of eight fields with plain
 * getters and setters. The field-level @Id gives JPA field access, so all eight fields are
 * persistent columns. equals, hashCode and toString cover every field, so two instances are equal
 * only when all values match, and equal instances share a hash.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name="fetchSponsorToBePushInXero")
public class WSXeroSponsorModel {

	@Id
	private Long id;
	/**
	 * Kept as a plain Long beside the primary key with no association mapping, so nothing here
	 * loads or validates the sponsor record it names.
	 */
	private Long sponsorId;
	private String sponsorshipCode;
	private String sponsorName;
	private Long academyLocationId;
	private String emailId;
	/**
	 * The country code is a String held apart from the number. cellNo is a Long, so any leading
	 * zeros in the stored number are lost.
	 */
	private String cellCountryCode;
	private Long cellNo;
	public Long getId() {
		return id;
	}
	public Long getSponsorId() {
		return sponsorId;
	}
	public String getSponsorshipCode() {
		return sponsorshipCode;
	}
	public String getSponsorName() {
		return sponsorName;
	}
	public Long getAcademyLocationId() {
		return academyLocationId;
	}
	public String getEmailId() {
		return emailId;
	}
	public String getCellCountryCode() {
		return cellCountryCode;
	}
	public Long getCellNo() {
		return cellNo;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public void setSponsorId(Long sponsorId) {
		this.sponsorId = sponsorId;
	}
	public void setSponsorshipCode(String sponsorshipCode) {
		this.sponsorshipCode = sponsorshipCode;
	}
	public void setSponsorName(String sponsorName) {
		this.sponsorName = sponsorName;
	}
	public void setAcademyLocationId(Long academyLocationId) {
		this.academyLocationId = academyLocationId;
	}
	public void setEmailId(String emailId) {
		this.emailId = emailId;
	}
	public void setCellCountryCode(String cellCountryCode) {
		this.cellCountryCode = cellCountryCode;
	}
	public void setCellNo(Long cellNo) {
		this.cellNo = cellNo;
	}
	@Override
	public boolean equals(final Object o) {
		// Short-circuits on identity, rejects other types and null, then calls the other side's
		// canEqual for symmetry. After that it compares each field null-safely, Long fields first,
		// returning false at the first difference.
		if (o == this) return true;
		if (!(o instanceof WSXeroSponsorModel)) return false;
		final WSXeroSponsorModel other = (WSXeroSponsorModel) o;
		if (!other.canEqual((Object) this)) return false;
		final Object this$id = this.getId();
		final Object other$id = other.getId();
		if (this$id == null ? other$id != null : !this$id.equals(other$id)) return false;
		final Object this$sponsorId = this.getSponsorId();
		final Object other$sponsorId = other.getSponsorId();
		if (this$sponsorId == null ? other$sponsorId != null : !this$sponsorId.equals(other$sponsorId)) return false;
		final Object this$academyLocationId = this.getAcademyLocationId();
		final Object other$academyLocationId = other.getAcademyLocationId();
		if (this$academyLocationId == null ? other$academyLocationId != null : !this$academyLocationId.equals(other$academyLocationId)) return false;
		final Object this$cellNo = this.getCellNo();
		final Object other$cellNo = other.getCellNo();
		if (this$cellNo == null ? other$cellNo != null : !this$cellNo.equals(other$cellNo)) return false;
		final Object this$sponsorshipCode = this.getSponsorshipCode();
		final Object other$sponsorshipCode = other.getSponsorshipCode();
		if (this$sponsorshipCode == null ? other$sponsorshipCode != null : !this$sponsorshipCode.equals(other$sponsorshipCode)) return false;
		final Object this$sponsorName = this.getSponsorName();
		final Object other$sponsorName = other.getSponsorName();
		if (this$sponsorName == null ? other$sponsorName != null : !this$sponsorName.equals(other$sponsorName)) return false;
		final Object this$emailId = this.getEmailId();
		final Object other$emailId = other.getEmailId();
		if (this$emailId == null ? other$emailId != null : !this$emailId.equals(other$emailId)) return false;
		final Object this$cellCountryCode = this.getCellCountryCode();
		final Object other$cellCountryCode = other.getCellCountryCode();
		if (this$cellCountryCode == null ? other$cellCountryCode != null : !this$cellCountryCode.equals(other$cellCountryCode)) return false;
		return true;
	}
	/**
	 * equals calls this on the other object; a subclass overriding it to require its own type
	 * keeps equality symmetric.
	 */
	protected boolean canEqual(final Object other) {
		return other instanceof WSXeroSponsorModel;
	}
	@Override
	public int hashCode() {
		// Each step computes result * 59 plus the field's hash, or 43 when the field is null. With
		// every field null, the first step gives 1*59+43 = 102 and the second 102*59+43 = 6061.
		// The field order matches equals, so equal instances hash alike.
		final int PRIME = 59;
		int result = 1;
		final Object $id = this.getId();
		result = result * PRIME + ($id == null ? 43 : $id.hashCode());
		final Object $sponsorId = this.getSponsorId();
		result = result * PRIME + ($sponsorId == null ? 43 : $sponsorId.hashCode());
		final Object $academyLocationId = this.getAcademyLocationId();
		result = result * PRIME + ($academyLocationId == null ? 43 : $academyLocationId.hashCode());
		final Object $cellNo = this.getCellNo();
		result = result * PRIME + ($cellNo == null ? 43 : $cellNo.hashCode());
		final Object $sponsorshipCode = this.getSponsorshipCode();
		result = result * PRIME + ($sponsorshipCode == null ? 43 : $sponsorshipCode.hashCode());
		final Object $sponsorName = this.getSponsorName();
		result = result * PRIME + ($sponsorName == null ? 43 : $sponsorName.hashCode());
		final Object $emailId = this.getEmailId();
		result = result * PRIME + ($emailId == null ? 43 : $emailId.hashCode());
		final Object $cellCountryCode = this.getCellCountryCode();
		result = result * PRIME + ($cellCountryCode == null ? 43 : $cellCountryCode.hashCode());
		// Every field contributes, so mutating one after storing the instance in a hashed
		// collection strands it under its old hash.
		return result;
	}
	@Override
	public String toString() {
		// Prints every field in declaration order, with null fields shown as the text null.
		return "WSXeroSponsorModel(id=" + this.getId() + ", sponsorId=" + this.getSponsorId() + ", sponsorshipCode=" + this.getSponsorshipCode() + ", sponsorName=" + this.getSponsorName() + ", academyLocationId=" + this.getAcademyLocationId() + ", emailId=" + this.getEmailId() + ", cellCountryCode=" + this.getCellCountryCode() + ", cellNo=" + this.getCellNo() + ")";
	}
}
