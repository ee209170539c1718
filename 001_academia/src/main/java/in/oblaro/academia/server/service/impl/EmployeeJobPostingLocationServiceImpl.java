/*
 * Spring service bean for job posting locations. It exposes its qualified DAO as the base DAO for
 * the generic layer, and it offers two read-only lookups: all locations of one job posting, and a
 * single location by id. Both delegate to the DAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.EmployeeJobPostingLocationDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.EmployeeJobPostingLocation;
import in.oblaro.academia.server.service.EmployeeJobPostingLocationService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("employeeJobPostingLocationService")
public class EmployeeJobPostingLocationServiceImpl extends GenericServiceImpl<EmployeeJobPostingLocation>
		implements EmployeeJobPostingLocationService {

	/**
	 * Bound to the bean named employeeJobPostingLocationDAO. The field is package-private and is
	 * filled after construction.
	 */
	@Autowired
	@Qualifier("employeeJobPostingLocationDAO")
	EmployeeJobPostingLocationDAO employeeJobPostingLocationDAO;

	EmployeeJobPostingLocationServiceImpl() {

	}

	@Override
	public GenericDAO<EmployeeJobPostingLocation, Long> getBaseDAO() {
		return this.employeeJobPostingLocationDAO;
	}

	/**
	 * Returns whatever locations the DAO links to the given job posting id, with no reordering
	 * here.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<EmployeeJobPostingLocation> findByEmpJobPostingId(Long empJobPostingId) {
		return this.employeeJobPostingLocationDAO
				.findByEmpJobPostingId(empJobPostingId);
	}

	/**
	 * The method name finByLocationId is spelled this way in both the service and the DAO, so
	 * callers must use it as written.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public EmployeeJobPostingLocation finByLocationId(Long id) {
		return this.employeeJobPostingLocationDAO.finByLocationId(id);
	}
}
