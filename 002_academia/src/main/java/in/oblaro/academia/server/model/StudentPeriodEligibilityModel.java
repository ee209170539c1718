/*
 * Holds a student's name, last period name, credits and CGPA, plus nested period data; studentId
 * is a String here.
 */
package in.oblaro.academia.server.model;

import java.util.List;
import java.util.Map;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class StudentPeriodEligibilityModel {

	private String studentLastPeriodName;
	private String studentId;
	private Double programCredits;
	private Double programCGPA;
	/**
	 * A list of maps, each from an Integer key to PeriodBasicModel entries; null until set.
	 */
	private List<Map<Integer,List<PeriodBasicModel>>> lstOfPeriodModel;
	private String studentName;
}
