/*
 * Holds one student's admission, program and ceremony-attendance details as a flat record. Lombok
 * generates its getters, setters, equals, hashCode and toString.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.common.enumeration.IsAttendingCeremonyEnum;

import lombok.Data;

@Data
public class GraduationCeremonyMappedStudentsModel {

	private Long id;

	/**Student Admission Details */
	private Long admissionId;
	private String admissionCode;
	private Long studentId;
	private String studentCode;
	private String studentName;
	private String externalRefNumber;

	/** Program Details */
	private String academyLocation;
	private String programGroup;
	private String programCode;
	private String programName;
	private String batch;
	private String period;

	/** Ceremony Attending Detail */
	private IsAttendingCeremonyEnum isAttending;

}
