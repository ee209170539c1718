package in.oblaro.academia.common.wsentity;

import java.util.Comparator;

/**
 * Orders WSNameValue items by their value text, ascending.
 */
public class WSNameValueCompareByValue implements Comparator<WSNameValue> {

	@Override
	public int compare(WSNameValue o1, WSNameValue o2) {
		return o1.getValue().compareTo(o2.getValue());
	}
}
