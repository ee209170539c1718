/*
 * Endpoints under /evaluationPlanLevelTwo follow the level-one pattern for level-two entries. Here
 * the parent is a level-one entry, loaded through EvaluationPlanLevelOneService, and its
 * long-distance flag is copied onto the new or updated entry. Service failures are rethrown as
 * AcademiaApplicationException with fixed validation messages. The class also builds a tabulation
 * register. A JSON form field is parsed into ExportDocumentData, EvaluationPlanLevelTwoRankService
 * renders it to bytes, and the bytes are returned as a download. The file extension depends on the
 * report code. Every endpoint requires the COREERP authority.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.common.wsentity.WSEvaluationPlanLevelTwoAddUpdate;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.EvaluationPlanLevelOne;
import in.oblaro.academia.server.entity.EvaluationPlanLevelTwo;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.model.LevelTwoRankDataModel;
import in.oblaro.academia.server.model.LevelTwoRankParamModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.EvaluationPlanLevelOneService;
import in.oblaro.academia.server.service.EvaluationPlanLevelTwoRankService;
import in.oblaro.academia.server.service.EvaluationPlanLevelTwoService;
import in.oblaro.academia.server.util.DateUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/evaluationPlanLevelTwo")
public class EvaluationPlanLevelTwoResource {

	/**
	 * The rank service is used only for the tabulation register. The level-one service is used
	 * only to load parent entries.
	 */
	@Autowired
	private EvaluationPlanLevelTwoService evaluationPlanLevelTwoService;
	@Autowired
	private EvaluationPlanLevelOneService evaluationPlanLevelOneService;
	@Autowired
	private EvaluationPlanLevelTwoRankService evaluationPlanLevelTwoRankService;
	@Autowired
	private DozerBeanMapper mapper;

	@POST
	@Path("/create")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long save(WSEvaluationPlanLevelTwoAddUpdate wSEvaluationPlanLevelTwoAddUpdate) {
		EvaluationPlanLevelTwo evaluationPlanLevelTwo = mapper.map(wSEvaluationPlanLevelTwoAddUpdate,
				EvaluationPlanLevelTwo.class);
		// The parent is found through getEvaluationPlanOneId, and this lookup runs outside the try
		// block. Its exceptions therefore reach the caller without the "Issue In SubType Creation"
		// wrapping.
		EvaluationPlanLevelOne evaluationPlanLevelOne = evaluationPlanLevelOneService
				.findById(wSEvaluationPlanLevelTwoAddUpdate.getEvaluationPlanOneId());
		evaluationPlanLevelTwo.setIsLongDistance(evaluationPlanLevelOne.getIsLongDistance());
		try {
			// The course-variant mapping step needs the new level-two id, so it must come after
			// create. A failure in either step gives the same generic message.
			Long levelTwoId = evaluationPlanLevelTwoService.create(evaluationPlanLevelTwo);
			evaluationPlanLevelTwoService.updateCourseVariantMappingBySubTypeId(levelTwoId);
			return levelTwoId;
		} catch (Exception e) {
			throw new AcademiaApplicationException("Issue In SubType Creation. Please Contact to admin.",
					ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
	}

	@GET
	@Path("/evaluationPlanLevelTwoById")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findEvaluationPlanLevelTwo(@QueryParam("id") Long id) {
		// Each entity is converted to a WSNameValue in the order the service returns them. An
		// empty result gives an empty list.
		List<EvaluationPlanLevelTwo> list = evaluationPlanLevelTwoService.findEvaluationPlanLevelTwo(id);
		List<WSNameValue> values = new ArrayList<>(list.size());
		for (EvaluationPlanLevelTwo evaluationPlanLevelTwo : list) {
			values.add(mapper.map(evaluationPlanLevelTwo, WSNameValue.class));
		}
		return values;
	}

	@GET
	@Path("/findById")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public WSEvaluationPlanLevelTwoAddUpdate findById(@QueryParam("id") Long id) {
		EvaluationPlanLevelTwo evaluationPlanLevelTwo = evaluationPlanLevelTwoService.findById(id);
		return mapper.map(evaluationPlanLevelTwo,
				WSEvaluationPlanLevelTwoAddUpdate.class);
	}

	@POST
	@Path("/update")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long update(WSEvaluationPlanLevelTwoAddUpdate wSEvaluationPlanLevelTwoAddUpdate) {
		EvaluationPlanLevelTwo evaluationPlanLevelTwo = mapper.map(wSEvaluationPlanLevelTwoAddUpdate,
				EvaluationPlanLevelTwo.class);

		// The flag copy happens before the save, so the stored entry always carries the
		// long-distance value of its level-one parent.
		EvaluationPlanLevelOne evaluationPlanLevelOne = evaluationPlanLevelOneService
				.findById(wSEvaluationPlanLevelTwoAddUpdate.getEvaluationPlanOneId());
		evaluationPlanLevelTwo.setIsLongDistance(evaluationPlanLevelOne.getIsLongDistance());

		try {
			// Any exception from the service update is reported with the print-name message,
			// whatever its real cause.
			evaluationPlanLevelTwoService.update(evaluationPlanLevelTwo);
		} catch (Exception e) {
			throw new AcademiaApplicationException("Print name in marksheet can not be null.",
					ErrorCodeEnum.VALIDATION_EXCEPTION);
		}

		// The returned id is the one taken from the request body.
		return evaluationPlanLevelTwo.getId();
	}

	@GET
	@Path("/getSumOfWeightage")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public Long getSumOfWeightage(@QueryParam("id") Long id, @QueryParam("existId") Long existId) {
		// At this level the weightage sum comes back as a Long.
		return evaluationPlanLevelTwoService.getSumOfWeightage(id, existId);
	}

	@DELETE
	@Path("/delete")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long delete(@QueryParam("id") Long id) {
		// The id reaches deleteHierarchy without a null check. Every exception from it is reported
		// as an existing dependency.
		try {
			evaluationPlanLevelTwoService.deleteHierarchy(id);
			return id;
		} catch (Exception e) {
			throw new AcademiaApplicationException("Dependency exists, can not be deleted.",
					ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
	}

	@GET
	@Path("/mappedEvaluationSubTypeByEvalPlanId")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> mappedEvaluationSubTypeByEvalPlanId(
			@QueryParam("evaluationPlanLevelOneId") Long evaluationPlanLevelOneId) {
		// The level-one id is passed to the service's mappedEvaluationTypeByEvalPlanId. Each
		// result is converted to a WSNameValue.
		List<NameValueModel> evaluationTypeList = evaluationPlanLevelTwoService
				.mappedEvaluationTypeByEvalPlanId(evaluationPlanLevelOneId);
		List<WSNameValue> wsNameValueList = new ArrayList<>(evaluationTypeList.size());
		for (NameValueModel evaluationType : evaluationTypeList) {
			WSNameValue wsNameValue = mapper.map(evaluationType, WSNameValue.class);
			wsNameValueList.add(wsNameValue);
		}
		return wsNameValueList;
	}

	@POST
	@Path("/generateTabulationRegister")
	@Produces({ "application/pdf", "application/vnd.ms-excel" })
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response generateTabulationRegister(@FormParam("exportDocumentData") String tabulationRegisterParams)
			throws JsonParseException, JsonMappingException, IOException {

		// The form field holds JSON, and a new Jackson ObjectMapper parses it on each call.
		// Malformed input throws the declared parse or mapping exceptions out of the method
		// without wrapping.
		ExportDocumentData exportDocumentData = new ObjectMapper()
				.readValue(tabulationRegisterParams, ExportDocumentData.class);

		// The bytes are used as they are for both the spreadsheet and the PDF response, whatever
		// the variable name suggests.
		byte[] pdfFile = evaluationPlanLevelTwoRankService.generatePdfReport(exportDocumentData);

		Response.ResponseBuilder responseBuilder = Response.ok(pdfFile);

		// Only these two codes, matched without regard to case, produce an .xlsx name. For
		// example, "samhs_consolidated_report_parent_course" matches. Every other code gets .pdf.
		if (exportDocumentData.getCode().equalsIgnoreCase("SAMHS_CONSOLIDATED_REPORT_COMPONENT_COURSE")
				|| exportDocumentData.getCode().equalsIgnoreCase("SAMHS_CONSOLIDATED_REPORT_PARENT_COURSE")) {
			// The name is built as userId_reportTitle_timestamp.ext. The regex turns each -, +, .,
			// ^, :, comma or space in the formatted timestamp into an underscore. For example,
			// user 7 with the title Register gives "7_Register_<timestamp>.xlsx".
			String filename = "attachment; filename=" + exportDocumentData.getUserId() + "_"
					+ exportDocumentData.getReportTitle() + "_"
					+ DateUtil.formatDateWithTime(new Date()).replaceAll("[-+.^:, ]", "_") + ".xlsx";
			responseBuilder.header("Content-Disposition", filename);
		} else {
			String filename = "attachment; filename=" + exportDocumentData.getUserId() + "_"
					+ exportDocumentData.getReportTitle() + "_"
					+ DateUtil.formatDateWithTime(new Date()).replaceAll("[-+.^:, ]", "_") + ".pdf";
			responseBuilder.header("Content-Disposition", filename);
		}
		// The response has status 200, with the rendered bytes as its body and the
		// Content-Disposition header set above.
		return responseBuilder.build();
	}

	@GET
	@Path("/findAllLevelTwoDataByType")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<LevelTwoRankDataModel> findAllLevelTwoDataByType(@QueryParam("typeId") Long typeId,
			@QueryParam("admissionId") Long admissionId, @QueryParam("courseVariantId") Long courseVariantId,
			@QueryParam("sectionId") Long sectionId, @QueryParam("periodId") Long periodId) {

		// typeId and admissionId are required. The other three filters go into the builder even
		// when null. If either required id is missing, the caller gets an empty list.
		if (admissionId != null && typeId != null) {
			LevelTwoRankParamModel model = LevelTwoRankParamModel.builder()
					.typeId(typeId)
					.admissionId(admissionId)
					.courseVariantId(courseVariantId)
					.sectionId(sectionId)
					.periodId(periodId)
					.build();
			return evaluationPlanLevelTwoService
					.findAllLevelTwoDataByType(model);
		} else
			return Collections.emptyList();
	}
}
