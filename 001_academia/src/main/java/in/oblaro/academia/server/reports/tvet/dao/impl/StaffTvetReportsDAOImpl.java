/*
 * Lists the staff members linked to the chosen academy locations for the staff section of the TVET
 * report. Each row holds national ids, user code, joining and exit dates, location code and the
 * tvet.etqeID value, all read by one native query run through TvetCommonUtil.listRows.
 */
package in.oblaro.academia.server.reports.tvet.dao.impl;

import in.oblaro.academia.server.dao.impl.GenericDAOImpl;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.reports.tvet.dao.StaffTvetReportsDAO;
import in.oblaro.academia.server.reports.tvet.util.TvetCommonUtil;

import java.util.List;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Repository;

/**
 * Rows of the staff of the academy locations, one column for each field of the file in its order;
 * a field no entity holds is blank, dates are YYYYMMDD.
 */
@Repository("staffTvetReportsDAO")
public class StaffTvetReportsDAOImpl extends GenericDAOImpl<Staff, Long> implements StaffTvetReportsDAO {

	/**
	 * Configured tvet.etqeID value, placed in column c11 of every row.
	 */
	@Value("${tvet.etqeID}")
	private String etqeID;

	public StaffTvetReportsDAOImpl() {
		super(Staff.class);
	}

	@Override
	public List<?> findStaffOfIntakeCurrentAcademic(String academyLocationIds, Long intakeYearId) {
		// A staff user linked to several chosen locations gives one row per location, because c10
		// differs; DISTINCT folds only rows that are identical in every column. The persons LEFT
		// JOIN keeps staff without a person record and leaves c0 and c1 null. A null exit date
		// gives a null c7, since DATE_FORMAT of null is null.
		return TvetCommonUtil.listRows(getSQLQueryObject("SELECT DISTINCT pe.nationalID AS c0, pe.idNumberSecond AS c1, '' AS c2, '' AS c3, u.code AS c4,"
				+ " '' AS c5, DATE_FORMAT(st.joiningDate, '%Y%m%d') AS c6, DATE_FORMAT(st.dateOfExit, '%Y%m%d') AS c7,"
				+ " '' AS c8, '' AS c9, al.locationCode AS c10, :etqeId AS c11, '' AS c12, '' AS c13, '' AS c14,"
				+ " DATE_FORMAT(CURDATE(), '%Y%m%d') AS c15"
				+ " FROM staffs st"
				+ " JOIN users u ON u.id = st.userId"
				+ " JOIN user_academy_locations ual ON ual.userId = u.id"
				+ " JOIN academy_location al ON al.id = ual.academyLocationId"
				+ " LEFT JOIN persons pe ON pe.id = st.personId"
				+ " WHERE al.id IN (:academyLocationIds)"), academyLocationIds, intakeYearId, etqeID);
	}
}
