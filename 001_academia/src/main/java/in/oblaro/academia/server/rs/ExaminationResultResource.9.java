package in.oblaro.academia.server.rs;

import com.fasterxml.jackson.core.JsonProcessingException;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.ExportDocumentDataRemarkReport;
import in.oblaro.academia.common.wsentity.WSExaminationResultAddUpdate;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.EvaluationSequenceDetail;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.model.ApplyForEvaluationGroupListingModel;
import in.oblaro.academia.server.model.ExamGroupApplicationsModel;
import in.oblaro.academia.server.model.ExamGroupFilterModel;
import in.oblaro.academia.server.model.ExamGroupGridModel;
import in.oblaro.academia.server.model.ExamStudentHierarchyAIM;
import in.oblaro.academia.server.model.ExamStudentHierarchyEventAIM;
import in.oblaro.academia.server.model.MappedEventModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.ProgramsWithAcademyLocationModel;
import in.oblaro.academia.server.service.EvaluationGroupApplicationsService;
import in.oblaro.academia.server.service.EvaluationSequenceDetailService;
import in.oblaro.academia.server.service.ExaminationResultService;
import in.oblaro.academia.server.service.MarkEntryEmailAttachmentService;
import in.oblaro.academia.server.service.ProgramService;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.ResourceUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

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

import org.apache.commons.lang3.StringUtils;
import org.codehaus.jackson.map.ObjectMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;

/**
 * REST endpoints for exam results, assessment groups, mark entry and related lookups.
 */
@Component
@Path("/examinationResult")
public class ExaminationResultResource {
	@Autowired
	private ExaminationResultService examinationResultService;

	@Autowired
	private ProgramService programService;

	@Autowired
	private EvaluationSequenceDetailService evaluationSequenceDetailService;

	@Autowired
	private MarkEntryEmailAttachmentService markEntryEmailAttachmentService;

	@Autowired
	private StudentService studentService;
	
	@Autowired
	private EvaluationGroupApplicationsService evaluationGroupApplicationsService;


	@POST
	@Path("/generateGridRemarkPDForExcelReport")
	@Produces({ "application/pdf", "application/vnd.ms-excel" })
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response generateGridRemarkPDForExcelReport(@FormParam("exportDocumentData") String exportDocumentData) {
		ExportDocumentDataRemarkReport exportDocumentDataNew = new ExportDocumentDataRemarkReport();
		try {
			ObjectMapper objectMapper = new ObjectMapper();
			exportDocumentDataNew = objectMapper.readValue(exportDocumentData, ExportDocumentDataRemarkReport.class);
		} catch (JsonProcessingException e) {
			// Handle invalid JSON format
			return Response.status(Response.Status.BAD_REQUEST).entity("Invalid JSON format").build();
		} catch (IOException e) {
			// Handle IO exception
			return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity("IO error").build();
		}
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(exportDocumentDataNew.getSort(),
				exportDocumentDataNew.getPage(), exportDocumentDataNew.getLimit());
		return examinationResultService.getResopnceData(exportDocumentDataNew, dataListCriteria,
				exportDocumentDataNew.getType());
	}

	private Long emailAttachment(List<WSExaminationResultAddUpdate> wsExaminationResultAddUpdate) {
		return markEntryEmailAttachmentService.saveAttachmentDetails(wsExaminationResultAddUpdate);
	}

	@GET
	@Path("/findStatusByPeriodAdmission")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public NameValueModel findStatusByPeriodAdmission(@QueryParam("periodId") Long periodId,
			@QueryParam("admissionId") Long admissionId, @QueryParam("studentId") Long studentId,
			@QueryParam("programId") Long programId) {
		return examinationResultService.findStatusByPeriodAdmission(periodId, admissionId, studentId, programId);
	}

