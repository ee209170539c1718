/*
 * Holds one timetable report header with term, program, period, course, section and faculty. Its
 * detail rows live in a list of ExtendedTimeTableDModel that starts null.
 */
package in.oblaro.academia.server.model;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ExtendedTimeTableReportModel {

	private String academicTerm;
	private String programName;
	private String periodName;
	private String courseCode;
	private String courseName;
	private String sectionName;
	private String facultyName;
	private List<ExtendedTimeTableDModel> extendedTimeTableDModel;
}
