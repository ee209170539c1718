/*
 * REST endpoints under /applicantPassportVisaDetail save, update, list and delete an applicant's
 * passport detail along with two child collections: uploaded passport copies
 * (ApplicantDetailsDocument rows, each pointing at a Document created through DocumentResource)
 * and passport URL entries (ApplicantDetailsUrl rows holding only a name and path). create and
 * update map the incoming WS object to an entity, rebuild both child sets, set each child's
 * back-reference and pass the whole graph to ApplicantPassportVisaDetailService. The read
 * endpoints map entities back to WS objects and replace numeric ids with DAOUtil.encryptData
 * values, and update accepts either numeric or encrypted ids when matching children it already
 * has. After a successful update, files of copies the client no longer sent are removed from the
 * base and temp directories. Every endpoint requires COREERP authority, and
 * findApplicantPassportDetail also admits PUBLIC.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSApplicantDetailsDocument;
import in.oblaro.academia.common.wsentity.WSApplicantDetailsUrl;
import in.oblaro.academia.common.wsentity.WSApplicantPassportDetail;
import in.oblaro.academia.common.wsentity.WSDocument;
import in.oblaro.academia.common.wsentity.WSEncryptedDocument;
import in.oblaro.academia.server.document.rs.DocumentResource;
import in.oblaro.academia.server.entity.ApplicantDetailsDocument;
import in.oblaro.academia.server.entity.ApplicantDetailsUrl;
import in.oblaro.academia.server.entity.ApplicantPassportDetail;
import in.oblaro.academia.server.entity.Document;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.service.ApplicantDetailsDocumentService;
import in.oblaro.academia.server.service.ApplicantDetailsUrlService;
import in.oblaro.academia.server.service.ApplicantPassportVisaDetailService;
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
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * Spring singleton bound as a JAX-RS resource, so one instance serves all requests; its injected
 * fields are only read by the request methods, and all per-request state lives in locals.
 */
@Component
@Path("/applicantPassportVisaDetail")
public class ApplicantPassportVisaDetailResource {
	private static final Logger LOGGER = LogManager.getLogger(ApplicantPassportVisaDetailResource.class);

	/**
	 * Converts WS objects to entities and back, and also WS to WS copies.
	 */
	@Autowired
	private DozerBeanMapper mapper;
	/**
	 * Stores each uploaded passport copy; its create returns the new Document id, which is all the
	 * link row keeps of it.
	 */
	@Autowired
	private DocumentResource documentResource;
	@Autowired
	private ApplicantPassportVisaDetailService applicantPassportVisaDetailService;
	@Autowired
	private ApplicantDetailsDocumentService applicantDetailsDocumentService;
	@Autowired
	private ApplicantDetailsUrlService applicantDetailsUrlService;
	@Autowired
	private FileHandler fileHandler;
	/**
	 * Root that a Document's relative path is joined to when update deletes files of dropped
	 * copies.
	 */
	@Value("${document.constant.base.dir}")
	private String baseDir;
	/**
	 * Second root checked for a copy of the same relative path during that cleanup.
	 */
	@Value("${document.constant.temp.dir}")
	private String tempDir;

