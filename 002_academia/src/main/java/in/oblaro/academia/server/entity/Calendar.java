/*
 * Defines a calendar: its code, name, status, type, week start and scheduling settings. It also
 * holds the sets of holidays, working weekdays, weekly offs, special days, slots, location
 * purposes, organizations and academy locations that point back to it. Each set is the inverse
 * side of a "calendar" reference on the child, so a child is linked by setting that reference, not
 * just by adding it to a set. Most child sets cascade every operation from the calendar;
 * organizations and academy locations do not. Envers records revisions in calendars_history.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.CalendarStatus;
import in.oblaro.academia.common.enumeration.CalendarTypeEnum;
import in.oblaro.academia.common.enumeration.Weekday;
import in.oblaro.academia.server.annotations.UniqueFieldConstraint;
import in.oblaro.academia.server.groups.CreateGroup;
import in.oblaro.academia.server.groups.UpdateGroup;
import in.oblaro.academia.server.providers.Severity;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * Declares that name must be unique, checked in both the create and the update validation groups.
 * When it is not, it reports the message key calendar_name_not_unique with error severity.
 */
@Audited
@AuditTable(value = "calendars_history")
@Entity
@Table(name = "calendars")
@SequenceGenerator(name = "generator", sequenceName = "calendars_seq")
@UniqueFieldConstraint.List(
        @UniqueFieldConstraint(properties = {"name"}, message = "calendar_name_not_unique", groups = {
                CreateGroup.class, UpdateGroup.class}, payload = Severity.Error.class))
public class Calendar extends VersionableEntity {

    private String code;

    private String name;

    private String description;

    private CalendarStatus status;

    private Weekday weekStart;

    private Boolean calendarInitSetupComplete;

    // weeklyOffs starts as null, unlike the other sets that start empty, so on a new calendar it
    // must be set before elements are added to it.
    private Set<CalendarWeeklyOff> weeklyOffs;

    private Set<CalendarHoliday> calendarHolidayses = new HashSet<>(0);

    private Set<AcademyLocationPurpose> academyLocationPurposes = new HashSet<>(0);

    private Set<CalendarWorkingWeekday> calendarWorkingWeekDays = new HashSet<>(0);

    private Set<CalendarSpecialDay> calendarSpecialDays = new HashSet<>(0);

    // Neither organizations nor calendarAcademyLocations cascades, so saving or deleting a
    // calendar leaves those rows as they are. Their link is kept only through each child's own
    // calendar reference.
    private Set<Organization> organizations = new HashSet<>(0);
    private Set<CalendarAcademyLocation> calendarAcademyLocations = new HashSet<>(0);

    private Set<CalendarSlot> calendarSlots = new HashSet<>(0);

    private CalendarTypeEnum calendarType;
    private Boolean isSessionBreakdown;

    // dayWiseSchedule is false on a new instance, while isSessionBreakdown and dayPerCycle stay
    // null until set.
    private Boolean dayWiseSchedule = false;
    private Integer dayPerCycle;

    // With no @Column, this property is mapped to a column named after it with default settings.
    public Boolean getIsSessionBreakdown() {
        return isSessionBreakdown;
    }

    public void setIsSessionBreakdown(Boolean isSessionBreakdown) {
        this.isSessionBreakdown = isSessionBreakdown;
    }

    @Column(name = "code", nullable = false, length = 10)
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    // The name is stored in the calenderName column and the description in calendarDesc. SQL on
    // the table uses those column names, while JPQL uses name and description.
    @Column(name = "calenderName", length = 35)
    public String getName() {
        return name;
    }

    public void setName(String calenderName) {
        this.name = calenderName;
    }

    @Column(name = "calendarDesc", length = 100)
    public String getDescription() {
        return description;
    }

    public void setDescription(String calendarDesc) {
        this.description = calendarDesc;
    }

    // Stored as the constant's name, so renaming a CalendarStatus constant leaves existing rows
    // unreadable until they are updated. The column is required.
    @Column(name = "status", nullable = false)
    @Enumerated(EnumType.STRING)
    public CalendarStatus getStatus() {
        return status;
    }

    public void setStatus(CalendarStatus status) {
        this.status = status;
    }

    @Column(name = "weekStart", length = 10)
    @Enumerated(EnumType.STRING)
    public Weekday getWeekStart() {
        return weekStart;
    }

