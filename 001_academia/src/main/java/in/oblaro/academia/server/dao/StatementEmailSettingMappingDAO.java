/*
 * Declares reads over statement email setting mappings on top of the Long-keyed generic DAO. It
 * offers a grid list driven by DataListCriteria, a single mapping by academy location and program
 * batch type, whole-table lists, and a list filtered by several id lists.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSStatementEmailSettingGrid;
import in.oblaro.academia.common.wsentity.WSStatementEmailSettingMapping;
import in.oblaro.academia.server.entity.StatementEmailSettingMapping;

import java.util.List;
import java.util.Map;

public interface StatementEmailSettingMappingDAO extends GenericDAO<StatementEmailSettingMapping, Long> {

	List<WSStatementEmailSettingGrid> findAllStatementEmailSetting(DataListCriteria criteria);

	/**
	 * Returns a single mapping rather than a List for this academy location and program batch type
	 * pair.
	 */
	StatementEmailSettingMapping getStatementEmailSettingMappingByALAndPBST(Long academyLocationId,
			Long programBatchTypeId);

	List<StatementEmailSettingMapping> findAllStatementEmailSettingMapping();

	/**
	 * Each Map holds Long values under String keys; the key names are set by the implementation.
	 */
	List<Map<String, Long>> findAllAcademyLocationAndPbst();

	List<WSStatementEmailSettingMapping> findAllStatementEmailAcademyLocation();

	/**
	 * Takes five id lists, one each for academy locations, program groups, programs, batches and
	 * student types.
	 */
	List<WSStatementEmailSettingMapping> findAllStatementEmailProgramGroupByAcademyLocation(List<Long> academyLocationIds,
			List<Long> programGroupIds, List<Long> programIds, List<Long> batchIds, List<Long> studentTypeIds);
}
