/*
 * Creates, updates, lists and deletes student education history records together with their
 * uploaded documents and document URLs. On create and update the request is mapped to an entity,
 * each new document is first stored through DocumentResource, and link rows are attached before
 * the detail service persists the whole graph. Listing reads each record's document and URL link
 * rows and returns them with encrypted ids, and puts each link row id in studentEducationDetailId.
 * Update relies on that field to tell kept documents from new ones. After the record is saved,
 * update deletes the files of documents the request dropped from the base and temp directories.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSDocument;
import in.oblaro.academia.common.wsentity.WSEncryptedDocument;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSProofOfActivity;
import in.oblaro.academia.common.wsentity.WSStudentEducationHistoryDetail;
import in.oblaro.academia.common.wsentity.WSStudentEducationHistoryDetailDocument;
import in.oblaro.academia.common.wsentity.WSStudentEducationHistoryDetailUrl;
import in.oblaro.academia.server.document.rs.DocumentResource;
import in.oblaro.academia.server.entity.Document;
import in.oblaro.academia.server.entity.StudentEducationHistoryDetail;
import in.oblaro.academia.server.entity.StudentEducationHistoryDetailDocument;
import in.oblaro.academia.server.entity.StudentEducationHistoryDetailUrl;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.service.StudentEducationHistoryDetailDocumentService;
import in.oblaro.academia.server.service.StudentEducationHistoryDetailService;
import in.oblaro.academia.server.service.StudentEducationHistoryDetailUrlService;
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

import org.apache.commons.lang.StringUtils;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * This service is used to manage Student Educational History details and mapped
 * all the entities for Student Educational History with Document and Document
 * Url.
 */
@Component
@Path("/studentEducationHistoryDetail")
public class StudentEducationHistoryDetailResource {

	/**
	 * Dozer mapper for converting between web entities and server entities, and also for
	 * converting WSEncryptedDocument to WSDocument before a document is stored.
	 */
	@Autowired
	private DozerBeanMapper mapper;

	/**
	 * Its create method stores one document and returns the new Document id, which the link rows
	 * below refer to.
	 */
	@Autowired
	private DocumentResource documentResource;

	@Autowired
	private StudentEducationHistoryDetailService studentEducationHistoryDetailService;

	/**
	 * Service for the link rows between a history detail and a Document; passing null criteria to
	 * its finder returns every link row of the detail, unpaged.
	 */
	@Autowired
	private StudentEducationHistoryDetailDocumentService studentEducationHistoryDetailDocumentService;

	/**
	 * Service for the URL rows of a history detail, queried the same way as the document links.
	 */
	@Autowired
	private StudentEducationHistoryDetailUrlService studentEducationHistoryDetailUrlService;

	/**
	 * Used only by update, to check for and delete the files of documents that are no longer
	 * linked.
	 */
	@Autowired
	private FileHandler fileHandler;

	/**
	 * Root directories that update joins with a document's stored path, using File.separatorChar,
	 * to find the file to delete.
	 */
	@Value("${document.constant.base.dir}")
	private String baseDir;

	@Value("${document.constant.temp.dir}")
	private String tempDir;

	/**
	 * Save the Student Educational History with the all the mapped Entities.
	 *
	 * @param wsStudentEducationHistoryDetail
	 *
	 * @return Long
	 */

