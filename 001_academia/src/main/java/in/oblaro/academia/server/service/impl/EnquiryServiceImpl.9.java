package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.common.enumeration.RegisteredByType;
import in.oblaro.academia.common.wsentity.EnquiryStudentDetailModel;
import in.oblaro.academia.common.wsentity.WSEnquiryAdmissionDetails;
import in.oblaro.academia.common.wsentity.WSEnquiryDetailCriteria;
import in.oblaro.academia.common.wsentity.WSEnquiryRevamp;
import in.oblaro.academia.common.wsentity.WSEnquiryStudentDetails;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSVisitorNameValue;
import in.oblaro.academia.server.dao.EnquiryDAO;
import in.oblaro.academia.server.dao.ProgramBatchSeatConfigurationDAO;
import in.oblaro.academia.server.entity.AdmissionEnquiryDetail;
import in.oblaro.academia.server.entity.BaseEntity;
import in.oblaro.academia.server.entity.Enquiry;
import in.oblaro.academia.server.entity.EnquiryContactHistory;
import in.oblaro.academia.server.entity.EnquiryStudentDetail;
import in.oblaro.academia.server.model.EnquiryModeModel;
import in.oblaro.academia.server.service.AdmissionEnquiryDetailsService;
import in.oblaro.academia.server.service.EnquiryService;
import in.oblaro.academia.server.util.MappingUtil;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.ObjectUtils;

@Service("enquiryService")
public class EnquiryServiceImpl extends GenericIDGenServiceImpl<Enquiry> implements EnquiryService {

	@Autowired
	@Qualifier("enquiryDAO")
	private EnquiryDAO enquiryDAO;

