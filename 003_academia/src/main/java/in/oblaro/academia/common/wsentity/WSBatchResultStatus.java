/*
 * Associates a result status with a batch, both as name-value pairs, on the versionable base;
 * @XmlRootElement lets JAXB bind it as a root element.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSBatchResultStatus extends WSVersionableEntity {

	private WSNameValue resultStatus;
	private WSNameValue batch;

	public WSNameValue getResultStatus() {
		return resultStatus;
	}

	public void setResultStatus(WSNameValue resultStatus) {
		this.resultStatus = resultStatus;
	}

	public WSNameValue getBatch() {
		return batch;
	}

	public void setBatch(WSNameValue batch) {
		this.batch = batch;
	}
	
	

}