	@POST
	@Path("/getStudentForExamConcession")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<NameValueModel> getStudentForExamConcession(@FormParam("administrativeBy") String administrativeBy,
			@FormParam("evaluationPlanId") Long evaluationPlanId,
			@FormParam("courseIds") String courseIds,
			@FormParam("fromDate") String fromDate, @FormParam("toDate") String toDate,
			@FormParam("evaluationPlanLevelOneId") Long evaluationPlanLevelOneId,
			@FormParam("evaluationPlanLevelTwoId") Long evaluationPlanLevelTwoId,
			@FormParam("evaluationSequenceId") Long evaluationSequenceId,
			@FormParam("concessionid") Long concessionid, @FormParam("eventIds") String eventIds,
			@FormParam("dependentFieldName") String dependentFieldName,
			@FormParam("dependentFieldId") Long dependentFieldId, @FormParam("qry") String qry,
			@FormParam("evaluationPlanIds") String evaluationPlanIds) {
		List<Long> courseIdList = new ArrayList<>();
		if (courseIds != null && StringUtils.isNotBlank(courseIds)) {
			courseIdList = Arrays.asList(DAOUtil.toLongArray(courseIds));
		}

		List<Long> eventIdList = new ArrayList<>();
		if (eventIds != null && StringUtils.isNotBlank(eventIds)) {
			eventIdList = Arrays.asList(DAOUtil.toLongArray(eventIds));
		}
		
		List<Long> planIdList = new ArrayList<>();
		if (evaluationPlanIds != null && StringUtils.isNotBlank(evaluationPlanIds)) {
			planIdList = Arrays.asList(DAOUtil.toLongArray(evaluationPlanIds));
		}

		Date fromDateValue = null, toDateValue = null;
		if (fromDate != null && !fromDate.isEmpty()) {
			fromDateValue = DAOUtil.stringToDateConvertion(fromDate);
		}
		if (toDate != null && !toDate.isEmpty()) {
			toDateValue = DAOUtil.stringToDateConvertion(toDate);
		}
		return examinationResultService.findStudentForExamConcession(administrativeBy, evaluationPlanId, courseIdList,
				fromDateValue, toDateValue, evaluationPlanLevelOneId, evaluationPlanLevelTwoId, evaluationSequenceId,
				eventIdList, dependentFieldName, dependentFieldId, qry, concessionid, planIdList);
	}

	@GET
	@Path("/getEventForStudent")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<MappedEventModel> getEventForStudent(@QueryParam("studentId") Long studentId,
			@QueryParam("courseVariantId") Long courseVariantId) {

		if (studentId == null || courseVariantId == null) {
			return Collections.emptyList();
		}
		return examinationResultService.getEventForStudent(studentId, courseVariantId);
	}

	@DELETE
	@Path("/deleteOnlyRemark")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Boolean deleteOnlyRemark(List<Long> examResultIds) {

		if (examResultIds != null && !examResultIds.isEmpty()) {
			examinationResultService.deleteOnlyRemark(examResultIds);
		}
		return true;
	}

