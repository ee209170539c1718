package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.ApplicationFollowUpDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.ApplicationFollowUp;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.ApplicationFollowUpService;
import in.oblaro.academia.server.service.UserTriggeredEventProcessorService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Follow-up records for applications. Saving can raise the APPLICATION_FOLLOW_UP event.
 */
@Service("applicationFollowUpService")
public class ApplicationFollowUpServiceImpl extends GenericServiceImpl<ApplicationFollowUp> implements ApplicationFollowUpService {

	@Autowired
	@Qualifier("applicationFollowUpDAO")
	private ApplicationFollowUpDAO applicationFollowUpDAO;

	@Autowired
	private AcademiaHelper academiaHelper;

	/**
	 * Raises user-triggered events by code, with the context values passed in.
	 */
	@Autowired
	UserTriggeredEventProcessorService userTriggerEventProcessorService;
	/**
	 * Constructor
	 */
	ApplicationFollowUpServiceImpl(){}

	/**
	 * <code>getBaseDAO</code> is used to getBaseDAO.
	 * @return object of <{@link ApplicationFollowUp} extends {@link GenericDAO}<ApplicationFollowUp, Long>>
	 */
	@Override
	public GenericDAO<ApplicationFollowUp, Long> getBaseDAO() {
		return applicationFollowUpDAO;
	}

	/**
	 * <code>getFolloupGridByApplicationId</code> is used to get the follow-up grid by application id.
	 * @param applicationId
	 * @return list of <ApplicationFollowUp></ApplicationFollowUp>
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ApplicationFollowUp> getFolloupGridByApplicationId(Long applicationId) {
		return applicationFollowUpDAO.getFolloupGridByApplicationId(applicationId);
	}

	/**
	 * <code>followUpSave</code> is used to save follow-ups; outside an enquiry it updates the
	 * existing follow-up and creates the new one, raising the follow-up event.
	 * @param applicationFollowForUpdate
	 * @param application
	 * @param applicationFollowUpForCreate
	 * @param isFromEnquiry
	 * @return "SUCCESS"
	*/
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public String followUpSave(ApplicationFollowUp applicationFollowForUpdate, Application application,
			ApplicationFollowUp applicationFollowUpForCreate, Boolean isFromEnquiry) {
		// isFromEnquiry is a Boolean, so a null value throws NullPointerException when unboxed.
		if (isFromEnquiry) {
			// The enquiry path only creates. The follow-up given for update is ignored and no
			// event is raised.
			applicationFollowUpDAO.create(applicationFollowUpForCreate);
		} else {
			// The existing follow-up is updated before any new one is created.
			applicationFollowUpDAO.update(applicationFollowForUpdate);
			if (applicationFollowUpForCreate != null) {
				applicationFollowUpDAO.create(applicationFollowUpForCreate);
				// The event context holds one element, the id of the new follow-up, read after
				// create. No event is raised when nothing is created.
				Object[] contextData = new Object[] { applicationFollowUpForCreate.getId() };
				this.userTriggerEventProcessorService.processEvent("APPLICATION_FOLLOW_UP", contextData);
			}
		}
		// Always returns "SUCCESS"; failures surface only as exceptions.
		return "SUCCESS";
	}

	/**
	 * <code>getLastFollowUpByApplicationId</code> is used to getLastFollowUpByApplicationId by application id.
	 * @param applicationId
	 * @return list of <ApplicationFollowUp></ApplicationFollowUp>
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ApplicationFollowUp> getLastFollowUpByApplicationId(Long applicationId) {
		return applicationFollowUpDAO.getLastFollowUpByApplicationId(applicationId);
	}

}
