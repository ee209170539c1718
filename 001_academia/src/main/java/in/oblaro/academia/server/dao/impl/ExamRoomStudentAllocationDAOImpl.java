/*
 * Runs Hibernate Criteria queries over exam room student allocations, the records that tie a
 * student's exam time slot to an allocated exam room. Most methods start from the allocation
 * entity and walk aliased joins through room allocation, group date batch center, schedule date,
 * batch, admission, student and examination results. Optional arguments add equality filters only
 * when non-null. Listing methods fill a projection map that pairs each aliased property path with
 * a result name, then hand it to DAOUtil to shape rows into model beans, with pagination added
 * when criteria are given. Center type picks the room source throughout: external centers use
 * centerRoomDetail, internal centers use resource, and the same Long room id is read against
 * whichever applies.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.CentreType;
import in.oblaro.academia.common.enumeration.EvaluationPlanStatusEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.ExamRoomStudentAllocationDAO;
import in.oblaro.academia.server.entity.ExamRoomStudentAllocation;
import in.oblaro.academia.server.model.ExamAttendanceModel;
import in.oblaro.academia.server.model.ExamRoomCapacityListingModel;
import in.oblaro.academia.server.model.ExamStudentRoomAllocationListingModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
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
 * Registered under the bean name examRoomStudentAllocationDAO, so a lookup or injection by that
 * name resolves to this implementation.
 */
