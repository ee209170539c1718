/*
 * Request form for generating a dispatch. It carries program, batch, period, list and section ids,
 * id and student id lists, a report title, and the user's code and name. sectionIds holds one
 * Long, not a list.
 */
package in.oblaro.academia.common.wsentity;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSInvtGenerateDispatchForm {

	private Long batchId;
	private String code;
	private List<Long> ids;
	private Long listId;
	private Long periodId;
	private Long programId;
	private String reportTitle;
	private Long sectionIds;
	private List<Long> studentIds;
	private String userCode;
	private String userName;
}
