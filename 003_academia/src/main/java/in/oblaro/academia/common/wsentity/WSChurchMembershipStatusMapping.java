/*
 * Links a church, held as a name-value reference, to one membership status as a JAXB root element
 * with plain accessors; WSChurchInformation holds a set of these.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSChurchMembershipStatusMapping extends WSBaseEntity {

	private WSNameValue churchInformation;

	private WSMembershipStatus membershipStatus;

	public WSNameValue getChurchInformation() {
		return churchInformation;
	}

	public void setChurchInformation(WSNameValue churchInformation) {
		this.churchInformation = churchInformation;
	}

	public WSMembershipStatus getMembershipStatus() {
		return membershipStatus;
	}

	public void setMembershipStatus(WSMembershipStatus membershipStatus) {
		this.membershipStatus = membershipStatus;
	}

}
