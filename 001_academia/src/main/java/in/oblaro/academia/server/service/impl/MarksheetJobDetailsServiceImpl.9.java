package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.EvaluationLevelEnum;
import in.oblaro.academia.common.model.CourseMarksheetModel;
import in.oblaro.academia.common.model.EvaluationPlanLevelWiseMarksheetModel;
import in.oblaro.academia.common.model.StudentMarksheetModel;
import in.oblaro.academia.server.entity.MarksheetJob;
import in.oblaro.academia.server.entity.MarksheetJobDetails;
import in.oblaro.academia.server.entity.MarksheetJobVariantLevels;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MarksheetJobDetailsServiceImpl extends GenericServiceImpl<MarksheetJobDetails> {

	/**
	 * Collects the marksheet models that match each job level, plus keys for the levels that found
	 * no match. Returns null when there is nothing to match; otherwise the map always holds both
	 * keys.
	 */
	private Map<String, List<Object>> getLevelObjectsToPrint(StudentMarksheetModel studentMarksheetModel,
			Set<MarksheetJobVariantLevels> jobLevelsToPrint) {
		// && binds tighter than ||, so only the case where both course and other-plan lists are
		// empty counts as nothing to match.
		if (studentMarksheetModel == null || jobLevelsToPrint == null || jobLevelsToPrint.size() == 0
				|| (studentMarksheetModel.getCourseMarksheetModels() == null || studentMarksheetModel.getCourseMarksheetModels().size() == 0)
						&& (studentMarksheetModel.getOtherPlanMarksheetModels() == null || studentMarksheetModel.getOtherPlanMarksheetModels().size() == 0)) {
			return null;
		}
		Map<String, List<Object>> jobSubLevels = new HashMap<>();

		Set<Object> objects = new HashSet<>();
		Set<String> notAllAvailableObjects = new HashSet<>();
		// Works on a sorted copy, leaving the caller's set untouched. Order matters below:
		// levelName comes from the first entry, and missing keys can only be cleared by later
		// entries.
		List<MarksheetJobVariantLevels> jobLevelsToPrintList = new ArrayList<>(jobLevelsToPrint);
		getSortedJobLevelsOneToPrintList(jobLevelsToPrintList);
		getSortedJobLevelsTwoToPrintList(jobLevelsToPrintList);
		for (MarksheetJobVariantLevels jobVariantLevel : jobLevelsToPrintList) {

			Boolean isNotAvailableInMarksheet = true;

			// Set only while still null, so the first level in sorted order (or the caller) fixes
			// which output branch runs at the end.
			if (studentMarksheetModel.getLevelName() == null) {
				if (jobVariantLevel.getEvaluationPlan() != null) {
					studentMarksheetModel.setLevelName(EvaluationLevelEnum.EVALUATION_PLAN);
				} else if (jobVariantLevel.getEvaluationPlanLevelOne() != null) {
					studentMarksheetModel.setLevelName(EvaluationLevelEnum.EVALUATION_TYPE);
				} else if (jobVariantLevel.getEvaluationPlanLevelTwo() != null) {
					studentMarksheetModel.setLevelName(EvaluationLevelEnum.EVALUATION_SUB_TYPE);
				} else if (jobVariantLevel.getEvaluationSequence() != null) {
					studentMarksheetModel.setLevelName(EvaluationLevelEnum.EVALUATION_METHOD);
				}
			}

			MarksheetJob marksheetJob = jobVariantLevel.getMarksheetJobSubLevel().getMarksheetJob();

			if (jobVariantLevel.getCourseVariant() != null) {
				for (CourseMarksheetModel courseMarksheetModel : studentMarksheetModel.getCourseMarksheetModels()) {

					if (courseMarksheetModel.getCourseVariantId() != null && jobVariantLevel.getCourseVariant() != null
							&& jobVariantLevel.getCourseVariant().getId() != null
							&& courseMarksheetModel.getCourseVariantId().equals(jobVariantLevel.getCourseVariant().getId())) {

						// A consolidated job accepts every period. Otherwise the course's period
						// must equal the job's period configuration id.
						if ((marksheetJob.getIsConsolidated() || (courseMarksheetModel.getPeriodId() != null
								&& courseMarksheetModel.getPeriodId().equals(marksheetJob.getProgramBatchPeriodConfiguration().getId())))) {
							// Only the first non-null of plan, level one, level two and sequence
							// is matched, from the broadest level down.
							if (jobVariantLevel.getEvaluationPlan() != null) {
								if (jobVariantLevel.getEvaluationPlan().getId().equals(courseMarksheetModel.getEvaluationPlanId())
										&& jobVariantLevel.getCourseVariant().getId().equals(courseMarksheetModel.getCourseVariantId())) {
									objects.add(courseMarksheetModel);
									isNotAvailableInMarksheet = false;
								}
							} else if (jobVariantLevel.getEvaluationPlanLevelOne() != null) {
								// On the course path every matching record is added. The
								// other-plan path stops at the first match in each parent list.
								for (EvaluationPlanLevelWiseMarksheetModel level1Record : courseMarksheetModel.getEvaluationPlanLevelWiseMarksheetModels()) {
									if (jobVariantLevel.getEvaluationPlanLevelOne().getId().equals(level1Record.getEvaluationPlanOneId())
											&& jobVariantLevel.getCourseVariant().getId().equals(level1Record.getCourseVariantId())) {
										objects.add(level1Record);
										isNotAvailableInMarksheet = false;
									}
								}
							} else if (jobVariantLevel.getEvaluationPlanLevelTwo() != null) {
								for (EvaluationPlanLevelWiseMarksheetModel level1Record : courseMarksheetModel.getEvaluationPlanLevelWiseMarksheetModels()) {
									for (EvaluationPlanLevelWiseMarksheetModel level2Record : level1Record.getEvaluationPlanLevelWiseMarksheetModels()) {
										if (jobVariantLevel.getEvaluationPlanLevelTwo().getId().equals(level2Record.getEvaluationPlanTwoId())
												&& jobVariantLevel.getCourseVariant().getId().equals(level2Record.getCourseVariantId())) {
											objects.add(level2Record);
											isNotAvailableInMarksheet = false;
										}
									}
								}
							} else if (jobVariantLevel.getEvaluationSequence() != null) {
								for (EvaluationPlanLevelWiseMarksheetModel level1Record : courseMarksheetModel.getEvaluationPlanLevelWiseMarksheetModels()) {
									for (EvaluationPlanLevelWiseMarksheetModel level2Record : level1Record.getEvaluationPlanLevelWiseMarksheetModels()) {
										for (EvaluationPlanLevelWiseMarksheetModel level3Record : level2Record.getEvaluationPlanLevelWiseMarksheetModels()) {
											if (jobVariantLevel.getEvaluationSequence().getId().equals(level3Record.getEvaluationPlanThreeId())
													&& jobVariantLevel.getCourseVariant().getId().equals(level3Record.getCourseVariantId())) {
												objects.add(level3Record);
												isNotAvailableInMarksheet = false;
											}
										}
									}
								}
							}
						}
					}
				}
			} else {
				// Levels without a course variant are matched against other plans. Each match is
				// flagged as an other plan on the input model itself.
				for (EvaluationPlanLevelWiseMarksheetModel otherPlanModel : studentMarksheetModel.getOtherPlanMarksheetModels()) {
					if (jobVariantLevel.getEvaluationPlan() != null) {
						if (jobVariantLevel.getEvaluationPlan().getId().equals(otherPlanModel.getEvaluationPlanId())) {
							otherPlanModel.setWetherOtherEvalPlan(true);
							objects.add(otherPlanModel);
							isNotAvailableInMarksheet = false;
						}
					} else if (jobVariantLevel.getEvaluationPlanLevelOne() != null) {
						for (EvaluationPlanLevelWiseMarksheetModel level1Record : otherPlanModel.getEvaluationPlanLevelWiseMarksheetModels()) {
							if (jobVariantLevel.getEvaluationPlanLevelOne().getId().equals(level1Record.getEvaluationPlanOneId())) {
								level1Record.setWetherOtherEvalPlan(true);
								objects.add(level1Record);
								isNotAvailableInMarksheet = false;
								// Leaves only this level-one loop, so each other plan still
								// contributes at most one record.
								break;
							}
						}
					} else if (jobVariantLevel.getEvaluationPlanLevelTwo() != null) {
						for (EvaluationPlanLevelWiseMarksheetModel level1Record : otherPlanModel.getEvaluationPlanLevelWiseMarksheetModels()) {
							for (EvaluationPlanLevelWiseMarksheetModel level2Record : level1Record.getEvaluationPlanLevelWiseMarksheetModels()) {
								if (jobVariantLevel.getEvaluationPlanLevelTwo().getId().equals(level2Record.getEvaluationPlanTwoId())) {
									level2Record.setWetherOtherEvalPlan(true);
									objects.add(level2Record);
									isNotAvailableInMarksheet = false;
									break;
								}
							}
						}
					} else if (jobVariantLevel.getEvaluationSequence() != null) {
						for (EvaluationPlanLevelWiseMarksheetModel level1Record : otherPlanModel.getEvaluationPlanLevelWiseMarksheetModels()) {
							for (EvaluationPlanLevelWiseMarksheetModel level2Record : level1Record.getEvaluationPlanLevelWiseMarksheetModels()) {
								for (EvaluationPlanLevelWiseMarksheetModel level3Record : level2Record.getEvaluationPlanLevelWiseMarksheetModels()) {
									if (jobVariantLevel.getEvaluationSequence().getId().equals(level3Record.getEvaluationPlanThreeId())) {
										level3Record.setWetherOtherEvalPlan(true);
										objects.add(level3Record);
										isNotAvailableInMarksheet = false;
										break;
									}
								}
							}
						}
					}
				}

			}

			// Missing levels are kept as text keys. With course variant 12 and plan 5 the plan key
			// is "12-5-" plus EVALUATION_PLAN. Without a variant, lower levels use "null-" plus
			// the level, so all other plans share one key per level.
			if (isNotAvailableInMarksheet) {
				if (jobVariantLevel.getEvaluationPlan() != null) {
					notAllAvailableObjects.add((jobVariantLevel.getCourseVariant() != null ? jobVariantLevel.getCourseVariant().getId() : jobVariantLevel.getEvaluationPlan().getId()) + "-" + jobVariantLevel.getEvaluationPlan().getId() + "-"
							+ EvaluationLevelEnum.EVALUATION_PLAN);
				} else if (jobVariantLevel.getEvaluationPlanLevelOne() != null) {
					notAllAvailableObjects.add((jobVariantLevel.getCourseVariant() != null ? jobVariantLevel.getCourseVariant().getId() : null) + "-" + EvaluationLevelEnum.EVALUATION_TYPE);
				} else if (jobVariantLevel.getEvaluationPlanLevelTwo() != null) {
					notAllAvailableObjects
							.add((jobVariantLevel.getCourseVariant() != null ? jobVariantLevel.getCourseVariant().getId() : null) + "-" + EvaluationLevelEnum.EVALUATION_SUB_TYPE);
				} else if (jobVariantLevel.getEvaluationSequence() != null) {
					notAllAvailableObjects.add((jobVariantLevel.getCourseVariant() != null ? jobVariantLevel.getCourseVariant().getId() : null) + "-" + EvaluationLevelEnum.EVALUATION_METHOD);
				}
			} else {
				// A matched level clears at most one earlier missing key for the same variant,
				// checked in the order type, sub-type, method, whatever level itself matched.
				// Three-part plan keys are never cleared.
				if (notAllAvailableObjects.contains((jobVariantLevel.getCourseVariant() != null ? jobVariantLevel.getCourseVariant().getId() : null) + "-" + EvaluationLevelEnum.EVALUATION_TYPE)) {
					notAllAvailableObjects.remove((jobVariantLevel.getCourseVariant() != null ? jobVariantLevel.getCourseVariant().getId() : null) + "-" + EvaluationLevelEnum.EVALUATION_TYPE);
					continue;
				}
				if (notAllAvailableObjects.contains((jobVariantLevel.getCourseVariant() != null ? jobVariantLevel.getCourseVariant().getId() : null) + "-" + EvaluationLevelEnum.EVALUATION_SUB_TYPE)) {
					notAllAvailableObjects.remove((jobVariantLevel.getCourseVariant() != null ? jobVariantLevel.getCourseVariant().getId() : null) + "-" + EvaluationLevelEnum.EVALUATION_SUB_TYPE);
					continue;
				}
				if (notAllAvailableObjects
						.contains((jobVariantLevel.getCourseVariant() != null ? jobVariantLevel.getCourseVariant().getId() : null) + "-" + EvaluationLevelEnum.EVALUATION_METHOD)) {
					notAllAvailableObjects.remove((jobVariantLevel.getCourseVariant() != null ? jobVariantLevel.getCourseVariant().getId() : null) + "-" + EvaluationLevelEnum.EVALUATION_METHOD);
				}
			}
		}

		List<Object> returnObject = new ArrayList<>();
		if (objects != null && !objects.isEmpty()) {
			// objects is a HashSet, so duplicates collapse and iteration order is arbitrary. Every
			// branch therefore sorts before returning.
			if (studentMarksheetModel.getLevelName().equals(EvaluationLevelEnum.EVALUATION_PLAN)) {
				List<EvaluationPlanLevelWiseMarksheetModel> planData = new ArrayList<>();
				List<CourseMarksheetModel> courseData = new ArrayList<>();

				// In plan mode anything that is not a course model is cast to a plan-level model,
				// including lower-level records picked up by other entries.
				for (Object plan : objects) {
					if (plan instanceof CourseMarksheetModel) {
						courseData.add((CourseMarksheetModel) plan);
					} else {
						planData.add((EvaluationPlanLevelWiseMarksheetModel) plan);
					}
				}

				// Top lists are sorted first, then nested lists innermost first: methods, then
				// sub-types, then types.
				sortCourseListByCourseCode(courseData);
				sortPlanListByPlanPrintName(planData);
				for (CourseMarksheetModel course : courseData) {
					for (EvaluationPlanLevelWiseMarksheetModel type : course.getEvaluationPlanLevelWiseMarksheetModels()) {
						for (EvaluationPlanLevelWiseMarksheetModel subType : type.getEvaluationPlanLevelWiseMarksheetModels()) {
							sortMethodListByPrintName(subType);
						}
						sortSubTypeListByPrintName(type);
					}
					sortTypeLevelListByName(course);
				}
				for (EvaluationPlanLevelWiseMarksheetModel plan : planData) {
					for (EvaluationPlanLevelWiseMarksheetModel type : plan.getEvaluationPlanLevelWiseMarksheetModels()) {
						for (EvaluationPlanLevelWiseMarksheetModel subType : type.getEvaluationPlanLevelWiseMarksheetModels()) {
							sortMethodListByPrintName(subType);
						}
						sortSubTypeListByPrintName(type);
					}
					sortTypeLevelListByName(plan);
				}

				// Courses always come before other plans in the output.
				returnObject.addAll(courseData);
				returnObject.addAll(planData);

			} else if (studentMarksheetModel.getLevelName().equals(EvaluationLevelEnum.EVALUATION_TYPE)) {
				List<EvaluationPlanLevelWiseMarksheetModel> typeData = new ArrayList<>();

				for (Object type : objects) {
					typeData.add((EvaluationPlanLevelWiseMarksheetModel) type);
				}
				// This wrapper exists only to hand typeData to the sort helper, which takes a
				// parent model. It is never returned.
				EvaluationPlanLevelWiseMarksheetModel planLevel = new EvaluationPlanLevelWiseMarksheetModel();
				planLevel.setEvaluationPlanLevelWiseMarksheetModels(typeData);
				sortTypeLevelListByName(planLevel);
				for (EvaluationPlanLevelWiseMarksheetModel type : typeData) {
					for (EvaluationPlanLevelWiseMarksheetModel subType : type.getEvaluationPlanLevelWiseMarksheetModels()) {
						sortMethodListByPrintName(subType);
					}
					sortSubTypeListByPrintName(type);
				}

				returnObject.addAll(typeData);

			} else if (studentMarksheetModel.getLevelName().equals(EvaluationLevelEnum.EVALUATION_SUB_TYPE)) {
				List<EvaluationPlanLevelWiseMarksheetModel> subTypeData = new ArrayList<>();

				for (Object subType : objects) {
					subTypeData.add((EvaluationPlanLevelWiseMarksheetModel) subType);
				}
				// This wrapper exists only to hand subTypeData to the sort helper, which takes a
				// parent model.
				EvaluationPlanLevelWiseMarksheetModel type = new EvaluationPlanLevelWiseMarksheetModel();
				type.setEvaluationPlanLevelWiseMarksheetModels(subTypeData);
				sortSubTypeListByPrintName(type);
				for (EvaluationPlanLevelWiseMarksheetModel subType : subTypeData) {
					sortMethodListByPrintName(subType);
				}

				returnObject.addAll(subTypeData);
			} else if (studentMarksheetModel.getLevelName().equals(EvaluationLevelEnum.EVALUATION_METHOD)) {
				List<EvaluationPlanLevelWiseMarksheetModel> methodData = new ArrayList<>();

				for (Object method : objects) {
					methodData.add((EvaluationPlanLevelWiseMarksheetModel) method);
				}
				// This wrapper exists only to hand methodData to the sort helper, which takes a
				// parent model.
				EvaluationPlanLevelWiseMarksheetModel subType = new EvaluationPlanLevelWiseMarksheetModel();
				subType.setEvaluationPlanLevelWiseMarksheetModels(methodData);
				sortMethodListByPrintName(subType);
				returnObject.addAll(methodData);
			}
		}

		// Both keys are always written, with fresh lists. The not-available list comes from a
		// HashSet, so its order is arbitrary.
		jobSubLevels.put("availableLevelsInMarkSheet", new ArrayList<Object>(returnObject));
		jobSubLevels.put("notAvailableLevelsInMarkSheet", new ArrayList<Object>(notAllAvailableObjects));
		return jobSubLevels;
	}

}
