/*
 * Serves REST endpoints for a person's vaccination records and the documents attached to them.
 * create and update map the request onto a VaccinationInfo entity, store each newly uploaded
 * document through DocumentResource and link it with a VaccinationInfoDocument, and may change the
 * person's student status. update also deletes links to stored documents that the request no
 * longer lists. Document ids leave this class encrypted with DAOUtil.encryptData and come back in
 * that form, so update decrypts them before comparing. Dozer maps between web and entity types in
 * both directions.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.enumeration.PersonTabs;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSDocument;
import in.oblaro.academia.common.wsentity.WSEncryptedDocument;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSSVaccinationInfoDocumentListModel;
import in.oblaro.academia.common.wsentity.WSVaccinationInfo;
import in.oblaro.academia.server.document.rs.DocumentResource;
import in.oblaro.academia.server.entity.Document;
import in.oblaro.academia.server.entity.Person;
import in.oblaro.academia.server.entity.StudentStatus;
import in.oblaro.academia.server.entity.VaccinationInfo;
import in.oblaro.academia.server.entity.VaccinationInfoDocument;
import in.oblaro.academia.server.service.FacultyProfileService;
import in.oblaro.academia.server.service.PersonService;
import in.oblaro.academia.server.service.VaccinationInfoDocumentService;
import in.oblaro.academia.server.service.VaccinationInfoService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.ResourceUtils;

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

/**
 * Every public endpoint here requires the COREERP authority.
 */
@Component
@Path("/vaccinationInfo")
@Api(value = "Vaccination")
public class VaccinationInfoResource {

//@formatter:off
/**
 * Vaccination Info Resource Class gives the REST definition of vaccination
 * Info class
 */
//@formatter:on

	@Autowired
	private DozerBeanMapper mapper;

	/**
	 * Used only to store uploaded documents; its create returns the new document's id.
	 */
	@Autowired
	private DocumentResource documentResource;

	@Autowired
	private VaccinationInfoService vaccinationInfoService;

	@Autowired
	private VaccinationInfoDocumentService vaccinationInfoDocumentService;

	@Autowired
	private FacultyProfileService facultyProfileService;

	@Autowired
	private PersonService personService;

	private class GridDataWSVaccinationInfo extends GridData<WSVaccinationInfo> {
	} // this class is implemented for api documentation as the grid data is with
		// generics.

	private static final Logger VACCINATION_INFO_LOGGER = LogManager.getLogger("VaccinationInfoLogger");

	/**
	 * 
	 * @param wsVaccinationInfo
	 * @returns ID of the vaccination info records
	 */

	// Create a new vaccination info record
	@POST
	@Path("/create")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long create(WSVaccinationInfo wsVaccinationInfo) {
		// The entity is mapped before the documents are stored, so each link built below refers to
		// this instance, which is saved afterwards.
		VaccinationInfo vaccinationInfo = mapper.map(wsVaccinationInfo, VaccinationInfo.class);
		// Saving Multiple Vaccination Documents [Start]
		Set<VaccinationInfoDocument> vaccinationInfoDocuments = new HashSet<VaccinationInfoDocument>();
		try {
			VACCINATION_INFO_LOGGER.info("Vaccination Info Started Save ");
			List<WSEncryptedDocument> documents = wsVaccinationInfo.getDocuments();
			// A request without a document list is treated as having none, which gives an empty
			// link set.
			if (documents == null) {
				documents = new ArrayList<WSEncryptedDocument>();
			}
			for (WSEncryptedDocument wsDocument : documents) {
				// Only the id and submission date are set on this Document; the upload itself is
				// stored by documentResource.create from the mapped WSDocument.
				Document document = new Document();
				document.setSubmissionDate(new Date());
				WSDocument wsDocument1 = mapper.map(wsDocument, WSDocument.class);
				document.setId(documentResource.create(wsDocument1));
				VaccinationInfoDocument vaccinationInfoDocument = new VaccinationInfoDocument();
				vaccinationInfoDocument.setDocument(document);
				vaccinationInfoDocument.setVaccinationInfo(vaccinationInfo);
				vaccinationInfoDocuments.add(vaccinationInfoDocument);
			}
		} catch (Exception e) {
			// Any failure while storing documents, including a checked exception from
			// documentResource, is logged and rethrown unchecked, so vaccinationInfoService.create
			// is never reached.
			VACCINATION_INFO_LOGGER.error("Error in VaccinationInfo Save", e);
			throw new RuntimeException(e);
		}
		vaccinationInfo.setVaccinationInfoDocuments(vaccinationInfoDocuments);
		// Saving Multiple Vaccination Documents [End]

		if (wsVaccinationInfo.getStudentStatus() != null) {
			// Here the student status changes only when the request carries one, while update
			// calls the same helper unconditionally.
			setVaccinationStudentStatus(wsVaccinationInfo);
		}
		// The faculty profile status for the VACCINATION tab is set only after the record is
		// created, and it needs getPerson() to be non-null.
		Long vaccinationId = vaccinationInfoService.create(vaccinationInfo);
		// Step Status Setter
		ResourceUtils.chageFacultyProfileStatus(wsVaccinationInfo.getPerson().getId(), facultyProfileService,
				PersonTabs.VACCINATION);
		return vaccinationId;
	}

