package in.oblaro.academia.server.service;

import in.oblaro.academia.common.customfield.wsentity.WSDataRequirementSetup;
import in.oblaro.academia.server.entity.DataRequirementSetup;

import java.util.List;

/**
 * Most lookups here take a person id and a module id. They return WSDataRequirementSetup DTOs
 * rather than entities. Exam and identity type ids are passed as Long lists.
 * Relation-to-stakeholder and address type ids are passed as String lists. localOrCentral is a
 * Long, not a flag. The hostel, default personal and PBS lookups each return a single
 * DataRequirementSetup entity instead of a list. findDataRequirementDocument returns a plain
 * String.
 */
public interface DataRequirementSetupService extends GenericService<DataRequirementSetup> {

    /**
     * @param personId
     * @param moduleId
     * @param applicationYearId
     * @param applicationProgramId
     * @return
     */
    List<DataRequirementSetup> findAllDataRequireBYSetupIdAndModuleId(Long personId, Long moduleId, Long applicationYearId, Long applicationProgramId);

    /**
     * @param personId
     * @param moduleId
     * @param examIds
     * @param localOrCentral
     * @param applicationProgramId
     * @return
     */
    List<WSDataRequirementSetup> findAllExamPassed(Long personId, Long moduleId, List<Long> examIds, Long localOrCentral, Long applicationProgramId);

    /**
     * @param personId
     * @param moduleId
     * @param examIds
     * @return
     */
    List<WSDataRequirementSetup> findAllCompetitiveExam(Long personId, Long moduleId, List<Long> examIds);

    /**
     * @param personId
     * @param moduleId
     * @param relationToStakeholderIds
     * @return
     */
    List<WSDataRequirementSetup> findAllParentGuardian(Long personId, Long moduleId, List<String> relationToStakeholderIds);

    /**
     * @param paramPrsId
     * @param moduleId
     * @param addressTypeId
     * @param city
     * @param district
     * @return
     */
    List<WSDataRequirementSetup> findRelatedPersonAddress(Long paramPrsId, Long moduleId, List<String> addressTypeId,
                                                          Long city, Long district);

    /**
     * @param paramPrsId
     * @return
     */
    String findDataRequirementDocument(Long paramPrsId);

    /**
     * @param moduleId
     * @param masterEntityId
     * @return
     */
    DataRequirementSetup findHostelPersonalRequirementData(Long moduleId, Long masterEntityId);

    /**
     * Find All pass exam list
     * @param personId
     * @param moduleId
     * @param examCodes
     * @return
     */
    List<WSDataRequirementSetup> findAllExamPassedGroupByCode(Long personId, Long moduleId, List<String> examCodes);

    /**
     * Find pass identity types
     * @param personId
     * @param moduleId
     * @param identityTypeIds
     * @param countryId
     * @param stateId
     * @return
     */

    List<WSDataRequirementSetup> findAllIdentityTypes(Long personId, Long moduleId, List<Long> identityTypeIds, Long countryId, Long stateId);

    /**
     * @param moduleId
     * @return
     */
    DataRequirementSetup findDefaultPersonalRequirementData(Long moduleId);

    /**
     * Used for fetching student data from student id
     * @param paramPBSId
     * @return DataRequirementSetup object
     */
    DataRequirementSetup findDataRequirementSetupByPBSId(Long paramPBSId);

    /**
     * Check is One Time Applicable
     * @param paramModuleId
     * @return Boolean
     */
    Boolean checkIsOneTimeFeeApplicable(Long paramModuleId);

}
