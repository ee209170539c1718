/*
 * Pairs a homework assignment with an evaluation sequence entry, each as a WSNameValue. Sorting
 * orders entries by the sequence entry alone and never looks at the assignment.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSHomeWorkAssignmentSequentialDetail extends WSBaseEntity implements Comparable<WSHomeWorkAssignmentSequentialDetail> {

	private WSNameValue courseHomeWorkAssignment;
	private WSNameValue evaluationSequenceDetail;
	
	@Override
	public int compareTo(WSHomeWorkAssignmentSequentialDetail wsHomeWorkAssignmentSequentialDetail) {
		WSNameValue other = wsHomeWorkAssignmentSequentialDetail.getEvaluationSequenceDetail();
		
		return (this.evaluationSequenceDetail.getCode() + " " + this.evaluationSequenceDetail.getValue()).toLowerCase().compareTo((other.getCode() + " " + other.getValue()).toLowerCase());
	}
	
	@Override
	public boolean equals(Object obj) {
		// Equality comes from WSBaseEntity, not from the two pairs compared above.
		return super.equals(obj);
	}
}
