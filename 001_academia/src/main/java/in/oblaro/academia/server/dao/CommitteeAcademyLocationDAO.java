/*
 * Declares data access for committee mappings to academy locations, program batch periods and
 * course variants. Several single-committee methods have counterparts that take a list of
 * committee ids instead, such as findAcademyLocationByCommitteeId and
 * findListOfAcademyLocationByCommitteeId, or findAcademyLocationIdsAndPbscIdsByCommitteeIdNew and
 * its Loader form.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSCommitteeAcademyLocation;
import in.oblaro.academia.server.entity.CommitteeAcademyLocation;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;
import java.util.Map;

public interface CommitteeAcademyLocationDAO extends GenericDAO<CommitteeAcademyLocation, Long> {

	List<NameValueModel> findAcademyLocationByCommitteeId(Long committeeId);

	List<CommitteeAcademyLocation> gridData(DataListCriteria criteria, Long committeeId);

	List<CommitteeAcademyLocation> findByCriteria(Long id, List<Long> academyLocationIds, List<Long> programGroupIds);

	CommitteeAcademyLocation findByAcademyLocationIdAndProgramGropupId(Long academyLocationId, Long programGroupId,
			Long comittee);

	/**
	 * Takes a committee id with lists of academy location ids and pbsc ids, and returns
	 * web-service models rather than entities.
	 */
	List<WSCommitteeAcademyLocation> findMappingByCommitteeAcademyLocation(Long committeeId, List<Long> academyLocationId,List<Long> pbscIds);

	List<CommitteeAcademyLocation> findAcademyLocationIdsAndPbscIdsByCommitteeId(Long committeeId);
	
	List<CommitteeAcademyLocation> fidallbyPBSId(List<Long>pbscId,Long committeeId);
	List<NameValueModel> findListOfAcademyLocationByCommitteeId(List<Long> committeeIds);
	List<WSCommitteeAcademyLocation> gridDataForCourseVariant(DataListCriteria criteria, Long committeeId);

	List<WSCommitteeAcademyLocation> gridDataForProgramBatchPeriod(DataListCriteria criteria, Long committeeId);

	List<WSCommitteeAcademyLocation> findMappingByCommitteeProgramBatchPeriod(Long committeeId, List<Long> periodIds);

	List<WSCommitteeAcademyLocation> findMappingByCommitteeCourserVariant(Long committeeId, List<Long> courseVariantIds);

	/**
	 * Takes one mapping id and returns a single WSCommitteeAcademyLocation.
	 */
	WSCommitteeAcademyLocation findTypeOfMapping(Long mappingId);

	List<NameValueModel> findCommitteeByCourseVariantIds(List<Long> courseVariantId);

	List<NameValueModel> findCommitteeByProgramGroupAndAcademyLocationId(Long programGroupId,
			List<Long> academyLocationIds,List<Long> committeeTypeIds);

	List<NameValueModel> findCommitteeByProgramBatchPerionId(List<Long> periodCommitteeIds);

	List<Long> findCommitteeMappingByDeleteById(Long mappingId);

	/**
	 * Returns raw Map elements, so callers must cast the keys and values they read; the Loader
	 * form below takes a list of committee ids instead of one.
	 */
	List<Map> findAcademyLocationIdsAndPbscIdsByCommitteeIdNew(Long committeeId);
	List<Map> findAcademyLocationIdsAndPbscIdsByCommitteeIdNewLoader(List<Long> committeeIds);
}
