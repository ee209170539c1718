/*
 * An admission condition id with an automation enablement flag and a conditionCheck flag.
 */
package in.oblaro.academia.server.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class AdmissionConditionDetailModel {

	private Long admissionConditionId;
	private Boolean isEnableForAdmissionAutomation;
	private Boolean conditionCheck;
}
