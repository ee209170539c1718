/*
 * Describes one per-credit fee rule: several WSNameValue references, an amount per credit, a
 * CourseType and a flag for additional course billing. It is marked as a JAXB root element. The
 * accessors only store and return values, with no validation or defaults.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.CourseType;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSCreditFeeMapping extends WSBaseEntity {
	private WSNameValue program;
	private WSNameValue batch;
	private WSNameValue period;
	private WSNameValue seatType;
	/**
	 * Boxed Double, so null means no amount was given; being binary floating point, a value such
	 * as 0.1 is not stored exactly, and sums may carry rounding error.
	 */
	private Double amountPerCredit;
	private WSNameValue paymentGroup;
	private WSNameValue paymentTerm;
	private CourseType courseType;
	/**
	 * Boxed Boolean: null is distinct from false, and unboxing an unset value throws
	 * NullPointerException.
	 */
	private Boolean allowAdditionalCourseBilling;

	public WSNameValue getProgram() {
		return program;
	}

	public void setProgram(WSNameValue program) {
		this.program = program;
	}

	public WSNameValue getBatch() {
		return batch;
	}

	public void setBatch(WSNameValue batch) {
		this.batch = batch;
	}

	public WSNameValue getPeriod() {
		return period;
	}

	public void setPeriod(WSNameValue period) {
		this.period = period;
	}

	public WSNameValue getSeatType() {
		return seatType;
	}

	public void setSeatType(WSNameValue seatType) {
		this.seatType = seatType;
	}

	public Double getAmountPerCredit() {
		return amountPerCredit;
	}

	public void setAmountPerCredit(Double amountPerCredit) {
		this.amountPerCredit = amountPerCredit;
	}

	public WSNameValue getPaymentGroup() {
		return paymentGroup;
	}

	public void setPaymentGroup(WSNameValue paymentGroup) {
		this.paymentGroup = paymentGroup;
	}

	public WSNameValue getPaymentTerm() {
		return paymentTerm;
	}

	public void setPaymentTerm(WSNameValue paymentTerm) {
		this.paymentTerm = paymentTerm;
	}

	public CourseType getCourseType() {
		return courseType;
	}

	public void setCourseType(CourseType courseType) {
		this.courseType = courseType;
	}

	public Boolean getAllowAdditionalCourseBilling() {
		return allowAdditionalCourseBilling;
	}

	public void setAllowAdditionalCourseBilling(Boolean allowAdditionalCourseBilling) {
		this.allowAdditionalCourseBilling = allowAdditionalCourseBilling;
	}

}
