/*
 * Loads student follow-up records for appointment and student screens through Hibernate Criteria
 * queries. Each query left-joins the follow-up's visit appointment and the appointment's location,
 * application, visit reason, status, visitor category and people, plus the follow-up's own lookup
 * values, so the returned entities carry those associations. The methods differ in filtering and
 * order: one matches a student and an appointment, one makes both filters optional and sorts by
 * date, and one returns the flagged latest follow-up.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.StudentFollowUpDAO;
import in.oblaro.academia.server.entity.StudentFollowup;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("studentFollowupDAO")
public class StudentFollowUpDAOImpl extends GenericDAOImpl<StudentFollowup,Long> implements StudentFollowUpDAO {
    public StudentFollowUpDAOImpl() {
        super(StudentFollowup.class);
    }

    /**
     * Returns every follow-up matching both the student and the appointment, in no set order, with
     * the calendars of the student, the follow-up user and the assignee joined as well.
     */
    @Override
    public List<StudentFollowup> studentFollowupLatestList(Long studentId, Long sgAppointmentId) {
        Criteria criteria = getCriteria();
        criteria.createAlias("sgAppointment", "sgAppointment", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("sgAppointment.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("sgAppointment.application", "application", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("sgAppointment.sgReasonForVisit", "sgReasonForVisit", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("sgAppointment.sgVisitStatus", "sgVisitStatus", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("sgAppointment.visitorCategory", "visitorCategory", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("sgAppointment.personToMeetId", "personToMeetId", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("sgAppointment.person", "person", JoinType.LEFT_OUTER_JOIN);

        criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("followUpUser", "followUpUser", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("assignTo", "assignTo", JoinType.LEFT_OUTER_JOIN);
        // Each calendar join needs its own alias because Hibernate rejects a Criteria that reuses
        // an alias name.
        criteria.createAlias("student.calendar", "studentCalendar", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("followUpUser.calendar", "followUpUserCalendar", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("assignTo.calendar", "assignToCalendar", JoinType.LEFT_OUTER_JOIN);

        criteria.createAlias("followUpActivityType", "followUpActivityType", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("reasonForFollowUp", "reasonForFollowUp", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("followUpActivityStatus", "followUpActivityStatus", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("enquiryPriority", "enquiryPriority", JoinType.LEFT_OUTER_JOIN);

        // Both filters are always added, so unlike the grid query neither id is optional here.
        criteria.add(Restrictions.eq("student.id", studentId));
        criteria.add(Restrictions.eq("sgAppointment.id",sgAppointmentId));
        return executeCriteria(criteria);
    }

    /**
     * Serves grid data: either id may be null to widen the search, and with both null every
     * follow-up is returned, oldest follow-up date first.
     */
    @Override
    public List<StudentFollowup> findAllGridData(Long studentId, Long appointmentId) {
        Criteria criteria = getCriteria(StudentFollowup.class);
        criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("enquiryPriority", "enquiryPriority", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("assignTo", "assignTo", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("followUpUser", "followUpUser", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("reasonForFollowUp", "reasonForFollowUp", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("followUpActivityType", "followUpActivityType", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("followUpActivityStatus", "followUpActivityStatus", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("sgAppointment", "sgAppointment", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("sgAppointment.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("sgAppointment.application", "application", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("sgAppointment.sgReasonForVisit", "sgReasonForVisit", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("sgAppointment.sgVisitStatus", "sgVisitStatus", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("sgAppointment.visitorCategory", "visitorCategory", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("sgAppointment.personToMeetId", "personToMeetId", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("sgAppointment.person", "person", JoinType.LEFT_OUTER_JOIN);
        // This query also joins the appointment's intermediate type and entry user, but none of
        // the calendars joined by the other two queries.
        criteria.createAlias("sgAppointment.enqIntermediateType", "enqIntermediateType", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("sgAppointment.entryBy", "entryBy", JoinType.LEFT_OUTER_JOIN);

        // The appointment filter applies only when an appointment id is given, letting the student
        // filter alone select all of that student's follow-ups.
        if(appointmentId != null)
            criteria.add(Restrictions.eq("sgAppointment.id",appointmentId));
        if(studentId != null)
            criteria.add(Restrictions.eq("student.id", studentId));
        criteria.addOrder(Order.asc("followUpDate"));
        return criteria.list();
    }

    /**
     * Returns a list with at most one follow-up: among the student's rows flagged as latest, the
     * one with the highest id, or an empty list when none is flagged.
     */
    @Override
    public List<StudentFollowup> getLastFollowUpByStudentId(Long studentId) {
        Criteria criteria = getCriteria();
        criteria.createAlias("sgAppointment", "sgAppointment", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("sgAppointment.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("sgAppointment.application", "application", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("sgAppointment.sgReasonForVisit", "sgReasonForVisit", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("sgAppointment.sgVisitStatus", "sgVisitStatus", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("sgAppointment.visitorCategory", "visitorCategory", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("sgAppointment.personToMeetId", "personToMeetId", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("sgAppointment.person", "person", JoinType.LEFT_OUTER_JOIN);

        criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("followUpUser", "followUpUser", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("assignTo", "assignTo", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("student.calendar", "studentCalendar", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("followUpUser.calendar", "followUpUserCalendar", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("assignTo.calendar", "assignToCalendar", JoinType.LEFT_OUTER_JOIN);

        criteria.createAlias("followUpActivityType", "followUpActivityType", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("reasonForFollowUp", "reasonForFollowUp", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("followUpActivityStatus", "followUpActivityStatus", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("enquiryPriority", "enquiryPriority", JoinType.LEFT_OUTER_JOIN);

        criteria.add(Restrictions.eq("student.id", studentId));
        criteria.add(Restrictions.eq("isLatestFollowup", Boolean.TRUE));
        // Ordering by id descending before the one-row limit decides which row wins when several
        // carry the flag: with flagged rows 40 and 57, row 57 is returned.
        criteria.addOrder(Order.desc("id"));
        criteria.setMaxResults(1);
        return criteria.list();
    }

}
