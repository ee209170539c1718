package in.oblaro.academia.server.reports.tvet.dao.impl;

import in.oblaro.academia.server.dao.impl.GenericDAOImpl;
import in.oblaro.academia.server.entity.ProgramCourse;
import in.oblaro.academia.server.reports.tvet.dao.ProgramSubjectTvetReportsDAO;
import in.oblaro.academia.server.reports.tvet.util.TvetCommonUtil;

import java.util.List;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Repository;

/**
 * Rows of the courses of each programme batch of the intake year, one column for each field of the
 * file in its order; a field no entity holds is blank, dates are YYYYMMDD.
 */
@Repository("programSubjectTvetReportsDAO")
public class ProgramSubjectTvetReportsDAOImpl extends GenericDAOImpl<ProgramCourse, Long> implements ProgramSubjectTvetReportsDAO {

	@Value("${tvet.etqeID}")
	private String etqeID;

	public ProgramSubjectTvetReportsDAOImpl() {
		super(ProgramCourse.class);
	}

	@Override
	public List<?> findProgramSubjectOfIntakeCurrentAcademic(String academyLocationIds, Long intakeYearId) {
		return TvetCommonUtil.listRows(getSQLQueryObject("SELECT DISTINCT p.programCode AS c0, c.courseCode AS c1, DATE_FORMAT(b.startDate, '%Y%m%d') AS c2,"
				+ " DATE_FORMAT(b.tillDate, '%Y%m%d') AS c3, al.locationCode AS c4, :etqeId AS c5, '' AS c6,"
				+ " c.courseCredits AS c7, '' AS c8, DATE_FORMAT(CURDATE(), '%Y%m%d') AS c9"
				+ " FROM program_courses pc"
				+ " JOIN batches b ON b.id = pc.programBatchId"
				+ " JOIN programs p ON p.id = b.programId"
				+ " JOIN academy_location al ON al.id = p.academyLocationId"
				+ " JOIN courses c ON c.id = pc.courseId"
				+ " WHERE al.id IN (:academyLocationIds) AND b.intakeYearId = :intakeYearId"), academyLocationIds, intakeYearId, etqeID);
	}
}
