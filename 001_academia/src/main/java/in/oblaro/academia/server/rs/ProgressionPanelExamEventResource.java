/*
 * Serves endpoints under /progressionPanelExamEvent for marksheet job sub-levels and for the
 * progression-panel email text. The preview and regenerate endpoints first look for a saved email
 * record with findDataForEmailPreview. When no record exists, preview builds the content from a
 * data-provider model, while regenerate returns a fixed message. The save and check endpoints
 * delegate to the exam event service, and the calls are logged to a named logger.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSProgressionPanelDecisionModel;
import in.oblaro.academia.server.model.MsgTemplateDTO;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.ProgressionPanelDecisionModel;
import in.oblaro.academia.server.service.MarksheetJobDetailsService;
import in.oblaro.academia.server.service.ProgressionPanelExamEventService;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/progressionPanelExamEvent")
public class ProgressionPanelExamEventResource {
	@Autowired
	private MarksheetJobDetailsService marksheetJobDetailsService;
	@Autowired
	private ProgressionPanelExamEventService progressionPanelExamEventService;
	@Autowired
	private DozerBeanMapper mapper;
	/**
	 * The logger is looked up by name, so its output goes wherever that logger is configured
	 * rather than to a logger for this class.
	 */
	private static final Logger LOGGER = LogManager.getLogger("StudentSpecificCalculationLogger");

	@GET
	@Path("/findAllMarksheetJobSubLevel")
	@Consumes(MediaType.TEXT_PLAIN)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllMarksheetJobSubLevel(@QueryParam(value = "admissionId") Long admissionId,
			@QueryParam(value = "periodId") Long periodId, @QueryParam(value = "programId") Long programId,
			@QueryParam(value = "batchId") Long batchId) {

		// Without an admissionId the service is never called and an empty list is returned.
		if (admissionId != null) {
			List<NameValueModel> models = marksheetJobDetailsService.findAllMarksheetJobSubLevel(admissionId, programId,
					batchId, periodId);
			// The list is sized to the model count because exactly one entry is added per model.
			List<WSNameValue> returnList = new ArrayList<>(models.size());
			models.forEach(nameValueModel -> {
				WSNameValue value = mapper.map(nameValueModel, WSNameValue.class);
				// itemValue is set after mapping, so addressText overrides whatever the mapper put
				// there.
				value.setItemValue(nameValueModel.getAddressText());
				returnList.add(value);
			});
			return returnList;
		}
		return new ArrayList<>();

	}

	@GET
	@Path("/emailContentPreview")
	@Consumes(MediaType.TEXT_PLAIN)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public MsgTemplateDTO emailContentPreview(@QueryParam("decisionCode") String decisionCode,
			@QueryParam(value = "admissionId") Long admissionId, @QueryParam(value = "studentId") Long studentId,
			@QueryParam(value = "periodId") Long periodId, @QueryParam(value = "programId") Long programId,
			@QueryParam(value = "batchId") Long batchId, @QueryParam(value = "academicTermId") Long academicTermId,
			@QueryParam(value = "marksheetJobId") Long marksheetJobId) {

		/* Here We Decided Weather data Is To BE Fetch From Model or DB*/
		
		LOGGER.info("ProgressionPanel Exam Email Preview Start");
		// This empty DTO is filled only in the saved-record branch; the other branch replaces it
		// with the service's result.
		MsgTemplateDTO msgTemplateDTO = new MsgTemplateDTO();
		// The lookup uses all seven ids, including academicTermId and marksheetJobId; decisionCode
		// is not part of it.
		ProgressionPanelDecisionModel checkDataModel = progressionPanelExamEventService
				.findDataForEmailPreview(admissionId, studentId, periodId, programId, batchId, academicTermId,marksheetJobId);
		
		LOGGER.info("Exam Email Preview for AdmissionId:{}, PeriodId:{}",admissionId,periodId);
			
			// When no saved record exists, the data-provider model is built from five ids only,
			// without term or job, and then rendered for decisionCode.
			if (checkDataModel == null) {
			LOGGER.info("if Buffer Table Data not Present");

				ProgressionPanelDecisionModel model = progressionPanelExamEventService.getDataProviderModel(admissionId,
						studentId, periodId, programId, batchId);
				
				msgTemplateDTO = progressionPanelExamEventService.emailContentPreview(decisionCode, model);
				LOGGER.info("ProgressionPanel Exam Email Preview End");
				return msgTemplateDTO;
			}else {
			LOGGER.info("else Buffer Table Data  Present");

			// Saved content is stored as bytes and decoded as UTF-8. The subject is copied
			// unchanged, and decisionCode plays no part in this branch.
			msgTemplateDTO.setUserGeneratedMsgContent(
					new String(checkDataModel.getUserGeneratedMsgContent(), StandardCharsets.UTF_8));
			msgTemplateDTO.setSubjectLine(checkDataModel.getSujectLine());
			LOGGER.info("ProgressionPanel Exam Email Preview End");
			return msgTemplateDTO;
		}
		
	}

	@POST
	@Path("/emailContentSave")
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public Long emailContentSave(WSProgressionPanelDecisionModel wsProgressionPanelDecisionModel) {
		LOGGER.info("ProgressionPanel Exam Email Content save Start");
		// Returns the id that the service gives back for the saved or updated content.
		Long Id = progressionPanelExamEventService.emailContentSaveAndUpdate(wsProgressionPanelDecisionModel);
		LOGGER.info("ProgressionPanel Exam Email Content save End");
		return Id;
	}

	
	@GET
	@Path("/checkEmailContentPreviewSave")
	@Consumes(MediaType.TEXT_PLAIN)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public boolean checkEmailContentPreviewSave(@QueryParam("decisionCode") String decisionCode,
			@QueryParam(value = "admissionId") Long admissionId, @QueryParam(value = "studentId") Long studentId,
			@QueryParam(value = "periodId") Long periodId, @QueryParam(value = "programId") Long programId,
			@QueryParam(value = "batchId") Long batchId, @QueryParam(value = "academicTermId") Long academicTermId,
			@QueryParam(value = "marksheetJobId") Long marksheetJobId,
			@QueryParam(value = "progressionPanelDecisionId") Long progressionPanelDecisionId,
			@QueryParam(value = "status") String progressionStatusCode) {

		LOGGER.info("Checking Data For Complete Button Enable  AdmissionId:{}, PeriodId:{},ProgressionStatus:{}",admissionId,periodId,progressionStatusCode);

		// The check passes every filter except decisionCode, including the decision id and status
		// code.
		boolean isSaved = progressionPanelExamEventService.isEmailContentSaved(admissionId, studentId, periodId,
				programId, batchId, academicTermId, marksheetJobId, progressionPanelDecisionId, progressionStatusCode);

		LOGGER.info("Email content save status: {}", isSaved);
		return isSaved;

	}

	@GET
	@Path("/updateRegenerateLetter")
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public String updateRegenerateLetter(@QueryParam("decisionCode") String decisionCode,
			@QueryParam(value = "admissionId") Long admissionId, @QueryParam(value = "studentId") Long studentId,
			@QueryParam(value = "periodId") Long periodId, @QueryParam(value = "programId") Long programId,
			@QueryParam(value = "batchId") Long batchId, 
			@QueryParam(value = "academicTermId") Long academicTermId,
			@QueryParam(value = "marksheetJobId") Long marksheetJobId) {

		// This uses the same saved-record lookup as the preview, with the same seven ids.
		ProgressionPanelDecisionModel checkDataModel = progressionPanelExamEventService
				.findDataForEmailPreview(admissionId, studentId, periodId, programId, batchId, academicTermId,marksheetJobId);

		LOGGER.info("Exam Email Preview for AdmissionId:{}, PeriodId:{}",admissionId,periodId);
		// Regeneration runs only against an existing saved record, which is handed to the service
		// along with the ids.
		if (checkDataModel != null) {
			return progressionPanelExamEventService.updateRegenerateLetter(decisionCode,
					admissionId, studentId, periodId, programId, batchId,academicTermId,marksheetJobId, checkDataModel);
		}
		// This fixed string is returned instead of an error when nothing has been saved for these
		// ids.
		return "NO_RECORDS_FOUND_FOR_UPDATION";
	}

}
