/*
 * REST endpoints under /applicantInsuranceDetail that save, update, list and delete an applicant's
 * insurance detail records along with two kinds of attachment: uploaded documents, each stored as
 * a Document through DocumentResource and linked by an ApplicantInsuranceDocument row, and plain
 * URL links held in ApplicantInsuranceDocumentUrl rows. Incoming web entities are mapped to
 * entities with Dozer, their attachment lists are rebuilt into sets pointing back at the parent,
 * and the whole graph is handed to ApplicantInsuranceDetailService. Attachment ids go out
 * encrypted through DAOUtil.encryptData in findApplicantInsuranceDetail and come back in update,
 * where they are decrypted and matched against stored rows. Stored documents that an update no
 * longer lists have their files removed from both the base and temp directories.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSApplicantInsuranceDetail;
import in.oblaro.academia.common.wsentity.WSApplicantInsuranceDocument;
import in.oblaro.academia.common.wsentity.WSApplicantInsuranceDocumentUrl;
import in.oblaro.academia.common.wsentity.WSDocument;
import in.oblaro.academia.common.wsentity.WSEncryptedDocument;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.document.rs.DocumentResource;
import in.oblaro.academia.server.entity.ApplicantInsuranceDetail;
import in.oblaro.academia.server.entity.ApplicantInsuranceDocument;
import in.oblaro.academia.server.entity.ApplicantInsuranceDocumentUrl;
import in.oblaro.academia.server.entity.Document;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.service.ApplicantInsuranceDetailService;
import in.oblaro.academia.server.service.ApplicantInsuranceDocumentService;
import in.oblaro.academia.server.service.ApplicantInsuranceDocumentUrlService;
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
@Path ("/applicantInsuranceDetail")
public class ApplicantInsuranceDetailResource {
		
	private static final Logger LOGGER = LogManager.getLogger(ApplicantInsuranceDetailResource.class);

	
	@Autowired
	private DozerBeanMapper mapper;
	
	@Autowired
	private DocumentResource documentResource;
	
	@Autowired
	private ApplicantInsuranceDetailService applicantInsuranceDetailService;
	

	
	@Autowired
	private ApplicantInsuranceDocumentService applicantInsuranceDocumentService;
	
	@Autowired
	private ApplicantInsuranceDocumentUrlService applicantInsuranceDocumentUrlService;
	
	@Autowired
	private FileHandler fileHandler;
	
	// Root directory for stored document files; update joins it with a Document's relative path to
	// find the file to remove.
	@Value("${document.constant.base.dir}")
	private String baseDir;

	// Second root checked by update's cleanup; the same relative path is looked up and deleted
	// here as well.
	@Value("${document.constant.temp.dir}")
	private String tempDir;
	
	
	// Saves a new detail with its attachments; a null document or URL list simply adds nothing,
	// and any failure while building the attachments is logged and rethrown wrapped in a
	// RuntimeException.
	@POST
	@Path ("/create")
	@Produces (MediaType.APPLICATION_JSON)
	@Consumes (MediaType.APPLICATION_JSON)
	@PreAuthorize ("hasAuthority('COREERP')")
	@ApiOperation (value = "Save Record", response = Long.class)
	public Long create(WSApplicantInsuranceDetail wsApplicantInsuranceDetail) {
		ApplicantInsuranceDetail applicantInsuranceDetail = MappingUtil.includeCustomData(mapper, wsApplicantInsuranceDetail, ApplicantInsuranceDetail.class);
		Set<ApplicantInsuranceDocument> applicantInsuranceDocuments = new HashSet<>();
		Set<ApplicantInsuranceDocumentUrl> applicantInsuranceDetailsUrls = new HashSet<>();
		
		try {
			List<WSEncryptedDocument> documents = wsApplicantInsuranceDetail.getApplicantInsuranceDocuments();
			
			// A null document list is replaced by an empty one, so the loop runs zero times
			// instead of throwing.
			for (WSEncryptedDocument wsDocument : documents != null ? documents : new ArrayList<WSEncryptedDocument>()) {
				ApplicantInsuranceDocument applicantInsuranceDoc = new ApplicantInsuranceDocument();
				
				Document document = new Document();
				document.setSubmissionDate(new Date());
				// The encrypted-document payload is mapped to a plain WSDocument and stored
				// through DocumentResource; only the returned id and a submission date are put on
				// the new Document, so the link refers to the stored document by id.
				WSDocument wsDocumentDemo = mapper.map(wsDocument, WSDocument.class);
				document.setId(documentResource.create(wsDocumentDemo));
				applicantInsuranceDoc.setDocument(document);
				// The back-reference is set before the parent is saved so each link row knows
				// which detail owns it.
				applicantInsuranceDoc.setApplicantInsuranceDetail(applicantInsuranceDetail);
				applicantInsuranceDocuments.add(applicantInsuranceDoc);
			}
			
			// URL attachments get no Document record; the request's path is kept as the URL and
			// the modification date is set to now.
			List<WSEncryptedDocument> documentsUrl = wsApplicantInsuranceDetail.getApplicantInsuranceDocumentUrls();
			if(documentsUrl!=null) {
				for (WSEncryptedDocument wsDocumentUrl : documentsUrl) {
					ApplicantInsuranceDocumentUrl applicantInsuranceDocUrl = new ApplicantInsuranceDocumentUrl();
					applicantInsuranceDocUrl.setDocumentName( wsDocumentUrl.getName());
					applicantInsuranceDocUrl.setDocumentUrl(wsDocumentUrl.getPath());
					applicantInsuranceDocUrl.setDocumentModiDate(new Date());
					applicantInsuranceDocUrl.setApplicantInsuranceDetail(applicantInsuranceDetail);
					applicantInsuranceDetailsUrls.add(applicantInsuranceDocUrl);
				}
			}
			
		} catch (Exception e) {
			LOGGER.error("This is an ERROR log from ApplicantInsuranceDetailResource - create()", e);
			throw new RuntimeException(e);
		}
		
		// These sets replace whatever attachment collections the mapper may have put on the
		// entity, so only the rows built above are passed to the service.
		applicantInsuranceDetail.setApplicantInsuranceDocument(applicantInsuranceDocuments);
		applicantInsuranceDetail.setApplicantInsuranceDocumentUrl(applicantInsuranceDetailsUrls);
		
		Long applicantInsuranceDetailId = applicantInsuranceDetailService.create(applicantInsuranceDetail);
		
	
		return applicantInsuranceDetailId;
	}


	// Replaces the attachments of an existing detail with those in the request: submitted items
	// that match stored rows are reused, others are created, and stored documents not resubmitted
	// lose their files after the service update.
	@POST
	@Path("/update")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long update(WSApplicantInsuranceDetail wsApplicantInsuranceDetail) throws Exception {
		ApplicantInsuranceDetail applicantInsuranceDetail = MappingUtil.includeCustomData(mapper, wsApplicantInsuranceDetail, ApplicantInsuranceDetail.class);
		Set<ApplicantInsuranceDocument> InsuranceDetailDocuments = new HashSet<>();
		Set<ApplicantInsuranceDocumentUrl> InsuranceDetailUrlDocuments = new HashSet<>();

		// Existing document link rows keyed by link id; matched entries are removed in the loop
		// below, so whatever is left afterwards is the set of documents the client dropped.
		Map<Long, ApplicantInsuranceDocument> InsuranceDetailDocumentMap = new HashMap<>();
		Map<Long, ApplicantInsuranceDocumentUrl> InsuranceDetailUrlDocumentMap = new HashMap<>();
		// Maps a Document id to its link row id, because the client sends back the encrypted
		// Document id (as produced in findApplicantInsuranceDetail), not the link id.
		Map<Long, Long> documentLinkIdMap = new HashMap<>();

		try {
			// Null criteria is the same call this class uses elsewhere to obtain the full unpaged
			// list, so every stored link for this detail is loaded.
			List<ApplicantInsuranceDocument> docs = applicantInsuranceDocumentService.findDocumentByApplicantInsuranceDetails(wsApplicantInsuranceDetail.getId(), null);
			
			if (CollectionUtils.isNotEmpty(docs)) {
				docs.forEach(doc -> {
					ApplicantInsuranceDocument document1 = InsuranceDetailDocumentMap.put(doc.getId(), doc);
					if (doc.getDocument() != null && doc.getDocument().getId() != null) {
						documentLinkIdMap.put(doc.getDocument().getId(), doc.getId());
					}
				});
			}
			
			List<ApplicantInsuranceDocumentUrl> urls = applicantInsuranceDocumentUrlService.findUrlDocumentByApplicantInsuranceDetails(wsApplicantInsuranceDetail.getId(), null);
			
			if (CollectionUtils.isNotEmpty(urls)) {
				urls.forEach(url -> {
					ApplicantInsuranceDocumentUrl url1 = InsuranceDetailUrlDocumentMap.put(url.getId(), url);
				});
			}
					
			List<WSEncryptedDocument> documents = wsApplicantInsuranceDetail.getApplicantInsuranceDocuments();
			
			if (CollectionUtils.isNotEmpty(documents)) {
				for (WSEncryptedDocument wsDocument : documents) {
					ApplicantInsuranceDocument InsuranceDetailDocument = new ApplicantInsuranceDocument();
					
					// Example: the client sends the encrypted form of Document id 42; decrypting
					// gives 42, documentLinkIdMap holds 42 to 7, link row 7 is in the map, so row
					// 7 is reused and removed from the map. A null id, an unknown id or an
					// already-consumed link leads to a new Document being created instead.
					Long linkId = wsDocument.getId()!=null ? documentLinkIdMap.get(DAOUtil.decryptData(wsDocument.getId())) : null;
					if(linkId!=null && InsuranceDetailDocumentMap.containsKey(linkId)) {
						InsuranceDetailDocument = InsuranceDetailDocumentMap.get(linkId);
						// Removing the entry marks this document as kept, so the file cleanup
						// after the update leaves its files alone.
						InsuranceDetailDocumentMap.remove(linkId);
					} else {
						Document document = new Document();
						document.setSubmissionDate(new Date());
						WSDocument wsDocument1 = mapper.map(wsDocument, WSDocument.class);
						document.setId(documentResource.create(wsDocument1));
						InsuranceDetailDocument.setDocument(document);
					}  
					
				
					// Whether reused or new, the link is re-pointed at the freshly mapped parent
					// so it belongs to the entity handed to the service.
					InsuranceDetailDocument.setApplicantInsuranceDetail(applicantInsuranceDetail);
					InsuranceDetailDocuments.add(InsuranceDetailDocument);
				}
			}
			
			List<WSEncryptedDocument> documentsUrl = wsApplicantInsuranceDetail.getApplicantInsuranceDocumentUrls();
			
			if (CollectionUtils.isNotEmpty(documentsUrl)) {
				for (WSEncryptedDocument wsDocumentUrl : documentsUrl) {
					ApplicantInsuranceDocumentUrl applicantInsuranceDocument = new ApplicantInsuranceDocumentUrl();
					
					// URL items carry the encrypted id of the URL row itself, so the decrypted
					// value is looked up directly. A matched row is kept as stored; the request's
					// name and path are applied only to new rows.
					Long urlLinkId = wsDocumentUrl.getId()!=null ? DAOUtil.decryptData(wsDocumentUrl.getId()) : null;
					if(urlLinkId!=null && InsuranceDetailUrlDocumentMap.containsKey(urlLinkId)) {
						applicantInsuranceDocument = InsuranceDetailUrlDocumentMap.get(urlLinkId);
					} else {
						applicantInsuranceDocument.setDocumentName(wsDocumentUrl.getName());
						applicantInsuranceDocument.setDocumentUrl(wsDocumentUrl.getPath());
						applicantInsuranceDocument.setDocumentModiDate(new Date());
					}
					applicantInsuranceDocument.setApplicantInsuranceDetail(applicantInsuranceDetail);
					InsuranceDetailUrlDocuments.add(applicantInsuranceDocument);
				}
			}

		} catch (Exception e) {
			LOGGER.error("This is an ERROR log from ApplicantInsuranceDetailResource - update()", e);
			throw e;
		}

		applicantInsuranceDetail.setApplicantInsuranceDocument(InsuranceDetailDocuments);
		applicantInsuranceDetail.setApplicantInsuranceDocumentUrl(InsuranceDetailUrlDocuments);
		// The service update runs before any file is deleted, so files are removed only when the
		// update returns without throwing.
		applicantInsuranceDetailService.update(applicantInsuranceDetail);
		
		// Documents left in the map are no longer attached; remove their stored files
		if(InsuranceDetailDocumentMap!=null && !InsuranceDetailDocumentMap.isEmpty()) {
			for(Entry<Long,ApplicantInsuranceDocument> entry : InsuranceDetailDocumentMap.entrySet()) {
				// Entries without a Document or with an empty path are skipped; for the rest the
				// path is resolved against baseDir and tempDir in turn, and each copy is deleted
				// only if the file handler reports it exists.
				if(entry.getValue()!=null && entry.getValue().getDocument()!=null && StringUtils.isNotEmpty(entry.getValue().getDocument().getPath())) {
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

		// Returns the id as it arrived in the request, not a value from the service.
		return wsApplicantInsuranceDetail.getId();
	}


	// Returns one page of a person's insurance details, each filled with its documents and URL
	// links fetched by separate queries, with attachment ids encrypted so they can be passed back
	// to update.
	@GET
	@Path("/findApplicantInsuranceDetail")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')OR hasAuthority('PUBLIC')")
	@ApiOperation(value = "No Description Available", response = WSApplicantInsuranceDetail.class)
	public GridData<WSApplicantInsuranceDetail> findApplicantInsuranceDetail(@QueryParam("personId") Long personId,
			@QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort) {

		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		// limit is a primitive int, so when the parameter is absent JAX-RS supplies 0 rather than
		// null.
		dataListCriteria.setRecordPerPage(new Long(limit));
		List<ApplicantInsuranceDetail> applicantInsuranceDetailList = applicantInsuranceDetailService.findApplicantInsuranceDetail(personId,dataListCriteria);
		List<WSApplicantInsuranceDetail> wsApplicantInsuranceDetailList = new ArrayList<>(applicantInsuranceDetailList.size());
		// The total for paging is the size of a second, unpaged query for the same person.
		Long count = Long.valueOf(applicantInsuranceDetailService.findApplicantInsuranceDetail(personId,null).size());
		List<WSEncryptedDocument> wsDocumentList = new ArrayList<>();
		List<WSEncryptedDocument> wsDocumentUrlList = new ArrayList<>();
		for (ApplicantInsuranceDetail applicantInsuranceDetail : applicantInsuranceDetailList) {
			wsDocumentList = new ArrayList<>();
			wsDocumentUrlList = new ArrayList<>();
			WSApplicantInsuranceDetail wsApplicantInsuranceDetail = mapper.map(applicantInsuranceDetail, WSApplicantInsuranceDetail.class);
			List<ApplicantInsuranceDocument> applicantInsuranceDocuments = applicantInsuranceDocumentService.findDocumentByApplicantInsuranceDetails(applicantInsuranceDetail.getId(), null);
			for (ApplicantInsuranceDocument applicantInsuranceDocument : applicantInsuranceDocuments) {
				WSEncryptedDocument wsDocument = mapper.map(applicantInsuranceDocument.getDocument(), WSEncryptedDocument.class);
				// The mapped Document id is replaced by its encrypted form; update decrypts it and
				// looks it up in a map keyed by Document id.
				wsDocument.setId(DAOUtil.encryptData(Long.valueOf(wsDocument.getId())));
				wsDocumentList.add(wsDocument);
			}
			
			List<ApplicantInsuranceDocumentUrl> applicantInsuranceDocumentUrls = applicantInsuranceDocumentUrlService.findUrlDocumentByApplicantInsuranceDetails(applicantInsuranceDetail.getId(), null);
			for (ApplicantInsuranceDocumentUrl applicantInsuranceDocumentUrl : applicantInsuranceDocumentUrls) {
				WSEncryptedDocument wsDocumentUrl = new WSEncryptedDocument();
				wsDocumentUrl.setName(applicantInsuranceDocumentUrl.getDocumentName());
				wsDocumentUrl.setPath(applicantInsuranceDocumentUrl.getDocumentUrl());
				wsDocumentUrl.setSubmissionDate(applicantInsuranceDocumentUrl.getDocumentModiDate());
	            // URL entries carry the encrypted URL row id, which update decrypts and compares
	            // with row ids directly.
	            wsDocumentUrl.setId(DAOUtil.encryptData(applicantInsuranceDocumentUrl.getId()));
				wsDocumentUrlList.add(wsDocumentUrl);
			}
			
			wsApplicantInsuranceDetail.setApplicantInsuranceDocuments(wsDocumentList);
			wsApplicantInsuranceDetail.setApplicantInsuranceDocumentUrls(wsDocumentUrlList);
			// A fresh Dozer copy of the filled web entity is added to the result rather than the
			// object built above.
			wsApplicantInsuranceDetailList.add(mapper.map(wsApplicantInsuranceDetail, WSApplicantInsuranceDetail.class));
		}
		return new GridData<>(page, count, wsApplicantInsuranceDetailList,
				limit);
	}


	// Pages the document link rows of one detail, using ResourceUtils to build the criteria and an
	// unpaged query of the same detail for the total. Each row must have a Document with a
	// createdBy, because both are dereferenced without null checks.
	@GET
	@Path("/findDocumentByApplicantInsuranceDetails")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSApplicantInsuranceDocument> findDocumentByApplicantInsuranceDetails(@QueryParam("page") Long page,
			@QueryParam("limit") int limit, @QueryParam("sort") String sort, @QueryParam(value = "ID") Long id) {

		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);

		List<ApplicantInsuranceDocument> applicantInsuranceDocuments = applicantInsuranceDocumentService
				.findDocumentByApplicantInsuranceDetails(id, dataListCriteria);

		List<WSApplicantInsuranceDocument> wsApplicantInsuranceDocuments = new ArrayList<>(
				applicantInsuranceDocuments.size());

		Long totalCount = Long.valueOf(applicantInsuranceDocumentService
				.findDocumentByApplicantInsuranceDetails(id, null).size());

		for (ApplicantInsuranceDocument applicantInsuranceDocument : applicantInsuranceDocuments) {

			WSApplicantInsuranceDocument doc = new WSApplicantInsuranceDocument();
			doc.setDocumentName(applicantInsuranceDocument.getDocument().getName());
			doc.setSubmissionDate(applicantInsuranceDocument.getDocument().getSubmissionDate());
			doc.setPath(applicantInsuranceDocument.getDocument().getPath());
			WSNameValue createdBy = new WSNameValue();
			createdBy.setId(applicantInsuranceDocument.getDocument().getCreatedBy().getId());
			createdBy.setValue(applicantInsuranceDocument.getDocument().getCreatedBy().getShortName());
			createdBy.setCode(applicantInsuranceDocument.getDocument().getCreatedBy().getCode());
			
			doc.setCreatedBy(createdBy);
			doc.setStatus(applicantInsuranceDocument.getDocument().getStatus());
			// The row's own link id is sent in plain form, while the Document id below is
			// encrypted; documentDelete takes plain ids without decrypting them.
			doc.setId(applicantInsuranceDocument.getId());
			
            doc.setDocumentId(DAOUtil.encryptData(applicantInsuranceDocument.getDocument().getId()));

			WSNameValue wsInsuranceDetails = new WSNameValue();
			wsInsuranceDetails.setId(applicantInsuranceDocument.getApplicantInsuranceDetail().getId());
			doc.setApplicantInsuranceDetail(wsInsuranceDetails);

			wsApplicantInsuranceDocuments.add(doc);
		}

		return new GridData<>(page, totalCount,
				wsApplicantInsuranceDocuments, limit);
	}
	

	// Pages the URL link rows of one detail, with the total taken from an unpaged query, and maps
	// each row to a flat result entry.
	@GET
	@Path("/findUrlDocumentByApplicantInsuranceDetails")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSApplicantInsuranceDocumentUrl> findUrlDocumentByApplicantInsuranceDetails(
			@QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort,
			@QueryParam(value = "ID") Long id) {

		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);

		List<ApplicantInsuranceDocumentUrl> applicantInsuranceDocumentUrls = applicantInsuranceDocumentUrlService
				.findUrlDocumentByApplicantInsuranceDetails(id, dataListCriteria);

		List<WSApplicantInsuranceDocumentUrl> WSApplicantInsuranceDocumentUrlList = new ArrayList<>(
				applicantInsuranceDocumentUrls.size());

		Long totalCount = Long.valueOf(applicantInsuranceDocumentUrlService
				.findUrlDocumentByApplicantInsuranceDetails(id, null).size());

		for (ApplicantInsuranceDocumentUrl applicantInsuranceDocumentUrl : applicantInsuranceDocumentUrls) {
			WSApplicantInsuranceDocumentUrl doc = new WSApplicantInsuranceDocumentUrl();
			
			WSNameValue createdBy = new WSNameValue();
			
			WSNameValue studentInsurance = new WSNameValue();
			studentInsurance.setId(applicantInsuranceDocumentUrl.getApplicantInsuranceDetail().getId());


			// Only the value of createdBy is filled, with the string form of the row's
			// lastUpdatedBy id; a row without lastUpdatedBy would throw here.
			createdBy.setValue(applicantInsuranceDocumentUrl.getLastUpdatedBy().getId().toString());

			doc.setId(applicantInsuranceDocumentUrl.getId());

			doc.setDocumentName(applicantInsuranceDocumentUrl.getDocumentName());
			doc.setPath(applicantInsuranceDocumentUrl.getDocumentUrl());
			doc.setSubmissionDate(applicantInsuranceDocumentUrl.getDocumentModiDate());
			doc.setCreatedBy(createdBy);

			WSApplicantInsuranceDocumentUrlList.add(doc);
		}

		return new GridData<>(page, totalCount,
				WSApplicantInsuranceDocumentUrlList, limit);

	}


	// Converts the id string with DAOUtil.toLongArray and deletes each URL row through the service
	// one at a time; a null or blank string deletes nothing. The ids are used as given, without
	// decryption.
	@DELETE
	@Path("/applicantInsuranceUrlDocumentDelete")
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation("No Description Available")
	public void urlDocumentDelete(
			@ApiParam("File Document Ids") @QueryParam("fileDocumentIds") String fileDocumentIds) {
		List<Long> fileDocumentIdList = new ArrayList<>();
		if (StringUtils.isNotBlank(fileDocumentIds)) {
			fileDocumentIdList = Arrays.asList(DAOUtil.toLongArray(fileDocumentIds));
		}

		for (Long fileDocumentId : fileDocumentIdList) {
			applicantInsuranceDocumentUrlService.delete(fileDocumentId);
		}
	}
	
	// Same parsing as urlDocumentDelete, but each plain id goes to the document service's
	// documentDelete.
	@DELETE
	@Path("/applicantDocumentDelete")
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation("No Description Available")
	public void documentDelete(
			@ApiParam("File Document Ids") @QueryParam("fileDocumentIds") String fileDocumentIds) {
		List<Long> fileDocumentIdList = new ArrayList<>();
		if (StringUtils.isNotBlank(fileDocumentIds)) {
			fileDocumentIdList = Arrays.asList(DAOUtil.toLongArray(fileDocumentIds));
		}

		for (Long fileDocumentId : fileDocumentIdList) {
			applicantInsuranceDocumentService.documentDelete(fileDocumentId);
		}
	}
	
	// The id comes from a form parameter, not the query string, and deletion is left entirely to
	// the service.
	@DELETE
	@Path("/delete")
	@PreAuthorize("hasAuthority('COREERP')")
	public void delete(@FormParam(value = "id") Long id) {
		applicantInsuranceDetailService.delete(id);
	}


}
