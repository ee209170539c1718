/*
 * Builds the programme-enrolment rows of the TVET report. One native SQL query joins each
 * admission to its batch, academy location, student, user, person and programme, and keeps
 * admissions whose location is in the given list and whose batch has the given intake year. The
 * query goes to TvetCommonUtil.listRows together with the location ids, the intake year and the
 * tvet.etqeID value.
 */
package in.oblaro.academia.server.reports.tvet.dao.impl;

import in.oblaro.academia.server.dao.impl.GenericDAOImpl;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.reports.tvet.dao.ProgrammeEnrolmentTvetReportsDAO;
import in.oblaro.academia.server.reports.tvet.util.TvetCommonUtil;

import java.util.List;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Repository;

/**
 * Rows of the admissions to programmes at the academy locations in batches of the intake year, one
 * column for each field of the file in its order; a field no entity holds is blank, dates are
 * YYYYMMDD.
 */
@Repository("programmeEnrolmentTvetReportsDAO")
public class ProgrammeEnrolmentTvetReportsDAOImpl extends GenericDAOImpl<Admission, Long> implements ProgrammeEnrolmentTvetReportsDAO {

	/**
	 * Configured tvet.etqeID value, passed to listRows with the query; it fills the :etqeId column
	 * c13 in every row.
	 */
	@Value("${tvet.etqeID}")
	private String etqeID;

	public ProgrammeEnrolmentTvetReportsDAOImpl() {
		super(Admission.class);
	}

	@Override
	public List<?> findProgrammeEnrolmentOfIntakeCurrentAcademic(String academyLocationIds, Long intakeYearId) {
		// The admission date fills both c8 and c17. Only the persons join is LEFT, so a student
		// without a person record still gives a row with c0 and c1 null. An admission missing its
		// batch, location, student, user or programme is dropped. With no DISTINCT or GROUP BY,
		// each matching admission is one row. Dates are written as four-digit year, two-digit
		// month and two-digit day with no separators.
		return TvetCommonUtil.listRows(getSQLQueryObject("SELECT pe.nationalID AS c0, pe.idNumberSecond AS c1, '' AS c2, '' AS c3, '' AS c4, '' AS c5,"
				+ " '' AS c6, '' AS c7, DATE_FORMAT(a.admissionDate, '%Y%m%d') AS c8, '' AS c9, '' AS c10, '' AS c11,"
				+ " al.locationCode AS c12, :etqeId AS c13, '' AS c14, p.programCode AS c15, '' AS c16,"
				+ " DATE_FORMAT(a.admissionDate, '%Y%m%d') AS c17, '' AS c18, '' AS c19, '' AS c20, '' AS c21,"
				+ " '' AS c22, '' AS c23, '' AS c24, '' AS c25, DATE_FORMAT(CURDATE(), '%Y%m%d') AS c26"
				+ " FROM admission a"
				+ " JOIN batches b ON b.id = a.batchId"
				+ " JOIN academy_location al ON al.id = a.academyLocationId"
				+ " JOIN students s ON s.userId = a.studentId"
				+ " JOIN users u ON u.id = s.userId"
				+ " LEFT JOIN persons pe ON pe.id = s.personId"
				+ " JOIN programs p ON p.id = a.programId"
				+ " WHERE al.id IN (:academyLocationIds) AND b.intakeYearId = :intakeYearId"), academyLocationIds, intakeYearId, etqeID);
	}
}
