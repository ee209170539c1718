/*
 * Spring service for the status records of application program stages. It looks up the status of
 * one stage and creates many statuses at once, each through the injected DAO. The same DAO also
 * backs the generic base service.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.ApplicationProgramStageStatusDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.ApplicationProgramStageStatus;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.service.ApplicationProgramStageStatusService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("applicationProgramStageStatusService")
public class ApplicationProgramStageStatusServiceImpl extends GenericServiceImpl<ApplicationProgramStageStatus> implements ApplicationProgramStageStatusService {

	/**
	 * Chosen by bean name and set after construction; it is package-private, so code in the same
	 * package can reach it directly.
	 */
	@Autowired
	@Qualifier(value = "applicationProgramStageStatusDAO")
	ApplicationProgramStageStatusDAO applicationProgramStageStatusDAO;

	ApplicationProgramStageStatusServiceImpl() {
		super();
	}

	@Override
	public GenericDAO<ApplicationProgramStageStatus, Long> getBaseDAO() {
		return applicationProgramStageStatusDAO;
	}

	/**
	 * Returns a single status rather than a list; what happens when no row or several rows match
	 * is decided by the DAO.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public ApplicationProgramStageStatus findByApplicationProgramStageId(Long applicationProgramStageId) {
		return applicationProgramStageStatusDAO.findByApplicationProgramStageId(applicationProgramStageId);
	}
	
	/**
	 * The whole list goes to the DAO in one call, inside a writable transaction that joins the
	 * caller's if one is open; any ValidationException comes from the DAO.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public void createAll(List<ApplicationProgramStageStatus> entities) throws ValidationException {
		applicationProgramStageStatusDAO.createAll(entities);		
	}
	
}
