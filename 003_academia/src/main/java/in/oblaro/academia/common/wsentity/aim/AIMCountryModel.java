package in.oblaro.academia.common.wsentity.aim;

import java.util.Map;
import java.util.TreeMap;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * One country of the AIM enquiry data, with its top-level regions keyed by region id. The map is
 * non-null by default, as the helper that fills it adds to it directly.
 */
@XmlRootElement
public class AIMCountryModel {

	private Long id;

	private String value;

	private Map<Long, AIMCountryRegionModel> countryRegionMap = new TreeMap<>();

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

	public Map<Long, AIMCountryRegionModel> getCountryRegionMap() {
		return countryRegionMap;
	}

	public void setCountryRegionMap(Map<Long, AIMCountryRegionModel> countryRegionMap) {
		this.countryRegionMap = countryRegionMap;
	}
}
