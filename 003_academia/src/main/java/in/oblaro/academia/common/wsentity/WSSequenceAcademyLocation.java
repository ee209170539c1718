/*
 * Sequence setup for an academy location: the sequence code and header id, batch, evaluation plan
 * and type, a list of sequence headers, and ids to delete.
 */
package in.oblaro.academia.common.wsentity;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSSequenceAcademyLocation {

	private String academyLocationName;
	private Long academyLocationId;
	private List<Long> idsToDelete;
	private List<WSNameValue> sequenceHeaders;
	private String sequenceCode;
	private Long sequenceHeaderId;
	private String evaluationType;
	private WSNameValue batch;
	private WSNameValue evaluationPlan;
}
