package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSFreshsalesNewApplicationModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSSignupNewBuzzResponseModel;
import in.oblaro.academia.server.dao.ApplicationDAO;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.ApplicationProgram;
import in.oblaro.academia.server.entity.ApplicationRequiredDocuments;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.ProgramBatchSeatConfiguration;
import in.oblaro.academia.server.entity.SeatType;
import in.oblaro.academia.server.model.ApplicationDetailsWithProgramModel;
import in.oblaro.academia.server.model.DuplicateApplicationCriteria;
import in.oblaro.academia.server.service.ApplicationProgramService;
import in.oblaro.academia.server.service.ApplicationRequiredDocumentsService;
import in.oblaro.academia.server.service.ApplicationService;
import in.oblaro.academia.server.service.BatchService;
import in.oblaro.academia.server.service.ProgramBatchSeatConfigurationService;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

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
 * <code>ApplicationService</code> implementation. This class is performing CRUD operation on {@link Application}.
 */
@Service("applicationService")
public class ApplicationServiceImpl extends GenericIDGenServiceImpl<Application> implements ApplicationService {

    //region ApplicationServiceImpl.autowiredFields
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
    //endregion
    private static final Logger ACADEMIA_FRESHSALES_API_INTEGRATION_LOGGER = LogManager.getLogger("AcademiaFreshsalesAPIIntegrationJobLogger");
    /**
     * Returns true once the outcome is decided and written into the response: SEAT TYPE NOT FOUND,
     * DUPLICATE or NEW PROGRAM. Returns false when no personal-data match exists, or when neither
     * rule one nor rule two matches; the response value is then left unset.
     */
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    protected boolean deDuplicationRulesForAPI(WSFreshsalesNewApplicationModel wSFreshsalesNewApplicationModel, WSSignupNewBuzzResponseModel wsSignupNewBuzzResponseModel) {
        DuplicateApplicationCriteria duplicateApplicationCriteria = new DuplicateApplicationCriteria();
        Long academyLocationId = 0L;
        Long intakeYearId = 0L;
        prepareDeDuplicationCriteriaBuzz(wSFreshsalesNewApplicationModel, duplicateApplicationCriteria);
        // Location and intake year come only from the first incoming program and are used as
        // filters for every program in the loop below. An empty program list fails here with an
        // index error.
        academyLocationId = wSFreshsalesNewApplicationModel.getApplication().getApplicationPrograms().get(0).getAcademyLocationId();
        intakeYearId = wSFreshsalesNewApplicationModel.getApplication().getApplicationPrograms().get(0).getIntakeYearId();
        Long pbstIdForNewProgram = null;
        // without a seat type, derive it from the learner's citizenship
        Boolean isStudentSACitizen = null;
        String seatTypeName = "";
        // A blank seat type means the name is derived from citizenship. When citizenship is null,
        // neither branch sets a name and it stays empty.
        if (!StringUtils.isNotBlank(wSFreshsalesNewApplicationModel.getSeatType())) {
            isStudentSACitizen = wSFreshsalesNewApplicationModel.getApplication().getPerson().getIsLearnerSACitizen();
            if (Boolean.TRUE.equals(isStudentSACitizen)) {
                seatTypeName = "General";
            }
            if (Boolean.FALSE.equals(isStudentSACitizen)) {
                seatTypeName = "International";
            }
        } else {
            seatTypeName = wSFreshsalesNewApplicationModel.getSeatType();
        }

        Application application = mapper.map(wSFreshsalesNewApplicationModel.getApplication(), Application.class);
        ApplicationProgram applicationProgramNew = new ApplicationProgram();
        List<Long>finalBatchList = new ArrayList<>();
        List<ApplicationProgram> applicationProgramList = application.getApplicationPrograms();
        if (CollectionUtils.isNotEmpty(applicationProgramList)) {
            for (ApplicationProgram applicationProgram : applicationProgramList) {
                Long programId = applicationProgram.getProgram().getId();
                List<Long> academyLocationIdList = new ArrayList<>();
                academyLocationIdList.add(academyLocationId);
                Long modeOfDeliveryId = null;
                if (wSFreshsalesNewApplicationModel.getModeOfDeliveryCSM() != null) {
                    modeOfDeliveryId = wSFreshsalesNewApplicationModel.getModeOfDeliveryCSM().getId();
                }
                Boolean batchPartTime = null;
                if (wSFreshsalesNewApplicationModel.getRegistrationTypeEnum() != null) {
                    batchPartTime = wSFreshsalesNewApplicationModel.getRegistrationTypeEnum();
                }

                // Only the first batch returned for each program is kept; programs with no batch
                // add nothing.
                List<Batch> batchList = batchService.findAllBatchByProgramId(programId, intakeYearId, academyLocationIdList, batchPartTime, modeOfDeliveryId);
                if (CollectionUtils.isNotEmpty(batchList)) {
                    finalBatchList.add(batchList.get(0).getId());
                }
                // After the loop this holds the last program in the list. It is the one that
                // receives the seat configuration and, under rule two, gets created.
                applicationProgramNew = applicationProgram;
            }
        }
        if (finalBatchList != null && finalBatchList.size() > 0) {
            List<ProgramBatchSeatConfiguration> programBatchSeatConfigurationlist = programBatchSeatConfigurationService.findAllProgramBatchSeatConfigIdByBatchIds(finalBatchList);
            // If several configurations carry the seat name, the last one in the list wins. It is
            // set on the last program whatever batch it came from.
            for (ProgramBatchSeatConfiguration programBatchSeatConfiguration : programBatchSeatConfigurationlist) {
                SeatType seatType = programBatchSeatConfiguration.getSeatType();
                if (seatTypeName.equals(seatType.getSeatName())) {
                    applicationProgramNew.setProgramBatchSeatConfiguration(programBatchSeatConfiguration);
                    pbstIdForNewProgram = programBatchSeatConfiguration.getId();
                }
            }
        }
        // An id of zero is treated the same as no match.
        if (pbstIdForNewProgram == null || pbstIdForNewProgram == 0L) {
            wsSignupNewBuzzResponseModel.setValue("SEAT TYPE NOT FOUND");
            return true;
        }
        ACADEMIA_FRESHSALES_API_INTEGRATION_LOGGER.debug("[APPLICATION] De-duplication rule for personal data ..");
        // Personal data narrows the candidate application ids first. The three rules are then
        // tried in order against those ids only, and the first rule with a result decides.
        List<Long> applicationIds = applicationDAO.getIdsByDuplicatePersonalData(duplicateApplicationCriteria, null);
        if (applicationIds != null && CollectionUtils.isNotEmpty(applicationIds)) {
            ACADEMIA_FRESHSALES_API_INTEGRATION_LOGGER.debug("[APPLICATION] De-duplication rule1 ..");
            // Rule one is checked against the chosen seat configuration id, so it covers an
            // existing application already holding that configuration.
            List<Application> deDuplicationRuleOneResult = applicationDAO.deDuplicationRuleOne(duplicateApplicationCriteria, pbstIdForNewProgram, applicationIds);

            if (CollectionUtils.isNotEmpty(deDuplicationRuleOneResult)) {
                wsSignupNewBuzzResponseModel.setValue("DUPLICATE");
                for (Application app : deDuplicationRuleOneResult) {
                    for (ApplicationProgram appProgram : app.getApplicationPrograms()) {
                        // Every program of a matched application must have a seat configuration,
                        // otherwise this throws. If several programs match, the response code
                        // comes from the last one.
                        if (appProgram.getProgramBatchSeatConfiguration().getId().equals(pbstIdForNewProgram)) {
                            appProgram.setExternalRefNo(wSFreshsalesNewApplicationModel.getOpportunityId());
                            appProgram.getApplication().getPerson().setExternalSysRefThree(wSFreshsalesNewApplicationModel.getContactId());
                            wsSignupNewBuzzResponseModel.setCode(appProgram.getApplication().getCode());
                        }
                    }
                }
                return true;
            }
            else {
                ACADEMIA_FRESHSALES_API_INTEGRATION_LOGGER.debug("[APPLICATION] De-duplication rule2 ..");
                // Only the first rule-two match is used. The new program is attached to that
                // stored application instead of creating a new application.
                List<Application> deDuplicationRuleTwoResult = applicationDAO.deDuplicationRuleTwo(duplicateApplicationCriteria, null, applicationIds);
                if (!deDuplicationRuleTwoResult.isEmpty()) {
                    Long applicationId = deDuplicationRuleTwoResult.get(0).getId();
                    Application applicationDB = findById(applicationId);
                    if (applicationProgramNew != null) {
                        applicationProgramNew.setExternalRefNo(wSFreshsalesNewApplicationModel.getOpportunityId());
                        applicationDB.getPerson().setExternalSysRefThree(wSFreshsalesNewApplicationModel.getContactId());
                        applicationProgramNew.setApplication(applicationDB);
                        // The program is created before its required documents are looked up and
                        // stored for the same application and seat configuration.
                        applicationProgramService.create(applicationProgramNew);
                        List<ApplicationRequiredDocuments> applicationRequiredDocuments = applicationProgramService
                                .findRequiredDocumentForAdmission(applicationId, applicationProgramNew.getProgramBatchSeatConfiguration().getId(), null);
                        applicationRequiredDocumentService.createAll(applicationRequiredDocuments);
                    }
                    // The code returned is that of the existing application, not of a new one.
                    wsSignupNewBuzzResponseModel.setCode(applicationDB.getCode());
                    wsSignupNewBuzzResponseModel.setValue("NEW PROGRAM");
                    return true;
                }
                else {
                    ACADEMIA_FRESHSALES_API_INTEGRATION_LOGGER.debug("[APPLICATION] De-duplication rule3 ..");
                    List<Application> deDuplicationRuleThreeResult = applicationDAO.deDuplicationRuleThree(duplicateApplicationCriteria, null, applicationIds);
                    // a match on rule three is not handled here either
                    if (!deDuplicationRuleThreeResult.isEmpty()) {
                        return false;
                    }
                    return false;
                }
            }
        }
        else {
            return false;
        }
    }

    //region ApplicationServiceImpl.finders
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<WSNameValue> findAllApplicationByMultipleAcademyOptimized(String codeOrName, List<Long> academyLocationIds, DataListCriteria dataListCriteria) {
        return applicationDAO.findAllApplicationByMultipleAcademyOptimized(codeOrName, academyLocationIds, dataListCriteria);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public ApplicationDetailsWithProgramModel getApplicationDataForBulkUpdateApplicationStatusLoader(Long applicationId, Long applicationProgramId) {
        return applicationDAO.getApplicationDataForBulkUpdateApplicationStatusLoader(applicationId, applicationProgramId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Map<String, Object> getApplicationStatusByApplicationCode(String applicationCode) {
        return applicationDAO.getApplicationStatusByApplicationCode(applicationCode);
    }
    //endregion
}
