/*
 * Pairs an application status with a name-value reference to an applicant portal module setup;
 * only getters and setters are generated.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.ApplicationStatus;

import javax.xml.bind.annotation.XmlRootElement;

import lombok.Getter;
import lombok.Setter;

@XmlRootElement
@Getter
@Setter
public class WSAppPortalApplicationStatus extends WSBaseEntity {
	private ApplicationStatus applicationStatus;
    private WSNameValue applicantPortalModuleSetup;
}
