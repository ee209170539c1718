/*
 * Builds the subject-enrolment rows of the TVET report. Each student course enrolment is joined
 * through its admission to the batch, location, student, user, person and programme, and through
 * its course variant to the course. Rows are then filtered by the chosen locations and by the
 * batch's intake year. The query and its values go to TvetCommonUtil.listRows.
 */
package in.oblaro.academia.server.reports.tvet.dao.impl;

import in.oblaro.academia.server.dao.impl.GenericDAOImpl;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.reports.tvet.dao.SubjectEnrolmentTvetReportsDAO;
import in.oblaro.academia.server.reports.tvet.util.TvetCommonUtil;

import java.util.List;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Repository;

/**
 * Rows of the course enrolments of the admissions at the academy locations in batches of the
 * intake year, one column for each field of the file in its order; a field no entity holds is
 * blank, dates are YYYYMMDD.
 */
@Repository("subjectEnrolmentTvetReportsDAO")
public class SubjectEnrolmentTvetReportsDAOImpl extends GenericDAOImpl<StudentCourseEnrollment, Long> implements SubjectEnrolmentTvetReportsDAO {

	/**
	 * Configured tvet.etqeID value, appearing as column c14 of every row.
	 */
	@Value("${tvet.etqeID}")
	private String etqeID;

	public SubjectEnrolmentTvetReportsDAOImpl() {
		super(StudentCourseEnrollment.class);
	}

	@Override
	public List<?> findSubjectEnrolmentOfCurrentYear(String academyLocationIds, Long intakeYearId) {
		// Location and intake year come from the admission and its batch, not from the course. The
		// enrolment date fills both c8 and c19; c16 is the course code and c17 the programme code.
		// There is one row per enrolment, so a student in five courses yields five rows. Only the
		// persons join is LEFT: a missing person record leaves c0 and c1 null, while any other
		// missing link drops the row.
		return TvetCommonUtil.listRows(getSQLQueryObject("SELECT pe.nationalID AS c0, pe.idNumberSecond AS c1, '' AS c2, '' AS c3, '' AS c4, '' AS c5,"
				+ " '' AS c6, '' AS c7, DATE_FORMAT(sce.enrollmentDate, '%Y%m%d') AS c8, '' AS c9, '' AS c10, '' AS c11,"
				+ " '' AS c12, al.locationCode AS c13, :etqeId AS c14, '' AS c15, c.courseCode AS c16,"
				+ " p.programCode AS c17, '' AS c18, DATE_FORMAT(sce.enrollmentDate, '%Y%m%d') AS c19, '' AS c20,"
				+ " DATE_FORMAT(CURDATE(), '%Y%m%d') AS c21"
				+ " FROM student_course_enrollment sce"
				+ " JOIN admission a ON a.id = sce.admissionId"
				+ " JOIN batches b ON b.id = a.batchId"
				+ " JOIN academy_location al ON al.id = a.academyLocationId"
				+ " JOIN students s ON s.userId = a.studentId"
				+ " JOIN users u ON u.id = s.userId"
				+ " LEFT JOIN persons pe ON pe.id = s.personId"
				+ " JOIN programs p ON p.id = a.programId"
				+ " JOIN course_variants cv ON cv.id = sce.courseVarientId"
				+ " JOIN courses c ON c.id = cv.courseId"
				+ " WHERE al.id IN (:academyLocationIds) AND b.intakeYearId = :intakeYearId"), academyLocationIds, intakeYearId, etqeID);
	}
}
