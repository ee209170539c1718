/*
 * Ties a course reading to a distribution list for one course variant and reading type, with all
 * four held as WSNameValue references. Nothing in the class checks that the four references agree
 * with each other. JAXB can bind it as an XML root element.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSCourseReadDistribution extends WSBaseEntity {

	private WSNameValue distributionList;
	private WSNameValue courseReading;
	private WSNameValue courseVariant;
	private WSNameValue courseReadType;

	public WSNameValue getCourseVariant() {
		return courseVariant;
	}

	public WSNameValue getCourseReadType() {
		return courseReadType;
	}

	public void setCourseVariant(WSNameValue courseVariant) {
		this.courseVariant = courseVariant;
	}

	public void setCourseReadType(WSNameValue courseReadType) {
		this.courseReadType = courseReadType;
	}

	public WSNameValue getDistributionList() {
		return distributionList;
	}

	public WSNameValue getCourseReading() {
		return courseReading;
	}

	public void setDistributionList(WSNameValue distributionList) {
		this.distributionList = distributionList;
	}

	public void setCourseReading(WSNameValue courseReading) {
		this.courseReading = courseReading;
	}

}
