/*
 * Holds one course's code, name and amount together with a named discount's amount and percentage.
 */
package in.oblaro.academia.server.model;

import lombok.Data;

@Data
public class SUSSCourseModelDiscount {

	private String courseCode;
	private String courseName;
	private Double courseAmount;
	private String discountName;
	private Double discountAmount;
	private Double discountPercentage;
}
