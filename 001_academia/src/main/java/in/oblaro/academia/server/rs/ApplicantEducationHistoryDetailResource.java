/*
 * Exposes REST endpoints for an applicant's education history detail records, each holding two
 * linked collections: uploaded graduation documents and graduation document URLs. On create and
 * update, incoming web entities are mapped to entities with Dozer, new documents are stored
 * through DocumentResource, and link rows are built and attached before the detail service
 * persists everything. Update also reuses existing link rows that the client sends back, and
 * deletes stored files for document links it no longer receives. The read endpoints return paged
 * GridData whose ids are passed through DAOUtil.encryptData, and update accepts those encrypted
 * ids back.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSApplicantEducationHistoryDetail;
import in.oblaro.academia.common.wsentity.WSApplicantEducationHistoryDetailDocument;
import in.oblaro.academia.common.wsentity.WSApplicantEducationHistoryDetailUrl;
import in.oblaro.academia.common.wsentity.WSDocument;
import in.oblaro.academia.common.wsentity.WSEncryptedDocument;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSProofOfActivity;
import in.oblaro.academia.server.document.rs.DocumentResource;
import in.oblaro.academia.server.entity.ApplicantEducationHistoryDetail;
import in.oblaro.academia.server.entity.ApplicantEducationHistoryDetailDocument;
import in.oblaro.academia.server.entity.ApplicantEducationHistoryDetailUrl;
import in.oblaro.academia.server.entity.Document;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.service.ApplicantEducationHistoryDetailDocumentService;
import in.oblaro.academia.server.service.ApplicantEducationHistoryDetailService;
import in.oblaro.academia.server.service.ApplicantEducationHistoryDetailUrlService;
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
import java.util.Map.Entry;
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
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * Spring-managed JAX-RS resource rooted at /applicantEducationHistoryDetail; every endpoint
 * requires the COREERP authority, except the history listing, which also accepts PUBLIC.
 */
@Component
@Path("/applicantEducationHistoryDetail")
public class ApplicantEducationHistoryDetailResource {

	private static final Logger LOGGER = LogManager.getLogger(ApplicantEducationHistoryDetailResource.class);

	/**
	 * Maps both ways between web entities and persistence entities;
	 * findApplicantEducationHistoryDetail also uses it to turn a Document or URL entity into a
	 * WSEncryptedDocument.
	 */
	@Autowired
	private DozerBeanMapper mapper;

	/**
	 * Stores each newly uploaded graduation document and returns its id, which create and update
	 * put on a new Document entity.
	 */
	@Autowired
	private DocumentResource documentResource;

	@Autowired
	private ApplicantEducationHistoryDetailService applicantEducationHistoryDetailService;

	@Autowired
	private ApplicantEducationHistoryDetailDocumentService applicantEducationHistoryDetailDocumentService;

	@Autowired
	private ApplicantEducationHistoryDetailUrlService applicantEducationHistoryDetailUrlService;

	@Autowired
	private FileHandler fileHandler;

	/**
	 * Root directory that update joins with a removed document's relative path to find the stored
	 * file to delete.
	 */
	@Value(value = "${document.constant.base.dir}")
	private String baseDir;

	/**
	 * Temporary directory checked alongside baseDir, so a removed document's file is deleted from
	 * either place.
	 */
	@Value("${document.constant.temp.dir}")
	private String tempDir;

