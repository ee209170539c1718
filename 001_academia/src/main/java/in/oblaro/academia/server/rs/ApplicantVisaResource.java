package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSApplicantVisa;
import in.oblaro.academia.common.wsentity.WSApplicantVisaDocument;
import in.oblaro.academia.common.wsentity.WSApplicantVisaDocumentUrl;
import in.oblaro.academia.common.wsentity.WSApplicantVisaGrid;
import in.oblaro.academia.common.wsentity.WSDocument;
import in.oblaro.academia.common.wsentity.WSEncryptedDocument;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.document.rs.DocumentResource;
import in.oblaro.academia.server.entity.ApplicantVisa;
import in.oblaro.academia.server.entity.ApplicantVisaDocument;
import in.oblaro.academia.server.entity.ApplicantVisaDocumentUrl;
import in.oblaro.academia.server.entity.Document;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.service.ApplicantVisaDocumentService;
import in.oblaro.academia.server.service.ApplicantVisaDocumentUrlService;
import in.oblaro.academia.server.service.ApplicantVisaService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.MappingUtil;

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
 * Spring component serving the JAX-RS endpoints under /applicantVisaDetails for visa records and
 * their two kinds of attachment: stored documents and plain name-plus-link entries. Visa records
 * are persisted through ApplicantVisaService, attachment rows through their own services, and
 * document files through DocumentResource and FileHandler.
 */
@Component
@Path("/applicantVisaDetails")
@Api(value = "Student Visa Resource")
public class ApplicantVisaResource {

	private static final Logger LOGGER = LogManager.getLogger(ApplicantVisaResource.class);

	/**
	 * Dozer mapper used both to turn incoming wire objects into entities and to convert each
	 * WSEncryptedDocument into the WSDocument that DocumentResource.create accepts.
	 */
	@Autowired
	private DozerBeanMapper mapper;

	/**
	 * Its create method stores an uploaded document and returns an id; create and update put only
	 * that id on a fresh Document entity.
	 */
	@Autowired
	private DocumentResource documentResource;

	@Autowired
	private ApplicantVisaService applicantVisaService;

	@Autowired
	private ApplicantVisaDocumentService applicantVisaDocumentService;

	@Autowired
	private ApplicantVisaDocumentUrlService applicantVisaDocumentUrlService;

	@Autowired
	private FileHandler fileHandler;

	/**
	 * Root directory that update joins with a Document's stored relative path to find the file to
	 * delete once that document is no longer attached.
	 */
	@Value("${document.constant.base.dir}")
	private String baseDir;

	/**
	 * Second root checked the same way, so a leftover temporary copy of a dropped document is
	 * removed as well.
	 */
	@Value("${document.constant.temp.dir}")
	private String tempDir;

