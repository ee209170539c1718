/*
 * Holds one row of a student service opt-in report. It carries admission and student codes, the
 * student name, the program, batch, period, section and seat type names, the service name, and the
 * opt-in and end dates. Lombok generates equals, hashCode and toString from these fields, and the
 * class itself adds only plain accessors.
 */
package in.oblaro.academia.server.model;

import java.util.Date;

import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * Lombok builds equals and hashCode over every non-static field, so two rows are equal only when
 * all eleven values match. Changing any field of an object already stored in a hash set or map
 * changes its hash code.
 */
@EqualsAndHashCode
@ToString
public class StudentServiceOptInReportModel
{
	
	public String getAdmissionCode()
    {
        return admissionCode;
    }
    public String getStudentCode()
    {
        return studentCode;
    }
    public String getStudentName()
    {
        return studentName;
    }
    public String getProgramName()
    {
        return programName;
    }
    public String getBatchName()
    {
        return batchName;
    }
    public String getPeriodName()
    {
        return periodName;
    }
    public String getSectionName()
    {
        return sectionName;
    }
    public String getSeatTypeName()
    {
        return seatTypeName;
    }
    public String getServiceName()
    {
        return serviceName;
    }
    public Date getServiceOptInDate()
    {
        return serviceOptInDate;
    }
    public Date getServiceOptEndDate()
    {
        return serviceOptEndDate;
    }
    public void setAdmissionCode( String admissionCode )
    {
        this.admissionCode = admissionCode;
    }
    public void setStudentCode( String studentCode )
    {
        this.studentCode = studentCode;
    }
    public void setStudentName( String studentName )
    {
        this.studentName = studentName;
    }
    public void setProgramName( String programName )
    {
        this.programName = programName;
    }
    public void setBatchName( String batchName )
    {
        this.batchName = batchName;
    }
    public void setPeriodName( String periodName )
    {
        this.periodName = periodName;
    }
    public void setSectionName( String sectionName )
    {
        this.sectionName = sectionName;
    }
    public void setSeatTypeName( String seatTypeName )
    {
        this.seatTypeName = seatTypeName;
    }
    public void setServiceName( String serviceName )
    {
        this.serviceName = serviceName;
    }
    /**
     * The setter keeps the given Date object without copying it. Mutating that Date later changes
     * this row, including its equals and hashCode results.
     */
    public void setServiceOptInDate( Date serviceOptInDate )
    {
        this.serviceOptInDate = serviceOptInDate;
    }
    public void setServiceOptEndDate( Date serviceOptEndDate )
    {
        this.serviceOptEndDate = serviceOptEndDate;
    }
    /**
     * These fields are declared after the accessors. Their order here sets the order in which the
     * Lombok-generated toString prints them.
     */
    private String admissionCode;
	private String studentCode;
	private String studentName;
	private String programName;
	private String batchName;
	private String periodName;
	private String sectionName;
	private String seatTypeName;
	private String serviceName;
	private Date   serviceOptInDate;
	private Date   serviceOptEndDate;
}
