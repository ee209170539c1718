/*
 * Serves audit rows for statuses added during a student journey, built on the ID-generating
 * generic service. Its DAO is handed to that base class, so inherited operations go through
 * GenericIDGenDAO. One read-only query lists rows by a journey audit details id.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericIDGenDAO;
import in.oblaro.academia.server.dao.JourneyAddedStatusAuditDetailsDao;
import in.oblaro.academia.server.entity.JourneyAddedStatusAuditDetails;
import in.oblaro.academia.server.service.JourneyAddedStatusAuditDetailsService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Any bean that looks this service up by name must use this exact string.
 */
@Service("journeyAddedStatustAuditDetailsService")
public class JourneyAddedStatusAuditDetailsServiceImpl extends GenericIDGenServiceImpl<JourneyAddedStatusAuditDetails>
		implements JourneyAddedStatusAuditDetailsService{

	@Autowired
	@Qualifier("journeyAddedStatusAuditDetailsDao")
	private JourneyAddedStatusAuditDetailsDao journeyAddedStatusAuditDetailsDao;
	
	JourneyAddedStatusAuditDetailsServiceImpl() {}
	
	/**
	 * Returns GenericIDGenDAO rather than GenericDAO, matching the ID-generating base service this
	 * class extends.
	 */
	@Override
	public GenericIDGenDAO<JourneyAddedStatusAuditDetails, Long> getBaseDAO() {
		return journeyAddedStatusAuditDetailsDao;
	}
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<JourneyAddedStatusAuditDetails> findAddedStatusByStudentJourneyAuditDetailsId(Long journeyAuditDetailsId) {
		
		// The id is forwarded unchanged, and the DAO's list is returned as is.
		return journeyAddedStatusAuditDetailsDao.findAddedStatusByStudentJourneyAuditDetailsId(journeyAuditDetailsId);
	}

}
