/*
 * Pairs a region id with its full WSCountry; unlike WSCountryRegion it has no Swagger labels and
 * is not Serializable.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSCountryRegionForEnq {
	
	private Long id;
	private WSCountry country;

	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public WSCountry getCountry() {
		return country;
	}
	public void setCountry(WSCountry country) {
		this.country = country;
	}
	
}
