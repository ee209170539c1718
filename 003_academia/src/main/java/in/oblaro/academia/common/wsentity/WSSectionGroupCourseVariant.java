/*
 * Links one section group to one course variant and a faculty id, all held as raw Long ids. JAXB
 * binds it as an XML root element, and the accessors do no checking.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSSectionGroupCourseVariant extends WSBaseEntity {

	private Long sectionGroupId;
	private Long courseVariantId;
	private Long facultyId;

	public Long getSectionGroupId() {
		return sectionGroupId;
	}

	public void setSectionGroupId(Long sectionGroupId) {
		this.sectionGroupId = sectionGroupId;
	}

	public Long getCourseVariantId() {
		return courseVariantId;
	}

	public void setCourseVariantId(Long courseVariantId) {
		this.courseVariantId = courseVariantId;
	}

	public Long getFacultyId() {
		return facultyId;
	}

	public void setFacultyId(Long facultyId) {
		this.facultyId = facultyId;
	}

}
