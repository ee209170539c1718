/*
 * Carries one row of exam-timetable data as a plain mutable bean: identifiers, display names,
 * schedule dates and times, and student, center and course details. The class has no logic of its
 * own. Each field has one getter and one setter that read or assign it directly, so the model
 * holds whatever the code filling it last set. Four list fields have this same type, so one
 * instance can serve as a container for other row instances. Every field is a boxed type, a
 * String, a Date or a List, so a fresh instance has every field null until a setter runs.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.server.entity.BaseEntity;

import java.util.Date;
import java.util.List;

/**
 * No constructor is declared, so the compiler-supplied no-argument constructor is the only way to
 * build one here, and all state arrives through setters afterwards.
 */
public class ExamTimeSlotGridModel extends BaseEntity {

    /**
     * Each id in this block is a boxed Long, so null is the unset state. A caller that unboxes one
     * into a primitive long before it has been set gets a NullPointerException.
     */
    private Long scheduleDateId;
    /**
     * The lower-case b carries into the accessor names getSchedulebatchId and setSchedulebatchId.
     * Any JavaBeans-style binding therefore sees the property as schedulebatchId, and a mapper
     * expecting scheduleBatchId will not match it.
     */
    private Long schedulebatchId;
    private Long courseId;
    private Long groupDateBatchCenterId;
    private Long examCenterId;
    private Long examTimeSlotId;
    private Long courseVariantId;
    private Long periodId;
    private Long sectionId;
    private Long eventId;
    private Long evaluationPlanId;
    private Long evaluationGroupId;
    private Long admissionId;

    /**
     * These names sit beside the ids above, but no code ties a name to its id. Setting
     * evaluationPlanId leaves evaluationPlanName untouched, and the reverse is also true. The two
     * can disagree unless the code filling the model sets both.
     */
    private String evaluationPlanName;
    private String evaluationGroupName;
    private String evaluationGroupPrintName;
    /**
     * componentTypeId is a Long and componentType further down is a String. Neither is derived
     * from the other, so changing one leaves the other as it was.
     */
    private Long componentTypeId;

    private String courseName;
    private String courseVariantName;
    private String sectionName;
    private String periodName;
    private String detailSequenceNumber;
    private String centerCode;
    private String centerName;
    /**
     * java.util.Date is mutable and the getter hands back the stored object itself. Changing the
     * returned Date therefore changes this model too, and the same holds for timeFrom, timeTo,
     * dateFrom and dateTo.
     */
    private Date scheduleDate;
    private String batchName;
    /**
     * This is a Boolean, not a boolean, so it has three states: true, false and null. A fresh
     * instance holds null, and using getIsMapped() directly in an if test throws
     * NullPointerException until the field is set.
     */
    private Boolean isMapped;
    private String courseCode;
    /**
     * timeFrom and timeTo are stored apart from the String fields timeFromStr and timeToStr near
     * the end of the class. No method converts one form to the other, so updating a Date leaves
     * the matching String as it was.
     */
    private Date timeFrom;
    private Date timeTo;

    private String programName;
    private String programCodePrint;

    private String programBatchName;
    private String studentSalutation;
    private String studentName;
    private String gender;
    private String fatherName;
    private String motherName;
    private String studentCode;
    private String admissionCode;
    private String mobileNumber;
    private String phoneNo;
    private String address;
    private String status;

    /**
     * No check keeps dateFrom before dateTo. Either order, or either value being null, is stored
     * as given.
     */
    private Date dateFrom;
    private Date dateTo;
    /**
     * batchPartTime is another three-state Boolean and starts null, like isMapped.
     */
    private Boolean batchPartTime;

    private String departmentName;

    /**
     * This list holds instances of this same class, which lets one model act as a container of row
     * models. The setter keeps the caller's list reference rather than a copy, so later changes to
     * that list show through the getter.
     */
    private List<ExamTimeSlotGridModel> examTimeSlotGridModels;

    /**
     * theoryList, practicalList and allDataList are three more same-typed lists with nothing
     * linking them. Adding a row to theoryList does not put it into allDataList. Each list is
     * exactly what its setter last received, or null.
     */
    private List<ExamTimeSlotGridModel> theoryList;
    private List<ExamTimeSlotGridModel> practicalList;
    private List<ExamTimeSlotGridModel> allDataList;
    private String componentType;

