/*
 * Holds one location's codes and names and renders them through toString as a single
 * pipe-delimited line, ending in a fixed marker and the platform line separator.
 */
package in.oblaro.academia.server.model;

public class HierarchyNodeBlackboardModel {
	
	private String academyCode = "";
	private String locationCode = "";
	/**
	 * academyLocationId starts at 1 while the strings start empty; neither it nor
	 * academyLocationName is written by toString.
	 */
	private Long academyLocationId = 1L;
	private String academyLocationName = "";
	private String locationName = "";
	private static final String PIPE = "|";
	private static final String NEXTLINE = System.lineSeparator();
	
	public String getAcademyCode() {
		return academyCode;
	}
	public void setAcademyCode(String academyCode) {
		this.academyCode = academyCode;
	}
	public String getLocationCode() {
		return locationCode;
	}
	public void setLocationCode(String locationCode) {
		this.locationCode = locationCode;
	}
	public Long getAcademyLocationId() {
		return academyLocationId;
	}
	public void setAcademyLocationId(Long academyLocationId) {
		this.academyLocationId = academyLocationId;
	}
	public String getAcademyLocationName() {
		return academyLocationName;
	}
	public void setAcademyLocationName(String academyLocationName) {
		this.academyLocationName = academyLocationName;
	}
	public String getLocationName() {
		return locationName;
	}
	public void setLocationName(String locationName) {
		this.locationName = locationName;
	}
	
	/**
	 * Each column is cut with substring(0, min(length, limit)), so a 300-character location code
	 * keeps its first 255 characters and a shorter one passes whole; a field set to null makes
	 * length() throw NullPointerException.
	 */
	@Override
	public String toString() {
		
		/*
		 * Pipe-separated line: location_code | location_code | academy_code | location_name,
		 * each truncated to its column length, followed by a fixed marker.
		 */
		
		return locationCode.substring(0, Math.min(locationCode.length(), 255)) + PIPE
				+ locationCode.substring(0, Math.min(locationCode.length(), 255)) + PIPE
				+ academyCode.substring(0, Math.min(academyCode.length(), 64)) + PIPE
				+ locationName.substring(0, Math.min(locationName.length(), 255)) 
				+ "PatRivers"
				+ NEXTLINE;
	}

}
