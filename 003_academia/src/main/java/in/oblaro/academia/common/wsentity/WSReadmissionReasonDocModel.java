package in.oblaro.academia.common.wsentity;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Carries the values its callers read and write; every field starts null.
 */
@XmlRootElement
public class WSReadmissionReasonDocModel extends WSBaseEntity {

	private static final long serialVersionUID = 1L;

	private List<WSReadmissionDocModel> child;

	public List<WSReadmissionDocModel> getChild() {
		return child;
	}

	public void setChild(List<WSReadmissionDocModel> child) {
		this.child = child;
	}
}
