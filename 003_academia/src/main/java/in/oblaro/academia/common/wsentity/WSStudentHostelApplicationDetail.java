/*
 * Gives a flatter view of a hostel application than WSStudentHostelApplication: the student and
 * the application setup are WSNameValue references, and the year is a String. It is a plain bean
 * for JAXB and JSON binding with no logic, and only the reallocation flag has a default.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.HostelApplicationStatusEnum;
import in.oblaro.academia.common.enumeration.HostelSetupTypeEnum;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSStudentHostelApplicationDetail extends WSBaseEntity
{
	private WSNameValue student;
	
	private WSNameValue hostel;
	
	/**
	 * Defaults to false. Its property name, isReAllocateInSameHostel, differs from
	 * isReallocateSameHostel in WSStudentHostelApplication, so name-based mapping between the two
	 * classes will not carry the flag across.
	 */
	private Boolean isReAllocateInSameHostel = false;
	
	private WSNameValue academyLocation;
	
	private HostelApplicationStatusEnum applicationStatus;
	
	private WSNameValue allocatedHostel;
	
	private Date applicationDate;
	
	/**
	 * This is the same enum type as hostelApplicationType in WSStudentHostelApplication, stored
	 * under a different property name.
	 */
	private HostelSetupTypeEnum hostelSetupType;
	
	private WSNameValue hostelApplicationSetup;
	
	/**
	 * A plain String, so no format or range is enforced on the year.
	 */
	private String yearOfApplication;

	public WSNameValue getStudent()
	{
		return student;
	}

	public void setStudent(WSNameValue student)
	{
		this.student = student;
	}

	public WSNameValue getHostel()
	{
		return hostel;
	}

	public void setHostel(WSNameValue hostel)
	{
		this.hostel = hostel;
	}

	public Boolean getIsReAllocateInSameHostel()
	{
		return isReAllocateInSameHostel;
	}

	public void setIsReAllocateInSameHostel(Boolean isReAllocateInSameHostel)
	{
		this.isReAllocateInSameHostel = isReAllocateInSameHostel;
	}

	public WSNameValue getAcademyLocation()
	{
		return academyLocation;
	}

	public void setAcademyLocation(WSNameValue academyLocation)
	{
		this.academyLocation = academyLocation;
	}

	public HostelApplicationStatusEnum getApplicationStatus()
	{
		return applicationStatus;
	}

	public void setApplicationStatus(HostelApplicationStatusEnum applicationStatus)
	{
		this.applicationStatus = applicationStatus;
	}

	public WSNameValue getAllocatedHostel()
	{
		return allocatedHostel;
	}

	public void setAllocatedHostel(WSNameValue allocatedHostel)
	{
		this.allocatedHostel = allocatedHostel;
	}

	public Date getApplicationDate()
	{
		return applicationDate;
	}

	public void setApplicationDate(Date applicationDate)
	{
		this.applicationDate = applicationDate;
	}

	public HostelSetupTypeEnum getHostelSetupType()
	{
		return hostelSetupType;
	}

	public void setHostelSetupType(HostelSetupTypeEnum hostelSetupType)
	{
		this.hostelSetupType = hostelSetupType;
	}

	public WSNameValue getHostelApplicationSetup()
	{
		return hostelApplicationSetup;
	}

	public void setHostelApplicationSetup(WSNameValue hostelApplicationSetup)
	{
		this.hostelApplicationSetup = hostelApplicationSetup;
	}

	public String getYearOfApplication()
	{
		return yearOfApplication;
	}

	public void setYearOfApplication(String yearOfApplication)
	{
		this.yearOfApplication = yearOfApplication;
	}
	
	
}
