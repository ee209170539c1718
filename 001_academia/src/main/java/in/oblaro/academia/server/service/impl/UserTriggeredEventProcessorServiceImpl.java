/*
 * Turns a user-triggered event code and its call arguments into queued message-log records.
 * processEvent first resolves the event's configuration level value: the organization id, or an
 * academy location derived from the context record. It then loads the matching event configs and,
 * for known groups of event codes, loads the related application or enquiry to check its POPIA
 * status. Unless that status is explicitly false, it writes one log row per enabled config and
 * publishes each row id to an AMQP queue. Errors are stored as MsgErrors records rather than
 * rethrown, and static helpers convert "key#position" extra parameters to JSON and back.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.AdmissionDAO;
import in.oblaro.academia.server.dao.ApplicationAdmissionDetailDAO;
import in.oblaro.academia.server.dao.ApplicationDAO;
import in.oblaro.academia.server.dao.ApplicationFollowUpDAO;
import in.oblaro.academia.server.dao.ApplicationProgramAdmissionDetailsDAO;
import in.oblaro.academia.server.dao.ApplicationProgramStageDAO;
import in.oblaro.academia.server.dao.ApplicationReferenceDAO;
import in.oblaro.academia.server.dao.ApplicationRequiredDocumentsDAO;
import in.oblaro.academia.server.dao.EnquiryDAO;
import in.oblaro.academia.server.dao.EnquiryFollowUpDAO;
import in.oblaro.academia.server.dao.ExternalUserAssociationDAO;
import in.oblaro.academia.server.dao.PersonRequiredDocGroupMasterDAO;
import in.oblaro.academia.server.dao.PostSchoolStudiesSectionDAO;
import in.oblaro.academia.server.dao.SGAppointmentDAO;
import in.oblaro.academia.server.dao.SurveyParticipantInfoDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.ApplicationAdmissionDetail;
import in.oblaro.academia.server.entity.ApplicationFollowUp;
import in.oblaro.academia.server.entity.ApplicationProgramAdmissionDetails;
import in.oblaro.academia.server.entity.ApplicationProgramStage;
import in.oblaro.academia.server.entity.ApplicationReference;
import in.oblaro.academia.server.entity.ApplicationRequiredDocuments;
import in.oblaro.academia.server.entity.BaseEntity;
import in.oblaro.academia.server.entity.Enquiry;
import in.oblaro.academia.server.entity.EnquiryFollowUp;
import in.oblaro.academia.server.entity.ExternalUserAssociation;
import in.oblaro.academia.server.entity.PersonRequiredDocGroupMaster;
import in.oblaro.academia.server.entity.PostSchoolStudiesSection;
import in.oblaro.academia.server.entity.SGAppointment;
import in.oblaro.academia.server.entity.SurveyParticipantInfo;
import in.oblaro.academia.server.security.CustomUserPasswordAuthenticationToken;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.OrganizationService;
import in.oblaro.academia.server.service.UserTriggeredEventProcessorService;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;
import in.oblaro.messaging.entity.MsgConfigLevel;
import in.oblaro.messaging.entity.MsgErrors;
import in.oblaro.messaging.entity.SystemMsgEvent;
import in.oblaro.messaging.entity.SystemMsgEventConfig;
import in.oblaro.messaging.entity.UserTriggeredMsgEvtLog;
import in.oblaro.messaging.enumeration.MessageEventCode;
import in.oblaro.messaging.enumeration.StatusCode;
import in.oblaro.messaging.exception.MessageCentralException;
import in.oblaro.messaging.helper.MsgErrorsHelper;
import in.oblaro.messaging.service.MsgErrorsService;
import in.oblaro.messaging.service.SystemMsgEventConfigService;
import in.oblaro.messaging.service.SystemMsgEventService;
import in.oblaro.messaging.service.UserTriggeredMsgEvtLogService;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.codehaus.jackson.map.ObjectMapper;
import org.springframework.amqp.AmqpAuthenticationException;
import org.springframework.amqp.AmqpConnectException;
import org.springframework.amqp.AmqpIOException;
import org.springframework.amqp.core.AmqpTemplate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContext;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.security.oauth2.provider.OAuth2Authentication;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Spring bean named "userTriggeredEventProcessorService"; every collaborator except the AMQP
 * template is field-injected.
 */
@Service("userTriggeredEventProcessorService")
public class UserTriggeredEventProcessorServiceImpl implements UserTriggeredEventProcessorService {

