/*
 * Holds one visitor entry record as a plain data bean exchanged as JSON or XML. It covers who the
 * visitor is, how to reach them, whom they meet, card and pass details, and in and out times. It
 * has no logic: every accessor reads or writes only its own field, so nothing checks that related
 * fields agree. Only the in and out times get the custom JSON time parser; the other dates use the
 * mapper's default handling.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.serializer.TimeDeserializer;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

@XmlRootElement
public class WSSGManageVisitors extends WSBaseEntity {
    /**
     * Flags are Boolean wrappers, so each may be null as well as true or false, and unboxing one
     * without a null check throws NullPointerException.
     */
    private Boolean isAppointment;
    /**
     * The category appears both as this name/value pair and as the flat visitorCategoryId and
     * visitorCategoryName fields below, and setting one never updates the others.
     */
    private WSNameValue visitorCategory;
    private String visitorNo;
    private String visitorCardNo;
    private String personImagePath;
    private String visitorName;
    private String visitorContactNo;
    private String visitorEmailId;
    private String visitorVehicleNo;
    private String visitorOrganization;
    private String visitorPlace;
    private String bookingId;
    private String visitorAddress;
    /**
     * Time fields are mutable java.util.Date objects, and getters return the stored object itself,
     * so a caller that changes it changes this bean's state.
     */
    private Date inTime;
    private Date outTime;
    private String reasonToVisit;
    private String personToMeet;
    private String personContactNo;

    /**
     * meetingDate, tillDate and visitTime carry no custom deserializer, so JSON input for them
     * goes through Jackson's default Date parsing, unlike inTime and outTime.
     */
    private Date meetingDate;
    /**
     * entryBy as a pair sits alongside entryByName, entryByCode and entryById; these are
     * independent values with no syncing between them.
     */
    private WSNameValue entryBy;
    private Boolean isGoingOutWithStudent;
    private Boolean isMultiDayPass;
    /**
     * Nothing here ties tillDate to isMultiDayPass or checks it against meetingDate.
     */
    private Date tillDate;
    private Boolean isParentOrGardian;
    private WSNameValue person;
    /**
     * Despite the Id suffix, this field is a WSNameValue pair, not a number; numeric ids live in
     * Long fields such as parentId and personId.
     */
    private WSNameValue parentPersonId;
    private WSNameValue academyLocation;
    /**
     * bookingDate is a String, not a Date, so it passes through as text with no parsing or format
     * check.
     */
    private String bookingDate;
    private String visitorCategoryName;
    private Boolean isManualCard;
    private String entryByName;
    private String entryByCode;
    /**
     * Long ids are wrappers and may be null, which a caller must tell apart from a real id before
     * unboxing.
     */
    private Long visitorCategoryId;
    private Long staffId;
    private Long studentId;
    private Long applicantId;
    private Long parentId;
    private Long enquiryId;
    private String code;
    private String countryCode;
    /**
     * code, countryCode, value and mobileNo are separate Strings; nothing here joins countryCode
     * with mobileNo or checks their format.
     */
    private String value;
    private String mobileNo;
    private String visitorNewName;
    private Date visitTime;
    private Long personId;
    private Long entryById;
    /**
     * applicant and enquirer as pairs sit beside the numeric applicantId and enquiryId, and each
     * is set independently.
     */
    private WSNameValue applicant;
    private WSNameValue enquirer;
    private Long userId;
    private Long studentPersonId;

    public Boolean getIsAppointment() {
        return isAppointment;
    }

    public void setIsAppointment(Boolean isAppointment) {
        this.isAppointment = isAppointment;
    }


    public String getVisitorNo() {
        return visitorNo;
    }

    public void setVisitorNo(String visitorNo) {
        this.visitorNo = visitorNo;
    }

    public String getVisitorCardNo() {
        return visitorCardNo;
    }


    public void setVisitorCardNo(String visitorCardNo) {
        this.visitorCardNo = visitorCardNo;
    }


    public String getPersonImagePath() {
        return personImagePath;
    }


    public void setPersonImagePath(String personImagePath) {
        this.personImagePath = personImagePath;
    }


    public String getVisitorName() {
        return visitorName;
    }


    public void setVisitorName(String visitorName) {
        this.visitorName = visitorName;
    }


    public String getVisitorContactNo() {
        return visitorContactNo;
    }


    public void setVisitorContactNo(String visitorContactNo) {
        this.visitorContactNo = visitorContactNo;
    }


    public String getVisitorEmailId() {
        return visitorEmailId;
    }


    public void setVisitorEmailId(String visitorEmailId) {
        this.visitorEmailId = visitorEmailId;
    }


    public String getVisitorVehicleNo() {
        return visitorVehicleNo;
    }


    public void setVisitorVehicleNo(String visitorVehicleNo) {
        this.visitorVehicleNo = visitorVehicleNo;
    }


    public String getVisitorOrganization() {
        return visitorOrganization;
    }


    public void setVisitorOrganization(String visitorOrganization) {
        this.visitorOrganization = visitorOrganization;
    }


    public String getVisitorPlace() {
        return visitorPlace;
    }


    public void setVisitorPlace(String visitorPlace) {
        this.visitorPlace = visitorPlace;
    }


    public String getBookingId() {
        return bookingId;
    }


    public void setBookingId(String bookingId) {
        this.bookingId = bookingId;
    }


    public String getVisitorAddress() {
        return visitorAddress;
    }


    public void setVisitorAddress(String visitorAddress) {
        this.visitorAddress = visitorAddress;
    }


    public Date getInTime() {
        return inTime;
    }


    /**
     * Jackson applies TimeDeserializer to the JSON value for inTime through this setter; JAXB
     * ignores this Jackson annotation when binding XML.
     */
    @JsonDeserialize(using = TimeDeserializer.class)
    public void setInTime(Date inTime) {
        this.inTime = inTime;
    }


    public Date getOutTime() {
        return outTime;
    }


    /**
     * Same custom time parsing as inTime; removing the annotation would send outTime through
     * Jackson's default Date parsing instead.
     */
    @JsonDeserialize(using = TimeDeserializer.class)
    public void setOutTime(Date outTime) {
        this.outTime = outTime;
    }


    public String getReasonToVisit() {
        return reasonToVisit;
    }


    public void setReasonToVisit(String reasonToVisit) {
        this.reasonToVisit = reasonToVisit;
    }


    public String getPersonToMeet() {
        return personToMeet;
    }


    public void setPersonToMeet(String personToMeet) {
        this.personToMeet = personToMeet;
    }


    public String getPersonContactNo() {
        return personContactNo;
    }


    public void setPersonContactNo(String personContactNo) {
        this.personContactNo = personContactNo;
    }


    public Date getMeetingDate() {
        return meetingDate;
    }


    public void setMeetingDate(Date meetingDate) {
        this.meetingDate = meetingDate;
    }


    public Boolean getIsGoingOutWithStudent() {
        return isGoingOutWithStudent;
    }


    public void setIsGoingOutWithStudent(Boolean isGoingOutWithStudent) {
        this.isGoingOutWithStudent = isGoingOutWithStudent;
    }


    public Boolean getIsMultiDayPass() {
        return isMultiDayPass;
    }


    public void setIsMultiDayPass(Boolean isMultiDayPass) {
        this.isMultiDayPass = isMultiDayPass;
    }


    public Date getTillDate() {
        return tillDate;
    }


    public void setTillDate(Date tillDate) {
        this.tillDate = tillDate;
    }


    public Boolean getIsParentOrGardian() {
        return isParentOrGardian;
    }


    public void setIsParentOrGardian(Boolean isParentOrGardian) {
        this.isParentOrGardian = isParentOrGardian;
    }


    public WSNameValue getVisitorCategory() {
        return visitorCategory;
    }


    public void setVisitorCategory(WSNameValue visitorCategory) {
        this.visitorCategory = visitorCategory;
    }


    public WSNameValue getEntryBy() {
        return entryBy;
    }


    public void setEntryBy(WSNameValue entryBy) {
        this.entryBy = entryBy;
    }


    public WSNameValue getPerson() {
        return person;
    }


    public void setPerson(WSNameValue person) {
        this.person = person;
    }


    public WSNameValue getParentPersonId() {
        return parentPersonId;
    }


    public void setParentPersonId(WSNameValue parentPersonId) {
        this.parentPersonId = parentPersonId;
    }


    public WSNameValue getAcademyLocation() {
        return academyLocation;
    }


    public void setAcademyLocation(WSNameValue academyLocation) {
        this.academyLocation = academyLocation;
    }

    public String getBookingDate() {
        return bookingDate;
    }


    public void setBookingDate(String bookingDate) {
        this.bookingDate = bookingDate;
    }


    public String getVisitorCategoryName() {
        return visitorCategoryName;
    }


    public void setVisitorCategoryName(String visitorCategoryName) {
        this.visitorCategoryName = visitorCategoryName;
    }


    public Boolean getIsManualCard() {
        return isManualCard;
    }


    public void setIsManualCard(Boolean isManualCard) {
        this.isManualCard = isManualCard;
    }


    public String getEntryByName() {
        return entryByName;
    }


    public String getEntryByCode() {
        return entryByCode;
    }


    public Long getVisitorCategoryId() {
        return visitorCategoryId;
    }


    public Long getStaffId() {
        return staffId;
    }


    public Long getStudentId() {
        return studentId;
    }


    public Long getApplicantId() {
        return applicantId;
    }


    public Long getParentId() {
        return parentId;
    }


    public void setEntryByName(String entryByName) {
        this.entryByName = entryByName;
    }


    public void setEntryByCode(String entryByCode) {
        this.entryByCode = entryByCode;
    }


    public void setVisitorCategoryId(Long visitorCategoryId) {
        this.visitorCategoryId = visitorCategoryId;
    }


    public void setStaffId(Long staffId) {
        this.staffId = staffId;
    }


    public void setStudentId(Long studentId) {
        this.studentId = studentId;
    }


    public void setApplicantId(Long applicantId) {
        this.applicantId = applicantId;
    }


    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }


    public Long getEnquiryId() {
        return enquiryId;
    }


    public void setEnquiryId(Long enquiryId) {
        this.enquiryId = enquiryId;
    }

    public String getCode() {
        return code;
    }


    public String getCountryCode() {
        return countryCode;
    }


    public String getValue() {
        return value;
    }


    public String getMobileNo() {
        return mobileNo;
    }


    public void setCode(String code) {
        this.code = code;
    }


    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }


    public void setValue(String value) {
        this.value = value;
    }


    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getVisitorNewName() {
        return visitorNewName;
    }


    public void setVisitorNewName(String visitorNewName) {
        this.visitorNewName = visitorNewName;
    }


    public Date getVisitTime() {
        return visitTime;
    }


    public void setVisitTime(Date visitTime) {
        this.visitTime = visitTime;
    }


    public Long getPersonId() {
        return personId;
    }


    public void setPersonId(Long personId) {
        this.personId = personId;
    }


    public Long getEntryById() {
        return entryById;
    }


    public void setEntryById(Long entryById) {
        this.entryById = entryById;
    }


    public WSNameValue getApplicant() {
        return applicant;
    }


    public WSNameValue getEnquirer() {
        return enquirer;
    }


    public void setApplicant(WSNameValue applicant) {
        this.applicant = applicant;
    }


    public void setEnquirer(WSNameValue enquirer) {
        this.enquirer = enquirer;
    }


    public Long getUserId() {
        return userId;
    }


    public void setUserId(Long userId) {
        this.userId = userId;
    }


    public Long getStudentPersonId() {
        return studentPersonId;
    }


    public void setStudentPersonId(Long studentPersonId) {
        this.studentPersonId = studentPersonId;
    }
}
