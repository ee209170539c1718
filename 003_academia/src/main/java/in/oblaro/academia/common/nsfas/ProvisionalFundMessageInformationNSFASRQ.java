/*
 * Groups a provisional funding Source and a TimeStamp number under one MessageInformation element,
 * read and written field by field through JAXB.
 */
package in.oblaro.academia.common.nsfas;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * MessageInformation element of a provisional funding request: who sends it and when, as epoch
 * milliseconds.
 */
@XmlRootElement(name = "MessageInformation")
@XmlAccessorType(XmlAccessType.FIELD)
public class ProvisionalFundMessageInformationNSFASRQ {

	@XmlElement(name = "Source")
	private ProvisionalFundSourceNSFASRQ source;

	/**
	 * JAXB writes the number as plain digits and skips the element while it is null.
	 */
	@XmlElement(name = "TimeStamp")
	private Long timeStamp;

	public ProvisionalFundSourceNSFASRQ getSource() {
		return source;
	}

	public void setSource(ProvisionalFundSourceNSFASRQ source) {
		this.source = source;
	}

	public Long getTimeStamp() {
		return timeStamp;
	}

	public void setTimeStamp(Long timeStamp) {
		this.timeStamp = timeStamp;
	}
}
