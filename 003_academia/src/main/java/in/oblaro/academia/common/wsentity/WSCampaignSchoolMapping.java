/*
 * Links one campaign to one school through two WSNameValue references, and JAXB can marshal it as
 * a root element; neither link is required, so either getter may return null.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSCampaignSchoolMapping extends WSBaseEntity {
	private WSNameValue campaignNew;
	private WSNameValue campaignSchool;

	public WSNameValue getCampaignNew() {
		return campaignNew;
	}

	public void setCampaignNew(WSNameValue campaignNew) {
		this.campaignNew = campaignNew;
	}

	public WSNameValue getCampaignSchool() {
		return campaignSchool;
	}

	public void setCampaignSchool(WSNameValue campaignSchool) {
		this.campaignSchool = campaignSchool;
	}
}
