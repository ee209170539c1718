package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.serializer.TimeDeserializer;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

/**
 * The Class WSEmployeeAvailability.
 *
 */
@XmlRootElement
public class WSEmployeeAvailability extends WSBaseEntity {

	/** The employee id. */
	private Long employeeId;
	
	/**
	 * Held as a String with no check, so the setter accepts any text.
	 */
	private String employeeWeekday;

	
	/** The available from. */
	private Date availableFrom;
	
	/** The available to. */
	private Date availableTo;

	/** The remark. */
	private String remark;

	/**
	 * Gets the employee id.
	 *
	 * @return the employee id
	 */
	public Long getEmployeeId() {
		return employeeId;
	}

	/**
	 * Sets the employee id.
	 *
	 * @param employeeId the new employee id
	 */
	public void setEmployeeId(final Long employeeId) {
		this.employeeId = employeeId;
	}

	/**
	 * Gets the available from.
	 *
	 * @return the available from
	 */
	public Date getAvailableFrom() {
		return availableFrom;
	}

	/**
	 * Sets the available from.
	 *
	 * @param availableFrom the new available from
	 */
	@JsonDeserialize(using = TimeDeserializer.class)
	public void setAvailableFrom(final Date availableFrom) {
		// JSON input for this property is read through TimeDeserializer because of the annotation
		// on this setter. It affects reading only. Nothing checks that availableFrom comes before
		// availableTo.
		this.availableFrom = availableFrom;
	}

	/**
	 * Gets the available to.
	 *
	 * @return the available to
	 */
	public Date getAvailableTo() {
		return availableTo;
	}

	/**
	 * Sets the available to.
	 *
	 * @param availableTo the new available to
	 */
	@JsonDeserialize(using = TimeDeserializer.class)
	public void setAvailableTo(final Date availableTo) {
		// This is also read through TimeDeserializer, and nothing checks it against availableFrom.
		this.availableTo = availableTo;
	}
	

	public String getEmployeeWeekday() {
		return employeeWeekday;
	}

	public void setEmployeeWeekday(String employeeWeekday) {
		this.employeeWeekday = employeeWeekday;
	}

	/**
	 * Gets the remark.
	 *
	 * @return the remark
	 */
	public String getRemark() {
		return remark;
	}

	/**
	 * Sets the remark.
	 *
	 * @param remark the new remark
	 */
	public void setRemark(final String remark) {
		this.remark = remark;
	}

}
