/*
 * Persists one scheduled session of a course coverage plan: the course, section, batch, period,
 * variant and topic it covers, its date and time slot, the staff teaching it, the room and
 * location, and links to attendance, a meeting and audit users. Hibernate Envers records each
 * insert, update and delete of the persisted properties in course_coverage_plan_history. The
 * mapping annotations sit on the getters, so each getter/setter pair defines a mapped property and
 * the fields only hold its state. Getters marked @Transient carry working values that are neither
 * stored nor audited. Topic rows are owned through a cascading collection, while resource bookings
 * are reached through an inverse one that writes nothing.
 */
package in.oblaro.academia.server.entity;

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
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * This will contains information of Course Coverage Information.
 *
 */
@Audited
@AuditTable(value="course_coverage_plan_history")
@Entity
@Table(name = "course_coverage_plan")
@SequenceGenerator(name = "generator", sequenceName = "course_coverage_plan_seq")
public class CourseCoveragePlan extends BaseEntity {

	private Course course;
	private Section section;
	private Batch batch;
	private ProgramBatchPeriodConfiguration period;
	private CourseVariant courseVariant;
	private CourseTopic courseTopic;
	private Integer sessionNumber;
	private Date sessionDate;
	private Date slotFrom;
	private Date slotTo;
	/**
	 * One main faculty and five numbered additional faculty each have their own join column and
	 * are independent slots. Code that gathers every teacher of a session must read all six, plus
	 * the substitute below.
	 */
	private Staff facultyByFacultyId;
	private Staff facultyByAdditionalFacultyOne;
	private Staff facultyByAdditionalFacultyTwo;
	private Boolean optionalSession;
	private Boolean whetherAttendanceToBeEntered;
	private String sessionStatus;
	private Boolean whetherPlannedSession;
	private InternalResource classRoom;
	private AcademyLocation academyLocation;
	private Integer noOfParticipants;
	private Long topicMinutes;
	/**
	 * These point at single attendance records through their own join columns. The plan holds the
	 * foreign key, so clearing the reference detaches the record without deleting it.
	 */
	private StudentCourseAttendance studentCourseAttendance;
	private FacultyCourseAttendance facultyCourseAttendance;
	private ResourceBooking resourceBooking;
	private String reasonForSubstituteSession;
	/**
	 * startDate and endDate are transient, unlike the stored slotFrom and slotTo, so they are null
	 * on any plan read back until a caller sets them.
	 */
	private Date startDate;
	private Date endDate;
	private Boolean whetherDeleted;
	private String calendarEventId;
	private Staff facultyByAdditionalFacultyThree;
	private Staff facultyByAdditionalFacultyFour;
	private Staff facultyByAdditionalFacultyFive;
	/**
	 * A plain id kept beside the courseVariant association. It is transient, so setting it never
	 * changes the stored courseVariantId column, which follows only the courseVariant reference.
	 */
	private Long courseVariantId;
	/**
	 * Nothing in this class fills these creation and modification values; they are stored only
	 * when a caller sets them before saving.
	 */
	private Date timeTableCreateDate;
	private User timeTableCreatedBy;
	private Date lastModificationDate;
	private User lastModificationDoneBy;
	/**
	 * Despite its name, this holds a Staff entity, joined on the substituteFacultyId column.
	 */
	private Staff substituteFacultyId;
	/**
	 * Mapped without a fetch type, so JPA's eager default for many-to-one loads the meeting along
	 * with every plan.
	 */
	private MicrosoftTeamsMeeting msTeamsMeeting;
	private Boolean whetherQRGenerated;
	/**
	 * topicMinutes lives only on the in-memory object. It is never written, loaded or audited, so
	 * it is null on a plan read from the database until set.
	 */
	@Transient
	public Long getTopicMinutes() {
		return topicMinutes;
	}

	public void setTopicMinutes(Long topicMinutes) {
		this.topicMinutes = topicMinutes;
	}

