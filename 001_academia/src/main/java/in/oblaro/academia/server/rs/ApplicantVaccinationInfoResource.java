/*
 * REST resource under /applicantVaccinationInfo that turns web entities into stored vaccination
 * records and back, linking each record to uploaded documents through join entities. Create and
 * update store each new upload through DocumentResource and attach it to the record before handing
 * the record to the service. Update also deletes existing links whose document id the client no
 * longer sends back. Read endpoints replace numeric document ids with strings from
 * DAOUtil.encryptData, and update decrypts them again to match them. Every endpoint requires the
 * COREERP authority, and the paged endpoints get their total by running the same query again
 * without criteria.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSApplicantVaccinationInfo;
import in.oblaro.academia.common.wsentity.WSApplicantVaccinationInfoDocumentListModel;
import in.oblaro.academia.common.wsentity.WSDocument;
import in.oblaro.academia.common.wsentity.WSEncryptedDocument;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.document.rs.DocumentResource;
import in.oblaro.academia.server.entity.ApplicantVaccinationInfo;
import in.oblaro.academia.server.entity.ApplicantVaccinationInfoDocument;
import in.oblaro.academia.server.entity.Document;
import in.oblaro.academia.server.service.ApplicantVaccinationInfoDocumentService;
import in.oblaro.academia.server.service.ApplicantVaccinationInfoService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.ResourceUtils;
import in.oblaro.academia.common.model.GridData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.apache.commons.lang.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/applicantVaccinationInfo")
@Api(value = "Applicant Vaccination Info")
public class ApplicantVaccinationInfoResource {

	private static final Logger LOGGER = LogManager.getLogger(ApplicantVaccinationInfoResource.class);

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private ApplicantVaccinationInfoService applicantVaccinationInfoService;

	@Autowired
	private DocumentResource documentResource;

	@Autowired
	private ApplicantVaccinationInfoDocumentService applicantVaccinationInfoDocumentService;

	@POST
	@Path("/create")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Save Record", response = Long.class)
	public Long create(@ApiParam(value = "Applicant Vaccination Info") WSApplicantVaccinationInfo wsApplicantVaccinationInfo) {

		// Only the plain fields come from this mapping; the documents are built into join entities
		// below and then set on the record.
		ApplicantVaccinationInfo applicantVaccinationInfo = mapper.map(wsApplicantVaccinationInfo, ApplicantVaccinationInfo.class);

		Set<ApplicantVaccinationInfoDocument> applicantVaccinationInfoDocuments = new HashSet<ApplicantVaccinationInfoDocument>();

		// A failure while storing any document is logged and rethrown as a RuntimeException, so
		// the service create at 99 is never reached.
		try {
			List<WSEncryptedDocument> documents = wsApplicantVaccinationInfo.getDocuments();
			// A null documents list counts as empty, which creates a record with no documents.
			for (WSEncryptedDocument wsDocument : documents != null ? documents : new ArrayList<WSEncryptedDocument>()) {
				Document document = new Document();
				document.setSubmissionDate(new Date());
				WSDocument wsDocument1 = mapper.map(wsDocument, WSDocument.class);
				// The Document holds only the id returned by DocumentResource and a submission
				// date of now, so the join row points at the stored document by id.
				document.setId(documentResource.create(wsDocument1));
				ApplicantVaccinationInfoDocument applicantVaccinationInfoDocument = new ApplicantVaccinationInfoDocument();
				applicantVaccinationInfoDocument.setDocument(document);
				// Both ends of the association are set so the join entity refers to the record
				// that is about to be created.
				applicantVaccinationInfoDocument.setApplicantVaccinationInfo(applicantVaccinationInfo);
				applicantVaccinationInfoDocuments.add(applicantVaccinationInfoDocument);
			}
		} catch (Exception e) {
			LOGGER.error("This is an ERROR log from ApplicantVaccinationInfoResource - create()", e);
			throw new RuntimeException(e);
		}

		applicantVaccinationInfo.setApplicantVaccinationInfoDocuments(applicantVaccinationInfoDocuments);

		// Returns whatever id the service assigns to the new record.
		return applicantVaccinationInfoService.create(applicantVaccinationInfo);
	}

	@POST
	@Path("/update")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Update Record", response = Long.class)
	public Long update(@ApiParam(value = "Applicant Vaccination Info") WSApplicantVaccinationInfo wsApplicantVaccinationInfo) {

		// The record must already exist; the loaded entity is updated in place and its stored
		// document links are checked against the request.
		ApplicantVaccinationInfo applicantVaccinationInfo = applicantVaccinationInfoService.findById(wsApplicantVaccinationInfo.getId());
		// Saved before mapping so the later Dozer copy cannot change the version; restored at 154.
		Long version = applicantVaccinationInfo.getVersion();

		// Remove stored documents whose encrypted id is no longer sent by the client
		for (ApplicantVaccinationInfoDocument applicantVaccinationInfoDocument : applicantVaccinationInfo.getApplicantVaccinationInfoDocuments()) {
			boolean documentIdFound = false;
			Long documentID = applicantVaccinationInfoDocument.getDocument().getId();
			Long applicantVaccinationInfoDocumentId = applicantVaccinationInfoDocument.getId();

			// Each client document that carries an id is decrypted and compared with the stored
			// document id.
			for (WSEncryptedDocument wSDocument : wsApplicantVaccinationInfo.getDocuments()) {

				try {
					// Entries without an id are new uploads and cannot match a stored document.
					if (wSDocument.getId() == null || wSDocument.getId().isEmpty()) {
						continue;
					}
					Long newDocumentID = DAOUtil.decryptData(wSDocument.getId());
					if (documentID.equals(newDocumentID)) {
						documentIdFound = true;
						break;
					}
				} catch (Exception e) {
					// An id that fails to decrypt counts as not matching instead of failing the
					// whole update.
					continue;
				}
			}
			// Example: stored documents 10 and 11, the client sends encrypted 10 plus one new
			// upload; 10 is found, 11 is not, so the link row for 11 is deleted.
			if (!documentIdFound) {
				applicantVaccinationInfoDocumentService.delete(applicantVaccinationInfoDocumentId);
			}
		}

		// A null or empty name in the request sets the stored name to null before the named
		// mapping runs; the three checks below do the same for purpose, vaccination date and
		// remarks.
		if (wsApplicantVaccinationInfo.getName() == null || wsApplicantVaccinationInfo.getName().isEmpty()) {
			applicantVaccinationInfo.setName(null);
		}
		if (wsApplicantVaccinationInfo.getPurpose() == null || wsApplicantVaccinationInfo.getPurpose().isEmpty()) {
			applicantVaccinationInfo.setPurpose(null);
		}
		if (wsApplicantVaccinationInfo.getVaccinationDate() == null) {
			applicantVaccinationInfo.setvaccinationDate(null);
		}

		if (wsApplicantVaccinationInfo.getRemarks() == null || wsApplicantVaccinationInfo.getRemarks().isEmpty()) {
			applicantVaccinationInfo.setRemarks(null);
		}
		// Copies the request onto the loaded entity using the mapping named
		// applicantVaccinationExclusionMapping.
		mapper.map(wsApplicantVaccinationInfo, applicantVaccinationInfo, "applicantVaccinationExclusionMapping");

		applicantVaccinationInfo.setVersion(version);

		// The set passed to the service holds only links built for uploads in this request;
		// documents that were kept are not added to it.
		Set<ApplicantVaccinationInfoDocument> applicantVaccinationInfoDocuments = new HashSet<ApplicantVaccinationInfoDocument>();

		try {
			List<WSEncryptedDocument> documents = wsApplicantVaccinationInfo.getDocuments();
			// Only documents without an id are new uploads
			for (WSEncryptedDocument wsDocument : documents != null ? documents : new ArrayList<WSEncryptedDocument>()) {
				// Only entries without an id are stored as new documents; entries with an id refer
				// to documents that already exist.
				if (wsDocument.getId() == null || wsDocument.getId().isEmpty()) {
					Document document = new Document();
					document.setSubmissionDate(new Date());
					WSDocument wsDocument1 = mapper.map(wsDocument, WSDocument.class);
					document.setId(documentResource.create(wsDocument1));
					ApplicantVaccinationInfoDocument applicantVaccinationInfoDocument = new ApplicantVaccinationInfoDocument();
					applicantVaccinationInfoDocument.setDocument(document);
					applicantVaccinationInfoDocument.setApplicantVaccinationInfo(applicantVaccinationInfo);
					applicantVaccinationInfoDocuments.add(applicantVaccinationInfoDocument);
				}
			}
		} catch (Exception e) {
			LOGGER.error("This is an ERROR log from ApplicantVaccinationInfoResource - update()", e);
			throw new RuntimeException(e);
		}

		applicantVaccinationInfo.setApplicantVaccinationInfoDocuments(applicantVaccinationInfoDocuments);

		applicantVaccinationInfoService.update(applicantVaccinationInfo);
		// Returns the id from the request, not a value from the service.
		return wsApplicantVaccinationInfo.getId();
	}

	@DELETE
	@Path("/delete/{id}")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Delete Record", response = Long.class)
	public Long delete(@ApiParam(value = "Id") @PathParam("id") Long id) {
		// Deletes by primary key and echoes the given id.
		applicantVaccinationInfoService.delete(id);
		return id;
	}

	@GET
	@Path("/gridData")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Find by criteria", response = GridDataWSApplicantVaccinationInfo.class)
	public GridData<WSApplicantVaccinationInfo> findByCriteria(@ApiParam(value = "Page") @QueryParam("page") Long page, @ApiParam(value = "Limit") @QueryParam("limit") int limit, @ApiParam(value = "Sort") @QueryParam("sort") String sort, @ApiParam(value = "Person Id") @QueryParam("personId") Long personId) {

		// The criteria are built by hand here; the int limit becomes a Long page size.
		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		dataListCriteria.setRecordPerPage(new Long(limit));

		// Fetches one page of records for the person.
		List<ApplicantVaccinationInfo> applicantVaccinationInfos = applicantVaccinationInfoService.findbyApplicantPersonId(personId, dataListCriteria);

		List<WSApplicantVaccinationInfo> wsApplicantVaccinationInfos = new ArrayList<WSApplicantVaccinationInfo>(applicantVaccinationInfos.size());

		// The total is the size of an unpaged query with null criteria, which loads every record
		// of the person just to count them.
		Long totalCount = new Long(applicantVaccinationInfoService.findbyApplicantPersonId(personId, null).size());

		List<WSEncryptedDocument> wsDocumentList = new ArrayList<WSEncryptedDocument>();

		for (ApplicantVaccinationInfo applicantVaccinationInfo : applicantVaccinationInfos) {
			// A fresh list for each record, so documents from one row never appear in the next.
			wsDocumentList = new ArrayList<WSEncryptedDocument>();
			WSApplicantVaccinationInfo wSApplicantVaccinationInfo = mapper.map(applicantVaccinationInfo, WSApplicantVaccinationInfo.class);

			// All documents of each record are fetched with null criteria, one query per row of
			// the page.
			List<ApplicantVaccinationInfoDocument> applicantVaccinationInfoDocumentLst = applicantVaccinationInfoDocumentService.findDocumentByApplicantVaccinationInfoId(applicantVaccinationInfo.getId(), null);
			for (ApplicantVaccinationInfoDocument applicantVaccinationInfoDocument : applicantVaccinationInfoDocumentLst) {
				WSEncryptedDocument wsDocument = mapper.map(applicantVaccinationInfoDocument.getDocument(), WSEncryptedDocument.class);
				// The numeric id string is parsed and replaced by its encrypted form; for example
				// "42" becomes 42 and then the DAOUtil.encryptData string, which update later
				// decrypts at 125.
				wsDocument.setId(DAOUtil.encryptData(Long.valueOf(wsDocument.getId())));
				wsDocumentList.add(wsDocument);
			}

			wSApplicantVaccinationInfo.setDocuments(wsDocumentList);
			// The mapped web entity is copied again through Dozer before being added to the page.
			wsApplicantVaccinationInfos.add(mapper.map(wSApplicantVaccinationInfo, WSApplicantVaccinationInfo.class));
		}

		// Wraps the page number, total, rows and limit for the grid.
		return new GridData<WSApplicantVaccinationInfo>(page, totalCount, wsApplicantVaccinationInfos, limit);
	}

	@GET
	@Path("/findDocumentByApplicantVaccinationInfoId")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = GridDataWSApplicantVaccinationInfoDocumentListModel.class)
	public GridData<WSApplicantVaccinationInfoDocumentListModel> findDocumentByApplicantVaccinationInfoId(@ApiParam(value = "Page") @QueryParam("page") Long page, @ApiParam(value = "Limit") @QueryParam("limit") int limit, @ApiParam(value = "Sort") @QueryParam("sort") String sort, @ApiParam(value = "Id") @QueryParam("ID") Long id) {

		// Same paging criteria as above, built through ResourceUtils.
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);

		List<ApplicantVaccinationInfoDocument> applicantVaccinationInfoDocuments = applicantVaccinationInfoDocumentService.findDocumentByApplicantVaccinationInfoId(id, dataListCriteria);

		List<WSApplicantVaccinationInfoDocumentListModel> wsApplicantVaccinationInfoDocuments = new ArrayList<WSApplicantVaccinationInfoDocumentListModel>(applicantVaccinationInfoDocuments.size());

		// Total count from the same query with no criteria.
		Long totalCount = new Long(applicantVaccinationInfoDocumentService.findDocumentByApplicantVaccinationInfoId(id, null).size());

		for (ApplicantVaccinationInfoDocument applicantVaccinationInfoDocument : applicantVaccinationInfoDocuments) {
			WSApplicantVaccinationInfoDocumentListModel doc = mapper.map(applicantVaccinationInfoDocument, WSApplicantVaccinationInfoDocumentListModel.class);
			// Document ids are encrypted the same way as in the grid data, so clients see only
			// encrypted document ids.
			doc.setDocumentId(DAOUtil.encryptData(Long.valueOf(doc.getDocumentId())));
			wsApplicantVaccinationInfoDocuments.add(doc);
		}

		return new GridData<WSApplicantVaccinationInfoDocumentListModel>(page, totalCount, wsApplicantVaccinationInfoDocuments, limit);
	}

	@GET
	@Path("/findAllByApplicantPersonId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
	public List<WSNameValue> findAllByApplicantPersonId(@ApiParam(value = "Person Id") @QueryParam("personId") Long personId) {

		// Unpaged; each record becomes a pair of its id and name.
		List<ApplicantVaccinationInfo> applicantVaccinationInfos = applicantVaccinationInfoService.findAllByApplicantPersonId(personId);
		List<WSNameValue> wsApplicantVaccinationInfos = new ArrayList<WSNameValue>(applicantVaccinationInfos.size());

		for (ApplicantVaccinationInfo applicantVaccinationInfo : applicantVaccinationInfos) {
			WSNameValue nameValue = new WSNameValue();
			nameValue.setId(applicantVaccinationInfo.getId());
			nameValue.setValue(applicantVaccinationInfo.getName());
			wsApplicantVaccinationInfos.add(nameValue);
		}
		return wsApplicantVaccinationInfos;
	}

	@GET
	@Path("/findByApplicantVaccinationInfoId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Find by Id", response = WSApplicantVaccinationInfo.class)
	public WSApplicantVaccinationInfo findById(@ApiParam(value = "Id") @QueryParam("id") Long id) {
		// A plain Dozer mapping of the loaded record, with no separate handling of its documents.
		ApplicantVaccinationInfo applicantVaccinationInfo = applicantVaccinationInfoService.findById(id);
		return mapper.map(applicantVaccinationInfo, WSApplicantVaccinationInfo.class);
	}

	@DELETE
	@Path("/deleteFileDocuments")
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available")
	public void deleteFileDocuments(@ApiParam(value = "File Document Ids") @QueryParam("fileDocumentIds") String fileDocumentIds) {
		// A missing or blank parameter leaves the list empty, so nothing is deleted.
		List<Long> fileDocumentIdList = new ArrayList<Long>();
		if (StringUtils.isNotBlank(fileDocumentIds)) {
			// DAOUtil.toLongArray parses the string into ids; these ids are passed unchanged to
			// the join service delete and are not decrypted.
			fileDocumentIdList = Arrays.asList(DAOUtil.toLongArray(fileDocumentIds));
		}

		// Each join row is deleted in its own service call.
		for (Long fileDocumentId : fileDocumentIdList)
			applicantVaccinationInfoDocumentService.delete(fileDocumentId);
	}

	/**
	 * Private concrete subclasses of the generic GridData, referenced as the response type in the
	 * Swagger annotations above.
	 */
	private class GridDataWSApplicantVaccinationInfo extends GridData<WSApplicantVaccinationInfo> {
	}

	private class GridDataWSApplicantVaccinationInfoDocumentListModel extends GridData<WSApplicantVaccinationInfoDocumentListModel> {
	}
}
