/*
 * A transfer completion record that adds a reason, held as a WSNameValue reference, and a till
 * date to what WSAbstractCommonCompletion holds.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

@XmlRootElement
public class WSTransfer extends WSAbstractCommonCompletion {
	private WSNameValue reason;
	private Date tillDate;

	public WSNameValue getReason() {
		return reason;
	}

	public void setReason(WSNameValue reason) {
		this.reason = reason;
	}

	public Date getTillDate() {
		return tillDate;
	}

	/**
	 * DateDeserializer applies only when JSON is read into this property.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setTillDate(Date tillDate) {
		this.tillDate = tillDate;
	}

}
