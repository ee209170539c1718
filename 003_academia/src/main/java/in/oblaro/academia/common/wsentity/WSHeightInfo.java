/*
 * Holds one height data point as a JAXB root element: a month-year label, the student's height and
 * two averages to compare it with.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSHeightInfo {

	private String mnthYear;
	/**
	 * Float here while the averages are Double, so comparisons widen the student height to double;
	 * all three are boxed and may be null.
	 */
	private Float studentHeight;
	private Double classAvgHeight;
	private Double ageAvgHeight;

	public String getMnthYear() {
		return mnthYear;
	}

	public void setMnthYear(String mnthYear) {
		this.mnthYear = mnthYear;
	}

	public Float getStudentHeight() {
		return studentHeight;
	}

	public void setStudentHeight(Float studentHeight) {
		this.studentHeight = studentHeight;
	}

	public Double getClassAvgHeight() {
		return classAvgHeight;
	}

	public void setClassAvgHeight(Double classAvgHeight) {
		this.classAvgHeight = classAvgHeight;
	}

	public Double getAgeAvgHeight() {
		return ageAvgHeight;
	}

	public void setAgeAvgHeight(Double ageAvgHeight) {
		this.ageAvgHeight = ageAvgHeight;
	}

}
