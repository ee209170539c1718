/*
 * Holds one row of a succeeding-enrollment report for a batch. It carries program, batch, program
 * group, location and intake year as id and name pairs, three counts, and the batch start and end
 * dates. There is no logic: counts are stored exactly as given, and nothing here derives
 * totalEnrollments from the other two counts. The two date setters carry a Jackson 1.x annotation,
 * so JSON input for those properties is parsed by DateDeserializer.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

public class StudentSucceedingEnrollmentReportModel
{
	
	private Long   programId;
	private String programName;
	private Long   batchId;
	private String batchName;
	private Long   programGroupId;
	private String programGroupName;
	private Long   academyLocationId;
	private String academyLocationName;
	/**
	 * confirmedStudents, projectedPromotions and totalEnrollments are independent Long fields with
	 * no default. Each is null until set, so a caller adding them together must check for null
	 * first.
	 */
	private Long   confirmedStudents;
	private Long   projectedPromotions;
	private Long   totalEnrollments;
	/**
	 * Both dates are stored by reference. The setters keep the caller's Date object rather than a
	 * copy.
	 */
	private Date   batchStartDate;
	private Date   batchEndDate;
	/**
	 * The intake year id, code and value are set separately. Nothing here checks that the code and
	 * value belong to the id.
	 */
	private Long       intakeYearId;
    private String     intakeYearCode;
    private String     intakeYearValue;

	
	

	public String getIntakeYearValue() {
		return intakeYearValue;
	}
	public void setIntakeYearValue(String intakeYearValue) {
		this.intakeYearValue = intakeYearValue;
	}
	public Long getProgramId()
	{
		return programId;
	}
	public void setProgramId(Long programId)
	{
		this.programId = programId;
	}
	public String getProgramName()
	{
		return programName;
	}
	public void setProgramName(String programName)
	{
		this.programName = programName;
	}
	public Long getBatchId()
	{
		return batchId;
	}
	public void setBatchId(Long batchId)
	{
		this.batchId = batchId;
	}
	public String getBatchName()
	{
		return batchName;
	}
	public void setBatchName(String batchName)
	{
		this.batchName = batchName;
	}
	
	public Long getProgramGroupId() 
	{
		return programGroupId;
	}
	public void setProgramGroupId(Long programGroupId) 
	{
		this.programGroupId = programGroupId;
	}
	
	public String getProgramGroupName() 
	{
		return programGroupName;
	}
	public void setProgramGroupName(String programGroupName) 
	{
		this.programGroupName = programGroupName;
	}
	public Long getAcademyLocationId() 
	{
		return academyLocationId;
	}
	public void setAcademyLocationId(Long academyLocationId) 
	{
		this.academyLocationId = academyLocationId;
	}
	public String getAcademyLocationName() 
	{
		return academyLocationName;
	}
	public void setAcademyLocationName(String academyLocationName) 
	{
		this.academyLocationName = academyLocationName;
	}
	public Long getConfirmedStudents()
	{
		return confirmedStudents;
	}
	public void setConfirmedStudents(Long confirmedStudents) 
	{
		this.confirmedStudents = confirmedStudents;
	}
	public Long getProjectedPromotions() 
	{
		return projectedPromotions;
	}
	public void setProjectedPromotions(Long projectedPromotions) 
	{
		this.projectedPromotions = projectedPromotions;
	}
	public Long getTotalEnrollments() 
	{
		return totalEnrollments;
	}
	public void setTotalEnrollments(Long totalEnrollments)
	{
		this.totalEnrollments = totalEnrollments;
	}
	public Date getBatchStartDate()
	{
		return batchStartDate;
	}
	
	/**
	 * Because the annotation sits on the setter, Jackson reading JSON into this class uses
	 * DateDeserializer for batchStartDate instead of its default date handling. The setter itself
	 * does no conversion.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setBatchStartDate(Date batchStartDate)
	{
		this.batchStartDate = batchStartDate;
	}
	public Date getBatchEndDate()
	{
		return batchEndDate;
	}
	
	/**
	 * The same deserializer handles batchEndDate. Nothing here checks that the end date falls
	 * after the start date.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setBatchEndDate(Date batchEndDate) 
	{
		this.batchEndDate = batchEndDate;
	}
	public Long getIntakeYearId() 
	{
		return intakeYearId;
	}
	public void setIntakeYearId(Long intakeYearId) 
	{
		this.intakeYearId = intakeYearId;
	}
	public String getIntakeYearCode() 
	{
		return intakeYearCode;
	}
	public void setIntakeYearCode(String intakeYearCode) 
	{
		this.intakeYearCode = intakeYearCode;
	}

	
	
	
	
	
	
	
}
