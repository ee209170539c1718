/*
 * Holds one row of an enquiry summary for an enquiryType. For received, pending, successfully
 * closed and unsuccessfully closed enquiries, it pairs an Integer count with a String of ids, and
 * it adds a follow-up total that has no id string. Nothing here computes the counts or ties each
 * count to its id string, so whoever fills the object keeps them consistent.
 */
package in.oblaro.academia.common.wsentity;

public class WSSummaryReportModel extends WSBaseEntity {
	private String enquiryType;
	/**
	 * Counts are boxed Integers, so a missing figure is null rather than zero and must be checked
	 * before arithmetic.
	 */
	private Integer noOfEnquiryReceived;
	/**
	 * Ids travel as one String rather than a list, and nothing here parses it or checks that its
	 * entries match noOfEnquiryReceived.
	 */
	private String noOfEnquiryReceivedIds;
    private Integer noOfPendingEnquiry;
	private String noOfPendingEnquiryIds;
	/**
	 * The only count with no companion id string.
	 */
	private Integer totalNoOfFollowup;
	private Integer noOfEnquiriesClosedSuccesfully;
	private String noOfEnquiriesClosedSuccesfullyIds;
	private Integer noOfEnquiriesClosedUnsuccesfully;
	private String noOfEnquiriesClosedUnsuccesfullyIds;
	public String getEnquiryType() {
		return enquiryType;
	}
	public void setEnquiryType(String enquiryType) {
		this.enquiryType = enquiryType;
	}
	public Integer getNoOfEnquiryReceived() {
		return noOfEnquiryReceived;
	}
	public void setNoOfEnquiryReceived(Integer noOfEnquiryReceived) {
		this.noOfEnquiryReceived = noOfEnquiryReceived;
	}
	public String getNoOfEnquiryReceivedIds() {
		return noOfEnquiryReceivedIds;
	}
	public void setNoOfEnquiryReceivedIds(String noOfEnquiryReceivedIds) {
		this.noOfEnquiryReceivedIds = noOfEnquiryReceivedIds;
	}
	public Integer getNoOfPendingEnquiry() {
		return noOfPendingEnquiry;
	}
	public void setNoOfPendingEnquiry(Integer noOfPendingEnquiry) {
		this.noOfPendingEnquiry = noOfPendingEnquiry;
	}
	public String getNoOfPendingEnquiryIds() {
		return noOfPendingEnquiryIds;
	}
	public void setNoOfPendingEnquiryIds(String noOfPendingEnquiryIds) {
		this.noOfPendingEnquiryIds = noOfPendingEnquiryIds;
	}
	public Integer getTotalNoOfFollowup() {
		return totalNoOfFollowup;
	}
	public void setTotalNoOfFollowup(Integer totalNoOfFollowup) {
		this.totalNoOfFollowup = totalNoOfFollowup;
	}
	public Integer getNoOfEnquiriesClosedSuccesfully() {
		return noOfEnquiriesClosedSuccesfully;
	}
	public void setNoOfEnquiriesClosedSuccesfully(Integer noOfEnquiriesClosedSuccesfully) {
		this.noOfEnquiriesClosedSuccesfully = noOfEnquiriesClosedSuccesfully;
	}
	public String getNoOfEnquiriesClosedSuccesfullyIds() {
		return noOfEnquiriesClosedSuccesfullyIds;
	}
	public void setNoOfEnquiriesClosedSuccesfullyIds(String noOfEnquiriesClosedSuccesfullyIds) {
		this.noOfEnquiriesClosedSuccesfullyIds = noOfEnquiriesClosedSuccesfullyIds;
	}
	public Integer getNoOfEnquiriesClosedUnsuccesfully() {
		return noOfEnquiriesClosedUnsuccesfully;
	}
	public void setNoOfEnquiriesClosedUnsuccesfully(Integer noOfEnquiriesClosedUnsuccesfully) {
		this.noOfEnquiriesClosedUnsuccesfully = noOfEnquiriesClosedUnsuccesfully;
	}
	public String getNoOfEnquiriesClosedUnsuccesfullyIds() {
		return noOfEnquiriesClosedUnsuccesfullyIds;
	}
	public void setNoOfEnquiriesClosedUnsuccesfullyIds(String noOfEnquiriesClosedUnsuccesfullyIds) {
		this.noOfEnquiriesClosedUnsuccesfullyIds = noOfEnquiriesClosedUnsuccesfullyIds;
	}

}
