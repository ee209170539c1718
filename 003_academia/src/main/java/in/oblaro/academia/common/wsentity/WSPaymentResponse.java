/*
 * Response payload for an applicant payment that adds the id and code of another application to
 * what WSNameValue carries. The annotations expose it to JAXB and to the Swagger model
 * description.
 */
package in.oblaro.academia.common.wsentity;

import com.wordnik.swagger.annotations.ApiModel;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@ApiModel(description = "Applicant Payment Response")
public class WSPaymentResponse extends WSNameValue{

	/**
	 * A primitive long defaults to 0, so an unset id reads as 0, never null.
	 */
	private long otherApplicationId;
	
	private String otherApplicationCode;

	public long getOtherApplicationId() {
		return otherApplicationId;
	}

	public void setOtherApplicationId(long otherApplicationId) {
		this.otherApplicationId = otherApplicationId;
	}

	public String getOtherApplicationCode() {
		return otherApplicationCode;
	}

	public void setOtherApplicationCode(String otherApplicationCode) {
		this.otherApplicationCode = otherApplicationCode;
	}
	
	
}