	/**
	 * Builds the full visa entity with both attachment sets and saves it in one service call,
	 * returning the id that the service reports. Any failure is logged and rethrown wrapped in a
	 * RuntimeException.
	 */
	@POST
	@Path("/create")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Save Record", response = Long.class)
	public Long create(WSApplicantVisa wsStudentVisa) {
		ApplicantVisa studentVisa = MappingUtil.includeCustomData(mapper, wsStudentVisa, ApplicantVisa.class);
		Set<ApplicantVisaDocument> studentVisaDocumentList = new HashSet<ApplicantVisaDocument>();
		try {
			Set<ApplicantVisaDocumentUrl> studentVisaDocumentListUrl;
			List<WSEncryptedDocument> documents = wsStudentVisa.getStudentVisaDocument();
			List<WSEncryptedDocument> documentsUrl = wsStudentVisa.getStudentVisaDocumentUrl();
			if (documents != null) {
				for (WSEncryptedDocument wsDocument : documents) {
					// Each uploaded document is stored first; the join row then points at it only
					// through the returned id.
					Document document = new Document();
					document.setSubmissionDate(new Date());
					WSDocument wsDocumentDemo = mapper.map(wsDocument, WSDocument.class);
					document.setId(documentResource.create(wsDocumentDemo));
					ApplicantVisaDocument studentVisaDoc = new ApplicantVisaDocument();
					studentVisaDoc.setDocument(document);
					// The back-reference to the parent visa is set on every child so the relation
					// is filled from both sides before saving.
					studentVisaDoc.setApplicantVisa(studentVisa);
					studentVisaDocumentList.add(studentVisaDoc);
				}
			}
			// Created even when no links were sent, so the entity gets an empty set rather than
			// null.
			studentVisaDocumentListUrl = new HashSet<ApplicantVisaDocumentUrl>();
			if (documentsUrl != null) {
				for (WSEncryptedDocument wsDocumentUrl : documentsUrl) {
					ApplicantVisaDocumentUrl studentVisaDocUrl = new ApplicantVisaDocumentUrl();
					// The incoming object's path field carries the link itself, which is stored as
					// the document URL.
					studentVisaDocUrl.setDocumentName(wsDocumentUrl.getName());
					studentVisaDocUrl.setDocumentUrl(wsDocumentUrl.getPath());
					studentVisaDocUrl.setApplicantVisa(studentVisa);
					studentVisaDocUrl.setSubmissionDate(new Date());
					studentVisaDocumentListUrl.add(studentVisaDocUrl);
				}
			}
			// Both sets replace whatever the mapper may have put on these properties.
			studentVisa.setStudentVisaDocument(studentVisaDocumentList);
			studentVisa.setStudentVisaDocumentUrl(studentVisaDocumentListUrl);
			return applicantVisaService.create(studentVisa);
		} catch (Exception e) {
			LOGGER.error("This is an ERROR log from ApplicantVisaResource - create()", e);
			throw new RuntimeException(e);
		}
	}

	/**
	 * Runs the visa query twice: once with paging and sorting for the rows, and once with null
	 * criteria, whose list size becomes the total. Example: 23 matching visas with page 2 and
	 * limit 10 give up to 10 rows and a count of 23.
	 */
	@GET
	@Path("/gridData")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') or hasAuthority('PUBLIC')")
	@ApiOperation(value = "No Description Available", response = GridDataWSStudentVisaDetail.class)
	public GridData<WSApplicantVisaGrid> findByCriteria(@ApiParam(value = "Person Id") @QueryParam("personId") Long personId,
			@ApiParam(value = "Page") @QueryParam("page") Long page, @ApiParam(value = "Limit") @QueryParam("limit") int limit,
			@ApiParam(value = "Sort") @QueryParam("sort") String sort) {
		final DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		// limit is a primitive int, so a request without it arrives as 0.
		dataListCriteria.setRecordPerPage(new Long(limit));
		List<WSApplicantVisaGrid> wsStudentVisa = applicantVisaService.getListOfVisas(personId, dataListCriteria);
		final Long count = Long.valueOf((long) applicantVisaService.getListOfVisas(personId, null).size());
		return new GridData(page, count, wsStudentVisa, limit);
	}

