/*
 * Holds one row of a student's marks for a course. It records where and when the course was taken
 * (location, program, batch, period, event, room), who the row concerns (student, admission,
 * faculty), the course and its grading rules, and the result as marks, grade and pass/fail text.
 * Apart from two primitive fields, values are strings or wrapper ids, and no method converts,
 * parses or validates them. Every getter and setter reads or replaces one field.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Lets JAXB marshal an instance as a top-level XML element.
 */
@XmlRootElement
public class WSLegacyMarksModel extends WSBaseEntity {

  /**
   * Ids and their display names travel as separate fields, such as programId with programName and
   * programCode, or studentId with studentCode and studentName. Nothing keeps a pair consistent.
   */
  private Long academyLocationId;
  private Long programId;
  private Long batchId;
  private Long periodId;
  private Long studentId;
  private Long admissionId;
  private Long courseId;
  private Long facultyId;
  private Long roomId;
  private Long eventId;
  private String academyLocationName;
  private String programName;
  private String programCode;
  private String batchName;
  private String periodName;
  private String studentCode;
  private String admissionCode;
  private String studentName;
  private String courseCode;
  private String courseName;
  /**
   * Cut-offs and grade marks are held as text. Anything comparing them, for example an obtained
   * "45" against a minimum "40", must parse them first, since as text "9" sorts after "40".
   */
  private String courseGradeMarks;
  /**
   * Free text, and no grade-type values are checked here.
   */
  private String courseGradeType;
  private String courseMinCutOffMarks;
  private String courseMaxCutOffMarks;
  private String courseMinCutOffGrade;
  private String courseMaxCutOffGrade;
  /**
   * obtainedgrade has a lower-case g, so the bean property is obtainedgrade. obtainedMarks is text
   * while marks below is a number, and nothing keeps the two in step.
   */
  private String obtainedgrade;
  private String obtainedMarks;
  private String facultyName;
  private String homeRoom;
  private String assessmentScheme;
  private String event;
  /**
   * Primitive double, so it defaults to 0.0 and can never be null: an unset mark looks the same as
   * a real zero.
   */
  private double marks;
  /**
   * Primitive boolean defaulting to false. Its getter is isStatus, which bean naming reads as the
   * property status.
   */
  private boolean status;
  /**
   * Yes/no values held as strings rather than Boolean, so their spellings are whatever callers
   * send.
   */
  private String whetherSpecialGrade;
  private String whetherOptional;
  /**
   * The field starts with a capital C, but the accessors are getCourseCredit and setCourseCredit,
   * so the bean property is courseCredit.
   */
  private String CourseCredit;
  private String courseMaxMark;
  private String courseCutOff;
  /**
   * Free text, not derived from the marks or cut-offs in this class.
   */
  private String passFailStatus;

  public Long getAcademyLocationId() {
    return academyLocationId;
  }

  public void setAcademyLocationId(Long academyLocationId) {
    this.academyLocationId = academyLocationId;
  }

  public Long getProgramId() {
    return programId;
  }

  public void setProgramId(Long programId) {
    this.programId = programId;
  }

  public Long getBatchId() {
    return batchId;
  }

  public void setBatchId(Long batchId) {
    this.batchId = batchId;
  }

  public Long getPeriodId() {
    return periodId;
  }

  public void setPeriodId(Long periodId) {
    this.periodId = periodId;
  }

  public Long getStudentId() {
    return studentId;
  }

  public void setStudentId(Long studentId) {
    this.studentId = studentId;
  }

  public Long getAdmissionId() {
    return admissionId;
  }

  public void setAdmissionId(Long admissionId) {
    this.admissionId = admissionId;
  }

  public Long getCourseId() {
    return courseId;
  }

  public void setCourseId(Long courseId) {
    this.courseId = courseId;
  }

  public Long getFacultyId() {
    return facultyId;
  }

  public void setFacultyId(Long facultyId) {
    this.facultyId = facultyId;
  }

  public Long getRoomId() {
    return roomId;
  }

  public void setRoomId(Long roomId) {
    this.roomId = roomId;
  }

  public Long getEventId() {
    return eventId;
  }

  public void setEventId(Long eventId) {
    this.eventId = eventId;
  }

  public String getAcademyLocationName() {
    return academyLocationName;
  }

  public void setAcademyLocationName(String academyLocationName) {
    this.academyLocationName = academyLocationName;
  }

  public String getProgramName() {
    return programName;
  }

