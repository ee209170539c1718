package in.oblaro.academia.common.wsentity.servicerequest;

import in.oblaro.academia.common.serializer.DateDeserializer;
import in.oblaro.academia.common.wsentity.WSNameValue;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

/**
 * Execution detail for fee-related requests. It adds a request type and handover data to
 * WSExecutionDetail.
 */
@XmlRootElement
public class WSFeeRelatedExecutionDetail extends WSExecutionDetail {

	/**
	 * requestType is free text, not an enum, so no set of values is enforced here.
	 */
	private String requestType;

	private WSNameValue handoverMode;
	
	/**
	 * Read from JSON through DateDeserializer on its setter, like the inherited executionDate.
	 */
	private Date handoverDate;

	/**
	 * @return the requestType
	 */
	public String getRequestType() {
		return requestType;
	}

	/**
	 * @param requestType the requestType to set
	 */
	public void setRequestType(String requestType) {
		this.requestType = requestType;
	}

	/**
	 * @return the handoverMode
	 */
	public WSNameValue getHandoverMode() {
		return handoverMode;
	}

	/**
	 * @param handoverMode the handoverMode to set
	 */
	public void setHandoverMode(WSNameValue handoverMode) {
		this.handoverMode = handoverMode;
	}

	/**
	 * @return the handoverDate
	 */
	public Date getHandoverDate() {
		return handoverDate;
	}

	/**
	 * @param handoverDate the handoverDate to set
	 */
	@JsonDeserialize(using=DateDeserializer.class)
	public void setHandoverDate(Date handoverDate) {
		this.handoverDate = handoverDate;
	}
	
	
}