	/**
	 * Returns the id produced by the service; a null copy list or URL list yields an empty child
	 * set rather than null.
	 */
	@POST
	@Path("/create")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Save Record", response = Long.class)
	public Long create(WSApplicantPassportDetail wsApplicantPassportDetail) {
		ApplicantPassportDetail applicantPassportDetail = MappingUtil.includeCustomData(mapper,
				wsApplicantPassportDetail, ApplicantPassportDetail.class);
		// These sets replace whatever child collections MappingUtil placed on the entity, which
		// happens after the loops.
		Set<ApplicantDetailsDocument> applicantPassportDocument = new HashSet<ApplicantDetailsDocument>();
		Set<ApplicantDetailsUrl> applicantPassportDetailsUrl = new HashSet<ApplicantDetailsUrl>();

		try {
			List<WSEncryptedDocument> documents = wsApplicantPassportDetail.getCopyOfPassports();
			// A null passport list is treated as empty so the loop simply runs zero times.
			for (WSEncryptedDocument wsDocument : documents != null ? documents : new ArrayList<WSEncryptedDocument>()) {
				ApplicantDetailsDocument applicantDetailDoc = new ApplicantDetailsDocument();
				Document document = new Document();
				document.setSubmissionDate(new Date());
				// DocumentResource.create takes a plain WSDocument, so the encrypted variant is
				// mapped to one first.
				WSDocument wsDocumentDemo = mapper.map(wsDocument, WSDocument.class);
				// Each copy is stored as a Document before the detail itself is saved, so the link
				// row only needs the returned id and a submission date.
				document.setId(documentResource.create(wsDocumentDemo));
				applicantDetailDoc.setDocument(document);
				// The back-reference ties the child to the parent entity that the service saves in
				// one call.
				applicantDetailDoc.setApplicantPassportDetail(applicantPassportDetail);
				applicantPassportDocument.add(applicantDetailDoc);

			}
			List<WSEncryptedDocument> documentsUrl = wsApplicantPassportDetail.getCopyOfPassportUrls();
			if (documentsUrl != null) {
				for (WSEncryptedDocument wsDocumentUrl : documentsUrl) {
					// URL entries are recorded by name and path only; nothing is uploaded for
					// them.
					ApplicantDetailsUrl applicantDetailUrl = new ApplicantDetailsUrl();
					applicantDetailUrl.setName(wsDocumentUrl.getName());
					applicantDetailUrl.setPath(wsDocumentUrl.getPath());
					applicantDetailUrl.setSubmissionDate(new Date());
					applicantDetailUrl.setApplicantPassportDetail(applicantPassportDetail);
					applicantPassportDetailsUrl.add(applicantDetailUrl);

				}
			}
		} catch (Exception e) {
			LOGGER.error("This is an ERROR log from ApplicantPassportVisaDetailResource - updating application", e);
			throw new RuntimeException(e);
		}

		applicantPassportDetail.setCopyOfPassports(applicantPassportDocument);
		applicantPassportDetail.setCopyOfPassportUrls(applicantPassportDetailsUrl);

		return this.applicantPassportVisaDetailService.create(applicantPassportDetail);

	}

