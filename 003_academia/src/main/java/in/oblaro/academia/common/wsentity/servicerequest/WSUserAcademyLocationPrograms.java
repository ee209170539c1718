/*
 * A JAXB root element that carries a Long userAcademyLocationsId and a Long programId, with plain
 * accessors, on top of whatever WSBaseEntity holds.
 */
package in.oblaro.academia.common.wsentity.servicerequest;

import in.oblaro.academia.common.wsentity.WSBaseEntity;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * JAXB can marshal this class as a top-level XML element, named by default from the class name.
 */
@XmlRootElement
public class WSUserAcademyLocationPrograms extends WSBaseEntity {
	
	private Long userAcademyLocationsId;
	
	private Long programId;

	public Long getUserAcademyLocationsId() {
		return userAcademyLocationsId;
	}

	public void setUserAcademyLocationsId(Long userAcademyLocationsId) {
		this.userAcademyLocationsId = userAcademyLocationsId;
	}

	public Long getProgramId() {
		return programId;
	}

	public void setProgramId(Long programId) {
		this.programId = programId;
	}

}
