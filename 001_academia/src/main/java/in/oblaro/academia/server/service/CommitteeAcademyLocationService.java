/*
 * Declares the operations on CommitteeAcademyLocation mappings that link a committee to academy
 * locations, program groups, program batch periods, seat types and course variants. Grid methods
 * pair a DataListCriteria with a committee id. Finder methods narrow results by lists of ids. The
 * two save methods accept a WSCommitteeAcademyLocation and report their outcome as a String.
 * Results come back as entities, WS models or NameValueModel pairs, depending on whether the
 * caller needs full records or only pick-list values.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSCommitteeAcademyLocation;
import in.oblaro.academia.server.entity.CommitteeAcademyLocation;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;
import java.util.Map;

public interface CommitteeAcademyLocationService extends GenericService<CommitteeAcademyLocation> {

	List<CommitteeAcademyLocation> gridData(DataListCriteria criteria, Long committeeId);

	/**
	 * The first argument is a single id and the remaining four are id lists. Each list narrows the
	 * match along one mapping dimension.
	 */
	List<CommitteeAcademyLocation> findByCriteria(Long id, List<Long> academyLocationIds, List<Long> programGroupIds,
			List<Long> programBatchPeriodIds, List<Long> courseVariantIds);

	CommitteeAcademyLocation findByAcademyLocationIdAndProgramGropupId(Long applicantId, Long courseApplied, Long id);

	List<NameValueModel> findAcademyLocationByCommitteeId(Long committeeId);

	List<WSCommitteeAcademyLocation> findMappingByCommitteeAcademyLocation(Long committeeId,
			List<Long> academyLocationIds, List<Long> programGroupIds);

	List<CommitteeAcademyLocation> findAcademyLocationIdsAndPbscIdsByCommitteeId(Long committeeId);

	/**
	 * Takes the list of program batch seat type ids first and the committee id second, which is
	 * the reverse of most finders in this interface.
	 */
	List<CommitteeAcademyLocation> fidallbyPBSId(List<Long> programBatchSeatTypeId, Long committeeId);

	/**
	 * Counterpart of findAcademyLocationByCommitteeId that accepts several committee ids in one
	 * call instead of a single id.
	 */
	List<NameValueModel> findListOfAcademyLocationByCommitteeId(List<Long> committeeIds);

    String saveCommitteeCourseVariants(WSCommitteeAcademyLocation committeeAcademyLocation);

    String saveCommitteeProgramBatchPeriod(WSCommitteeAcademyLocation committeeAcademyLocation);

	List<WSCommitteeAcademyLocation> gridDataForCourseVariant(DataListCriteria criteria, Long committeeId);

	List<WSCommitteeAcademyLocation> gridDataForProgramBatchPeriod(DataListCriteria criteria, Long committeeId);

	List<WSCommitteeAcademyLocation> findMappingByCommitteeProgramBatchPeriod(Long committeeId,
			List<Long> academyLocationIds);

	List<WSCommitteeAcademyLocation> findMappingByCommitteeCourserVariant(Long academyLocationId, List<Long> academyIds);

	/**
	 * Returns one WSCommitteeAcademyLocation for a mapping id, which callers can use to tell which
	 * kind of mapping a record holds before editing it.
	 */
	WSCommitteeAcademyLocation findTypeOfMapping(Long committeeAcademyLocationId);

	List<NameValueModel> findCommitteeByAlAndProgramGrpAndProgrBatchPeriodAndCourseVarById(Long committeeId,
			List<Long> academyLocationId, List<Long> programGroupId, List<Long> programBatchPeriodId,
			List<Long> courseVarientId);

	List<Long> findCommitteeMappingByDeleteById(Long committeeId);

	/**
	 * Returns raw Map rows instead of entities, so callers read each value by key. The
	 * entity-returning form is findAcademyLocationIdsAndPbscIdsByCommitteeId.
	 */
	List<Map> findAcademyLocationIdsAndPbscIdsByCommitteeIdNew(Long id);

}