	/**
	 * Reconciles the submitted copies and URLs with the stored ones: matched children are reused,
	 * unmatched ones are created, and copies left unmatched have their files deleted after the
	 * update.
	 */
	@POST
	@Path("/update")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long update(WSApplicantPassportDetail wsApplicantPassportDetail) throws Exception {
		ApplicantPassportDetail applicantPassportDetail = MappingUtil.includeCustomData(mapper,
				wsApplicantPassportDetail, ApplicantPassportDetail.class);
		Set<ApplicantDetailsDocument> passportDetailDocuments = new HashSet<ApplicantDetailsDocument>();
		Set<ApplicantDetailsUrl> passportDetailUrlDocuments = new HashSet<ApplicantDetailsUrl>();
		// Keyed by link row id; entries are removed as they are matched, so whatever is left after
		// the copy loop is the set of copies the client dropped.
		Map<Long, ApplicantDetailsDocument> passportDetailDocumentMap = new HashMap<Long, ApplicantDetailsDocument>();
		Map<Long, ApplicantDetailsUrl> passportDetailUrlDocumentMap = new HashMap<Long, ApplicantDetailsUrl>();
		// Maps Document id to link row id, because the listing endpoint hands out encrypted
		// Document ids rather than link ids.
		Map<Long, Long> documentLinkIdMap = new HashMap<Long, Long>();
		try {
			List<ApplicantDetailsDocument> docs = applicantDetailsDocumentService
					.findDocumentByApplicantPassportDetails(wsApplicantPassportDetail.getId(), null);
			if (CollectionUtils.isNotEmpty(docs)) {
				docs.forEach(doc -> {
					ApplicantDetailsDocument previousDocument = passportDetailDocumentMap.put(doc.getId(), doc);
					if (doc.getDocument() != null && doc.getDocument().getId() != null) {
						documentLinkIdMap.put(doc.getDocument().getId(), doc.getId());
					}
				});
			}
			List<ApplicantDetailsUrl> urls = applicantDetailsUrlService
					.findUrlDocumentByApplicantPassportDetails(wsApplicantPassportDetail.getId(), null);
			if (CollectionUtils.isNotEmpty(urls)) {
				urls.forEach(url -> {
					ApplicantDetailsUrl previousUrl = passportDetailUrlDocumentMap.put(url.getId(), url);
				});
			}
			List<WSEncryptedDocument> documents = wsApplicantPassportDetail.getCopyOfPassports();
			if (CollectionUtils.isNotEmpty(documents)) {
				for (WSEncryptedDocument wsDocument : documents) {
					ApplicantDetailsDocument passportDetailDocument = new ApplicantDetailsDocument();
					// Id resolution: null gives no match; a numeric string such as "15" is used
					// directly as link id 15; any other string is decrypted to a Document id and
					// translated, e.g. Document 7 with entry 7→15 gives link 15.
					Long linkId = wsDocument.getId() == null ? null : StringUtils.isNumeric(wsDocument.getId()) ? Long.valueOf(wsDocument.getId()) : documentLinkIdMap.get(DAOUtil.decryptData(wsDocument.getId()));
					// An unknown or missing link id falls through to creating a new Document
					// exactly as create does.
					if (linkId != null && passportDetailDocumentMap.containsKey(linkId)) {
						passportDetailDocument = passportDetailDocumentMap.get(linkId);
						// Removing the match marks that copy as kept, keeping it out of the file
						// cleanup below.
						passportDetailDocumentMap.remove(linkId);
					} else {
						Document document = new Document();
						document.setSubmissionDate(new Date());
						WSDocument wsDocument1 = mapper.map(wsDocument, WSDocument.class);
						document.setId(documentResource.create(wsDocument1));
						passportDetailDocument.setDocument(document);
					}
					passportDetailDocument.setApplicantPassportDetail(applicantPassportDetail);
					passportDetailDocuments.add(passportDetailDocument);

				}
			}
			List<WSEncryptedDocument> documentsUrl = wsApplicantPassportDetail.getCopyOfPassportUrls();
			if (CollectionUtils.isNotEmpty(documentsUrl)) {
				for (WSEncryptedDocument wsDocumentUrl : documentsUrl) {
					ApplicantDetailsUrl applicantDetailUrl = new ApplicantDetailsUrl();
					// Unlike copies, a decrypted URL id is used directly as the link row id with
					// no translation map.
					Long urlLinkId = wsDocumentUrl.getId() == null ? null : StringUtils.isNumeric(wsDocumentUrl.getId()) ? Long.valueOf(wsDocumentUrl.getId()) : DAOUtil.decryptData(wsDocumentUrl.getId());
					if (urlLinkId != null && passportDetailUrlDocumentMap.containsKey(urlLinkId)) {
						// A matched URL entity is reused unchanged, so a name or path edited in
						// the request is not applied to it.
						applicantDetailUrl = passportDetailUrlDocumentMap.get(urlLinkId);

					} else {
						applicantDetailUrl.setName(wsDocumentUrl.getName());
						applicantDetailUrl.setPath(wsDocumentUrl.getPath());
						applicantDetailUrl.setSubmissionDate(new Date());
					}
					applicantDetailUrl.setApplicantPassportDetail(applicantPassportDetail);
					passportDetailUrlDocuments.add(applicantDetailUrl);
				}
			}
		} catch (Exception e) {
			LOGGER.error("This is an ERROR log from ApplicantPassportVisaDetailResource - update()", e);
			throw e;
		}
		// The child collections are replaced wholesale by the rebuilt sets; how omitted children
		// are handled in storage is left to the service.
		applicantPassportDetail.setCopyOfPassports(passportDetailDocuments);
		applicantPassportDetail.setCopyOfPassportUrls(passportDetailUrlDocuments);

		this.applicantPassportVisaDetailService.update(applicantPassportDetail);

		// Runs only after the service update returns, so a failed update deletes no files; only
		// leftover entries with a non-empty document path are considered.
		if (passportDetailDocumentMap != null && !passportDetailDocumentMap.isEmpty()) {
			for (Map.Entry<Long, ApplicantDetailsDocument> entry : passportDetailDocumentMap.entrySet()) {
				if (entry.getValue() != null && entry.getValue().getDocument() != null
						&& StringUtils.isNotEmpty(entry.getValue().getDocument().getPath())) {

					File file = new File(
							this.baseDir + File.separatorChar + entry.getValue().getDocument().getPath());

					// The file is checked in both roots independently, so a copy present in either
					// or both is removed.
					if (fileHandler.isFileExists(file)) {
						this.fileHandler.delete(this.baseDir + File.separatorChar + entry.getValue().getDocument().getPath());
					}
					File tempFile = new File(this.tempDir + File.separatorChar + entry.getValue().getDocument().getPath());

					if (fileHandler.isFileExists(tempFile)) {
						this.fileHandler.delete(this.tempDir + File.separatorChar + entry.getValue().getDocument().getPath());
					}
				}
			}
		}
		// Returns the id sent in the request, not a value from the service.
		return wsApplicantPassportDetail.getId();
	}

