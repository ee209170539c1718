/*
 * Spring service for alumni portal setups that passes setup and user searches, duplicate-name
 * checks, module lookups and paged grid queries to AlumniPortalSetupDAO, each inside a read-only
 * transaction. setQueryParamIntoObject builds the WSAlumniPortalSetup filter object that the two
 * grid methods take. The two grid methods, one for a page and one for its total count, both also
 * hand the DAO the academy location ids that AcademiaHelper returns for the current user.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSAlumniPortalSetup;
import in.oblaro.academia.server.dao.AlumniPortalSetupDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.AlumniPortalModules;
import in.oblaro.academia.server.entity.AlumniPortalSetup;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.AlumniPortalSetupService;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("alumniPortalSetupService")
public class AlumniPortalSetupServiceImpl extends GenericServiceImpl<AlumniPortalSetup> implements AlumniPortalSetupService {

	/**
	 * Package-private no-arg constructor, which Spring can still call reflectively when it creates
	 * the bean.
	 */
	AlumniPortalSetupServiceImpl() {
		super();
	}

	@Autowired
	private AlumniPortalSetupDAO alumniPortalSetupDAO;

	@Autowired
	private AcademiaHelper academiaHelper;

	@Override
	public GenericDAO<AlumniPortalSetup, Long> getBaseDAO() {
		return alumniPortalSetupDAO;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<User> findAllAlumniSetupUser(String searchUser) {
		return alumniPortalSetupDAO.findAllAlumniSetupUser(searchUser);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<AlumniPortalSetup> findAllAlumniSetupName(String setupName) {
		return alumniPortalSetupDAO.findAllAlumniSetupName(setupName);
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Boolean isDuplicateSetupName(String setupName) {
		// The answer comes straight from the DAO, boxed as a Boolean.
		return alumniPortalSetupDAO.isDuplicateSetupName(setupName);
	}

	@Override
	public WSAlumniPortalSetup setQueryParamIntoObject(Long alumniSetupId, Long createdById, Long academyLocationId,
			Date fromDate, Date toDate, String mappingStatus) {
		// mappingStatus is read as three states. Null or "" leaves booleanStatus null. Exactly
		// "true" gives TRUE. Any other non-empty text, such as "True" or "yes", gives FALSE,
		// because equals is case-sensitive.
		Boolean booleanStatus = null;
		if (mappingStatus != null && !mappingStatus.isEmpty()) {
			if (mappingStatus.equals("true")) {
				booleanStatus = Boolean.TRUE;
			} else {
				booleanStatus = Boolean.FALSE;
			}
		}
		// Only fills a plain value object and never touches the database, and the method has no
		// transaction annotation; fromDate and toDate become startDate and endDate.
		WSAlumniPortalSetup wsSetup = new WSAlumniPortalSetup();
		wsSetup.setAlumniSetupId(alumniSetupId);
		wsSetup.setCreatedById(createdById);
		wsSetup.setAcademyLocationId(academyLocationId);
		wsSetup.setStartDate(fromDate);
		wsSetup.setEndDate(toDate);
		wsSetup.setMappingStatus(booleanStatus);
		return wsSetup;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSAlumniPortalSetup> findAllAlumniPortalSetupGridData(DataListCriteria dataListCriteria, WSAlumniPortalSetup wsAlumniPortalSetup) {
		// The location list is fetched anew on every call and passed alongside the filter, so the
		// page query and the count query each get the list as it is at their own call.
		List<Long> academyLocationAccess = academiaHelper.getUserAcademyLocationIds();
		return alumniPortalSetupDAO.findAllAlumniPortalSetupGridData(dataListCriteria, wsAlumniPortalSetup ,academyLocationAccess);
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long findAllAlumniPortalSetupGridDataCount(WSAlumniPortalSetup wsAlumniPortalSetup) {
		List<Long> academyLocationAccess = academiaHelper.getUserAcademyLocationIds();
		return alumniPortalSetupDAO.findAllAlumniPortalSetupGridDataCount(wsAlumniPortalSetup, academyLocationAccess);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<AlumniPortalModules> findAllAlumniModuleData() {
		return alumniPortalSetupDAO.findAllAlumniModuleData();
	}

}
