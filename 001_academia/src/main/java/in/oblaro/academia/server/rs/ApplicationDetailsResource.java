/*
 * Serves the /applicationDetails REST endpoints for evaluation-group applications, the
 * per-admission records that ExaminationResultService stores as ExaminationResult. Each endpoint
 * maps between web entities and server models with the shared Dozer mapper and hands the query or
 * update to ExaminationResultService. Most responses also carry a flag saying whether every
 * required document has been submitted. A status change to withdrawn also unpublishes the matching
 * hall ticket. The student listing marks students who have a hall-ticket-publish finance hold. A
 * form post returns a generated PDF report. Every endpoint requires the COREERP authority; the
 * student listing also accepts PUBLIC.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.enumeration.EvalApplicationStatusEnum;
import in.oblaro.academia.common.enumeration.FinanceHoldType;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.common.wsentity.WSApplicationDetailReturnIds;
import in.oblaro.academia.common.wsentity.WSApplyForEvaluationGroupListing;
import in.oblaro.academia.common.wsentity.WSEvaluationGroupApplicant;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.EvaluationGroupHallTicketDAO;
import in.oblaro.academia.server.dao.ExaminationResultDAO;
import in.oblaro.academia.server.entity.EvaluationGroupHallTicket;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.entity.Organization;
import in.oblaro.academia.server.model.ApplicationDetailReturnIdsModel;
import in.oblaro.academia.server.model.ApplyForEvaluationGroupListingModel;
import in.oblaro.academia.server.model.ApplyForEvaluationGroupModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.EvaluationGroupApplicantDocumentService;
import in.oblaro.academia.server.service.EvaluationGroupHallTicketService;
import in.oblaro.academia.server.service.ExaminationResultService;
import in.oblaro.academia.server.service.OrganizationService;
import in.oblaro.academia.server.service.StudentApplyManageHoldService;
import in.oblaro.academia.server.service.StudentFinanceHoldService;
import in.oblaro.academia.server.util.ResourceUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ws.rs.Consumes;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Response;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * Spring component exposed as a JAX-RS resource. It keeps no per-request state, so every call
 * depends only on its parameters and the injected services.
 */
@Component
@Path("/applicationDetails")
@Api(value = "Application Details Resource")
public class ApplicationDetailsResource
{
  @Autowired
  private ExaminationResultService examinationResultService;
  @Autowired
  private EvaluationGroupApplicantDocumentService evaluationGroupApplicantDocumentService;
  /**
   * Every conversion in this class goes through this Dozer mapper, which copies properties whose
   * names match between source and target types.
   */
  @Autowired
  private DozerBeanMapper mapper;
  /**
   * Only getFinanaceHoldMap uses this, to look up result-publish finance holds by admission.
   */
  @Autowired
  StudentFinanceHoldService studentFinanceHoldService;
  /**
   * statusUpdate uses this to save hall tickets that a withdrawal unpublishes.
   */
  @Autowired
  private EvaluationGroupHallTicketService evaluationGroupHallTicketService;
  @Autowired
  private EvaluationGroupHallTicketDAO evaluationGroupHallTicketDAO;

  /**
   * applyFinanaceHold uses this to find students held from hall-ticket publishing.
   */
  @Autowired
  private StudentApplyManageHoldService studentApplyManageHoldService;

  /**
   * Read once per student-listing call to get the organization-wide payment restriction flag.
   */
  @Autowired
  private OrganizationService organizationService;

  @Autowired
  @Qualifier("examinationResultDAO")
  private ExaminationResultDAO examinationResultDAO;

  // Concrete type so the API documentation can describe the generic grid response
  private class GridDataWSApplyForEvaluationGroupListing extends GridData<WSApplyForEvaluationGroupListing> {}

