package in.oblaro.academia.common.nsfas;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Source element of an application data request: the name the institution is known by at NSFAS.
 */
@XmlRootElement(name = "Source")
@XmlAccessorType(XmlAccessType.FIELD)
public class NSFASApplicationDataSourceRQ {

	@XmlElement(name = "SourceName")
	private String sourceName;

	public String getSourceName() {
		return sourceName;
	}

	public void setSourceName(String sourceName) {
		this.sourceName = sourceName;
	}
}