	@POST
	@Path("/create")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Save Record", response = Long.class)
	public Long create(WSApplicantEducationHistoryDetail wsApplicantEducationHistoryDetail) {

		// MappingUtil.includeCustomData builds the entity from the request; the document and URL
		// collections are then replaced by the sets built below.
		ApplicantEducationHistoryDetail applicantEducationHistoryDetail = MappingUtil.includeCustomData(mapper,
				wsApplicantEducationHistoryDetail, ApplicantEducationHistoryDetail.class);

		Set<ApplicantEducationHistoryDetailDocument> applicantEducationHistoryDetailDocument = new HashSet<>();
		Set<ApplicantEducationHistoryDetailUrl> applicantEducationHistoryDetailUrl = new HashSet<>();
		try {

			List<WSEncryptedDocument> documents = wsApplicantEducationHistoryDetail.getGraduationDocument();

			// A null document list is treated as empty, so a request without graduation documents
			// still creates the detail with an empty document set.
			for (WSEncryptedDocument wsDocument : documents != null ? documents : new ArrayList<WSEncryptedDocument>()) {

				Document document = new Document();
				document.setSubmissionDate(new Date());

				// The encrypted-document payload is mapped to a plain WSDocument so
				// DocumentResource can store it; the Document entity here carries only the
				// returned id and a fresh submission date.
				WSDocument wsDocumentDemo = mapper.map(wsDocument, WSDocument.class);
				document.setId(documentResource.create(wsDocumentDemo));

				ApplicantEducationHistoryDetailDocument applicantEducationHistoryDetailDoc = new ApplicantEducationHistoryDetailDocument();
				applicantEducationHistoryDetailDoc.setDocument(document);
				// Each link points back at the unsaved detail entity, so the detail service's
				// create can persist the links along with it.
				applicantEducationHistoryDetailDoc.setApplicantEducationHistoryDetail(applicantEducationHistoryDetail);
				applicantEducationHistoryDetailDocument.add(applicantEducationHistoryDetailDoc);
			}

			List<WSEncryptedDocument> documentsUrl = wsApplicantEducationHistoryDetail.getGraduationDocumentUrl();
			// URL entries are stored as their own rows with name and path only; no Document is
			// created for them.
			if (documentsUrl != null) {
				for (WSEncryptedDocument wsDocumentUrl : documentsUrl) {

					ApplicantEducationHistoryDetailUrl applicantEducationHistoryUrl = new ApplicantEducationHistoryDetailUrl();
					applicantEducationHistoryUrl.setName(wsDocumentUrl.getName());
					applicantEducationHistoryUrl.setPath(wsDocumentUrl.getPath());
					applicantEducationHistoryUrl.setSubmissionDate(new Date());
					applicantEducationHistoryUrl.setApplicantEducationHistoryDetail(applicantEducationHistoryDetail);
					applicantEducationHistoryDetailUrl.add(applicantEducationHistoryUrl);
				}
			}

		} catch (Exception e) {
			LOGGER.error("This is an ERROR log from ApplicantEducationHistoryDetailResource - create()", e);
			throw new RuntimeException(e);
		}

		applicantEducationHistoryDetail.setGraduationDocument(applicantEducationHistoryDetailDocument);
		applicantEducationHistoryDetail.setGraduationDocumentUrl(applicantEducationHistoryDetailUrl);

		// Returns the id the detail service gives the new record.
		return applicantEducationHistoryDetailService.create(applicantEducationHistoryDetail);
	}

