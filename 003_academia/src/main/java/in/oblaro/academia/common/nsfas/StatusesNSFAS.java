/*
 * Binds a Statuses element: its repeated Status children unmarshal into a list of status entries,
 * alongside a single ProcessCycle string.
 */
package in.oblaro.academia.common.nsfas;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "Statuses")
@XmlAccessorType(XmlAccessType.FIELD)
public class StatusesNSFAS {
	
	/**
	 * Null rather than empty when no Status child is present.
	 */
	@XmlElement(name= "Status")
	private List<StatusNSFAS> status;
	
	/**
	 * Kept as raw text; null if the element is absent.
	 */
	@XmlElement(name= "ProcessCycle")
	private String processCycle;
	
	
	
	public StatusesNSFAS() {
	}
	
	public List<StatusNSFAS> getStatus() {
		return status;
	}

	public void setStatus(List<StatusNSFAS> status) {
		this.status = status;
	}

	public String getProcessCycle() {
		return processCycle;
	}

	public void setProcessCycle(String processCycle) {
		this.processCycle = processCycle;
	}
	
}
