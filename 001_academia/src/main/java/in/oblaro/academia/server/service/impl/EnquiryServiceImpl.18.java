package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.wsentity.WSEnquiryAdmissionDetails;
import in.oblaro.academia.common.wsentity.WSEnquiryDetailCriteria;
import in.oblaro.academia.common.wsentity.WSEnquiryRevamp;
import in.oblaro.academia.common.wsentity.WSEnquiryStudentDetails;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.AdmissionEnquiryDAO;
import in.oblaro.academia.server.dao.EnquiryDAO;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.AdmissionEnquiryDetail;
import in.oblaro.academia.server.entity.CampaignSchool;
import in.oblaro.academia.server.entity.EducationDepartment;
import in.oblaro.academia.server.entity.Enquiry;
import in.oblaro.academia.server.entity.EnquiryStudentDetail;
import in.oblaro.academia.server.entity.EnquiryType;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.model.AcademyLocationModel;
import in.oblaro.academia.server.service.AdmissionEnquiryDetailsService;
import in.oblaro.academia.server.service.EnquiryService;
import in.oblaro.academia.server.service.EnquiryStudentDetailsService;
import in.oblaro.academia.server.util.MappingUtil;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import org.apache.commons.lang3.StringUtils;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Online enquiry duplicate checks and updates. Each public method runs in one transaction, so the
 * admission rows and enquiry changes of a call commit or roll back together.
 */