	@Autowired
	private AdmissionEnquiryDetailsService admissionEnquiryDetailsService;
	@Autowired
	private DozerBeanMapper mapper;
	@Autowired
	private ProgramBatchSeatConfigurationDAO programBatchSeatConfigurationDAO;

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSVisitorNameValue> findVisitorEnquirer(String nameOrCode) {
		return enquiryDAO.findVisitorEnquirer(nameOrCode);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<EnquiryModeModel> getEnquiryMode(Long enquiryId) {
		return enquiryDAO.getEnquiryMode(enquiryId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public void removeEnquiryMultipleMode(Long enquiryId) {
		enquiryDAO.deleteEnquiryMultipleMode(enquiryId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Map> getCampaignNewEnquiryMappedCount(List<Long> campaignNewId) {
		return enquiryDAO.getCampaignNewEnquiryMappedCount(campaignNewId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Enquiry findByEnquiryId(Long id) {
		return enquiryDAO.findByEnquiryId(id);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<EnquiryContactHistory> findEnquiryContactHistory(Long enquiryId, Boolean isEmail) {
		Enquiry enquiry = enquiryDAO.findObjById(enquiryId);
		List<EnquiryContactHistory> contactHistory = enquiryDAO.findContactByEnquiryId(enquiryId, isEmail);
		// When the enquiry's current email or phone, chosen by isEmail, is not already in the
		// history, it is appended as an extra entry. isEmail is unboxed, so a null flag throws.
		if (!contactHistory.isEmpty()) {
			Set<String> uniqueEmailIds = new HashSet<>(0);
			Set<String> uniquePhoneNos = new HashSet<>(0);
			for (EnquiryContactHistory contact : contactHistory) {
				uniqueEmailIds.add(contact.getPrimaryeEmailId());
				uniquePhoneNos.add(contact.getPhoneNo());
			}

			if (isEmail && !uniqueEmailIds.contains(enquiry.getPrimaryeEmailId())) {
				EnquiryContactHistory contact = new EnquiryContactHistory();
				contact.setPrimaryeEmailId(enquiry.getPrimaryeEmailId());
				contact.setPhoneCountryCode(enquiry.getPhoneCountryCode());
				contact.setPhoneNo(enquiry.getPhoneNo());
				contactHistory.add(contact);
			} else if (!isEmail && !uniquePhoneNos.contains(enquiry.getPhoneNo())) {
				EnquiryContactHistory contact = new EnquiryContactHistory();
				contact.setPrimaryeEmailId(enquiry.getPrimaryeEmailId());
				contact.setPhoneCountryCode(enquiry.getPhoneCountryCode());
				contact.setPhoneNo(enquiry.getPhoneNo());
				contactHistory.add(contact);
			}

		} else {
			// With no history, a single entry built from the enquiry itself is returned, but only
			// if the requested field is non-null. Otherwise the list is empty.
			contactHistory = new ArrayList<EnquiryContactHistory>(0);
			EnquiryContactHistory contact = new EnquiryContactHistory();
			contact.setPrimaryeEmailId(enquiry.getPrimaryeEmailId());
			contact.setPhoneCountryCode(enquiry.getPhoneCountryCode());
			contact.setPhoneNo(enquiry.getPhoneNo());

			if (isEmail) {
				if (contact.getPrimaryeEmailId() != null) {
					contactHistory.add(contact);
				}
			} else {
				if (contact.getPhoneNo() != null) {
					contactHistory.add(contact);
				}
			}
		}

		return contactHistory;
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<EnquiryStudentDetailModel> findStudentDetailByEnquiryId(Long enquiryId) {
		return enquiryDAO.findStudentDetailByEnquiryId(enquiryId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public void processOnlineEnquiryBuzz(WSEnquiryRevamp wsEnquiry) {
		// A blank first name on the enquiry means the prospective student is registering. The
		// enquirer's name and contact are then copied from the first student detail. For more than
		// one detail, that is the first in the set's iteration order.
		if (wsEnquiry.getFirstName() == null || wsEnquiry.getFirstName().trim().equals("")) {
			wsEnquiry.setRegisteredByType(RegisteredByType.PROSPECTIVE_STUDENT);
		} else {
			wsEnquiry.setRegisteredByType(RegisteredByType.PARENT_GUARDIAN);
		}
		Set<WSEnquiryStudentDetails> wsEnquiryStudentDetailSet=wsEnquiry.getEnquiryStudentDetails();
		if(wsEnquiryStudentDetailSet!=null && ! wsEnquiryStudentDetailSet.isEmpty()){
			WSEnquiryStudentDetails wsEnquiryStudentDetail =wsEnquiryStudentDetailSet.iterator().next();
			if(wsEnquiryStudentDetail!=null && wsEnquiry.getRegisteredByType()== RegisteredByType.PROSPECTIVE_STUDENT) {
				wsEnquiry.setFirstName(wsEnquiryStudentDetail.getStudentFirstName());
				wsEnquiry.setMiddleName(wsEnquiryStudentDetail.getStudentMiddleName());
				wsEnquiry.setLastName(wsEnquiryStudentDetail.getStudentLastName());
				wsEnquiry.setPhoneCountryCode(wsEnquiryStudentDetail.getMobileCountryCode());
				wsEnquiry.setPhoneNo(wsEnquiryStudentDetail.getMobileNumber());
				wsEnquiry.setPrimaryeEmailId(wsEnquiryStudentDetail.getEmailId());
			}
		}
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public WSNameValue validateOnlineEnquiryBuzz(WSEnquiryRevamp wsEnquiry,
			WSEnquiryStudentDetails wsEnquiryStudentDetail, WSEnquiryAdmissionDetails wsEnquiryAdmissionDetail,
			Boolean isCoreERP) {
		WSNameValue wsValue=new WSNameValue();
		// If either detail is null, an empty WSNameValue comes back and nothing is validated or
		// saved.
		if(wsEnquiryStudentDetail != null && wsEnquiryAdmissionDetail != null) {
		
		WSEnquiryDetailCriteria wsEnquiryDetailCriteria=new WSEnquiryDetailCriteria();
		wsEnquiryDetailCriteria.setIntakeYearId(wsEnquiryAdmissionDetail.getIntakeYearId());
		if(wsEnquiryAdmissionDetail.getProgram() != null) {
			wsEnquiryDetailCriteria.setProgramId(wsEnquiryAdmissionDetail.getProgram().getId());
		}
		// The academy location must be non-null here, unlike the program, which is optional.
		wsEnquiryDetailCriteria.setAcademyLocationId(wsEnquiryAdmissionDetail.getAcademyLocation().getId());
		wsEnquiryDetailCriteria.setModeOfDeliveryCSM(wsEnquiryAdmissionDetail.getModeOfDeliveryCSM());
		wsEnquiryDetailCriteria.setRegistrationTypeCSM(wsEnquiryAdmissionDetail.getRegistrationTypeCSM());
			
		if(StringUtils.isNotEmpty(wsEnquiryStudentDetail.getStudentFirstName())){
			wsEnquiryDetailCriteria.setStudentFirstName(wsEnquiryStudentDetail.getStudentFirstName());
		}
		if(StringUtils.isNotEmpty(wsEnquiryStudentDetail.getStudentMiddleName())){
			wsEnquiryDetailCriteria.setStudentMiddleName(wsEnquiryStudentDetail.getStudentMiddleName());
		}
		if(StringUtils.isNotEmpty(wsEnquiryStudentDetail.getStudentLastName())){
			wsEnquiryDetailCriteria.setStudentLastName(wsEnquiryStudentDetail.getStudentLastName());
		}
		if(StringUtils.isNotEmpty(wsEnquiryStudentDetail.getNationalId())){
			wsEnquiryDetailCriteria.setNationalId(wsEnquiryStudentDetail.getNationalId());
		}
		if(StringUtils.isNotEmpty(wsEnquiryStudentDetail.getEmailId())){
			wsEnquiryDetailCriteria.setStudentEmail(wsEnquiryStudentDetail.getEmailId());
		}
		
		if(wsEnquiryAdmissionDetail != null && Boolean.FALSE.equals(isCoreERP)) {
			wsEnquiry.setAcademyLocation(wsEnquiryAdmissionDetail.getAcademyLocation());
			Long enquiryTypeId = 2l;
			// A program with id 0 counts as no program and is cleared before the seat lookup.
			if (ObjectUtils.isEmpty(wsEnquiryAdmissionDetail.getProgram())
					|| wsEnquiryAdmissionDetail.getProgram().getId() == 0) {
				wsEnquiryAdmissionDetail.setProgram(null);
			}
			// The seat lookup runs only for a program id above 1 that is not marked as "other".
			// Otherwise the enquiry type stays at the default of 2. A null "other selected" flag
			// throws here when the program qualifies.
			if (!ObjectUtils.isEmpty(wsEnquiryAdmissionDetail.getProgram())
					&& wsEnquiryAdmissionDetail.getProgram().getId() > 1 && wsEnquiryAdmissionDetail.getWhetherProgramOtherSelected().equals(false)) {
				enquiryTypeId = wsEnquiry.getEnquiryType().getId();
				programBatchSeatConfigurationDAO.findAllSeatType(
						wsEnquiryAdmissionDetail.getProgram().getId(), wsEnquiryAdmissionDetail.getIntakeYearId(),
						wsEnquiryAdmissionDetail.getRegistrationTypeEnum(), 
						wsEnquiryAdmissionDetail.getModeOfDeliveryCSM() != null
								? wsEnquiryAdmissionDetail.getModeOfDeliveryCSM().getId()
								: null,
								null).forEach(programBatchSeatConfiguration -> {
					// A seat matches when the learner is a citizen and the seat name is "General",
					// when the learner is explicitly not a citizen and the name is
					// "International", or when the name is empty. A null citizenship flag matches
					// only empty-named seats. When several seats match, the last one iterated
					// wins.
					if (programBatchSeatConfiguration.getWhetherEnableEnquiry() != null
							&& ((Boolean.TRUE.equals(wsEnquiryStudentDetail.getIsLearnerSACitizen())
									&& "General".equalsIgnoreCase(programBatchSeatConfiguration.getSeatType().getSeatName()))
									|| (Boolean.FALSE.equals(wsEnquiryStudentDetail.getIsLearnerSACitizen())
											&& "International".equalsIgnoreCase(programBatchSeatConfiguration.getSeatType().getSeatName()))
									|| ("").equalsIgnoreCase(programBatchSeatConfiguration.getSeatType().getSeatName()))) {

						WSNameValue wsSeatType = new WSNameValue();
						wsSeatType.setId(programBatchSeatConfiguration.getId());
						wsEnquiryAdmissionDetail.setProgramBatchSeatConfiguration(wsSeatType);

					}

					// The batch is taken from every configuration that has one, whether or not its
					// seat matched, so the last such configuration decides the batch.
					if (programBatchSeatConfiguration.getBatch() != null
							&& programBatchSeatConfiguration.getBatch().getId() != null) {
						WSNameValue wsNameValue = mapper.map(programBatchSeatConfiguration.getBatch(),
								WSNameValue.class);
						wsEnquiryAdmissionDetail.setBatch(wsNameValue);

					}
				});

				// This returns before setDefaultUser, setBuzzCampaign and the duplicate checks, so
				// none of them runs when no seat matched.
				if (wsEnquiryAdmissionDetail.getProgramBatchSeatConfiguration() == null) {
					wsValue.setId(null);
					wsValue.setCode(null);
					wsValue.setValue("PBS_NOT_FOUND");
					return wsValue;
				}
			}
			setDefaultUser(wsEnquiry, wsEnquiryAdmissionDetail, enquiryTypeId);
		}
		setBuzzCampaign(wsEnquiry);
		Boolean isStudentDuplicate=false;
		Boolean isAdmissionDuplicate=false;
		Boolean newEnquiryRequired=false;
		List<WSNameValue> enquiryListByStudentDetails= enquiryDAO.validateIfDuplicateStudentInPrevEnquiryOptimized(wsEnquiryDetailCriteria, null);	
			if(CollectionUtils.isNotEmpty(enquiryListByStudentDetails)) {
				isStudentDuplicate=true;
				AdmissionEnquiryDetail admissionEnquiryDetails=MappingUtil.map(mapper,wsEnquiryAdmissionDetail,AdmissionEnquiryDetail.class);
				Boolean isWholeDuplicateFound=Boolean.FALSE;
				isWholeDuplicateFound=validateForWholeEnquiryDuplicacyOptimized(enquiryListByStudentDetails, admissionEnquiryDetails, wsEnquiryAdmissionDetail.getIntakeYearId(), null);
				if(Boolean.TRUE.equals(isWholeDuplicateFound)) {
					isAdmissionDuplicate=Boolean.TRUE;
				}else {
					Long enquiryStudentDetailIdForMerging=null;
					enquiryStudentDetailIdForMerging=validateForMergeEnquiryOptimized(enquiryListByStudentDetails, admissionEnquiryDetails, wsEnquiryAdmissionDetail.getIntakeYearId(), null);
					// A merge target gets the new admission detail saved against it at once, so
					// this validation writes data and its transaction is not read-only.
					if(enquiryStudentDetailIdForMerging != null){
						EnquiryStudentDetail enquiryStudentDetail=new EnquiryStudentDetail();
						enquiryStudentDetail.setId(enquiryStudentDetailIdForMerging);
						admissionEnquiryDetails.setEnquiryStudentDetail(enquiryStudentDetail);
						admissionEnquiryDetailsService.create(admissionEnquiryDetails);
					}else {
						newEnquiryRequired=Boolean.TRUE;
					}
				}
			}else {
				newEnquiryRequired=Boolean.TRUE;
			}
			
			 // Builds "First Middle Last", skipping empty parts. First "A", middle empty, last "B"
			 // gives "A B". Last "B" alone gives " B", with a leading space.
			 String studentName="";
			 String studentFName=wsEnquiryDetailCriteria.getStudentFirstName();
			 if(StringUtils.isNotEmpty(studentFName)){
				 studentName=studentName+studentFName;
			 }
			 String studentMName=wsEnquiryDetailCriteria.getStudentMiddleName();
			 if(StringUtils.isNotEmpty(studentMName)){
				 studentName=studentName+" "+studentMName;
			 }
			 String studentLName=wsEnquiryDetailCriteria.getStudentLastName();
			 if(StringUtils.isNotEmpty(studentLName)){
				 studentName=studentName+" "+studentLName;
			 }
		
		String responseMessage	="";

		if(isStudentDuplicate && isAdmissionDuplicate) {
			wsValue.setId(enquiryListByStudentDetails.get(0).getId());
			wsValue.setCode(enquiryListByStudentDetails.get(0).getCode());
			responseMessage="DUPLICATE";
			wsValue.setValue(responseMessage);
			wsValue.setSequence(3);
			// For core ERP callers the code carries the student's name instead of the existing
			// enquiry's code.
			if(isCoreERP != null && Boolean.TRUE.equals(isCoreERP))
				wsValue.setCode(studentName);
		}
		
		if(Boolean.TRUE.equals(isStudentDuplicate) && Boolean.FALSE.equals(isAdmissionDuplicate)) {
			wsValue.setId(enquiryListByStudentDetails.get(0).getId());
			wsValue.setCode(enquiryListByStudentDetails.get(0).getCode());
			responseMessage="MERGE";
			wsValue.setValue(responseMessage);
			wsValue.setSequence(2);
			if(isCoreERP != null && Boolean.TRUE.equals(isCoreERP))
				wsValue.setCode(studentName);
		}
		
		
		// This block must stay after the MERGE block. A student duplicate with no merge target
		// passes the MERGE test too, and only this later overwrite turns the answer into a new
		// enquiry with a null id and code.
		if(Boolean.TRUE.equals(newEnquiryRequired)) {
			wsValue.setId(null);
			wsValue.setCode(null);
			responseMessage=" New Enquiry Needed ";
			wsValue.setValue(responseMessage);
			wsValue.setSequence(1);
		}
		
		}
		return wsValue;
	}
	
	@Transactional(readOnly=true, propagation=Propagation.REQUIRED)
	public Boolean validateForWholeEnquiryDuplicacy(List<Enquiry> enquiryListByStudentDetails, AdmissionEnquiryDetail admissionEnquiryDetail, Long intakeYearId, Boolean validateForSU){
		List<Long> enquiryStudentDetailIds = null;
		if(CollectionUtils.isNotEmpty(enquiryListByStudentDetails)) {
			for(Enquiry enquiry:enquiryListByStudentDetails) {
				Set<EnquiryStudentDetail> enquiryStudentDetailSet=enquiry.getEnquiryStudentDetails();
			
				if(CollectionUtils.isNotEmpty(enquiryStudentDetailSet)) {
					// Each enquiry replaces the id list, so only the last enquiry with student
					// details is checked. The list stays null when none has details.
					enquiryStudentDetailIds = enquiryStudentDetailSet.stream().map(BaseEntity::getId).collect(Collectors.toList());
				}
			}
		}
		
		// Only an explicit FALSE uses the non-SU check. A null flag takes the SU path.
		if(Boolean.FALSE.equals(validateForSU)) {
			return enquiryDAO.isPreviousEnquiryPresent(admissionEnquiryDetail,intakeYearId,enquiryStudentDetailIds,null);
		} else {
			return enquiryDAO.isPreviousEnquiryPresentSU(admissionEnquiryDetail,enquiryStudentDetailIds, true);
		}
		
	}
	
	@Transactional(readOnly=true, propagation=Propagation.REQUIRED)
	public WSNameValue validateForMergeEnquiryVGU(List<Enquiry> enquiryListByStudentDetails, AdmissionEnquiryDetail admissionEnquiryDetail, Long enquiryTypeId){
	
		// Student-detail ids from all given enquiries are collected, unlike in
		// validateForWholeEnquiryDuplicacy.
		List<Long> enquiryStudentDetailIds = new ArrayList<Long>();
		Long enquiryStudentDetailId = null;
		WSNameValue validationResponse = new WSNameValue();
		for(Enquiry enquiry:enquiryListByStudentDetails) {
			Set<EnquiryStudentDetail> enquiryStudentDetailSet=enquiry.getEnquiryStudentDetails();
			if(enquiryStudentDetailSet!=null && !enquiryStudentDetailSet.isEmpty()) {
				
				for (EnquiryStudentDetail enquiryStudentDetail : enquiryStudentDetailSet) {
					enquiryStudentDetailIds.add(enquiryStudentDetail.getId());
				}
			}
		}
		List<AdmissionEnquiryDetail> mergeList=new ArrayList<AdmissionEnquiryDetail>();
		mergeList=enquiryDAO.validateAdmissionDetailsPrevEnquirySU(admissionEnquiryDetail, enquiryStudentDetailIds, false);
		List<Long> otherEnquiryAvailable = new ArrayList<>();
		String mergeResponse="";
		if(mergeList != null && !mergeList.isEmpty()) {
			// With enquiry type 2, any existing admission match gives MERGE_FAILED.
			if(!enquiryTypeId.equals(2l)) {
				for(AdmissionEnquiryDetail admissionEnquiryDetail2 : mergeList) {
					// One match of a different enquiry type is enough to fail the merge and clear
					// the id. Otherwise the id of the last same-type match is returned.
					// enquiryTypeId must be non-null whenever matches exist.
					if (!enquiryTypeId.equals(admissionEnquiryDetail2.getEnquiryStudentDetail().getEnquiry().getEnquiryType().getId())) {
						otherEnquiryAvailable.add(admissionEnquiryDetail2.getEnquiryStudentDetail().getEnquiry().getEnquiryType().getId());
					} else {
						enquiryStudentDetailId = admissionEnquiryDetail2.getEnquiryStudentDetail().getId();
					}
				}
				if (!otherEnquiryAvailable.isEmpty()) {
					enquiryStudentDetailId = null;
					mergeResponse = "MERGE_FAILED";
				} else {
					mergeResponse = "MERGE_SUCCESSFULL";	
				}
			}else {
				enquiryStudentDetailId = null;
				mergeResponse = "MERGE_FAILED";
			}
			
		}else {
			// No matching admission detail gives NO_MERGE_FOUND with a null id.
			enquiryStudentDetailId = null;
			mergeResponse = "NO_MERGE_FOUND";
		}
		validationResponse.setId(enquiryStudentDetailId);
		validationResponse.setCode(mergeResponse);
		return validationResponse;
		 
	}



}
