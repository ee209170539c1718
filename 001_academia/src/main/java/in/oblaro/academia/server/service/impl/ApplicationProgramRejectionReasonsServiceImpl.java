/*
 * Spring service bean that lists the rejection reasons for application programs. It passes the
 * query to its DAO inside a read-only transaction and gives the same DAO to the generic base
 * service.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.ApplicationProgramRejectionReasonsDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.ApplicationProgramRejectionReasons;
import in.oblaro.academia.server.service.ApplicationProgramRejectionReasonsService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("applicationProgramRejectionReasonsService")
public class ApplicationProgramRejectionReasonsServiceImpl extends GenericServiceImpl<ApplicationProgramRejectionReasons> implements ApplicationProgramRejectionReasonsService {

	/**
	 * Chosen by bean name through the qualifier and set by field injection after the
	 * package-private constructor runs.
	 */
	@Autowired
	@Qualifier("applicationProgramRejectionReasonsDAO")
	private ApplicationProgramRejectionReasonsDAO applicationProgramRejectionReasonsDAO;
	
	ApplicationProgramRejectionReasonsServiceImpl() {
	}
	
	@Override
	public GenericDAO<ApplicationProgramRejectionReasons, Long> getBaseDAO() {
		return applicationProgramRejectionReasonsDAO;
	}

	/**
	 * Returns the DAO's list as is, with no filtering, sorting or copying here; the read-only
	 * transaction joins the caller's if one exists.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ApplicationProgramRejectionReasons> findAll() {
		return applicationProgramRejectionReasonsDAO.findAll();
	}
	
}