	@POST
	@Path("/update")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long update(WSApplicantEducationHistoryDetail wsApplicantEducationHistoryDetail) throws Exception {

		// The mapped entity carries the request's id, so the service update targets the existing
		// record while its collections are rebuilt below.
		ApplicantEducationHistoryDetail applicantEducationHistoryDetail = MappingUtil.includeCustomData(mapper,
				wsApplicantEducationHistoryDetail, ApplicantEducationHistoryDetail.class);

		Set<ApplicantEducationHistoryDetailDocument> applicantEducationHistoryDetailDocument = new HashSet<>();
		Set<ApplicantEducationHistoryDetailUrl> applicantEducationHistoryDetailUrl = new HashSet<>();
		// documentIdMap keys existing document links by link id, urlIdMap keys URL rows by row id,
		// and documentLinkIdMap goes from a Document id to its link id, because the listing sends
		// document ids rather than link ids.
		Map<Long, ApplicantEducationHistoryDetailDocument> documentIdMap = new HashMap<>();
		Map<Long, ApplicantEducationHistoryDetailUrl> urlIdMap = new HashMap<>();
		Map<Long, Long> documentLinkIdMap = new HashMap<>();

		try {

			// Loads every current document link for this detail (null criteria means unpaged), so
			// each one can be matched against the request.
			List<ApplicantEducationHistoryDetailDocument> docs = applicantEducationHistoryDetailDocumentService
					.findDocumentByApplicantEducationHistoryDetail(wsApplicantEducationHistoryDetail.getId(), null);

			for (ApplicantEducationHistoryDetailDocument applicantEducationHistoryDetailDocuments : docs) {
				documentIdMap.put(applicantEducationHistoryDetailDocuments.getId(),
						applicantEducationHistoryDetailDocuments);
				// Links without a Document or Document id cannot be reached by an encrypted id, so
				// they are only reachable by a numeric link id.
				if (applicantEducationHistoryDetailDocuments.getDocument() != null && applicantEducationHistoryDetailDocuments.getDocument().getId() != null) {
					documentLinkIdMap.put(applicantEducationHistoryDetailDocuments.getDocument().getId(), applicantEducationHistoryDetailDocuments.getId());
				}
			}

			List<ApplicantEducationHistoryDetailUrl> urls = applicantEducationHistoryDetailUrlService
					.findUrlDocumentByApplicantEducationHistoryDetail(wsApplicantEducationHistoryDetail.getId(), null);

			for (ApplicantEducationHistoryDetailUrl applicantEducationHistoryDetailUrls : urls) {
				urlIdMap.put(applicantEducationHistoryDetailUrls.getId(), applicantEducationHistoryDetailUrls);
			}

			List<WSEncryptedDocument> documents = wsApplicantEducationHistoryDetail.getGraduationDocument();

			for (WSEncryptedDocument wsDocument : documents != null ? documents : new ArrayList<WSEncryptedDocument>()) {

				ApplicantEducationHistoryDetailDocument applicantEducationHistoryDetailDocuments = new ApplicantEducationHistoryDetailDocument();

				// A numeric id is taken as the link id itself; any other id is decrypted to a
				// Document id and translated to its link id. For example, with links 10 (Document
				// 100) and 11 (Document 101), an id of "10" gives link 10, and the encrypted form
				// of 101 gives link 11.
				Long linkId = wsDocument.getId() == null ? null : StringUtils.isNumeric(wsDocument.getId()) ? Long.valueOf(wsDocument.getId()) : documentLinkIdMap.get(DAOUtil.decryptData(wsDocument.getId()));
				// A matched link is reused unchanged and removed from documentIdMap; whatever
				// remains in that map after the loop is a link the client dropped, and its file is
				// deleted below.
				if (linkId != null && documentIdMap.containsKey(linkId)) {
					applicantEducationHistoryDetailDocuments = documentIdMap.get(linkId);
					documentIdMap.remove(linkId);

				} else {
					// An entry with no id, or one that matches no current link, is treated as a
					// new upload and stored through documentResource like in create.
					Document document = new Document();
					document.setSubmissionDate(new Date());
					WSDocument wsDocument1 = mapper.map(wsDocument, WSDocument.class);

					document.setId(documentResource.create(wsDocument1));
					applicantEducationHistoryDetailDocuments.setDocument(document);

				}
				// Both reused and new links are pointed at the entity being updated, so the
				// service saves the whole rebuilt set against this record.
				applicantEducationHistoryDetailDocuments
						.setApplicantEducationHistoryDetail(applicantEducationHistoryDetail);

				applicantEducationHistoryDetailDocument.add(applicantEducationHistoryDetailDocuments);
			}

			List<WSEncryptedDocument> documentsUrl = wsApplicantEducationHistoryDetail.getGraduationDocumentUrl();

			if (documentsUrl != null) {

				for (WSEncryptedDocument wsDocumentUrl : documentsUrl) {
					ApplicantEducationHistoryDetailUrl applicantEducationHistoryDetailUrls = new ApplicantEducationHistoryDetailUrl();

					// Unlike documents, a non-numeric URL id is decrypted straight to the URL row
					// id, matching the listing, which encrypts the row id itself.
					Long urlLinkId = wsDocumentUrl.getId() == null ? null : StringUtils.isNumeric(wsDocumentUrl.getId()) ? Long.valueOf(wsDocumentUrl.getId()) : DAOUtil.decryptData(wsDocumentUrl.getId());
					// An existing URL row is reused as stored, so a changed name or path on a
					// known id is not applied; unknown ids get a new row from the sent name and
					// path.
					if (urlLinkId != null && urlIdMap.containsKey(urlLinkId)) {
						applicantEducationHistoryDetailUrls = urlIdMap.get(urlLinkId);

					} else {
						applicantEducationHistoryDetailUrls.setName(wsDocumentUrl.getName());
						applicantEducationHistoryDetailUrls.setPath(wsDocumentUrl.getPath());
						applicantEducationHistoryDetailUrls.setSubmissionDate(new Date());
					}
					applicantEducationHistoryDetailUrls
							.setApplicantEducationHistoryDetail(applicantEducationHistoryDetail);
					applicantEducationHistoryDetailUrl.add(applicantEducationHistoryDetailUrls);
				}

			}

		} catch (Exception e) {
			LOGGER.error("This is an ERROR log from ApplicantEducationHistoryDetailResource - update()", e);
			throw e;
		}

		applicantEducationHistoryDetail.setGraduationDocument(applicantEducationHistoryDetailDocument);
		applicantEducationHistoryDetail.setGraduationDocumentUrl(applicantEducationHistoryDetailUrl);
		// The last-update time is set here rather than taken from the request.
		applicantEducationHistoryDetail.setLastUpdate(new Date());

		// The update runs before any file is deleted, so if it throws, no stored file for a
		// dropped link is removed.
		applicantEducationHistoryDetailService.update(applicantEducationHistoryDetail);

		// Example: links 10 and 11 existed and the request sent only "10". Link 11 is left in the
		// map, and if its Document has a path, that path is deleted under both baseDir and tempDir
		// wherever the file exists.
		if (documentIdMap != null && !documentIdMap.isEmpty()) {

			for (Entry<Long, ApplicantEducationHistoryDetailDocument> entry : documentIdMap.entrySet()) {

				if (entry.getValue() != null && entry.getValue().getDocument() != null
						&& StringUtils.isNotEmpty(entry.getValue().getDocument().getPath())) {

					File file = new File(baseDir + File.separatorChar + entry.getValue().getDocument().getPath());
					if (fileHandler.isFileExists(file))
						fileHandler.delete(baseDir + File.separatorChar + entry.getValue().getDocument().getPath());

					File tempFile = new File(tempDir + File.separatorChar + entry.getValue().getDocument().getPath());
					if (fileHandler.isFileExists(tempFile)) {
						fileHandler.delete(tempDir + File.separatorChar + entry.getValue().getDocument().getPath());
					}
				}
			}
		}

		// Returns the id the client sent, not a value from the service.
		return wsApplicantEducationHistoryDetail.getId();
	}

