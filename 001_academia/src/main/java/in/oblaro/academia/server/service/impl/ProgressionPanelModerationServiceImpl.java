/*
 * Service bean that stores and reads course moderation records for progression panels through one
 * injected DAO, which it also hands to the GenericServiceImpl base by overriding getBaseDAO.
 * saveOrUpdate writes a batch of new records and a batch of changed records inside one Spring
 * transaction, so an unchecked exception from either batch rolls back both. The lookup runs in a
 * read-only transaction that joins any transaction the caller already has.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.ProgressionPanelModerationDAO;
import in.oblaro.academia.server.entity.ProgressionPanelCourseModeration;
import in.oblaro.academia.server.service.ProgressionPanelModerationService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Implementation of the progression panel moderation service interface.
 */
@Service("progressionPanelModerationService")
public class ProgressionPanelModerationServiceImpl extends GenericServiceImpl<ProgressionPanelCourseModeration> implements ProgressionPanelModerationService {

	/**
	 * Injected by type, with no qualifier, so exactly one ProgressionPanelModerationDAO bean must
	 * exist.
	 */
	@Autowired
	private ProgressionPanelModerationDAO progressionPanelModerationDAO;

	/**
	 * Constructs a new ProgressionPanelModerationServiceImpl.
	 */
	ProgressionPanelModerationServiceImpl() {
		// Default constructor
	}

	@Override
	public GenericDAO<ProgressionPanelCourseModeration, Long> getBaseDAO() {
		return progressionPanelModerationDAO;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public void saveOrUpdate(List<ProgressionPanelCourseModeration> moderationForCreate, List<ProgressionPanelCourseModeration> moderationForUpdate) {
		// A null or empty list is skipped, so the DAO batch call runs only when there is work.
		// Creates always run before updates.
		if (moderationForCreate != null && !moderationForCreate.isEmpty()) {
			progressionPanelModerationDAO.createAll(moderationForCreate);
		}
		if (moderationForUpdate != null && !moderationForUpdate.isEmpty()) {
			progressionPanelModerationDAO.updateAll(moderationForUpdate);
		}
	}

	/**
	 * The admission id and the whole list of course variant ids go to the DAO query unchanged.
	 */
	@Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<ProgressionPanelCourseModeration> findByadmissionIdandCourseVariantId(Long admissionId, List<Long> courseVariantIds) {
		return progressionPanelModerationDAO.findByadmissionIdandCourseVariantId(admissionId, courseVariantIds);
	}

}
