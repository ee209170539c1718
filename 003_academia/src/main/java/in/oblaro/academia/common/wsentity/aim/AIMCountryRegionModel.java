package in.oblaro.academia.common.wsentity.aim;

import java.util.Map;
import java.util.TreeMap;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * One top-level region of a country in the AIM enquiry data, with its cities keyed by city id.
 * The map is non-null by default, as the helper that fills it adds to it directly.
 */
@XmlRootElement
public class AIMCountryRegionModel {

	private Long id;

	private String value;

	private Map<Long, AIMCityModel> cityMap = new TreeMap<>();

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public Map<Long, AIMCityModel> getCityMap() {
		return cityMap;
	}

	public void setCityMap(Map<Long, AIMCityModel> cityMap) {
		this.cityMap = cityMap;
	}
}