	@GET
	@Path("/getExamStudentHierarchyAIM")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<ExamStudentHierarchyAIM> getExamStudentHierarchyAIM(@QueryParam("academyLocationId") Long academyLocationId,
			@QueryParam("programId") Long programId,
			@QueryParam("batchId") Long batchId,
			@QueryParam("periodId") Long periodId,
			@QueryParam("admissionId") Long admissionId,
			@QueryParam("studentId") Long studentId,
			@QueryParam("type") String type,
			@QueryParam("courseIds") String courseIds,
			@QueryParam("evaluationPlanId") Long evaluationPlanId,
			@QueryParam("evaluationLevelId") Long evaluationLevelId,
			@QueryParam("eventId") Long eventId,
			@QueryParam("sectionId") Long sectionId,
			@QueryParam("academicTermId") Long academicTermId,
			@QueryParam("evaluationLevel")String evaluationLevel,
			@QueryParam("evaluationLevelOneId") Long evaluationLevelOneId,
			@QueryParam("evaluationLevelTwoId") Long evaluationLevelTwoId,
			@QueryParam("sequenceId") Long sequenceId,
			@QueryParam("facultyId") Long facultyId,
			@QueryParam("portalId") Long portalId,
			@QueryParam("courseVariantId") Long courseVariantId,
			@QueryParam("programCode") String programCode,
			@QueryParam("studentCode") String studentCode) {

		if (StringUtils.isNotBlank(studentCode)) {
			studentId = studentService.findStudentIdByCode(studentCode);
			if(studentId == null || studentId == 0) {
				throw new AcademiaApplicationException("Invalid studentId. Please enter a valid studentId", ErrorCodeEnum.VALIDATION_EXCEPTION);
			}
		}

		if (StringUtils.isNotBlank(programCode)) {
			List<ProgramsWithAcademyLocationModel> programList = programService.getProgramWithCode(programCode, null);
			if (programList == null || programList.isEmpty()) {
				throw new AcademiaApplicationException("Invalid programCode. Please enter a valid programCode", ErrorCodeEnum.VALIDATION_EXCEPTION);
			}
			programId = programList.get(0).getId();
		}

		List<Long> courseIdsList = new ArrayList<>();
		if (courseIds != null && !courseIds.trim().isEmpty()) {
			courseIdsList = Arrays.asList(DAOUtil.toLongArray(courseIds));
		}
		
		List<ExamStudentHierarchyAIM> childModels =  examinationResultService.getExamStudentHierarchyAIM(academyLocationId, programId,
				batchId, periodId, admissionId, studentId, type, courseIdsList, courseVariantId, evaluationLevelId,
				evaluationLevelOneId, evaluationLevelTwoId, sequenceId, eventId, sectionId, academicTermId, 
				evaluationLevel, facultyId, portalId);
		
		
		Map<Long, List<ExamStudentHierarchyAIM>> collect = childModels.stream()
				.collect(Collectors.groupingBy(ExamStudentHierarchyAIM::getCourseVariantId));
		 List<ExamStudentHierarchyAIM> returnList = new ArrayList<>();
		 for(Long groupCode:collect.keySet()) {
				List<ExamStudentHierarchyAIM> list = collect.get(groupCode);
				if(list != null && !list.isEmpty()) {
					List<ExamStudentHierarchyEventAIM> eshe= list.stream().map(z->{
						ExamStudentHierarchyEventAIM esh1= new ExamStudentHierarchyEventAIM();
						esh1.setExamStudentResultId(z.getAssessmentTaskCode());
						esh1.setAssessmentTaskName(z.getAssessmentTaskName());
						esh1.setMappedStudentId(z.getMappedStudentId());
						esh1.setMaxMarks(z.getMaxMarks());
						esh1.setMinMarks(z.getMinMarks());
						return esh1;
					}).collect(Collectors.toList());
				ExamStudentHierarchyAIM esh= new ExamStudentHierarchyAIM();
				ExamStudentHierarchyAIM firstItem = list.get(0);
				esh.setAcademyLocation(firstItem.getAcademyLocation());
				esh.setAssessmentSchemeId(firstItem.getAssessmentSchemeId());
				esh.setAssessmentSchemeName(firstItem.getAssessmentSchemeName());				
				esh.setIntakeCode(firstItem.getIntakeCode());
				esh.setModuleCode(firstItem.getModuleCode());
				esh.setCourseVariantId(firstItem.getCourseVariantId());
				esh.setCourseVariantCode(firstItem.getCourseVariantCode());
				esh.setPeriodCode(firstItem.getPeriodCode());
				esh.setProgramCode(firstItem.getProgramCode());
				esh.setExamStudentEventDetails(eshe);
				
				returnList.add(esh);
				}
				}
				 return returnList;

	}