  /**
   * Maps the posted applicant onto an ExaminationResult, lets the service persist it and returns
   * the resulting ids. When the service returns null, the caller gets an empty return object with
   * no document flag set.
   */
  @POST
  @Path("/update")
  @Consumes({ "application/json" })
  @Produces({ "application/json" })
  @PreAuthorize("hasAuthority('COREERP')")
  @ApiOperation(value = "Update Record", response = WSApplicationDetailReturnIds.class)
  public WSApplicationDetailReturnIds update(@ApiParam(value = "Evaluation Group Applicant") WSEvaluationGroupApplicant wsEvaluationGroupApplicant)
  {
    ExaminationResult examinationResult = mapper.map(wsEvaluationGroupApplicant, ExaminationResult.class);
    ApplicationDetailReturnIdsModel applicationDetailReturnIdsModel = examinationResultService.updateExaminationResultforapplicationDetails(examinationResult);
    WSApplicationDetailReturnIds wsApplicationDetailReturnId = new WSApplicationDetailReturnIds();
    if (applicationDetailReturnIdsModel != null) {
      wsApplicationDetailReturnId = mapper.map(applicationDetailReturnIdsModel, WSApplicationDetailReturnIds.class);
      // The group and admission ids are read without null checks, so the posted applicant must
      // carry both. The flag is computed after the update has been applied.
      wsApplicationDetailReturnId.setIsAllDocumentSubmitted(evaluationGroupApplicantDocumentService.isSubmitAllRequiredDocument(examinationResult.getEvaluationGroup().getId(), examinationResult.getAdmission().getId()));
    }
    return wsApplicationDetailReturnId;
  }

  @GET
  @Path("/findAllAdmissionIdAndNameForApplicationDetails")
  @Consumes({ "application/json" })
  @Produces({ "application/json" })
  @PreAuthorize("hasAuthority('COREERP')")
  @ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
  public List<WSNameValue> findAllAdmissionIdAndNameForApplicationDetails(@ApiParam(value = "Name") @QueryParam("name") String name, @ApiParam(value = "Admission Id") @QueryParam("admissionId") Long admissionId)
  {
    // Both filters go to the service unchanged. Each name/value model maps one-to-one into the
    // response, and service order is kept.
    List<NameValueModel> nameValueModels = examinationResultService.findAllAdmissionIdAndNameForApplicationDetails(name,admissionId);
    List<WSNameValue> wsNameValues = new ArrayList<WSNameValue>();
    for (NameValueModel nameValueModel : nameValueModels) {
      WSNameValue wsNameValue = mapper.map(nameValueModel, WSNameValue.class);
      wsNameValues.add(wsNameValue);
    }
    return wsNameValues;
  }

  @GET
  @Path("/findAllAdmissionIdAndNameByEvaluationGroupId")
  @Consumes({ "application/json" })
  @Produces({ "application/json" })
  @PreAuthorize("hasAuthority('COREERP')")
  @ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
  public List<WSNameValue> findAllAdmissionIdAndName(@ApiParam(value = "Evaluation Group Id") @QueryParam("evaluationGroupId") Long evaluationGroupId)
  {
    // Only the evaluation group id narrows this lookup; the service's second filter is passed as
    // null.
    List<NameValueModel> nameValueModels = examinationResultService.findAllAdmissionIdAndNameByEvaluationGroupId(evaluationGroupId, null);
    List<WSNameValue> wsNameValues = new ArrayList<WSNameValue>();
    for (NameValueModel nameValueModel : nameValueModels) {
      WSNameValue wsNameValue = mapper.map(nameValueModel, WSNameValue.class);
      wsNameValues.add(wsNameValue);
    }
    return wsNameValues;
  }

