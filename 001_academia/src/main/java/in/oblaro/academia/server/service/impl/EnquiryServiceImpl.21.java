package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.wsentity.WSEnquiryAdmissionDetails;
import in.oblaro.academia.common.wsentity.WSEnquiryRevamp;
import in.oblaro.academia.common.wsentity.WSEnquiryStudentDetails;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.EnquiryDAO;
import in.oblaro.academia.server.dao.EnquiryIntermediateTypeDAO;
import in.oblaro.academia.server.dao.EnquiryPriorityDAO;
import in.oblaro.academia.server.entity.AdmissionEnquiryCourses;
import in.oblaro.academia.server.entity.AdmissionEnquiryDetail;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.EnqIntermediateType;
import in.oblaro.academia.server.entity.Enquiry;
import in.oblaro.academia.server.entity.EnquiryFollowUp;
import in.oblaro.academia.server.entity.EnquiryPriority;
import in.oblaro.academia.server.entity.EnquiryStudentDetail;
import in.oblaro.academia.server.entity.EnquiryStudentSchoolSubject;
import in.oblaro.academia.server.entity.EnquiryType;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.CourseService;
import in.oblaro.academia.server.service.EnquiryService;
import in.oblaro.academia.server.service.UserTriggeredEventProcessorService;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("enquiryService")
public class EnquiryServiceImpl extends GenericIDGenServiceImpl<Enquiry> implements EnquiryService {

	@Autowired
	@Qualifier("enquiryDAO")
	private EnquiryDAO enquiryDAO;
	
	@Autowired
	private EnquiryIntermediateTypeDAO enqIntermediateTypeDAO;
	
