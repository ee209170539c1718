package in.oblaro.academia.server.reports.tvet.dao.impl;

import in.oblaro.academia.server.dao.impl.GenericDAOImpl;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.reports.tvet.dao.ProgramTvetReportsDAO;
import in.oblaro.academia.server.reports.tvet.util.TvetCommonUtil;

import java.util.List;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Repository;

/**
 * Rows of the programmes of the academy locations with batches in the intake year, one column for
 * each field of the file in its order; a field no entity holds is blank, dates are YYYYMMDD.
 */
@Repository("programTvetReportsDAO")
public class ProgramTvetReportsDAOImpl extends GenericDAOImpl<Program, Long> implements ProgramTvetReportsDAO {

	@Value("${tvet.etqeID}")
	private String etqeID;

	public ProgramTvetReportsDAOImpl() {
		super(Program.class);
	}

	@Override
	public List<?> findProgramOfIntakeCurrentAcademic(String academyLocationIds, Long intakeYearId) {
		return TvetCommonUtil.listRows(getSQLQueryObject("SELECT p.programCode AS c0, p.programName AS c1, '' AS c2, '' AS c3, '' AS c4, '' AS c5,"
				+ " DATE_FORMAT(MIN(b.startDate), '%Y%m%d') AS c6, DATE_FORMAT(MAX(b.tillDate), '%Y%m%d') AS c7,"
				+ " al.locationCode AS c8, :etqeId AS c9, p.status AS c10, '' AS c11, DATE_FORMAT(CURDATE(),"
				+ " '%Y%m%d') AS c12"
				+ " FROM programs p"
				+ " JOIN academy_location al ON al.id = p.academyLocationId"
				+ " JOIN batches b ON b.programId = p.id"
				+ " WHERE al.id IN (:academyLocationIds) AND b.intakeYearId = :intakeYearId"
				+ " GROUP BY p.id"), academyLocationIds, intakeYearId, etqeID);
	}
}