	/**
	 * Updates the student status of the Person the vaccination info belongs to.
	 * 
	 * @param wsVaccinationInfo - a JSON containing student status
	 */

	private void setVaccinationStudentStatus(WSVaccinationInfo wsVaccinationInfo) {
		WSNameValue status = wsVaccinationInfo.getStudentStatus();
		Person person = personService.findById(wsVaccinationInfo.getPerson().getId());

		// The person is loaded and passed to update even when the status or its id is null; in
		// that case this method makes no change to it.
		if (status != null && status.getId() != null) {
			StudentStatus studentStatus = new StudentStatus();
			studentStatus.setId(status.getId());
			person.setStudentStatus(studentStatus);
		}
		personService.update(person);
	}

	/**
	 * 
	 * @param wsVaccinationInfo
	 * @return id - of the JSON object which has updated.
	 */
	// Update the created
	@POST
	@Path("/update")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long update(WSVaccinationInfo wsVaccinationInfo) {
		// The stored version is kept here because the mapping below copies request fields over the
		// entity, and it is restored right after.
		VaccinationInfo vaccinationInfo = vaccinationInfoService.findById(wsVaccinationInfo.getId());
		Long version = vaccinationInfo.getVersion();

		// Updating multiple Vaccination Documents [Start]
		for (VaccinationInfoDocument vaccinationInfoDocument : vaccinationInfo.getVaccinationInfoDocuments()) {
			// Searches the request for this link's document. Entries with no id are new uploads
			// and are skipped, and the encrypted ids are decrypted before comparing. Example:
			// stored documents 5 and 7, and a request listing encrypted 5 plus one new upload, so
			// the link to 7 is deleted.
			boolean documentIdFound = false;
			Long documentID = vaccinationInfoDocument.getDocument().getId();
			Long vaccinationInfoDocumentId = vaccinationInfoDocument.getId();
			for (WSEncryptedDocument wSDocument : wsVaccinationInfo.getDocuments()) {
				if (wSDocument.getId() == null || wSDocument.getId().isEmpty()) {
					continue;
				}
				Long newDocumentID = DAOUtil.decryptData(wSDocument.getId());
				if (documentID.equals(newDocumentID)) {
					documentIdFound = true;
					break;
				}
			}
			if (!documentIdFound) {
				// Deletion is by the link's own id, not the document id.
				vaccinationInfoDocumentService.delete(vaccinationInfoDocumentId);
			}
		} // Updating multiple Vaccination Documents [End]
		// Blank name, purpose and remarks and a missing date are set to null on the entity before
		// the mapping runs, so the entity no longer holds the stored values for them.
		if (wsVaccinationInfo.getName() == null || wsVaccinationInfo.getName().isEmpty()) {
			vaccinationInfo.setName(null);
		}
		if (wsVaccinationInfo.getPurpose() == null || wsVaccinationInfo.getPurpose().isEmpty()) {
			vaccinationInfo.setPurpose(null);
		}
		if (wsVaccinationInfo.getVaccinationDate() == null) {
			vaccinationInfo.setvaccinationDate(null);
		}
		if (wsVaccinationInfo.getRemarks() == null || wsVaccinationInfo.getRemarks().isEmpty()) {
			vaccinationInfo.setRemarks(null);
		}
		mapper.map(wsVaccinationInfo, vaccinationInfo, "vaccinationExclusionMapping");// uses the exclusion mapping
		// Puts back the version read at the start, whatever the mapping copied.
		vaccinationInfo.setVersion(version);
		// Saving Multiple Vaccination Documents [Start]
		Set<VaccinationInfoDocument> vaccinationInfoDocuments = new HashSet<VaccinationInfoDocument>();
		try {
			VACCINATION_INFO_LOGGER.info("Vaccination Info Started Update ");
			List<WSEncryptedDocument> documents = wsVaccinationInfo.getDocuments();
			if (documents == null) {
				documents = new ArrayList<WSEncryptedDocument>();
			}
			for (WSEncryptedDocument wsDocument : documents) {
				// This reverses the rule of the loop above: entries with an id already exist and
				// are skipped, and only id-less entries are stored as new documents.
				if (wsDocument.getId() != null && !wsDocument.getId().isEmpty())
					continue;
				Document document = new Document();
				document.setSubmissionDate(new Date());
				WSDocument doc = mapper.map(wsDocument, WSDocument.class);
				document.setId(documentResource.create(doc));
				VaccinationInfoDocument vaccinationInfoDocument = new VaccinationInfoDocument();
				vaccinationInfoDocument.setDocument(document);
				vaccinationInfoDocument.setVaccinationInfo(vaccinationInfo);
				vaccinationInfoDocuments.add(vaccinationInfoDocument);
			}
		} catch (Exception e) {
			VACCINATION_INFO_LOGGER.error("Error in VaccinationInfo Update", e);
			throw new RuntimeException(e);
		}
		// The entity's document set is replaced by a set holding only the links created in this
		// call; links to kept documents are not in it.
		vaccinationInfo.setVaccinationInfoDocuments(vaccinationInfoDocuments);
		// Saving Multiple Vaccination Documents [End]
		setVaccinationStudentStatus(wsVaccinationInfo);
		vaccinationInfoService.update(vaccinationInfo);
		// Returns the id from the request, which is also the id used to load the entity.
		return wsVaccinationInfo.getId();
	}

