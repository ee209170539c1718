/*
 * A titled group of report rows with a maximum credit; rows starts as an empty list, so callers
 * can add to it at once.
 */
package in.oblaro.academia.common.wsentity;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ChildGroupDTO {

	private String title;
	private Float childCourseGroupMaxCredit;
	private List<ReportRowDTO> rows = new ArrayList<>();
}
