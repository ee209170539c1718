/*
 * Holds one student's homework record: assignment name, given, submitted and resubmitted dates,
 * remarks, marks, grade, group, and the student's admission details. Every field has a plain
 * getter and setter. Each of the five Date setters is annotated so that Jackson parses incoming
 * JSON with DateDeserializer. JAXB can marshal it as a root element.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

/**
 * Unlike the other homework models it does not extend WSBaseEntity, so it declares its own id
 * field.
 */
@XmlRootElement
public class WSHomeWorkAssignmentStudentList {

    private Long id;

    private Long admissionId;

    private String assignmentName;

    private Date dateGiven;

    private Date dateSubmitted;

    private Date dateResubmitted;

    private Date submissionDate;

    private Date resubmissionDate;

    private String hwremarks;

    /**
     * Boxed Integer, so an absent mark stays null instead of becoming zero.
     */
    private Integer marks;

    private String grades;

    private String groupName;

    private String studentName;
    
    private String admissionCode;
    
    private Long homeworkAssignmentId;

    /**
     * resubmissionDate and dateResubmitted are separate fields with separate accessors, and each
     * is set on its own.
     */
    public Date getResubmissionDate() {
        return resubmissionDate;
    }

    /**
     * The annotation sits on the setter, so it only changes how JSON is read; getters carry none,
     * so writing uses Jackson's default Date handling.
     */
    @JsonDeserialize(using = DateDeserializer.class)
    public void setResubmissionDate(Date resubmissionDate) {
        this.resubmissionDate = resubmissionDate;
    }

    public Long getAdmissionId() {
        return admissionId;
    }

    public String getAssignmentName() {
        return assignmentName;
    }

    public Date getDateGiven() {
        return dateGiven;
    }

    public Date getDateSubmitted() {
        return dateSubmitted;
    }

    public Date getDateResubmitted() {
        return dateResubmitted;
    }

    public Date getSubmissionDate() {
        return submissionDate;
    }

    public String getHwremarks() {
        return hwremarks;
    }

    public String getGrades() {
        return grades;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setAdmissionId(Long admissionId) {
        this.admissionId = admissionId;
    }

    public void setAssignmentName(String assignmentName) {
        this.assignmentName = assignmentName;
    }

    @JsonDeserialize(using = DateDeserializer.class)
    public void setDateGiven(Date dateGiven) {
        this.dateGiven = dateGiven;
    }

    @JsonDeserialize(using = DateDeserializer.class)
    public void setDateSubmitted(Date dateSubmitted) {
        this.dateSubmitted = dateSubmitted;
    }

    @JsonDeserialize(using = DateDeserializer.class)
    public void setDateResubmitted(Date dateResubmitted) {
        this.dateResubmitted = dateResubmitted;
    }

    @JsonDeserialize(using = DateDeserializer.class)
    public void setSubmissionDate(Date submissionDate) {
        this.submissionDate = submissionDate;
    }

    public void setHwremarks(String hwremarks) {
        this.hwremarks = hwremarks;
    }

    public void setGrades(String grades) {
        this.grades = grades;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public Integer getMarks() {
        return marks;
    }

    public void setMarks(Integer marks) {
        this.marks = marks;
    }

	public String getAdmissionCode() {
		return admissionCode;
	}

	public void setAdmissionCode(String admissionCode) {
		this.admissionCode = admissionCode;
	}

	public Long getHomeworkAssignmentId() {
		return homeworkAssignmentId;
	}

	public void setHomeworkAssignmentId(Long homeworkAssignmentId) {
		this.homeworkAssignmentId = homeworkAssignmentId;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}
}
