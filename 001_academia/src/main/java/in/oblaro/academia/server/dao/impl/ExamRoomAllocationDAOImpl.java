/*
 * Runs read-only Hibernate Criteria queries over exam room allocations and returns either the
 * entities or flat models for listings, filter drop-downs, timetables and invigilator duty charts.
 * Each query method starts from getCriteria on a root entity and reaches related data through a
 * chain of left outer joins under fixed aliases. It then adds most restrictions only when their
 * argument is non-null (and, for strings, non-empty). Next it fills a map from property path to
 * output name and a ProjectionList of grouping properties, and hands both to
 * DAOUtil.transformResultListToBeanClass with the target model class before executeCriteria runs
 * the query. No state is kept between calls, because each call builds its own Criteria.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.CentreType;
import in.oblaro.academia.common.enumeration.MarkEntryFilterEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.ExamRoomAllocationDAO;
import in.oblaro.academia.server.entity.ExamRoomAllocation;
import in.oblaro.academia.server.entity.ExamRoomStudentAllocation;
import in.oblaro.academia.server.model.ExamCenterRoomAllocationListingModel;
import in.oblaro.academia.server.model.ExamTimeSlotGridModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.Date;
import java.util.List;
import java.util.Map;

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
 * Extends GenericDAOImpl typed to ExamRoomAllocation with Long keys and is registered as the
 * repository bean "examRoomAllocationDAO". Because every join below is a left outer join, an
 * allocation with an empty optional link, such as no room detail or no resource, can still appear
 * unless a restriction on that link removes it.
 */
@Repository("examRoomAllocationDAO")
public class ExamRoomAllocationDAOImpl extends GenericDAOImpl<ExamRoomAllocation, Long> implements ExamRoomAllocationDAO {


    /**
     * Binds the generic base to the ExamRoomAllocation entity class.
     */
    public ExamRoomAllocationDAOImpl() {
        super(ExamRoomAllocation.class);
    }

