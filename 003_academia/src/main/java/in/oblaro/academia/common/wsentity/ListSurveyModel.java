/*
 * Wraps a list of survey details with an integer id and an error string, each starting null.
 */
package in.oblaro.academia.common.wsentity;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ListSurveyModel {

	private Integer id;
	private List<SurveyDetailModel> result;
	private String error;
}
