/*
 * Carries a validation status id and a single string of fee payer ids, marked @XmlRootElement for
 * JAXB binding, and extends BaseEntity. equals, hashCode and toString use these two local fields
 * and no BaseEntity state.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.server.entity.BaseEntity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class UpdateValidationStatusModel extends BaseEntity{

	/**
	 * Held as one String; nothing here splits or checks its contents.
	 */
	private String feePayerIds;

	private Long validationStatusId;
	
	
	public String getFeePayerIds() {
		return feePayerIds;
	}
	public Long getValidationStatusId() {
		return validationStatusId;
	}
	public void setFeePayerIds(String feePayerIds) {
		this.feePayerIds = feePayerIds;
	}
	public void setValidationStatusId(Long validationStatusId) {
		this.validationStatusId = validationStatusId;
	}
	
	@Override
	public boolean equals(final Object o) {
		if (o == this) return true;
		if (!(o instanceof UpdateValidationStatusModel)) return false;
		final UpdateValidationStatusModel other = (UpdateValidationStatusModel) o;
		// canEqual lets a subclass that overrides it refuse equality with this class, which keeps
		// equals symmetric across the hierarchy.
		if (!other.canEqual((Object) this)) return false;
		final Object this$validationStatusId = this.getValidationStatusId();
		final Object other$validationStatusId = other.getValidationStatusId();
		// Two nulls count as equal; a null on one side only makes the objects unequal.
		if (this$validationStatusId == null ? other$validationStatusId != null : !this$validationStatusId.equals(other$validationStatusId))
			return false;
		final Object this$feePayerIds = this.getFeePayerIds();
		final Object other$feePayerIds = other.getFeePayerIds();
		if (this$feePayerIds == null ? other$feePayerIds != null : !this$feePayerIds.equals(other$feePayerIds))
			return false;
		return true;
	}

	protected boolean canEqual(final Object other) {
		return other instanceof UpdateValidationStatusModel;
	}

	@Override
	public int hashCode() {
		// Each field is folded in as result*59 plus its hash, with 43 used for null. With both
		// fields null this gives (1*59+43)*59+43 = 6061.
		final int PRIME = 59;
		int result = 1;
		final Object $validationStatusId = this.getValidationStatusId();
		result = result * PRIME + ($validationStatusId == null ? 43 : $validationStatusId.hashCode());
		final Object $feePayerIds = this.getFeePayerIds();
		result = result * PRIME + ($feePayerIds == null ? 43 : $feePayerIds.hashCode());
		return result;
	}

	@Override
	public String toString() {
		return "UpdateValidationStatusModel(feePayerIds=" + this.getFeePayerIds() + ", validationStatusId=" + this.getValidationStatusId() + ")";
	}
	
}