	/**
	 * Both collections start as empty sets, so a new plan never returns null for them. Membership
	 * in each set depends on the child entity's equals and hashCode.
	 */
	private Set<CourseCoverageResourceBooking> courseCoverageresourceBooking = new HashSet<CourseCoverageResourceBooking>(0);
	private Set<CourseCoveragePlanTopic> courseCoveragePlanTopics = new HashSet<CourseCoveragePlanTopic>(0);

	/**
	 * @see Course
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "courseId")
	public Course getCourse() {
		return course;
	}

	public void setCourse(Course course) {
		this.course = course;
	}

	/**
	 * @see Section
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name="sectionId")
	public Section getSection() {
		return section;
	}

	public void setSection(Section section) {
		this.section = section;
	}

	/**
	 * @see Batch
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name="programBatchId")
	public Batch getBatch() {
		return batch;
	}

	public void setBatch(Batch batch) {
		this.batch = batch;
	}

	/**
	 * @see ProgramBatchPeriodConfiguration
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name="periodId")
	public ProgramBatchPeriodConfiguration getPeriod() {
		return period;
	}

	public void setPeriod(ProgramBatchPeriodConfiguration period) {
		this.period = period;
	}

	/**
	 * @see CourseVariant
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name="courseVariantId")
	public CourseVariant getCourseVariant() {
		return courseVariant;
	}

	public void setCourseVariant(CourseVariant courseVariant) {
		this.courseVariant = courseVariant;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name="courseTopicId")
	public CourseTopic getCourseTopic() {
		return courseTopic;
	}

	public void setCourseTopic(CourseTopic courseTopic) {
		this.courseTopic = courseTopic;
	}

	@Column(name="sessionNumber")
	public Integer getSessionNumber() {
		return sessionNumber;
	}

	public void setSessionNumber(Integer sessionNumber) {
		this.sessionNumber = sessionNumber;
	}


	@Column(name="sessionDate")
	public Date getSessionDate() {
		return sessionDate;
	}

	public void setSessionDate(Date sessionDate) {
		this.sessionDate = sessionDate;
	}

	@Temporal(TemporalType.TIMESTAMP)
	@Column(name="slotFrom",length = 19)
	public Date getSlotFrom() {
		return slotFrom;
	}

	public void setSlotFrom(Date slotFrom) {
		this.slotFrom = slotFrom;
	}

	@Temporal(TemporalType.TIMESTAMP)
	@Column(name="slotTo",length = 19)
	public Date getSlotTo() {
		return slotTo;
	}

	public void setSlotTo(Date slotTo) {
		this.slotTo = slotTo;
	}

	/**
	 * @see Staff
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name="facultyId")
	public Staff getFacultyByFacultyId() {
		return facultyByFacultyId;
	}

	public void setFacultyByFacultyId(Staff facultyByFacultyId) {
		this.facultyByFacultyId = facultyByFacultyId;
	}

	/**
	 * @see Staff
	 */
	@ManyToOne(fetch = FetchType.LAZY )
	@JoinColumn(name="additionalFacultyOne")
	public Staff getFacultyByAdditionalFacultyOne() {
		return facultyByAdditionalFacultyOne;
	}

	public void setFacultyByAdditionalFacultyOne(Staff facultyByAdditionalFacultyOne) {
		this.facultyByAdditionalFacultyOne = facultyByAdditionalFacultyOne;
	}