  @GET
  @Path("/applyForEvaluationGroupListingByEvaluationGroupId")
  @Consumes({ "application/json" })
  @Produces({ "application/json" })
  @PreAuthorize("hasAuthority('COREERP')")
  @ApiOperation(value = "No Description Available", response = GridDataWSApplyForEvaluationGroupListing.class)
  public GridData<WSApplyForEvaluationGroupListing> applyForEvaluationGroupListingByEvaluationGroupId(@ApiParam(value = "Page") @QueryParam("page") Long page, @ApiParam(value = "Limit") @QueryParam("limit") int limit, @ApiParam(value = "Sort") @QueryParam("sort") String sort, @ApiParam(value = "Program Id") @QueryParam("programId") Long programId, @ApiParam(value = "Batch Id") @QueryParam("batchId") Long batchId, @ApiParam(value = "Admission Id") @QueryParam("admissionId") Long admissionId, @ApiParam(value = "Evaluation Group Id") @QueryParam("evaluationGroupId") Long evaluationGroupId,
                                                                                                      @ApiParam(value = "Application Status") @QueryParam("applicationStatus") String applicationStatus,
                                                                                                      @ApiParam(value = "Evaluation Group Status") @QueryParam("evaluationGroupStatus") String evaluationGroupStatus,
                                                                                                      @ApiParam(value = "Academic Term Id") @QueryParam("academicTermId") Long academicTermId,
                                                                                                      @ApiParam(value = "Period") @QueryParam("periodId") Long periodId, @QueryParam("studentId") Long studentId, @QueryParam("isHallTicketGenerated") String isHallTicketGenerated, @QueryParam("isHallTicketPublished") String isHallTicketPublished)
  {
    // Builds the sorting and paging criteria for the page fetch below from sort, page and limit.
    DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
    List<ApplyForEvaluationGroupListingModel> applyForEvaluationGroupListingModels = examinationResultService.applyForEvaluationGroupListingByEvaluationGroupId(dataListCriteria, programId, batchId, evaluationGroupId, applicationStatus, evaluationGroupStatus, admissionId, studentId, academicTermId,periodId, isHallTicketGenerated, isHallTicketPublished);
    List<WSApplyForEvaluationGroupListing> wsEvaluationGroupStudentCovereds = new ArrayList<WSApplyForEvaluationGroupListing>(applyForEvaluationGroupListingModels.size());
    WSApplyForEvaluationGroupListing wsEvaluationGroupStudentCovered;
    for (ApplyForEvaluationGroupListingModel applyForEvaluationGroupListingModel : applyForEvaluationGroupListingModels) {
      wsEvaluationGroupStudentCovered = mapper.map(applyForEvaluationGroupListingModel, WSApplyForEvaluationGroupListing.class);
      // The document flag is computed row by row, so each row on the page costs one extra service
      // call.
      wsEvaluationGroupStudentCovered.setIsAllDocumentSubmitted(evaluationGroupApplicantDocumentService.isSubmitAllRequiredDocument(wsEvaluationGroupStudentCovered.getEvaluationGroupId(), wsEvaluationGroupStudentCovered.getAdmissionId()));
      // The comparison ignores case. For example, a row with status "Approved" is returned with a
      // null lateFeeAmount, while a "PENDING" row keeps its amount.
      if((wsEvaluationGroupStudentCovered.getApplicationStatus()!= null && "APPROVED".equalsIgnoreCase(wsEvaluationGroupStudentCovered.getApplicationStatus()))){
        wsEvaluationGroupStudentCovered.setLateFeeAmount(null);
      }
      wsEvaluationGroupStudentCovereds.add(wsEvaluationGroupStudentCovered);
    }
    // The total comes from running the same query again with null criteria and counting the rows.
    // The filter arguments here must stay identical to those of the page fetch, or the total and
    // the page will disagree. For example, 45 matching rows give totalCount 45 whatever the limit.
    Long totalCount = (long)examinationResultService.applyForEvaluationGroupListingByEvaluationGroupId(null, programId, batchId, evaluationGroupId, applicationStatus, evaluationGroupStatus, admissionId, studentId, academicTermId,periodId, isHallTicketGenerated, isHallTicketPublished).size();
    // The grid response combines the requested page and limit with the total count and the mapped
    // rows of this page.
    return new GridData<WSApplyForEvaluationGroupListing>(page, totalCount, wsEvaluationGroupStudentCovereds, limit);
  }

  @GET
  @Path("/findApplicationDetailByAdmissionId")
  @Consumes({ "application/json" })
  @Produces({ "application/json" })
  @PreAuthorize("hasAuthority('COREERP')")
  @ApiOperation(value = "No Description Available", response = WSEvaluationGroupApplicant.class)
  public WSEvaluationGroupApplicant findApplicationDetailByAdmissionId(@ApiParam(value = "Admission Id") @QueryParam("admissionId") Long admissionId, @ApiParam(value = "Evaluation Group Id") @QueryParam("evaluationGroupId") Long evaluationGroupId,@ApiParam(value = "Period Id") @QueryParam("periodId") Long periodId)
  {
    // Returns null to the caller when the service finds no application for this admission, group
    // and period.
    ApplyForEvaluationGroupModel applyForEvaluationGroupModel = examinationResultService.findApplicationDetailByAdmissionId(admissionId, evaluationGroupId,periodId);
    if(applyForEvaluationGroupModel == null){
      return null;
    }
    WSEvaluationGroupApplicant wsEvaluationGroupApplicant = mapper.map(applyForEvaluationGroupModel, WSEvaluationGroupApplicant.class);
    // The document flag uses the query parameters rather than ids copied onto the mapped
    // applicant.
    wsEvaluationGroupApplicant.setIsAllDocumentSubmitted(evaluationGroupApplicantDocumentService.isSubmitAllRequiredDocument(evaluationGroupId, admissionId));
    return wsEvaluationGroupApplicant;
  }

