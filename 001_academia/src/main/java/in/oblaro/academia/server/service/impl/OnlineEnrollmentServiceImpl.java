/*
 * Lookup service for OnlineEnrollment rows: getBaseDAO supplies OnlineEnrollmentDAO to the
 * GenericServiceImpl base, and the single finder delegates to the same DAO in a read-only
 * transaction.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.OnlineEnrollmentDAO;
import in.oblaro.academia.server.entity.OnlineEnrollment;
import in.oblaro.academia.server.service.OnlineEnrollmentService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("onlineEnrollmentService")
public class OnlineEnrollmentServiceImpl extends GenericServiceImpl<OnlineEnrollment> implements OnlineEnrollmentService {

	@Autowired
	@Qualifier("onlineEnrollmentDAO")
	OnlineEnrollmentDAO  onlineEnrollmentDAO;

	OnlineEnrollmentServiceImpl() {
		
	}
	
	@Override
	public GenericDAO<OnlineEnrollment, Long> getBaseDAO() {
		return onlineEnrollmentDAO;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<OnlineEnrollment> findOnlineEnrollByOnlineEnrollMsterId(Long masterId) {
		// Returns the enrollments belonging to the given master id exactly as the DAO query yields
		// them.
		return onlineEnrollmentDAO.findOnlineEnrollByOnlineEnrollMsterId(masterId);
	}

	
}
