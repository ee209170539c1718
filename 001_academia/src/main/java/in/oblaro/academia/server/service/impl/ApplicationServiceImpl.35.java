package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.wsentity.WSApplicationProgramWithdrawReasons;
import in.oblaro.academia.common.wsentity.WSFreshsalesNewApplicationModel;
import in.oblaro.academia.common.wsentity.WSSignupNewBuzzResponseModel;
import in.oblaro.academia.server.dao.ApplicationDAO;
import in.oblaro.academia.server.entity.ApplicantPerson;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.ApplicationProgram;
import in.oblaro.academia.server.entity.ApplicationProgramWithdrawReasons;
import in.oblaro.academia.server.entity.ApplicationRequiredDocuments;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.ProgramBatchSeatConfiguration;
import in.oblaro.academia.server.entity.SeatType;
import in.oblaro.academia.server.model.DuplicateApplicationCriteria;
import in.oblaro.academia.server.service.ApplicationProgramService;
import in.oblaro.academia.server.service.ApplicationRequiredDocumentsService;
import in.oblaro.academia.server.service.ApplicationService;
import in.oblaro.academia.server.service.BatchService;
import in.oblaro.academia.server.service.ProgramBatchSeatConfigurationService;

import io.netty.util.internal.StringUtil;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Service for applications. It holds the Freshsales/buzz de-duplication flow that either updates
 * an existing application program, adds a new program to an existing application, or lets the
 * caller continue.
 */
