package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.wsentity.EnquiryOnlineCurrentStudentDetail;
import in.oblaro.academia.common.wsentity.WSEnquiryAdmissionDetails;
import in.oblaro.academia.common.wsentity.WSEnquiryDetailCriteria;
import in.oblaro.academia.common.wsentity.WSEnquiryRevamp;
import in.oblaro.academia.common.wsentity.WSEnquiryStudentDetails;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.EnquiryDAO;
import in.oblaro.academia.server.entity.AdmissionEnquiryDetail;
import in.oblaro.academia.server.entity.Enquiry;
import in.oblaro.academia.server.entity.EnquiryStudentDetail;
import in.oblaro.academia.server.entity.EnquiryType;
import in.oblaro.academia.server.model.AcademyLocationModel;
import in.oblaro.academia.server.service.AdmissionEnquiryDetailsService;
import in.oblaro.academia.server.service.EnquiryService;
import in.oblaro.academia.server.service.EnquiryStudentDetailsService;
import in.oblaro.academia.server.util.MappingUtil;
import java.util.List;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Service behind the online enquiry forms. Each validate method checks a submitted enquiry against
 * earlier ones and reports whether it is a duplicate, a merge or new.
 */
@Service("enquiryService")
public class EnquiryServiceImpl extends GenericIDGenServiceImpl<Enquiry> implements EnquiryService {

	@Autowired
	@Qualifier("enquiryDAO")
	private EnquiryDAO						enquiryDAO;

	@Autowired
	private AdmissionEnquiryDetailsService	admissionEnquiryDetailsService;

	@Autowired
	private DozerBeanMapper					mapper;

	@Autowired
	private EnquiryStudentDetailsService	enquiryStudentDetailsService;

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public EnquiryOnlineCurrentStudentDetail getEnquiryOnlineCurrentStudentDetailSU(String studentCode, String studentEmail) {
		EnquiryOnlineCurrentStudentDetail enquiryOnlineCurrentStudentDetail = enquiryDAO.getEnquiryOnlineCurrentStudentDetailSU(studentCode, studentEmail);
		return enquiryOnlineCurrentStudentDetail;
	}

