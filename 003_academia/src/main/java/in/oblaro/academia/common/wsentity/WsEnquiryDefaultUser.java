/*
 * Pairs a default user id with an enquiry type (name and code) and an academy location (id and
 * name) as a plain bean; unlike most neighbouring entities it extends no base class, so it carries
 * only these five fields.
 */
package in.oblaro.academia.common.wsentity;

public class WsEnquiryDefaultUser {
	/**
	 * A wrapper Long, so an unset default user reads as null rather than 0.
	 */
	private Long defaultUserId;
	private String enquiryTypeName;
	private String enquiryTypeCode;
	private Long academyLocationId;
	private String academyLocationName;
	
	public Long getDefaultUserId() {
		return defaultUserId;
	}
	public String getEnquiryTypeName() {
		return enquiryTypeName;
	}
	public String getEnquiryTypeCode() {
		return enquiryTypeCode;
	}
	public Long getAcademyLocationId() {
		return academyLocationId;
	}
	public void setDefaultUserId(Long defaultUserId) {
		this.defaultUserId = defaultUserId;
	}
	public void setEnquiryTypeName(String enquiryTypeName) {
		this.enquiryTypeName = enquiryTypeName;
	}
	public void setEnquiryTypeCode(String enquiryTypeCode) {
		this.enquiryTypeCode = enquiryTypeCode;
	}
	public void setAcademyLocationId(Long academyLocationId) {
		this.academyLocationId = academyLocationId;
	}
	public String getAcademyLocationName() {
		return academyLocationName;
	}
	public void setAcademyLocationName(String academyLocationName) {
		this.academyLocationName = academyLocationName;
	}
	
}
