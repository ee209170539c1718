/*
 * Adds a handover mode and date to the fields inherited from WSExecutionDetail;
 * WSCertificateServiceRequest holds it as its executionDetail.
 */
package in.oblaro.academia.common.wsentity.servicerequest;

import in.oblaro.academia.common.serializer.DateDeserializer;
import in.oblaro.academia.common.wsentity.WSNameValue;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

/**
 * @description Entity class for certificate execution detail
 */
@XmlRootElement
public class WSCertificateExecutionDetail extends WSExecutionDetail {

	private WSNameValue handoverMode;
	private Date handoverDate;

	public WSNameValue getHandoverMode() {
		return handoverMode;
	}

	public void setHandoverMode(WSNameValue handoverMode) {
		this.handoverMode = handoverMode;
	}

	public Date getHandoverDate() {
		return handoverDate;
	}


	/**
	 * Only handoverDate is read from JSON through DateDeserializer; handoverMode is a name/value
	 * pair bound the ordinary way.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setHandoverDate(Date handoverDate) {
		this.handoverDate = handoverDate;
	}

}
