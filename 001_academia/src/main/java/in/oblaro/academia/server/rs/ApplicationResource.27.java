package in.oblaro.academia.server.rs;
import in.oblaro.academia.common.enumeration.ApplicationProgramStatus;
import in.oblaro.academia.common.enumeration.ApplicationStatus;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.model.ProgramBatchPeriodModel;
import in.oblaro.academia.common.wsentity.WSAcademiaCreateUpdateCustomerRequest;
import in.oblaro.academia.common.wsentity.WSApplicationProgram;
import in.oblaro.academia.server.entity.ApplicantPerson;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.ApplicationProgram;
import in.oblaro.academia.server.entity.BaseEntity;
import in.oblaro.academia.server.entity.Country;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.SalesForceApplicantProgram;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.service.ApplicationProgramService;
import in.oblaro.academia.server.service.ApplicationService;
import in.oblaro.academia.server.service.CountryService;
import in.oblaro.academia.server.service.ProgramBatchPeriodConfigurationService;
import in.oblaro.academia.server.service.SalesForceApplicantProgramService;
import in.oblaro.academia.server.util.MappingUtil;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.concurrent.Semaphore;
import javax.ws.rs.Path;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

/**
 * Spring bean exposed under the JAX-RS path /application.
 */
@Component("applicationResource")
@Path("/application")
public class ApplicationResource {

	private static final Logger LOGGER = LogManager.getLogger(ApplicationResource.class);
	/**
	 * A dedicated named logger, used here only for debug output about requests that cannot be
	 * matched to a program.
	 */
	private static final Logger SU_NUMBER_JOB_LOGGER = LogManager.getLogger("SUNumberJOBLOGGER");
	// Lets only one request at a time assign programs to an application
	static Semaphore semaphore = new Semaphore(1);
	
	
	@Autowired
	@Qualifier("applicationService")
	private ApplicationService applicationService;
	@Autowired
	private DozerBeanMapper mapper;
	@Autowired
	private ApplicationProgramService applicationProgramService;
	
	@Autowired
	private CountryService countryService;
	
	@Autowired
	private ProgramBatchPeriodConfigurationService programBatchPeriodConfigurationService;
	