	@Autowired
	SystemMsgEventConfigService systemMsgEventConfigService;
	
	@Autowired
	UserTriggeredMsgEvtLogService userTriggeredMsgEvtLogService;
	
	@Autowired
	OrganizationService organizationService;
	
	@Autowired
	SystemMsgEventService systemMsgEventService;
	
	@Autowired
	AcademyLocationService academyLocationService;
	
	@Autowired
	ApplicationDAO applicationDao;
	
	@Autowired
	SGAppointmentDAO sgAppointmentDao;
	
	@Autowired
	ExternalUserAssociationDAO ExternalUserAssociationDao;
	
	@Autowired
	EnquiryDAO enquiryDao;
	
	@Autowired
	ApplicationProgramAdmissionDetailsDAO  appProgAdmDetailsDao;
	
	@Autowired
	ApplicationAdmissionDetailDAO  applicationAdmissionDetailDao;
	
	@Autowired
	AdmissionDAO admissionDAO;
	
	@Autowired
	ApplicationFollowUpDAO applicationFollowUpDAO;
	
	@Autowired
	ApplicationProgramStageDAO applicationProgramStageDAO;
	
	@Autowired
	ApplicationReferenceDAO applicationReferenceDAO;
	
	@Autowired
	ApplicationRequiredDocumentsDAO applicationRequiredDocumentsDAO;
	
	@Autowired
	EnquiryFollowUpDAO enquiryFollowUpDAO;
	
	@Autowired
	PersonRequiredDocGroupMasterDAO personRequiredDocGroupMasterDAO;
	
	@Autowired
	PostSchoolStudiesSectionDAO postSchoolStudiesSectionDAO;
	
	@Autowired
	SurveyParticipantInfoDAO surveyParticipantInfoDAO;
	
	@Autowired
	MsgErrorsService msgErrorsService;

	/**
	 * Not injected; getAmqpTemplate overwrites this field from the application context on every
	 * call, so its value between calls has no meaning.
	 */
	private AmqpTemplate amqpTemplate;

	UserTriggeredEventProcessorServiceImpl() {

	}

