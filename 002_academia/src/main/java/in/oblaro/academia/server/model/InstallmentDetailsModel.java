/*
 * Describes one fee installment: its amount, due date, approval status and whether a bill was
 * generated, the ids linking it to student, sponsor, user, currency, fee plan rule, schedule and
 * stage head config, and the next installment's details. It is a JAXB-annotated bean with getter
 * and setter pairs and no logic, so every value starts null and nothing is derived or validated.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.common.enumeration.ApprovalStatus;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Marks the class as a JAXB root element, so it can be marshalled on its own under the default
 * name installmentDetailsModel. JAXB binds the public getter and setter pairs and builds instances
 * through the implicit no-argument constructor.
 */
@XmlRootElement
public class InstallmentDetailsModel {

	private Long id;

	private Date installmentDueDate;

	private Double amount;

	/**
	 * Typed as the ApprovalStatus enum, so only that enum's constants or null can be stored.
	 */
	private ApprovalStatus status;

	/**
	 * A Boolean rather than a boolean, so it has three states: true, false, and null when never
	 * set.
	 */
	private Boolean whetherBillGenerated;
	
	private Long feePlanSubmissionScheduleId;

	private Long studentId;

	private Long feeStageHeadConfigId;

	private Long userId;

	private Long sponsorId;

	/**
	 * The next installment has its own number, amount and date, independent of the current
	 * installment's amount and due date.
	 */
	private Integer nextInstallmentNo;

	private Double nextInstallmentAmount;

	private Date nextInstallmentDate;
	
	private Long currencyId;

	/**
	 * dueDays and dueDate are separate fields, and the class does not compute one from the other,
	 * so both must be set when both are needed.
	 */
	private Integer dueDays;

	private Date dueDate;
	
	private Long feePlanRuleId;

	public Integer getNextInstallmentNo()
	{
		return nextInstallmentNo;
	}

	public void setNextInstallmentNo( Integer nextInstallmentNo )
	{
		this.nextInstallmentNo = nextInstallmentNo;
	}

	public Double getNextInstallmentAmount()
	{
		return nextInstallmentAmount;
	}

	public void setNextInstallmentAmount( Double nextInstallmentAmount )
	{
		this.nextInstallmentAmount = nextInstallmentAmount;
	}

	public Date getNextInstallmentDate()
	{
		return nextInstallmentDate;
	}

	public void setNextInstallmentDate( Date nextInstallmentDate )
	{
		this.nextInstallmentDate = nextInstallmentDate;
	}

	public Long getId()
	{
		return id;
	}

	public void setId( Long id )
	{
		this.id = id;
	}

	public Long getUserId()
	{
		return userId;
	}

	public void setUserId( Long userId )
	{
		this.userId = userId;
	}

	public Long getSponsorId()
	{
		return sponsorId;
	}

	public void setSponsorId( Long sponsorId )
	{
		this.sponsorId = sponsorId;
	}

	public Long getFeeStageHeadConfigId()
	{
		return feeStageHeadConfigId;
	}

	public void setFeeStageHeadConfigId( Long feeStageHeadConfigId )
	{
		this.feeStageHeadConfigId = feeStageHeadConfigId;
	}

	public Date getInstallmentDueDate()
	{
		return installmentDueDate;
	}

	public void setInstallmentDueDate( Date installmentDueDate )
	{
		this.installmentDueDate = installmentDueDate;
	}

	public Double getAmount()
	{
		return amount;
	}

	public void setAmount( Double amount )
	{
		this.amount = amount;
	}

	public ApprovalStatus getStatus()
	{
		return status;
	}

	public void setStatus( ApprovalStatus status )
	{
		this.status = status;
	}

	public Boolean getWhetherBillGenerated()
	{
		return whetherBillGenerated;
	}

	public void setWhetherBillGenerated( Boolean whetherBillGenerated )
	{
		this.whetherBillGenerated = whetherBillGenerated;
	}

	public Long getFeePlanSubmissionScheduleId()
	{
		return feePlanSubmissionScheduleId;
	}

	public void setFeePlanSubmissionScheduleId( Long feePlanSubmissionScheduleId )
	{
		this.feePlanSubmissionScheduleId = feePlanSubmissionScheduleId;
	}

	public Long getStudentId()
	{
		return studentId;
	}

	public void setStudentId( Long studentId )
	{
		this.studentId = studentId;
	}

	public Long getCurrencyId()
	{
		return currencyId;
	}

	public void setCurrencyId( Long currencyId )
	{
		this.currencyId = currencyId;
	}

	public Integer getDueDays()
	{
		return dueDays;
	}

	public void setDueDays( Integer dueDays )
	{
		this.dueDays = dueDays;
	}

	public Date getDueDate()
	{
		return dueDate;
	}

	public void setDueDate( Date dueDate )
	{
		this.dueDate = dueDate;
	}

	public Long getFeePlanRuleId()
	{
		return feePlanRuleId;
	}

	public void setFeePlanRuleId( Long feePlanRuleId )
	{
		this.feePlanRuleId = feePlanRuleId;
	}
}
