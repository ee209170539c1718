/*
 * Computes and stores average marks for each student at one chosen evaluation level (method,
 * sub-type, type or plan) within a batch, and serves the lookup lists and grid data around that.
 * calculateAverage checks the input and, for method level only, requires a rule mapping on the
 * batch. It then loads the stored rows, fetches marks grouped by admission and level, and splits
 * the results into inserts and updates written in bulk. The level type string on the parameter
 * model picks the DAO query, the map key and the entity reference at each step, so those branches
 * must stay in step. The other methods list programs, batches and students, flag grid rows that
 * already have an average, and delete stored averages.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.EvaluationLevelEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.CalculateAverageLevelWiseModel;
import in.oblaro.academia.common.wsentity.CalculateAverageYearlyModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.CalculateAverageLevelWiseDAO;
import in.oblaro.academia.server.dao.DroolBatchMappingDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.CalculateAverageLevelWise;
import in.oblaro.academia.server.entity.EvaluationPlan;
import in.oblaro.academia.server.entity.EvaluationSubType;
import in.oblaro.academia.server.entity.EvaluationType;
import in.oblaro.academia.server.entity.LevelWiseCalculateAvgModel;
import in.oblaro.academia.server.entity.SequenceHeader;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.CalculateAverageLevelWiseService;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service
public class CalculateAverageLevelWiseServiceImpl extends GenericServiceImpl<CalculateAverageLevelWise> implements CalculateAverageLevelWiseService {

	/**
	 * Mapping group code looked up for the batch in whetherDroolMapped.
	 */
	private static final String	STUDENT_AVERAGE_CALCULATION						= "STUDENT_AVERAGE_CALCULATION";
	/**
	 * Code that must appear among the batch's mappings before a method-level run may proceed.
	 */
	private static final String	STRING_THEORY_METHOD_LEVEL_AVERAGE_CALCULATION	= "STRING_THEORY_METHOD_LEVEL_AVERAGE_CALCULATION";

	@Autowired
	private CalculateAverageLevelWiseDAO	calculateAverageLevelWiseDAO;

	@Autowired
	private AcademiaHelper					academiaHelper;

	@Autowired
	private DozerBeanMapper					mapper;

	@Autowired
	private DroolBatchMappingDAO			droolBatchMappingDAO;

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public String calculateAverage(List<CalculateAverageYearlyModel> calculateAverageList) {

		// Stays "SUCCESS" when the list is null or empty, or the first element has no batch id,
		// even though nothing is computed then.
		String returnMsg = "SUCCESS";

		if (calculateAverageList != null && !calculateAverageList.isEmpty()) {

			// Only the first element supplies batch id and level type; the other elements
			// contribute just their admission ids.
			CalculateAverageYearlyModel paramModel = calculateAverageList.get(0);

			List<Long> admissionIds = calculateAverageList.stream().map(CalculateAverageYearlyModel::getAdmissionId).distinct().collect(Collectors.toList());

			if (paramModel != null && paramModel.getBatchId() != null && admissionIds != null && !admissionIds.isEmpty()) {
				paramModel.setAdmissionIds(admissionIds);

				// Reads as (mapped && method) || !method: method-level runs need the rule mapping,
				// and every other level, including a blank or unknown one, goes ahead without it.
				if (whetherDroolMapped(paramModel) && methodLevelCheck(paramModel) || !methodLevelCheck(paramModel)) {

					try {
						// Failures are caught here and returned as an "ERROR :: " message instead
						// of being thrown to the caller.
						calculateAverageLevelWise(paramModel, admissionIds);
					} catch (Exception e) {

						returnMsg = "ERROR :: " + e.getMessage();
						e.printStackTrace();
					}

				} else {
					returnMsg = "DROOL_NOT_CONFIGURE";
				}
			}
		}
		return returnMsg;
	}

	private boolean whetherDroolMapped(CalculateAverageYearlyModel paramModel) {

		final List<Long> batchIds = new ArrayList<>();
		batchIds.add(paramModel.getBatchId());

		// The query is run for a single-element list holding just this batch.
		final List<WSNameValue> mappedDrool = this.droolBatchMappingDAO.findAllMappingbyPBSTId(STUDENT_AVERAGE_CALCULATION, batchIds);

		if (mappedDrool != null && !mappedDrool.isEmpty()) {
			// The code comparison ignores case, so any casing of the required code counts as
			// mapped.
			Optional<WSNameValue> whetherDrool = mappedDrool.stream().filter(model -> StringUtils.equalsIgnoreCase(STRING_THEORY_METHOD_LEVEL_AVERAGE_CALCULATION, model.getCode())).findFirst();
			return whetherDrool.isPresent();
		}
		return false;
	}

	private void calculateAverageLevelWise(CalculateAverageYearlyModel paramModel, List<Long> admissionIds) {

		// Stored rows are loaded first so updateAverage can tell which admission and level pairs
		// already exist.
		Map<String, CalculateAverageLevelWise> levelWiseMap = getExistingObject(paramModel, admissionIds);

		Map<Map.Entry<Long, Long>, List<LevelWiseCalculateAvgModel>> map = getAvgModelMap(paramModel);

		List<CalculateAverageLevelWise> createdList = new ArrayList<>();
		List<CalculateAverageLevelWise> updatedList = new ArrayList<>();

		// Fills the two lists; nothing is written until createAndUpdateAvg runs.
		updateAverage(paramModel, levelWiseMap, map, createdList, updatedList);

		createAndUpdateAvg(createdList, updatedList);

	}

	private void updateAverage(CalculateAverageYearlyModel paramModel, Map<String, CalculateAverageLevelWise> levelWiseMap, Map<Map.Entry<Long, Long>, List<LevelWiseCalculateAvgModel>> map,
			List<CalculateAverageLevelWise> createdList, List<CalculateAverageLevelWise> updatedList) {
		map.forEach((key, value) -> {
			Long admissionId = key.getKey();
			Long levelId = key.getValue();

			String json = buildJson(value);
			double obtainedMarkSum = getObtainedMarkSum(value);
			// Null marks add 0 to the sum but are still counted, so marks 80, null and 70 give sum
			// 150, size 3 and average 50.
			int size = value.size();
			// A group whose marks sum to 0 or less is skipped: no row is created and any stored
			// row keeps its old average and JSON.
			if (size > 0 && obtainedMarkSum > 0) {
				float avg = (float) (obtainedMarkSum / size);

				// Must match the admissionId_levelId key built in getExistingObject, or a stored
				// row would be inserted again instead of updated.
				String mapKey = admissionId + "_" + levelId;
				CalculateAverageLevelWise entity = levelWiseMap.getOrDefault(mapKey, new CalculateAverageLevelWise());
				entity.setJson(json);
				entity.setAverage(avg);
				// An existing entity is changed in place and already holds its admission, batch
				// and level references, so only new entities get them set.
				if (levelWiseMap.containsKey(mapKey)) {
					updatedList.add(entity);
				} else {
					updateAdmissionAndBatch(paramModel, admissionId, entity);
					updateEntityLevelWise(entity, levelId, paramModel);
					createdList.add(entity);
				}
			}
		});
	}

	private void updateAdmissionAndBatch(CalculateAverageYearlyModel paramModel, Long admissionId, CalculateAverageLevelWise entity) {
		Admission admission = getAdmission(admissionId);
		Batch batch = getBatch(paramModel);

		entity.setAdmission(admission);
		entity.setBatch(batch);
	}

	/**
	 * Sets only the reference that matches the level type, checked in the same order as the other
	 * level switches; if no level matches, no reference is set.
	 */
	private void updateEntityLevelWise(CalculateAverageLevelWise entity, Long levelId, CalculateAverageYearlyModel paramModel) {
		if (methodLevelCheck(paramModel)) {

			// An entity holding only the id serves as a reference to the existing level record.
			SequenceHeader header = new SequenceHeader();
			header.setId(levelId);
			entity.setSequenceHeader(header);
		} else if (subTypeLevelCheck(paramModel)) {
			EvaluationSubType evaluationSubType = new EvaluationSubType();
			evaluationSubType.setId(levelId);
			entity.setEvaluationSubType(evaluationSubType);
		} else if (typeLevelCheck(paramModel)) {
			EvaluationType evaluationType = new EvaluationType();
			evaluationType.setId(levelId);
			entity.setEvaluationType(evaluationType);
		} else if (planLevelCheck(paramModel)) {
			EvaluationPlan evaluationPlan = new EvaluationPlan();
			evaluationPlan.setId(levelId);
			entity.setEvaluationPlan(evaluationPlan);
		}
	}

	private void createAndUpdateAvg(List<CalculateAverageLevelWise> createdList, List<CalculateAverageLevelWise> updatedList) {
		// Each bulk call is skipped when its list is empty.
		Optional.ofNullable(createdList).filter(list -> !list.isEmpty()).ifPresent(this.calculateAverageLevelWiseDAO::createAll);
		Optional.ofNullable(updatedList).filter(list -> !list.isEmpty()).ifPresent(this.calculateAverageLevelWiseDAO::updateAll);
	}

	private double getObtainedMarkSum(List<LevelWiseCalculateAvgModel> value) {
		return value.stream().mapToDouble(model -> model.getObtainedMarks() != null ? model.getObtainedMarks().doubleValue() : 0).sum();
	}

	private String buildJson(List<LevelWiseCalculateAvgModel> value) {
		StringBuilder json = new StringBuilder();
		// Builds a single-quoted text, e.g. two courses give "{ 'size' : 2, 'courses' :
		// [{...},{...},]}"; each course entry, including the last, ends with a comma.
		json.append("{ 'size' : ").append(value.size()).append(", 'courses' : [");
		value.forEach(avgModel -> createCourseJson(json, avgModel));
		json.append("]}");
		return json.toString();
	}

	private Batch getBatch(CalculateAverageYearlyModel paramModel) {
		// Only the id is set; the object stands for the existing batch row.
		Batch batch = new Batch();
		batch.setId(paramModel.getBatchId());
		return batch;
	}

	private Admission getAdmission(Long admissionId) {
		Admission admission = new Admission();
		admission.setId(admissionId);
		return admission;
	}

	private void createCourseJson(StringBuilder json, LevelWiseCalculateAvgModel avgModel) {

		// A null obtained mark is written as the text null.
		json.append("{ 'CourseVariantId'  : " + avgModel.getCourseVariantId() + ", 'ObtainedMarks' : " + avgModel.getObtainedMarks() + " },");
	}

	private Map<Map.Entry<Long, Long>, List<LevelWiseCalculateAvgModel>> getAvgModelMap(CalculateAverageYearlyModel paramModel) {
		List<LevelWiseCalculateAvgModel> list;
		// With a blank or unknown level type the list stays empty, so no averages are produced.
		if (methodLevelCheck(paramModel)) {

			list = this.calculateAverageLevelWiseDAO.getMethodLevelDataForAvgCalculation(paramModel);
		} else if (subTypeLevelCheck(paramModel)) {

			list = this.calculateAverageLevelWiseDAO.getSubTypeLevelDataForAvgCalculation(paramModel);
		} else if (typeLevelCheck(paramModel)) {
			list = this.calculateAverageLevelWiseDAO.getTypeLevelDataForAvgCalculation(paramModel);
		} else if (planLevelCheck(paramModel)) {

			list = this.calculateAverageLevelWiseDAO.getPlanLevelDataForAvgCalculation(paramModel);
		} else {
			list = new ArrayList<>();
		}
		// SimpleEntry compares key and value, so rows with the same admission and level id fall
		// into one group.
		return list.stream().collect(Collectors.groupingBy(model -> new AbstractMap.SimpleEntry<>(model.getAdmissionId(), model.getLevelId())));
	}

	private Map<String, CalculateAverageLevelWise> getExistingObject(CalculateAverageYearlyModel paramModel, List<Long> admissionIds) {
		Map<String, CalculateAverageLevelWise> map;
		if (methodLevelCheck(paramModel)) {
			List<CalculateAverageLevelWise> levelData = this.calculateAverageLevelWiseDAO.findMethodLevelData(paramModel.getBatchId(), admissionIds);
			// If two stored rows share a key, the later one in the list wins.
			map = levelData.stream().collect(Collectors.toMap(data -> data.getAdmission().getId() + "_" + data.getSequenceHeader().getId(), data -> data, (existingValue, newValue) -> newValue));
		} else if (subTypeLevelCheck(paramModel)) {
			List<CalculateAverageLevelWise> levelData = this.calculateAverageLevelWiseDAO.findSubTypeLevelData(paramModel.getBatchId(), admissionIds);
			map = levelData.stream().collect(
					Collectors.toMap(methodData -> methodData.getAdmission().getId() + "_" + methodData.getEvaluationSubType().getId(), methodData -> methodData, (existingValue, newValue) -> newValue));
		} else if (typeLevelCheck(paramModel)) {
			List<CalculateAverageLevelWise> levelData = this.calculateAverageLevelWiseDAO.findTypeLevelData(paramModel.getBatchId(), admissionIds);
			map = levelData.stream().collect(Collectors.toMap(methodData -> methodData.getAdmission().getId() + "_" + methodData.getEvaluationType().getId(), methodData -> methodData, (existingValue, newValue) -> newValue));

		} else if (planLevelCheck(paramModel)) {
			List<CalculateAverageLevelWise> levelData = this.calculateAverageLevelWiseDAO.findPlanLevelData(paramModel.getBatchId(), admissionIds);
			map = levelData.stream().collect(Collectors.toMap(methodData -> methodData.getAdmission().getId() + "_" + methodData.getEvaluationPlan().getId(), methodData -> methodData, (existingValue, newValue) -> newValue));
		} else {
			// An unknown level finds no stored rows, so every computed average would be treated as
			// new.
			map = new HashMap<>();
		}
		return map;
	}

	private boolean methodLevelCheck(CalculateAverageYearlyModel model) {

		// The comparison ignores case; a null or blank level type fails all four checks.
		return StringUtils.isNotBlank(model.getLevelType()) && StringUtils.equalsIgnoreCase(EvaluationLevelEnum.EVALUATION_METHOD.toCodeName(), model.getLevelType());
	}

	private boolean subTypeLevelCheck(CalculateAverageYearlyModel model) {

		return StringUtils.isNotBlank(model.getLevelType()) && StringUtils.equalsIgnoreCase(EvaluationLevelEnum.EVALUATION_SUB_TYPE.toCodeName(), model.getLevelType());
	}

	private boolean typeLevelCheck(CalculateAverageYearlyModel model) {
		return StringUtils.isNotBlank(model.getLevelType()) && StringUtils.equalsIgnoreCase(EvaluationLevelEnum.EVALUATION_TYPE.toCodeName(), model.getLevelType());
	}

	private boolean planLevelCheck(CalculateAverageYearlyModel model) {

		return StringUtils.isNotBlank(model.getLevelType()) && StringUtils.equalsIgnoreCase(EvaluationLevelEnum.EVALUATION_PLAN.toCodeName(), model.getLevelType());
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSNameValue> findAllPrograms(String name) {

		// Programs are limited to the logged-in user's academy location.
		long academyLocationId = this.academiaHelper.getLoggedInAcademyLocationId();
		List<Long> alIdList = new ArrayList<>();
		alIdList.add(academyLocationId);
		List<Long> accessibleProgramList = academiaHelper.findAllAccessibleProgramsByMultipleAcademyLocation(alIdList);
		List<NameValueModel> programList = this.calculateAverageLevelWiseDAO.findAllPrograms(name, academyLocationId);
		List<WSNameValue> wsProgramList = new ArrayList<>(programList.size());

		programList.forEach(model -> {
			// Drops any program the user cannot access at that location.
			if (accessibleProgramList.contains(model.getId())) {
				wsProgramList.add(this.mapper.map(model, WSNameValue.class));
			}
		});
		return wsProgramList;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSNameValue> findAllBatchByProgramId(Long programId) {

		List<NameValueModel> batchList = this.calculateAverageLevelWiseDAO.findAllBatchByProgram(programId);
		List<WSNameValue> wsBatchList = new ArrayList<>(batchList.size());
		batchList.forEach(model -> {
			
			wsBatchList.add(this.mapper.map(model, WSNameValue.class));
		});

		return wsBatchList;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSNameValue> findAllStudents(Long programId, Long batchId, String name) {

		List<NameValueModel> studentList = this.calculateAverageLevelWiseDAO.findAllStudents(programId, batchId, name);
		List<WSNameValue> wsStudentList = new ArrayList<>(studentList.size());

		studentList.forEach(model -> {

			WSNameValue wsNameValue = this.mapper.map(model, WSNameValue.class);
			// Copies the secondary value into the other-language display field after the mapping.
			wsNameValue.setDisplayOtherLanguage(model.getSecondValue());
			wsStudentList.add(wsNameValue);
		});
		return wsStudentList;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<CalculateAverageLevelWiseModel> gridData(Long programId, Long batchId, Long admissionId, String assessmentSchemeLevel, DataListCriteria dataListCriteria) {
		List<CalculateAverageLevelWiseModel> gridData = this.calculateAverageLevelWiseDAO.gridData(programId, batchId, admissionId, dataListCriteria);

		// Built only to reuse the level checks; it carries nothing but the level type.
		CalculateAverageYearlyModel paramModel = new CalculateAverageYearlyModel();
		paramModel.setLevelType(assessmentSchemeLevel);
		List<CalculateAverageLevelWise> levelData = new ArrayList<>();
		// Only admissions on the current grid page are checked for stored averages.
		List<Long> admissionIds = gridData.stream().map(CalculateAverageLevelWiseModel::getAdmissionId).collect(Collectors.toList());

		if (methodLevelCheck(paramModel)) {

			levelData = this.calculateAverageLevelWiseDAO.findMethodLevelData(batchId, admissionIds);
		} else if (subTypeLevelCheck(paramModel)) {
			levelData = this.calculateAverageLevelWiseDAO.findSubTypeLevelData(batchId, admissionIds);
		} else if (typeLevelCheck(paramModel)) {
			levelData = this.calculateAverageLevelWiseDAO.findTypeLevelData(batchId, admissionIds);
		} else if (planLevelCheck(paramModel)) {

			levelData = this.calculateAverageLevelWiseDAO.findPlanLevelData(batchId, admissionIds);
		}
		// Stored rows for any level id count, so one stored average marks the whole admission as
		// calculated.
		List<Long> existingAdmissionIds = levelData.stream().map(calculateAverageLevelWise -> calculateAverageLevelWise.getAdmission().getId()).collect(Collectors.toList());

		// Rows without a stored average keep the flag value the DAO gave them.
		gridData.stream().filter(model -> existingAdmissionIds.contains(model.getAdmissionId())).forEach(model -> model.setIsAvgCalculated(true));

		return gridData;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<CalculateAverageLevelWiseModel> viewGridRedirection(Long programId, Long batchId, Long admissionId, String assessmentSchemeLevel, DataListCriteria dataListCriteria) {
		// Passes every argument straight to the DAO without changes.
		return this.calculateAverageLevelWiseDAO.viewGridRedirection(programId, batchId, admissionId, assessmentSchemeLevel, dataListCriteria);

	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Boolean deleteCalculatedAvg(List<Long> programIds, List<Long> batchIds, List<Long> admissionIds, String assessmentSchemeLevel) {
		Boolean status = false;

		List<CalculateAverageLevelWiseModel> calculatedAverageIds = this.calculateAverageLevelWiseDAO.getCalculatedAverageIds(programIds, batchIds, admissionIds, assessmentSchemeLevel);
		List<Long> avgIdsList = calculatedAverageIds.stream().map(CalculateAverageLevelWiseModel::getId).collect(Collectors.toList());
		// Returns true only when at least one matching average was found and deleted; with no
		// match nothing is deleted and the result is false.
		if (!avgIdsList.isEmpty()) {
			this.calculateAverageLevelWiseDAO.deleteAll(avgIdsList);
			status = true;
		}
		return status;
	}

}
