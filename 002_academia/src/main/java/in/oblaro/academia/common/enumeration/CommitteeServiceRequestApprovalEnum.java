package in.oblaro.academia.common.enumeration;

/**
 * Approval state of a committee membership request. The state is stored as the constant's name,
 * which is also its codeName; valueOf reads it back.
 */
public enum CommitteeServiceRequestApprovalEnum {

	PENDING("PENDING"),
	APPROVED("APPROVED"),
	REJECTED("REJECTED");

	private String codeName;

	private CommitteeServiceRequestApprovalEnum(String codeName) {
		this.codeName = codeName;
	}

	public String getCodeName() {
		return codeName;
	}
}
