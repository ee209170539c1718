/*
 * Exposes JSON endpoints under /disciplinaryActionSU that create, update and soft-delete
 * disciplinary actions, add and adjust the per-student detail rows of an action, list lookup
 * values, and page through actions, their documents and a filtered report. Every endpoint requires
 * the COREERP authority. Handlers hand persistence and queries to the injected services, then turn
 * the entities into WS objects with the shared Dozer mapper, either through MappingUtil or
 * directly. After create, update and detail creation, getDisciplinaryActionSQS is called for each
 * affected action, but only when both injected credential properties are non-empty. Document ids
 * are passed through DAOUtil.encryptData before they reach the client.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.enumeration.DateFormat;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSAppealDetails;
import in.oblaro.academia.common.wsentity.WSDisciplinaryActionDetail;
import in.oblaro.academia.common.wsentity.WSDisciplinaryActionSU;
import in.oblaro.academia.common.wsentity.WSDisciplinaryActionSUReport;
import in.oblaro.academia.common.wsentity.WSDisciplinaryCommitteeDetails;
import in.oblaro.academia.common.wsentity.WSDocument;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSSDisciplinaryActionDocumentListModel;
import in.oblaro.academia.common.wsentity.WSSanctionDetails;
import in.oblaro.academia.server.entity.AppealDetails;
import in.oblaro.academia.server.entity.AppealOutcome;
import in.oblaro.academia.server.entity.DisciplinaryActionDetailSU;
import in.oblaro.academia.server.entity.DisciplinaryActionSU;
import in.oblaro.academia.server.entity.DisciplinaryActionSUDocument;
import in.oblaro.academia.server.entity.DisciplinaryCommitteeDetails;
import in.oblaro.academia.server.entity.MisconductType;
import in.oblaro.academia.server.entity.Person;
import in.oblaro.academia.server.entity.SanctionDetails;
import in.oblaro.academia.server.entity.SanctionType;
import in.oblaro.academia.server.entity.TempSuspensionAccessRestriction;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.IdValueModel;
import in.oblaro.academia.server.service.AppealDetailsService;
import in.oblaro.academia.server.service.DisciplinaryActionDetailSUService;
import in.oblaro.academia.server.service.DisciplinaryActionDocumentSUService;
import in.oblaro.academia.server.service.DisciplinaryActionSUService;
import in.oblaro.academia.server.service.DisciplinaryCommitteeDetailsService;
import in.oblaro.academia.server.service.OrganizationService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.DateParam;
import in.oblaro.academia.server.util.MappingUtil;
import in.oblaro.academia.server.util.ResourceUtils;
import in.oblaro.academia.common.model.GridData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.apache.commons.lang.StringUtils;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * REST resource to access Disciplinary Action.
 */
@Component
@Path("/disciplinaryActionSU")
public class DisciplinaryActionSUResource {

    /**
     * The one Dozer mapper used by every handler here. Some handlers call it through
     * MappingUtil.map and others call mapper.map directly.
     */
    @Autowired
    private DozerBeanMapper mapper;

    @Autowired
    private DisciplinaryActionSUService disciplinaryActionSUService;

    @Autowired
    private DisciplinaryCommitteeDetailsService disciplinaryCommitteeDetailsService;

    @Autowired
    DisciplinaryActionDetailSUService disciplinaryActionDetailSUService;

    @Autowired
    AppealDetailsService appealDetailsService;

    @Autowired
    private AcademiaHelper academiaHelper;

    @Autowired
    DisciplinaryActionDocumentSUService disciplinaryActionDocumentSUService;

    /**
     * This property and awsSecretPassword must both be non-null and non-empty before create,
     * update and createDisciplinaryActionDetailSU call getDisciplinaryActionSQS. If either one is
     * empty, that call is skipped and the save still succeeds.
     */
    @Value("${aws.sqs.secretKey}")
    private String awsSecretKey;

    @Value("${aws.sqs.secrePassword}")
    private String awsSecretPassword;

