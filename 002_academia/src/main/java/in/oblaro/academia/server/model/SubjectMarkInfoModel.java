package in.oblaro.academia.server.model;

/**
 * One subject row of an education history for printing: the subject's name and its marks or
 * grade, both as text.
 */
public class SubjectMarkInfoModel {
	private String subject;

	private String marks;

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getMarks() {
		return marks;
	}

	public void setMarks(String marks) {
		this.marks = marks;
	}
}
