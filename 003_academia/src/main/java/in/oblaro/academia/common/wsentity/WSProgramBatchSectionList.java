/*
 * Represents one section row of a batch for listing: code, alternate name, class teacher, home
 * room, capacity, enrolled count, a succeeding section id, the program period start and end dates
 * and a section group flag. Each accessor reads or writes one field as given. @XmlRootElement lets
 * JAXB marshal the object as a root element.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

@XmlRootElement
public class WSProgramBatchSectionList extends WSBaseEntity {
	private String sectionCode;
	private String alternateName;
	private String classTeacher;
	private String homeRoom;
	/**
	 * Both counts start at 0, so a new object reports 0 rather than null; the setters can still
	 * store null, and no code here keeps enrolled at or below maxCapacity.
	 */
	private Integer maxCapacity = 0;
	private Integer enrolled = 0;
	/**
	 * Links to the following section only by id.
	 */
	private Long succedingSectionId;
	private Date programPeriodStart;
	private Date programPeriodEnd;
	/**
	 * Boxed Boolean, so null is a third state distinct from false, and a caller that unboxes it
	 * must handle null.
	 */
	private Boolean whetherSectionGroup;

	public String getSectionCode() {
		return sectionCode;
	}

	public void setSectionCode(String sectionCode) {
		this.sectionCode = sectionCode;
	}

	public String getAlternateName() {
		return alternateName;
	}

	public void setAlternateName(String alternateName) {
		this.alternateName = alternateName;
	}

	public String getClassTeacher() {
		return classTeacher;
	}

	public void setClassTeacher(String classTeacher) {
		this.classTeacher = classTeacher;
	}

	public String getHomeRoom() {
		return homeRoom;
	}

	public void setHomeRoom(String homeRoom) {
		this.homeRoom = homeRoom;
	}

	public Integer getMaxCapacity() {
		return maxCapacity;
	}

	public void setMaxCapacity(Integer maxCapacity) {
		this.maxCapacity = maxCapacity;
	}

	public Integer getEnrolled() {
		return enrolled;
	}

	public void setEnrolled(Integer enrolled) {
		this.enrolled = enrolled;
	}

	public Long getSuccedingSectionId() {
		return succedingSectionId;
	}

	public void setSuccedingSectionId(Long succedingSectionId) {
		this.succedingSectionId = succedingSectionId;
	}

	public Date getProgramPeriodStart() {
		return programPeriodStart;
	}

	/**
	 * Jackson uses DateDeserializer for this property, and for programPeriodEnd below, when
	 * reading JSON.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setProgramPeriodStart(Date programPeriodStart) {
		this.programPeriodStart = programPeriodStart;
	}

	public Date getProgramPeriodEnd() {
		return programPeriodEnd;
	}

	@JsonDeserialize(using = DateDeserializer.class)
	public void setProgramPeriodEnd(Date programPeriodEnd) {
		this.programPeriodEnd = programPeriodEnd;
	}

	public Boolean getWhetherSectionGroup() {
		return whetherSectionGroup;
	}

	public void setWhetherSectionGroup(Boolean whetherSectionGroup) {
		this.whetherSectionGroup = whetherSectionGroup;
	}

}
