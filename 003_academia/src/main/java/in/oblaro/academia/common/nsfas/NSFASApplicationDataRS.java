/*
 * Root NSFAS_ApplicationRS reply, unmarshalled from XML into a success marker and an Applications
 * wrapper holding the returned applications.
 */
package in.oblaro.academia.common.nsfas;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "NSFAS_ApplicationRS")
@XmlAccessorType(XmlAccessType.FIELD)
public class NSFASApplicationDataRS {
	
	/**
	 * Typed as Object, so the Success content stays untyped and callers must inspect its runtime
	 * type themselves.
	 */
	@XmlElement(name = "Success")
	public Object success;
	
	@XmlElement(name = "Applications")
	public NSFASApplicationsRS applications;
	

	public Object getSuccess() {
		return success;
	}

	public void setSuccess(Object success) {
		this.success = success;
	}

	public NSFASApplicationsRS getApplications() {
		return applications;
	}

	public void setApplications(NSFASApplicationsRS applications) {
		this.applications = applications;
	}
	
}