    private String emailId;
    private String programCategoryName;
    private String academicYear;
    private String hallTicketNumber;
    private String centerAddress;
    private String nationalIDS;
    private String academyLocationName;
    /**
     * programSequence is an Integer, so null, zero and negative values are all accepted. Ordering
     * code that compares these values must cope with null.
     */
    private Integer programSequence;
    /**
     * maxMarks has no range check. Negative values, zero, NaN and null are all stored as passed.
     */
    private Double maxMarks;
    /**
     * whetherDetailSeqEquivalent is a three-state Boolean, and nothing here relates it to the
     * detailSequenceNumber String.
     */
    private Boolean whetherDetailSeqEquivalent;
    private String eventName;
    private String roomNo;
    private String evaluationGroupCodePrintName;
    /**
     * roomNoInt is declared as a String, like roomNo, so nothing here parses it or checks it as a
     * number.
     */
    private String roomNoInt;
    /**
     * examTimeSlot is a String kept apart from the Long examTimeSlotId. Setting one does not fill
     * in the other.
     */
    private String examTimeSlot;
    private String dayOfWeek;
    private String dropDownValue;
    /**
     * scheduleDateSlot and dropDownValue are free Strings. Nothing here builds them from
     * scheduleDate, examTimeSlot or dayOfWeek, so they hold only what a caller composed and set.
     */
    private String scheduleDateSlot;
    private String timeFromStr;
    private String timeToStr;

    private String academicBankCredits;
    /**
     * courseCredits is a Float while academicBankCredits is a String. Neither is computed from the
     * other, and both start null.
     */
    private Float courseCredits;
    private String enrollCourseStatus;


    public Long getScheduleDateId() {
        return scheduleDateId;
    }

    public void setScheduleDateId(Long scheduleDateId) {
        this.scheduleDateId = scheduleDateId;
    }

    public Date getScheduleDate() {
        return scheduleDate;
    }

    public void setScheduleDate(Date scheduleDate) {
        this.scheduleDate = scheduleDate;
    }

    public Long getSchedulebatchId() {
        return schedulebatchId;
    }

    public void setSchedulebatchId(Long schedulebatchId) {
        this.schedulebatchId = schedulebatchId;
    }

    public String getBatchName() {
        return batchName;
    }

    public void setBatchName(String batchName) {
        this.batchName = batchName;
    }

    public String getCenterName() {
        return centerName;
    }

