/*
 * Links a campaign to an academy location, holding both sides only as name/value references. It
 * extends WSBaseEntity rather than the versioned base and declares no version field of its own.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSCampaignAcademyLocation extends WSBaseEntity {
	private WSNameValue campaignNew;
	private WSNameValue academyLocation;

	public WSNameValue getCampaignNew() {
		return campaignNew;
	}

	public void setCampaignNew(WSNameValue campaignNew) {
		this.campaignNew = campaignNew;
	}

	public WSNameValue getAcademyLocation() {
		return academyLocation;
	}

	public void setAcademyLocation(WSNameValue academyLocation) {
		this.academyLocation = academyLocation;
	}

}
