/*
 * Carries one row of a schedule view: a room with its location, the section, program, batch and
 * period names, the course and variant, and the student and faculty involved, mostly by name, code
 * and numeric id.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSViewSchduleModel {

	private Long roomId;
	private String roomName;
	private String roomCode;
	private String academyLocationName;
	private String sectionName;
	private String programName;
	private String batchName;
	private String periodName;
	private Long sectionId;
	private String courseName;
	private String courseVariantName;
	private Long courseVariantId;
	private Long studentId;
	private String studentName;
	private String admissionCode;
	private String studentCode;
	private String facultyCode;
	private String facultyName;
	private Long facultyId;
}
