/*
 * Declares equivalent eligibility marks operations: a lookup returning web-service models by
 * academic detail id, an entity lookup by id, and a batch save or update.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.wsentity.WSEquivalentEligibilityMarks;
import in.oblaro.academia.server.entity.EquivalentEligibilityMarks;

import java.util.List;

public interface EquivalentEligibilityMarksService extends GenericService<EquivalentEligibilityMarks>{

	public List<WSEquivalentEligibilityMarks> elibilityMarksInfo(Long academicDetailId);

	public List<EquivalentEligibilityMarks> findAllByApplicationId(Long education_detailId);

	/**
	 * Saves or updates the whole list in one call.
	 */
	public void saveOrUpdateAll(List<EquivalentEligibilityMarks> equivalentEligibilityMarks);
	
	
}
