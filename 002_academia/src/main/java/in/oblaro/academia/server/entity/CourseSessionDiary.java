/*
 * Maps one diary entry for a session: the location, course, component and variant it belongs to,
 * its date and time span, the Staff member set as faculty, topics, publishing flags and an
 * optional CalendarSlot. It also acts as a custom-field owner through ICustomDataEntity, whose
 * methods implemented here expose the eagerly loaded CourseSessionDiaryCustomData set and identify
 * the entity as COURSE_SESSION_DIARY. Attached files live in CourseSessionDiaryDocument rows that
 * point back through sessionDiary. DynamicInsert and DynamicUpdate make Hibernate write only
 * non-null columns on insert and only changed columns on update.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.server.customfields.cr.entity.CustomFieldEntityEnum;
import in.oblaro.academia.server.customfields.cr.entity.ICustomDataEntity;
import in.oblaro.academia.server.entity.customfields.CourseSessionDiaryCustomData;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;
import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("course_session_diary_history")
@Entity
@Table(name = "course_session_diary")
@SequenceGenerator(name = "generator", sequenceName = "course_session_diary_seq")
@DynamicInsert(true)
@DynamicUpdate(true)
public class CourseSessionDiary extends BaseEntity implements ICustomDataEntity<CourseSessionDiaryCustomData> {

    private AcademyLocation academyLocation;
    private Course course;
    private CourseComponent component;
    private CourseVariant courseVariant;
    private Date sessionDate;
    private String sessionNumber;
    private Date timeFrom;
    private Date timeTo;
    private Staff faculty;
    private String topics;
    private Boolean publishToStudent;
    private Boolean publishToParent;
    /**
     * Both sets start empty so a new entry can take children without a null check.
     */
    private Set<CourseSessionDiaryCustomData> customDatas = new HashSet<>(0);
    private Set<CourseSessionDiaryDocument> diaryDocuments = new HashSet<>(0);
    private CalendarSlot calendarSlot;
    private String description;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "academyLocationId")
    public AcademyLocation getAcademyLocation() {
        return academyLocation;
    }

    public void setAcademyLocation(AcademyLocation academyLocation) {
        this.academyLocation = academyLocation;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "courseId")
    public Course getCourse() {
        return course;
    }

    public void setCourse(Course course) {
        this.course = course;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "componentId")
    public CourseComponent getComponent() {
        return component;
    }

    public void setComponent(CourseComponent component) {
        this.component = component;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "courseVariantId")
    public CourseVariant getCourseVariant() {
        return courseVariant;
    }

    public void setCourseVariant(CourseVariant courseVariant) {
        this.courseVariant = courseVariant;
    }

    /**
     * DATE keeps only the calendar day, so any time-of-day part of sessionDate is dropped on save.
     * The session's times live in timeFrom and timeTo as full timestamps.
     */
    @Temporal(TemporalType.DATE)
    @Column(name = "sessionDate")
    public Date getSessionDate() {
        return sessionDate;
    }

    public void setSessionDate(Date sessionDate) {
        this.sessionDate = sessionDate;
    }

    @Column(name = "sessionNumber")
    public String getSessionNumber() {
        return sessionNumber;
    }

    public void setSessionNumber(String sessionNumber) {
        this.sessionNumber = sessionNumber;
    }

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "timeFrom", length = 19)
    public Date getTimeFrom() {
        return timeFrom;
    }

    public void setTimeFrom(Date timeFrom) {
        this.timeFrom = timeFrom;
    }

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "timeTo", length = 19)
    public Date getTimeTo() {
        return timeTo;
    }

    public void setTimeTo(Date timeTo) {
        this.timeTo = timeTo;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "facultyId")
    public Staff getFaculty() {
        return faculty;
    }

    public void setFaculty(Staff faculty) {
        this.faculty = faculty;
    }

    @Column(name = "topics")
    public String getTopics() {
        return topics;
    }

    public void setTopics(String topics) {
        this.topics = topics;
    }

    /**
     * Boxed Booleans with no default. On a new entry they stay null, and with DynamicInsert a null
     * column is left out of the INSERT, so any database default applies.
     */
    @Column(name = "publishToStudent")
    public Boolean getPublishToStudent() {
        return publishToStudent;
    }

    public void setPublishToStudent(Boolean publishToStudent) {
        this.publishToStudent = publishToStudent;
    }

    @Column(name = "publishToParent")
    public Boolean getPublishToParent() {
        return publishToParent;
    }

    public void setPublishToParent(Boolean publishToParent) {
        this.publishToParent = publishToParent;
    }

    /**
     * Eager and cascaded, but without orphanRemoval, so taking a custom-data row out of this set
     * does not delete it. The row's courseSessionDiary property owns the key.
     */
    @OneToMany(fetch = FetchType.EAGER, mappedBy = "courseSessionDiary", cascade = CascadeType.ALL)
    public Set<CourseSessionDiaryCustomData> getCustomDatas() {
        return customDatas;
    }

    public void setCustomDatas(Set<CourseSessionDiaryCustomData> customDatas) {
        this.customDatas = customDatas;
    }

    /**
     * Lazy, unlike the custom data. Each document link must set its sessionDiary to this entry,
     * since that side writes sessionDiaryId. Saving or deleting the entry cascades to these links.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "sessionDiary", cascade = CascadeType.ALL)
    public Set<CourseSessionDiaryDocument> getDiaryDocuments() {
        return this.diaryDocuments;
    }

    public void setDiaryDocuments(Set<CourseSessionDiaryDocument> diaryDocuments) {
        this.diaryDocuments = diaryDocuments;
    }

    /**
     * Returns the live mapped set, so changes the caller makes go straight into what Hibernate
     * tracks.
     */
    @Override
    public Set<CourseSessionDiaryCustomData> loadCustomData() {
        return getCustomDatas();
    }

    /**
     * Replaces the whole set through the setter. The rows inside still need their
     * courseSessionDiary set for the link to be written.
     */
    @Override
    public void insertCustomData(Set<CourseSessionDiaryCustomData> t) {
        setCustomDatas(t);
    }

    @Override
    public Class<CourseSessionDiaryCustomData> retrieveCustomDataClass() {
        return CourseSessionDiaryCustomData.class;
    }

    @Override
    @Transient
    public CustomFieldEntityEnum getCustomFieldEntityEnum() {
        return CustomFieldEntityEnum.COURSE_SESSION_DIARY;
    }

    /**
     * This table holds calendarSlotId, so setting the slot here writes the link.
     */
    @OneToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "calendarSlotId")
    public CalendarSlot getCalendarSlot() {
        return calendarSlot;
    }

    public void setCalendarSlot(CalendarSlot calendarSlot) {
        this.calendarSlot = calendarSlot;
    }

    @Column(name = "description")
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
