/*
 * Maps a MessageInformation element to a nested Source, which holds the sender name, and a
 * TimeStamp number, binding the fields directly through JAXB.
 */
package in.oblaro.academia.common.nsfas;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * MessageInformation element of a status check request: who sends it and when, as epoch
 * milliseconds.
 */
@XmlRootElement(name = "MessageInformation")
@XmlAccessorType(XmlAccessType.FIELD)
public class MessageInformationNSFASRQ {

	@XmlElement(name = "Source")
	private SourceNSFASRQ source;

	/**
	 * Boxed Long, so an unset stamp is left out of the marshalled XML rather than written as zero.
	 */
	@XmlElement(name = "TimeStamp")
	private Long timeStamp;

	public SourceNSFASRQ getSource() {
		return source;
	}

	public void setSource(SourceNSFASRQ source) {
		this.source = source;
	}

	public Long getTimeStamp() {
		return timeStamp;
	}

	public void setTimeStamp(Long timeStamp) {
		this.timeStamp = timeStamp;
	}
}