  public void setProgramName(String programName) {
    this.programName = programName;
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

  public String getStudentCode() {
    return studentCode;
  }

  public void setStudentCode(String studentCode) {
    this.studentCode = studentCode;
  }

  public String getAdmissionCode() {
    return admissionCode;
  }

  public void setAdmissionCode(String admissionCode) {
    this.admissionCode = admissionCode;
  }

  public String getStudentName() {
    return studentName;
  }

  public void setStudentName(String studentName) {
    this.studentName = studentName;
  }

  public String getCourseCode() {
    return courseCode;
  }

  public void setCourseCode(String courseCode) {
    this.courseCode = courseCode;
  }

  public String getCourseName() {
    return courseName;
  }

  public void setCourseName(String courseName) {
    this.courseName = courseName;
  }

  public String getCourseGradeMarks() {
    return courseGradeMarks;
  }

  public void setCourseGradeMarks(String courseGradeMarks) {
    this.courseGradeMarks = courseGradeMarks;
  }

  public String getCourseGradeType() {
    return courseGradeType;
  }

  public void setCourseGradeType(String courseGradeType) {
    this.courseGradeType = courseGradeType;
  }

  public String getCourseMinCutOffMarks() {
    return courseMinCutOffMarks;
  }

  public void setCourseMinCutOffMarks(String courseMinCutOffMarks) {
    this.courseMinCutOffMarks = courseMinCutOffMarks;
  }

  public String getCourseMaxCutOffMarks() {
    return courseMaxCutOffMarks;
  }

  public void setCourseMaxCutOffMarks(String courseMaxCutOffMarks) {
    this.courseMaxCutOffMarks = courseMaxCutOffMarks;
  }

  public String getCourseMinCutOffGrade() {
    return courseMinCutOffGrade;
  }

  public void setCourseMinCutOffGrade(String courseMinCutOffGrade) {
    this.courseMinCutOffGrade = courseMinCutOffGrade;
  }

  public String getCourseMaxCutOffGrade() {
    return courseMaxCutOffGrade;
  }

  public void setCourseMaxCutOffGrade(String courseMaxCutOffGrade) {
    this.courseMaxCutOffGrade = courseMaxCutOffGrade;
  }

  public String getObtainedgrade() {
    return obtainedgrade;
  }

  public void setObtainedgrade(String obtainedgrade) {
    this.obtainedgrade = obtainedgrade;
  }

  public String getObtainedMarks() {
    return obtainedMarks;
  }

  public void setObtainedMarks(String obtainedMarks) {
    this.obtainedMarks = obtainedMarks;
  }

  public String getFacultyName() {
    return facultyName;
  }

  public void setFacultyName(String facultyName) {
    this.facultyName = facultyName;
  }

  public String getHomeRoom() {
    return homeRoom;
  }

  public void setHomeRoom(String homeRoom) {
    this.homeRoom = homeRoom;
  }

  public String getAssessmentScheme() {
    return assessmentScheme;
  }

  public void setAssessmentScheme(String assessmentScheme) {
    this.assessmentScheme = assessmentScheme;
  }

  public String getEvent() {
    return event;
  }

  public void setEvent(String event) {
    this.event = event;
  }

  public double getMarks() {
    return marks;
  }

  public void setMarks(double marks) {
    this.marks = marks;
  }

  public boolean isStatus() {
    return status;
  }

  public void setStatus(boolean status) {
    this.status = status;
  }

  public String getWhetherSpecialGrade() {
    return whetherSpecialGrade;
  }

  public void setWhetherSpecialGrade(String whetherSpecialGrade) {
    this.whetherSpecialGrade = whetherSpecialGrade;
  }

  public String getWhetherOptional() {
    return whetherOptional;
  }

  public void setWhetherOptional(String whetherOptional) {
    this.whetherOptional = whetherOptional;
  }

  public String getCourseCredit() {
    return CourseCredit;
  }

  /**
   * The parameter name differs from the field only in case, so the plain assignment reaches the
   * field without this.
   */
  public void setCourseCredit(String courseCredit) {
    CourseCredit = courseCredit;
  }

  public String getCourseMaxMark() {
    return courseMaxMark;
  }

  public void setCourseMaxMark(String courseMaxMark) {
    this.courseMaxMark = courseMaxMark;
  }

  public String getCourseCutOff() {
    return courseCutOff;
  }

  public void setCourseCutOff(String courseCutOff) {
    this.courseCutOff = courseCutOff;
  }

  public String getPassFailStatus() {
    return passFailStatus;
  }

  public void setPassFailStatus(String passFailStatus) {
    this.passFailStatus = passFailStatus;
  }

  public String getProgramCode() {
    return programCode;
  }

  public void setProgramCode(String programCode) {
    this.programCode = programCode;
  }


}