	/**
	 * Reconciles attachments against what is already stored. Existing rows are loaded into maps
	 * keyed by row id. An incoming item whose id matches a stored row reuses that row, and any
	 * other item becomes a new row. Document rows that are matched are taken out of their map.
	 * Those left over are dropped from the saved set, and after the update their files are
	 * deleted. Example: stored rows 5 and 7, request sends id "5" plus one new upload, so row 5 is
	 * kept, a new document is created, and row 7's files are removed.
	 */
	@POST
	@Path("/update")
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public Long update(WSApplicantVisa wsApplicantVisa) throws Exception {
		ApplicantVisa applicantVisa = MappingUtil.includeCustomData(mapper, wsApplicantVisa, ApplicantVisa.class);
		Set<ApplicantVisaDocument> applicantVisaDocument = new HashSet<>();
		Set<ApplicantVisaDocumentUrl> applicantVisaUrlDocuments = new HashSet<>();

//    	find attached document urls
		List<ApplicantVisaDocument> docs;
		List<ApplicantVisaDocumentUrl> urls;
		Map<Long, ApplicantVisaDocument> applicantVisaDocumentMap = new HashMap<>();
		Map<Long, ApplicantVisaDocumentUrl> applicantVisaUrlDocumentMap = new HashMap<>();
		try {
			// Null criteria is passed here so the lookup is not paged; its result is used to build
			// the map of stored rows.
			docs = applicantVisaDocumentService.findApplicantVisaDocumentByVisaId(wsApplicantVisa.getId(), null);
			if (CollectionUtils.isNotEmpty(docs)) {
				docs.forEach(doc -> {
					ApplicantVisaDocument document = applicantVisaDocumentMap.put(doc.getId(), doc);
				});
			}
			urls = applicantVisaDocumentUrlService.findApplicantVisaDocumentUrlByVisaId(wsApplicantVisa.getId(), null);
			if (CollectionUtils.isNotEmpty(urls)) {
				urls.forEach(url -> {
					ApplicantVisaDocumentUrl url1 = applicantVisaUrlDocumentMap.put(url.getId(), url);
				});
			}
			List<WSEncryptedDocument> documents = wsApplicantVisa.getStudentVisaDocument();
			if (CollectionUtils.isNotEmpty(documents)) {
				for (WSEncryptedDocument wsDocument : documents) {
					ApplicantVisaDocument applicantVisaDocuments = new ApplicantVisaDocument();
					// Ids arrive as strings and are parsed with Long.parseLong, so a non-numeric
					// id throws NumberFormatException, which is logged and rethrown below.
					if (wsDocument.getId() != null && applicantVisaDocumentMap.containsKey(Long.parseLong(wsDocument.getId()))) {
						applicantVisaDocuments = applicantVisaDocumentMap.get(Long.parseLong(wsDocument.getId()));
						// Removing the matched entry is what keeps this document's files from
						// being deleted after the update.
						applicantVisaDocumentMap.remove(Long.parseLong(wsDocument.getId()));
					} else {
						Document document = new Document();
						document.setSubmissionDate(new Date());
						WSDocument wsDocument1 = mapper.map(wsDocument, WSDocument.class);
						// An item with no id, or with an id not stored for this visa, is treated
						// as a new upload and stored again through DocumentResource.
						document.setId(documentResource.create(wsDocument1));
						applicantVisaDocuments.setDocument(document);
					}
					applicantVisaDocuments.setApplicantVisa(applicantVisa);
					applicantVisaDocument.add(applicantVisaDocuments);
				}
			}
			List<WSEncryptedDocument> documentsUrl = wsApplicantVisa.getStudentVisaDocumentUrl();
			if (CollectionUtils.isNotEmpty(documentsUrl)) {
				for (WSEncryptedDocument wsDocumentUrl : documentsUrl) {
					ApplicantVisaDocumentUrl applicantVisaDocumentUrls = new ApplicantVisaDocumentUrl();
					if (wsDocumentUrl.getId() != null && applicantVisaUrlDocumentMap.containsKey(Long.parseLong(wsDocumentUrl.getId()))) {
						// A matched link row is reused as stored, so a changed name or link sent
						// for an existing id is not copied onto it.
						applicantVisaDocumentUrls = applicantVisaUrlDocumentMap.get(Long.parseLong(wsDocumentUrl.getId()));
					} else {
						applicantVisaDocumentUrls.setDocumentName(wsDocumentUrl.getName());
						applicantVisaDocumentUrls.setDocumentUrl(wsDocumentUrl.getPath());
						applicantVisaDocumentUrls.setSubmissionDate(new Date());
					}
					applicantVisaDocumentUrls.setApplicantVisa(applicantVisa);
					applicantVisaUrlDocuments.add(applicantVisaDocumentUrls);
				}
			}
		} catch (Exception e) {
			LOGGER.error("This is an ERROR log from ApplicantVisaResource - update()", e);
			// Rethrown unchanged, since this method declares Exception, whereas create wraps the
			// failure.
			throw e;
		}
		applicantVisa.setStudentVisaDocument(applicantVisaDocument);
		applicantVisa.setStudentVisaDocumentUrl(applicantVisaUrlDocuments);
		// Files are deleted only after this call returns, so a failed update leaves every file in
		// place.
		applicantVisaService.update(applicantVisa);

		if (applicantVisaDocumentMap != null && !applicantVisaDocumentMap.isEmpty()) {
			for (Map.Entry<Long, ApplicantVisaDocument> entry : applicantVisaDocumentMap.entrySet()) {
				// Entries without a document or with an empty path are skipped, because no file
				// location can be built for them.
				if (entry.getValue() != null && entry.getValue().getDocument() != null && StringUtils.isNotEmpty(entry.getValue().getDocument().getPath())) {
					// The location is baseDir, the platform separator, then the stored relative
					// path, and the file is deleted only if it exists.
					File file = new File(baseDir + File.separatorChar + entry.getValue().getDocument().getPath());
					if (fileHandler.isFileExists(file)) {
						fileHandler.delete(baseDir + File.separatorChar + entry.getValue().getDocument().getPath());
					}
					// The same relative path is resolved under tempDir and handled the same way.
					File tempFile = new File(tempDir + File.separatorChar + entry.getValue().getDocument().getPath());
					if (fileHandler.isFileExists(tempFile)) {
						fileHandler.delete(tempDir + File.separatorChar + entry.getValue().getDocument().getPath());
					}
				}
			}
		}
		// The id comes from the request, not from the service.
		return wsApplicantVisa.getId();
	}

