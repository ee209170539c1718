/*
 * Extends WSNameValue with one nullable Long, secondValue, so a name-value item can carry a second
 * number when marshalled as XML.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * The Class WSEventModel.
 */
@XmlRootElement
public class WSEventModel extends WSNameValue {

	private Long secondValue;

	public Long getSecondValue() {
		return secondValue;
	}

	public void setSecondValue(Long secondValue) {
		this.secondValue = secondValue;
	}

}
