/*
 * Maps a source system name and the id used in that system to XML with JAXB field access, written
 * in that order.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType( XmlAccessType.FIELD )
@XmlType(propOrder = {"sourceSystem", "idAtSource"})
public class WMSCorrelationInfoModel {

	private String sourceSystem;
	// Kept as a String, so an id of any format passes through unchanged.
	private String idAtSource;
	
	public String getSourceSystem() {
		return sourceSystem;
	}
	public void setSourceSystem(String sourceSystem) {
		this.sourceSystem = sourceSystem;
	}
	public String getIdAtSource() {
		return idAtSource;
	}
	public void setIdAtSource(String idAtSource) {
		this.idAtSource = idAtSource;
	}
	
	
	
}
