/*
 * Declares the service contract for StudentServiceAttendance records. It offers single and list
 * saves that report back a String, and a lookup keyed by six values.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.StudentServiceAttendance;

import java.util.Date;
import java.util.List;

public interface StudentServiceWiseAttendanceService extends GenericService<StudentServiceAttendance> {
	/**
	 * Returns a String instead of void, so callers receive a textual outcome from the save.
	 */
	String saveStudentServiceWiseAttendance(StudentServiceAttendance studentServiceAttendance);

	/**
	 * Matches on six values together: student, enrollment, course detail, batch, service date and
	 * request template.
	 */
	StudentServiceAttendance findExistingRecord(Long studentId, Long OnlineCourseEnrollmentId,
			Long onlineCourseDetailId, Long studentBatchId, Date servicDate, Long servicRequestTemplateId);
	
	/**
	 * Saves a whole list in one call and, like the single save, returns a String.
	 */
	String saveStudentServiceWiseAttendanceList(List<StudentServiceAttendance> studentServiceAttendanceList);
}
