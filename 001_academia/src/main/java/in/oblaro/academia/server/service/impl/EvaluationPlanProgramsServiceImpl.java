/*
 * Manages links between evaluation plans and programs. The queries go straight to
 * EvaluationPlanProgramsDAO in read-only transactions. getBaseDAO lets the inherited
 * GenericServiceImpl operations, including the delete used by deleteAll, run through the same DAO.
 * createAllWithSections is the one write path with its own logic: it reads the sections still
 * unmapped for the plan and creates an EvaluationTypeProgram mapping for each through
 * EvaluationTypeProgramService. It then saves the program rows, all in one transaction.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.EvaluationPlanProgramsDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.EvaluationPlan;
import in.oblaro.academia.server.entity.EvaluationPlanPrograms;
import in.oblaro.academia.server.entity.EvaluationTypeProgram;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.model.EvaluationPlanProgramsModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.EvaluationPlanProgramsService;
import in.oblaro.academia.server.service.EvaluationTypeProgramService;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("evaluationPlanProgramsService")
public class EvaluationPlanProgramsServiceImpl extends GenericServiceImpl<EvaluationPlanPrograms>
		implements EvaluationPlanProgramsService {

	@Autowired
	@Qualifier("evaluationPlanProgramsDAO")
	private EvaluationPlanProgramsDAO evaluationPlanProgramsDAO;

	/**
	 * Used only by createAllWithSections, to store one mapping per unmapped section.
	 */
	@Autowired
	private EvaluationTypeProgramService evaluationTypeProgramService;
	
	EvaluationPlanProgramsServiceImpl() {
	}

	@Override
	public GenericDAO<EvaluationPlanPrograms, Long> getBaseDAO() {
		return evaluationPlanProgramsDAO;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<EvaluationPlanProgramsModel> findAllMappedProgramList(DataListCriteria dataListCriteria,
			Long academyLocationId, Long programCategoryId, Long programId, Long batchId, Long periodId, String name,
			Long evaluationPlanId) {
		return evaluationPlanProgramsDAO.findAllMappedProgramList(dataListCriteria, academyLocationId,
				programCategoryId, programId, batchId, periodId, name, evaluationPlanId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllMappedEvalListByPeriodId(Long periodId, Long sectionId, Long academicTermId) {
		return evaluationPlanProgramsDAO.findAllMappedEvalListByPeriodId(periodId, sectionId, academicTermId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllMappedProgramsOtherEval(Long academyLocationId, String programName,Long programCategoryId, Long evaluationPlanId) {
		return evaluationPlanProgramsDAO.findAllMappedProgramsOtherEval(academyLocationId, programName,programCategoryId,evaluationPlanId);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public String deleteAll(List<Long> ids) {
		// Deletes run one at a time in a single transaction. The first exception ends the loop, so
		// later ids are not attempted, and the caller gets the string "dependency exist" instead
		// of the exception. An empty list returns "SUCCESS" without touching the DAO.
		try {
			for (Long id : ids) {
				super.delete(id);
			}
		} catch (Exception e) {
			return "dependency exist";
		}
		return "SUCCESS";
	}
	
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void createAllWithSections(List<EvaluationPlanPrograms> dataList, List<Long> periodIds, Long evaluationPlanId) {
		// Groups unmapped sections by period id (secondId), using a set so a section listed twice
		// for one period is mapped once; rows (section 5, period 10), (6, 10), (7, 11) give
		// {10=[5,6], 11=[7]}.
		Map<Long, Set<Long>> sectionMap = new HashMap<Long, Set<Long>>();
		// Queried before dataList is saved, so it reflects the mappings as they stood before this
		// call.
		List<NameValueModel> sectionModel = evaluationPlanProgramsDAO.findAllUnMappedSections(evaluationPlanId, periodIds);
		for (NameValueModel model : sectionModel) {
			if (sectionMap.containsKey(model.getSecondId())) {
				sectionMap.get(model.getSecondId()).add(model.getId());
			} else {
				Set<Long> sectionIds = new HashSet<Long>();
				sectionIds.add(model.getId());
				sectionMap.put(model.getSecondId(), sectionIds);
			}
		}
		sectionModel = null;
		for (Map.Entry<Long, Set<Long>> map : sectionMap.entrySet()) {
			for( Long sectionId : map.getValue()) {
				// Period, plan and section are new objects that carry only an id, used as
				// references for the mapping. Every mapping made here is marked eligible for rank
				// calculation. The grouping example above yields three calls to mapAllSection.
				EvaluationTypeProgram model = new EvaluationTypeProgram();
				ProgramBatchPeriodConfiguration period = new ProgramBatchPeriodConfiguration();
				period.setId(map.getKey());
				model.setProgramBatchPeriodConfiguration(period);
				EvaluationPlan evaluationPlan = new EvaluationPlan();
				evaluationPlan.setId(evaluationPlanId);
				model.setEvaluationPlan(evaluationPlan);
				model.setEligibleForRankCalculation(true);
				Section section = new Section();
				section.setId(sectionId);
				model.setSection(section);
				evaluationTypeProgramService.mapAllSection(model);
			}
			
		}
		sectionMap = null;
		evaluationPlanProgramsDAO.createAll(dataList);
	}
	
}
