/*
 * Holds one employee's attendance for one day as a JAXB root element: the day's times and status,
 * the employee's code, name and department, and flags for late arrival, early leaving and short
 * hours. Only setIntime, setOuttime and setTotaltime are bound to TimeDeserializer for Jackson
 * input; the other Date fields use Jackson's default Date handling. The class only stores values,
 * and nothing here computes the flags, totals or strings from the times.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.serializer.TimeDeserializer;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

@XmlRootElement
public class EmployeeAttendanceReportModel {

  private Date attendanceDate;
  private Date intime;
  private Date outtime;
  /**
   * totaltime and overtime are Date fields even though they hold amounts of time; their string
   * forms live separately in totalTimeStr and overTimeStr, and no code here keeps the two in step.
   */
  private Date totaltime;
  private Date overtime;
  private String status;
  private String remarks;
  private String day;

  // Employee Properties
  private Long empId;
  private String empCode;
  private String empPrintName;
  private String deptName;

  /**
   * Boolean wrappers rather than boolean, so each flag can be null as well as true or false;
   * callers unboxing them must handle null.
   */
  private Boolean isArrivedLate;
  private Boolean isWentEarly;
  private Boolean isLessHours;

  /**
   * The default in and out times are held beside the actual ones, but any comparison between them
   * happens outside this class.
   */
  private Date defaultIntime;
  private Date defaultOuttime;
  private String totalTimeStr;
  private String overTimeStr;
  private Boolean isUpdateByUser;
  private String lateArrivalEarlyGoing;

  public Date getAttendanceDate() {
    return attendanceDate;
  }

  public void setAttendanceDate(Date attendanceDate) {
    this.attendanceDate = attendanceDate;
  }

  public Date getIntime() {
    return intime;
  }

  /**
   * The annotation sits on the setter, so it governs how Jackson reads an incoming intime value;
   * what getIntime returns is not affected by it.
   */
  @JsonDeserialize(using = TimeDeserializer.class)
  public void setIntime(Date intime) {
    this.intime = intime;
  }

  public Date getOuttime() {
    return outtime;
  }

  @JsonDeserialize(using = TimeDeserializer.class)
  public void setOuttime(Date outtime) {
    this.outtime = outtime;
  }

  public Date getTotaltime() {
    return totaltime;
  }

  @JsonDeserialize(using = TimeDeserializer.class)
  public void setTotaltime(Date totaltime) {
    this.totaltime = totaltime;
  }

  public Date getOvertime() {
    return overtime;
  }

  /**
   * Has no TimeDeserializer annotation, unlike the three setters above, so overtime input is read
   * as a plain Date.
   */
  public void setOvertime(Date overtime) {
    this.overtime = overtime;
  }

  public String getStatus() {
    return status;
  }

  public void setStatus(String status) {
    this.status = status;
  }

  public String getRemarks() {
    return remarks;
  }

  public void setRemarks(String remarks) {
    this.remarks = remarks;
  }

  public String getDay() {
    return day;
  }

  public void setDay(String day) {
    this.day = day;
  }

  public Long getEmpId() {
    return empId;
  }

  public void setEmpId(Long empId) {
    this.empId = empId;
  }

  public String getEmpCode() {
    return empCode;
  }

  public void setEmpCode(String empCode) {
    this.empCode = empCode;
  }

  public String getEmpPrintName() {
    return empPrintName;
  }

  public void setEmpPrintName(String empPrintName) {
    this.empPrintName = empPrintName;
  }

  public String getDeptName() {
    return deptName;
  }

  public void setDeptName(String deptName) {
    this.deptName = deptName;
  }

  public Boolean getIsArrivedLate() {
    return isArrivedLate;
  }

  public void setIsArrivedLate(Boolean isArrivedLate) {
    this.isArrivedLate = isArrivedLate;
  }

  public Boolean getIsWentEarly() {
    return isWentEarly;
  }

  public void setIsWentEarly(Boolean isWentEarly) {
    this.isWentEarly = isWentEarly;
  }

  public Boolean getIsLessHours() {
    return isLessHours;
  }

  public void setIsLessHours(Boolean isLessHours) {
    this.isLessHours = isLessHours;
  }

  public Date getDefaultIntime() {
    return defaultIntime;
  }

  public void setDefaultIntime(Date defaultIntime) {
    this.defaultIntime = defaultIntime;
  }

  public Date getDefaultOuttime() {
    return defaultOuttime;
  }

  public void setDefaultOuttime(Date defaultOuttime) {
    this.defaultOuttime = defaultOuttime;
  }

  public String getTotalTimeStr() {
    return totalTimeStr;
  }

  public void setTotalTimeStr(String totalTimeStr) {
    this.totalTimeStr = totalTimeStr;
  }

  public String getOverTimeStr() {
    return overTimeStr;
  }

  public void setOverTimeStr(String overTimeStr) {
    this.overTimeStr = overTimeStr;
  }

  public Boolean getIsUpdateByUser() {
    return isUpdateByUser;
  }

  public void setIsUpdateByUser(Boolean isUpdateByUser) {
    this.isUpdateByUser = isUpdateByUser;
  }

  public String getLateArrivalEarlyGoing() {
    return lateArrivalEarlyGoing;
  }

  public void setLateArrivalEarlyGoing(String lateArrivalEarlyGoing) {
    this.lateArrivalEarlyGoing = lateArrivalEarlyGoing;
  }
}
