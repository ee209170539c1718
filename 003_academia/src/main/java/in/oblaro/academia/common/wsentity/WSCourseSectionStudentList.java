/*
 * Describes a student's enrollment row for a course section. It holds the full name and its parts,
 * the admission and student ids, the program, batch, variant and section codes, the period, and
 * the enrollment date and status. Lombok supplies the accessors.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSCourseSectionStudentList extends WSBaseEntity {

	private String studentName;
	/**
	 * admissionId is a String and admissionIds a Long. These are separate fields, each set on its
	 * own.
	 */
	private String admissionId;
	private String programCode;
	private String batchName;
	private String courseVariantCode;
	private String sectionCode;
	private Boolean status;
	private Date enrolledDate;
	private String firstName;
	private String middleName;
	private String lastName;
	private String studentId;
	private Long userId;
	private Long admissionIds;
	private Long periodId;
	private String periodName;
	private String enrollStatus;
	private Long programId;
	private Long batchId;
}
