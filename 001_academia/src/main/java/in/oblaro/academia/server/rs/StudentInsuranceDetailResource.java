/*
 * Serves the REST endpoints under /studentInsuranceDetail for student insurance detail records.
 * Each record carries two kinds of attachment links: uploaded documents, and plain name/URL pairs.
 * Create and update map the incoming web entity with Dozer and store each new upload through
 * DocumentResource. They then attach the rebuilt link sets before calling
 * StudentInsuranceDetailService. Update also matches incoming items to existing links by decrypted
 * id, and deletes the files of document links the request left out. The read endpoints map
 * entities back to web entities and pass ids through DAOUtil.encryptData; update later decrypts
 * them with DAOUtil.decryptData.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSDocument;
import in.oblaro.academia.common.wsentity.WSEncryptedDocument;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSStudentInsuranceDetail;
import in.oblaro.academia.common.wsentity.WSStudentInsuranceDocument;
import in.oblaro.academia.common.wsentity.WSStudentInsuranceDocumentUrl;
import in.oblaro.academia.server.document.rs.DocumentResource;
import in.oblaro.academia.server.entity.Document;
import in.oblaro.academia.server.entity.StudentInsuranceDetail;
import in.oblaro.academia.server.entity.StudentInsuranceDocument;
import in.oblaro.academia.server.entity.StudentInsuranceDocumentUrl;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.service.StudentInsuranceDetailService;
import in.oblaro.academia.server.service.StudentInsuranceDocumentService;
import in.oblaro.academia.server.service.StudentInsuranceDocumentUrlService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.MappingUtil;
import in.oblaro.academia.server.util.ResourceUtils;

import java.io.File;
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

@Component
@Path("/studentInsuranceDetail")
public class StudentInsuranceDetailResource {

  /**
   * Dozer mapper shared by every endpoint for entity and web-entity conversion; it also turns each
   * incoming encrypted document into a plain WSDocument before storing.
   */
  @Autowired private DozerBeanMapper mapper;

  @Autowired private DocumentResource documentResource;

  @Autowired private StudentInsuranceDetailService studentInsuranceDetailService;

  @Autowired private StudentInsuranceDocumentService studentInsuranceDocumentService;

  @Autowired private StudentInsuranceDocumentUrlService studentInsuranceDocumentUrlService;

  @Autowired private FileHandler fileHandler;

  /**
   * Root directory against which a stored document's relative path is resolved when update deletes
   * the file of a dropped document link.
   */
  @Value("${document.constant.base.dir}")
  private String baseDir;

  /**
   * Second root checked during the same cleanup, so a dropped document's copy under the temp
   * directory is deleted as well.
   */
  @Value("${document.constant.temp.dir}")
  private String tempDir;

  @POST
  @Path("/create")
  @Produces(MediaType.APPLICATION_JSON)
  @Consumes(MediaType.APPLICATION_JSON)
  @PreAuthorize("hasAuthority('COREERP')")
  @ApiOperation(value = "Save Record", response = Long.class)
  public Long create(WSStudentInsuranceDetail wsStudentInsuranceDetail) {

    // Builds a new entity from the request through MappingUtil.includeCustomData; the link sets
    // below are filled separately and attached only after both loops finish.
    StudentInsuranceDetail studentInsuranceDetail =
        MappingUtil.includeCustomData(
            mapper, wsStudentInsuranceDetail, StudentInsuranceDetail.class);
    Set<StudentInsuranceDocument> studentInsuranceDocuments = new HashSet<>();
    Set<StudentInsuranceDocumentUrl> studentInsuranceDocumentUrls = new HashSet<>();
    try {
      // save document
      List<WSEncryptedDocument> documents =
          wsStudentInsuranceDetail.getStudentInsuranceDocuments();
      // A null document list is skipped, leaving an empty link set rather than a null one.
      if (documents != null) {
        for (WSEncryptedDocument wsDocument : documents) {
          Document document = new Document();
          document.setSubmissionDate(new Date());
          WSDocument wsDocumentDemo = mapper.map(wsDocument, WSDocument.class);
          // DocumentResource.create stores the upload and returns its id; the Document attached to
          // the link carries only that id and the submission date.
          document.setId(documentResource.create(wsDocumentDemo));
          StudentInsuranceDocument studentPassportDetailDoc = new StudentInsuranceDocument();
          studentPassportDetailDoc.setDocument(document);
          // The link points back to the detail entity so both sides of the relation are set before
          // the service saves them together.
          studentPassportDetailDoc.setStudentInsuranceDetail(studentInsuranceDetail);
          studentInsuranceDocuments.add(studentPassportDetailDoc);
        }
      }

      List<WSEncryptedDocument> documentsUrl =
          wsStudentInsuranceDetail.getStudentInsuranceDocumentUrls();
      if (documentsUrl != null) {
        // URL entries store no file: the request's name and path become the link's name and URL,
        // and the modification date is the current time.
        for (WSEncryptedDocument wsDocumentUrl : documentsUrl) {
          StudentInsuranceDocumentUrl studentInsuranceDocUrl = new StudentInsuranceDocumentUrl();
          studentInsuranceDocUrl.setDocumentName(wsDocumentUrl.getName());
          studentInsuranceDocUrl.setDocumentUrl(wsDocumentUrl.getPath());
          studentInsuranceDocUrl.setStudentInsuranceDetail(studentInsuranceDetail);
          studentInsuranceDocUrl.setDocumentModiDate(new Date());
          studentInsuranceDocumentUrls.add(studentInsuranceDocUrl);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
      throw new RuntimeException(e);
    }
    studentInsuranceDetail.setStudentInsuranceDocument(studentInsuranceDocuments);
    studentInsuranceDetail.setStudentInsuranceDocumentUrl(studentInsuranceDocumentUrls);
    // The returned id is the one produced by the service create.
    return studentInsuranceDetailService.create(studentInsuranceDetail);
  }

  @POST
  @Path("/update")
  @Consumes(MediaType.APPLICATION_JSON)
  @Produces(MediaType.APPLICATION_JSON)
  @PreAuthorize("hasAuthority('COREERP')")
  public Long update(WSStudentInsuranceDetail wsStudentInsuranceDetail) throws Exception {
    StudentInsuranceDetail studentInsuranceDetail =
        MappingUtil.includeCustomData(
            mapper, wsStudentInsuranceDetail, StudentInsuranceDetail.class);
    // The two id-keyed maps hold the links already stored for this record. A document link matched
    // by the request is removed from its map, so after the loop only the links the request left
    // out remain. The URL map is used only for lookup.
    Set<StudentInsuranceDocument> InsuranceDetailDocuments = new HashSet<>();
    Set<StudentInsuranceDocumentUrl> InsuranceDetailUrlDocuments = new HashSet<>();
    Map<Long, StudentInsuranceDocument> InsuranceDetailDocumentMap = new HashMap<>();
    Map<Long, StudentInsuranceDocumentUrl> InsuranceDetailUrlDocumentMap = new HashMap<>();
    // Clients send the stored document's id, not the link's id, so this map translates document id
    // to link id for matching.
    Map<Long, Long> documentLinkIdMap = new HashMap<Long, Long>();
    try {
      // Existing links are loaded with null list criteria, so no paging criteria are applied.
      List<StudentInsuranceDocument> docs =
          studentInsuranceDocumentService.findDocumentBystudentInsuranceDetails(
              wsStudentInsuranceDetail.getId(), null);
      if (CollectionUtils.isNotEmpty(docs)) {
        docs.forEach(
            doc -> {
              StudentInsuranceDocument previousDocument =
                  InsuranceDetailDocumentMap.put(doc.getId(), doc);
              // A link whose document has no id is not indexed here, so it can never be matched
              // and stays in the leftover map.
              if (doc.getDocument() != null && doc.getDocument().getId() != null) {
                documentLinkIdMap.put(doc.getDocument().getId(), doc.getId());
              }
            });
      }
      List<StudentInsuranceDocumentUrl> urls =
          studentInsuranceDocumentUrlService.findUrlDocumentByStudentInsuranceDetails(
              wsStudentInsuranceDetail.getId(), null);
      if (CollectionUtils.isNotEmpty(urls)) {
        urls.forEach(
            url -> {
              StudentInsuranceDocumentUrl previousUrl =
                  InsuranceDetailUrlDocumentMap.put(url.getId(), url);
            });
      }
      List<WSEncryptedDocument> documents =
          wsStudentInsuranceDetail.getStudentInsuranceDocuments();
      if (CollectionUtils.isNotEmpty(documents)) {
        for (WSEncryptedDocument wsDocument : documents) {
          StudentInsuranceDocument InsuranceDetailDocument = new StudentInsuranceDocument();
          // The request id is decrypted to a document id and translated to a link id. Example:
          // existing link 9 points at document 55, so the map holds 55→9. A request carrying the
          // encrypted form of 55 gets linkId 9, and link 9 is reused and dropped from the leftover
          // map.
          Long linkId =
              wsDocument.getId() != null
                  ? documentLinkIdMap.get(DAOUtil.decryptData(wsDocument.getId()))
                  : null;
          if (linkId != null && InsuranceDetailDocumentMap.containsKey(linkId)) {
            InsuranceDetailDocument = InsuranceDetailDocumentMap.get(linkId);
            InsuranceDetailDocumentMap.remove(linkId);
          } else {
            Document document = new Document();
            document.setSubmissionDate(new Date());
            WSDocument wsDocumentToSave = mapper.map(wsDocument, WSDocument.class);
            document.setId(documentResource.create(wsDocumentToSave));
            InsuranceDetailDocument.setDocument(document);
          }
          // Reused and new links alike are pointed at the freshly mapped entity, because that
          // entity is the one passed to the service update.
          InsuranceDetailDocument.setStudentInsuranceDetail(studentInsuranceDetail);
          InsuranceDetailDocuments.add(InsuranceDetailDocument);
        }
      }
      List<WSEncryptedDocument> documentsUrl =
          wsStudentInsuranceDetail.getStudentInsuranceDocumentUrls();
      if (CollectionUtils.isNotEmpty(documentsUrl)) {
        for (WSEncryptedDocument wsDocumentUrl : documentsUrl) {
          StudentInsuranceDocumentUrl insuranceDocumentUrl = new StudentInsuranceDocumentUrl();
          // URL ids are decrypted straight to link ids, matching the encrypted link id the list
          // endpoint sends out. A matched URL link keeps its stored name, URL and date, so the
          // request's values are not applied to it.
          Long urlLinkId =
              wsDocumentUrl.getId() != null ? DAOUtil.decryptData(wsDocumentUrl.getId()) : null;
          if (urlLinkId != null && InsuranceDetailUrlDocumentMap.containsKey(urlLinkId)) {
            insuranceDocumentUrl = InsuranceDetailUrlDocumentMap.get(urlLinkId);
          } else {
            insuranceDocumentUrl.setDocumentName(wsDocumentUrl.getName());
            insuranceDocumentUrl.setDocumentUrl(wsDocumentUrl.getPath());
            insuranceDocumentUrl.setDocumentModiDate(new Date());
          }
          insuranceDocumentUrl.setStudentInsuranceDetail(studentInsuranceDetail);
          InsuranceDetailUrlDocuments.add(insuranceDocumentUrl);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
      // The exception is rethrown unchanged; update declares throws Exception, unlike create.
      throw e;
    }
    studentInsuranceDetail.setStudentInsuranceDocument(InsuranceDetailDocuments);
    studentInsuranceDetail.setStudentInsuranceDocumentUrl(InsuranceDetailUrlDocuments);
    // File cleanup runs only after the service update returns without throwing.
    studentInsuranceDetailService.update(studentInsuranceDetail);
    // Leftover entries are existing document links the request did not list. Example: links 9 and
    // 10 exist and only link 9's document is sent, so link 10's file is deleted from the base and
    // temp directories. A document with an empty path is skipped.
    if (InsuranceDetailDocumentMap != null && !InsuranceDetailDocumentMap.isEmpty()) {
      for (Map.Entry<Long, StudentInsuranceDocument> entry : InsuranceDetailDocumentMap.entrySet()) {
        if (entry.getValue() != null && entry.getValue().getDocument() != null) {
          if (StringUtils.isNotEmpty(entry.getValue().getDocument().getPath())) {
            File file =
                new File(
                    baseDir + File.separatorChar + entry.getValue().getDocument().getPath());
            if (fileHandler.isFileExists(file))
              fileHandler.delete(
                  baseDir + File.separatorChar + entry.getValue().getDocument().getPath());
            File tempFile =
                new File(
                    tempDir + File.separatorChar + entry.getValue().getDocument().getPath());
            if (fileHandler.isFileExists(tempFile))
              fileHandler.delete(
                  tempDir + File.separatorChar + entry.getValue().getDocument().getPath());
          }
        }
      }
    }
    // Returns the id sent in the request, not a value from the service.
    return wsStudentInsuranceDetail.getId();
  }

  @GET
  @Path("/findStudentInsuranceDetail")
  @Produces(MediaType.APPLICATION_JSON)
  @PreAuthorize("hasAuthority('COREERP')OR hasAuthority('PUBLIC')")
  @ApiOperation(value = "No Description Available", response = WSStudentInsuranceDetail.class)
  public GridData<WSStudentInsuranceDetail> findStudentInsuranceDetail(
      @QueryParam("personId") Long personId,
      @QueryParam("page") Long page,
      @QueryParam("limit") int limit,
      @QueryParam("sort") String sort) {
    // Criteria are built by hand here; a missing limit query parameter binds to 0 because limit is
    // a primitive int.
    DataListCriteria dataListCriteria = new DataListCriteria();
    dataListCriteria.setSorters(sort);
    dataListCriteria.setPageNo(page);
    dataListCriteria.setRecordPerPage(new Long(limit));
    List<StudentInsuranceDetail> studentInsuranceDetailList =
        studentInsuranceDetailService.findStudentInsuranceDetail(personId, dataListCriteria);
    List<WSStudentInsuranceDetail> wsStudentInsuranceDetailList =
        new ArrayList<>(studentInsuranceDetailList.size());
    // The total count is the size of a second, unpaged query; a null result counts as zero.
    List<StudentInsuranceDetail> countList =
        studentInsuranceDetailService.findStudentInsuranceDetail(personId, null);
    Long count = countList != null ? Long.valueOf(countList.size()) : 0L;

    List<WSEncryptedDocument> wsDocumentList = new ArrayList<>();
    List<WSEncryptedDocument> wsDocumentUrlList = new ArrayList<>();
    for (StudentInsuranceDetail studentInsuranceDetail : studentInsuranceDetailList) {
      // Fresh lists for each detail so one record's attachments never leak into the next.
      wsDocumentList = new ArrayList<>();
      wsDocumentUrlList = new ArrayList<>();
      WSStudentInsuranceDetail wsStudentInsuranceDetail =
          mapper.map(studentInsuranceDetail, WSStudentInsuranceDetail.class);

      List<StudentInsuranceDocument> studentInsuranceDocuments =
          studentInsuranceDocumentService.findDocumentBystudentInsuranceDetails(
              studentInsuranceDetail.getId(), null);
      for (StudentInsuranceDocument studentInsuranceDocument : studentInsuranceDocuments) {
        WSEncryptedDocument wsDocument =
            mapper.map(studentInsuranceDocument.getDocument(), WSEncryptedDocument.class);
        // The id mapped from the Document is parsed back to a Long and encrypted, which is the
        // form update later decrypts and looks up as a document id.
        wsDocument.setId(DAOUtil.encryptData(Long.valueOf(wsDocument.getId())));
        wsDocumentList.add(wsDocument);
      }
      List<StudentInsuranceDocumentUrl> studentInsuranceDocumentUrls =
          studentInsuranceDocumentUrlService.findUrlDocumentByStudentInsuranceDetails(
              studentInsuranceDetail.getId(), null);
      for (StudentInsuranceDocumentUrl studentInsuranceDocumentUrl : studentInsuranceDocumentUrls) {
        WSEncryptedDocument wsDocumentUrl = new WSEncryptedDocument();
        wsDocumentUrl.setName(studentInsuranceDocumentUrl.getDocumentName());
        wsDocumentUrl.setPath(studentInsuranceDocumentUrl.getDocumentUrl());
        wsDocumentUrl.setSubmissionDate(studentInsuranceDocumentUrl.getDocumentModiDate());
        // The URL link's own id is encrypted here, and update decrypts it as a link id.
        wsDocumentUrl.setId(DAOUtil.encryptData(studentInsuranceDocumentUrl.getId()));
        wsDocumentUrlList.add(wsDocumentUrl);
      }
      wsStudentInsuranceDetail.setStudentInsuranceDocuments(wsDocumentList);
      wsStudentInsuranceDetail.setStudentInsuranceDocumentUrls(wsDocumentUrlList);
      // The populated web entity is mapped once more onto a new WSStudentInsuranceDetail before it
      // is added to the page.
      wsStudentInsuranceDetailList.add(
          mapper.map(wsStudentInsuranceDetail, WSStudentInsuranceDetail.class));
    }
    return 
        new GridData<>(page, count, wsStudentInsuranceDetailList, limit);
  }

  @GET
  @Path("/findDocumentByStudentInsuranceDetails")
  @Consumes(MediaType.APPLICATION_JSON)
  @Produces(MediaType.APPLICATION_JSON)
  @PreAuthorize("hasAuthority('COREERP')")
  public GridData<WSStudentInsuranceDocument> findDocumentByStudentInsuranceDetails(
      @QueryParam("page") Long page,
      @QueryParam("limit") int limit,
      @QueryParam("sort") String sort,
      @QueryParam("ID") Long id) {
    // Unlike findStudentInsuranceDetail, criteria come from ResourceUtils for sort, page and
    // limit.
    DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
    List<StudentInsuranceDocument> studentInsuranceDocuments =
        studentInsuranceDocumentService.findDocumentBystudentInsuranceDetails(id, dataListCriteria);
    List<WSStudentInsuranceDocument> wsStudentInsuranceDocuments =
        new ArrayList<>(studentInsuranceDocuments.size());
    // Total count comes from the unpaged query's size, so the grid can page over all links of the
    // record.
    Long totalCount =
        (long)
            studentInsuranceDocumentService.findDocumentBystudentInsuranceDetails(id, null).size();
    for (StudentInsuranceDocument studentInsuranceDocument : studentInsuranceDocuments) {
      WSStudentInsuranceDocument doc = new WSStudentInsuranceDocument();
      doc.setDocumentName(studentInsuranceDocument.getDocument().getName());
      doc.setSubmissionDate(studentInsuranceDocument.getDocument().getSubmissionDate());
      doc.setPath(studentInsuranceDocument.getDocument().getPath());
      WSNameValue createdBy = new WSNameValue();
      createdBy.setId(studentInsuranceDocument.getDocument().getCreatedBy().getId());
      createdBy.setValue(studentInsuranceDocument.getDocument().getCreatedBy().getShortName());
      createdBy.setCode(studentInsuranceDocument.getDocument().getCreatedBy().getCode());
      doc.setCreatedBy(createdBy);
      doc.setStatus(studentInsuranceDocument.getDocument().getStatus());
      // The row id is the plain link id, while documentId carries the stored document's id in
      // encrypted form.
      doc.setId(studentInsuranceDocument.getId());
      // Each row reads the stored document's name, date, path, status and creator through the
      // link.
      doc.setDocumentId(DAOUtil.encryptData(studentInsuranceDocument.getDocument().getId()));
      WSNameValue wsInsuranceDetails = new WSNameValue();
      wsInsuranceDetails.setId(studentInsuranceDocument.getStudentInsuranceDetail().getId());
      doc.setStudentInsuranceDetail(wsInsuranceDetails);
      wsStudentInsuranceDocuments.add(doc);
    }
    return 
        new GridData<>(page, totalCount, wsStudentInsuranceDocuments, limit);
  }

  @GET
  @Path("/findUrlDocumentByStudentInsuranceDetails")
  @Consumes(MediaType.APPLICATION_JSON)
  @Produces(MediaType.APPLICATION_JSON)
  @PreAuthorize("hasAuthority('COREERP')")
  public GridData<WSStudentInsuranceDocumentUrl> findUrlDocumentByStudentInsuranceDetails(
      @QueryParam("page") Long page,
      @QueryParam("limit") int limit,
      @QueryParam("sort") String sort,
      @QueryParam("ID") Long id) {
    DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
    List<StudentInsuranceDocumentUrl> studentInsuranceDocumentUrls =
        studentInsuranceDocumentUrlService.findUrlDocumentByStudentInsuranceDetails(
            id, dataListCriteria);
    List<WSStudentInsuranceDocumentUrl> wsStudentInsuranceDocumentUrlList =
        new ArrayList<>(studentInsuranceDocumentUrls.size());
    Long totalCount =
        (long)
            studentInsuranceDocumentUrlService
                .findUrlDocumentByStudentInsuranceDetails(id, null)
                .size();
    for (StudentInsuranceDocumentUrl studentInsuranceDocumentUrl : studentInsuranceDocumentUrls) {
      WSStudentInsuranceDocumentUrl doc = new WSStudentInsuranceDocumentUrl();
      WSNameValue createdBy = new WSNameValue();
      WSNameValue studentInsurance = new WSNameValue();
      studentInsurance.setId(studentInsuranceDocumentUrl.getStudentInsuranceDetail().getId());
      // Only the value is set on createdBy, and it holds the last updater's id as text rather than
      // a name.
      createdBy.setValue(studentInsuranceDocumentUrl.getLastUpdatedBy().getId().toString());
      doc.setId(studentInsuranceDocumentUrl.getId());
      doc.setDocumentName(studentInsuranceDocumentUrl.getDocumentName());
      doc.setPath(studentInsuranceDocumentUrl.getDocumentUrl());
      doc.setSubmissionDate(studentInsuranceDocumentUrl.getDocumentModiDate());
      doc.setCreatedBy(createdBy);
      wsStudentInsuranceDocumentUrlList.add(doc);
    }
    return 
        new GridData<>(page, totalCount, wsStudentInsuranceDocumentUrlList, limit);
  }

  @DELETE
  @Path("/studentInsuranceUrlDocumentDelete")
  @Consumes({MediaType.APPLICATION_JSON})
  @PreAuthorize("hasAuthority('COREERP')")
  @ApiOperation(value = "No Description Available")
  public void urlDocumentDelete(
      @ApiParam(value = "File Document Ids") @QueryParam("fileDocumentIds") String fileDocumentIds) {
    // The comma-separated id string is parsed by DAOUtil.toLongArray; a blank or missing parameter
    // leaves the list empty and deletes nothing.
    List<Long> fileDocumentIdList = new ArrayList<>();
    if (StringUtils.isNotBlank(fileDocumentIds)) {
      fileDocumentIdList = Arrays.asList(DAOUtil.toLongArray(fileDocumentIds));
    }
    for (Long fileDocumentId : fileDocumentIdList) {
      // Each URL link is deleted by its own service call, one id at a time.
      studentInsuranceDocumentUrlService.delete(fileDocumentId);
    }
  }

  @DELETE
  @Path("/insuranceDocumentDelete")
  @Consumes({MediaType.APPLICATION_JSON})
  @PreAuthorize("hasAuthority('COREERP')")
  @ApiOperation(value = "No Description Available")
  public void documentDelete(
      @ApiParam(value = "File Document Ids") @QueryParam("fileDocumentIds") String fileDocumentIds) {
    // Parsing follows the same rule as the URL delete: a blank parameter deletes nothing.
    List<Long> fileDocumentIdList = new ArrayList<>();
    if (StringUtils.isNotBlank(fileDocumentIds)) {
      fileDocumentIdList = Arrays.asList(DAOUtil.toLongArray(fileDocumentIds));
    }
    for (Long fileDocumentId : fileDocumentIdList) {
      // Each id is handed to the document service's documentDelete, one call per id.
      studentInsuranceDocumentService.documentDelete(fileDocumentId);
    }
  }

  @DELETE
  @Path("/delete")
  @PreAuthorize("hasAuthority('COREERP')")
  public void delete(@FormParam("id") Long id) {
    // The id arrives as a form parameter rather than a query parameter, unlike the two attachment
    // delete endpoints.
    studentInsuranceDetailService.delete(id);
  }
}