	@GET
	@Path("/findApplicantEducationHistoryDetail")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')OR hasAuthority('PUBLIC')")
	@ApiOperation(value = "No Description Available", response = WSProofOfActivity.class)
	public GridData<WSApplicantEducationHistoryDetail> findApplicantEducationHistoryDetail(
			@QueryParam("personId") Long personId, @QueryParam("page") Long page, @QueryParam("limit") int limit,
			@QueryParam("sort") String sort) {

		// Builds the paging criteria by hand from the query parameters; limit is a primitive int,
		// so a missing limit becomes 0.
		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		dataListCriteria.setRecordPerPage(new Long(limit));

		List<ApplicantEducationHistoryDetail> applicantEducationHistoryDetailList = applicantEducationHistoryDetailService
				.findApplicantEducationHistoryDetail(personId, dataListCriteria);
		List<WSApplicantEducationHistoryDetail> wsApplicantEducationHistoryDETAIL = new ArrayList<>(
				applicantEducationHistoryDetailList.size());

		// The total count comes from a second, unpaged query (null criteria), so GridData can
		// report the full size while the list holds one page.
		Long count = (long) applicantEducationHistoryDetailService
				.findApplicantEducationHistoryDetail(personId, null).size();
		List<WSEncryptedDocument> wsDocumentList = new ArrayList<>();
		List<WSEncryptedDocument> wsDocumentUrlList = new ArrayList<>();

		for (ApplicantEducationHistoryDetail applicantEducationHistoryDetail : applicantEducationHistoryDetailList) {
			// The lists are recreated for each record so one record's documents do not carry over
			// into the next.
			wsDocumentList = new ArrayList<>();
			wsDocumentUrlList = new ArrayList<>();

			WSApplicantEducationHistoryDetail wsApplicantEducationHistoryDetail = mapper
					.map(applicantEducationHistoryDetail, WSApplicantEducationHistoryDetail.class);

			List<ApplicantEducationHistoryDetailDocument> applicantEducationHistoryDetailDocuments = applicantEducationHistoryDetailDocumentService
					.findDocumentByApplicantEducationHistoryDetail(applicantEducationHistoryDetail.getId(), null);

			for (ApplicantEducationHistoryDetailDocument applicantEducationHistoryDetailDocument : applicantEducationHistoryDetailDocuments) {

				// The linked Document is mapped rather than the link row, so the id encrypted here
				// is the Document id; update translates it back through documentLinkIdMap.
				WSEncryptedDocument wsDocument = mapper.map(applicantEducationHistoryDetailDocument.getDocument(),
						WSEncryptedDocument.class);
				wsDocument.setId(DAOUtil.encryptData(Long.valueOf(wsDocument.getId())));
				wsDocumentList.add(wsDocument);
			}

			List<ApplicantEducationHistoryDetailUrl> applicantEducationHistoryDetailUrls = applicantEducationHistoryDetailUrlService
					.findUrlDocumentByApplicantEducationHistoryDetail(applicantEducationHistoryDetail.getId(), null);
			for (ApplicantEducationHistoryDetailUrl applicantEducationHistoryDetailUrl : applicantEducationHistoryDetailUrls) {

				WSEncryptedDocument wsDocumentUrl = mapper.map(applicantEducationHistoryDetailUrl,
						WSEncryptedDocument.class);
				// For URLs the row id itself is encrypted, which update decrypts straight into a
				// urlIdMap key.
				wsDocumentUrl.setId(DAOUtil.encryptData(Long.valueOf(wsDocumentUrl.getId())));
				wsDocumentUrlList.add(wsDocumentUrl);
			}

			wsApplicantEducationHistoryDetail.setGraduationDocument(wsDocumentList);
			wsApplicantEducationHistoryDetail.setGraduationDocumentUrl(wsDocumentUrlList);

			// The filled web entity is mapped once more through the mapper, and the result is what
			// goes into the page.
			wsApplicantEducationHistoryDETAIL
					.add(mapper.map(wsApplicantEducationHistoryDetail, WSApplicantEducationHistoryDetail.class));
		}

		// GridData is built from the requested page, the unpaged count, the page's rows and the
		// limit.
		GridData<WSApplicantEducationHistoryDetail> gridData = new GridData<WSApplicantEducationHistoryDetail>(page,
				count, wsApplicantEducationHistoryDETAIL, limit);

		return gridData;
	}

