/*
 * Pairs a program group, referenced as a name-value pair, with an address. @XmlRootElement lets
 * JAXB marshal an instance as a top-level XML element, and both fields start null.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSProgramGroupAddress extends WSBaseEntity {

	private WSNameValue programGroupDetail;

	private WSAddress address;

	public WSNameValue getProgramGroupDetail() {
		return programGroupDetail;
	}

	public void setProgramGroupDetail(WSNameValue programGroupDetail) {
		this.programGroupDetail = programGroupDetail;
	}

	public WSAddress getAddress() {
		return address;
	}

	public void setAddress(WSAddress address) {
		this.address = address;
	}

}
