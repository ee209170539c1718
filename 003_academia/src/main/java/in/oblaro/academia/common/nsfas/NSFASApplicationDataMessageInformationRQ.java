/*
 * Same shape as the status check MessageInformation, but its Source is the application data Source
 * type; JAXB reads and writes the two fields directly.
 */
package in.oblaro.academia.common.nsfas;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * MessageInformation element of a application data request: who sends it and when, as epoch
 * milliseconds.
 */
@XmlRootElement(name = "MessageInformation")
@XmlAccessorType(XmlAccessType.FIELD)
public class NSFASApplicationDataMessageInformationRQ {

	@XmlElement(name = "Source")
	private NSFASApplicationDataSourceRQ source;

	/**
	 * Left null, the TimeStamp element is dropped from the marshalled XML, since JAXB skips null
	 * fields.
	 */
	@XmlElement(name = "TimeStamp")
	private Long timeStamp;

	public NSFASApplicationDataSourceRQ getSource() {
		return source;
	}

	public void setSource(NSFASApplicationDataSourceRQ source) {
		this.source = source;
	}

	public Long getTimeStamp() {
		return timeStamp;
	}

	public void setTimeStamp(Long timeStamp) {
		this.timeStamp = timeStamp;
	}
}
