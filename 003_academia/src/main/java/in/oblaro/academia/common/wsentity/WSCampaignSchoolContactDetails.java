package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Web-service twin of the CampaignSchoolContactDetails entity. It carries the entity's plain fields, which Dozer
 * maps by name, and what the resources and services read and write on it.
 */
@XmlRootElement
public class WSCampaignSchoolContactDetails extends WSBaseEntity {

	private static final long serialVersionUID = 1L;

	private WSNameValue campaignSchool;

	public WSNameValue getCampaignSchool() {
		return campaignSchool;
	}

	public void setCampaignSchool(WSNameValue campaignSchool) {
		this.campaignSchool = campaignSchool;
	}
}
