/*
 * Spring service for FacultyProfile records. It hands its FacultyProfileDAO to GenericServiceImpl
 * through getBaseDAO, so the inherited generic operations act on that DAO, and it adds two lookups
 * that forward to the same DAO unchanged. Both lookups run in a read-only transaction that joins
 * the caller's transaction or opens a new one.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.PersonTabs;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.FacultyProfile;
import in.oblaro.academia.server.service.FacultyProfileService;
import in.oblaro.academia.server.servicerequest.dao.FacultyProfileDAO;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("facultyProfileService")
public class FacultyProfileServiceImpl extends GenericServiceImpl<FacultyProfile> implements FacultyProfileService {

	@Autowired
	@Qualifier("facultyProfileDAO")
	private FacultyProfileDAO facultyProfileDAO;

	/**
	 * Package-private no-argument constructor; facultyProfileDAO is set by Spring's field
	 * injection after construction, so it stays null until then.
	 */
	FacultyProfileServiceImpl() {
	}

	@Override
	public GenericDAO<FacultyProfile, Long> getBaseDAO() {
		return facultyProfileDAO;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public FacultyProfile findByFacultyIdAndTab(Long facultyId, PersonTabs tabName) {
		return this.facultyProfileDAO.findByFacultyIdAndTab(facultyId, tabName);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<FacultyProfile> findUnfilledTabsForFaculty(Long facultyId) {
		return this.facultyProfileDAO.findUnfilledTabsForFaculty(facultyId);
	}

}
