/*
 * Pushes one messaging-inbox item to the mobile API as a notification for a single mobile user.
 * sync marks the entity as an ADD and builds the payload with createNotificationModel. That method
 * attaches the student's PBPS group, takes the title from the inbox subject and turns the HTML
 * body into plain text. sync then posts it to "notificationInstanceAdd" and stores the remote id,
 * sync status and error text. The remaining methods pass queries by institute or id straight to
 * MobileNotificationDAO.
 */
package in.oblaro.academia.server.mobile.service.impl;

import in.oblaro.academia.common.enumeration.MobileApiAction;
import in.oblaro.academia.common.enumeration.MobileERPGroupType;
import in.oblaro.academia.common.enumeration.MobileSyncStatus;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.MobileGroupUser;
import in.oblaro.academia.server.entity.MobileNotification;
import in.oblaro.academia.server.mobile.MobileApiManager;
import in.oblaro.academia.server.mobile.dao.MobileGroupUserDAO;
import in.oblaro.academia.server.mobile.dao.MobileNotificationDAO;
import in.oblaro.academia.server.mobile.model.MobileNotificationModel;
import in.oblaro.academia.server.mobile.model.MobileResponseModel;
import in.oblaro.academia.server.mobile.service.MobileNotificationService;
import in.oblaro.academia.server.service.impl.GenericServiceImpl;
import in.oblaro.messaging.entity.MsgRecipient;

import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jsoup.Jsoup;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("mobileNotificationService")
public class MobileNotificationServiceImpl extends GenericServiceImpl<MobileNotification> implements MobileNotificationService {
	
	MobileNotificationServiceImpl() {
	}
	
	public MobileNotificationServiceImpl(GenericDAO<MobileNotification, Long> genericDao) {
		super(genericDao);
	}
	
	private static final Logger logger = LogManager.getLogger(MobileNotificationServiceImpl.class);

	@Autowired
	@Qualifier("mobileNotificationDAO")
	private MobileNotificationDAO mobileNotificationDAO;
	
	@Autowired
	private MobileApiManager mobileApiManager;
	
	@Autowired
	private MobileGroupUserDAO mobileGroupUserDAO;
	
	@Override
	public GenericDAO<MobileNotification, Long> getBaseDAO() {
		return mobileNotificationDAO;
	}
	
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	@Override
	public void sync(MobileNotification mobileNotification, MsgRecipient msgRecipient) {
		
		try {
			
			MobileNotificationModel mobileNotificationModel = null;
			MobileResponseModel response = null;
			String actionUri = "notificationInstanceAdd";
			
			// The ADD action is set before the call, so the entity is saved with it on success,
			// failure and exception alike.
			mobileNotification.setApiAction(MobileApiAction.ADD);
			
			mobileNotificationModel = createNotificationModel(mobileNotification, msgRecipient);
			
			response = mobileApiManager.postData(actionUri,mobileNotificationModel);
			
			if(response.getStatus()) {
				
				// The returned id is stored only when the response type equals "Notification",
				// ignoring case; any other reply type leaves the stored id unchanged.
				if(response.getId() != null && new String("Notification").equalsIgnoreCase(response.getType())) {
					mobileNotification.setMobileNotificationId(response.getId());
				}
				mobileNotification.setStatus(MobileSyncStatus.SYNCHRONIZED);
				mobileNotification.setErrorMessage(null);
			}
			else {
				mobileNotification.setStatus(MobileSyncStatus.FAILED);
				mobileNotification.setErrorMessage(response.getError_message());
			}
			
			// Writing back in both branches also saves the group that createNotificationModel
			// attached.
			mobileNotificationDAO.update(mobileNotification);
			
		}catch (Exception e) {
			// On an exception, including one thrown while building the model, only the message is
			// recorded and the status keeps its previous value.
			mobileNotification.setErrorMessage(e.getLocalizedMessage());
			mobileNotificationDAO.update(mobileNotification);
			logger.error(e);
		}
	}
	
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<MobileNotification> findUnSyncedRecords(String instituteId) {
		return mobileNotificationDAO.findUnSyncedRecords(instituteId);
	}

	private MobileNotificationModel createNotificationModel(MobileNotification mobileNotification, MsgRecipient msgRecipient) {
		
		MobileNotificationModel mobileNotificationModel = null;
		
		/* Notification should be send to only Student group type */
		MobileGroupUser mobileGroupUser = mobileGroupUserDAO.findMobileGroupForStudent(mobileNotification.getMobileUser().getUserId(), mobileNotification.getInstituteId(), MobileERPGroupType.PBPS);
		// The group is set on the entity itself, so it is saved with the notification and read
		// back a few lines below for the payload.
		mobileNotification.setGroup(mobileGroupUser.getMobileGroup());
		
		mobileNotificationModel = new MobileNotificationModel();
		mobileNotificationModel.setInstitute_id(mobileNotification.getInstituteId());
		mobileNotificationModel.setTitle(msgRecipient.getMsgInbox().getSubject());
		mobileNotificationModel.setType(new String("Notification"));
		// Jsoup.parse(...).text() removes markup and keeps the visible text, e.g. "<p>Exam
		// <b>today</b></p>" becomes "Exam today".
		mobileNotificationModel.setMessage(Jsoup.parse(new String(msgRecipient.getMsgInbox().getMessageBody())).text());
		mobileNotificationModel.setUser(mobileNotification.getMobileUser().getMobileUserId());
		// This is the remote group id of the PBPS group found above, not the local row id.
		mobileNotificationModel.setGroup(mobileNotification.getGroup().getGroupId());
		return mobileNotificationModel;
	}

	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public MobileNotification findMobileNotification(Long notificationId) {
		return mobileNotificationDAO.findMobileNotification(notificationId);
	}

	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public Long count(String instituteId) {
		return mobileNotificationDAO.count(instituteId);
	}

	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<Long> findNotificationIds(String instituteId) {
		return mobileNotificationDAO.findNotificationIds(instituteId);
	}
}
