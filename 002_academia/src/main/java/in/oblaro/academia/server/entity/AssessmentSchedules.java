/*
 * Holds one scheduled assessment: the location, program, batch, period and course it belongs to,
 * an optional event and sub-type, and its date, time, duration, weighting, points and venue
 * details. Besides the lazy associations, the row stores many related facts again as plain
 * strings. This class neither fills those strings nor keeps them in step with the associated
 * entities, so whoever writes a schedule must set both. Envers records each revision in
 * assessment_schedules_history, and ids can draw on the assessment_schedules_seq generator.
 */
package in.oblaro.academia.server.entity;

import java.sql.Time;
import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "assessment_schedules_history")
@Entity
@Table(name = "assessment_schedules")
@SequenceGenerator(name = "generator", sequenceName = "assessment_schedules_seq")
public class AssessmentSchedules extends BaseEntity{

    /**
     * Version stamp for Java serialization; keep it unchanged unless serialized forms are meant to
     * become incompatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Stored as a bare id column rather than an association, so no join or foreign key is mapped
     * and an id with no matching term passes this mapping.
     */
    private Long academicTermId;
    private AcademyLocation academyLocation;
    private Program program;
    private Batch batch;
    private ProgramBatchPeriodConfiguration period;
    private Course course;
    /**
     * Event and sub-type are the only associations left nullable; the five above have join columns
     * declared non-null, so they must be set before the row is written.
     */
    private EvaluationSequenceDetail event;
    private EvaluationPlanLevelTwo subType;

    /**
     * Independent text columns that repeat values also reachable through the associations, so
     * changing a linked Program, Batch or Course does not update them here.
     */
    private String academicTermCode;
    private String programCode;
    private String qualificationFaculty;
    private String batchName;
    private String periodName;
    private String courseCode;
    private String camsQualCode;
    private String camsProgramCode;
    private String camsModuleCode;
    private String modeOfDelivery;
    private String subTypeName;
    private String eventName;

    /**
     * Wrapper types, so each numeric value may be null when unknown, unlike the primitive flags
     * below.
     */
    private Float moduleCredits;
    private Float weighting;
    private Float totalPoints;
    private Float duration;
    /**
     * The calendar date and the time of day are kept in separate fields; combining them into one
     * start moment is left to callers.
     */
    private Date date;
    private Time time;

    /**
     * Primitive booleans can never be null, so a schedule built without setting them reads as
     * false for all three.
     */
    private boolean yearModule;
    private boolean status;
    private boolean ilmsModule;
    private String nqfLevel;
    /**
     * The period bounds are copied here as well; nothing in this class checks that date falls
     * between them or that the start precedes the end.
     */
    private Date periodStartDate;
    private Date periodEndDate;
    private String brandCode;
    private String campus;
    private String templateName;
    private String courseName;
    private String venueCode;
    private String invigilator;

    //Constructor
    public AssessmentSchedules()
    {
        //Empty Constructor
    }

    public Long getAcademicTermId() {
        return academicTermId;
    }

    public void setAcademicTermId(Long academicTermId) {
        this.academicTermId = academicTermId;
    }

