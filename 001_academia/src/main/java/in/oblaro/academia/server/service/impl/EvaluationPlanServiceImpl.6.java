package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.common.enumeration.EvaluationLevelEnum;
import in.oblaro.academia.common.enumeration.PendingCompletedStatusEnum;
import in.oblaro.academia.server.dao.CourseVariantEventMappingDAO;
import in.oblaro.academia.server.dao.CourseVariantMethodMappingDAO;
import in.oblaro.academia.server.dao.CourseVariantSubTypeMappingDAO;
import in.oblaro.academia.server.dao.CourseVariantTypeMappingDAO;
import in.oblaro.academia.server.dao.EvaluationPlanDAO;
import in.oblaro.academia.server.dao.EvaluationPlanLevelOneDAO;
import in.oblaro.academia.server.dao.EvaluationPlanLevelTwoDAO;
import in.oblaro.academia.server.dao.EvaluationSequenceDAO;
import in.oblaro.academia.server.dao.ExamEventDetailDAO;
import in.oblaro.academia.server.entity.CourseVariantEventMapping;
import in.oblaro.academia.server.entity.CourseVariantMethodMapping;
import in.oblaro.academia.server.entity.CourseVariantSubTypeMapping;
import in.oblaro.academia.server.entity.CourseVariantTypeMapping;
import in.oblaro.academia.server.entity.EvaluationPlan;
import in.oblaro.academia.server.entity.EvaluationPlanLevelOne;
import in.oblaro.academia.server.entity.EvaluationPlanLevelTwo;
import in.oblaro.academia.server.entity.EvaluationSequence;
import in.oblaro.academia.server.entity.EvaluationSequenceDetail;
import in.oblaro.academia.server.entity.ExamEventDetail;
import in.oblaro.academia.server.model.CourseDetailAndDetailSeqIdModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.EvaluationPlanService;
import in.oblaro.academia.server.service.EvaluationSequenceDetailService;

import java.util.ArrayList;
import java.util.List;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("evaluationPlanService")
public class EvaluationPlanServiceImpl extends GenericServiceImpl<EvaluationPlan> implements EvaluationPlanService {
	@Autowired
	@Qualifier("evaluationPlanDAO")
	private EvaluationPlanDAO evaluationPlanDAO;
	
	@Autowired
	private EvaluationSequenceDetailService evaluationSequenceDetailService;

	@Autowired
	private EvaluationSequenceDAO evaluationSequenceDAO;
	
	@Autowired
	private EvaluationPlanLevelTwoDAO evaluationPlanLevelTwoDAO;
	
	@Autowired
	private EvaluationPlanLevelOneDAO evaluationPlanLevelOneDAO;

	@Autowired
	private CourseVariantEventMappingDAO courseVariantEventMappingDAO;

	@Autowired
	private CourseVariantTypeMappingDAO courseVariantTypeMappingDAO;

	@Autowired
	private CourseVariantSubTypeMappingDAO courseVariantSubTypeMappingDAO;

	@Autowired
	private CourseVariantMethodMappingDAO courseVariantMethodMappingDAO;
	
	@Autowired
	private ExamEventDetailDAO examEventDetailDAO;
	
	// Sets the status on the course variant mappings of the most specific given level
	// (method, sub type, type or plan) and on the mappings of all levels below it.
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public boolean changeHierarchyStatus(Long evaluationLevelOneId, Long evaluationLevelTwoId, Long methodId,
			Long evaluationPlanId, String status, Long evaluationTypeCourseId, Long evaluationTypeProgramId,
			Long sectionId,Long courseVariantId , Boolean isDynamicEvent,Long courseId,String eventStatus,
			Long periodId,Boolean isAcademic,Boolean whetherSubjectRemark,Boolean remarkAsHostFaculty, Long academyLocationId) 

