package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.RegisteredByType;
import in.oblaro.academia.server.aspects.IdGeneratorForCreateEnquiry;
import in.oblaro.academia.server.dao.AddressDAO;
import in.oblaro.academia.server.dao.AddressTypeDAO;
import in.oblaro.academia.server.dao.EnquiryDAO;
import in.oblaro.academia.server.dao.EnquiryFollowUpDAO;
import in.oblaro.academia.server.dao.EnquiryIntermediateTypeDAO;
import in.oblaro.academia.server.dao.EnquiryPriorityDAO;
import in.oblaro.academia.server.dao.EnquiryStudentAddressDAO;
import in.oblaro.academia.server.entity.Address;
import in.oblaro.academia.server.entity.AddressType;
import in.oblaro.academia.server.entity.AdmissionEnquiryDetail;
import in.oblaro.academia.server.entity.CountryRegion;
import in.oblaro.academia.server.entity.EnqIntermediateType;
import in.oblaro.academia.server.entity.Enquiry;
import in.oblaro.academia.server.entity.EnquiryAddress;
import in.oblaro.academia.server.entity.EnquiryFollowUp;
import in.oblaro.academia.server.entity.EnquiryPriority;
import in.oblaro.academia.server.entity.EnquiryStudentAddress;
import in.oblaro.academia.server.entity.EnquiryStudentDetail;
import in.oblaro.academia.server.entity.EnquiryType;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.EnquiryService;
import in.oblaro.academia.server.service.UserTriggeredEventProcessorService;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("enquiryService")
public class EnquiryServiceImpl extends GenericIDGenServiceImpl<Enquiry> implements EnquiryService {

	/** The enquiry dao. */
	@Autowired
	@Qualifier("enquiryDAO")
	private EnquiryDAO enquiryDAO;

    /** The address dao. */
    @Autowired
    private AddressDAO addressDAO;

	/** The enq intermediate type dao. */
	@Autowired
	private EnquiryIntermediateTypeDAO enqIntermediateTypeDAO;

	/** The enquiry priority dao. */
	@Autowired
	private EnquiryPriorityDAO enquiryPriorityDAO;

	/** The enquiry follow up dao. */
	@Autowired
	private EnquiryFollowUpDAO enquiryFollowUpDAO;

	/** The enquiry student address dao. */
	@Autowired
	private EnquiryStudentAddressDAO enquiryStudentAddressDAO;

	/** The address type dao. */
	@Autowired
	private AddressTypeDAO addressTypeDAO;

	@Autowired
	private UserTriggeredEventProcessorService userTriggeredEventProcessorService;

	/** The id generator for create enquiry service. */
	@Autowired
	private IdGeneratorForCreateEnquiry idGeneratorForCreateEnquiry;

	/** The Constant LOGGER. */
	private static final Logger LOGGER = LogManager.getLogger(EnquiryServiceImpl.class);

	