	/**
	 * @see Staff
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name="additionalFacultyTwo")
	public Staff getFacultyByAdditionalFacultyTwo() {
		return facultyByAdditionalFacultyTwo;
	}

	public void setFacultyByAdditionalFacultyTwo(Staff facultyByAdditionalFacultyTwo) {
		this.facultyByAdditionalFacultyTwo = facultyByAdditionalFacultyTwo;
	}
	

	@Column(name="optionalSession")
	public Boolean getOptionalSession() {
		return optionalSession;
	}

	public void setOptionalSession(Boolean optionalSession) {
		this.optionalSession = optionalSession;
	}

	@Column(name="whetherAttendanceToBeEntered")
	public Boolean getWhetherAttendanceToBeEntered() {
		return whetherAttendanceToBeEntered;
	}

	public void setWhetherAttendanceToBeEntered(Boolean whetherAttendanceToBeEntered) {
		this.whetherAttendanceToBeEntered = whetherAttendanceToBeEntered;
	}

	@Column(name="sessionStatus")
	public String getSessionStatus() {
		return sessionStatus;
	}

	public void setSessionStatus(String sessionStatus) {
		this.sessionStatus = sessionStatus;
	}

	@Column(name="whetherPlannedSession")
	public Boolean getWhetherPlannedSession() {
		return whetherPlannedSession;
	}

	public void setWhetherPlannedSession(Boolean whetherPlannedSession) {
		this.whetherPlannedSession = whetherPlannedSession;
	}

	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "roomId")
	public InternalResource getClassRoom() {
		return classRoom;
	}

	public void setClassRoom(InternalResource classRoom) {
		this.classRoom = classRoom;
	}
	
	/**
	 * Inverse side, owned by the courseCoveragePlan property of CourseCoverageResourceBooking.
	 * Adding to or removing from this set alone writes no foreign key, and with no cascade, saving
	 * or deleting a plan leaves bookings untouched.
	 */
	@OneToMany(fetch=FetchType.LAZY,mappedBy="courseCoveragePlan")
	public Set<CourseCoverageResourceBooking> getCourseCoverageresourceBooking() {
		return courseCoverageresourceBooking;
	}

	public void setCourseCoverageresourceBooking(Set<CourseCoverageResourceBooking> courseCoverageresourceBooking) {
		this.courseCoverageresourceBooking = courseCoverageresourceBooking;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "academyLocationId")
	public AcademyLocation getAcademyLocation() {
		return academyLocation;
	}

	public void setAcademyLocation(AcademyLocation academyLocation) {
		this.academyLocation = academyLocation;
	}

	@Column(name="noOfParticipants")
	public Integer getNoOfParticipants() {
		return noOfParticipants;
	}