	@POST
	@Path("/create")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Save Record", response = Long.class)
	public Long create(WSStudentEducationHistoryDetail wsStudentEducationHistoryDetail) {
		// The entity is mapped from the request, and its two graduation collections are replaced
		// further down with the sets built here.
		StudentEducationHistoryDetail studentEducationHistoryDetail = MappingUtil.includeCustomData(mapper,wsStudentEducationHistoryDetail,
				StudentEducationHistoryDetail.class);

		// Fresh sets are used, so nothing the mapper copied into the graduation collections
		// survives into the saved entity.
		Set<StudentEducationHistoryDetailDocument> studentEducationHistoryDetailDocument = new HashSet<StudentEducationHistoryDetailDocument>();
		Set<StudentEducationHistoryDetailUrl> studentEducationHistoryDetailUrl = new HashSet<StudentEducationHistoryDetailUrl>();
		StudentEducationHistoryDetailDocument studentEducationHistoryDetailDoc;
		StudentEducationHistoryDetailUrl studentEducationHistoryUrl;

		try {
			// A null document list counts as empty, so a record with no uploads can still be
			// created; the URL list is checked separately further down.
			List<WSEncryptedDocument> documents = wsStudentEducationHistoryDetail.getGraduationDocument() != null
					? wsStudentEducationHistoryDetail.getGraduationDocument() : new ArrayList<WSEncryptedDocument>();
			for (WSEncryptedDocument wsDocument : documents) {
				Document document = new Document();
				// On the Document entity only the submission date and the id returned by
				// documentResource.create are set; the link refers to the already stored record
				// through that id.
				document.setSubmissionDate(new Date());
				WSDocument wsDocumentDemo = mapper.map(wsDocument, WSDocument.class);

				// The encrypted request form is converted to WSDocument and stored before the link
				// is built, so each link points at a Document id that already exists.
				document.setId(documentResource.create(wsDocumentDemo));

				studentEducationHistoryDetailDoc = new StudentEducationHistoryDetailDocument();
				studentEducationHistoryDetailDoc.setDocument(document);
				// Each link holds a back-reference to the owning detail so the service can save
				// links and detail together.
				studentEducationHistoryDetailDoc.setStudentEducationHistoryDetail(studentEducationHistoryDetail);

				studentEducationHistoryDetailDocument.add(studentEducationHistoryDetailDoc);

			}

			List<WSEncryptedDocument> documentsUrl = wsStudentEducationHistoryDetail.getGraduationDocumentUrl();
			if (documentsUrl != null) {
				for (WSEncryptedDocument wsDocumentUrl : documentsUrl) {
					studentEducationHistoryUrl = new StudentEducationHistoryDetailUrl();

					// URLs are not uploaded: only the name and path from the request are copied,
					// and the submission date is set to now.
					studentEducationHistoryUrl.setName(wsDocumentUrl.getName());
					studentEducationHistoryUrl.setPath(wsDocumentUrl.getPath());
					studentEducationHistoryUrl.setSubmissionDate(new Date());
					studentEducationHistoryUrl.setStudentEducationHistoryDetail(studentEducationHistoryDetail);

					studentEducationHistoryDetailUrl.add(studentEducationHistoryUrl);
				}
			}

		} catch (Exception e) {
			// Any failure while building documents or URLs is printed and rethrown unchecked, so
			// service.create is never reached in that case.
			e.printStackTrace();
			throw new RuntimeException(e);
		}

		studentEducationHistoryDetail.setGraduationDocument(studentEducationHistoryDetailDocument);
		studentEducationHistoryDetail.setGraduationDocumentUrl(studentEducationHistoryDetailUrl);

		// The result is the id that the detail service assigns to the new record.
		return studentEducationHistoryDetailService.create(studentEducationHistoryDetail);
	}

