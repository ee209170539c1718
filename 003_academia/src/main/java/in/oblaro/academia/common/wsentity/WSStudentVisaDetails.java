/*
 * Flat form of a student visa that refers to the person and the visa by raw Long ids. It does not
 * use WSNameValue references or extend WSBaseEntity as WSStudentVisa does. It carries only Date
 * values, with no String copies and no attachment lists, and is published as an XML root element
 * with a Swagger ApiModel description.
 */
package in.oblaro.academia.common.wsentity;

import com.wordnik.swagger.annotations.ApiModel;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@ApiModel(description = "Education History")
public class WSStudentVisaDetails
{
	/**
	 * Both ids are boxed Longs that stay null until set, so an unset id can be told apart from any
	 * numeric one.
	 */
	private Long		personId;
	private Long		visaId;
	private WSNameValue				visaType;
	private WSNameValue				countryOfIssue;
	private Date					dateOfentryAllowance;
	/**
	 * The property keeps the spelling visaEexpiryDate, and by bean naming its key follows
	 * getVisaEexpiryDate, so it does not line up with visaExpiryDate in the sibling classes when
	 * values are mapped between them.
	 */
	private Date					visaEexpiryDate;
	private WSNameValue				visaStatus;
	private Date					visaAppliedDate;
	private Date					visaIssuedDate;
	private Date					visaCollectedDate;
	private Date					visaCancellationDate;
	private String					reasonVisaRefused;
	private Boolean					isPrimary;

	public Long getVisaId() {
		return visaId;
	}

	public void setVisaId(Long visaId) {
		this.visaId = visaId;
	}

	public Long getPersonId() {
		return personId;
	}

	public void setPersonId(Long personId) {
		this.personId = personId;
	}

	public WSNameValue getVisaType()
	{
		return visaType;
	}

	public void setVisaType(WSNameValue visaType)
	{
		this.visaType = visaType;
	}

	public WSNameValue getCountryOfIssue()
	{
		return countryOfIssue;
	}

	public void setCountryOfIssue(WSNameValue countryOfIssue)
	{
		this.countryOfIssue = countryOfIssue;
	}

	public Date getDateOfentryAllowance()
	{
		return dateOfentryAllowance;
	}

	public void setDateOfentryAllowance(Date dateOfentryAllowance)
	{
		this.dateOfentryAllowance = dateOfentryAllowance;
	}

	public Date getVisaEexpiryDate()
	{
		return visaEexpiryDate;
	}

	public void setVisaEexpiryDate(Date visaEexpiryDate)
	{
		this.visaEexpiryDate = visaEexpiryDate;
	}

	public WSNameValue getVisaStatus()
	{
		return visaStatus;
	}

	public void setVisaStatus(WSNameValue visaStatus)
	{
		this.visaStatus = visaStatus;
	}

	public Date getVisaAppliedDate()
	{
		return visaAppliedDate;
	}

	public void setVisaAppliedDate(Date visaAppliedDate)
	{
		this.visaAppliedDate = visaAppliedDate;
	}

	public Date getVisaIssuedDate()
	{
		return visaIssuedDate;
	}

	public void setVisaIssuedDate(Date visaIssuedDate)
	{
		this.visaIssuedDate = visaIssuedDate;
	}

	public Date getVisaCollectedDate()
	{
		return visaCollectedDate;
	}

	public void setVisaCollectedDate(Date visaCollectedDate)
	{
		this.visaCollectedDate = visaCollectedDate;
	}

	public Date getVisaCancellationDate()
	{
		return visaCancellationDate;
	}

	public void setVisaCancellationDate(Date visaCancellationDate)
	{
		this.visaCancellationDate = visaCancellationDate;
	}

	public String getReasonVisaRefused()
	{
		return reasonVisaRefused;
	}

	public void setReasonVisaRefused(String reasonVisaRefused)
	{
		this.reasonVisaRefused = reasonVisaRefused;
	}

	public Boolean getIsPrimary()
	{
		return isPrimary;
	}

	public void setIsPrimary(Boolean isPrimary)
	{
		this.isPrimary = isPrimary;
	}
}
