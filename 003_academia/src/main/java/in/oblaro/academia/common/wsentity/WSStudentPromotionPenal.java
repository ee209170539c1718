/*
 * Describes one student row in a promotion step: hold count, credits and average, the progression
 * decision and status, template, marksheet job, revert flag, and program, batch, period, term and
 * personal details.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSStudentPromotionPenal extends WSBaseEntity {

	private Long holdCount;
	/**
	 * Number types differ: averageSpa and obtainedCredit are Float while ectsCredit is Double, so
	 * a Float widened to double shows its binary error, e.g. 0.1f becomes 0.10000000149011612.
	 */
	private Float averageSpa;
	private Float obtainedCredit;
	private Double ectsCredit;
	private Long progressionStatusId;
	private String decision;
	private String progressionStatus;
	private String template;
	private String remark;
	private Long marksheetJobId;
	private String completeButtonStatus;
	private Boolean isReverted;
	private Long admissionId;
	private Long periodId;
	private String programName;
	private Long programId;
	private String studentCode;
	private String studentName;
	private Long studentId;
	private String admissionCode;
	private Long batchId;
	private String batchName;
	private String periodName;
	private String periodStatus;
	private String enrollmentStatus;
	private String academyLocationName;
	private String academicTerm;
	private Long academicTermId;
	private Long personId;
	private String emailId;
	private String firstName;
	private String lastName;
}
