/*
 * Flattens one finance hold mapping into display names for a grid row: academy, location, combined
 * academy-location, program, batch, seat and period. All of its fields are strings that start as
 * null, and it declares no id of its own beyond what WSBaseEntity supplies. The class carries no
 * XmlRootElement annotation, so JAXB does not treat it as a root element.
 */
package in.oblaro.academia.common.wsentity;

public class WSFinanceHoldMappingGrid extends WSBaseEntity{
	
	private String academyName;
	private String locationName;
	private String programName;
	private String batchName;
	private String seatName;
	private String periodName;
	
	/**
	 * Separate from academyName and locationName; nothing here joins or derives it from them, so
	 * it must be set on its own.
	 */
	private String academyLocationName;
	
	public String getAcademyName() {
		return academyName;
	}
	public String getLocationName() {
		return locationName;
	}
	public String getProgramName() {
		return programName;
	}
	public String getBatchName() {
		return batchName;
	}
	public String getSeatName() {
		return seatName;
	}
	public String getPeriodName() {
		return periodName;
	}
	public void setAcademyName(String academyName) {
		this.academyName = academyName;
	}
	public void setLocationName(String locationName) {
		this.locationName = locationName;
	}
	public void setProgramName(String programName) {
		this.programName = programName;
	}
	public void setBatchName(String batchName) {
		this.batchName = batchName;
	}
	public void setSeatName(String seatName) {
		this.seatName = seatName;
	}
	public void setPeriodName(String periodName) {
		this.periodName = periodName;
	}
	public String getAcademyLocationName() {
		return academyLocationName;
	}
	public void setAcademyLocationName(String academyLocationName) {
		this.academyLocationName = academyLocationName;
	}

}
