/*
 * Spring service bean that lists the withdrawal reasons for application programs. It passes the
 * query to its DAO inside a read-only transaction and gives the same DAO to the generic base
 * service.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.ApplicationProgramWithdrawReasonsDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.ApplicationProgramWithdrawReasons;
import in.oblaro.academia.server.service.ApplicationProgramWithdrawReasonsService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("applicationProgramWithdrawReasonsService")
public class ApplicationProgramWithdrawReasonsServiceImpl extends GenericServiceImpl<ApplicationProgramWithdrawReasons> implements ApplicationProgramWithdrawReasonsService {

	/**
	 * Chosen by bean name through the qualifier and set by field injection after the
	 * package-private constructor runs.
	 */
	@Autowired
	@Qualifier("applicationProgramWithdrawReasonsDAO")
	private ApplicationProgramWithdrawReasonsDAO applicationProgramWithdrawReasonsDAO;
	
	ApplicationProgramWithdrawReasonsServiceImpl() {
	}
	
	@Override
	public GenericDAO<ApplicationProgramWithdrawReasons, Long> getBaseDAO() {
		return applicationProgramWithdrawReasonsDAO;
	}

	/**
	 * Returns the DAO's list unchanged, with no filtering, sorting or copying here; the read-only
	 * transaction joins the caller's if one exists.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ApplicationProgramWithdrawReasons> findAll() {
		return applicationProgramWithdrawReasonsDAO.findAll();
	}
	
}