	/**
	 * Pages the stored-document rows of the visa given by the ID query parameter, using the same
	 * two-call pattern for rows and total as the visa grid, and adds an encrypted form of each
	 * document id.
	 */
	@GET
	@Path("/findDocumentByApplicantVisaDetails")
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSApplicantVisaDocument> findDocumentByApplicantVisaDetails(@QueryParam("page") final Long page, @QueryParam("limit") final int limit,
			@QueryParam("sort") final String sort, @QueryParam("ID") Long visaId) {
		final DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		dataListCriteria.setRecordPerPage((long) limit);
		List<ApplicantVisaDocument> studentVisaDocumentList = applicantVisaDocumentService.findApplicantVisaDocumentByVisaId(visaId, dataListCriteria);
		final List<WSApplicantVisaDocument> wsStudentVisaDocument = new ArrayList<>(studentVisaDocumentList.size());
		final Long totalCount = (long) applicantVisaDocumentService.findApplicantVisaDocumentByVisaId(visaId, null).size();
		for (final ApplicantVisaDocument studentVisaDocument : studentVisaDocumentList) {
			WSApplicantVisaDocument doc = new WSApplicantVisaDocument();
			WSNameValue studentVisa = new WSNameValue();
			WSNameValue createdBy = new WSNameValue();
			// A row without a document still adds an empty entry, so the page keeps one entry per
			// stored row. When the document is present, the row's visa and lastUpdatedBy must be
			// non-null, or a NullPointerException follows.
			if (studentVisaDocument.getDocument() != null) {
				studentVisa.setId(studentVisaDocument.getApplicantVisa().getId());
				createdBy.setValue(studentVisaDocument.getLastUpdatedBy().getId().toString());
				doc.setId(studentVisaDocument.getId());
				doc.setDocumentId(studentVisaDocument.getDocument().getId().toString());
				// Both the plain document id and its DAOUtil.encryptData form are returned, so
				// callers can use either one.
				doc.setEcrptydocumentId(DAOUtil.encryptData(studentVisaDocument.getDocument().getId()));
				doc.setDocumentName(studentVisaDocument.getDocument().getName());
				doc.setPath(studentVisaDocument.getDocument().getPath());
				doc.setSubmissionDate(studentVisaDocument.getDocument().getSubmissionDate());
				doc.setApplicantVisa(studentVisa);
				doc.setCreatedBy(createdBy);
			}
			wsStudentVisaDocument.add(doc);
		}
		return new GridData<>(page, totalCount, wsStudentVisaDocument, limit);
	}

