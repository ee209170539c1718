/*
 * Display form of a reading distribution: the variant, reading type and reading that
 * WSCourseReadDistribution holds as references are kept here as plain strings for a grid, with no
 * ids to link back; JAXB can bind it as an XML root element.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSCourseReadDistributionGrid extends WSBaseEntity {

	private String courseVariant;
	private String readingType;
	private String readingName;

	public String getCourseVariant() {
		return courseVariant;
	}

	public String getReadingType() {
		return readingType;
	}

	public String getReadingName() {
		return readingName;
	}

	public void setCourseVariant(String courseVariant) {
		this.courseVariant = courseVariant;
	}

	public void setReadingType(String readingType) {
		this.readingType = readingType;
	}

	public void setReadingName(String readingName) {
		this.readingName = readingName;
	}

}
