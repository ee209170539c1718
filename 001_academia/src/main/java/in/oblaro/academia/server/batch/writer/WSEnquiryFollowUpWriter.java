/*
 * Applies uploaded follow-up rows to each enquiry's current latest follow-up. write first collects
 * the enquiry ids of the whole chunk and loads the latest follow-up per enquiry in one service
 * call, then works row by row. A row either updates that latest follow-up in place or, when it
 * carries both a next follow-up date and an assignee, adds the mapped row as a new latest
 * follow-up and demotes the old one. Both paths end in followUpSave. Rows whose enquiry has no
 * latest follow-up with an id are skipped without saving.
 */
package in.oblaro.academia.server.batch.writer;

import in.oblaro.academia.common.wsentity.WSEnquiryFollowUp;
import in.oblaro.academia.server.entity.EnqIntermediateType;
import in.oblaro.academia.server.entity.Enquiry;
import in.oblaro.academia.server.entity.EnquiryFollowUp;
import in.oblaro.academia.server.entity.EnquiryPriority;
import in.oblaro.academia.server.entity.FollowUpActivityStatus;
import in.oblaro.academia.server.entity.FollowUpActivityType;
import in.oblaro.academia.server.entity.ReasonForFollowUp;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.service.AdmissionEnquiryDetailsService;
import in.oblaro.academia.server.service.EnquiryClosureReasonService;
import in.oblaro.academia.server.service.EnquiryFollowUpService;
import in.oblaro.academia.server.service.EnquiryService;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.batch.item.ItemWriter;
import org.springframework.beans.factory.annotation.Autowired;

public class WSEnquiryFollowUpWriter implements ItemWriter<WSEnquiryFollowUp>{

	@Autowired
	DozerBeanMapper mapper;
	
	@Autowired
	EnquiryService enquiryService;
	
	@Autowired
	EnquiryFollowUpService enquiryFollowUpService;
	
	@Autowired
	EnquiryClosureReasonService enquiryClosureReasonService;
	
	@Autowired
	AdmissionEnquiryDetailsService admissionEnquiryDetailsService;
	
	private static final Logger logger = LogManager.getLogger();
	