	/**
	 * This will process the Events 
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void processEvent(String eventCode, Object[] contextData) {
		

		// Everything from the event lookup to logging runs in one try, so any failure ends as a
		// MsgErrors row and never reaches the caller.
		try {
			// valueOf throws IllegalArgumentException for a code missing from the enum; that lands
			// in the generic catch as UNKNOWN_ERROR, not INVALID_EVENT_CODE.
			MessageEventCode msgEventCode = MessageEventCode.valueOf(eventCode);
			SystemMsgEvent systemMsgEvent = systemMsgEventService.findByEventCode(eventCode);
			// If the event lookup yields null, this call throws NullPointerException, which the
			// first catch records as INVALID_EVENT_CODE.
			MsgConfigLevel msgConfigLevel = systemMsgEvent.getMsgConfigLevel();
			
			// paramOrder is a 1-based position in contextData; for example, paramOrder 2 selects
			// contextData[1] as the domain object.
			Integer paramOrder = msgEventCode.getParamOrder();
			// Built before any config lookup, so a malformed extra-parameter spec aborts the whole
			// event through the catch blocks.
			String extraParam = buildExtraParamJsonString(msgEventCode.getExtraParams(), contextData);
			Object domainObject = contextData[paramOrder-1];
			// primaryKeyOfEvent is set here only for non-organization levels; the block at 185
			// fills it for organization-level events.
			Long configLevelValue=null;
			Long primaryKeyOfEvent = null;
			//get Organization Id dynamically
			if(msgConfigLevel.getCode().equals("Organization")){
				// Organization-level configs are keyed by the organization id alone; the context
				// record plays no part in choosing them.
				configLevelValue = organizationService.findOrganizationId();
			}else{
				Long contextRecordId = null;
				// The domain object may be a bare Long id or a BaseEntity; any other type fails
				// the cast and is recorded as UNKNOWN_ERROR.
				if(domainObject instanceof Long){
					contextRecordId = (Long)domainObject;
					primaryKeyOfEvent = (Long)domainObject;
				}else{
					contextRecordId = ((BaseEntity)domainObject).getId();
					primaryKeyOfEvent = ((BaseEntity)domainObject).getId();
				}
				// The event's named query maps the context record id to the academy location that
				// its configs are stored under.
				configLevelValue = academyLocationService.identifyAcademyLocationByContextRecordId(msgEventCode.getNamedQuery(),
						contextRecordId);
			}
		      // Configs are matched on event id, config level id and level value (organization id
		      // or academy location id).
		      List<SystemMsgEventConfig>  systemMsgEventConfigs =systemMsgEventConfigService.findByMsgEventCode(systemMsgEvent.getId(), msgConfigLevel.getId(), configLevelValue);
			// An empty result is only recorded as an error; processing goes on, and the logging
			// loop over the empty list then creates nothing.
			if (systemMsgEventConfigs.size() == 0) {
				MsgErrors msgErrors = MsgErrorsHelper.buildMsgErrorReocrd("EVENT_NOT_CONFIGURED", eventCode, "ANNOTATION", null);
				msgErrorsService.create(msgErrors);
			}
			// Stays true unless a related record is found with a POPIA status that is non-null and
			// false; a missing record, a null status or an unlisted event code all leave messaging
			// on.
			Boolean sendEmail = true;
			// Reached with null only for organization-level events; the id is taken from the
			// domain object the same way as above.
			if(primaryKeyOfEvent == null){
				if (domainObject instanceof Long) {
				primaryKeyOfEvent = (Long)domainObject;
			}    else {
				primaryKeyOfEvent = ((BaseEntity)domainObject).getId();
			}   
			}
			//suppress the message when the related application or enquiry has a false POPIA status, based on the event
			  
		       if(eventCode.equals("SEND_OFFER_LETTER") || eventCode.equals("APPROVE_APPLICATION") 
					|| eventCode.equals("REJECT_APPLICATION") || eventCode.equals("APPLICATION_REJECTION_VELOCITY")
					|| eventCode.equals("APPLICATION_REJECTION_POST_ASSESSMENT_VELOCITY")|| eventCode.equals("PROVISIONAL_ADMISSION_COND_DOC")
		       || eventCode.equals("PROVISIONAL_ADMISSION_COND_REQ") || eventCode.equals("PROGRAM_WISE_APPLICATION_APPROVAL") 
		       || eventCode.equals("PROGRAM_WISE_APPLICATION_REJECT") || eventCode.equals("ADD_PROGRAM_TO_APPROVE_ADMISSION") || eventCode.equals("OFFER_LETTER_ACCEPTANCE")
		       || eventCode.equals("WAITING_FOR_OFFER_LETTER") ||
		       eventCode.equals("OFFER_LETTER_DECLINED") || eventCode.equals("OFFER_LETTER_EXPIRES")
		         || eventCode.equals("COMPLETE_ADMISSION_VELOCITY")){
		     // For this group the event id is treated as an application-program id and resolved to
		     // its owning application.
		     Application application = applicationDao.findApplicationByApplicationProgramId(primaryKeyOfEvent); 
		       if(application!=null && application.getPopiaStatus()!=null && !application.getPopiaStatus() ) {
		    	   sendEmail = false;
		       }
		       }
		       else if(eventCode.equals("APPOINTMENT") || eventCode.equals("PERSON_TO_MEET_APPOINTMENT") || eventCode.equals("ENQUIRY_APPOINTMENT") || eventCode.equals("APPLICANT_APPOINTMENT") 
		    		   || eventCode.equals("APPOINTMENT_ONE_DAY_PRIOR_PARENT")
		           || eventCode.equals("APPOINTMENT_ON_DAY_PERSON_TO_MEET")
		           || eventCode.equals("APPOINTMENT_ONE_DAY_PRIOR_OTHER")
		           || eventCode.equals("APPOINTMENT_ON_DAY_PERSON_TO_MEET_OTHER")
		           || eventCode.equals("BUZZ_APPLICANT_APPOINTMENT") || eventCode.equals("BUZZ_APPLICANT_PARENT_APPOINTMENT")
		           || eventCode.equals("BUZZ_ENQUIRY_APPOINTMENT") || eventCode.equals("BUZZ_ENQUIRY_PARENT_APPOINTMENT")){
		    	   // Here the event id is an appointment id; if the appointment has an
		    	   // application, only that application's status counts and the enquiry is not
		    	   // checked.
		    	   SGAppointment sgAppointment = sgAppointmentDao.findById(primaryKeyOfEvent);
		    	   if(sgAppointment!=null && sgAppointment.getApplication()!=null) {
		    		if(   sgAppointment.getApplication().getPopiaStatus()!=null && !sgAppointment.getApplication().getPopiaStatus()) {
		    			sendEmail = false;
		    		}}else if(sgAppointment!=null && sgAppointment.getEnquiry()!=null){
		    			if(sgAppointment.getEnquiry().getPopiaStatus()!=null && !sgAppointment.getEnquiry().getPopiaStatus()) {
		    				sendEmail = false;
		    		}
		       }
		       }
		       else if(eventCode.equals("MSG_EXTERNAL_USER_FORGOT_PASSWORD") || eventCode.equals("APPLICANT_LOGIN_CREDENTIAL") || eventCode.equals("APPLICANT_RESET_PASSWORD") || eventCode.equals("ADD_EXTERNAL_USER_VELOCITY") 
		    		   || eventCode.equals("SUBMIT_APPLICATION_PAY_LATER_BUZZ") || eventCode.equals("SUBMIT_APPLICATION_PAY_NOW_BUZZ")
		           || eventCode.equals("REMINDER_TO_PAY_THE_APPLICATION_FEES") || eventCode.equals("SUBMIT_APPLICATION_PAY_NOW_VELOCITY")
		       || eventCode.equals("APPLICATION_APPROVAL_PARENT_GUARDIAN")){
		    	   // Here the event id is an external user id; the association links that user to
		    	   // the application whose status is checked.
		    	   ExternalUserAssociation externalUserAssociation = ExternalUserAssociationDao.findApplicationIdByExternalUserId(primaryKeyOfEvent);
	    		   if(externalUserAssociation!=null && externalUserAssociation.getApplication()!=null && externalUserAssociation.getApplication().getPopiaStatus()!=null && !externalUserAssociation.getApplication().getPopiaStatus()){
	    			    sendEmail = false;
		    		}  
		    	   }
		       else if(eventCode.equals("CREATE_ENQUIRY") || eventCode.equals("CREATE_ENQUIRY_VELOCITY") || eventCode.equals("ENQUIRY_FOLLOWUP_VELOCITY") || eventCode.equals("ENQUIRY_REMINDER_TO_SCHEDULE_AN_APPOINTMENT") 
		    		      || eventCode.equals("ENQUIRY_REMINDER_TO_APPLY") || eventCode.equals("CREATE_ENQUIRY_PARENT") || eventCode.equals("CREATE_ENQUIRY_OWNER")
		    		      || eventCode.equals("CREATE_ENQUIRY_ACADEMY_LOCATION")){
			    	// The event id is the enquiry id itself, so the enquiry's own POPIA flag
			    	// decides.
			    	Enquiry enquiry = enquiryDao.findById(primaryKeyOfEvent);
		    		if(enquiry!=null && enquiry.getPopiaStatus()!=null && !enquiry.getPopiaStatus() ){
			    			sendEmail = false;
		    		}
		       }
		       else if(eventCode.equals("SUBMIT_APPLICATION") || eventCode.equals("APPLICANT_FORM_SUBMIT") || eventCode.equals("APPLICATION_FORM_CREATION_OWNER") 
		    		   || eventCode.equals("PARENT_PAY_LATER_APPLICANT")|| eventCode.equals("APPLICATION_RE_ASSIGN")
		           || eventCode.equals("APPLICATION_RE_ASSIGN_APPLICANT")) {
			   
		    	   // The event id is the application id itself.
		    	   Application application = applicationDao.findById(primaryKeyOfEvent); 
		    	   if(application!=null && application.getPopiaStatus()!=null && !application.getPopiaStatus()) {
		    		   sendEmail = false;
		    		   }
		       }
		       else if( eventCode.equals("APPLICATION_OFFER_ESCALATION") || eventCode.equals("APPLICATION_ESCALATED_OFFER_IS_REVIEWED")) {
		    	   // The event id is an admission-details id; the check goes through its
		    	   // application program to the owning application.
		    	   ApplicationProgramAdmissionDetails appProgAdmDetails = appProgAdmDetailsDao.findById(primaryKeyOfEvent); 
		    	   if(appProgAdmDetails!=null && appProgAdmDetails.getApplicationProgram() != null) {
		    		   Application application = applicationDao.findApplicationByApplicationProgramId(appProgAdmDetails.getApplicationProgram()
		    				.getId()); 
		    		   if(application!=null && application.getPopiaStatus()!=null && !application.getPopiaStatus()) {
			    		   sendEmail = false;
			    		   }
		    		  
		    	   }
		       }
		       else if(eventCode.equals("APPROVE_ADMISSION") || eventCode.equals("APPROVE_ADMISSION_ADVISOR")) {
		    	   // The event id is an application admission detail id, resolved through its
		    	   // application program.
		    	   ApplicationAdmissionDetail applicationAdmissionDetail = applicationAdmissionDetailDao.findById(primaryKeyOfEvent); 
		    	   if(applicationAdmissionDetail!=null && applicationAdmissionDetail.getApplicationProgram()
		    			   !=null) {
		    		   Application application = applicationDao.findApplicationByApplicationProgramId(applicationAdmissionDetail.getApplicationProgram()
				    				.getId()); 
				    		   if(application!=null && application.getPopiaStatus()!=null && !application.getPopiaStatus()) {
					    		   sendEmail = false;
				    		   }
		    	   }
		       }
		       else if(eventCode.equals("DIRECT_ADMISSION_CREATION")) {
		    	// Three lookups: the admission, its admission detail reloaded by id, then the
		    	// application for that detail's program; a null at any step leaves sendEmail true.
		    	Admission admission = admissionDAO.findById(primaryKeyOfEvent);
		    	if(admission!=null && admission.getApplicationAdmissionDetail()!=null) {
		    		ApplicationAdmissionDetail applicationAdmissionDetail = applicationAdmissionDetailDao.findById(admission.getApplicationAdmissionDetail().getId());
		    		if(applicationAdmissionDetail!=null && applicationAdmissionDetail.getApplicationProgram()!=null) {	
		    			Application application = applicationDao.findApplicationByApplicationProgramId(applicationAdmissionDetail.getApplicationProgram().getId());
		    			if(application!= null && application.getPopiaStatus()!=null && !application.getPopiaStatus()) {
		    		   sendEmail = false;
		    	   }
		    	   }
		       }
		    	}
		       else if(eventCode.equals("APPLICATION_FOLLOW_UP") ){
		    	 // The follow-up's application is reloaded by id before its status is read.
		    	 ApplicationFollowUp applicationFollowUp = applicationFollowUpDAO.findById(primaryKeyOfEvent); 
		    	   if(applicationFollowUp!=null && applicationFollowUp.getApplication()!=null) {
		    		   Application application = applicationDao.findById(applicationFollowUp.getApplication().getId());
		    		   if(application!=null && application.getPopiaStatus()!=null) {
			    		   if(!application.getPopiaStatus()) {
			    			   sendEmail = false;
			    		   }   
		    		   }
		    	   }
		       }
             else if(eventCode.equals("TRACKING_APPLICATION") ) {
            	 // The event id is an application program stage id; the stage's program leads to
            	 // the application.
            	 ApplicationProgramStage applicationProgStage = applicationProgramStageDAO.findById(primaryKeyOfEvent);
            	 if(applicationProgStage!=null && applicationProgStage.getApplicationProgram()!=null) {
            		 Application application = applicationDao.findApplicationByApplicationProgramId(applicationProgStage.getApplicationProgram().getId());
            		 if(application!=null && application.getPopiaStatus()!=null && !application.getPopiaStatus()) {
			    		   sendEmail = false;
			    	   }
            	 }
             }else if(eventCode.equals("SUBMIT_APPLICATION_REFERENCES") ) {
            	  // The event id is an application reference id; its application is reloaded by
            	  // id.
            	  ApplicationReference applicationReference = applicationReferenceDAO.findById(primaryKeyOfEvent);
            	  if(applicationReference!=null && applicationReference.getApplication()!=null) {
            		  Application application = applicationDao.findById(applicationReference.getApplication().getId());
            		  if(application!=null && application.getPopiaStatus()!=null && !application.getPopiaStatus()) {
            			  sendEmail =false;
            		  }
            	  }
             }else if(eventCode.equals("APPLICANT_DOCUMENT_RESUBMISSION")) {
            	 // getApplicationId returns the linked application entity, whose id is used to
            	 // reload the application.
            	 ApplicationRequiredDocuments appReqDoc = applicationRequiredDocumentsDAO.findById(primaryKeyOfEvent);
            	 if(appReqDoc!=null && appReqDoc.getApplicationId()!=null) {
            		 Application application = applicationDao.findById(appReqDoc.getApplicationId().getId());
            		 if(application!=null && application.getPopiaStatus()!=null && !application.getPopiaStatus()) {
            			 sendEmail =false;
            		 }
            	 }
             }else if(eventCode.equals("MSG_CREATE_CAMPAIGN")) {

             }else if(eventCode.equals("ENQUIRY_FOLLOW_UP" ) || eventCode.equals("Enquiry Followup Reminder")) {
            	 // Both codes carry an enquiry follow-up id; the follow-up's enquiry is reloaded
            	 // and its flag decides.
            	 EnquiryFollowUp enquiryFollowUp = enquiryFollowUpDAO.findById(primaryKeyOfEvent);
            	 if(enquiryFollowUp!=null && enquiryFollowUp.getEnquiry()!=null) {
            		 Enquiry enquiry = enquiryDao.findById(enquiryFollowUp.getEnquiry().getId());
            		 if(enquiry!=null && enquiry.getPopiaStatus()!= null && !enquiry.getPopiaStatus()) {
            			 sendEmail = false;
            		 }
            	 }
             }else if(eventCode.equals("APPLICANT_DOCUMENT_GROUP_MASTER_REQUEST")) {
            	// The group master's applicant person id is used to find that person's
            	// application.
            	PersonRequiredDocGroupMaster prdgm= personRequiredDocGroupMasterDAO.findById(primaryKeyOfEvent);
            	if(prdgm!= null && prdgm.getApplicantPerson()!=null) {
            		Application application = applicationDao.findApplicationDetailByApplicantPersonId(prdgm.getApplicantPerson().getId());
            		if(application!= null && application.getPopiaStatus()!=null && !application.getPopiaStatus()) {
            			sendEmail = false;
            		}
            	}
             }else if(eventCode.equals("DOCUMENT_RESUBMISSION_APPLICATION_OWNER")) {
            	 // The event id is a post-school studies section id; its applicant person leads to
            	 // the application.
            	 PostSchoolStudiesSection postSchoolStudiesSection = postSchoolStudiesSectionDAO.findById(primaryKeyOfEvent);
            	 if(postSchoolStudiesSection!=null && postSchoolStudiesSection.getApplicantPerson()!=null) {
            		Application application = applicationDao.findApplicationDetailByApplicantPersonId(postSchoolStudiesSection.getApplicantPerson().getId());
            		if(application!= null && application.getPopiaStatus()!=null && !application.getPopiaStatus()) {
            			sendEmail = false;
            		} 
            	 }
             }else if(eventCode.equals("LIME_SURVEY_ENQUIRER")) {
            	 // The participant's applicant id is passed to the application lookup, so it is
            	 // treated as an application id here.
            	 SurveyParticipantInfo surveyParticipantInfo = surveyParticipantInfoDAO.findById(primaryKeyOfEvent);
            	 if(surveyParticipantInfo != null && surveyParticipantInfo.getApplicant()!=null) {
            		 Application application = applicationDao.findById(surveyParticipantInfo.getApplicant().getId());
            		 if(application!= null && application.getPopiaStatus()!=null && !application.getPopiaStatus()) {
             			sendEmail = false;
             		} 
            	 }
             }
			//log the event only when messaging is allowed for the context record
			if(sendEmail) {
				// Config lookup and error recording have already run; only the creation and
				// publishing of log rows depend on the POPIA check.
				logIfEventEnabled(systemMsgEventConfigs, domainObject, extraParam, eventCode);
			}
			

		} 
		catch (NullPointerException ex) {
			// Catches a NullPointerException from anywhere in the try, such as a missing related
			// entity or level, and records it as INVALID_EVENT_CODE.
			MsgErrors msgErrors = MsgErrorsHelper.buildMsgErrorReocrd("INVALID_EVENT_CODE", eventCode, "ANNOTATION", null);
			msgErrorsService.create(msgErrors);
			ex.printStackTrace();
		} catch (MessageCentralException ex) {
			// MessageCentralException is recorded as DB_TRANSACTION_ERROR; none of these
			// exceptions are rethrown.
			MsgErrors msgErrors = MsgErrorsHelper.buildMsgErrorReocrd("DB_TRANSACTION_ERROR", eventCode, "ANNOTATION", null);
			msgErrorsService.create(msgErrors);
			ex.printStackTrace();
		} catch (Exception ex) {
			// Catch-all for every other failure, for example a bad enum name, an out-of-range
			// paramOrder or a failed cast; recorded as UNKNOWN_ERROR.
			ex.printStackTrace();
			MsgErrors msgErrors = MsgErrorsHelper.buildMsgErrorReocrd("UNKNOWN_ERROR", eventCode, "ANNOTATION", null);
			msgErrorsService.create(msgErrors);
		}

	}

	/*
	 * find SystemMsgEventConfig Objects based on MsgCode
	 */
	public List<SystemMsgEventConfig> findSystemMsgEventConfigs(String eventCode,Map<String,Object> contextParameters){
		
		// Uses the same config lookup as processEvent, but takes the academy location from the
		// "ALID" entry of contextParameters instead of a context record; it has no error handling,
		// so failures propagate to the caller.
		SystemMsgEvent  systemMsgEvent =  systemMsgEventService.findByEventCode(eventCode);
		MsgConfigLevel msgConfigLevel = systemMsgEvent.getMsgConfigLevel();
		Long configLevelValue=null;
		//get Organization Id dynamically
		if(msgConfigLevel.getCode().equals("Organization")){
			configLevelValue = organizationService.findOrganizationId();
		}else{
			// A missing "ALID" key gives null as the level value; a non-Long value fails the cast
			// with ClassCastException.
			configLevelValue = (Long) contextParameters.get("ALID");
		}
		return systemMsgEventConfigService.findByMsgEventCode(systemMsgEvent.getId(), msgConfigLevel.getId(), configLevelValue);
	}

