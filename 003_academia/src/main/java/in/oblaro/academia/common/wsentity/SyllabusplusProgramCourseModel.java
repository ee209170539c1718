/*
 * Holds one program-year with its courses and renders it through toString as a tab-separated text
 * block. The block is a REM header, then six program records keyed by the program code joined to
 * the digits of yearName, then one record per course, then a fixed closing line. The private
 * helpers extractInt and getIntValue only feed that rendering, and every other member is a plain
 * accessor. The course list starts as an empty ArrayList, so a fresh instance renders no course
 * records unless the setter replaces it.
 */
package in.oblaro.academia.common.wsentity;

import java.util.ArrayList;
import java.util.List;

public class SyllabusplusProgramCourseModel {

	private String academyCode;
	private String academyName;
	private Long programId;
	private String programName;
	private String programCode;
	private String programShortName;
	private Long yearId;
	private String yearName;
	/**
	 * Replaced wholesale by the setter and read by toString; a null list is accepted there and
	 * yields no course records.
	 */
	List<SyllabusplusCourseModel> syllabusplusCourseModels = new ArrayList<>();
	
	private static final String REM = "REM";
	private static final String NEXTLINE = System.lineSeparator();
	private static final String TABSPACE = "\t";
	
	public SyllabusplusProgramCourseModel() {
		super();
	}
	
	public String getAcademyCode() {
		return academyCode;
	}



	public void setAcademyCode(String academyCode) {
		this.academyCode = academyCode;
	}



	public String getAcademyName() {
		return academyName;
	}



	public void setAcademyName(String academyName) {
		this.academyName = academyName;
	}



	public Long getProgramId() {
		return programId;
	}



	public void setProgramId(Long programId) {
		this.programId = programId;
	}



	public String getProgramName() {
		return programName;
	}



	public void setProgramName(String programName) {
		this.programName = programName;
	}



	public String getProgramCode() {
		return programCode;
	}



	public void setProgramCode(String programCode) {
		this.programCode = programCode;
	}



	public String getProgramShortName() {
		return programShortName;
	}



	public void setProgramShortName(String programShortName) {
		this.programShortName = programShortName;
	}



	public Long getYearId() {
		return yearId;
	}



	public void setYearId(Long yearId) {
		this.yearId = yearId;
	}



	public String getYearName() {
		return yearName;
	}



	public void setYearName(String yearName) {
		this.yearName = yearName;
	}



	public List<SyllabusplusCourseModel> getSyllabusplusCourseModels() {
		return syllabusplusCourseModels;
	}



	public void setSyllabusplusCourseModels(List<SyllabusplusCourseModel> syllabusplusCourseModels) {
		this.syllabusplusCourseModels = syllabusplusCourseModels;
	}

	/**
	 * Keeps only the digit runs of str, separated by single spaces, or "-1" when there are none;
	 * for example "Year 1" becomes "1", "Sem 1 Year 2" becomes "1 2", and "Final Year" becomes
	 * "-1". A null str throws NullPointerException at the first replaceAll.
	 */
	private String extractInt(String str) { 
		// Replacing every non-digit character  
		// with a space(" ")    
		str = str.replaceAll("[^\\d]", " ");
	   
		// Remove extra spaces from the beginning  
		// and the ending of the string  
		str = str.trim();
	   
		// Replace all the consecutive white   
		// spaces with a single space  
		str = str.replaceAll(" +", " ");
	  
		// Reached when no digit survived, so callers get a non-empty marker instead of an empty
		// key.
		if (str.equals("")) 
		return "-1"; 
	  
		return str; 
	}  
	
	/**
	 * Maps true to 1 and false to 0; the Boolean is auto-unboxed, so a null argument throws
	 * NullPointerException.
	 */
	private Integer getIntValue(Boolean optional) {
		return optional ? 1 : 0;
	}
	
	@Override
	public String toString() {
		// Accumulates one record per course; stays empty when the list is null or empty.
		String courseLines = "";
		
		// All six program records share one key, built as programCode plus extractInt(yearName);
		// for example "BSC" and "Year 1" give "BSC1", and yearName must be non-null. The second
		// and fourth name records strip whitespace and then replace Ye, YE and ye with Ja, so
		// "Year 1" prints as "Jaar1". The other two name records only strip whitespace, giving
		// "Year1". A null programCode, programName or academyCode is appended as the text null.
		String finalString = new StringBuilder()
				.append(REM).append(NEXTLINE)
				.append("14004").append(TABSPACE)
				.append(programCode).append(extractInt(yearName)).append(TABSPACE)
				.append(programName).append(" ").append(yearName.replaceAll("\\s", "")).append(NEXTLINE)
				.append("14333").append(TABSPACE)
				.append(programCode).append(extractInt(yearName)).append(TABSPACE)
				.append(programShortName).append(" ").append(yearName.replaceAll("\\s", "").replaceAll("Ye", "Ja").replaceAll("YE", "Ja").replaceAll("ye", "Ja")).append(NEXTLINE)
				.append("14005").append(TABSPACE)
				.append(programCode).append(extractInt(yearName)).append(TABSPACE)
				.append(programName).append(" ").append(yearName.replaceAll("\\s", "")).append(NEXTLINE)
				.append("14334").append(TABSPACE)
				.append(programCode).append(extractInt(yearName)).append(TABSPACE)
				.append(programShortName).append(" ").append(yearName.replaceAll("\\s", "").replaceAll("Ye", "Ja").replaceAll("YE", "Ja").replaceAll("ye", "Ja")).append(NEXTLINE)
				.append("14016").append(TABSPACE)
				.append("POS").append(academyCode).append(TABSPACE)
				.append("+").append(TABSPACE)
				.append(programCode).append(extractInt(yearName)).append(NEXTLINE)
				.append("14020").append(TABSPACE)
				.append(programCode).append(extractInt(yearName)).append(TABSPACE)
				.append(academyCode).append(NEXTLINE)
				.toString();
		
		//append for all courses
		if(syllabusplusCourseModels != null && !syllabusplusCourseModels.isEmpty()) {
			// Iterates in list order, so course records appear in the order the courses sit in the
			// list.
			for(SyllabusplusCourseModel syllabusplusCourseModel : syllabusplusCourseModels) {
				
				// Each course record carries the course code with underscores and hyphens removed
				// (for example "CS_101-A" becomes "CS101A"), the same program key as above, and 1
				// or 0 from getWhetherOptional; both getters must return non-null here.
				courseLines = new StringBuilder()
						.append(courseLines)
						.append("11027").append(TABSPACE)
						.append(syllabusplusCourseModel.getCourseCode().replaceAll("_", "").replaceAll("-", "")).append(TABSPACE)
						.append("+").append(TABSPACE)
						.append(programCode).append(extractInt(yearName)).append(TABSPACE)
						.append(getIntValue(syllabusplusCourseModel.getWhetherOptional())).append(NEXTLINE)
						.toString();
			}
		}
		
		//end line for the program
		courseLines = courseLines + "Ia26KY7m6ZSogHiEyUwkjES4hjkGUVa" + NEXTLINE;
		
		// Program records always come before course records, and the fixed closing line ends the
		// block even when there are no courses.
		return finalString + courseLines;
	}
}
