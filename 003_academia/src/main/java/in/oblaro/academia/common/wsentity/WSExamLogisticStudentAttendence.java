/*
 * Holds one student's attendance and malpractice record for an exam as a JAXB root element. It
 * stores the admission and student ids, name, hall ticket, question paper code, the attendance and
 * malpractice flags, and the malpractice's id, type and action. It has only getters and setters
 * and does no validation.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSExamLogisticStudentAttendence extends WSBaseEntity {

	private Long admissionId;

	private Long studentId;

	private String studentName;

	private String hallticket;

	private String questionPaperCode;

	/**
	 * Neither flag has a default, so each is null until set. A null here means neither attended
	 * nor absent, and unboxing it to boolean throws a NullPointerException.
	 */
	private Boolean whetherExamAttended;

	private Boolean whetherMalpracticeReported;

	/**
	 * The malpractice id, type and action are stored apart from whetherMalpracticeReported.
	 * Nothing here clears them when the flag is false or requires them when it is true.
	 */
	private Long malPracticeId;

	private String malPracticeType;

	private String malPracticeAction;

	private String admissionCode;

	public Long getAdmissionId() {
		return admissionId;
	}

	public void setAdmissionId(Long admissionId) {
		this.admissionId = admissionId;
	}

	public Long getStudentId() {
		return studentId;
	}

	public void setStudentId(Long studentId) {
		this.studentId = studentId;
	}

	public String getStudentName() {
		return studentName;
	}

	public void setStudentName(String studentName) {
		this.studentName = studentName;
	}

	public String getHallticket() {
		return hallticket;
	}

	public void setHallticket(String hallticket) {
		this.hallticket = hallticket;
	}

	public String getQuestionPaperCode() {
		return questionPaperCode;
	}

	public void setQuestionPaperCode(String questionPaperCode) {
		this.questionPaperCode = questionPaperCode;
	}

	public Boolean getWhetherExamAttended() {
		return whetherExamAttended;
	}

	public void setWhetherExamAttended(Boolean whetherExamAttended) {
		this.whetherExamAttended = whetherExamAttended;
	}

	public Boolean getWhetherMalpracticeReported() {
		return whetherMalpracticeReported;
	}

	public void setWhetherMalpracticeReported(Boolean whetherMalpracticeReported) {
		this.whetherMalpracticeReported = whetherMalpracticeReported;
	}

	public Long getMalPracticeId() {
		return malPracticeId;
	}

	public void setMalPracticeId(Long malPracticeId) {
		this.malPracticeId = malPracticeId;
	}

	public String getMalPracticeType() {
		return malPracticeType;
	}

	public void setMalPracticeType(String malPracticeType) {
		this.malPracticeType = malPracticeType;
	}

	public String getMalPracticeAction() {
		return malPracticeAction;
	}

	public void setMalPracticeAction(String malPracticeAction) {
		this.malPracticeAction = malPracticeAction;
	}

	public String getAdmissionCode() {
		return admissionCode;
	}

	public void setAdmissionCode(String admissionCode) {
		this.admissionCode = admissionCode;
	}

}
