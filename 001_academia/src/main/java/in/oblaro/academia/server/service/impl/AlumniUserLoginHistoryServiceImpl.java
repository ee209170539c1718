/*
 * Spring service for alumni login history records. It gives its DAO to the generic base class and
 * adds one read-only lookup of a user's history by alumni user id.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.AlumniUserLoginHistoryDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.AlumniUserLoginHistory;
import in.oblaro.academia.server.service.AlumniUserLoginHistoryService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("alumniUserLoginHistoryService")
public class AlumniUserLoginHistoryServiceImpl extends GenericServiceImpl<AlumniUserLoginHistory> implements AlumniUserLoginHistoryService{

	@Autowired
	private AlumniUserLoginHistoryDAO alumniUserLoginHistoryDAO;

	@Override
	public GenericDAO<AlumniUserLoginHistory, Long> getBaseDAO() {
		// Supplies the generic base class with the DAO its inherited operations use.
		return alumniUserLoginHistoryDAO;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<AlumniUserLoginHistory> findAlumniUserHistoryByUserId(Long alumniUserId) {
		// The DAO list comes back as is, so ordering and the empty case depend on the DAO query.
		return alumniUserLoginHistoryDAO.findAlumniUserHistoryByUserId(alumniUserId);
	}
	
}
