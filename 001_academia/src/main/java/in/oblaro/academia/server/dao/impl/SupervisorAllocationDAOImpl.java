/*
 * Reads supervisor allocations with Hibernate Criteria queries and returns them either as entities
 * or as flattened rows for lists, grids and duty charts. Each method builds a new Criteria on
 * SupervisorAllocation and joins the associations it needs under aliases. It then adds any fixed
 * conditions, plus one restriction for each filter argument that is non-null (and, for strings and
 * lists, non-empty). Most methods then pass a map of entity paths to result names, together with a
 * grouping projection, to DAOUtil, which shapes the rows into a model class before executeCriteria
 * runs the query. Pagination from an optional DataListCriteria is applied to the same Criteria,
 * and no state is kept between calls.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.CentreType;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.SupervisorAllocationDAO;
import in.oblaro.academia.server.entity.SupervisorAllocation;
import in.oblaro.academia.server.model.ExamCenterRoomAllocationListingModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.StaffAllocationModel;
import in.oblaro.academia.server.model.SupervisorAndInvigitorForDashBoardModel;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.DateParam;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * Registered as the Spring repository bean "supervisorAllocationDAO"; getCriteria and
 * executeCriteria come from GenericDAOImpl, which is typed by this entity with Long ids.
 */
@Repository("supervisorAllocationDAO")
public class SupervisorAllocationDAOImpl extends GenericDAOImpl<SupervisorAllocation, Long> implements SupervisorAllocationDAO {

    /**
     * Passes the entity class to GenericDAOImpl; every getCriteria call below also names
     * SupervisorAllocation explicitly.
     */
    public SupervisorAllocationDAOImpl() {
        super(SupervisorAllocation.class);
    }

    /**
     * Lists users who hold allocations as id/value pairs of user id and print name, sorted by
     * print name. With a blank name and a null or empty role, every allocated user is returned.
     */
    @Override
    public List<NameValueModel> findAllSupervisorByRoleNameAndName(String roleName, String name) {
        Criteria criteria = getCriteria(SupervisorAllocation.class);
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        // Left outer joins keep allocations that lack a role or user in the row set until a filter
        // on those aliases removes them.
        criteria.createAlias("role", "role", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN);
        ProjectionList proList = Projections.projectionList();
        // The user id becomes the pair's id and the print name becomes its value in
        // NameValueModel.
        projections.put("user.id", "id");
        projections.put("user.printName", "value");

        // isNotBlank skips null, empty and whitespace-only names. Otherwise the text is matched
        // case-insensitively anywhere in any of the four name fields: for example, name "ab"
        // becomes the pattern "%ab%", and a user matches if the first, middle, last or print name
        // contains it.
        if (StringUtils.isNotBlank(name)) {
            Disjunction nameDisjunction = Restrictions.disjunction();
            nameDisjunction.add(Restrictions.ilike("user.firstName", "%" + name + "%")).
                    add(Restrictions.ilike("user.middleName", "%" + name + "%")).
                    add(Restrictions.ilike("user.lastName", "%" + name + "%")).
                    add(Restrictions.ilike("user.printName", "%" + name + "%"));
            criteria.add(nameDisjunction);
        }
        // Compared ignoring case. An empty string is treated like null, but a string of spaces is
        // not empty and still adds an equality condition.
        if (roleName != null && !roleName.equals("")) {
            criteria.add(Restrictions.eq("role.roleName", roleName).ignoreCase());
        }

        // Groups the rows by user id, so a user allocated several times is listed once.
        proList.add(Projections.groupProperty("user.id"));
        criteria.addOrder(Order.asc("user.printName"));
        // DAOUtil receives the path map and the grouping list and sets NameValueModel as the row
        // shape; this has to happen before executeCriteria runs the query.
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
        return executeCriteria(criteria);
    }