	/**
	 * Returns one page of a person's passport details, each filled with its copies and URLs
	 * carrying encrypted ids.
	 */
	@GET
	@Path("/findApplicantPassportDetail")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')OR hasAuthority('PUBLIC')")
	@ApiOperation(value = "No Description Available", response = WSApplicantPassportDetail.class)
	public GridData<WSApplicantPassportDetail> findApplicantPassportDetail(@QueryParam("personId") Long personId,
			@QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort) {

		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		// limit is a primitive int, so a missing limit parameter arrives as 0 under JAX-RS rules
		// rather than null.
		dataListCriteria.setRecordPerPage(new Long(limit));
		List<ApplicantPassportDetail> applicantPassportDetailList = this.applicantPassportVisaDetailService
				.findApplicantPassportDetail(personId, dataListCriteria);
		List<WSApplicantPassportDetail> wsApplicantPassportDetails = new ArrayList<WSApplicantPassportDetail>(
				applicantPassportDetailList.size());

		// The total for paging comes from a second, unpaged query whose rows are loaded only to
		// take their size.
		Long count = (long) this.applicantPassportVisaDetailService.findApplicantPassportDetail(personId, null).size();
		List<WSEncryptedDocument> wsDocumentList = new ArrayList<>();
		List<WSEncryptedDocument> wsDocumentUrlList = new ArrayList<>();
		// Each detail costs two further queries, one for copies and one for URLs.
		for (ApplicantPassportDetail applicantPassportDetail : applicantPassportDetailList) {
			// Fresh lists per detail keep details from sharing the same child list objects.
			wsDocumentList = new ArrayList<>();
			wsDocumentUrlList = new ArrayList<>();

			WSApplicantPassportDetail wsApplicantPassportDetail = mapper.map(applicantPassportDetail,
					WSApplicantPassportDetail.class);

			List<ApplicantDetailsDocument> applicantPassportDetailDocumentLst = this.applicantDetailsDocumentService
					.findDocumentByApplicantPassportDetails(applicantPassportDetail.getId(), null);
			for (ApplicantDetailsDocument applicantPassportDetailDocument : applicantPassportDetailDocumentLst) {
				WSEncryptedDocument wsDocument = mapper.map(applicantPassportDetailDocument.getDocument(),
						WSEncryptedDocument.class);
				// The mapped id is the Document id as a numeric string; encrypting it gives the
				// value update later decrypts and translates through documentLinkIdMap.
				wsDocument.setId(DAOUtil.encryptData(Long.valueOf(wsDocument.getId())));
				wsDocumentList.add(wsDocument);
			}

			List<ApplicantDetailsUrl> appliacntPassportDetailUrlDocumentLst = this.applicantDetailsUrlService
					.findUrlDocumentByApplicantPassportDetails(applicantPassportDetail.getId(), null);
			for (ApplicantDetailsUrl applicantPassportDetailUrlDocument : appliacntPassportDetailUrlDocumentLst) {
				WSEncryptedDocument wsDocumentUrl = mapper.map(applicantPassportDetailUrlDocument,
						WSEncryptedDocument.class);
				// Here the encrypted value is the URL link row id, matching how update decrypts
				// URL ids without translation.
				wsDocumentUrl.setId(DAOUtil.encryptData(Long.valueOf(wsDocumentUrl.getId())));
				wsDocumentUrlList.add(wsDocumentUrl);
			}

			wsApplicantPassportDetail.setCopyOfPassports(wsDocumentList);
			wsApplicantPassportDetail.setCopyOfPassportUrls(wsDocumentUrlList);
			// A mapped copy of the filled WS object is added to the result, not the object itself.
			wsApplicantPassportDetails.add(mapper.map(wsApplicantPassportDetail, WSApplicantPassportDetail.class));
		}
		// The page and limit from the request go back unchanged alongside the unpaged total.
		return new GridData<WSApplicantPassportDetail>(page, count,
				wsApplicantPassportDetails, limit);
	}

