package in.oblaro.academia.server.reports.tvet.dao.impl;

import in.oblaro.academia.server.dao.impl.GenericDAOImpl;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.reports.tvet.dao.ProviderNQFTvetReportsDAO;
import in.oblaro.academia.server.reports.tvet.util.TvetCommonUtil;

import java.util.List;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Repository;

/**
 * Rows of the programmes the academy locations offer in the intake year, one column for each field
 * of the file in its order; a field no entity holds is blank, dates are YYYYMMDD.
 */
@Repository("providerNQFTvetReportsDAO")
public class ProviderNQFTvetReportsDAOImpl extends GenericDAOImpl<Program, Long> implements ProviderNQFTvetReportsDAO {

	@Value("${tvet.etqeID}")
	private String etqeID;

	public ProviderNQFTvetReportsDAOImpl() {
		super(Program.class);
	}

	@Override
	public List<?> findProviderNQFOfIntakeCurrentAcademic(String academyLocationIds, Long intakeYearId) {
		return TvetCommonUtil.listRows(getSQLQueryObject("SELECT '' AS c0, p.programCode AS c1, '' AS c2, al.locationCode AS c3, :etqeId AS c4, '' AS c5,"
				+ " '' AS c6, DATE_FORMAT(MIN(b.startDate), '%Y%m%d') AS c7, DATE_FORMAT(MAX(b.tillDate),"
				+ " '%Y%m%d') AS c8, '' AS c9, p.status AS c10, '' AS c11, DATE_FORMAT(CURDATE(), '%Y%m%d') AS c12"
				+ " FROM programs p"
				+ " JOIN academy_location al ON al.id = p.academyLocationId"
				+ " JOIN batches b ON b.programId = p.id"
				+ " WHERE al.id IN (:academyLocationIds) AND b.intakeYearId = :intakeYearId"
				+ " GROUP BY p.id"), academyLocationIds, intakeYearId, etqeID);
	}
}
