package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.RegisteredByType;
import in.oblaro.academia.server.dao.AddressDAO;
import in.oblaro.academia.server.dao.EnquiryDAO;
import in.oblaro.academia.server.dao.EnquiryIntermediateTypeDAO;
import in.oblaro.academia.server.dao.EnquiryPriorityDAO;
import in.oblaro.academia.server.entity.Address;
import in.oblaro.academia.server.entity.AdmissionEnquiryDetail;
import in.oblaro.academia.server.entity.EnqIntermediateType;
import in.oblaro.academia.server.entity.Enquiry;
import in.oblaro.academia.server.entity.EnquiryAddress;
import in.oblaro.academia.server.entity.EnquiryFollowUp;
import in.oblaro.academia.server.entity.EnquiryMode;
import in.oblaro.academia.server.entity.EnquiryPriority;
import in.oblaro.academia.server.entity.EnquiryStudentDetail;
import in.oblaro.academia.server.entity.Salutation;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.model.AcademyLocationModel;
import in.oblaro.academia.server.model.EnquiryCountModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.report.model.EnquiryCountDashletCriteria;
import in.oblaro.academia.server.service.EnquiryService;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("enquiryService")
public class EnquiryServiceImpl extends GenericIDGenServiceImpl<Enquiry> implements EnquiryService {

	@Autowired
	@Qualifier("enquiryDAO")
	private EnquiryDAO enquiryDAO;

	@Autowired
	private AddressDAO addressDAO;

	@Autowired
	private EnquiryIntermediateTypeDAO enqIntermediateTypeDAO;

