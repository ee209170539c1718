package in.oblaro.academia.common.util;

import java.util.Comparator;

import in.oblaro.academia.common.wsentity.WSNameValue;

/**
 * Orders the delete-student drop-down entries by their sequence, ascending; entries without a
 * sequence come last.
 */
public class DeletedStudentAlphanumericSequenceUtil implements Comparator<WSNameValue> {

	private static final Comparator<Integer> SEQUENCE_ORDER = Comparator.nullsLast(Comparator.naturalOrder());

	@Override
	public int compare(WSNameValue o1, WSNameValue o2) {
		return SEQUENCE_ORDER.compare(o1.getSequence(), o2.getSequence());
	}
}
