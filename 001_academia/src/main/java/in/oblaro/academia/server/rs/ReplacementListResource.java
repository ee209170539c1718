/*
 * Drives a replacement workflow under /replacementList, and every endpoint needs COREERP. A pair
 * of candidate ids is added to the list, and a batch of entry ids is later sent for approval. Each
 * entry is then approved or rejected by its id. Two grid endpoints page through entries in PENDING
 * and WAITING_FOR_SEND_APPROVAL status, and a detail endpoint returns a single entry.
 * ReplacementListService holds the workflow, UserTriggeredEventProcessorService receives one event
 * per entry sent for approval, and Dozer converts models into web entities.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.ReplacementStatus;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.model.ReplacementDetails;
import in.oblaro.academia.common.model.ReplacementListModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSReplacementDetails;
import in.oblaro.academia.common.wsentity.WSReplacementList;
import in.oblaro.academia.server.service.ReplacementListService;
import in.oblaro.academia.server.service.UserTriggeredEventProcessorService;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;
import org.springframework.util.StringUtils;

@Component
@Path("/replacementList")
public class ReplacementListResource {

    @Autowired
    private ReplacementListService replacementListService;

    @Autowired
    private UserTriggeredEventProcessorService userTriggeredEventProcessorService;

    @Autowired
    private DozerBeanMapper mapper;

    @PUT
    @Path("/addToReplacement")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize(value = "hasAuthority('COREERP')")
    public void addToReplacement(@QueryParam("candidateToReplaced") Long candidateToReplaced, @QueryParam("candidateByReplaced") Long candidateByReplaced) {
        // Both candidate ids come from query parameters rather than from the request body, and
        // they are passed to the service unchanged, so either one is null when its parameter is
        // omitted.
        replacementListService.addToApproveReplacementList(candidateToReplaced, candidateByReplaced);
    }

    @POST
    @Path("/sendReplacementsForApproval")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize(value = "hasAuthority('COREERP')")
    public void sendReplacementsForApproval(@QueryParam("sendForApprovalReplacementIds") String sendForApprovalReplacementIds) {
        // The ids arrive as one comma-separated query string, and the set removes duplicates, so
        // "5,7,5" yields the two ids 5 and 7. An absent parameter gives an empty set. Long.valueOf
        // throws NumberFormatException on any non-numeric part, and that happens before the
        // service is called.
        Set<String> ids = StringUtils.commaDelimitedListToSet(sendForApprovalReplacementIds);
        List<Long> sendForApprovalReplacementIdList = new ArrayList<>(ids.size());
        for (String stringId : ids) {
            sendForApprovalReplacementIdList.add(Long.valueOf(stringId));
        }
        // The whole batch goes to the service first. Only after that call returns does each id
        // raise a REPLACEMENT_STUDENT event, so a service exception means no events fire at all.
        replacementListService.sendReplacementsForApproval(sendForApprovalReplacementIdList);
        for (Long id : sendForApprovalReplacementIdList) {
            // The context array for each event holds that entry's id as its only element.
            Object[] contextData = {id};
            userTriggeredEventProcessorService.processEvent("REPLACEMENT_STUDENT", contextData);
        }
    }

    @PUT
    @Path("/approveReplacement")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize(value = "hasAuthority('COREERP')")
    public void approveReplacement(@QueryParam("id") Long id){
        // Approval acts on a single entry id taken from the query string.
        replacementListService.approveReplacement(id);
    }

    @PUT
    @Path("/rejectReplacement")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize(value = "hasAuthority('COREERP')")
    public void rejectReplacement(@QueryParam("id") Long id){
        // Rejection also works one entry id at a time.
        replacementListService.rejectReplacement(id);
    }

    @GET
    @Path("/findReplacementDetails")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize(value = "hasAuthority('COREERP')")
    public WSReplacementDetails findReplacementDetails(@QueryParam("id") Long id){
        // After Dozer copies the details, the selection stage is built by hand from the stage id
        // and stage name as a single id/value pair. That pair is set last, so it overrides
        // whatever the mapper placed in selectionStage.
        ReplacementDetails replacementDetails = replacementListService.findReplacementDetails(id);
        WSReplacementDetails wsReplacementDetails = mapper.map(replacementDetails, WSReplacementDetails.class);

        WSNameValue selectionStage = new WSNameValue();
        selectionStage.setId(replacementDetails.getStageId());
        selectionStage.setValue(replacementDetails.getStageName());
        wsReplacementDetails.setSelectionStage(selectionStage);
        return wsReplacementDetails;
    }

    @GET
    @Path("/findReplacementsToApprove")
    @Produces("application/json")
    @PreAuthorize(value = "hasAuthority('COREERP')")
    public GridData<WSReplacementList> findPendingReplacements(@QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort) {

        // Only the page number and page size go into the criteria, while the PENDING status
        // decides which entries are listed and counted.
        DataListCriteria dataListCriteria = new DataListCriteria();
        dataListCriteria.setPageNo(page);
        dataListCriteria.setRecordPerPage(new Long(limit));

        List<ReplacementListModel> replacementLists = replacementListService.findReplacements(dataListCriteria, ReplacementStatus.PENDING);
        List<WSReplacementList> wsReplacementLists = new ArrayList<>(replacementLists.size());

        for (ReplacementListModel replacementList : replacementLists) {
            wsReplacementLists.add(mapper.map(replacementList, WSReplacementList.class));
        }
        // The count takes the status but not the criteria, so it does not depend on the page. For
        // example, 23 pending entries with limit 10 make three pages, and page 3 holds 3 rows.
        Long totalCount = replacementListService.findReplacementCount(ReplacementStatus.PENDING);
        return new GridData<>(page, totalCount, wsReplacementLists, limit);
    }

    @GET
    @Path("/findWaitingForApprovalReplacements")
    @Produces("application/json")
    @PreAuthorize(value = "hasAuthority('COREERP')")
    public GridData<WSReplacementList> findWaitingForApprovalReplacements(@QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort) {

        // This follows the same flow as findPendingReplacements but uses WAITING_FOR_SEND_APPROVAL
        // in both the list and count calls. An absent limit binds 0 because it is a primitive int.
        DataListCriteria dataListCriteria = new DataListCriteria();
        dataListCriteria.setPageNo(page);
        dataListCriteria.setRecordPerPage(new Long(limit));

        List<ReplacementListModel> replacementLists = replacementListService.findReplacements(dataListCriteria, ReplacementStatus.WAITING_FOR_SEND_APPROVAL);
        List<WSReplacementList> wsReplacementLists = new ArrayList<>(replacementLists.size());

        for (ReplacementListModel replacementList : replacementLists) {
            wsReplacementLists.add(mapper.map(replacementList, WSReplacementList.class));
        }
        Long totalCount = replacementListService.findReplacementCount(ReplacementStatus.WAITING_FOR_SEND_APPROVAL);
        return new GridData<>(page, totalCount, wsReplacementLists, limit);
    }

}