	/**
	 * Same paging and total pattern for link rows, but with no null check: every row must have a
	 * visa and a lastUpdatedBy set.
	 */
	@GET
	@Path("/findDocumentURLByApplicantVisaDetails")
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSApplicantVisaDocumentUrl> findDocumentURLByApplicantVisaDetails(@QueryParam("page") final Long page, @QueryParam("limit") final int limit,
			@QueryParam("sort") final String sort, @QueryParam("ID") Long visaId) {
		final DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		dataListCriteria.setRecordPerPage((long) limit);
		List<ApplicantVisaDocumentUrl> studentVisaDocumentUrlList = applicantVisaDocumentUrlService.findApplicantVisaDocumentUrlByVisaId(visaId, dataListCriteria);
		final List<WSApplicantVisaDocumentUrl> wsStudentVisaDocumentUrl = new ArrayList<WSApplicantVisaDocumentUrl>(studentVisaDocumentUrlList.size());
		final Long totalCount = (long) applicantVisaDocumentUrlService.findApplicantVisaDocumentUrlByVisaId(visaId, null).size();

		for (final ApplicantVisaDocumentUrl svdUrl : studentVisaDocumentUrlList) {
			WSApplicantVisaDocumentUrl doc = new WSApplicantVisaDocumentUrl();
			WSNameValue createdBy = new WSNameValue();
			WSNameValue studentVisa = new WSNameValue();
			studentVisa.setId(svdUrl.getApplicantVisa().getId());
			createdBy.setValue(svdUrl.getLastUpdatedBy().getId().toString());
			doc.setId(svdUrl.getId());
			doc.setDocumentName(svdUrl.getDocumentName());
			// The stored link is sent back in the path field, mirroring how create and update read
			// it.
			doc.setPath(svdUrl.getDocumentUrl());
			doc.setSubmissionDate(svdUrl.getSubmissionDate());
			doc.setCreatedBy(createdBy);
			doc.setApplicantVisa(studentVisa);
			doc.setCreatedBy(createdBy);
			wsStudentVisaDocumentUrl.add(doc);
		}

		return new GridData<>(page, totalCount, wsStudentVisaDocumentUrl, limit);
	}

	/**
	 * The raw ids string is handed to the service as is, which does the parsing and deleting.
	 */
	@DELETE
	@Path("/delete")
	@PreAuthorize("hasAuthority('COREERP')")
	public void delete(@FormParam("ids") String ids) {
		this.applicantVisaService.deleteAll(ids);
	}


	/**
	 * Removes link rows by id. A null or blank parameter leaves the list empty, so nothing is
	 * deleted. Otherwise DAOUtil.toLongArray parses the string, and each id is deleted with its
	 * own service call in the order given.
	 */
	@DELETE
	@Path("/urlDelete")
	@Consumes({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available")
	public void urlDelete(@ApiParam(value = "File Document Ids") @QueryParam("fileDocumentIds") String fileDocumentIds) {
		List<Long> fileDocumentIdList = new ArrayList<>();
		if (StringUtils.isNotBlank(fileDocumentIds)) {
			fileDocumentIdList = Arrays.asList(DAOUtil.toLongArray(fileDocumentIds));
		}
		for (Long fileDocumentId : fileDocumentIdList) {
			applicantVisaDocumentUrlService.delete(fileDocumentId);
		}
	}

	/**
	 * Same parsing and per-id loop as urlDelete, but each id goes to the document row service's
	 * documentDelete.
	 */
	@DELETE
	@Path("/documentDelete")
	@Consumes({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available")
	public void documentDelete(@ApiParam(value = "File Document Ids") @QueryParam("fileDocumentIds") String fileDocumentIds) {
		List<Long> fileDocumentIdList = new ArrayList<>();
		if (StringUtils.isNotBlank(fileDocumentIds)) {
			fileDocumentIdList = Arrays.asList(DAOUtil.toLongArray(fileDocumentIds));
		}
		for (Long fileDocumentId : fileDocumentIdList) {
			applicantVisaDocumentService.documentDelete(fileDocumentId);
		}
	}

	/**
	 * Has no members; it is named only as the response type in the Swagger annotation of the
	 * gridData operation.
	 */
	private class GridDataWSStudentVisaDetail {

	}
}