	@GET
	@Path("/findDocumentByApplicantEducationHistoryDetail")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSApplicantEducationHistoryDetailDocument> findDocumentByApplicantEducationHistoryDetail(
			@QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort,
			@QueryParam("ID") Long id) {

		// ResourceUtils builds the paging criteria; as in the listing above, the total comes from
		// a second, unpaged query.
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<ApplicantEducationHistoryDetailDocument> applicantEducationHistoryDetailDocuments = applicantEducationHistoryDetailDocumentService
				.findDocumentByApplicantEducationHistoryDetail(id, dataListCriteria);
		List<WSApplicantEducationHistoryDetailDocument> wsApplicantEducationHistoryDetailDocuments = new ArrayList<>(
				applicantEducationHistoryDetailDocuments.size());

		Long totalCount = (long) applicantEducationHistoryDetailDocumentService
				.findDocumentByApplicantEducationHistoryDetail(id, null).size();

		for (ApplicantEducationHistoryDetailDocument applicantEducationHistoryDetailDocument : applicantEducationHistoryDetailDocuments) {
			WSApplicantEducationHistoryDetailDocument doc = new WSApplicantEducationHistoryDetailDocument();

			WSNameValue applicantEducation = new WSNameValue();
			WSNameValue createdBy = new WSNameValue();

			// A link without a Document still adds an empty row, so the page keeps one entry per
			// link.
			if (applicantEducationHistoryDetailDocument.getDocument() != null) {
				applicantEducation
						.setId(applicantEducationHistoryDetailDocument.getApplicantEducationHistoryDetail().getId());
				// Assumes the link has a lastUpdatedBy with an id; only that id is returned, as
				// the value of createdBy.
				createdBy.setValue(applicantEducationHistoryDetailDocument.getLastUpdatedBy().getId().toString());
				doc.setId(applicantEducationHistoryDetailDocument.getId());

				// documentId carries the encrypted Document id and ecrptydocumentId carries the
				// plain id as text.
				doc.setDocumentId(DAOUtil.encryptData(applicantEducationHistoryDetailDocument.getDocument().getId()));
				doc.setEcrptydocumentId(applicantEducationHistoryDetailDocument.getDocument().getId().toString());
				doc.setDocumentName(applicantEducationHistoryDetailDocument.getDocument().getName());
				doc.setPath(applicantEducationHistoryDetailDocument.getDocument().getPath());
				// The submission date shown is the Document's, not the link's.
				doc.setSubmissionDate(applicantEducationHistoryDetailDocument.getDocument().getSubmissionDate());
				doc.setApplicantEducationHistoryDetail(applicantEducation);
				doc.setCreatedBy(createdBy);
			}
			wsApplicantEducationHistoryDetailDocuments.add(doc);
		}

		return new GridData<WSApplicantEducationHistoryDetailDocument>(
				page, totalCount, wsApplicantEducationHistoryDetailDocuments, limit);
	}

