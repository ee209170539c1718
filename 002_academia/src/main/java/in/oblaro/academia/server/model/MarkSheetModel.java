/*
 * Mutable holder for one student's mark sheet: a StdPrimaryDetails object plus a list of
 * string-to-string maps for marks, on top of whatever BaseEntity carries.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.server.entity.BaseEntity;

import java.util.ArrayList;
import java.util.HashMap;

public class MarkSheetModel extends BaseEntity {
	private StdPrimaryDetails stdPrimaryDetails;
	/**
	 * Starts as an empty list, so the getter returns null only after setStdMarks(null).
	 */
	private ArrayList<HashMap<String, String>> stdMarks = new ArrayList<>();

	public StdPrimaryDetails getStdPrimaryDetails() {
		return stdPrimaryDetails;
	}

	public void setStdPrimaryDetails(StdPrimaryDetails stdPrimaryDetails) {
		this.stdPrimaryDetails = stdPrimaryDetails;
	}

	public ArrayList<HashMap<String, String>> getStdMarks() {
		return stdMarks;
	}

	public void setStdMarks(ArrayList<HashMap<String, String>> stdMarks) {
		this.stdMarks = stdMarks;
	}

	/**
	 * Builds a new, empty StdPrimaryDetails on each call without storing it; pass it to
	 * setStdPrimaryDetails to attach it.
	 */
	public StdPrimaryDetails getInstanceOFStdPrimaryDetails() {
		return new StdPrimaryDetails();
	}

	@Override
	public String toString() {
		// Ends with CRLF so concatenated dumps print one sheet per line.
		return "UOAMarkSheetModel [stdPrimaryDetails=" + stdPrimaryDetails + ", stdMarks=" + stdMarks + "] \r\n";
	}
}
