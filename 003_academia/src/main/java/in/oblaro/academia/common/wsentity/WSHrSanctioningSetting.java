/*
 * Sanctioning rules for a set of leave types: application day limits, sanction caps per period,
 * advance and event windows, and holiday and combination flags.
 */
package in.oblaro.academia.common.wsentity;

import java.util.List;

import in.oblaro.academia.common.enumeration.LeavePeriodTypeEnum;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSHrSanctioningSetting extends WSBaseEntity {

	private List<Long> leaveTypeIds;
	private String sanctioningCode;
	/**
	 * Nothing here checks that minApplicationDays does not exceed this.
	 */
	private Double maxApplicationDays;
	private Double minApplicationDays;
	private LeavePeriodTypeEnum maxSanctioningPeriod;
	private Double maxTimesToSanction;
	private Double maxLeavesToSanction;
	private Double daysForAdvanceApplication;
	private Double daysBeforeEvent;
	private Double daysAfterEvent;
	private Boolean isHolidayCheck;
	private Boolean isCombinable;
	private String otherSanctioningCriteria;
}