  /**
   * Sets the given status on every ExaminationResult matched by admission, group, course variant,
   * section and period. It returns 1 whatever the number of matches, including none.
   */
  @POST
  @Path("/statusUpdate")
  @Consumes({ "application/json" })
  @Produces({ "application/json" })
  @PreAuthorize("hasAuthority('COREERP')")
  @ApiOperation(value = "No Description Available", response = Long.class)
  public Long statusUpdate(@ApiParam(value = "Admission Id") @QueryParam("admissionId") Long admissionId,
                           @ApiParam(value = "Eval Application Status") @QueryParam("evalApplicationStatus") String evalApplicationStatus,
                           @ApiParam(value = "Evaluation Group Id") @QueryParam("evaluationGroupId") Long evaluationGroupId,
                           @ApiParam(value = "Course Variant Id") @QueryParam("courseVariantId") Long courseVariantId,
                           @ApiParam(value = "Section Id") @QueryParam("sectionId") Long sectionId,
                           @ApiParam(value = "Period Id") @QueryParam("periodId") Long periodId)
  {
    List<ExaminationResult> examinationResults = examinationResultService.findAllApplicationDetailsForUpdate(admissionId, null, evaluationGroupId, courseVariantId, sectionId, periodId, null, null);
    for(ExaminationResult examinationResult : examinationResults){
      examinationResult.setApplicationStatus(evalApplicationStatus);
      // The withdrawn check ignores case and compares against the enum's value. Only a withdrawal
      // also touches hall tickets.
      if(evalApplicationStatus != null && evalApplicationStatus.equalsIgnoreCase(EvalApplicationStatusEnum.WITHDRAWN.toValue()))
      {
        // The map is rebuilt for each result. Keys join the group, admission and period ids with
        // underscores, so group 7, admission 12 and period 3 give "7_12_3". A later ticket with
        // the same key replaces an earlier one.
        Map<String, EvaluationGroupHallTicket> examinationResultMap = new HashMap<String, EvaluationGroupHallTicket>();
        List<EvaluationGroupHallTicket> hallTicketData = new ArrayList<>();
        // A result without an evaluation group skips the lookup, the list stays empty and no
        // ticket is unpublished. The admission and period ids are read without null checks.
        if(examinationResult.getEvaluationGroup()!= null && examinationResult.getEvaluationGroup().getId()!= null){
          hallTicketData = examinationResultService.findEvalGroupDatabyAdmissionIdAndPeriodId(examinationResult.getAdmission().getId(),examinationResult.getEvaluationGroup().getId(),examinationResult.getPeriod().getId());
        }
        hallTicketData.forEach(hallTicket -> {
          String key = hallTicket.getEvaluationGroup().getId() + "_" +
              hallTicket.getAdmission().getId() + "_" + hallTicket.getPeriod().getId();
          examinationResultMap.put(key, hallTicket);
        });
        // The lookup key uses the same pattern as the map keys, so only the ticket for this exact
        // group, admission and period can match.
        String key1 = (examinationResult.getEvaluationGroup() != null && examinationResult.getEvaluationGroup().getId() != null) ? (examinationResult.getEvaluationGroup().getId() + "_" +
            examinationResult.getAdmission().getId() + "_" + examinationResult.getPeriod().getId()) : "";
        if(examinationResultMap.containsKey(key1)){
          EvaluationGroupHallTicket data = examinationResultMap.get(key1);
            // The ticket is kept but marked unpublished, and it is saved before the result's new
            // status.
            data.setIsPublishHallTicket(false);
            evaluationGroupHallTicketService.update(data);
        }
      }
      // Every matched result is saved with the new status, whether or not it was withdrawn.
      examinationResultService.update(examinationResult);
    }
    return 1L;
  }
  @GET
  @Path("/applyForEvaluationGroupStudent")
  @Consumes({ "application/json" })
  @Produces({ "application/json" })
  @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC') ")
  @ApiOperation(value = "No Description Available", response = WSApplyForEvaluationGroupListing.class, responseContainer = "List")
  public List<WSApplyForEvaluationGroupListing> applyForEvaluationGroupStudent(@ApiParam(value = "Program Id") @QueryParam("programId") Long programId, @ApiParam(value = "Batch Id") @QueryParam("batchId") Long batchId,@ApiParam(value = "Admission Id") @QueryParam("admissionId") Long admissionId, @ApiParam(value = "Evaluation Group Id") @QueryParam("evaluationGroupId") Long evaluationGroupId, @ApiParam(value = "Application Status") @QueryParam("applicationStatus") String applicationStatus,@ApiParam(value = "Evaluation Group Status") @QueryParam("evaluationGroupStatus") String evaluationGroupStatus,@ApiParam(value = "Configuration Status") @QueryParam("isForStudentPortel") Boolean isForStudentPortel,@ApiParam(value = "Academic Term Id") @QueryParam("academicTermId") Long academicTermId)
  {
    // restrictPaymentForMultipleCostCenters is true only when an organization exists and its flag
    // is exactly TRUE; a missing organization or a null flag gives false.
    Organization organization = organizationService.findOrganization();
    Boolean restrictPaymentForMultipleCostCenters = (organization != null && Boolean.TRUE.equals(organization.getRestrictPaymentForMultipleCostCenters()));

    List<ApplyForEvaluationGroupListingModel> models = examinationResultService.applyForEvaluationGroupStudent(programId, batchId, evaluationGroupId, applicationStatus, evaluationGroupStatus,admissionId,academicTermId);
    Map<Long,Long> finanaceHoldMap = new HashMap<Long,Long>();
    // Fills the local map with admission ids that have a result-publish finance hold.
    getFinanaceHoldMap(admissionId, finanaceHoldMap);
    // Hold marking, mapping, the document flag and row filtering all happen in applyFinanaceHold.
    List<WSApplyForEvaluationGroupListing> wsModels = applyFinanaceHold(evaluationGroupId, isForStudentPortel, models);
    // The same organization-wide flag is copied onto every returned row.
    for (WSApplyForEvaluationGroupListing wsModel : wsModels) {
      wsModel.setRestrictPaymentForMultipleCostCenters(restrictPaymentForMultipleCostCenters);
    }
    return wsModels;
  }

