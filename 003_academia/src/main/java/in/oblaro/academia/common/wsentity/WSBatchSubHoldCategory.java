/*
 * Associates a sub-hold category with a batch, both as name-value pairs, on the versionable base.
 * It has only accessors, and @XmlRootElement lets JAXB bind it as a root element.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSBatchSubHoldCategory extends WSVersionableEntity{
	
	private WSNameValue manageSubHoldCategory;
	private WSNameValue batch;
	  
	public WSNameValue getManageSubHoldCategory() {
		return manageSubHoldCategory;
	}
	public void setManageSubHoldCategory(WSNameValue manageSubHoldCategory) {
		this.manageSubHoldCategory = manageSubHoldCategory;
	}
	public WSNameValue getBatch() {
		return batch;
	}
	public void setBatch(WSNameValue batch) {
		this.batch = batch;
	}
	
	
}