	/*
	 * Logging the User Triggered Event to the db
	 */
	private void logIfEventEnabled(List<SystemMsgEventConfig> systemMsgEventConfigs, Object domainObject, String extraParam, String eventCode) {
	
		// Only configs whose enabled flag is true produce a log row, so one event can yield zero,
		// one or several rows.
		for (SystemMsgEventConfig systemMsgEventConfig : systemMsgEventConfigs) {
			if (systemMsgEventConfig.getWhetherEnabled()) {
				createUserTriggeredMsgEvtlog(systemMsgEventConfig, domainObject, extraParam, eventCode);
			}
		}
	}

	/*
	 * creating UserTriggeredEvent, publishing it to RMQ and updating the status to START
	 */
	private void createUserTriggeredMsgEvtlog(SystemMsgEventConfig systemMsgEventConfig, Object domainObject,
			String extraParam, String eventCode) throws AmqpConnectException {
		// The row is saved as READY with a repetition count of 0 to obtain its id; only the id,
		// not the row, is then sent to the queue.
		UserTriggeredMsgEvtLog userTriggeredMsgEvtLog = new UserTriggeredMsgEvtLog();
		userTriggeredMsgEvtLog.setCreatedTimeStamp(new Date());
		userTriggeredMsgEvtLog.setRepeatitionCount(0);
		userTriggeredMsgEvtLog.setSystemMsgEventConfig(systemMsgEventConfig);
		userTriggeredMsgEvtLog.setStatusCode(StatusCode.READY);
		// The id is derived from the domain object in the same way as in processEvent, so the log
		// row points to the context record.
		Long contextRecordId = null;
		if (domainObject instanceof Long) {
			contextRecordId = (Long)domainObject;
		} else {
			contextRecordId = ((BaseEntity)domainObject).getId();
		}    
		userTriggeredMsgEvtLog.setContextRecordId(contextRecordId);
		userTriggeredMsgEvtLog.setExtraParam(extraParam);
		// The academy location comes from the caller's security context; for a call without the
		// expected OAuth2 login it is null and the field is left unset.
		Long academyId = findAcadLocId();
		 if(academyId!=null)
		userTriggeredMsgEvtLog.setAcademyLocationId(academyId);
		Long userTriggeredMsgEvtLogId = userTriggeredMsgEvtLogService.createUserTriggeredMsgEvtLog(userTriggeredMsgEvtLog);
		try {
			// The message body is only the log id, sent to the "UserTriggeredMsgEvtLogQueue"
			// queue, so the consumer must reload the row from the database.
			getAmqpTemplate().convertAndSend("UserTriggeredMsgEvtLogQueue", userTriggeredMsgEvtLogId);
			// The id returned by create is put on the local object so that the update targets the
			// saved row.
			userTriggeredMsgEvtLog.setId(userTriggeredMsgEvtLogId);
			// The status moves to START only after a successful send; if sending fails, the row
			// stays READY.
			userTriggeredMsgEvtLog.setStatusCode(StatusCode.START);
			userTriggeredMsgEvtLogService.update(userTriggeredMsgEvtLog);
		} catch (AmqpConnectException | AmqpAuthenticationException | AmqpIOException e) {
			String errorcode = null;
			if (e instanceof AmqpConnectException) {
				errorcode = "RMQ_NOT_AVAILABLE";
			} else if (e instanceof AmqpAuthenticationException) {
				errorcode = "RMQ_AUTHENTICATION_ERROR";
			} else if (e instanceof AmqpIOException) {
				errorcode = "RMQ_IO_ERROR";
			}
			MsgErrors msgErrors = MsgErrorsHelper.buildMsgErrorReocrd(errorcode, eventCode, "ANNOTATION",
					userTriggeredMsgEvtLogId);
			msgErrorsService.create(msgErrors);
		}

	}