	@POST
	@Path("/saveMarkentryForStudentFromIntegration")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSNameValue saveMarkentryForStudentFromIntegration(
			List<WSExaminationResultAddUpdate> wsExaminationResultAddUpdate) {
		WSNameValue model = new WSNameValue();
		ExaminationResult examinationResult = examinationResultService
				.findById(wsExaminationResultAddUpdate.get(0).getId());
		if (examinationResult != null) {
			if (!(examinationResult.getCourseVariant() != null && examinationResult.getCourseVariant().getId() != null
					&& examinationResult.getEvaluationSequenceDetail() != null
					&& examinationResult.getEvaluationSequenceDetail().getId() != null)) {
				return model;
			}

			Boolean checkCVIsOpenForMarkEntry = examinationResultService.checkCourseVariantIsOpenForMarkEntry(
					examinationResult.getEvaluationSequenceDetail().getId(),
					examinationResult.getCourseVariant().getId());
			if (checkCVIsOpenForMarkEntry) {
				EvaluationSequenceDetail evaluationSequenceDetail = evaluationSequenceDetailService
						.findById(examinationResult.getEvaluationSequenceDetail().getId());
				Double maxMarks = evaluationSequenceDetail.getMaxMarks();
				if ((wsExaminationResultAddUpdate.get(0).getEffectiveMarks() > maxMarks
						|| (wsExaminationResultAddUpdate.get(0).getEffectiveMarks() < 0))) {
					model.setId(2l);
					model.setValue("Invalid marks entered. Please enter a value between 0 and " + maxMarks);
					model.setCode("FAILURE");
					return model;
				}

				examinationResult.setTotalMarksGiven(wsExaminationResultAddUpdate.get(0).getEffectiveMarks());
				examinationResult.setEffectiveMarks(wsExaminationResultAddUpdate.get(0).getEffectiveMarks());
				examinationResult.setNetMarksGiven(wsExaminationResultAddUpdate.get(0).getEffectiveMarks());
				examinationResult.setFinalMarks(wsExaminationResultAddUpdate.get(0).getEffectiveMarks());
				examinationResult.setExamResultStatus("RESULT_ENTERED");
				List<ExaminationResult> examinationResults = new ArrayList<>();
				examinationResults.add(examinationResult);

				model.setId(
						examinationResultService.saveMarkentryMapping(examinationResults, wsExaminationResultAddUpdate.get(0).getIsDynamicScheme(),false,null));
				model.setValue("Success");
				model.setCode("SUCCESS");

				return model;

			}

			return model;
		}
		model.setId(0l);
		return model;

	}


	@GET
	@Path("/getProgramsForAssessmentGroup")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public List<ExamGroupFilterModel> getProgramsForAssessmentGroup(@QueryParam("alId") Long alId,
			@QueryParam("studentId") Long studentId, @QueryParam("courseId") Long courseId,
			@QueryParam("query") String query) {
		if (studentId == null) {
			return Collections.emptyList();
		}
		return examinationResultService.getProgramsForAssessmentGroup(alId, studentId, courseId, query);
	}

	@GET
	@Path("/getBatchesForAssessmentGroup")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public List<ExamGroupFilterModel> getBatchesForAssessmentGroup(@QueryParam("programId") Long programId,
			@QueryParam("studentId") Long studentId, @QueryParam("query") String query) {
		if (studentId == null) {
			return Collections.emptyList();
		}
		return examinationResultService.getBatchesForAssessmentGroup(programId, studentId, query);
	}

	@GET
	@Path("/getPeriodsForAssessmentGroup")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public List<ExamGroupFilterModel> getPeriodsForAssessmentGroup(@QueryParam("batchId") Long batchId,
			@QueryParam("studentId") Long studentId) {
		if (studentId == null) {
			return Collections.emptyList();
		}
		return examinationResultService.getPeriodsForAssessmentGroup(batchId, studentId);
	}

	@GET
	@Path("/getAssessmentGroupForStudentPortal")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public List<ExamGroupFilterModel> getAssessmentGroupForStudentPortal(@QueryParam("periodId") Long periodId,
			@QueryParam("studentId") Long studentId, @QueryParam("query") String query) {
		if (studentId == null) {
			return Collections.emptyList();
		}
		return examinationResultService.getAssessmentGroupForStudentPortal(periodId, studentId, query);
	}

