/*
 * Manages fee payer records for applicants and students, mostly by passing queries straight to the
 * fee payer DAO inside Spring transactions. Creating an applicant's payer maps the web entity to a
 * persistent one and loads each attached document's bytes from a configured temp directory. It
 * then saves those documents and the address, clears the primary flag on the applicant's other
 * payers when needed, and finally saves the new record. The report, integration and grid methods
 * reshape DAO rows into names, contact numbers, emails, reference numbers, document status and
 * one-line or multi-line address strings. The private helpers share the PERSON, STUDENT and
 * CORPORATE payer type strings and the temp directory setting.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.DocumentStatus;
import in.oblaro.academia.common.enumeration.FeePayerPaymentMode;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSFeePayerDetail;
import in.oblaro.academia.common.wsentity.WSFeePayerDetailGridData;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.FeePayerDetailDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.StudentDocumentDAO;
import in.oblaro.academia.server.document.service.DocumentService;
import in.oblaro.academia.server.entity.Address;
import in.oblaro.academia.server.entity.City;
import in.oblaro.academia.server.entity.CompetitiveExamDetail;
import in.oblaro.academia.server.entity.CompetitiveExamDetail.UserType;
import in.oblaro.academia.server.entity.Country;
import in.oblaro.academia.server.entity.CountryRegion;
import in.oblaro.academia.server.entity.Document;
import in.oblaro.academia.server.entity.FeePayerDetail;
import in.oblaro.academia.server.entity.Sponsor;
import in.oblaro.academia.server.entity.StudentDocument;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.model.AcademicProgramFunderIntegrationModel;
import in.oblaro.academia.server.report.model.StudentFeePayerReportModel;
import in.oblaro.academia.server.service.AddressService;
import in.oblaro.academia.server.service.ApplicantPersonService;
import in.oblaro.academia.server.service.FeePayerDetailService;
import in.oblaro.academia.server.util.MappingUtil;
import in.oblaro.messaging.model.PersonInfoMsgModel;

import java.io.File;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections.MultiMap;
import org.apache.commons.lang.StringUtils;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Spring bean registered as "feePayerDetailService"; the generic CRUD inherited from
 * GenericServiceImpl, including the update used when clearing primary flags, runs against the DAO
 * returned by getBaseDAO.
 */
@Service("feePayerDetailService")
public class FeePayerDetailServiceImpl extends GenericServiceImpl<FeePayerDetail> implements FeePayerDetailService {

	@Autowired
	@Qualifier("feePayerDetailDAO")
	private FeePayerDetailDAO feePayerDetailDAO;

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private ApplicantPersonService applicantPersonService;

	@Autowired
	private FileHandler fileHandler;

	/**
	 * Base directory of uploaded files not yet saved, read from the document.constant.temp.dir
	 * property; every document path in a create request is resolved against it by
	 * resolveTempFilePath.
	 */
	@Value("${document.constant.temp.dir}")
	private String tempDir;

	@Autowired
	private DocumentService documentService;

	@Autowired
	private AddressService addressServcie;

	@Autowired
	private StudentDocumentDAO studentDocumentDAO;

	/**
	 * Payer type values compared against payerType strings: CORPORATE case-insensitively in the
	 * address method, PERSON and STUDENT exactly in the name and integration helpers.
	 */
	private static final String CORPORATE = "CORPORATE";
	private static final String PERSON = "PERSON";
	private static final String STUDENT = "STUDENT";

	FeePayerDetailServiceImpl() {
		super();
	}

