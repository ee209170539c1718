/*
 * Serves a student's language records under /studentLanguage, together with the uploaded documents
 * and external document links attached to each record. Read endpoints map entities to web objects
 * with Dozer, replace document ids with their encrypted form, and format exam dates in the
 * organization's date format when one is configured. Create and update build the sets of
 * LanguageDocument and LanguageDocumentUrl children, registering new uploads through
 * DocumentResource before passing the record to StudentLanguagesService. After saving, update
 * deletes the files of any stored documents the request left out, looking under both the base and
 * temp directories. Separate endpoints delete documents, links or a whole record by id.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.enumeration.DateFormat;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSDocument;
import in.oblaro.academia.common.wsentity.WSEncryptedDocument;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSStudentLanguage;
import in.oblaro.academia.common.wsentity.WSStudentLanguageDetailUrlModel;
import in.oblaro.academia.common.wsentity.WSStudentLanguageDocumentModel;
import in.oblaro.academia.server.document.rs.DocumentResource;
import in.oblaro.academia.server.entity.Document;
import in.oblaro.academia.server.entity.LanguageDocument;
import in.oblaro.academia.server.entity.LanguageDocumentUrl;
import in.oblaro.academia.server.entity.StudentLanguage;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.model.IdValueModel;
import in.oblaro.academia.server.service.LanguageDocumentService;
import in.oblaro.academia.server.service.LanguageDocumentUrlService;
import in.oblaro.academia.server.service.OrganizationService;
import in.oblaro.academia.server.service.StudentLanguagesService;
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

@Component
@Path("/studentLanguage")
public class StudentLanguageResource {

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private DocumentResource documentResource;

	@Autowired
	private StudentLanguagesService studentLanguagesService;

	@Autowired
	private LanguageDocumentService languageDocumentService;

	@Autowired
	private LanguageDocumentUrlService languageDocumentUrlService;

	@Autowired
	private FileHandler fileHandler;

	/**
	 * Root folder that update joins with a document's relative path to find the stored file to
	 * delete.
	 */
	@Value("${document.constant.base.dir}")
	private String baseDir;

	/**
	 * Second root checked in the same way, so a dropped document's copy here is removed as well.
	 */
	@Value("${document.constant.temp.dir}")
	private String tempDir;

	/**
	 * Fallback pattern, used when the organization has no "DF" date formatter configured.
	 */
	private final static String DD_MM_YYYY = "dd-MM-yyyy";

	/**
	 * Key shared by updateOrganizationFormat, which fills the map, and findStudentLanguageDetails,
	 * which reads the formatter back.
	 */
	private static final String DATE_FORMAT = "dateFormat";

	@Autowired
	private OrganizationService organizationService;

	/**
	 * Returns one page of a person's language records, with every record carrying all its
	 * documents and links. Children are loaded with null criteria, so they are not paged. A
	 * missing limit arrives as 0 because the parameter is a primitive int.
	 */
	@GET
	@Path("/findStudentLanguageDetails")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')OR hasAuthority('PUBLIC')")
	@ApiOperation(value = "No Description Available", response = WSStudentLanguage.class)
	public GridData<WSStudentLanguage> findStudentLanguageDetails(@QueryParam("personId") Long personId, @QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort) {
		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		dataListCriteria.setRecordPerPage(new Long(limit));
		List<StudentLanguage> studentLanguageList = studentLanguagesService.findStudentLanguageDetails(personId, dataListCriteria);
		List<WSStudentLanguage> wsStudentLanguageList = new ArrayList<WSStudentLanguage>(studentLanguageList.size());
		// The total comes from loading the full unpaged list and taking its size. For example, 23
		// records with limit 10 give a count of 23 and ten rows on the page.
		List<StudentLanguage> countList = studentLanguagesService.findStudentLanguageDetails(personId, null);
		Long count = countList != null ? countList.size() : 0l;
		List<WSEncryptedDocument> wsDocumentList = new ArrayList<WSEncryptedDocument>();
		List<WSEncryptedDocument> wsDocumentUrlList = new ArrayList<WSEncryptedDocument>();
		SimpleDateFormat dateformatter = new SimpleDateFormat(DD_MM_YYYY);
		// An organization "DF" formatter replaces the dd-MM-yyyy default. Otherwise the default
		// stays in use.
		HashMap<String, SimpleDateFormat> map = updateOrganizationFormat();
		if (map.get(DATE_FORMAT) != null) {
			dateformatter = map.get(DATE_FORMAT);
		}
		for (StudentLanguage studentLanguage : studentLanguageList) {
			// Fresh lists for each record, so no two records share or accumulate each other's
			// documents.
			wsDocumentList = new ArrayList<WSEncryptedDocument>();
			wsDocumentUrlList = new ArrayList<WSEncryptedDocument>();
			WSStudentLanguage wsStudentLanguageDetails = mapper.map(studentLanguage, WSStudentLanguage.class);
			List<LanguageDocument> languageDocumentList = languageDocumentService.findDocumentByStudentLanguageDetail(studentLanguage.getId(), null);
			for (LanguageDocument languageDocument : languageDocumentList) {
				WSEncryptedDocument wsDocument = mapper.map(languageDocument.getDocument(), WSEncryptedDocument.class);
				// The id string is parsed as a Long and replaced by its encrypted form. A
				// non-numeric id throws NumberFormatException.
				wsDocument.setId(DAOUtil.encryptData(Long.valueOf(wsDocument.getId())));
				wsDocumentList.add(wsDocument);
			}
			List<LanguageDocumentUrl> studentLanguageUrlDetail = languageDocumentUrlService.findUrlByStudentLanguageDetails(studentLanguage.getId(), null);
			for (LanguageDocumentUrl languageDocumentUrlDetails : studentLanguageUrlDetail) {
				// Links reuse WSEncryptedDocument: path carries the URL and the submission date is
				// the link's last update. The id is left unset.
				WSEncryptedDocument wsDocumentUrlDetail = new WSEncryptedDocument();
				wsDocumentUrlDetail.setPath(languageDocumentUrlDetails.getDocumentUrl());
				wsDocumentUrlDetail.setName(languageDocumentUrlDetails.getDocumentName());
				wsDocumentUrlDetail.setSubmissionDate(languageDocumentUrlDetails.getLastUpdate());
				wsDocumentUrlList.add(wsDocumentUrlDetail);
			}
			// The string form of the exam date is only set when a date exists. Records without one
			// keep whatever the mapper produced.
			if (wsStudentLanguageDetails.getLanguageExamDate() != null) {
				wsStudentLanguageDetails.setStudentLanguageExamDate(dateformatter.format(wsStudentLanguageDetails.getLanguageExamDate()));
			}
			wsStudentLanguageDetails.setLanguageDocument(wsDocumentList);
			wsStudentLanguageDetails.setLanguageDocumentUrl(wsDocumentUrlList);
			wsStudentLanguageList.add(mapper.map(wsStudentLanguageDetails, WSStudentLanguage.class));
		}
		return new GridData<WSStudentLanguage>(page, count, wsStudentLanguageList, limit);
	}

	/**
	 * Saves a new language record with its children and returns the id given by the service. Each
	 * incoming document is first stored through DocumentResource, and the returned id becomes a
	 * Document reference. Each incoming link becomes a LanguageDocumentUrl stamped with the
	 * current time. Both kinds of child point back at the new record.
	 */
	@POST
	@Path("/create")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Save Record", response = Long.class)
	public Long create(WSStudentLanguage wsStudentLanguage) {
		StudentLanguage studentLanguage = MappingUtil.includeCustomData(mapper, wsStudentLanguage, StudentLanguage.class);
		Set<LanguageDocument> languageDocumentDetail = new HashSet<LanguageDocument>();
		Set<LanguageDocumentUrl> languageDocumentUrlDetail = new HashSet<LanguageDocumentUrl>();
		try {
			// A null document list is treated as empty. The link list gets an explicit null check
			// below instead.
			List<WSEncryptedDocument> documents = wsStudentLanguage.getLanguageDocument() != null ? wsStudentLanguage.getLanguageDocument() : new ArrayList<WSEncryptedDocument>();
			for (WSEncryptedDocument wsDocument : documents) {
				Document document = new Document();
				document.setSubmissionDate(new Date());
				WSDocument wsDocumentDemo = mapper.map(wsDocument, WSDocument.class);
				// Only the id and submission date are set on this Document. It serves as a
				// reference to the document DocumentResource just created.
				document.setId(documentResource.create(wsDocumentDemo));
				LanguageDocument languageDocument = new LanguageDocument();
				languageDocument.setDocument(document);
				languageDocument.setStudentLanguage(studentLanguage);
				languageDocumentDetail.add(languageDocument);
			}
			List<WSEncryptedDocument> documentsUrl = wsStudentLanguage.getLanguageDocumentUrl();
			if (documentsUrl != null) {
				for (WSEncryptedDocument wsDocumentUrl : documentsUrl) {
					LanguageDocumentUrl languageDocumentUrl = new LanguageDocumentUrl();
					languageDocumentUrl.setDocumentName(wsDocumentUrl.getName());
					languageDocumentUrl.setDocumentUrl(wsDocumentUrl.getPath());
					languageDocumentUrl.setStudentLanguage(studentLanguage);
					languageDocumentUrl.setDocumentModiDate(new Date());
					languageDocumentUrlDetail.add(languageDocumentUrl);
				}
			}
		} catch (Exception e) {
			// Any failure is rethrown unchecked, so the service create below is never reached.
			throw new RuntimeException(e);
		}
		// Children are attached only after both loops finish, so the record goes to the service
		// with complete sets.
		studentLanguage.setLanguageDocument(languageDocumentDetail);
		studentLanguage.setLanguageDocumentUrl(languageDocumentUrlDetail);
		return studentLanguagesService.create(studentLanguage);
	}

	/**
	 * Returns one page of the documents attached to one language record. The total comes from a
	 * second, unpaged query. Each row's documentId is replaced by its encrypted form, and the
	 * submission date is copied from the linked Document.
	 */
	@GET
	@Path("/findDocumentByStdLanguageId")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSStudentLanguageDocumentModel> findDocumentByStdLanguageId(@QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort, @QueryParam("ID") Long id) {
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<LanguageDocument> languageDocumentList = languageDocumentService.findDocumentByStudentLanguageDetail(id, dataListCriteria);
		List<WSStudentLanguageDocumentModel> wsStudentLanguageDocument = new ArrayList<WSStudentLanguageDocumentModel>(languageDocumentList.size());
		Long totalCount = new Long(languageDocumentService.findDocumentByStudentLanguageDetail(id, null).size());
		for (LanguageDocument languageDocumentDetail : languageDocumentList) {
			WSStudentLanguageDocumentModel doc = mapper.map(languageDocumentDetail, WSStudentLanguageDocumentModel.class);
			doc.setDocumentId(DAOUtil.encryptData(Long.valueOf(doc.getDocumentId())));
			doc.setSubmissionDate(languageDocumentDetail.getDocument().getSubmissionDate());
			wsStudentLanguageDocument.add(doc);
		}
		return new GridData<WSStudentLanguageDocumentModel>(page, totalCount, wsStudentLanguageDocument, limit);
	}

	/**
	 * Returns one page of the links attached to one language record, counted the same way. Each
	 * row gets a createdBy holding only the id of the user who last updated the link. Its
	 * submission date is the link's documentModiDate.
	 */
	@GET
	@Path("/findStudentDetailsUrl")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSStudentLanguageDetailUrlModel> findStudentDetailsUrl(@QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort, @QueryParam("ID") Long id) {
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<LanguageDocumentUrl> studentLanguageUrlDetail = languageDocumentUrlService.findUrlByStudentLanguageDetails(id, dataListCriteria);
		List<WSStudentLanguageDetailUrlModel> wsStudentLanguageDetailUrl = new ArrayList<WSStudentLanguageDetailUrlModel>(studentLanguageUrlDetail.size());
		Long totalCount = new Long(languageDocumentUrlService.findUrlByStudentLanguageDetails(id, null).size());
		for (LanguageDocumentUrl languageDocumentUrl : studentLanguageUrlDetail) {
			WSStudentLanguageDetailUrlModel doc = mapper.map(languageDocumentUrl, WSStudentLanguageDetailUrlModel.class);
			WSNameValue wsCreatedBy = new WSNameValue();
			wsCreatedBy.setId(languageDocumentUrl.getLastUpdatedBy().getId());
			doc.setCreatedBy(wsCreatedBy);
			doc.setSubmissionDate(languageDocumentUrl.getDocumentModiDate());
			wsStudentLanguageDetailUrl.add(doc);
		}
		return new GridData<WSStudentLanguageDetailUrlModel>(page, totalCount, wsStudentLanguageDetailUrl, limit);
	}

	/**
	 * Replaces a record's documents and links with those in the request, reusing stored children
	 * whose ids match. It returns the incoming id, not a value from the service.
	 */
	@POST
	@Path("/update")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long update(WSStudentLanguage wsStudentLanguage) throws Exception {
		StudentLanguage studentLanguage = MappingUtil.includeCustomData(mapper, wsStudentLanguage, StudentLanguage.class);
		Set<LanguageDocument> languageDocument = new HashSet<LanguageDocument>();
		Set<LanguageDocumentUrl> studentLanguageUrlDocuments = new HashSet<LanguageDocumentUrl>();
		Map<Long, LanguageDocument> studentLanguageDocumentMap = new HashMap<Long, LanguageDocument>();
		Map<Long, LanguageDocumentUrl> studentLanguageUrlDocumentMap = new HashMap<Long, LanguageDocumentUrl>();
		try {
			// Stored children are indexed by id, so each incoming id can be matched against them.
			List<LanguageDocument> docs = languageDocumentService.findDocumentByStudentLanguageDetail(wsStudentLanguage.getId(), null);
			if (CollectionUtils.isNotEmpty(docs)) {
				docs.forEach(doc -> {
					LanguageDocument document = studentLanguageDocumentMap.put(doc.getId(), doc);
				});
			}
			List<LanguageDocumentUrl> urls = languageDocumentUrlService.findUrlByStudentLanguageDetails(wsStudentLanguage.getId(), null);
			if (CollectionUtils.isNotEmpty(urls)) {
				urls.forEach(url -> {
					LanguageDocumentUrl url1 = studentLanguageUrlDocumentMap.put(url.getId(), url);
				});
			}
			List<WSEncryptedDocument> documents = wsStudentLanguage.getLanguageDocument();
			if (CollectionUtils.isNotEmpty(documents)) {
				for (WSEncryptedDocument wsDocument : documents) {
					LanguageDocument studentLanguageDocument = new LanguageDocument();
					// The incoming id is matched as a plain decimal Long. A null id, or one not
					// among the stored documents, leads to a new Document registered through
					// DocumentResource.
					if (wsDocument.getId() != null && studentLanguageDocumentMap.containsKey(Long.parseLong(wsDocument.getId()))) {
						studentLanguageDocument = studentLanguageDocumentMap.get(Long.parseLong(wsDocument.getId()));
						// Removing each matched entry leaves only the documents the request
						// dropped. For example, stored ids 1, 2, 3 with incoming ids 1 and 3 leave
						// {2}, whose files are deleted after the update.
						studentLanguageDocumentMap.remove(Long.parseLong(wsDocument.getId()));
					} else {
						Document document = new Document();
						document.setSubmissionDate(new Date());
						WSDocument wsDocument1 = mapper.map(wsDocument, WSDocument.class);
						document.setId(documentResource.create(wsDocument1));
						studentLanguageDocument.setDocument(document);
					}
					studentLanguageDocument.setStudentLanguage(studentLanguage);
					languageDocument.add(studentLanguageDocument);
				}
			}
			List<WSEncryptedDocument> documentsUrl = wsStudentLanguage.getLanguageDocumentUrl();
			if (CollectionUtils.isNotEmpty(documentsUrl)) {
				for (WSEncryptedDocument wsDocumentUrl : documentsUrl) {
					LanguageDocumentUrl languageDetailsUrl = new LanguageDocumentUrl();
					if (wsDocumentUrl.getId() != null && studentLanguageUrlDocumentMap.containsKey(Long.parseLong(wsDocumentUrl.getId()))) {
						// A matched link keeps its stored name, path and date, so any incoming
						// values for them are ignored. Link entries stay in their map and take no
						// part in the file cleanup.
						languageDetailsUrl = studentLanguageUrlDocumentMap.get(Long.parseLong(wsDocumentUrl.getId()));
					} else {
						languageDetailsUrl.setDocumentName(wsDocumentUrl.getName());
						languageDetailsUrl.setDocumentUrl(wsDocumentUrl.getPath());
						languageDetailsUrl.setDocumentModiDate(new Date());
					}
					languageDetailsUrl.setStudentLanguage(studentLanguage);
					studentLanguageUrlDocuments.add(languageDetailsUrl);
				}
			}
		} catch (Exception e) {
			// Exceptions pass through unchanged, which is why the method declares throws
			// Exception.
			throw e;
		}
		studentLanguage.setLanguageDocument(languageDocument);
		studentLanguage.setLanguageDocumentUrl(studentLanguageUrlDocuments);
		// The service update runs before any file is touched. If it throws, no files are deleted.
		studentLanguagesService.update(studentLanguage);
		if (studentLanguageDocumentMap != null && !studentLanguageDocumentMap.isEmpty()) {
			for (Map.Entry<Long, LanguageDocument> entry : studentLanguageDocumentMap.entrySet()) {
				// Only entries whose document has a non-empty path are handled. The file under
				// each root is deleted only if it exists, so a copy in just one root is enough.
				if (entry.getValue() != null && entry.getValue().getDocument() != null && StringUtils.isNotEmpty(entry.getValue().getDocument().getPath())) {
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
		return wsStudentLanguage.getId();
	}

	/**
	 * Parses the id list with DAOUtil.toLongArray. A blank or missing value leaves the list empty,
	 * so nothing is deleted. Each id goes to the document service one at a time, and no files are
	 * removed here.
	 */
	@DELETE
	@Path("/studentLanguageDocumentDelete")
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available")
	public void documentDelete(@ApiParam(value = "File Document Ids") @QueryParam("fileDocumentIds") String fileDocumentIds) {
		List<Long> fileDocumentIdList = new ArrayList<Long>();
		if (StringUtils.isNotBlank(fileDocumentIds)) {
			fileDocumentIdList = Arrays.asList(DAOUtil.toLongArray(fileDocumentIds));
		}
		for (Long fileDocumentId : fileDocumentIdList) {
			languageDocumentService.documentDelete(fileDocumentId);
		}
	}

	/**
	 * Same parsing and empty-input rule as documentDelete, but each id is passed to the link
	 * service's delete.
	 */
	@DELETE
	@Path("/studentLanguageURLDelete")
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available")
	public void urlDocumentDelete(@ApiParam(value = "File Document Ids") @QueryParam("fileDocumentIds") String fileDocumentIds) {
		List<Long> fileDocumentIdList = new ArrayList<Long>();
		if (StringUtils.isNotBlank(fileDocumentIds)) {
			fileDocumentIdList = Arrays.asList(DAOUtil.toLongArray(fileDocumentIds));
		}
		for (Long fileDocumentId : fileDocumentIdList) {
			languageDocumentUrlService.delete(fileDocumentId);
		}
	}

	/**
	 * Takes the record id from a form field rather than a query parameter.
	 */
	@DELETE
	@Path("/delete")
	@PreAuthorize("hasAuthority('COREERP')")
	public void delete(@FormParam("id") Long id) {
		studentLanguagesService.delete(id);
	}

	/**
	 * Builds the formatter map from the organization's configured formatters. Every entry coded
	 * "DF" (any case) is turned into a SimpleDateFormat using the pattern DateFormat looks up for
	 * its value. With several such entries the last one wins. With none, the map is empty and the
	 * caller keeps its default.
	 */
	private HashMap<String, SimpleDateFormat> updateOrganizationFormat() {
		HashMap<String, SimpleDateFormat> map = new HashMap<String, SimpleDateFormat>();
		List<IdValueModel> dateTimeformatters = organizationService.findDateTimeFormatter();
		for (IdValueModel formatter : dateTimeformatters) {
			if (formatter.getCode().equalsIgnoreCase("DF")) {
				map.put(DATE_FORMAT, new SimpleDateFormat(DateFormat.fromCodeName(formatter.getValue()).getCodeValue()));
			}
		}
		return map;
	}
}
