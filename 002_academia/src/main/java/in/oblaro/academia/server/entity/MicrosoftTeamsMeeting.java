/*
 * Maps a row of microsoft_teams_meeting that records a meeting as it was scheduled. It holds the
 * identifiers, subject, organizer, location, a date range with separate start and end times, the
 * time zone, the repeat days, the reminder and proposal settings, and the join links. All values
 * are plain columns with no links to other entities. Envers records each change in
 * microsoft_teams_meeting_history.
 */
package in.oblaro.academia.server.entity;

import java.sql.Time;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * A Microsoft Teams meeting created for a class: the ids Teams returned (meetingId, changeKey),
 * the schedule sent and the links to join it.
 */
@Audited
@AuditTable(value = "microsoft_teams_meeting_history")
@Entity
@Table(name = "microsoft_teams_meeting")
@SequenceGenerator(name = "generator", sequenceName = "microsoft_teams_meeting_seq")
public class MicrosoftTeamsMeeting extends BaseEntity {

    private static final long serialVersionUID = 1L;

    /**
     * Not generated here: both strings are stored exactly as received, and the mapping sets no
     * uniqueness on either.
     */
    private String meetingId;
    private String changeKey;
    private String subject;
    private String organizerName;
    private String organizerEmailId;
    private String locationName;
    /**
     * Dates keep only the day and the times are separate columns, so a start instant has to be
     * rebuilt by joining startDate with startTime in timeZone. For example, a stored day with
     * 10:30 gives that day at 10:30 in that zone.
     */
    private Date startDate;
    private Date endDate;
    private Time startTime;
    private Time endTime;
    /**
     * Held as free text, and the mapping does not check it against any list of zones.
     */
    private String timeZone;
    /**
     * All repeat days share one string, so its list format is set by the code that writes it.
     */
    private String daysOfWeek;
    private String importance;
    /**
     * Boxed Boolean with three states, where NULL means never set; unboxing that NULL into a
     * boolean throws NullPointerException.
     */
    private Boolean isReminderOn;
    /**
     * Counted back from the start time: 15 with a 10:00 start puts the reminder at 09:45.
     */
    private Integer reminderMinutesBeforeStart;
    private Boolean allowNewTimeProposals;
    private String onlineMeetingProvider;
    /**
     * Both links are stored as given, in text columns with no length set here, so their size limit
     * comes from the schema.
     */
    private String meetingJoinUrl;
    private String webLink;

    @Column(name = "meetingId")
    public String getMeetingId() {
        return meetingId;
    }

    public void setMeetingId(String meetingId) {
        this.meetingId = meetingId;
    }

    @Column(name = "changeKey")
    public String getChangeKey() {
        return changeKey;
    }

    public void setChangeKey(String changeKey) {
        this.changeKey = changeKey;
    }

    @Column(name = "subject")
    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    @Column(name = "organizerName")
    public String getOrganizerName() {
        return organizerName;
    }

    public void setOrganizerName(String organizerName) {
        this.organizerName = organizerName;
    }

    @Column(name = "organizerEmailId")
    public String getOrganizerEmailId() {
        return organizerEmailId;
    }

    public void setOrganizerEmailId(String organizerEmailId) {
        this.organizerEmailId = organizerEmailId;
    }

    @Column(name = "locationName")
    public String getLocationName() {
        return locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    @Temporal(TemporalType.DATE)
    @Column(name = "startDate")
    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    @Temporal(TemporalType.DATE)
    @Column(name = "endDate")
    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    @Column(name = "startTime")
    public Time getStartTime() {
        return startTime;
    }

    public void setStartTime(Time startTime) {
        this.startTime = startTime;
    }

    @Column(name = "endTime")
    public Time getEndTime() {
        return endTime;
    }

    public void setEndTime(Time endTime) {
        this.endTime = endTime;
    }

    @Column(name = "timeZone")
    public String getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    @Column(name = "daysOfWeek")
    public String getDaysOfWeek() {
        return daysOfWeek;
    }

    public void setDaysOfWeek(String daysOfWeek) {
        this.daysOfWeek = daysOfWeek;
    }

    @Column(name = "importance")
    public String getImportance() {
        return importance;
    }

    public void setImportance(String importance) {
        this.importance = importance;
    }

    /**
     * Under property access the property name comes from the getter. This property is therefore
     * named isReminderOn, and queries must use that name.
     */
    @Column(name = "isReminderOn")
    public Boolean getIsReminderOn() {
        return isReminderOn;
    }

    public void setIsReminderOn(Boolean isReminderOn) {
        this.isReminderOn = isReminderOn;
    }

    @Column(name = "reminderMinutesBeforeStart")
    public Integer getReminderMinutesBeforeStart() {
        return reminderMinutesBeforeStart;
    }

    public void setReminderMinutesBeforeStart(Integer reminderMinutesBeforeStart) {
        this.reminderMinutesBeforeStart = reminderMinutesBeforeStart;
    }

    @Column(name = "allowNewTimeProposals")
    public Boolean getAllowNewTimeProposals() {
        return allowNewTimeProposals;
    }

    public void setAllowNewTimeProposals(Boolean allowNewTimeProposals) {
        this.allowNewTimeProposals = allowNewTimeProposals;
    }

    @Column(name = "onlineMeetingProvider")
    public String getOnlineMeetingProvider() {
        return onlineMeetingProvider;
    }

    public void setOnlineMeetingProvider(String onlineMeetingProvider) {
        this.onlineMeetingProvider = onlineMeetingProvider;
    }

    @Column(name = "meetingJoinUrl")
    public String getMeetingJoinUrl() {
        return meetingJoinUrl;
    }

    public void setMeetingJoinUrl(String meetingJoinUrl) {
        this.meetingJoinUrl = meetingJoinUrl;
    }

    @Column(name = "webLink")
    public String getWebLink() {
        return webLink;
    }

    public void setWebLink(String webLink) {
        this.webLink = webLink;
    }
}
