/*
 * Carries one month's weight reading for a student next to the class average and the age average,
 * as a JAXB root bean whose setters store values unchanged. The student value is a Float while the
 * averages are Doubles, and mnthYear is a free String whose format nothing here enforces.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSWeightInfo {
	
	private String mnthYear;
	private Float studentWeight;
	private Double classAvgWeight;
	private Double ageAvgWeight;
	
	public String getMnthYear() {
		return mnthYear;
	}
	public void setMnthYear(String mnthYear) {
		this.mnthYear = mnthYear;
	}
	public Float getStudentWeight() {
		return studentWeight;
	}
	public void setStudentWeight(Float studentWeight) {
		this.studentWeight = studentWeight;
	}
	public Double getClassAvgWeight() {
		return classAvgWeight;
	}
	public void setClassAvgWeight(Double classAvgWeight) {
		this.classAvgWeight = classAvgWeight;
	}
	public Double getAgeAvgWeight() {
		return ageAvgWeight;
	}
	public void setAgeAvgWeight(Double ageAvgWeight) {
		this.ageAvgWeight = ageAvgWeight;
	}
}
