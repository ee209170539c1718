/*
 * Pairs an admission id with an admission date and extends BaseEntity. It defines value equality,
 * hashing and toString over these two fields alone.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.server.entity.BaseEntity;

import java.util.Date;

public class WSAdmissionDateUpdate extends BaseEntity{

	private Long admissionId;
	private Date admissionDate;

	
	
	public Long getAdmissionId() {
		return admissionId;
	}
	public Date getAdmissionDate() {
		return admissionDate;
	}
	public void setAdmissionId(Long admissionId) {
		this.admissionId = admissionId;
	}
	/**
	 * The Date is stored by reference, so a caller who mutates it afterwards also changes this
	 * object's state and its hashCode.
	 */
	public void setAdmissionDate(Date admissionDate) {
		this.admissionDate = admissionDate;
	}
	
	@Override
	public boolean equals(final Object o) {
		if (o == this) return true;
		if (!(o instanceof WSAdmissionDateUpdate)) return false;
		final WSAdmissionDateUpdate other = (WSAdmissionDateUpdate) o;
		// The check runs from the other object's side, so a subclass that overrides canEqual can
		// decline the comparison.
		if (!other.canEqual((Object) this)) return false;
		final Object this$admissionId = this.getAdmissionId();
		final Object other$admissionId = other.getAdmissionId();
		if (this$admissionId == null ? other$admissionId != null : !this$admissionId.equals(other$admissionId))
			return false;
		final Object this$admissionDate = this.getAdmissionDate();
		final Object other$admissionDate = other.getAdmissionDate();
		// Date.equals compares millisecond times, so two distinct Date objects for the same
		// instant match.
		if (this$admissionDate == null ? other$admissionDate != null : !this$admissionDate.equals(other$admissionDate))
			return false;
		return true;
	}

	protected boolean canEqual(final Object other) {
		return other instanceof WSAdmissionDateUpdate;
	}

	@Override
	public int hashCode() {
		// Folds the fields in the same order equals checks them, id first and then date, so equal
		// objects always hash equally.
		final int PRIME = 59;
		int result = 1;
		final Object $admissionId = this.getAdmissionId();
		result = result * PRIME + ($admissionId == null ? 43 : $admissionId.hashCode());
		final Object $admissionDate = this.getAdmissionDate();
		result = result * PRIME + ($admissionDate == null ? 43 : $admissionDate.hashCode());
		return result;
	}

	@Override
	public String toString() {
		return "WSAdmissionDateUpdate(admissionId=" + this.getAdmissionId() + ", admissionDate=" + this.getAdmissionDate() + ")";
	}
	
}
