/*
 * Holds the options for importing enquiries: an enquiry type, the ids of academy locations and a
 * campaign id, each null until set.
 */
package in.oblaro.academia.common.wsentity;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSEnquiryImportModel {
	private String enquiryType = null;
	/**
	 * Holds location ids rather than location objects; the explicit null initializers match Java's
	 * defaults.
	 */
	private List<Long> academyLocations = null;
	private Long campaignNewId = null;

	public String getEnquiryType() {
		return enquiryType;
	}

	public void setEnquiryType(String enquiryType) {
		this.enquiryType = enquiryType;
	}

	public List<Long> getAcademyLocations() {
		return academyLocations;
	}

	public void setAcademyLocations(List<Long> academyLocations) {
		this.academyLocations = academyLocations;
	}

	public Long getCampaignNewId() {
		return campaignNewId;
	}

	public void setCampaignNewId(Long campaignNewId) {
		this.campaignNewId = campaignNewId;
	}
}
