/*
 * Extends the generic DroolBatchMapping service. It maps drool rules to academic keyfact levels
 * and offers a paged grid, name-value lookups in both directions, and lookups by drool code.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.DroolBatchMapping;

import java.util.List;

public interface DroolBatchMappingService extends GenericService<DroolBatchMapping> {

	/**
	 * Filters by one academic level id and a list of keyfact level ids together.
	 */
	List<DroolBatchMapping> gridData(DataListCriteria dataListCriteria, Long droolRuleId, Long academicLevelId,
			List<Long> academicKeyfactLevelIds);

	List<WSNameValue> findbyDroolId(Long droolRuleId, List<Long> academicKeyfactLevelIds);

	/**
	 * Goes the other way from findbyDroolId: it starts from a keyfact level id and a Long module
	 * id.
	 */
	List<WSNameValue> findDroolByBatchId(Long academicKeyFactLevelId, Long module);

	List<DroolBatchMapping> findByDroolCode(String droolCode);

	List<WSNameValue> findByHostelApplicationRuleByDroolCode(String droolCode);

	/**
	 * Takes a drool code and a list of academic level ids.
	 */
	List<WSNameValue> findAllMappingbyPBSTId(String droolCode,List<Long> academicLevelIds);

}