	public AmqpTemplate getAmqpTemplate() {
		// Looked up by the bean id "amqpTemplate" on each call rather than injected.
		amqpTemplate = (AmqpTemplate) ServerApplicationContextUtil.getBeanById("amqpTemplate");
		return amqpTemplate;
	}

	/*
	 *Constructing the ExtraParams Json string
	 *from comma separated "key#position" entries, positions being 1-based into contextData
	 */
	public static String buildExtraParamJsonString(String extrsParam, Object[] contextData) {
		// A null spec means the event has no extra parameters, and the stored extra param is then
		// null.
		if (extrsParam == null) {
			return null;
		}
		Map<String, String> extraParamMap = new HashMap<String, String>();
		// Entries are "key#position" with 1-based positions; for example, "name#2,code#3" with
		// contextData [x, "A", "B"] gives {"name":"A","code":"B"}.
		String[] extrsParams = extrsParam.split(",");
		for (String  paramEntry  : extrsParams) {
			// An entry without '#' throws ArrayIndexOutOfBoundsException, a non-numeric position
			// throws NumberFormatException, and a non-String value fails the cast.
			String[] keyVal = paramEntry.split("#");
			String key = keyVal[0];
			Integer index = Integer.valueOf(keyVal[1]);
			String value = (String) contextData[index - 1];
			// A repeated key keeps the value of the last entry, since put replaces the earlier
			// one.
			extraParamMap.put(key, value);

		}
		return buildJsonString(extraParamMap);
	}