    /**
     * The fallback pattern in findByCriteria, used when updateOrganizationFormat finds no
     * organisation entry with code "DF".
     */
    private static final String DD_MM_YYYY = "dd-MM-yyyy";

    /**
     * The map key under which updateOrganizationFormat stores the organisation's date formatter,
     * and under which findByCriteria looks it up. It is never shown to the client.
     */
    private static final String DATE_FORMAT = "dateFormat";

    @Autowired
    private OrganizationService organizationService;

    /**
     * Save a disciplinaryAction
     *
     * @param wsDisciplinaryAction
     * @return id of the saved record
     */
    @POST
    @Path("/create")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "Save Record", response = Long.class)
    public Long create(
        @ApiParam("Disciplinary Action") WSDisciplinaryActionSU wsDisciplinaryAction) {

        // The service creates the record and returns its id. That same id is returned to the
        // caller and is the one passed to the follow-up call below.
        Long disciplinaryActionSUId = disciplinaryActionSUService.createDisciplinaryAction(wsDisciplinaryAction);

        // The follow-up runs only after the record is saved. When the credential properties are
        // empty, the endpoint still returns the new id.
        if (awsSecretKey != null && !awsSecretKey.isEmpty() && awsSecretPassword != null && !awsSecretPassword.isEmpty()) {
            disciplinaryActionSUService.getDisciplinaryActionSQS(disciplinaryActionSUId);
        }

        return disciplinaryActionSUId;
    }

    /**
     * Update a disciplinaryAction
     *
     * @param wsDisciplinaryAction
     * @return id of the updated record
     */
    @POST
    @Path("/update")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "No Description Available", response = Long.class)
    public Long update(
        @ApiParam("Disciplinary Action") WSDisciplinaryActionSU wsDisciplinaryAction) {

        // The service applies the changes and returns the id. That id drives both the follow-up
        // call and the response, exactly as in create.
        Long disciplinaryActionSUId = disciplinaryActionSUService.updateDisciplinaryAction(wsDisciplinaryAction);

        // The gate is the same as in create: both properties must be non-empty, or the follow-up
        // is skipped.
        if (awsSecretKey != null && !awsSecretKey.isEmpty() && awsSecretPassword != null && !awsSecretPassword.isEmpty()) {
            disciplinaryActionSUService.getDisciplinaryActionSQS(disciplinaryActionSUId);
        }

        return disciplinaryActionSUId;
    }

    /**
     * Mark a DisciplinaryAction as deleted
     *
     * @param id
     * @return id of the deleted record
     */
    @GET
    @Path("/delete")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "No Description Available", response = Long.class)
    public Long delete(@ApiParam("Id") @QueryParam("id") Long id) {

        // This is a soft delete. The record is loaded, flagged as deleted and saved back through
        // update, so the row stays in storage and the requested id is echoed back.
        DisciplinaryActionSU dicAction = disciplinaryActionSUService.findById(id);
        dicAction.setIsDeleted(Boolean.TRUE);
        disciplinaryActionSUService.update(dicAction);
        return id;
    }

    /**
     * @param page
     * @param limit
     * @param sort
     * @param personId
     * @return WSDisciplinaryActionSU grid data
     */
    @GET
    @Path("/gridData")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<WSDisciplinaryActionSU> findByCriteria(@ApiParam("Page") @QueryParam("page") Long page, @ApiParam("Limit") @QueryParam("limit") int limit,
        @ApiParam("Sort") @QueryParam("sort") String sort, @ApiParam("Person Id") @QueryParam("personId") Long personId) {
        DataListCriteria dataListCriteria = new DataListCriteria();
        dataListCriteria.setSorters(sort);
        dataListCriteria.setPageNo(page);
        dataListCriteria.setRecordPerPage(new Long(limit));

        // The default is dd-MM-yyyy. It is replaced when updateOrganizationFormat finds the
        // organisation's "DF" format. The chosen formatter is then used for every date string in
        // this response: misconduct, suspension, determination, hearing and appeal dates.
        SimpleDateFormat dateformatter = new SimpleDateFormat(DD_MM_YYYY);
        HashMap<String, SimpleDateFormat> mapDate = updateOrganizationFormat();

        if (mapDate.get(DATE_FORMAT) != null) {
            dateformatter = mapDate.get(DATE_FORMAT);
        }

        //Get Disciplinary Action by PersonID
        List<DisciplinaryActionSU> disciplinaryActions = disciplinaryActionSUService.findbyPersonId(personId, null);
        // All actions for the person are loaded at once, with null as the second argument. Paging
        // happens in memory at the end through customPagination, so page and limit do not narrow
        // this query.
        List<WSDisciplinaryActionSU> wsDisciplinaryActions = new ArrayList<>(disciplinaryActions.size());
        List<WSDocument> wsDocumentList = new ArrayList<>();
        // Records the ids of actions already converted. An action that appears more than once in
        // the service result is then added to the response only once.
        Map<Long, Long> map = new HashMap<>();

        for (DisciplinaryActionSU disciplinaryAction : disciplinaryActions) {

            WSDisciplinaryActionSU wsDisciplinaryAction = MappingUtil.map(mapper, disciplinaryAction, WSDisciplinaryActionSU.class);

            // Example: if the service returns action 7 twice, the first pass builds its documents,
            // details and date strings and adds it to the response; the second pass skips this
            // block. The committee and appeal lookups below still run on every pass. On the second
            // pass they apply to a freshly mapped copy that is never added.
            if (!map.containsKey(disciplinaryAction.getId())) {

                // A new list is made for each action so that no two actions share one document
                // list.
                wsDocumentList = new ArrayList<>();
                for (DisciplinaryActionSUDocument disciplinaryActionDocument : disciplinaryAction.getDisciplinaryActionDocuments()) {
                    WSDocument wsDocument = mapper.map(disciplinaryActionDocument.getDocument(), WSDocument.class);
                    // The client gets an encrypted form of the stored document id, not the raw id.
                    wsDocument.setEncryptedDocId(DAOUtil.encryptData(disciplinaryActionDocument.getDocument().getId()));
                    wsDocumentList.add(wsDocument);
                }
                wsDisciplinaryAction.setDocuments(wsDocumentList);
                //Get Disciplinary Action Details
                List<Map> disciplinaryActionDetails = disciplinaryActionDetailSUService.findDisciplinaryActionDetailList(disciplinaryAction.getId(), null, null);
                wsDisciplinaryAction.setDisciplinaryActionDetails(disciplinaryActionDetails);

                // Each date is copied into a separate string field in the chosen format. The
                // original Date fields stay set, and a null date leaves its string field unset.
                if (wsDisciplinaryAction.getDateOfMisconduct() != null) {
                    wsDisciplinaryAction.setStudentDateOfMisconduct(dateformatter.format(wsDisciplinaryAction.getDateOfMisconduct()));
                }
                if (wsDisciplinaryAction.getTempSuspensionDate() != null) {
                    wsDisciplinaryAction.setStudentTempSuspensionDate(dateformatter.format(wsDisciplinaryAction.getTempSuspensionDate()));
                }
                if (wsDisciplinaryAction.getTempSuspensionLapseDate() != null) {
                    wsDisciplinaryAction.setStudentTempSuspensionLapseDate(dateformatter.format(wsDisciplinaryAction.getTempSuspensionLapseDate()));
                }
                wsDisciplinaryActions.add(wsDisciplinaryAction);

                // The id is recorded only after the action has been added, so later duplicates
                // skip the block above.
                map.put(disciplinaryAction.getId(), disciplinaryAction.getId());
            }
            //Get Disciplinary Committee Details by Disciplinary Action ID
            DisciplinaryCommitteeDetails committeeDetails = disciplinaryCommitteeDetailsService.findByDisciplinaryActionId(disciplinaryAction.getId());

            // When the action has no committee record, its committee field is left unset.
            if (committeeDetails != null) {
                WSDisciplinaryCommitteeDetails wsCommitteeDetails = MappingUtil.map(mapper, committeeDetails, WSDisciplinaryCommitteeDetails.class);
                // The determination is copied by hand into a WSNameValue with its id, code and
                // item value, replacing whatever the mapper produced for that field.
                if (committeeDetails.getDisciplinaryDetermination() != null) {
                    WSNameValue wsname = new WSNameValue();
                    wsname.setValue(committeeDetails.getDisciplinaryDetermination().getItemValue());
                    wsname.setCode(committeeDetails.getDisciplinaryDetermination().getItemCode());
                    wsname.setId(committeeDetails.getDisciplinaryDetermination().getId());
                    wsCommitteeDetails.setDisciplinaryDetermination(wsname);
                }
                // The determination and hearing dates get formatted strings only when present,
                // using the same formatter as the action's own dates.
                if (wsCommitteeDetails.getDeterminationDate() != null) {
                    wsCommitteeDetails.setStudentDeterminationDate(dateformatter.format(wsCommitteeDetails.getDeterminationDate()));
                }
                if (wsCommitteeDetails.getDeterminationHearingDate() != null) {
                    wsCommitteeDetails.setStudentDeterminationHearingDate(dateformatter.format(wsCommitteeDetails.getDeterminationHearingDate()));
                }
                wsDisciplinaryAction.setDisciplinaryCommitteeDetails(wsCommitteeDetails);
            }
            //Get Appeal Details by Disciplinary Action ID
            AppealDetails appealDetails = appealDetailsService.findByDisciplinaryActionId(disciplinaryAction.getId());

            // When there is no appeal record, the action's appeal field is left unset. Otherwise
            // the appeal date also gets a formatted string.
            if (appealDetails != null) {
                WSAppealDetails wsAppealDetails = MappingUtil.map(mapper, appealDetails, WSAppealDetails.class);
                if (wsAppealDetails.getAppealDate() != null) {
                    wsAppealDetails.setStudentAppealDate(dateformatter.format(wsAppealDetails.getAppealDate()));
                }
                wsDisciplinaryAction.setAppealDetails(wsAppealDetails);
            }
        }

        //Prepare result to be sent to the client
        Long totalCount = (long) wsDisciplinaryActions.size();
        GridData<WSDisciplinaryActionSU> gridData = new GridData<>();
        gridData = gridData.customPagination(page, totalCount, wsDisciplinaryActions, limit);
        return gridData;
    }

    /**
     * Find all records of MisconductType
     *
     * @return List
     */
    @GET
    @Path("/findMisconductType")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findMisconductType() {
        // Each misconduct type becomes an id/code/value triple, in the order the service returns
        // them.
        List<MisconductType> misConductTypes = disciplinaryActionSUService.findMisconductType();
        List<WSNameValue> wsNameValueList = new ArrayList<>();
        for (MisconductType misConductType : misConductTypes) {
            WSNameValue nameValue = new WSNameValue();
            nameValue.setId(misConductType.getId());
            nameValue.setCode(misConductType.getCode());
            nameValue.setValue(misConductType.getValue());
            wsNameValueList.add(nameValue);
        }
        return wsNameValueList;
    }

    /**
     * Find all records of Temp Suspension Access Restriction
     *
     * @return List
     */
    @GET
    @Path("/findTempRestrictionType")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findTempRestrictionType() {
        // Each access-restriction entry becomes an id/code/value triple, in service order.
        List<TempSuspensionAccessRestriction> restriction = disciplinaryActionSUService.findTempRestrictionType();
        List<WSNameValue> wsNameValueList = new ArrayList<>();
        for (TempSuspensionAccessRestriction restrictionType : restriction) {
            WSNameValue nameValue = new WSNameValue();
            nameValue.setId(restrictionType.getId());
            nameValue.setCode(restrictionType.getCode());
            nameValue.setValue(restrictionType.getValue());
            wsNameValueList.add(nameValue);
        }
        return wsNameValueList;
    }

    /**
     * find all records of Appeal Outcome
     *
     * @param query
     * @return List
     */
    @GET
    @Path("/findAppealOutcome")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findAppealOutcome(@QueryParam("query") String query) {
        // The query string is passed to the service unchanged, and each outcome it returns becomes
        // an id/code/value triple.
        List<AppealOutcome> appeals = disciplinaryActionSUService.findAppealOutcome(query);
        List<WSNameValue> wsNameValueList = new ArrayList<>();
        for (AppealOutcome appeal : appeals) {
            WSNameValue nameValue = new WSNameValue();
            nameValue.setId(appeal.getId());
            nameValue.setCode(appeal.getCode());
            nameValue.setValue(appeal.getValue());
            wsNameValueList.add(nameValue);
        }
        return wsNameValueList;
    }

    /**
     * find all records of Sanction Type
     *
     * @return List
     */
    @GET
    @Path("/findSanctionType")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findSanctionType() {
        // Each sanction type becomes an id/code/value triple, in service order.
        List<SanctionType> appeals = disciplinaryActionSUService.findSanctionType();
        List<WSNameValue> wsNameValueList = new ArrayList<>();
        for (SanctionType appeal : appeals) {
            WSNameValue nameValue = new WSNameValue();
            nameValue.setId(appeal.getId());
            nameValue.setCode(appeal.getCode());
            nameValue.setValue(appeal.getValue());
            wsNameValueList.add(nameValue);
        }
        return wsNameValueList;
    }

    /**
     * Create disciplinary action detail
     *
     * @param wsDisciplinaryActionDetails
     */
    @POST
    @Path("/createDisciplinaryActionDetailSU")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "No Description Available")
    public void createDisciplinaryActionDetailSU(List<WSDisciplinaryActionDetail> wsDisciplinaryActionDetails) {
        // Only the first entry for each person is used. Example: for entries (person 5, action 1)
        // and (person 5, action 2), only the first creates a detail row, and action 2 is not
        // collected for the follow-up calls, because the skip comes before its id is added.
        Set<Long> personIdsProcessed = new HashSet<>();
        Set<Long> disciplinaryActionIds = new HashSet<>();

        for (WSDisciplinaryActionDetail wsDisciplinaryActionDetail : wsDisciplinaryActionDetails) {
            if (personIdsProcessed.contains(wsDisciplinaryActionDetail.getPersonId())) {
                continue;
            }

            // The Person and DisciplinaryActionSU objects are built with only their ids set. They
            // serve as references for the new detail row rather than loaded records.
            DisciplinaryActionDetailSU disciplinaryActionDetail = new DisciplinaryActionDetailSU();
            Person person = new Person();
            person.setId(wsDisciplinaryActionDetail.getPersonId());
            DisciplinaryActionSU disciplinaryAction = new DisciplinaryActionSU();
            disciplinaryAction.setId(wsDisciplinaryActionDetail.getDisciplinaryActionId());
            disciplinaryActionIds.add(wsDisciplinaryActionDetail.getDisciplinaryActionId());
            disciplinaryActionDetail.setPerson(person);
            disciplinaryActionDetail.setDisciplinaryAction(disciplinaryAction);
            disciplinaryActionDetail.setNotifyStudent(wsDisciplinaryActionDetail.getNotifyStudent());
            Long disciplinaryActionDetailSUId = disciplinaryActionDetailSUService.create(disciplinaryActionDetail);

            // The student event fires only when the create returned an id and the entry asks to
            // notify the student.
            if (disciplinaryActionDetailSUId != null && wsDisciplinaryActionDetail.getNotifyStudent()) {
                //event
                disciplinaryActionDetailSUService.disciplinaryActionDetailSUEvent(disciplinaryActionDetailSUId);
            }

            // The person is marked as processed only after the detail is created, so any later
            // entries for that person are skipped.
            personIdsProcessed.add(wsDisciplinaryActionDetail.getPersonId());
        }

        // Runs after every detail has been created, with one call per distinct action id. If
        // several students are added to the same action, that action gets one call.
        if (!disciplinaryActionIds.isEmpty() && awsSecretKey != null && !awsSecretKey.isEmpty() && awsSecretPassword != null && !awsSecretPassword.isEmpty()) {
            disciplinaryActionIds.stream().forEach(disciplinaryActionId -> disciplinaryActionSUService.getDisciplinaryActionSQS(disciplinaryActionId));
        }
    }

    /**
     * Update Disciplinary Action Detail
     *
     * @param wsDisciplinaryActionDetails
     * @throws ValidationException
     */
    @POST
    @Path("/updateDisciplinaryActionDetailSU")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "No Description Available")
    public void updateDisciplinaryActionDetailSU(WSDisciplinaryActionDetail wsDisciplinaryActionDetails) throws ValidationException {
        // There are three passes in a fixed order. Ids in checkboxSelected get the flag set to
        // false, ids in checkboxSelectedTrue get it set to true, and deletedStudentIds are
        // deleted. An id in both checkbox lists therefore ends up true, because the true pass runs
        // second.
        for (Long checkboxSelectedId : wsDisciplinaryActionDetails.getCheckboxSelected()) {
            DisciplinaryActionDetailSU disciplinaryActionDetail = disciplinaryActionDetailSUService.findById(checkboxSelectedId);
            // The id is set again on the loaded entity before it is saved through update.
            disciplinaryActionDetail.setId(checkboxSelectedId);
            disciplinaryActionDetail.setWheatherChecked(Boolean.FALSE);
            disciplinaryActionDetailSUService.update(disciplinaryActionDetail);
        }
        for (Long checkboxSelectedTrueId : wsDisciplinaryActionDetails.getCheckboxSelectedTrue()) {
            DisciplinaryActionDetailSU disciplinaryActionDetail = disciplinaryActionDetailSUService.findById(checkboxSelectedTrueId);
            disciplinaryActionDetail.setId(checkboxSelectedTrueId);
            disciplinaryActionDetail.setWheatherChecked(Boolean.TRUE);
            disciplinaryActionDetailSUService.update(disciplinaryActionDetail);
        }
        for (Long deletedStudentId : wsDisciplinaryActionDetails.getDeletedStudentIds()) {
            // A delete needs no loaded record. A new entity carrying only the id is handed to the
            // service.
            DisciplinaryActionDetailSU disciplinaryActionDetail = new DisciplinaryActionDetailSU();
            disciplinaryActionDetail.setId(deletedStudentId);
            disciplinaryActionDetailSUService.delete(disciplinaryActionDetail);
        }
    }

    /**
     * Get Sanction Detail
     *
     * @param id
     * @return List
     */
    @GET
    @Path("/getSanctionDetails")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "No Description Available")
    public List<WSSanctionDetails> getSanctionDetails(@QueryParam("id") Long id) {
        // The id is passed to the service unchanged, and each sanction detail it returns is mapped
        // one-to-one into a WS object.
        List<SanctionDetails> sanctionDetails = disciplinaryActionSUService.getSanctionDetails(id);
        List<WSSanctionDetails> wsSanctionDetails = new ArrayList<>();
        for (SanctionDetails sanctionDetail : sanctionDetails) {
            WSSanctionDetails wssanctionDetail = MappingUtil.map(mapper, sanctionDetail, WSSanctionDetails.class);
            wsSanctionDetails.add(wssanctionDetail);
        }
        return wsSanctionDetails;
    }

    /**
     * Get Disciplinary Action Documents by disciplinary action id
     *
     * @param page
     * @param limit
     * @param sort
     * @param id
     * @return document grid data
     */
    @GET
    @Path("/findDocumentByDisciplinaryActionIdSU")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<WSSDisciplinaryActionDocumentListModel> findDocumentByDisciplinaryActionIdSU(
        @QueryParam("page") Long page, @ApiParam("Limit") @QueryParam("limit") int limit,
        @ApiParam("Sort") @QueryParam("sort") String sort, @ApiParam("Id") @QueryParam("id") Long id) {
        // Sort, page and limit are bundled into criteria that the service query receives. Paging
        // is therefore applied by the query, not in memory.
        DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
        List<DisciplinaryActionSUDocument> disciplinaryActionDocuments = disciplinaryActionSUService.findDocumentByDisciplinaryActionId(id, dataListCriteria);
        List<WSSDisciplinaryActionDocumentListModel> wssDisciplinaryActionDocuments = new ArrayList<>(disciplinaryActionDocuments.size());
        // The total is the size of the list returned for these criteria, not a separate count
        // query.
        Long totalCount = Long.valueOf(disciplinaryActionDocuments.size());
        for (DisciplinaryActionSUDocument disciplinaryActionDocument : disciplinaryActionDocuments) {
            // After mapping, the name, encrypted id, submission date and path are copied from the
            // linked document onto the list model.
            WSSDisciplinaryActionDocumentListModel model = mapper.map(disciplinaryActionDocument, WSSDisciplinaryActionDocumentListModel.class);
            model.setDocumentName(disciplinaryActionDocument.getDocument().getName());
            model.setDocumentId(DAOUtil.encryptData(disciplinaryActionDocument.getDocument().getId()));
            model.setSubmissionDate(disciplinaryActionDocument.getDocument().getSubmissionDate());
            model.setPath(disciplinaryActionDocument.getDocument().getPath());

            wssDisciplinaryActionDocuments.add(model);
        }
        // The page number and limit are echoed into the grid alongside the rows and the total.
        return new GridData<>(page, totalCount, wssDisciplinaryActionDocuments, limit);
    }

    /**
     * Generate Disciplinary Action Report
     *
     * @param admissionId
     * @param studentId
     * @param programGroupId
     * @param misconductTypeId
     * @param page
     * @param limit
     * @param programId
     * @param batchId
     * @param periodId
     * @param sectionId
     * @param start
     * @param startDate
     * @param endDate
     * @param sanctionTypeId
     * @param recallDate
     * @return report grid data
     */
    @GET
    @Path("/disciplinaryActionSUReport")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<WSDisciplinaryActionSUReport> disciplinaryActionSUReport(
        @QueryParam("admissionId") Long admissionId, @QueryParam("studentId") Long studentId,
        @QueryParam("programGroupId") Long programGroupId, @QueryParam("incidentTypeId") Long misconductTypeId,
        @QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("programId") Long programId,
        @QueryParam("batchId") Long batchId, @QueryParam("periodId") Long periodId,
        @QueryParam("sectionId") Long sectionId, @QueryParam("start") Long start,
        @QueryParam("startDate") DateParam startDate, @QueryParam("endDate") DateParam endDate,
        @QueryParam("sanctionTypeId") Long sanctionTypeId,
        @QueryParam("recallDate") DateParam recallDate) {
        // The report has no sort parameter, so the criteria carry only page and limit.
        DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(null, page, limit);
        // The logged-in user's academy location id is passed to both report queries below.
        Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
        // Each optional date parameter is unwrapped to its date value, or to null when the
        // parameter is absent. The same unwrapping is repeated for the count query.
        List<WSDisciplinaryActionSUReport> list = disciplinaryActionSUService.disciplinaryActionReport(admissionId, studentId, programGroupId,
            misconductTypeId, page, limit, programId, batchId, periodId, sectionId, start,
            academyLocationId, startDate != null ? startDate.getDate() : null, endDate != null ? endDate.getDate() : null,
            sanctionTypeId, recallDate != null ? recallDate.getDate() : null, dataListCriteria);
        // The same report is run again with null criteria, and only the size of that result is
        // used as the total count. The rows shown come from the first call.
        Long totalCount = Long.valueOf(disciplinaryActionSUService.disciplinaryActionReport(admissionId, studentId, programGroupId,
            misconductTypeId, page, limit, programId, batchId, periodId, sectionId, start,
            academyLocationId, startDate != null ? startDate.getDate() : null, endDate != null ? endDate.getDate() : null,
            sanctionTypeId, recallDate != null ? recallDate.getDate() : null, null).size());
        // Only the action ids on the current page are collected, so the documents for all of them
        // are fetched in one service call.
        List<Long> disciplinaryActionIds = new ArrayList<>();
        for (WSDisciplinaryActionSUReport report : list) {
            disciplinaryActionIds.add(report.getDisciplinaryActionId());
        }
        List<DisciplinaryActionSUDocument> disciplinaryActionDocuments = disciplinaryActionSUService.findDocumentByDisciplinaryActionIds(disciplinaryActionIds);
        Map<Long, List<WSSDisciplinaryActionDocumentListModel>> documentMap = new HashMap<>();
        for (DisciplinaryActionSUDocument disciplinaryActionDocument : disciplinaryActionDocuments) {
            WSSDisciplinaryActionDocumentListModel model = mapper.map(disciplinaryActionDocument, WSSDisciplinaryActionDocumentListModel.class);
            model.setDocumentName(disciplinaryActionDocument.getDocument().getName());
            model.setDocumentId(DAOUtil.encryptData(disciplinaryActionDocument.getDocument().getId()));
            model.setSubmissionDate(disciplinaryActionDocument.getDocument().getSubmissionDate());
            model.setPath(disciplinaryActionDocument.getDocument().getPath());

            // Documents are grouped by the id of the action that owns them.
            Long disciplinaryActionId = disciplinaryActionDocument.getDisciplinaryAction().getId();
            List<WSSDisciplinaryActionDocumentListModel> doclist = null;
            // The document is appended to the list for its action, or a new list is started for
            // it. Example: documents A and B on action 3 plus C on action 8 give {3: [A, B], 8:
            // [C]}.
            if (documentMap.containsKey(disciplinaryActionId)) {
                doclist = documentMap.get(disciplinaryActionId);
                doclist.add(model);
                documentMap.put(disciplinaryActionId, doclist);
            } else {
                List<WSSDisciplinaryActionDocumentListModel> wssDisciplinaryActionDocuments = new ArrayList<>();
                wssDisciplinaryActionDocuments.add(model);
                documentMap.put(disciplinaryActionId, wssDisciplinaryActionDocuments);
            }
        }
        // Each report row whose action id matches a key receives that key's document list. Rows
        // without any documents keep whatever the report query put in their documents field.
        Set<Long> keyList = documentMap.keySet();
        for (Long key : keyList) {
            for (WSDisciplinaryActionSUReport report : list) {
                if (key.equals(report.getDisciplinaryActionId())) {
                    report.setDocuments(documentMap.get(key));
                }
            }
        }
        // The page rows and the total from the second query are returned together with the
        // requested page and limit.
        return new GridData<>(page, totalCount, list, limit);
    }

    /**
     * Delete Disciplinary Actions Documents
     *
     * @param fileDocumentIds
     */
    @DELETE
    @Path("/deleteFileDocumentsSu")
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public void deleteFileDocumentsSu(@QueryParam("fileDocumentIds") String fileDocumentIds) {
        // The list starts empty, so a null or blank parameter deletes nothing.
        List<Long> fileDocumentIdList = new ArrayList<>();
        if (StringUtils.isNotBlank(fileDocumentIds)) {
            // DAOUtil.toLongArray parses the parameter string into the ids to delete.
            fileDocumentIdList = Arrays.asList(DAOUtil.toLongArray(fileDocumentIds));
        }
        for (Long fileDocumentId : fileDocumentIdList) {
            // Each id is deleted through its own service call, in list order.
            disciplinaryActionDocumentSUService.delete(fileDocumentId);
        }
    }


    /**
     * Scans the organisation's date/time formatter entries. An entry whose code is "DF", ignoring
     * case, is turned into a SimpleDateFormat via DateFormat.fromCodeName(value).getCodeValue()
     * and stored under DATE_FORMAT. If several entries match, the last one wins; if none match,
     * the map is empty and the caller keeps its default.
     */
    private HashMap<String, SimpleDateFormat> updateOrganizationFormat() {
        HashMap<String, SimpleDateFormat> map = new HashMap<>();
        List<IdValueModel> dateTimeFormatters = organizationService.findDateTimeFormatter();
        for (IdValueModel formatter : dateTimeFormatters) {
            if (formatter.getCode().equalsIgnoreCase("DF")) {
                map.put(DATE_FORMAT, new SimpleDateFormat(DateFormat.fromCodeName(formatter.getValue()).getCodeValue()));
            }
        }
        return map;
    }
}