@Repository("examRoomStudentAllocationDAO")
public class ExamRoomStudentAllocationDAOImpl extends GenericDAOImpl<ExamRoomStudentAllocation, Long>
        implements ExamRoomStudentAllocationDAO {

    /**
     * Alias names and property paths used in several queries, kept as constants so a join alias
     * and the paths that refer to it stay spelled the same.
     */
    private static final String EXAM_ROOM_ALLOCATION = "examRoomAllocation";
    private static final String EXAM_ROOM_INVIGILATOR_ALLOCATIONS = "examRoomInvigilatorAllocations";
    private static final String INVIGILATOR = "invigilator";
    private static final String USER = "user";
    private static final String VALUE = "value";
    private static final String ID = "id";

    /**
     * Binds the generic base to ExamRoomStudentAllocation with Long as the key type.
     */
    public ExamRoomStudentAllocationDAOImpl() {
        super(ExamRoomStudentAllocation.class);
    }

    @SuppressWarnings("unchecked")
    @Override
    public List<ExamRoomCapacityListingModel> findAllExamRoomCapacityListing(DataListCriteria dataListCriteria,
                                                                             String centerType, Long examCenterId, Long groupSchDateId, Long groupSchBatchId, Long centerRoomDetailOrResourceId) {
        // Produces one capacity row per room allocation for a center, date and batch. Every join
        // is a left outer join, so allocations missing a time slot, center or schedule still reach
        // the filters rather than being dropped by the join itself.
        Criteria criteria = getCriteria(ExamRoomStudentAllocation.class);
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();
        criteria.createAlias(EXAM_ROOM_ALLOCATION, EXAM_ROOM_ALLOCATION, JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("examTimeSlot", "examTimeSlot", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("examTimeSlot.examCenter", "examCenter", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("examRoomAllocation.groupDateBatchCenter", "groupDateBatchCenter", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("groupDateBatchCenter.evaluationGroupScheduleDate", "evaluationGroupScheduleDate", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("groupDateBatchCenter.groupScheduleBatch", "groupScheduleBatch", JoinType.LEFT_OUTER_JOIN);

        // Both center type branches project the same result names (centerName, roomNo,
        // roomLocation, roomCapacity), so the listing model gets the same fields for either
        // source; only the id result differs, centerRoomDetailId or resourceId. If centerType
        // matches neither value, neither branch runs and no center name or room fields are
        // projected.
        if (centerType != null && centerType.equalsIgnoreCase(CentreType.EXTERNAL.toValue())) {
            criteria.createAlias("examRoomAllocation.centerRoomDetail", "centerRoomDetail", JoinType.LEFT_OUTER_JOIN);
            projections.put("examCenter.centerName", "centerName");
            projections.put("centerRoomDetail.id", "centerRoomDetailId");
            projections.put("centerRoomDetail.roomNo", "roomNo");
            projections.put("centerRoomDetail.roomLocation", "roomLocation");
            projections.put("centerRoomDetail.roomCapacity", "roomCapacity");

            // The shared room id argument is read as a centerRoomDetail id here and as a resource
            // id in the internal branch, so a caller must pass the id that matches the center
            // type.
            if (centerRoomDetailOrResourceId != null) {
                criteria.add(Restrictions.eq("centerRoomDetail.id", centerRoomDetailOrResourceId));
            }
        }
        // For internal centers the room is a resource, its location comes from landMark, and its
        // capacity comes from the resource booking purpose row; the center name comes from a
        // second alias on the center's own resource, named resourceForName so it does not clash
        // with the room's resource alias.
        if (centerType != null && centerType.equalsIgnoreCase(CentreType.INTERNAL.toValue())) {
            criteria.createAlias("examRoomAllocation.resource", "resource", JoinType.LEFT_OUTER_JOIN);
            criteria.createAlias("examCenter.resource", "resourceForName", JoinType.LEFT_OUTER_JOIN);
            criteria.createAlias("resource.resourceBookingPurposes", "resourceBookingPurposes", JoinType.LEFT_OUTER_JOIN);

            projections.put("resourceForName.name", "centerName");
            projections.put("resource.id", "resourceId");
            projections.put("resource.code", "roomNo");
            projections.put("resource.landMark", "roomLocation");
            projections.put("resourceBookingPurposes.capacity", "roomCapacity");

            if (centerRoomDetailOrResourceId != null) {
                criteria.add(Restrictions.eq("resource.id", centerRoomDetailOrResourceId));
            }
        }
        projections.put(ID, ID);
        projections.put("examCenter.id", "centerId");
        projections.put("examCenter.centerType", "centerType");
        projections.put("examRoomAllocation.id", "examRoomAllocationId");
        projections.put("evaluationGroupScheduleDate.scheduleDate", "scheduleDate");
        projections.put("groupScheduleBatch.batchName", "groupScheduleBatch");

        if (examCenterId != null) {
            criteria.add(Restrictions.eq("examCenter.id", examCenterId));
        }
        if (groupSchDateId != null) {
            criteria.add(Restrictions.eq("evaluationGroupScheduleDate.id", groupSchDateId));
        }
        if (groupSchBatchId != null) {
            criteria.add(Restrictions.eq("groupScheduleBatch.id", groupSchBatchId));
        }
        // This applies whenever a centerType is given, whatever the branches above did. The branches
        // only choose joins and projections, and this line restricts rows to centers of the requested type.
        if (centerType != null) {
            criteria.add(Restrictions.eq("examCenter.centerType", centerType).ignoreCase());
        }
        // Grouping on the room allocation id collapses the many student rows per room into one row
        // per room allocation, which is what a capacity listing needs.
        proList.add(Projections.groupProperty("examRoomAllocation.id"));
        if (dataListCriteria != null) {
            DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        }
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ExamRoomCapacityListingModel.class);
        return (List<ExamRoomCapacityListingModel>) executeCriteria(criteria);
    }

    @Override
    @SuppressWarnings("unchecked")
    public List<ExamRoomStudentAllocation> findAllStudentWhichIsAllocateInRoom(Long examCenterId, Date scheduleDate, String timeSlot,
                                                                               Long centerRoomDetailOrResourceId, String centerType, Long courseVariantId, Long periodId) {

        // Returns the allocation entities for one center, schedule date and batch. The time slot
        // argument is compared with the batch name rather than an id, and the center, date, batch
        // and course variant restrictions are added unconditionally, unlike the room filter.
        Criteria criteria = getCriteria(ExamRoomStudentAllocation.class);
        criteria.createAlias(EXAM_ROOM_ALLOCATION, EXAM_ROOM_ALLOCATION, JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("examRoomAllocation.groupDateBatchCenter", "groupDateBatchCenter", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("groupDateBatchCenter.evaluationGroupCenter", "evaluationGroupCenter", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationGroupCenter.courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationGroupCenter.period", "period", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("groupDateBatchCenter.evaluationGroupScheduleDate", "evaluationGroupScheduleDate", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("groupDateBatchCenter.groupScheduleBatch", "groupScheduleBatch", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("evaluationGroupCenter.examCenter.id", examCenterId));
        criteria.add(Restrictions.eq("evaluationGroupScheduleDate.scheduleDate", scheduleDate));
        criteria.add(Restrictions.eq("groupScheduleBatch.batchName", timeSlot));

        // A room filter is added only when a room id is given; the center type then decides
        // whether the id is matched against the resource (internal) or the center room detail
        // (external).
        if (centerRoomDetailOrResourceId != null && centerType.equalsIgnoreCase(CentreType.INTERNAL.toValue())) {
            criteria.add(Restrictions.eq("examRoomAllocation.resource.id", centerRoomDetailOrResourceId));
        } else if (centerRoomDetailOrResourceId != null && centerType.equalsIgnoreCase(CentreType.EXTERNAL.toValue())) {
            criteria.add(Restrictions.eq("examRoomAllocation.centerRoomDetail.id", centerRoomDetailOrResourceId));
        }
        criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));

        return (List<ExamRoomStudentAllocation>) executeCriteria(criteria);
    }


    @Override
    @SuppressWarnings("unchecked")
    public List<NameValueModel> findAllStudentByGroupDateBatchCenterId(Long groupDateBatchCenterId, Long evaluationGroupId) {
        // Lists admissions as id and print name pairs for a group date batch center, taken from
        // the time slot side of the allocation rather than the room allocation side.
        Criteria criteria = getCriteria(ExamRoomStudentAllocation.class);
        Map<String, String> projections = DAOUtil.getProjectionInstance();

        criteria.createAlias("examTimeSlot", "examTimeSlot", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("examTimeSlot.admission", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("examTimeSlot.groupDateBatchCenter", "groupDateBatchCenter", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("examTimeSlot.evaluationGroup", "evaluationGroup", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("groupDateBatchCenter.evaluationGroupCenter", "evaluationGroupCenter", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationGroupCenter.evaluationSequenceDetail", "evaluationSequenceDetail", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationSequenceDetail.examinationResults", "examinationResults", JoinType.LEFT_OUTER_JOIN);
        projections.put("admission.id", ID);
        projections.put("student.printName", VALUE);

        // Keeps only evaluation sequence details whose status equals CONDUCTED ignoring case.
        // Because examinationResults is a left join, the null check on examResultStatus also lets
        // through rows that have no examination result row at all.
        criteria.add(Restrictions.eq("evaluationSequenceDetail.status", EvaluationPlanStatusEnum.CONDUCTED.toValue()).ignoreCase());
        criteria.add(Restrictions.isNull("examinationResults.examResultStatus"));

        if (evaluationGroupId != null) {
            criteria.add(Restrictions.eq("evaluationGroup.id", evaluationGroupId));
        }
        if (groupDateBatchCenterId != null) {
            criteria.add(Restrictions.eq("groupDateBatchCenter.id", groupDateBatchCenterId));
        }

        DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
        return (List<NameValueModel>) executeCriteria(criteria);
    }

    @SuppressWarnings("unchecked")
    @Override
    public List<ExamRoomStudentAllocation> findAllStudentAllocationByExamTimeSlot(List<Long> examTimeSlotIds) {
        Criteria criteria = getCriteria(ExamRoomStudentAllocation.class);
        // A null or empty list adds no restriction, so every allocation row is returned in that
        // case.
        if (examTimeSlotIds != null && !examTimeSlotIds.isEmpty()) {
            criteria.add(Restrictions.in("examTimeSlot.id", examTimeSlotIds));
        }
        return (List<ExamRoomStudentAllocation>) executeCriteria(criteria);
    }

    @SuppressWarnings("unchecked")
    @Override
    public List<ExamRoomStudentAllocation> findByCriteria(Long examRoomAllocationId, Long groupDateBatchCenterId) {
        // Both filters are optional; with both ids null the query returns every allocation. The
        // batch center filter goes through the time slot's batch center, which is why examTimeSlot
        // is aliased first.
        Criteria criteria = getCriteria(ExamRoomStudentAllocation.class);
        criteria.createAlias("examTimeSlot", "examTimeSlot", JoinType.LEFT_OUTER_JOIN);
        if (examRoomAllocationId != null) {
            criteria.add(Restrictions.eq("examRoomAllocation.id", examRoomAllocationId));
        }
        if (groupDateBatchCenterId != null) {
            criteria.add(Restrictions.eq("examTimeSlot.groupDateBatchCenter.id", groupDateBatchCenterId));
        }
        return (List<ExamRoomStudentAllocation>) executeCriteria(criteria);
    }

    @SuppressWarnings("unchecked")
    @Override
    public List<ExamStudentRoomAllocationListingModel> findAllBookedStudentRoomAllocation(DataListCriteria dataListCriteria,
                                                                                          Long groupDateBatchCenterId, Long examRoomAllocationId, String searchText) {
        // Lists booked students for a room allocation with admission code, name, hall ticket and
        // batch times. Only students whose status flag is true are included.
        Criteria criteria = getCriteria(ExamRoomStudentAllocation.class);
        ProjectionList proList = Projections.projectionList();
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        criteria.createAlias("examTimeSlot", "examTimeSlot", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias(EXAM_ROOM_ALLOCATION, EXAM_ROOM_ALLOCATION, JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("examTimeSlot.groupDateBatchCenter", "groupDateBatchCenter", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("groupDateBatchCenter.groupScheduleBatch", "groupScheduleBatch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("groupDateBatchCenter.evaluationGroupCenter", "evaluationGroupCenter", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("examTimeSlot.admission", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.examinationResults", "examinationResults", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.evaluationGroupHallTickets", "evaluationGroupHallTicket", JoinType.LEFT_OUTER_JOIN);

        criteria.add(Restrictions.eq("student.status", true));
        projections.put("examTimeSlot.id", "examTimeSlotId");
        // Two ids are projected: the examination result id becomes the model's id, and the
        // allocation's own id becomes examRoomStudentAllocationId.
        projections.put("examinationResults.id", ID);
        projections.put("admission.id", "admissionId");
        projections.put("admission.code", "admissionCode");
        projections.put("student.id", "studentId");
        projections.put("student.printName", "studentName");
        projections.put("evaluationGroupHallTicket.hallTicketNumber", "hallTicket");
        projections.put("groupScheduleBatch.timeFrom", "timeFrom");
        projections.put("groupScheduleBatch.timeTo", "timeTo");
        projections.put(ID, "examRoomStudentAllocationId");
        projections.put("examRoomAllocation.calendarEventId", "calendarEventId");

        if (groupDateBatchCenterId != null) {
            criteria.add(Restrictions.eq("groupDateBatchCenter.id", groupDateBatchCenterId));
        }
        if (examRoomAllocationId != null) {
            criteria.add(Restrictions.eq("examRoomAllocation.id", examRoomAllocationId));
        }
        // The search text is matched case-insensitively as a substring of any listed field, joined
        // by OR; for example "ram" matches an admission code "ADM-RAM01" or a first name "Ramesh".
        // An empty string skips the search entirely.
        if (searchText != null && !searchText.equalsIgnoreCase("")) {
            Disjunction disjunction = Restrictions.disjunction();
            disjunction
                    .add(Restrictions.ilike("admission.code", searchText,
                            MatchMode.ANYWHERE))
                    .add(Restrictions.ilike("student.firstName", searchText,
                            MatchMode.ANYWHERE))
                    .add(Restrictions.ilike("student.middleName", searchText,
                            MatchMode.ANYWHERE))
                    .add(Restrictions.ilike("student.lastName", searchText,
                            MatchMode.ANYWHERE)).add(Restrictions.ilike("student.printName",
                            searchText, MatchMode.ANYWHERE))
                    .add(Restrictions.ilike("student.code", searchText, MatchMode.ANYWHERE))
                    .add(Restrictions.ilike("examinationResults.hallticket", searchText, MatchMode.ANYWHERE));
            criteria.add(disjunction);
        }

        // Grouping on the allocation id gives one row per student allocation even when the hall
        // ticket or examination result joins yield several matches. Rows are then ordered by
        // admission code.
        proList.add(Projections.groupProperty(ID));
        criteria.addOrder(Order.asc("admission.code"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList,
                ExamStudentRoomAllocationListingModel.class);
        if (dataListCriteria != null) {
            DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        }
        return (List<ExamStudentRoomAllocationListingModel>) executeCriteria(criteria);
    }

    @Override
    public ExamRoomStudentAllocation findById(Long examRoomStudentAllocationId) {
        // Loads one allocation by id with its time slot, batch center and evaluation group center
        // joined. uniqueResult returns null when no row matches and throws if more than one does.
        Criteria criteria = getCriteria(ExamRoomStudentAllocation.class);
        criteria.createAlias("examTimeSlot", "examTimeSlot", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("examTimeSlot.groupDateBatchCenter", "groupDateBatchCenter", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("groupDateBatchCenter.evaluationGroupCenter", "evaluationGroupCenter", JoinType.LEFT_OUTER_JOIN);
        if (examRoomStudentAllocationId != null) {
            criteria.add(Restrictions.eq(ID, examRoomStudentAllocationId));
        }
        return (ExamRoomStudentAllocation) criteria.uniqueResult();
    }

    @SuppressWarnings("unchecked")
    @Override
    public List<ExamAttendanceModel> roomWiseAttendance(DataListCriteria dataListCriteria, Long groupDateBatchCenterId,
                                                        Long roomNoId, Long evaluationGroupId, String centerType, Long centerId,
                                                        Long scheduleDateId, Long groupBatchId, Long courseId, Long courseVariantId, Long programId,
                                                        Long batchId, Long periodId, Long sectionId, Long eventId, Long academyLocationId,
                                                        Date scheduleDate, List<Long> programIds, String sortingType) {
        // Builds the room-wise attendance sheet: one row per examination result, carrying student,
        // program, batch, period, section, course, attendance flag and malpractice type.
        Criteria criteria = getCriteria(ExamRoomStudentAllocation.class);
        ProjectionList proList = Projections.projectionList();
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        criteria.createAlias("examTimeSlot", "examTimeSlot", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias(EXAM_ROOM_ALLOCATION, EXAM_ROOM_ALLOCATION, JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("examRoomAllocation.groupDateBatchCenter", "groupDateBatchCenter",
                JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("groupDateBatchCenter.evaluationGroupScheduleDate",
                "evaluationGroupScheduleDate", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("groupDateBatchCenter.evaluationGroupCenter", "evaluationGroupCenter",
                JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("examTimeSlot.admission", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
        // The join condition ties each admission's examination results to the group center the
        // room is scheduled for, matching evaluation group, period, section and course variant, so
        // results for other exams of the same admission do not join in.
        criteria.createAlias("admission.examinationResults", "examinationResults", JoinType.LEFT_OUTER_JOIN,
                Restrictions.and(
                        Restrictions.eqProperty("examinationResults.evaluationGroup.id",
                                "evaluationGroupCenter.evaluationGroup.id"),
                        Restrictions.eqProperty("examinationResults.period.id",
                                "evaluationGroupCenter.period.id"),
                        Restrictions.eqProperty("examinationResults.section.id",
                                "evaluationGroupCenter.section.id"),
                        Restrictions.eqProperty("examinationResults.courseVariant.id",
                                "evaluationGroupCenter.courseVariant.id")));
        criteria.createAlias("examinationResults.evaluationSequenceDetail", "evaluationSequenceDetail",
                JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("examinationResults.period", "period", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("examinationResults.courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        // The result's own section is aliased sectionNew and projected as sectionId, while the
        // section alias below comes from the period's section set; the sectionId filter and
        // sectionName projection use the latter.
        criteria.createAlias("examinationResults.section", "sectionNew", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("examinationResults.examMalPracticType", "examMalPracticType",
                JoinType.LEFT_OUTER_JOIN);

        criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
        // The period's sections are restricted to the group center's period. This join can still
        // return several sections per result, which the grouping on examination result id below
        // collapses.
        criteria.createAlias("period.sectionses", "section", JoinType.LEFT_OUTER_JOIN,
                Restrictions.eqProperty("section.period.id",
                        "evaluationGroupCenter.period.id"));

        projections.put("examMalPracticType.id", "examMalPracticTypeId");
        projections.put("examinationResults.id", "examinationResultId");
        projections.put("admission.id", "admissionId");
        projections.put("admission.code", "admissionCode");
        projections.put("student.printName", "studentName");
        projections.put("student.code", "studentCode");
        projections.put("examinationResults.hallticket", "hallTicket");
        projections.put("program.programName", "programName");
        projections.put("program.programCode", "programCode");
        projections.put("program.programShortName", "programShortName");
        projections.put("batch.batchName", "batchName");
        projections.put("period.programPeriodName", "periodName");
        projections.put("section.sectionCode", "sectionName");
        projections.put("course.courseCodeName", "courseName");
        projections.put("courseVariant.courseVariantCode", "courseVariantName");
        projections.put("courseVariant.id", "courseVariantId");
        projections.put("examinationResults.whetherExamAttended", "whetherExamAttended");
        projections.put("examMalPracticType.malPracticeType", "examMalPracticType");
        projections.put("evaluationSequenceDetail.detailSequenceNumber", "eventName");
        projections.put("program.id", "programId");
        projections.put("person.photoUrl", "photoUrl");
        projections.put("course.nameToBePrinted", "coursePrintName");
        projections.put("course.courseCodeToBePrinted", "courseCode");
        projections.put("student.firstName", "studentFirstName");
        projections.put("student.middleName", "studentMiddleName");
        projections.put("student.lastName", "studentLastName");
        projections.put("examinationResults.evaluationGroup.id",
                "evaluationGroupId");
        projections.put("evaluationSequenceDetail.id", "eventId");
        projections.put("courseVariant.id", "courseVariantId");
        projections.put("period.id", "periodId");
        projections.put("sectionNew.id", "sectionId");

        if (academyLocationId != null) {
            criteria.add(Restrictions.eq("admission.academyLocation.id",
                    academyLocationId));
        }
        if (groupDateBatchCenterId != null) {
            criteria.add(Restrictions.eq("groupDateBatchCenter.id", groupDateBatchCenterId));
        }
        if (roomNoId != null) {
            // The room id is applied only when a known center type is given; with a blank or
            // unrecognised type the room filter is dropped and all rooms match.
            if (centerType != null && !centerType.isEmpty() && centerType.equalsIgnoreCase(CentreType.EXTERNAL.toValue())) {
                criteria.add(Restrictions.eq("examRoomAllocation.centerRoomDetail.id",
                        roomNoId));
            } else if (centerType != null && !centerType.isEmpty() && centerType.equalsIgnoreCase(CentreType.INTERNAL.toValue())) {
                criteria.add(Restrictions.eq("examRoomAllocation.resource.id", roomNoId));
            }
        }
        if (evaluationGroupId != null) {
            criteria.add(
                    Restrictions.eq("examinationResults.evaluationGroup.id", evaluationGroupId));
        }
        if (centerId != null) {
            criteria.add(Restrictions.eq("evaluationGroupCenter.examCenter.id", centerId));
        }
        if (scheduleDateId != null) {
            criteria.add(Restrictions.eq(
                    "groupDateBatchCenter.evaluationGroupScheduleDate.id", scheduleDateId));
        }

        if (scheduleDate != null) {
            criteria.add(Restrictions.eq("evaluationGroupScheduleDate.scheduleDate", scheduleDate));
        }

        if (groupBatchId != null) {
            criteria.add(Restrictions.eq(
                    "groupDateBatchCenter.groupScheduleBatch.id", groupBatchId));
        }
        if (courseId != null) {
            criteria.add(Restrictions.eq("course.id", courseId));
        }
        if (courseVariantId != null) {
            criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
        }
        if (programId != null) {
            criteria.add(Restrictions.eq("program.id", programId));
        }
        // programId and programIds are independent: when both are given, a row must equal
        // programId and also be in the list.
        if (programIds != null && !programIds.isEmpty()) {
            criteria.add(Restrictions.in("program.id", programIds));
        }
        if (batchId != null) {
            criteria.add(Restrictions.eq("batch.id", batchId));
        }
        if (periodId != null) {
            criteria.add(Restrictions.eq("period.id", periodId));
        }
        if (sectionId != null) {
            criteria.add(Restrictions.eq("section.id", sectionId));
        }
        if (eventId != null) {
            criteria.add(Restrictions.eq("evaluationSequenceDetail.id", eventId));
        }
        // These property comparisons sit in the WHERE clause, so a row whose examinationResults
        // join found nothing has null ids here, the comparisons are not true, and the row is
        // excluded. The net effect is that only admissions with a result for this event, course
        // variant and time slot's evaluation group appear.
        criteria.add(Restrictions.eqProperty("evaluationSequenceDetail.id",
                "evaluationGroupCenter.evaluationSequenceDetail.id"));
        criteria.add(Restrictions.eqProperty("courseVariant.id",
                "evaluationGroupCenter.courseVariant.id"));
        criteria.add(Restrictions.eqProperty("examTimeSlot.evaluationGroup.id",
                "examinationResults.evaluationGroup.id"));

        // One row per examination result; ordering is added before the projection is attached.
        proList.add(Projections.groupProperty("examinationResults.id"));
        sortingByTypes(criteria, sortingType);
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ExamAttendanceModel.class);
        if (dataListCriteria != null) {
            DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        }
        return (List<ExamAttendanceModel>) executeCriteria(criteria);
    }


    /**
     * Adds one ascending order by the chosen label. For example "Student Name" sorts by printName,
     * null falls back to admission code, and any other string adds no order, leaving the
     * database's order.
     */
    private void sortingByTypes(Criteria criteria, String sortingType) {
        if (sortingType == null) {
            criteria.addOrder(Order.asc("admission.code"));
        } else if (sortingType.equals("Student ID")) {
            criteria.addOrder(Order.asc("student.code"));
        } else if (sortingType.equals("Student Name")) {
            criteria.addOrder(Order.asc("student.printName"));
        } else if (sortingType.equals("Student First Name")) {
            criteria.addOrder(Order.asc("student.firstName"));
        } else if (sortingType.equals("Student Middle Name")) {
            criteria.addOrder(Order.asc("student.middleName"));
        } else if (sortingType.equals("Student Last Name")) {
            criteria.addOrder(Order.asc("student.lastName"));
        }
    }


    @Override
    public ExamRoomStudentAllocation findByTableId(Long id) {
        // Unlike findById, no joins are added and the id restriction is always applied;
        // uniqueResult returns null when the id is absent.
        Criteria criteria = getCriteria(ExamRoomStudentAllocation.class);
        criteria.add(Restrictions.eq(ID, id));
        return (ExamRoomStudentAllocation) criteria.uniqueResult();
    }

    @SuppressWarnings("unchecked")
    @Override
    public List<NameValueModel> findAllRoomWiseInvigilators(DataListCriteria dataListCriteria, Long roomNoId, String centerType, Long courseVariantId) {

        // Lists invigilators for room allocations as user id and print name pairs. These aliases
        // use createAlias without a join type, which Hibernate makes inner joins, so allocations
        // whose room has no invigilator produce no rows.
        Criteria criteria = getCriteria(ExamRoomStudentAllocation.class);
        ProjectionList proList = Projections.projectionList();
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        criteria.createAlias(EXAM_ROOM_ALLOCATION, EXAM_ROOM_ALLOCATION);
        criteria.createAlias("examRoomAllocation.examRoomInvigilatorAllocations", EXAM_ROOM_INVIGILATOR_ALLOCATIONS);
        criteria.createAlias("examRoomInvigilatorAllocations.invigilator", INVIGILATOR);
        criteria.createAlias("invigilator.user", USER);

        // The course variant path is joined only when a variant is given. examTimeSlot is an inner
        // join here, and the examination results join is limited to the room's group center by the
        // same four-way condition used for attendance.
        if (courseVariantId != null) {
            criteria.createAlias("examTimeSlot", "examTimeSlot");
            criteria.createAlias("examTimeSlot.admission", "admission", JoinType.LEFT_OUTER_JOIN);
            criteria.createAlias("examRoomAllocation.groupDateBatchCenter", "groupDateBatchCenter", JoinType.LEFT_OUTER_JOIN);
            criteria.createAlias("groupDateBatchCenter.evaluationGroupCenter", "evaluationGroupCenter", JoinType.LEFT_OUTER_JOIN);
            criteria.createAlias("admission.examinationResults", "examinationResults", JoinType.LEFT_OUTER_JOIN,
                    Restrictions.and(Restrictions.eqProperty("examinationResults.evaluationGroup.id", "evaluationGroupCenter.evaluationGroup.id"),
                            Restrictions.eqProperty("examinationResults.period.id", "evaluationGroupCenter.period.id"),
                            Restrictions.eqProperty("examinationResults.section.id", "evaluationGroupCenter.section.id"),
                            Restrictions.eqProperty("examinationResults.courseVariant.id", "evaluationGroupCenter.courseVariant.id")));
            criteria.createAlias("examinationResults.evaluationSequenceDetail", "evaluationSequenceDetail", JoinType.LEFT_OUTER_JOIN);
            criteria.createAlias("examinationResults.courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
        }

        // StringUtils.isNotBlank guards the center type, so a null, empty or whitespace type skips
        // the room filter.
        if (roomNoId != null && StringUtils.isNotBlank(centerType)) {
            if (centerType.equalsIgnoreCase(CentreType.EXTERNAL.toValue())) {
                criteria.add(Restrictions.eq("examRoomAllocation.centerRoomDetail.id", roomNoId));
            } else if (centerType.equalsIgnoreCase(CentreType.INTERNAL.toValue())) {
                criteria.add(Restrictions.eq("examRoomAllocation.resource.id", roomNoId));
            }
        }
        projections.put("user.printName", VALUE);
        projections.put("user.id", ID);
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
        if (dataListCriteria != null) {
            DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        }
        return (List<NameValueModel>) executeCriteria(criteria);
    }

    @Override
    public int findAllStudentCountWhichIsAllocateInRoom(Long examCenterId, Date scheduleDate, String timeSlot,
                                                        Long centerRoomDetailOrResourceId, String centerType, Set<Long> courseVariantIds, Long periodId) {
        // Counts allocations for a center, schedule date and batch name, with the same joins and
        // room selection rules as findAllStudentWhichIsAllocateInRoom.
        Criteria criteria = getCriteria(ExamRoomStudentAllocation.class);
        criteria.createAlias(EXAM_ROOM_ALLOCATION, EXAM_ROOM_ALLOCATION, JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("examRoomAllocation.groupDateBatchCenter", "groupDateBatchCenter", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("groupDateBatchCenter.evaluationGroupCenter", "evaluationGroupCenter", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationGroupCenter.courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationGroupCenter.period", "period", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("groupDateBatchCenter.evaluationGroupScheduleDate", "evaluationGroupScheduleDate", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("groupDateBatchCenter.groupScheduleBatch", "groupScheduleBatch", JoinType.LEFT_OUTER_JOIN);

        criteria.add(Restrictions.eq("evaluationGroupCenter.examCenter.id", examCenterId));
        criteria.add(Restrictions.eq("evaluationGroupScheduleDate.scheduleDate", scheduleDate));
        criteria.add(Restrictions.eq("groupScheduleBatch.batchName", timeSlot));

        if (centerRoomDetailOrResourceId != null && centerType.equalsIgnoreCase(CentreType.INTERNAL.toValue())) {
            criteria.add(Restrictions.eq("examRoomAllocation.resource.id", centerRoomDetailOrResourceId));
        } else if (centerRoomDetailOrResourceId != null && centerType.equalsIgnoreCase(CentreType.EXTERNAL.toValue())) {
            criteria.add(Restrictions.eq("examRoomAllocation.centerRoomDetail.id", centerRoomDetailOrResourceId));
        }

        // The count is the size of the fetched entity list, so every matching allocation is loaded
        // to produce it.
        return executeCriteria(criteria).size();
    }
}
