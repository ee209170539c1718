/*
 * Holds four counts for one id: enquiries, applications, selections and admissions.
 */
package in.oblaro.academia.common.model;

public class CampaignPerformanceModel {

	private Long id;
	/**
	 * The counts are independent Integer wrappers, null until set; nothing checks their order, so
	 * 10 enquiries with 12 applications is stored unchanged.
	 */
	private Integer noOfEnquiries;
	private Integer noOfApplications;
	private Integer noOfSelections;
	private Integer noOfAdmission;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Integer getNoOfEnquiries() {
		return noOfEnquiries;
	}

	public void setNoOfEnquiries(Integer noOfEnquiries) {
		this.noOfEnquiries = noOfEnquiries;
	}

	public Integer getNoOfApplications() {
		return noOfApplications;
	}

	public void setNoOfApplications(Integer noOfApplications) {
		this.noOfApplications = noOfApplications;
	}

	public Integer getNoOfSelections() {
		return noOfSelections;
	}

	public void setNoOfSelections(Integer noOfSelections) {
		this.noOfSelections = noOfSelections;
	}

	public Integer getNoOfAdmission() {
		return noOfAdmission;
	}

	public void setNoOfAdmission(Integer noOfAdmission) {
		this.noOfAdmission = noOfAdmission;
	}
}
