/*
 * Serves JSON REST endpoints under /disciplinaryAction that create, update and delete disciplinary
 * actions, attach and list their documents, record per-person details, and report counts for a
 * dashlet. Incoming web entities are mapped to persistence entities with the Dozer mapper and
 * handed to the injected services, and results are mapped back the same way, with document ids
 * passed through DAOUtil.encryptData before they are returned. The grid endpoints load every
 * action for a person, drop repeated action ids and page the result in memory. The document and
 * report endpoints pass a DataListCriteria to the service so it can page. Every endpoint needs the
 * COREERP authority, and the portal lookup also accepts PUBLIC.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.enumeration.DateFormat;
import in.oblaro.academia.common.enumeration.IncidentCategory;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSAngularDisciplinaryAction;
import in.oblaro.academia.common.wsentity.WSDisciplinaryAction;
import in.oblaro.academia.common.wsentity.WSDisciplinaryActionDetail;
import in.oblaro.academia.common.wsentity.WSDisciplinaryActionReport;
import in.oblaro.academia.common.wsentity.WSDisciplinaryDashletCountModel;
import in.oblaro.academia.common.wsentity.WSDisiciplinaryDashletFilter;
import in.oblaro.academia.common.wsentity.WSDocument;
import in.oblaro.academia.common.wsentity.WSEncryptedDocument;
import in.oblaro.academia.common.wsentity.WSSDisciplinaryActionDocumentListModel;
import in.oblaro.academia.server.document.rs.DocumentResource;
import in.oblaro.academia.server.entity.DisciplinaryAction;
import in.oblaro.academia.server.entity.DisciplinaryActionDetail;
import in.oblaro.academia.server.entity.DisciplinaryActionDocument;
import in.oblaro.academia.server.entity.Document;
import in.oblaro.academia.server.entity.Person;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.IdValueModel;
import in.oblaro.academia.server.service.DisciplinaryActionDetailService;
import in.oblaro.academia.server.service.DisciplinaryActionDocumentService;
import in.oblaro.academia.server.service.DisciplinaryActionService;
import in.oblaro.academia.server.service.IncidentService;
import in.oblaro.academia.server.service.OrganizationService;
import in.oblaro.academia.server.service.PersonService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.DateParam;
import in.oblaro.academia.server.util.MappingUtil;
import in.oblaro.academia.server.util.ResourceUtils;
import in.oblaro.academia.common.model.GridData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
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
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/disciplinaryAction")
@Api(value = "Disciplinary Action")
public class DisciplinaryActionResource {
    /**
     * Dozer mapper used for every conversion between web entities and persistence entities, both
     * directly and through MappingUtil.includeCustomData.
     */
    @Autowired
    private DozerBeanMapper mapper;
    /**
     * Used by create and update to hand each uploaded document to its own create call, whose
     * returned id is put on the Document that the new link references.
     */
    @Autowired
    private DocumentResource documentResource;
    @Autowired
    private DisciplinaryActionService disciplinaryActionService;
    @Autowired
    private DisciplinaryActionDetailService disciplinaryActionDetailService;
    @Autowired
    private DisciplinaryActionDocumentService disciplinaryActionDocumentService;
    /**
     * Supplies the logged-in user's academy location, which scopes the disciplinary action report.
     */
    @Autowired
    private AcademiaHelper academiaHelper;

    /**
     * Source of the positive and negative incident totals returned by the dashlet count endpoint.
     */
    @Autowired
    private IncidentService incidentService;
    /**
     * Resolves a student id to its person when the dashlet count endpoint is called without a
     * person id.
     */
    @Autowired
    private PersonService personService;
    private class GridDataWSDisciplinaryAction extends GridData<WSDisciplinaryAction> {
    }

    /**
     * Same purpose as the class above, for the document list responses of the two
     * findDocumentByDisciplinaryActionId endpoints.
     */
    private class GridDataWSSDisciplinaryActionDocumentListModel extends GridData<WSSDisciplinaryActionDocumentListModel> {
    }

    /**
     * Same purpose, for the report and dashlet count annotations.
     */
    private class GridDataWSDisciplinaryActionReport extends GridData<WSDisciplinaryActionReport> {
    }

    /**
     * Records document-handling failures in create and update, which are logged instead of being
     * rethrown.
     */
    private static final Logger LOGGER = LogManager.getLogger(DisciplinaryActionResource.class);

    @POST
    @Path("/create")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize(value = "hasAuthority('COREERP')")
    @ApiOperation(value = "Save Record", response = Long.class)
    public Long create(@ApiParam(value = "Disciplinary Action") WSDisciplinaryAction wsDisciplinaryAction) {

        // Maps the request, including its custom data, into the entity that will be saved.
        DisciplinaryAction disciplinaryAction = MappingUtil.includeCustomData(mapper, wsDisciplinaryAction, DisciplinaryAction.class);

        // Holds one link per uploaded document; after a failure it keeps whatever links were built
        // before the exception.
        Set<DisciplinaryActionDocument> disciplinaryActionDocuments = new HashSet<>();
        // Any exception while handling documents, including a null document list, is logged and
        // swallowed, so the action itself is still saved.
        try {
            List<WSEncryptedDocument> documents = wsDisciplinaryAction.getDocuments();
            for (WSEncryptedDocument wsDocument : documents) {
                Document document = new Document();
                // Each link gets a new Document stamped with the current time and carrying only
                // the id returned for the stored upload.
                document.setSubmissionDate(new Date());
                // The upload arrives in encrypted form and is converted to the plain WSDocument
                // that DocumentResource.create accepts.
                WSDocument wsPlainDocument = mapper.map(wsDocument, WSDocument.class);
                document.setId(documentResource.create(wsPlainDocument));
                DisciplinaryActionDocument disciplinaryActionDocument = new DisciplinaryActionDocument();
                disciplinaryActionDocument.setDocument(document);
                // Each link points back to the action being created, so both sides reference each
                // other before the single save call.
                disciplinaryActionDocument.setDisciplinaryAction(disciplinaryAction);
                disciplinaryActionDocuments.add(disciplinaryActionDocument);
            }
        }catch(Exception e){
            LOGGER.error("Create", e);
        }
            // Set even when empty, so an action created without documents is saved with an empty
            // collection rather than whatever the mapper produced.
            disciplinaryAction.setDisciplinaryActionDocuments(disciplinaryActionDocuments);
        // Returns the value from the service's create call as the endpoint's Long response.
        return disciplinaryActionService.create(disciplinaryAction);
    }

    @POST
    @Path("/update")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize(value = "hasAuthority('COREERP')")
    @ApiOperation(value = "No Description Available", response = Long.class)
    public Long update(@ApiParam(value = "Disciplinary Action") WSDisciplinaryAction wsDisciplinaryAction) {

        // Maps the request the same way as create; the result carries the id of the existing
        // record.
        DisciplinaryAction disciplinaryAction = MappingUtil.includeCustomData(mapper, wsDisciplinaryAction, DisciplinaryAction.class);


        Set<DisciplinaryActionDocument> disciplinaryActionDocuments = new HashSet<>();
        // New uploads are handled as in create: each one is stored and linked, and failures are
        // only logged.
        try {
            List<WSEncryptedDocument> documents = wsDisciplinaryAction.getDocuments();
            for (WSEncryptedDocument wsDocument : documents) {
                Document document = new Document();
                document.setSubmissionDate(new Date());
                WSDocument wsPlainDocument = mapper.map(wsDocument, WSDocument.class);
                document.setId(documentResource.create(wsPlainDocument));
                DisciplinaryActionDocument disciplinaryActionDocument = new DisciplinaryActionDocument();
                disciplinaryActionDocument.setDocument(document);
                disciplinaryActionDocument.setDisciplinaryAction(disciplinaryAction);
                disciplinaryActionDocuments.add(disciplinaryActionDocument);
            }
        }catch(Exception e){
            LOGGER.error("Update", e);
        }
        // The document collection is replaced only when new uploads were linked; with none, the
        // collection the mapper produced from the request is left untouched.
        if(!disciplinaryActionDocuments.isEmpty()){
            disciplinaryAction.setDisciplinaryActionDocuments(disciplinaryActionDocuments);
        }
        // The change time comes from the server clock, overwriting whatever the mapping set.
        disciplinaryAction.setLastUpdate(new Date());
        // Copies the version held by the stored record onto the mapped entity, so the version sent
        // by the client is not the one used for the update.
        DisciplinaryAction da = disciplinaryActionService.findById(disciplinaryAction.getId());
        disciplinaryAction.setVersion(da.getVersion());
        disciplinaryActionService.update(disciplinaryAction);
        // Returns the id from the request, not a value from the service.
        return wsDisciplinaryAction.getId();
    }


    @DELETE
    @Path("/delete/{id}")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize(value = "hasAuthority('COREERP')")
    @ApiOperation(value = "No Description Available", response = Long.class)
    public Long delete(
            @ApiParam(value = "Id") @QueryParam(value = "id") Long id,
            @ApiParam(value = "Person Id") @QueryParam(value = "personId") Long personId,
            @QueryParam(value = "isFaculty") Boolean isFaculty) {
        // Both branches decide by how many detail rows the action has: exactly one deletes the
        // whole action and that row, more than one deletes only the given person's rows, and an
        // empty or null list deletes nothing. For example, an action with details for persons 3
        // and 8, called with personId 3, keeps the action and the row for 8.
        List<Map> list = null;
        // isFaculty reaches the lookups only when it is true; false and absent both take the
        // branch that passes null.
        if (isFaculty != null && isFaculty.equals(true)) {
            list = disciplinaryActionDetailService.findDisciplinaryActionDetailList(id, null, isFaculty);
            if (list != null) {
                if (list.size() == 1) {
                    // The action is deleted before its single detail row, and personId is not
                    // consulted in this case.
                    disciplinaryActionService.delete(id);
                    for (Map map : list) {
                        disciplinaryActionDetailService.delete((Long) map.get("id"));
                    }
                } else if (list.size() > 1) {
                    // The second lookup narrows the rows to the given person; the action itself
                    // stays for the remaining persons.
                    List<Map> personList = disciplinaryActionDetailService.findDisciplinaryActionDetailList(id, personId, isFaculty);
                    for (Map map : personList) {
                        disciplinaryActionDetailService.delete((Long) map.get("id"));
                    }
                }
            }

        } else {
            // Same rules as the faculty branch, with no faculty filter on either lookup.
            list = disciplinaryActionDetailService.findDisciplinaryActionDetailList(id, null, null);

            if (list != null) {
                if (list.size() == 1) {
                    disciplinaryActionService.delete(id);
                    for (Map map : list) {
                        disciplinaryActionDetailService.delete((Long) map.get("id"));
                    }
                } else if (list.size() > 1) {
                    List<Map> personList = disciplinaryActionDetailService.findDisciplinaryActionDetailList(id, personId, null);
                    for (Map map : personList) {
                        disciplinaryActionDetailService.delete((Long) map.get("id"));
                    }
                }
            }
        }
        // Echoes the requested id whether or not anything was deleted.
        return id;
    }

    @GET
    @Path("/gridData")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize(value = "hasAuthority('COREERP')")
    @ApiOperation(value = "Find by criteria", response = GridDataWSDisciplinaryAction.class)
    public GridData<WSDisciplinaryAction> findByCriteria(
            @ApiParam(value = "Page") @QueryParam(value = "page") Long page,
            @ApiParam(value = "Limit") @QueryParam(value = "limit") int limit,
            @ApiParam(value = "Sort") @QueryParam(value = "sort") String sort,
                                                         @ApiParam(value = "Person Id") @QueryParam(value = "personId") Long personId) {
        DataListCriteria dataListCriteria = new DataListCriteria();
        dataListCriteria.setSorters(sort);
        dataListCriteria.setPageNo(page);
        dataListCriteria.setRecordPerPage(new Long(limit));
        // Default display pattern, replaced below when the organization defines a DF date format.
        SimpleDateFormat dateformatter =   new SimpleDateFormat(DD_MM_YYYY);
        HashMap<String, SimpleDateFormat> mapDate = updateOrganizationFormat();
        if(mapDate.get(DATE_FORMAT) != null){
            dateformatter = mapDate.get(DATE_FORMAT);
        }
        // Loads every action for the person with no paging; the page is cut from the full list at
        // the end.
        List<DisciplinaryAction> disciplinaryActions = disciplinaryActionService.findbyPersonId(personId, null);
            List<WSDisciplinaryAction> wsDisciplinaryActions = new ArrayList<>(disciplinaryActions.size());

        List<WSEncryptedDocument> wsDocumentList = new ArrayList<>();
            // Tracks action ids already added, so an action returned more than once by the lookup
            // appears only once; rows with ids 5, 5 and 7 give two grid entries.
            Map<Long, Long> map = new HashMap<>();
            for (DisciplinaryAction disciplinaryAction : disciplinaryActions) {
                if (!map.containsKey(disciplinaryAction.getId())) {
                    // A new list per action, so one action's documents are never attached to
                    // another.
                    wsDocumentList = new ArrayList<>();

                    WSDisciplinaryAction wsDisciplinaryAction = MappingUtil.includeCustomData(mapper, disciplinaryAction, WSDisciplinaryAction.class);
                    for (DisciplinaryActionDocument disciplinaryActionDocument : disciplinaryAction.getDisciplinaryActionDocuments()) {
                        WSEncryptedDocument wsDocument = mapper.map(disciplinaryActionDocument.getDocument(), WSEncryptedDocument.class);
                        // Replaces each document id with DAOUtil's encrypted form of it before the
                        // action is returned.
                        wsDocument.setId(DAOUtil.encryptData(Long.valueOf(wsDocument.getId())));
                        wsDocumentList.add(wsDocument);
                    }
                    wsDisciplinaryAction.setDocuments(wsDocumentList);
                    // The formatted string copies of the two dates are filled only when the date
                    // exists, using the organization's pattern or dd-MM-yyyy.
                    if(wsDisciplinaryAction.getDateOfAction() != null){
                        wsDisciplinaryAction.setStudentDateOfAction(dateformatter.format(wsDisciplinaryAction.getDateOfAction()));
                    }
                    if(wsDisciplinaryAction.getIncidentDate() != null){
                        wsDisciplinaryAction.setStudentIncidentDate(dateformatter.format(wsDisciplinaryAction.getIncidentDate()));
                    }
                    // Detail rows are fetched once per distinct action, with no person or faculty
                    // filter, so each action in the result costs one extra lookup.
                    List<Map> disciplinaryActionDetails = disciplinaryActionDetailService.findDisciplinaryActionDetailList(disciplinaryAction.getId(), null, null);
                    wsDisciplinaryAction.setDisciplinaryActionDetails(disciplinaryActionDetails);
                    wsDisciplinaryActions.add(wsDisciplinaryAction);
                    map.put(disciplinaryAction.getId(), disciplinaryAction.getId());
                }
            }



        // The total comes from the de-duplicated list, so it counts distinct actions rather than
        // rows from the lookup.
        Long totalCount = (long) wsDisciplinaryActions.size();
        GridData<WSDisciplinaryAction> gridData = new GridData<>();
        // The full list, its size, page and limit go to customPagination, whose result becomes the
        // response.
        gridData = gridData.customPagination(page,totalCount,wsDisciplinaryActions,limit);
        return gridData;
    }

    @POST
  @Path("/gridDataPost")
  @Produces(MediaType.APPLICATION_JSON)
  @Consumes(MediaType.APPLICATION_JSON)
  	@PreAuthorize (value="hasAuthority('COREERP')")
  @ApiOperation(value = "Find by criteria", response = GridDataWSDisciplinaryAction.class)
  public GridData<WSDisciplinaryAction> findByCriteriaPost(WSDisiciplinaryDashletFilter wsDisiciplinaryDashletFilter) {
		// Reads sort, paging and person from the JSON body instead of query parameters; the rest
		// mirrors the GET gridData endpoint except that the formatted date strings are not filled.
		String sort=wsDisiciplinaryDashletFilter.getSort();
		Long page=wsDisiciplinaryDashletFilter.getPage();
		int limit=wsDisiciplinaryDashletFilter.getLimit();
		Long personId=wsDisiciplinaryDashletFilter.getPersonId();
	DataListCriteria dataListCriteria = new DataListCriteria();
        dataListCriteria.setSorters(sort);
	dataListCriteria.setPageNo(page);
        dataListCriteria.setRecordPerPage(new Long(limit));
      // All of the person's actions are loaded unpaged and de-duplicated by id as in the GET
      // variant.
      List<DisciplinaryAction> disciplinaryActions = disciplinaryActionService.findbyPersonId(personId, null);
            List<WSDisciplinaryAction> wsDisciplinaryActions = new ArrayList<>(disciplinaryActions.size());

        List<WSEncryptedDocument> wsDocumentList = new ArrayList<>();
            Map<Long, Long> map = new HashMap<>();
            for (DisciplinaryAction disciplinaryAction : disciplinaryActions) {
                if (!map.containsKey(disciplinaryAction.getId())) {
                    wsDocumentList = new ArrayList<>();

                    WSDisciplinaryAction wsDisciplinaryAction = MappingUtil.includeCustomData(mapper, disciplinaryAction, WSDisciplinaryAction.class);
                    // Document ids are encrypted the same way as in the GET grid endpoint.
                    for (DisciplinaryActionDocument disciplinaryActionDocument : disciplinaryAction.getDisciplinaryActionDocuments()) {
                        WSEncryptedDocument wsDocument = mapper.map(disciplinaryActionDocument.getDocument(), WSEncryptedDocument.class);
                        wsDocument.setId(DAOUtil.encryptData(Long.valueOf(wsDocument.getId())));
                        wsDocumentList.add(wsDocument);
                    }
                    wsDisciplinaryAction.setDocuments(wsDocumentList);
                    // Each distinct action gets its unfiltered detail rows, costing one lookup per
                    // action.
                    List<Map> disciplinaryActionDetails = disciplinaryActionDetailService.findDisciplinaryActionDetailList(disciplinaryAction.getId(), null, null);
                    wsDisciplinaryAction.setDisciplinaryActionDetails(disciplinaryActionDetails);
                    wsDisciplinaryActions.add(wsDisciplinaryAction);
                    map.put(disciplinaryAction.getId(), disciplinaryAction.getId());
                }
            }



        // Counts distinct actions, which customPagination uses with page and limit to build the
        // response.
        Long totalCount = (long) wsDisciplinaryActions.size();
        GridData<WSDisciplinaryAction> gridData = new GridData<>();
        gridData = gridData.customPagination(page,totalCount,wsDisciplinaryActions,limit);
        return gridData;
  }

    @GET
    @Path("/findDocumentByDisciplinaryActionId")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize(value = "hasAuthority('COREERP')")
    @ApiOperation(value = "No Description Available", response = GridDataWSSDisciplinaryActionDocumentListModel.class)
    public GridData<WSSDisciplinaryActionDocumentListModel> findDocumentByDisciplinaryActionId(
            @ApiParam(value = "Page") @QueryParam(value = "page") Long page,
            @ApiParam(value = "Limit") @QueryParam(value = "limit") int limit,
            @ApiParam(value = "Sort") @QueryParam(value = "sort") String sort,
            @ApiParam(value = "Id") @QueryParam(value = "ID") Long id) {
        // Unlike the grid endpoints, sort, page and limit go to the service through the criteria.
        DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
        List<DisciplinaryActionDocument> disciplinaryActionDocuments = disciplinaryActionDocumentService.findDocumentByDisciplinaryActionId(id, dataListCriteria);
        List<WSSDisciplinaryActionDocumentListModel> wssDisciplinaryActionDocuments = new ArrayList<>(disciplinaryActionDocuments.size());
        // The total is the size of the list the service returned for these criteria.
        Long totalCount = (long) disciplinaryActionDocuments.size();
        for (DisciplinaryActionDocument disciplinaryActionDocument : disciplinaryActionDocuments) {
            WSSDisciplinaryActionDocumentListModel doc = mapper.map(disciplinaryActionDocument, WSSDisciplinaryActionDocumentListModel.class);
            // Document ids are encrypted before the rows are returned, as in the grid endpoints.
            doc.setDocumentId(DAOUtil.encryptData(Long.valueOf(doc.getDocumentId())));
            wssDisciplinaryActionDocuments.add(doc);
        }
        return new GridData<>(page, totalCount, wssDisciplinaryActionDocuments, limit);

    }

    @POST
    @Path("/findDocumentByDisciplinaryActionIdPost")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize(value = "hasAuthority('COREERP')")
    @ApiOperation(value = "No Description Available", response = GridDataWSSDisciplinaryActionDocumentListModel.class)
    public GridData<WSSDisciplinaryActionDocumentListModel> findDocumentByDisciplinaryActionId(
             WSDisiciplinaryDashletFilter wsDisiciplinaryDashletFilter) {
        // Same lookup as the GET endpoint, with sort, paging and the action id read from the body;
        // the two methods share a name and differ only in their parameters.
        String sort=wsDisiciplinaryDashletFilter.getSort();
        Long page=wsDisiciplinaryDashletFilter.getPage();
        int limit=wsDisiciplinaryDashletFilter.getLimit();
        Long id=wsDisiciplinaryDashletFilter.getDisciplinaryActionId();
        // Criteria built the same way as in the GET variant, so both endpoints page identically.
        DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
        List<DisciplinaryActionDocument> disciplinaryActionDocuments = disciplinaryActionDocumentService.findDocumentByDisciplinaryActionId(id, dataListCriteria);
        List<WSSDisciplinaryActionDocumentListModel> wssDisciplinaryActionDocuments = new ArrayList<>(disciplinaryActionDocuments.size());
        Long totalCount = (long) disciplinaryActionDocuments.size();
        for (DisciplinaryActionDocument disciplinaryActionDocument : disciplinaryActionDocuments) {
            WSSDisciplinaryActionDocumentListModel doc = mapper.map(disciplinaryActionDocument, WSSDisciplinaryActionDocumentListModel.class);
            // Each document id is replaced by its encrypted form before the row is added.
            doc.setDocumentId(DAOUtil.encryptData(Long.valueOf(doc.getDocumentId())));
            wssDisciplinaryActionDocuments.add(doc);
        }
        return new GridData<>(page, totalCount, wssDisciplinaryActionDocuments, limit);

    }

    @DELETE
    @Path("/deleteFileDocuments")
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize(value = "hasAuthority('COREERP')")
    @ApiOperation(value = "No Description Available")
    public void deleteFileDocuments(
            @ApiParam(value = "File Document Ids") @QueryParam(value = "fileDocumentIds") String fileDocumentIds) {
        // A blank or missing parameter leaves the list empty, so nothing is deleted.
        List<Long> fileDocumentIdList = new ArrayList<>();
        if (StringUtils.isNotBlank(fileDocumentIds)) {
            // DAOUtil.toLongArray turns the parameter string into ids, and each is passed in turn
            // to the document link service's delete.
            fileDocumentIdList = Arrays.asList(DAOUtil.toLongArray(fileDocumentIds));
        }
        for (Long fileDocumentId : fileDocumentIdList) {
            disciplinaryActionDocumentService.delete(fileDocumentId);
        }
    }

    @POST
    @Path("/createDisciplinaryActionDetail")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize(value = "hasAuthority('COREERP')")
    @ApiOperation(value = "No Description Available")
    public void createDisciplinaryAction(List<WSDisciplinaryActionDetail> wsDisciplinaryActionDetails) {
        // Keeps only the first detail for each person id in the request; person ids 4, 4 and 9
        // create two details. A null person id counts as a value too, so only the first of several
        // null entries is saved.
        Set<Long> personIdsProcessed = new HashSet<>();
        for (WSDisciplinaryActionDetail wsDisciplinaryActionDetail : wsDisciplinaryActionDetails) {
            if (personIdsProcessed.contains(wsDisciplinaryActionDetail.getPersonId())) {
                continue;
            }
            DisciplinaryActionDetail disciplinaryActionDetail = mapper.map(wsDisciplinaryActionDetail, DisciplinaryActionDetail.class);
            disciplinaryActionDetailService.create(disciplinaryActionDetail);
            // The person is marked only after the create call returns for it.
            personIdsProcessed.add(wsDisciplinaryActionDetail.getPersonId());
        }
    }

    @GET
    @Path("/disciplinaryActionReport")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize(value = "hasAuthority('COREERP')")
    @ApiOperation(value = "No Description Available", response = GridDataWSDisciplinaryActionReport.class)
    public GridData<WSDisciplinaryActionReport> disciplinaryActionReport(@ApiParam(value = "Admission Id") @QueryParam(value = "admissionId") Long admissionId,
                                                                         @ApiParam(value = "Student Id") @QueryParam(value = "studentId") Long studentId,
                                                                         @ApiParam(value = "Program Group Id") @QueryParam(value = "programGroupId") Long programGroupId,
                                                                         @ApiParam(value = "Incident Type Id") @QueryParam(value = "incidentTypeId") Long incidentTypeId,
                                                                         @ApiParam(value = "Page") @QueryParam(value = "page") Long page,
                                                                         @ApiParam(value = "Limit") @QueryParam(value = "limit") int limit,
                                                                         @ApiParam(value = "Program Id") @QueryParam(value = "programId") Long programId,
                                                                         @ApiParam(value = "Batch Id") @QueryParam(value = "batchId") Long batchId,
                                                                         @ApiParam(value = "Period Id") @QueryParam(value = "periodId") Long periodId,
                                                                         @ApiParam(value = "Section Id") @QueryParam(value = "sectionId") Long sectionId,
                                                                         @ApiParam(value = "Start") @QueryParam(value = "start") Long start,
                                                                         @ApiParam(value = "Start Date") @QueryParam(value = "startDate") DateParam startDate,
                                                                         @ApiParam(value = "End Date") @QueryParam(value = "endDate") DateParam endDate) {
        // Sort is fixed to null; only page and limit shape the criteria.
        DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(null, page, limit);
        // Results are limited to the logged-in user's academy location, and the call below also
        // fixes the category to DISCIPLINARY.
        Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
        // Missing start or end dates are passed as null instead of being unwrapped.
        List<WSDisciplinaryActionReport> list =
                disciplinaryActionService.disciplinaryActionReport(admissionId, studentId, programGroupId, incidentTypeId, page, limit, programId, batchId, periodId, sectionId, start,
                        academyLocationId, IncidentCategory.DISCIPLINARY, startDate != null ? startDate.getDate() : null, endDate != null ? endDate.getDate() : null, dataListCriteria);
        // The second call repeats every filter but passes null criteria, and the size of that
        // result is used as totalCount for the page.
        Long totalCount = (long) disciplinaryActionService.disciplinaryActionReport(admissionId, studentId, programGroupId, incidentTypeId, page, limit, programId, batchId, periodId, sectionId, start,
                academyLocationId, IncidentCategory.DISCIPLINARY, startDate != null ? startDate.getDate() : null, endDate != null ? endDate.getDate() : null, null).size();
        return new GridData<>(page, totalCount, list, limit);
    }
    
    @GET
    @Path("/disciplinaryDashletCount")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize(value = "hasAuthority('COREERP')")
    @ApiOperation(value = "No Description Available", response = GridDataWSDisciplinaryActionReport.class)
    public WSDisciplinaryDashletCountModel disciplinaryDashletCount(@ApiParam(value = "Student Id") @QueryParam(value = "studentId") Long studentId,
                                                                    @ApiParam(value = "Person Id") @QueryParam(value = "personId") Long personId) {
        // With no person id, the person is looked up from the student id; if none is found,
        // personId stays null and all three counts are asked for null.
        WSDisciplinaryDashletCountModel wsDisciplinaryDashletCountModel = new WSDisciplinaryDashletCountModel();
        if (personId == null) {
        Person studentPerson = personService.findPersonByStudentId(studentId);
        if (studentPerson != null) {
            personId = studentPerson.getId();
        }
        }
        Integer discipinaryCountIntgr = 0;
        // All of the person's actions are loaded so they can be counted below.
        List<DisciplinaryAction> disciplinaryActions = disciplinaryActionService.findbyPersonId(personId, null);
        Map<Long, Long> map = new HashMap<>();
        // Counts distinct action ids; rows with ids 2, 2 and 6 give a count of 2.
        for (DisciplinaryAction disciplinaryAction : disciplinaryActions) {
            if (!map.containsKey(disciplinaryAction.getId())) {
                discipinaryCountIntgr ++;

            }
            map.put(disciplinaryAction.getId(), disciplinaryAction.getId());
        }
        Long disciplinaryCount = discipinaryCountIntgr.longValue();
        // Incident totals come from the incident service for the same person, one call per
        // category.
        Long positiveIncidentCount = incidentService.findTotalCount(personId, IncidentCategory.POSITIVE);
        Long negativeIncidentCount = incidentService.findTotalCount(personId, IncidentCategory.NEGATIVE);
        wsDisciplinaryDashletCountModel.setDisciplinaryCount(disciplinaryCount);
        wsDisciplinaryDashletCountModel.setPositiveIncidentCount(positiveIncidentCount);
        wsDisciplinaryDashletCountModel.setNegativeIncidentCount(negativeIncidentCount);
        return wsDisciplinaryDashletCountModel;
    }
    
    /**
     * Get Date Format pattern based on organization property
     */
    private HashMap<String, SimpleDateFormat> updateOrganizationFormat() {
        // Returns a map with at most one entry, under DATE_FORMAT; callers keep their own default
        // when it is absent.
        HashMap<String, SimpleDateFormat> map = new HashMap<>();
        List<IdValueModel> dateTimeFormatters = organizationService.findDateTimeFormatter();
        for (IdValueModel formatter : dateTimeFormatters) {
            // Only formatter entries coded DF, in any letter case, are used, and if several match,
            // the last one wins.
            if (formatter.getCode().equalsIgnoreCase("DF")) {
                // The stored value is a DateFormat code name, turned into the pattern string for a
                // new SimpleDateFormat; a new instance per call avoids sharing that class, which
                // is not thread-safe.
                map.put(DATE_FORMAT, new SimpleDateFormat(DateFormat.fromCodeName(formatter.getValue()).getCodeValue()));
            }
        }
        return map;
    }

    /**
     * Read only by updateOrganizationFormat to obtain the organization's date and time formatter
     * settings.
     */
    @Autowired
    private OrganizationService organizationService;
    /**
     * Map key under which updateOrganizationFormat stores the organization's date formatter.
     */
    private static final String DATE_FORMAT = "dateFormat";
    /**
     * Fallback pattern used by gridData when the organization defines no DF format.
     */
    private static final String DD_MM_YYYY = "dd-MM-yyyy";
    /**
     * Unlike the other endpoints, this one also admits callers holding the PUBLIC authority.
     */
    @GET
	@Path("/getDisciplinaryActionForAngularPortal")
	@Produces(MediaType.APPLICATION_JSON)
  	@PreAuthorize (value="hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public List<WSAngularDisciplinaryAction> getDisciplinaryActionForAngularPortal(@QueryParam(value = "personId") Long personId){
		// Only positive person ids reach the service; null, zero or negative ids get an empty,
		// immutable list.
		if(personId != null && personId > 0) {
			return disciplinaryActionService.getDisciplinaryActionForAngularPortal(personId);
		}else {
			return Collections.emptyList();
		}
	}
}
