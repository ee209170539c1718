/*
 * Builds the grid of correlations between courses and program outcomes for a batch and an outcome
 * type, alongside plain read-only lookups that go straight to the mapping DAO. findAllMappingData
 * and findAllMappingDataEdit fetch course rows from the DAO. When any rows come back they pass
 * them to getMappingList, which fills each row with per-program-outcome correlation ids and names
 * and with the code, description and id lists from ManageProgramOutComesService. The correlation
 * helpers walk the program outcome ids that ManageProgramOutcomeDAO returns and produce one entry
 * per id, in that order.
 */
package in.oblaro.academia.server.exam.obe.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.MapCourseProgramOutComesDAO;
import in.oblaro.academia.server.entity.MapCourseProgramOutComes;
import in.oblaro.academia.server.exam.obe.dao.ManageProgramOutcomeDAO;
import in.oblaro.academia.server.exam.obe.service.ManageProgramOutComesService;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.WSManageCourseAndProgramOutcomeModel;
import in.oblaro.academia.server.service.MapCourseProgramOutComesService;
import in.oblaro.academia.server.service.impl.GenericServiceImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("mapCourseProgramOutComesService")
public class MapCourseProgramOutComesServiceImpl extends GenericServiceImpl<MapCourseProgramOutComes>
		implements MapCourseProgramOutComesService {

	@Autowired
	private MapCourseProgramOutComesDAO mapCourseProgramOutComesDAO;

	@Autowired
	private ManageProgramOutcomeDAO manageProgramOutcomeDAO;

	/**
	 * Used only by getMappingList for the code, description and id lists; the correlation helpers
	 * query manageProgramOutcomeDAO directly instead.
	 */
	@Autowired
	private ManageProgramOutComesService manageProgramOutComesService;

	MapCourseProgramOutComesServiceImpl() {

	}

	@Override
	public GenericDAO<MapCourseProgramOutComes, Long> getBaseDAO() {
		return this.mapCourseProgramOutComesDAO;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Long findMapping(Long id) {
		return mapCourseProgramOutComesDAO.findMapping(id);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Integer findMappingData(Long programOutComeId) {
		return mapCourseProgramOutComesDAO.findMappingData(programOutComeId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<NameValueModel> findCourseByPeriodIds(List<Long> periodId, Long outcomeTypeId) {
		return mapCourseProgramOutComesDAO.findCourseByPeriodIds(periodId, outcomeTypeId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Integer findCourseMappingData(Long courseOutComeId) {
		return mapCourseProgramOutComesDAO.findCourseMappingData(courseOutComeId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<MapCourseProgramOutComes> findDataByBatchId(Long batchId) {
		return mapCourseProgramOutComesDAO.findDataByBatchId(batchId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<WSManageCourseAndProgramOutcomeModel> findAllMappingData(Long batchId, List<Long> periodIds,
			Long outcomeId, List<Long> courseIds) {
		List<WSManageCourseAndProgramOutcomeModel> finalList = mapCourseProgramOutComesDAO.findAllMappingData(batchId,
				periodIds, outcomeId, courseIds);

		// A null or empty DAO result gives an immutable empty list, so callers must not add to it.
		// Otherwise each row comes back filled in by getMappingList.
		if (finalList != null && finalList.size() != 0) {
			return getMappingList(finalList, batchId, outcomeId);
		} else {
			return Collections.emptyList();
		}
	}

	/**
	 * Fills the given row objects in place and collects those same objects into a new list of the
	 * same size. For each row it runs both correlation helpers, and each helper issues one id
	 * query plus one query per program outcome. So 10 rows and 12 outcomes cost 2 × 10 × 13 = 260
	 * DAO calls, besides the single list lookup made before the loop.
	 */
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	private List<WSManageCourseAndProgramOutcomeModel> getMappingList(
			List<WSManageCourseAndProgramOutcomeModel> finalList, Long batchId, Long outcomeId) {
		Map<String, List> map = manageProgramOutComesService.findAllProgramOutcomeList(batchId, outcomeId);
		List<WSManageCourseAndProgramOutcomeModel> list = new ArrayList<>(finalList.size());
		for (WSManageCourseAndProgramOutcomeModel wsManageCourseAndProgramOutcomeModel : finalList) {
			wsManageCourseAndProgramOutcomeModel
					.setProgramOutcomeCorrelationListId(findAllProgramOutcomeCorrelation(
							wsManageCourseAndProgramOutcomeModel.getCourseId(),
							wsManageCourseAndProgramOutcomeModel.getPeriodId(), batchId, outcomeId));
			wsManageCourseAndProgramOutcomeModel
					.setProgramOutcomeCorrelationListName(findAllProgramOutcomeCorrelationName(
							wsManageCourseAndProgramOutcomeModel.getCourseId(),
							wsManageCourseAndProgramOutcomeModel.getPeriodId(), batchId, outcomeId));
			wsManageCourseAndProgramOutcomeModel.setProgramOutcomeCodeList(map.get("code"));
			wsManageCourseAndProgramOutcomeModel.setProgramOutcomeDescriptionList(map.get("description"));
			wsManageCourseAndProgramOutcomeModel.setProgramOutcomeIdList(map.get("id"));
			// The count is the size of the code list, widened from int to long and boxed. The key
			// is always present because findAllProgramOutcomeList puts all three keys even when
			// there are no rows.
			wsManageCourseAndProgramOutcomeModel.setProgramOutcomeCount((long) map.get("code").size());
			list.add(wsManageCourseAndProgramOutcomeModel);
		}
		return list;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<WSManageCourseAndProgramOutcomeModel> findAllMappingDataEdit(Long batchId, List<Long> periodIds,
			Long outcomeId, List<Long> courseIds) {
		List<WSManageCourseAndProgramOutcomeModel> finalList = mapCourseProgramOutComesDAO
				.findAllMappingDataEdit(batchId, periodIds, outcomeId, courseIds);
		// Uses the same null-or-empty handling as findAllMappingData; only the DAO query that
		// supplies the rows differs.
		if (finalList != null && finalList.size() != 0) {
			return getMappingList(finalList, batchId, outcomeId);
		} else {
			return Collections.emptyList();
		}
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<WSManageCourseAndProgramOutcomeModel> findCorrelationByCourseIdAndOutcomeType(Long courseId,
			List<Long> outcomeTypeIds) {
		return mapCourseProgramOutComesDAO.findCorrelationByCourseIdAndOutcomeType(courseId, outcomeTypeIds);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<WSManageCourseAndProgramOutcomeModel> findCourseOutcomeBycourseId(List<Long> courseIds,
			Long outcomeType) {
		return mapCourseProgramOutComesDAO.findCourseOutcomeBycourseId(courseIds, outcomeType);
	}

	/**
	 * Passes its four arguments unchanged and in the same order to the DAO's four-argument
	 * findCourseOutcomeBycourseId, which returns a single mapping entity.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public MapCourseProgramOutComes findMappingDetails(Long periodIds, Long outcomeId, Long batchId, Long courseId) {
		return mapCourseProgramOutComesDAO.findCourseOutcomeBycourseId(periodIds, outcomeId, batchId, courseId);
	}

	/**
	 * Looks up the program outcome ids for the batch and outcome type, then asks the DAO for the
	 * course's correlation id in the period for each one. With ids [5, 7, 9] and DAO results 3, 0
	 * and 2, the result is [3, 0, 2]. A zero is stored as 0L, so the list length always equals the
	 * number of ids and positions stay aligned with them.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<Long> findAllProgramOutcomeCorrelation(Long courseId, Long periodId, Long batchId, Long outcomeId) {
		List<Long> finalValues = new ArrayList<>();
		List<Long> values = manageProgramOutcomeDAO.findprogramOutcomeId(batchId, outcomeId);
		for (Long programOutcomeId : values) {
			Long correlationId = mapCourseProgramOutComesDAO.findAllProgramOutcomeCorrelation(courseId, periodId,
					programOutcomeId);
			if (correlationId.longValue() != 0) {
				finalValues.add(correlationId);
			} else {
				finalValues.add(0L);
			}
		}
		return finalValues;
	}

	/**
	 * Follows the same walk as findAllProgramOutcomeCorrelation but collects the DAO's correlation
	 * percentage text. A null result is stored as an empty string, so the list never holds null
	 * and has one entry per program outcome id.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<String> findAllProgramOutcomeCorrelationName(Long courseId, Long periodId, Long batchId,
			Long outcomeId) {
		List<String> finalValues = new ArrayList<>();
		List<Long> values = manageProgramOutcomeDAO.findprogramOutcomeId(batchId, outcomeId);
		for (Long programOutcomeId : values) {
			String correlationName = mapCourseProgramOutComesDAO.findAllProgramOutcomeCorrelationPercentage(courseId,
					periodId, programOutcomeId);
			if (correlationName != null && correlationName != "") {
				finalValues.add(correlationName);
			} else {
				finalValues.add("");
			}
		}
		return finalValues;
	}

	/**
	 * Counterpart of findAllProgramOutcomeCorrelation keyed by a course outcome id instead of a
	 * course id; the same ordering and zero placeholder rules apply.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<Long> findAllMapCourseProgramCorrelation(Long courseOutcomeId, Long periodId, Long batchId,
			Long outcomeId) {
		List<Long> finalValues = new ArrayList<>();
		List<Long> values = manageProgramOutcomeDAO.findprogramOutcomeId(batchId, outcomeId);
		for (Long programOutcomeId : values) {
			Long correlationId = mapCourseProgramOutComesDAO.findAllMapCourseProgramCorrelation(courseOutcomeId,
					periodId, programOutcomeId);
			if (correlationId.longValue() != 0) {
				finalValues.add(correlationId);
			} else {
				finalValues.add(0L);
			}
		}
		return finalValues;
	}

	/**
	 * Counterpart of findAllProgramOutcomeCorrelationName for a course outcome id, in which null
	 * text becomes an empty string at the same position.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<String> findAllMapCourseProgramCorrelationName(Long courseOutcomeId, Long periodId, Long batchId,
			Long outcomeId) {
		List<String> finalValues = new ArrayList<>();
		List<Long> values = manageProgramOutcomeDAO.findprogramOutcomeId(batchId, outcomeId);
		for (Long programOutcomeId : values) {
			String correlationName = mapCourseProgramOutComesDAO
					.findAllMapCourseProgramCorrelationPercentage(courseOutcomeId, periodId, programOutcomeId);
			if (correlationName != null && correlationName != "") {
				finalValues.add(correlationName);
			} else {
				finalValues.add("");
			}
		}
		return finalValues;
	}

}
