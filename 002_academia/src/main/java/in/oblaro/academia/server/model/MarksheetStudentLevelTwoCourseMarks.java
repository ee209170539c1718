/*
 * Carries a course type with two groups of three Integer values, one prefixed Mx and one prefixed
 * Mo, each split into SE, IA and Total. The accessors are hand-written, and nothing links a Total
 * to its parts.
 */
package in.oblaro.academia.server.model;

public class MarksheetStudentLevelTwoCourseMarks {
	
	private String type;
	private Integer MxSE;
	private Integer MxIA;
	private Integer MxTotal;
	private Integer MoSE;
	private Integer MoIA;
	private Integer MoTotal;
	
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public Integer getMxSE() {
		return MxSE;
	}
	public void setMxSE(Integer mxSE) {
		// The assignment needs no this. because the parameter mxSE differs in case from the field
		// MxSE, so it does not shadow it.
		MxSE = mxSE;
	}
	public Integer getMxIA() {
		return MxIA;
	}
	public void setMxIA(Integer mxIA) {
		MxIA = mxIA;
	}
	public Integer getMxTotal() {
		return MxTotal;
	}
	public void setMxTotal(Integer mxTotal) {
		MxTotal = mxTotal;
	}
	public Integer getMoSE() {
		return MoSE;
	}
	public void setMoSE(Integer moSE) {
		MoSE = moSE;
	}
	public Integer getMoIA() {
		return MoIA;
	}
	public void setMoIA(Integer moIA) {
		MoIA = moIA;
	}
	public Integer getMoTotal() {
		return MoTotal;
	}
	public void setMoTotal(Integer moTotal) {
		MoTotal = moTotal;
	}
}