    /**
     * Dashboard list of center supervisors. The role is fixed to CENTER_SUPERVISOR. Every other
     * argument is optional: null or empty lists add no condition.
     */
    @SuppressWarnings("deprecation")
    @Override
    public List<SupervisorAndInvigitorForDashBoardModel> findAllCenterSupervisors(DataListCriteria dataListCriteria, String centerType, List<Long> examCenterIdss, List<Long> programIdss, List<Long> batchIdss, Long courseId, Long userId, DateParam fromDate, DateParam toDate, List<Long> academyLocationIdss, String evaluationPlanType, Long evalPlanId, Long evalSequenceDetailId, Long evalGroupId) {

        Criteria criteria = getCriteria(SupervisorAllocation.class);
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();
        criteria.createAlias("role", "role", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN);
        // Walks from the allocation through its group/date/batch/center link to the schedule date,
        // time slot, exam center, evaluation group and sequence detail, then up through sequence,
        // plan level two, plan level one and plan to the course.
        criteria.createAlias("groupDateBatchCenter", "groupDateBatchCenter", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("groupDateBatchCenter.evaluationGroupScheduleDate", "evaluationGroupScheduleDate", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("groupDateBatchCenter.groupScheduleBatch", "groupScheduleBatch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("groupDateBatchCenter.evaluationGroupCenter", "evaluationGroupCenter", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationGroupCenter.examCenter", "examCenter", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationGroupCenter.evaluationGroup", "evaluationGroup", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationGroupCenter.evaluationSequenceDetail", "evaluationSequenceDetail", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationSequenceDetail.evaluationSequence", "evaluationSequence", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo", JoinType.LEFT_OUTER_JOIN);
        // createAlias without a join type is an inner join in Hibernate. These three joins
        // therefore drop any allocation whose sequence chain has no level-one plan, plan or
        // course, even though the joins before them are left outer.
        criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne");
        criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan");
        criteria.createAlias("evaluationPlan.course", "course");
        // Following the group's program-batch links can give several joined rows per allocation,
        // one for each program and batch pair.
        criteria.createAlias("evaluationGroup.evaluationGroupProgramBatches", "evaluationGroupProgramBatches", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationGroupProgramBatches.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationGroupProgramBatches.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        projections.put("examCenter.id", "examCenterId");
        // The source of centerName depends on the type: EXTERNAL reads examCenter.centerName, and
        // INTERNAL joins the center's resource and reads its name. Both match the CentreType value
        // without regard to case; any other value, or null, leaves centerName unprojected.
        if (centerType != null && centerType.equalsIgnoreCase(CentreType.EXTERNAL.toValue())) {
            projections.put("examCenter.centerName", "centerName");
        }
        if (centerType != null && centerType.equalsIgnoreCase(CentreType.INTERNAL.toValue())) {
            criteria.createAlias("examCenter.resource", "resource", JoinType.LEFT_OUTER_JOIN);
            projections.put("resource.name", "centerName");
        }
        projections.put("user.id", "userId");
        projections.put("user.printName", "userName");
        projections.put("evaluationGroupScheduleDate.scheduleDate", "scheduleDate");
        projections.put("groupScheduleBatch.batchName", "batchName");
        projections.put("groupScheduleBatch.timeFrom", "timeFrom");
        projections.put("groupScheduleBatch.timeTo", "timeTo");
        projections.put("evaluationSequenceDetail.detailSequenceNumber", "detailSequenceNumber");
        projections.put("role.roleName", "roleName");
        // Grouping on the allocation id folds the program/batch fan-out back into one row per
        // allocation.
        proList.add(Projections.groupProperty("id"));
        // The role name is matched without regard to case, so "center_supervisor" stored in lower
        // case also qualifies.
        criteria.add(Restrictions.eq("role.roleName", "CENTER_SUPERVISOR").ignoreCase());
        // Like the optional filters below, the center-type match is added only when given.
        if (centerType != null) {
            criteria.add(Restrictions.eq("examCenter.centerType", centerType).ignoreCase());
        }
        // An academy location is reached through the program of the group's program batches, so an
        // allocation passes if any linked program belongs to one of the listed locations.
        if (academyLocationIdss != null && !academyLocationIdss.isEmpty()) {
            criteria.add(Restrictions.in("academyLocation.id", academyLocationIdss));
        }

        if (evalGroupId != null) {
            criteria.add(Restrictions.eq("evaluationGroup.id", evalGroupId));
        }

        // Compared ignoring case; an empty string adds no condition.
        if (evaluationPlanType != null && !evaluationPlanType.equalsIgnoreCase("")) {
            criteria.add(Restrictions.eq("evaluationPlan.evaluationPlanType", evaluationPlanType).ignoreCase());
        }
        if (evalPlanId != null) {
            criteria.add(Restrictions.eq("evaluationPlan.id", evalPlanId));
        }
        if (evalSequenceDetailId != null) {
            criteria.add(Restrictions.eq("evaluationSequenceDetail.id", evalSequenceDetailId));
        }

        if (examCenterIdss != null && !examCenterIdss.isEmpty()) {
            criteria.add(Restrictions.in("examCenter.id", examCenterIdss));
        }
        // Program and batch ids are checked independently against the joined program-batch rows,
        // so one row can satisfy the program list while another satisfies the batch list.
        if (programIdss != null && !programIdss.isEmpty()) {
            criteria.add(Restrictions.in("program.id", programIdss));
        }
        if (batchIdss != null && !batchIdss.isEmpty()) {
            criteria.add(Restrictions.in("batch.id", batchIdss));
        }
        if (courseId != null) {
            criteria.add(Restrictions.eq("course.id", courseId));
        }
        if (userId != null) {
            criteria.add(Restrictions.eq("user.id", userId));
        }

        // Both bounds are inclusive and independent: fromDate alone keeps every schedule date on
        // or after it. Each bound uses the Date returned by the DateParam's getDate.
        if (fromDate != null) {
            criteria.add(Restrictions.ge("evaluationGroupScheduleDate.scheduleDate", fromDate.getDate()));
        }
        if (toDate != null) {
            criteria.add(Restrictions.le("evaluationGroupScheduleDate.scheduleDate", toDate.getDate()));
        }
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, SupervisorAndInvigitorForDashBoardModel.class);
        // Pagination is applied after the result shape is set. Without a DataListCriteria the
        // whole matching list is returned.
        if (dataListCriteria != null) {
            DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        }

        return executeCriteria(criteria);
    }

    /**
     * Lists users with status true who hold allocations, optionally filtered by link id, role,
     * name, excluded allocation ids and academy location. Each row carries the allocation id as
     * id, the user id as secondId and the print name as value.
     */
    @SuppressWarnings("deprecation")
    @Override
    public List<NameValueModel> findAllInvigilatorForExamRoomAllocation(Long groupDateBatchCenterId, String roleName, String name, List<Long> supervisorNotInIds, Long academyLocationId, DataListCriteria dataListCriteria) {
        Criteria criteria = getCriteria(SupervisorAllocation.class);
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        criteria.createAlias("role", "role", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("groupDateBatchCenter", "groupDateBatchCenter", JoinType.LEFT_OUTER_JOIN);
        // A fixed condition: only users whose status is true appear, whatever the other arguments
        // are.
        criteria.add(Restrictions.eq("user.status", true));
        ProjectionList proList = Projections.projectionList();
        projections.put("id", "id");
        projections.put("user.id", "secondId");
        projections.put("user.printName", "value");

        // Uses the same four-field, case-insensitive substring match as
        // findAllSupervisorByRoleNameAndName; blank input adds nothing.
        if (StringUtils.isNotBlank(name)) {
            Disjunction nameDisjunction = Restrictions.disjunction();
            nameDisjunction.add(Restrictions.ilike("user.firstName", "%" + name + "%")).
                    add(Restrictions.ilike("user.middleName", "%" + name + "%")).
                    add(Restrictions.ilike("user.lastName", "%" + name + "%")).
                    add(Restrictions.ilike("user.printName", "%" + name + "%"));
            criteria.add(nameDisjunction);
        }
        if (roleName != null && !roleName.equals("")) {
            criteria.add(Restrictions.eq("role.roleName", roleName).ignoreCase());
        }
        if (groupDateBatchCenterId != null) {
            criteria.add(Restrictions.eq("groupDateBatchCenter.id", groupDateBatchCenterId));
        }
        // Exclusion is by allocation id, not user id, so a user whose other allocation is not in
        // the list can still appear.
        if (supervisorNotInIds != null && !supervisorNotInIds.isEmpty()) {
            criteria.add(Restrictions.not(Restrictions.in("id", supervisorNotInIds)));
        }
        // The location aliases are created only in this branch. A user linked to several locations
        // passes if any one of them has the given id.
        if (academyLocationId != null) {
            criteria.createAlias("user.userAcademyLocations", "userAcademyLocation", JoinType.LEFT_OUTER_JOIN);
            criteria.createAlias("userAcademyLocation.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
        }
        // Here pagination is applied before the grouping and row shape are set, which is the
        // reverse of the order used in the other paged methods.
        if (dataListCriteria != null) {
            DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        }

        // Groups the rows by user id.
        proList.add(Projections.groupProperty("user.id"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
        return executeCriteria(criteria);
    }


    /**
     * Returns whole SupervisorAllocation entities matching any mix of link id, role id and user
     * id; with all three null, every allocation is returned. Paths such as role.id need no alias
     * because they name the id of a directly mapped association.
     */
    @Override
    public List<SupervisorAllocation> findAllSupervisors(Long groupDateBatchCenterId, Long roleId, Long userId) {
        Criteria criteria = getCriteria(SupervisorAllocation.class);
        if (roleId != null) {
            criteria.add(Restrictions.eq("role.id", roleId));
        }
        if (groupDateBatchCenterId != null) {
            criteria.add(Restrictions.eq("groupDateBatchCenter.id", groupDateBatchCenterId));
        }
        if (userId != null) {
            criteria.add(Restrictions.eq("user.id", userId));
        }
        return executeCriteria(criteria);
    }

    /**
     * Builds staff allocation grid rows for allocations whose course variant exam is not
     * completed, optionally narrowed by many ids and names. It can add room columns for a duty
     * chart, and sorts rows by staff name, role, program, schedule date and time-slot name.
     */
    @SuppressWarnings("deprecation")
    @Override
    public List<StaffAllocationModel> gridData(DataListCriteria dataListCriteria, Long evaluationGroupId, String centerType, Long centerId, Long groupScheduleDateId, Long groupScheduleBatchId,
                                               Long courseId, Long courseVariantId, Long programId, Long batchId, Long userId, Long sectionId, Long eventId, String roleName, Long academyLocationId, Date examDate, String examBatch, Boolean whetherDutyChart) {
        Criteria criteria = getCriteria(SupervisorAllocation.class);
        ProjectionList proList = Projections.projectionList();
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        criteria.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("role", "role", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("groupDateBatchCenter", "groupDateBatchCenter", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("groupDateBatchCenter.evaluationGroupCenter", "evaluationGroupCenter", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationGroupCenter.section", "section", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationGroupCenter.period", "period", JoinType.LEFT_OUTER_JOIN);
        // Program and batch are reached through the center's period here, not through the group's
        // program batches as in findAllCenterSupervisors.
        criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("groupDateBatchCenter.evaluationGroupScheduleDate", "evaluationGroupScheduleDate", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("groupDateBatchCenter.groupScheduleBatch", "groupScheduleBatch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationGroupCenter.examCenter", "examCenter", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationGroupCenter.courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationGroupCenter.evaluationGroup", "evaluationGroup", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationGroupCenter.evaluationSequenceDetail", "evaluationSequenceDetail", JoinType.LEFT_OUTER_JOIN);
        // Only the evaluation type course matching the center's period and section, and its exam event detail
        criteria.createAlias("courseVariant.evaluationTypeCourses", "evaluationTypeCourses", JoinType.LEFT_OUTER_JOIN, Restrictions.and(
                Restrictions.eqProperty("evaluationTypeCourses.period.id", "evaluationGroupCenter.period.id")
                , Restrictions.eqProperty("evaluationTypeCourses.section.id", "evaluationGroupCenter.section.id"))
        );
        // This left join carries an extra ON condition. When no evaluation type course matched,
        // its id is null, so no exam event detail joins either and dynamicEventName comes out
        // null.
        criteria.createAlias("evaluationSequenceDetail.examEventDetails", "examEventDetail", JoinType.LEFT_OUTER_JOIN, Restrictions.eqProperty("evaluationTypeCourses.id", "examEventDetail.evaluationTypeCourse.id")
        );

        // A null whetherDutyChart counts as false. When it is true, joins through the allocation's
        // invigilator room allocations add roomNo from the center room detail and internalRoomNo
        // from the resource code; otherwise neither column is projected.
        if (whetherDutyChart != null && whetherDutyChart) {
            criteria.createAlias("examRoomInvigilatorAllocations", "examRoomInvigilatorAllocation", JoinType.LEFT_OUTER_JOIN);
            criteria.createAlias("examRoomInvigilatorAllocation.examRoomAllocation", "examRoomAllocation", JoinType.LEFT_OUTER_JOIN);
            criteria.createAlias("examRoomAllocation.centerRoomDetail", "centerRoomDetail", JoinType.LEFT_OUTER_JOIN);
            criteria.createAlias("examRoomAllocation.resource", "resource", JoinType.LEFT_OUTER_JOIN);
            projections.put("centerRoomDetail.roomNo", "roomNo");
            projections.put("resource.code", "internalRoomNo");
        }

        // Always applied. Because a null course variant fails this equality, allocations with no
        // course variant are dropped despite the left join.
        criteria.add(Restrictions.eq("courseVariant.whetherExamCompleted", false));

        if (evaluationGroupId != null) {
            criteria.add(Restrictions.eq("evaluationGroup.id", evaluationGroupId));
        }
        // Filters on the program's academy location through the program alias, without a separate
        // location alias.
        if (academyLocationId != null) {
            criteria.add(Restrictions.eq("program.academyLocation.id", academyLocationId));
        }

        // centerType is compared case-sensitively here, while roleName and examBatch in this
        // method ignore case. An empty string adds no condition.
        if (centerType != null && !centerType.equalsIgnoreCase("")) {
            criteria.add(Restrictions.eq("examCenter.centerType", centerType));
        }
        if (centerId != null) {
            criteria.add(Restrictions.eq("examCenter.id", centerId));
        }
        if (groupScheduleDateId != null) {
            criteria.add(Restrictions.eq("evaluationGroupScheduleDate.id", groupScheduleDateId));
        }
        // examDate and groupScheduleDateId can both be given and are combined with AND, so if they
        // point to different dates no rows come back.
        if (examDate != null) {
            criteria.add(Restrictions.eq("evaluationGroupScheduleDate.scheduleDate", examDate));
        }
        if (examBatch != null && !examBatch.equalsIgnoreCase("")) {
            criteria.add(Restrictions.eq("groupScheduleBatch.batchName", examBatch).ignoreCase());
        }
        if (groupScheduleBatchId != null) {
            criteria.add(Restrictions.eq("groupScheduleBatch.id", groupScheduleBatchId));
        }
        if (courseId != null) {
            criteria.add(Restrictions.eq("course.id", courseId));
        }
        if (courseVariantId != null) {
            criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
        }
        if (sectionId != null) {
            criteria.add(Restrictions.eq("section.id", sectionId));
        }
        // eventId selects the evaluation sequence detail, the same record whose
        // detailSequenceNumber is shown as eventName.
        if (eventId != null) {
            criteria.add(Restrictions.eq("evaluationSequenceDetail.id", eventId));
        }
        if (programId != null) {
            criteria.add(Restrictions.eq("program.id", programId));
        }
        if (batchId != null) {
            criteria.add(Restrictions.eq("batch.id", batchId));
        }
        if (userId != null) {
            criteria.add(Restrictions.eq("user.id", userId));
        }
        if (roleName != null && !roleName.equalsIgnoreCase("")) {
            criteria.add(Restrictions.eq("role.roleName", roleName).ignoreCase());
        }


        projections.put("id", "supervisorAllocationId");
        projections.put("user.printName", "staffName");
        projections.put("role.roleName", "roleName");
        projections.put("program.programName", "programName");
        projections.put("batch.batchName", "batchName");
        projections.put("evaluationGroup.evaluationGroupCode", "evaluationGroupName");
        projections.put("course.courseCodeName", "courseName");
        projections.put("courseVariant.courseVariantCode", "courseVariantName");
        projections.put("section.sectionCode", "sectionName");
        projections.put("evaluationSequenceDetail.detailSequenceNumber", "eventName");
        // dynamicEventName is the exam event detail's name and is null when the filtered join
        // found no detail.
        projections.put("examEventDetail.eventName", "dynamicEventName");
        projections.put("examCenter.centerName", "examCenterName");
        projections.put("examCenter.id", "examCenterId");
        projections.put("groupScheduleBatch.batchName", "groupScheduleBatch");
        projections.put("groupScheduleBatch.timeFrom", "timeFrom");
        projections.put("groupScheduleBatch.timeTo", "timeTo");
        projections.put("evaluationGroupScheduleDate.scheduleDate", "evaluationGroupScheduleDate");
        projections.put("period.programPeriodName", "periodName");
        projections.put("evaluationGroup.id", "evaluationGroupId");
        projections.put("evaluationSequenceDetail.id", "eventId");
        projections.put("courseVariant.id", "courseVariantId");
        projections.put("period.id", "periodId");
        // Groups by allocation id for one row per allocation; the five orderings below then sort
        // those rows, with staff name first.
        proList.add(Projections.groupProperty("id"));
        criteria.addOrder(Order.asc("user.printName"));
        criteria.addOrder(Order.asc("role.roleName"));
        criteria.addOrder(Order.asc("program.programName"));
        criteria.addOrder(Order.asc("evaluationGroupScheduleDate.scheduleDate"));
        criteria.addOrder(Order.asc("groupScheduleBatch.batchName"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, StaffAllocationModel.class);
        // Pagination is applied after the sort order and row shape are set.
        if (dataListCriteria != null) {
            DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        }
        return executeCriteria(criteria);
    }


    /**
     * Builds duty-chart rows for allocations, optionally filtered by group, center type, center,
     * user, role and an inclusive schedule-date range. Rows are ordered by staff name, role,
     * schedule date and time slot.
     */
    @Override
    public List<ExamCenterRoomAllocationListingModel> findSuperwiserDutyChart(DataListCriteria dataListCriteria, Long evaluationGroupId, String centerType, Long examCenterId, String roleName, Long userId, Date startDate, Date endDate) {
        Criteria criteria = getCriteria(SupervisorAllocation.class);
        ProjectionList proList = Projections.projectionList();
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        criteria.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("role", "role", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("groupDateBatchCenter", "groupDateBatchCenter", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("groupDateBatchCenter.evaluationGroupCenter", "evaluationGroupCenter", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("groupDateBatchCenter.evaluationGroupScheduleDate", "evaluationGroupScheduleDate", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("groupDateBatchCenter.groupScheduleBatch", "groupScheduleBatch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationGroupCenter.examCenter", "examCenter", JoinType.LEFT_OUTER_JOIN);
        // The center's resource is aliased resourceForName and feeds two columns: its name becomes
        // internalCenterName and its code becomes internalRoomNo.
        criteria.createAlias("examCenter.resource", "resourceForName", JoinType.LEFT_OUTER_JOIN);
        // Joins every room detail of the exam center, not a room tied to the allocation. A center
        // with three rooms therefore gives three joined rows per allocation before grouping, and
        // roomNo comes from one of the center's rooms.
        criteria.createAlias("examCenter.centerRoomDetailses", "centerRoomDetail", JoinType.LEFT_OUTER_JOIN);

        criteria.createAlias("evaluationGroupCenter.courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationGroupCenter.section", "section", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationGroupCenter.period", "period", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationGroupCenter.evaluationGroup", "evaluationGroup", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationGroupCenter.evaluationSequenceDetail", "evaluationSequenceDetail", JoinType.LEFT_OUTER_JOIN);
        if (evaluationGroupId != null) {
            criteria.add(Restrictions.eq("evaluationGroup.id", evaluationGroupId));
        }
        // As in gridData, centerType is case-sensitive and an empty value adds no condition, while
        // roleName below ignores case.
        if (centerType != null && !centerType.equalsIgnoreCase("")) {
            criteria.add(Restrictions.eq("examCenter.centerType", centerType));
        }
        if (examCenterId != null) {
            criteria.add(Restrictions.eq("examCenter.id", examCenterId));
        }
        if (userId != null) {
            criteria.add(Restrictions.eq("user.id", userId));
        }
        if (roleName != null && !roleName.equalsIgnoreCase("")) {
            criteria.add(Restrictions.eq("role.roleName", roleName).ignoreCase());
        }
        // Both date bounds are inclusive, and either can be given without the other.
        if (startDate != null) {
            criteria.add(Restrictions.ge("evaluationGroupScheduleDate.scheduleDate", startDate));
        }
        if (endDate != null) {
            criteria.add(Restrictions.le("evaluationGroupScheduleDate.scheduleDate", endDate));
        }

        projections.put("id", "id");
        projections.put("program.programName", "programName");
        projections.put("batch.batchName", "programBatchName");
        projections.put("evaluationGroup.evaluationGroupCode", "evaluationGroupCode");
        projections.put("course.courseCodeName", "courseName");
        projections.put("courseVariant.courseVariantCode", "courseVariantName");
        projections.put("section.sectionCode", "sectionName");
        projections.put("evaluationSequenceDetail.detailSequenceNumber", "eventName");
        projections.put("examCenter.centerName", "centerName");
        projections.put("examCenter.id", "examCenterId");
        projections.put("examCenter.centerType", "centerType");
        projections.put("resourceForName.name", "internalCenterName");
        projections.put("centerRoomDetail.roomNo", "roomNo");
        projections.put("resourceForName.code", "internalRoomNo");
        projections.put("groupScheduleBatch.batchName", "batchName");
        projections.put("evaluationGroupScheduleDate.scheduleDate", "scheduleDate");
        projections.put("period.programPeriodName", "periodName");

        // Grouping on the allocation id folds the room fan-out back into one row per allocation.
        proList.add(Projections.groupProperty("id"));
        criteria.addOrder(Order.asc("user.printName"));
        criteria.addOrder(Order.asc("role.roleName"));
        criteria.addOrder(Order.asc("evaluationGroupScheduleDate.scheduleDate"));
        criteria.addOrder(Order.asc("groupScheduleBatch.batchName"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ExamCenterRoomAllocationListingModel.class);
        // Pagination is applied after ordering and shaping; without a DataListCriteria every
        // matching row is returned.
        if (dataListCriteria != null) {
            DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        }
        return executeCriteria(criteria);
    }
}
