/*
 * Pairs a WSCommittee with an int row number. Unlike its neighbours it extends no base entity, and
 * the row number defaults to 0.
 */
package in.oblaro.academia.common.wsentity;

public class WSCommitteePropertyModel {
	private WSCommittee wsCommittee;
	private int rowNumber;
	
	public WSCommittee getWsCommittee() {
		return wsCommittee;
	}
	public void setWsCommittee(WSCommittee wsCommittee) {
		this.wsCommittee = wsCommittee;
	}
	public int getRowNumber() {
		return rowNumber;
	}
	public void setRowNumber(int rowNumber) {
		this.rowNumber = rowNumber;
	}
	
	
}
