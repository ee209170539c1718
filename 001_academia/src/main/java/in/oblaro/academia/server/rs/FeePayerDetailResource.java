/*
 * Serves fee payer records over REST under /feePayerDetail, with one set of endpoints for
 * applicants (UserType.APPLICANT) and one for persons (UserType.OTHER). Grid endpoints read one
 * page and then the same query without paging to get the total, and flatten each record's names,
 * address and attached documents into display fields. Create and update endpoints map the incoming
 * web entity onto a FeePayerDetail. They read each uploaded file from the temp directory through
 * documentFilePath, store it as a new document, and keep the stored documents for slots the client
 * leaves empty. When a payer is marked primary, every other payer of that person loses the flag
 * before the save. Person create and update link the Fee Payer ID and Proof of Account documents
 * to a student through createStudentDocument after the payer is saved, because each link needs the
 * payer id. Delete refuses primary payers and removes the student-document links, the payer and
 * then the linked documents, in that order.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.enumeration.DocumentMode;
import in.oblaro.academia.common.enumeration.DocumentStatus;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.FeePayerAccountType;
import in.oblaro.academia.common.enumeration.FeePayerPaymentMode;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.UpdateValidationStatusModel;
import in.oblaro.academia.common.wsentity.WSFeePayerDetail;
import in.oblaro.academia.common.wsentity.WSFeePayerDocumentModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSSCourseDocumentListModel;
import in.oblaro.academia.common.wsentity.WSStudentFeePayerReportModel;
import in.oblaro.academia.common.wsentity.WSTermwiseCourseRegistration;
import in.oblaro.academia.server.document.service.DocumentService;
import in.oblaro.academia.server.entity.Address;
import in.oblaro.academia.server.entity.CompetitiveExamDetail.UserType;
import in.oblaro.academia.server.entity.Document;
import in.oblaro.academia.server.entity.DocumentStatusCSM;
import in.oblaro.academia.server.entity.DocumentType;
import in.oblaro.academia.server.entity.ExtendedDocument;
import in.oblaro.academia.server.entity.FeePayerDetail;
import in.oblaro.academia.server.entity.Person;
import in.oblaro.academia.server.entity.Sponsor;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.entity.StudentDocument;
import in.oblaro.academia.server.entity.ValidationStatusCSM;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.model.ListOfDocumentModel;
import in.oblaro.academia.server.report.model.StudentFeePayerReportModel;
import in.oblaro.academia.server.service.AddressService;
import in.oblaro.academia.server.service.ApplicantPersonService;
import in.oblaro.academia.server.service.DocumentStatusService;
import in.oblaro.academia.server.service.DocumentTypeService;
import in.oblaro.academia.server.service.FeePayerDetailService;
import in.oblaro.academia.server.service.PersonService;
import in.oblaro.academia.server.service.RegistrationTermSetupDetailService;
import in.oblaro.academia.server.service.StudentDocumentService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.MappingUtil;
import in.oblaro.academia.server.util.ResourceUtils;

import java.io.File;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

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
import org.springframework.beans.factory.annotation.Value;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * Spring singleton bean. Every field is injected once, and the methods keep all per-request state
 * in local variables, so concurrent requests share no mutable data here.
 */
@Component
@Path("/feePayerDetail")
@Api(value = "Fee Payer Detail")
public class FeePayerDetailResource {

	/**
	 * Converts between web entities and persistence entities. Several methods also use it to copy
	 * an address or document into a fresh instance before saving it.
	 */
	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private FeePayerDetailService feePayerDetailService;
	
	@Autowired
	private ApplicantPersonService applicantPersonService;

	@Autowired
	private FileHandler fileHandler;
	
	/**
	 * Base directory for uploaded files. The create and update methods pass a client-supplied
	 * relative path to documentFilePath, which joins it to this directory and rejects any path
	 * that resolves outside it.
	 */
	@Value("${document.constant.temp.dir}")
	private String tempDir;
	
	@Autowired
	private DocumentService documentService;
	
	@Autowired
	private PersonService personService;
	
	@Autowired
	private AddressService addressService;
	
	@Autowired
	private RegistrationTermSetupDetailService registrationTermSetupDetailService;
	
	@Autowired
	private DocumentTypeService documentTypeService;
	
	@Autowired
	private StudentDocumentService studentDocumentService;
	
	@Autowired
	private DocumentStatusService documentStatusService;

	private class GridDataWSFeePayerDetail extends GridData<WSFeePayerDetail> {

	}

	/**
	 * Used only as the report label for any fee payer type other than PERSON and STUDENT.
	 */
	private static final String CORPORATE = "CORPORATE";
	/**
	 * PERSON and STUDENT are compared with a record's payerType to choose between personal names
	 * and company or contact fields.
	 */
	private static final String PERSON = "PERSON";
	private static final String STUDENT = "STUDENT";
	/**
	 * Minimum number of backslash-separated segments in a stored document name before
	 * findStudentDocumentByFeePayerId shows only the third segment as the display name.
	 */
	private static final int MIN_PARTS = 3;
	
