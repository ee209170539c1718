/*
 * Links one selection process, by raw id, to one quota type held as a WSNameValue reference. JAXB
 * binds it as an XML root element.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSSelectionProcessQuotaType extends WSVersionableEntity {

	private Long selectionProcessId;
	private WSNameValue quotaType;

	public Long getSelectionProcessId() {
		return selectionProcessId;
	}

	public void setSelectionProcessId(Long selectionProcessId) {
		this.selectionProcessId = selectionProcessId;
	}

	public WSNameValue getQuotaType() {
		return quotaType;
	}

	public void setQuotaType(WSNameValue quotaType) {
		this.quotaType = quotaType;
	}

}
