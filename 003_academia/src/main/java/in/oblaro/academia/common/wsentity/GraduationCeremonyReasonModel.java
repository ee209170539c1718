/*
 * Groups a student's graduation ceremony details as a plain bean. It holds the student and
 * admission ids, whether the student attends, a reason as both an enum and free text, an address
 * choice, and the ceremony. The class only stores and returns values; getters come first, then
 * setters, and no field is checked or derived.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.GraduationCeremonyReasonEnum;
import in.oblaro.academia.common.enumeration.IsAttendingCeremonyEnum;

public class GraduationCeremonyReasonModel  extends WSBaseEntity 
{
	
	private Long studentId;
	private Long admissionId;
	private String reason;
	/**
	 * An address can be given by id, by type code and name, or as otherAddress text; these fields
	 * are independent and any of them may be null.
	 */
	private Long personAddressId; 
	/**
	 * The reason exists twice, as this enum and as the free-text reason field; the class neither
	 * requires one nor ties one to the other.
	 */
	private GraduationCeremonyReasonEnum graduationCeremonyReasonEnum;
	private IsAttendingCeremonyEnum isAttending;
	private String addressTypeCode;
	private String addressTypeName;
	private String otherAddress;
	/**
	 * The ceremony is held both as a WSNameValue and as a bare ceremonyId, and setting one leaves
	 * the other unchanged.
	 */
	private WSNameValue ceremony;
	private Long ceremonyId;
	
	public Long getStudentId() {
		return studentId;
	}
	public Long getAdmissionId() {
		return admissionId;
	}
	public String getReason() {
		return reason;
	}
	public Long getPersonAddressId() {
		return personAddressId;
	}
	public GraduationCeremonyReasonEnum getGraduationCeremonyReasonEnum() {
		return graduationCeremonyReasonEnum;
	}
	/**
	 * Because the getter is named getIsAttending and returns an enum, bean tools see a property
	 * named isAttending, not a boolean attending property.
	 */
	public IsAttendingCeremonyEnum getIsAttending() {
		return isAttending;
	}
	public String getAddressTypeCode() {
		return addressTypeCode;
	}
	public String getAddressTypeName() {
		return addressTypeName;
	}
	public String getOtherAddress() {
		return otherAddress;
	}
	public WSNameValue getCeremony() {
		return ceremony;
	}
	public Long getCeremonyId() {
		return ceremonyId;
	}
	public void setStudentId(Long studentId) {
		this.studentId = studentId;
	}
	public void setAdmissionId(Long admissionId) {
		this.admissionId = admissionId;
	}
	public void setReason(String reason) {
		this.reason = reason;
	}
	public void setPersonAddressId(Long personAddressId) {
		this.personAddressId = personAddressId;
	}
	public void setGraduationCeremonyReasonEnum(GraduationCeremonyReasonEnum graduationCeremonyReasonEnum) {
		this.graduationCeremonyReasonEnum = graduationCeremonyReasonEnum;
	}
	public void setIsAttending(IsAttendingCeremonyEnum isAttending) {
		this.isAttending = isAttending;
	}
	public void setAddressTypeCode(String addressTypeCode) {
		this.addressTypeCode = addressTypeCode;
	}
	public void setAddressTypeName(String addressTypeName) {
		this.addressTypeName = addressTypeName;
	}
	public void setOtherAddress(String otherAddress) {
		this.otherAddress = otherAddress;
	}
	public void setCeremony(WSNameValue ceremony) {
		this.ceremony = ceremony;
	}
	public void setCeremonyId(Long ceremonyId) {
		this.ceremonyId = ceremonyId;
	}
}
