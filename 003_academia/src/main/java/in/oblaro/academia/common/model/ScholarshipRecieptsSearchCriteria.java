/*
 * Mutable bean that holds scholarship receipt search filters and extends PagingCriteria. The
 * members of PagingCriteria are not repeated here. Each field added here has one getter and one
 * setter with no extra logic, so an instance is filled from a request and read back unchanged by
 * its caller. Both transaction dates enter through DateDeserializer on their setters, and
 * @XmlRootElement exposes the type to JAXB as a root element.
 */
package in.oblaro.academia.common.model;

import in.oblaro.academia.common.enumeration.ScholarshipTransactionTypeEnum;
import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

@XmlRootElement
public class ScholarshipRecieptsSearchCriteria extends PagingCriteria {

	private String scholarshipId;
	private String studentCode;
	private String studentName;
	private String organizationName;
	private ScholarshipTransactionTypeEnum transactionType;
	/**
	 * Jackson parses both transaction date bounds with DateDeserializer when it sets them. Either
	 * bound may stay null when the request leaves it out, which gives an open-ended range on that
	 * side.
	 */
	private Date transactionFromDate;
	private Date transactionToDate;
	/**
	 * Despite their plural names, academyIds and locationIds each hold a single Long, not a
	 * collection. Each is null when not set.
	 */
	private Long academyIds;
	private Long locationIds;
	
	/**
	 * disbursementMode is a primitive boolean, so an omitted value reads as false. Its accessor
	 * uses the is prefix, which gives the bean property disbursementMode.
	 */
	private boolean disbursementMode;
	private Long organizationId;
	

	public Long getOrganizationId() {
		return organizationId;
	}

	public void setOrganizationId(Long organizationId) {
		this.organizationId = organizationId;
	}

	public Date getTransactionFromDate() {
		return transactionFromDate;
	}

	@JsonDeserialize(using=DateDeserializer.class)
	public void setTransactionFromDate(Date transactionFromDate) {
		this.transactionFromDate = transactionFromDate;
	}

	public Date getTransactionToDate() {
		return transactionToDate;
	}

	@JsonDeserialize(using=DateDeserializer.class)
	public void setTransactionToDate(Date transactionToDate) {
		this.transactionToDate = transactionToDate;
	}

	public String getScholarshipId() {
		return scholarshipId;
	}

	public void setScholarshipId(String scholarshipId) {
		this.scholarshipId = scholarshipId;
	}

	public String getStudentCode() {
		return studentCode;
	}

	public void setStudentCode(String studentCode) {
		this.studentCode = studentCode;
	}

	public String getStudentName() {
		return studentName;
	}

	public void setStudentName(String studentName) {
		this.studentName = studentName;
	}

	public String getOrganizationName() {
		return organizationName;
	}

	public void setOrganizationName(String organizationName) {
		this.organizationName = organizationName;
	}

	public ScholarshipTransactionTypeEnum getTransactionType() {
		return transactionType;
	}

	public void setTransactionType(ScholarshipTransactionTypeEnum transactionType) {
		this.transactionType = transactionType;
	}

	public Long getAcademyIds() {
		return academyIds;
	}

	public void setAcademyIds(Long academyIds) {
		this.academyIds = academyIds;
	}

	public Long getLocationIds() {
		return locationIds;
	}

	public void setLocationIds(Long locationIds) {
		this.locationIds = locationIds;
	}

	public boolean isDisbursementMode() {
		return disbursementMode;
	}

	public void setDisbursementMode(boolean disbursementMode) {
		this.disbursementMode = disbursementMode;
	}
	
	
}