    public void setWeekStart(Weekday weekStart) {
        this.weekStart = weekStart;
    }

    @Column(name = "calendarInitSetupComplete", length = 1)
    public Boolean getCalendarInitSetupComplete() {
        return calendarInitSetupComplete;
    }

    public void setCalendarInitSetupComplete(Boolean calendarInitSetupComplete) {
        this.calendarInitSetupComplete = calendarInitSetupComplete;
    }

    // Cascade ALL propagates persist, merge and remove from the calendar to its holidays, so
    // deleting a calendar deletes them too. Removing a holiday from the set alone does not delete
    // it.
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "calendar", cascade = CascadeType.ALL)
    public Set<CalendarHoliday> getCalendarHolidayses() {
        return calendarHolidayses;
    }

    public void setCalendarHolidayses(
            Set<CalendarHoliday> calendarHolidayses) {
        this.calendarHolidayses = calendarHolidayses;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "calendar", cascade = CascadeType.ALL)
    public Set<AcademyLocationPurpose> getAcademyLocationPurposes() {
        return academyLocationPurposes;
    }

    public void setAcademyLocationPurposes(
            Set<AcademyLocationPurpose> academyLocationPurposes) {
        this.academyLocationPurposes = academyLocationPurposes;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "calendar", cascade = CascadeType.ALL)
    public Set<CalendarWorkingWeekday> getCalendarWorkingWeekDays() {
        return calendarWorkingWeekDays;
    }

    public void setCalendarWorkingWeekDays(Set<CalendarWorkingWeekday> calendarWorkingWeekDays) {
        this.calendarWorkingWeekDays = calendarWorkingWeekDays;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy="calendar", cascade = CascadeType.ALL)
    public Set<CalendarSpecialDay> getCalendarSpecialDays() {
        return calendarSpecialDays;
    }

    public void setCalendarSpecialDays(Set<CalendarSpecialDay> calendarSpecialDays) {
        this.calendarSpecialDays = calendarSpecialDays;
    }

    @OneToMany(fetch=FetchType.LAZY, mappedBy= "calendar")
    public Set<Organization> getOrganizations() {
        return organizations;
    }

    public void setOrganizations(Set<Organization> organizations) {
        this.organizations = organizations;
    }

    @OneToMany(fetch=FetchType.LAZY, mappedBy= "calendar")
    public Set<CalendarAcademyLocation> getCalendarAcademyLocations() {
        return calendarAcademyLocations;
    }

    public void setCalendarAcademyLocations(Set<CalendarAcademyLocation> calendarAcademyLocations) {
        this.calendarAcademyLocations = calendarAcademyLocations;
    }

    // orphanRemoval is set only here: a weekly off removed from this set is deleted on flush.
    // Replacing the managed set through setWeeklyOffs, instead of changing its contents, can make
    // Hibernate reject the flush for a dereferenced orphan-removal collection.
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "calendar", cascade = CascadeType.ALL, orphanRemoval = true)
    public Set<CalendarWeeklyOff> getWeeklyOffs() {
        return weeklyOffs;
    }

    public void setWeeklyOffs(Set<CalendarWeeklyOff> weeklyOffs) {
        this.weeklyOffs = weeklyOffs;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "calendar", cascade = CascadeType.ALL)
    public Set<CalendarSlot> getCalendarSlots() {
        return calendarSlots;
    }

    public void setCalendarSlots(Set<CalendarSlot> calendarSlots) {
        this.calendarSlots = calendarSlots;
    }

    // Like status, the type is required and stored by constant name.
    @Column(name = "calendarType", nullable = false)
    @Enumerated(EnumType.STRING)
    public CalendarTypeEnum getCalendarType() {
        return calendarType;
    }

    public void setCalendarType(CalendarTypeEnum calendarType) {
        this.calendarType = calendarType;
    }

    @Column(name = "dayWiseSchedule")
    public Boolean getDayWiseSchedule() {
        return dayWiseSchedule;
    }

    public void setDayWiseSchedule(Boolean dayWiseSchedule) {
        this.dayWiseSchedule = dayWiseSchedule;
    }

    @Column(name = "dayPerCycle")
    public Integer getDayPerCycle() {
        return dayPerCycle;
    }

    public void setDayPerCycle(Integer dayPerCycle) {
        this.dayPerCycle = dayPerCycle;
    }
}