	/**
	 * Hands the fee payer DAO to GenericServiceImpl so that inherited operations such as update
	 * act on FeePayerDetail rows.
	 */
	@Override
	public GenericDAO<FeePayerDetail, Long> getBaseDAO() {
		return feePayerDetailDAO;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<FeePayerDetail> gridData(Long personId, CompetitiveExamDetail.UserType userType,
			DataListCriteria dataListCriteria) {
		return feePayerDetailDAO.gridData(personId, userType, dataListCriteria);
	}

	/**
	 * Builds and saves one fee payer for an applicant and returns the new id; documents and the
	 * address are saved first so the payer row can reference their ids, and all writes share one
	 * transaction.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public Long createForApplicant(WSFeePayerDetail wsFeePayerDetail) {
		// MappingUtil copies the web entity, custom data included, into a new FeePayerDetail; the
		// request's person id then selects the applicant person linked to the record.
		FeePayerDetail feePayerDetail = MappingUtil.includeCustomData(mapper, wsFeePayerDetail, FeePayerDetail.class);
		feePayerDetail.setApplicantPerson(this.applicantPersonService.findById(wsFeePayerDetail.getPerson().getId()));

		// The sponsor is attached as a stub holding only its id, so the saved payer refers to an
		// existing sponsor row by key.
		if (wsFeePayerDetail.getSponsorId() != null) {
			Sponsor sponsor = new Sponsor();
			sponsor.setId(wsFeePayerDetail.getSponsorId());
			feePayerDetail.setSponsor(sponsor);
		}

		// The mapped person is dropped because this record is tied to the applicant person set
		// above, not to a person entity.
		feePayerDetail.setPerson(null);

		// fetching the documents data from temp dir and saving in DB.
		if (wsFeePayerDetail.getFeePayerId() != null) {
			// Each of the four document blocks follows the same steps: map the request's document,
			// mark it SUBMITTED, read its bytes from the temp file, save it through
			// documentService, and attach it with the returned id. A block is skipped when its
			// document is null.
			Document document = mapper.map(wsFeePayerDetail.getFeePayerId(), Document.class);
			document.setStatus(DocumentStatus.SUBMITTED);
			// resolveTempFilePath throws IllegalArgumentException for a path outside the temp
			// directory, which stops the whole create before the payer is saved.
			byte[] content = this.fileHandler.read(resolveTempFilePath(document.getPath()));
			document.setContent(content);
			long id = this.documentService.create(document);
			document.setId(id);
			feePayerDetail.setFeePayerId(document);
		}
		if (wsFeePayerDetail.getFeePayerLatestPayslip() != null) {
			Document document = mapper.map(wsFeePayerDetail.getFeePayerLatestPayslip(), Document.class);
			document.setStatus(DocumentStatus.SUBMITTED);
			byte[] content = this.fileHandler.read(resolveTempFilePath(document.getPath()));
			document.setContent(content);
			long id = this.documentService.create(document);
			document.setId(id);
			feePayerDetail.setFeePayerLatestPayslip(document);
		}
		if (wsFeePayerDetail.getFeePayerProofOfAccountUploadPath() != null) {
			Document document = mapper.map(wsFeePayerDetail.getFeePayerProofOfAccountUploadPath(), Document.class);
			document.setStatus(DocumentStatus.SUBMITTED);
			byte[] content = this.fileHandler.read(resolveTempFilePath(document.getPath()));
			document.setContent(content);
			long id = this.documentService.create(document);
			document.setId(id);
			feePayerDetail.setFeePayerProofOfAccountUploadPath(document);
		}
		if (wsFeePayerDetail.getCompanySponsorLetter() != null) {
			Document document = mapper.map(wsFeePayerDetail.getCompanySponsorLetter(), Document.class);
			document.setStatus(DocumentStatus.SUBMITTED);
			byte[] content = this.fileHandler.read(resolveTempFilePath(document.getPath()));
			document.setContent(content);
			long id = this.documentService.create(document);
			document.setId(id);
			feePayerDetail.setCompanySponsorLetter(document);
		}
		// The address is taken from the mapped entity, not the request, copied into a fresh
		// Address and saved through addressServcie; the other-language text is copied only when
		// the request supplies it, so a null never replaces a mapped value.
		if (feePayerDetail.getAddress() != null) {
			Address address = mapper.map(feePayerDetail.getAddress(), Address.class);
			if (wsFeePayerDetail.getAddressTextOtherLanguage() != null) {
				address.setAddressTextOtherLanguage(wsFeePayerDetail.getAddressTextOtherLanguage());
			}
			Long addressId = this.addressServcie.create(address);
			address.setId(addressId);
			feePayerDetail.setAddress(address);
		}
		// A null isPrimaryFeePayer counts as false. When the request marks this payer primary, or
		// the creation source is ONLINE, every existing fee payer of the applicant is set to
		// non-primary first, so only the new record keeps the flag.
		if ((wsFeePayerDetail.getIsPrimaryFeePayer() != null && wsFeePayerDetail.getIsPrimaryFeePayer())
				|| "ONLINE".equalsIgnoreCase(wsFeePayerDetail.getApplicationCreationSource())) {
			// Existing payers are loaded with UserType.APPLICANT for the same person id, and each
			// one is updated before the new record is created.
			List<FeePayerDetail> feePayerDetailList = this.feePayerDetailDAO
					.findFeePayerDetailsByStudentIds(UserType.APPLICANT, wsFeePayerDetail.getPerson().getId());
			for (FeePayerDetail feePayer : feePayerDetailList) {
				feePayer.setIsPrimaryFeePayer(false);
				this.update(feePayer);
			}
		} else {
			feePayerDetail.setIsPrimaryFeePayer(false);
		}
		// Default to EFT.
		if (feePayerDetail.getPaymentMode() == null) {
			// Example: a request with no payment mode is saved with FeePayerPaymentMode.EFT, while
			// any mode the request supplies is kept.
			feePayerDetail.setPaymentMode(FeePayerPaymentMode.EFT);
		}
		// An ONLINE creation source, matched case-insensitively, forces primary to true whatever
		// flag was requested. Existing payers are cleared for this case in the primary branch
		// above.
		if (wsFeePayerDetail.getApplicationCreationSource() != null // NOSONAR
				&& wsFeePayerDetail.getApplicationCreationSource().equalsIgnoreCase("ONLINE")) {
			feePayerDetail.setIsPrimaryFeePayer(true);
		}
		// Returns the id the DAO assigns to the new payer row.
		return this.feePayerDetailDAO.create(feePayerDetail);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public FeePayerDetail findFeePayerDocumentsByFeePayerId(Long feePayerDetailId) {
		return this.feePayerDetailDAO.findFeePayerDocumentsByFeePayerId(feePayerDetailId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED)
	public Map<Long, Long> findFeePayerDetailsByAdmissionIds(List<Long> admissionIds) {
		return this.feePayerDetailDAO.findFeePayerDetailsByAdmissionIds(admissionIds);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED)
	public Map<Long, Long> findFeePayerDetailsByApplicationIds(List<Long> applicationIds) {
		return this.feePayerDetailDAO.findFeePayerDetailsByApplicationIds(applicationIds);
	}

	/**
	 * Builds the fee payer report from one of two DAO queries, chosen by withoutFeePayer, and then
	 * sets documentStatus to VERIFIED on rows whose linked student documents are all verified.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<StudentFeePayerReportModel> getStudentFeePayerReport(DataListCriteria dataListCriteria,
			List<Long> academyLocationidList, Long admissionId, Long studentId, Long intakeYear, Long programId,
			Long programCategory, Long programGroup, Long batchId, Long sectionId, Long academicTerm,
			String feePayerType, Boolean withoutFeePayer, Long validationStatusId) {
		// Both lists start empty, so on the without-payer path the stream below works on the DAO
		// result, and on the other path rows are copied one by one into feePayerReport.
		List<StudentFeePayerReportModel> feePayerReport = new ArrayList<>(0);
		List<StudentFeePayerReportModel> studentFeePayerReport = new ArrayList<>(0);

		// Only Boolean.TRUE selects the students-without-payer query; null and false both fall
		// through to the standard report.
		if (Boolean.TRUE.equals(withoutFeePayer)) {
			feePayerReport = this.feePayerDetailDAO.getStudentWithoutFeePayerReport(dataListCriteria,
					academyLocationidList, admissionId, studentId, intakeYear, programId, programCategory, programGroup,
					batchId, sectionId, academicTerm, feePayerType, validationStatusId);
		} else {
			studentFeePayerReport = this.feePayerDetailDAO.getStudentFeePayerReport(dataListCriteria,
					academyLocationidList, admissionId, studentId, intakeYear, programId, programCategory, programGroup,
					batchId, sectionId, academicTerm, feePayerType, validationStatusId);
			if (studentFeePayerReport.size() > 0) {
				for (StudentFeePayerReportModel singleRecordFeePayerReport : studentFeePayerReport) {
					// For rows whose lastUpdatedId is 2 or 3, lastUpdatedBy is replaced with the
					// row's student name; other rows keep the value the DAO set.
					if (singleRecordFeePayerReport.getLastUpdatedId() == 2 || singleRecordFeePayerReport.getLastUpdatedId() == 3) {
						singleRecordFeePayerReport.setLastUpdatedBy(singleRecordFeePayerReport.getStudentName());
					}
					feePayerReport.add(singleRecordFeePayerReport);
				}
			} else {
				// When the query returns no rows, the empty DAO list itself is used as the result.
				feePayerReport = studentFeePayerReport;
			}
		}

		// The row ids are used as fee payer ids to load every student document linked to those
		// payers in one query.
		List<Long> feePayerIds = feePayerReport.stream().map(StudentFeePayerReportModel::getId).collect(Collectors.toList());
		List<StudentDocument> studentDocs = this.studentDocumentDAO.findStudentDocumentByFeePayerId(feePayerIds);

		// Documents with no fee payer are dropped, and the rest are grouped by fee payer id, so
		// each report row looks up only its own documents.
		Map<Long, List<StudentDocument>> mapOfStudentDocument = studentDocs.stream()
				.filter(sd -> sd.getFeePayerDetail() != null)
				.collect(Collectors.groupingBy(sd -> sd.getFeePayerDetail().getId()));

		for (StudentFeePayerReportModel model : feePayerReport) {
			List<StudentDocument> docs = mapOfStudentDocument.get(model.getId());
			if (docs != null && !docs.isEmpty()) {
				// A row becomes VERIFIED only when it has at least one document and every
				// document's status CSM value equals the VERIFIED code; a single null or different
				// status leaves the row's documentStatus as the DAO returned it.
				boolean allVerified = docs.stream().allMatch(doc -> doc.getDocumentStatusCSM() != null
						&& DocumentStatus.VERIFIED.getCodeValue().equals(doc.getDocumentStatusCSM().getValue()));
				if (allVerified) {
					model.setDocumentStatus(DocumentStatus.VERIFIED.getCodeValue().toString());
				}
			}
		}

		return feePayerReport;
	}

	@Override
	public MultiMap findDataByStudentIds(List<Long> studentIds, UserType userType, Boolean isPrimaryFeePayerRequired) {
		return this.feePayerDetailDAO.findDataByStudentIds(studentIds, userType, isPrimaryFeePayerRequired);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Boolean findByMasterId(Long bankMasterId, Long childBankMasterId) {
		return this.feePayerDetailDAO.findByMasterId(bankMasterId, childBankMasterId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED)
	public List<PersonInfoMsgModel> findFeePayerDetailsForMessageByAdmissionIds(List<Long> admissionIds) {
		return this.feePayerDetailDAO.findFeePayerDetailsForMessageByAdmissionIds(admissionIds);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<FeePayerDetail> findFeePayerDetailsByStudentIds(UserType userType, Long studentId) {
		return this.feePayerDetailDAO.findFeePayerDetailsByStudentIds(userType, studentId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Boolean checkIsPrimaryFeePayer(Long personId, UserType userType) {
		return this.feePayerDetailDAO.checkIsPrimaryFeePayer(personId, userType);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<PersonInfoMsgModel> findFeePayerDetailsForMessageByApplicationIds(List<Long> selectiveRecipientIds) {
		return this.feePayerDetailDAO.findFeePayerDetailsForMessageByApplicationIds(selectiveRecipientIds);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Long feePayerRecordsExists(Long personId, UserType userType) {
		return this.feePayerDetailDAO.feePayerRecordsExists(personId, userType);
	}

	/**
	 * Loads payer rows for the given people and fills the derived fields the integration model
	 * carries, changing each row in place before returning the list.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<AcademicProgramFunderIntegrationModel> getFeePayerDataByPersonIdsForSagex(Set<Long> personIds) {
		List<AcademicProgramFunderIntegrationModel> list = feePayerDetailDAO.getFeePayerDataByPersonIdsForSagex(personIds);

		if (list != null && !list.isEmpty()) {
			list.stream().forEach(action -> {

				// Name is first and last name joined by a space with nulls read as empty strings,
				// so a row with only a last name "Dlamini" becomes " Dlamini".
				action.setName(
						(action.getFirstName() != null ? action.getFirstName() : "") + " " + (action.getLastName() != null ? action.getLastName() : ""));
				// The country code is prefixed only when both parts are non-empty; for example
				// "+27" and "821234567" become "+27821234567", and otherwise the contact number is
				// left unchanged.
				if (StringUtils.isNotEmpty(action.getCountryCode()) && StringUtils.isNotEmpty(action.getContactNumber())) {
					action.setContactNumber(action.getCountryCode() + action.getContactNumber());
				}
				// PERSON payers take the home email and their fee payer id as the reference
				// number, and every other payer type takes the work email and the corporate id.
				if (action.getPayerType().equals(PERSON)) {
					action.setEmailAddress(action.getEmailHome());
					action.setReferenceNumber(action.getFeePayerId() != null ? action.getFeePayerId().toString() : null);
				} else {
					action.setEmailAddress(action.getEmailWork());
					action.setReferenceNumber(action.getCorporateId());
				}
			});
		}
		return list;

	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Integer getFeePayerCountByStudentId(Long studentId) {
		return this.feePayerDetailDAO.getFeePayerCountByStudentId(studentId);
	}

	/**
	 * Formats the first payer returned for the admission as a multi-line postal address; an empty
	 * or null result gives an empty string.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public String findFeePayerAddressByAdmissionIds(Long admissionId) {
		String feePayerAddress = "";
		String companyName = "";
		String firstName = "";
		String lastName = "";
		String countryRegion = "";
		String country = "";
		String city = "";
		String addressText = "";
		String pincode = "";

		List<FeePayerDetail> feePayerDetail = this.feePayerDetailDAO.findFeePayerAddressByAdmissionIds(admissionId);
		if (feePayerDetail != null && feePayerDetail.size() > 0) {
			// Corporate payers show company name, contact person and company address text, while
			// other payers show first and last name and the text of their linked address.
			if (feePayerDetail.get(0).getPayerType().equalsIgnoreCase(CORPORATE)) {
				companyName = feePayerDetail.get(0).getCompanyName() != null ? feePayerDetail.get(0).getCompanyName() : "";
				firstName = feePayerDetail.get(0).getContactPerson() != null ? feePayerDetail.get(0).getContactPerson() : "";
				addressText = feePayerDetail.get(0).getCompanyAddress() != null ? feePayerDetail.get(0).getCompanyAddress() : "";
			} else {
				firstName = feePayerDetail.get(0).getFirstName() != null ? feePayerDetail.get(0).getFirstName() : "";
				lastName = feePayerDetail.get(0).getLastName() != null ? feePayerDetail.get(0).getLastName() : "";
				if (feePayerDetail.get(0).getAddress() != null && feePayerDetail.get(0).getAddress() != null) {
					addressText = feePayerDetail.get(0).getAddress().getAddressText() != null ? feePayerDetail.get(0).getAddress().getAddressText()
							: "";
				}
			}
			// Pincode, city, country and region come from the linked address for both payer types;
			// country and region are read only when a city is present.
			if (feePayerDetail.get(0).getAddress() != null) {
				Address address = feePayerDetail.get(0).getAddress();
				pincode = address.getPincode() != null ? address.getPincode() : "";
				if (address.getCity() != null) {
					City city1 = address.getCity();
					CountryRegion cr = city1.getCountryRegion();
					Country ctr = city1.getCountry();
					city = city1.getCityName() != null ? city1.getCityName() : "";
					country = ctr.getCountryName();
					countryRegion = cr.getCountryRegionName();

				}

			}

		}

		// Example: corporate "Acme", contact "Jo", company address "1 Road" and no linked address
		// build "Acme Jo \n1 Road\n  \n  ", which trim cuts to "Acme Jo \n1 Road"; trim removes
		// whitespace only at the two ends, so blank inner lines remain.
		feePayerAddress = companyName + " " + firstName + " " + lastName + "\n" + addressText + "\n" + country + " " + countryRegion + " \n"
				+ city + "  " + pincode;
		return feePayerAddress.trim();
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<FeePayerDetail> findFeePayerAccountNoBranchCode(String accountNumber, Long personId) {
		return this.feePayerDetailDAO.findFeePayerAccountNoBranchCode(accountNumber, personId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<FeePayerDetail> findFeePayerByPersonId(Long personId, String feePayer) {
		return this.feePayerDetailDAO.findFeePayerByPersonId(personId, feePayer);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<FeePayerDetail> findFeePayerBankName(Long personId, Long feePayerId, String bankName) {
		return this.feePayerDetailDAO.findFeePayerBankName(personId, feePayerId, bankName);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<FeePayerDetail> findFeePayerBranchName(Long personId, Long feePayerId, Long bankId, String branchName) {
		return this.feePayerDetailDAO.findFeePayerBranchName(personId, feePayerId, bankId, branchName);
	}

	/**
	 * Overload taking extra debit-order, fee payer, account and bank code values; the DAO applies
	 * them to the student id set.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Map<Long, Map> findFeePayerDetailsByStudentIdList(Set<Long> studentIdSet, Long debitOrderDateId, Long feePayerId, Long accountNo,
			Long bankCodeId) {
		return this.feePayerDetailDAO.findFeePayerDetailsByStudentIdList(studentIdSet, debitOrderDateId, feePayerId, accountNo, bankCodeId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Map<Long, Map> findFeePayerDetailsByStudentIdList(Set<Long> studentIdSet) {
		return this.feePayerDetailDAO.findFeePayerDetailsByStudentIdList(studentIdSet);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public FeePayerDetail feePayerAddressByAdmissionIds(Long admissionId) {
		return this.feePayerDetailDAO.feePayerAddressByAdmissionIds(admissionId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Boolean checkIsPrimaryByFeePayerID(Long feePayerId) {
		return this.feePayerDetailDAO.checkIsPrimaryByFeePayerID(feePayerId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<WSNameValue> getPersonFeePayerDetailByPersonId(Long personId, UserType userType) {
		return this.feePayerDetailDAO.getPersonFeePayerDetailByPersonId(personId, userType);
	}

	/**
	 * The DAO returns web models for one page of the grid, and buildReturnList turns each into a
	 * display row with a combined name, address and document count.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<WSFeePayerDetailGridData> gridDataOptimized(Long personId, UserType userType, DataListCriteria dataListCriteria) {
		return buildReturnList(this.feePayerDetailDAO.gridDataOptimized(personId, userType, dataListCriteria));
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Long gridDataOptimizedCount(Long personId, UserType userType) {
		return this.feePayerDetailDAO.gridDataOptimizedCount(personId, userType);
	}

	/**
	 * Builds one grid row per model, in the same order as the DAO list; an empty input gives an
	 * empty list.
	 */
	private List<WSFeePayerDetailGridData> buildReturnList(List<WSFeePayerDetail> feePayerDetails) {
		List<WSFeePayerDetailGridData> returnList = new ArrayList<>();
		for (WSFeePayerDetail model : feePayerDetails) {
			WSFeePayerDetailGridData.WSFeePayerDetailGridDataBuilder builder = WSFeePayerDetailGridData.builder();
			builder.setId(model.getId())
				.setFullAddress(buildFeePayerAddress(model))
				.setPayerName(buildFeePayerName(model))
				.setDocumentCount(fetchFeePayerDocumentCounts(model))
				.setEmailHome(model.getEmailHome())
				.setEmailWork(model.getEmailWork())
				.setPayerType(model.getPayerType())
				.setDoesFeePayerConsentToCreditCheck(model.getDoesFeePayerConsentToCreditCheck())
				.setWorkTelephone(model.getWorkTelephone())
				.setMobileNumber(model.getMobileNumber());
			// A blank or null print name is replaced by the literal "student", so the grid never
			// shows an empty value there.
			if(StringUtils.isNotBlank(model.getStudentPrintName())) {
				builder.setStudentPrintName(model.getStudentPrintName());
			} else {
				builder.setStudentPrintName("student");
			}
			returnList.add(builder.build());
		}
		return returnList;
	}

	/**
	 * Joins the temp directory and a request-supplied relative path and returns the joined string,
	 * but only after checking where it resolves.
	 */
	private String resolveTempFilePath(String relativePath) {
		String fullPath = this.tempDir + File.separatorChar + relativePath;
		// Both paths are made absolute and normalised so that ".." segments are resolved before
		// comparing; for example "a/../../x" resolves outside the base and is rejected.
		Path base = Paths.get(this.tempDir + File.separatorChar).toAbsolutePath().normalize();
		Path target = Paths.get(fullPath).toAbsolutePath().normalize();
		// A path equal to the base itself, such as an empty relative path, is rejected as well,
		// since it names the directory and not a file.
		if (!target.startsWith(base) || target.equals(base)) {
			throw new IllegalArgumentException("Invalid document path: " + relativePath);
		}
		return fullPath;
	}

	/**
	 * Counts how many of four model fields are non-null, so the result is always between 0 and 4.
	 */
	private int fetchFeePayerDocumentCounts(WSFeePayerDetail model) {
		int count = 0;
		if (model.getDocumentId() != null) count++;
		if (model.getCountryId() != null) count++;
		if (model.getCompanySponsorLetter() != null) count++;
		if (model.getParentCountryRegionId() != null) count++;
		return count;
	}

	/**
	 * PERSON and STUDENT payers get first, middle and last names joined by spaces, skipping nulls;
	 * any other non-null type gets the company name, or an empty string when there is none; a null
	 * type gives an empty string.
	 */
	private String buildFeePayerName(WSFeePayerDetail feePayerDetailModel) {
		StringBuilder payerName = new StringBuilder();
		if (feePayerDetailModel.getPayerType() != null) {
			// Example: first "Ann", no middle name, last "Lee" gives "Ann Lee"; with only a first
			// name the result keeps a trailing space, as in "Ann ".
			if (PERSON.equals(feePayerDetailModel.getPayerType()) || STUDENT.equals(feePayerDetailModel.getPayerType())) {
				if (feePayerDetailModel.getFirstName() != null) payerName.append(feePayerDetailModel.getFirstName()).append(" ");
				if (feePayerDetailModel.getMiddleName() != null) payerName.append(feePayerDetailModel.getMiddleName()).append(" ");
				if (feePayerDetailModel.getLastName() != null) payerName.append(feePayerDetailModel.getLastName());
			} else {
				payerName.append(StringUtils.defaultString(feePayerDetailModel.getCompanyName()));
			}
		}
		return payerName.toString();
	}

	/**
	 * Joins the non-blank address parts in the order text, country, province, city and pincode,
	 * separated by ", "; for example "1 Road", "ZA" and "0001" give "1 Road, ZA, 0001", and all
	 * parts blank give an empty string.
	 */
	private String buildFeePayerAddress(WSFeePayerDetail model) {
		StringBuilder builder = new StringBuilder();
		if (StringUtils.isNotBlank(model.getAddressTextArea())) builder.append(model.getAddressTextArea());
		if (StringUtils.isNotBlank(model.getCountryName())) builder.append(", ").append(model.getCountryName());
		if (StringUtils.isNotBlank(model.getProvinceText())) builder.append(", ").append(model.getProvinceText());
		if (StringUtils.isNotBlank(model.getCityName())) builder.append(", ").append(model.getCityName());
		if (StringUtils.isNotBlank(model.getPincode())) builder.append(", ").append(model.getPincode());
		// The other-language text is appended directly after the last part, with no separator.
		if (StringUtils.isNotBlank(model.getAddressTextOtherLanguage())) builder.append(model.getAddressTextOtherLanguage());
		return builder.toString();
	}
}
