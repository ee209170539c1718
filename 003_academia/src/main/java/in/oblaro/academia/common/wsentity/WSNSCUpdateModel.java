/*
 * JAXB root element wrapping one string of application person ids; the class neither splits nor
 * validates the string.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSNSCUpdateModel {
	
	private String applicationPersonIds;

	public String getApplicationPersonIds() {
		return applicationPersonIds;
	}

	public void setApplicationPersonIds(String applicationPersonIds) {
		this.applicationPersonIds = applicationPersonIds;
	}
	
}