	@Autowired
	private EnquiryPriorityDAO enquiryPriorityDAO;

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<EnquiryCountModel> getEnquiryProgramBatch(EnquiryCountDashletCriteria enquiryCountCriteria) {

		// Each row must carry academyLocationName, acadmyLocationId and countEnquiry. Rows with
		// both program and batch must also carry acadmyCode and locationCode, or toString throws.
		List<Map> openEnquiry = enquiryDAO.getOpenEnquiryByProgramBatch(enquiryCountCriteria);
		List<Map> successfullClosedEnquiry = enquiryDAO.getClosedEnquiryByProgramBatch(enquiryCountCriteria, true);
		List<Map> unSuccessfullClosedEnquiry = enquiryDAO.getClosedEnquiryByProgramBatch(enquiryCountCriteria, false);

		List<EnquiryCountModel> finalList = new ArrayList<EnquiryCountModel>();
		// Rows from the three queries are merged on "location name-program-batch". Rows lacking
		// program or batch all get the null key, which HashMap accepts, so they collapse into one
		// entry.
		Map<String, EnquiryCountModel> mapData = new HashMap<String, EnquiryCountModel>();

		if (openEnquiry.size() > 0) {

			for (Map map : openEnquiry) {

				EnquiryCountModel open = new EnquiryCountModel();

				open.setAcademyLocationName(map.get("academyLocationName").toString());
				open.setAcadmyLocationId((Long) map.get("acadmyLocationId"));
				open.setOpenEnquiry((Long) map.get("countEnquiry"));
				String key = null;

				if (map.get("programName") != null) {
					open.setProgramName(map.get("programName").toString());
					open.setProgramId((Long) map.get("programId"));
				}

				if (map.get("batchName") != null) {
					open.setBatchName(map.get("batchName").toString());
					open.setBatchId((Long) map.get("batchId"));
				}

				if (map.get("sourceEnqId") != null) {
					open.setSourceEnqId((Long) map.get("sourceEnqId"));
				}

				if (map.get("programGroupId") != null) {
					open.setProgramGroupId((Long) map.get("programGroupId"));
				}

				if (map.get("programCategoryId") != null) {
					open.setProgramCategoryId((Long) map.get("programCategoryId"));
				}

				if (map.get("createdUserId") != null) {
					open.setCreatedUserId((Long) map.get("createdUserId"));
				}

				if (map.get("programName") != null && map.get("batchName") != null) {

					key = map.get("academyLocationName").toString() + "-" + map.get("programName").toString() + "-"
							+ map.get("batchName");

					open.setAcadmyProgramBatchKey(map.get("acadmyCode").toString() + "-"
							+ map.get("locationCode").toString() + "-" + map.get("programName").toString() + "-"
							+ map.get("batchName"));
				}

				// A later open row with the same key replaces the earlier one instead of adding to
				// it.
				mapData.put(key, open);
			}

		}

		if (successfullClosedEnquiry.size() > 0) {

			for (Map map : successfullClosedEnquiry) {

				EnquiryCountModel successClosed = new EnquiryCountModel();
				successClosed.setAcademyLocationName(map.get("academyLocationName").toString());
				successClosed.setAcadmyLocationId((Long) map.get("acadmyLocationId"));
				successClosed.setSuccessfullyClosed((Long) map.get("countEnquiry"));
				String key = null;

				if (map.get("programName") != null) {
					successClosed.setProgramName(map.get("programName").toString());
					successClosed.setProgramId((Long) map.get("programId"));
				}
				if (map.get("batchName") != null) {
					successClosed.setBatchName(map.get("batchName").toString());
					successClosed.setBatchId((Long) map.get("batchId"));
				}
				if (map.get("programName") != null && map.get("batchName") != null) {

					key = map.get("academyLocationName").toString() + "-" + map.get("programName").toString() + "-"
							+ map.get("batchName");

					successClosed.setAcadmyProgramBatchKey(map.get("acadmyCode").toString() + "-"
							+ map.get("locationCode").toString() + "-" + map.get("programName").toString() + "-"
							+ map.get("batchName"));
				}

				if (map.get("sourceEnqId") != null) {
					successClosed.setSourceEnqId((Long) map.get("sourceEnqId"));
				}

				if (map.get("programGroupId") != null) {
					successClosed.setProgramGroupId((Long) map.get("programGroupId"));
				}

				if (map.get("programCategoryId") != null) {
					successClosed.setProgramCategoryId((Long) map.get("programCategoryId"));
				}

				if (map.get("createdUserId") != null) {
					successClosed.setCreatedUserId((Long) map.get("createdUserId"));
				}

				// On a key match only the count is copied. The identifying fields of the open row
				// win over those of the closed row.
				EnquiryCountModel checkEnquiry = mapData.get(key);

				if (checkEnquiry != null) {
					checkEnquiry.setSuccessfullyClosed((Long) map.get("countEnquiry"));
				} else {
					mapData.put(key, successClosed);
				}
			}

		}

		if (unSuccessfullClosedEnquiry.size() > 0) {

			for (Map map : unSuccessfullClosedEnquiry) {

				EnquiryCountModel unSuccessClosed = new EnquiryCountModel();
				unSuccessClosed.setAcademyLocationName(map.get("academyLocationName").toString());
				unSuccessClosed.setAcadmyLocationId((Long) map.get("acadmyLocationId"));
				unSuccessClosed.setUnsuccessfullyClosed((Long) map.get("countEnquiry"));
				String key = null;
				if (map.get("programName") != null) {
					unSuccessClosed.setProgramName(map.get("programName").toString());
					unSuccessClosed.setProgramId((Long) map.get("programId"));
				}
				if (map.get("batchName") != null) {
					unSuccessClosed.setBatchName(map.get("batchName").toString());
					unSuccessClosed.setBatchId((Long) map.get("batchId"));
				}

				if (map.get("programName") != null && map.get("batchName") != null) {

					key = map.get("academyLocationName").toString() + "-" + map.get("programName").toString() + "-"
							+ map.get("batchName");

					unSuccessClosed.setAcadmyProgramBatchKey(map.get("acadmyCode").toString() + "-"
							+ map.get("locationCode").toString() + "-" + map.get("programName").toString() + "-"
							+ map.get("batchName"));
				}

				if (map.get("sourceEnqId") != null) {
					unSuccessClosed.setSourceEnqId((Long) map.get("sourceEnqId"));
				}

				if (map.get("programGroupId") != null) {
					unSuccessClosed.setProgramGroupId((Long) map.get("programGroupId"));
				}

				if (map.get("programCategoryId") != null) {
					unSuccessClosed.setProgramCategoryId((Long) map.get("programCategoryId"));
				}

				if (map.get("createdUserId") != null) {
					unSuccessClosed.setCreatedUserId((Long) map.get("createdUserId"));
				}

				// Same merge rule as the successful-closed loop.
				EnquiryCountModel checkEnquiry = mapData.get(key);
				if (checkEnquiry != null) {
					checkEnquiry.setUnsuccessfullyClosed((Long) map.get("countEnquiry"));
				} else {
					mapData.put(key, unSuccessClosed);
				}
			}

		}

		// HashMap iteration order, so the result has no defined order.
		for (Map.Entry<String, EnquiryCountModel> entry : mapData.entrySet()) {
			finalList.add(entry.getValue());
		}

		return finalList;

	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<AcademyLocationModel> findAcademyLocation(Long academyId, Long locationId) {
		return this.enquiryDAO.findAcademyLocation(academyId, locationId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<AcademyLocationModel> findDefaultUserEnquiry(Long academyLocationId, Long enquiryTypeId) {
		return this.enquiryDAO.findDefaultUserEnquiry(academyLocationId, enquiryTypeId);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public String createEnquiryFromPortal(Enquiry enquiry) throws Exception {

		String msg = "SUCCESS";

		List<String> enquiryDetails = new ArrayList<String>();
		List<EnqIntermediateType> enqIntermediateTypesList = this.enqIntermediateTypeDAO.findAll();
		Boolean setDefaultStage = false;
		if (enqIntermediateTypesList != null) {
			for (EnqIntermediateType enqIntermediateType : enqIntermediateTypesList) {
				if (enqIntermediateType != null && enqIntermediateType.getWhetherDefault()) {
					enquiry.setEnqIntermediateType(enqIntermediateType);
					setDefaultStage = true;
					break;
				}
			}
		} else {
			LogManager.getLogger("EnquiryResource->Save Enquiry").debug("No record found in intermediate stage");
			msg = "STAGE_NOT_FOUND";
		}
		// When the stage list is null, this check overwrites "STAGE_NOT_FOUND", so that message
		// never reaches the caller. The priority messages below likewise override any stage
		// message.
		if (!setDefaultStage) {
			LogManager.getLogger("EnquiryResource->Save Enquiry").debug("No intermediate stage is set as default");
			msg = "NO_DEFAULT_STAGE";
		}

		List<EnquiryPriority> enquiryPriorityList = this.enquiryPriorityDAO.findAll();
		Boolean setDefaultPriority = false;
		if (enquiryPriorityList != null) {
			for (EnquiryPriority enquiryPriority : enquiryPriorityList) {
				if (enquiryPriority != null && enquiryPriority.getWhetherDefault()) {
					enquiry.setEnquiryPriority(enquiryPriority);
					setDefaultPriority = true;
					break;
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

		LogManager.getLogger("EnquiryResource->Save Enquiry").debug("setDefaultStage :" + setDefaultStage
				+ ", setDefaultPriority :" + setDefaultPriority);

		HashMap<String, EnquiryStudentDetail> map = new HashMap<String, EnquiryStudentDetail>();

		// Nothing is saved unless both a default stage and a default priority were found.
		// Otherwise the call returns e.g. "NO_DEFAULT_PRIORITY#" with empty details.
		if (setDefaultStage && setDefaultPriority) {

			// Only admission enquiries are saved. Any other type skips every create yet still
			// returns "SUCCESS#". The type name must be non-null; the code may be null.
			if (enquiry.getEnquiryType().getEnquiryTypeName().equalsIgnoreCase("Admission")
					|| "Admission".equalsIgnoreCase(enquiry.getEnquiryType().getCode())) {

				// Student details with the same mergeKey collapse into the first one seen, which
				// takes over the admission details of the later ones. Each remaining detail
				// becomes its own saved Enquiry.
				for (EnquiryStudentDetail enquiryStudentDetail : enquiry.getEnquiryStudentDetails()) {

					if (map.get(mergeKey(enquiryStudentDetail)) != null) {

						EnquiryStudentDetail esd = map.get(mergeKey(enquiryStudentDetail));

						for (AdmissionEnquiryDetail admissionEnquiryDetail : enquiryStudentDetail
								.getAdmissionEnquiryDetails()) {
							admissionEnquiryDetail.setEnquiryStudentDetail(esd);
							esd.getAdmissionEnquiryDetails().add(admissionEnquiryDetail);
						}

					} else {

						map.put(mergeKey(enquiryStudentDetail), enquiryStudentDetail);

						enquiryStudentDetail.setEnquiry(enquiry);

						for (AdmissionEnquiryDetail admissionEnquiryDetail : enquiryStudentDetail
								.getAdmissionEnquiryDetails()) {

							admissionEnquiryDetail.setEnquiryStudentDetail(enquiryStudentDetail);

						}

					}

				}

				// One cloned Enquiry is created per merged student. enquiry.setId below is
				// overwritten each pass, so it ends with the last generated id.
				for (EnquiryStudentDetail enquiryStudentDetail : map.values()) {

					if (enquiry.getRegisteredByType() == RegisteredByType.PROSPECTIVE_STUDENT) {

						// A prospective student enquires for themselves, so the enquirer's contact
						// details become the student's. The enquiry salutation must be non-null
						// here.
						String studentEmailId = enquiry.getPrimaryeEmailId();
						String studentMobileCountryCode = enquiry.getPhoneCountryCode();
						String studentMobileNo = enquiry.getPhoneNo();
						String studentAlternateMobileCountryCode = enquiry.getAlternateCountryCode();
						String studentAlternateMobileNo = enquiry.getAlternatePhoneNo();

						// Only the id is carried over into a new Salutation instance.
						Salutation salutationTemp = new Salutation();
						salutationTemp.setId(enquiry.getSalutation().getId());
						enquiryStudentDetail.setSalutation(salutationTemp);

						enquiryStudentDetail.setEmailId(studentEmailId);
						enquiryStudentDetail.setMobileCountryCode(studentMobileCountryCode);
						enquiryStudentDetail.setMobileNumber(studentMobileNo);
						enquiryStudentDetail.setAlternateMobileCountryCode(studentAlternateMobileCountryCode);
						enquiryStudentDetail.setAlternateMobileNo(studentAlternateMobileNo);

					}

					// For a parent or guardian, the enquirer's name fills the father fields. Null
					// parts leave the existing values.
					if (enquiry.getRegisteredByType() == RegisteredByType.PARENT_GUARDIAN) {

						if (enquiry.getSalutation() != null) {
							enquiryStudentDetail.setFatherSalutation(enquiry.getSalutation());
						}

						if (enquiry.getFirstName() != null) {
							enquiryStudentDetail.setFatherFirstName(enquiry.getFirstName());
						}

						if (enquiry.getMiddleName() != null) {
							enquiryStudentDetail.setFatherMiddleName(enquiry.getMiddleName());
						}

						if (enquiry.getLastName() != null) {
							enquiryStudentDetail.setFatherLastName(enquiry.getLastName());
						}

					}

					Enquiry dbEnquiry = cloneEnquiry(enquiry);
					Set<EnquiryFollowUp> enquiryFollowUps = new HashSet<EnquiryFollowUp>();

					Iterator<AdmissionEnquiryDetail> iterator = enquiryStudentDetail.getAdmissionEnquiryDetails()
							.iterator();
					int i = 0;
					while (iterator.hasNext()) {
						AdmissionEnquiryDetail admissionEnquiryDetail = iterator.next();

						// This runs on every pass, so the saved enquiry keeps the location of the
						// last admission detail. The default user comes from the first.
						dbEnquiry.setAcademyLocation(admissionEnquiryDetail.getAcademyLocation());

						// The default user of the first admission detail's location owns the
						// enquiry and its follow-up. A location with no default user throws, which
						// stops all remaining students.
						if (i == 0) {
							dbEnquiry.setAcademyLocation(admissionEnquiryDetail.getAcademyLocation());
							List<AcademyLocationModel> alData = this.enquiryDAO
									.findDefaultUserEnquiry(admissionEnquiryDetail.getAcademyLocation().getId(), null);
							if (alData.size() <= 0) {
								throw new AcademiaApplicationException("Admission process not started",
										ErrorCodeEnum.VALIDATION_EXCEPTION);
							}
							Long defaultUserId = alData.iterator().next().getEnqDefaultUser();
							// Requires the cloned enquiry to already hold non-null user and
							// follow-up user objects.
							dbEnquiry.getUser().setId(defaultUserId);
							dbEnquiry.getFollowUpUser().setId(defaultUserId);
						}

						// A missing seat configuration id is resolved from program and batch. No
						// match means admission is not open for that pair, so this throws.
						if (admissionEnquiryDetail.getProgramBatchSeatConfiguration().getId() == null) {

							Long pbsId = this.enquiryDAO.findPbsId(admissionEnquiryDetail.getProgram().getId(),
									admissionEnquiryDetail.getBatch().getId());

							if (pbsId == null) {
								throw new AcademiaApplicationException("Admission process not started",
										ErrorCodeEnum.VALIDATION_EXCEPTION);
							} else {
								admissionEnquiryDetail.getProgramBatchSeatConfiguration().setId(pbsId);
							}
						}
						i++;
					}

					enquiryStudentDetail.setEnquiry(dbEnquiry);

					Set<EnquiryStudentDetail> set = new HashSet<EnquiryStudentDetail>();
					set.add(enquiryStudentDetail);
					dbEnquiry.setEnquiryStudentDetails(set);

					EnquiryFollowUp enquiryFollowUp = new EnquiryFollowUp();
					enquiryFollowUp.setFollowUpDate(enquiry.getFollowUpDate());
					enquiryFollowUp.setUserByAssignTo(enquiry.getFollowUpUser());
					enquiryFollowUp.setEnquiry(dbEnquiry);
					enquiryFollowUp.setUsers(enquiry.getFollowUpUser());
					// The first follow-up is numbered 0 and marked latest.
					enquiryFollowUp.setFollowUpNo((short) 0);
					enquiryFollowUp.setWhetherDeleted(false);
					enquiryFollowUp.setIsLatestFollowUp(true); // By default id set to true as - it is the latest added
																// in follow up
					enquiryFollowUps.add(enquiryFollowUp);

					dbEnquiry.setEnquiryFollowUps(enquiryFollowUps);

					long generatedId = this.enquiryDAO.create(dbEnquiry);
					enquiry.setId(generatedId);

					// Detail line format, e.g. " ID: <code> New Enquiry Needed Asha Rao". The
					// middle name is used only when the last name is empty, and the first name
					// alone when both are empty.
					String detailCode = dbEnquiry.getCode();
					if (enquiryStudentDetail.getStudentLastName() != null
							&& !enquiryStudentDetail.getStudentLastName().equalsIgnoreCase("")) {

						enquiryDetails.add(
								" ID: " + detailCode + " New Enquiry Needed " + enquiryStudentDetail.getStudentFirstName()
										+ " " + enquiryStudentDetail.getStudentLastName());
					} else if (enquiryStudentDetail.getStudentMiddleName() != null
							&& !enquiryStudentDetail.getStudentMiddleName().equalsIgnoreCase("")) {

						enquiryDetails.add(
								" ID: " + detailCode + " New Enquiry Needed " + enquiryStudentDetail.getStudentFirstName()
										+ " " + enquiryStudentDetail.getStudentMiddleName());
					} else {
						enquiryDetails.add(
								" ID: " + detailCode + " New Enquiry Needed " + enquiryStudentDetail.getStudentFirstName());
					}

				}

				EnquiryAddress formEnquiryAddress = null;
				Address address = null;

				// Only one address is used: the last one the set iterates to.
				if (enquiry.getEnquiryAddresses() != null) {
					for (EnquiryAddress enquiryAddress : enquiry.getEnquiryAddresses()) {
						formEnquiryAddress = enquiryAddress;
					}
				}

				// This must run after the create loop, because each student's detail points to its
				// saved enquiry only from then on. Each enquiry gets its own copy of the address.
				for (EnquiryStudentDetail enquiryStudentDetail : map.values()) {

					Set<EnquiryAddress> set = new HashSet<EnquiryAddress>();

					if (formEnquiryAddress != null) {

						address = cloneAddress(formEnquiryAddress.getAddress());

						EnquiryAddress dbEnquiryAddress = new EnquiryAddress();
						dbEnquiryAddress.setEnquiry(enquiryStudentDetail.getEnquiry());
						dbEnquiryAddress.setAddress(address);
						dbEnquiryAddress.setAddressCategory(formEnquiryAddress.getAddressCategory());

						set.add(dbEnquiryAddress);
						address.setEnquiryAddresses(set);

						addressDAO.create(address);
					}
				}
			}

			msg = "SUCCESS";
		}

		String details = org.springframework.util.StringUtils
				.collectionToCommaDelimitedString(enquiryDetails);
		// Result is "<status>#<comma-separated detail lines>".
		return msg + "#" + details;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Cacheable(value = "standardMaster", key = "'enquiry_mode'", condition = "#query == null or #query.isEmpty()", unless = "#result == null or #result.isEmpty()")
	public List<EnquiryMode> findEnquiryMode(String query) {
		return this.enquiryDAO.findEnquiryMode(query);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public EnquiryMode findEnquiryModeByValue(String enquiryModeValue) {
		return this.enquiryDAO.findEnquiryModeByValue(enquiryModeValue);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public NameValueModel findEnquiryByEnquiryCode(String code) {
		return this.enquiryDAO.findEnquiryByEnquiryCode(code);
	}

}
