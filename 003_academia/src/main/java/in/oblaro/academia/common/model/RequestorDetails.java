/*
 * Gathers details of a requestor: name, department, codes, programs, batches, contact fields,
 * admission and batch-end dates, hostel, room, building, period, campus and location. It is a
 * mutable bean with no logic. Its three list fields start as empty ArrayLists, while every other
 * field starts null. The two date setters carry Jackson 1 @JsonDeserialize annotations, so when
 * JSON is bound to this class those dates go through DateDeserializer while the other fields use
 * Jackson's default handling.
 */
package in.oblaro.academia.common.model;

import in.oblaro.academia.common.serializer.DateDeserializer;
import in.oblaro.academia.common.wsentity.WSNameValue;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

public class RequestorDetails {

    private String printName;
    private String departmentName;
    private String subDepartmentName;
    /**
     * The lists start empty, so their getters return a usable list without any set call. A setter
     * replaces the list outright, and passing null makes the getter return null afterward.
     */
    private List<String> admissionCodes = new ArrayList<>();
    private String code;
    /**
     * programs holds WSNameValue entries, while batches and admissionCodes hold plain Strings.
     */
    private List<WSNameValue> programs = new ArrayList<>();
    private List<String> batches = new ArrayList<>();
    private String mobileNumber;
    private String emailId;
    private Date admissionDate;
    private Date batchEndDate;
    /**
     * hostel and room are WSNameValue objects but building is a String, so the three are filled in
     * different ways.
     */
    private WSNameValue hostel;
    private WSNameValue room;
    private String building;

    private String periodName;
    private String campusName;
    private String academyLocationName;
    /**
     * periodId and periodName are set separately, and nothing keeps them in step.
     */
    private Long periodId;

    public String getPrintName() {
        return printName;
    }

    public void setPrintName(String printName) {
        this.printName = printName;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public String getSubDepartmentName() {
        return subDepartmentName;
    }

    public void setSubDepartmentName(String subDepartmentName) {
        this.subDepartmentName = subDepartmentName;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    /**
     * Returns the live list rather than a copy, so adding to it changes this object.
     */
    public List<WSNameValue> getPrograms() {
        return programs;
    }

    public void setPrograms(List<WSNameValue> programs) {
        this.programs = programs;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getEmailId() {
        return emailId;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public List<String> getAdmissionCodes() {
        return admissionCodes;
    }

    public void setAdmissionCodes(List<String> admissionCodes) {
        this.admissionCodes = admissionCodes;
    }

    public List<String> getBatches() {
        return batches;
    }

    public void setBatches(List<String> batches) {
        this.batches = batches;
    }

    public Date getAdmissionDate() {
        return admissionDate;
    }

    /**
     * The annotation on the setter affects only JSON input; reading the date back through the
     * getter uses the serializer's default date output.
     */
    @JsonDeserialize(using = DateDeserializer.class)
    public void setAdmissionDate(Date admissionDate) {
        this.admissionDate = admissionDate;
    }

    public Date getBatchEndDate() {
        return batchEndDate;
    }

    @JsonDeserialize(using = DateDeserializer.class)
    public void setBatchEndDate(Date batchEndDate) {
        this.batchEndDate = batchEndDate;
    }

    public WSNameValue getHostel() {
        return hostel;
    }

    public WSNameValue getRoom() {
        return room;
    }

    public String getBuilding() {
        return building;
    }

    public void setHostel(WSNameValue hostel) {
        this.hostel = hostel;
    }

    public void setRoom(WSNameValue room) {
        this.room = room;
    }

    public void setBuilding(String building) {
        this.building = building;
    }

    public String getPeriodName() {
        return periodName;
    }

    public void setPeriodName(String periodName) {
        this.periodName = periodName;
    }

    public String getCampusName() {
        return campusName;
    }

    public void setCampusName(String campusName) {
        this.campusName = campusName;
    }

    public String getAcademyLocationName() {
        return academyLocationName;
    }

    public void setAcademyLocationName(String academyLocationName) {
        this.academyLocationName = academyLocationName;
    }

    public Long getPeriodId() {
        return periodId;
    }

    public void setPeriodId(Long periodId) {
        this.periodId = periodId;
    }
}
