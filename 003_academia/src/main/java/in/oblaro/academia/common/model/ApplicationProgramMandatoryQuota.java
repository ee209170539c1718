/*
 * Pairs an application program id with a quota type id and a quota id, all Long wrappers that stay
 * null until set.
 */
package in.oblaro.academia.common.model;

public class ApplicationProgramMandatoryQuota {

	private Long applicationProgramId;
	
	private Long quotaTypeId;
	
	/**
	 * quotaId is stored apart from quotaTypeId; nothing here checks that the quota belongs to that
	 * type.
	 */
	private Long quotaId;

	public Long getApplicationProgramId() {
		return applicationProgramId;
	}

	public void setApplicationProgramId(Long applicationProgramId) {
		this.applicationProgramId = applicationProgramId;
	}

	public Long getQuotaTypeId() {
		return quotaTypeId;
	}

	public void setQuotaTypeId(Long quotaTypeId) {
		this.quotaTypeId = quotaTypeId;
	}

	public Long getQuotaId() {
		return quotaId;
	}

	public void setQuotaId(Long quotaId) {
		this.quotaId = quotaId;
	}
}