	{
		// The sequence is loaded before methodId is checked, and it is only read inside the method
		// branch.
		EvaluationSequence evaluationSequence = evaluationSequenceDAO.findById(methodId);
		List<Long> eventIds = new ArrayList<Long>();
		List<Long> dynamicEventIds = new ArrayList<Long>();
		List<Long> evalSeqIds = new ArrayList<Long>();
		// Only the most specific non-null level is processed: methodId wins over
		// evaluationLevelTwoId, then evaluationLevelOneId, then evaluationPlanId. The others are
		// ignored, and if all four are null nothing below is updated.
		if(methodId != null) {
			
			List<CourseVariantMethodMapping> methodMapping = courseVariantMethodMappingDAO.findEvalMethodById(methodId,
					evaluationTypeCourseId, evaluationTypeProgramId, sectionId, courseVariantId, courseId,periodId,isAcademic,null,remarkAsHostFaculty);
			// For academic calls, only the mappings returned by
			// finalListForUpdatingMethodRemarkStatus are updated. Null flags are passed as false,
			// and academyLocationId is passed along. Non-academic calls update every mapping the
			// DAO found.
			if(isAcademic != null && isAcademic) {
				List<CourseVariantMethodMapping> finalMappingsToProcess = finalListForUpdatingMethodRemarkStatus(methodMapping, 
						Boolean.TRUE.equals(whetherSubjectRemark), Boolean.TRUE.equals(remarkAsHostFaculty), academyLocationId);
				for (CourseVariantMethodMapping courseVariantMethodMapping : finalMappingsToProcess) {
					// A null whetherSubjectRemark counts as false, so the ordinary status is set.
					if(whetherSubjectRemark != null && whetherSubjectRemark) {
						courseVariantMethodMapping.setRemarkStatus(status);
					} else {						
						courseVariantMethodMapping.setStatus(status);
					}
				}
				courseVariantMethodMappingDAO.updateAll(finalMappingsToProcess);	
			} else {
				for (CourseVariantMethodMapping courseVariantMethodMapping : methodMapping) {
					if(whetherSubjectRemark != null && whetherSubjectRemark) {
						courseVariantMethodMapping.setRemarkStatus(status);
					} else {						
						courseVariantMethodMapping.setStatus(status);
					}
				}
				courseVariantMethodMappingDAO.updateAll(methodMapping);
			}

			// The lower levels and their events are cascaded only for a status change. When
			// whetherSubjectRemark is true, only the remark status of the selected level changes
			// and dynamicEventIds stays empty, so no exam event detail is touched either.
			if(whetherSubjectRemark == null || !whetherSubjectRemark) {
				for (EvaluationSequenceDetail eventId : evaluationSequence.getEvaluationSequenceDetails()) {
					List<CourseVariantEventMapping> mappings = courseVariantEventMappingDAO.findEvalEventById(eventId.getId(),
							evaluationTypeCourseId, evaluationTypeProgramId,  sectionId, courseVariantId, courseId,periodId,isAcademic,null,null);
					for (CourseVariantEventMapping courseVariantEventMapping : mappings) {
						courseVariantEventMapping.setEventStatus(eventStatus);
						// The same sequence detail id is also collected into evalSeqIds. It
						// repeats once per matching mapping, so both lists can hold duplicates.
						dynamicEventIds.add(courseVariantEventMapping.getEvaluationSequenceDetail().getId());
						courseVariantEventMappingDAO.update(courseVariantEventMapping);
						autoConfigureATKTUpdate(courseVariantEventMapping);
						evalSeqIds.add(courseVariantEventMapping.getEvaluationSequenceDetail().getId());
					}
				}
			}
		} else {

			if(evaluationLevelTwoId != null) {
				// The sub type is loaded so that its evaluation sequences can be walked when
				// cascading, not only for its id.
				EvaluationPlanLevelTwo levelTwo = evaluationPlanLevelTwoDAO.findById(evaluationLevelTwoId);
				List<CourseVariantSubTypeMapping> courseVariantSubTypeMappings = courseVariantSubTypeMappingDAO
						.findEvalSubTypeById(levelTwo.getId(), evaluationTypeCourseId, evaluationTypeProgramId, sectionId, courseVariantId, courseId,periodId,isAcademic,null,remarkAsHostFaculty);

				if(isAcademic != null && isAcademic) {
					List<CourseVariantSubTypeMapping> finalMappingsToProcess = finalListForUpdatingSubTypeRemarkStatus(courseVariantSubTypeMappings, Boolean.TRUE.equals(whetherSubjectRemark), Boolean.TRUE.equals(remarkAsHostFaculty), academyLocationId);
					for (CourseVariantSubTypeMapping courseVariantSubTypeMapping : finalMappingsToProcess) {
						if(whetherSubjectRemark != null && whetherSubjectRemark) {
							courseVariantSubTypeMapping.setRemarkStatus(status);
						} else {							
							courseVariantSubTypeMapping.setStatus(status);
						}

					}
					courseVariantSubTypeMappingDAO.updateAll(finalMappingsToProcess);
				} else {
					for (CourseVariantSubTypeMapping courseVariantSubTypeMapping : courseVariantSubTypeMappings) {
						if(whetherSubjectRemark != null && whetherSubjectRemark) {
							courseVariantSubTypeMapping.setRemarkStatus(status);
						} else {							
							courseVariantSubTypeMapping.setStatus(status);
						}

					}
					courseVariantSubTypeMappingDAO.updateAll(courseVariantSubTypeMappings);
				}

				if(whetherSubjectRemark == null || !whetherSubjectRemark) {
					for (EvaluationSequence seqDetail : levelTwo.getEvaluationSequences()) {
						// Child levels always get setStatus, never the remark status. They are
						// looked up with null for remarkAsHostFaculty, unlike the selected level
						// above.
						List<CourseVariantMethodMapping> courseVariantMethodMappings = courseVariantMethodMappingDAO
								.findEvalMethodById(seqDetail.getId(), evaluationTypeCourseId,
										evaluationTypeProgramId,  sectionId, courseVariantId, courseId,periodId,isAcademic,null,null);
						for (CourseVariantMethodMapping courseVariantMethodMapping : courseVariantMethodMappings) {
							courseVariantMethodMapping.setStatus(status);
							courseVariantMethodMappingDAO.update(courseVariantMethodMapping);
						}
						for (EvaluationSequenceDetail eventId : seqDetail.getEvaluationSequenceDetails()) {
							List<CourseVariantEventMapping> mappings = courseVariantEventMappingDAO.findEvalEventById(eventId.getId(),
									evaluationTypeCourseId, evaluationTypeProgramId,  sectionId, courseVariantId, courseId,periodId,isAcademic,null,null);
							for (CourseVariantEventMapping courseVariantEventMapping : mappings) {
								courseVariantEventMapping.setEventStatus(eventStatus);
								dynamicEventIds.add(courseVariantEventMapping.getEvaluationSequenceDetail().getId());
								courseVariantEventMappingDAO.update(courseVariantEventMapping);
								autoConfigureATKTUpdate(courseVariantEventMapping);
								evalSeqIds.add(courseVariantEventMapping.getEvaluationSequenceDetail().getId());
							}
						}
					}
				}
			} else {
				if (evaluationLevelOneId != null) {
					// The type is loaded so that its level-two children can be walked when
					// cascading.
					EvaluationPlanLevelOne levelOne = evaluationPlanLevelOneDAO.findById(evaluationLevelOneId);

					// As at the method level, only the selected type mappings receive the
					// remark-aware lookup with remarkAsHostFaculty.
					List<CourseVariantTypeMapping> courseVariantTypeMappings = courseVariantTypeMappingDAO.findEvalTypeById(levelOne.getId(),
							evaluationTypeCourseId, evaluationTypeProgramId,  sectionId, courseVariantId, courseId,periodId,isAcademic,null,remarkAsHostFaculty);
					if(isAcademic != null && isAcademic) {
						List<CourseVariantTypeMapping> finalMappingsToProcess = finalListForUpdatingTypeRemarkStatus(
								courseVariantTypeMappings, Boolean.TRUE.equals(whetherSubjectRemark), Boolean.TRUE.equals(remarkAsHostFaculty), academyLocationId);
						for (CourseVariantTypeMapping courseVariantTypeMapping : finalMappingsToProcess) {
							if(whetherSubjectRemark != null && whetherSubjectRemark) {
								courseVariantTypeMapping.setRemarkStatus(status);
							} else {								
								courseVariantTypeMapping.setStatus(status);
							}

						}
						courseVariantTypeMappingDAO.updateAll(finalMappingsToProcess);	
					} else {
						for (CourseVariantTypeMapping courseVariantTypeMapping : courseVariantTypeMappings) {
							if(whetherSubjectRemark != null && whetherSubjectRemark) {
								courseVariantTypeMapping.setRemarkStatus(status);
							} else {								
								courseVariantTypeMapping.setStatus(status);
							}

						}
						courseVariantTypeMappingDAO.updateAll(courseVariantTypeMappings);	
					}

					if(whetherSubjectRemark == null || !whetherSubjectRemark) {
						for (EvaluationPlanLevelTwo evalLevelTwo : levelOne.getEvaluationPlanLevelTwos()) {
							// Cascade order is sub type, then its methods, then their events. Each
							// is found with the same course, section, variant, period and academic
							// filters as the selected level.
							List<CourseVariantSubTypeMapping> courseVariantSubTypeMappings = courseVariantSubTypeMappingDAO
									.findEvalSubTypeById(evalLevelTwo.getId(), evaluationTypeCourseId,
											evaluationTypeProgramId, sectionId, courseVariantId, courseId,periodId,isAcademic,null,null);
							for (CourseVariantSubTypeMapping courseVariantSubTypeMapping : courseVariantSubTypeMappings) {
								courseVariantSubTypeMapping.setStatus(status);
								
								courseVariantSubTypeMappingDAO.update(courseVariantSubTypeMapping);
							}
							for (EvaluationSequence seqDetail : evalLevelTwo.getEvaluationSequences()) {
								List<CourseVariantMethodMapping> courseVariantMethodMappings = courseVariantMethodMappingDAO
										.findEvalMethodById(seqDetail.getId(), evaluationTypeCourseId,
												evaluationTypeProgramId,  sectionId, courseVariantId, courseId,periodId,isAcademic,null,null);
								for (CourseVariantMethodMapping courseVariantMethodMapping : courseVariantMethodMappings) {
									courseVariantMethodMapping.setStatus(status);
									courseVariantMethodMappingDAO.update(courseVariantMethodMapping);
								}
								for (EvaluationSequenceDetail eventId : seqDetail.getEvaluationSequenceDetails()) {
									List<CourseVariantEventMapping> mappings = courseVariantEventMappingDAO.findEvalEventById(eventId.getId(),
											evaluationTypeCourseId, evaluationTypeProgramId,
											sectionId, courseVariantId, courseId,periodId,isAcademic,null,null);
									for (CourseVariantEventMapping courseVariantEventMapping : mappings) {
										courseVariantEventMapping.setEventStatus(eventStatus);
										dynamicEventIds.add(courseVariantEventMapping.getEvaluationSequenceDetail().getId());
										courseVariantEventMappingDAO.update(courseVariantEventMapping);
										autoConfigureATKTUpdate(courseVariantEventMapping);
										evalSeqIds.add(courseVariantEventMapping.getEvaluationSequenceDetail().getId());
									}
								}
							}
						}
					}
				} else if (evaluationPlanId != null) {
					// The whole-plan branch has no academic filtering and no remark variant. Every
					// level gets setStatus, and every lookup passes remarkAsHostFaculty.
					EvaluationPlan plan = evaluationPlanDAO.findById(evaluationPlanId);
					for (EvaluationPlanLevelOne levelOne : plan.getEvaluationPlanLevelOnes()) {
						List<CourseVariantTypeMapping> courseVariantTypeMappings = courseVariantTypeMappingDAO
								.findEvalTypeById(levelOne.getId(), evaluationTypeCourseId, evaluationTypeProgramId,
										sectionId, courseVariantId, courseId,periodId,isAcademic,null,remarkAsHostFaculty);
						for (CourseVariantTypeMapping courseVariantTypeMapping : courseVariantTypeMappings) {
							courseVariantTypeMapping.setStatus(status);
							courseVariantTypeMappingDAO.update(courseVariantTypeMapping);
						}
						for (EvaluationPlanLevelTwo evalLevelTwo : levelOne.getEvaluationPlanLevelTwos()) {
							List<CourseVariantSubTypeMapping> courseVariantSubTypeMappings = courseVariantSubTypeMappingDAO
									.findEvalSubTypeById(evalLevelTwo.getId(), evaluationTypeCourseId,
											evaluationTypeProgramId, sectionId, courseVariantId, courseId,periodId,isAcademic,null,remarkAsHostFaculty);
							for (CourseVariantSubTypeMapping courseVariantSubTypeMapping : courseVariantSubTypeMappings) {
								courseVariantSubTypeMapping.setStatus(status);
								courseVariantSubTypeMappingDAO.update(courseVariantSubTypeMapping);
							}
							for (EvaluationSequence seqDetail : evalLevelTwo.getEvaluationSequences()) {
								List<CourseVariantMethodMapping> courseVariantMethodMappings = courseVariantMethodMappingDAO
										.findEvalMethodById(seqDetail.getId(), evaluationTypeCourseId,
												evaluationTypeProgramId,  sectionId, courseVariantId, courseId,periodId,isAcademic,null,remarkAsHostFaculty);
								for (CourseVariantMethodMapping courseVariantMethodMapping : courseVariantMethodMappings) {
									courseVariantMethodMapping.setStatus(status);
									courseVariantMethodMappingDAO.update(courseVariantMethodMapping);
								}
								for (EvaluationSequenceDetail eventId : seqDetail.getEvaluationSequenceDetails()) {
									List<CourseVariantEventMapping> mappings = courseVariantEventMappingDAO.findEvalEventById(eventId.getId(),
											evaluationTypeCourseId, evaluationTypeProgramId,
											 sectionId, courseVariantId, courseId,periodId,isAcademic,null,remarkAsHostFaculty);
									for (CourseVariantEventMapping courseVariantEventMapping : mappings) {
										courseVariantEventMapping.setEventStatus(eventStatus);
										dynamicEventIds.add(courseVariantEventMapping.getEvaluationSequenceDetail().getId());
										courseVariantEventMappingDAO.update(courseVariantEventMapping);
										autoConfigureATKTUpdate(courseVariantEventMapping);
										evalSeqIds.add(courseVariantEventMapping.getEvaluationSequenceDetail().getId());
									}
									// Only this branch writes eventStatus back onto the
									// EvaluationSequenceDetail entities. The loop runs over all
									// ids collected so far, so earlier ids are updated again on
									// each pass.
									for(Long evalSeqId : evalSeqIds) {
										EvaluationSequenceDetail eventEntity = evaluationSequenceDetailService.findById(evalSeqId);
										eventEntity.setStatus(eventStatus);
										evaluationSequenceDetailService.update(eventEntity);
									}
								}
							}
						}
					}
					// The plan's own status changes only when the whole plan is selected. It is
					// set after all its levels have been updated, inside the same transaction.
					plan.setStatus(status);
					evaluationPlanDAO.update(plan);
				}
				
			}

		}
		// Exam event details follow only for dynamic events, and only for the sequence detail ids
		// whose event mappings were updated above. They are narrowed to courseId.
		if(isDynamicEvent != null && isDynamicEvent) {
			if(dynamicEventIds != null && !dynamicEventIds.isEmpty()) {
				List<ExamEventDetail> examEventDetailList = examEventDetailDAO.findAllByCourseIdAndEventId(dynamicEventIds, courseId, null, (Long) null);
				for (ExamEventDetail model : examEventDetailList) {
					// eventStatus must be a code name that PendingCompletedStatusEnum.fromCodeName
					// accepts, because the same string is used for both the mappings and the exam
					// status.
					model.setExamStatus(PendingCompletedStatusEnum.fromCodeName(eventStatus));  
					examEventDetailDAO.update(model);
				}
			}
		}
		if (!eventIds.isEmpty()) {
			List<CourseVariantEventMapping> eventMappings = courseVariantEventMappingDAO
					.findByEventIdsAndEvalTypeCourseIdAndProgramId(eventIds, evaluationTypeCourseId,
							evaluationTypeProgramId, courseVariantId);
			for (CourseVariantEventMapping mapping : eventMappings) {
				mapping.setEventStatus(eventStatus);
				courseVariantEventMappingDAO.update(mapping);
			}
			return true;
		}
		return false;
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public EvaluationPlan findEvaluationPlanNumber(Long courseId, String evlPlanFromFS){
		return evaluationPlanDAO.findEvaluationPlanNumber(courseId, evlPlanFromFS);
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<CourseDetailAndDetailSeqIdModel> findAllEventsByLevelId(Long levelId, String levelName) {
		// levelName is matched case-insensitively against the enum code values, so it must not be
		// null. A name matching none of them yields an empty list rather than an error.
		if(levelName.equalsIgnoreCase(EvaluationLevelEnum.EVALUATION_TYPE.getCodeValue()))
			return evaluationSequenceDetailService.findEvaluationSequenceDetailByLevelOneId(levelId);
		else if(levelName.equalsIgnoreCase(EvaluationLevelEnum.EVALUATION_SUB_TYPE.getCodeValue()))
			return evaluationSequenceDetailService.findEvaluationSequenceDetailByLevelTwoId(levelId);
		else if(levelName.equalsIgnoreCase(EvaluationLevelEnum.EVALUATION_METHOD.getCodeValue())) {
			List<CourseDetailAndDetailSeqIdModel> evaluationSequenceDetails = evaluationSequenceDetailService.findEventByMethodId(levelId);
			return evaluationSequenceDetails;
		}
		else if(levelName.equalsIgnoreCase(EvaluationLevelEnum.EVALUATION_EVENT.getCodeValue()))
			return evaluationSequenceDetailService.findEvaluationSequenceDetailBySeqId(levelId);
		// A new mutable empty list is returned for an unknown level name.
		return new ArrayList<CourseDetailAndDetailSeqIdModel>();
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findTransferCreditEvalPlan(String evaluationPlantype, Boolean restrictToTransferCredit,
			String evaluationPlanNumber, Boolean restrictToAL, String markGradeType, Long academyLocationId) {
		return evaluationPlanDAO.findEvaluationPlanNumber(evaluationPlantype, restrictToTransferCredit, evaluationPlanNumber, restrictToAL,markGradeType,academyLocationId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllProgramsContainsInEvaluationPlans(Long evaluationPlanId, Long academyLocationId,String programName) {
		// alIds stays null when no location is given. Otherwise it holds just that id; for
		// example, 7 becomes [7], and the single id is passed alongside it.
		List<Long> alIds = null;
		if(academyLocationId != null) {
			alIds = new ArrayList<Long>();
			alIds.add(academyLocationId);
		}
		return evaluationPlanDAO.findAllProgramsContainsInEvaluationPlans(evaluationPlanId,academyLocationId,programName,alIds);
	}	

}