	@Autowired
	private SalesForceApplicantProgramService salesForceApplicantProgramService;
	
	
	/**
	 * Resolves the request's location, program identifier, intake year, level of study and
	 * delivery mode to a seat configuration, then either attaches that program to the application
	 * or, if it is already attached, only records the Salesforce details. The caller's request
	 * object is modified along the way.
	 */
	private Long createApplicationProgramDetail(Long applicationId, WSAcademiaCreateUpdateCustomerRequest academiaCreateUpdateCustomerRequest) {
		Long recordId = null;
		// All five fields must be non-null and non-empty; otherwise each field is only logged at
		// debug level and nothing is written.
		if(applicationId != null && academiaCreateUpdateCustomerRequest.getAcademyLocationName() != null && !academiaCreateUpdateCustomerRequest.getAcademyLocationName().isEmpty()
				&& academiaCreateUpdateCustomerRequest.getProgramIdentifier() != null && !academiaCreateUpdateCustomerRequest.getProgramIdentifier().isEmpty()
				&& academiaCreateUpdateCustomerRequest.getIntakeYear() != null && !academiaCreateUpdateCustomerRequest.getIntakeYear().isEmpty()
				&& academiaCreateUpdateCustomerRequest.getLevelOfStudy() != null && !academiaCreateUpdateCustomerRequest.getLevelOfStudy().isEmpty()
				&& academiaCreateUpdateCustomerRequest.getDeliveryMode() != null && !academiaCreateUpdateCustomerRequest.getDeliveryMode().isEmpty()) {
			// Only the first row of the result is used. Which row that is depends on the order the
			// service returns.
			List<ProgramBatchPeriodModel> listOfprogramBatchPeriodSection = programBatchPeriodConfigurationService.getProgramBatchPeriodSectionDetail(academiaCreateUpdateCustomerRequest.getAcademyLocationName(), academiaCreateUpdateCustomerRequest.getProgramCode(), null, academiaCreateUpdateCustomerRequest.getIntakeYear(), academiaCreateUpdateCustomerRequest.getLevelOfStudy(), academiaCreateUpdateCustomerRequest.getDeliveryMode(), academiaCreateUpdateCustomerRequest.getProgramIdentifier());
			if(listOfprogramBatchPeriodSection != null && !listOfprogramBatchPeriodSection.isEmpty()) {
				Long academyLocationId = listOfprogramBatchPeriodSection.get(0).getAcademyLocationId();
				Long programBatchPeriodConfigurationId = listOfprogramBatchPeriodSection.get(0).getPeriodId();
				Long programBatchSeatConfigurationId = listOfprogramBatchPeriodSection.get(0).getProgBatchSeatConfigId();
				Long programGroupId = listOfprogramBatchPeriodSection.get(0).getProgramGroupId();
				Long programId = listOfprogramBatchPeriodSection.get(0).getProgramId();
				Long batchId = listOfprogramBatchPeriodSection.get(0).getBatchId();
				Long programBatchSectionId = listOfprogramBatchPeriodSection.get(0).getSectionId();
				String programCode =  listOfprogramBatchPeriodSection.get(0).getProgramCode();
				// These setters write to the caller's request object, so the resolved program,
				// batch and period ids are visible to the caller after return.
				academiaCreateUpdateCustomerRequest.setProgramId(programId);
				academiaCreateUpdateCustomerRequest.setBatchId(batchId);
				academiaCreateUpdateCustomerRequest.setPeriodId(programBatchPeriodConfigurationId);
				Set<Long> seatconfig = new HashSet<Long>();
				seatconfig.add(programBatchSeatConfigurationId);
				// If the application already holds this seat configuration, no application program
				// is created. Only the Salesforce record is updated, or created when none exists
				// yet.
				if(applicationProgramService.isDublicateProgram(applicationId, seatconfig)) {
					// isNotBlank also rejects whitespace-only values. The program identifier can
					// pass the isEmpty check above and still fail here, in which case nothing is
					// written.
					if((academiaCreateUpdateCustomerRequest.getApplicantPersonId() != null) && StringUtils.isNotBlank(academiaCreateUpdateCustomerRequest.getCountryRecruitmentCode()) && 
							StringUtils.isNotBlank(academiaCreateUpdateCustomerRequest.getSalesForceApplication()) && StringUtils.isNotBlank(academiaCreateUpdateCustomerRequest.getSalesForceStage()) && StringUtils.isNotBlank(academiaCreateUpdateCustomerRequest.getProgramIdentifier())) {
						List<SalesForceApplicantProgram> salesForceApplicantPrograms = salesForceApplicantProgramService.getSalesForceApplicationProgram(applicationId, academiaCreateUpdateCustomerRequest.getApplicantPersonId());
						if(salesForceApplicantPrograms != null && !salesForceApplicantPrograms.isEmpty()) {
							if(academiaCreateUpdateCustomerRequest.getCountryRecruitmentCode() != null && !academiaCreateUpdateCustomerRequest.getCountryRecruitmentCode().isEmpty()) {
								// If no country matches the recruitment code, nothing is written
								// and nothing is logged.
								Country country = countryService.findCountryByCountryName(null, academiaCreateUpdateCustomerRequest.getCountryRecruitmentCode());
								if(country != null) {
									// When several records exist, the one with the highest id is
									// updated. orElseThrow cannot fire here because the list was
									// checked to be non-empty.
									SalesForceApplicantProgram salesForceApplicantProgramDB = salesForceApplicantPrograms.stream().max(Comparator.comparing(BaseEntity::getId)).orElseThrow(NoSuchElementException::new);
									// These entities carry only an id and serve as references to
									// existing rows; none of their other fields are set.
									ApplicantPerson person = new ApplicantPerson();
									person.setId(academiaCreateUpdateCustomerRequest.getApplicantPersonId());
									Application application = new Application();
									application.setId(applicationId);
									ProgramBatchPeriodConfiguration programBatchPeriodConfiguration = new ProgramBatchPeriodConfiguration();
									programBatchPeriodConfiguration.setId(programBatchPeriodConfigurationId);
									salesForceApplicantProgramDB.setPerson(person);
									salesForceApplicantProgramDB.setApplication(application);
									salesForceApplicantProgramDB.setCountryOfRecruitment(country);
									salesForceApplicantProgramDB.setProgramBatchPeriodConfiguration(programBatchPeriodConfiguration);
									salesForceApplicantProgramDB.setSalesForceApplication(academiaCreateUpdateCustomerRequest.getSalesForceApplication());
									salesForceApplicantProgramDB.setSalesForceStage(academiaCreateUpdateCustomerRequest.getSalesForceStage());
									salesForceApplicantProgramDB.setVerticalArea(academiaCreateUpdateCustomerRequest.getVerticalArea());
									salesForceApplicantProgramDB.setSubProgram1(academiaCreateUpdateCustomerRequest.getSubProgram1());
									salesForceApplicantProgramDB.setSubProgram2(academiaCreateUpdateCustomerRequest.getSubProgram2());
									salesForceApplicantProgramDB.setDeliveryMode(academiaCreateUpdateCustomerRequest.getDeliveryMode());
									salesForceApplicantProgramDB.setArticulationAgreementNote(academiaCreateUpdateCustomerRequest.getArticulationAgreementNote());
									salesForceApplicantProgramDB.setAdmissionComments(academiaCreateUpdateCustomerRequest.getAdmissionComments());
									salesForceApplicantProgramDB.setScholarshipName(academiaCreateUpdateCustomerRequest.getScholarshipName());
									salesForceApplicantProgramDB.setScholarshipDuration(academiaCreateUpdateCustomerRequest.getScholarshipDuration());
									// A null or false request flag is stored as false, so these
									// three flags are never null on the entity.
									salesForceApplicantProgramDB.setIsLateArrival(academiaCreateUpdateCustomerRequest.getIsLateArrival() != null && academiaCreateUpdateCustomerRequest.getIsLateArrival() ? academiaCreateUpdateCustomerRequest.getIsLateArrival() : false);
									salesForceApplicantProgramDB.setIsDirectEntry(academiaCreateUpdateCustomerRequest.getIsDirectEntry() != null && academiaCreateUpdateCustomerRequest.getIsDirectEntry() ? academiaCreateUpdateCustomerRequest.getIsDirectEntry() : false);
									salesForceApplicantProgramDB.setIsTransferCase(academiaCreateUpdateCustomerRequest.getIsTransferCase() != null && academiaCreateUpdateCustomerRequest.getIsTransferCase() ? academiaCreateUpdateCustomerRequest.getIsTransferCase() : false);
									salesForceApplicantProgramDB.setApplicantPortalContact(academiaCreateUpdateCustomerRequest.getApplicantPortalContact());
									salesForceApplicantProgramDB.setEcCommissionAccount(academiaCreateUpdateCustomerRequest.getEcCommissionAccount());
									salesForceApplicantProgramDB.setApplicationOwner(academiaCreateUpdateCustomerRequest.getApplicationOwner());
									// The program code comes from the matched configuration row,
									// not from the request.
									salesForceApplicantProgramDB.setSommetProgramID(programCode);
									salesForceApplicantProgramService.update(salesForceApplicantProgramDB);
								}
							}
						} else {
							if(academiaCreateUpdateCustomerRequest.getCountryRecruitmentCode() != null && !academiaCreateUpdateCustomerRequest.getCountryRecruitmentCode().isEmpty()) {
								Country country = countryService.findCountryByCountryName(null, academiaCreateUpdateCustomerRequest.getCountryRecruitmentCode());
								if(country != null) {
									SalesForceApplicantProgram salesForceApplicantProgram = new SalesForceApplicantProgram();
									ApplicantPerson person = new ApplicantPerson();
									person.setId(academiaCreateUpdateCustomerRequest.getApplicantPersonId());
									Application application = new Application();
									application.setId(applicationId);
									ProgramBatchPeriodConfiguration programBatchPeriodConfiguration = new ProgramBatchPeriodConfiguration();
									programBatchPeriodConfiguration.setId(programBatchPeriodConfigurationId);
									salesForceApplicantProgram.setPerson(person);
									salesForceApplicantProgram.setApplication(application);
									salesForceApplicantProgram.setCountryOfRecruitment(country);
									salesForceApplicantProgram.setProgramBatchPeriodConfiguration(programBatchPeriodConfiguration);
									salesForceApplicantProgram.setSalesForceApplication(academiaCreateUpdateCustomerRequest.getSalesForceApplication());
									salesForceApplicantProgram.setSalesForceStage(academiaCreateUpdateCustomerRequest.getSalesForceStage());
									salesForceApplicantProgram.setVerticalArea(academiaCreateUpdateCustomerRequest.getVerticalArea());
									salesForceApplicantProgram.setSubProgram1(academiaCreateUpdateCustomerRequest.getSubProgram1());
									salesForceApplicantProgram.setSubProgram2(academiaCreateUpdateCustomerRequest.getSubProgram2());
									salesForceApplicantProgram.setDeliveryMode(academiaCreateUpdateCustomerRequest.getDeliveryMode());
									salesForceApplicantProgram.setArticulationAgreementNote(academiaCreateUpdateCustomerRequest.getArticulationAgreementNote());
									salesForceApplicantProgram.setAdmissionComments(academiaCreateUpdateCustomerRequest.getAdmissionComments());
									salesForceApplicantProgram.setScholarshipName(academiaCreateUpdateCustomerRequest.getScholarshipName());
									salesForceApplicantProgram.setScholarshipDuration(academiaCreateUpdateCustomerRequest.getScholarshipDuration());
									salesForceApplicantProgram.setIsLateArrival(academiaCreateUpdateCustomerRequest.getIsLateArrival() != null && academiaCreateUpdateCustomerRequest.getIsLateArrival() ? academiaCreateUpdateCustomerRequest.getIsLateArrival() : false);
									salesForceApplicantProgram.setIsDirectEntry(academiaCreateUpdateCustomerRequest.getIsDirectEntry() != null && academiaCreateUpdateCustomerRequest.getIsDirectEntry() ? academiaCreateUpdateCustomerRequest.getIsDirectEntry() : false);
									salesForceApplicantProgram.setIsTransferCase(academiaCreateUpdateCustomerRequest.getIsTransferCase() != null && academiaCreateUpdateCustomerRequest.getIsTransferCase() ? academiaCreateUpdateCustomerRequest.getIsTransferCase() : false);
									salesForceApplicantProgram.setApplicantPortalContact(academiaCreateUpdateCustomerRequest.getApplicantPortalContact());
									salesForceApplicantProgram.setEcCommissionAccount(academiaCreateUpdateCustomerRequest.getEcCommissionAccount());
									salesForceApplicantProgram.setApplicationOwner(academiaCreateUpdateCustomerRequest.getApplicationOwner());
									salesForceApplicantProgram.setSommetProgramID(programCode);
									salesForceApplicantProgramService.create(salesForceApplicantProgram);
								}
							}
						}
					}
				} else {
					// The list holds exactly one entry, so the loop and every get(0) below refer
					// to that same program.
					List<WSApplicationProgram> wsApplicationPrograms = new ArrayList<>();
					WSApplicationProgram wsApplicationProgramnew = new WSApplicationProgram();
					wsApplicationProgramnew.setAcademyLocationId(academyLocationId);
					wsApplicationProgramnew.setApplicationId(applicationId);
					wsApplicationProgramnew.setCurrentStatus(ApplicationProgramStatus.ACTIVE);
					// New assignments start with priority 0, zero travel distance, and hostel and
					// transport not applicable.
					wsApplicationProgramnew.setDistancetoTravel(0);
					wsApplicationProgramnew.setPriority(0);
					wsApplicationProgramnew.setProgBatchSeatConfigId(programBatchSeatConfigurationId);
					wsApplicationProgramnew.setProgramGroupId(programGroupId);
					wsApplicationProgramnew.setProgramId(programId);
					wsApplicationProgramnew.setWhetherHostelApplicable(false);
					wsApplicationProgramnew.setWhetherTransportApplicable(false);
					wsApplicationPrograms.add(wsApplicationProgramnew);
					try {
						// The semaphore is static, so every instance of this class in the JVM
						// shares the one permit. It covers the duplicate check and the update
						// together, so two concurrent requests for the same seat configuration
						// cannot both pass the check.
						semaphore.acquire();
					Set<Long> bpsIds = null;
					 validatePrograms(wsApplicationPrograms);
					if(!CollectionUtils.isEmpty(wsApplicationPrograms)) {
						bpsIds = new HashSet<>();
						List<ApplicationProgram> applicationPrograms = new ArrayList<>();
						ApplicationProgram applicationProgram;
						for(WSApplicationProgram wsApplicationProgram : wsApplicationPrograms) {
							applicationProgram = MappingUtil.includeCustomData(mapper, wsApplicationProgram, ApplicationProgram.class);
							applicationPrograms.add(applicationProgram);
							bpsIds.add(wsApplicationProgram.getProgBatchSeatConfigId());
						}
						
						// This repeats the check from the outer branch while the permit is held.
						// Another request may have assigned the same seat configuration between
						// that earlier check and acquiring the permit.
						if(applicationProgramService.isDublicateProgram(wsApplicationPrograms.get(0).getApplicationId(), bpsIds)) {
							throw new AcademiaApplicationException("This program has already assigned for application,Please select another program", ErrorCodeEnum.VALIDATION_EXCEPTION);
						} else {
							applicationProgramService.updateApplicationPrograms(wsApplicationPrograms.get(0).getApplicationId(), applicationPrograms,
									wsApplicationPrograms.get(0).getProgramGroupId(), wsApplicationPrograms.get(0).getIsNewApplicantPortal(), wsApplicationPrograms.get(0).getAcademyLocationId(), null);
							// Set an Application owner
							setApplicationOwner(wsApplicationPrograms.get(0).getApplicationId());
							if(wsApplicationPrograms!=null && wsApplicationPrograms.get(0)!=null &&
								wsApplicationPrograms.get(0).getApplicationId()!=null) {
								Application application = applicationService.findById(wsApplicationPrograms.get(0).getApplicationId());
									// Only applications already in SUBMITTED status trigger the
									// notification. This assumes getCurrentStatus() is non-null
									// for a found application.
									if(application!=null &&
										application.getCurrentStatus().equals(ApplicationStatus.SUBMITTED)) {
										List<ApplicationProgram> applicationProgramsForMessage = applicationProgramService.findByApplicationID(application.getId());
										for(ApplicationProgram singleAppProg:applicationProgramsForMessage) {
											// Every program on the application is notified,
											// including ones assigned before this request, not
											// only the one just added.
											applicationProgramService.applicationSubmitOrPaidForBuzz(singleAppProg.getId());
										}
									}
								}
							}
						}
					} catch(Exception e) {
						// Every exception thrown inside the guarded block ends here, including the
						// duplicate-program AcademiaApplicationException. It is logged and not
						// rethrown, so the Salesforce record below is still created even when no
						// program was assigned.
						LOGGER.error("This is an ERROR log from ApplicationResource - createApplicationProgramDetail()", e);
					} finally {
						// Releasing in finally returns the permit even when the update throws.
						semaphore.release();
					}
					// This runs whether or not the program assignment above succeeded. It always
					// creates a new Salesforce record rather than updating an existing one.
					if((academiaCreateUpdateCustomerRequest.getApplicantPersonId() != null) && StringUtils.isNotBlank(academiaCreateUpdateCustomerRequest.getCountryRecruitmentCode()) && StringUtils.isNotBlank(academiaCreateUpdateCustomerRequest.getSalesForceApplication()) && StringUtils.isNotBlank(academiaCreateUpdateCustomerRequest.getSalesForceStage()) && StringUtils.isNotBlank(academiaCreateUpdateCustomerRequest.getProgramIdentifier())) {
						if(academiaCreateUpdateCustomerRequest.getCountryRecruitmentCode() != null && !academiaCreateUpdateCustomerRequest.getCountryRecruitmentCode().isEmpty()) {
							Country country = countryService.findCountryByCountryName(null, academiaCreateUpdateCustomerRequest.getCountryRecruitmentCode());
							if(country != null) {
								SalesForceApplicantProgram salesForceApplicantProgram = new SalesForceApplicantProgram();
								ApplicantPerson person = new ApplicantPerson();
								person.setId(academiaCreateUpdateCustomerRequest.getApplicantPersonId());
								Application application = new Application();
								application.setId(applicationId);
								ProgramBatchPeriodConfiguration programBatchPeriodConfiguration = new ProgramBatchPeriodConfiguration();
								programBatchPeriodConfiguration.setId(programBatchPeriodConfigurationId);
								salesForceApplicantProgram.setPerson(person);
								salesForceApplicantProgram.setApplication(application);
								salesForceApplicantProgram.setCountryOfRecruitment(country);
								salesForceApplicantProgram.setProgramBatchPeriodConfiguration(programBatchPeriodConfiguration);
								salesForceApplicantProgram.setSalesForceApplication(academiaCreateUpdateCustomerRequest.getSalesForceApplication());
								salesForceApplicantProgram.setSalesForceStage(academiaCreateUpdateCustomerRequest.getSalesForceStage());
								salesForceApplicantProgram.setVerticalArea(academiaCreateUpdateCustomerRequest.getVerticalArea());
								salesForceApplicantProgram.setSubProgram1(academiaCreateUpdateCustomerRequest.getSubProgram1());
								salesForceApplicantProgram.setSubProgram2(academiaCreateUpdateCustomerRequest.getSubProgram2());
								salesForceApplicantProgram.setDeliveryMode(academiaCreateUpdateCustomerRequest.getDeliveryMode());
								salesForceApplicantProgram.setArticulationAgreementNote(academiaCreateUpdateCustomerRequest.getArticulationAgreementNote());
								salesForceApplicantProgram.setAdmissionComments(academiaCreateUpdateCustomerRequest.getAdmissionComments());
								salesForceApplicantProgram.setScholarshipName(academiaCreateUpdateCustomerRequest.getScholarshipName());
								salesForceApplicantProgram.setScholarshipDuration(academiaCreateUpdateCustomerRequest.getScholarshipDuration());
								salesForceApplicantProgram.setIsLateArrival(academiaCreateUpdateCustomerRequest.getIsLateArrival() != null && academiaCreateUpdateCustomerRequest.getIsLateArrival() ? academiaCreateUpdateCustomerRequest.getIsLateArrival() : false);
								salesForceApplicantProgram.setIsDirectEntry(academiaCreateUpdateCustomerRequest.getIsDirectEntry() != null && academiaCreateUpdateCustomerRequest.getIsDirectEntry() ? academiaCreateUpdateCustomerRequest.getIsDirectEntry() : false);
								salesForceApplicantProgram.setIsTransferCase(academiaCreateUpdateCustomerRequest.getIsTransferCase() != null && academiaCreateUpdateCustomerRequest.getIsTransferCase() ? academiaCreateUpdateCustomerRequest.getIsTransferCase() : false);
								salesForceApplicantProgram.setApplicantPortalContact(academiaCreateUpdateCustomerRequest.getApplicantPortalContact());
								salesForceApplicantProgram.setEcCommissionAccount(academiaCreateUpdateCustomerRequest.getEcCommissionAccount());
								salesForceApplicantProgram.setApplicationOwner(academiaCreateUpdateCustomerRequest.getApplicationOwner());
								salesForceApplicantProgram.setSommetProgramID(programCode);
								salesForceApplicantProgramService.create(salesForceApplicantProgram);
							}
						}
					}
				}
			}else {
				SU_NUMBER_JOB_LOGGER.debug(" Program Batch Period seat type is not found for this "
						+ "Academy Location : " + academiaCreateUpdateCustomerRequest.getAcademyLocationName() + 
						" "+" Program Identifier : "+academiaCreateUpdateCustomerRequest.getProgramIdentifier() +
						" "+" Intake Year : "+academiaCreateUpdateCustomerRequest.getIntakeYear() +
						" "+" Period : "+academiaCreateUpdateCustomerRequest.getLevelOfStudy() +
						" "+" Delivery Mode : "+academiaCreateUpdateCustomerRequest.getDeliveryMode());
			}
		}else {
			// Each field gets its own line so the missing or empty one is easy to spot in the log.
			SU_NUMBER_JOB_LOGGER.debug("Academy Location Name : "+academiaCreateUpdateCustomerRequest.getAcademyLocationName());
			SU_NUMBER_JOB_LOGGER.debug("Program Identifier : "+academiaCreateUpdateCustomerRequest.getProgramIdentifier());
			SU_NUMBER_JOB_LOGGER.debug("Intake Year : "+academiaCreateUpdateCustomerRequest.getIntakeYear());
			SU_NUMBER_JOB_LOGGER.debug("Level Of Study : "+academiaCreateUpdateCustomerRequest.getLevelOfStudy());
			SU_NUMBER_JOB_LOGGER.debug("Delivery Mode : "+academiaCreateUpdateCustomerRequest.getDeliveryMode());
		}
		return recordId;
	}
	
}