	/**
	 * This service is used to update Student Educational History Details.
	 *
	 * @param wsStudentEducationHistoryDetail
	 *            WSStudentEducationHistoryDetail
	 *
	 * @return updated Student Educational History Details Id
	 */
	@POST
	@Path("/update")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = Long.class)
	public Long update(WSStudentEducationHistoryDetail wsStudentEducationHistoryDetail) {
		// The request carries the id of the existing record, and this entity is mapped fresh from
		// it, so it does not come from the stored copy.
		StudentEducationHistoryDetail studentEducationHistoryDetail = MappingUtil.includeCustomData(mapper,wsStudentEducationHistoryDetail,
				StudentEducationHistoryDetail.class);
		StudentEducationHistoryDetailDocument studentEducationHistoryDetailDocument;
		StudentEducationHistoryDetailUrl studentEducationHistoryUrl;

		Set<StudentEducationHistoryDetailDocument> studentEducationHistoryDetailDocumentLst = new HashSet<StudentEducationHistoryDetailDocument>();
		Set<StudentEducationHistoryDetailUrl> studentEducationHistoryDetailUrlLst = new HashSet<StudentEducationHistoryDetailUrl>();

		// Existing document links and URL rows are loaded unpaged and keyed by their link row id,
		// the value that the find endpoint sends back as studentEducationDetailId.
		Map<Long, StudentEducationHistoryDetailDocument> documentIdMap = new HashMap<Long, StudentEducationHistoryDetailDocument>();
		Map<Long, StudentEducationHistoryDetailUrl> urlIdMap = new HashMap<Long, StudentEducationHistoryDetailUrl>();
		try {
			List<StudentEducationHistoryDetailDocument> docs = studentEducationHistoryDetailDocumentService
					.findDocumentByStudentEducationHistoryDetail(wsStudentEducationHistoryDetail.getId(), null);
			for (StudentEducationHistoryDetailDocument existingDocument : docs) {
				documentIdMap.put(existingDocument.getId(),
						existingDocument);
			}

			List<StudentEducationHistoryDetailUrl> urls = studentEducationHistoryDetailUrlService
					.findUrlDocumentByStudentEducationHistoryDetail(wsStudentEducationHistoryDetail.getId(), null);
			for (StudentEducationHistoryDetailUrl existingUrl : urls) {
				urlIdMap.put(existingUrl.getId(), existingUrl);
			}

			List<WSEncryptedDocument> documents = wsStudentEducationHistoryDetail.getGraduationDocument();
			for (WSEncryptedDocument wsDocument : documents) {
				studentEducationHistoryDetailDocument = new StudentEducationHistoryDetailDocument();

				// documents still present in the request are kept; what remains in the map is removed afterwards
				// the find endpoint sends the link id as studentEducationDetailId (its id is the encrypted document id)
				Long linkId = wsDocument.getStudentEducationDetailId() != null ? wsDocument.getStudentEducationDetailId()
						: (wsDocument.getId() != null ? Long.valueOf(wsDocument.getId()) : null);
				// Example: stored links 7 and 9; the request sends one document with
				// studentEducationDetailId 7 and one new upload. Link 7 is reused and removed from
				// the map, the upload becomes a new Document and link, and the map is left holding
				// only 9.
				if (linkId != null && documentIdMap.containsKey(linkId)) {
					studentEducationHistoryDetailDocument = documentIdMap.get(linkId);
					documentIdMap.remove(linkId);
				} else {
					Document document = new Document();
					document.setSubmissionDate(new Date());
					WSDocument newWsDocument = mapper.map(wsDocument, WSDocument.class);
					// An unmatched entry is treated as a new upload: it is stored through
					// documentResource and given a new link row.
					document.setId(documentResource.create(newWsDocument));
					studentEducationHistoryDetailDocument.setDocument(document);

				}

				// Both reused and new links are pointed at the freshly mapped detail, because the
				// saved entity is that object and not the stored one.
				studentEducationHistoryDetailDocument
						.setStudentEducationHistoryDetail(studentEducationHistoryDetail);

				studentEducationHistoryDetailDocumentLst.add(studentEducationHistoryDetailDocument);
			}

			List<WSEncryptedDocument> documentsUrl = wsStudentEducationHistoryDetail.getGraduationDocumentUrl();
			if (documentsUrl != null) {
				for (WSEncryptedDocument wsDocumentUrl : documentsUrl) {
					studentEducationHistoryUrl = new StudentEducationHistoryDetailUrl();

					Long urlLinkId = wsDocumentUrl.getStudentEducationDetailId() != null ? wsDocumentUrl.getStudentEducationDetailId()
							: (wsDocumentUrl.getId() != null ? Long.valueOf(wsDocumentUrl.getId()) : null);
					// A matched URL row is reused as stored, so the name and path in the request
					// are not applied to it; only unmatched entries get name, path and submission
					// date from the request.
					if (urlLinkId != null && urlIdMap.containsKey(urlLinkId)) {
						studentEducationHistoryUrl = urlIdMap.get(urlLinkId);
					} else {
						studentEducationHistoryUrl.setName(wsDocumentUrl.getName());
						studentEducationHistoryUrl.setPath(wsDocumentUrl.getPath());
						studentEducationHistoryUrl.setSubmissionDate(new Date());

					}

					studentEducationHistoryUrl.setStudentEducationHistoryDetail(studentEducationHistoryDetail);
					studentEducationHistoryDetailUrlLst.add(studentEducationHistoryUrl);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}

		// The two sets built above replace the collections, and the last update time is stamped
		// before saving.
		studentEducationHistoryDetail.setGraduationDocument(studentEducationHistoryDetailDocumentLst);
		studentEducationHistoryDetail.setGraduationDocumentUrl(studentEducationHistoryDetailUrlLst);
		studentEducationHistoryDetail.setLastUpdate(new Date());

		// The record is saved before any file is touched, so if the update throws, no file has
		// been deleted yet.
		studentEducationHistoryDetailService.update(studentEducationHistoryDetail);

		// Entries left in documentIdMap are links that the request no longer listed; here only
		// their files are deleted, and in the example above that is link 9.
		if (documentIdMap != null && !documentIdMap.isEmpty()) {
			for (Map.Entry<Long, StudentEducationHistoryDetailDocument> entry : documentIdMap.entrySet()) {
				if (entry.getValue() != null && entry.getValue().getDocument() != null) {
					// An empty stored path skips both deletions; otherwise the same relative path
					// is tried under the base directory and under the temp directory, and each
					// file is deleted only if it exists.
					if (StringUtils.isNotEmpty(entry.getValue().getDocument().getPath())) {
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
		}

		// The id from the request is returned, not a value taken from the service.
		return wsStudentEducationHistoryDetail.getId();
	}

	/**
	 * This service is used to find Student Educational History Details, its object
	 * of List WSStudentEducationHistoryDetail.
	 *
	 * @param personId
	 *            Id of the person
	 *
	 * @return List of WSStudentEducationHistoryDetail
	 */
	@GET
	@Path("/findStudentEducationHistoryDetail")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')"
			+ "OR hasAuthority('PUBLIC')")
	@ApiOperation(value = "No Description Available", response = WSProofOfActivity.class)
	public GridData<WSStudentEducationHistoryDetail> findStudentEducationHistoryDetail(@QueryParam("personId") Long personId, @QueryParam("page") Long page,
			@QueryParam("limit") int limit,@QueryParam("sort") String sort) {

		// Sort, page and page size go into the criteria; under JAX-RS a missing limit arrives as 0
		// because the parameter is a primitive int.
		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		dataListCriteria.setRecordPerPage(new Long(limit));
		List<StudentEducationHistoryDetail> studentEducationHistoryDetailList = studentEducationHistoryDetailService
				.findStudentEducationHistoryDetail(personId,dataListCriteria);

		List<WSStudentEducationHistoryDetail> wsStudentEducationHistoryDETAIL = new ArrayList<>(
				studentEducationHistoryDetailList.size());

		// The same query is run again without criteria so that GridData gets the total number of
		// records for the person, not just the size of this page.
		List<StudentEducationHistoryDetail> countList = studentEducationHistoryDetailService.findStudentEducationHistoryDetail(personId,null);
		Long count=countList!=null?(long)countList.size():0L;

		List<WSEncryptedDocument> wsDocumentList = new ArrayList<>();
		List<WSEncryptedDocument> wsDocumentUrlList = new ArrayList<WSEncryptedDocument>();

		// For each record on the page, two further queries load its document links and its URL
		// rows; the lists are recreated each time so documents from one record do not carry over
		// to the next.
		for (StudentEducationHistoryDetail studentEducationHistoryDetail : studentEducationHistoryDetailList) {
			wsDocumentList = new ArrayList<>();
			wsDocumentUrlList = new ArrayList<WSEncryptedDocument>();

			WSStudentEducationHistoryDetail wsStudentEducationHistoryDetail = mapper
					.map(studentEducationHistoryDetail, WSStudentEducationHistoryDetail.class);

			List<StudentEducationHistoryDetailDocument> studentEducationHistoryDetailDocuments = studentEducationHistoryDetailDocumentService
					.findDocumentByStudentEducationHistoryDetail(studentEducationHistoryDetail.getId(), null);

			for (StudentEducationHistoryDetailDocument studentEducationHistoryDetailDocument : studentEducationHistoryDetailDocuments) {
				WSEncryptedDocument wsDocument = mapper
						.map(studentEducationHistoryDetailDocument.getDocument(), WSEncryptedDocument.class);
				// The mapped id holds the Document id as a string, which is replaced by its
				// encrypted form; the plain link row id goes into studentEducationDetailId for
				// update to match on.
				wsDocument.setId(DAOUtil.encryptData(Long.valueOf(wsDocument.getId())));
				wsDocument.setStudentEducationDetailId(studentEducationHistoryDetailDocument.getId());
				wsDocumentList.add(wsDocument);

			}

			List<StudentEducationHistoryDetailUrl> studentEducationHistoryDetailUrls = studentEducationHistoryDetailUrlService
					.findUrlDocumentByStudentEducationHistoryDetail(studentEducationHistoryDetail.getId(), null);

			for (StudentEducationHistoryDetailUrl studentEducationHistoryDetailUrl : studentEducationHistoryDetailUrls) {
				WSEncryptedDocument wsDocumentUrl = mapper.map(studentEducationHistoryDetailUrl,
						WSEncryptedDocument.class);
				// URL rows follow the same scheme: the row id is encrypted into id and also copied
				// plain into studentEducationDetailId.
				wsDocumentUrl.setId(DAOUtil.encryptData(Long.valueOf(wsDocumentUrl.getId())));

				wsDocumentUrl.setStudentEducationDetailId(studentEducationHistoryDetailUrl.getId());
				wsDocumentUrlList.add(wsDocumentUrl);

			}

			wsStudentEducationHistoryDetail.setGraduationDocument(wsDocumentList);
			wsStudentEducationHistoryDetail.setGraduationDocumentUrl(wsDocumentUrlList);

			// The filled web object is mapped once more by Dozer into a new instance before it is
			// added to the page.
			wsStudentEducationHistoryDETAIL.add(mapper.map(wsStudentEducationHistoryDetail,WSStudentEducationHistoryDetail.class));
		}

		return new GridData<>(page, count, wsStudentEducationHistoryDETAIL, limit);
	}

	/**
	 * This service is used to find Student Educational History Details with Document
	 * Detail, its object of List WSStudentEducationHistoryDetailDocument.
	 *
	 * @return List of WSStudentEducationHistoryDetailDocument
	 */
	@GET
	@Path("/findDocumentByStudentEducationHistoryDetail")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSStudentEducationHistoryDetailDocument> findDocumentByStudentEducationHistoryDetail(@QueryParam("page") Long page, @QueryParam("limit") int limit
			,@QueryParam("sort") String sort, @QueryParam("ID") Long id) {

		// ResourceUtils builds the paging and sorting criteria from the query parameters.
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);

		List<StudentEducationHistoryDetailDocument> studentEducationHistoryDetailDocuments = studentEducationHistoryDetailDocumentService
				.findDocumentByStudentEducationHistoryDetail(id, dataListCriteria);
		List<WSStudentEducationHistoryDetailDocument> wsStudentEducationHistoryDetailDocuments = new ArrayList<>(
				studentEducationHistoryDetailDocuments.size());
		// Total count comes from a second, unpaged query for the same detail id.
		Long totalCount  = (long)studentEducationHistoryDetailDocumentService.findDocumentByStudentEducationHistoryDetail(id, null).size();
		for (StudentEducationHistoryDetailDocument studentEducationHistoryDetailDocument : studentEducationHistoryDetailDocuments) {

			WSStudentEducationHistoryDetailDocument doc = new WSStudentEducationHistoryDetailDocument();
			WSNameValue studentEducation = new WSNameValue();
			WSNameValue createdBy = new WSNameValue();
			// A link row without a Document is still added to the page, as an empty entry with no
			// fields set.
			if (studentEducationHistoryDetailDocument.getDocument() != null) {

				studentEducation.setId(studentEducationHistoryDetailDocument.getStudentEducationHistoryDetail().getId());
				// The value shown as created-by is the id of the last user who updated the link
				// row.
				createdBy.setValue(studentEducationHistoryDetailDocument.getLastUpdatedBy().getId().toString());
				doc.setId(studentEducationHistoryDetailDocument.getId());
				// documentId receives the id encrypted by DAOUtil, while EcrptydocumentId receives
				// the plain id as a string.
				doc.setDocumentId(DAOUtil.encryptData(studentEducationHistoryDetailDocument.getDocument().getId()));
				doc.setEcrptydocumentId(studentEducationHistoryDetailDocument.getDocument().getId().toString());
				doc.setDocumentName(studentEducationHistoryDetailDocument.getDocument().getName());
				doc.setPath(studentEducationHistoryDetailDocument.getDocument().getPath());
				doc.setSubmissionDate(studentEducationHistoryDetailDocument.getDocument().getSubmissionDate());
				doc.setStudentEducationHistoryDetail(studentEducation);
				doc.setCreatedBy(createdBy);
			}
			wsStudentEducationHistoryDetailDocuments.add(doc);
		}
		return new GridData<>(page, totalCount,
				wsStudentEducationHistoryDetailDocuments, limit);
	}

	/**
	 * Finds the document Urls of a Student Educational History Detail.
	 *
	 * @param id
	 *            Id of the Student Educational History Detail
	 * @return page of WSStudentEducationHistoryDetailUrl
	 */
	@GET
	@Path("/findUrlDocumentByStudentEducationHistoryDetail")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSStudentEducationHistoryDetailUrl> findUrlDocumentByStudentEducationHistoryDetail(@QueryParam("page") Long page,@QueryParam("limit") int limit,@QueryParam("sort") String sort, @QueryParam("ID") Long id) {

		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);

		List<StudentEducationHistoryDetailUrl> studentEducationHistoryDetailUrls = studentEducationHistoryDetailUrlService
				.findUrlDocumentByStudentEducationHistoryDetail(id, dataListCriteria);
		List<WSStudentEducationHistoryDetailUrl> wsStudentEducationHistoryDetailUrlDocuments = new ArrayList<>(
				studentEducationHistoryDetailUrls.size());
		// As with documents, the total count comes from a second query without criteria.
		Long  totalCount = (long)studentEducationHistoryDetailUrlService.findUrlDocumentByStudentEducationHistoryDetail(id, null).size();
		for (StudentEducationHistoryDetailUrl studentEducationHistoryDetailUrl : studentEducationHistoryDetailUrls) {

			WSStudentEducationHistoryDetailUrl doc = new WSStudentEducationHistoryDetailUrl();
			WSNameValue createdBy = new WSNameValue();
			WSNameValue studentEducation = new WSNameValue();

			// Unlike the document listing, there is no null check here: every URL row is assumed
			// to have its detail and its last updater set.
			studentEducation.setId(studentEducationHistoryDetailUrl.getStudentEducationHistoryDetail().getId());
			createdBy.setValue(studentEducationHistoryDetailUrl.getLastUpdatedBy().getId().toString());
			doc.setId(studentEducationHistoryDetailUrl.getId());
			doc.setDocumentName(studentEducationHistoryDetailUrl.getName());
			doc.setPath(studentEducationHistoryDetailUrl.getPath());
			// The submission date shown is the row's last update time, not the submission date
			// that create and update set.
			doc.setSubmissionDate(studentEducationHistoryDetailUrl.getLastUpdate());
			doc.setCreatedBy(createdBy);
			doc.setStudentEducationHistoryDetail(studentEducation);
			doc.setCreatedBy(createdBy);

			wsStudentEducationHistoryDetailUrlDocuments.add(doc);
		}
		return new GridData<>(page, totalCount,
				wsStudentEducationHistoryDetailUrlDocuments, limit);
	}

	@DELETE
	@Path("/documentDelete")
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available")
	public void documentDelete(@ApiParam("File Document Ids") @QueryParam("fileDocumentIds") String fileDocumentIds) {
		// A blank parameter leaves the list empty, so the call does nothing; otherwise DAOUtil
		// turns the string into ids.
		List<Long> fileDocumentIdList = new ArrayList<>();

		if (StringUtils.isNotBlank(fileDocumentIds)) {
			fileDocumentIdList = Arrays.asList(DAOUtil.toLongArray(fileDocumentIds));
		}

		for (Long fileDocumentId : fileDocumentIdList) {
			// Each document link id is deleted separately through the document link service.
			studentEducationHistoryDetailDocumentService.documentDelete(fileDocumentId);
		}
	}

	@DELETE
	@Path("/UrlDocumentDelete")
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available")
	public void urlDocumentDelete(@ApiParam("File Document Ids") @QueryParam("fileDocumentIds") String fileDocumentIds) {
		List<Long> fileDocumentIdList = new ArrayList<>();

		if (StringUtils.isNotBlank(fileDocumentIds)) {
			fileDocumentIdList = Arrays.asList(DAOUtil.toLongArray(fileDocumentIds));
		}

		for (Long fileDocumentId : fileDocumentIdList) {
			// URL rows are deleted one by one in the same way, through the URL service.
			studentEducationHistoryDetailUrlService.delete(fileDocumentId);
		}
	}

	@DELETE
	@Path("/delete")
	@PreAuthorize("hasAuthority('COREERP')")
	public void delete(@FormParam("id") Long id) {
		// Deletion of the whole record is left to the detail service, keyed by the id sent as a
		// form field.
		studentEducationHistoryDetailService.delete(id);
	}

}
