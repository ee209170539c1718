/*
 * Handles the REST endpoints under /identityDetails that store identity numbers and their scanned
 * documents. Records can belong to a person (user type OTHER) or to an applicant person (user type
 * APPLICANT). The create endpoints map the JSON, look up the identity type, mask the number when
 * that type asks for it and refuse a second record of the same type. They then persist the record
 * and pass each uploaded document to addUpdateDocument with the new id. The update endpoints
 * always keep the stored identity type. The grid endpoints query twice: once paged for the rows,
 * once unpaged for the total count.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.IdentityDocumentReportModel;
import in.oblaro.academia.common.wsentity.WSDocument;
import in.oblaro.academia.common.wsentity.WSEncryptedDocument;
import in.oblaro.academia.common.wsentity.WSIdentityDetails;
import in.oblaro.academia.common.wsentity.WSIdentityDetailsDocument;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.document.rs.DocumentResource;
import in.oblaro.academia.server.document.service.DocumentService;
import in.oblaro.academia.server.entity.CompetitiveExamDetail;
import in.oblaro.academia.server.entity.IdentityDetail;
import in.oblaro.academia.server.entity.IdentityDetailDocument;
import in.oblaro.academia.server.entity.IdentityType;
import in.oblaro.academia.server.entity.Person;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.ApplicantPersonService;
import in.oblaro.academia.server.service.IdentityDetailsDocumentService;
import in.oblaro.academia.server.service.IdentityDetailsService;
import in.oblaro.academia.server.service.IdentityTypeService;
import in.oblaro.academia.server.service.PersonService;
import in.oblaro.academia.server.service.StandardMasterService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.MappingUtil;
import in.oblaro.academia.server.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/identityDetails")
public class IdentityDetailsResource {
	/**
	 * Dozer mapper used both through MappingUtil.includeCustomData for entity mapping and directly
	 * for document and name-value conversions.
	 */
	@Autowired
	private DozerBeanMapper mapper;
	@Autowired
	private ApplicantPersonService applicantPersonService;
	@Autowired
	private IdentityDetailsService identityDetailsService;
	@Autowired
	private IdentityTypeService identityTypeService;
	/**
	 * Creates the stored document in addUpdateDocument; documentService below is only used there
	 * to delete the document a replacement supersedes.
	 */
	@Autowired
	private DocumentResource documentResource;
	@Autowired
	private IdentityDetailsDocumentService identityDetailsDocumentService;
	@Autowired
	private PersonService personService;
	@Autowired
	private DocumentService documentService;
	@Autowired
	private AcademiaHelper academiaHelper;
	/**
	 * Source of the identity type list checked on create; the update paths read the type from the
	 * stored record instead.
	 */
	@Autowired
	private StandardMasterService standardMastersService;

	/**
	 * Creates a record for a person; the request's person id is a Person id and the record is
	 * checked and stored under user type OTHER.
	 */
	@POST
	@Path("/person/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long createForStudent(WSIdentityDetails wSIdentityDetails) throws Exception {
		IdentityDetail identityDetail = MappingUtil.includeCustomData(mapper, wSIdentityDetails, IdentityDetail.class);

		List<IdentityType> identityTypes = standardMastersService.findAllIdentityTypes();

		// A type id not found in the master list fails the request with IDENTITY_TYPE_NOT_FOUND
		// before anything is validated or stored.
		IdentityType matchedType = identityTypes.stream()
				.filter(type -> type.getId().equals(wSIdentityDetails.getIdentityType().getId())).findFirst()
				.orElseThrow(() -> new AcademiaApplicationException("IDENTITY_TYPE_NOT_FOUND",
						ErrorCodeEnum.VALIDATION_EXCEPTION));

		// Get the input ID number
		String inputIdNumber = wSIdentityDetails.getIdNumber();

		// If masking is needed, mask the ID number
		if (Boolean.TRUE.equals(matchedType.getIsMaskingNeeded())) {
			// The masked form is what idNumber shows; the raw input is always kept in
			// idNumberWithoutMasking, e.g. "123456789012" is shown as "XXX-XXX-XX-9012".
			identityDetail.setIdNumber(maskNumber(inputIdNumber));
			identityDetail.setIdNumberWithoutMasking(inputIdNumber);
		} else {
			identityDetail.setIdNumber(inputIdNumber);
			identityDetail.setIdNumberWithoutMasking(inputIdNumber);
		}

		// Validate identity type (at most one of each type)
		if (identityDetailsService.validateIdentityType(wSIdentityDetails.getIdentityType().getId(),
				wSIdentityDetails.getPerson().getId(), CompetitiveExamDetail.UserType.OTHER)) {
			Person person = personService.findById(wSIdentityDetails.getPerson().getId());
			identityDetail.setPerson(person);
			// Documents are attached only after create, because the link rows need the generated
			// record id.
			Long id = identityDetailsService.create(identityDetail);
			if (wSIdentityDetails.getDocuments() != null) {
				for (WSEncryptedDocument wsDocument : wSIdentityDetails.getDocuments()) {
					// isUpdate is false, so each uploaded document gets a new link row and no
					// earlier document is deleted.
					addUpdateDocument(id, identityDetail.getIdentityType().getId(), wsDocument, false);
				}
			}
			return id;
		} else
			throw new AcademiaApplicationException("ID_TYPE_ALREADY_EXISTS", ErrorCodeEnum.VALIDATION_EXCEPTION);
	}

	/**
	 * Updates a person's record; the identity type cannot be changed, since it is copied from the
	 * stored record whatever the request sends.
	 */
	@POST
	@Path("/person/update")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long updatePerson(WSIdentityDetails wSIdentityDetails) throws Exception {
		IdentityDetail identityDetail = MappingUtil.includeCustomData(mapper, wSIdentityDetails, IdentityDetail.class);
		IdentityDetail existingDetail = identityDetailsService.findById(wSIdentityDetails.getId());
		IdentityType originalType = null;
		if (existingDetail != null) {
			originalType = existingDetail.getIdentityType();
			identityDetail.setIdentityType(originalType);
		} else {
			// No record with the given id means there is no type to keep, so the update is
			// refused.
			throw new AcademiaApplicationException("IDENTITY_TYPE_NOT_FOUND", ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
		// Documents are handled before the record itself is saved; if the stored record already
		// has documents, the first linked document is replaced, otherwise a new link is added.
		if (wSIdentityDetails.getDocuments() != null) {
			IdentityDetail id_temp = identityDetailsService.findById(identityDetail.getId());
			for (WSEncryptedDocument wsDocument : wSIdentityDetails.getDocuments()) {
				if (id_temp.getIdentityDocuments() != null && id_temp.getIdentityDocuments().size() > 0)
					addUpdateDocument(id_temp.getId(), id_temp.getIdentityType().getId(), wsDocument, true);
				else
					addUpdateDocument(id_temp.getId(), id_temp.getIdentityType().getId(), wsDocument, false);
			}
		}
		// Owner fields come from the stored record, not the request. Resetting isDeletedByStudent
		// means saving an entry undoes a student-side removal.
		identityDetail.setPerson(existingDetail.getPerson());
		identityDetail.setIsDeletedByStudent(false);
		IdentityDetail temp = identityDetailsService.findById(wSIdentityDetails.getId());
		identityDetail.setApplicantPerson(temp.getApplicantPerson());

		String inputIdNumber = wSIdentityDetails.getIdNumber();
		// Masking follows the stored type's flag, matching the type kept above.
		if (Boolean.TRUE.equals(originalType.getIsMaskingNeeded())) {
			identityDetail.setIdNumberWithoutMasking(inputIdNumber);
			identityDetail.setIdNumber(maskNumber(inputIdNumber));
		} else {
			identityDetail.setIdNumber(inputIdNumber);
			identityDetail.setIdNumberWithoutMasking(inputIdNumber);
		}
		identityDetailsService.update(identityDetail);
		return identityDetail.getId();
	}

	/**
	 * Removes the record outright through the service, unlike the flag-based removal below.
	 */
	@DELETE
	@Path("/delete/{id}")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
	public Long delete(@PathParam("id") Long id) {
		identityDetailsService.delete(id);
		return id;
	}

	/**
	 * Soft delete. "APPLICANT" sets isDeleted and "STUDENT" sets isDeletedByStudent, each clearing
	 * the other flag. The match is case-sensitive, and any other value leaves the record unchanged
	 * but still returns the id.
	 */
	@DELETE
	@Path("/delete/{requestFrom}/{id}")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
	public Long deleteFromStudentAndApplicant(@PathParam("requestFrom") String requestFrom, @PathParam("id") Long id) {
		IdentityDetail identityDetail = identityDetailsService.findById(id);
		if ("APPLICANT".equals(requestFrom)) {
			identityDetail.setIsDeleted(true);
			identityDetail.setIsDeletedByStudent(false);
			identityDetailsService.update(identityDetail);
		} else if ("STUDENT".equals(requestFrom)) {
			identityDetail.setIsDeleted(false);
			identityDetail.setIsDeletedByStudent(true);
			identityDetailsService.update(identityDetail);
		}
		return id;
	}

	/**
	 * Paged list of a person's OTHER records.
	 */
	@GET
	@Path("/person/gridData")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSIdentityDetails> findIdentityDetails(@QueryParam("personId") Long personId,
			@QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam(value = "sort") String sort) {
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<WSIdentityDetails> identityDetails = identityDetailsService.findIdentityDetails(personId,
				CompetitiveExamDetail.UserType.OTHER, dataListCriteria);
		// Total count comes from a second, unpaged query; e.g. 23 records with limit 10 gives 10
		// rows and count 23.
		Long count = (long) identityDetailsService
				.findIdentityDetails(personId, CompetitiveExamDetail.UserType.OTHER, null).size();
		return new GridData(page, count, identityDetails, limit);
	}

	/**
	 * Lists every identity type as name-value pairs in repository order, without filtering.
	 */
	@GET
	@Path("/findIdentityTypes")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
	public List<WSNameValue> findIdentityTypes() {
		List<IdentityType> list = identityTypeService.findAll();
		List<WSNameValue> values = new ArrayList<WSNameValue>(list.size());
		for (IdentityType name : list) {
			values.add(mapper.map(name, WSNameValue.class));
		}
		return values;
	}

	/**
	 * Creates a record for an applicant. Here the request's person id is an applicant person id.
	 * Person is cleared so the record hangs only on the applicant, and the type check uses user
	 * type APPLICANT.
	 */
	@POST
	@Path("/applicant/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
	public Long createForApplicant(WSIdentityDetails wSIdentityDetails) throws Exception {
		IdentityDetail identityDetail = MappingUtil.includeCustomData(mapper, wSIdentityDetails, IdentityDetail.class);
		identityDetail.setApplicantPerson(applicantPersonService.findById(wSIdentityDetails.getPerson().getId()));
		identityDetail.setPerson(null);

		List<IdentityType> identityTypes = standardMastersService.findAllIdentityTypes();

		IdentityType matchedType = identityTypes.stream()
				.filter(type -> type.getId().equals(wSIdentityDetails.getIdentityType().getId())).findFirst()
				.orElseThrow(() -> new AcademiaApplicationException("IDENTITY_TYPE_NOT_FOUND",
						ErrorCodeEnum.VALIDATION_EXCEPTION));

		// Get the input ID number
		String inputIdNumber = wSIdentityDetails.getIdNumber();

		// If masking is needed, mask the ID number
		if (Boolean.TRUE.equals(matchedType.getIsMaskingNeeded())) {
			identityDetail.setIdNumber(maskNumber(inputIdNumber));
			identityDetail.setIdNumberWithoutMasking(inputIdNumber);
		} else {
			identityDetail.setIdNumber(inputIdNumber);
			identityDetail.setIdNumberWithoutMasking(inputIdNumber);
		}

		// Validate identity type (at most one of each type)
		if (identityDetailsService.validateIdentityType(wSIdentityDetails.getIdentityType().getId(),
				wSIdentityDetails.getPerson().getId(), CompetitiveExamDetail.UserType.APPLICANT)) {
			// No Person lookup here, unlike createForStudent; the applicant person was already set
			// right after mapping.
			Long id = identityDetailsService.create(identityDetail);
			if (wSIdentityDetails.getDocuments() != null) {
				for (WSEncryptedDocument wsDocument : wSIdentityDetails.getDocuments()) {
					addUpdateDocument(id, identityDetail.getIdentityType().getId(), wsDocument, false);
				}
			}
			return id;
		} else
			throw new AcademiaApplicationException("ID_TYPE_ALREADY_EXISTS", ErrorCodeEnum.VALIDATION_EXCEPTION);
	}

	/**
	 * Same flow as updatePerson, but the applicant person is reloaded from the request's person
	 * id. The number and flags are set before documents are handled, and the record is saved last.
	 */
	@POST
	@Path("/applicant/update")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
	public Long updateForApplicant(WSIdentityDetails wSIdentityDetails) throws Exception {
		IdentityDetail identityDetail = MappingUtil.includeCustomData(mapper, wSIdentityDetails, IdentityDetail.class);
		IdentityDetail existingDetail = identityDetailsService.findById(wSIdentityDetails.getId());
		IdentityType originalType = null;
		if (existingDetail != null) {
			originalType = existingDetail.getIdentityType();
			identityDetail.setIdentityType(originalType);
		} else {
			throw new AcademiaApplicationException("IDENTITY_TYPE_NOT_FOUND", ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
		identityDetail.setApplicantPerson(applicantPersonService.findById(wSIdentityDetails.getPerson().getId()));
		identityDetail.setPerson(existingDetail.getPerson());
		identityDetail.setIsDeletedByStudent(false);
		String inputIdNumber = wSIdentityDetails.getIdNumber();
		if (Boolean.TRUE.equals(originalType.getIsMaskingNeeded())) {
			identityDetail.setIdNumberWithoutMasking(inputIdNumber);
			identityDetail.setIdNumber(maskNumber(inputIdNumber));
		} else {
			identityDetail.setIdNumber(inputIdNumber);
			identityDetail.setIdNumberWithoutMasking(inputIdNumber);
		}
		if (wSIdentityDetails.getDocuments() != null) {
			// Reloaded so the check sees the documents already linked in storage, not the mapped
			// request copy.
			IdentityDetail id_temp = identityDetailsService.findById(identityDetail.getId());
			for (WSEncryptedDocument wsDocument : wSIdentityDetails.getDocuments()) {
				if (id_temp.getIdentityDocuments() != null && id_temp.getIdentityDocuments().size() > 0)
					addUpdateDocument(id_temp.getId(), id_temp.getIdentityType().getId(), wsDocument, true);
				else
					addUpdateDocument(id_temp.getId(), id_temp.getIdentityType().getId(), wsDocument, false);
			}
		}
		identityDetailsService.update(identityDetail);
		return identityDetail.getId();
	}

	@GET
	@Path("/applicant/gridData")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
	public GridData<WSIdentityDetails> findIdentityDetailForApplicant(@QueryParam("personId") Long personId,
			@QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam(value = "sort") String sort) {
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<WSIdentityDetails> identityDetails = identityDetailsService.findIdentityDetails(personId,
				CompetitiveExamDetail.UserType.APPLICANT, dataListCriteria);
		Long count = (long) identityDetailsService
				.findIdentityDetails(personId, CompetitiveExamDetail.UserType.APPLICANT, null).size();
		return new GridData(page, count, identityDetails, limit);
	}

	/**
	 * Stores one uploaded document and links it to an identity record, naming it after the
	 * identity type's value. In update mode it reuses the id of the first existing link row, so
	 * that row is overwritten to point at the new document.
	 */
	public void addUpdateDocument(Long identityDetailId, Long typeId, WSEncryptedDocument wsDocument, boolean isUpdate)
			throws Exception {
		IdentityType type = identityTypeService.findById(typeId);
		wsDocument.setName(type.getValue());
		WSDocument wsDocument1 = mapper.map(wsDocument, WSDocument.class);
		Long documentId = documentResource.create(wsDocument1);
		WSIdentityDetailsDocument wsIdentityDocuments = new WSIdentityDetailsDocument();
		WSNameValue identityDoc = new WSNameValue();
		WSNameValue document = new WSNameValue();
		identityDoc.setId(identityDetailId);
		document.setId(documentId);
		wsIdentityDocuments.setIdentityDetail(identityDoc);
		wsIdentityDocuments.setDocument(document);
		List<IdentityDetailDocument> detailDocuments = null;
		Long docToDeleteId = null;
		if (isUpdate) {
			detailDocuments = identityDetailsDocumentService.findByIdentityDetailId(identityDetailId);
			// Callers pass true only when the record already has linked documents; an empty list
			// here would make get(0) throw.
			wsIdentityDocuments.setId(detailDocuments.get(0).getId());
			docToDeleteId = detailDocuments.get(0).getDocument().getId();
		}
		// The old document is deleted only after the link has been repointed, so the link row
		// never refers to a deleted document.
		identityDetailsDocumentService.update(wsIdentityDocuments);
		if (docToDeleteId != null)
			documentService.delete(docToDeleteId);
	}

	/**
	 * Report of identity documents for students filtered by the optional query parameters. Page
	 * defaults to 1, the academy location comes from the logged-in user, and document ids are
	 * returned encrypted.
	 */
	@GET
	@Path("/student/gridData")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<IdentityDocumentReportModel> findIdentityDocumentReportForStudent(@QueryParam("page") Long page,
			@QueryParam("limit") int limit, @QueryParam(value = "sort") String sort,
			@QueryParam("identityDocTypeId") Long identityDocTypeId, @QueryParam("studentId") Long studentId,
			@QueryParam("intakeYearId") Long intakeYearId, @QueryParam("programId") Long programId,
			@QueryParam("batchId") Long batchId, @QueryParam("periodId") Long periodId,
			@QueryParam("issuingFromDate") String issuingFromDate, @QueryParam("issuingToDate") String issuingToDate,
			@QueryParam("validityFromDate") String validityFromDate, @QueryParam("validityToDate") String validityToDate,
			@QueryParam("academicTermId") Long academicTermId, @QueryParam("programGroupId") Long programGroupId,
			@QueryParam("sectionId") Long sectionId) {
		if (page == null) {
			page = 1l;
		}
		// Built after the page default so a missing page still yields first-page criteria.
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);

		IdentityDocumentReportModel identityDocumentParameters = new IdentityDocumentReportModel();
		identityDocumentParameters.setIdentityDocTypeId(identityDocTypeId);
		identityDocumentParameters.setStudentId(studentId);
		identityDocumentParameters.setIntakeYearId(intakeYearId);
		identityDocumentParameters.setProgramId(programId);
		identityDocumentParameters.setBatchId(batchId);
		identityDocumentParameters.setPeriodId(periodId);
		// Date filters arrive as strings and are converted by DAOUtil before reaching the query.
		identityDocumentParameters.setIssuingFromDate(DAOUtil.stringToDateConvertion(issuingFromDate));
		identityDocumentParameters.setIssuingToDate(DAOUtil.stringToDateConvertion(issuingToDate));
		identityDocumentParameters.setValidityFromDate(DAOUtil.stringToDateConvertion(validityFromDate));
		identityDocumentParameters.setValidityToDate(DAOUtil.stringToDateConvertion(validityToDate));
		identityDocumentParameters.setAcademicTermId(academicTermId);
		identityDocumentParameters.setProgramGroupId(programGroupId);
		identityDocumentParameters.setSectionId(sectionId);
		// Location scoping comes from the session, not from a request parameter.
		Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
		identityDocumentParameters.setAcademyLocationId(academyLocationId);
		// Unpaged run used only for its size as the total count; the paged run below supplies the
		// rows.
		Long totalCount = (long) identityDetailsDocumentService
				.findIdentityDocumentReportForStudent(identityDocumentParameters, null).size();
		List<IdentityDocumentReportModel> identityDocumentReportModel = identityDetailsDocumentService
				.findIdentityDocumentReportForStudent(identityDocumentParameters, dataListCriteria);
		List<IdentityDocumentReportModel> identityDocumentModelList = new ArrayList<>();
		for (IdentityDocumentReportModel identityDocumentreportModel : identityDocumentReportModel) {
			// Rows without a document get an explicit null, so only real document ids are
			// encrypted.
			if (identityDocumentreportModel.getDocumentId() != null) {
				String docId = DAOUtil.encryptData(identityDocumentreportModel.getDocumentId());
				identityDocumentreportModel.setEncryptedDocumentId(docId);
			} else {
				identityDocumentreportModel.setEncryptedDocumentId(null);
			}
			identityDocumentModelList.add(identityDocumentreportModel);
		}
		return new GridData(page, totalCount, identityDocumentModelList,
				limit);
	}

	/**
	 * Replaces all but the last four characters with X and groups the X's from the right. Null,
	 * empty or inputs of four or fewer characters are returned unchanged. E.g. "12345678" gives
	 * four X's, grouped as "XX-XX", then "-5678", i.e. "XX-XX-5678"; "12345" gives "X-2345".
	 */
	private String maskNumber(String number) {
		if (number == null || number.isEmpty()) {
			return number;
		}

		int length = number.length();
		if (length <= 4) {
			return number;
		}

		String visibleSection = number.substring(length - 4);
		String maskedSection = number.substring(0, length - 4);

		StringBuilder maskedBuilder = new StringBuilder();
		for (int i = 0; i < maskedSection.length(); i++) {
			maskedBuilder.append('X');
		}

		// Group the masked part from the right: a first group of 2, then groups of
		// up to 3
		StringBuilder result = new StringBuilder();
		int totalLength = maskedBuilder.length();
		int index = totalLength;
		boolean firstGroup = true;

		while (index > 0) {
			int size;
			// With a single X left, the first group cannot be two long, so it falls to Math.min
			// and takes size 1.
			if (firstGroup && index >= 2) {
				size = 2;
				firstGroup = false;
			} else {
				size = Math.min(3, index);
			}
			index -= size;
			// Groups are prepended, so the dash goes in front of what is already built before the
			// next group is inserted.
			if (result.length() > 0) {
				result.insert(0, "-");
			}
			result.insert(0, maskedBuilder.substring(index, index + size));
		}

		if (result.length() > 0) {
			result.append("-");
		}
		result.append(visibleSection);

		return result.toString();
	}
}
