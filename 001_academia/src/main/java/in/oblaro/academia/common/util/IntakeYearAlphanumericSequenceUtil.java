package in.oblaro.academia.common.util;

import java.util.Comparator;

import in.oblaro.academia.server.entity.IntakeYear;

/**
 * Orders intake years by their sequence, ascending; years without a sequence come last.
 */
public class IntakeYearAlphanumericSequenceUtil implements Comparator<IntakeYear> {

	private static final Comparator<Long> SEQUENCE_ORDER = Comparator.nullsLast(Comparator.naturalOrder());

	@Override
	public int compare(IntakeYear o1, IntakeYear o2) {
		return SEQUENCE_ORDER.compare(o1.getSequence(), o2.getSequence());
	}
}
