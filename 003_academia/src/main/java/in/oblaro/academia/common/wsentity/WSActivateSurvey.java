/*
 * Request body listing surveys to activate, with start and end dates kept as strings; Lombok
 * generates accessors, constructors, equals, hashCode and toString.
 */
package in.oblaro.academia.common.wsentity;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Data
@NoArgsConstructor
@AllArgsConstructor

@EqualsAndHashCode
@ToString
public class WSActivateSurvey {

	private List<Long> academiaSurveyIds;

	private String surveyStartDate;

	private String surveyEndDate;
}
