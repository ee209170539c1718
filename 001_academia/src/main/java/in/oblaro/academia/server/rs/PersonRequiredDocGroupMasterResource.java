/*
 * Serves the REST endpoints under /personRequiredDocGroupMaster, each of which requires the
 * COREERP authority and hands its work to PersonRequiredDocGroupMasterService. The endpoints
 * create document requests for a group of persons and raise an event for each employee request.
 * They list requested employees, applicants and students as paged grids, and list each person's
 * required documents with serial numbers and encrypted ids. An upload marks a request row as
 * submitted, and the delete endpoint puts rows back to pending. The class keeps no state beyond
 * its two injected services.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.DocumentGroupMasterDocumentStatusEnum;
import in.oblaro.academia.common.model.DGMDashletModel;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSApplicantPersonDGM;
import in.oblaro.academia.common.wsentity.WSDocument;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSPersonDGMDashlet;
import in.oblaro.academia.common.wsentity.WSPersonDocumentGroupMaster;
import in.oblaro.academia.common.wsentity.WSStudentDGM;
import in.oblaro.academia.server.entity.ApplicantPerson;
import in.oblaro.academia.server.entity.Document;
import in.oblaro.academia.server.entity.Person;
import in.oblaro.academia.server.entity.PersonRequiredDocGroupMaster;
import in.oblaro.academia.server.service.PersonRequiredDocGroupMasterService;
import in.oblaro.academia.server.service.UserTriggeredEventProcessorService;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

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
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/personRequiredDocGroupMaster")
public class PersonRequiredDocGroupMasterResource {

	@Autowired
	PersonRequiredDocGroupMasterService personRequiredDocGroupMasterService;
	/**
	 * Used only by makeRequestForDocuments, to fire an event for each request made for an
	 * employee.
	 */
	@Autowired private UserTriggeredEventProcessorService userTriggeredEventProcessorService;

	@POST
	@Path("/makeRequestForDocuments")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long makeRequestForDocuments(@FormParam("documentGroupMasterId") Long documentGroupMasterId,
			@FormParam("academyLocationId") Long academyLocationId, @FormParam("personIds") String personIds) {
		// A blank or null personIds string leaves this list empty instead of null, so the service
		// always receives a list.
		List<Long> personIdList = new ArrayList<>();
		if (personIds != null && !personIds.trim().equals("")) {
			personIdList = DAOUtil.StringConvertToListValues(personIds);
		}
		// The service returns one name/value pair per created request: getId carries the id handed
		// to the event, and getValue carries the kind of person.
		final List<WSNameValue> wsList = personRequiredDocGroupMasterService.makeRequestForDocuments(
				documentGroupMasterId, academyLocationId, personIdList);
		// Only pairs whose value is exactly "EMPLOYEE" raise
		// EMPLOYEE_DOCUMENT_GROUP_MASTER_REQUEST, with that pair's id as the single element of the
		// event bean.
		for (final WSNameValue personRequiredIds1 : wsList) {
			if(personRequiredIds1.getValue().equals("EMPLOYEE")) {
				final Object[] igniterBean = { personRequiredIds1.getId()}; 
				userTriggeredEventProcessorService.processEvent("EMPLOYEE_DOCUMENT_GROUP_MASTER_REQUEST", igniterBean);
			}
		}
		 
		// Returns the group master id it was given, not anything created by the call.
		return documentGroupMasterId;
	}

	@GET
	@Path("/findRequestedEmployee")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSPersonDocumentGroupMaster> findRequestedEmployee(@QueryParam("page") Long page,
			@QueryParam("limit") int limit, @QueryParam("sort") String sort,
			@QueryParam("documentGroupMasterId") Long documentGroupMasterId) {

		// The service returns every requested employee for the group, and paging happens in
		// memory. The full list and its size go to customPagination, so totalCount is always the
		// number of all matching rows, not the length of one page.
		final List<WSPersonDocumentGroupMaster> personDocumentGroupMasters = personRequiredDocGroupMasterService
				.findRequestedEmployee(documentGroupMasterId);
		final Long totalCount = (long) personDocumentGroupMasters.size();
		GridData<WSPersonDocumentGroupMaster> gridData = new GridData<>();
		gridData = gridData.customPagination(page.intValue(), totalCount.intValue(), personDocumentGroupMasters,
				limit);
		return gridData;
	}

	@GET
	@Path("/findDocumentByPersonId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSDocument> findDocumentByPersonId(@QueryParam("documentGroupMasterId") Long documentGroupMasterId,
			@QueryParam("personId") Long personId,@QueryParam("applicantPersonId") Long applicantPersonId) {

		List<WSDocument> wsDocument = personRequiredDocGroupMasterService.findDocumentByPersonId(documentGroupMasterId,personId,applicantPersonId );

		long as = wsDocument.size();
		WSDocument wsdoc = null;
		Long documentIdCount = 0l;
		// Numbers the documents in list order. The counter is incremented before it is stored, so
		// a three-item list gets counts 1, 2 and 3.
		for (int i = 0; i < as; i++) {
			wsdoc = new WSDocument();
			wsdoc.setDocumentIdCount(documentIdCount);
			documentIdCount += 1;
			wsDocument.get(i).setDocumentIdCount(documentIdCount);
			// Rows without an id are skipped here so that encryptData is not called on null. Those
			// rows go out with no encrypted id.
			if(null != wsDocument.get(i).getId())
			wsDocument.get(i).setEncryptedDocId(DAOUtil.encryptData(wsDocument.get(i).getId()));
		}
		return wsDocument;
	}

	@GET
	@Path("/findRequestedApplicant")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSApplicantPersonDGM> findRequestedApplicant(@QueryParam("page") Long page,
			@QueryParam("limit") int limit, @QueryParam("sort") String sort,
			@QueryParam("documentGroupMasterId") Long documentGroupMasterId) {
		// These criteria go to the service for the requested page only. A second call with null
		// criteria then fetches every matching applicant just to count them. For 45 applicants
		// with limit 20 and page 2, the service is asked for that page, and totalCount is 45.
		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		dataListCriteria.setRecordPerPage((long) limit);

		List<WSApplicantPersonDGM> requestedApplicants = personRequiredDocGroupMasterService
				.findRequestedApplicant(documentGroupMasterId, dataListCriteria);
		final Long totalCount = (long) personRequiredDocGroupMasterService
				.findRequestedApplicant(documentGroupMasterId, null).size();

		return new GridData<>(page, totalCount, requestedApplicants, limit);
	}

	@GET
	@Path("/findRequestedStudent")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSStudentDGM> findRequestedStudent(@QueryParam("page") Long page, @QueryParam("limit") int limit,
			@QueryParam("sort") String sort, @QueryParam("documentGroupMasterId") Long documentGroupMasterId) {

		// Same two-query scheme as findRequestedApplicant: one paged call using these criteria,
		// and one unpaged call whose size becomes the grid's total.
		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		dataListCriteria.setRecordPerPage((long) limit);

		List<WSStudentDGM> requestedStudents = personRequiredDocGroupMasterService
				.findRequestedStudent(documentGroupMasterId, dataListCriteria);
		final Long totalCount = (long) personRequiredDocGroupMasterService
				.findRequestedStudent(documentGroupMasterId, null).size();

		return new GridData<>(page, totalCount, requestedStudents, limit);
	}

	@POST
	@Path("/findReqDocumentByPersonId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSPersonDGMDashlet> findReqDocumentByPersonId(DGMDashletModel dgmDashletModel){
		Long applicantPersonId = dgmDashletModel.getApplicantPersonId() != null ? dgmDashletModel.getApplicantPersonId() : null;
		// Serial numbers start at 1 and rise by one per row, in the order the service returns
		// them. An empty result gives an empty list.
		long serialNo = 1;
		List<WSPersonDGMDashlet> requestedStudents = personRequiredDocGroupMasterService
				.findReqDocumentByPersonId(dgmDashletModel.getDocumentGroupMasterId(), dgmDashletModel.getPersonId(), applicantPersonId);
		List<WSPersonDGMDashlet> requestedStudenList = new ArrayList<WSPersonDGMDashlet>();
		if(requestedStudents.size() > 0) {
		for (WSPersonDGMDashlet requestedStudents1 : requestedStudents) {
			requestedStudents1.setSerialNo(serialNo);
			// The encrypted reference id is set only when the row has a reference document, so
			// encryptData is not called on null.
			if(null != requestedStudents1.getRefDocumentId())
			requestedStudents1.setReferenceDocumentId(DAOUtil.encryptData(requestedStudents1.getRefDocumentId()));
			serialNo = serialNo + 1;
			requestedStudenList.add(requestedStudents1);
			}
		}
		return requestedStudenList;
	}
	
	@GET
	@Path("/findReqDocumentByPersonId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSPersonDGMDashlet> findReqDocumentByPersonIdAndGroupMasterId(@QueryParam("documentGroupMasterId") Long documentGroupMasterId,@QueryParam("personId") Long personId,  @QueryParam("applicantPersonId") Long applicantPersonId){
		// Same numbering as the POST variant on this path, but the ids come from the query string.
		// In this variant, every row's reference id is passed to encryptData.
		long serialNo = 1;
		List<WSPersonDGMDashlet> requestedStudents = personRequiredDocGroupMasterService
				.findReqDocumentByPersonId(documentGroupMasterId,personId,applicantPersonId);
		List<WSPersonDGMDashlet> requestedStudenList = new ArrayList<WSPersonDGMDashlet>();
		if(requestedStudents.size() > 0) {
		for (WSPersonDGMDashlet requestedStudents1 : requestedStudents) {
			requestedStudents1.setReferenceDocumentId(DAOUtil.encryptData(requestedStudents1.getRefDocumentId()));
			requestedStudents1.setSerialNo(serialNo);
			serialNo = serialNo + 1;
			requestedStudenList.add(requestedStudents1);
			}
		}
		return requestedStudenList;
	}

 	@POST
	@Path("/personRequiredDocUploaded")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public void personRequiredDocUploaded(DGMDashletModel dgmDashletModel) {
 		// Loads the existing request row and changes it in place before the service update at the
 		// end.
 		final PersonRequiredDocGroupMaster personRequiredDocGroupMaster = personRequiredDocGroupMasterService
 				.findById(dgmDashletModel.getPersonRequiredDGMId());
 
 		// The Document carries only the uploaded document's id and is attached as a reference. Its
 		// other fields are not loaded here.
 		Document document = new Document();
 		document.setId(dgmDashletModel.getDocumentId());
 		personRequiredDocGroupMaster.setDocument(document);
 		personRequiredDocGroupMaster.setDocumentStatus(DocumentGroupMasterDocumentStatusEnum.SUBMITTED);
 		personRequiredDocGroupMaster.setSubmittedOn(new Date());
 		// An applicant person id takes precedence. Only when it is null is the row linked to a
 		// Person built from personId. Whichever link is not set keeps the value loaded with the
 		// row.
 		if(dgmDashletModel.getApplicantPersonId() != null) {
 			ApplicantPerson applicantPerson = new ApplicantPerson();
 			applicantPerson.setId(dgmDashletModel.getApplicantPersonId());
 			personRequiredDocGroupMaster.setApplicantPerson(applicantPerson);
 		}
 		else {
 			Person person = new Person();
 	 		person.setId(dgmDashletModel.getPersonId());
 	 		personRequiredDocGroupMaster.setPerson(person);
 		}
 			
 		personRequiredDocGroupMasterService.update(personRequiredDocGroupMaster);

	}

	@DELETE
	@Path("/delete")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public void deletePersonRequiredDocUploaded(@QueryParam("id") String ids) {
		// When ids is blank, the service is called with a null list rather than an empty one.
		List<Long> id = null;
		if (StringUtils.isNotBlank(ids)) {
			id = Arrays.asList(DAOUtil.toLongArray(ids));
		}
		final List<PersonRequiredDocGroupMaster> personRequiredDocGroupMaster = personRequiredDocGroupMasterService
				.findByPersonRequestedData(id);
		final List<PersonRequiredDocGroupMaster> personRequiredDocGroupMasterList = new ArrayList<>();

		// The rows are not removed. Each one is set back to PENDING, with its submission time and
		// document link cleared, and all of them are saved together by one updateAll call.
		for (final PersonRequiredDocGroupMaster personRequiredDocGroupMaster1 : personRequiredDocGroupMaster) {
			personRequiredDocGroupMaster1.setDocumentStatus(DocumentGroupMasterDocumentStatusEnum.PENDING);
			personRequiredDocGroupMaster1.setSubmittedOn(null);
			personRequiredDocGroupMaster1.setDocument(null);
			personRequiredDocGroupMasterList.add(personRequiredDocGroupMaster1);
		}
		personRequiredDocGroupMasterService.updateAll(personRequiredDocGroupMasterList);
	}

}
