/*
 * Returns current marksheet data for one admission and one period to a mobile client by delegating
 * to MarksheetJobService at /examMobileApi/findAllCurrentExamData.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.server.entity.ExamMobileAPIModel;
import in.oblaro.academia.server.service.MarksheetJobService;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/examMobileApi")
public class ExamMobileAPIResource {
	
	@Autowired
	private MarksheetJobService marksheetJobService;
	
	/**
	 * Writes to the logger named ExaminationLogger, shared by name, not to one named after this
	 * class.
	 */
	private static final Logger LOGGER = LogManager.getLogger("ExaminationLogger");

	@GET
	@Path("/findAllCurrentExamData")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public ExamMobileAPIModel findAllCurrentExamData(@QueryParam("admissionId") Long admissionId,
			@QueryParam("periodId") Long periodId) {
		LOGGER.info("[ExamMobileAPI] Calling... ");
		// Both ids are required; if either is missing the call logs a warning and returns an empty
		// ExamMobileAPIModel instead of an error, so the client gets a normal response carrying no
		// data.
		if (admissionId != null && periodId != null) {
			return marksheetJobService.findCurrentMarksheetData(admissionId, periodId);
		}
		LOGGER.warn("[ExamMobileAPI] admissionId and periodId should not be null ");
		return new ExamMobileAPIModel();
	}

}
