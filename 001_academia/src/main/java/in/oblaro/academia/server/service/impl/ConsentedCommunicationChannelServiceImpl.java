/*
 * Looks up the ConsentedCommunicationChannel entity tied to a communication consent id inside a
 * read-only transaction. Generic entity operations inherited from GenericServiceImpl are bound to
 * the same DAO through getBaseDAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.ConsentedCommunicationChannelDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.ConsentedCommunicationChannel;
import in.oblaro.academia.server.service.ConsentedCommunicationChannelService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("consentedCommunicationChannelService")
public class ConsentedCommunicationChannelServiceImpl extends GenericServiceImpl<ConsentedCommunicationChannel> implements ConsentedCommunicationChannelService {
	
	@Autowired
	@Qualifier("consentedCommunicationChannelDAO")
	private ConsentedCommunicationChannelDAO consentedCommunicationChannelDAO;

	/**
	 * Package-private and empty; the DAO field is filled by Spring injection after construction.
	 */
	ConsentedCommunicationChannelServiceImpl() {
	}

	@Override
	public GenericDAO<ConsentedCommunicationChannel, Long> getBaseDAO() {
		
		return consentedCommunicationChannelDAO;
	}

	
	/**
	 * The argument is handed unchanged to the DAO's consent-id lookup, and a single entity comes
	 * back rather than a list.
	 */
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	@Override
	public ConsentedCommunicationChannel findByCommunicationConsentId(Long applicantPersonlId) {
		
		return consentedCommunicationChannelDAO.findByCommunicationConsentId(applicantPersonlId);
	}

}
