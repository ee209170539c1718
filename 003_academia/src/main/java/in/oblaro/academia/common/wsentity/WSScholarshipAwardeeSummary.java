/*
 * Counts of current, past and total awardees and of vacant seats for one scholarship id, all as
 * nullable Integers.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSScholarshipAwardeeSummary {

	private Integer currentAwardeesCount;
	private Integer noOfVacantSeats;
	private Integer pastAwardeesCount;
	private Integer totalAwardeesCount;
	private Long scholarshipId;
}
