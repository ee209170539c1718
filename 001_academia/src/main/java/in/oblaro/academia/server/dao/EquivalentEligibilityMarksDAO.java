/*
 * Declares data access for EquivalentEligibilityMarks rows with Long keys. Both added queries take
 * an application id; one returns WSEquivalentEligibilityMarks models and the other returns the
 * entities.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.wsentity.WSEquivalentEligibilityMarks;
import in.oblaro.academia.server.entity.EquivalentEligibilityMarks;

import java.util.List;

public interface EquivalentEligibilityMarksDAO extends GenericDAO<EquivalentEligibilityMarks, Long>{

	List<WSEquivalentEligibilityMarks> elibilityMarksInfo(Long applicationId);

	List<EquivalentEligibilityMarks> findAllByApplicationId(Long applicationId);

}
