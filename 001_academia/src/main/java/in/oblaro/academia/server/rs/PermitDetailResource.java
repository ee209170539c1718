/*
 * Exposes REST endpoints under /permitDetail that create, list, update and delete permit records
 * along with their attached file documents and URL links. Incoming web entities are mapped to
 * persistence entities with Dozer. File documents are first stored through DocumentResource to get
 * ids, and the resulting link sets go to PermitDetailService in a single create or update call.
 * Listing endpoints page through the services, encrypt ids with DAOUtil before returning them, and
 * format dates with the organization's configured date format. Update matches the submitted
 * documents against the stored links, reuses the ones that match, and afterwards deletes files for
 * links that were not resubmitted.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.enumeration.DateFormat;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSDocument;
import in.oblaro.academia.common.wsentity.WSEncryptedDocument;
import in.oblaro.academia.common.wsentity.WSPermitDetail;
import in.oblaro.academia.common.wsentity.WSPermitDetailDocumentListModel;
import in.oblaro.academia.common.wsentity.WSPermitDetailUrlDocumentListModel;
import in.oblaro.academia.server.document.rs.DocumentResource;
import in.oblaro.academia.server.entity.Document;
import in.oblaro.academia.server.entity.PermitDetail;
import in.oblaro.academia.server.entity.PermitDetailDocument;
import in.oblaro.academia.server.entity.PermitDetailUrlDocument;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.model.IdValueModel;
import in.oblaro.academia.server.service.OrganizationService;
import in.oblaro.academia.server.service.PermitDetailDocumentService;
import in.oblaro.academia.server.service.PermitDetailService;
import in.oblaro.academia.server.service.PermitDetailUrlDocumentService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.MappingUtil;
import in.oblaro.academia.server.util.ResourceUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * Spring bean that also acts as the JAX-RS resource, so every endpoint reaches its collaborators
 * through the injected fields below, and each endpoint requires the COREERP authority.
 */
@Component
@Path("/permitDetail")
public class PermitDetailResource {

    /**
     * Maps in both directions between web entities and persistence entities, and is also used in
     * gridData to copy a WSPermitDetail onto a new instance.
     */
    @Autowired
    private DozerBeanMapper mapper;

    /**
     * Its create call stores each submitted file document and returns the id, which is then set on
     * a new Document so that the link entity refers to the stored row.
     */
    @Autowired
    private DocumentResource documentResource;

    @Autowired
    private PermitDetailService permitDetailService;

    @Autowired
    private PermitDetailDocumentService permitDetailDocumentService;
    @Autowired
    private PermitDetailUrlDocumentService permitDetailUrlDocumentService;

    @Autowired
    private FileHandler fileHandler;

    /**
     * Root directory under which a Document path is resolved when update removes the files of
     * dropped documents.
     */
    @Value("${document.constant.base.dir}")
    private String baseDir;

    /**
     * Second root checked by update, because a dropped document's file may exist under this
     * directory as well as, or instead of, the base directory.
     */
    @Value("${document.constant.temp.dir}")
    private String tempDir;

    /**
     * Fallback pattern that gridData uses when the organization has no "DF" formatter configured.
     */
    private static final String DD_MM_YYYY = "dd-MM-yyyy";
    /**
     * Key under which updateOrganizationFormat stores the organization's date formatter and under
     * which gridData looks it up.
     */
    private static final String DATE_FORMAT = "dateFormat";

    /**
     * Supplies the organization's date and time formatter list that updateOrganizationFormat
     * reads.
     */
    @Autowired
    private OrganizationService organizationService;

