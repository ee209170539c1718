package in.oblaro.academia.server.batch.util;

import java.util.List;

/**
 * Holds the two header rows of a mark entry upload: the event ids of the first row and the event
 * names of the second. Both stay null until the mapper has read that row.
 */
public class HeaderForMarkEntry {

	private List<Long> headerIds;
	private List<String> headerNames;

	public List<Long> getHeaderIds() {
		return headerIds;
	}
	public void setHeaderIds(List<Long> headerIds) {
		this.headerIds = headerIds;
	}
	public List<String> getHeaderNames() {
		return headerNames;
	}
	public void setHeaderNames(List<String> headerNames) {
		this.headerNames = headerNames;
	}
}