@Service("applicationService")
public class ApplicationServiceImpl extends GenericIDGenServiceImpl<Application> implements
		ApplicationService {
	@Autowired
    @Qualifier("applicationDAO")
	@Lazy
	protected ApplicationDAO applicationDAO;
	
	@Autowired
	protected ApplicationProgramService applicationProgramService;

	@Autowired
	protected DozerBeanMapper mapper;
	
	@Autowired
	protected BatchService batchService;
	
	@Autowired
	protected ProgramBatchSeatConfigurationService programBatchSeatConfigurationService;

	@Autowired
	protected ApplicationRequiredDocumentsService applicationRequiredDocumentService;

	/**
	 * Named logger so de-duplication tracing for the Freshsales integration job is kept apart from
	 * other application logs.
	 */
	private static final Logger ACADEMIA_FRESHSALES_INTEGRATION_LOGGER = LogManager
			.getLogger("AcademiaFreshsalesIntegrationJobLogger");

	/**
	 * Applies buzz de-duplication before creating an application. Returns true when the response
	 * was filled with "DUPLICATE", "NEW PROGRAM" or "SEAT TYPE NOT FOUND". Returns false, leaving
	 * the response value unset, when no rule decides the outcome.
	 */
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	protected boolean deDuplicationRulesForCreate(WSFreshsalesNewApplicationModel wSFreshsalesNewApplicationModel, WSSignupNewBuzzResponseModel wsSignupNewBuzzResponseModel) {
		DuplicateApplicationCriteria duplicateApplicationCriteria = new DuplicateApplicationCriteria();
		Long academyLocationId= 0L;
		Long intakeYearId=0L;



		//Prepare deduplication criteria for buzz
		prepareDeDuplicationCriteriaBuzz(wSFreshsalesNewApplicationModel, duplicateApplicationCriteria);
		// Location and intake year come from the first incoming program and are used for every
		// program's batch lookup. An empty program list throws here, before any lookup runs.
		academyLocationId = wSFreshsalesNewApplicationModel.getApplication().getApplicationPrograms().get(0).getAcademyLocationId();
		intakeYearId = wSFreshsalesNewApplicationModel.getApplication().getApplicationPrograms().get(0).getIntakeYearId();

		Long pbstIdForNewProgram = null;

		//Identify Seat Name requested in new program
		Boolean isStudentSACitizen = null;
		String seatTypeName="";
		// An explicit seat type always wins over the citizenship flag. If no seat type is sent and
		// the flag is null, neither name is chosen and no seat configuration can match.
		if (StringUtils.isNotBlank(wSFreshsalesNewApplicationModel.getSeatType())) {
			seatTypeName = wSFreshsalesNewApplicationModel.getSeatType();
		} else {
			isStudentSACitizen = wSFreshsalesNewApplicationModel.getApplication().getPerson().getIsLearnerSACitizen();
			if (Boolean.TRUE.equals(isStudentSACitizen)) {
				seatTypeName = "General";
			}
			if (Boolean.FALSE.equals(isStudentSACitizen)) {
				seatTypeName = "International";
			}
		}

		//Mapping
		Application application = mapper.map(wSFreshsalesNewApplicationModel.getApplication(), Application.class);

		ApplicationProgram applicationProgramNew = new ApplicationProgram();

		//Filter and add all the batches related to Program Ids of program batch seat configuration
		List<Long> finalBatchList = new ArrayList<>();

		List<ApplicationProgram> applicationProgramList=application.getApplicationPrograms();
		if(CollectionUtils.isNotEmpty(applicationProgramList)){
			for(ApplicationProgram applicationProgram : applicationProgramList){
				Long programId=applicationProgram.getProgram().getId();
				List<Long> academyLocationIdList = new ArrayList<>();
				academyLocationIdList.add(academyLocationId);

				//For Part time Program
				Long modeOfDeliveryId = null;
				if(wSFreshsalesNewApplicationModel.getModeOfDeliveryCSM()!= null){
					modeOfDeliveryId=wSFreshsalesNewApplicationModel.getModeOfDeliveryCSM().getId();
				}
				Boolean batchPartTime = null;
				if(wSFreshsalesNewApplicationModel.getRegistrationTypeEnum() != null){
					batchPartTime=wSFreshsalesNewApplicationModel.getRegistrationTypeEnum();
				}

				// The part-time flag and mode of delivery are null when absent and are passed
				// through as null filters.
				List<Batch> batchList = batchService.findAllBatchByProgramId(programId,intakeYearId, academyLocationIdList, batchPartTime,modeOfDeliveryId);

				if(CollectionUtils.isNotEmpty(batchList)) {
					// Only the first batch returned for each program is kept, so for example three
					// programs yield at most three batch ids.
					finalBatchList.add(batchList.get(0).getId());
				}
				// After the loop this holds the last mapped program. The chosen seat configuration
				// and any new program created under rule two are attached to it.
				applicationProgramNew=applicationProgram;
			}
		}

		//Fetch program seat configuration matching with seat type along with batch id
		if(finalBatchList!=null && !finalBatchList.isEmpty()){
			List<ProgramBatchSeatConfiguration> programBatchSeatConfigurationlist=programBatchSeatConfigurationService.findAllProgramBatchSeatConfigIdByBatchIds(finalBatchList);
			for(ProgramBatchSeatConfiguration programBatchSeatConfiguration : programBatchSeatConfigurationlist){
				SeatType seatType=programBatchSeatConfiguration.getSeatType();
				// Every matching configuration overwrites the previous one, so the last match
				// across all batches decides the seat configuration id.
				if(seatTypeName.equals(seatType.getSeatName())){
					applicationProgramNew.setProgramBatchSeatConfiguration(programBatchSeatConfiguration);
					pbstIdForNewProgram=programBatchSeatConfiguration.getId();
				}
			}
		}

		//Check if seat type found
		if(pbstIdForNewProgram !=null && pbstIdForNewProgram != 0) {

			//De-duplication rule for personal data
			ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.debug("[APPLICATION] De-duplication rule for personal data ..");

			List<Long> applicationIds= new ArrayList<>();
			// A known application code narrows the candidates to that one application. An unknown
			// code or a missing code falls back to matching on personal data.
			if(!StringUtil.isNullOrEmpty(wSFreshsalesNewApplicationModel.getApplicationID())){
				Long applicationId = applicationDAO.getApplicationIdbyApplicationCode(wSFreshsalesNewApplicationModel.getApplicationID());
				if(applicationId != null) {
					applicationIds.add(applicationId);
				}else{
					applicationIds = applicationDAO.getIdsByDuplicatePersonalData(duplicateApplicationCriteria,null);
				}

			}else{
				applicationIds = applicationDAO.getIdsByDuplicatePersonalData(duplicateApplicationCriteria,null);
			}


			if(applicationIds != null && CollectionUtils.isNotEmpty(applicationIds)){

				//De-duplication rule 1:
				ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.debug("[APPLICATION] De-duplication rule1 ..");
				// Rule one is the only rule scoped to the requested seat configuration; rules two
				// and three pass null instead.
				List<Application> deDuplicationRuleOneResult = applicationDAO.deDuplicationRuleOne(duplicateApplicationCriteria, pbstIdForNewProgram, applicationIds);

				if (CollectionUtils.isNotEmpty(deDuplicationRuleOneResult)) {
					wsSignupNewBuzzResponseModel.setValue("DUPLICATE");
					for (Application app : deDuplicationRuleOneResult) {
						for(ApplicationProgram appProgram : app.getApplicationPrograms()){
							// Only programs on the requested seat configuration get the new
							// references. The response code is taken from the last such program.
							if (appProgram.getProgramBatchSeatConfiguration().getId().equals(pbstIdForNewProgram)) {
								appProgram.setExternalRefNo(wSFreshsalesNewApplicationModel.getOpportunityId());
								appProgram.getApplication().getPerson().setExternalSysRefThree(wSFreshsalesNewApplicationModel.getContactId());

								Boolean markApplicationOffTrack = wSFreshsalesNewApplicationModel.getMarkApplicationOffTrack();
								WSApplicationProgramWithdrawReasons markApplicationOffTrackReason = wSFreshsalesNewApplicationModel.getMarkApplicationOffTrackReason();

								// The off-track mark is applied only when the flag is true and a
								// reason is given. A false flag never clears an existing mark.
								if(Boolean.TRUE.equals(markApplicationOffTrack) && markApplicationOffTrackReason != null){
									ApplicationProgramWithdrawReasons offTrackReason = new ApplicationProgramWithdrawReasons();
									offTrackReason.setId(markApplicationOffTrackReason.getId());
									appProgram.setMarkApplicationOffTrackReason(offTrackReason);
									appProgram.setMarkApplicationOffTrack(markApplicationOffTrack);
								}

								wsSignupNewBuzzResponseModel.setCode(appProgram.getApplication().getCode());
							}
						}

					}
					return true;
				}



				//De-duplication rule 2:
				ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.debug("[APPLICATION] De-duplication rule2 ..");
				List<Application> deDuplicationRuleTwoResult = applicationDAO.deDuplicationRuleTwo(duplicateApplicationCriteria, null, applicationIds);

				if (!deDuplicationRuleTwoResult.isEmpty()) {
					// Only the first rule-two match is used. The new program is added to that
					// stored application instead of creating a new one.
					Long applicationId = (deDuplicationRuleTwoResult.get(0)).getId();

					Application applicationDB = this.findById(applicationId);

					if (applicationProgramNew != null) {
						applicationProgramNew.setExternalRefNo(wSFreshsalesNewApplicationModel.getOpportunityId());
						applicationDB.getPerson().setExternalSysRefThree(wSFreshsalesNewApplicationModel.getContactId());

						Boolean markApplicationOffTrack = wSFreshsalesNewApplicationModel.getMarkApplicationOffTrack();
						WSApplicationProgramWithdrawReasons markApplicationOffTrackReason = wSFreshsalesNewApplicationModel.getMarkApplicationOffTrackReason();

						if(Boolean.TRUE.equals(markApplicationOffTrack) && markApplicationOffTrackReason != null){
							ApplicationProgramWithdrawReasons offTrackReason = new ApplicationProgramWithdrawReasons();
							offTrackReason.setId(markApplicationOffTrackReason.getId());
							applicationProgramNew.setMarkApplicationOffTrackReason(offTrackReason);
							applicationProgramNew.setMarkApplicationOffTrack(markApplicationOffTrack);
						}

						applicationProgramNew.setApplication(applicationDB);

						// The program must be created before its required documents are looked up,
						// because the lookup uses the stored application id and this program's
						// seat configuration.
						applicationProgramService.create(applicationProgramNew);

						List<ApplicationRequiredDocuments> applicationRequiredDocuments = applicationProgramService.findRequiredDocumentForAdmission(applicationId, applicationProgramNew.getProgramBatchSeatConfiguration().getId(), null);
						applicationRequiredDocumentService.createAll(applicationRequiredDocuments);

					}
					wsSignupNewBuzzResponseModel.setCode(applicationDB.getCode());
					wsSignupNewBuzzResponseModel.setValue("NEW PROGRAM");

					return true;
				}
				//De-duplication rule 3:
				ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.debug("[APPLICATION] De-duplication rule3 ..");
				List<Application> deDuplicationRuleThreeResult = applicationDAO.deDuplicationRuleThree(duplicateApplicationCriteria, null, applicationIds);

				if (!deDuplicationRuleThreeResult.isEmpty()) {
					// A rule-three match and no match at all both return false.
					return false;
				}
			}

			//Non-matching person, ignore
			return false;
		}else{
			// A missing seat configuration is reported as handled (true), so no rule runs and
			// nothing is written.
			wsSignupNewBuzzResponseModel.setValue("SEAT TYPE NOT FOUND");
			return true;
		}
	}

	/**
	 * Update variant: the incoming application code must resolve to a stored application. Every
	 * rule is then checked against that single application instead of against personal-data
	 * matches.
	 */
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	protected boolean deDuplicationRulesForUpdate(WSFreshsalesNewApplicationModel wSFreshsalesNewApplicationModel, WSSignupNewBuzzResponseModel wsSignupNewBuzzResponseModel) {
		DuplicateApplicationCriteria duplicateApplicationCriteria = new DuplicateApplicationCriteria();
		Long academyLocationId= 0L;
		Long intakeYearId=0L;

		//Prepare deduplication criteria for buzz
		prepareDeDuplicationCriteriaBuzz(wSFreshsalesNewApplicationModel, duplicateApplicationCriteria);
		academyLocationId = wSFreshsalesNewApplicationModel.getApplication().getApplicationPrograms().get(0).getAcademyLocationId();
		intakeYearId = wSFreshsalesNewApplicationModel.getApplication().getApplicationPrograms().get(0).getIntakeYearId();


		Long pbstIdForNewProgram = null;

		//Identify Seat Name requested in new program
		Boolean isStudentSACitizen = null;
		String seatTypeName="";
		if (StringUtils.isNotBlank(wSFreshsalesNewApplicationModel.getSeatType())) {
			seatTypeName = wSFreshsalesNewApplicationModel.getSeatType();
		} else {
			isStudentSACitizen = wSFreshsalesNewApplicationModel.getApplication().getPerson().getIsLearnerSACitizen();
			if (Boolean.TRUE.equals(isStudentSACitizen)) {
				seatTypeName = "General";
			}
			if (Boolean.FALSE.equals(isStudentSACitizen)) {
				seatTypeName = "International";
			}
		}

		//Mapping
		Application application = mapper.map(wSFreshsalesNewApplicationModel.getApplication(), Application.class);


		ApplicationProgram applicationProgramNew = new ApplicationProgram();

		//Filter and add all the batches related to Program Ids of program batch seat configuration
		List<Long> finalBatchList = new ArrayList<>();

		List<ApplicationProgram> applicationProgramList=application.getApplicationPrograms();
		if(CollectionUtils.isNotEmpty(applicationProgramList)){
			for(ApplicationProgram applicationProgram : applicationProgramList){
				Long programId=applicationProgram.getProgram().getId();
				List<Long> academyLocationIdList = new ArrayList<>();
				academyLocationIdList.add(academyLocationId);

				//For Part time Program
				Long modeOfDeliveryId = null;
				if(wSFreshsalesNewApplicationModel.getModeOfDeliveryCSM()!= null){
					modeOfDeliveryId=wSFreshsalesNewApplicationModel.getModeOfDeliveryCSM().getId();
				}
				Boolean batchPartTime = null;
				if(wSFreshsalesNewApplicationModel.getRegistrationTypeEnum() != null){
					batchPartTime=wSFreshsalesNewApplicationModel.getRegistrationTypeEnum();
				}
				List<Batch> batchList = batchService.findAllBatchByProgramId(programId,intakeYearId, academyLocationIdList,batchPartTime,modeOfDeliveryId);
				if(CollectionUtils.isNotEmpty(batchList)) {
					finalBatchList.add(batchList.get(0).getId());
				}
				applicationProgramNew=applicationProgram;
			}
		}

		//Fetch program seat configuration matching with seat type along with batch id
		if(finalBatchList!=null && !finalBatchList.isEmpty()){
			List<ProgramBatchSeatConfiguration> programBatchSeatConfigurationlist=programBatchSeatConfigurationService.findAllProgramBatchSeatConfigIdByBatchIds(finalBatchList);
			for(ProgramBatchSeatConfiguration programBatchSeatConfiguration : programBatchSeatConfigurationlist){
				SeatType seatType=programBatchSeatConfiguration.getSeatType();
				if(seatTypeName.equals(seatType.getSeatName())){
					applicationProgramNew.setProgramBatchSeatConfiguration(programBatchSeatConfiguration);
					pbstIdForNewProgram=programBatchSeatConfiguration.getId();
				}
			}
		}

		//Check if seat type found
		if(pbstIdForNewProgram !=null && pbstIdForNewProgram != 0) {

			// Unlike create, there is no fallback to personal data. An unknown or missing code
			// leads to "INVALID_APPLICATION_ID".
			Application applicationDB = applicationDAO.findApplicationByCode(wSFreshsalesNewApplicationModel.getApplicationID());

			Long applicationId = applicationDB != null ? applicationDB.getId() : null;

			if(applicationDB != null){

				//De-duplication rule 1:
				ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.debug("[APPLICATION] De-duplication rule1 ..");
				// Rule one here only answers whether this stored application already holds the
				// requested seat configuration.
				List<Application> deDuplicationRuleOneResult = applicationDAO.deDuplicationRuleOne(duplicateApplicationCriteria, pbstIdForNewProgram, Arrays.asList(applicationId));

				if (CollectionUtils.isNotEmpty(deDuplicationRuleOneResult)) {
					wsSignupNewBuzzResponseModel.setValue("DUPLICATE");
					for (Application app : deDuplicationRuleOneResult) {
						for(ApplicationProgram appProgram : app.getApplicationPrograms()){
							// The contact reference is written through each matching program's
							// application, which is the same application in every case here.
							if (appProgram.getProgramBatchSeatConfiguration().getId().equals(pbstIdForNewProgram)) {
								appProgram.setExternalRefNo(wSFreshsalesNewApplicationModel.getOpportunityId());

								Boolean markApplicationOffTrack = wSFreshsalesNewApplicationModel.getMarkApplicationOffTrack();
								WSApplicationProgramWithdrawReasons markApplicationOffTrackReason = wSFreshsalesNewApplicationModel.getMarkApplicationOffTrackReason();

								if(Boolean.TRUE.equals(markApplicationOffTrack) && markApplicationOffTrackReason != null){
									ApplicationProgramWithdrawReasons offTrackReason = new ApplicationProgramWithdrawReasons();
									offTrackReason.setId(markApplicationOffTrackReason.getId());
									appProgram.setMarkApplicationOffTrackReason(offTrackReason);
									appProgram.setMarkApplicationOffTrack(markApplicationOffTrack);
								}
								ApplicantPerson applicantPerson = appProgram.getApplication().getPerson();
								applicantPerson.setExternalSysRefThree(wSFreshsalesNewApplicationModel.getContactId());
								wsSignupNewBuzzResponseModel.setCode(appProgram.getApplication().getCode());
							}
						}

					}
					ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.debug("[APPLICATION] DUPLICATE application!");
					return true;
				}

				//De-duplication rule 2:
				ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.debug("[APPLICATION] De-duplication rule2 ..");
				// A match here adds the incoming program to the stored application, just as rule
				// two does in create.
				List<Application> deDuplicationRuleTwoResult = applicationDAO.deDuplicationRuleTwo(duplicateApplicationCriteria, null, Arrays.asList(applicationId));

				if (!deDuplicationRuleTwoResult.isEmpty()) {
					if (applicationProgramNew != null) {
						applicationProgramNew.setExternalRefNo(wSFreshsalesNewApplicationModel.getOpportunityId());
						applicationDB.getPerson().setExternalSysRefThree(wSFreshsalesNewApplicationModel.getContactId());
						// The program is linked to the stored application before creation, so the
						// later document lookup ties to the same application id.
						applicationProgramNew.setApplication(applicationDB);

						Boolean markApplicationOffTrack = wSFreshsalesNewApplicationModel.getMarkApplicationOffTrack();
						WSApplicationProgramWithdrawReasons markApplicationOffTrackReason = wSFreshsalesNewApplicationModel.getMarkApplicationOffTrackReason();

						if(Boolean.TRUE.equals(markApplicationOffTrack) && markApplicationOffTrackReason != null){
							ApplicationProgramWithdrawReasons offTrackReason = new ApplicationProgramWithdrawReasons();
							offTrackReason.setId(markApplicationOffTrackReason.getId());
							applicationProgramNew.setMarkApplicationOffTrackReason(offTrackReason);
							applicationProgramNew.setMarkApplicationOffTrack(markApplicationOffTrack);
						}
						applicationProgramService.create(applicationProgramNew);


						List<ApplicationRequiredDocuments> applicationRequiredDocuments = applicationProgramService.findRequiredDocumentForAdmission(applicationId, applicationProgramNew.getProgramBatchSeatConfiguration().getId(), null);
						applicationRequiredDocumentService.createAll(applicationRequiredDocuments);


					}
					wsSignupNewBuzzResponseModel.setCode(applicationDB.getCode());
					wsSignupNewBuzzResponseModel.setValue("NEW PROGRAM");
					return true;

				}
				//De-duplication rule 3:
				ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.debug("[APPLICATION] De-duplication rule3 ..");
				// On a rule-three match this returns false without a response value. If nothing
				// matches, execution falls through and the response is marked
				// "INVALID_APPLICATION_ID" even though the application exists.
				List<Application> deDuplicationRuleThreeResult = applicationDAO.deDuplicationRuleThree(duplicateApplicationCriteria, null, Arrays.asList(applicationId));
				if (!deDuplicationRuleThreeResult.isEmpty()) {
					return false;
				}

			}
			// Reached both when the code is unknown and when a known application matches none of
			// the three rules.
			wsSignupNewBuzzResponseModel.setValue("INVALID_APPLICATION_ID");

			return false;
		}else{
			// As in create, a missing seat configuration returns true before any application
			// lookup.
			wsSignupNewBuzzResponseModel.setValue("SEAT TYPE NOT FOUND");
			return true;
		}
	}
}