@Service("enquiryService")
public class EnquiryServiceImpl extends GenericIDGenServiceImpl<Enquiry>
		implements EnquiryService {

	@Autowired
	@Qualifier("enquiryDAO")
	private EnquiryDAO enquiryDAO;

	@Autowired
	private AdmissionEnquiryDetailsService admissionEnquiryDetailsService;

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private EnquiryStudentDetailsService enquiryStudentDetailsService;

	@Autowired
	private AdmissionEnquiryDAO admissionEnquiryDAO;

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public WSNameValue updateEnquiryOnlineSU(WSEnquiryRevamp wsEnquiry,
			WSEnquiryStudentDetails wsEnquiryStudentDetail,
			WSEnquiryAdmissionDetails wsEnquiryAdmissionDetail) {
		WSNameValue wsValue = new WSNameValue();
		String result = "";
		if (wsEnquiryStudentDetail != null && wsEnquiryAdmissionDetail != null) {
			// The program must be non-null even when its id is 0. Clearing it before mapping means
			// the mapped admission detail carries no program.
			Long programId = wsEnquiryAdmissionDetail.getProgram().getId();
			if (programId != null && programId.equals(0L))// program id = 0 in
															// case of other
			{
				wsEnquiryAdmissionDetail.setProgram(null);
			}

			wsEnquiry.getEnquiryType().getId();

			// The duplicate check gets a one-element list holding a stub enquiry whose only
			// student detail carries the incoming id. The comparison is made against that student
			// detail, not against a database search result.
			List<Enquiry> enquiryListByStudentDetails = new ArrayList<Enquiry>();
			Enquiry enquiry = new Enquiry();
			EnquiryStudentDetail enquiryStudentDetailTemp = new EnquiryStudentDetail();
			enquiryStudentDetailTemp.setId(wsEnquiryStudentDetail.getId());
			Set<EnquiryStudentDetail> enquiryStudentDetailSet = new HashSet<EnquiryStudentDetail>();
			enquiryStudentDetailSet.add(enquiryStudentDetailTemp);
			enquiry.setEnquiryStudentDetails(enquiryStudentDetailSet);
			enquiryListByStudentDetails.add(enquiry);

			AdmissionEnquiryDetail admissionEnquiryDetails = MappingUtil.map(mapper,
					wsEnquiryAdmissionDetail, AdmissionEnquiryDetail.class);
			
			// This is the stored enquiry, and it is the object saved at the end. A null result
			// from the lookup throws NullPointerException here.
			Enquiry enqury = enquiryStudentDetailsService.findEnqStudentDetailsByStudentDtlId(
					wsEnquiryStudentDetail.getId()).getEnquiry();
			
			Boolean isAdmissionDetailsDuplicate = false;

			isAdmissionDetailsDuplicate = validateForWholeEnquiryDuplicacy(
					enquiryListByStudentDetails, admissionEnquiryDetails, null, true);

			Boolean isCouncelingToAdmissionConversionNeeded = false;
			// The result is one of "DUPLICATE_ADMISSION", "ADMISSION_UPDATE" or "ADMISSION_UPDATE
			// - ADMISSION_CONVERSION_NEEDED". It stays an empty string when either detail argument
			// is null, and code and value always hold the same text.
			if (isAdmissionDetailsDuplicate) {
				result = result + "DUPLICATE_ADMISSION";

			} else {
				Long enquiryStudentDetailIdForMerging = null;
				enquiryStudentDetailIdForMerging = wsEnquiryStudentDetail.getId();

				if (enquiryStudentDetailIdForMerging != null) {

					EnquiryStudentDetail enquiryStudentDetail = new EnquiryStudentDetail();
					enquiryStudentDetail.setId(enquiryStudentDetailIdForMerging);
					admissionEnquiryDetails.setEnquiryStudentDetail(enquiryStudentDetail);

					admissionEnquiryDetailsService.create(admissionEnquiryDetails);

					result = result + "ADMISSION_UPDATE";

					if (programId != null && !programId.equals(0L)
							&& !wsEnquiryAdmissionDetail.getWhetherProgramOtherSelected())// whether
																							// other
																							// selected
					{
						// check for enquiry type
						// enquiry converion needed only if Enquiry type is
						// counselling
						EnquiryType enquiryType = enqury.getEnquiryType();
						// Only type id 2 (counselling) triggers conversion to type id 1 further
						// down. Any other type keeps its type after the admission is created.
						if (enquiryType.getId().equals(2L)) // EnquiryType is
															// counselling, so
															// need conversion
						{
							isCouncelingToAdmissionConversionNeeded = true;
							result = result + " - " + "ADMISSION_CONVERSION_NEEDED";
						}

					}
				}

			}

			if (isCouncelingToAdmissionConversionNeeded) {
				// change the enquiry type to admission

				EnquiryType enquiryTypeAdmission = new EnquiryType();
				enquiryTypeAdmission.setId(1L);
				enqury.setEnquiryType(enquiryTypeAdmission);

				// set the academy location
				AcademyLocation academyLocation = new AcademyLocation();
				academyLocation.setId(wsEnquiryAdmissionDetail.getAcademyLocation().getId());
				enquiry.setAcademyLocation(academyLocation);

				// assign default user of the academy location
				List<AcademyLocationModel> alData = enquiryDAO.findDefaultUserEnquiry(wsEnquiryAdmissionDetail.getAcademyLocation().getId(), 1L);
				
				// Only the first row's default user is taken. When no row is found, the owning
				// user is left unchanged and an existing follow-up user is replaced by user id 1.
				if(alData.size()>0){
					Long defaultUserId = alData.iterator().next().getEnqDefaultUser();
					// This also changes the user on the caller's request object, so the request
					// must carry a non-null user.
					wsEnquiry.getUser().setId(defaultUserId);
					User user = new User();
					user.setId(defaultUserId);
					enquiry.setUser(user);
					
					if (enquiry.getFollowUpUser() != null) {
					
						User followUpUser = new User();
						followUpUser.setId(defaultUserId);
						enquiry.setFollowUpUser(followUpUser);
					}
				}else{
					if (enquiry.getFollowUpUser() != null) {
						
						User followUpUser = new User();
						followUpUser.setId(1L);
						enquiry.setFollowUpUser(followUpUser);
					}
				}
			}

			
			// A missing department or campaign school in the request clears the stored value
			// rather than keeping it. The remark below is overwritten the same way, null included.
			if (wsEnquiry.getEducationDepartment() != null) {
				EducationDepartment educationDepartment = new EducationDepartment();
				educationDepartment.setId(wsEnquiry.getEducationDepartment().getId());
				enqury.setEducationDepartment(educationDepartment);
			} else {
				enqury.setEducationDepartment(null);
			}
			
			if (wsEnquiry.getCampaignSchool() != null) {
				CampaignSchool campaignSchool = new CampaignSchool();
				campaignSchool.setId(wsEnquiry.getCampaignSchool().getId());
				enqury.setCampaignSchool(campaignSchool);
			} else {
				enqury.setCampaignSchool(null);
			}
			
			enqury.setRemark(wsEnquiry.getRemark());
		
			// The stored enquiry is saved even when the admission was a duplicate, so the
			// department, campaign school and remark changes always apply.
			update(enqury);
		}

		wsValue.setCode(result);
		wsValue.setValue(result);
		return wsValue;
		
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<String> findEnquiryForAllSchoolPriority() {
		return enquiryDAO.findEnquiryForAllSchoolPriority();
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Long> findEnquiryBasedOnPriority(String academyLocationIds,
			String priority) {
		return enquiryDAO.findEnquiryBasedOnPriority(academyLocationIds, priority);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public WSNameValue validateOnlineEnquiryAUN(WSEnquiryRevamp wsEnquiry,
			WSEnquiryStudentDetails wsEnquiryStudentDetail,
			WSEnquiryAdmissionDetails wsEnquiryAdmissionDetail) {
		WSNameValue wsValue = new WSNameValue();
		if (wsEnquiryStudentDetail != null && wsEnquiryAdmissionDetail != null) {
			WSEnquiryDetailCriteria wsEnquiryDetailCriteria = new WSEnquiryDetailCriteria();

			// Form search criteria
			wsEnquiryDetailCriteria.setIntakeYearId(wsEnquiryAdmissionDetail.getIntakeYearId());// Intake
																								// Year
																								// id

			if (wsEnquiryAdmissionDetail.getProgram() != null)
			{
				wsEnquiryDetailCriteria.setProgramId(wsEnquiryAdmissionDetail.getProgram().getId());// Program
																								// id
			}
			wsEnquiryDetailCriteria.setAcademyLocationId(wsEnquiryAdmissionDetail.getAcademyLocation().getId());// AcademyLocation
																												// id

			if (wsEnquiryStudentDetail.getStudentFirstName() != null
					&& !wsEnquiryStudentDetail.getStudentFirstName().trim().equals("")) {
				wsEnquiryDetailCriteria.setStudentFirstName(wsEnquiryStudentDetail
						.getStudentFirstName());
			}// firstname

			if (wsEnquiryStudentDetail.getStudentLastName() != null
					&& !wsEnquiryStudentDetail.getStudentLastName().trim().equals("")) {
				wsEnquiryDetailCriteria.setStudentLastName(wsEnquiryStudentDetail
						.getStudentLastName());
			}// lastname

			if (wsEnquiryStudentDetail.getEmailId() != null
					&& !wsEnquiryStudentDetail.getEmailId().trim().equals("")) {
				wsEnquiryDetailCriteria.setStudentEmail(wsEnquiryStudentDetail.getEmailId());
			}// emailaddress

			if (wsEnquiryStudentDetail.getMobileNumber() != null
					&& !wsEnquiryStudentDetail.getMobileNumber().trim().equals("")) {
				wsEnquiryDetailCriteria.setMobileNumber(wsEnquiryStudentDetail
						.getMobileNumber());
			}// mobilenumber

			if (wsEnquiryStudentDetail.getMobileCountryCode() != null
					&& !wsEnquiryStudentDetail.getMobileCountryCode().trim().equals("")) {
				wsEnquiryDetailCriteria.setMobileCountryCode(wsEnquiryStudentDetail
						.getMobileCountryCode());
			}// mobilecountrycode

			if (wsEnquiryStudentDetail.getStudentDateOfBirth() != null
					&& !StringUtils.isEmpty(wsEnquiryStudentDetail.getStudentDateOfBirth().toString())) {
				wsEnquiryDetailCriteria.setStudentDateOfBirth(wsEnquiryStudentDetail
						.getStudentDateOfBirth());
			}// student dob

			// The criteria above already hold program id 0 if it was sent. Clearing the program
			// here only affects the admission detail mapped below.
			if (wsEnquiryAdmissionDetail.getProgram() != null
					&& wsEnquiryAdmissionDetail.getProgram().getId().equals(0L))// program id = 0 in case of other
			{
				wsEnquiryAdmissionDetail.setProgram(null);
			}

			Long enquiryTypeId = wsEnquiry.getEnquiryType().getId();
			setDefaultUser(wsEnquiry, wsEnquiryAdmissionDetail, enquiryTypeId);

			Boolean isStudentDuplicate = false;
			Boolean isAdmissionDuplicate = false;
			Boolean newEnquiryRequired = false;

			List<Enquiry> enquiryListByStudentDetails = enquiryDAO
					.validateIfDuplicateStudentInPrevEnquiry(wsEnquiryDetailCriteria, null);
			if (enquiryListByStudentDetails != null && !enquiryListByStudentDetails.isEmpty()) {
				// Student is duplicate.
				isStudentDuplicate = true;
				// check for admission details
				AdmissionEnquiryDetail admissionEnquiryDetails = MappingUtil.map(mapper,
						wsEnquiryAdmissionDetail, AdmissionEnquiryDetail.class);

				Boolean isWholeDuplicateFound = false;

				isWholeDuplicateFound = validateForWholeEnquiryDuplicacy(
						enquiryListByStudentDetails, admissionEnquiryDetails,
						wsEnquiryAdmissionDetail.getIntakeYearId(),null);

				if (isWholeDuplicateFound) {
					isAdmissionDuplicate = true;
				} else {
					// Student available, admission details not duplicate.
					Long enquiryStudentDetailIdForMerging = null;

					// A non-null id here names the student detail the new admission is attached
					// to. A null id leads to a new enquiry.
					enquiryStudentDetailIdForMerging = validateForMergeEnquiry(
							enquiryListByStudentDetails, admissionEnquiryDetails,
							wsEnquiryAdmissionDetail.getIntakeYearId(),null);

					if (enquiryStudentDetailIdForMerging != null) {
						// Need to merge enquiry

						EnquiryStudentDetail enquiryStudentDetail = new EnquiryStudentDetail();
						enquiryStudentDetail.setId(enquiryStudentDetailIdForMerging);
						admissionEnquiryDetails.setEnquiryStudentDetail(enquiryStudentDetail);

						// The merge path writes the new admission row here, even though the method
						// only validates otherwise, which is why its transaction is not read-only.
						admissionEnquiryDetailsService.create(admissionEnquiryDetails);

					} else {
						// Need to create enquiry
						newEnquiryRequired = true;
					}
				}
			} else {
				// Need to create enquiry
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
			// Id and code come from the first matched enquiry. The sequence values are 3 for
			// duplicate, 2 for merge and 1 for a new enquiry.
			if (isStudentDuplicate && isAdmissionDuplicate) {
				wsValue.setId(enquiryListByStudentDetails.get(0).getId());
				wsValue.setCode(enquiryListByStudentDetails.get(0).getCode());
				responseMessage = "DUPLICATE";
				wsValue.setValue(responseMessage);
				wsValue.setSequence(3);
			}
			if (isStudentDuplicate && !isAdmissionDuplicate) {
				wsValue.setId(enquiryListByStudentDetails.get(0).getId());
				wsValue.setCode(enquiryListByStudentDetails.get(0).getCode());
				responseMessage = "MERGE";
				wsValue.setValue(responseMessage);
				wsValue.setSequence(2);
			}
			// This block runs last on purpose. A duplicate student with no merge target also sets
			// newEnquiryRequired, so this overwrites the MERGE answer set just above with sequence
			// 1 and no id or code.
			if (newEnquiryRequired) {
				wsValue.setId(null);
				wsValue.setCode(null);
				responseMessage = " New Enquiry Needed ";
				wsValue.setValue(responseMessage);// means new enquiry needed
				wsValue.setSequence(1);
			}

		}

		return wsValue;
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public WSNameValue updateEnquiryOnlineAUN(WSEnquiryRevamp wsEnquiry,
			WSEnquiryStudentDetails wsEnquiryStudentDetail) {
		WSNameValue wsValue = new WSNameValue();
		String result = "";

		// Every student detail in the request is visited, but lookups and merging use the id of
		// the separate wsEnquiryStudentDetail argument. Each pass overwrites wsValue, so the
		// caller sees only the result of the last pass.
		for (Iterator<WSEnquiryStudentDetails> iterator = wsEnquiry
				.getEnquiryStudentDetails().iterator(); iterator.hasNext();) {

			WSEnquiryStudentDetails wsEnquiryStudentDetails = iterator.next();

			// Each student detail must carry at least one admission detail; only the first one is
			// used.
			WSEnquiryAdmissionDetails wsEnquiryAdmissionDetail = wsEnquiryStudentDetails
					.getAdmissionEnquiryDetails().get(0);

			if (wsEnquiryStudentDetail != null && wsEnquiryAdmissionDetail != null
					&& wsEnquiryAdmissionDetail.getProgram() != null
					&& !wsEnquiryAdmissionDetail.getProgram().getId().equals(0L)) {

				Long programId = wsEnquiryAdmissionDetail.getProgram().getId();

				List<Enquiry> enquiryListByStudentDetails = new ArrayList<Enquiry>();
				Enquiry enquiry = new Enquiry();
				EnquiryStudentDetail enquiryStudentDetailTemp = new EnquiryStudentDetail();
				enquiryStudentDetailTemp.setId(wsEnquiryStudentDetail.getId());
				Set<EnquiryStudentDetail> enquiryStudentDetailSet = new HashSet<EnquiryStudentDetail>();
				enquiryStudentDetailSet.add(enquiryStudentDetailTemp);
				enquiry.setEnquiryStudentDetails(enquiryStudentDetailSet);
				enquiryListByStudentDetails.add(enquiry);

				AdmissionEnquiryDetail admissionEnquiryDetails = MappingUtil.map(mapper,
						wsEnquiryAdmissionDetail, AdmissionEnquiryDetail.class);
				
				Enquiry enqury = enquiryStudentDetailsService.findEnqStudentDetailsByStudentDtlId(
						wsEnquiryStudentDetail.getId()).getEnquiry();
				
				
				//validate whether this admission is duplicate
				Boolean isAdmissionDetailsDuplicate = false;

				isAdmissionDetailsDuplicate = validateForWholeEnquiryDuplicacy(
						enquiryListByStudentDetails, admissionEnquiryDetails, null,false);

				Boolean isCouncelingToAdmissionConversionNeeded = false;
				if (isAdmissionDetailsDuplicate) {
					wsValue.setValue("DUPLICATE_ADMISSION");
					wsValue.setCode(enqury.getCode());

				} else {
					Long enquiryStudentDetailIdForMerging = null;
					enquiryStudentDetailIdForMerging = wsEnquiryStudentDetail.getId();

					if (enquiryStudentDetailIdForMerging != null) {

						EnquiryStudentDetail enquiryStudentDetail = new EnquiryStudentDetail();
						enquiryStudentDetail.setId(enquiryStudentDetailIdForMerging);
						admissionEnquiryDetails.setEnquiryStudentDetail(enquiryStudentDetail);

						if (programId != null && !programId.equals(0L)
								&& !wsEnquiryAdmissionDetail.getWhetherProgramOtherSelected())// whether
																								// other
																								// selected
						{
							// check for enquiry type
							// enquiry converion needed only if Enquiry type is
							// counselling
							EnquiryType enquiryType = enqury.getEnquiryType();
							if (enquiryType.getId().equals(2L)) // EnquiryType is
																// counselling, so
																// need conversion
							{
	
								// delete existing admission of the student
								admissionEnquiryDAO.deleteAdmissionByStudentId(enquiryStudentDetailIdForMerging);
								
								isCouncelingToAdmissionConversionNeeded = true;
								wsValue.setCode(enqury.getCode());
							}

						}
						
						//create admission of student
						admissionEnquiryDetailsService.create(admissionEnquiryDetails);
						wsValue.setValue("ADMISSION_UPDATE");
					}

				}

				if (isCouncelingToAdmissionConversionNeeded) {
					// This value has no spaces around the dash, unlike "ADMISSION_UPDATE -
					// ADMISSION_CONVERSION_NEEDED" in updateEnquiryOnlineSU, so callers matching
					// on the text must allow for both forms.
					wsValue.setValue("ADMISSION_UPDATE-ADMISSION_CONVERSION_NEEDED");

					// set the academy location
					AcademyLocation academyLocation = new AcademyLocation();
					academyLocation.setId(wsEnquiryAdmissionDetail.getAcademyLocation().getId());
					enquiry.setAcademyLocation(academyLocation);
					
					// assign default user of the academy location
					List<AcademyLocationModel> alData = enquiryDAO.findDefaultUserEnquiry(wsEnquiryAdmissionDetail.getAcademyLocation().getId(), 1L);
					
					if(alData.size()>0){
						Long defaultUserId = alData.iterator().next().getEnqDefaultUser();
						wsEnquiry.getUser().setId(defaultUserId);
						
						User user = new User();
						user.setId(defaultUserId);
						enquiry.setUser(user);
						
						if (enquiry.getFollowUpUser() != null) {
							User followUpUser = new User();
							followUpUser.setId(defaultUserId);
							enquiry.setFollowUpUser(followUpUser);
						}
					}else{
						if (enquiry.getFollowUpUser() != null) {
							
							User followUpUser = new User();
							followUpUser.setId(1L);
							enquiry.setFollowUpUser(followUpUser);
						}
					}
				}
			
			}else{
				// A null program or program id 0 (other) lands here. It is reported as
				// DUPLICATE_ADMISSION with the stored enquiry's code and nothing is written.
				Enquiry enqury = enquiryStudentDetailsService.findEnqStudentDetailsByStudentDtlId(
						wsEnquiryStudentDetail.getId()).getEnquiry();
				
				wsValue.setCode(enqury.getCode());
				wsValue.setValue("DUPLICATE_ADMISSION");
				
			}

		}

		return wsValue;
	}
}
