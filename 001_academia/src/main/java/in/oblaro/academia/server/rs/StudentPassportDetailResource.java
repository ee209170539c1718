/*
 * Serves the REST endpoints that create, update, list and delete student passport detail records
 * and their attached copies. There are two kinds of copy: uploaded files, stored through
 * DocumentResource and linked by StudentPassportDetailDocument, and name/path URL entries held in
 * StudentPassportDetailUrlDocument. Create and update build fresh link sets from the submitted
 * lists and hand the entity to StudentPassportDetailService. Update also matches submitted ids
 * against stored links and, after the save, removes files of links that were not resubmitted. The
 * list endpoint encrypts document ids and formats dates with the organization's "DF" pattern when
 * one exists.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.enumeration.DateFormat;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSDocument;
import in.oblaro.academia.common.wsentity.WSEncryptedDocument;
import in.oblaro.academia.common.wsentity.WSProofOfActivity;
import in.oblaro.academia.common.wsentity.WSStudentPassportDetail;
import in.oblaro.academia.common.wsentity.WSStudentPassportDetailDocumentListModel;
import in.oblaro.academia.common.wsentity.WSStudentPassportDetailUrlDocumentListModel;
import in.oblaro.academia.server.document.rs.DocumentResource;
import in.oblaro.academia.server.entity.Document;
import in.oblaro.academia.server.entity.StudentPassportDetail;
import in.oblaro.academia.server.entity.StudentPassportDetailDocument;
import in.oblaro.academia.server.entity.StudentPassportDetailUrlDocument;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.model.IdValueModel;
import in.oblaro.academia.server.service.OrganizationService;
import in.oblaro.academia.server.service.StudentPassportDetailDocumentService;
import in.oblaro.academia.server.service.StudentPassportDetailService;
import in.oblaro.academia.server.service.StudentPassportDetailUrlDocumentService;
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
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/studentPassportDetail")
public class StudentPassportDetailResource {

    private Logger logger = LogManager.getLogger(getClass());

    @Autowired
    private DozerBeanMapper mapper;

    @Autowired
    private DocumentResource documentResource;

    @Autowired
    private StudentPassportDetailService studentPassportDetailService;

    @Autowired
    private StudentPassportDetailDocumentService studentPassportDetailDocumentService;

    @Autowired
    private StudentPassportDetailUrlDocumentService studentPassportDetailUrlDocumentService;

    /**
     * Root directory that document paths are joined to when update removes the files of dropped
     * links.
     */
    @Value("${document.constant.base.dir}")
    private String baseDir;

    /**
     * Second root directory searched by the same file removal in update, using the same relative
     * document path.
     */
    @Value("${document.constant.temp.dir}")
    private String tempDir;

    @Autowired
    private FileHandler fileHandler;

    /**
     * Fallback pattern for findStudentPassportDetail when updateOrganizationFormat finds no
     * organization "DF" format.
     */
    private static final String DD_MM_YYYY = "dd-MM-yyyy";

    /**
     * Key under which updateOrganizationFormat stores the organization formatter and
     * findStudentPassportDetail reads it back.
     */
    private static final String DATE_FORMAT = "dateFormat";

    @Autowired
    private OrganizationService organizationService;

    /**
     * Builds the entity from the request, stores every uploaded copy as a new document, links the
     * documents and the URL copies to the entity, and returns the id produced by
     * StudentPassportDetailService.create.
     */
    @POST
    @Path("/create")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "Save Record", response = Long.class)
    public Long create(WSStudentPassportDetail wsStudentPassportDetail) {
        StudentPassportDetail studentPassportDetail = MappingUtil.includeCustomData(mapper, wsStudentPassportDetail, StudentPassportDetail.class);
        Set<StudentPassportDetailDocument> studentPassportDetailDocument = new HashSet<>();
        Set<StudentPassportDetailUrlDocument> studentPassportDetailUrlDocument = new HashSet<>();
        try {
            List<WSEncryptedDocument> documents = wsStudentPassportDetail.getCopyOfPassports();
            logger.info("starting point " + new Date());
            // A null list of copies is treated as empty, so a record without uploads is still
            // saved.
            for (WSEncryptedDocument wsDocument : documents != null ? documents : new ArrayList<WSEncryptedDocument>()) {
                Document document = new Document();
                document.setSubmissionDate(new Date());
                // Each upload is passed to documentResource.create as a WSDocument, and the
                // returned id becomes the id of a new Document that carries only that id and a
                // submission date.
                WSDocument wsDocumentDemo = mapper.map(wsDocument, WSDocument.class);
                document.setId(documentResource.create(wsDocumentDemo));
                StudentPassportDetailDocument studentPassportDetailDoc = new StudentPassportDetailDocument();
                studentPassportDetailDoc.setDocument(document);
                // The back reference lets the link point at the detail record that is being
                // created in the same save.
                studentPassportDetailDoc.setStudentPassportDetail(studentPassportDetail);
                studentPassportDetailDocument.add(studentPassportDetailDoc);
            }

            List<WSEncryptedDocument> documentsUrl = wsStudentPassportDetail.getCopyOfPassportUrls();
            // URL copies are not sent to DocumentResource; their name and path are copied as given
            // and stamped with the current time.
            if (documentsUrl != null) {
                for (WSEncryptedDocument wsDocumentUrl : documentsUrl) {
                    StudentPassportDetailUrlDocument studentDocUrl = new StudentPassportDetailUrlDocument();
                    studentDocUrl.setName(wsDocumentUrl.getName());
                    studentDocUrl.setPath(wsDocumentUrl.getPath());
                    studentDocUrl.setSubmissionDate(new Date());
                    studentDocUrl.setStudentPassportDetail(studentPassportDetail);
                    studentPassportDetailUrlDocument.add(studentDocUrl);
                }
            }
        } catch (Exception e) {
            logger.error("Error ", e);
            throw new RuntimeException(e);
        }
        // These sets replace whatever copy collections the mapper placed on the entity.
        studentPassportDetail.setCopyOfPassports(studentPassportDetailDocument);
        studentPassportDetail.setCopyOfPassportUrls(studentPassportDetailUrlDocument);
        return studentPassportDetailService.create(studentPassportDetail);
    }


    /**
     * Merges the submitted copy lists with the stored links. Matched links are reused, unmatched
     * entries become new links, and files of stored links left unmatched are deleted after the
     * service update. Returns the id sent by the client.
     */
    @POST
    @Path("/update")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public Long update(WSStudentPassportDetail wsStudentPassportDetail) throws Exception {
        StudentPassportDetail studentPassportDetail = MappingUtil.includeCustomData(mapper, wsStudentPassportDetail, StudentPassportDetail.class);
        Set<StudentPassportDetailDocument> passportDetailDocuments = new HashSet<>();
        Set<StudentPassportDetailUrlDocument> passportDetailUrlDocuments = new HashSet<>();
        // Stored links keyed by link id; matched entries are removed, so whatever remains after
        // the loop is the set of dropped links.
        Map<Long, StudentPassportDetailDocument> passportDetailDocumentMap = new HashMap<Long, StudentPassportDetailDocument>();
        Map<Long, StudentPassportDetailUrlDocument> passportDetailUrlDocumentMap = new HashMap<Long, StudentPassportDetailUrlDocument>();
        // Maps a stored document id to its link id, so that an encrypted document id, which is
        // what findStudentPassportDetail returns, can be traced back to its link.
        Map<Long, Long> documentLinkIdMap = new HashMap<Long, Long>();
        try {
            // Null criteria is the same call findDocumentByStudentPassportDetails uses for its
            // total count, so here it loads every stored link for the record.
            List<StudentPassportDetailDocument> docs = studentPassportDetailDocumentService.findDocumentByStudentPassportDetails(wsStudentPassportDetail.getId(), null);
            if(CollectionUtils.isNotEmpty(docs)) {
                docs.forEach(doc -> {
                    StudentPassportDetailDocument document1 = passportDetailDocumentMap.put(doc.getId(), doc);
                    if (doc.getDocument() != null && doc.getDocument().getId() != null) {
                        documentLinkIdMap.put(doc.getDocument().getId(), doc.getId());
                    }
                });
            }

            List<StudentPassportDetailUrlDocument> urls = studentPassportDetailUrlDocumentService.findUrlDocumentByStudentPassportDetails(wsStudentPassportDetail.getId(), null);
            if(CollectionUtils.isNotEmpty(urls)) {
                urls.forEach(url -> {
                    StudentPassportDetailUrlDocument document1 = passportDetailUrlDocumentMap.put(url.getId(), url);
                });
            }

            List<WSEncryptedDocument> documents = wsStudentPassportDetail.getCopyOfPassports();
            if(CollectionUtils.isNotEmpty(documents)) {
                for (WSEncryptedDocument wsDocument : documents) {
                    StudentPassportDetailDocument passportDetailDocument = new StudentPassportDetailDocument();
                    // A null id means a new upload. A numeric id is used as the link id itself.
                    // Any other id is decrypted to a document id and turned into a link id, e.g.
                    // document 42 held by link 7: the decrypted 42 finds link 7. An unknown
                    // document id gives null and falls through to creating a new document.
                    Long linkId = wsDocument.getId() == null ? null : StringUtils.isNumeric(wsDocument.getId()) ? Long.valueOf(wsDocument.getId()) : documentLinkIdMap.get(DAOUtil.decryptData(wsDocument.getId()));
                    if (linkId != null && passportDetailDocumentMap.containsKey(linkId)) {
                        passportDetailDocument = passportDetailDocumentMap.get(linkId);
                        // Removing the matched link keeps it out of the file deletion that runs
                        // after the update.
                        passportDetailDocumentMap.remove(linkId);
                    } else {
                        // Unmatched entries are stored exactly as in create: a new document
                        // through documentResource, referenced by id only.
                        Document document = new Document();
                        document.setSubmissionDate(new Date());
                        WSDocument wsDocument1 = mapper.map(wsDocument, WSDocument.class);
                        document.setId(documentResource.create(wsDocument1));
                        passportDetailDocument.setDocument(document);
                    }
                    passportDetailDocument.setStudentPassportDetail(studentPassportDetail);
                    passportDetailDocuments.add(passportDetailDocument);
                }
            }

            List<WSEncryptedDocument> documentsUrl = wsStudentPassportDetail.getCopyOfPassportUrls();
            if(CollectionUtils.isNotEmpty(documentsUrl)) {
                for (WSEncryptedDocument wsDocumentUrl : documentsUrl) {
                    StudentPassportDetailUrlDocument urlDocument = new StudentPassportDetailUrlDocument();
                    // Unlike uploaded copies, a decrypted URL id is used directly as the link id,
                    // because findStudentPassportDetail encrypts the URL link's own id.
                    Long urlLinkId = wsDocumentUrl.getId() == null ? null : StringUtils.isNumeric(wsDocumentUrl.getId()) ? Long.valueOf(wsDocumentUrl.getId()) : DAOUtil.decryptData(wsDocumentUrl.getId());
                    if (urlLinkId != null && passportDetailUrlDocumentMap.containsKey(urlLinkId)) {
                        // A matched URL link keeps its stored name and path, so edits to those
                        // fields are ignored. It is not removed from its map, and that map is
                        // never used for deletion.
                        urlDocument = passportDetailUrlDocumentMap.get(urlLinkId);
                    } else {
                        urlDocument.setName(wsDocumentUrl.getName());
                        urlDocument.setPath(wsDocumentUrl.getPath());
                        urlDocument.setSubmissionDate(new Date());
                    }
                    urlDocument.setStudentPassportDetail(studentPassportDetail);
                    passportDetailUrlDocuments.add(urlDocument);
                }
            }
        } catch (Exception e) {
            logger.error("Error ", e);
            // Rethrown unchanged after logging; the method declares throws Exception.
            throw e;
        }
        studentPassportDetail.setCopyOfPassports(passportDetailDocuments);
        studentPassportDetail.setCopyOfPassportUrls(passportDetailUrlDocuments);
        // Files are deleted only after this call returns without throwing, so a failed update
        // leaves the dropped links' files in place.
        studentPassportDetailService.update(studentPassportDetail);
        // Entries still here are stored links whose id was not matched by any submitted copy.
        if(passportDetailDocumentMap != null && !passportDetailDocumentMap.isEmpty()){
            for(Map.Entry<Long, StudentPassportDetailDocument> entry : passportDetailDocumentMap.entrySet()){
                // Links without a document or with an empty document path are skipped, because
                // there is no file to remove.
                if(entry.getValue() != null && entry.getValue().getDocument() != null && StringUtils.isNotEmpty(entry.getValue().getDocument().getPath())){
                    // The file path is the root directory, a platform separator, then the stored
                    // relative path, e.g. "/data" and "a/b.pdf" give "/data/a/b.pdf". The
                    // existence check keeps a file missing from one root from stopping removal in
                    // the other.
                    File file = new File(baseDir + File.separatorChar + entry.getValue().getDocument().getPath());
                    if (fileHandler.isFileExists(file)) {
                        fileHandler.delete(baseDir + File.separatorChar + entry.getValue().getDocument().getPath());
                    }
                    File tempFile = new File(tempDir + File.separatorChar + entry.getValue().getDocument().getPath());
                    if (fileHandler.isFileExists(tempFile)) {
                        fileHandler.delete(tempDir + File.separatorChar + entry.getValue().getDocument().getPath());
                    }
                }
            }
        }

        // Returns the client-supplied id, not a value from the service.
        return wsStudentPassportDetail.getId();
    }

    /**
     * Returns one page of a person's passport detail records. Each record carries its uploaded and
     * URL copies with encrypted ids and its dates as formatted strings.
     */
    @GET
    @Path("/findStudentPassportDetail")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')" + "OR hasAuthority('PUBLIC')")
    @ApiOperation(value = "No Description Available", response = WSProofOfActivity.class)
    public GridData<WSStudentPassportDetail> findStudentPassportDetail(@QueryParam("personId") Long personId, @QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort) {
        DataListCriteria dataListCriteria = new DataListCriteria();
        dataListCriteria.setSorters(sort);
        dataListCriteria.setPageNo(page);
        // limit is a primitive int, so an absent query parameter arrives as 0.
        dataListCriteria.setRecordPerPage((long) limit);
        List<StudentPassportDetail> studentPassportDetailList = studentPassportDetailService.findStudentPassportDetail(personId, dataListCriteria);
        List<WSStudentPassportDetail> wsStudentPassportDETAIL = new ArrayList<>(studentPassportDetailList.size());
        // The total is the size of a second, unpaged query, so every record for the person is
        // loaded just to count them.
        List<StudentPassportDetail> countList = studentPassportDetailService.findStudentPassportDetail(personId, null);
        Long count = countList != null ? ((long) countList.size()) : 0L;

        List<WSEncryptedDocument> wsDocumentList = new ArrayList<>();
        List<WSEncryptedDocument> wsDocumentUrlList = new ArrayList<>();

        for (StudentPassportDetail studentPassportDetail : studentPassportDetailList) {
            // Fresh lists for each record keep one record's copies from leaking into the next.
            wsDocumentList = new ArrayList<>();
            wsDocumentUrlList = new ArrayList<>();
            WSStudentPassportDetail wsStudentPassportDetail = mapper.map(studentPassportDetail, WSStudentPassportDetail.class);
            List<StudentPassportDetailDocument> passportDocuments = studentPassportDetailDocumentService.findDocumentByStudentPassportDetails(studentPassportDetail.getId(), null);
            for (StudentPassportDetailDocument studentPassportDetailDocument : passportDocuments) {
                // The link id goes into offlinePaymentDocumentId, and the mapped document id,
                // which must be numeric text for Long.valueOf, is replaced by its encrypted form;
                // update decodes both forms.
                WSEncryptedDocument wsDocument = mapper.map(studentPassportDetailDocument.getDocument(), WSEncryptedDocument.class);
                wsDocument.setOfflinePaymentDocumentId(studentPassportDetailDocument.getId());
                wsDocument.setId(DAOUtil.encryptData(Long.valueOf(wsDocument.getId())));
                wsDocumentList.add(wsDocument);
            }

            List<StudentPassportDetailUrlDocument> passportUrlDocuments = studentPassportDetailUrlDocumentService.findUrlDocumentByStudentPassportDetails(studentPassportDetail.getId(), null);
            for (StudentPassportDetailUrlDocument studentPassportDetailUrlDocument : passportUrlDocuments) {
                // URL copies are mapped from the link itself, so the id encrypted here is the URL
                // link id that update decrypts directly.
                WSEncryptedDocument wsDocumentUrl = mapper.map(studentPassportDetailUrlDocument, WSEncryptedDocument.class);
                wsDocumentUrl.setOfflinePaymentDocumentId(studentPassportDetailUrlDocument.getId());
                wsDocumentUrl.setId(DAOUtil.encryptData(Long.valueOf(wsDocumentUrl.getId())));
                wsDocumentUrlList.add(wsDocumentUrl);
            }

            wsStudentPassportDetail.setCopyOfPassports(wsDocumentList);
            wsStudentPassportDetail.setCopyOfPassportUrls(wsDocumentUrlList);

            // The organization formats are fetched again for every record. A "DF" format overrides
            // the dd-MM-yyyy default.
            SimpleDateFormat dateformatter = new SimpleDateFormat(DD_MM_YYYY);
            HashMap<String, SimpleDateFormat> map = updateOrganizationFormat();
            if (map.get(DATE_FORMAT) != null) {
                dateformatter = map.get(DATE_FORMAT);
            }
            // Null dates are left unset rather than formatted.
            if (studentPassportDetail.getFileModifiedDate() != null) {
                wsStudentPassportDetail.setStudentFileModifiedDate(dateformatter.format(studentPassportDetail.getFileModifiedDate()));
            }
            if (studentPassportDetail.getPassportExpirationDate() != null) {
                wsStudentPassportDetail.setStudentPassportExpirationDate(dateformatter.format(studentPassportDetail.getPassportExpirationDate()));
            }
            // The record goes through the mapper once more before it is added to the page.
            wsStudentPassportDETAIL.add(mapper.map(wsStudentPassportDetail, WSStudentPassportDetail.class));
        }
        // Page number and limit are echoed back with the unpaged total for the grid.
        return new GridData<>((page), count, wsStudentPassportDETAIL, limit);
    }

    /**
     * Pages the uploaded-copy links of one detail record and encrypts each document id. The total
     * comes from an unpaged call with null criteria.
     */
    @GET
    @Path("/findDocumentByStudentPassportDetails")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<WSStudentPassportDetailDocumentListModel> findDocumentByStudentPassportDetails(@QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort,@QueryParam("ID") Long id) {
        DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page,limit);
        List<StudentPassportDetailDocument> documents = studentPassportDetailDocumentService.findDocumentByStudentPassportDetails(id,dataListCriteria);
        List<WSStudentPassportDetailDocumentListModel> wsStudentPassportDetailDocuments = new ArrayList<>(documents.size());
        Long totalCount = Long.valueOf(studentPassportDetailDocumentService.findDocumentByStudentPassportDetails(id,null).size());
            for (StudentPassportDetailDocument studentPassportDetailDocument : documents) {
                WSStudentPassportDetailDocumentListModel doc=mapper.map(studentPassportDetailDocument, WSStudentPassportDetailDocumentListModel.class);
                // The mapped document id must be numeric text, since Long.valueOf parses it before
                // encryption.
                doc.setDocumentId(DAOUtil.encryptData(Long.valueOf(doc.getDocumentId())));
                wsStudentPassportDetailDocuments.add(doc);
            }
        return new GridData<>(page, totalCount, wsStudentPassportDetailDocuments, limit);
    }

    /**
     * Pages the URL-copy links of one detail record. Unlike the uploaded-copy listing, ids here
     * are returned unencrypted.
     */
    @GET
    @Path("/findUrlDocumentByStudentPassportDetails")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<WSStudentPassportDetailUrlDocumentListModel> findUrlDocumentByStudentPassportDetails(@QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort,@QueryParam("ID") Long id) {
        DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page,limit);
        List<StudentPassportDetailUrlDocument> urlDocuments = studentPassportDetailUrlDocumentService.findUrlDocumentByStudentPassportDetails(id,dataListCriteria);
        List<WSStudentPassportDetailUrlDocumentListModel> wsStudentPassportDetailUrlDocuments = new ArrayList<>(urlDocuments.size());
        Long totalCount = Long.valueOf(studentPassportDetailUrlDocumentService.findUrlDocumentByStudentPassportDetails(id,null).size());
        for (StudentPassportDetailUrlDocument studentPassportDetailUrlDocument : urlDocuments) {
            WSStudentPassportDetailUrlDocumentListModel doc=mapper.map(studentPassportDetailUrlDocument, WSStudentPassportDetailUrlDocumentListModel.class);
            wsStudentPassportDetailUrlDocuments.add(doc);
        }
        return new GridData<>(page, totalCount, wsStudentPassportDetailUrlDocuments, limit);
    }

    /**
     * Deletes URL-copy links by the ids parsed from fileDocumentIds through DAOUtil.toLongArray.
     */
    @DELETE
    @Path("/UrlDocumentDelete")
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "No Description Available")
    public void urlDocumentDelete(@ApiParam(value = "File Document Ids") @QueryParam("fileDocumentIds") String fileDocumentIds) {
        List<Long> fileDocumentIdList = new ArrayList<>();
        // A missing or blank parameter leaves the list empty, so nothing is deleted.
        if (StringUtils.isNotBlank(fileDocumentIds)) {
            fileDocumentIdList = Arrays.asList(DAOUtil.toLongArray(fileDocumentIds));
        }
        // Each id is deleted in its own service call; a failure part way leaves earlier deletions
        // done.
        for (Long fileDocumentId : fileDocumentIdList) {
            studentPassportDetailUrlDocumentService.delete(fileDocumentId);
        }
    }

    /**
     * Deletes uploaded-copy links by the ids parsed from fileDocumentIds, using the document
     * service's documentDelete for each.
     */
    @DELETE
    @Path("/documentDelete")
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "No Description Available")
    public void documentDelete(@ApiParam(value = "File Document Ids") @QueryParam("fileDocumentIds") String fileDocumentIds) {
        List<Long> fileDocumentIdList = new ArrayList<>();
        if (StringUtils.isNotBlank(fileDocumentIds)) {
            fileDocumentIdList = Arrays.asList(DAOUtil.toLongArray(fileDocumentIds));
        }
        for (Long fileDocumentId : fileDocumentIdList) {
            studentPassportDetailDocumentService.documentDelete(fileDocumentId);
        }
    }

    /**
     * Deletes one detail record by the id sent as a form field.
     */
    @DELETE
    @Path("/delete")
    @PreAuthorize("hasAuthority('COREERP')")
    public void delete(@FormParam("id") Long id) {
        studentPassportDetailService.delete(id);
    }


    /**
     * Returns a map that is empty or holds one formatter under DATE_FORMAT. It scans the
     * organization's formatter entries for the code "DF", in any letter case; when several match,
     * the last one wins. The entry's value is resolved through DateFormat.fromCodeName, whose code
     * value is the pattern passed to SimpleDateFormat.
     */
    private HashMap<String, SimpleDateFormat> updateOrganizationFormat() {
        HashMap<String, SimpleDateFormat> map = new HashMap<String, SimpleDateFormat>();
        List<IdValueModel> dateTimeFormatters = organizationService.findDateTimeFormatter();
        for (IdValueModel formatter : dateTimeFormatters) {
            // getCode is called without a null check, so every returned entry needs a code.
            if (formatter.getCode().equalsIgnoreCase("DF")) {
                map.put(DATE_FORMAT,
                        new SimpleDateFormat(DateFormat.fromCodeName(formatter.getValue()).getCodeValue()));
            }
        }
        return map;
    }


}
