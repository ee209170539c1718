/*
 * Produces the message-sent report as an Excel download under /messageSentReport for COREERP
 * holders. The export settings arrive as one JSON string in a form field. That string is parsed
 * into ExportDocumentData, and the service builds the whole Response, body and headers included.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.server.service.MessageSentReportService;
import in.oblaro.messaging.service.SystemMsgEventService;

import javax.ws.rs.Consumes;
import javax.ws.rs.FormParam;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.codehaus.jackson.map.ObjectMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/messageSentReport")
public class MessageSentReportResource {

	@Autowired
	SystemMsgEventService systemMsgEventService;
	
	@Autowired
	MessageSentReportService msgRecipientLogService;

	@POST
	@Path("/exportMessageSentReport")
    @Produces("application/vnd.ms-excel")
    @Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response exportXcelEmpAttendanceRegisterReport(@FormParam("exportDocumentData") String exportDocumentDataString) throws Exception{
	// A new Jackson ObjectMapper parses the field on each call. Malformed JSON makes readValue
	// throw, and the exception leaves the method as declared.
	ExportDocumentData exportDocumentData = new ObjectMapper().readValue(exportDocumentDataString, ExportDocumentData.class);
		return msgRecipientLogService.generateSystemMsgEventReport(exportDocumentData);
	}

}