	@Override
	public void write(List<? extends WSEnquiryFollowUp> wsEnquiryFollowUpList) throws Exception 
	{
		
		// Every row must carry an enquiry; its id is read here and again below to find the
		// matching latest follow-up.
		List<Long> enquiryIdsList = wsEnquiryFollowUpList.stream().map((wsEnquiryFollowUp)->wsEnquiryFollowUp.getEnquiry().getId()).collect(Collectors.toList());
		
		Map<Long, EnquiryFollowUp> enquiryFollowUpMap = enquiryFollowUpService.findLatestFollowUpByEnquiryId(enquiryIdsList);
		
		for(WSEnquiryFollowUp wsEnquiryFollowUp : wsEnquiryFollowUpList)
		{
			
			// enquiryFollowUp1 is the stored latest follow-up, and enquiryFollowUp below is the
			// new data mapped from the row.
			EnquiryFollowUp enquiryFollowUp1 = enquiryFollowUpMap.get(wsEnquiryFollowUp.getEnquiry().getId());
			
			
			EnquiryFollowUp enquiryFollowUp = mapper.map(wsEnquiryFollowUp, EnquiryFollowUp.class);
			try {
				// The status update time must match day/month/year with 24-hour time and seconds;
				// a parse failure or any other exception here is only logged, and the row goes on
				// without that time. A local formatter is used because SimpleDateFormat is not
				// thread-safe.
				SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
				Date parsedDate = dateFormat.parse(wsEnquiryFollowUp.getFollowupStatusUpdateTime());
				enquiryFollowUp1.setFollowupStatusUpdateAndTime(parsedDate);
			}catch (Exception e) {
				logger.error("[WSEnquiryFollowUpWriter] writer",e);
			}
			// Without a stored latest follow-up that has an id, nothing else happens for this row.
			if(enquiryFollowUp1!=null && enquiryFollowUp1.getId()!=null)
			{
				// Remark and actual follow-up date overwrite stored values only when the row
				// supplies them.
				if(enquiryFollowUp.getRemark() != null)
				{
					enquiryFollowUp1.setRemark(enquiryFollowUp.getRemark());
				}
				if(enquiryFollowUp.getActualFollowUpDate() != null)
				{
					enquiryFollowUp1.setActualFollowUpDate(enquiryFollowUp.getActualFollowUpDate());;
				}
				
								//Set the Enquiry Intermediate type and Enquiry Priority
				Enquiry enquiry = enquiryFollowUp1.getEnquiry();
				// Both values are mapped from the row and replace the enquiry's current ones in
				// either branch below.
				EnqIntermediateType enqIntermediateType = mapper.map(wsEnquiryFollowUp.getEnqIntermediateType(), EnqIntermediateType.class);
				enquiry.setEnqIntermediateType(enqIntermediateType);
				EnquiryPriority enquiryPriority = mapper.map(wsEnquiryFollowUp.getEnquiryPriority(), EnquiryPriority.class);
				enquiry.setEnquiryPriority(enquiryPriority);
				
				// Both a next date and an assignee object are needed to open a new follow-up;
				// otherwise the stored one is edited.
				if(wsEnquiryFollowUp.getNextFollowUpDate() != null && wsEnquiryFollowUp.getUserByAssignTo() != null)
				{
					// The new follow-up is a planned one: it gets the next date as its due date
					// and no actual date.
					enquiryFollowUp.setActualFollowUpDate(null);
					enquiryFollowUp.setFollowUpDate(wsEnquiryFollowUp.getNextFollowUpDate());
					
					// The enquiry's follow-up user changes only when the assignee has an id.
					if(wsEnquiryFollowUp.getUserByAssignTo().getId()!=null)
					{
						User user = new User();
						user.setId(wsEnquiryFollowUp.getUserByAssignTo().getId());
						enquiry.setFollowUpUser(user);
					}
					
					//old followUp set Not latest
					enquiryFollowUp.setIsLatestFollowUp(true);
					enquiryFollowUp1.setIsLatestFollowUp(false);
					
					//find and set the followup activity and followup activitystatus
					FollowUpActivityType followupActivity = new FollowUpActivityType();
					// Activity type, reason and status are written onto the old follow-up, not the
					// new one, as entities carrying only ids.
					followupActivity.setId(wsEnquiryFollowUp.getFollowUpActivityType().getId());
					enquiryFollowUp1.setFollowUpActivityType(followupActivity);
					
					ReasonForFollowUp reasonFollowup = new ReasonForFollowUp();
					reasonFollowup.setId(wsEnquiryFollowUp.getReasonForFollowUp().getId());
					enquiryFollowUp1.setReasonForFollowUp(reasonFollowup);
					enquiryFollowUp1.setAdditionalReason(wsEnquiryFollowUp.getAdditionalReason());
					
					FollowUpActivityStatus followupStatus = new FollowUpActivityStatus();
					followupStatus.setId(wsEnquiryFollowUp.getFollowUpActivityStatus().getId());
					enquiryFollowUp1.setFollowUpActivityStatus(followupStatus);
					
					// Hands the old follow-up, the enquiry and the new follow-up to the service in
					// one call.
					enquiryFollowUpService.followUpSave(enquiryFollowUp1, enquiry, enquiryFollowUp, false);
					
				}
				else 
				{
					// With no new follow-up, the stored one stays latest and receives the row's
					// activity type, reason, status and optional follow-up time.
					enquiryFollowUp1.setIsLatestFollowUp(true);
					
					//find and set the followup activity and followup activitystatus
					FollowUpActivityType fuat = new FollowUpActivityType();
					fuat.setId(wsEnquiryFollowUp.getFollowUpActivityType().getId());
					enquiryFollowUp1.setFollowUpActivityType(fuat);
					
					ReasonForFollowUp rsp = new ReasonForFollowUp();
					rsp.setId(wsEnquiryFollowUp.getReasonForFollowUp().getId());
					enquiryFollowUp1.setReasonForFollowUp(rsp);
					enquiryFollowUp1.setAdditionalReason(wsEnquiryFollowUp.getAdditionalReason());
					
					
					FollowUpActivityStatus fas = new FollowUpActivityStatus();
					fas.setId(wsEnquiryFollowUp.getFollowUpActivityStatus().getId());
					enquiryFollowUp1.setFollowUpActivityStatus(fas);
					
					if(enquiryFollowUp.getFollowupTime() != null) {
						enquiryFollowUp1.setFollowupTime(enquiryFollowUp.getFollowupTime());
					}
					// Here the new-follow-up argument is null, unlike the branch above.
					enquiryFollowUpService.followUpSave(enquiryFollowUp1, enquiry, null, false);
				}
			}
			
		}
		
	}

}
