/*
 * Holds one row of a student count report grouped by program, section, intake year and seat type,
 * with both the names and the ids. Rows are ordered and compared only by programSequence.
 * compareTo sorts them by that value in ascending order, and equals treats two rows with the same
 * sequence as equal whatever their other fields. The numeric fields start at zero, not null.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.server.entity.BaseEntity;

public class StudentSeatTypeStatisticsReportModel extends BaseEntity implements Comparable
{
	private String  programName;
	private String  sectionName;
	private String  intakeYear;
	private String  seatType;
	/**
	 * Every Long and Integer field defaults to 0, so getters return 0 for anything not yet set.
	 * Only a setter given null can make one of them null.
	 */
	private Long 	intakeYearId	 = 0L;
	private Long 	programId 		 = 0L;
	private Long 	studentCount 	 = 0L;
	private Long 	sectionId 		 = 0L;
	private Long 	seatTypeId 		 = 0L;
	private Long 	serialNumber 	 = 0L;
	private Long    totalSeatCount   = 0L;
	private Integer programSequence  = 0;
	
	
	public String getProgramName()
	{
		return programName;
	}
	
	public void setProgramName(String programName)
	{
		this.programName = programName;
	}
	
	
	public String getSectionName()
	{
		return sectionName;
	}
	public void setSectionName(String sectionName)
	{
		this.sectionName = sectionName;
	}
	
	
	public String getIntakeYear()
	{
		return intakeYear;
	}
	public void setIntakeYear(String intakeYear)
	{
		this.intakeYear = intakeYear;
	}
	
	
	public String getSeatType()
	{
		return seatType;
	}
	public void setSeatType(String seatType)
	{
		this.seatType = seatType;
	}

	public Long getIntakeYearId()
	{
		return intakeYearId;
	}

	public void setIntakeYearId( Long intakeYearId )
	{
		this.intakeYearId = intakeYearId;
	}

	public Long getProgramId()
	{
		return programId;
	}

	public void setProgramId( Long programId )
	{
		this.programId = programId;
	}

	public Long getStudentCount()
	{
		return studentCount;
	}

	public void setStudentCount( Long studentCount )
	{
		this.studentCount = studentCount;
	}

	public Long getSectionId()
	{
		return sectionId;
	}

	public void setSectionId( Long sectionId )
	{
		this.sectionId = sectionId;
	}

	public Long getSeatTypeId()
	{
		return seatTypeId;
	}

	public void setSeatTypeId( Long seattTypeId )
	{
		this.seatTypeId = seattTypeId;
	}

	public Long getSerialNumber()
	{
		return serialNumber;
	}

	public void setSerialNumber( Long serialNumber )
	{
		this.serialNumber = serialNumber;
	}

	public Long getTotalSeatCount()
	{
		return totalSeatCount;
	}

	public void setTotalSeatCount(Long totalSeatCount) 
	{
		this.totalSeatCount = totalSeatCount;
	}

	public Integer getProgramSequence() 
	{
		return programSequence;
	}

	public void setProgramSequence(Integer programSequence) 
	{
		this.programSequence = programSequence;
	}
	

	/**
	 * Comparable is raw here, so the argument arrives as Object and is cast. Passing any other
	 * type throws ClassCastException, and a null programSequence on either side throws
	 * NullPointerException. For example, with sequences 2 and 5 the Integer comparison is
	 * negative, so the row with 2 sorts first.
	 */
	@Override
	public int compareTo(Object o) 
	{
		StudentSeatTypeStatisticsReportModel model = (StudentSeatTypeStatisticsReportModel) o;
		return getProgramSequence().compareTo(model.getProgramSequence());

	}

	/**
	 * A null argument and a different runtime class, subclasses included, both give false.
	 * Otherwise rows are equal exactly when their programSequence values match, which agrees with
	 * compareTo returning 0. Two rows for different seat types under the same sequence are
	 * therefore equal.
	 */
	@Override
	public boolean equals(Object o) 
	{
	
		if(o == null) 
		{
			return false;
		}
		
		if(getClass() != o.getClass())
		{
			return false;
		}
		
		StudentSeatTypeStatisticsReportModel studentSeatTypeStatisticsReportModel = (StudentSeatTypeStatisticsReportModel) o;
		return  (this.getProgramSequence().equals(studentSeatTypeStatisticsReportModel.getProgramSequence()));
	}
	
}
