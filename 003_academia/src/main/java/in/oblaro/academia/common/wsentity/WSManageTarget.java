/*
 * Targets for one location, intake year and program scope, with a managing director reference. The
 * enquiry, application and enrolment targets, returning students, building capacities, budgets and
 * previous-year enrolment are all boxed Integers that may be null.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSManageTarget extends WSBaseEntity {

	private Long academyLocationId;
	private Long intakeYearId;
	private WSNameValue managingDirector;
	private WSNameValue program;
	private WSNameValue batch;
	private WSNameValue programGroup;
	private Integer enquiryTarget;
	private Integer applicationTarget;
	private Integer enrolmentTarget;
	private Integer returningStudents;
	private Integer buildingCapacity;
	private Integer enrolmentBudget;
	private Integer enrolmentPreviousYear;
	private Integer buildingCapacitySpecialist;
	private Integer revisedBudget;
}
