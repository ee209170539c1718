package in.oblaro.academia.common.util;

import java.util.Comparator;

import in.oblaro.academia.server.model.NameValueModel;

/**
 * Orders name-value models by their long value, which stands for a sequence, ascending; models
 * without one come last.
 */
public class NameValueModelAlphanumericSequenceUtil implements Comparator<NameValueModel> {

	private static final Comparator<Long> SEQUENCE_ORDER = Comparator.nullsLast(Comparator.naturalOrder());

	@Override
	public int compare(NameValueModel o1, NameValueModel o2) {
		return SEQUENCE_ORDER.compare(o1.getLongValue(), o2.getLongValue());
	}
}
