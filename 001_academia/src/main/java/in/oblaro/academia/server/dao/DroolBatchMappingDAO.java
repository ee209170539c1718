/*
 * Declares queries that link drool rules to batches and batch groups. They return mapping entities
 * for a grid or a code lookup, and name-value pairs for rule and batch selections.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.DroolBatchMapping;

import java.util.List;
import java.util.Map;
import java.util.Set;

public interface DroolBatchMappingDAO extends GenericDAO<DroolBatchMapping, Long> {
	List<DroolBatchMapping> gridData(DataListCriteria criteria, Long programId, Long departmentId, List<Long> batchGroupIds);
	List<WSNameValue> findbyDroolId(Long droolRuleId, List<Long> batchGroupIds);

	List<WSNameValue> findDroolByBatchId(Long batchId, Long groupId);

	List<DroolBatchMapping> findByDroolCode(String code);

	List<WSNameValue> findByHostelApplicationRuleByDroolCode(String code);
	/**
	 * Takes a Set, so duplicate batch ids collapse before the query, and the returned map holds at
	 * most one name-value pair per Long key.
	 */
	Map<Long, WSNameValue> findbyBatchIds(String type, Set<Long> batchGroup);
	List<WSNameValue> findAllMappingbyPBSTId(String staticIdType, List<Long> pbstIds);
}