	/*
	 * Constructing the Json String from given Object 
	 */
	public static String buildJsonString(Object object) {
		// Serializes with the Jackson 1 (codehaus) ObjectMapper; on IOException the trace is
		// printed and null is returned.
		ObjectMapper mapper = new ObjectMapper();
		String writeValueAsString = null;
		try {
			writeValueAsString = mapper.writeValueAsString(object);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return writeValueAsString;
	}

	/*
	 *Constructing a map from the given Json String 
	 */
	public static Map<String, String> buildHashmapFromJson(String jsonString) {
		// The map starts empty so that a parse failure returns an empty map rather than null.
		Map<String, String> extraParamMap = new HashMap<String, String>();
		ObjectMapper mapper = new ObjectMapper();
		try {
			// Read into a raw HashMap, so the values are whatever JSON types the string holds,
			// despite the String generic type.
			extraParamMap = mapper.readValue(jsonString, HashMap.class);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return extraParamMap;
	}   

	/*
	 * Find the Academy Location Id from SecurityContextHolder
	 */
	private Long findAcadLocId() {
		 // Any failure in the chain, such as no authentication, a non-OAuth2 login or a different
		 // user token type, is swallowed and gives null.
		 Long academyLocationId=null;
		 try {
		SecurityContext securityContext =SecurityContextHolder.getContext();
		Authentication authentication = securityContext.getAuthentication();
		OAuth2Authentication oauth2Authentication = (OAuth2Authentication) authentication;
		// The location is read from the user half of the OAuth2 authentication, which must be a
		// CustomUserPasswordAuthenticationToken.
		CustomUserPasswordAuthenticationToken customUserPasswordAuthenticationToken =(CustomUserPasswordAuthenticationToken)oauth2Authentication.getUserAuthentication();
		academyLocationId = customUserPasswordAuthenticationToken.getCurrentAcademyLocationId();
		 }catch(Exception ex) {
			academyLocationId=null; 
		 }
		 return academyLocationId;
	}

}