  /**
   * Works in two passes. The first collects the ids of students with a hall-ticket-publish hold.
   * The second blanks the hall ticket and sets status "Hold" for those students, maps each row,
   * adds the document flag and filters the rows for the caller.
   */
  private List<WSApplyForEvaluationGroupListing> applyFinanaceHold(Long evaluationGroupId, Boolean
      isForStudentPortel, List<ApplyForEvaluationGroupListingModel> models) {
    List<Map> StudentHoldList = null;
    Set<Long> studentHoldMap = new HashSet<Long>();
    // One hold lookup is made per row, so a student who appears on several rows is queried several
    // times. The set still records each student once.
    for (ApplyForEvaluationGroupListingModel model1 : models) {
      StudentHoldList = studentApplyManageHoldService.findStudentByHold(FinanceHoldType.HALL_TICKET_PUBLISH, model1.getStudentId());
      if(StudentHoldList != null && !StudentHoldList.isEmpty()) {
        studentHoldMap.add(model1.getStudentId());
      }
    }
    List<WSApplyForEvaluationGroupListing> wsModels = new ArrayList<WSApplyForEvaluationGroupListing>();
    for (ApplyForEvaluationGroupListingModel model : models) {

      // The change is made on the model before mapping, so the web row carries the blank hall
      // ticket and the "Hold" status.
      if(studentHoldMap.contains(model.getStudentId())) {
        model.setHallticket("");
        model.setFinanceHoldStatus("Hold");
      }
      WSApplyForEvaluationGroupListing wsModel = mapper.map(model, WSApplyForEvaluationGroupListing.class);
      wsModel.setIsAllDocumentSubmitted(evaluationGroupApplicantDocumentService.isSubmitAllRequiredDocument(wsModel.getEvaluationGroupId(), wsModel.getAdmissionId()));
      // With the portal flag TRUE, every row is kept. Otherwise, when an evaluationGroupId was
      // requested, only rows that have a group id are kept; with no group requested, all rows are
      // kept. For example, a null portal flag with group 5 requested drops a row that has no
      // group.
      if(Boolean.TRUE.equals(isForStudentPortel)) {
          wsModels.add(wsModel);
      }else if(evaluationGroupId != null) {
          if (wsModel.getEvaluationGroupId() != null) {
            wsModels.add(wsModel);
          }
        }else
          wsModels.add(wsModel);

    }
    return wsModels;
  }