	// Delete a VaccinationInfo
	@DELETE
	@Path("/delete/{id}")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long delete(@PathParam("id") Long id) {
		// Removal of linked documents, if any, is left to the service.
		vaccinationInfoService.delete(id);
		return id;
	}

	/**
	 * 
	 * @param personId
	 * @return grid data of the vaccination info records of the person
	 */

	// Displays the Multiple Grid Data
	@GET
	@Path("/gridData")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = GridDataWSVaccinationInfo.class)
	public GridData<WSVaccinationInfo> findByCriteria(@ApiParam(value = "page") @QueryParam("page") Long page,
			@ApiParam(value = "limit") @QueryParam("limit") int limit,
			@ApiParam(value = "sort") @QueryParam("sort") String sort,
			@ApiParam("personId") @QueryParam(value = "personId") Long personId) {

		// Page number, page size and sort string go straight into the criteria. findTotalCount
		// counts all of the person's records regardless of page and limit, so the grid can page
		// through them.
		DataListCriteria dataListCriteria = new DataListCriteria();

		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		dataListCriteria.setRecordPerPage(new Long(limit));

		List<VaccinationInfo> vaccinationInfos = vaccinationInfoService.findbyPersonId(personId, dataListCriteria);

		List<WSVaccinationInfo> wsVaccinationInfos = new ArrayList<>(vaccinationInfos.size());

		Long totalCount = vaccinationInfoService.findTotalCount(personId);

		// Creating Multiple Documents [Start]
		List<WSEncryptedDocument> wsDocumentList = new ArrayList<WSEncryptedDocument>();
		// Creating Multiple Documents [End]

		for (VaccinationInfo vaccinationInfo : vaccinationInfos) {
			// A fresh list for each record keeps one record's documents off the next.
			wsDocumentList = new ArrayList<WSEncryptedDocument>();
			WSVaccinationInfo wSVaccinationInfo = mapper.map(vaccinationInfo, WSVaccinationInfo.class);

			// For Multiple Documents [Start]
			for (VaccinationInfoDocument vaccinationInfoDocument : vaccinationInfo.getVaccinationInfoDocuments()) {
				WSEncryptedDocument wsDocument = mapper.map(vaccinationInfoDocument.getDocument(),
						WSEncryptedDocument.class);
				// The mapped document id is a numeric string. It is parsed to a Long and replaced
				// with its encrypted form, which update later decrypts.
				wsDocument.setId(DAOUtil.encryptData(Long.valueOf(wsDocument.getId())));
				wsDocumentList.add(wsDocument);
			}
			wSVaccinationInfo.setDocuments(wsDocumentList);
			// For Multiple Documents [End]

			wsVaccinationInfos
					.add(mapper.map(wSVaccinationInfo, WSVaccinationInfo.class));
		}
		return new GridData<WSVaccinationInfo>(page, totalCount, wsVaccinationInfos,
				limit);
	}

	@GET
	@Path("/findDocumentByVaccinationInfoId")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSSVaccinationInfoDocumentListModel> findDocumentByVaccinationInfoId(
			@QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort,
			@QueryParam("ID") Long id) {

		// Here the criteria come from ResourceUtils.getDataListCriteria instead of being built by
		// hand.
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<VaccinationInfoDocument> vaccinationInfoDocuments = vaccinationInfoDocumentService
				.findDocumentByVaccinationInfoId(id, dataListCriteria);

		List<WSSVaccinationInfoDocumentListModel> wssVaccinationInfoDocuments = new ArrayList<>(
				vaccinationInfoDocuments.size());

		// The total is the size of the list just returned for this page.
		Long totalCount = (long) vaccinationInfoDocuments.size();

		for (VaccinationInfoDocument vaccinationInfoDocument : vaccinationInfoDocuments) {
			WSSVaccinationInfoDocumentListModel doc = mapper.map(vaccinationInfoDocument,
					WSSVaccinationInfoDocumentListModel.class);
			// Each document id is replaced by its encrypted form, as in findByCriteria.
			doc.setDocumentId(DAOUtil.encryptData(Long.valueOf(doc.getDocumentId())));
			wssVaccinationInfoDocuments.add(doc);
		}

		return new GridData<WSSVaccinationInfoDocumentListModel>(page,
				totalCount, wssVaccinationInfoDocuments, limit);

	}

	@GET
	@Path("/findAllByPersonId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllByPersonId(@QueryParam("personId") Long personId) {
		// Each record is reduced to its id and name.
		List<VaccinationInfo> vaccinationInfos = vaccinationInfoService.findAllByPersonId(personId);

		List<WSNameValue> wsVaccinationInfos = new ArrayList<>(vaccinationInfos.size());

		for (VaccinationInfo vaccinationInfo : vaccinationInfos) {
			WSNameValue nameValue = new WSNameValue();
			nameValue.setId(vaccinationInfo.getId());
			nameValue.setValue(vaccinationInfo.getName());
			wsVaccinationInfos.add(nameValue);
		}
		return wsVaccinationInfos;
	}

	@GET
	@Path("/findByVaccinationInfoId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSVaccinationInfo findById(@QueryParam("id") Long id) {

		// Mapped whole; unlike findByCriteria, no document ids are encrypted here.
		VaccinationInfo vaccinationInfo = vaccinationInfoService.findById(id);

		return mapper.map(vaccinationInfo, WSVaccinationInfo.class);
	}

	/**
	 * Deletes the file documents by list of Ids
	 * 
	 * @param fileDocumentIds
	 */
	@DELETE
	@Path("/deleteFileDocuments")
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public void deleteFileDocuments(@QueryParam("fileDocumentIds") String fileDocumentIds) {
		List<Long> fileDocumentIdList = new ArrayList<Long>();
		// A blank or absent parameter deletes nothing. Otherwise DAOUtil.toLongArray parses the
		// string, and each id goes to the link service's delete, the same call update uses with
		// link ids.
		if (StringUtils.isNotBlank(fileDocumentIds))
			fileDocumentIdList = Arrays.asList(DAOUtil.toLongArray(fileDocumentIds));
		for (Long fileDocumentId : fileDocumentIdList) {
			vaccinationInfoDocumentService.delete(fileDocumentId);
		}
	}
}