	/**
	 * Runs read-write because a merge can save an admission detail and change an enquiry's type.
	 * Result: sequence 3 "DUPLICATE", 2 "MERGE", 1 new enquiry. If either detail argument is null,
	 * an empty WSNameValue is returned.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public WSNameValue validateOnlineEnquirySU(WSEnquiryRevamp wsEnquiry, WSEnquiryStudentDetails wsEnquiryStudentDetail, WSEnquiryAdmissionDetails wsEnquiryAdmissionDetail) {
		WSNameValue wsValue = new WSNameValue();
		if (wsEnquiryStudentDetail != null && wsEnquiryAdmissionDetail != null) {
			WSEnquiryDetailCriteria wsEnquiryDetailCriteria = new WSEnquiryDetailCriteria();
			wsEnquiryDetailCriteria.setIntakeYearId(wsEnquiryAdmissionDetail.getIntakeYearId());
			if (wsEnquiryAdmissionDetail.getProgram() != null) {
				wsEnquiryDetailCriteria.setProgramId(wsEnquiryAdmissionDetail.getProgram().getId());
			}
			// The academy location must be present. Its id is read here and again in
			// setDefaultUser.
			wsEnquiryDetailCriteria.setAcademyLocationId(wsEnquiryAdmissionDetail.getAcademyLocation().getId());
			wsEnquiryDetailCriteria.setModeOfDeliveryCSM(wsEnquiryAdmissionDetail.getModeOfDeliveryCSM());
			wsEnquiryDetailCriteria.setRegistrationTypeCSM(wsEnquiryAdmissionDetail.getRegistrationTypeCSM());

			if (wsEnquiryStudentDetail.getStudentFirstName() != null && !wsEnquiryStudentDetail.getStudentFirstName().trim().equals("")) {
				wsEnquiryDetailCriteria.setStudentFirstName(wsEnquiryStudentDetail.getStudentFirstName());
			}
			if (wsEnquiryStudentDetail.getStudentMiddleName() != null && !wsEnquiryStudentDetail.getStudentMiddleName().trim().equals("")) {
				wsEnquiryDetailCriteria.setStudentMiddleName(wsEnquiryStudentDetail.getStudentMiddleName());
			}
			if (wsEnquiryStudentDetail.getStudentLastName() != null && !wsEnquiryStudentDetail.getStudentLastName().trim().equals("")) {
				wsEnquiryDetailCriteria.setStudentLastName(wsEnquiryStudentDetail.getStudentLastName());
			}
			if (wsEnquiryStudentDetail.getEmailId() != null && !wsEnquiryStudentDetail.getEmailId().trim().equals("")) {
				wsEnquiryDetailCriteria.setStudentEmail(wsEnquiryStudentDetail.getEmailId());
			}
			if (wsEnquiryStudentDetail.getNationalId() != null && !wsEnquiryStudentDetail.getNationalId().trim().equals("")) {
				wsEnquiryDetailCriteria.setNationalId(wsEnquiryStudentDetail.getNationalId());
			}
			// Program id 0 means no program. Clearing it before the mapping below keeps an id of 0
			// out of the saved admission detail.
			Long programId = wsEnquiryAdmissionDetail.getProgram().getId();
			if (programId != null && programId.equals(0l)) {
				wsEnquiryAdmissionDetail.setProgram(null);
			}
			Long enquiryTypeId = wsEnquiry.getEnquiryType().getId();
			// This runs before the duplicate search, so wsEnquiry's owner and follow-up user are
			// filled in even when a duplicate is reported.
			setDefaultUser(wsEnquiry, wsEnquiryAdmissionDetail, enquiryTypeId);
			Boolean isStudentDuplicate = false;
			Boolean isAdmissionDuplicate = false;
			Boolean newEnquiryRequired = false;
			// Only earlier enquiries with status "O" are searched.
			String enquiryStatus = "O";
			List<Enquiry> enquiryListByStudentDetails = enquiryDAO.validateIfDuplicateStudentInPrevEnquiry(wsEnquiryDetailCriteria, enquiryStatus);
			if (enquiryListByStudentDetails != null && !enquiryListByStudentDetails.isEmpty()) {
				isStudentDuplicate = true;
				AdmissionEnquiryDetail admissionEnquiryDetails = MappingUtil.map(mapper, wsEnquiryAdmissionDetail, AdmissionEnquiryDetail.class);
				Boolean isWholeDuplicateFound = false;
				// A full match on the admission detail wins. Merging is tried only when the
				// student matches but the admission detail does not.
				isWholeDuplicateFound = validateForWholeEnquiryDuplicacy(enquiryListByStudentDetails, admissionEnquiryDetails, null, true);
				if (isWholeDuplicateFound) {
					isAdmissionDuplicate = true;
				} else {
					Long enquiryStudentDetailIdForMerging = null;
					enquiryStudentDetailIdForMerging = validateForMergeEnquiry(enquiryListByStudentDetails, admissionEnquiryDetails, null, true);
					if (enquiryStudentDetailIdForMerging != null) {
						EnquiryStudentDetail enquiryStudentDetail = new EnquiryStudentDetail();
						// Only the id is set. The new admission detail is attached to the existing
						// student detail, not to a new one.
						enquiryStudentDetail.setId(enquiryStudentDetailIdForMerging);
						admissionEnquiryDetails.setEnquiryStudentDetail(enquiryStudentDetail);
						admissionEnquiryDetailsService.create(admissionEnquiryDetails);
						// The type change applies only when a real program is chosen and "other"
						// was not selected.
						if (programId != null && !programId.equals(0l) && !wsEnquiryAdmissionDetail.getWhetherProgramOtherSelected()) {
							Enquiry enqury = enquiryStudentDetailsService.findEnqStudentDetailsByStudentDtlId(enquiryStudentDetailIdForMerging).getEnquiry();
							EnquiryType enquiryType = enqury.getEnquiryType();
							// an "other" enquiry (type 2) becomes an admission enquiry (type 1) once a program is chosen
							if (enquiryType.getId().equals(2L)) {
								EnquiryType enquiryTypeAdmission = new EnquiryType();
								enquiryTypeAdmission.setId(1L);
								enqury.setEnquiryType(enquiryTypeAdmission);
								update(enqury);
							}
						}
					} else {
						newEnquiryRequired = true;
					}
				}
			} else {
				newEnquiryRequired = true;
			}
			String studentName = "";
			String studentFName = wsEnquiryDetailCriteria.getStudentFirstName();
			if (studentFName != null && !studentFName.trim().equals("")) {
				studentName = studentName + studentFName;
			}
			String studentMName = wsEnquiryDetailCriteria.getStudentMiddleName();
			if (studentMName != null && !studentMName.trim().equals("")) {
				studentName = studentName + " " + studentMName;
			}
			String studentLName = wsEnquiryDetailCriteria.getStudentLastName();
			if (studentLName != null && !studentLName.trim().equals("")) {
				studentName = studentName + " " + studentLName;
			}

			String responseMessage = "";
			// These three blocks must stay in this order. A student match with no merge target
			// sets isStudentDuplicate and newEnquiryRequired, so the MERGE block writes first and
			// the last block overwrites it. The result is sequence 1 with a null id and code.
			if (isStudentDuplicate && isAdmissionDuplicate) {
				// The reported id and code are those of the first enquiry the search returned.
				wsValue.setId(enquiryListByStudentDetails.get(0).getId());
				wsValue.setCode(enquiryListByStudentDetails.get(0).getCode());
				responseMessage = "DUPLICATE";
				wsValue.setValue(responseMessage);
				wsValue.setSequence(3);
			}
			if (isStudentDuplicate.equals(Boolean.TRUE) && Boolean.FALSE.equals(isAdmissionDuplicate)) {
				wsValue.setId(enquiryListByStudentDetails.get(0).getId());
				wsValue.setCode(enquiryListByStudentDetails.get(0).getCode());
				responseMessage = "MERGE";
				wsValue.setValue(responseMessage);
				wsValue.setSequence(2);
			}
			if (Boolean.TRUE.equals(newEnquiryRequired)) {
				wsValue.setId(null);
				wsValue.setCode(null);
				responseMessage = " New Enquiry Needed ";
				wsValue.setValue(responseMessage);
				wsValue.setSequence(1);
			}
		}
		return wsValue;
	}

	/**
	 * Same flow as the SU variant, with different inputs. Matching uses mobile number, country
	 * code and date of birth instead of middle name and national id. The enquiry type is decided
	 * before the search, and the merge outcome is reported as MERGE_SUCCESSFULL or MERGE_FAILED.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public WSNameValue validateOnlineEnquiryVGU(WSEnquiryRevamp wsEnquiry, WSEnquiryStudentDetails wsEnquiryStudentDetail, WSEnquiryAdmissionDetails wsEnquiryAdmissionDetail) {
		WSNameValue wsValue = new WSNameValue();
		if (wsEnquiryStudentDetail != null && wsEnquiryAdmissionDetail != null) {
			WSEnquiryDetailCriteria wsEnquiryDetailCriteria = new WSEnquiryDetailCriteria();
			wsEnquiryDetailCriteria.setIntakeYearId(wsEnquiryAdmissionDetail.getIntakeYearId());
			if (wsEnquiryAdmissionDetail.getProgram() != null) {
				wsEnquiryDetailCriteria.setProgramId(wsEnquiryAdmissionDetail.getProgram().getId());
			}
			wsEnquiryDetailCriteria.setAcademyLocationId(wsEnquiryAdmissionDetail.getAcademyLocation().getId());
			wsEnquiryDetailCriteria.setModeOfDeliveryCSM(wsEnquiryAdmissionDetail.getModeOfDeliveryCSM());
			wsEnquiryDetailCriteria.setRegistrationTypeCSM(wsEnquiryAdmissionDetail.getRegistrationTypeCSM());

			if (wsEnquiryStudentDetail.getStudentFirstName() != null && !wsEnquiryStudentDetail.getStudentFirstName().trim().equals("")) {
				wsEnquiryDetailCriteria.setStudentFirstName(wsEnquiryStudentDetail.getStudentFirstName());
			}
			if (wsEnquiryStudentDetail.getStudentLastName() != null && !wsEnquiryStudentDetail.getStudentLastName().trim().equals("")) {
				wsEnquiryDetailCriteria.setStudentLastName(wsEnquiryStudentDetail.getStudentLastName());
			}
			if (wsEnquiryStudentDetail.getMobileCountryCode() != null && !wsEnquiryStudentDetail.getMobileCountryCode().trim().equals("")) {
				wsEnquiryDetailCriteria.setMobileCountryCode(wsEnquiryStudentDetail.getMobileCountryCode());
			}
			if (wsEnquiryStudentDetail.getMobileNumber() != null && !wsEnquiryStudentDetail.getMobileNumber().trim().equals("")) {
				wsEnquiryDetailCriteria.setMobileNumber(wsEnquiryStudentDetail.getMobileNumber());
			}

			if (wsEnquiryStudentDetail.getStudentDateOfBirth() != null) {
				wsEnquiryDetailCriteria.setStudentDateOfBirth(wsEnquiryStudentDetail.getStudentDateOfBirth());
			}

			if (wsEnquiryStudentDetail.getEmailId() != null && !wsEnquiryStudentDetail.getEmailId().trim().equals("")) {
				wsEnquiryDetailCriteria.setStudentEmail(wsEnquiryStudentDetail.getEmailId());
			}

			Long programId = wsEnquiryAdmissionDetail.getProgram().getId();

			if (programId != null && programId.equals(0l)) {
				wsEnquiryAdmissionDetail.setProgram(null);
			}

			Boolean isStudentDuplicate = false;
			Boolean isAdmissionDuplicate = false;
			Boolean newEnquiryRequired = false;
			Boolean mergeRequired = false;

			// Type 1 (admission) needs a non-zero program and "other" not selected. This is a
			// reference comparison with Boolean.FALSE, so a null flag gives type 2.
			if (programId != null && !programId.equals(0l) && wsEnquiryAdmissionDetail.getWhetherProgramOtherSelected() == Boolean.FALSE) {
				wsEnquiryDetailCriteria.setEnquiryTypeId(1l);
			} else {
				wsEnquiryDetailCriteria.setEnquiryTypeId(2l);
			}
			// The default user is looked up for the computed type, not the type sent by the
			// client.
			setDefaultUser(wsEnquiry, wsEnquiryAdmissionDetail, wsEnquiryDetailCriteria.getEnquiryTypeId());
			List<Enquiry> enquiryListByStudentDetails = enquiryDAO.validateIfDuplicateStudentInPrevEnquiryVGU(wsEnquiryDetailCriteria);
			if (enquiryListByStudentDetails != null && !enquiryListByStudentDetails.isEmpty()) {

				isStudentDuplicate = true;
				AdmissionEnquiryDetail admissionEnquiryDetails = MappingUtil.map(mapper, wsEnquiryAdmissionDetail, AdmissionEnquiryDetail.class);
				Boolean isWholeDuplicateFound = false;
				isWholeDuplicateFound = validateForWholeEnquiryDuplicacy(enquiryListByStudentDetails, admissionEnquiryDetails, null, true);

				if (isWholeDuplicateFound) {
					isAdmissionDuplicate = true;
				} else {
					Long enquiryStudentDetailIdForMerging = null;
					WSNameValue validationResponse = new WSNameValue();
					// Merging here also takes the enquiry type into account. The returned code
					// must be non-null.
					validationResponse = validateForMergeEnquiryVGU(enquiryListByStudentDetails, admissionEnquiryDetails, wsEnquiryDetailCriteria.getEnquiryTypeId());
					if (!validationResponse.getCode().equals("NO_MERGE_FOUND")) {

						if (validationResponse.getCode().equals("MERGE_SUCCESSFULL")) {
							enquiryStudentDetailIdForMerging = validationResponse.getId();
							if (enquiryStudentDetailIdForMerging != null) {
								EnquiryStudentDetail enquiryStudentDetail = new EnquiryStudentDetail();
								enquiryStudentDetail.setId(enquiryStudentDetailIdForMerging);
								admissionEnquiryDetails.setEnquiryStudentDetail(enquiryStudentDetail);
								admissionEnquiryDetailsService.create(admissionEnquiryDetails);
								mergeRequired = true;
								newEnquiryRequired = false;
							}
						} else if (validationResponse.getCode().equals("MERGE_FAILED")) {
							mergeRequired = false;
							newEnquiryRequired = false;
						}

					} else {
						newEnquiryRequired = true;
					}
				}
			} else {
				newEnquiryRequired = true;
			}

			String studentName = "";
			String studentFName = wsEnquiryDetailCriteria.getStudentFirstName();
			if (studentFName != null && !studentFName.trim().equals("")) {
				studentName = studentName + studentFName;
			}
			String studentMName = wsEnquiryDetailCriteria.getStudentMiddleName();
			if (studentMName != null && !studentMName.trim().equals("")) {
				studentName = studentName + " " + studentMName;
			}
			String studentLName = wsEnquiryDetailCriteria.getStudentLastName();
			if (studentLName != null && !studentLName.trim().equals("")) {
				studentName = studentName + " " + studentLName;
			}
			String responseMessage = "";
			if (isStudentDuplicate && isAdmissionDuplicate) {
				wsValue.setId(enquiryListByStudentDetails.get(0).getId());
				wsValue.setCode(enquiryListByStudentDetails.get(0).getCode());
				responseMessage = "DUPLICATE";
				wsValue.setValue(responseMessage);
				wsValue.setSequence(3);
			}
			if (Boolean.TRUE.equals(isStudentDuplicate) && Boolean.FALSE.equals(isAdmissionDuplicate)) {
				wsValue.setId(enquiryListByStudentDetails.get(0).getId());
				wsValue.setCode(enquiryListByStudentDetails.get(0).getCode());
				if (Boolean.TRUE.equals(mergeRequired)) {
					responseMessage = "MERGE_SUCCESSFULL";
				} else {
					responseMessage = "MERGE_FAILED";
				}
				wsValue.setValue(responseMessage);
				wsValue.setSequence(2);
			}
			if (Boolean.TRUE.equals(newEnquiryRequired)) {
				wsValue.setId(null);
				wsValue.setCode(null);
				responseMessage = " New Enquiry Needed ";
				wsValue.setValue(responseMessage);
				wsValue.setSequence(1);
			}
		}
		return wsValue;
	}

	/**
	 * Fills in the enquiry owner and follow-up user in place. The location must be set and the DAO
	 * must return a list, not null. With no owner: the first row's default user becomes both owner
	 * and follow-up user. If no row is found, the owner stays null and the follow-up user gets id
	 * 1. With an owner: the follow-up user takes the owner's id. A null follow-up user is left as
	 * it is.
	 */
	public void setDefaultUser(WSEnquiryRevamp wsEnquiry, WSEnquiryAdmissionDetails wsEnquiryAdmissionDetail, Long enquiryTypeId) {
		List<AcademyLocationModel> alData = enquiryDAO.findDefaultUserEnquiry(wsEnquiryAdmissionDetail.getAcademyLocation().getId(), enquiryTypeId);
		if (wsEnquiry.getUser() == null) {
			if (alData.size() > 0) {
				Long defaultUserId = alData.iterator().next().getEnqDefaultUser();
				WSNameValue owner = new WSNameValue();
				owner.setId(defaultUserId);
				wsEnquiry.setUser(owner);
				WSNameValue followUpUser = wsEnquiry.getFollowUpUser();
				if (followUpUser != null) {
					followUpUser.setId(defaultUserId);
				}
			} else {
				WSNameValue followUpUser = wsEnquiry.getFollowUpUser();
				if (followUpUser != null) {
					followUpUser.setId(1l);
				}
			}
		} else {
			WSNameValue followUpUser = wsEnquiry.getFollowUpUser();
			if (followUpUser != null) {
				followUpUser.setId(wsEnquiry.getUser().getId());
			}
		}
	}

}
