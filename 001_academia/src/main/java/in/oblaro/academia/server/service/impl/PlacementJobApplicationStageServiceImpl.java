/*
 * Records marks for placement selection stages, ranks applications within a stage and promotes
 * selected applications to the next stage of their selection process. Mark entry loads the stored
 * mark rows for the submitted ids and creates the missing rows. It updates the rest and writes the
 * aggregate stage and total marks onto the application stage. Ranking reads the stage's marks,
 * sorts them and writes a rank onto each application stage. Promotion first checks seat limits,
 * then opens a PENDING application stage at the next stage and marks the current one SELECTED.
 * Every public method runs inside a Spring transaction, so a failure rolls back all its writes.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.RoundingModeEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.PlacementJobApplicationStageDAO;
import in.oblaro.academia.server.dao.PlacementJobApplicationStageMarksDAO;
import in.oblaro.academia.server.dao.PlacementSelectionStageDAO;
import in.oblaro.academia.server.dao.SelectionProcessDAO;
import in.oblaro.academia.server.entity.PlacementJobApplicationStage;
import in.oblaro.academia.server.entity.PlacementJobApplicationStageMarks;
import in.oblaro.academia.server.entity.PlacementSelectionStage;
import in.oblaro.academia.server.entity.SelectionProcess;
import in.oblaro.academia.server.entity.SelectionProcessStage;
import in.oblaro.academia.server.entity.SelectionStageEvalParamWeightage;
import in.oblaro.academia.server.model.PlacementCampusStudentsModel;
import in.oblaro.academia.server.model.PlacementJobApplicationStageModel;
import in.oblaro.academia.server.model.PlacementRankCalucationModel;
import in.oblaro.academia.server.service.PlacementJobApplicationStageService;
import in.oblaro.academia.server.service.SelectionStageEvalParamWeightageService;
import in.oblaro.academia.server.util.MathUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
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

@Service("placementJobApplicationStageService")
public class PlacementJobApplicationStageServiceImpl extends GenericServiceImpl<PlacementJobApplicationStage> implements PlacementJobApplicationStageService {
	/**
	 * Returned by getBaseDAO, so the generic create, update and find operations inherited from
	 * GenericServiceImpl act on application stages through this DAO.
	 */
	@Autowired
	@Qualifier("placementJobApplicationStageDAO")
	private PlacementJobApplicationStageDAO placementJobApplicationStageDAO;

	@Autowired       
	private SelectionProcessDAO selectionProcessDAO;

	@Autowired
	private PlacementSelectionStageDAO placementSelectionStageDAO;

	@Autowired
	private in.oblaro.academia.server.dao.PlacementJobApplicationStageMarksDAO placementJobApplicationStageMarksDAO;

	/**
	 * Supplies the evaluation parameters, with their weightage, defined for a selection process
	 * stage.
	 */
	@Autowired
	private SelectionStageEvalParamWeightageService selectionStageEvalParamWeightageService;

	PlacementJobApplicationStageServiceImpl() {
		super();
	}

	@Override
	public GenericDAO<PlacementJobApplicationStage, Long> getBaseDAO() {
		return this.placementJobApplicationStageDAO;
	}

	/**
	 * Returns every evaluation parameter of the stage, each carrying the mark stored for the given
	 * application stage. Parameters with no stored mark keep whatever marksObtained they already
	 * hold.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<SelectionStageEvalParamWeightage> findbySelectionProcessStageId(Long selectionProcessStageId,
			Long placementJobApplicationStageMarksId,  Long placementJobApplicationStageId) {

		List<SelectionStageEvalParamWeightage> returnList = new ArrayList<>();
		List<SelectionStageEvalParamWeightage> paramList = selectionStageEvalParamWeightageService.findbySelectionProcessStageId(selectionProcessStageId);
		for(SelectionStageEvalParamWeightage selectionStageEvalParamWeightage : paramList) {
			// The same query runs once per parameter. Each stored mark is matched to the current
			// parameter by weightage id, and the value is copied onto the parameter entity itself.
			List<PlacementJobApplicationStageMarks> markData = placementJobApplicationStageMarksDAO.findbySelectionProcessStageId(selectionProcessStageId, placementJobApplicationStageId);
			for(PlacementJobApplicationStageMarks placementJobApplicationStageMarks: markData) {
				if(placementJobApplicationStageMarks.getSlctnStageEvalPrmWeightage().getId().equals(selectionStageEvalParamWeightage.getId())) {
					selectionStageEvalParamWeightage.setMarksObtained(placementJobApplicationStageMarks.getMarksObtained());
				}
			}
			returnList.add(selectionStageEvalParamWeightage);
		}

		return returnList;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<PlacementCampusStudentsModel> gridData(DataListCriteria dataListCriteria, Long placementCampusId, Long academyLocationId,
			Long jobTitleId, Long selectionStageId) {

		List<PlacementCampusStudentsModel> returnList = new ArrayList<>();
		List<PlacementCampusStudentsModel> list = placementJobApplicationStageDAO.gridData(dataListCriteria, placementCampusId, academyLocationId, jobTitleId, selectionStageId);
		for(PlacementCampusStudentsModel placementCampus : list) {
			// The marks are passed to MathUtil with a scale argument of 2 and HALF_UP mode, and
			// the returned string is parsed back into a Float. Null marks stay null, because
			// parseFloat would fail on a missing value.
			placementCampus.setMarks(placementCampus.getMarks() != null ? Float.parseFloat(MathUtil.getRoundModeByCriteria(2, placementCampus.getMarks().floatValue(), RoundingModeEnum.HALF_UP)) : null);
			returnList.add(placementCampus);
		}
		return returnList;
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Boolean markEntryForSelectionStage(List<PlacementJobApplicationStageModel> placementJobAppStages) {

		List<Long> jobApplicationStageIds = new ArrayList<>();
		List<Long> slctnStageEvalPrmWeightageIds = new ArrayList<>();

		List<Long> jobApplicationStageDBIds = new ArrayList<>();
		List<Long> slctnStageEvalPrmWeightageDBIds = new ArrayList<>();

		for(PlacementJobApplicationStageModel model : placementJobAppStages) {
			jobApplicationStageIds.add(model.getPlacementJobApplicationStageId());
			slctnStageEvalPrmWeightageIds.add(model.getSlctnStageEvalParamWeightageId());
		}

		// Loads the stored mark rows whose application stage and weightage ids are among the
		// submitted ones. Their ids feed the create-or-update decision below.
		List<PlacementJobApplicationStageMarks> mappedMarks = placementJobApplicationStageMarksDAO.findAllByCriteria(jobApplicationStageIds,slctnStageEvalPrmWeightageIds,null);
		Map<Long, PlacementJobApplicationStageMarks> keyMappedMarks = new HashMap<>();
		for(PlacementJobApplicationStageMarks model : mappedMarks) {
			jobApplicationStageDBIds.add(model.getPlacementJobApplicationStage().getId());
			slctnStageEvalPrmWeightageDBIds.add(model.getSlctnStageEvalPrmWeightage().getId());
			// The stored rows are keyed only by weightage id. If two stored rows share a weightage
			// id, the later one replaces the earlier in this map.
			keyMappedMarks.put(model.getSlctnStageEvalPrmWeightage().getId(),model);
		}
		List<PlacementJobApplicationStageMarks> marksForUpdate = new ArrayList<>();

		Float totalMarks=0f;
		Float stageMarks=0f;
		for(PlacementJobApplicationStageModel model : placementJobAppStages) {
			// The mark references its application stage and weightage through new entities that
			// carry only an id, so no extra load is needed before create.
			PlacementJobApplicationStageMarks placementJobApplicationStageMarks = new PlacementJobApplicationStageMarks();
			PlacementJobApplicationStage placementJobApplicationStage= new PlacementJobApplicationStage();
			placementJobApplicationStage.setId(model.getPlacementJobApplicationStageId());
			SelectionStageEvalParamWeightage slctnStageEvalPrmWeightage = new SelectionStageEvalParamWeightage();
			slctnStageEvalPrmWeightage.setId(model.getSlctnStageEvalParamWeightageId());
			placementJobApplicationStageMarks.setMarksObtained(model.getMarksObtained());
			placementJobApplicationStageMarks.setPlacementJobApplicationStage(placementJobApplicationStage);
			placementJobApplicationStageMarks.setSlctnStageEvalPrmWeightage(slctnStageEvalPrmWeightage);

			// A new mark row is created when either the application stage id or the weightage id
			// is not among the stored ones. Every other row is queued and applied to the
			// stored record further down.
			if(!jobApplicationStageDBIds.contains(model.getPlacementJobApplicationStageId())|| !slctnStageEvalPrmWeightageDBIds.contains(model.getSlctnStageEvalParamWeightageId())) {
				placementJobApplicationStageMarksDAO.create(placementJobApplicationStageMarks);
			}else {
				marksForUpdate.add(placementJobApplicationStageMarks);
			}
			// totalMarks is the sum of the maximum marks of every submitted parameter, whether or
			// not a mark was entered for it.
			totalMarks = totalMarks + model.getMaxMarks();
			// weighted contribution of this parameter to the stage marks
			if(model.getMarksObtained() !=null && model.getWeightage()!=null ) {
				// Example: a mark of 40 at weightage 25 adds 10, and a mark of 30 at weightage 75
				// adds 22.5, giving stageMarks 32.5.
				stageMarks = (float)(stageMarks + model.getMarksObtained().floatValue() * (model.getWeightage().floatValue() / 100.0));
			}
		}

		// The totals go onto the application stage of the first submitted model. For an empty
		// input nothing is written and the method still returns true.
		if(jobApplicationStageIds != null && !jobApplicationStageIds.isEmpty()) {
			PlacementJobApplicationStage stafeForTotalMarks  = placementJobApplicationStageDAO.findById(jobApplicationStageIds.get(0));
			stafeForTotalMarks.setStageMarks(stageMarks);
			stafeForTotalMarks.setTotalMarks(totalMarks);
			placementJobApplicationStageDAO.update(stafeForTotalMarks);
		}
		// Each queued mark finds its stored row by weightage id and copies the new marksObtained
		// onto it. This changes only the mark value, not the row's links.
		for(PlacementJobApplicationStageMarks forUpdate : marksForUpdate) {
			if(keyMappedMarks.containsKey(forUpdate.getSlctnStageEvalPrmWeightage().getId())) {
				PlacementJobApplicationStageMarks model = keyMappedMarks.get(forUpdate.getSlctnStageEvalPrmWeightage().getId());
				model.setMarksObtained(forUpdate.getMarksObtained());
				placementJobApplicationStageMarksDAO.update(model);
			}
		}
		return true;		
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Boolean calculateRank(Set<Long> selectionStageIdList) {
		if(selectionStageIdList != null && !selectionStageIdList.isEmpty()) {
			for(Long selectionStageId:selectionStageIdList) {
				long count = 1;
				long rank=1;
				Double marks = null;
				Map<Long, PlacementRankCalucationModel> mapModel = new HashMap<>();
				List<PlacementRankCalucationModel> marksList =placementJobApplicationStageMarksDAO.FindAllForRankCalculation(selectionStageId);
				// The sort is in descending order of marks, so the highest mark gets rank 1.
				Collections.sort(marksList, new Comparator<PlacementRankCalucationModel>() {
					@Override
					public int compare(PlacementRankCalucationModel object1, PlacementRankCalucationModel object2) {
						return object2.getMarksObtained().compareTo(object1.getMarksObtained());
					}
				});
				// equal marks share a rank; the next distinct mark takes its position as rank
				for(PlacementRankCalucationModel placementRankCalucationModel : marksList) {

					// Example: marks 90, 85, 85, 70 get ranks 1, 2, 2, 4. The second 85 keeps rank
					// 2, and 70 takes the count reached, which is 4.
					if(marks ==null || !marks.equals(placementRankCalucationModel.getMarksObtained())) {
						rank=count;
						marks = placementRankCalucationModel.getMarksObtained();
					}
					placementRankCalucationModel.setRank(rank);
					// The map is keyed by application stage id. If the same id appears twice, the
					// later rank replaces the earlier one before the entities are updated.
					mapModel.put(placementRankCalucationModel.getPlacementJobApplicationStageId(), placementRankCalucationModel);
					count++;
				}
				List<PlacementJobApplicationStage> list =placementJobApplicationStageDAO.findAll(new ArrayList<>(mapModel.keySet()));
				for(PlacementJobApplicationStage placementJobApplicationStage : list) {
					if(mapModel.containsKey(placementJobApplicationStage.getId())) {
						placementJobApplicationStage.setRank(mapModel.get(placementJobApplicationStage.getId()).getRank());
						placementJobApplicationStageDAO.update(placementJobApplicationStage);
					}
				}

			}
			return true;
		}
		return false;
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Boolean promoteToNextStage(List<Long> placementJobAppicationStageIdList) {

		List<PlacementJobApplicationStage> jobApplicationStages = placementJobApplicationStageDAO.findAllByIds(placementJobAppicationStageIdList);
		Set<PlacementSelectionStage> placementSelectionStageList = new HashSet<>();
		Set<Long> selectionProcessIdList = new HashSet<>();


		Map<Long, Integer> seatCapacity = new HashMap<>();
		int studentCount = 1;
		Long oldPlacementSelectionStageId = null;
		Map<Long, Integer> studentSeatCapacity = new HashMap<>();
		for(PlacementJobApplicationStage placementJobApplicationStage : jobApplicationStages) {
			// Records the maxSeat of each placement selection stage met in the list.
			seatCapacity.put(placementJobApplicationStage.getPlacementSelectionStage().getId(), placementJobApplicationStage.getPlacementSelectionStage().getMaxSeat());
			placementSelectionStageList.add(placementJobApplicationStage.getPlacementSelectionStage());
			selectionProcessIdList.add(placementJobApplicationStage.getPlacementSelectionStage().getSlctnProcessStage().getSelectionProcess().getId());
			// studentCount restarts at 1 whenever the stage id changes from the previous entry.
			// The value stored per stage is therefore the length of the last run of consecutive
			// applications for that stage.
			if(oldPlacementSelectionStageId == null || !oldPlacementSelectionStageId.equals(placementJobApplicationStage.getPlacementSelectionStage().getId())) {
				oldPlacementSelectionStageId = placementJobApplicationStage.getPlacementSelectionStage().getId();
				studentCount = 1;
			}
			studentSeatCapacity.put(oldPlacementSelectionStageId,studentCount++);
		}

		// refuse promotion when a stage would exceed its seat limit
		for(PlacementSelectionStage placementSelectionStage : placementSelectionStageList) {
			Integer seatCount =seatCapacity.get(placementSelectionStage.getId());
			Integer count = studentSeatCapacity.get(placementSelectionStage.getId());
			// A stage with no maxSeat is never limited. Example: maxSeat 2 with three consecutive
			// applications gives a count of 3, and 2 < 3 refuses the whole promotion.
			if(seatCount !=null && seatCount < count) {
				return false;
			}
		}
		List<SelectionProcess> selectionProcesses = selectionProcessDAO.findAll(new ArrayList<>(selectionProcessIdList));
		Map<Long,Set<SelectionProcessStage>> stageForPromotion = new HashMap<>();
		for(SelectionProcess selectionProcess : selectionProcesses) {
			// Maps each selection process id to its full set of process stages. This map only
			// serves to tell whether a later stage can exist.
			stageForPromotion.put(selectionProcess.getId(),selectionProcess.getSelectionProcessStages());
		}
		Long proccessId = null;
		Set<SelectionProcessStage> stages = new HashSet<>();
		for(PlacementJobApplicationStage placementJobApplicationStage : jobApplicationStages) {
			stages = stageForPromotion.get(placementJobApplicationStage.getPlacementSelectionStage().getSlctnProcessStage().getSelectionProcess().getId());
			proccessId =  placementJobApplicationStage.getPlacementSelectionStage().getSlctnProcessStage().getSelectionProcess().getId();
			// A process with a single stage has no next stage, so the application is only marked
			// SELECTED. The DAO lookup also yields null when the current stage is the last one.
			if(stages != null && stages.size() > 1) {
				PlacementSelectionStage nextStage = placementSelectionStageDAO.findNextSelectionProcessStage(placementJobApplicationStage.getPlacementSelectionStage().getSlctnProcessStage().getId(),proccessId);
				if(nextStage != null) {
					// The new application stage belongs to the same job application, starts as
					// PENDING and holds no marks or rank yet.
					PlacementJobApplicationStage newApplicationStage = new PlacementJobApplicationStage();
					newApplicationStage.setPlacementJobApplication(placementJobApplicationStage.getPlacementJobApplication());
					newApplicationStage.setPlacementSelectionStage(nextStage);
					newApplicationStage.setCurrentStatus("PENDING");
					placementJobApplicationStageDAO.create(newApplicationStage);
				}
			}
			placementJobApplicationStage.setCurrentStatus("SELECTED");
			placementJobApplicationStageDAO.update(placementJobApplicationStage);
		}

		return true;
	}



}
