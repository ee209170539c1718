package in.oblaro.academia.common.model;

/**
 * One sort instruction of a DataListCriteria: the property to order by and its direction.
 */
public class Sorters {

	private String property;

	private SortOrder direction;

	public String getProperty() {
		return property;
	}

	public void setProperty(String property) {
		this.property = property;
	}

	public SortOrder getDirection() {
		return direction;
	}

	public void setDirection(SortOrder direction) {
		this.direction = direction;
	}
}
