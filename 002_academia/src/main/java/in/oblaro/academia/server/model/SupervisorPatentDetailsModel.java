/*
 * Carries a row id, its parent patent detail id and one supervisor as a NameValueModel. The
 * hand-written accessors store and return each reference exactly as given.
 */
package in.oblaro.academia.server.model;

/**
 * One supervisor of a patent (a SupervisorPatentDetails row), as listed by PatentDetailsModel.
 */
public class SupervisorPatentDetailsModel {

	private Long id;
	private Long patentdetailId;
	/**
	 * Despite the plural name, this holds a single NameValueModel, not a list.
	 */
	private NameValueModel supervisorIds;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getPatentdetailId() {
		return patentdetailId;
	}

	public void setPatentdetailId(Long patentdetailId) {
		this.patentdetailId = patentdetailId;
	}

	public NameValueModel getSupervisorIds() {
		return supervisorIds;
	}

	public void setSupervisorIds(NameValueModel supervisorIds) {
		this.supervisorIds = supervisorIds;
	}
}
