/*
 * Summary statistics for a marks distribution, all Doubles: range, three quartiles, mean, standard
 * deviation, total and mean grade point.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSExaminationMarksDistributionChart {

	private Double minMarks;
	private Double maxMarks;
	private Double firstQuartile;
	private Double secondQuartile;
	private Double thirdQuartile;
	private Double mean;
	private Double standardDeviation;
	private Double total;
	private Double meanGradePoint;
}
