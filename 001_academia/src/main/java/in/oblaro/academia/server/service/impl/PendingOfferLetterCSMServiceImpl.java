/*
 * Read-only queries on pending offer letter records, each forwarded to the injected DAO within a
 * read-only transaction.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.PendingOfferLetterCSMDao;
import in.oblaro.academia.server.entity.PendingOfferLetterCSM;
import in.oblaro.academia.server.service.PendingOfferLetterCSMService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("pendingOfferLetterCSMService")
public class PendingOfferLetterCSMServiceImpl extends GenericServiceImpl<PendingOfferLetterCSM> implements PendingOfferLetterCSMService {

	/**
	 * Injected by type; both methods delegate to this field.
	 */
	@Autowired
	private PendingOfferLetterCSMDao pendingOfferLetterCSMDao;
	
    /**
     * Spring uses this package-private no-arg constructor; the field is set after construction.
     */
    PendingOfferLetterCSMServiceImpl() { 

    }

	/**
	 * Returns every pending offer letter the DAO finds, with no filtering here.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<PendingOfferLetterCSM> findAllPendingOfferLetter() {
		return pendingOfferLetterCSMDao.findAllPendingOfferLetter();
	}

	/**
	 * Takes an id and returns a Long computed by the DAO; this method passes it through unchanged.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long findPendingOfferLetterByItemCodeValue(Long id) {
		return pendingOfferLetterCSMDao.findPendingOfferLetterByItemCodeValue(id);
	}

}
