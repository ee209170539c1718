/*
 * Links one academy location to one sponsor through name-value references, with a flag that says
 * whether the link is mapped. @XmlRootElement lets JAXB marshal it on its own.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSSponsorAcademyLocation extends WSBaseEntity{

	private WSNameValue academyLocation;
	private WSNameValue sponsor;
	/**
	 * Starts FALSE, so an unmapped pairing is the default until a caller sets true.
	 */
	private Boolean isMapped = Boolean.FALSE;
	
	public WSNameValue getAcademyLocation() {
		return academyLocation;
	}
	public void setAcademyLocation(WSNameValue academyLocation) {
		this.academyLocation = academyLocation;
	}
	public WSNameValue getSponsor() {
		return sponsor;
	}
	public void setSponsor(WSNameValue sponsor) {
		this.sponsor = sponsor;
	}
	public Boolean getIsMapped() {
		return isMapped;
	}
	public void setIsMapped(Boolean isMapped) {
		this.isMapped = isMapped;
	}
	
	
	
}
