/*
 * Spring service for quota validities that hands its QuotaValidityDAO to GenericServiceImpl and
 * lists expired records through the DAO. It also switches off every validity whose end date has
 * passed, in a single write transaction so all status changes commit together.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.QuotaValidityDAO;
import in.oblaro.academia.server.entity.QuotaValidity;
import in.oblaro.academia.server.service.QuotaValidityService;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Service implementation that provides operations on QuotaValidity
 * Management.
 * 
 * @see GenericService
 */

@Service("quotaValidityService")
public class QuotaValidityServiceImpl extends GenericServiceImpl<QuotaValidity> implements QuotaValidityService {

	@Autowired
	@Qualifier("quotaValidityDAO")
	QuotaValidityDAO quotaValidityDAO;

	QuotaValidityServiceImpl() {

	}

	@Override
	public GenericDAO<QuotaValidity, Long> getBaseDAO() {
		return quotaValidityDAO;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<QuotaValidity> findAllExpired() {
		return quotaValidityDAO.findAllExpired();
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void expireQuotaValidity() {
		// Loads every validity and checks it in memory against one timestamp taken once, before
		// the loop.
		List<QuotaValidity> quotaValidities = quotaValidityDAO.findAll();
		Date currentDate = new Date();
		for (QuotaValidity quotaValidity : quotaValidities) {
			// Only a date strictly earlier than now counts as past: yesterday compares below zero
			// and is switched off, while a value equal to the captured instant is kept. validTill
			// must be non-null, or compareTo throws.
			if (quotaValidity.getValidTill().compareTo(currentDate) < 0) {
				// Re-reads the record by id, sets its status to false and updates it. A past
				// record is rewritten even if its status is already false.
				QuotaValidity quotaValidity1 = quotaValidityDAO.findById(quotaValidity.getId());
				quotaValidity1.setStatus(false);
				quotaValidityDAO.update(quotaValidity1);
			}
		}
	}

}
