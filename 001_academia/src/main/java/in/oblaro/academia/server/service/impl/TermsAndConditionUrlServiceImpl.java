/*
 * Validates and stores link records attached to a terms-and-condition record, and caps how many
 * links one such record may hold. Create and update both run the cap check before handing the
 * entity to the DAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.server.dao.TermsAndConditionUrlDAO;
import in.oblaro.academia.server.entity.TermsAndConditionUrl;
import in.oblaro.academia.server.entity.WSTermsAndCondition;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.service.TermsAndConditionUrlService;

import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("termsAndConditionUrlService")
public class TermsAndConditionUrlServiceImpl extends GenericServiceImpl<TermsAndConditionUrl>
		implements TermsAndConditionUrlService {

	@Autowired
	private TermsAndConditionUrlDAO termsAndConditionUrlDAO;

	private static final Logger feesAndToolEventLogger = LogManager
			.getLogger("FeesAndToolEventLogger");

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public Long create(TermsAndConditionUrl termsAndConditionUrl) {
		// Validation runs first, so a refused link is never written.
		vaildateTermsAndCondition(termsAndConditionUrl);
		return termsAndConditionUrlDAO.create(termsAndConditionUrl);
	}

	@Override
	public TermsAndConditionUrl updateTermsAndConditionUrl(TermsAndConditionUrl standardMasterRecordInstance) {
		vaildateTermsAndCondition(standardMasterRecordInstance);
		return termsAndConditionUrlDAO.update(standardMasterRecordInstance);
	}

	@Override
	public WSTermsAndCondition findTermsandConditionByPortalName(Long portalId, String name) {
		return null;
	}

	public void vaildateTermsAndCondition(TermsAndConditionUrl termsAndCondition) {
		// The cap is checked only when the parent record has an id; otherwise no lookup is done
		// and the entity passes.
		if (termsAndCondition.getTermsAndConditionCSM().getId() != null) {

			List<TermsAndConditionUrl> findByTermsandCondtionId = termsAndConditionUrlDAO
					.findByTermsandCondtionId(termsAndCondition.getTermsAndConditionCSM().getId());

			// A null result from the DAO counts as zero existing links.
			// The record being checked is not counted among the existing links.
			int urlsSize = 0;
			if (findByTermsandCondtionId != null) {
				for (TermsAndConditionUrl existingUrl : findByTermsandCondtionId) {
					if (termsAndCondition.getId() == null || !termsAndCondition.getId().equals(existingUrl.getId())) {
						urlsSize++;
					}
				}
			}

			// Example: with five other links already stored the count is 5 and the save is
			// refused; with four the save passes, which allows a fifth link.
			if (urlsSize > 4) {
				throw new ValidationException("You can't add more then 5 links.", ErrorCodeEnum.VALIDATION_EXCEPTION);
			}
		}
	}

}
