/*
 * Gives one row per selected academy location for the provider section of the TVET report. A
 * single native query reads each location's code, name and latitude and longitude parts, and fills
 * every other column with a blank string. The query, the location list, the intake year and the
 * tvet.etqeID value go to TvetCommonUtil.listRows.
 */
package in.oblaro.academia.server.reports.tvet.dao.impl;

import in.oblaro.academia.server.dao.impl.GenericDAOImpl;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.reports.tvet.dao.ProviderTvetReportsDAO;
import in.oblaro.academia.server.reports.tvet.util.TvetCommonUtil;

import java.util.List;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Repository;

/**
 * Rows of the academy locations (campuses) as providers, one column for each field of the file in
 * its order; a field no entity holds is blank, dates are YYYYMMDD.
 */
@Repository("providerTvetReportsDAO")
public class ProviderTvetReportsDAOImpl extends GenericDAOImpl<AcademyLocation, Long> implements ProviderTvetReportsDAO {

	/**
	 * Configured tvet.etqeID value; it fills column c1 of every row.
	 */
	@Value("${tvet.etqeID}")
	private String etqeID;

	public ProviderTvetReportsDAOImpl() {
		super(AcademyLocation.class);
	}

	@Override
	public List<?> findProviderTvetOfIntakeCurrentAcademic(String academyLocationIds, Long intakeYearId) {
		// Only the location filter appears in this SQL, so the rows come from academy_location
		// alone. A location id with no matching record yields no row. Degrees, minutes and seconds
		// of latitude and longitude stay as separate stored columns, c24 to c29. Column c40 is the
		// run date.
		return TvetCommonUtil.listRows(getSQLQueryObject("SELECT al.locationCode AS c0, :etqeId AS c1, '' AS c2, al.locationName AS c3, '' AS c4, '' AS c5,"
				+ " '' AS c6, '' AS c7, '' AS c8, '' AS c9, '' AS c10, '' AS c11, '' AS c12, '' AS c13, '' AS c14,"
				+ " '' AS c15, '' AS c16, '' AS c17, '' AS c18, '' AS c19, '' AS c20, '' AS c21, '' AS c22, '' AS c23,"
				+ " al.latdegree AS c24, al.latminute AS c25, al.latseconds AS c26, al.longdegree AS c27,"
				+ " al.longminute AS c28, al.longseconds AS c29, '' AS c30, '' AS c31, '' AS c32, '' AS c33, '' AS c34,"
				+ " '' AS c35, '' AS c36, '' AS c37, '' AS c38, '' AS c39, DATE_FORMAT(CURDATE(), '%Y%m%d') AS c40"
				+ " FROM academy_location al"
				+ " WHERE al.id IN (:academyLocationIds)"), academyLocationIds, intakeYearId, etqeID);
	}
}
