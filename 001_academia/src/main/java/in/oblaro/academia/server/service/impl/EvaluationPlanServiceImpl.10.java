package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.EvaluationLevelEnum;
import in.oblaro.academia.common.wsentity.WSCourseDetailAndDetailSeqId;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.CourseVariantEventMappingDAO;
import in.oblaro.academia.server.dao.CourseVariantMethodMappingDAO;
import in.oblaro.academia.server.dao.CourseVariantSubTypeMappingDAO;
import in.oblaro.academia.server.dao.CourseVariantTypeMappingDAO;
import in.oblaro.academia.server.dao.EvaluationPlanDAO;
import in.oblaro.academia.server.dao.EvaluationPlanLevelOneDAO;
import in.oblaro.academia.server.dao.EvaluationPlanLevelTwoDAO;
import in.oblaro.academia.server.dao.EvaluationSequenceDAO;
import in.oblaro.academia.server.entity.BaseEntity;
import in.oblaro.academia.server.entity.CourseVariant;
import in.oblaro.academia.server.entity.CourseVariantEventMapping;
import in.oblaro.academia.server.entity.CourseVariantMethodMapping;
import in.oblaro.academia.server.entity.CourseVariantSubTypeMapping;
import in.oblaro.academia.server.entity.CourseVariantTypeMapping;
import in.oblaro.academia.server.entity.EvaluationPlan;
import in.oblaro.academia.server.entity.EvaluationPlanLevelOne;
import in.oblaro.academia.server.entity.EvaluationPlanLevelTwo;
import in.oblaro.academia.server.entity.EvaluationSequence;
import in.oblaro.academia.server.entity.EvaluationSequenceDetail;
import in.oblaro.academia.server.entity.EvaluationTypeCourse;
import in.oblaro.academia.server.model.CourseDetailAndDetailSeqIdModel;
import in.oblaro.academia.server.model.EvaluationPlanDetailsModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.EvaluationPlanLevelOneService;
import in.oblaro.academia.server.service.EvaluationPlanService;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.dozer.DozerBeanMapper;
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
    private EvaluationPlanLevelOneService evaluationPlanLevelOneService;

    @Autowired
    private EvaluationSequenceDAO evaluationSequenceDAO;

    @Autowired
    private EvaluationPlanLevelTwoDAO evaluationPlanLevelTwoDAO;

    @Autowired
    private EvaluationPlanLevelOneDAO evaluationPlanLevelOneDAO;

    @Autowired
    private DozerBeanMapper mapper;

    @Autowired
    private CourseVariantEventMappingDAO courseVariantEventMappingDAO;

    @Autowired
    private CourseVariantTypeMappingDAO courseVariantTypeMappingDAO;

    @Autowired
    private CourseVariantSubTypeMappingDAO courseVariantSubTypeMappingDAO;

    @Autowired
    private CourseVariantMethodMappingDAO courseVariantMethodMappingDAO;

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public void changeHierarchyStatusForAcademicsByPlanId(Long planId, String status) {
        courseVariantTypeMappingDAO.changeHierarchyStatusForAcademicsByPlanId(planId, status);
        courseVariantSubTypeMappingDAO.changeHierarchyStatusForAcademicsByPlanId(planId, status);
        courseVariantMethodMappingDAO.changeHierarchyStatusForAcademicsByPlanId(planId, status);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public void changeHierarchyStatusForOtherByPlanId(Long planId, String status) {
        courseVariantTypeMappingDAO.changeHierarchyStatusForOtherByPlanId(planId, status);
        courseVariantSubTypeMappingDAO.changeHierarchyStatusForOtherByPlanId(planId, status);
        courseVariantMethodMappingDAO.changeHierarchyStatusForOtherByPlanId(planId, status);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<NameValueModel> findCoursesByEvalPlanIdForExamStatistics(Long evalPlanId, String name, List<Long> academyLocationIds) {
        return evaluationPlanDAO.findCoursesByEvalPlanIdForExamStatistics(evalPlanId, name, academyLocationIds);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<WSNameValue> findAllEvaluationPlanByAcademicTerm(Long academicTermId, String name) {
        List<NameValueModel> planByAcademicTerm = evaluationPlanDAO.findAllEvaluationPlanByAcademicTerm(academicTermId, name);
        // Each DAO model is copied into a web-service object by the Dozer mapper; an empty DAO
        // result gives an empty list.
        List<WSNameValue> returnList = planByAcademicTerm.stream().map(model -> mapper.map(model, WSNameValue.class)).collect(Collectors.toList());
        return returnList;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<WSNameValue> findAllPlansByAcademicIdAndAcademyLocation(Long academyLocationId, Long academicTermId, String qry, List<Long> academyLocationIdList) {
        return evaluationPlanDAO.findAllPlansByAcademicIdAndAcademyLocation(academyLocationId, academicTermId, qry, academyLocationIdList);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<CourseDetailAndDetailSeqIdModel> findAllAssessmentScheme(Long evaluationPlanId, Long courseId) {
        List<CourseDetailAndDetailSeqIdModel> nameValueModels = evaluationPlanDAO.findAllAssessmentScheme(evaluationPlanId, courseId);
        // peek changes the DAO's model objects in place. Because the stream is collected, every
        // element gets the code.
        return nameValueModels.stream().peek(model -> model.setCode("Assessment Scheme")).collect(Collectors.toList());
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<WSCourseDetailAndDetailSeqId> findAllAssessmentScheme(Long evaluationPlanId) {
        // Results are appended level by level: plan, then type, sub type, method and event. Each
        // entry is tagged with its level before mapping, so the mapped copy carries that tag.
        List<WSCourseDetailAndDetailSeqId> returnList = new ArrayList<>();
        // A null course id asks for the schemes of the whole plan.
        List<CourseDetailAndDetailSeqIdModel> assessmentSchemeList = this.findAllAssessmentScheme(evaluationPlanId, null);
        for (CourseDetailAndDetailSeqIdModel model : assessmentSchemeList) {
            model.setRemarkLevel(EvaluationLevelEnum.EVALUATION_PLAN);
            returnList.add(mapper.map(model, WSCourseDetailAndDetailSeqId.class));
        }

        List<CourseDetailAndDetailSeqIdModel> listEvalLevelOne = evaluationPlanLevelOneService.findAllLevelOneWithOptimize(evaluationPlanId, null, null, null, null, null, null);
        for (CourseDetailAndDetailSeqIdModel courseDetailAndDetailSeqIdModel : listEvalLevelOne) {
            courseDetailAndDetailSeqIdModel.setRemarkLevel(EvaluationLevelEnum.EVALUATION_TYPE);
            returnList.add(mapper.map(courseDetailAndDetailSeqIdModel, WSCourseDetailAndDetailSeqId.class));
        }

        List<CourseDetailAndDetailSeqIdModel> listEvalLevelTwo = evaluationPlanLevelOneService.findAllLevelTwoWithOptimize(evaluationPlanId, null, null, null, null);
        for (CourseDetailAndDetailSeqIdModel courseDetailAndDetailSeqIdModel : listEvalLevelTwo) {
            courseDetailAndDetailSeqIdModel.setRemarkLevel(EvaluationLevelEnum.EVALUATION_SUB_TYPE);
            returnList.add(mapper.map(courseDetailAndDetailSeqIdModel, WSCourseDetailAndDetailSeqId.class));
        }

        List<CourseDetailAndDetailSeqIdModel> listEvalSeq = evaluationPlanLevelOneService.findAllSequanceWithOptimize(evaluationPlanId, null, null, null, null, null);
        for (CourseDetailAndDetailSeqIdModel courseDetailAndDetailSeqIdModel : listEvalSeq) {
            courseDetailAndDetailSeqIdModel.setRemarkLevel(EvaluationLevelEnum.EVALUATION_METHOD);
            returnList.add(mapper.map(courseDetailAndDetailSeqIdModel, WSCourseDetailAndDetailSeqId.class));
        }

        List<CourseDetailAndDetailSeqIdModel> listEvalSeqDetail = evaluationPlanLevelOneService.findAllSequanceDetail(evaluationPlanId);
        for (CourseDetailAndDetailSeqIdModel courseDetailAndDetailSeqIdModel : listEvalSeqDetail) {
            courseDetailAndDetailSeqIdModel.setRemarkLevel(EvaluationLevelEnum.EVALUATION_EVENT);
            returnList.add(mapper.map(courseDetailAndDetailSeqIdModel, WSCourseDetailAndDetailSeqId.class));
        }
        return returnList;
    }

    @Override
    public boolean findWhetherManualCourseLevelRemark(Long evaluationPlanId) {
        return evaluationPlanDAO.findWhetherManualCourseLevelRemark(evaluationPlanId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<EvaluationPlanDetailsModel> findAllEvalPlanByAcademicTerm(EvaluationPlanDetailsModel jsonPayLoad) {
        return evaluationPlanDAO.findAllEvalPlanByAcademicTerm(jsonPayLoad);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<WSCourseDetailAndDetailSeqId> findAllSchemeLevelNamesByPlanId(Long evaluationPlanId) {
        // Order of entries is types, then sub types, then methods. Only sub types and methods get
        // the course code suffix.
        List<WSCourseDetailAndDetailSeqId> returnList = new ArrayList<>();
        List<CourseDetailAndDetailSeqIdModel> listEvalLevelOne = evaluationPlanLevelOneDAO.findAllEvaluationLevelOneList(evaluationPlanId, null, null);
        listEvalLevelOne.forEach(levelOne -> {
            levelOne.setCode("Assessment Type");
            returnList.add(mapper.map(levelOne, WSCourseDetailAndDetailSeqId.class));
        });

        List<CourseDetailAndDetailSeqIdModel> listEvalLevelTwo = evaluationPlanLevelTwoDAO.findAllLevelTwoByPlanId(evaluationPlanId);
        listEvalLevelTwo.forEach(nameValueModel -> {
            nameValueModel.setCode("Assessment Sub Type");
            // For example, a value "Midterm" with course code "CS101" becomes "Midterm (CS101)". A
            // null course code is printed as "null" by string concatenation.
            nameValueModel.setValue(nameValueModel.getValue() + " (" + nameValueModel.getCourseCode() + ")");
            returnList.add(mapper.map(nameValueModel, WSCourseDetailAndDetailSeqId.class));
        });

        List<CourseDetailAndDetailSeqIdModel> listEvalSequence = evaluationSequenceDAO.findAllMethodsByEvalPlanId(evaluationPlanId, null);
        listEvalSequence.forEach(nameValueModel -> {
            nameValueModel.setCode("Assessment Method");
            nameValueModel.setValue(nameValueModel.getValue() + " (" + nameValueModel.getCourseCode() + ")");
            returnList.add(mapper.map(nameValueModel, WSCourseDetailAndDetailSeqId.class));
        });
        return returnList;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<EvaluationPlanDetailsModel> findAllEvalPlanByAcademicTermSmartSearch(Long academicTermId, Boolean whetherDynamicScheme, String name, String administrativeBy) {
        return evaluationPlanDAO.findAllEvalPlanByAcademicTermSmartSearch(academicTermId, whetherDynamicScheme, name, administrativeBy);
    }

    /**
     * Runs only for a mapping whose event status is CLOSED or COMPLETED, in any letter case; a
     * null status does nothing.
     */
    private void autoConfigureATKTUpdate(CourseVariantEventMapping mapping) {
        // Check if eventStatus is CLOSED or COMPLETED
        if (mapping.getEventStatus() != null && (mapping.getEventStatus().equalsIgnoreCase("CLOSED") ||
                mapping.getEventStatus().equalsIgnoreCase("COMPLETED"))) {
            EvaluationSequenceDetail event = mapping.getEvaluationSequenceDetail();
            if (event != null) {
                Boolean autoCongiureEvent = event.getAutoConfigureATKTEvent();
                // Both flags must be exactly TRUE and FALSE. A null in either one skips the
                // update.
                if (Boolean.TRUE.equals(autoCongiureEvent) && Boolean.FALSE.equals(event.getWhetherDynamicEvent())) {
                    Long eventId = event.getId();
                    EvaluationSequenceDetail equivalentEvent = courseVariantEventMappingDAO.getEquivalentEvent(eventId);
                    if (equivalentEvent != null) {
                        // The list mixes three entity types. Each is pointed at the equivalent
                        // event and saved through its own DAO; any other type in the list is
                        // ignored.
                        List<?> passingCriticalList = courseVariantEventMappingDAO.fetchPassingCriticalMethod(eventId);
                        for (Object obj : passingCriticalList) {
                            if (obj instanceof EvaluationSequence) {
                                EvaluationSequence entity = (EvaluationSequence) obj;
                                entity.setRepeatedEvent(equivalentEvent);
                                evaluationSequenceDAO.update(entity);
                            } else if (obj instanceof EvaluationPlanLevelTwo) {
                                EvaluationPlanLevelTwo entity = (EvaluationPlanLevelTwo) obj;
                                entity.setRepeatedEvent(equivalentEvent);
                                evaluationPlanLevelTwoDAO.update(entity);
                            } else if (obj instanceof EvaluationPlanLevelOne) {
                                EvaluationPlanLevelOne entity = (EvaluationPlanLevelOne) obj;
                                entity.setRepeatedEvent(equivalentEvent);
                                evaluationPlanLevelOneDAO.update(entity);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public boolean findWeightageStatusForDynamicScheme(Long evaluationPlanId) {
        // A missing plan and a null flag both give false, since Optional.map turns a null result
        // into an empty Optional.
        return Optional.ofNullable(evaluationPlanDAO.findById(evaluationPlanId))
                .map(EvaluationPlan::getWhetherTotalEventWeightageC)
                .orElse(false);
    }

    public List<CourseVariantMethodMapping> finalListForUpdatingMethodRemarkStatus(List<CourseVariantMethodMapping> initialList,
                                                                                   boolean remarkAsHostFaculty, boolean whetherSubjectRemark, Long academyLocationId) {
        List<CourseVariantMethodMapping> finalMappingsToProcess;
        // Narrowing to the given academy location happens only when remarking is by subject and
        // not as host faculty; otherwise the input list is returned unchanged.
        if (!remarkAsHostFaculty && whetherSubjectRemark) {
            List<CourseVariantMethodMapping> filteredMappings = initialList.stream()
                    .filter(mapping -> {
                        // A null anywhere along the chain, from type course through to the
                        // location id, leaves this empty, so that mapping is filtered out.
                        Optional<Long> currentAcademyLocationId = Optional.ofNullable(mapping.getEvaluationTypeCourse())
                                .map(EvaluationTypeCourse::getCourseVariant)
                                .map(CourseVariant::getAcademyLocation)
                                .map(BaseEntity::getId);

                        // A null academyLocationId matches nothing, so every mapping drops out and
                        // the empty-result fallback below returns the whole list.
                        return currentAcademyLocationId.filter(id -> id.equals(academyLocationId)).isPresent();
                    })
                    .collect(Collectors.toList());
            // If no mapping belongs to the location, the full list is used instead of an empty
            // one, so a caller never gets an empty result from a non-empty input.
            finalMappingsToProcess = filteredMappings.isEmpty() ? initialList : filteredMappings;
        } else {
            finalMappingsToProcess = initialList;
        }
        return finalMappingsToProcess;
    }

    /**
     * The two boolean parameters are in the opposite order from the method and type variants
     * (subject remark first, then host faculty). Callers must match this order.
     */
    public List<CourseVariantSubTypeMapping> finalListForUpdatingSubTypeRemarkStatus(List<CourseVariantSubTypeMapping> initialList,
                                                                                     boolean whetherSubjectRemark, boolean remarkAsHostFaculty, Long academyLocationId) {
        List<CourseVariantSubTypeMapping> finalMappingsToProcess;
        // Same location narrowing and empty-list fallback as the method-level variant.
        if (!remarkAsHostFaculty && whetherSubjectRemark) {
            List<CourseVariantSubTypeMapping> filteredMappings = initialList.stream()
                    .filter(mapping -> {
                        Optional<Long> currentAcademyLocationId = Optional.ofNullable(mapping.getEvaluationTypeCourse())
                                .map(EvaluationTypeCourse::getCourseVariant)
                                .map(CourseVariant::getAcademyLocation)
                                .map(BaseEntity::getId);

                        return currentAcademyLocationId.filter(id -> id.equals(academyLocationId)).isPresent();
                    })
                    .collect(Collectors.toList());
            finalMappingsToProcess = filteredMappings.isEmpty() ? initialList : filteredMappings;
        } else {
            finalMappingsToProcess = initialList;
        }
        return finalMappingsToProcess;
    }

    public List<CourseVariantTypeMapping> finalListForUpdatingTypeRemarkStatus(List<CourseVariantTypeMapping> initialList,
                                                                               boolean remarkAsHostFaculty, boolean whetherSubjectRemark, Long academyLocationId) {
        List<CourseVariantTypeMapping> finalMappingsToProcess;
        // Same location narrowing and empty-list fallback as the method-level variant.
        if (!remarkAsHostFaculty && whetherSubjectRemark) {
            List<CourseVariantTypeMapping> filteredMappings = initialList.stream()
                    .filter(mapping -> {
                        Optional<Long> currentAcademyLocationId = Optional.ofNullable(mapping.getEvaluationTypeCourse())
                                .map(EvaluationTypeCourse::getCourseVariant)
                                .map(CourseVariant::getAcademyLocation)
                                .map(BaseEntity::getId);

                        return currentAcademyLocationId.filter(id -> id.equals(academyLocationId)).isPresent();
                    })
                    .collect(Collectors.toList());
            finalMappingsToProcess = filteredMappings.isEmpty() ? initialList : filteredMappings;
        } else {
            finalMappingsToProcess = initialList;
        }
        return finalMappingsToProcess;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Long findEvaluationPlanByAllLevels(Long evaluationPlanId, Long evaluationPlanLevelOneId, Long evaluationPlanLevelTwoId, Long evaluationSequenceId) {
        // A plan id given directly wins, and no query is made.
        if (evaluationPlanId != null) {
            return evaluationPlanId;
        }
        // With all four ids null the result is null and the DAO is never called.
        if (evaluationPlanLevelOneId != null || evaluationPlanLevelTwoId != null || evaluationSequenceId != null) {
            return evaluationPlanDAO.findEvaluationPlanByAllLevels(evaluationPlanLevelOneId, evaluationPlanLevelTwoId, evaluationSequenceId);
        }
        return null;
    }
}