    public void setCenterName(String centerName) {
        this.centerName = centerName;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public Long getCourseId() {
        return courseId;
    }

    public void setCourseId(Long courseId) {
        this.courseId = courseId;
    }

    public Long getGroupDateBatchCenterId() {
        return groupDateBatchCenterId;
    }

    public void setGroupDateBatchCenterId(Long groupDateBatchCenterId) {
        this.groupDateBatchCenterId = groupDateBatchCenterId;
    }

    public String getDetailSequenceNumber() {
        return detailSequenceNumber;
    }

    public void setDetailSequenceNumber(String detailSequenceNumber) {
        this.detailSequenceNumber = detailSequenceNumber;
    }

    public Long getExamCenterId() {
        return examCenterId;
    }

    public void setExamCenterId(Long examCenterId) {
        this.examCenterId = examCenterId;
    }

    public String getCourseCode() {
        return courseCode;
    }

    public void setCourseCode(String courseCode) {
        this.courseCode = courseCode;
    }

    public Date getTimeFrom() {
        return timeFrom;
    }

    public void setTimeFrom(Date timeFrom) {
        this.timeFrom = timeFrom;
    }

    public Date getTimeTo() {
        return timeTo;
    }

    public void setTimeTo(Date timeTo) {
        this.timeTo = timeTo;
    }

    /**
     * Returns the stored list itself, or null if no setter has run. Callers that iterate the
     * result need a null check first.
     */
    public List<ExamTimeSlotGridModel> getExamTimeSlotGridModels() {
        return examTimeSlotGridModels;
    }

    public void setExamTimeSlotGridModels(List<ExamTimeSlotGridModel> examTimeSlotGridModels) {
        this.examTimeSlotGridModels = examTimeSlotGridModels;
    }

    public Long getExamTimeSlotId() {
        return examTimeSlotId;
    }

    public void setExamTimeSlotId(Long examTimeSlotId) {
        this.examTimeSlotId = examTimeSlotId;
    }

    public String getCourseVariantName() {
        return courseVariantName;
    }

    public void setCourseVariantName(String courseVariantName) {
        this.courseVariantName = courseVariantName;
    }

    public String getSectionName() {
        return sectionName;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    public Long getCourseVariantId() {
        return courseVariantId;
    }

    public void setCourseVariantId(Long courseVariantId) {
        this.courseVariantId = courseVariantId;
    }

    public Long getSectionId() {
        return sectionId;
    }

    public void setSectionId(Long sectionId) {
        this.sectionId = sectionId;
    }

    public Long getAdmissionId() {
        return admissionId;
    }

    public void setAdmissionId(Long admissionId) {
        this.admissionId = admissionId;
    }

    public Long getEventId() {
        return eventId;
    }

    public void setEventId(Long eventId) {
        this.eventId = eventId;
    }

    public Long getEvaluationGroupId() {
        return evaluationGroupId;
    }

    public void setEvaluationGroupId(Long evaluationGroupId) {
        this.evaluationGroupId = evaluationGroupId;
    }

    public Long getEvaluationPlanId() {
        return evaluationPlanId;
    }

    public void setEvaluationPlanId(Long evaluationPlanId) {
        this.evaluationPlanId = evaluationPlanId;
    }

    public String getEvaluationPlanName() {
        return evaluationPlanName;
    }

    public void setEvaluationPlanName(String evaluationPlanName) {
        this.evaluationPlanName = evaluationPlanName;
    }

    public Boolean getIsMapped() {
        return isMapped;
    }

    /**
     * The parameter is named mapped rather than isMapped, so the assignment reaches the field
     * without this.
     */
    public void setIsMapped(Boolean mapped) {
        isMapped = mapped;
    }

    public String getPeriodName() {
        return periodName;
    }

    public void setPeriodName(String periodName) {
        this.periodName = periodName;
    }

    public Long getPeriodId() {
        return periodId;
    }

    public void setPeriodId(Long periodId) {
        this.periodId = periodId;
    }

    public String getProgramName() {
        return programName;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }

    public String getProgramBatchName() {
        return programBatchName;
    }

    public void setProgramBatchName(String programBatchName) {
        this.programBatchName = programBatchName;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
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

    public Date getDateFrom() {
        return dateFrom;
    }

    public void setDateFrom(Date dateFrom) {
        this.dateFrom = dateFrom;
    }

    public Date getDateTo() {
        return dateTo;
    }

    public void setDateTo(Date dateTo) {
        this.dateTo = dateTo;
    }

    public String getStudentSalutation() {
        return studentSalutation;
    }

    public void setStudentSalutation(String studentSalutation) {
        this.studentSalutation = studentSalutation;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getFatherName() {
        return fatherName;
    }

    public void setFatherName(String fatherName) {
        this.fatherName = fatherName;
    }

    /**
     * May return null, because the field is a Boolean that starts unset.
     */
    public Boolean getBatchPartTime() {
        return batchPartTime;
    }

    public void setBatchPartTime(Boolean batchPartTime) {
        this.batchPartTime = batchPartTime;
    }

    public Long getComponentTypeId() {
        return componentTypeId;
    }

    public void setComponentTypeId(Long componentTypeId) {
        this.componentTypeId = componentTypeId;
    }

    public String getCenterCode() {
        return centerCode;
    }

    public void setCenterCode(String centerCode) {
        this.centerCode = centerCode;
    }

    /**
     * Returns the live list that was passed to setTheoryList, so edits made through this reference
     * change the model's contents.
     */
    public List<ExamTimeSlotGridModel> getTheoryList() {
        return theoryList;
    }

    public void setTheoryList(List<ExamTimeSlotGridModel> theoryList) {
        this.theoryList = theoryList;
    }

    public List<ExamTimeSlotGridModel> getPracticalList() {
        return practicalList;
    }

    public void setPracticalList(List<ExamTimeSlotGridModel> practicalList) {
        this.practicalList = practicalList;
    }

    public String getEvaluationGroupName() {
        return evaluationGroupName;
    }

    public void setEvaluationGroupName(String evaluationGroupName) {
        this.evaluationGroupName = evaluationGroupName;
    }

    public String getMotherName() {
        return motherName;
    }

    public void setMotherName(String motherName) {
        this.motherName = motherName;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getComponentType() {
        return componentType;
    }

    public void setComponentType(String componentType) {
        this.componentType = componentType;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<ExamTimeSlotGridModel> getAllDataList() {
        return allDataList;
    }

    public void setAllDataList(List<ExamTimeSlotGridModel> allDataList) {
        this.allDataList = allDataList;
    }

    public String getEmailId() {
        return emailId;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public String getAcademicYear() {
        return academicYear;
    }

    public void setAcademicYear(String academicYear) {
        this.academicYear = academicYear;
    }

    public String getProgramCategoryName() {
        return programCategoryName;
    }

    public void setProgramCategoryName(String programCategoryName) {
        this.programCategoryName = programCategoryName;
    }

    public String getHallTicketNumber() {
        return hallTicketNumber;
    }

    public void setHallTicketNumber(String hallTicketNumber) {
        this.hallTicketNumber = hallTicketNumber;
    }

    public String getCenterAddress() {
        return centerAddress;
    }

    public void setCenterAddress(String centerAddress) {
        this.centerAddress = centerAddress;
    }

    public String getAcademyLocationName() {
        return academyLocationName;
    }

    public void setAcademyLocationName(String academyLocationName) {
        this.academyLocationName = academyLocationName;
    }

    public Integer getProgramSequence() {
        return programSequence;
    }

    public void setProgramSequence(Integer programSequence) {
        this.programSequence = programSequence;
    }

    public Double getMaxMarks() {
        return maxMarks;
    }

    public void setMaxMarks(Double maxMarks) {
        this.maxMarks = maxMarks;
    }

    /**
     * May return null, and unboxing the result into a boolean throws NullPointerException when it
     * does.
     */
    public Boolean getWhetherDetailSeqEquivalent() {
        return whetherDetailSeqEquivalent;
    }

    public void setWhetherDetailSeqEquivalent(Boolean whetherDetailSeqEquivalent) {
        this.whetherDetailSeqEquivalent = whetherDetailSeqEquivalent;
    }

    public String getEvaluationGroupPrintName() {
        return evaluationGroupPrintName;
    }

    public void setEvaluationGroupPrintName(String evaluationGroupPrintName) {
        this.evaluationGroupPrintName = evaluationGroupPrintName;
    }

    public String getProgramCodePrint() {
        return programCodePrint;
    }

    public void setProgramCodePrint(String programCodePrint) {
        this.programCodePrint = programCodePrint;
    }

    public String getNationalIDS() {
        return nationalIDS;
    }

    public void setNationalIDS(String nationalIDS) {
        this.nationalIDS = nationalIDS;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getRoomNo() {
        return roomNo;
    }

    public void setRoomNo(String roomNo) {
        this.roomNo = roomNo;
    }

    public String getEvaluationGroupCodePrintName() {
        return evaluationGroupCodePrintName;
    }

    public void setEvaluationGroupCodePrintName(String evaluationGroupCodePrintName) {
        this.evaluationGroupCodePrintName = evaluationGroupCodePrintName;
    }

    public String getRoomNoInt() {
        return roomNoInt;
    }

    public void setRoomNoInt(String roomNoInt) {
        this.roomNoInt = roomNoInt;
    }

    public String getExamTimeSlot() {
        return examTimeSlot;
    }

    public void setExamTimeSlot(String examTimeSlot) {
        this.examTimeSlot = examTimeSlot;
    }

    public String getDayOfWeek() {
        return dayOfWeek;
    }

    public void setDayOfWeek(String dayOfWeek) {
        this.dayOfWeek = dayOfWeek;
    }

    public String getDropDownValue() {
        return dropDownValue;
    }

    public void setDropDownValue(String dropDownValue) {
        this.dropDownValue = dropDownValue;
    }

    public String getScheduleDateSlot() {
        return scheduleDateSlot;
    }

    public void setScheduleDateSlot(String scheduleDateSlot) {
        this.scheduleDateSlot = scheduleDateSlot;
    }

    /**
     * timeFromStr is read independently of timeFrom. A caller that changed only the Date still
     * sees the old text here.
     */
    public String getTimeFromStr() {
        return timeFromStr;
    }

    public void setTimeFromStr(String timeFromStr) {
        this.timeFromStr = timeFromStr;
    }

    public String getTimeToStr() {
        return timeToStr;
    }

    public void setTimeToStr(String timeToStr) {
        this.timeToStr = timeToStr;
    }

    public String getAcademicBankCredits() {
        return academicBankCredits;
    }

    public void setAcademicBankCredits(String academicBankCredits) {
        this.academicBankCredits = academicBankCredits;
    }

    public Float getCourseCredits() {
        return courseCredits;
    }

    public void setCourseCredits(Float courseCredits) {
        this.courseCredits = courseCredits;
    }

    public String getEnrollCourseStatus() {
        return enrollCourseStatus;
    }

    /**
     * Like every setter in this class, this stores the argument as is, with no trimming,
     * validation or null check.
     */
    public void setEnrollCourseStatus(String enrollCourseStatus) {
        this.enrollCourseStatus = enrollCourseStatus;
    }
}