    @POST
    @Path("/create")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "Save Record", response = Long.class)
    public Long create(WSPermitDetail wsPermitDetail) {
        /*Permit Details */
        PermitDetail permitDetail = MappingUtil.includeCustomData(mapper, wsPermitDetail, PermitDetail.class);
        /*Documents */
        Set<PermitDetailDocument> permitDetailDocuments = new HashSet<>();
        /*URL Documents */
        Set<PermitDetailUrlDocument> permitDetailUrlDocuments = new HashSet<>();
        // Any exception in this block ends both loops and the permit is not created. Documents
        // already created by documentResource stay in place.
        try {
            // A null list is treated as empty.
            List<WSEncryptedDocument> documents = wsPermitDetail.getPermitDetailDocuments();
            // Each file document is stored before the permit itself is saved, so the link below
            // can only carry the new document's id.
            for (WSEncryptedDocument wsDocument : documents != null ? documents : new ArrayList<WSEncryptedDocument>()) {
                Document document = new Document();
                document.setSubmissionDate(new Date());
                // documentResource.create takes the plain WSDocument type, so the encrypted
                // request entry is mapped across first.
                WSDocument wsDocumentDemo = mapper.map(wsDocument, WSDocument.class);
                // Only the id and submission date are set on this Document. The link depends on
                // the id returned by documentResource to point at the row that was just stored.
                document.setId(documentResource.create(wsDocumentDemo));

                PermitDetailDocument permitDetailDocument = new PermitDetailDocument();
                permitDetailDocument.setDocument(document);
                permitDetailDocument.setPermitDetail(permitDetail);
                permitDetailDocuments.add(permitDetailDocument);
            }

            List<WSEncryptedDocument> documentsUrl = wsPermitDetail.getPermitDetailUrlDocuments();
            // The URL list is optional, like the document list above.
            if (documentsUrl != null) {
                for (WSEncryptedDocument wsDocumentUrl : documentsUrl) {
                    PermitDetailUrlDocument permitDetailUrlDocument = new PermitDetailUrlDocument();
                    permitDetailUrlDocument.setName(wsDocumentUrl.getName());
                    permitDetailUrlDocument.setPath(wsDocumentUrl.getPath());
                    // URL links skip documentResource entirely. Their name and path are copied
                    // straight from the request and stamped with the current time.
                    permitDetailUrlDocument.setSubmissionDate(new Date());
                    permitDetailUrlDocument.setPermitDetail(permitDetail);
                    permitDetailUrlDocuments.add(permitDetailUrlDocument);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Wrapping is needed because create declares no checked exceptions, so any failure
            // reaches the caller as a RuntimeException.
            throw new RuntimeException(e);
        }

        // Both sets are attached only after every entry has been built, so the permit and all its
        // links go to the service in a single create call, whose returned id becomes the response.
        permitDetail.setPermitDetailDocuments(permitDetailDocuments);
        permitDetail.setPermitDetailUrlDocuments(permitDetailUrlDocuments);
        return permitDetailService.create(permitDetail);
    }


    /**
     * Builds one grid page of a person's permits. It runs a paged query for the rows and an
     * unpaged query for the total, then runs two more queries per permit to load its documents and
     * URL links, encrypting their ids and adding formatted date strings.
     */
    @GET
    @Path("/gridData")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "No Description Available", response = WSPermitDetail.class)
    public GridData<WSPermitDetail> gridData(@QueryParam("personId") Long personId,
                                             @QueryParam("page") Long page,
                                             @QueryParam("limit") int limit,
                                             @QueryParam("sort") String sort) {

        DataListCriteria dataListCriteria = new DataListCriteria();
        dataListCriteria.setSorters(sort);
        dataListCriteria.setPageNo(page);
        // limit is a primitive int, so when the query parameter is absent JAX-RS supplies 0 rather
        // than null.
        dataListCriteria.setRecordPerPage(new Long(limit));

        //Default Date Format
        SimpleDateFormat dateformatter = new SimpleDateFormat(DD_MM_YYYY);
        // An organization "DF" formatter replaces the dd-MM-yyyy default. Both are new instances
        // created for this call, so no formatter is shared between requests.
        HashMap<String, SimpleDateFormat> map = updateOrganizationFormat();
        if (map.get(DATE_FORMAT) != null) {
            dateformatter = map.get(DATE_FORMAT);
        }

        List<PermitDetail> permitDetailList = permitDetailService.findPermitDetails(personId, dataListCriteria);
        List<WSPermitDetail> wsPermitDetailList = new ArrayList<>(permitDetailList.size());

        //Count For grid Data
        List<PermitDetail> countList = permitDetailService.findPermitDetails(personId, null);
        // Passing null criteria fetches every permit for the person, and the list size becomes the
        // grid's total count. A null list counts as 0.
        Long count = countList != null ? (long) countList.size() : 0;
        List<WSEncryptedDocument> wsDocumentList = new ArrayList<>();
        List<WSEncryptedDocument> wsDocumentUrlList = new ArrayList<>();

        for (PermitDetail permitDetail : permitDetailList) {
            // Fresh lists for each permit, so no permit's entry shares or accumulates another
            // permit's documents.
            wsDocumentList = new ArrayList<>();
            wsDocumentUrlList = new ArrayList<>();

            /*Mapping Permit Details*/
            WSPermitDetail wsPermitDetail = mapper.map(permitDetail, WSPermitDetail.class);

            /*Data Encryption for Permit Document */
            List<PermitDetailDocument> permitDetailDocuments = permitDetailDocumentService.findDocumentByPermitDetailId(permitDetail.getId(), null);
            for (PermitDetailDocument permitDetailDocument : permitDetailDocuments) {
                WSEncryptedDocument wsDocument = mapper.map(permitDetailDocument.getDocument(), WSEncryptedDocument.class);
                // The mapped id is the Document's numeric id as a string. It is parsed and
                // replaced by its encrypted form, which update later decrypts and translates back
                // through documentLinkIdMap. A non-numeric value would make Long.valueOf throw.
                wsDocument.setId(DAOUtil.encryptData(Long.valueOf(wsDocument.getId())));
                wsDocumentList.add(wsDocument);
            }

            /*Data Encryption for Permit Url Document */

            List<PermitDetailUrlDocument> permitDetailUrlDocuments = permitDetailUrlDocumentService.findUrlDocumentByPermitDetailId(permitDetail.getId(), null);
            for (PermitDetailUrlDocument permitDetailUrlDocument : permitDetailUrlDocuments) {
                WSEncryptedDocument wsDocumentUrl = mapper.map(permitDetailUrlDocument, WSEncryptedDocument.class);
                // Here the id encrypted is the URL link's own id, not a Document id, so update
                // decrypts it directly into a link id.
                wsDocumentUrl.setId(DAOUtil.encryptData(Long.valueOf(wsDocumentUrl.getId())));
                wsDocumentUrlList.add(wsDocumentUrl);
            }

            /*Applying the organization date format to the StudentDate fields for grid view*/
            if (wsPermitDetail.getDateCollected() != null) {
                // Each student-facing field is a display string in the organization's format. For
                // example, with the default pattern a date of 5 March 2021 becomes "05-03-2021".
                // Null dates leave the string field untouched.
                wsPermitDetail.setStudentDateCollected(dateformatter.format(wsPermitDetail.getDateCollected()));
            }
            if (wsPermitDetail.getDateIssued() != null) {
                wsPermitDetail.setStudentDateIssued(dateformatter.format(wsPermitDetail.getDateIssued()));
            }
            if (wsPermitDetail.getDateOfDepartureAnnouncement() != null) {
                wsPermitDetail.setStudentDateOfDepartureAnnouncement(dateformatter.format(wsPermitDetail.getDateOfDepartureAnnouncement()));
            }
            if (wsPermitDetail.getDateSubmittedToAuthorities() != null) {
                wsPermitDetail.setStudentDateSubmittedToAuthorities(dateformatter.format(wsPermitDetail.getDateSubmittedToAuthorities()));
            }
            if (wsPermitDetail.getPermitCancellationDate() != null) {
                wsPermitDetail.setStudentPermitCancellationDate(dateformatter.format(wsPermitDetail.getPermitCancellationDate()));
            }
            if (wsPermitDetail.getPermitExpirationDate() != null) {
                wsPermitDetail.setStudentPermitExpirationDate(dateformatter.format(wsPermitDetail.getPermitExpirationDate()));
            }
            if (wsPermitDetail.getPermitStartDate() != null) {
                wsPermitDetail.setStudentPermitStartDate(dateformatter.format(wsPermitDetail.getPermitStartDate()));
            }
            wsPermitDetail.setPermitDetailDocuments(wsDocumentList);
            wsPermitDetail.setPermitDetailUrlDocuments(wsDocumentUrlList);
            // The list receives a mapped copy of wsPermitDetail rather than the instance that was
            // just filled in.
            wsPermitDetailList.add(mapper.map(wsPermitDetail, WSPermitDetail.class));
        }
        // GridData is built from the requested page, the unpaged total, this page's rows, and the
        // requested limit.
        return new GridData<>(page, count, wsPermitDetailList, limit);
    }


    /**
     * Returns one page of document links for the permit given by the "ID" query parameter. A
     * second, unpaged query supplies the total, and each link's document id is encrypted the same
     * way gridData encrypts it.
     */
    @GET
    @Path("/findDocumentByPermitDetails")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<WSPermitDetailDocumentListModel> findDocumentByPermitDetails(@QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort, @QueryParam("ID") Long id) {
        // Paging and sorting criteria are built from the raw sort, page and limit values, while
        // the total query below passes null criteria to count every link.
        DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
        List<PermitDetailDocument> permitDetailDocuments = permitDetailDocumentService.findDocumentByPermitDetailId(id, dataListCriteria);
        List<WSPermitDetailDocumentListModel> wsPermitDetailDocuments = new ArrayList<>(permitDetailDocuments.size());
        Long totalCount = (long) permitDetailDocumentService.findDocumentByPermitDetailId(id, null).size();
        for (PermitDetailDocument permitDetailDocument : permitDetailDocuments) {
            WSPermitDetailDocumentListModel doc = mapper.map(permitDetailDocument, WSPermitDetailDocumentListModel.class);
            doc.setDocumentId(DAOUtil.encryptData(Long.valueOf(doc.getDocumentId())));
            wsPermitDetailDocuments.add(doc);
        }
        return new GridData<>(page, totalCount, wsPermitDetailDocuments, limit);
    }

    /**
     * URL-link counterpart of findDocumentByPermitDetails. The mapped rows are returned as they
     * are, with no id encryption step.
     */
    @GET
    @Path("/findUrlDocumentByPermitDetails")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<WSPermitDetailUrlDocumentListModel> findUrlDocumentByPermitDetails(@QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort, @QueryParam("ID") Long id) {
        DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
        List<PermitDetailUrlDocument> permitDetailUrlDocuments = permitDetailUrlDocumentService.findUrlDocumentByPermitDetailId(id, dataListCriteria);
        List<WSPermitDetailUrlDocumentListModel> wsPermitDetailUrlDocuments = new ArrayList<>(permitDetailUrlDocuments.size());
        Long totalCount = (long) permitDetailUrlDocumentService.findUrlDocumentByPermitDetailId(id, null).size();
        for (PermitDetailUrlDocument permitDetailUrlDocument : permitDetailUrlDocuments) {
            WSPermitDetailUrlDocumentListModel doc = mapper.map(permitDetailUrlDocument, WSPermitDetailUrlDocumentListModel.class);
            wsPermitDetailUrlDocuments.add(doc);
        }
        return new GridData<>(page, totalCount, wsPermitDetailUrlDocuments, limit);
    }

    /**
     * Replaces a permit's document and URL link sets with the ones in the request. Stored links
     * are loaded into maps keyed by link id. Each submitted entry either reuses its matching
     * stored link or creates a new one. After the service update, links still left in the document
     * map are treated as dropped and their files are deleted. The id returned is the one from the
     * request.
     */
    @POST
    @Path("/update")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public Long update(WSPermitDetail wsPermitDetail) throws Exception {
        PermitDetail permitDetail = MappingUtil.includeCustomData(mapper, wsPermitDetail, PermitDetail.class);
        /*Documents */
        Set<PermitDetailDocument> permitDetailDocuments = new HashSet<>();
        /*URL Documents */
        Set<PermitDetailUrlDocument> permitDetailUrlDocuments = new HashSet<>();
        Map<Long, PermitDetailDocument> permitDetailDocumentMap = new HashMap<>();
        Map<Long, PermitDetailUrlDocument> permitDetailUrlDocumentMap = new HashMap<>();
        Map<Long, Long> documentLinkIdMap = new HashMap<>();
        try {
            List<PermitDetailDocument> docs = permitDetailDocumentService.findDocumentByPermitDetailId(permitDetail.getId(), null);
            if (CollectionUtils.isNotEmpty(docs)) {
                docs.forEach(doc -> {
                    // The first map finds stored links by link id. documentLinkIdMap translates a
                    // Document id into its link id. Links with no Document, or whose Document has
                    // no id, can only be matched by link id.
                    PermitDetailDocument document = permitDetailDocumentMap.put(doc.getId(), doc);
                    if (doc.getDocument() != null && doc.getDocument().getId() != null) {
                        documentLinkIdMap.put(doc.getDocument().getId(), doc.getId());
                    }
                });
            }

            List<PermitDetailUrlDocument> urls = permitDetailUrlDocumentService.findUrlDocumentByPermitDetailId(permitDetail.getId(), null);
            if (CollectionUtils.isNotEmpty(urls)) {
                urls.forEach(url -> {
                    PermitDetailUrlDocument document = permitDetailUrlDocumentMap.put(url.getId(), url);
                });
            }

            List<WSEncryptedDocument> documents = wsPermitDetail.getPermitDetailDocuments();
            if (CollectionUtils.isNotEmpty(documents)) {
                for (WSEncryptedDocument wsDocument : documents) {
                    PermitDetailDocument permitDetailDocument = new PermitDetailDocument();
                    // Request ids are either plain link ids or the encrypted Document ids the grid
                    // sent; the latter are matched through documentLinkIdMap.
                    Long linkId = wsDocument.getId() == null ? null : StringUtils.isNumeric(wsDocument.getId()) ? Long.valueOf(wsDocument.getId()) : documentLinkIdMap.get(DAOUtil.decryptData(wsDocument.getId()));
                    if (linkId != null && permitDetailDocumentMap.containsKey(linkId)) {
                        permitDetailDocument = permitDetailDocumentMap.get(linkId);
                        // Removing the matched link marks it as kept, so the file cleanup after
                        // the update leaves it alone.
                        permitDetailDocumentMap.remove(linkId);
                    } else {
                        Document document = new Document();
                        document.setSubmissionDate(new Date());
                        WSDocument wsDocument1 = mapper.map(wsDocument, WSDocument.class);
                        // An unmatched entry is stored as a brand-new document through
                        // documentResource, and its link is a new object with no id.
                        document.setId(documentResource.create(wsDocument1));
                        permitDetailDocument.setDocument(document);
                    }
                    // Both reused and new links are pointed at the freshly mapped permit object
                    // before they join the set the service persists.
                    permitDetailDocument.setPermitDetail(permitDetail);
                    permitDetailDocuments.add(permitDetailDocument);
                }
            }

            List<WSEncryptedDocument> documentsUrl = wsPermitDetail.getPermitDetailUrlDocuments();
            if (CollectionUtils.isNotEmpty(documentsUrl)) {
                for (WSEncryptedDocument wsDocumentUrl : documentsUrl) {
                    PermitDetailUrlDocument permitUrlDocument = new PermitDetailUrlDocument();
                    // Non-numeric URL ids are decrypted straight into a link id, which matches
                    // gridData's encryption of the URL link's own id.
                    Long urlLinkId = wsDocumentUrl.getId() == null ? null : StringUtils.isNumeric(wsDocumentUrl.getId()) ? Long.valueOf(wsDocumentUrl.getId()) : DAOUtil.decryptData(wsDocumentUrl.getId());
                    if (urlLinkId != null && permitDetailUrlDocumentMap.containsKey(urlLinkId)) {
                        // A matched URL link keeps its stored name and path. Name and path from
                        // the request are only used for new links.
                        permitUrlDocument = permitDetailUrlDocumentMap.get(urlLinkId);
                    } else {
                        permitUrlDocument.setName(wsDocumentUrl.getName());
                        permitUrlDocument.setPath(wsDocumentUrl.getPath());
                        permitUrlDocument.setSubmissionDate(new Date());
                    }
                    permitUrlDocument.setPermitDetail(permitDetail);
                    permitDetailUrlDocuments.add(permitUrlDocument);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Rethrown unchanged, because update declares throws Exception. The service update and
            // file cleanup are skipped.
            throw e;
        }

        permitDetail.setPermitDetailDocuments(permitDetailDocuments);
        permitDetail.setPermitDetailUrlDocuments(permitDetailUrlDocuments);
        // The update runs before any file is touched, so files are removed only after the service
        // call returns without throwing.
        permitDetailService.update(permitDetail);

        // Documents still in the map were not resubmitted; remove their files
        if (permitDetailDocumentMap != null && !permitDetailDocumentMap.isEmpty()) {
            for (Map.Entry<Long, PermitDetailDocument> entry : permitDetailDocumentMap.entrySet()) {
                if ((entry.getValue() != null) && (entry.getValue().getDocument() != null)
                        && StringUtils.isNotEmpty(entry.getValue().getDocument().getPath())) {
                    // The path is resolved under the base directory using the platform separator.
                    // For example, a base of "/data" and a path of "a/b.pdf" give "/data/a/b.pdf"
                    // on Unix. Existence is checked first so that missing files are skipped.
                    File file = new File(baseDir + File.separatorChar + entry.getValue().getDocument().getPath());
                    if (fileHandler.isFileExists(file)) {
                        fileHandler.delete(baseDir + File.separatorChar + entry.getValue().getDocument().getPath());
                    }
                    // The same relative path is also checked and removed under the temp directory,
                    // independently of the base-directory result.
                    File tempFile = new File(tempDir + File.separatorChar + entry.getValue().getDocument().getPath());
                    if (fileHandler.isFileExists(tempFile)) {
                        fileHandler.delete(tempDir + File.separatorChar + entry.getValue().getDocument().getPath());
                    }
                }
            }
        }

        // Returns the id sent in the request, not a value from the service.
        return wsPermitDetail.getId();
    }

    @DELETE
    @Path("/deletePermitDocument")
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "No Description Available")
    public void documentDelete(@ApiParam(value = "File Document Ids") @QueryParam("fileDocumentIds") String fileDocumentIds) {
        // A null or blank parameter deletes nothing. Otherwise DAOUtil.toLongArray turns the
        // string into the ids handed to the document-link delete.
        if (StringUtils.isNotBlank(fileDocumentIds)) {
            List<Long> fileDocumentIdList = Arrays.asList(DAOUtil.toLongArray(fileDocumentIds));
            permitDetailDocumentService.deletePermitDocuments(fileDocumentIdList);
        }
    }

    @DELETE
    @Path("/deletePermitUrl")
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "No Description Available")
    public void urlDocumentDelete(@ApiParam(value = "File Document Ids") @QueryParam("fileDocumentIds") String fileDocumentIds) {
        // Same guard as documentDelete, but the parsed ids go to the URL-link delete.
        if (StringUtils.isNotBlank(fileDocumentIds)) {
            List<Long> fileDocumentIdList = Arrays.asList(DAOUtil.toLongArray(fileDocumentIds));
            permitDetailUrlDocumentService.deletePermitUrls(fileDocumentIdList);
        }
    }

    @DELETE
    @Path("/delete")
    @PreAuthorize("hasAuthority('COREERP')")
    public void delete(@FormParam("ids") String ids) {
        // Unlike the document deletes, ids here come from a form parameter. A null or blank value
        // deletes nothing.
        if (StringUtils.isNotBlank(ids)) {
            List<Long> idList = Arrays.asList(DAOUtil.toLongArray(ids));
            permitDetailService.deletePermitDetails(idList);
        }
    }

    /**
     * Builds and returns a new map and stores nothing on the resource. It scans the organization's
     * formatters for code "DF", ignoring case, and turns its value into a pattern through
     * DateFormat. If several entries match, the last one wins. If none match, the map is empty and
     * gridData keeps dd-MM-yyyy.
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
