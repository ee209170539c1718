/*
 * Saves a batch of enquiry reassignments and can then raise an owner event for each affected
 * enquiry. Incoming web entities are mapped with Dozer and saved together by the reassign service.
 * The user-triggered event processor runs only after a save that returns a result and only when
 * the notification flag is set.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSEnquiryReassign;
import in.oblaro.academia.server.entity.EnquiryReassign;
import in.oblaro.academia.server.service.EnquiryReassignService;
import in.oblaro.academia.server.service.UserTriggeredEventProcessorService;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/enquiryReassign")
public class EnquiryReassignResource
{
	@Autowired
	DozerBeanMapper					maper;

	@Autowired
	EnquiryReassignService			enquiryReassignService;
	@Autowired
	private UserTriggeredEventProcessorService userTriggeredEventProcessorService;

	@POST
	@Path(value = "/saveAll")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long save(List<WSEnquiryReassign> wsEnquiryReassignList)
	{

		List<EnquiryReassign> list = new ArrayList<>();
		Boolean sendReassignNotification = false;
		if(wsEnquiryReassignList != null && !wsEnquiryReassignList.isEmpty()) {

			// Only the first entry's flag is read, and it decides notification for the whole
			// batch.
			sendReassignNotification = wsEnquiryReassignList.get(0).getSendReassignNotification();
		}
		for (WSEnquiryReassign wsEnquiryReassign : wsEnquiryReassignList != null ? wsEnquiryReassignList : new ArrayList<WSEnquiryReassign>())
		{
			EnquiryReassign enquiryReassign = maper.map(wsEnquiryReassign, EnquiryReassign.class);
			list.add(enquiryReassign);
		}
		// An empty or null batch never reaches the service and yields null, which also suppresses
		// notifications.
		Long result = list.isEmpty() ? null : enquiryReassignService.saveUpdateEnquiryReassign(list);
		if(sendReassignNotification && result != null) {
			for(EnquiryReassign enquiryReassign : list) {

				// Each reassigned enquiry that has an id raises CREATE_ENQUIRY_OWNER with that id
				// as its only context value. An enquiry that appears twice in the batch raises it
				// once per entry.
				Long enquiryId = enquiryReassign.getEnquiry().getId();
				if(enquiryId != null) {
					Object[] contextData = new Object[1];
					contextData[0] = enquiryId;
					userTriggeredEventProcessorService.processEvent("CREATE_ENQUIRY_OWNER", contextData);
				}
			}
		}
		return result;
	}
}
