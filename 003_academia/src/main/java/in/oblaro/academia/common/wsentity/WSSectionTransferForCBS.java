/*
 * Row for a section change on one course: the admission, student and course, the current section
 * as text, the target as a server-side Section entity, and both enrollment dates.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;

import in.oblaro.academia.server.entity.Section;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSSectionTransferForCBS {

	private Long admissionId;
	private Long sectionId;
	private Long periodId;
	private Long courseId;
	private String admissionCode;
	private String studentCode;
	private String studentName;
	private String programName;
	private String batchName;
	private String academicTerm;
	private String courseCode;
	private String courseName;
	private String currentSection;
	private Section transferdSection;
	private String typeOfChange;
	private Date currentEnrollmentDate;
	private Date changeEnrollmentDate;
	private String attendanceStatus;
}
