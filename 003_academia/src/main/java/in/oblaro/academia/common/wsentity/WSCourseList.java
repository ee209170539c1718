/*
 * Carries one row of a course listing between the service layer and web clients. Each row holds
 * the course's code, name, syllabus and creation date, the department, sub-department, selection
 * stage and coordinator linked to it, and five counts of related records. The class has no logic
 * of its own: JAXB can bind it as an XML root element, and Jackson fills it through its setters.
 * The creation date is the one property read through DateDeserializer. The five count fields start
 * at zero rather than null, so a row built without them still reports 0 for each.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

@XmlRootElement
public class WSCourseList extends WSVersionableEntity {
	/**
	 * Backing field for the getId/setId pair, which overrides accessors declared by
	 * WSVersionableEntity.
	 */
	private Long id;
	private WSNameValue department;
	/**
	 * Coordinator is a WSCourseCordinator object, while the department, stage and sub-department
	 * links are WSNameValue pairs.
	 */
	private WSCourseCordinator user;
	private WSNameValue selectionStage;
	private WSNameValue subDepartment;
	private String courseCode;
	private String courseName;
	private Date createdOn;
	private String courseSyllabus;
	/**
	 * The five count fields default to 0l, a long zero, so a row that never sets them reads 0 and
	 * not null; calling a setter with null still replaces the zero with null.
	 */
	private Long noOfCourseVarient = 0l;
	private Long noOfProgramAssociated = 0l;
	private Long noOfRegularCourseGroups = 0l;
	private Long noOfAuditGroups = 0l;
	private Long noOfCourseSpecialization = 0l;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public Long getNoOfRegularCourseGroups() {
		return noOfRegularCourseGroups;
	}

	/**
	 * Stores the given value as is, with no check for negatives; the same holds for the other
	 * count setters.
	 */
	public void setNoOfRegularCourseGroups(Long noOfRegularCourseGroups) {
		this.noOfRegularCourseGroups = noOfRegularCourseGroups;
	}

	public Long getNoOfAuditGroups() {
		return noOfAuditGroups;
	}

	public void setNoOfAuditGroups(Long noOfAuditGroup) {
		this.noOfAuditGroups = noOfAuditGroup;
	}

	public Long getNoOfCourseSpecialization() {
		return noOfCourseSpecialization;
	}

	public void setNoOfCourseSpecialization(Long noOfCourseSpecialization) {
		this.noOfCourseSpecialization = noOfCourseSpecialization;
	}

	public Long getNoOfProgramAssociated() {
		return noOfProgramAssociated;
	}

	public void setNoOfProgramAssociated(Long noOfProgramAssociated) {
		this.noOfProgramAssociated = noOfProgramAssociated;
	}

	public Long getNoOfCourseVarient() {
		return noOfCourseVarient;
	}

	public void setNoOfCourseVarient(Long noOfCourseVarient) {
		this.noOfCourseVarient = noOfCourseVarient;
	}

	public WSNameValue getDepartment() {
		return department;
	}

	public void setDepartment(WSNameValue department) {
		this.department = department;
	}

	public WSCourseCordinator getUser() {
		return user;
	}

	public void setUser(WSCourseCordinator user) {
		this.user = user;
	}

	public WSNameValue getSelectionStage() {
		return selectionStage;
	}

	public void setSelectionStage(WSNameValue selectionStage) {
		this.selectionStage = selectionStage;
	}

	public WSNameValue getSubDepartment() {
		return subDepartment;
	}

	public void setSubDepartment(WSNameValue subDepartment) {
		this.subDepartment = subDepartment;
	}

	public String getCourseCode() {
		return courseCode;
	}

	public void setCourseCode(String courseCode) {
		this.courseCode = courseCode;
	}

	public String getCourseName() {
		return courseName;
	}

	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}

	public Date getCreatedOn() {
		return createdOn;
	}

	/**
	 * When reading JSON, Jackson routes this property through DateDeserializer; the getter has no
	 * annotation of its own, so only input is customised here.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setCreatedOn(Date createdOn) {
		this.createdOn = createdOn;
	}

	public String getCourseSyllabus() {
		return courseSyllabus;
	}

	public void setCourseSyllabus(String courseSyllabus) {
		this.courseSyllabus = courseSyllabus;
	}

}
