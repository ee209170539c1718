/*
 * Exposes REST endpoints for marksheet job sub-levels, each requiring the COREERP authority: a
 * filtered name/value lookup, a uniqueness check, marksheet regeneration and an auto scheme
 * selection flag. Each endpoint hands its query parameters or mapped request body to
 * MarksheetJobSubLevelService, and Dozer converts between web and server models. Regeneration is
 * the only endpoint that also calls QrtzTriggerResource, and it starts a scheduled job only after
 * the service has returned a result.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.wsentity.WSMarksheetJobCommonModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.model.ExamDetentionModel;
import in.oblaro.academia.server.model.MarksheetJobCommonModel;
import in.oblaro.academia.server.service.MarksheetJobSubLevelService;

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
@Path("/marksheetJobSubLevelResource")
public class MarksheetJobSubLevelResource {

	@Autowired
    private MarksheetJobSubLevelService marksheetJobSubLevelService;
	@Autowired
	private DozerBeanMapper mapper;
	@Autowired
	private QrtzTriggerResource qrtz;

	/**
	 * Logger looked up by name rather than by class, so its output goes wherever the
	 * ExaminationLogger configuration sends it.
	 */
	private static final Logger EXAMINATION_LOGGER = LogManager.getLogger("ExaminationLogger");

	@GET
	@Path("/findAllMarksheetJobSubLevel")
	@Consumes(MediaType.TEXT_PLAIN)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllMarksheetJobSubLevel(@QueryParam("jobSubLevelName") final String jobSubLevelName,
			@QueryParam("marksheetJobId") final Long marksheetJobId) {
		// Without a job id no lookup is made and an empty list is returned, so callers get an
		// empty list rather than null.
		if (marksheetJobId != null) {
			List<ExamDetentionModel> models = this.marksheetJobSubLevelService
					.findAllMarksheetJobSubLevel(jobSubLevelName, marksheetJobId);
			List<WSNameValue> returnList = new ArrayList<>(models.size());

			models.forEach(nameValueModel -> {
				WSNameValue value = mapper.map(nameValueModel, WSNameValue.class);
				// After mapping, the code is overwritten with the code name of the model's
				// template type; this dereference expects every returned model to carry a template
				// type.
				value.setCode(nameValueModel.getTemplateType().getCodeName());
				returnList.add(value);
			});

			return returnList;
		} else {
			return new ArrayList<>();
		}
	}

	@GET
	@Path("/checkUniquenessOfLevel")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public boolean checkUniquenessOfLevel(@QueryParam("marksheetLevelName") final String jobSubLevelName,
			@QueryParam("marksheetJobId") Long marksheetJobId, @QueryParam("jobSubLevelId") Long jobSubLevelId,
			@QueryParam("batchId") Long batchId) {
		
		// All four parameters, including any nulls, are passed through unchanged, so the
		// uniqueness rule lives entirely in the service.
		return marksheetJobSubLevelService.checkUniqueness(jobSubLevelName, marksheetJobId, jobSubLevelId, batchId);
	}

	@POST
	@Path("/regenerateMarksheet")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long regenerateMarksheet(WSMarksheetJobCommonModel wsMarksheetJobCommonModel) throws ValidationException {
		Long value = null;
		MarksheetJobCommonModel model = mapper.map(wsMarksheetJobCommonModel, MarksheetJobCommonModel.class);
		value = marksheetJobSubLevelService.regenerateMarksheet(model);

		// The Boolean is checked for null before it is unboxed. The job is triggered only when the
		// service returned a value and the request asked to save marksheet data; otherwise the
		// service's value is returned as is.
		if(value != null && model.getIsSaveMarksheetData()!=null && model.getIsSaveMarksheetData()) {
			try {
				// When saving is requested, the service's result is replaced by the number the
				// trigger returns, so the caller sees that number instead of the regeneration
				// result.
				value = qrtz.triggerJob("Generate Marksheets For Students", false, null).longValue();
			} catch (Exception e) {
				// Any exception from the trigger, whatever its cause, is logged and then reported
				// to the client as a validation error saying the generation process is already
				// running.
				EXAMINATION_LOGGER.error("Exception :: ", e);
				throw new AcademiaApplicationException("Marksheet Generation process already running.", ErrorCodeEnum.VALIDATION_EXCEPTION);
			}
		}
		return value;
	}

	@GET
	@Path("/getAutoSchemeSelection")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public boolean getAutoSchemeSelection(@QueryParam("jobSubLevelId") Long jobSubLevelId) {

		// A missing sub-level id yields false without calling the service.
		if (jobSubLevelId != null) {
			return this.marksheetJobSubLevelService.getAutoSchemeSelection(jobSubLevelId);
		} else {
			return false;
		}
	}

}
