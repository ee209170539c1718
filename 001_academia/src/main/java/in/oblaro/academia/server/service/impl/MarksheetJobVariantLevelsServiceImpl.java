/*
 * Manages the rows that link a marksheet job sub-level to evaluation items. Each row links to
 * exactly one of these: an evaluation plan, a type, a sub-type, a method (EvaluationSequence) or
 * an event (EvaluationSequenceDetail), and it may also link to a course variant. The listing
 * methods read rows through MarksheetJobVariantLevelsDAO and fill a single display plan name.
 * createLevels builds id-only entity references and saves each new row through the inherited
 * create method. The template lookups go to ReportTemplateConfigurationDAO, using the logged-in
 * user's academy location where the code calls for it.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.EvaluationLevelEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.MarksheetJobVariantLevelsDAO;
import in.oblaro.academia.server.dao.ReportTemplateConfigurationDAO;
import in.oblaro.academia.server.entity.CourseVariant;
import in.oblaro.academia.server.entity.EvaluationPlan;
import in.oblaro.academia.server.entity.EvaluationPlanLevelOne;
import in.oblaro.academia.server.entity.EvaluationPlanLevelTwo;
import in.oblaro.academia.server.entity.EvaluationSequence;
import in.oblaro.academia.server.entity.EvaluationSequenceDetail;
import in.oblaro.academia.server.entity.MarksheetJob;
import in.oblaro.academia.server.entity.MarksheetJobSubLevel;
import in.oblaro.academia.server.entity.MarksheetJobVariantLevels;
import in.oblaro.academia.server.entity.ReportTemplateConfiguration;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.CourseDetailAndDetailSeqIdModel;
import in.oblaro.academia.server.model.MarksheetJobVariantLevelsForSaveModel;
import in.oblaro.academia.server.model.MarksheetJobVariantLevelsListingModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.MarksheetJobVariantLevelsService;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("marksheetJobVariantLevelsService")
public class MarksheetJobVariantLevelsServiceImpl extends GenericServiceImpl<MarksheetJobVariantLevels> implements MarksheetJobVariantLevelsService {
	
    /**
     * Chosen by bean name and also returned by getBaseDAO, so the inherited create used in
     * createLevels saves through this DAO.
     */
    @Autowired
    @Qualifier("marksheetJobVariantLevelsDAO")
    private MarksheetJobVariantLevelsDAO marksheetJobVariantLevelsDAO;

    /**
     * Used only by the two template lookups.
     */
    @Autowired
    private ReportTemplateConfigurationDAO reportTemplateConfigurationDAO;

    /**
     * Gives the logged-in user's academy location for the template lookups.
     */
    @Autowired
    private AcademiaHelper academiaHelper;

    MarksheetJobVariantLevelsServiceImpl() {
    }

    @Override
    public GenericDAO<MarksheetJobVariantLevels, Long> getBaseDAO() {
        return this.marksheetJobVariantLevelsDAO;
    }

    /**
     * A null academyLocationId falls back to the logged-in user's location. The DAO's fourth
     * argument is passed as null.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<NameValueModel> findAllTemplateByAcademyLocation(Long academyLocationId, String templateName, String reportType) {
        Long locationId = academyLocationId != null ? academyLocationId : academiaHelper.getLoggedInAcademyLocationId();
        return reportTemplateConfigurationDAO.findAllTemplateByAcademyLocation(locationId, templateName, reportType, null);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<MarksheetJobVariantLevelsListingModel> gridData(DataListCriteria dataListCriteria,Long courseVariantId,Long marksheetJobLevelId) {
        List<MarksheetJobVariantLevelsListingModel> returnList = new ArrayList<MarksheetJobVariantLevelsListingModel>();
        List<MarksheetJobVariantLevelsListingModel> data = marksheetJobVariantLevelsDAO.gridData(dataListCriteria,courseVariantId,marksheetJobLevelId);
        // Each row gets one display plan name, taken from the first field that is not null in this
        // order: the level's plan number, the type name, the sub-type name, the method name. For
        // example, a row with no level plan number but a type name "Theory" shows "Theory". A row
        // with all four fields null keeps its existing evaluationPlanNumber. Rows are never
        // dropped, and their DAO order is kept.
        for (MarksheetJobVariantLevelsListingModel model : data) {
            if (model.getEvaluationPlanNumberForLevel() != null){
                model.setEvaluationPlanNumber(model.getEvaluationPlanNumberForLevel());
            }else if (model.getTypePlanName() != null){
                model.setEvaluationPlanNumber(model.getTypePlanName());
            } else if (model.getSubTypePlanName() != null) {
                model.setEvaluationPlanNumber(model.getSubTypePlanName());
            }else if (model.getMethodPlanName() != null){
                model.setEvaluationPlanNumber(model.getMethodPlanName());
            }
            returnList.add(model);
        }
        return returnList;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<MarksheetJobVariantLevelsListingModel> marksheetJobEvaluationPlanNames(DataListCriteria dataListCriteria,
                                                                                           Long courseVariantId,Long marksheetJobLevelId)
    {
        List<MarksheetJobVariantLevelsListingModel> returnList = new ArrayList<MarksheetJobVariantLevelsListingModel>();
        List<MarksheetJobVariantLevelsListingModel> data = marksheetJobVariantLevelsDAO.marksheetJobEvaluationPlanNames(dataListCriteria,
                courseVariantId,marksheetJobLevelId);
        // Uses the same fallback order as gridData (level plan number, type, sub-type, method),
        // but applies it to the rows of the plan-names query.
        for (MarksheetJobVariantLevelsListingModel model : data) {
            if (model.getEvaluationPlanNumberForLevel() != null){
                model.setEvaluationPlanNumber(model.getEvaluationPlanNumberForLevel());
            }else if (model.getTypePlanName() != null){
                model.setEvaluationPlanNumber(model.getTypePlanName());
            } else if (model.getSubTypePlanName() != null) {
                model.setEvaluationPlanNumber(model.getSubTypePlanName());
            }else if (model.getMethodPlanName() != null){
                model.setEvaluationPlanNumber(model.getMethodPlanName());
            }
            returnList.add(model);
        }
        return returnList;
    }


    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public List<Long> createLevels(MarksheetJobVariantLevelsForSaveModel marksheetJobLevels) {
        List<Long> returnList  = new ArrayList<>();
        // This MarksheetJob carries only the id from the request and is not linked to any saved
        // row below.
        MarksheetJob marksheetJob = new MarksheetJob();
        marksheetJob.setId(marksheetJobLevels.getMarksheetJobId());
        // One id-only sub-level instance is shared by every row built in this call, so all new
        // rows point to the same sub-level.
        MarksheetJobSubLevel marksheetJobSubLevel = new MarksheetJobSubLevel();
        marksheetJobSubLevel.setId(marksheetJobLevels.getMarksheetJobSubLevelId());

        // The request's level enum must not be null, because equals is called on it. An enum value
        // outside the five handled here creates no rows and returns an empty list.
        if (marksheetJobLevels.getEvaluationLevelEnum().equals(EvaluationLevelEnum.EVALUATION_PLAN)) {
            // For a plan-level request, each entry's id is read as an EvaluationPlan id.
            for (CourseDetailAndDetailSeqIdModel evaluationPlanId:marksheetJobLevels.getCourseDetailAndDetailSeqIds())
            {
                MarksheetJobVariantLevels marksheetJobLevel = new MarksheetJobVariantLevels();
                // Only the id is set, so the saved row refers to an existing plan and does not
                // describe a new one.
                EvaluationPlan evaluationPlan = new EvaluationPlan();
                evaluationPlan.setId(evaluationPlanId.getId());
                // The course variant link is optional; an entry without a course variant id leaves
                // that link unset.
                if(evaluationPlanId.getCourseVariantId() != null) {
                    CourseVariant courseVariant = new CourseVariant();
                    courseVariant.setId(evaluationPlanId.getCourseVariantId());
                    marksheetJobLevel.setCourseVariant(courseVariant);
                }
                marksheetJobLevel.setEvaluationPlan(evaluationPlan);
                marksheetJobLevel.setMarksheetJobSubLevel(marksheetJobSubLevel);
                // The ids come back in the same order as the request entries. For example, two
                // entries with ids 7 and 9 give two saved rows, and the two values returned by
                // create are in that order.
                returnList.add(this.create(marksheetJobLevel));
            }
        }
        else if (marksheetJobLevels.getEvaluationLevelEnum().equals(EvaluationLevelEnum.EVALUATION_TYPE)) {
            // For a type-level request, the entry ids are EvaluationPlanLevelOne ids; the rest of
            // the row is built the same way as for plans.
            for (CourseDetailAndDetailSeqIdModel evaluationPlanLevelOneId:marksheetJobLevels.getCourseDetailAndDetailSeqIds())
            {
                MarksheetJobVariantLevels marksheetJobLevel = new MarksheetJobVariantLevels();
                EvaluationPlanLevelOne evaluationPlanLevelOne = new EvaluationPlanLevelOne();
                evaluationPlanLevelOne.setId(evaluationPlanLevelOneId.getId());
                if(evaluationPlanLevelOneId.getCourseVariantId() != null) {
                    CourseVariant courseVariant = new CourseVariant();
                    courseVariant.setId(evaluationPlanLevelOneId.getCourseVariantId());
                    marksheetJobLevel.setCourseVariant(courseVariant);
                }

                marksheetJobLevel.setEvaluationPlanLevelOne(evaluationPlanLevelOne);
                marksheetJobLevel.setMarksheetJobSubLevel(marksheetJobSubLevel);
                returnList.add(this.create(marksheetJobLevel));
            }
        }
        else if (marksheetJobLevels.getEvaluationLevelEnum().equals(EvaluationLevelEnum.EVALUATION_SUB_TYPE)) {
            // For a sub-type request, the entry ids are EvaluationPlanLevelTwo ids.
            for (CourseDetailAndDetailSeqIdModel evaluationPlanLevelTwoId:marksheetJobLevels.getCourseDetailAndDetailSeqIds())
            {
                MarksheetJobVariantLevels marksheetJobLevel = new MarksheetJobVariantLevels();
                EvaluationPlanLevelTwo evaluationPlanLevelTwo = new EvaluationPlanLevelTwo();
                evaluationPlanLevelTwo.setId(evaluationPlanLevelTwoId.getId());
                if(evaluationPlanLevelTwoId.getCourseVariantId() != null) {
                    CourseVariant courseVariant = new CourseVariant();
                    courseVariant.setId(evaluationPlanLevelTwoId.getCourseVariantId());
                    marksheetJobLevel.setCourseVariant(courseVariant);
                }

                marksheetJobLevel.setEvaluationPlanLevelTwo(evaluationPlanLevelTwo);
                marksheetJobLevel.setMarksheetJobSubLevel(marksheetJobSubLevel);
                returnList.add(this.create(marksheetJobLevel));
            }
        }
        else if (marksheetJobLevels.getEvaluationLevelEnum().equals(EvaluationLevelEnum.EVALUATION_METHOD)) {
            // For a method request, the entry ids are EvaluationSequence ids.
            for (CourseDetailAndDetailSeqIdModel evaluationMethodId:marksheetJobLevels.getCourseDetailAndDetailSeqIds())
            {
                MarksheetJobVariantLevels marksheetJobLevel = new MarksheetJobVariantLevels();
                EvaluationSequence evaluationMethod = new EvaluationSequence();
                evaluationMethod.setId(evaluationMethodId.getId());
                if(evaluationMethodId.getCourseVariantId() != null) {
                    CourseVariant courseVariant = new CourseVariant();
                    courseVariant.setId(evaluationMethodId.getCourseVariantId());
                    marksheetJobLevel.setCourseVariant(courseVariant);
                }
                marksheetJobLevel.setEvaluationSequence(evaluationMethod);
                marksheetJobLevel.setMarksheetJobSubLevel(marksheetJobSubLevel);
                returnList.add(this.create(marksheetJobLevel));
            }
        }
        else if (marksheetJobLevels.getEvaluationLevelEnum().equals(EvaluationLevelEnum.EVALUATION_EVENT)) {
            // For an event request, the entry ids are EvaluationSequenceDetail ids.
            for (CourseDetailAndDetailSeqIdModel evaluationEventId:marksheetJobLevels.getCourseDetailAndDetailSeqIds())
            {
                MarksheetJobVariantLevels marksheetJobLevel = new MarksheetJobVariantLevels();
                EvaluationSequenceDetail evaluationEvent = new EvaluationSequenceDetail();
                evaluationEvent.setId(evaluationEventId.getId());
                if(evaluationEventId.getCourseVariantId() != null) {
                    CourseVariant courseVariant = new CourseVariant();
                    courseVariant.setId(evaluationEventId.getCourseVariantId());
                    marksheetJobLevel.setCourseVariant(courseVariant);
                }
                marksheetJobLevel.setEvaluationSequenceDetail(evaluationEvent);
                marksheetJobLevel.setMarksheetJobSubLevel(marksheetJobSubLevel);
                returnList.add(this.create(marksheetJobLevel));
            }
        }

        return returnList;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<ReportTemplateConfiguration> findAllMarksheetTemplateByAcademyLocation(Long academyLocationId, String templateName, String reportType,String levelName) {
        // The location always comes from the logged-in user; levelName is passed on to narrow the
        // templates by level.
        Long locationId = academiaHelper.getLoggedInAcademyLocationId();
        return reportTemplateConfigurationDAO.findAllMarksheetTemplateByAcademyLocation(locationId, templateName, reportType, levelName);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Long> getWhetherPublishMarksheetByCourseVariant(List<Long> courseVariantIds) {
        // Hands the course variant ids straight to the DAO; which ids come back depends on the DAO
        // query.
        return marksheetJobVariantLevelsDAO.getWhetherPublishMarksheetByCourseVariant(courseVariantIds);
    }

}
