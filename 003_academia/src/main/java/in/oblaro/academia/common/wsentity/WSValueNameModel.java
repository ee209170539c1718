/*
 * Extends the name-value pair with a second id and its own activeStatus, as a JAXB root element.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * WSValueNameModel.java<br>
 */
@XmlRootElement
public class WSValueNameModel extends WSNameValue {

	private Boolean activeStatus;
	
	private Long secondId;

	/**
	 * Overrides the inherited accessors so activeStatus is read from and written to this class's
	 * own field.
	 */
	@Override
	public Boolean getActiveStatus() {
		return activeStatus;
	}

	@Override
	public void setActiveStatus(Boolean activeStatus) {
		this.activeStatus = activeStatus;
	}

	public Long getSecondId() {
		return secondId;
	}

	public void setSecondId(Long secondId) {
		this.secondId = secondId;
	}

}
