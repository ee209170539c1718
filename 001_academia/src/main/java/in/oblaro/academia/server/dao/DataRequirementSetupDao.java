/*
 * Reads DataRequirementSetup records by setup, module, program and batch, and by hostel,
 * module-specific id, default id or PBS id. It also returns a document path and a Boolean
 * one-time-fee check.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.DataRequirementSetup;

import java.util.List;

public interface DataRequirementSetupDao extends GenericDAO<DataRequirementSetup, Long> {
    List<DataRequirementSetup> findAllDataRequireBYSetupIdAndModuleId(Long setupId, Long moduleId, Long programId, Long batchId);

    String findDataRequirementDocumentPath(Long id);

    DataRequirementSetup findHostelPersonalRequirementData(Long hostelId, Long dataRequirementOnEntityId);

    DataRequirementSetup findModuleRelatedConfiguration(Long module,Long moduleSpecificId);

    DataRequirementSetup findDefaultPersonalRequirementData(Long id);

    DataRequirementSetup findDataRequirementSetupByPBSId(Long pbsId);
    /**
     * Returns a Boolean object, so callers should allow for null before unboxing.
     */
    Boolean checkIsOneTimeFeeApplicable(Long moduleSpecificId);
}