	@GET
	@Path("/getApplicationsForAssessmentGroup")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public List<ExamGroupGridModel> getApplicationsForAssessmentGroup(@QueryParam("page") Long page,
			@QueryParam("limit") int limit, @QueryParam("sort") String sort,
			@QueryParam("admissionId") Long admissionId, @QueryParam("studentId") Long studentId,
			@QueryParam("periodId") Long periodId, @QueryParam("evaluationGroupId") Long evaluationGroupId) {

	    if (admissionId == null || studentId == null || periodId == null) {
	        return Collections.emptyList();
	    }

	    DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
	    List<ApplyForEvaluationGroupListingModel> applications =
	            examinationResultService.getApplicationsForAssessmentGroup(dataListCriteria,
	                    admissionId, studentId, periodId, evaluationGroupId);

	    if (CollectionUtils.isEmpty(applications)) {
	        return Collections.emptyList();
	    }

	    Map<String, String> statusMap = evaluationGroupApplicationsService
	            .findAllGroupApplicationStatus(evaluationGroupId, admissionId);

	    List<ExamGroupGridModel> result = new ArrayList<>(applications.size());
	    for (ApplyForEvaluationGroupListingModel applicationModel : applications) {
	        if (applicationModel == null) continue;

	        ExamGroupGridModel gridModel = new ExamGroupGridModel();

	        String key = applicationModel.getAdmissionId() + "_" + applicationModel.getEvaluationGroupId();
	        String mappedStatus = statusMap.get(key);

	        gridModel.setEvaluationGroupCode(safeTrim(applicationModel.getEvaluationGroupCode()));
	        gridModel.setAssessmentScheme(safeTrim(applicationModel.getLevelName()));

	        String statusKey = (mappedStatus != null) ? mappedStatus 
	                         : (applicationModel.getApplicationStatus() != null ? applicationModel.getApplicationStatus() : "Pending");
	        try {
	            gridModel.setApplicationStatus(statusKey);
	        } catch (Exception ex) {
	            gridModel.setApplicationStatus("Pending");
	        }

	        gridModel.setHallTicket(safeTrim(applicationModel.getHallticket()));
	        gridModel.setHallTicketPublish(toPrimitiveBoolean(applicationModel.getIsPublishHallTicket()));

	        double fee = applicationModel.getFeeAmount() != null ? applicationModel.getFeeAmount().doubleValue() : 0.0;
	        double lateFee = applicationModel.getLateFeeAmount() != null ? applicationModel.getLateFeeAmount().doubleValue() : 0.0;

	        gridModel.setAmount(fee);
	        gridModel.setLateFee(lateFee);
	        gridModel.setTotalAmount(fee + lateFee);
	        gridModel.setFeePlanId(applicationModel.getFeePlanId());
	        gridModel.setEvaluationGroupId(applicationModel.getEvaluationGroupId());

	        result.add(gridModel);
	    }

	    return result;
	}

	private String safeTrim(String input) {
	    return input == null ? null : input.trim();
	}

	private boolean toPrimitiveBoolean(Boolean value) {
	    return Boolean.TRUE.equals(value);
	}


	@GET
	@Path("/getRequiredApplicationsForAssessmentGroup")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public ExamGroupApplicationsModel getRequiredApplicationsForAssessmentGroup(
			@QueryParam("admissionId") Long admissionId, @QueryParam("studentId") Long studentId,
			@QueryParam("evaluationGroupId") Long evaluationGroupId) {
		if (studentId == null || admissionId == null || evaluationGroupId == null) {
			return new ExamGroupApplicationsModel();
		}
		return examinationResultService.getRequiredApplicationsForAssessmentGroup(admissionId, studentId, evaluationGroupId);
	}

}
