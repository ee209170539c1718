/*
 * Holds the sponsorship awardee grid's search filters: a list of location ids, a sponsor id with a
 * SponsorTypeEnum, and student, program, department and sub-department ids. Each starts null.
 */
package in.oblaro.academia.server.model;

import java.util.List;

import in.oblaro.academia.common.enumeration.SponsorTypeEnum;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class SponsorshipAwardeeGridSearchModel {

	private List<Long> academyLocationIds;
	private Long sponsorId;
	private SponsorTypeEnum sponsorType;
	private Long studentId;
	private Long programId;
	private Long departmentId;
	private Long subDepartmentId;
}
