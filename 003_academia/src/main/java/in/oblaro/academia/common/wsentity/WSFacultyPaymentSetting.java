/*
 * Bean holding a payment setting: the course, faculty, academic year, a basis string, a rate and
 * two dates. It extends WSVersionableEntity and has no validation or computation.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

public class WSFacultyPaymentSetting extends WSVersionableEntity {

	/**
	 * Course and faculty are bare Long keys here, not the WSNameValue references that other beans
	 * in this package use.
	 */
	private Long course;
	private Long faculty;
	private Integer academicYear;
	private String paymentBasic;
	/**
	 * An Integer, so fractional rates cannot be stored, and null is possible.
	 */
	private Integer rate;
	private Date billDate;
	private Date dueDate;
	

	public Long getCourse() {
		return course;
	}

	public void setCourse(Long course) {
		this.course = course;
	}

	public Long getFaculty() {
		return faculty;
	}
	
	public void setFaculty(Long faculty) {
		this.faculty = faculty;
	}

	public Integer getAcademicYear() {
		return academicYear;
	}

	public void setAcademicYear(Integer academicYear) {
		this.academicYear = academicYear;
	}

	public String getPaymentBasic() {
		return paymentBasic;
	}

	public void setPaymentBasic(String paymentBasic) {
		this.paymentBasic = paymentBasic;
	}

	public Integer getRate() {
		return rate;
	}

	public void setRate(Integer rate) {
		this.rate = rate;
	}

	public Date getBillDate() {
		return billDate;
	}

	/**
	 * The bill and due date setters both use DateDeserializer under Jackson 1.x. Nothing checks
	 * that dueDate falls after billDate.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setBillDate(Date billDate) {
		this.billDate = billDate;
	}

	public Date getDueDate() {
		return dueDate;
	}

	@JsonDeserialize(using = DateDeserializer.class)
	public void setDueDate(Date dueDate) {
		this.dueDate = dueDate;
	}
}
