/*
 * Lists application form collectors through a DAO inside a read-only transaction. Unlike the
 * neighbouring services, it implements its interface directly and does not inherit generic
 * operations.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.ApplicationFormCollectorDAO;
import in.oblaro.academia.server.entity.ApplicationFormCollector;
import in.oblaro.academia.server.service.ApplicationFormCollectorService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("applicationFormCollectorService")
public class ApplicationFormCollectorServiceImpl implements ApplicationFormCollectorService {
	/**
	 * The DAO is chosen by bean name.
	 */
	@Autowired
	@Qualifier("applicationFormCollectorDAO")
	private ApplicationFormCollectorDAO applicationFormCollectorDAO;

    ApplicationFormCollectorServiceImpl(){
    }

    @Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ApplicationFormCollector> findAll() {
		// Returns the DAO's list as is, with no filtering or ordering applied here.
		return applicationFormCollectorDAO.findAll();
	}

}
