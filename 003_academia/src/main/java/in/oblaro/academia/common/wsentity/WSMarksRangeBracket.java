/*
 * Names one marks bracket as a from-to pair of Double bounds, bindable as XML through its getter
 * and setter pairs.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSMarksRangeBracket extends WSBaseEntity{

	private String bracketName;
	
	/**
	 * Nothing checks that marksRangeFrom is at most marksRangeTo, or whether either end is
	 * inclusive.
	 */
	private Double marksRangeFrom;
	
	private Double marksRangeTo;

	public String getBracketName() {
		return bracketName;
	}

	public void setBracketName(String bracketName) {
		this.bracketName = bracketName;
	}

	public Double getMarksRangeFrom() {
		return marksRangeFrom;
	}

	public void setMarksRangeFrom(Double marksRangeFrom) {
		this.marksRangeFrom = marksRangeFrom;
	}

	public Double getMarksRangeTo() {
		return marksRangeTo;
	}

	public void setMarksRangeTo(Double marksRangeTo) {
		this.marksRangeTo = marksRangeTo;
	}	
}
