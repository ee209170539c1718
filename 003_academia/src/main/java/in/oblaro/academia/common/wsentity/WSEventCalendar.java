package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.CalendarStatus;
import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

/**
 * A named calendar with a validity window and visibility flags. XmlRootElement lets JAXB marshal
 * it as a top-level element.
 */
@XmlRootElement
public class WSEventCalendar extends WSBaseEntity {

	private String name;
	private String description;
	/**
	 * Only the setters for validFrom and validTo carry JsonDeserialize, so only JSON read through
	 * them uses DateDeserializer. The getters have no matching annotation.
	 */
	private Date validFrom;
	/**
	 * Nothing here checks that validTo falls on or after validFrom.
	 */
	private Date validTo;
	private CalendarStatus status;
	/**
	 * Boxed flags, so null is distinct from false.
	 */
	private Boolean displayToStudent;
	private Boolean displayToEmployee;
	/**
	 * A stored number, not counted from any events held here. Null means it was never set.
	 */
	private Integer noOfEvents;

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param name
	 *            the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @return the description
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * @param description
	 *            the description to set
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * @return the validFrom
	 */
	public Date getValidFrom() {
		return validFrom;
	}

	/**
	 * @param validFrom
	 *            the validFrom to set
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setValidFrom(Date validFrom) {
		this.validFrom = validFrom;
	}

	/**
	 * @return the validTo
	 */
	public Date getValidTo() {
		return validTo;
	}

	/**
	 * @param validTo
	 *            the validTo to set
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setValidTo(Date validTo) {
		this.validTo = validTo;
	}

	/**
	 * @return the status
	 */
	public CalendarStatus getStatus() {
		return status;
	}

	/**
	 * @param status
	 *            the status to set
	 */
	public void setStatus(CalendarStatus status) {
		this.status = status;
	}

	/**
	 * @return the displayToStudent
	 */
	public Boolean getDisplayToStudent() {
		return displayToStudent;
	}

	/**
	 * @param displayToStudent
	 *            the displayToStudent to set
	 */
	public void setDisplayToStudent(Boolean displayToStudent) {
		this.displayToStudent = displayToStudent;
	}

	/**
	 * @return the displayToEmployee
	 */
	public Boolean getDisplayToEmployee() {
		return displayToEmployee;
	}

	/**
	 * @param displayToEmployee
	 *            the displayToEmployee to set
	 */
	public void setDisplayToEmployee(Boolean displayToEmployee) {
		this.displayToEmployee = displayToEmployee;
	}

	/**
	 * @return the noOfEvents
	 */
	public Integer getNoOfEvents() {
		return noOfEvents;
	}

	/**
	 * @param noOfEvents
	 *            the noOfEvents to set
	 */
	public void setNoOfEvents(Integer noOfEvents) {
		this.noOfEvents = noOfEvents;
	}
}
