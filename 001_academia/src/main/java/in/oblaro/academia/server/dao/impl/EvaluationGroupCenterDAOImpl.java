/*
 * Runs Hibernate Criteria queries over EvaluationGroupCenter rows and turns each result into a
 * small model such as NameValueModel, or returns the entities themselves. Most methods follow the
 * same steps: get a fresh Criteria from the generic base, create join aliases, fill a projection
 * map, add restrictions, let DAOUtil set the bean transformation, then run the query. Aliases must
 * exist before any projection or restriction names them. Where a center type is given, EXTERNAL
 * makes code and name come from the exam center itself, and INTERNAL takes them from the center's
 * linked resource through an extra join. No state is kept between calls.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.CentreType;
import in.oblaro.academia.server.dao.EvaluationGroupCenterDAO;
import in.oblaro.academia.server.entity.EvaluationGroupCenter;
import in.oblaro.academia.server.model.EvalGroupCenterIdAndCenterIdModel;
import in.oblaro.academia.server.model.EvaluationGroupCenterModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * Registered with Spring under the name used to inject it as the EvaluationGroupCenterDAO
 * implementation.
 */
@Repository("evaluationGroupCenterDAO")
public class EvaluationGroupCenterDAOImpl extends GenericDAOImpl<EvaluationGroupCenter, Long> implements EvaluationGroupCenterDAO {

    public EvaluationGroupCenterDAOImpl() {
        // Hands the entity class to the generic base so that its inherited operations work on
        // EvaluationGroupCenter.
        super(EvaluationGroupCenter.class);
    }

    @Override
    public List<EvaluationGroupCenterModel> findAllCenterUnavailabilityDetails() {
        Criteria criteria = getCriteria(EvaluationGroupCenter.class);
        // Keys are criteria property paths and values are the field names on the result bean, so
        // each put below maps one selected column onto the model.
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        criteria.createAlias("evaluationGroup", "evaluationGroup", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationSequenceDetail.groupScheduleBatches", "groupScheduleBatches", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("examCenter", "examCenter", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("examCenter.centreUnavailabilityDates", "centreUnavailabilityDates", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("centreUnavailabilityDates.centreUnavailabilityTimes", "centreUnavailabilityTimes", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationSequenceDetail.evaluationGroupScheduleDates", "evaluationGroupScheduleDates", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationGroupScheduleDates.evaluationSequenceDetail", "evaluationSequenceDetailForSchDate", JoinType.LEFT_OUTER_JOIN);


        projections.put("examCenter.id", "centerId");
        projections.put("examCenter.centerType", "centerType");
        projections.put("examCenter.centerName", "centerName");
        projections.put("evaluationGroupScheduleDates.scheduleDate", "scheduleDate");
        projections.put("groupScheduleBatches.timeFrom", "timeFrom");
        projections.put("groupScheduleBatches.timeTo", "timeTo");


        // The schedule date is reached through a collection, so it is tied back to the same
        // sequence detail as the row. Because the WHERE clause compares columns from left-joined
        // aliases, and SQL comparisons with null are never true, rows with no schedule date, batch
        // or unavailability record drop out, so these joins act like inner joins.
        criteria.add(Restrictions.eqProperty("evaluationSequenceDetailForSchDate.id", "evaluationSequenceDetail.id"));
        // The date range is half-open: with fromDate on day 10 and tillDate on day 12, schedules
        // on days 10 and 11 pass and day 12 does not.
        criteria.add(Restrictions.geProperty("evaluationGroupScheduleDates.scheduleDate", "centreUnavailabilityDates.fromDate"));
        criteria.add(Restrictions.ltProperty("evaluationGroupScheduleDates.scheduleDate", "centreUnavailabilityDates.tillDate"));
        // A row passes only when the batch time range overlaps the unavailability time range:
        // the batch starts before the window ends and ends after the window starts.
        criteria.add(
                Restrictions.and(
                        Restrictions.ltProperty("groupScheduleBatches.timeFrom", "centreUnavailabilityTimes.timeTo"),
                        Restrictions.gtProperty("groupScheduleBatches.timeTo", "centreUnavailabilityTimes.timeFrom")
                )
        );


        // For example, a batch from 09:00 to 11:00 overlaps an unavailability window from 10:00 to
        // 12:00, so the row is returned, but a batch from 12:00 to 13:00 is not.
        DAOUtil.transformResultListToBeanClass(criteria, projections, EvaluationGroupCenterModel.class);
        return executeCriteria(criteria);
    }

    @Override
    public List<NameValueModel> findAllExamCentersForDetailSequence(Long detailSequenceId, Long evaluationGroupId, Long courseVariantId, Long sectionId, Long periodId, Long examCenterId) {
        // The sequence detail id is always applied as a filter; every other argument narrows the
        // result only when it is non-null.
        Criteria criteria = getCriteria(EvaluationGroupCenter.class);
        Map<String,String> projections = DAOUtil.getProjectionInstance();
        criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("examCenter", "examCenter", JoinType.LEFT_OUTER_JOIN);

        projections.put("examCenter.centreCode","code");
        // The id is the EvaluationGroupCenter's own id, not the exam center's, while the code
        // comes from the exam center.
        projections.put("id","id");
        criteria.add(Restrictions.eq("evaluationSequenceDetail.id", detailSequenceId));
        if (evaluationGroupId != null) {
            criteria.add(Restrictions.eq("evaluationGroup.id", evaluationGroupId));
        }
        if (courseVariantId != null) {
            criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
        }
        if (sectionId != null) {
            criteria.add(Restrictions.eq("section.id", sectionId));
        }
        if (periodId != null) {
            criteria.add(Restrictions.eq("period.id", periodId));
        }
        if (examCenterId != null) {
            criteria.add(Restrictions.eq("examCenter.id", examCenterId));
        }
        // Inactive exam centers are always left out, whatever filters were given.
        criteria.add(Restrictions.eq("examCenter.whetherActive", true));
        DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);

        return executeCriteria(criteria);
    }

