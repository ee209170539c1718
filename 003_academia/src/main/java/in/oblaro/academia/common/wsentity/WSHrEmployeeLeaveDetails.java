/*
 * One leave type balance for a user: credit, availed and remaining days, plus combination and
 * advance rules.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSHrEmployeeLeaveDetails extends WSBaseEntity {

	private Long leaveTypeId;
	private Long userId;
	private String leaveTypeName;
	private Integer combinableCount;
	private Boolean allowAdvance;
	private Double totalCredit;
	private Double leaveAvailed;
	/**
	 * Stored, not computed from totalCredit and leaveAvailed.
	 */
	private Double remainingLeaves;
	private String leaveTypeCode;
}
