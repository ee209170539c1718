/*
 * Service for faculty portal login setup rows. It lists all rows, finds one by id and saves
 * changes through FacultyPortalLoginSetupDAO. The reads run in read-only transactions and the
 * update in a write transaction.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.FacultyPortalLoginSetupDAO;
import in.oblaro.academia.server.entity.FacultyPortalLoginSetup;
import in.oblaro.academia.server.service.FacultyPortalLoginSetupService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("facultyPortalLoginSetupService")
public class FacultyPortalLoginSetupServiceImpl extends GenericServiceImpl<FacultyPortalLoginSetup>
		implements FacultyPortalLoginSetupService {

	@Autowired
	private FacultyPortalLoginSetupDAO facultyPortalLoginSetupDao;

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<FacultyPortalLoginSetup> findFacultyPortalLoginSetup() {
		// Returns every row the DAO's findAll gives back, with no filtering or ordering applied
		// here.
		return facultyPortalLoginSetupDao.findAll();
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public FacultyPortalLoginSetup findFacultyPortalLoginSetupById(Long id) {
		return facultyPortalLoginSetupDao.findById(id);
	}

	/**
	 * Returns whatever the DAO's update returns rather than the argument passed in, so callers
	 * should continue with the returned object.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public FacultyPortalLoginSetup updatedSetup(FacultyPortalLoginSetup facultyPortalLoginSetup) {
		return facultyPortalLoginSetupDao.update(facultyPortalLoginSetup);
	}

}
