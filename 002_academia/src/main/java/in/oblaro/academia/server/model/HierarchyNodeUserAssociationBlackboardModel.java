package in.oblaro.academia.server.model;

/**
 * Holds a student's code with academy and location codes and renders them through toString as one
 * pipe-delimited line, ending in a fixed marker and the platform line separator.
 */
public class HierarchyNodeUserAssociationBlackboardModel {
	private String studentCode = "";
	private String academyCode = "";
	private String locationCode = "";
	/**
	 * academyLocationId and academyLocationName are stored but not written by toString.
	 */
	private Long academyLocationId;
	private String academyLocationName = "";

	private static final String PIPE = "|";
	private static final String NEXTLINE = System.lineSeparator();

	public String getStudentCode() {
		return studentCode;
	}

	public void setStudentCode(String studentCode) {
		this.studentCode = studentCode;
	}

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

	/**
	 * locationCode is cut to 256 characters in the first column but 64 in the third, so a
	 * 100-character code appears whole first and as its first 64 characters later; studentCode is
	 * cut to 64 both times, and any null field makes length() throw NullPointerException.
	 */
	@Override
	public String toString() {

		/*
		 * Pipe-separated line: location_code | academy_code_student_code | location_code | student_code,
		 * each truncated to its column length, followed by a fixed marker.
		 */

		return locationCode.substring(0, Math.min(locationCode.length(), 256)) +  PIPE
				+ academyCode.substring(0, Math.min(academyCode.length(), 64)) +  "_"
				+ studentCode.substring(0, Math.min(studentCode.length(), 64))  +  PIPE
				+ locationCode.substring(0, Math.min(locationCode.length(), 64)) +  PIPE
				+ studentCode.substring(0, Math.min(studentCode.length(), 64)) 
				+ "PatRivers"
				+ NEXTLINE;
	}

}
