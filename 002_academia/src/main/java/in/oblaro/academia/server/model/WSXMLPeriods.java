/*
 * Root element "periods", bound through the public accessor pair by default; being a Set, entries
 * equal under XMLPeriodModel's equals keep only one copy.
 */
package in.oblaro.academia.server.model;

import java.io.Serializable;
import java.util.Set;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "periods")
public class WSXMLPeriods implements Serializable{
	
	private static final long serialVersionUID = 1L;
	
	private Set<XMLPeriodModel> period;

	public Set<XMLPeriodModel> getPeriod() {
		return period;
	}

	public void setPeriod(Set<XMLPeriodModel> period) {
		this.period = period;
	}
}
