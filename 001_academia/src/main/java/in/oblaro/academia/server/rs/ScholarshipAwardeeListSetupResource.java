/*
 * Exposes JAX-RS endpoints under /scholarshipAwardeeListSetup, each guarded by the COREERP
 * authority, that list, transfer, cancel and check scholarship awardee records by handing the work
 * to ScholarshipAwardeeListSetupService. The grid endpoint turns raw query strings into paging
 * criteria, id lists and a three-state student flag before the service call. The credit note
 * endpoint first asks ScholarshipService about every scholarship in the request and only passes
 * the batch on when none is flagged. The delete endpoints return the literal "success" once the
 * service call returns without throwing.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.ScholarshipAwardeedListModel;
import in.oblaro.academia.common.wsentity.WSBaseEntity;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WsScholarshipAwardeeListSetup;
import in.oblaro.academia.server.service.ScholarshipActivationService;
import in.oblaro.academia.server.service.ScholarshipAwardeeListSetupService;
import in.oblaro.academia.server.service.ScholarshipService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.ResourceUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/scholarshipAwardeeListSetup")
public class ScholarshipAwardeeListSetupResource {

    @Autowired
    private DozerBeanMapper mapper;
    @Autowired
    private ScholarshipAwardeeListSetupService scholarshipAwardeeListSetupService;
    @Autowired
    private ScholarshipService scholarshipService;
    @Autowired
    private ScholarshipActivationService scholarshipActivationService;

    @GET
    @Path("/scholarshipAwardeeListSetupGridData")
    @Consumes("application/json")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<WsScholarshipAwardeeListSetup> scholarshipAwardeeListSetupGridData(@QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort,
                                                                                       @QueryParam("academyLocationIds") String academyLocationIds, @QueryParam("applicableFor") String applicableFor,
                                                                                       @QueryParam("accountingYearId") String accountingYearId, @QueryParam("scholarshipId") Long scholarshipId,
                                                                                       @QueryParam("scholarshipCategory") String scholarshipCategory, @QueryParam("applicantId") Long applicantId, @QueryParam("studentId") Long studentId,
                                                                                       @QueryParam("programId") String programId, @QueryParam("amountType") String amountType, @QueryParam("disbursementMode") String disbursementMode, @QueryParam("bursaryStatus") String bursaryStatus, @QueryParam("studentStatus") String studentStatus) throws Exception {
        // Page, limit and sort become the criteria object, yet page and limit are also passed to
        // the service on their own. Because limit is a primitive int, leaving it out of the query
        // gives 0 rather than null.
        DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
        // Three states: "true" or "TRUE" gives true, "false" gives false, and an absent value or
        // any other text such as "yes" leaves null, which the service receives as no filter.
        Boolean studentStatusFlag = null;
        if (studentStatus != null) {
            if (studentStatus.equalsIgnoreCase("true")) {
                studentStatusFlag = true;
            } else if (studentStatus.equalsIgnoreCase("false")) {
                studentStatusFlag = false;
            } else {
                studentStatusFlag = null;
            }
        }

        // Starts as an empty list so the service never gets null when the parameter is missing or
        // blank; otherwise the helper parses the string into ids.
        List<Long> academyLocIds = new ArrayList<>();
        if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
            academyLocIds = DAOUtil.convertStringToListLongJava8(academyLocationIds);
        }

        List<Long> accountingYearIds = new ArrayList<>();
        if (accountingYearId != null && !accountingYearId.isEmpty()) {
            accountingYearIds = DAOUtil.convertStringToListLongJava8(accountingYearId);
        }
        List<Long> programIds = new ArrayList<>();
        if (programId != null && !programId.isEmpty()) {
            programIds = DAOUtil.convertStringToListLongJava8(programId);
        }
        // The argument order differs from the query order: studentId comes before applicantId
        // here, so keep the positions aligned with the service signature when editing.
        return scholarshipAwardeeListSetupService.scholarshipAwardeeListSetupGridData(dataListCriteria, academyLocIds, studentId, applicantId, scholarshipId, applicableFor, accountingYearIds, scholarshipCategory, programIds, amountType, disbursementMode, bursaryStatus, page, limit, studentStatusFlag);
    }

    @POST
    @Path("/scholarshipTransfer")
    @Consumes("application/json")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    public Long scholarshipTransfer() {
        // Takes no request body and returns whatever Long the service produces.
        return scholarshipAwardeeListSetupService.scholarshipTransfer();
    }

    @DELETE
    @Path("/delete")
    @Consumes("application/json")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    public String delete(@QueryParam("id") Long id, @QueryParam("ids") String ids, @QueryParam("reasonForCancellation") String reasonForCancellation) {
        // Both the single id and the ids string are forwarded unchanged, and the service decides
        // which one applies. "success" is returned only if this call does not throw.
        scholarshipAwardeeListSetupService.delete(id, ids, reasonForCancellation);
        return "success";
    }

    @GET
    @Path("/deleteAwardedRequest")
    @Consumes("application/json")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    public String deleteAwardedRequest(@QueryParam("id") Long id, @QueryParam("reasonForCancellation") String reasonForCancellation, @QueryParam("billCancellationReason") String billCancellationReason, @QueryParam("billId") Long billId, @QueryParam("scholarshipId") Long scholarshipId, @QueryParam("finacialYearId") Long finacialYearId, @QueryParam("raiseRequestFinancialYearId") Long raiseRequestFinancialYearId, @QueryParam("nominationId") Long nominationId, @QueryParam("raiseRequestId") Long raiseRequestId, @QueryParam("scholarshipAwardedAmount") Double scholarshipAwardedAmount) {
        // Every query name must be sent exactly as written, including finacialYearId, or the value
        // arrives as null.
        scholarshipAwardeeListSetupService.deleteAwardedRequest(id, reasonForCancellation, billCancellationReason, billId, scholarshipId, finacialYearId, raiseRequestFinancialYearId, nominationId, raiseRequestId, scholarshipAwardedAmount);
        return "success";
    }

    @POST
    @Path("/activeScholarshipGenerateCreditNote")
    @Consumes("application/json")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    public List<ScholarshipAwardeedListModel> activeScholarshipGenerateCreditNote(List<WsScholarshipAwardeeListSetup> wsScholarshipAwardeeListSetup) throws Exception {
        List<ScholarshipAwardeedListModel> responseList = new ArrayList<>();
        // Ids are kept in request order with duplicates, one per row.
        List<Long> scholarshipIds = wsScholarshipAwardeeListSetup.stream().map(WsScholarshipAwardeeListSetup::getScholarshipId).collect(Collectors.toList());
        List<WSNameValue> InactiveScholarships = scholarshipService.findAllActiveScholarshipByIds(scholarshipIds);
        // A null reply from the scholarship service becomes an empty set, so no row is flagged and
        // the batch goes straight to the service.
        Set<Long> InactiveScholarshipIds = InactiveScholarships == null ? Collections.emptySet() : InactiveScholarships.stream().map(WSBaseEntity::getId).collect(Collectors.toSet());
        // One validation entry per distinct scholarship code
        Set<String> inactiveCodes = new HashSet<>();
        for (WsScholarshipAwardeeListSetup obj : wsScholarshipAwardeeListSetup) {
            // Ids returned by findAllActiveScholarshipByIds are the ones reported as
            // SCHOLARSHIP_IS_INACTIVE. The set's add is reached only for a matching id and returns
            // false for a repeated code. For example, matching rows with codes S1, S1 and S2 give
            // two entries, S1 and S2.
            if (InactiveScholarshipIds.contains(obj.getScholarshipId()) && inactiveCodes.add(obj.getScholarshipCode())) {
                ScholarshipAwardeedListModel model = new ScholarshipAwardeedListModel();
                model.setMessageForInactiveScholarship("SCHOLARSHIP_IS_INACTIVE");
                model.setScholarshipCode(obj.getScholarshipCode());
                model.setIsValidationFound(true);
                responseList.add(model);
            }
        }
        // A single flagged scholarship blocks the whole batch: the validation entries are returned
        // and no credit note is generated for any row.
        if (!responseList.isEmpty()) {
            return responseList;
        } else {
            return scholarshipAwardeeListSetupService.activeScholarshipGenerateCreditNote(wsScholarshipAwardeeListSetup);
        }

    }

    @GET
    @Path("/findScholarshipStatus")
    @Consumes("application/json")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    public String findScholarshipStatus(@QueryParam("nominationId") Long nominationId) throws Exception {
        // Returns the service's status string unchanged for the given nomination.
        return scholarshipAwardeeListSetupService.findScholarshipStatus(nominationId);
    }
}
