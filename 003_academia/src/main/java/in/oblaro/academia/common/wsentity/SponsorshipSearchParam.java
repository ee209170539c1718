/*
 * Bundles optional lookup keys for sponsorship queries: a record id, sponsor, student and fee
 * stage head configuration id. All four are boxed Long, so any unset key reads null.
 */
package in.oblaro.academia.common.wsentity;

public class SponsorshipSearchParam {
	private Long id;
	private Long sponsorId;
	private Long studentId;
	private Long feeStageHeadConfigId;
	
	public Long getId() {
		return id;
	}

	public Long getSponsorId() {
		return sponsorId;
	}

	public Long getStudentId() {
		return studentId;
	}

	public Long getFeeStageHeadConfigId() {
		return feeStageHeadConfigId;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setSponsorId(Long sponsorId) {
		this.sponsorId = sponsorId;
	}

	public void setStudentId(Long studentId) {
		this.studentId = studentId;
	}

	public void setFeeStageHeadConfigId(Long feeStageHeadConfigId) {
		this.feeStageHeadConfigId = feeStageHeadConfigId;
	}

}
