/*
 * Pairs a campaign with a school through two WSNameValue references, in the same shape as the
 * plain school mapping. It holds no priority field of its own, and JAXB can marshal it as a root
 * element.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSCampaignSchoolPriorityMapping extends WSBaseEntity {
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
