/*
 * Maps one event under a resit detail: an event id string, a weightage text, and links to a
 * planning type and an exam duration, with history audited by Envers. Instances sort by event id,
 * so sorted collections of these events come out in event-id string order.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "resit_event_detail_history")
@Entity
@Table(name = "resit_event_detail")
@SequenceGenerator(name = "generator", sequenceName = "resit_event_detail_seq")
public class LessonPlanResitDetailEvents extends BaseEntity implements Comparable<LessonPlanResitDetailEvents>{
    private String weitage;
    private LessonPlanResitDetails lessonPlanResitDetail;
    private String eventId;
    private LessionPlanningType resittype;
    private LessonPlanningExamDuration resitexamDuration;

    public LessonPlanResitDetailEvents() {
    }

    public String getWeitage() {
        return weitage;
    }

    public void setWeitage(String weitage) {
        this.weitage = weitage;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "lpResitDetailId")
    public LessonPlanResitDetails getLessonPlanResitDetail() {
        return lessonPlanResitDetail;
    }

    public void setLessonPlanResitDetail(LessonPlanResitDetails lessonPlanResitDetail) {
        this.lessonPlanResitDetail = lessonPlanResitDetail;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "lpTypeId")
    public LessionPlanningType getResittype() {
        return resittype;
    }

    public void setResittype(LessionPlanningType resittype) {
        this.resittype = resittype;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "examDuration")
    public LessonPlanningExamDuration getResitexamDuration() {
        return resitexamDuration;
    }

    public void setResitexamDuration(LessonPlanningExamDuration resitexamDuration) {
        this.resitexamDuration = resitexamDuration;
    }

    /**
     * Compares event ids as Java strings, which is lexicographic and case-sensitive, so "10" sorts
     * before "9". Both event ids must be non-null or a NullPointerException is thrown. Equal ids
     * give 0, which a TreeSet treats as duplicates, keeping only one of them.
     */
    @Override
    public int compareTo(LessonPlanResitDetailEvents lpede) {
        return this.getEventId().compareTo(lpede.getEventId());
    }
}