    /**
     * Each required association is fetched lazily, so loading a schedule triggers no joins until
     * the related object is used, and touching it after the session closes fails.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "academyLocationId", nullable = false)
    public AcademyLocation getAcademyLocation() {
        return academyLocation;
    }

    public void setAcademyLocation(AcademyLocation academyLocation) {
        this.academyLocation = academyLocation;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "programId", nullable = false)
    public Program getProgram() {
        return program;
    }

    public void setProgram(Program program) {
        this.program = program;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "batchId", nullable = false)
    public Batch getBatch() {
        return batch;
    }

    public void setBatch(Batch batch) {
        this.batch = batch;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "periodId", nullable = false)
    public ProgramBatchPeriodConfiguration getPeriod() {
        return period;
    }

    public void setPeriod(ProgramBatchPeriodConfiguration period) {
        this.period = period;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "courseId", nullable = false)
    public Course getCourse() {
        return course;
    }

    public void setCourse(Course course) {
        this.course = course;
    }

    /**
     * Optional link: the eventId column may hold null.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "eventId")
    public EvaluationSequenceDetail getEvent() {
        return event;
    }

    public void setEvent(EvaluationSequenceDetail event) {
        this.event = event;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "subTypeId")
    public EvaluationPlanLevelTwo getSubType() {
        return subType;
    }

    public void setSubType(EvaluationPlanLevelTwo subType) {
        this.subType = subType;
    }

    public String getAcademicTermCode() {
        return academicTermCode;
    }

    public void setAcademicTermCode(String academicTermCode) {
        this.academicTermCode = academicTermCode;
    }

    public String getProgramCode() {
        return programCode;
    }

    public void setProgramCode(String programCode) {
        this.programCode = programCode;
    }

    public String getQualificationFaculty() {
        return qualificationFaculty;
    }

    public void setQualificationFaculty(String qualificationFaculty) {
        this.qualificationFaculty = qualificationFaculty;
    }

    public String getBatchName() {
        return batchName;
    }

    public void setBatchName(String batchName) {
        this.batchName = batchName;
    }

    public String getPeriodName() {
        return periodName;
    }

    public void setPeriodName(String periodName) {
        this.periodName = periodName;
    }

    public String getCourseCode() {
        return courseCode;
    }

    public void setCourseCode(String courseCode) {
        this.courseCode = courseCode;
    }

    public String getCamsQualCode() {
        return camsQualCode;
    }

    public void setCamsQualCode(String camsQualCode) {
        this.camsQualCode = camsQualCode;
    }

    public String getCamsProgramCode() {
        return camsProgramCode;
    }

    public void setCamsProgramCode(String camsProgramCode) {
        this.camsProgramCode = camsProgramCode;
    }

    public String getCamsModuleCode() {
        return camsModuleCode;
    }

    public void setCamsModuleCode(String camsModuleCode) {
        this.camsModuleCode = camsModuleCode;
    }

    public String getModeOfDelivery() {
        return modeOfDelivery;
    }

    public void setModeOfDelivery(String modeOfDelivery) {
        this.modeOfDelivery = modeOfDelivery;
    }

    public String getSubTypeName() {
        return subTypeName;
    }

    public void setSubTypeName(String subTypeName) {
        this.subTypeName = subTypeName;
    }

    /**
     * eventName and subTypeName repeat text alongside the optional event and subType links, and
     * nothing stops them from being filled while those links are null.
     */
    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public Float getModuleCredits() {
        return moduleCredits;
    }

    public void setModuleCredits(Float moduleCredits) {
        this.moduleCredits = moduleCredits;
    }

    public Float getWeighting() {
        return weighting;
    }

    public void setWeighting(Float weighting) {
        this.weighting = weighting;
    }

    public Float getTotalPoints() {
        return totalPoints;
    }

    public void setTotalPoints(Float totalPoints) {
        this.totalPoints = totalPoints;
    }

    /**
     * This class fixes no unit for duration; the value is stored exactly as set.
     */
    public Float getDuration() {
        return duration;
    }

    public void setDuration(Float duration) {
        this.duration = duration;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    /**
     * java.sql.Time carries only a time of day, so the date part lives in the separate date
     * property.
     */
    public Time getTime() {
        return time;
    }

    public void setTime(Time time) {
        this.time = time;
    }

    public boolean isYearModule() {
        return yearModule;
    }

    public void setYearModule(boolean yearModule) {
        this.yearModule = yearModule;
    }

    /**
     * The getter uses the is prefix for a primitive boolean, so the property, and with it the
     * column, is named status.
     */
    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    /**
     * Kept as text rather than a number, so values are stored and compared as strings.
     */
    public String getNqfLevel() {
        return nqfLevel;
    }

    public void setNqfLevel(String nqfLevel) {
        this.nqfLevel = nqfLevel;
    }

    public Date getPeriodStartDate() {
        return periodStartDate;
    }

    public void setPeriodStartDate(Date periodStartDate) {
        this.periodStartDate = periodStartDate;
    }

    public Date getPeriodEndDate() {
        return periodEndDate;
    }

    public void setPeriodEndDate(Date periodEndDate) {
        this.periodEndDate = periodEndDate;
    }

    public String getBrandCode() {
        return brandCode;
    }

    public void setBrandCode(String brandCode) {
        this.brandCode = brandCode;
    }

    public String getCampus() {
        return campus;
    }

    public void setCampus(String campus) {
        this.campus = campus;
    }

    public String getTemplateName() {
        return templateName;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    public boolean isIlmsModule() {
        return ilmsModule;
    }

    public void setIlmsModule(boolean ilmsModule) {
        this.ilmsModule = ilmsModule;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getVenueCode() {
        return venueCode;
    }

    public void setVenueCode(String venueCode) {
        this.venueCode = venueCode;
    }

    /**
     * Free text with no association to any person entity, so whatever name or identifier is given
     * is stored as is.
     */
    public String getInvigilator() {
        return invigilator;
    }

    public void setInvigilator(String invigilator) {
        this.invigilator = invigilator;
    }
}