    /**
     * Lists allocations scheduled from now on, one row per allocation, with evaluation group,
     * center, room, time slot, course, period, section and event details. It narrows the rows by
     * whichever ids are supplied and paginates only when dataListCriteria is given.
     */
    @Override
    public List<ExamCenterRoomAllocationListingModel> findAllCenterRoomDetailListing(DataListCriteria dataListCriteria, Long evaluationGroupId, String centerType, Long examCenterId, Long evalGroupSchDateId, Long groupScheduleBatchId, Long centerRoomDetailId, Long resourceId, Long programId, Long batchId, Long periodId, Long sectionId, Long courseId, Long courseVariantId, Long academyLocationId, Date fromDate) {
        Criteria criteria = this.getCriteria(ExamRoomAllocation.class);
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();

        // The join chain runs allocation to groupDateBatchCenter, then to its schedule date,
        // time-slot batch and group center, then to the exam center and the center's own resource
        // (aliased resourceForName).
        criteria.createAlias("groupDateBatchCenter", "groupDateBatchCenter", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("groupDateBatchCenter.evaluationGroupScheduleDate", "evaluationGroupScheduleDate", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("groupDateBatchCenter.groupScheduleBatch", "groupScheduleBatch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("groupDateBatchCenter.evaluationGroupCenter", "evaluationGroupCenter", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationGroupCenter.examCenter", "examCenter", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("examCenter.resource", "resourceForName", JoinType.LEFT_OUTER_JOIN);


        criteria.createAlias("evaluationGroupCenter.evaluationGroup", "evaluationGroup", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationGroupCenter.evaluationSequenceDetail", "evaluationSequenceDetail", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationGroupCenter.courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationGroupCenter.section", "section", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationGroupCenter.period", "period", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        // Both room links are joined. External rooms come through centerRoomDetail and internal
        // rooms through resource, so the columns of whichever link is empty come out null.
        criteria.createAlias("centerRoomDetail", "centerRoomDetail", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("resource", "resource", JoinType.LEFT_OUTER_JOIN);
        // resourceBookingPurposes is a collection, so a resource with several booking purposes
        // yields one joined row per purpose before the filter below and the grouping on id.
        criteria.createAlias("resource.resourceBookingPurposes", "resourceBookingPurposes", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("resourceBookingPurposes.bookingPurpose", "bookingPurpose", JoinType.LEFT_OUTER_JOIN);

        // Keeps rows with no internal resource, and keeps internal resources only on the joined
        // row whose booking purpose code is EXAM in any case. For example, a resource booked for
        // both EXAM and another purpose survives only through its EXAM row, so its capacity is
        // read from that row.
        criteria.add(Restrictions.or(Restrictions.isNull("resource.id"), Restrictions.eq("bookingPurpose.code", "EXAM").ignoreCase()));
        // The join condition matches an evaluation-type course only when its period and section
        // equal the group center's, so only the course setup for that exact period and section is
        // joined.
        criteria.createAlias("courseVariant.evaluationTypeCourses", "evaluationTypeCourses", JoinType.LEFT_OUTER_JOIN, Restrictions.and(Restrictions.eqProperty("evaluationTypeCourses.period.id", "evaluationGroupCenter.period.id"), Restrictions.eqProperty("evaluationTypeCourses.section.id", "evaluationGroupCenter.section.id")));
        // Event details are joined only when they belong to the evaluation-type course matched
        // just above, which ties dynamicEventName to the same course, period and section.
        criteria.createAlias("evaluationSequenceDetail.examEventDetails", "examEventDetail", JoinType.LEFT_OUTER_JOIN, Restrictions.eqProperty("evaluationTypeCourses.id", "examEventDetail.evaluationTypeCourse.id"));


        // Each entry maps a property path, through its alias, to the name of the output column in
        // the listing model. Identifier columns come first and display columns follow.
        projections.put("id", "id");
        projections.put("evaluationGroup.id", "evaluationGroupId");
        projections.put("groupDateBatchCenter.id", "groupDateBatchCenterId");
        projections.put("course.id", "courseId");
        projections.put("courseVariant.id", "courseVariantId");
        projections.put("period.id", "periodId");
        projections.put("section.id", "sectionId");

        projections.put("evaluationGroupCenter.id", "evalGroupCenterId");
        projections.put("evaluationGroupScheduleDate.id", "evalGroupSchDateId");
        projections.put("evaluationGroupScheduleDate.scheduleDate", "scheduleDate");
        projections.put("groupScheduleBatch.id", "groupScheduleBatchId");
        projections.put("examCenter.id", "examCenterId");
        // The room detail id goes out under centerRoomDetailOrResourceId, while the internal
        // resource's own id is carried separately in resourceId.
        projections.put("centerRoomDetail.id", "centerRoomDetailOrResourceId");
        projections.put("resource.id", "resourceId");
        projections.put("evaluationSequenceDetail.id", "evalSeqDetailId");


        projections.put("evaluationGroup.evaluationGroupCode", "evaluationGroupCode");
        projections.put("examCenter.centerType", "centerType");
        projections.put("course.courseCodeName", "courseName");
        projections.put("courseVariant.courseVariantCode", "courseVariantName");
        projections.put("period.programPeriodName", "periodName");
        projections.put("section.sectionCode", "sectionName");
        projections.put("examCenter.centerName", "centerName");
        // For internal centers the display name comes from the center's resource, not from
        // centerName.
        projections.put("resourceForName.name", "internalCenterName");
        projections.put("evaluationGroupScheduleDate.scheduleDate", "scheduleDate");
        projections.put("groupScheduleBatch.batchName", "batchName");
        projections.put("groupScheduleBatch.timeFrom", "timeFrom");
        projections.put("groupScheduleBatch.timeTo", "timeTo");
        projections.put("centerRoomDetail.roomNo", "roomNo");
        projections.put("resource.code", "internalRoomNo");
        // eventName carries the sequence number of the evaluation sequence detail.
        // dynamicEventName is null when no event detail matched the join conditions above.
        projections.put("evaluationSequenceDetail.detailSequenceNumber", "eventName");
        projections.put("examEventDetail.eventName", "dynamicEventName");
        projections.put("centerRoomDetail.roomCapacity", "roomCapacity");
        // Internal room capacity is read from the booking-purpose row, which after the EXAM filter
        // is the EXAM purpose's capacity.
        projections.put("resourceBookingPurposes.capacity", "internalRoomCapacity");
        projections.put("calendarEventId", "calendarEventId");

        // Drops course variants already marked exam-completed. Because this is an equality on a
        // left-joined alias, it also drops rows with no course variant, since null does not equal
        // false in SQL.
        criteria.add(Restrictions.eq("courseVariant.whetherExamCompleted", false));
        if (evaluationGroupId != null)
            criteria.add(Restrictions.eq("evaluationGroup.id", evaluationGroupId));
        // An empty centerType counts as no filter. The comparison here is case-sensitive, unlike
        // the one in findAllFilters.
        if (centerType != null && !centerType.equalsIgnoreCase(""))
            criteria.add(Restrictions.eq("examCenter.centerType", centerType));
        if (examCenterId != null)
            criteria.add(Restrictions.eq("examCenter.id", examCenterId));
        if (evalGroupSchDateId != null)
            criteria.add(Restrictions.eq("evaluationGroupScheduleDate.id", evalGroupSchDateId));
        // fromDate is matched for equality, so it selects a single schedule date rather than a
        // range starting there.
        if (fromDate != null)
            criteria.add(Restrictions.eq("evaluationGroupScheduleDate.scheduleDate", fromDate));
        if (groupScheduleBatchId != null)
            criteria.add(Restrictions.eq("groupScheduleBatch.id", groupScheduleBatchId));
        if (centerRoomDetailId != null)
            criteria.add(Restrictions.eq("centerRoomDetail.id", centerRoomDetailId));
        if (resourceId != null)
            criteria.add(Restrictions.eq("resource.id", resourceId));
        // Program and batch are reached through the group center's period, so these filters follow
        // period to batch to program.
        if (programId != null)
            criteria.add(Restrictions.eq("program.id", programId));
        if (batchId != null)
            criteria.add(Restrictions.eq("batch.id", batchId));
        if (periodId != null)
            criteria.add(Restrictions.eq("period.id", periodId));
        if (sectionId != null)
            criteria.add(Restrictions.eq("section.id", sectionId));
        if (courseId != null)
            criteria.add(Restrictions.eq("course.id", courseId));
        if (courseVariantId != null)
            criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
        // Academy location is matched through the program's academyLocation id, so the path needs
        // the program alias.
        if (academyLocationId != null)
            criteria.add(Restrictions.eq("program.academyLocation.id", academyLocationId));
        // Always restricts to schedule dates at or after the current instant. new Date() carries
        // the time of day, so whether today's exams appear depends on the time part stored in
        // scheduleDate.
        criteria.add(Restrictions.ge("evaluationGroupScheduleDate.scheduleDate", new Date()));
        // Grouping on the allocation id collapses the extra rows made by the booking-purpose,
        // evaluation-type-course and event-detail collection joins into one row per allocation.
        proList.add(Projections.groupProperty("id"));
        criteria.addOrder(Order.asc("evaluationGroupScheduleDate.scheduleDate"));

        // The projection and result shaping are set before pagination is applied to the same
        // criteria.
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ExamCenterRoomAllocationListingModel.class);
        // Without dataListCriteria the full matching list is returned.
        if (dataListCriteria != null)
            DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);


        return this.executeCriteria(criteria);
    }

    /**
     * Returns allocation entities for one group-date-batch-center and a set of room ids. The
     * meaning of the ids depends on centerType.
     */
    @Override
    public List<ExamRoomAllocation> findAllExamRoomAllocationByGDBCIdAndCenterRoomAllocationIds(Long groupDateBatchCenterId, List<Long> centerRoomDetailsIds, String centerType) {
        Criteria criteria = this.getCriteria(ExamRoomAllocation.class);
        if (groupDateBatchCenterId != null)
            criteria.add(Restrictions.eq("groupDateBatchCenter.id", groupDateBatchCenterId));
        // The ids are treated as room detail ids when centerType equals the EXTERNAL value,
        // ignoring case, and as resource ids for any other value. centerType must be non-null
        // whenever the list is non-empty, because equalsIgnoreCase is called on it. An empty or
        // null list adds no room restriction.
        if (centerRoomDetailsIds != null && !centerRoomDetailsIds.isEmpty()) {
            if (centerType.equalsIgnoreCase(CentreType.EXTERNAL.toValue()))
                criteria.add(Restrictions.in("centerRoomDetail.id", centerRoomDetailsIds));
            else
                criteria.add(Restrictions.in("resource.id", centerRoomDetailsIds));
        }
        // With a null group id and an empty list no restriction is added, so every allocation is
        // returned.
        return this.executeCriteria(criteria);
    }

    /**
     * Builds the options for one filter drop-down, picked by filterType, as NameValueModel rows.
     * The other arguments narrow the options to those found among allocations that match the
     * filters already chosen.
     */
    @Override
    public List<NameValueModel> findAllFilters(Long evaluationGroupId, String centerType, Long centerId, Long roomId, Long scheduleDateId, Long timeSlotId, Long courseId, Long courseVariantId, Long programId, Long batchId, Long periodId, Long sectionId, Long eventId, Long academyLocationId, String filterType, String textSearch, Date scheduleDate) {
        Criteria criteria = this.getCriteria(ExamRoomAllocation.class);
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();

        // No room aliases are joined here. The room restrictions below read centerRoomDetail.id
        // and resource.id straight through the association identifier, and the EXAM_ROOM branch
        // adds the aliases only when it needs room names.
        criteria.createAlias("groupDateBatchCenter", "groupDateBatchCenter", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("groupDateBatchCenter.evaluationGroupCenter", "evaluationGroupCenter", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationGroupCenter.examCenter", "examCenter", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("groupDateBatchCenter.groupScheduleBatch", "groupScheduleBatch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("groupDateBatchCenter.evaluationGroupScheduleDate", "evaluationGroupScheduleDate", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationGroupCenter.courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationGroupCenter.evaluationSequenceDetail", "evaluationSequenceDetail", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationGroupCenter.evaluationGroup", "evaluationGroup", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationGroupCenter.section", "section", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationGroupCenter.period", "period", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);


        // The shared restrictions apply to every filterType, so, for example, choosing a program
        // narrows the course options to courses allocated under that program.
        if (evaluationGroupId != null)
            criteria.add(Restrictions.eq("evaluationGroup.id", evaluationGroupId));
        // The center type is compared here ignoring case. roomId is applied only together with a
        // center type: as a room detail id for EXTERNAL, as a resource id for INTERNAL, and not at
        // all for other values.
        if (centerType != null && !centerType.equalsIgnoreCase("")) {
            criteria.add(Restrictions.eq("examCenter.centerType", centerType).ignoreCase());
            if (roomId != null && centerType.equalsIgnoreCase(CentreType.EXTERNAL.toValue()))
                criteria.add(Restrictions.eq("centerRoomDetail.id", roomId));
            else if (roomId != null && centerType.equalsIgnoreCase(CentreType.INTERNAL.toValue()))
                criteria.add(Restrictions.eq("resource.id", roomId));
        }
        if (centerId != null)
            criteria.add(Restrictions.eq("examCenter.id", centerId));
        if (scheduleDateId != null)
            criteria.add(Restrictions.eq("evaluationGroupScheduleDate.id", scheduleDateId));
        // scheduleDate is an exact-date match, applied in addition to scheduleDateId when both are
        // given.
        if (scheduleDate != null)
            criteria.add(Restrictions.eq("evaluationGroupScheduleDate.scheduleDate", scheduleDate));
        if (timeSlotId != null)
            criteria.add(Restrictions.eq("groupScheduleBatch.id", timeSlotId));
        if (courseId != null)
            criteria.add(Restrictions.eq("course.id", courseId));
        if (courseVariantId != null)
            criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
        if (programId != null)
            criteria.add(Restrictions.eq("program.id", programId));
        if (batchId != null)
            criteria.add(Restrictions.eq("batch.id", batchId));
        if (periodId != null)
            criteria.add(Restrictions.eq("period.id", periodId));
        if (sectionId != null)
            criteria.add(Restrictions.eq("section.id", sectionId));
        if (eventId != null)
            criteria.add(Restrictions.eq("evaluationSequenceDetail.id", eventId));
        if (academyLocationId != null)
            criteria.add(Restrictions.eq("program.academyLocation.id", academyLocationId));

        // filterType must be non-null. Each branch chooses the id, value and optional code
        // columns, an optional text search, the sort order, and a grouping on the chosen entity's
        // id, so each distinct entity appears once as an option.
        if (filterType.equalsIgnoreCase(MarkEntryFilterEnum.PERIOD.toValue())) {
            projections.put("period.id", "id");
            projections.put("period.programPeriodName", "value");

            // ilike with MatchMode.ANYWHERE is a case-insensitive contains match, so "sem" would
            // match a period named "Semester 1".
            if (textSearch != null && !textSearch.equalsIgnoreCase("")) {
                Disjunction nameDisjunction = Restrictions.disjunction();
                nameDisjunction.add(Restrictions.ilike("period.programPeriodName", textSearch, MatchMode.ANYWHERE));
                criteria.add(nameDisjunction);
            }
            criteria.addOrder(Order.asc("period.programPeriodName"));
            proList.add(Projections.groupProperty("period.id"));

        } else if (filterType.equalsIgnoreCase(MarkEntryFilterEnum.COURSE.toValue())) {
            // The option label is the combined code-name, and the plain course code goes out
            // separately as code.
            projections.put("course.id", "id");
            projections.put("course.courseCodeName", "value");
            projections.put("course.courseCode", "code");

            if (textSearch != null && !textSearch.equalsIgnoreCase("")) {
                Disjunction nameDisjunction = Restrictions.disjunction();
                // A course matches when any of its code, name or print name contains the text.
                nameDisjunction.add(Restrictions.ilike("course.courseCode", textSearch, MatchMode.ANYWHERE)).add(Restrictions.ilike("course.courseName", textSearch, MatchMode.ANYWHERE)).add(Restrictions.ilike("course.nameToBePrinted", textSearch, MatchMode.ANYWHERE));
                criteria.add(nameDisjunction);
            }
            criteria.addOrder(Order.asc("course.courseCodeName"));
            proList.add(Projections.groupProperty("course.id"));

        } else if (filterType.equalsIgnoreCase(MarkEntryFilterEnum.COURSE_VARIANT.toValue())) {
            projections.put("courseVariant.id", "id");
            projections.put("courseVariant.courseVariantCode", "value");

            if (textSearch != null && !textSearch.equalsIgnoreCase("")) {
                Disjunction nameDisjunction = Restrictions.disjunction();
                nameDisjunction.add(Restrictions.ilike("courseVariant.courseVariantCode", textSearch, MatchMode.ANYWHERE));
                criteria.add(nameDisjunction);
            }
            criteria.addOrder(Order.asc("courseVariant.courseVariantCode"));
            proList.add(Projections.groupProperty("courseVariant.id"));

        } else if (filterType.equalsIgnoreCase(MarkEntryFilterEnum.SECTION.toValue())) {
            projections.put("section.id", "id");
            projections.put("section.sectionCode", "value");

            if (textSearch != null && !textSearch.equalsIgnoreCase("")) {
                Disjunction nameDisjunction = Restrictions.disjunction();
                nameDisjunction.add(Restrictions.ilike("section.sectionCode", textSearch, MatchMode.ANYWHERE));
                criteria.add(nameDisjunction);
            }
            criteria.addOrder(Order.asc("section.sectionCode"));
            proList.add(Projections.groupProperty("section.id"));

        } else if (filterType.equalsIgnoreCase(MarkEntryFilterEnum.EVALUATION_GROUP.toValue())) {
            projections.put("evaluationGroup.id", "id");
            projections.put("evaluationGroup.evaluationGroupCode", "value");
            // The group's center type is returned in the code column next to the option.
            projections.put("evaluationGroup.centerType", "code");

            if (textSearch != null && !textSearch.equalsIgnoreCase("")) {
                Disjunction nameDisjunction = Restrictions.disjunction();
                nameDisjunction.add(Restrictions.ilike("evaluationGroup.evaluationGroupCode", textSearch, MatchMode.ANYWHERE));
                criteria.add(nameDisjunction);
            }
            criteria.addOrder(Order.asc("evaluationGroup.evaluationGroupCode"));
            proList.add(Projections.groupProperty("evaluationGroup.id"));

        } else if (filterType.equalsIgnoreCase(MarkEntryFilterEnum.EVENT.toValue())) {
            projections.put("evaluationSequenceDetail.id", "id");
            projections.put("evaluationSequenceDetail.detailSequenceNumber", "value");

            if (textSearch != null && !textSearch.equalsIgnoreCase("")) {
                Disjunction nameDisjunction = Restrictions.disjunction();
                nameDisjunction.add(Restrictions.ilike("evaluationSequenceDetail.detailSequenceNumber", textSearch, MatchMode.ANYWHERE));
                criteria.add(nameDisjunction);
            }
            criteria.addOrder(Order.asc("evaluationSequenceDetail.detailSequenceNumber"));
            proList.add(Projections.groupProperty("evaluationSequenceDetail.id"));

        } else if (filterType.equalsIgnoreCase(MarkEntryFilterEnum.PROGRAM.toValue())) {
            projections.put("program.id", "id");
            projections.put("program.programName", "value");
            projections.put("program.programCode", "code");

            if (textSearch != null && !textSearch.equalsIgnoreCase("")) {
                Disjunction nameDisjunction = Restrictions.disjunction();
                // A program matches on any of its name, code, short name or print name.
                nameDisjunction.add(Restrictions.ilike("program.programName", textSearch, MatchMode.ANYWHERE)).add(Restrictions.ilike("program.programCode", textSearch, MatchMode.ANYWHERE)).add(Restrictions.ilike("program.programShortName", textSearch, MatchMode.ANYWHERE)).add(Restrictions.ilike("program.programNameToBePrint", textSearch, MatchMode.ANYWHERE));
                criteria.add(nameDisjunction);
            }
            criteria.addOrder(Order.asc("program.programName"));
            proList.add(Projections.groupProperty("program.id"));

        } else if (filterType.equalsIgnoreCase(MarkEntryFilterEnum.BATCH.toValue())) {
            projections.put("batch.id", "id");
            projections.put("batch.batchName", "value");

            if (textSearch != null && !textSearch.equalsIgnoreCase("")) {
                Disjunction nameDisjunction = Restrictions.disjunction();
                nameDisjunction.add(Restrictions.ilike("batch.batchName", textSearch, MatchMode.ANYWHERE));
                criteria.add(nameDisjunction);
            }
            criteria.addOrder(Order.asc("batch.batchName"));
            proList.add(Projections.groupProperty("batch.id"));

        } else if (filterType.equalsIgnoreCase(MarkEntryFilterEnum.EXAM_CENTER.toValue())) {
            // Internal centers take their display name from the center's resource. It is aliased
            // resourceForName so that "resource" keeps meaning the allocation's own room resource,
            // as used by the room filter above and the EXAM_ROOM branch.
            if (centerType != null && centerType.equalsIgnoreCase(CentreType.INTERNAL.toValue())) {
                criteria.createAlias("examCenter.resource", "resourceForName", JoinType.LEFT_OUTER_JOIN);
                projections.put("examCenter.id", "id");
                projections.put("examCenter.centerType", "code");
                projections.put("resourceForName.name", "value");

                if (textSearch != null && !textSearch.equalsIgnoreCase("")) {
                    Disjunction nameDisjunction = Restrictions.disjunction();
                    nameDisjunction.add(Restrictions.ilike("resourceForName.name", textSearch, MatchMode.ANYWHERE)).add(Restrictions.ilike("resourceForName.code", textSearch, MatchMode.ANYWHERE));
                    criteria.add(nameDisjunction);
                }
                criteria.addOrder(Order.asc("resourceForName.name"));
                proList.add(Projections.groupProperty("examCenter.id"));

            } else {
                // Taken for every centerType other than INTERNAL, including null and empty, so
                // external and unspecified center types both use centerName as the label.
                projections.put("examCenter.id", "id");
                projections.put("examCenter.centerType", "code");
                projections.put("examCenter.centerName", "value");

                if (textSearch != null && !textSearch.equalsIgnoreCase("")) {
                    Disjunction nameDisjunction = Restrictions.disjunction();
                    // Searches the center code (spelled centreCode on the entity) and the center
                    // name.
                    nameDisjunction.add(Restrictions.ilike("examCenter.centreCode", textSearch, MatchMode.ANYWHERE)).add(Restrictions.ilike("examCenter.centerName", textSearch, MatchMode.ANYWHERE));
                    criteria.add(nameDisjunction);
                }
                criteria.addOrder(Order.asc("examCenter.centerName"));
                proList.add(Projections.groupProperty("examCenter.id"));
            }
        } else if (filterType.equalsIgnoreCase(MarkEntryFilterEnum.EXAM_DATE.toValue())) {
            // Dates go out under the date column rather than value, sorted from the earliest.
            projections.put("evaluationGroupScheduleDate.id", "id");
            projections.put("evaluationGroupScheduleDate.scheduleDate", "date");
            criteria.addOrder(Order.asc("evaluationGroupScheduleDate.scheduleDate"));
            // roomId is matched against either room link, whatever the center type, so one id
            // narrows external and internal rooms alike.
            if (roomId != null)
                criteria.add(Restrictions.or(Restrictions.eq("centerRoomDetail.id", roomId), Restrictions.eq("resource.id", roomId)));
            // Groups on the date value, not the schedule-date id, so two schedule-date records on
            // the same day become one option.
            proList.add(Projections.groupProperty("evaluationGroupScheduleDate.scheduleDate"));

        } else if (filterType.equalsIgnoreCase(MarkEntryFilterEnum.EXAM_BATCH.toValue())) {
            projections.put("groupScheduleBatch.id", "id");
            projections.put("groupScheduleBatch.batchName", "value");
            // secondId carries the group-date-batch-center id alongside each time-slot option.
            projections.put("groupDateBatchCenter.id", "secondId");
            if (textSearch != null && !textSearch.equalsIgnoreCase("")) {
                Disjunction nameDisjunction = Restrictions.disjunction();
                nameDisjunction.add(Restrictions.ilike("groupScheduleBatch.batchName", textSearch, MatchMode.ANYWHERE));
                criteria.add(nameDisjunction);
            }
            if (roomId != null)
                criteria.add(Restrictions.or(Restrictions.eq("centerRoomDetail.id", roomId), Restrictions.eq("resource.id", roomId)));
            criteria.addOrder(Order.asc("groupScheduleBatch.batchName"));
            proList.add(Projections.groupProperty("groupScheduleBatch.id"));

        } else if (filterType.equalsIgnoreCase(MarkEntryFilterEnum.EXAM_ROOM.toValue())) {
            // centerType must be non-null here. For values other than EXTERNAL or INTERNAL neither
            // branch runs and no projection is added.
            if (centerType.equalsIgnoreCase(CentreType.EXTERNAL.toValue())) {
                // The room alias is created only in this branch, because only the room options
                // need columns beyond the id.
                criteria.createAlias("centerRoomDetail", "centerRoomDetail", JoinType.LEFT_OUTER_JOIN);
                projections.put("centerRoomDetail.id", "id");
                projections.put("centerRoomDetail.roomNo", "value");
                if (textSearch != null && !textSearch.equalsIgnoreCase("")) {
                    Disjunction nameDisjunction = Restrictions.disjunction();
                    nameDisjunction.add(Restrictions.ilike("centerRoomDetail.roomNo", textSearch, MatchMode.ANYWHERE));
                    criteria.add(nameDisjunction);
                }
                criteria.addOrder(Order.asc("centerRoomDetail.roomNo"));
                proList.add(Projections.groupProperty("centerRoomDetail.id"));
            } else if (centerType.equalsIgnoreCase(CentreType.INTERNAL.toValue())) {
                criteria.createAlias("resource", "resource", JoinType.LEFT_OUTER_JOIN);
                projections.put("resource.id", "id");
                projections.put("resource.name", "value");
                if (textSearch != null && !textSearch.equalsIgnoreCase("")) {
                    Disjunction nameDisjunction = Restrictions.disjunction();
                    // Internal rooms match on either the resource name or its code.
                    nameDisjunction.add(Restrictions.ilike("resource.name", textSearch, MatchMode.ANYWHERE)).add(Restrictions.ilike("resource.code", textSearch, MatchMode.ANYWHERE));
                    criteria.add(nameDisjunction);
                }
                criteria.addOrder(Order.asc("resource.name"));
                proList.add(Projections.groupProperty("resource.id"));
            }
        }
        // The projections chosen by the matching branch shape each row into a NameValueModel.
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);

        return this.executeCriteria(criteria);
    }

    /**
     * Builds exam timetable rows, with course, event, date, time and room, for an evaluation group
     * and academic placement. It can be narrowed to one admission's time slots when portalId is 3.
     */
    @Override
    public List<ExamTimeSlotGridModel> findAllExamTimeTable(Long evaluationGroupId, Long programId, Long batchId, Long periodId, Long sectionId, Long academyLocationId, Long admissionId, Long portalId) {
        Criteria criteria = this.getCriteria(ExamRoomAllocation.class);
        criteria.createAlias("groupDateBatchCenter", "groupDateBatchCenter", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("groupDateBatchCenter.evaluationGroupCenter", "evaluationGroupCenter", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationGroupCenter.examCenter", "examCenter", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("groupDateBatchCenter.groupScheduleBatch", "groupScheduleBatch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("groupDateBatchCenter.evaluationGroupScheduleDate", "evaluationGroupScheduleDate", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationGroupCenter.courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationGroupCenter.evaluationSequenceDetail", "evaluationSequenceDetail", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationGroupCenter.evaluationGroup", "evaluationGroup", JoinType.LEFT_OUTER_JOIN);
        // Evaluation group sequences form a collection, so each group joins once per sequence
        // until the section equality further down keeps only the matching sequence.
        criteria.createAlias("evaluationGroup.evaluationGroupSequences", "evaluationGroupSequences", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationGroupSequences.evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationGroupCenter.section", "section", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationGroupCenter.period", "period", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        // Both room links are joined so that external room numbers and internal resource codes can
        // be reported side by side.
        criteria.createAlias("centerRoomDetail", "centerRoomDetail", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("resource", "resource", JoinType.LEFT_OUTER_JOIN);

        // The admission's time slots are joined only when portalId equals 3. For any other portal,
        // admissionId is ignored and the rows cover all admissions.
        if (portalId != null && portalId.equals(3l)) {
            criteria.createAlias("groupDateBatchCenter.examTimeSlots", "examTimeSlots", JoinType.LEFT_OUTER_JOIN);
            criteria.createAlias("examTimeSlots.admission", "admission", JoinType.LEFT_OUTER_JOIN);
            if (admissionId != null)
                criteria.add(Restrictions.eq("admission.id", admissionId));
        }

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();

        // The plan's marksheet print name, the course print name and the section's alternate name
        // are used here instead of the codes shown in the listings.
        projections.put("evaluationPlan.printNameInMarksheet", "evaluationPlanName");
        projections.put("course.nameToBePrinted", "courseName");
        projections.put("courseVariant.courseVariantCode", "courseVariantName");
        projections.put("section.alternateName", "sectionName");
        projections.put("evaluationSequenceDetail.detailSequenceNumber", "detailSequenceNumber");
        projections.put("evaluationGroupScheduleDate.scheduleDate", "scheduleDate");
        projections.put("groupScheduleBatch.timeFrom", "timeFrom");
        projections.put("groupScheduleBatch.timeTo", "timeTo");
        projections.put("course.courseCode", "courseCode");
        // roomNo is filled for external rooms and roomNoInt from the resource code for internal
        // rooms.
        projections.put("centerRoomDetail.roomNo", "roomNo");
        projections.put("resource.code", "roomNoInt");
        projections.put("evaluationSequenceDetail.detailSequenceNumber", "eventName");

        if (evaluationGroupId != null)
            criteria.add(Restrictions.eq("evaluationGroup.id", evaluationGroupId));
        if (programId != null)
            criteria.add(Restrictions.eq("program.id", programId));
        if (batchId != null)
            criteria.add(Restrictions.eq("batch.id", batchId));
        if (periodId != null)
            criteria.add(Restrictions.eq("period.id", periodId));
        if (sectionId != null)
            criteria.add(Restrictions.eq("section.id", sectionId));
        if (academyLocationId != null)
            criteria.add(Restrictions.eq("program.academyLocation.id", academyLocationId));
        // Keeps only evaluation group sequences for the same section as the group center, so the
        // evaluation plan name belongs to that section. Rows with no such sequence are dropped,
        // because the comparison with null fails.
        criteria.add(Restrictions.eqProperty("evaluationGroupSequences.section.id", "section.id"));


        // Sorted by date first and then by course code within a date.
        criteria.addOrder(Order.asc("evaluationGroupScheduleDate.scheduleDate"));
        criteria.addOrder(Order.asc("course.courseCode"));

        // Grouping on slot center, course variant and section gives one row per exam slot per
        // course variant and section, merging several room allocations for the same slot.
        proList.add(Projections.groupProperty("groupDateBatchCenter.id"));
        proList.add(Projections.groupProperty("courseVariant.id"));
        proList.add(Projections.groupProperty("section.id"));

        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ExamTimeSlotGridModel.class);
        return this.executeCriteria(criteria);
    }

    /**
     * Lists upcoming allocations with their invigilators' assignments in view, filtered by role
     * name, user and a date window, for a duty chart. It paginates when dataListCriteria is given.
     */
    @Override
    public List<ExamCenterRoomAllocationListingModel> findInvigilatorSuperwiserDutyChart(DataListCriteria dataListCriteria, Long evaluationGroupId, String centerType, Long examCenterId, String roleName, Long userId, Date startDate, Date endDate) {
        Criteria criteria = this.getCriteria(ExamRoomAllocation.class);
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();

        criteria.createAlias("groupDateBatchCenter", "groupDateBatchCenter", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("groupDateBatchCenter.evaluationGroupScheduleDate", "evaluationGroupScheduleDate", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("groupDateBatchCenter.groupScheduleBatch", "groupScheduleBatch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("groupDateBatchCenter.evaluationGroupCenter", "evaluationGroupCenter", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationGroupCenter.examCenter", "examCenter", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("examCenter.resource", "resourceForName", JoinType.LEFT_OUTER_JOIN);


        criteria.createAlias("evaluationGroupCenter.evaluationGroup", "evaluationGroup", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationGroupCenter.evaluationSequenceDetail", "evaluationSequenceDetail", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationGroupCenter.courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("centerRoomDetail", "centerRoomDetail", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("resource", "resource", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("resource.resourceBookingPurposes", "resourceBookingPurposes", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("resourceBookingPurposes.bookingPurpose", "bookingPurpose", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationGroupCenter.section", "section", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationGroupCenter.period", "period", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        // Invigilator allocations are joined per room allocation, and through them the
        // invigilator's user and role, which serve only as filters and are not projected.
        criteria.createAlias("examRoomInvigilatorAllocations", "examRoomInvigilatorAllocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("examRoomInvigilatorAllocation.invigilator", "invigilator", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("invigilator.user", "user", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("invigilator.role", "role", JoinType.LEFT_OUTER_JOIN);

        // Uses the same EXAM booking-purpose rule as the listing, so internal rooms are read
        // through their EXAM purpose row.
        criteria.add(Restrictions.or(Restrictions.isNull("resource.id"), Restrictions.eq("bookingPurpose.code", "EXAM").ignoreCase()));


        // The output reuses the listing model, adding program, program batch, section and period
        // names. No invigilator columns are projected.
        projections.put("id", "id");

        projections.put("course.id", "courseId");
        projections.put("courseVariant.id", "courseVariantId");
        projections.put("examCenter.id", "examCenterId");
        projections.put("centerRoomDetail.id", "centerRoomDetailOrResourceId");
        projections.put("resource.id", "resourceId");


        projections.put("evaluationGroup.evaluationGroupCode", "evaluationGroupCode");
        projections.put("examCenter.centerType", "centerType");
        projections.put("course.courseCodeName", "courseName");
        projections.put("courseVariant.courseVariantCode", "courseVariantName");
        projections.put("examCenter.centerName", "centerName");
        projections.put("resourceForName.name", "internalCenterName");
        projections.put("evaluationGroupScheduleDate.scheduleDate", "scheduleDate");
        projections.put("groupScheduleBatch.batchName", "batchName");
        projections.put("groupScheduleBatch.timeFrom", "timeFrom");
        projections.put("groupScheduleBatch.timeTo", "timeTo");
        projections.put("centerRoomDetail.roomNo", "roomNo");
        projections.put("evaluationSequenceDetail.detailSequenceNumber", "eventName");
        projections.put("resource.code", "internalRoomNo");
        projections.put("program.programName", "programName");
        projections.put("batch.batchName", "programBatchName");
        projections.put("section.sectionCode", "sectionName");
        projections.put("period.programPeriodName", "periodName");

        if (evaluationGroupId != null)
            criteria.add(Restrictions.eq("evaluationGroup.id", evaluationGroupId));
        if (centerType != null && !centerType.equalsIgnoreCase(""))
            criteria.add(Restrictions.eq("examCenter.centerType", centerType));
        if (examCenterId != null)
            criteria.add(Restrictions.eq("examCenter.id", examCenterId));
        // The role name must equal the invigilator role's name exactly, ignoring case. An empty
        // string counts as no filter.
        if (roleName != null && !roleName.equalsIgnoreCase(""))
            criteria.add(Restrictions.eq("role.roleName", roleName).ignoreCase());
        if (userId != null)
            criteria.add(Restrictions.eq("user.id", userId));
        // startDate and endDate are inclusive bounds, and either may be left null for an open end.
        if (startDate != null)
            criteria.add(Restrictions.ge("evaluationGroupScheduleDate.scheduleDate", startDate));
        if (endDate != null)
            criteria.add(Restrictions.le("evaluationGroupScheduleDate.scheduleDate", endDate));


        // The current-instant lower bound applies on top of startDate. For example, a start a
        // month back and an end a week ahead return rows from now until that end.
        criteria.add(Restrictions.ge("evaluationGroupScheduleDate.scheduleDate", new Date()));
        // Grouping on the allocation id means an allocation with several invigilators appears
        // once, and it is kept when any of them matches the role or user filter.
        proList.add(Projections.groupProperty("id"));
        criteria.addOrder(Order.asc("evaluationGroupScheduleDate.scheduleDate"));

        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ExamCenterRoomAllocationListingModel.class);
        // Pagination is set after shaping, as in the listing query.
        if (dataListCriteria != null)
            DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);


        return this.executeCriteria(criteria);
    }

    /**
     * Returns one row per student room allocation for an evaluation group, with the student's
     * admission, time slot, course and room number.
     */
    @Override
    public List<ExamCenterRoomAllocationListingModel> findAllCenterRoomDetailForDIT(Long evaluationGroupId) {
        // Rooted on ExamRoomStudentAllocation rather than ExamRoomAllocation, so the id column in
        // the result is the student allocation's id.
        Criteria criteria = this.getCriteria(ExamRoomStudentAllocation.class);
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();

        // The time slot leads to the group-date-batch-center, and from there to the slot batch and
        // group center. The room itself comes through the linked ExamRoomAllocation.
        criteria.createAlias("examTimeSlot", "examTimeSlot", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("examRoomAllocation", "examRoomAllocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("examTimeSlot.groupDateBatchCenter", "groupDateBatchCenter", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("groupDateBatchCenter.groupScheduleBatch", "groupScheduleBatch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("groupDateBatchCenter.evaluationGroupCenter", "evaluationGroupCenter", JoinType.LEFT_OUTER_JOIN);
        // The admission is reached through the time slot, not through the room allocation.
        criteria.createAlias("examTimeSlot.admission", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.examinationResults", "examinationResults", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.evaluationGroupHallTickets", "evaluationGroupHallTicket", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("examRoomAllocation.resource", "resource", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("examRoomAllocation.centerRoomDetail", "centerRoomDetail", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationGroupCenter.evaluationGroup", "evaluationGroup", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationGroupCenter.courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);

        projections.put("id", "id");
        projections.put("admission.id", "admissionId");
        projections.put("groupScheduleBatch.timeFrom", "timeFrom");
        projections.put("groupScheduleBatch.timeTo", "timeTo");

        projections.put("course.id", "courseId");
        projections.put("courseVariant.id", "courseVariantId");

        // External rooms fill roomNo and internal rooms fill internalRoomNo from the resource
        // code.
        projections.put("centerRoomDetail.roomNo", "roomNo");
        projections.put("resource.code", "internalRoomNo");

        // As in the listing, only course variants not marked exam-completed are kept, which also
        // drops rows without a course variant.
        criteria.add(Restrictions.eq("courseVariant.whetherExamCompleted", false));
        if (evaluationGroupId != null)
            criteria.add(Restrictions.eq("evaluationGroup.id", evaluationGroupId));
        // Grouping on the student allocation id gives one row per student allocation, even though
        // the examination result and hall ticket joins can each match several rows.
        proList.add(Projections.groupProperty("id"));
        // The rows are shaped into the same listing model used by the center room queries.
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ExamCenterRoomAllocationListingModel.class);
        return this.executeCriteria(criteria);
    }

}