	/**
	 * Creates an online enquiry.
	 * If no intermediate stage or priority is given, the default one is looked up; when none is found
	 * the message becomes "STAGE_NOT_FOUND", "NO_DEFAULT_STAGE" or "PRIORITY_NOT_FOUND".
	 * If the enquiry type is not admission, its addresses, the enquiry itself and one follow up are saved.
	 * If the enquiry type is admission, student details with the same merge key are combined, and for
	 * each resulting student detail a copy of the enquiry is created with a print name, one follow up,
	 * a default owner of the academy location and a generated enquiry number, and saved. When no program
	 * is chosen the copy gets the counselling enquiry type. The first form address is then cloned for
	 * each student detail, and for prospective students a student address is saved as well.
	 * Finally events are processed for every created enquiry code.
	 * 
	 * @param enquiry
	 *            the enquiry
	 * @return the message, followed by "#" and the created enquiry details.
	 * @throws Exception
	 *             the exception
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public String createEnquiryOnlineBuzz(Enquiry enquiry) throws Exception {
		String msg = "SUCCESS";
		String detailCode = "";
		List<String> enquiryDetails = new ArrayList<String>();
		Boolean setDefaultStage = Boolean.FALSE;
		// Both the stage and the priority must resolve before anything is saved. Otherwise the
		// method returns the message followed by "#" and nothing after it.
		if (enquiry.getEnqIntermediateType() == null) {
			// Set Default of Intermediate Stage
			Long enqIntermediateTypeId = enqIntermediateTypeDAO.findDefaultIntermediateTypeId();
			if (null != enqIntermediateTypeId && enqIntermediateTypeId > 0) {
				EnqIntermediateType enqIntermediateType = new EnqIntermediateType();
				enqIntermediateType.setId(enqIntermediateTypeId);
				enquiry.setEnqIntermediateType(enqIntermediateType);
				setDefaultStage = Boolean.TRUE;
			} else {
				LogManager.getLogger("EnquiryResource->Save Enquiry").debug("No record found in intermediate stage");
				msg = "STAGE_NOT_FOUND";
			}
		} else {
			setDefaultStage = Boolean.TRUE;
		}
		// This runs whenever no stage could be set, so NO_DEFAULT_STAGE replaces STAGE_NOT_FOUND.
		// A missing priority is checked later, so PRIORITY_NOT_FOUND wins when both are missing.
		if (!setDefaultStage) {
			LogManager.getLogger("EnquiryResource->Save Enquiry").debug("No intermediate stage is set as default");
			msg = "NO_DEFAULT_STAGE";
		}
		Boolean setDefaultPriority = Boolean.FALSE;
		if (enquiry.getEnquiryPriority() == null) {
			// Set Default Enquiry Priority
			Long enquiryPriorityId = enquiryPriorityDAO.findDefaultPriorityId();
			if (null != enquiryPriorityId && enquiryPriorityId > 0) {
				EnquiryPriority enquiryPriority = new EnquiryPriority();
				enquiryPriority.setId(enquiryPriorityId);
				enquiry.setEnquiryPriority(enquiryPriority);
				setDefaultPriority = Boolean.TRUE;
			} else {
				LogManager.getLogger("EnquiryResource->Save Enquiry").debug("No record found for enquiry priority");
				msg = "PRIORITY_NOT_FOUND";
			}
		} else {
			setDefaultPriority = Boolean.TRUE;
		}
		LogManager.getLogger("EnquiryResource->Save Enquiry").debug(
				"setDefaultStage :" + setDefaultStage + ", setDefaultPriority :" + setDefaultPriority);
		HashMap<String, EnquiryStudentDetail> map = new HashMap<String, EnquiryStudentDetail>();
		// check for default stage and priority
		if (setDefaultStage && setDefaultPriority) {
			/*
			 * Enquiry other than Admission enquiry
			 */
			if (!("Admission".equalsIgnoreCase(enquiry.getEnquiryType().getEnquiryTypeName())
					|| "Admission".equalsIgnoreCase(enquiry.getEnquiryType().getCode()))) {
				EnquiryFollowUp enquiryFollowUp = new EnquiryFollowUp();
				enquiryFollowUp.setFollowUpDate(enquiry.getFollowUpDate());
				enquiryFollowUp.setUserByAssignTo(enquiry.getUser());
				/**
				 * Main Enquiry is having normalized address information like
				 * country state etc So need to be persisted
				 */

				for (EnquiryAddress enquiryAddress : enquiry.getEnquiryAddresses()) {
					enquiryAddress.setEnquiry(enquiry);
					Address address = enquiryAddress.getAddress();
					// The parent region is cleared before each address is created, unlike the
					// prospective student address below.
					address.setCountryRegionByParentRegionId(null);
					address.setId(addressDAO.create(address));
					enquiryAddress.setAddress(address);
				}
				// A campaign object without an id is dropped, so the enquiry is not saved with an
				// unidentified campaign reference.
				if (enquiry.getCampaign() != null && enquiry.getCampaign().getId() == null) {
					enquiry.setCampaign(null);

				}
				// The default owner of the academy location is preferred, falling back to the
				// follow-up user. The location id is unboxed to a primitive long.
				if (enquiry.getAcademyLocation()!=null) {
					long alId = enquiry.getAcademyLocation().getId();
					Long id = enquiryDAO.findDefaultEnqOwnerByAl(alId);
					User defaultUserID = new User();
					if(id != null) {
						defaultUserID.setId(id);
						enquiry.setAssignedToUser(defaultUserID);
					} else {
						enquiry.setAssignedToUser(enquiry.getFollowUpUser());
					}
				} 
				enquiry.setId(enquiryDAO.create(enquiry));
				enquiryFollowUp.setEnquiry(enquiry);
				enquiryFollowUp.setUsers(enquiry.getFollowUpUser());
				/** set follow Up No. 0 **/
				enquiryFollowUp.setFollowUpNo((short) 0);
				/** set whether deleted false **/
				enquiryFollowUp.setWhetherDeleted(false);
				/** Set is Latest follow Up **/
				enquiryFollowUp.setIsLatestFollowUp(true);

				enquiryFollowUpDAO.create(enquiryFollowUp);
			} else {
				/** Merging of Enquiry Here **/
				// code merge for student details in one enquiry
				for (EnquiryStudentDetail enquiryStudentDetail : enquiry.getEnquiryStudentDetails()) {
					// Student details with the same merge key collapse into the first one seen.
					// The later detail's admission details move onto it, and the later detail
					// itself is dropped.
					if (map.get(merge(enquiryStudentDetail)) != null) {
						EnquiryStudentDetail esd = map.get(merge(enquiryStudentDetail));
						for (AdmissionEnquiryDetail admissionEnquiryDetail : enquiryStudentDetail
								.getAdmissionEnquiryDetails()) {
							admissionEnquiryDetail.setEnquiryStudentDetail(esd);
							esd.getAdmissionEnquiryDetails().add(admissionEnquiryDetail);
						}

					} else {
						map.put(merge(enquiryStudentDetail), enquiryStudentDetail);
						enquiryStudentDetail.setEnquiry(enquiry);
						for (AdmissionEnquiryDetail admissionEnquiryDetail : enquiryStudentDetail
								.getAdmissionEnquiryDetails()) {
							admissionEnquiryDetail.setEnquiryStudentDetail(enquiryStudentDetail);
						}
					}

				}
				/**
				 * End merging of student details
				 */

				for (Map.Entry<String, EnquiryStudentDetail> mapElement : map.entrySet()) {
					EnquiryStudentDetail enquiryStudentDetail = mapElement.getValue();
					// Blank name parts are skipped. For example, "Ann", "" and "Lee" give "Ann
					// Lee", while a lone first name "Ann" gives "Ann " with a trailing space.
					StringBuilder printName = new StringBuilder();
					if (StringUtils.isNotBlank(enquiryStudentDetail.getStudentFirstName())) {
						printName.append(enquiryStudentDetail.getStudentFirstName()).append(" ");
					}
					if (StringUtils.isNotBlank(enquiryStudentDetail.getStudentMiddleName())) {
						printName.append(enquiryStudentDetail.getStudentMiddleName()).append(" ");
					}
					if (StringUtils.isNotBlank(enquiryStudentDetail.getStudentLastName())) {
						printName.append(enquiryStudentDetail.getStudentLastName());
					}
					enquiryStudentDetail.setPrintName(printName.toString());
					Enquiry dbEnquiry = cloneEnquiry(enquiry);

					/**
					 * Now make a follow up here just make one follow up record
					 */
					Set<EnquiryFollowUp> enquiryFollowUps = new HashSet<EnquiryFollowUp>();

					// This becomes true if any admission detail has "other" unselected or unset.
					// With no admission details it stays false.
					Boolean isProgramChoosen = Boolean.FALSE;
					Iterator<AdmissionEnquiryDetail> iterator = enquiryStudentDetail.getAdmissionEnquiryDetails()
							.iterator();

					while (iterator.hasNext()) {
						AdmissionEnquiryDetail admissionEnquiryDetail = iterator.next();
						/*
						 * If the program batch seat configuration has no id, look it up
						 * by program and batch, otherwise set it to null
						 */
						if (admissionEnquiryDetail.getProgramBatchSeatConfiguration() != null
								&& admissionEnquiryDetail.getProgramBatchSeatConfiguration().getId() == null) {
							Long pbsId = enquiryDAO.findPbsId(admissionEnquiryDetail.getProgram().getId(),
									admissionEnquiryDetail.getBatch().getId());
							if (pbsId != null) {
								admissionEnquiryDetail.getProgramBatchSeatConfiguration().setId(pbsId);
							} else {
								admissionEnquiryDetail.setProgramBatchSeatConfiguration(null);
							}

						}
						/*
						 * A program counts as chosen unless "other" is selected
						 */
						if (admissionEnquiryDetail.getWhetherProgramOtherSelected() == null
								|| admissionEnquiryDetail.getWhetherProgramOtherSelected().equals(Boolean.FALSE)) {
							isProgramChoosen = Boolean.TRUE;
						}
					}

					/*
					 * Setting Father Detail to Null if father first name is not
					 * entered
					 */
					if (enquiryStudentDetail.getFatherSalutation() != null
							&& enquiryStudentDetail.getFatherSalutation().getId() == null)
						enquiryStudentDetail.setFatherSalutation(null);
					// The father block is kept only when a first name is present. An empty or null
					// name clears every father field, but a blank of spaces keeps them.
					if (StringUtils.isEmpty(enquiryStudentDetail.getFatherFirstName())) {
						enquiryStudentDetail.setFatherSalutation(null);
						enquiryStudentDetail.setFatherFirstName(null);
						enquiryStudentDetail.setFatherMiddleName(null);
						enquiryStudentDetail.setFatherLastName(null);
						enquiryStudentDetail.setFatherEmailId(null);
						enquiryStudentDetail.setFatherPhoneCountryCode(null);
						enquiryStudentDetail.setFatherPhoneNo(null);

					}
					enquiryStudentDetail.setEnquiry(dbEnquiry);
					Set<EnquiryStudentDetail> set = new HashSet<EnquiryStudentDetail>();
					set.add(enquiryStudentDetail);
					dbEnquiry.setEnquiryStudentDetails(set);
					EnquiryFollowUp enquiryFollowUp = new EnquiryFollowUp();
					// The follow-up date falls back to now. The non-admission path copies the
					// submitted date as is, even when it is null.
					if (enquiry.getFollowUpDate() != null)
						enquiryFollowUp.setFollowUpDate(enquiry.getFollowUpDate());
					else
						enquiryFollowUp.setFollowUpDate(new Date());
					enquiryFollowUp.setUserByAssignTo(enquiry.getFollowUpUser());
					enquiryFollowUp.setEnquiry(dbEnquiry);
					enquiryFollowUp.setUsers(enquiry.getFollowUpUser());
					/** set follow Up No. 0 **/
					enquiryFollowUp.setFollowUpNo((short) 0);
					/** set whether deleted false **/
					enquiryFollowUp.setWhetherDeleted(false);
					/** Set is Latest follow Up **/
					enquiryFollowUp.setIsLatestFollowUp(true);
					enquiryFollowUps.add(enquiryFollowUp);
					dbEnquiry.setEnquiryFollowUps(enquiryFollowUps);

					// The enquiry type with id 2 replaces the submitted one only when no program
					// was chosen.
					if (!isProgramChoosen) {
						EnquiryType Counselling = new EnquiryType();
						Counselling.setId(2L);
						dbEnquiry.setEnquiryType(Counselling);
					}
					// Unlike the non-admission path, there is no fallback to the follow-up user
					// here. The assignee copied by the clone stays when no default owner is found.
					if (dbEnquiry.getAcademyLocation()!=null) {
						long alId = dbEnquiry.getAcademyLocation().getId();
						Long id = enquiryDAO.findDefaultEnqOwnerByAl(alId);
						User defaultUserID = new User();
						if(id != null) {
							defaultUserID.setId(id);
							dbEnquiry.setAssignedToUser(defaultUserID);
						}
					} 
					/** enquiry No Generation call */
					try {
						// A failure here is logged and swallowed, and the enquiry is still saved
						// with whatever code it already carries.
						idGeneratorForCreateEnquiry.generateEnquiryNo(dbEnquiry);
					} catch (Throwable e) {
						LOGGER.error("[EnquiryServiceImpl] createEnquiryOnlineBuzz.", e);
					}
					long generatedId = enquiryDAO.saveEntity(dbEnquiry).longValue();
					// This is overwritten on every pass, so after the loop it holds the id of the
					// last enquiry saved.
					enquiry.setId(generatedId);
					detailCode = dbEnquiry.getCode();
					// The listed name prefers the last name over the middle name and never shows
					// both.
					if (StringUtils.isNotEmpty(enquiryStudentDetail.getStudentLastName())) {
						enquiryDetails.add(" ID: " + detailCode + "  Student Name:  "
								+ enquiryStudentDetail.getStudentFirstName() + " "
								+ enquiryStudentDetail.getStudentLastName());
					} else if (StringUtils.isNotEmpty(enquiryStudentDetail.getStudentMiddleName())) {
						enquiryDetails.add(" ID: " + detailCode + "  Student Name:  "
								+ enquiryStudentDetail.getStudentFirstName() + " "
								+ enquiryStudentDetail.getStudentMiddleName());
					} else {
						enquiryDetails
								.add(" ID: " + detailCode + "  Student Name:  " + enquiryStudentDetail.getStudentFirstName());
					}

				}
				/**
				 * Saving Normalized Address Details
				 */

				EnquiryAddress formEnquiryAddress = null;
				Address address = null;
				// Only the first address of the submitted set is used. Which one that is depends
				// on the set's iteration order.
				if (CollectionUtils.isNotEmpty(enquiry.getEnquiryAddresses())) {
					formEnquiryAddress = enquiry.getEnquiryAddresses().iterator().next();
				}
				for (EnquiryStudentDetail enquiryStudentDetail : map.values()) {
					Set<EnquiryAddress> set = new HashSet<EnquiryAddress>();
					if (formEnquiryAddress != null) {
						// Each enquiry gets its own cloned address row, linked to that student's
						// cloned enquiry.
						address = cloneAddress(formEnquiryAddress.getAddress());
						EnquiryAddress dbEnquiryAddress = new EnquiryAddress();
						dbEnquiryAddress.setEnquiry(enquiryStudentDetail.getEnquiry());
						dbEnquiryAddress.setAddress(address);
						dbEnquiryAddress.setAddressCategory(formEnquiryAddress.getAddressCategory());
						set.add(dbEnquiryAddress);
						address.setEnquiryAddresses(set);
						addressDAO.create(address);
					}
					// Non-null name parts of a parent or guardian registrant are copied into the
					// father fields. This runs after the father block may have been cleared above.
					if (enquiry.getRegisteredByType() == RegisteredByType.PARENT_GUARDIAN) {
						if (enquiry.getSalutation() != null)
							enquiryStudentDetail.setFatherSalutation(enquiry.getSalutation());
						if (enquiry.getFirstName() != null)
							enquiryStudentDetail.setFatherFirstName(enquiry.getFirstName());
						if (enquiry.getMiddleName() != null)
							enquiryStudentDetail.setFatherMiddleName(enquiry.getMiddleName());
						if (enquiry.getLastName() != null)
							enquiryStudentDetail.setFatherLastName(enquiry.getLastName());
					}
					// Prospective students also get a second, separately cloned address saved as a
					// student address. Its parent region is set to the country id, and it uses the
					// address type with id 1.
					if (enquiryStudentDetail.getEnquiry().getRegisteredByType() != null && enquiryStudentDetail.getEnquiry().getRegisteredByType()
							.equals(RegisteredByType.PROSPECTIVE_STUDENT)) {
						EnquiryStudentAddress enquiryStudentAddress = new EnquiryStudentAddress();
						if (formEnquiryAddress != null) {
							Address tmpAddress = cloneAddress(formEnquiryAddress.getAddress());
							// set countryRegion on address object

							if (tmpAddress.getCountry() != null) {
								Long countryId = tmpAddress.getCountry().getId();
								CountryRegion countryRegion = new CountryRegion();
								countryRegion.setId(countryId);
								tmpAddress.setCountryRegionByParentRegionId(countryRegion);

							}
							AddressType addressType = addressTypeDAO.findById(Long.valueOf(1));
							tmpAddress.setAddressType(addressType);
							addressDAO.create(tmpAddress);
							// save enquiry student address
							enquiryStudentAddress.setAddress(tmpAddress);
							enquiryStudentAddress.setEnquiryStudentDetail(enquiryStudentDetail);
							enquiryStudentAddressDAO.create(enquiryStudentAddress);

						}
					}

				}
			}

		}
		// Only the admission path adds entries, so a non-admission enquiry returns "SUCCESS#" and
		// fires no events below.
		String details = org.springframework.util.StringUtils.collectionToCommaDelimitedString(enquiryDetails);
		if (msg.equals("SUCCESS")) {
			String msgEnqDetails = msg + "#" + details;
			// This takes everything after the first "#", which is the details string itself.
			String enquiryDetail = msgEnqDetails.substring(msgEnqDetails.indexOf('#') + 1, msgEnqDetails.length());
			if (enquiryDetail.contains("ID:")) {
				String trimCode = enquiryDetail.trim();
				// The enquiry codes are read back out of the details text. For example, "ID: E1
				// Student Name:  Ann Lee, ID: E2  Student Name:  Bo" splits into "", "E1  Student
				// Name:  Ann Lee, " and "E2  Student Name:  Bo". The first whitespace-separated
				// token of each piece is the code, and the leading empty piece is skipped.
				String[] enquiryCodes = trimCode.split("ID: ");

				for (String enqCode : enquiryCodes) {

					String[] codes = enqCode.split("\\s+");
					if (!"".equals((enqCode.trim()))) {

						NameValueModel enquiryModel = enquiryDAO.findEnquiryByEnquiryCode(codes[0].trim());

						// Each created enquiry triggers the same six events with its id as the
						// only context value.
						Object contextData[] = { enquiryModel.getId() };
						userTriggeredEventProcessorService.processEvent("CREATE_ENQUIRY_VELOCITY", contextData);
						userTriggeredEventProcessorService.processEvent("CREATE_ENQUIRY",contextData);
						userTriggeredEventProcessorService.processEvent("ENQUIRY_FOLLOWUP_VELOCITY", contextData);
						userTriggeredEventProcessorService.processEvent("CREATE_ENQUIRY_PARENT",contextData);
						userTriggeredEventProcessorService.processEvent("CREATE_ENQUIRY_OWNER", contextData);
						userTriggeredEventProcessorService.processEvent("CREATE_ENQUIRY_ACADEMY_LOCATION",contextData);

					}
				}
			}
		}

		return msg + "#" + details;
	}

}
