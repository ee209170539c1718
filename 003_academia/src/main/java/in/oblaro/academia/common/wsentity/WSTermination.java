/*
 * Adds a student remark and a reason reference to the fields inherited from
 * WSAbstractCommonCompletion, and @XmlRootElement lets JAXB marshal it as a top-level element.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSTermination extends WSAbstractCommonCompletion {
	private String studentRemark;
	private WSNameValue reasonId;
	
	public String getStudentRemark() {
		return studentRemark;
	}

	public void setStudentRemark(String studentRemark) {
		this.studentRemark = studentRemark;
	}

	public WSNameValue getReasonId() {
		return reasonId;
	}

	public void setReasonId(WSNameValue reasonId) {
		this.reasonId = reasonId;
	}
}
