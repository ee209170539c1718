package in.oblaro.academia.server.reports.tvet.dao.impl;

import in.oblaro.academia.server.dao.impl.GenericDAOImpl;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.reports.tvet.dao.SubjectTvetReportsDAO;
import in.oblaro.academia.server.reports.tvet.util.TvetCommonUtil;

import java.util.List;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Repository;

/**
 * Rows of the courses (subjects) of the programme batches of the intake year, one column for each
 * field of the file in its order; a field no entity holds is blank, dates are YYYYMMDD.
 */
@Repository("subjectTvetReportsDAO")
public class SubjectTvetReportsDAOImpl extends GenericDAOImpl<Course, Long> implements SubjectTvetReportsDAO {

	@Value("${tvet.etqeID}")
	private String etqeID;

	public SubjectTvetReportsDAOImpl() {
		super(Course.class);
	}

	@Override
	public List<?> findSubjectOfCurrentYear(String academyLocationIds, Long intakeYearId) {
		return TvetCommonUtil.listRows(getSQLQueryObject("SELECT DISTINCT c.courseCode AS c0, c.courseName AS c1, '' AS c2, '' AS c3, '' AS c4, '' AS c5,"
				+ " '' AS c6, al.locationCode AS c7, :etqeId AS c8, '' AS c9, c.courseCredits AS c10,"
				+ " DATE_FORMAT(CURDATE(), '%Y%m%d') AS c11"
				+ " FROM program_courses pc"
				+ " JOIN batches b ON b.id = pc.programBatchId"
				+ " JOIN programs p ON p.id = b.programId"
				+ " JOIN academy_location al ON al.id = p.academyLocationId"
				+ " JOIN courses c ON c.id = pc.courseId"
				+ " WHERE al.id IN (:academyLocationIds) AND b.intakeYearId = :intakeYearId"), academyLocationIds, intakeYearId, etqeID);
	}
}
