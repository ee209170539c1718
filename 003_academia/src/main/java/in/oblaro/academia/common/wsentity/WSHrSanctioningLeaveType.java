/*
 * Links a leave type and sanctioning setting to academy locations and one employee attribute, by
 * id and by display text.
 */
package in.oblaro.academia.common.wsentity;

import java.util.List;

import in.oblaro.academia.common.enumeration.EligibilityCtiteriaEnum;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSHrSanctioningLeaveType extends WSBaseEntity {

	private List<String> academyLocationIdName;
	/**
	 * The accessor follows the spelling: getEligibilityCtiteria.
	 */
	private EligibilityCtiteriaEnum eligibilityCtiteria;
	private List<Long> academyLocationIds;
	private String employeeAttributeType;
	private String employeeAttributeValue;
	private Long hrLeaveTypeId;
	private Long hrSanctioningSettingId;
	private Long hrEmployeeAttributeMasterId;
}