  /**
   * Stores each hold record's admissionId as both key and value, so duplicate records collapse
   * into one entry. The casts require those values to be Long.
   */
  private void getFinanaceHoldMap(Long admissionId, Map<Long, Long> finanaceHoldMap) {
    List<Map> financeHoldList = studentFinanceHoldService.findAllAdmissionWisePeriodFinanceHold(FinanceHoldType.RESULT_PUBLISH, admissionId);
    for (Map map : financeHoldList) {
      finanaceHoldMap.put((Long)map.get("admissionId"), (Long)map.get("admissionId"));
    }
  }

  @GET
  @Path("/findAllEvalGroupByAdmissionId")
  @Produces({ "application/json" })
  @PreAuthorize("hasAuthority('COREERP')")
  @ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
  public List<WSNameValue> findAllEvalGroupByAdmissionId(@ApiParam(value = "Admission Id") @QueryParam("admissionId") Long admissionId, @QueryParam("evaluationGroupCode") String evaluationGroupCode,@QueryParam("academicTermId") Long academicTermId)
  {
    // Each name/value model maps one-to-one into the response, and service order is kept.
    List<NameValueModel> evalPlanList = examinationResultService.findAllEvalGroupByAdmissionId(admissionId,evaluationGroupCode,academicTermId);
    List<WSNameValue> wsNameValues = new ArrayList<WSNameValue>();
    for (NameValueModel nameValueModel : evalPlanList){
      WSNameValue wsNameValue = mapper.map(nameValueModel, WSNameValue.class);
      wsNameValues.add(wsNameValue);
    }
    return wsNameValues;
  }
  /**
   * Parses the JSON in the form field, asks the service for the PDF bytes and returns them with a
   * download filename.
   */
  @POST
  @Path("/generateAssessmentGroupReports")
  @Produces("application/pdf")
  @Consumes({"application/x-www-form-urlencoded"})
  @PreAuthorize("hasAuthority('COREERP')")
  public Response generateAssessmentGroupReports(@FormParam("exportDocumentData") String assessmentGroupReportParams) throws JsonParseException, JsonMappingException, IOException {
      // A new Codehaus Jackson mapper parses the field. Malformed JSON raises the declared parse
      // or mapping exceptions out of this method.
      ExportDocumentData exportDocumentData = new ObjectMapper().readValue(assessmentGroupReportParams, ExportDocumentData.class);
      byte[] pdfFile = examinationResultService.generateAssessmentGroupReports(exportDocumentData);
      Response.ResponseBuilder responseBuilder = Response.ok((Object)pdfFile);
      String filename = null;
      Map<String, Object> formDataParams = exportDocumentData.getReportParams();
      // TEMPLATE_TYPE is cast to String, so when present it must be a string.
      String templateType = formDataParams.get("TEMPLATE_TYPE") != null ? (String) formDataParams.get("TEMPLATE_TYPE") : null;
      // The match ignores case. For example, TEMPLATE_TYPE "Assessment Group Reports",
      // STUDENT_CODE "S1" and title "Marks" give "attachment; filename=S1_Marks.pdf". With no
      // STUDENT_CODE, Java string concatenation produces "null_Marks.pdf". Any other template uses
      // the user id in place of the student code.
      if ("Assessment Group Reports".equalsIgnoreCase(templateType))
       filename =  "attachment; filename=" + (formDataParams.get("STUDENT_CODE") != null ? (String)formDataParams.get("STUDENT_CODE") : null) + "_" + exportDocumentData.getReportTitle() + ".pdf";
       else
        filename = "attachment; filename=" + exportDocumentData.getUserId() + "_" + exportDocumentData.getReportTitle() + ".pdf";
      // The "attachment" disposition tells the browser to download the PDF under the chosen
      // filename instead of showing it inline.
      responseBuilder.header("Content-Disposition", filename);
      return responseBuilder.build();

  }

}
