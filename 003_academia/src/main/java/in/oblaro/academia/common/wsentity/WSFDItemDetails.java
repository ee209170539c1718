/*
 * Adds a single docket number string to WSBaseEntity and marks the result as an XML root element.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSFDItemDetails extends WSBaseEntity{

	private String docketNo;

	public String getDocketNo() {
		return docketNo;
	}

	public void setDocketNo(String docketNo) {
		this.docketNo = docketNo;
	}
}
