/*
 * Exposes REST endpoints under /applicantPermitDetail to create, list, update and delete an
 * applicant's permit details and the documents and URL documents linked to them, each requiring
 * the COREERP authority. Create and update map the request onto an ApplicantPermitDetail. They
 * store each new uploaded document through DocumentResource, wrap it in a link entity pointing
 * back at the permit detail, and pass the whole aggregate to ApplicantPermitDetailService. The
 * list endpoints query once with paging criteria for the page and once without criteria to count
 * all rows, and encrypt stored document ids with DAOUtil before returning them. Update relies on
 * those encrypted ids to recognise links the client already has, and deletes the files of links
 * missing from the request only after the service update succeeds.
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
import in.oblaro.academia.server.entity.ApplicantPermitDetail;
import in.oblaro.academia.server.entity.ApplicantPermitDetailDocument;
import in.oblaro.academia.server.entity.ApplicantPermitDetailUrlDocument;
import in.oblaro.academia.server.entity.Document;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.model.IdValueModel;
import in.oblaro.academia.server.service.ApplicantPermitDetailDocumentService;
import in.oblaro.academia.server.service.ApplicantPermitDetailService;
import in.oblaro.academia.server.service.ApplicantPermitDetailUrlDocumentService;
import in.oblaro.academia.server.service.OrganizationService;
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
@Path("/applicantPermitDetail")
public class ApplicantPermitDetailResource {

	private static final Logger LOGGER = LogManager.getLogger(ApplicantPermitDetailResource.class);

	/**
	 * Dozer mapper used in both directions: request entities onto server entities, and stored
	 * entities back onto response models.
	 */
	@Autowired
	private DozerBeanMapper mapper;
	/**
	 * Stores an uploaded document and returns its new id, which create and update set on a fresh
	 * Document before linking it.
	 */
	@Autowired
	private DocumentResource documentResource;
	@Autowired
	private ApplicantPermitDetailService applicantPermitDetailService;
	@Autowired
	private ApplicantPermitDetailDocumentService applicantPermitDetailDocumentService;
	@Autowired
	private ApplicantPermitDetailUrlDocumentService applicantPermitDetailUrlDocumentService;
	/**
	 * Used only by update, to delete the base and temp files of document links the request
	 * dropped.
	 */
	@Autowired
	private FileHandler fileHandler;
	
	/**
	 * Fallback pattern for gridData dates when the organization defines no date format, for
	 * example day-month-year with hyphens such as 07-11-2023.
	 */
	private static final String DD_MM_YYYY = "dd-MM-yyyy";
	/**
	 * Only key that updateOrganizationFormat ever puts into its map, and the key gridData reads
	 * back.
	 */
	private static final String DATE_FORMAT = "dateFormat";

	@Autowired
	private OrganizationService organizationService;
	
	/**
	 * Root directory that document paths are relative to; update deletes baseDir + separator +
	 * stored path.
	 */
	@Value("${document.constant.base.dir}")
	private String baseDir;
	
	/**
	 * Temporary directory mirrored by the same relative paths; update checks here as well as under
	 * baseDir.
	 */
	@Value("${document.constant.temp.dir}")
	private String tempDir;

	@POST
	@Path("/create")
	@Produces({ MediaType.APPLICATION_JSON })
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Save Record", response = Long.class)
	public Long create(WSPermitDetail wsPermitDetail) {

		ApplicantPermitDetail permitDetail = MappingUtil.includeCustomData(mapper, wsPermitDetail,
				ApplicantPermitDetail.class);
		Set<ApplicantPermitDetailDocument> permitDetailDocuments = new HashSet<>();
		Set<ApplicantPermitDetailUrlDocument> permitDetailUrlDocuments = new HashSet<>();

		try {
			List<WSEncryptedDocument> documents = wsPermitDetail.getPermitDetailDocuments();

			// A null document list is treated as empty, so a permit detail can be created without
			// uploads.
			for (WSEncryptedDocument wsDocument : documents != null ? documents : new ArrayList<WSEncryptedDocument>()) {
				Document document = new Document();
				document.setSubmissionDate(new Date());
				// The encrypted request document is mapped to a WSDocument so DocumentResource can
				// store it; the new Document carries only the returned id and a submission date.
				WSDocument wsDocumentDemo = mapper.map(wsDocument, WSDocument.class);
				document.setId(documentResource.create(wsDocumentDemo));
				ApplicantPermitDetailDocument permitDetailDocument = new ApplicantPermitDetailDocument();
				permitDetailDocument.setDocument(document);
				permitDetailDocument.setPermitDetail(permitDetail);
				permitDetailDocuments.add(permitDetailDocument);
			}

			// URL documents are not stored through DocumentResource; only their name and path are
			// copied onto the link.
			List<WSEncryptedDocument> documentsUrl = wsPermitDetail.getPermitDetailUrlDocuments();
			if (documentsUrl != null) {

				for (WSEncryptedDocument wsDocumentUrl : documentsUrl) {
					ApplicantPermitDetailUrlDocument permitDetailUrlDocument = new ApplicantPermitDetailUrlDocument();
					permitDetailUrlDocument.setName(wsDocumentUrl.getName());
					permitDetailUrlDocument.setPath(wsDocumentUrl.getPath());
					permitDetailUrlDocument.setSubmissionDate(new Date());
					permitDetailUrlDocument.setPermitDetail(permitDetail);
					permitDetailUrlDocuments.add(permitDetailUrlDocument);
				}
			}

		} catch (Exception e) {
			LOGGER.error("This is an ERROR log from ApplicantPermitDetailResource - create()", e);
			// Checked exceptions from document storage are wrapped so create needs no throws
			// clause, keeping the original as the cause.
			throw new RuntimeException(e);
		}

		// The sets are assigned after the try. A failure while building them is rethrown above, so
		// no permit detail is saved with a partial set.
		permitDetail.setPermitDetailDocuments(permitDetailDocuments);
		permitDetail.setPermitDetailUrlDocuments(permitDetailUrlDocuments);
		return applicantPermitDetailService.create(permitDetail);

	}

	@GET
	@Path("/gridData")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSPermitDetail.class)
	public GridData<WSPermitDetail> gridData(@QueryParam("personId") Long personId, @QueryParam("page") Long page,
			@QueryParam("limit") int limit, @QueryParam("sort") String sort) {

		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		dataListCriteria.setRecordPerPage(new Long(limit));

		// Paged query driven by the sort, page and limit criteria.
		List<ApplicantPermitDetail> permitDetailList = applicantPermitDetailService.findApplicantPermitDetails(personId,
				dataListCriteria, null);
		List<WSPermitDetail> wsPermitDetailList = new ArrayList<>(permitDetailList.size());

		// The total is the size of the same query run without criteria, so every matching row is
		// loaded just to count it.
		Long count = (long) applicantPermitDetailService.findApplicantPermitDetails(personId, null, null).size();

		List<WSEncryptedDocument> wsDocumentList = new ArrayList<>();
		List<WSEncryptedDocument> wsDocumentUrlList = new ArrayList<>();
		WSEncryptedDocument wsDocument = null;
		WSEncryptedDocument wsDocumentUrl = null;
		SimpleDateFormat dateformatter = new SimpleDateFormat(DD_MM_YYYY);
		// The formatter is resolved once per request rather than once per row.
		HashMap<String, SimpleDateFormat> map = updateOrganizationFormat();

		if (map.get(DATE_FORMAT) != null)
			dateformatter = map.get(DATE_FORMAT);

		for (ApplicantPermitDetail permitDetail : permitDetailList) {

			// Fresh lists per row keep one permit detail's documents from appearing on another.
			wsDocumentList = new ArrayList<>();
			wsDocumentUrlList = new ArrayList<>();

			WSPermitDetail wsPermitDetail = mapper.map(permitDetail, WSPermitDetail.class);

			List<ApplicantPermitDetailDocument> permitDetailDocuments = applicantPermitDetailDocumentService
					.findDocumentByApplicantPermitDetailId(permitDetail.getId(), null);

			for (ApplicantPermitDetailDocument permitDetailDocument : permitDetailDocuments) {
				wsDocument = mapper.map(permitDetailDocument.getDocument(), WSEncryptedDocument.class);
				// The mapped id is a numeric string; it is parsed to Long and replaced by its
				// encrypted form, which update later decrypts to find the link.
				wsDocument.setId(DAOUtil.encryptData(Long.valueOf(wsDocument.getId())));
				wsDocumentList.add(wsDocument);
			}

			List<ApplicantPermitDetailUrlDocument> permitDetailUrlDocuments = applicantPermitDetailUrlDocumentService
					.findUrlDocumentByApplicantPermitDetailId(permitDetail.getId(), null);

			for (ApplicantPermitDetailUrlDocument permitDetailUrlDocument : permitDetailUrlDocuments) {
				// URL document links are mapped directly, so the encrypted id is the link's own id
				// rather than a document id.
				wsDocumentUrl = mapper.map(permitDetailUrlDocument, WSEncryptedDocument.class);
				wsDocumentUrl.setId(DAOUtil.encryptData(Long.valueOf(wsDocumentUrl.getId())));
				wsDocumentUrlList.add(wsDocumentUrl);
			}

			// Each of the seven date fields that is set gets a formatted string copy in its
			// Student-prefixed field; unset dates leave that string as the mapper produced it.
			if (wsPermitDetail.getDateCollected() != null) {
				wsPermitDetail.setStudentDateCollected(dateformatter.format(wsPermitDetail.getDateCollected()));
			}
			if (wsPermitDetail.getDateIssued() != null) {
				wsPermitDetail.setStudentDateIssued(dateformatter.format(wsPermitDetail.getDateIssued()));
			}
			if (wsPermitDetail.getDateOfDepartureAnnouncement() != null) {
				wsPermitDetail.setStudentDateOfDepartureAnnouncement(
						dateformatter.format(wsPermitDetail.getDateOfDepartureAnnouncement()));
			}
			if (wsPermitDetail.getDateSubmittedToAuthorities() != null) {
				wsPermitDetail.setStudentDateSubmittedToAuthorities(
						dateformatter.format(wsPermitDetail.getDateSubmittedToAuthorities()));
			}
			if (wsPermitDetail.getPermitCancellationDate() != null) {
				wsPermitDetail
						.setStudentPermitCancellationDate(dateformatter.format(wsPermitDetail.getPermitCancellationDate()));
			}
			if (wsPermitDetail.getPermitExpirationDate() != null) {
				wsPermitDetail
						.setStudentPermitExpirationDate(dateformatter.format(wsPermitDetail.getPermitExpirationDate()));
			}
			if (wsPermitDetail.getPermitStartDate() != null) {
				wsPermitDetail.setStudentPermitStartDate(dateformatter.format(wsPermitDetail.getPermitStartDate()));
			}
			
			wsPermitDetail.setPermitDetailDocuments(wsDocumentList);
			wsPermitDetail.setPermitDetailUrlDocuments(wsDocumentUrlList);
			// The finished model is copied through the mapper before it is added to the page.
			wsPermitDetailList.add(mapper.map(wsPermitDetail, WSPermitDetail.class));
		}

		// GridData receives the requested page and limit together with the full count.
		return new GridData<>(page, count, wsPermitDetailList, limit);
	}

	@GET
	@Path("/findDocumentByApplicantPermitDetails")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSPermitDetailDocumentListModel> findDocumentByApplicantPermitDetails(
			@QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort,
			@QueryParam("ID") Long id) {

		// The criteria carry the paging and the requested sort.
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);

		List<ApplicantPermitDetailDocument> permitDetailDocuments = applicantPermitDetailDocumentService
				.findDocumentByApplicantPermitDetailId(id, dataListCriteria);

		List<WSPermitDetailDocumentListModel> wsPermitDetailDocuments = new ArrayList<>(permitDetailDocuments.size());

		// Total is counted by reloading every link without criteria, as in gridData.
		Long totalCount = (long) applicantPermitDetailDocumentService.findDocumentByApplicantPermitDetailId(id, null)
				.size();

		for (ApplicantPermitDetailDocument permitDetailDocument : permitDetailDocuments) {
			WSPermitDetailDocumentListModel doc = mapper.map(permitDetailDocument,
					WSPermitDetailDocumentListModel.class);
			// The document id is encrypted so clients only see encrypted ids, the form update
			// accepts.
			doc.setDocumentId(DAOUtil.encryptData(Long.valueOf(doc.getDocumentId())));
			wsPermitDetailDocuments.add(doc);
		}
		return new GridData<>(page, totalCount, wsPermitDetailDocuments,
				limit);
	}

	@GET
	@Path("/findUrlDocumentByApplicantPermitDetails")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSPermitDetailUrlDocumentListModel> findUrlDocumentByApplicantPermitDetails(
			@QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort,
			@QueryParam("ID") Long id) {

		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);

		List<ApplicantPermitDetailUrlDocument> permitDetailUrlDocuments = applicantPermitDetailUrlDocumentService
				.findUrlDocumentByApplicantPermitDetailId(id, dataListCriteria);

		List<WSPermitDetailUrlDocumentListModel> wsPermitDetailUrlDocuments = new ArrayList<>(
				permitDetailUrlDocuments.size());

		Long totalCount = (long) applicantPermitDetailUrlDocumentService.findUrlDocumentByApplicantPermitDetailId(id, null).size();

		for (ApplicantPermitDetailUrlDocument permitDetailUrlDocument : permitDetailUrlDocuments) {
			WSPermitDetailUrlDocumentListModel doc = mapper.map(permitDetailUrlDocument,
					WSPermitDetailUrlDocumentListModel.class);
			wsPermitDetailUrlDocuments.add(doc);
		}

		return new GridData<>(page, totalCount,
				wsPermitDetailUrlDocuments, limit);
	}

	@POST
	@Path("/update")
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public Long update(WSPermitDetail wsPermitDetail) throws Exception {
		ApplicantPermitDetail permitDetail = MappingUtil.includeCustomData(mapper, wsPermitDetail,
				ApplicantPermitDetail.class);
		Set<ApplicantPermitDetailDocument> permitDetailDocuments = new HashSet<>();
		Set<ApplicantPermitDetailUrlDocument> permitDetailUrlDocuments = new HashSet<>();
		// Record Id, Entity
		Map<Long, ApplicantPermitDetailDocument> permitDetailDocumentMap = new HashMap<>();
		Map<Long, ApplicantPermitDetailUrlDocument> permitDetailUrlDocumentMap = new HashMap<>();
		// Maps a stored document id to its link id, so an encrypted document id from the grid can
		// be turned back into a link id.
		Map<Long, Long> documentLinkIdMap = new HashMap<>();

		try {
			List<ApplicantPermitDetailDocument> docs = applicantPermitDetailDocumentService
					.findDocumentByApplicantPermitDetailId(permitDetail.getId(), null);
			if (CollectionUtils.isNotEmpty(docs)) {
				docs.forEach(doc -> {
					ApplicantPermitDetailDocument document = permitDetailDocumentMap.put(doc.getId(), doc);
					// Links without a document or document id stay out of the reverse map, so they
					// can be matched only by a plain numeric link id.
					if (doc.getDocument() != null && doc.getDocument().getId() != null) {
						documentLinkIdMap.put(doc.getDocument().getId(), doc.getId());
					}
				});
			}
			List<ApplicantPermitDetailUrlDocument> urls = applicantPermitDetailUrlDocumentService
					.findUrlDocumentByApplicantPermitDetailId(permitDetail.getId(), null);
			if (CollectionUtils.isNotEmpty(urls)) {
				// URL links are indexed by their own link id, matching the id gridData encrypts
				// for them.
				urls.forEach(url -> {
					ApplicantPermitDetailUrlDocument document = permitDetailUrlDocumentMap.put(url.getId(), url);
				});
			}

			List<WSEncryptedDocument> documents = wsPermitDetail.getPermitDetailDocuments();
			if (CollectionUtils.isNotEmpty(documents)) {
				for (WSEncryptedDocument wsDocument : documents) {
					ApplicantPermitDetailDocument permitDetailDocument = new ApplicantPermitDetailDocument();
					// Incoming ids are either plain link ids or the encrypted document ids the grid
					// sent. A match reuses the stored link and removes it from the map, so after this
					// loop the map holds only documents the request dropped. A missing or unknown id
					// stores a new document.
					Long linkId = wsDocument.getId() == null ? null : StringUtils.isNumeric(wsDocument.getId()) ? Long.valueOf(wsDocument.getId()) : documentLinkIdMap.get(DAOUtil.decryptData(wsDocument.getId()));
					// Example: id "15" that is a stored link reuses link 15; an encrypted id whose
					// decrypted document id maps to link 15 does the same; anything else falls
					// through to storing a new document.
					if (linkId != null && permitDetailDocumentMap.containsKey(linkId)) {
						permitDetailDocument = permitDetailDocumentMap.get(linkId);
						permitDetailDocumentMap.remove(linkId);
					} else {
						// A new document is stored immediately, before the service update, so it
						// exists even if later steps fail.
						Document document = new Document();
						document.setSubmissionDate(new Date());
						WSDocument wsDocument1 = mapper.map(wsDocument, WSDocument.class);
						document.setId(documentResource.create(wsDocument1));
						permitDetailDocument.setDocument(document);
					}
					// Every kept or new link is pointed at the freshly mapped permit detail entity
					// before being added.
					permitDetailDocument.setPermitDetail(permitDetail);
					permitDetailDocuments.add(permitDetailDocument);
				}
			}

			List<WSEncryptedDocument> documentsUrl = wsPermitDetail.getPermitDetailUrlDocuments();
			if (CollectionUtils.isNotEmpty(documentsUrl)) {
				for (WSEncryptedDocument wsDocumentUrl : documentsUrl) {
					ApplicantPermitDetailUrlDocument permitUrlDocument = new ApplicantPermitDetailUrlDocument();
					// For URL links a non-numeric id is decrypted and used directly as the link
					// id, with no reverse map, since gridData encrypted the link id itself.
					Long urlLinkId = wsDocumentUrl.getId() == null ? null : StringUtils.isNumeric(wsDocumentUrl.getId()) ? Long.valueOf(wsDocumentUrl.getId()) : DAOUtil.decryptData(wsDocumentUrl.getId());
					if (urlLinkId != null && permitDetailUrlDocumentMap.containsKey(urlLinkId)) {
						// A matched URL link keeps its stored name and path; the request's name
						// and path apply only to new links.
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
			LOGGER.error("This is an ERROR log from ApplicantPermitDetailResource - update()", e);
			// Rethrown unchanged, so callers see the original exception type through the throws
			// clause.
			throw e;
		}
		// The sets hold only links the request kept or added; links left in the maps are absent
		// from them.
		permitDetail.setPermitDetailDocuments(permitDetailDocuments);
		permitDetail.setPermitDetailUrlDocuments(permitDetailUrlDocuments);
		applicantPermitDetailService.update(permitDetail);
		// File cleanup runs after the service update, so a failing update leaves the dropped
		// documents' files in place.
		if (permitDetailDocumentMap != null && !permitDetailDocumentMap.isEmpty()) {
			for (Map.Entry<Long, ApplicantPermitDetailDocument> entry : permitDetailDocumentMap.entrySet()) {
				// Entries without a document or with an empty path have no file to remove and are
				// skipped.
				if (entry.getValue() != null && entry.getValue().getDocument() != null && StringUtils.isNotEmpty(entry.getValue().getDocument().getPath())) {
					// Each existing file is removed under both baseDir and tempDir, since a
					// document may sit in either.
					File file = new File(baseDir + File.separatorChar + entry.getValue().getDocument().getPath());
					if(fileHandler.isFileExists(file)) {
						fileHandler.delete(baseDir + File.separatorChar + entry.getValue().getDocument().getPath());
					}
					File tempFile = new File(tempDir + File.separatorChar + entry.getValue().getDocument().getPath());
					if(fileHandler.isFileExists(tempFile)) {
						fileHandler.delete(tempDir + File.separatorChar + entry.getValue().getDocument().getPath());
					}
				}
			}
		}
		// Returns the id from the request rather than anything the service reports.
		return wsPermitDetail.getId();

	}

	@DELETE
	@Path("/deleteApplicantPermitDocument")
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = Void.class)
	public void documentDelete(@ApiParam(value = "File Document Ids") @QueryParam("fileDocumentIds") String fileDocumentIds) {

		if (StringUtils.isNotBlank(fileDocumentIds)) {
			List<Long> fileDocumentIdList = Arrays.asList(DAOUtil.toLongArray(fileDocumentIds));
			applicantPermitDetailDocumentService.deleteApplicantPermitDocuments(fileDocumentIdList);
		}

	}
	
	@DELETE
	@Path("/deleteApplicantPermitUrl")
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = Void.class)
	public void urlDocumentDelete(@ApiParam(value = "File Document Ids") @QueryParam("fileDocumentIds") String fileDocumentIds) {

		if (StringUtils.isNotBlank(fileDocumentIds)) {
			List<Long> fileDocumentIdList = Arrays.asList(DAOUtil.toLongArray(fileDocumentIds));
			applicantPermitDetailUrlDocumentService.deleteApplicantPermitUrls(fileDocumentIdList);
		}

	}

	@DELETE
	@Path("/delete")
	@PreAuthorize("hasAuthority('COREERP')")
	public void delete(@FormParam(value = "ids") String ids) {
		if (StringUtils.isNotBlank(ids)) {
			List<Long> idList = Arrays.asList(DAOUtil.toLongArray(ids));
			applicantPermitDetailService.deleteApplicantPermitDetails(idList);
		}
	}

	/**
	 * Method used to return map of formatters
	 */
	private HashMap<String, SimpleDateFormat> updateOrganizationFormat() {
		// Each formatter with code DF, matched case-insensitively, has its value resolved through
		// DateFormat.fromCodeName to a pattern; a later DF entry replaces an earlier one, and with
		// none the map stays empty so gridData keeps dd-MM-yyyy.
		HashMap<String, SimpleDateFormat> map = new HashMap<>();
		List<IdValueModel> dateTimeFormatters = organizationService.findDateTimeFormatter();
		for (IdValueModel formatter : dateTimeFormatters) {
			if (formatter.getCode().equalsIgnoreCase("DF"))
				map.put(DATE_FORMAT, new SimpleDateFormat(DateFormat.fromCodeName(formatter.getValue()).getCodeValue()));
		}
		return map;

	}
}
