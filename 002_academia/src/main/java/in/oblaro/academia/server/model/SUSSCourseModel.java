package in.oblaro.academia.server.model;

/**
 * A module line of the SUSS proof of registration (subsidized or not): code, name and amount, as in SUSSCourseModelDiscount without the discount.
 */
public class SUSSCourseModel {

	private String courseCode;
	private String courseName;
	private Double courseAmount;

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

	public Double getCourseAmount() {
		return courseAmount;
	}

	public void setCourseAmount(Double courseAmount) {
		this.courseAmount = courseAmount;
	}
}