	/**
	 * Lists one page of copy link rows for the detail id given in the ID parameter, with the total
	 * from an unpaged query.
	 */
	@GET
	@Path("/findDocumentByApplicantPassportDetails")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSApplicantDetailsDocument> findDocumentByApplicantPassportDetails(@QueryParam("page") Long page,
			@QueryParam("limit") int limit, @QueryParam("sort") String sort, @QueryParam("ID") Long id) {

		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<ApplicantDetailsDocument> applicantPassportDetailDocument = this.applicantDetailsDocumentService
				.findDocumentByApplicantPassportDetails(id, dataListCriteria);
		List<WSApplicantDetailsDocument> wsApplicantPassportDetailDocuments = new ArrayList<WSApplicantDetailsDocument>(
				applicantPassportDetailDocument.size());
		Long totalCount = (long) this.applicantDetailsDocumentService.findDocumentByApplicantPassportDetails(id, null)
				.size();
		for (ApplicantDetailsDocument applicantPassportDetailDocuments : applicantPassportDetailDocument) {
			WSApplicantDetailsDocument doc = mapper.map(applicantPassportDetailDocuments,
					WSApplicantDetailsDocument.class);
			// documentId is encrypted in place, so clients never see the raw Document id from this
			// endpoint.
			doc.setDocumentId(DAOUtil.encryptData(Long.valueOf(doc.getDocumentId())));
			wsApplicantPassportDetailDocuments.add(doc);
		}
		return new GridData<WSApplicantDetailsDocument>(page, totalCount,
				wsApplicantPassportDetailDocuments, limit);
	}

	/**
	 * Same paging as the copy listing, but URL rows are returned with their ids unencrypted.
	 */
	@GET
	@Path("/findUrlDocumentByApplicantPassportDetails")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSApplicantDetailsUrl> findUrlDocumentByApplicantPassportDetails(@QueryParam("page") Long page,
			@QueryParam("limit") int limit, @QueryParam("sort") String sort, @QueryParam("ID") Long id) {

		// ResourceUtils builds the paging and sort criteria from the raw query values.
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<ApplicantDetailsUrl> appliacntPassportDetailUrlDocument = this.applicantDetailsUrlService
				.findUrlDocumentByApplicantPassportDetails(id, dataListCriteria);
		List<WSApplicantDetailsUrl> wsApplicantPassportDetailUrlDocuments = new ArrayList<WSApplicantDetailsUrl>(
				appliacntPassportDetailUrlDocument.size());
		Long totalCount = (long) this.applicantDetailsUrlService.findUrlDocumentByApplicantPassportDetails(id, null)
				.size();
		for (ApplicantDetailsUrl applicantPassportDetailUrlDocument : appliacntPassportDetailUrlDocument) {
			WSApplicantDetailsUrl doc = mapper.map(applicantPassportDetailUrlDocument, WSApplicantDetailsUrl.class);
			wsApplicantPassportDetailUrlDocuments.add(doc);
		}
		return new GridData<WSApplicantDetailsUrl>(page, totalCount,
				wsApplicantPassportDetailUrlDocuments, limit);
	}

	/**
	 * Deletes URL link rows by id; a blank or missing parameter deletes nothing.
	 */
	@DELETE
	@Path("/applicantUrlDocumentDelete")
	@Consumes(MediaType.APPLICATION_JSON)

	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation("No Description Available")
	public void applicantUrlDocumentDelete(@ApiParam(value = "File Document Ids") @QueryParam("fileDocumentIds") String fileDocumentIds) {

		List<Long> fileDocumentIdList = new ArrayList<Long>();
		if (StringUtils.isNotBlank(fileDocumentIds)) {
			// DAOUtil.toLongArray turns the raw string into ids, which are used as given with no
			// decryption.
			fileDocumentIdList = Arrays.asList(DAOUtil.toLongArray(fileDocumentIds));

		}
		// Each id is deleted through its own service call.
		for (Long fileDocumentId : fileDocumentIdList)
			this.applicantDetailsUrlService.delete(fileDocumentId);
	}

	/**
	 * Deletes copy links through documentDelete; unlike update, this method removes no files from
	 * the base or temp directories itself.
	 */
	@DELETE
	@Path("/applicantDocumentDelete")
	@Consumes(MediaType.APPLICATION_JSON)

	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation("No Description Available")
	public void applicantDocumentDelete(@ApiParam(value = "File Document Ids") @QueryParam("fileDocumentIds") String fileDocumentIds) {

		List<Long> fileDocumentIdList = new ArrayList<Long>();
		if (StringUtils.isNotBlank(fileDocumentIds)) {
			fileDocumentIdList = Arrays.asList(DAOUtil.toLongArray(fileDocumentIds));

		}
		for (Long fileDocumentId : fileDocumentIdList)
			this.applicantDetailsDocumentService.documentDelete(fileDocumentId);
	}

	/**
	 * Removes the detail with the id taken from the form body; what happens to its children and
	 * files is left to the service.
	 */
	@DELETE
	@Path("/delete")
	@PreAuthorize("hasAuthority('COREERP')")
	public void delete(@FormParam("id") Long id) {
		applicantPassportVisaDetailService.delete(id);
	}

}
