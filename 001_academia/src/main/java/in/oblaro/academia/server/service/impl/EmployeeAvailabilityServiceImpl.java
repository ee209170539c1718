/*
 * Spring service bean for employee availability. Each method opens or joins a read-write
 * transaction and passes its arguments unchanged to the injected EmployeeAvailabilityDAO, so all
 * filtering, paging and slot-overlap logic lives in the DAO. getBaseDAO exposes the same DAO to
 * the generic service layer.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSEmployeeAvailabilityDetails;
import in.oblaro.academia.server.dao.EmployeeAvailabilityDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.EmployeeAvailability;
import in.oblaro.academia.server.service.EmployeeAvailabilityService;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("employeeAvailabilityService")
public class EmployeeAvailabilityServiceImpl extends GenericServiceImpl<EmployeeAvailability> implements EmployeeAvailabilityService {

	/**
	 * Injected by the bean name employeeAvailabilityDAO. Field injection fills it after the
	 * package-private constructor has run.
	 */
	@Autowired
	@Qualifier("employeeAvailabilityDAO")
	private EmployeeAvailabilityDAO employeeAvailabilityDAO;

	EmployeeAvailabilityServiceImpl() {

	}

	@Override
	public GenericDAO<EmployeeAvailability, Long> getBaseDAO() {
		return this.employeeAvailabilityDAO;
	}

	/**
	 * Forwards every filter, including the single location id, the list of location ids and the
	 * paging criteria, in the same order the DAO expects. Reordering these arguments would
	 * silently swap filters that share the type Long. The transaction is declared read-write even
	 * though the call only returns a list.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<WSEmployeeAvailabilityDetails> findbyEmployeeDetails(Long personId, Long userGroupId,
			Long academyLocationId, Long deptId, Long subDeptId, String status, List<Long> academyLocationIds,
			DataListCriteria dataListCriteria) {
		return employeeAvailabilityDAO.findbyEmployeeDetails(personId, userGroupId, academyLocationId, deptId,
				subDeptId, status, academyLocationIds, dataListCriteria);
	}

	/**
	 * Passes the id list through unchanged, so how an empty or null list behaves depends on the
	 * DAO.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<EmployeeAvailability> findByEmpDetailsRecords(List<Long> ids) {
		return employeeAvailabilityDAO.findByEmpDetailsRecords(ids);
	}

	/**
	 * Hands the employee, weekday and time window to the DAO, which decides what counts as a
	 * clashing slot. The caller gets back whatever records the DAO matches.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<EmployeeAvailability> checkedEmployeeSlot(Long employeeId, String employeeWeekday, Date availableFrom, Date availableTo) {
		return employeeAvailabilityDAO.checkedEmployeeSlot(employeeId, employeeWeekday, availableFrom, availableTo);
	}

}