	@GET
	@Path("/applicant/gridData")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = GridDataWSFeePayerDetail.class)
	public GridData<WSFeePayerDetail> gridDataForApplicant(@ApiParam(value = "Person Id") @QueryParam("personId") Long personId,
			@ApiParam(value = "Page") @QueryParam("page") Long page,
			@ApiParam(value = "Limit") @QueryParam("limit") int limit,
			@ApiParam(value = "Sort") @QueryParam("sort") String sort) {
		// Turns sort, page and limit into the paging criteria for the first query only.
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		// Returns only the requested page of applicant payers for this person.
		List<FeePayerDetail> feePayerDetailList = feePayerDetailService.gridData(personId, UserType.APPLICANT,
				dataListCriteria);
		// Runs the same applicant query with null criteria. The size of that result becomes the
		// grid total, so the total does not depend on the page size.
		Long totalCount = (long) feePayerDetailService.gridData(personId, UserType.APPLICANT, null).size();
		List<WSFeePayerDetail> wsFeePayerDetailList = new ArrayList<>(feePayerDetailList.size());
		WSFeePayerDetail wsFeePayerDetail;
		// Reassigned at the start of each pass, so no name carries over from the previous record.
		StringBuilder payerName = new StringBuilder("");
		for (FeePayerDetail feePayerDetail : feePayerDetailList) {
			String fulladdress = "";
			payerName = new StringBuilder("");
			if(feePayerDetail.getPayerType() != null) {
				// For a PERSON or STUDENT payer, builds "first middle last", adding a space after
				// each part that precedes the last name. For example, first "Ann", middle null and
				// last "Lee" gives "Ann Lee". With no last name the result keeps a trailing space,
				// as in "Ann ".
				if (PERSON.equals(feePayerDetail.getPayerType()) || STUDENT.equals(feePayerDetail.getPayerType())) {
					if (feePayerDetail.getFirstName() != null)
						payerName.append(feePayerDetail.getFirstName()).append(" ");
					if (feePayerDetail.getMiddleName() != null)
						payerName.append(feePayerDetail.getMiddleName()).append(" ");
					if (feePayerDetail.getLastName() != null)
						payerName.append(feePayerDetail.getLastName());
				} else {
					// Any other non-null payer type shows the company name. StringBuilder appends
					// a null String as the text "null", and that text is cleared again further
					// down.
					payerName.append(feePayerDetail.getCompanyName());
				}
			}
			// Cleared on the loaded entity before mapping, so the web entity never carries a debit
			// order date in this grid.
			feePayerDetail.setDebitOrderDate(null);
			wsFeePayerDetail = MappingUtil.includeCustomData(mapper, feePayerDetail, WSFeePayerDetail.class);
			wsFeePayerDetail.setPayerName(payerName.toString());
			payerName = new StringBuilder();
			// Counts how many of the four document slots are filled: ID, payslip, sponsor letter
			// and proof of account. The result ranges from 0 to 4.
			int count = 0;
			if (feePayerDetail.getFeePayerId() != null) {
				++count;
			}
			if (feePayerDetail.getFeePayerLatestPayslip() != null) {
				++count;
			}
			if (feePayerDetail.getCompanySponsorLetter() != null) {
				++count;
			}
			if (feePayerDetail.getFeePayerProofOfAccountUploadPath() != null) {
				++count;
			}
			// Joins address text, country and city with ", ", skipping empty parts and adding a
			// separator only after some text exists. For example, text "12 Main Rd", country
			// "Kenya" and no city gives "12 Main Rd, Kenya".
			if (feePayerDetail.getAddress() != null) {
				if (feePayerDetail.getAddress().getAddressText() != null
						&& feePayerDetail.getAddress().getAddressText().length() != 0)
					fulladdress = feePayerDetail.getAddress().getAddressText();
				if (feePayerDetail.getAddress().getCountry() != null
						&& feePayerDetail.getAddress().getCountry().getCountryName().length() != 0) {
					if (!fulladdress.equals(""))
						fulladdress = fulladdress + ", ";
					fulladdress = fulladdress + feePayerDetail.getAddress().getCountry().getCountryName();
				}
				if (feePayerDetail.getAddress().getCity() != null
						&& feePayerDetail.getAddress().getCity().getCityName().length() != 0) {
					if (!fulladdress.equals(""))
						fulladdress = fulladdress + ", ";
					fulladdress = fulladdress + feePayerDetail.getAddress().getCity().getCityName();
				}
				// The other-language text is copied into its own field and is never part of
				// fulladdress.
				if (feePayerDetail.getAddress().getAddressTextOtherLanguage() != null) {
					wsFeePayerDetail.setAddressTextOtherLanguage(feePayerDetail.getAddress().getAddressTextOtherLanguage());
				}
			}
			wsFeePayerDetail.setDocumentCount(count);
			wsFeePayerDetail.setFulladdress(fulladdress);
			// A payer name of exactly "null" comes from a null company name appended above, and is
			// shown as empty instead.
			if (wsFeePayerDetail.getPayerName().equals("null"))
				wsFeePayerDetail.setPayerName("");
			wsFeePayerDetailList.add(wsFeePayerDetail);
		}
		// The page rows are combined with the unpaged total so the client can compute page counts.
		return new GridData<>(page, totalCount, wsFeePayerDetailList, limit);
	}

	@POST
	@Path("/applicant/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = Long.class)
	public Long createForApplicant(@ApiParam(value = "Fee Payer Detail") WSFeePayerDetail wsFeePayerDetail) throws Exception {
		// Creation for applicants is done entirely by the service. Nothing is mapped or validated
		// in this method.
		return feePayerDetailService.createForApplicant(wsFeePayerDetail); 
	}

	@POST
	@Path("/applicant/update")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = Long.class)
	public Long updateForApplicant(@ApiParam(value = "Fee Payer Detail") WSFeePayerDetail wsFeePayerDetail) throws Exception {
		// The mapped entity is what gets saved. Fields the client omits are filled in from the
		// stored record, temp, below.
		FeePayerDetail feePayerDetail = MappingUtil.includeCustomData(mapper, wsFeePayerDetail, FeePayerDetail.class);
		// The applicant person is reloaded by the id of the incoming person, so the request must
		// carry a person with an id.
		feePayerDetail.setApplicantPerson(applicantPersonService.findById(wsFeePayerDetail.getPerson().getId()));
		// The currently stored row. It supplies the sponsor, the person and any document the
		// client does not resend.
		FeePayerDetail temp = feePayerDetailService.findById(wsFeePayerDetail.getId());
		// Sponsor rule: with no sponsor id sent, the stored sponsor is kept. With an id sent, a
		// Sponsor holding only that id becomes the reference. If neither exists, whatever the
		// mapper produced stays.
		if(temp.getSponsor() != null && wsFeePayerDetail.getSponsorId() == null) {
			feePayerDetail.setSponsor(temp.getSponsor());
		}else if(wsFeePayerDetail.getSponsorId() != null){
			Sponsor sponsor = new Sponsor();
			sponsor.setId(wsFeePayerDetail.getSponsorId());
			feePayerDetail.setSponsor(sponsor);
		}
		// The person always comes from the stored record, so an applicant update cannot move the
		// payer to another person.
		feePayerDetail.setPerson(temp.getPerson());
		// A sent ID document is saved as a new SUBMITTED document whose content is read from the
		// temp directory, and the payer then points at its new id. With nothing sent, the stored
		// document is kept. The next three blocks follow the same pattern for the other slots.
		if (wsFeePayerDetail.getFeePayerId() != null) {
			Document document = mapper.map(wsFeePayerDetail.getFeePayerId(), Document.class);
			document.setStatus(DocumentStatus.SUBMITTED);
			// The file is read before create. If the path is rejected or the read fails, no
			// document is created for this slot and the exception ends the request.
			byte[] content = fileHandler.read(documentFilePath(document.getPath()));
			document.setContent(content);
			long id = documentService.create(document);
			document.setId(id);
			feePayerDetail.setFeePayerId(document);
		} else if (temp.getFeePayerId() != null) {
			feePayerDetail.setFeePayerId(temp.getFeePayerId());
		}
		
		// Same replace-or-keep rule for the proof of account document.
		if (wsFeePayerDetail.getFeePayerProofOfAccountUploadPath() != null) {
			Document document = mapper.map(wsFeePayerDetail.getFeePayerProofOfAccountUploadPath(), Document.class);
			document.setStatus(DocumentStatus.SUBMITTED);
			byte[] content = fileHandler.read(documentFilePath(document.getPath()));
			document.setContent(content);
			long id = documentService.create(document);
			document.setId(id);
			feePayerDetail.setFeePayerProofOfAccountUploadPath(document);
		} else if(temp.getFeePayerProofOfAccountUploadPath() != null){
			feePayerDetail.setFeePayerProofOfAccountUploadPath(temp.getFeePayerProofOfAccountUploadPath());
		}
		
		// Same replace-or-keep rule for the latest payslip.
		if (wsFeePayerDetail.getFeePayerLatestPayslip() != null) {
			Document document = mapper.map(wsFeePayerDetail.getFeePayerLatestPayslip(), Document.class);
			document.setStatus(DocumentStatus.SUBMITTED);
			byte[] content = fileHandler.read(documentFilePath(document.getPath()));
			document.setContent(content);
			long id = documentService.create(document);
			document.setId(id);
			feePayerDetail.setFeePayerLatestPayslip(document);
		} else if (temp.getFeePayerLatestPayslip() != null) {
			feePayerDetail.setFeePayerLatestPayslip(temp.getFeePayerLatestPayslip());
		}
		
		// Same replace-or-keep rule for the company sponsor letter.
		if (wsFeePayerDetail.getCompanySponsorLetter() != null) {
			Document document = mapper.map(wsFeePayerDetail.getCompanySponsorLetter(), Document.class);
			document.setStatus(DocumentStatus.SUBMITTED);
			byte[] content = fileHandler.read(documentFilePath(document.getPath()));
			document.setContent(content);
			long id = documentService.create(document);
			document.setId(id);
			feePayerDetail.setCompanySponsorLetter(document);
		} else if (temp.getCompanySponsorLetter() != null) {
			feePayerDetail.setCompanySponsorLetter(temp.getCompanySponsorLetter());
		}
		
		// Each update that carries an address inserts a new address row from a copy of the mapped
		// address. The other-language text is set after the insert, so a second update call writes
		// it to that new row.
		if (feePayerDetail.getAddress() != null) {
			Address address = mapper.map(feePayerDetail.getAddress(), Address.class);
			Long addressId = addressService.create(address);
			address.setId(addressId);
			if (wsFeePayerDetail.getAddressTextOtherLanguage()!=null) {
				address.setAddressTextOtherLanguage(wsFeePayerDetail.getAddressTextOtherLanguage());
			}
			feePayerDetail.setAddress(address);
			addressService.update(address);
		}
		
		// When this payer is marked primary, every applicant payer of the person is first set
		// non-primary and saved. The save of this record comes last, so its mapped true flag is
		// the final value.
		if (wsFeePayerDetail.getIsPrimaryFeePayer()!=null && wsFeePayerDetail.getIsPrimaryFeePayer()) {
			List<FeePayerDetail> feePayerDetailList = feePayerDetailService.findFeePayerDetailsByStudentIds(UserType.APPLICANT,wsFeePayerDetail.getPerson().getId());
			for (FeePayerDetail feePayer : feePayerDetailList) {
				feePayer.setIsPrimaryFeePayer(false);
				feePayerDetailService.update(feePayer);
			}
		}else{
			// A missing or false flag is stored as false.
			feePayerDetail.setIsPrimaryFeePayer(false);
		}
		// Saves the merged entity. The returned id is the one the client sent, carried through the
		// mapping.
		feePayerDetailService.update(feePayerDetail);
		return feePayerDetail.getId();
	}

	@DELETE
	@Path("/delete/{id}")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Delete Record", response = Long.class)
	public Long delete(@ApiParam(value = "Id") @PathParam("id") Long id) {
		// A primary payer cannot be deleted. A null answer from the service counts as not primary.
		Boolean isPrimaryFeePayer = feePayerDetailService.checkIsPrimaryByFeePayerID(id);
		if(isPrimaryFeePayer != null && isPrimaryFeePayer.equals(true)) {
			throw new AcademiaApplicationException("PRIMARY_FEE_PAYER_CANNOT_BE_DELETED",
	                ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
		// Contact history tied to this payer is removed first.
		applicantPersonService.deleteApplicantPersonContactHistoryByFeePayerId(id);
		List<Long> feePayerIds = new ArrayList<>(); 
		feePayerIds.add(id);
		// The lookup takes a list, so the single id is wrapped in a list first.
		List<StudentDocument> studentDocument = studentDocumentService.findStudentDocumentByFeePayerId(feePayerIds);
		List<Long> documentIds = new  ArrayList<>();
		if(studentDocument != null && !studentDocument.isEmpty()) {
			// Document ids are collected before the links are deleted, so the documents themselves
			// can still be removed once the payer is gone.
			documentIds = studentDocument.stream().map(document -> document.getDocument().getId()).collect(Collectors.toList());
			studentDocumentService.deleteAllInstance(studentDocument);
		}
		// Deletion order is the student-document links, then the payer, then the documents the
		// links pointed to.
		feePayerDetailService.delete(id);
		documentIds.forEach(docId -> {documentService.deleteDocumentById(docId);});
		return id;
	}

	@GET
	@Path("/person/gridData")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = GridDataWSFeePayerDetail.class)
	public GridData<WSFeePayerDetail> gridDataForPerson(@ApiParam(value = "Person Id") @QueryParam("personId") Long personId,
			@ApiParam(value = "Page") @QueryParam("page") Long page,
			@ApiParam(value = "Limit") @QueryParam("limit") int limit,
			@ApiParam(value = "Sort") @QueryParam("sort") String sort) {
		// Same paging scheme as the applicant grid, but the queries use UserType.OTHER.
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<FeePayerDetail> feePayerDetailList = feePayerDetailService.gridData(personId, UserType.OTHER,
				dataListCriteria);
		// Runs the unpaged query so its size can serve as the grid total.
		Long totalCount = (long) feePayerDetailService.gridData(personId, UserType.OTHER, null).size();
		List<WSFeePayerDetail> wsFeePayerDetailList = new ArrayList<>(feePayerDetailList.size());
		WSFeePayerDetail wsFeePayerDetail;
		// Declared outside the loop but assigned on every pass, so each row gets its own student
		// name.
		String studentName = "";
		for (FeePayerDetail feePayerDetail : feePayerDetailList) {
		String fulladdress = "";
		StringBuilder payerName = new StringBuilder("");
			if (feePayerDetail.getPayerType() != null) {
				// Same name rule as the applicant grid: first, middle and last for PERSON or
				// STUDENT, and the company name otherwise.
				if (PERSON.equals(feePayerDetail.getPayerType()) || STUDENT.equals(feePayerDetail.getPayerType())) {
					if (feePayerDetail.getFirstName() != null)
						payerName.append(feePayerDetail.getFirstName()).append(" ");
					if (feePayerDetail.getMiddleName() != null)
						payerName.append(feePayerDetail.getMiddleName()).append(" ");
					if (feePayerDetail.getLastName() != null)
						payerName.append(feePayerDetail.getLastName());
				} else {
					payerName.append(feePayerDetail.getCompanyName());
				}

			}
			// Falls back to the literal "student" when the linked person or its print name is
			// missing.
			if (feePayerDetail.getPerson() != null && feePayerDetail.getPerson().getPrintName() != null) {
				studentName = feePayerDetail.getPerson().getPrintName();
			} else {
				studentName = "student";
			}

			// The debit order date, the document types of two slots and the validation status are
			// cleared on the loaded entities before mapping, so the web entity carries none of
			// them.
			feePayerDetail.setDebitOrderDate(null);
			if (feePayerDetail.getFeePayerId() != null) {
				feePayerDetail.getFeePayerId().setDocumentType(null);
			}
			if (feePayerDetail.getFeePayerProofOfAccountUploadPath() != null) {
				feePayerDetail.getFeePayerProofOfAccountUploadPath().setDocumentType(null);
			}
			if (feePayerDetail.getValidationStatusCSM() != null) {
				feePayerDetail.setValidationStatusCSM(null);
			}
			wsFeePayerDetail = MappingUtil.includeCustomData(mapper, feePayerDetail, WSFeePayerDetail.class);
			wsFeePayerDetail.setPayerName(payerName.toString());
			wsFeePayerDetail.setStudentPrintName(studentName);
			// The web debit order date is filled with the id of the linked debit-order-date record
			// rather than a date value.
			if (feePayerDetail.getDebitOrderDateCSM() != null && feePayerDetail.getDebitOrderDateCSM().getId() != null) {
				wsFeePayerDetail.setDebitOrderDate(feePayerDetail.getDebitOrderDateCSM().getId());
			}
			// Counts the four document slots as in the applicant grid. Each present slot also gets
			// an encrypted document id on its mapped counterpart, which relies on the mapper
			// having produced that counterpart.
			int count = 0;
			if (feePayerDetail.getFeePayerId() != null) {
				++count;
				wsFeePayerDetail.getFeePayerId().setEncryptedDocId(DAOUtil.encryptData(feePayerDetail.getFeePayerId().getId()));
			}
			if (feePayerDetail.getFeePayerLatestPayslip() != null) {
				++count;
				wsFeePayerDetail.getFeePayerLatestPayslip()
						.setEncryptedDocId(DAOUtil.encryptData(feePayerDetail.getFeePayerLatestPayslip().getId()));
			}
			if (feePayerDetail.getCompanySponsorLetter() != null) {
				++count;
				wsFeePayerDetail.getCompanySponsorLetter()
						.setEncryptedDocId(DAOUtil.encryptData(feePayerDetail.getCompanySponsorLetter().getId()));
			}
			if (feePayerDetail.getFeePayerProofOfAccountUploadPath() != null) {
				++count;
				wsFeePayerDetail.getFeePayerProofOfAccountUploadPath().setEncryptedDocId(
						DAOUtil.encryptData(feePayerDetail.getFeePayerProofOfAccountUploadPath().getId()));
			}
			// The address string adds parent region and pincode. The parts are joined in the order
			// text, country, region, city, pincode. For example, "12 Main Rd", country "Kenya", no
			// region, city "Nairobi" and pincode "00100" gives "12 Main Rd, Kenya, Nairobi,
			// 00100".
			if (feePayerDetail.getAddress() != null) {
				if (feePayerDetail.getAddress().getAddressText() != null
						&& feePayerDetail.getAddress().getAddressText().length() != 0)
					fulladdress = feePayerDetail.getAddress().getAddressText();
				if (feePayerDetail.getAddress().getCountry() != null
						&& feePayerDetail.getAddress().getCountry().getCountryName().length() != 0) {
					if (!fulladdress.equals(""))
						fulladdress = fulladdress + ", ";
					fulladdress = fulladdress + feePayerDetail.getAddress().getCountry().getCountryName();
				}
				if (feePayerDetail.getAddress().getCountryRegionByParentRegionId() != null
						&& feePayerDetail.getAddress().getCountryRegionByParentRegionId().getCountryRegionName()
								.length() != 0) {
					if (!fulladdress.equals(""))
						fulladdress = fulladdress + ", ";
					fulladdress = fulladdress + feePayerDetail.getAddress().getCountryRegionByParentRegionId()
							.getCountryRegionName();
				}
				if (feePayerDetail.getAddress().getCity() != null
						&& feePayerDetail.getAddress().getCity().getCityName().length() != 0) {
					if (!fulladdress.equals(""))
						fulladdress = fulladdress + ", ";
					fulladdress = fulladdress + feePayerDetail.getAddress().getCity().getCityName();
				}
				if (feePayerDetail.getAddress().getPincode() != null
						&& feePayerDetail.getAddress().getPincode().length() != 0) {
					if (!fulladdress.equals(""))
						fulladdress = fulladdress + ", ";
					fulladdress = fulladdress + feePayerDetail.getAddress().getPincode();
				}
				// Unlike the applicant grid, other-language text is copied only when it is
				// non-empty.
				if (feePayerDetail.getAddress().getAddressTextOtherLanguage() != null
						&& feePayerDetail.getAddress().getAddressTextOtherLanguage().length() != 0) {
					wsFeePayerDetail.setAddressTextOtherLanguage(
							feePayerDetail.getAddress().getAddressTextOtherLanguage());
				}
			}
			wsFeePayerDetail.setDocumentCount(count);
			wsFeePayerDetail.setFulladdress(fulladdress);
			if (wsFeePayerDetail.getPayerName().equals("null"))
				wsFeePayerDetail.setPayerName("");
			wsFeePayerDetailList.add(wsFeePayerDetail);
		}
		// Returns the page rows together with the unpaged total.
		return new GridData<>(page, totalCount, wsFeePayerDetailList, limit);
	}

	@POST
	@Path("/person/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = Long.class)
	public Long createForPerson(@ApiParam(value = "Fee Payer Detail") WSFeePayerDetail wsFeePayerDetail) throws Exception {
		// Runs before anything is stored, so a closed registration rejects the request with no
		// side effects.
		validateRegistrationDates(wsFeePayerDetail);
		// The client's debit order date is dropped before mapping, so the new payer is created
		// without one.
		wsFeePayerDetail.setDebitOrderDate(null);
		FeePayerDetail feePayerDetail = MappingUtil.includeCustomData(mapper, wsFeePayerDetail, FeePayerDetail.class);

		// The person is loaded by the id of the incoming person, so the request must carry a
		// person with an id.
		Person person = personService.findById(wsFeePayerDetail.getPerson().getId());

		feePayerDetail.setPerson(person);
		
		// Same primary rule as the applicant update, but over the person's OTHER payers. The
		// others are cleared before this record is created with its true flag.
		if (wsFeePayerDetail.getIsPrimaryFeePayer()!=null && wsFeePayerDetail.getIsPrimaryFeePayer()) {
			List<FeePayerDetail> feePayerDetailList = feePayerDetailService.findFeePayerDetailsByStudentIds(UserType.OTHER,wsFeePayerDetail.getPerson().getId());
			for (FeePayerDetail feePayer : feePayerDetailList) {
				feePayer.setIsPrimaryFeePayer(false);
				feePayerDetailService.update(feePayer);
			}
		}else{
			feePayerDetail.setIsPrimaryFeePayer(false);
		}
		// These flags record which documents were stored through the student-linked path. They
		// stop the plain fallback below from storing a second copy, and tell createStudentDocument
		// which links to create.
		Boolean isFeePayerDocCreated = false;
        Boolean isProofOfAccDocCreated = false;
        // These ids stay 0 unless the matching document is created through the student-linked
        // path.
        Long feePayerId = 0L;
        Long proofOfAccountId = 0L;
        // Shells that receive only an id from the lookup. A shell keeps a null id when its code is
        // not found, which turns off the student-linked path for that document.
        DocumentType feePayerType = new DocumentType();
        DocumentType proofOfAccountType = new DocumentType();
        String[] listOfCode = { "Proof of Account" , "Fee Payer ID" };
        List<String> documentTypeCode =  Arrays.asList(listOfCode);
        // The status record for SUBMITTED. It is needed both on the stored documents and on the
        // student links.
        DocumentStatusCSM documentStatus = documentStatusService.findDocumentByCode(DocumentStatus.SUBMITTED.toCodeName());
        List<DocumentType> documentTypeCodeList = documentTypeService.getDocumentTypeListByCode(documentTypeCode);
        // Each pass picks the id whose code matches exactly. If a code appears more than once, the
        // last match wins.
        documentTypeCodeList.forEach(list -> {if(list.getCode().equals("Proof of Account")) {proofOfAccountType.setId(list.getId());}});
        documentTypeCodeList.forEach(list -> {if(list.getCode().equals("Fee Payer ID")) {feePayerType.setId(list.getId());}});
        // The student-linked path needs a non-empty type list and a student id. Each document in
        // it also needs its own type id and the status record.
        if(documentTypeCodeList != null && !documentTypeCodeList.isEmpty() && wsFeePayerDetail.getStudentId() != null) {
        if (wsFeePayerDetail.getFeePayerId() != null && feePayerType.getId()!= null && documentStatus != null) {
			// Stored as an extended document: submitted now, electronic, sent online, flagged as a
			// fee payer document and not yet inspected, with its type and status set.
			ExtendedDocument extendedDocument = mapper.map(wsFeePayerDetail.getFeePayerId(), ExtendedDocument.class);
			extendedDocument.setStatus(DocumentStatus.SUBMITTED);
			extendedDocument.setSubmissionDate(new Date());
			byte[] content = fileHandler.read(documentFilePath(extendedDocument.getPath()));
			extendedDocument.setContent(content);
			extendedDocument.setIsPreDefined(false);
			extendedDocument.setIsElectronic(true);
			extendedDocument.setIsFeePayerDocument(true);
			extendedDocument.setIsInspectionDone(false);
			extendedDocument.setModeOfSubmission(DocumentMode.ONLINE);
			extendedDocument.setDocumentType(feePayerType);
			extendedDocument.setDocumentStatusCSM(documentStatus);
			feePayerId = documentService.create(extendedDocument);
			// The payer references the new document through a Document that holds only the
			// returned id.
			Document document = new Document();
			document.setId(feePayerId);
			feePayerDetail.setFeePayerId(document);
			isFeePayerDocCreated = Boolean.TRUE;
		}

		// Proof of account follows the same student-linked path with its own type.
		if (wsFeePayerDetail.getFeePayerProofOfAccountUploadPath() != null && proofOfAccountType.getId()!= null && documentStatus != null) {
			ExtendedDocument extendedDocument = mapper.map(wsFeePayerDetail.getFeePayerProofOfAccountUploadPath(), ExtendedDocument.class);
			extendedDocument.setStatus(DocumentStatus.SUBMITTED);
			extendedDocument.setSubmissionDate(new Date());
			byte[] content = fileHandler.read(documentFilePath(extendedDocument.getPath()));
			extendedDocument.setContent(content);
			extendedDocument.setIsPreDefined(false);
			extendedDocument.setIsElectronic(true);
			extendedDocument.setIsFeePayerDocument(true);
			extendedDocument.setIsInspectionDone(false);
			extendedDocument.setModeOfSubmission(DocumentMode.ONLINE);
			extendedDocument.setDocumentType(proofOfAccountType);
			extendedDocument.setDocumentStatusCSM(documentStatus);
			proofOfAccountId = documentService.create(extendedDocument);
			Document document = new Document();
			document.setId(proofOfAccountId);
			feePayerDetail.setFeePayerProofOfAccountUploadPath(document);
			isProofOfAccDocCreated = Boolean.TRUE;
		}
        }
        
        // When the student-linked path did not store the ID document, it is stored as a plain
        // SUBMITTED Document instead.
        if (wsFeePayerDetail.getFeePayerId() != null && isFeePayerDocCreated == false) {
			Document document = mapper.map(wsFeePayerDetail.getFeePayerId(), Document.class);
			document.setStatus(DocumentStatus.SUBMITTED);
			byte[] content = fileHandler.read(documentFilePath(document.getPath()));
			document.setContent(content);
			long id = documentService.create(document);
			document.setId(id);
			feePayerDetail.setFeePayerId(document);
		}
        // The payslip and the sponsor letter always use the plain Document path and are never
        // linked to a student.
        if (wsFeePayerDetail.getFeePayerLatestPayslip() != null) {
			Document document = mapper.map(wsFeePayerDetail.getFeePayerLatestPayslip(), Document.class);
			document.setStatus(DocumentStatus.SUBMITTED);
			byte[] content = fileHandler.read(documentFilePath(document.getPath()));
			document.setContent(content);
			long id = documentService.create(document);
			document.setId(id);
			feePayerDetail.setFeePayerLatestPayslip(document);
		}
        
        // Plain fallback for proof of account when the student-linked path did not store it.
        if (wsFeePayerDetail.getFeePayerProofOfAccountUploadPath() != null && isProofOfAccDocCreated == false) {
			Document document = mapper.map(wsFeePayerDetail.getFeePayerProofOfAccountUploadPath(), Document.class);
			document.setStatus(DocumentStatus.SUBMITTED);
			byte[] content = fileHandler.read(documentFilePath(document.getPath()));
			document.setContent(content);
			long id = documentService.create(document);
			document.setId(id);
			feePayerDetail.setFeePayerProofOfAccountUploadPath(document);
		}
		if (wsFeePayerDetail.getCompanySponsorLetter() != null) {
			Document document = mapper.map(wsFeePayerDetail.getCompanySponsorLetter(), Document.class);
			document.setStatus(DocumentStatus.SUBMITTED);
			byte[] content = fileHandler.read(documentFilePath(document.getPath()));
			document.setContent(content);
			long id = documentService.create(document);
			document.setId(id);
			feePayerDetail.setCompanySponsorLetter(document);
		}
        
		// An address row is created even when only other-language text is sent. In that case it
		// starts from an empty Address.
		if (feePayerDetail.getAddress() != null || wsFeePayerDetail.getAddressTextOtherLanguage() != null) {
			Address address = new Address();
			if (feePayerDetail.getAddress() != null)
				address = mapper.map(feePayerDetail.getAddress(),Address.class);
			if (wsFeePayerDetail.getAddressTextOtherLanguage() != null && !wsFeePayerDetail.getAddressTextOtherLanguage().isEmpty()) {
				address.setAddressTextOtherLanguage(wsFeePayerDetail.getAddressTextOtherLanguage());
			}
			if (wsFeePayerDetail.getAddressTextOtherLanguage() != null && !wsFeePayerDetail.getAddressTextOtherLanguage().isEmpty()) {
				address.setAddressTextOtherLanguage(wsFeePayerDetail.getAddressTextOtherLanguage());
			}
			// The address is inserted before the payer, so the payer can reference the new address
			// id.
			Long addressId = addressService.create(address);
			address.setId(addressId);
			feePayerDetail.setAddress(address);
		}
        // A bank with neither an id nor a name counts as absent and is cleared rather than saved
        // as a reference.
        if (feePayerDetail.getBank() != null && feePayerDetail.getBank().getId() == null && feePayerDetail.getBank().getBankName() == null) {
        	feePayerDetail.setBank(null);
        }
    	// The print name is first plus last name for PERSON or STUDENT, leaving out the middle
    	// name. For example, "Ann" and "Lee" gives "Ann Lee". Any other type uses contact person
    	// plus surname.
    	StringBuilder payerPrintName = new StringBuilder("");
		if (feePayerDetail.getPayerType() != null && (PERSON.equals(feePayerDetail.getPayerType()) || STUDENT.equals(feePayerDetail.getPayerType()))) {
			if (feePayerDetail.getFirstName() != null)
				payerPrintName.append(feePayerDetail.getFirstName()).append(" ");
			if (feePayerDetail.getLastName() != null)
				payerPrintName.append(feePayerDetail.getLastName());
		}else {
			if (feePayerDetail.getContactPerson() != null)
				payerPrintName.append(feePayerDetail.getContactPerson()).append(" ");
			if (feePayerDetail.getSurname() != null)
				payerPrintName.append(feePayerDetail.getSurname());
		}
		feePayerDetail.setFeePayerPrintName(payerPrintName.toString());
		// The sponsor is referenced by id only. With no sponsor id, whatever the mapper produced
		// stays.
		if(wsFeePayerDetail.getSponsorId() != null){
			Sponsor sponsor = new Sponsor();
			sponsor.setId(wsFeePayerDetail.getSponsorId());
			feePayerDetail.setSponsor(sponsor);
		}
		// The new payer id is needed next, because each student-document link references the
		// payer.
		Long DbId = feePayerDetailService.create(feePayerDetail);
		// Linking happens after the payer exists. A failure is printed and rethrown, so the caller
		// still sees the error.
		try {
			createStudentDocument(feePayerDetail.getFeePayerId(),
					feePayerDetail.getFeePayerProofOfAccountUploadPath(), 
					isFeePayerDocCreated,
					isProofOfAccDocCreated,
					DbId,
					feePayerId,
					feePayerType,
					proofOfAccountId,
					proofOfAccountType,
					wsFeePayerDetail.getStudentId(),
					documentStatus);
		}catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
		return DbId;
	}

	@POST
	@Path("/person/update")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long updateForPerson(WSFeePayerDetail wsFeePayerDetail) throws Exception {
		// Applies the same registration-date check as create, before any write.
		validateRegistrationDates(wsFeePayerDetail);
		FeePayerDetail feePayerDetail = MappingUtil.includeCustomData(mapper, wsFeePayerDetail, FeePayerDetail.class);
		// The stored row supplies the applicant person and any document slot the client leaves
		// empty.
		FeePayerDetail temp = feePayerDetailService.findById(wsFeePayerDetail.getId());
		feePayerDetail.setApplicantPerson(temp.getApplicantPerson());
		// Unlike the applicant update, the person is taken from the request, so a person update
		// can change the linked person.
		Person person = personService.findById(wsFeePayerDetail.getPerson().getId());
		feePayerDetail.setPerson(person);
		if(wsFeePayerDetail.getSponsorId() != null){
			Sponsor sponsor = new Sponsor();
			sponsor.setId(wsFeePayerDetail.getSponsorId());
			feePayerDetail.setSponsor(sponsor);
		}
		
		Boolean isFeePayerDocCreated = false;
        Boolean isProofOfAccDocCreated = false;
        Long feePayerId = 0L;
        Long proofOfAccountId = 0L;
        DocumentType feePayerType = new DocumentType();
        DocumentType proofOfAccountType = new DocumentType();
        String[] listOfCode = { "Proof of Account" , "Fee Payer ID" };
        List<String> documentTypeCode =  Arrays.asList(listOfCode);
        DocumentStatusCSM documentStatus = documentStatusService.findDocumentByCode(DocumentStatus.SUBMITTED.toCodeName());
        List<DocumentType> documentTypeCodeList = documentTypeService.getDocumentTypeListByCode(documentTypeCode);
        documentTypeCodeList.forEach(list -> {if(list.getCode().equals("Proof of Account")) {proofOfAccountType.setId(list.getId());}});
        documentTypeCodeList.forEach(list -> {if(list.getCode().equals("Fee Payer ID")) {feePayerType.setId(list.getId());}});
        // Within this branch, the presence of a sent document is enough to store it as an extended
        // document. The type id and status are checked only later, in createStudentDocument,
        // before a link is made.
        if(documentTypeCodeList != null && !documentTypeCodeList.isEmpty() && wsFeePayerDetail.getStudentId() != null) {
        if (wsFeePayerDetail.getFeePayerId() != null) {
			ExtendedDocument extendedDocument = mapper.map(wsFeePayerDetail.getFeePayerId(), ExtendedDocument.class);
			extendedDocument.setStatus(DocumentStatus.SUBMITTED);
			extendedDocument.setSubmissionDate(new Date());
			byte[] content = fileHandler.read(documentFilePath(extendedDocument.getPath()));
			extendedDocument.setContent(content);
			extendedDocument.setIsPreDefined(false);
			extendedDocument.setIsElectronic(true);
			extendedDocument.setIsFeePayerDocument(true);
			extendedDocument.setIsInspectionDone(false);
			extendedDocument.setModeOfSubmission(DocumentMode.ONLINE);
			extendedDocument.setDocumentType(feePayerType);
			extendedDocument.setDocumentStatusCSM(documentStatus);
			feePayerId = documentService.create(extendedDocument);
			Document document = new Document();
			document.setId(feePayerId);
			feePayerDetail.setFeePayerId(document);
			isFeePayerDocCreated = Boolean.TRUE;
		}

		if (wsFeePayerDetail.getFeePayerProofOfAccountUploadPath() != null) {
			ExtendedDocument extendedDocument = mapper.map(wsFeePayerDetail.getFeePayerProofOfAccountUploadPath(), ExtendedDocument.class);
			extendedDocument.setStatus(DocumentStatus.SUBMITTED);
			extendedDocument.setSubmissionDate(new Date());
			byte[] content = fileHandler.read(documentFilePath(extendedDocument.getPath()));
			extendedDocument.setContent(content);
			extendedDocument.setIsPreDefined(false);
			extendedDocument.setIsElectronic(true);
			extendedDocument.setIsFeePayerDocument(true);
			extendedDocument.setIsInspectionDone(false);
			extendedDocument.setModeOfSubmission(DocumentMode.ONLINE);
			extendedDocument.setDocumentType(proofOfAccountType);
			extendedDocument.setDocumentStatusCSM(documentStatus);
			proofOfAccountId = documentService.create(extendedDocument);
			Document document = new Document();
			document.setId(proofOfAccountId);
			feePayerDetail.setFeePayerProofOfAccountUploadPath(document);
			isProofOfAccDocCreated = Boolean.TRUE;
		}
        }
        
        // Store the sent ID document plainly if the student-linked path did not, or else keep the
        // stored one.
        if (wsFeePayerDetail.getFeePayerId() != null && isFeePayerDocCreated == false) {
			Document document = mapper.map(wsFeePayerDetail.getFeePayerId(), Document.class);
			document.setStatus(DocumentStatus.SUBMITTED);
			byte[] content = fileHandler.read(documentFilePath(document.getPath()));
			document.setContent(content);
			long id = documentService.create(document);
			document.setId(id);
			feePayerDetail.setFeePayerId(document);
		} else if (temp.getFeePayerId() != null && isFeePayerDocCreated == false) {
			feePayerDetail.setFeePayerId(temp.getFeePayerId());
		}
		
		// Same replace-or-keep rule as the applicant update, applied to the payslip.
		if (wsFeePayerDetail.getFeePayerLatestPayslip() != null) {
			Document document = mapper.map(wsFeePayerDetail.getFeePayerLatestPayslip(), Document.class);
			document.setStatus(DocumentStatus.SUBMITTED);
			byte[] content = fileHandler.read(documentFilePath(document.getPath()));
			document.setContent(content);
			long id = documentService.create(document);
			document.setId(id);
			feePayerDetail.setFeePayerLatestPayslip(document);
		} else if (temp.getFeePayerLatestPayslip() != null) {
			feePayerDetail.setFeePayerLatestPayslip(temp.getFeePayerLatestPayslip());
		}
		// Same replace-or-keep rule as the applicant update, applied to the sponsor letter.
		if (wsFeePayerDetail.getCompanySponsorLetter() != null) {
			Document document = mapper.map(wsFeePayerDetail.getCompanySponsorLetter(), Document.class);
			document.setStatus(DocumentStatus.SUBMITTED);
			byte[] content = fileHandler.read(documentFilePath(document.getPath()));
			document.setContent(content);
			long id = documentService.create(document);
			document.setId(id);
			feePayerDetail.setCompanySponsorLetter(document);
		} else if (temp.getCompanySponsorLetter() != null) {
			feePayerDetail.setCompanySponsorLetter(temp.getCompanySponsorLetter());
		}
		
		// The stored proof of account is kept only when the request sent none.
		if (wsFeePayerDetail.getFeePayerProofOfAccountUploadPath() != null && isProofOfAccDocCreated == false) {
			Document document = mapper.map(wsFeePayerDetail.getFeePayerProofOfAccountUploadPath(), Document.class);
			document.setStatus(DocumentStatus.SUBMITTED);
			byte[] content = fileHandler.read(documentFilePath(document.getPath()));
			document.setContent(content);
			long id = documentService.create(document);
			document.setId(id);
			feePayerDetail.setFeePayerProofOfAccountUploadPath(document);
		} else if (temp.getFeePayerProofOfAccountUploadPath() != null && isProofOfAccDocCreated == false){
			feePayerDetail.setFeePayerProofOfAccountUploadPath(temp.getFeePayerProofOfAccountUploadPath());
		}
		
		// As in create, every update that carries an address or other-language text inserts a new
		// address row.
		if (feePayerDetail.getAddress() != null || wsFeePayerDetail.getAddressTextOtherLanguage() != null) {
			Address address = new Address();
			if (feePayerDetail.getAddress() != null)
				address = mapper.map(feePayerDetail.getAddress(),Address.class);
			if (wsFeePayerDetail.getAddressTextOtherLanguage() != null && !wsFeePayerDetail.getAddressTextOtherLanguage().isEmpty()) {
				address.setAddressTextOtherLanguage(wsFeePayerDetail.getAddressTextOtherLanguage());
			}
			Long addressId = addressService.create(address);
			address.setId(addressId);
			feePayerDetail.setAddress(address);
		}
		
		 // An empty bank object is cleared, as in create.
		 if (feePayerDetail.getBank() != null && feePayerDetail.getBank().getId() == null && feePayerDetail.getBank().getBankName() == null) {
	        	feePayerDetail.setBank(null);
	        }
		
		// Other payers of the person lose the primary flag before this record is saved.
		if (wsFeePayerDetail.getIsPrimaryFeePayer()!=null && wsFeePayerDetail.getIsPrimaryFeePayer()) {
			List<FeePayerDetail> feePayerDetailList = feePayerDetailService.findFeePayerDetailsByStudentIds(UserType.OTHER,wsFeePayerDetail.getPerson().getId());
			for (FeePayerDetail feePayer : feePayerDetailList) {
				feePayer.setIsPrimaryFeePayer(false);
				feePayerDetailService.update(feePayer);
			}
		}else{
			feePayerDetail.setIsPrimaryFeePayer(false);
		}
		// Recomputes the print name with the same rule as create, so a name change is reflected.
		StringBuilder payerPrintName = new StringBuilder("");
		if (feePayerDetail.getPayerType() != null && (PERSON.equals(feePayerDetail.getPayerType()) || STUDENT.equals(feePayerDetail.getPayerType()))) {
			if (feePayerDetail.getFirstName() != null)
				payerPrintName.append(feePayerDetail.getFirstName()).append(" ");
			if (feePayerDetail.getLastName() != null)
				payerPrintName.append(feePayerDetail.getLastName());
		}else {
			if (feePayerDetail.getContactPerson() != null)
				payerPrintName.append(feePayerDetail.getContactPerson()).append(" ");
			if (feePayerDetail.getSurname() != null)
				payerPrintName.append(feePayerDetail.getSurname());
		}
		feePayerDetail.setFeePayerPrintName(payerPrintName.toString());
		// The payer is saved before linking. The links use its existing id.
		feePayerDetailService.update(feePayerDetail);
		try {
			createStudentDocument(feePayerDetail.getFeePayerId(),
					feePayerDetail.getFeePayerProofOfAccountUploadPath(), 
					isFeePayerDocCreated,
					isProofOfAccDocCreated,
					feePayerDetail.getId(),
					feePayerId,
					feePayerType,
					proofOfAccountId,
					proofOfAccountType,
					wsFeePayerDetail.getStudentId(),
					documentStatus);
		}catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
		return feePayerDetail.getId();
	}

	@GET
	@Path("/findFeePayerDocumentsByFeePayerId")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSSCourseDocumentListModel.class, responseContainer = "List")
	public List<WSFeePayerDocumentModel> findFeePayerDocumentsByFeePayerId(
			@ApiParam(value = "Fee Payer Detail Id") @QueryParam("feePayerDetailId") Long feePayerDetailId)
			throws Exception {
		// Builds one entry per filled slot. The fixed ids 1 to 4 name the slot: ID, payslip,
		// sponsor letter, proof of account. The list follows that order.
		List<WSFeePayerDocumentModel> wsDocumentList = new ArrayList<>();
		FeePayerDetail feePayerDetail = feePayerDetailService.findFeePayerDocumentsByFeePayerId(feePayerDetailId);
		if (feePayerDetail.getFeePayerId() != null) {
			WSFeePayerDocumentModel model = new WSFeePayerDocumentModel();
			model.setId(1l);
			// Document ids leave the server only in encrypted form.
			model.setDocumentId(DAOUtil.encryptData(feePayerDetail.getFeePayerId().getId()));
			model.setDocumentName(feePayerDetail.getFeePayerId().getName());
			wsDocumentList.add(model);
		}
		if (feePayerDetail.getFeePayerLatestPayslip() != null) {
			WSFeePayerDocumentModel model = new WSFeePayerDocumentModel();
			model.setId(2l);
			model.setDocumentId(DAOUtil.encryptData(feePayerDetail.getFeePayerLatestPayslip().getId()));
			model.setDocumentName(feePayerDetail.getFeePayerLatestPayslip().getName());
			wsDocumentList.add(model);
		}
		if (feePayerDetail.getCompanySponsorLetter() != null) {
			WSFeePayerDocumentModel model = new WSFeePayerDocumentModel();
			model.setId(3l);
			model.setDocumentId(DAOUtil.encryptData(feePayerDetail.getCompanySponsorLetter().getId()));
			model.setDocumentName(feePayerDetail.getCompanySponsorLetter().getName());
			wsDocumentList.add(model);
		}
		if (feePayerDetail.getFeePayerProofOfAccountUploadPath() != null) {
			WSFeePayerDocumentModel model = new WSFeePayerDocumentModel();
			model.setId(4l);
			model.setDocumentId(DAOUtil.encryptData(feePayerDetail.getFeePayerProofOfAccountUploadPath().getId()));
			model.setDocumentName(feePayerDetail.getFeePayerProofOfAccountUploadPath().getName());
			wsDocumentList.add(model);
		}
		return wsDocumentList;
	}

	@POST
	@Path("findFeePayerDetailsByAdmissionIds")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@ApiOperation(value = "No Description Available", response = Long.class, responseContainer = "List")
	public List<Long> findPrentByAdmissionIds(List<Long> admissionIds) {
		// Only the map's keys are returned as fee payer ids, and the values are discarded. A null
		// or empty map gives an empty list.
		Map<Long, Long> feePayerDetailModelsMap = feePayerDetailService.findFeePayerDetailsByAdmissionIds(admissionIds);
		List<Long> feePayerIds = new ArrayList<Long>();
		if (feePayerDetailModelsMap != null && feePayerDetailModelsMap.size() > 0) {
			feePayerIds.addAll(feePayerDetailModelsMap.keySet());
		}
		return feePayerIds;
	}

	@POST
	@Path("findFeePayerDetailsByApplicationIds")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@ApiOperation(value = "No Description Available", response = Long.class, responseContainer = "List")
	public List<Long> findFeePayerDetailsByApplicationIds(List<Long> applicationIds) {
		// Same key extraction as the admission lookup, keyed by application ids instead.
		Map<Long, Long> feePayerDetailModelsMap = feePayerDetailService
				.findFeePayerDetailsByApplicationIds(applicationIds);
		List<Long> feePayerIds = new ArrayList<Long>();
		if (feePayerDetailModelsMap != null && feePayerDetailModelsMap.size() > 0) {
			feePayerIds.addAll(feePayerDetailModelsMap.keySet());
		}
		return feePayerIds;
	}

	@GET
	@Path("/getStudentFeePayerReport")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSStudentFeePayerReportModel> getStudentFeePayerReport(@QueryParam("page") Long page,
			@QueryParam("limit") int limit, @QueryParam("sort") String sort,
			@QueryParam("multiselectAcademyIds") String multiselectAcademyIds,
			@QueryParam("admissionId") Long admissionId, @QueryParam("studentId") Long studentId,
			@QueryParam("intakeYear") Long intakeYear, @QueryParam("programId") Long programId,
			@QueryParam("programCategoryId") Long programCategory, @QueryParam("batchId") Long batchId,
			@QueryParam("sectionId") Long sectionId, @QueryParam("programGroupId") Long programGroup,
			@QueryParam("academicTerm") Long academicTerm, @QueryParam("feePayerType") String feePayerType,
			@QueryParam("withoutFeePayer") Boolean withoutFeePayer,@QueryParam("validationStatusId") Long validationStatusId) {
		// Academy ids arrive as one string and are parsed by DAOUtil.toLongArray. When the string
		// is absent, an empty list is passed.
		List<Long> academyLocationidList = new ArrayList<>();
		if (multiselectAcademyIds != null)
			academyLocationidList = Arrays.asList(DAOUtil.toLongArray(multiselectAcademyIds));
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		// Fetches the page of report rows. A second call without criteria below provides the
		// total.
		List<StudentFeePayerReportModel> feePayerReports = feePayerDetailService
				.getStudentFeePayerReport(dataListCriteria, academyLocationidList, admissionId, studentId, intakeYear,
						programId, programCategory, programGroup, batchId, sectionId, academicTerm, feePayerType,
						withoutFeePayer,validationStatusId);
		List<WSStudentFeePayerReportModel> wsfeePayerReports = new ArrayList<WSStudentFeePayerReportModel>(
				feePayerReports.size());
		for (StudentFeePayerReportModel studentFeePayerReportModel : feePayerReports) {
			WSStudentFeePayerReportModel ws = mapper.map(studentFeePayerReportModel,
					WSStudentFeePayerReportModel.class);
			// Turns the stored type into a label: "PERSON" becomes "Person", STUDENT becomes
			// "Student", any other value becomes "CORPORATE", and null becomes "".
			ws.setFeePayerType(studentFeePayerReportModel.getFeePayerType() != null
					? ((studentFeePayerReportModel.getFeePayerType().equals("PERSON")) ? "Person"
							: STUDENT.equals(studentFeePayerReportModel.getFeePayerType()) ? "Student" : CORPORATE)
					: "");
			// Looks up the enum constant named by the stored value and shows its code value. A
			// value with no matching constant makes valueOf throw IllegalArgumentException.
			ws.setPaymentMode(studentFeePayerReportModel.getPaymentMode() != null
					? FeePayerPaymentMode.valueOf(studentFeePayerReportModel.getPaymentMode().toString())
							.getCodeValue()
					: "");
			ws.setDebitOrderDate(studentFeePayerReportModel.getDebitOrderDateString() != null
					? studentFeePayerReportModel.getDebitOrderDateString()
					: "");
			// Same lookup for account type, with "" when no account type is stored.
			ws.setAccountType(studentFeePayerReportModel.getAccountType() != null
					? FeePayerAccountType.valueOf(studentFeePayerReportModel.getAccountType().toString())
							.getCodeValue()
					: "");
			wsfeePayerReports.add(ws);
		}
		// Repeats the report query with null criteria and the same filters. Its size is the grid
		// total.
		Long totalCount = (long) feePayerDetailService.getStudentFeePayerReport(null, academyLocationidList, admissionId,
				studentId, intakeYear, programId, programCategory, programGroup, batchId, sectionId, academicTerm,
				feePayerType, withoutFeePayer, validationStatusId).size();
		return new GridData<>(page, totalCount, wsfeePayerReports, limit);
	}
	
	@GET
	@Path("/findFirstFeePayerPerson")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = GridDataWSFeePayerDetail.class)
	public WSFeePayerDetail findFirstFeePayerPerson(@ApiParam(value = "Person Id") @QueryParam("personId") Long personId) {
		// Loads every OTHER payer of the person without paging, maps each one, and returns only
		// the first.
		List<FeePayerDetail> feePayerDetailList = feePayerDetailService.gridData(personId, UserType.OTHER,
				null);
		List<WSFeePayerDetail> wsFeePayerDetailList = new ArrayList<>(feePayerDetailList.size());
		WSFeePayerDetail wsFeePayerDetail;
		StringBuilder payerName = new StringBuilder("");
		String studentName = "";
		for (FeePayerDetail feePayerDetail : feePayerDetailList) {
			String fulladdress = "";
			if (feePayerDetail.getPayerType() != null) {
				// Only PERSON uses personal names here. A STUDENT payer falls to the company-name
				// branch, unlike the grids.
				if (PERSON.equals(feePayerDetail.getPayerType())) {
					if (feePayerDetail.getFirstName() != null)
						payerName.append(feePayerDetail.getFirstName()).append(" ");
					if (feePayerDetail.getMiddleName() != null)
						payerName.append(feePayerDetail.getMiddleName()).append(" ");
					if (feePayerDetail.getLastName() != null)
						payerName.append(feePayerDetail.getLastName()).append(" ");
				} else {
					payerName.append(feePayerDetail.getCompanyName());
				}
			}
			if (feePayerDetail.getPerson() != null && feePayerDetail.getPerson().getPrintName() != null) {
				studentName = feePayerDetail.getPerson().getPrintName();
			} else {
				studentName = "student";
			}
			feePayerDetail.setDebitOrderDate(null);
			// Uses the mapper directly instead of MappingUtil, and leaves document types and
			// validation status on the entity.
			wsFeePayerDetail = mapper.map(feePayerDetail, WSFeePayerDetail.class);
			wsFeePayerDetail.setPayerName(payerName.toString());
			wsFeePayerDetail.setStudentPrintName(studentName);
			// Counts only the ID and payslip slots. An encrypted id is set only when the document
			// has an id.
			int count = 0;
			if (feePayerDetail.getFeePayerId() != null) {
				++count;
				if(feePayerDetail.getFeePayerId().getId() != null) {
					wsFeePayerDetail.getFeePayerId().setEncryptedDocId(DAOUtil.encryptData(feePayerDetail.getFeePayerId().getId()));
				}
			}
			if (feePayerDetail.getFeePayerLatestPayslip() != null) {
				++count;
				if(feePayerDetail.getFeePayerLatestPayslip().getId() != null) {
					wsFeePayerDetail.getFeePayerLatestPayslip().setEncryptedDocId(DAOUtil.encryptData(feePayerDetail.getFeePayerLatestPayslip().getId()));
				}
			}
			if (feePayerDetail.getAddress() != null) {
				if (feePayerDetail.getAddress().getAddressText() != null
						&& feePayerDetail.getAddress().getAddressText().length() != 0)
					fulladdress = feePayerDetail.getAddress().getAddressText();
				if (feePayerDetail.getAddress().getCountry() != null
						&& feePayerDetail.getAddress().getCountry().getCountryName().length() != 0) {
					if (!fulladdress.equals(""))
						fulladdress = fulladdress + ", ";
					fulladdress = fulladdress + feePayerDetail.getAddress().getCountry().getCountryName();
				}
				if (feePayerDetail.getAddress().getCity() != null
						&& feePayerDetail.getAddress().getCity().getCityName().length() != 0) {
					if (!fulladdress.equals(""))
						fulladdress = fulladdress + ", ";
					fulladdress = fulladdress + feePayerDetail.getAddress().getCity().getCityName();
				}
			}
			wsFeePayerDetail.setDocumentCount(count);
			wsFeePayerDetail.setFulladdress(fulladdress);
			wsFeePayerDetailList.add(wsFeePayerDetail);
		}
		// Returns null when the person has no OTHER payers.
		if (wsFeePayerDetailList.size()>0) {
			return wsFeePayerDetailList.get(0);
		}else {
			return null;
		}
	}
	
	@GET
	@Path("/checkIsPrimaryFeePayer")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public boolean checkIsPrimaryFeePayer(@QueryParam("personId") Long personId,@QueryParam("userType") UserType userType) {

		// Takes the user type from the query, so one endpoint serves both applicants and persons.
		Boolean result = feePayerDetailService.checkIsPrimaryFeePayer(personId, userType);

		return result;
	}
	
	@GET
	@Path("/findApplicantFeePayerExists")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public boolean findApplicantFeePayerExists(@QueryParam("applicantPersonId") Long applicantPersonId) {
		boolean isFeePayerExists = false;
		// True when the service counts at least one applicant payer for the applicant person.
		Long count = feePayerDetailService.feePayerRecordsExists(applicantPersonId, UserType.APPLICANT);
		if(count > 0L) {
			isFeePayerExists = true;
		}
		return isFeePayerExists;
	}
	
	@GET
	@Path("/findPersonFeePayerExists")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public boolean findPersonFeePayerExists(@QueryParam("personId") Long personId) {
		boolean isFeePayerExists = false;
		// Same existence check for OTHER payers of a person.
		Long count = feePayerDetailService.feePayerRecordsExists(personId, UserType.OTHER);
		if(count > 0L) {
			isFeePayerExists = true;
		}
		return isFeePayerExists;
	}
	
	@GET
	@Path("/findAccountNOBankCode")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
	public List<WSNameValue> findFeePayerAccountNoBranchCode(@ApiParam(value = "Id") @QueryParam("accountNumber") String accountNumber,
	@QueryParam("personId") Long personId){
		// Rows without an account number are skipped. Each entry uses the payer id as id and the
		// account number as both value and code.
		List<FeePayerDetail> feePayerDetails = feePayerDetailService.findFeePayerAccountNoBranchCode(accountNumber,personId);
		List<WSNameValue> wsFeePayerDetails = new ArrayList<>();
		WSNameValue wsAccNo;
		for(FeePayerDetail fpd:feePayerDetails) {
			wsAccNo = new WSNameValue();
			if(fpd.getAccountNumber() != null) {
				wsAccNo.setId(fpd.getId());
				wsAccNo.setValue(fpd.getAccountNumber());
				wsAccNo.setCode(fpd.getAccountNumber());
				wsFeePayerDetails.add(wsAccNo);
			}
		}
		return wsFeePayerDetails;
	}
	
	@GET
	@Path("/findFeePayerByPersonId")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
	public List<WSNameValue> findFeePayerByPersonId(@ApiParam(value = "Id") @QueryParam("personId") Long personId,
	@QueryParam("feePayer") String feePayer){
		// Value and code are "first last". A missing part appears as the text "null" through
		// string concatenation.
		List<FeePayerDetail> feePayerDetails = feePayerDetailService.findFeePayerByPersonId(personId,feePayer);
		List<WSNameValue> wsFeePayerDetails = new ArrayList<>();
		WSNameValue wsAccNo;
		for(FeePayerDetail fpd:feePayerDetails) {
			wsAccNo = new WSNameValue();
			wsAccNo.setId(fpd.getId());
			wsAccNo.setValue(fpd.getFirstName()+" "+fpd.getLastName());
			wsAccNo.setCode(fpd.getFirstName()+" "+fpd.getLastName());
			wsFeePayerDetails.add(wsAccNo);
		}
		return wsFeePayerDetails;
	}

	@GET
	@Path("/findFeePayerBankName")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findFeePayerBankName(@QueryParam("personId") Long personId, @QueryParam("feePayerId") Long feePayerId,
			@QueryParam("bankName") String bankName) {
		// The entry id is the bank's id, not the payer's. Two payers with the same bank give two
		// entries.
		List<FeePayerDetail> feePayerDetails = feePayerDetailService.findFeePayerBankName(personId, feePayerId,bankName);
		List<WSNameValue> wsFeePayerDetails = new ArrayList<>();
		WSNameValue wsAccNo;
		for (FeePayerDetail fpd : feePayerDetails) {
			wsAccNo = new WSNameValue();
			if(fpd.getBank() != null) {
				wsAccNo.setId(fpd.getBank().getId());
				wsAccNo.setValue(fpd.getBank().getBankName());
				wsAccNo.setCode(fpd.getBank().getBankName());
				wsFeePayerDetails.add(wsAccNo);
			}
		}
		return wsFeePayerDetails;
	}

	@GET
	@Path("/findFeePayerBranchCode")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
	public List<WSNameValue> findFeePayerBranchCode(@ApiParam(value = "Id") @QueryParam("personId") Long personId,
		@QueryParam("feePayerId") Long feePayerId, @QueryParam("branchName") String branchName, @QueryParam("bankId") Long bankId) {
		// Note the argument order: bank id comes before branch name. Each entry carries the branch
		// code's id and code, and payers without a branch code are skipped.
		List<FeePayerDetail> feePayerDetails = feePayerDetailService.findFeePayerBranchName(personId,feePayerId,bankId,branchName);
		List<WSNameValue> wsFeePayerDetails = new ArrayList<WSNameValue>();
		WSNameValue wsAccNo;
		for (FeePayerDetail fpd : feePayerDetails) {
			wsAccNo = new WSNameValue();
			if(fpd.getBranchCode() != null) {
				wsAccNo.setId(fpd.getBranchCode().getId());
				wsAccNo.setValue(fpd.getBranchCode().getCode());
				wsAccNo.setCode(fpd.getBranchCode().getCode());
				wsFeePayerDetails.add(wsAccNo);
			}
		}
		return wsFeePayerDetails;
	}

	/**
	 * Passes when no registration setups are found. Otherwise at least one setup's student end
	 * time must still lie in the future. For example, setups ending yesterday and next week pass,
	 * while two already ended setups throw REGISTRATION_CLOSE_MSG.
	 */
	private void validateRegistrationDates(WSFeePayerDetail wsFeePayerDetail) {
		List<Long> registrationSetupIds = new ArrayList<>();
		// The setup ids arrive as one string. Without it, an empty id list is passed to the
		// service.
		if (wsFeePayerDetail.getRegistrationSetupId() != null)
			registrationSetupIds = Arrays.asList(DAOUtil.toLongArray(wsFeePayerDetail.getRegistrationSetupId()));
		List<WSTermwiseCourseRegistration> registrationList = registrationTermSetupDetailService
				.getListOfRegistationSetupById(registrationSetupIds);
		if (registrationList != null && !registrationList.isEmpty()) {
			boolean atLeastOneValid = registrationList.stream().anyMatch(list -> {
				Date today = new Date();
				Date setupDate = list.getStudentEndDateTime();
				return today.before(setupDate);
			});

			if (!atLeastOneValid) {
				throw new AcademiaApplicationException("REGISTRATION_CLOSE_MSG", ErrorCodeEnum.VALIDATION_EXCEPTION);
			}
		}
	}
	
	/**
	 * Joins tempDir and the path, then compares normalized absolute forms. For example, with
	 * tempDir "/tmp/docs", the path "a/b.pdf" is accepted and "../x" resolves to "/tmp/x" and
	 * throws. The joined string is returned without normalization.
	 */
	private String documentFilePath(String path) {
		String filePath = tempDir + File.separatorChar + path;
		java.nio.file.Path baseDir = Paths.get(tempDir + File.separatorChar).toAbsolutePath().normalize();
		if (!Paths.get(filePath).toAbsolutePath().normalize().startsWith(baseDir)) {
			throw new IllegalArgumentException("Invalid document path");
		}
		return filePath;
	}

	// Links the newly created fee payer documents to the student's document list
	private void createStudentDocument(Document feePayerId, Document feePayerProofOfAccountUploadPath,
			Boolean isFeePayerDocCreated, Boolean isProofOfAccDocCreated, Long id, Long feePayerDocId,
			DocumentType feePayerType, Long proofOfAccountDocId, DocumentType proofOfAccountType, Long studentId, DocumentStatusCSM documentStatus) {
		
		// With no student id, nothing is linked.
		if(studentId != null) {
		// Links only a document stored through the student-linked path in this call. The link uses
		// the id returned by create, not the Document passed in, and references document, type,
		// payer and student through id-only shells.
		if(feePayerId != null && isFeePayerDocCreated && documentStatus != null && feePayerType.getId() != null) {
			StudentDocument feePayerDocument = new StudentDocument();
			ExtendedDocument extendedDocument = new ExtendedDocument();
        	Student student = new Student();
        	FeePayerDetail feePayer = new FeePayerDetail();
        	extendedDocument.setId(feePayerDocId);
        	feePayerDocument.setDocument(extendedDocument);
        	feePayerDocument.setDocumentType(feePayerType);
        	feePayer.setId(id);
        	feePayerDocument.setFeePayerDetail(feePayer);
        	student.setId(studentId);
        	feePayerDocument.setStudent(student);
        	feePayerDocument.setStatus(DocumentStatus.SUBMITTED);
        	feePayerDocument.setDocumentStatusCSM(documentStatus);
        	studentDocumentService.create(feePayerDocument);
        	
		}
		// Same link for proof of account, using its own document id and type.
		if (feePayerProofOfAccountUploadPath != null  && isProofOfAccDocCreated && documentStatus != null && proofOfAccountType.getId() != null) {
			StudentDocument feePayerProofOfAccountDocument = new StudentDocument();
			ExtendedDocument extendedDocument = new ExtendedDocument();
        	Student student = new Student();
        	FeePayerDetail feePayer = new FeePayerDetail();
        	extendedDocument.setId(proofOfAccountDocId);
        	feePayerProofOfAccountDocument.setDocument(extendedDocument);
        	feePayerProofOfAccountDocument.setDocumentType(proofOfAccountType);
        	feePayer.setId(id);
        	feePayerProofOfAccountDocument.setFeePayerDetail(feePayer);
        	student.setId(studentId);
        	feePayerProofOfAccountDocument.setStudent(student);
        	feePayerProofOfAccountDocument.setDocumentStatusCSM(documentStatus);
        	feePayerProofOfAccountDocument.setStatus(DocumentStatus.SUBMITTED);
        	studentDocumentService.create(feePayerProofOfAccountDocument);
		}
		}
	}
	
	@POST
	@Path("/person/updateValidationStatusForFeePayerDetail")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String updateValidationStatusForFeePayerDetail(UpdateValidationStatusModel updateValidationStatusModel) {
		// Returns "FAILED" without changes when the id string is blank or the status id is missing
		// or not positive.
		String feePayerIds = updateValidationStatusModel.getFeePayerIds();
		Long validationStatusId = updateValidationStatusModel.getValidationStatusId();
		String result ="FAILED";
		if (feePayerIds != null && !"".equalsIgnoreCase(feePayerIds) && validationStatusId != null
				&& validationStatusId > 0) {
			// The ids are parsed by DAOUtil.toLongArrayWithOutSpace from the single string.
			List<Long> feePayerIdIdList = Arrays.asList(DAOUtil.toLongArrayWithOutSpace(feePayerIds));
			// One id-only status instance is assigned to every loaded payer, and all of them are
			// saved in a single updateAll call.
			ValidationStatusCSM validationStatusCSM = new ValidationStatusCSM();
			validationStatusCSM.setId(validationStatusId);
			List<FeePayerDetail> findEntityInstanceByIds = feePayerDetailService.findEntityInstanceByIds(feePayerIdIdList);
			for (FeePayerDetail feePayerDetail : findEntityInstanceByIds) {
				feePayerDetail.setValidationStatusCSM(validationStatusCSM);
			}
			feePayerDetailService.updateAll(findEntityInstanceByIds);
			result = "SUCCESS";
		}
		return result;
	}
	
	@GET
	@Path("/findStudentDocumentByFeePayerId")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<ListOfDocumentModel> findStudentDocumentByFeePayerId(@QueryParam("feePayerId") Long feePayerId) {
		// The single id is wrapped in a list because the lookup takes a list.
		List<Long> feePayerIds = new ArrayList<>();
		feePayerIds.add(feePayerId);
		List<ListOfDocumentModel> listOfDocumentModel = new ArrayList<>();	
		if(feePayerIds != null && !feePayerIds.isEmpty()) {
			List<StudentDocument> studentDocument = studentDocumentService.findStudentDocumentByFeePayerId(feePayerIds);
			studentDocument.forEach(doclist -> {
				ListOfDocumentModel documentModel = new ListOfDocumentModel();
				// The document id is returned encrypted, as elsewhere in this resource.
				documentModel.setDocId(DAOUtil.encryptData(doclist.getDocument().getId()));
				String name = doclist.getDocument().getName();
				String[] parts = name.split("\\\\"); // Use double backslash for escaping in regex
				// A stored name split at backslashes shows its third segment when there are at
				// least three. For example, "x\y\z.pdf" shows "z.pdf", while a name with fewer
				// segments is shown whole.
				if (parts.length >= MIN_PARTS) {
				    String documentName = parts[MIN_PARTS - 1];
					documentModel.setDocumentName(documentName);
				}else {
					documentModel.setDocumentName(name);
				}
				// The type code and the status value are null when the link has no type or no
				// status.
				documentModel.setDocumentType(doclist.getDocumentType() != null ? doclist.getDocumentType().getCode() : null);
				documentModel.setSubmissionDate(doclist.getDocument().getSubmissionDate());
				documentModel.setStatus(doclist.getDocumentStatusCSM() != null ? doclist.getDocumentStatusCSM().getValue() : null);
				listOfDocumentModel.add(documentModel);
			});
	}
	return listOfDocumentModel;
}
}
