/*
 * Collects request Person entries into a list; as a root, a Person element holds nested Person
 * elements, one per list entry.
 */
package in.oblaro.academia.common.nsfas;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "Person")
@XmlAccessorType(XmlAccessType.FIELD)
public class ProvisionalFundPersonsNSFASRQ {

	/**
	 * Null until a Person child is read or a list is set.
	 */
	@XmlElement(name = "Person")
	public List<ProvisionalFundPersonNSFASRQ> person;

	public ProvisionalFundPersonsNSFASRQ() {
	}

	public List<ProvisionalFundPersonNSFASRQ> getPerson() {
		return person;
	}

	public void setPerson(List<ProvisionalFundPersonNSFASRQ> person) {
		this.person = person;
	}
}
