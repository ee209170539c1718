/*
 * Service for employee references. It gives the inherited generic operations the reference DAO
 * through getBaseDAO and adds a filtered list and a matching count, each run in a read-only
 * transaction that joins any open one.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.EmployeeReferenceDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.EmployeeReference;
import in.oblaro.academia.server.service.EmployeeReferenceService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service(value="employeeReferenceService")
public class EmployeeReferenceServiceImpl extends GenericServiceImpl<EmployeeReference> implements EmployeeReferenceService{

	/**
	 * The qualifier selects the DAO bean named "employeeReferenceDAO", so this field is bound to
	 * that bean specifically.
	 */
	@Autowired
	@Qualifier(value="employeeReferenceDAO")
	private EmployeeReferenceDAO employeeReferenceDAO;
	
	
	/**
	 * Overrides the base class's getBaseDAO so that anything asking it for a DAO receives the
	 * reference DAO.
	 */
	@Override
	public GenericDAO<EmployeeReference, Long> getBaseDAO() {
		return employeeReferenceDAO;
	}
	
	EmployeeReferenceServiceImpl() {
		super();
	}


	/**
	 * Search text, list criteria and employee id reach the DAO unchanged; all filtering happens
	 * there.
	 */
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	@Override
	public List<EmployeeReference> findByCriteria(String searchText, DataListCriteria dataListCriteria, Long employeeId) {
		
		return employeeReferenceDAO.findByCriteria(searchText, dataListCriteria, employeeId);
	}
	
	/**
	 * Takes the same search text and employee id as findByCriteria but no list criteria, and
	 * returns the DAO's count for them.
	 */
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	@Override
	public Long findTotalApplicationReferenceCount(String searchText,Long employeeId) {
		
		return employeeReferenceDAO.findTotalApplicationReferenceCount(searchText,employeeId);
	}
	
}
