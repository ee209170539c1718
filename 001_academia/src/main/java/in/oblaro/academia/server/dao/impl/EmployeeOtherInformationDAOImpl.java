/*
 * Looks up the single EmployeeOtherInformation record linked to a staff id.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.EmployeeOtherInformationDAO;
import in.oblaro.academia.server.entity.EmployeeOtherInformation;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

/**
 * <dl>
 * <dt>Purpose:</dt>
 * <dd>EmployeeOtherInformationDAOImpl is DAO for EmployeeOtherInformation.
 * </dd>
 * </dl>
 *
 */

@Repository("employeeOtherInformationDAO")
public class EmployeeOtherInformationDAOImpl extends GenericDAOImpl<EmployeeOtherInformation, Long> implements EmployeeOtherInformationDAO {

	/**
	 * Instantiates a new employee other information dao impl.
	 */
	public EmployeeOtherInformationDAOImpl() {
		super(EmployeeOtherInformation.class);
	}

	@Override
	public EmployeeOtherInformation findByStaffId(Long staffId) {
		Criteria criteria = getCriteria();
		// Filters on the staff association's id.
		criteria.add(Restrictions.eq("staff.id", staffId));
		// Returns null when no record exists and throws if more than one matches the staff id.
		return (EmployeeOtherInformation) criteria.uniqueResult();
	}
}
