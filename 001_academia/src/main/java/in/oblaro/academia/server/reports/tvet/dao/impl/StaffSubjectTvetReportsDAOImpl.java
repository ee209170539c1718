package in.oblaro.academia.server.reports.tvet.dao.impl;

import in.oblaro.academia.server.dao.impl.GenericDAOImpl;
import in.oblaro.academia.server.entity.ProgramBatchCourseFaculty;
import in.oblaro.academia.server.reports.tvet.dao.StaffSubjectTvetReportsDAO;
import in.oblaro.academia.server.reports.tvet.util.TvetCommonUtil;

import java.util.List;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Repository;

/**
 * Rows of the courses the faculty teach in programme batches of the intake year, one column for
 * each field of the file in its order; a field no entity holds is blank, dates are YYYYMMDD.
 */
@Repository("staffSubjectTvetReportsDAO")
public class StaffSubjectTvetReportsDAOImpl extends GenericDAOImpl<ProgramBatchCourseFaculty, Long> implements StaffSubjectTvetReportsDAO {

	@Value("${tvet.etqeID}")
	private String etqeID;

	public StaffSubjectTvetReportsDAOImpl() {
		super(ProgramBatchCourseFaculty.class);
	}

	@Override
	public List<?> findStaffSubjectOfIntakeCurrentAcademic(String academyLocationIds, Long intakeYearId) {
		return TvetCommonUtil.listRows(getSQLQueryObject("SELECT DISTINCT u.code AS c0, '' AS c1, c.courseCode AS c2, '' AS c3, '' AS c4,"
				+ " al.locationCode AS c5, :etqeId AS c6, DATE_FORMAT(CURDATE(), '%Y%m%d') AS c7"
				+ " FROM prog_batch_course_faculty f"
				+ " JOIN program_batch_course_param pp ON pp.id = f.progBatchCourseParamId"
				+ " JOIN batches b ON b.id = pp.programBatchId"
				+ " JOIN programs p ON p.id = b.programId"
				+ " JOIN academy_location al ON al.id = p.academyLocationId"
				+ " JOIN courses c ON c.id = pp.courseId"
				+ " JOIN users u ON u.id = f.facultyId"
				+ " WHERE al.id IN (:academyLocationIds) AND b.intakeYearId = :intakeYearId"), academyLocationIds, intakeYearId, etqeID);
	}
}