    @Override
    public List<NameValueModel> findAllCentersBySeqDetailIdsAndEvaluationGroupIds(List<Long> evaluationGroupIds, List<Long> detailSequenceIds) {
        Criteria criteria = getCriteria(EvaluationGroupCenter.class);
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        criteria.createAlias("evaluationGroup", "evaluationGroup", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("examCenter", "examCenter", JoinType.LEFT_OUTER_JOIN);
        projections.put("id", "id");
        // The center name goes into value and the centre code into code, so callers get both for
        // display.
        projections.put("examCenter.centerName", "value");

        projections.put("examCenter.centreCode", "code");

        criteria.add(Restrictions.in("evaluationGroup.id", evaluationGroupIds));
        criteria.add(Restrictions.in("evaluationSequenceDetail.id", detailSequenceIds));
        criteria.add(Restrictions.eq("examCenter.whetherActive", true));
        DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
        return executeCriteria(criteria);
    }

    @Override
    public List<EvalGroupCenterIdAndCenterIdModel> findAllExamCentersByEvaluationGroupId(Long evaluationGroupId, String centerType) {
        Criteria criteria = getCriteria(EvaluationGroupCenter.class);
        Map<String,String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();
        criteria.createAlias("evaluationGroup", "evaluationGroup", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("examCenter", "examCenter", JoinType.LEFT_OUTER_JOIN);

        projections.put("examCenter.id", "examCenterId");
        projections.put("id","evalGroupCenterId");

        // The center type picks where code and name come from: EXTERNAL reads them from the exam
        // center, INTERNAL from the resource joined below. The comparison ignores case.
        if(centerType!= null && centerType.equalsIgnoreCase(CentreType.EXTERNAL.toValue())){
            projections.put("examCenter.centreCode", "centerCode");
            projections.put("examCenter.centerName", "centerName");
        }
        if(centerType!= null && centerType.equalsIgnoreCase(CentreType.INTERNAL.toValue())){
            // The resource alias is created only on the INTERNAL path because only that path
            // projects resource fields.
            criteria.createAlias("examCenter.resource", "resource", JoinType.LEFT_OUTER_JOIN);
            projections.put("resource.code", "centerCode");
            projections.put("resource.name","centerName");
        }
        // With no center type, the center's type is projected into the centerCode field, next to
        // the center name.
        if(centerType== null){
            projections.put("examCenter.centerType", "centerCode");
            projections.put("examCenter.centerName", "centerName");
        }

        criteria.add(Restrictions.eq("evaluationGroup.id", evaluationGroupId));
        // The center type and active filters apply only when a type is given, so a null type
        // returns every center of the group, active or not.
        if(centerType!= null) {
            criteria.add(Restrictions.eq("examCenter.centerType", centerType));
            criteria.add(Restrictions.eq("examCenter.whetherActive", true));
        }
        proList .add(Projections.groupProperty("examCenter.id"));

        DAOUtil.transformResultListToBeanClass(criteria, projections, EvalGroupCenterIdAndCenterIdModel.class);
        return executeCriteria(criteria);
    }

    @Override
    public NameValueModel findResourceByEvaluationGroupCenterId(Long id) {
        Criteria criteria = getCriteria(EvaluationGroupCenter.class);
        Map<String,String> projections = DAOUtil.getProjectionInstance();
        criteria.createAlias("examCenter", "examCenter", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("examCenter.resource", "resource", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("examCenter.resourceType", "resourceType", JoinType.LEFT_OUTER_JOIN);
        projections.put("id","id");
        projections.put("resourceType.code", "code");
        projections.put("resource.name", "value");
        criteria.add(Restrictions.eq("id", id));
        // This center type comparison ignores case, unlike the exact-match type filters in the
        // other methods.
        criteria.add(Restrictions.eq("examCenter.centerType", CentreType.INTERNAL.toValue()).ignoreCase());
        criteria.add(Restrictions.eq("examCenter.whetherActive", true));
        DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
        // Hibernate's uniqueResult gives null when no row matches and throws when more than one
        // does, so the id must single out one row.
        return (NameValueModel) criteria.uniqueResult();
    }

    @Override
    public List<NameValueModel> findAllExamCentersByEvaluationGroupCenterId(Long evaluationGroupCenterId) {
        Criteria criteria = getCriteria(EvaluationGroupCenter.class);
        Map<String,String> projections = DAOUtil.getProjectionInstance();
        criteria.createAlias("examCenter", "examCenter", JoinType.LEFT_OUTER_JOIN);
        // Returns the exam center's own id, code and type (the type in value) for the one
        // EvaluationGroupCenter id given.
        projections.put("examCenter.centreCode", "code");
        projections.put("examCenter.id", "id");
        projections.put("examCenter.centerType", "value");
        criteria.add(Restrictions.eq("id", evaluationGroupCenterId));
        criteria.add(Restrictions.eq("examCenter.whetherActive", true));
        DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
        return executeCriteria(criteria);
    }

    @Override
    public List<NameValueModel> findAllEvaluationGroupCenterByCenterType(String centerType) {
        Criteria criteria = getCriteria(EvaluationGroupCenter.class);
        Map<String,String> projections = DAOUtil.getProjectionInstance();
        criteria.createAlias("examCenter", "examCenter", JoinType.LEFT_OUTER_JOIN);
        // A blank or null center type returns an empty list without running any query.
        if(StringUtils.isNotBlank(centerType)){
            if(CentreType.EXTERNAL.toString().equalsIgnoreCase(centerType)) {
                projections.put("id","id");
                projections.put("examCenter.centreCode", "code");
                projections.put("examCenter.centerName", "value");
            }else if(CentreType.INTERNAL.toValue().equalsIgnoreCase(centerType)){
                criteria.createAlias("examCenter.resource", "resource", JoinType.LEFT_OUTER_JOIN);
                projections.put("id","id");
                projections.put("resource.code", "code");
                projections.put("resource.name", "value");
            }
            // The type filter uses the value exactly as passed, while the branch choice above
            // ignored case.
            criteria.add(Restrictions.eq("examCenter.centerType", centerType));
            criteria.add(Restrictions.eq("examCenter.whetherActive", true));
            DAOUtil.transformResultListToBeanClass(criteria,projections,NameValueModel.class);
            return executeCriteria(criteria);
        }
        DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
        return new ArrayList<>();
    }


    @Override
    public List<NameValueModel> findAllCurentEvalGroupCenters(final Long evaluationPlanId, final Long courseId,final Long detailSequenceId, 
            final Long admissionId, final Long programBatchId,final Boolean isCurrentPeriod,final Long progBatchPeriodConfigId,final Boolean isCurrentSection,final String centerType) {
        // Every alias below uses createAlias without a join type, which in Hibernate means an
        // inner join, so a row must have each linked record to be returned.
        Criteria criteria = this.getCriteria(EvaluationGroupCenter.class);
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();

        criteria.createAlias("evaluationGroup", "evaluationGroup");
        criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail");
        // This chain climbs from the sequence detail through both plan levels to the evaluation
        // plan, so that the plan id can be filtered.
        criteria.createAlias("evaluationSequenceDetail.evaluationSequence", "evaluationSequence");
        criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo");
        criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne");
        criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan");
        // This chain goes through the group's examination results to the admission and its program
        // batch students, so that admission, batch and the current period and section flags can be
        // filtered.
        criteria.createAlias("evaluationGroup.examinationResults", "examinationResults");
        criteria.createAlias("examinationResults.admission", "admission");
        criteria.createAlias("admission.programBatchStudents", "programBatchStudents");
        criteria.createAlias("programBatchStudents.batch", "batch");
        criteria.createAlias("programBatchStudents.programBatchPeriodConfiguration", "programBatchPeriodConfiguration");
        criteria.createAlias("examCenter", "examCenter");
        // The plan's course variants lead to the course, so that the course id can be filtered.
        criteria.createAlias("evaluationPlan.evaluationTypeCourses", "evaluationTypeCourses");
        criteria.createAlias("evaluationTypeCourses.courseVariant", "courseVariant");
        criteria.createAlias("courseVariant.course", "course");

        projections.put("id", "id");
        
        // When the center type is neither EXTERNAL nor INTERNAL, only the id is projected.
        if(centerType!= null && centerType.equalsIgnoreCase(CentreType.EXTERNAL.toValue())){
            projections.put("examCenter.centerName", "value");
            projections.put("examCenter.centreCode", "code");
        }else if(centerType!= null && centerType.equalsIgnoreCase(CentreType.INTERNAL.toValue())){
            criteria.createAlias("examCenter.resource", "resource", JoinType.LEFT_OUTER_JOIN);
            projections.put("resource.name", "value");
            projections.put("resource.code", "code");
        }
        
        // All of these restrictions are applied without null checks, so each argument takes part
        // in the match as passed.
        criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
        criteria.add(Restrictions.eq("course.id", courseId));
        criteria.add(Restrictions.eq("evaluationSequenceDetail.id", detailSequenceId));
        criteria.add(Restrictions.eq("admission.id", admissionId));
        criteria.add(Restrictions.eq("batch.id", programBatchId));
        criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", isCurrentPeriod));
        criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", isCurrentSection));
        criteria.add(Restrictions.eq("examCenter.centerType", centerType));
        criteria.add(Restrictions.eq("examCenter.whetherActive", true));
        // The grouping on id is handed to DAOUtil together with the projection map.
        proList .add(Projections.groupProperty("id"));
        
        // This overload also takes the projection list, unlike the other methods.
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
        return executeCriteria(criteria);
        
    }

    @Override
    public List<NameValueModel> findAllExamCenterByCenterTypeAndAcademyLocationId(String centerType, Long academyLocationId) {
        Criteria criteria = getCriteria(EvaluationGroupCenter.class);
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        // Left joins run from the group through its program to the academy location, which the
        // location filter below uses.
        criteria.createAlias("evaluationGroup", "evaluationGroup", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationGroup.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("examCenter", "examCenter", JoinType.LEFT_OUTER_JOIN);
        // Here the id is the exam center's id, not the EvaluationGroupCenter id.
        projections.put("examCenter.id","id");
        if(centerType!= null && centerType.equalsIgnoreCase(CentreType.EXTERNAL.toValue())){
            projections.put("examCenter.centreCode", "code");
            projections.put("examCenter.centerName", "value");
        }if(centerType!= null && centerType.equalsIgnoreCase(CentreType.INTERNAL.toValue())){
            criteria.createAlias("examCenter.resource", "resource", JoinType.LEFT_OUTER_JOIN);
            projections.put("resource.code","code");
            projections.put("resource.name","value");
        }

        // The location id is always applied as a filter.
        criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));

        if(centerType!= null) {
            criteria.add(Restrictions.eq("examCenter.centerType", centerType));
        }
            // The active filter applies whatever the center type, while the type filter above
            // applies only when one is given.
            criteria.add(Restrictions.eq("examCenter.whetherActive", true));
        DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
        return executeCriteria(criteria);
    }

    @Override
    public List<EvaluationGroupCenter> findAllEvalGroupCenterBydetailSeqIds(List<Long> sequenceDetailIds) {
        Criteria criteria = getCriteria(EvaluationGroupCenter.class);
        // A null or empty list adds no filter, so every EvaluationGroupCenter is returned.
        if(sequenceDetailIds!= null && !sequenceDetailIds.isEmpty()){
            criteria.add(Restrictions.in("evaluationSequenceDetail.id",sequenceDetailIds));
        }
        return executeCriteria(criteria);
    }

    @Override
    public List<NameValueModel> findAllExamCenter(Long evaluationGroupId, Long academyLocationId) {
        Criteria criteria = getCriteria(EvaluationGroupCenter.class);
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        criteria.createAlias("evaluationGroup", "evaluationGroup", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationGroup.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("examCenter", "examCenter", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("examCenter.resource", "resource", JoinType.LEFT_OUTER_JOIN);
        
        projections.put("examCenter.centerName", "value");
        // Because of the left join, a center with no resource still appears, with a null code.
        projections.put("resource.name", "code");
        
        criteria.add(Restrictions.eq("evaluationGroup.id", evaluationGroupId));
        criteria.add(Restrictions.eq("program.academyLocation.id", academyLocationId));
        criteria.add(Restrictions.eq("examCenter.whetherActive", true));
        // Results are sorted by center name and then by resource name.
        criteria.addOrder(Order.asc("examCenter.centerName"));
        criteria.addOrder(Order.asc("resource.name"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
        return executeCriteria(criteria);
    }

    @Override
    public List<NameValueModel> findAllExamCenterByGroupId(Long evaluationGroupId,String centerType,Long academyLocationId,String name) {
        Criteria criteria = getCriteria(EvaluationGroupCenter.class);
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        criteria.createAlias("evaluationGroup", "evaluationGroup", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationGroup.program", "program", JoinType.LEFT_OUTER_JOIN);

        if(evaluationGroupId!=null){
            criteria.add(Restrictions.eq("evaluationGroup.id", evaluationGroupId));
        }
        if(academyLocationId!= null) {
            criteria.add(Restrictions.eq("program.academyLocation.id", academyLocationId));
        }
        // The exam center is inner-joined here, so group centers without an exam center are left
        // out.
        criteria.createAlias("examCenter", "examCenter", JoinType.INNER_JOIN);
        if(centerType!= null && centerType.equalsIgnoreCase(CentreType.EXTERNAL.toValue())){
            criteria.add(Restrictions.eq("examCenter.centerType", centerType));
            projections.put("examCenter.id","id");
            projections.put("examCenter.centerName", "value");
            projections.put("examCenter.centreCode", "code");
            // The name search is a case-insensitive substring match on center name or centre code;
            // for example, "ab" matches a center named "Lab A" or a code "XAB1".
            if(StringUtils.isNotBlank(name)){
                Disjunction nameDisjunction = Restrictions.disjunction();
                nameDisjunction
                        .add(Restrictions.ilike("examCenter.centerName", name, MatchMode.ANYWHERE))
                        .add(Restrictions.ilike("examCenter.centreCode", name, MatchMode.ANYWHERE));
                        criteria.add(nameDisjunction);
            }
            criteria.addOrder(Order.asc("examCenter.centerName"));
        }else if(centerType!= null && centerType.equalsIgnoreCase(CentreType.INTERNAL.toValue())){
            criteria.add(Restrictions.eq("examCenter.centerType", centerType));
            // The inner join on the resource means internal centers that have no resource are left
            // out.
            criteria.createAlias("examCenter.resource", "resource", JoinType.INNER_JOIN);
            projections.put("examCenter.id","id");
            projections.put("resource.name", "value");
            projections.put("resource.code","code");
            // For internal centers, the name is matched as a case-insensitive substring against
            // the resource's name, short name, code or printed name, and any one match is enough.
            if(StringUtils.isNotBlank(name)) {
                Disjunction nameDisjunction = Restrictions.disjunction();
                nameDisjunction
                        .add(Restrictions.ilike("resource.name", name, MatchMode.ANYWHERE))
                        .add(Restrictions.ilike("resource.shortName", name, MatchMode.ANYWHERE))
                        .add(Restrictions.ilike("resource.code", name, MatchMode.ANYWHERE))
                        .add(Restrictions.ilike("resource.nameToBePrinted", name, MatchMode.ANYWHERE));
                criteria.add(nameDisjunction);
                criteria.addOrder(Order.asc("resource.name"));
            }
        }
        // Inactive centers are left out on every path, including when no center type is given.
        criteria.add(Restrictions.eq("examCenter.whetherActive", true));
        DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
        return executeCriteria(criteria);
    }

    @Override
    public List<EvaluationGroupCenter> findAllExamCentersByEventIdAndCvId(Long eventId, Long courseVarientId) {
        Criteria criteria = getCriteria(EvaluationGroupCenter.class);
        if(eventId!=null) {
            criteria.add(Restrictions.eq("evaluationSequenceDetail.id", eventId));
        }
        if(courseVarientId!=null) {
            criteria.add(Restrictions.eq("courseVariant.id", courseVarientId));
        }
        return criteria.list();
    }
}
