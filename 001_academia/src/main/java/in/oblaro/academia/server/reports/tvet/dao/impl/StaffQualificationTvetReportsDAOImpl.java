package in.oblaro.academia.server.reports.tvet.dao.impl;

import in.oblaro.academia.server.dao.impl.GenericDAOImpl;
import in.oblaro.academia.server.entity.EmployeeQualification;
import in.oblaro.academia.server.reports.tvet.dao.StaffQualificationTvetReportsDAO;
import in.oblaro.academia.server.reports.tvet.util.TvetCommonUtil;

import java.util.List;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Repository;

/**
 * Rows of the qualifications of the staff of the academy locations, one column for each field of
 * the file in its order; a field no entity holds is blank, dates are YYYYMMDD.
 */
@Repository("staffQualificationTvetReportsDAO")
public class StaffQualificationTvetReportsDAOImpl extends GenericDAOImpl<EmployeeQualification, Long> implements StaffQualificationTvetReportsDAO {

	@Value("${tvet.etqeID}")
	private String etqeID;

	public StaffQualificationTvetReportsDAOImpl() {
		super(EmployeeQualification.class);
	}

	@Override
	public List<?> findStaffQualificationOfIntakeCurrentAcademic(String academyLocationIds, Long intakeYearId) {
		return TvetCommonUtil.listRows(getSQLQueryObject("SELECT DISTINCT u.code AS c0, qt.itemCode AS c1, '' AS c2, al.locationCode AS c3, :etqeId AS c4,"
				+ " DATE_FORMAT(CURDATE(), '%Y%m%d') AS c5"
				+ " FROM employee_qualification eq"
				+ " JOIN staffs st ON st.userId = eq.userId"
				+ " JOIN users u ON u.id = st.userId"
				+ " JOIN user_academy_locations ual ON ual.userId = u.id"
				+ " JOIN academy_location al ON al.id = ual.academyLocationId"
				+ " LEFT JOIN qualification_type qt ON qt.id = eq.qualificationType"
				+ " WHERE al.id IN (:academyLocationIds)"), academyLocationIds, intakeYearId, etqeID);
	}
}
