package in.oblaro.academia.common.wsentity;

import java.util.Date;
import java.util.List;

import in.oblaro.academia.common.enumeration.EligibilityCtiteriaEnum;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSHrLeaveType extends WSBaseEntity {

	private String leaveType;
	private String leaveCode;
	private EligibilityCtiteriaEnum eligibilityCriteria;
	private Integer validWithinDays;
	private Boolean isPreviousTypeLeave;
	private Date periodStartDate;
	private List<Long> hrDcoumentMasterId;
}