	@Autowired
	private EnquiryPriorityDAO enquiryPriorityDAO;
	@Autowired
	private DozerBeanMapper mapper;
	@Autowired
	private UserTriggeredEventProcessorService userTriggeredEventProcessorService;
	@Autowired
	private CourseService courseService;


	
	/**
	 * All creates run in one transaction, so an exception rolls back every enquiry from this call.
	 * The events below fire before that transaction commits.
	 */
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	@Override
	public List<WSNameValue> createEnquiryBedaya(Enquiry enquiry) throws Exception {
		String msg = "SUCCESS";
		String detailCode = ""; 
		String enquiryCode = "";
		List<WSNameValue> result = new ArrayList<WSNameValue>();

		WSNameValue preFinalResult = new WSNameValue();
		List<String> enquiryDetails = new ArrayList<String>();
		
		
			List<EnqIntermediateType> enqIntermediateTypesList = enqIntermediateTypeDAO.findAll();
			Boolean setDefaultStage = false;
			if (enqIntermediateTypesList != null) {
				for (EnqIntermediateType enqIntermediateType : enqIntermediateTypesList) {
					if (enqIntermediateType != null) {
						// The first default record wins. A stage already set on the enquiry is
						// kept, but a default must still exist for enquiries to be created.
						if (enqIntermediateType.getWhetherDefault()) {
							if(enquiry.getEnqIntermediateType() == null){
								enquiry.setEnqIntermediateType(enqIntermediateType);
							}
							setDefaultStage = true;
							break;
						}
					}
				}
			} else {
				LogManager.getLogger("EnquiryResource->Save Enquiry").debug("No record found in intermediate stage");
				msg = "STAGE_NOT_FOUND";
			}
			// msg is overwritten by each later failure, so a priority error hides a stage error.
			// Enquiry codes are only looked up when msg stays "SUCCESS".
			if (!setDefaultStage) {
				LogManager.getLogger("EnquiryResource->Save Enquiry").debug("No intermediate stage is set as default");
				msg = "NO_DEFAULT_STAGE";
			}

			List<EnquiryPriority> enquiryPriorityList = enquiryPriorityDAO.findAll();
			Boolean setDefaultPriority = false;
			if (enquiryPriorityList != null) {
				for (EnquiryPriority enquiryPriority : enquiryPriorityList) {
					if (enquiryPriority != null) {
						if (enquiryPriority.getWhetherDefault()) {
							if(enquiry.getEnquiryPriority() == null){
								enquiry.setEnquiryPriority(enquiryPriority);
							}
							setDefaultPriority = true;
							break;
						}
					}
				}
			} else {
				LogManager.getLogger("EnquiryResource->Save Enquiry").debug("No record found for enquiry priority");
				msg = "PRIORITY_NOT_FOUND";
			}
			if (!setDefaultPriority) {
				LogManager.getLogger("EnquiryResource->Save Enquiry").debug("No enquiry priority is set as default");
				msg = "NO_DEFAULT_PRIORITY";
			}
			StringBuilder finalMsg = new StringBuilder();
			finalMsg.append("");
			LogManager.getLogger("EnquiryResource->Save Enquiry").debug("setDefaultStage :" + setDefaultStage
					+ ", setDefaultPriority :" + setDefaultPriority);

			Map<String, EnquiryStudentDetail> map = new HashMap<String, EnquiryStudentDetail>();

			// Only Admission enquiries, matched by name or code, are processed. For any other type
			// nothing is created and the result stays empty.
			if (setDefaultStage && setDefaultPriority && (enquiry.getEnquiryType().getEnquiryTypeName().equalsIgnoreCase("Admission")  || "Admission".equalsIgnoreCase(enquiry.getEnquiryType().getCode()))) {
				// Merging entries of the same student (same AUN key) into one student detail
				for (EnquiryStudentDetail enquiryStudentDetail : enquiry.getEnquiryStudentDetails()) {
					// Details with the same mergeAUN key collapse into the first one seen. Later
					// ones hand their admission details, with back-links reset, to that first
					// detail.
					if (map.get(mergeAUN(enquiryStudentDetail)) == null) {
						map.put(mergeAUN(enquiryStudentDetail), enquiryStudentDetail);

						enquiryStudentDetail.setEnquiry(enquiry);

						for (AdmissionEnquiryDetail admissionEnquiryDetail : enquiryStudentDetail
								.getAdmissionEnquiryDetails()) {
							for (AdmissionEnquiryCourses admissionEnquiryCourses : admissionEnquiryDetail
									.getAdmissionEnquiryCourses()) {
								admissionEnquiryCourses.setAdmissionEnquiryDetail(admissionEnquiryDetail);
							}
							admissionEnquiryDetail.setEnquiryStudentDetail(enquiryStudentDetail);
						}

					} else {
						EnquiryStudentDetail esd = map.get(mergeAUN(enquiryStudentDetail));
						for (AdmissionEnquiryDetail admissionEnquiryDetail : enquiryStudentDetail
								.getAdmissionEnquiryDetails()) {
							admissionEnquiryDetail.setEnquiryStudentDetail(esd);

							for (AdmissionEnquiryCourses admissionEnquiryCourses : admissionEnquiryDetail
									.getAdmissionEnquiryCourses()) {
								admissionEnquiryCourses.setAdmissionEnquiryDetail(admissionEnquiryDetail);
							}
							esd.getAdmissionEnquiryDetails().add(admissionEnquiryDetail);
						}
					}
				}

				HashMap<String, EnquiryStudentDetail> mapFiltered = new HashMap<String, EnquiryStudentDetail>();

				Boolean duplicateStudentPresent = false; // flag for checking if student details filled by user
															// match with student details already in DB
				Boolean ifAnyNewEnquiryNeeded = false;

				String finalMsgPartialyDuplicateSingular = " DUPLICATE_ENQUIRY_SINGULAR_ERROR";
				String finalMsgPartialyDuplicatePlurel = " DUPLICATE_ENQUIRY_PLURAL_ERROR";
				String finalMsgAllDuplicate = "ALL_DUPLICATE_ENQUIRY_ERROR";

				Set<String> namesDuplicated = new HashSet<String>();
				for (Map.Entry mapElement : map.entrySet()) {
					String key = (String) mapElement.getKey();
					EnquiryStudentDetail enquiryStudentDetail = (EnquiryStudentDetail) mapElement.getValue();
					// The shared enquiry's remark is overwritten per student before cloning, so
					// each copy starts from that student's remark.
					enquiry.setRemark(enquiryStudentDetail.getRemark());
					if (enquiryStudentDetail.getEnquiryStudentSchoolSubject() != null
							&& !enquiryStudentDetail.getEnquiryStudentSchoolSubject().isEmpty()) {
						for (EnquiryStudentSchoolSubject enquiryStudentSchoolSubject : enquiryStudentDetail
								.getEnquiryStudentSchoolSubject()) {
							enquiryStudentSchoolSubject.setEnquiryStudentDetail(enquiryStudentDetail);
						}
					}

					// Each merged student gets its own Enquiry copy. That copy is persisted on its
					// own, so one submission can create several enquiries.
					Enquiry dbEnquiry = cloneEnquiry(enquiry);
					Set<EnquiryFollowUp> enquiryFollowUps = new HashSet<>();

					Boolean isProgramChoosen = Boolean.FALSE;
					

					WSEnquiryRevamp wsEnquiryToBeValidated = mapper.map(dbEnquiry, WSEnquiryRevamp.class);
					Boolean isNewEnquiryNeeded = false; // flag to determine if a new enquiry is needed

					Iterator<AdmissionEnquiryDetail> iterator = enquiryStudentDetail.getAdmissionEnquiryDetails()
							.iterator();
					Set<AdmissionEnquiryDetail> admissionEnquiryDetailSetfiltered = new HashSet<>();

					while (iterator.hasNext()) {
						AdmissionEnquiryDetail admissionEnquiryDetail = (AdmissionEnquiryDetail) iterator.next();
						
						// A seat configuration sent without an id is resolved from program and
						// batch. If none matches, the reference is dropped rather than saved
						// without an id.
						if(admissionEnquiryDetail.getProgramBatchSeatConfiguration()!=null && admissionEnquiryDetail.getProgramBatchSeatConfiguration().getId()==null) {
							Long pbsId = enquiryDAO.findPbsId(admissionEnquiryDetail.getProgram().getId(), admissionEnquiryDetail.getBatch().getId());
							if(pbsId!=null) {
								admissionEnquiryDetail.getProgramBatchSeatConfiguration().setId(pbsId);
							}else {
								admissionEnquiryDetail.setProgramBatchSeatConfiguration(null);
							}
						}
						// A program id of 0 means no program was chosen
						if(admissionEnquiryDetail.getProgram()!=null && admissionEnquiryDetail.getProgram().getId().equals(0L)) {
							admissionEnquiryDetail.setProgram(null);
						}
						WSEnquiryStudentDetails wsEnquiryStudentDetail = mapper.map(enquiryStudentDetail,WSEnquiryStudentDetails.class);
						WSEnquiryAdmissionDetails wsEnquiryAdmissionDetailToBeValidated =mapper.map(admissionEnquiryDetail, WSEnquiryAdmissionDetails.class);
						
						WSNameValue validationResult = null;
							
							// Validation runs once per admission detail. A value containing " New
							// Enquiry Needed " keeps the detail. Anything else counts as a
							// duplicate, and its code is recorded only once through
							// namesDuplicated.
							validationResult = validateOnlineEnquiryAUN(wsEnquiryToBeValidated,wsEnquiryStudentDetail, wsEnquiryAdmissionDetailToBeValidated);
						
						// Otherwise a duplicate enquiry was found

						if (validationResult.getValue().contains(" New Enquiry Needed ")) {
							admissionEnquiryDetailSetfiltered.add(admissionEnquiryDetail);
							isNewEnquiryNeeded = true;
							ifAnyNewEnquiryNeeded = true;
						} else {
							duplicateStudentPresent = Boolean.TRUE;
							if (!namesDuplicated.contains(validationResult.getCode())) {
								finalMsg.append(finalMsg + validationResult.getCode()).append(",");
								namesDuplicated.add(validationResult.getCode());
								preFinalResult.setCode(validationResult.getCode());
							}
						}
						// The program counts as chosen if any detail has the other-program flag
						// null or false.
						if(admissionEnquiryDetail.getWhetherProgramOtherSelected()==null || admissionEnquiryDetail.getWhetherProgramOtherSelected().equals(Boolean.FALSE)) {
							isProgramChoosen = Boolean.TRUE;
						}
						// Course names are joined with ", ", preferring nameToBePrinted. For
						// example, courses "Math" and "Art" with remark "call back" give "Math,
						// Art - call back". Each detail that has courses prepends again to the
						// same remark.
						String courseNames="";
						if(CollectionUtils.isNotEmpty(admissionEnquiryDetail.getAdmissionEnquiryCourses())) {
							for(AdmissionEnquiryCourses admissionEnquiryCourses:admissionEnquiryDetail.getAdmissionEnquiryCourses()) {
								Course c = courseService.findById(admissionEnquiryCourses.getCourse().getId());
								if(c!=null) {
									if(StringUtils.isEmpty(courseNames)) {
										courseNames = StringUtils.isEmpty(c.getNameToBePrinted())?c.getCourseName():c.getNameToBePrinted();
									}else {
										courseNames =courseNames.concat(StringUtils.isEmpty(c.getNameToBePrinted())?", "+c.getCourseName():", "+c.getNameToBePrinted());
									}
								}
							}
							if(!StringUtils.isEmpty(dbEnquiry.getRemark())) {
								dbEnquiry.setRemark(courseNames+" - "+dbEnquiry.getRemark());
							}else {
								dbEnquiry.setRemark(courseNames);
							}
						}
					}

					enquiryStudentDetail.setEnquiry(dbEnquiry);
					Set<EnquiryStudentDetail> set = new HashSet<EnquiryStudentDetail>();
					set.add(enquiryStudentDetail);
					dbEnquiry.setEnquiryStudentDetails(set);

					
					// Each created enquiry gets exactly one follow-up, numbered 0 and marked
					// latest. Its date defaults to now when none was given.
					EnquiryFollowUp enquiryFollowUp = new EnquiryFollowUp();
					if (enquiry.getFollowUpDate() != null) {
						enquiryFollowUp.setFollowUpDate(enquiry.getFollowUpDate());
					} else {
						enquiryFollowUp.setFollowUpDate(new Date());
					}
					enquiryFollowUp.setUserByAssignTo(enquiry.getFollowUpUser());
					enquiryFollowUp.setEnquiry(dbEnquiry);
					enquiryFollowUp.setUsers(enquiry.getFollowUpUser());
					enquiryFollowUp.setFollowUpNo((short) 0);
					enquiryFollowUp.setWhetherDeleted(false);
					enquiryFollowUp.setIsLatestFollowUp(true);
					
					enquiryFollowUps.add(enquiryFollowUp);
					dbEnquiry.setEnquiryFollowUps(enquiryFollowUps);

					// If no detail chose a program, the clone's type is replaced by a bare
					// EnquiryType reference with id 2.
					if(Boolean.FALSE.equals(isProgramChoosen)) {
						EnquiryType Counselling =new EnquiryType();
						Counselling.setId(2L);
						dbEnquiry.setEnquiryType(Counselling);
					}

					// Only admission details that passed validation are kept before persisting. A
					// student whose details were all duplicates gets no enquiry and no result
					// line.
					if (isNewEnquiryNeeded) {
						enquiryStudentDetail.setAdmissionEnquiryDetails(admissionEnquiryDetailSetfiltered);
						long generatedId = enquiryDAO.create(dbEnquiry).longValue();
						// This is overwritten for each created enquiry, so after the loop it holds
						// the id of the last one.
						enquiry.setId(generatedId); // Set the generated ID in the entity
						// The code is read after create, which fills it in.
						detailCode = dbEnquiry.getCode();
						// The display name uses the last name, else the middle name, else the
						// first name alone.
						if (enquiryStudentDetail.getStudentLastName() != null
								&& !enquiryStudentDetail.getStudentLastName().equalsIgnoreCase("")) {
							enquiryDetails.add(" ID: " + detailCode + "  Student Name:  "
									+ enquiryStudentDetail.getStudentFirstName() + " "
									+ enquiryStudentDetail.getStudentLastName());
						} else if (enquiryStudentDetail.getStudentMiddleName() != null
								&& !enquiryStudentDetail.getStudentMiddleName().equalsIgnoreCase("")) {
							enquiryDetails.add(" ID: " + detailCode + "  Student Name:  "
									+ enquiryStudentDetail.getStudentFirstName() + " "
									+ enquiryStudentDetail.getStudentMiddleName());
						} else {
							enquiryDetails.add(" ID: " + detailCode + "  Student Name:  "
									+ enquiryStudentDetail.getStudentFirstName());
						}
						mapFiltered.put(key, enquiryStudentDetail);

					}
				}

				// Sequence 2 marks the case where every submitted detail was a duplicate. Sequence
				// 3 marks partial duplicates, and created enquiries use sequence 1.
				if (duplicateStudentPresent && !ifAnyNewEnquiryNeeded) {
					finalMsg.append(finalMsgAllDuplicate);
					finalMsg.append("*").append(2);
					preFinalResult.setValue(finalMsgAllDuplicate);
					preFinalResult.setSequence(2);
					result.add(preFinalResult);
				}
				if (duplicateStudentPresent && ifAnyNewEnquiryNeeded)
				{
					finalMsg = new StringBuilder(finalMsg.toString().replace(",$", ""));
					// The plural or singular message is chosen by whether the accumulated text
					// holds a comma.
					if (finalMsg.toString().contains(",")) {
						finalMsg.append("Leads for ").append(finalMsg).append(finalMsgPartialyDuplicatePlurel);
						preFinalResult.setValue(finalMsgPartialyDuplicatePlurel);
						result.add(preFinalResult);
					} else {
						finalMsg.append("Leads for ").append(finalMsg).append(finalMsgPartialyDuplicateSingular);
						preFinalResult.setValue(finalMsgPartialyDuplicateSingular);
						result.add(preFinalResult);
					}
					finalMsg.append("*").append(3);
					preFinalResult.setSequence(3);

				}
				map = mapFiltered;
			}

		String details = org.springframework.util.StringUtils.collectionToCommaDelimitedString(enquiryDetails);
		if (msg.equals("SUCCESS")) {
			String msgEnqDetails = msg + "#" + details;
			String enquiryDetail = msgEnqDetails.substring(msgEnqDetails.indexOf('#') + 1, msgEnqDetails.length());
			if (enquiryDetail.contains("ID:")) {
				String trimCode = enquiryDetail.trim();
				String editString = "ID: ";
				// The joined details look like "ID: E1  Student Name:  A B, ID: E2  Student Name:
				// C" after trimming. Splitting on "ID: " gives "", "E1  Student Name:  A B, " and
				// "E2  Student Name:  C". The first whitespace-separated token of each piece is
				// the enquiry code, so the line format built when an enquiry is created must keep
				// the code straight after "ID: ".
				String[] enquiryCodes = trimCode.split(editString);
				for (String enqCode : enquiryCodes) {
					Long enquiryId = null;
					String[] codes = enqCode.split("\\s+");
					// The split always yields a leading empty piece. It is skipped here, and the
					// entry is only added below if enquiryCode is non-empty.
					if (!"".equals(enqCode.trim())) {
						NameValueModel enuiryModel = enquiryDAO.findEnquiryByEnquiryCode(codes[0].trim());
						enquiryCode = enuiryModel.getCode();
						enquiryId = enuiryModel.getId();
					}

					WSNameValue value = new WSNameValue();
					if (!StringUtils.isEmpty(enquiryCode)) {
						value.setCode(enquiryCode);
						value.setId(enquiryId);
						value.setValue(msg);
						value.setSequence(1);
						result.add(value);
					}
				}
			}
		}
		Set<Long> enquiryIdSet=new LinkedHashSet<Long>();
		if(CollectionUtils.isNotEmpty(result)) {
			for(WSNameValue wsNameValue:result) {
				// The LinkedHashSet makes the creation events fire once per enquiry id, in result
				// order. Duplicate-summary entries never get an id here, so they trigger no
				// events.
				if(wsNameValue!=null && wsNameValue.getId()!=null && !enquiryIdSet.contains(wsNameValue.getId())) {
					enquiryIdSet.add(wsNameValue.getId());
					Object[] contextData = { wsNameValue.getId() };
					userTriggeredEventProcessorService.processEvent("CREATE_ENQUIRY_VELOCITY", contextData);
					userTriggeredEventProcessorService.processEvent("CREATE_ENQUIRY", contextData);
					userTriggeredEventProcessorService.processEvent("ENQUIRY_FOLLOWUP_VELOCITY", contextData);	
					userTriggeredEventProcessorService.processEvent("CREATE_ENQUIRY_PARENT", contextData);	
					userTriggeredEventProcessorService.processEvent("CREATE_ENQUIRY_OWNER", contextData);	
					userTriggeredEventProcessorService.processEvent("CREATE_ENQUIRY_ACADEMY_LOCATION", contextData);	
				}
				
			}
		}
		return result;
	}

}