	@GET
	@Path("/findUrlDocumentByApplicantEducationHistoryDetail")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSApplicantEducationHistoryDetailUrl> findUrlDocumentByApplicantEducationHistoryDetail(
			@QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort,
			@QueryParam("ID") Long id) {

		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<ApplicantEducationHistoryDetailUrl> applicantEducationHistoryDetailUrls = applicantEducationHistoryDetailUrlService
				.findUrlDocumentByApplicantEducationHistoryDetail(id, dataListCriteria);
		List<WSApplicantEducationHistoryDetailUrl> wsApplicantEducationHistoryDetailUrlDocuments = new ArrayList<>(
				applicantEducationHistoryDetailUrls.size());

		Long totalCount = (long) applicantEducationHistoryDetailUrlService
				.findUrlDocumentByApplicantEducationHistoryDetail(id, null).size();

		for (ApplicantEducationHistoryDetailUrl applicantEducationHistoryDetailUrl : applicantEducationHistoryDetailUrls) {
			WSApplicantEducationHistoryDetailUrl doc = new WSApplicantEducationHistoryDetailUrl();
			WSNameValue createdBy = new WSNameValue();
			WSNameValue applicantEducation = new WSNameValue();

			// URL rows are mapped without a null check, and each is expected to have a parent
			// detail and a lastUpdatedBy.
			applicantEducation.setId(applicantEducationHistoryDetailUrl.getApplicantEducationHistoryDetail().getId());
			createdBy.setValue(applicantEducationHistoryDetailUrl.getLastUpdatedBy().getId().toString());
			doc.setId(applicantEducationHistoryDetailUrl.getId());
			doc.setDocumentName(applicantEducationHistoryDetailUrl.getName());
			doc.setPath(applicantEducationHistoryDetailUrl.getPath());
			// URL rows report their last-update time as the submission date.
			doc.setSubmissionDate(applicantEducationHistoryDetailUrl.getLastUpdate());
			doc.setCreatedBy(createdBy);
			doc.setApplicantEducationHistoryDetail(applicantEducation);
			doc.setCreatedBy(createdBy);
			wsApplicantEducationHistoryDetailUrlDocuments.add(doc);
		}
		return new GridData<WSApplicantEducationHistoryDetailUrl>(
				page, totalCount, wsApplicantEducationHistoryDetailUrlDocuments, limit);
	}

	@DELETE
	@Path("/documentDelete")
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available")
	public void documentDelete(@ApiParam(value = "File Document Ids") @QueryParam("fileDocumentIds") String fileDocumentIds) {

		// A blank parameter leaves the list empty, so the call deletes nothing; otherwise
		// DAOUtil.toLongArray parses the string into ids.
		List<Long> fileDocumentIdList = new ArrayList<>();
		if (StringUtils.isNotBlank(fileDocumentIds)) {
			fileDocumentIdList = Arrays.asList(DAOUtil.toLongArray(fileDocumentIds));
		}

		for (Long fileDocumentId : fileDocumentIdList) {
			// Each id goes to the document link service one by one, so a failure part-way leaves
			// earlier deletions in place.
			applicantEducationHistoryDetailDocumentService.documentDelete(fileDocumentId);
		}
	}

	@DELETE
	@Path("/UrlDocumentDelete")
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available")
	public void urlDocumentDelete(@ApiParam(value = "File Document Ids") @QueryParam("fileDocumentIds") String fileDocumentIds) {

		// Parses ids the same way as documentDelete, but each id is passed to the URL service's
		// delete.
		List<Long> fileDocumentIdList = new ArrayList<>();
		if (StringUtils.isNotBlank(fileDocumentIds)) {
			fileDocumentIdList = Arrays.asList(DAOUtil.toLongArray(fileDocumentIds));
		}

		for (Long fileDocumentId : fileDocumentIdList) {
			applicantEducationHistoryDetailUrlService.delete(fileDocumentId);
		}
	}

	@DELETE
	@Path("/delete")
	@PreAuthorize("hasAuthority('COREERP')")
	public void delete(@FormParam("id") Long id) {
		// Deletes the detail by the id in the form body; what happens to its links and files is
		// left to the service.
		applicantEducationHistoryDetailService.delete(id);
	}
}
