package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.DeletedFeePlanPersonCovered;

/**
 * Holds one lookup that returns a single deleted fee plan record for a fee plan id and a person
 * id.
 */
public interface DeletedFeePlanPersonCoveredService extends GenericService<DeletedFeePlanPersonCovered> {

    /**
     * Find Deleted Fee plan Rule By Fee Plan Type And Student
     * @param feePlanId
     * @param personId
     * @return
     */
    DeletedFeePlanPersonCovered findDeletedFeePlanRuleByFeePlanTypeIdAndStudentId(
			Long feePlanId, Long personId);
}
