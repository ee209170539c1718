/*
 * Pairs a booking purpose reference with a capacity. The accessors are hand-written, and
 * @XmlRootElement lets JAXB marshal an instance as a root element.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Carries the values its callers read and write; every field starts null.
 */
@XmlRootElement
public class WSResourceBookingPurpose extends WSBaseEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * Boxed Integer that is null when unset; unboxing null to an int throws NullPointerException.
	 */
	private Integer capacity;

	private WSNameValue bookingPurpose;

	public Integer getCapacity() {
		return capacity;
	}

	public void setCapacity(Integer capacity) {
		this.capacity = capacity;
	}

	public WSNameValue getBookingPurpose() {
		return bookingPurpose;
	}

	public void setBookingPurpose(WSNameValue bookingPurpose) {
		this.bookingPurpose = bookingPurpose;
	}
}
