/*
 * Declares a single lookup that returns one DeletedFeePlanPersonCovered record for a fee plan type
 * id and a student id.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.DeletedFeePlanPersonCovered;

public interface DeletedFeePlanPersonCoveredDao extends GenericDAO<DeletedFeePlanPersonCovered, Long> {

	DeletedFeePlanPersonCovered findDeletedFeePlanRuleByFeePlanTypeIdAndStudentId(Long feePlanType,
			Long studentId);

}
