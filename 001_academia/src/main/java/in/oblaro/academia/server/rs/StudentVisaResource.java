/*
 * Exposes REST endpoints under /studentVisaDetails that save, update, page through and delete
 * student visa records with their two kinds of attachments. The first kind is uploaded documents,
 * which are stored through DocumentResource and then linked by id; the second is plain
 * name-and-URL entries. Create and update build both attachment sets from the request before
 * handing the visa to StudentVisaService. Update also matches the request against the stored
 * attachments and removes the files of documents no longer listed. Each grid endpoint queries
 * twice: once paged for the rows and once unpaged for the total count.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSDocument;
import in.oblaro.academia.common.wsentity.WSEducationHistory;
import in.oblaro.academia.common.wsentity.WSEncryptedDocument;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSStudentVisa;
import in.oblaro.academia.common.wsentity.WSStudentVisaDocument;
import in.oblaro.academia.common.wsentity.WSStudentVisaDocumentUrl;
import in.oblaro.academia.common.wsentity.WSStudentVisaGrid;
import in.oblaro.academia.server.document.rs.DocumentResource;
import in.oblaro.academia.server.entity.Document;
import in.oblaro.academia.server.entity.StudentVisa;
import in.oblaro.academia.server.entity.StudentVisaDocument;
import in.oblaro.academia.server.entity.StudentVisaDocumentUrl;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.service.StudentVisaDocumentService;
import in.oblaro.academia.server.service.StudentVisaDocumentUrlService;
import in.oblaro.academia.server.service.StudentVisaService;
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
import java.util.Map.Entry;
import java.util.Set;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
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
@Path("/studentVisaDetails")
@Api(value = "Student Visa Resource")
public class StudentVisaResource {
	/**
	 * Logger named after the runtime class of this bean.
	 */
	private Logger logger = LogManager.getLogger(this.getClass());

	@Autowired
	private DozerBeanMapper mapper;
	@Autowired
	private DocumentResource documentResource;
	@Autowired
	private StudentVisaService studentVisaService;
	@Autowired
	private StudentVisaDocumentService studentVisaDocumentService;
	@Autowired
	private StudentVisaDocumentUrlService studentVisaDocumentUrlService;
	@Autowired
	private FileHandler fileHandler;
	/**
	 * Root directory that a dropped document's stored path is joined to when update removes its
	 * file.
	 */
	@Value("${document.constant.base.dir}")
	private String baseDir;

	/**
	 * Second root checked the same way, so a dropped document's file is deleted from each of the
	 * two locations where it exists.
	 */
	@Value("${document.constant.temp.dir}")
	private String tempDir;

	/**
	 * Used only as the response class in the Swagger annotation of findByCriteria; it adds nothing
	 * to GridData.
	 */
	private class GridDataWSStudentVisaDetail extends GridData<WSEducationHistory> {

	}

	/**
	 * Builds a new visa from the request and saves it. Each uploaded document is stored through
	 * DocumentResource first, and only the returned id and a fresh submission date go on the
	 * Document that the link entity points to. URL entries carry just the name, path and date. Any
	 * failure is logged and rethrown wrapped in a RuntimeException.
	 */
	@POST
	@Path("/create")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Save Record", response = java.lang.Long.class)
	public Long create(WSStudentVisa wsStudentVisa) {
		StudentVisa studentVisa = MappingUtil.includeCustomData(mapper, wsStudentVisa, StudentVisa.class);
		Document document;
		Set<StudentVisaDocument> studentVisaDocumentList = new HashSet<>();
		try {
			List<WSEncryptedDocument> documents = wsStudentVisa.getStudentVisaDocument();
			List<WSEncryptedDocument> documentsUrl = wsStudentVisa.getStudentVisaDocumentUrl();
			// A null list means no uploaded documents, and the visa then gets an empty set rather
			// than null; the same holds for the URL list below.
			if (documents != null) {
				for (WSEncryptedDocument wsDocument : documents) {
					document = new Document();
					document.setSubmissionDate(new Date());
					// The encrypted request entry is mapped to a plain WSDocument because that is
					// the type DocumentResource.create takes.
					WSDocument wsDocumentDemo = mapper.map(wsDocument, WSDocument.class);
					document.setId(documentResource.create(wsDocumentDemo));
					StudentVisaDocument studentVisaDoc = new StudentVisaDocument();
					studentVisaDoc.setDocument(document);
					// Each link points back at the visa entity, so the set and its entries refer
					// to each other before the single save.
					studentVisaDoc.setStudentVisa(studentVisa);
					studentVisaDocumentList.add(studentVisaDoc);
				}
			}
			Set<StudentVisaDocumentUrl> studentVisaDocumentListUrl = new HashSet<>();
			if (documentsUrl != null) {
				for (WSEncryptedDocument wsDocumentUrl : documentsUrl) {
					StudentVisaDocumentUrl studentVisaDocUrl = new StudentVisaDocumentUrl();
					studentVisaDocUrl.setDocumentName(wsDocumentUrl.getName());
					studentVisaDocUrl.setDocumentUrl(wsDocumentUrl.getPath());
					studentVisaDocUrl.setStudentVisa(studentVisa);
					studentVisaDocUrl.setSubmissionDate(new Date());
					studentVisaDocumentListUrl.add(studentVisaDocUrl);
				}
			}
			// The sets are put on the entity after mapping, so the service receives exactly the
			// entries built above.
			studentVisa.setStudentVisaDocument(studentVisaDocumentList);
			studentVisa.setStudentVisaDocumentUrl(studentVisaDocumentListUrl);
			return studentVisaService.create(studentVisa);
		} catch (Exception e) {
			logger.error("Error ", e);
			throw new RuntimeException(e);
		}
	}

	/**
	 * Pages the visas of one person. The total comes from fetching the full unpaged list with null
	 * criteria and counting it. A missing limit arrives as 0 because it is a primitive int, and a
	 * missing page arrives as null.
	 */
	@GET
	@Path("/gridData")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') or hasAuthority('PUBLIC')")
	@ApiOperation(value = "No Description Available", response = GridDataWSStudentVisaDetail.class)
	public GridData<WSStudentVisaGrid> findByCriteria(@ApiParam("Person Id") @QueryParam("personId") Long personId,
			@ApiParam("Page") @QueryParam("page") Long page,
			@ApiParam("Limit") @QueryParam("limit") int limit,
			@ApiParam("Sort") @QueryParam("sort") String sort) {
		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		dataListCriteria.setRecordPerPage(new Long(limit));

		List<WSStudentVisaGrid> wsStudentVisa = studentVisaService.getListOfVisas(personId, dataListCriteria);
		List<WSStudentVisaGrid> countList =studentVisaService.getListOfVisas(personId, null);
		
		// size() is an int and the other branch is a Long, so both are promoted to long before
		// boxing. For example, 23 stored visas give a count of 23, and a null list counts as 0.
		Long count = countList != null ? countList.size() : Long.valueOf(0);
		return new GridData<>(page, count, wsStudentVisa, limit);
	}

	/**
	 * Matches the stored attachments of an existing visa against the lists in the request, then
	 * saves the visa. A request entry whose id matches a stored attachment reuses that stored
	 * entity, and an entry without a matching id becomes a new attachment. Stored documents not
	 * named in the request are left off the visa, and their files are removed after the save.
	 * Returns the id sent in the request, not one from the service.
	 */
	@POST
	@Path("/update")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long update(WSStudentVisa wsStudentVisa) throws Exception {
		StudentVisa studentVisa = MappingUtil.includeCustomData(mapper, wsStudentVisa, StudentVisa.class);
		Set<StudentVisaDocument> studentVisaDocument = new HashSet<>();
		Set<StudentVisaDocumentUrl> studentVisaUrlDocuments = new HashSet<>();
		Map<Long, StudentVisaDocument> studentVisaDocumentMap = new HashMap<>();
		Map<Long, StudentVisaDocumentUrl> studentVisaUrlDocumentMap = new HashMap<>();
		try {
			// Null criteria fetches every stored document of the visa unpaged, so the map covers
			// all of them, keyed by id.
			List<StudentVisaDocument> docs = studentVisaDocumentService
					.findStudentVisaDocumentByVisaId(wsStudentVisa.getId(), null);
			if (CollectionUtils.isNotEmpty(docs)) {
				docs.forEach(doc -> {
					StudentVisaDocument document = studentVisaDocumentMap.put(doc.getId(), doc);
				});
			}
			List<StudentVisaDocumentUrl> urls = studentVisaDocumentUrlService
					.findStudentVisaDocumentUrlByVisaId(wsStudentVisa.getId(), null);
			if (CollectionUtils.isNotEmpty(urls)) {
				urls.forEach(url -> {
					StudentVisaDocumentUrl url1 = studentVisaUrlDocumentMap.put(url.getId(), url);
				});
			}
			List<WSEncryptedDocument> documents = wsStudentVisa.getStudentVisaDocument();
			// Example: stored documents are 5 and 7, and the request holds one entry with id "5"
			// and one with no id. Entry 5 reuses the stored entity and is taken out of the map,
			// while the other is stored through DocumentResource as new. Document 7 stays in the
			// map, so its files are deleted after the update.
			if (CollectionUtils.isNotEmpty(documents)) {
				for (WSEncryptedDocument wsDocument : documents) {
					StudentVisaDocument studentVisaDocuments = new StudentVisaDocument();
					// The ids arrive as strings. A non-numeric id makes parseLong throw, which the
					// catch below logs and passes on.
					if (wsDocument.getId() != null
							&& studentVisaDocumentMap.containsKey(Long.parseLong(wsDocument.getId()))) {
						studentVisaDocuments = studentVisaDocumentMap.get(Long.parseLong(wsDocument.getId()));
						// Removing the match marks the document as kept; whatever remains in the
						// map afterwards is treated as dropped.
						studentVisaDocumentMap.remove(Long.parseLong(wsDocument.getId()));
					} else {
						Document document = new Document();
						document.setSubmissionDate(new Date());
						WSDocument wsDocument1 = mapper.map(wsDocument, WSDocument.class);
						document.setId(documentResource.create(wsDocument1));
						studentVisaDocuments.setDocument(document);
					}
					// Reused and new entries alike are pointed at the visa entity built from this
					// request.
					studentVisaDocuments.setStudentVisa(studentVisa);
					studentVisaDocument.add(studentVisaDocuments);
				}
			}
			List<WSEncryptedDocument> documentsUrl = wsStudentVisa.getStudentVisaDocumentUrl();
			if (CollectionUtils.isNotEmpty(documentsUrl)) {
				for (WSEncryptedDocument wsDocumentUrl : documentsUrl) {
					StudentVisaDocumentUrl studentVisaDocumentUrls = new StudentVisaDocumentUrl();
					// URL entries are matched the same way. A matched entry is reused as stored,
					// so the name and path sent in the request are not applied to it.
					if (wsDocumentUrl.getId() != null
							&& studentVisaUrlDocumentMap.containsKey((Long.parseLong(wsDocumentUrl.getId())))) {
						studentVisaDocumentUrls = studentVisaUrlDocumentMap.get(Long.parseLong(wsDocumentUrl.getId()));
					} else {
						studentVisaDocumentUrls.setDocumentName(wsDocumentUrl.getName());
						studentVisaDocumentUrls.setDocumentUrl(wsDocumentUrl.getPath());
						studentVisaDocumentUrls.setSubmissionDate(new Date());
					}
					studentVisaDocumentUrls.setStudentVisa(studentVisa);
					studentVisaUrlDocuments.add(studentVisaDocumentUrls);
				}
			}
		} catch (Exception e) {
			// A failure is logged and passed on, so the update below does not run with partial
			// sets.
			logger.error("Error ", e);
			throw e;
		}
		studentVisa.setStudentVisaDocument(studentVisaDocument);
		studentVisa.setStudentVisaDocumentUrl(studentVisaUrlDocuments);
		// Files are touched only after this call returns, so an update that throws leaves them in
		// place.
		studentVisaService.update(studentVisa);
		// documents left in the map are no longer attached to the visa; remove their files
		if (studentVisaDocumentMap != null && !studentVisaDocumentMap.isEmpty()) {
			for (Entry<Long, StudentVisaDocument> entry : studentVisaDocumentMap.entrySet()) {
				if (entry.getValue() != null && entry.getValue().getDocument() != null
						&& StringUtils.isNotEmpty(entry.getValue().getDocument().getPath())) {
					// The stored path is treated as relative and joined to each root with the
					// platform separator.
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
		return wsStudentVisa.getId();
	}

	/**
	 * Pages the uploaded documents of one visa into grid rows, with the total taken from a second,
	 * unpaged lookup for the same visa. Each row carries the document id both as plain text and
	 * encrypted by DAOUtil.encryptData. It also carries the visa id, and the last updater's id as
	 * the creator value.
	 */
	@GET
	@Path("/findStudentVisaDocument")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSStudentVisaDocument> findDocumentByStudentVisaDetails(@QueryParam("page") Long page,
			@QueryParam("limit") int limit, @QueryParam("sort") String sort, @QueryParam("ID") Long visaId) {
		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		dataListCriteria.setRecordPerPage(Long.valueOf(limit));
		List<StudentVisaDocument> studentVisaDocumentList = studentVisaDocumentService
				.findStudentVisaDocumentByVisaId(visaId, dataListCriteria);
		List<WSStudentVisaDocument> wsStudentVisaDocument = new ArrayList<>(studentVisaDocumentList.size());
		Long totalCount = Long
				.valueOf(studentVisaDocumentService.findStudentVisaDocumentByVisaId(visaId, null).size());
		for (StudentVisaDocument studentVisaDocument : studentVisaDocumentList) {
			WSStudentVisaDocument doc = new WSStudentVisaDocument();
			WSNameValue studentVisa = new WSNameValue();
			WSNameValue createdBy = new WSNameValue();

			// A link with no document still yields a row, though an empty one, so the number of
			// rows matches the number of stored links on the page.
			if (studentVisaDocument.getDocument() != null) {
				studentVisa.setId(studentVisaDocument.getStudentVisa().getId());
				createdBy.setValue(studentVisaDocument.getLastUpdatedBy().getId().toString());
				doc.setId(studentVisaDocument.getId());
				doc.setDocumentId(studentVisaDocument.getDocument().getId().toString());
				doc.setEcrptydocumentId(
						DAOUtil.encryptData(Long.valueOf(studentVisaDocument.getDocument().getId().longValue()).longValue()));
				doc.setDocumentName(studentVisaDocument.getDocument().getName());
				doc.setPath((studentVisaDocument.getDocument()).getPath());
				doc.setSubmissionDate((studentVisaDocument.getDocument()).getSubmissionDate());
				doc.setStudentVisa(studentVisa);
				doc.setCreatedBy(createdBy);
			}
			wsStudentVisaDocument.add(doc);
		}
		return new GridData<>(page, totalCount, wsStudentVisaDocument, limit);
	}

	/**
	 * Uses the same paging and counting as the document grid, applied to name-and-URL entries,
	 * with the stored URL returned as the row's path. The visa and last updater are read without a
	 * null check, so each entry needs both.
	 */
	@GET
	@Path("/findStudentVisaDocumentURL")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSStudentVisaDocumentUrl> findDocumentURLByStudentVisaDetails(@QueryParam("page") Long page,
			@QueryParam("limit") int limit, @QueryParam("sort") String sort, @QueryParam("ID") Long visaId) {
		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		dataListCriteria.setRecordPerPage(Long.valueOf(limit));
		List<StudentVisaDocumentUrl> studentVisaDocumentUrlList = studentVisaDocumentUrlService
				.findStudentVisaDocumentUrlByVisaId(visaId, dataListCriteria);
		List<WSStudentVisaDocumentUrl> wsStudentVisaDocumentUrl = new ArrayList<>(studentVisaDocumentUrlList.size());
		Long totalCount = Long
				.valueOf(studentVisaDocumentUrlService.findStudentVisaDocumentUrlByVisaId(visaId, null).size());
		for (StudentVisaDocumentUrl svdUrl : studentVisaDocumentUrlList) {
			WSStudentVisaDocumentUrl doc = new WSStudentVisaDocumentUrl();
			WSNameValue createdBy = new WSNameValue();
			WSNameValue studentVisa = new WSNameValue();
			studentVisa.setId(svdUrl.getStudentVisa().getId());
			createdBy.setValue(svdUrl.getLastUpdatedBy().getId().toString());
			doc.setId(svdUrl.getId());
			doc.setDocumentName(svdUrl.getDocumentName());
			doc.setPath(svdUrl.getDocumentUrl());
			doc.setSubmissionDate(svdUrl.getSubmissionDate());
			doc.setCreatedBy(createdBy);
			doc.setStudentVisa(studentVisa);
			doc.setCreatedBy(createdBy);
			wsStudentVisaDocumentUrl.add(doc);
		}
		return new GridData<>(page, totalCount, wsStudentVisaDocumentUrl,
				limit);
	}

	/**
	 * Passes the ids string to the service unparsed, so the service decides which format it
	 * accepts.
	 */
	@DELETE
	@Path("/delete")
	@PreAuthorize("hasAuthority('COREERP')")
	public void delete(@QueryParam("ids") String ids) {
		studentVisaService.deleteAll(ids);
	}

	/**
	 * Deletes name-and-URL entries by id. The ids string is parsed by DAOUtil.toLongArray, and a
	 * null or blank string gives an empty list, so nothing is deleted. Each id is removed through
	 * its own service call, in the order parsed.
	 */
	@DELETE
	@Path("/urlStdDelete")
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available")
	public void urlStdDelete(@ApiParam("File Document Ids") @QueryParam("fileDocumentIds") String fileDocumentIds) {
		List<Long> fileDocumentIdList = new ArrayList<>();
		if (StringUtils.isNotBlank(fileDocumentIds)) {
			fileDocumentIdList = Arrays.asList(DAOUtil.toLongArray(fileDocumentIds));
		}
		for (Long fileDocumentId : fileDocumentIdList) {
			studentVisaDocumentUrlService.delete(fileDocumentId);
		}
	}

	/**
	 * Parses the ids the same way as urlStdDelete, but sends each id to documentDelete of the
	 * uploaded-document service.
	 */
	@DELETE
	@Path("/documentStdDelete")
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available")
	public void documentStdDelete(@ApiParam("File Document Ids") @QueryParam("fileDocumentIds") String fileDocumentIds) {
		List<Long> fileDocumentIdList = new ArrayList<>();
		if (StringUtils.isNotBlank(fileDocumentIds)) {
			fileDocumentIdList = Arrays.asList(DAOUtil.toLongArray(fileDocumentIds));
		}
		for (Long fileDocumentId : fileDocumentIdList) {
			studentVisaDocumentService.documentDelete(fileDocumentId);
		}
	}
}
