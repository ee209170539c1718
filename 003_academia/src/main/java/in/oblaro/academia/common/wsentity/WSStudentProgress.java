/*
 * Carries one student's height and weight reading with their averages, age and dates, plus
 * program, batch and period names.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSStudentProgress {

	private String monthName;
	private Long age;
	private Date birthDate;
	/**
	 * Height and weight are held as text, unlike the Double averages below, so arithmetic on them
	 * needs parsing first.
	 */
	private String height;
	private Long studentId;
	private Date updateDate;
	private String weight;
	private String yearName;
	private Double heightAvg;
	private Double weightAvg;
	private String studentCode;
	private String studentName;
	private String genderCSM;
	private String programCategory;
	private String programGroup;
	private String programName;
	private String batchName;
	private String periodName;
}
