/*
 * Serves the /completion endpoints that report and change a student's completion state.
 * findCompletionStatus takes a status model from the completion service and fills in counts from
 * the document, certificate, checklist and billing services. isCompleted decides completion from
 * certificate statuses, checklist flags, and pending payments and refunds together with the
 * completion's bypass flags. Both search endpoints first call populatePermissionModel to fill
 * empty location and program filters from the current user's access, then page the whole result
 * list in memory with GridData.customPagination. Every endpoint requires COREERP authority, except
 * the pending payment and refund status endpoint, which also accepts PUBLIC.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.enumeration.CompletionStatus;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.model.ProgSlctnProcessSearchCriteria;
import in.oblaro.academia.common.wsentity.WSCompletionCountModel;
import in.oblaro.academia.common.wsentity.WSCompletionStudentModel;
import in.oblaro.academia.common.wsentity.WSStudentBasicDetail;
import in.oblaro.academia.server.entity.Completion;
import in.oblaro.academia.server.entity.CompletionTransactionTypeCertificate;
import in.oblaro.academia.server.entity.CompletionTransactionTypeChecklist;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.StudentPendingAmountAndRefundAmountModel;
import in.oblaro.academia.server.model.StudentPendingPaymentDetailModel;
import in.oblaro.academia.server.service.AdmissionStudentDocumentsService;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.CompletionService;
import in.oblaro.academia.server.service.CompletionTransactionTypeCertificateService;
import in.oblaro.academia.server.service.CompletionTransactionTypeChecklistService;
import in.oblaro.academia.server.service.StudentDocumentService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/completion")
@Api(value = "Completion")
public class CompletionResource {

  @Autowired
  private CompletionService completionService;

  @Autowired
  private StudentDocumentService studentDocumentService;

  @Autowired
  private AdmissionStudentDocumentsService admissionStudentDocumentsService;

  @Autowired
  private CompletionTransactionTypeCertificateService completionTransactionTypeCertificateService;

  @Autowired
  private CompletionTransactionTypeChecklistService transactionTypeChecklistService;

  @Autowired
  private BillHeaderService billHeaderService;

  @Autowired
  private AcademiaHelper academiaHelper;

  @Autowired
  private DozerBeanMapper mapper;

  private class GridDataWSStudentBasicDetail extends GridData<WSStudentBasicDetail> {
  }

  private class GridDataWSCompletionCountModel extends GridData<WSCompletionCountModel> {
  }


  @GET
  @Path("/getCompletonStatus")
  @Produces({MediaType.APPLICATION_JSON})
  @PreAuthorize("hasAuthority('COREERP')")
  @ApiOperation(value = "No Description Available", response = WSCompletionStudentModel.class)
  public WSCompletionStudentModel findCompletionStatus(@ApiParam(value = "Id") @QueryParam("id") Long id,
      @QueryParam("admissionCode") String admissionCode) {
    // The model from this lookup supplies the studentId and admissionId that the later calls need,
    // while id itself is the completion id used for the certificate and checklist counts.
    WSCompletionStudentModel model = completionService.findCompletionStatus(id);
    // Counts the student's documents under this admission code whose returnable flag matches true.
    model.setReturnDocuments(studentDocumentService.countByReturnableStatus(model.getStudentId(), admissionCode, true));
    // Certificates are counted only while they are still PENDING, and checklist items only while
    // their completion flag is false.
    model.setIssueCertificates(completionTransactionTypeCertificateService.countByCompletionId(id, CompletionStatus.PENDING));
    model.setPendingCheckList(transactionTypeChecklistService.countByCompletionId(id, false));
    // A single billing call supplies both the pending payment total and the pending refund total.
    StudentPendingAmountAndRefundAmountModel studentAmounts = billHeaderService.studentPendingAmountAndRefundedAmount(model.getAdmissionId());
    model.setTotalPendingPayments(studentAmounts.getPendingPayments());
    model.setTotalRefundPayments(studentAmounts.getPendingRefunds());
    // Pending admission documents are looked up by admission code, not by completion id.
    model.setPendingDocuments(admissionStudentDocumentsService.findPendingDocumentCount(admissionCode));
    return model;
  }

  @GET
  @Path("/findCompletionStatus")
  @Produces({MediaType.APPLICATION_JSON})
  @PreAuthorize("hasAuthority('COREERP')")
  @ApiOperation(value = "No Description Available", response = Boolean.class)
  public Boolean isCompleted(@ApiParam(value = "Id") @QueryParam("id") Long id) {
    // Runs its checks in a fixed order: the first certificate that is not COMPLETED, or the first
    // checklist item that is not complete, returns false at once, and a null set counts as nothing
    // to check.
    Completion completion = completionService.findByCompletionId(id);
    Set<CompletionTransactionTypeCertificate> completionTransactionTypeCertificates= completion.getCompletionTransactionTypeCertificates();
    Set<CompletionTransactionTypeChecklist> completionTransactionTypeChecklistItems= completion.getCompletionTransactionTypeChecklistItems();
    if(completionTransactionTypeCertificates!=null) {
      for(CompletionTransactionTypeCertificate completionTransactionTypeCertificate:completionTransactionTypeCertificates) {
        if(!completionTransactionTypeCertificate.getCompletionStatus().equals(CompletionStatus.COMPLETED)) {
          return false;
        }
      }
    }
    if(completionTransactionTypeChecklistItems!=null) {
      for(CompletionTransactionTypeChecklist completionTransactionTypeChecklist:completionTransactionTypeChecklistItems) {
        if(!completionTransactionTypeChecklist.getIsComplete()) {
          return false;
        }
      }
    }
    // With no admission there is nothing to bill, so the finished certificates and checklist are
    // enough.
    if (completion.getAdmission() == null) {
      return true;
    }
    // Both detail lists are fetched before the bypass tests and are used only to test whether they
    // are empty.
    List<StudentPendingPaymentDetailModel> pendingPaymentDetails = billHeaderService.findAllStudentPendingPaymentDetails(completion.getAdmission().getId(), null);
    List<StudentPendingPaymentDetailModel> pendingRefundsDetails = billHeaderService.findAllStudentPendingRefundDetails(completion.getAdmission().getId(), null);
    // When both bypass flags are true, the result is true whatever is owed in either direction.
    if (completion.getWhetherByPassPendingPayments().equals(true) && completion.getWhetherByPassPendingRefunds().equals(true)) {
      return true;
    } else if (pendingPaymentDetails.isEmpty() && !pendingRefundsDetails.isEmpty() && completion.getWhetherByPassPendingRefunds().equals(true)) {
      return true;
    } else if (pendingRefundsDetails.isEmpty() && !pendingPaymentDetails.isEmpty() && completion.getWhetherByPassPendingPayments().equals(true)) {
      return true;
    } else if (completion.getAdmission() != null) {
      StudentPendingAmountAndRefundAmountModel studentAmounts = billHeaderService.studentPendingAmountAndRefundedAmount(completion.getAdmission().getId());
      if (studentAmounts.getPendingPayments() > 0) {
        return false;
      } else if (studentAmounts.getPendingRefunds() > 0) {
        return false;
      }
    }
    return true;
  }

  @GET
  @Path("/updateSearchCheckboxStatus")
  @PreAuthorize("hasAuthority('COREERP')")
  @ApiOperation(value = "No Description Available")
  public void updateCheckboxStatusManually(@ApiParam(value = "Completion Id") @QueryParam("completionId") Long completionId) {
    completionService.updateCompletionSearchCheckboxStatus(completionId);
  }

  @POST
  @Path("/findCompletionCount")
  @Produces({MediaType.APPLICATION_JSON})
  @Consumes({MediaType.APPLICATION_JSON})
  @PreAuthorize("hasAuthority('COREERP')")
  @ApiOperation(value = "No Description Available", response = GridDataWSCompletionCountModel.class)
  public GridData<WSCompletionCountModel> findCompletionCount(
      @ApiParam(value = "Prog Slctn Process Search Criteria") ProgSlctnProcessSearchCriteria wsProgSlctnProcessSearchCriteria) {
    // The criteria are filled in place before counting, so the service always receives location
    // and program filters.
    populatePermissionModel(wsProgSlctnProcessSearchCriteria);
    // true is passed on to the service as its group-by-admission-type argument.
    Boolean groupByAdmisisonType = true;
    List<WSCompletionCountModel> wsCompletionCountModel = completionService.findCountByCriteria(wsProgSlctnProcessSearchCriteria, groupByAdmisisonType);
    // The total is the size of the full list, because the service returns every row and
    // customPagination then slices out the requested page; getPage must be non-null for intValue.
    Long totalCount = (long) wsCompletionCountModel.size();
    GridData<WSCompletionCountModel> gridData = new GridData<>();
    gridData = gridData.customPagination(wsProgSlctnProcessSearchCriteria.getPage().intValue(), totalCount.intValue(), wsCompletionCountModel,
        wsProgSlctnProcessSearchCriteria.getLimit());
    return gridData;
  }

  /**
   * Changes the given criteria in place. A null or empty location list is replaced with the user's
   * locations. A null or empty program list is then replaced with the programs reachable from
   * whichever location list is now set: with locations [3] and no programs, the programs become
   * those accessible at location 3.
   */
  private void populatePermissionModel(ProgSlctnProcessSearchCriteria wsProgSlctnProcessSearchCriteria) {
    List<Long> userAcademyLocationIds = wsProgSlctnProcessSearchCriteria.getAcademyLocationId();
    if (userAcademyLocationIds == null || userAcademyLocationIds.size() < 1) {
      userAcademyLocationIds = academiaHelper.getUserAcademyLocationIds();
      wsProgSlctnProcessSearchCriteria.setAcademyLocationId(userAcademyLocationIds);
    }
    if (wsProgSlctnProcessSearchCriteria.getProgramId() == null || wsProgSlctnProcessSearchCriteria.getProgramId().size() < 1) {
      List<Long> userProgramId = academiaHelper.findAllAccessibleProgramsByMultipleAcademyLocation(userAcademyLocationIds);
      wsProgSlctnProcessSearchCriteria.setProgramId(userProgramId);
    }
  }

  @POST
  @Path("/studentBasicDetail")
  @Produces({MediaType.APPLICATION_JSON})
  @PreAuthorize("hasAuthority('COREERP')")
  @ApiOperation(value = "No Description Available", response = GridDataWSStudentBasicDetail.class)
  public GridData<WSStudentBasicDetail> findStudentDetailByCriteria(
      @ApiParam(value = "Prog Slctn Process Search Criteria") ProgSlctnProcessSearchCriteria programSeatCriteria) {
    populatePermissionModel(programSeatCriteria);
    // Every matching Completion is loaded and mapped one by one with Dozer, and paging happens
    // only afterwards, in memory.
    List<Completion> completions = completionService.findByProgBatchSeatType(programSeatCriteria);
    List<WSStudentBasicDetail> wsStudentBasicDetail = new ArrayList<>(completions.size());
    for (Completion completion : completions) {
      wsStudentBasicDetail.add(mapper.map(completion, WSStudentBasicDetail.class));
    }
    Long totalCount = (long) wsStudentBasicDetail.size();
    GridData<WSStudentBasicDetail> gridData = new GridData<>();
    gridData = gridData.customPagination(programSeatCriteria.getPage().intValue(), totalCount.intValue(), wsStudentBasicDetail, programSeatCriteria.getLimit());
    return gridData;
  }

  @GET
  @Path("/updateByPassPendingPaymentsAndRefunds")
  @Consumes({MediaType.APPLICATION_JSON})
  @Produces({MediaType.APPLICATION_JSON})
  @PreAuthorize("hasAuthority('COREERP')")
  public Long updateByPassPendingPaymentsAndRefunds(@QueryParam("id") Long completionId, @QueryParam("whetherByPassPendingPayments") Boolean whetherByPassPendingPayments,
      @QueryParam("whetherByPassPendingRefunds") Boolean whetherByPassPendingRefunds) {
    // Returns the completion id it was given, not a value read back from the service.
    completionService.updateByPassPendingPaymentsAndRefunds(completionId, whetherByPassPendingPayments, whetherByPassPendingRefunds);
    return completionId;
  }

  @GET
  @Path("/getPendingPaymentAndRefundStatus")
  @Produces({MediaType.APPLICATION_JSON})
  @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
  public List<Map<String, String>> getPendingPaymentAndRefundStatus(@QueryParam("id") Long completionId) {
    // This is the only endpoint here that also accepts the PUBLIC authority, and it hands the
    // service's list back unchanged.
    return completionService.getPendingPaymentAndRefundStatus(completionId);
  }
}
