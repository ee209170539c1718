/*
 * Spring service bean for employee insurance history. It exposes its qualified DAO as the base DAO
 * for the generic layer, and it forwards the per-person history query, together with the caller's
 * list criteria, to that DAO in a read-only transaction.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.EmployeeInsuranceHistoryDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.EmployeeInsuranceHistory;
import in.oblaro.academia.server.service.EmployeeInsuranceHistoryService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * The bean is registered as employeeInsuranceHistoryServiceImpl, ending in Impl, so injection by
 * name must use that exact string.
 */
@Service("employeeInsuranceHistoryServiceImpl")
public class EmployeeInsuranceHistoryServiceImpl extends GenericServiceImpl<EmployeeInsuranceHistory>
		implements EmployeeInsuranceHistoryService {

	/**
	 * Bound to the bean named employeeInsuranceHistoryDAO and filled by field injection after
	 * construction.
	 */
	@Autowired
	@Qualifier("employeeInsuranceHistoryDAO")
	private EmployeeInsuranceHistoryDAO employeeInsuranceHistoryDAO;

	EmployeeInsuranceHistoryServiceImpl() {

	}

	@Override
	public GenericDAO<EmployeeInsuranceHistory, Long> getBaseDAO() {
		return this.employeeInsuranceHistoryDAO;
	}

	/**
	 * The person id and the DataListCriteria go to the DAO untouched, so any paging or sorting is
	 * applied there.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<EmployeeInsuranceHistory> findAllEmployeeInsuranceHistoryByPersonId(Long personId,
			DataListCriteria dataListCriteria) {
		return employeeInsuranceHistoryDAO.findAllEmployeeInsuranceHistoryByPersonId(personId, dataListCriteria);
	}

}