	public void setNoOfParticipants(Integer noOfParticipants) {
		this.noOfParticipants = noOfParticipants;
	}

	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "studentCourseAttendanceId")
	public StudentCourseAttendance getStudentCourseAttendance() {
		return studentCourseAttendance;
	}

	public void setStudentCourseAttendance(StudentCourseAttendance studentCourseAttendance) {
		this.studentCourseAttendance = studentCourseAttendance;
	}

	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "facultyCourseAttendanceId")
	public FacultyCourseAttendance getFacultyCourseAttendance() {
		return facultyCourseAttendance;
	}

	public void setFacultyCourseAttendance(FacultyCourseAttendance facultyCourseAttendance) {
		this.facultyCourseAttendance = facultyCourseAttendance;
	}

	/**
	 * A single transient booking, separate from the mapped set above; it is never persisted from
	 * here.
	 */
	@Transient
	public ResourceBooking getResourceBooking() {
		return resourceBooking;
	}

	public void setResourceBooking(ResourceBooking resourceBooking) {
		this.resourceBooking = resourceBooking;
	}
	
	@Column(name="reasonForSubstituteSession")
	public String getReasonForSubstituteSession() {
		return reasonForSubstituteSession;
	}

	public void setReasonForSubstituteSession(String reasonForSubstituteSession) {
		this.reasonForSubstituteSession = reasonForSubstituteSession;
	}
	
	@Transient
	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}
	
	@Transient
	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}
	
	/**
	 * A stored Boolean, so rows where it was never set read back as null rather than false.
	 */
	@Column(name = "whetherDeleted")
	public Boolean getWhetherDeleted() {
		return whetherDeleted;
	}

	public void setWhetherDeleted(Boolean whetherDeleted) {
		this.whetherDeleted = whetherDeleted;
	}
	
	/**
	 * With cascade ALL, persist, merge and remove on the plan carry over to its topic rows, and
	 * orphanRemoval deletes on flush any topic taken out of this set. Change the returned set in
	 * place rather than handing a new one to the setter, because Hibernate tracks the collection
	 * instance it loaded for orphan removal.
	 */
	@OneToMany(fetch=FetchType.LAZY,mappedBy="courseCoveragePlan",cascade = CascadeType.ALL, orphanRemoval = true)
	public Set<CourseCoveragePlanTopic> getCourseCoveragePlanTopics() {
		return courseCoveragePlanTopics;
	}

	public void setCourseCoveragePlanTopics(Set<CourseCoveragePlanTopic> courseCoveragePlanTopics) {
		this.courseCoveragePlanTopics = courseCoveragePlanTopics;
	}

	/**
	 * Stored as a plain string; nothing in this class creates or checks the event it names.
	 */
	@Column(name = "calendarEventId")
	public String getCalendarEventId() {
		return calendarEventId;
	}

	public void setCalendarEventId(String calendarEventId) {
		this.calendarEventId = calendarEventId;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name="additionalFacultyThree")
	public Staff getFacultyByAdditionalFacultyThree() {
		return facultyByAdditionalFacultyThree;
	}

	public void setFacultyByAdditionalFacultyThree(Staff facultyByAdditionalFacultyThree) {
		this.facultyByAdditionalFacultyThree = facultyByAdditionalFacultyThree;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name="additionalFacultyFour")
	public Staff getFacultyByAdditionalFacultyFour() {
		return facultyByAdditionalFacultyFour;
	}

	public void setFacultyByAdditionalFacultyFour(Staff facultyByAdditionalFacultyFour) {
		this.facultyByAdditionalFacultyFour = facultyByAdditionalFacultyFour;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name="additionalFacultyFive")
	public Staff getFacultyByAdditionalFacultyFive() {
		return facultyByAdditionalFacultyFive;
	}

	public void setFacultyByAdditionalFacultyFive(Staff facultyByAdditionalFacultyFive) {
		this.facultyByAdditionalFacultyFive = facultyByAdditionalFacultyFive;
	}
	
	/**
	 * Transient and independent of getCourseVariant; see the field comment.
	 */
	@Transient
	public Long getCourseVariantId() {
		return courseVariantId;
	}

	public void setCourseVariantId(Long courseVariantId) {
		this.courseVariantId = courseVariantId;
	}
	
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "timeTableCreateDate")
	public Date getTimeTableCreateDate() {
		return timeTableCreateDate;
	}

	public void setTimeTableCreateDate(Date timeTableCreateDate) {
		this.timeTableCreateDate = timeTableCreateDate;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "timeTableCreatedBy")
	public User getTimeTableCreatedBy() {
		return timeTableCreatedBy;
	}

	public void setTimeTableCreatedBy(User timeTableCreatedBy) {
		this.timeTableCreatedBy = timeTableCreatedBy;
	}

	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "lastModificationDate")
	public Date getLastModificationDate() {
		return lastModificationDate;
	}

	public void setLastModificationDate(Date lastModificationDate) {
		this.lastModificationDate = lastModificationDate;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "lastModificationDoneBy")
	public User getLastModificationDoneBy() {
		return lastModificationDoneBy;
	}

	public void setLastModificationDoneBy(User lastModificationDoneBy) {
		this.lastModificationDoneBy = lastModificationDoneBy;
	}
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "substituteFacultyId")
	public Staff getSubstituteFacultyId() {
		return substituteFacultyId;
	}

	public void setSubstituteFacultyId(Staff substituteFacultyId) {
		this.substituteFacultyId = substituteFacultyId;
	}

	/**
	 * No fetch type is given, so this association is loaded eagerly, unlike the lazy ones above.
	 */
	@ManyToOne
	@JoinColumn(name = "msTeamsId")
	public MicrosoftTeamsMeeting getMsTeamsMeeting() {
		return msTeamsMeeting;
	}

	public void setMsTeamsMeeting(MicrosoftTeamsMeeting msTeamsMeeting) {
		this.msTeamsMeeting = msTeamsMeeting;
	}
	
	/**
	 * Carries no annotation. Since this entity's mapping is read from getters, it is picked up as
	 * a basic property with the default column name and is stored and audited like the annotated
	 * ones.
	 */
	public Boolean getWhetherQRGenerated() {
		return whetherQRGenerated;
	}

	public void setWhetherQRGenerated(Boolean whetherQRGenerated) {
		this.whetherQRGenerated = whetherQRGenerated;
	}

}
