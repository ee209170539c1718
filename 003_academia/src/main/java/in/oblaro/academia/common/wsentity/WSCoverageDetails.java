/*
 * Carries an evaluation plan id, a list of ids to delete and a list of course variant references.
 */
package in.oblaro.academia.common.wsentity;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSCoverageDetails {

	private Long evaluationPlainId;
	private List<Long> idsToDelete;
	private List<WSNameValue> courseVaraintIds;
}
