/*
 * Bean on WSCustomDataVersionableEntity that names a pending offer letter entry as a WSNameValue
 * along with a list of application program ids.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.customfield.wsentity.WSCustomDataVersionableEntity;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSApplicationPendingOfferFlag extends WSCustomDataVersionableEntity {

	

	private WSNameValue pendingOfferLetterCSM;
	private List<Long> applicationProgramId;

	

	public WSNameValue getPendingOfferLetterCSM() {
		return pendingOfferLetterCSM;
	}

	public void setPendingOfferLetterCSM(WSNameValue pendingOfferLetterCSM) {
		this.pendingOfferLetterCSM = pendingOfferLetterCSM;
	}

	/**
	 * Returns the stored list itself, so changes made through it show in this bean; it is null
	 * until set.
	 */
	public List<Long> getApplicationProgramId() {
		return applicationProgramId;
	}

	public void setApplicationProgramId(List<Long> applicationProgramId) {
		this.applicationProgramId = applicationProgramId;
	}

}
