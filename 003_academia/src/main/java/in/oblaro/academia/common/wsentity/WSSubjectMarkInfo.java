/*
 * Holds one subject's mark entry and also serves as a Comparator that orders entries by the value
 * of their subject reference. Marks, maximum marks and percentage are kept as Strings, so any
 * arithmetic on them needs parsing by the caller. The compare method ignores the instance it is
 * called on and reads only its two arguments, so any instance, even an empty one, can be passed to
 * a sort.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Comparator;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSSubjectMarkInfo extends WSVersionableEntity implements Comparator<WSSubjectMarkInfo>
{
	private WSNameValue					subject;
	private String							marks;
	private WSNameValue					markGrad;
	/**
	 * A primitive boolean, so it is false on a new object and can never be null, unlike the boxed
	 * isMarks below.
	 */
	private boolean						isDeleted;
	private WSNameValue            		   conversionMaster;
	private String	 		   subMaximumMarks;
	private String 			   assessmentLevel; 
	private String  			   otherSubject;
	private Boolean 			   isMarks;
	/**
	 * Stored as text like marks, so an empty or non-numeric value is kept as given.
	 */
	private String 				   percentage;
	private String 				   symbolLevel;

	public boolean getIsDeleted()
	{

		return isDeleted;
	}

	public void setIsDeleted(boolean isDeleted)
	{
		this.isDeleted = isDeleted;
	}

	public WSNameValue getSubject()
	{
		return subject;
	}

	public void setSubject(WSNameValue subject)
	{
		this.subject = subject;
	}

	public String getMarks()
	{
		return marks;
	}

	public void setMarks(String marks)
	{
		this.marks = marks;
	}

	public WSNameValue getMarkGrad()
	{
		return markGrad;
	}

	public void setMarkGrad(WSNameValue markGrad)
	{
		this.markGrad = markGrad;
	}

	public WSNameValue getConversionMaster() {
		return conversionMaster;
	}

	public void setConversionMaster(WSNameValue conversionMaster) {
		this.conversionMaster = conversionMaster;
	}

	// Returns 0 when subject names are equal
	@Override
	public int compare(WSSubjectMarkInfo o1, WSSubjectMarkInfo o2)
	{
		// Calls getSubject().getValue() on both entries, so a null subject on either side throws
		// NullPointerException; the raw compareTo result is then reduced to its sign, for example
		// 7 becomes 1 and -3 becomes -1.
		Integer comparisionResult = o1.getSubject().getValue().compareTo(o2.getSubject().getValue());
		// Equal subject values give 0, so a sorted set built with this comparator keeps only one
		// entry per subject value, even when the marks differ.
		if (comparisionResult > 0)
			return 1;
		else if (comparisionResult < 0)
			return -1;
		else
			return 0;
	}

	public String getSubMaximumMarks() {
		return subMaximumMarks;
	}

	public void setSubMaximumMarks(String subMaximumMarks) {
		this.subMaximumMarks = subMaximumMarks;
	}

	public String getAssessmentLevel() {
		return assessmentLevel;
	}

	public void setAssessmentLevel(String assessmentLevel) {
		this.assessmentLevel = assessmentLevel;
	}

	public String getOtherSubject() {
		return otherSubject;
	}

	public void setOtherSubject(String otherSubject) {
		this.otherSubject = otherSubject;
	}

	public Boolean getIsMarks() {
		return isMarks;
	}

	public void setIsMarks(Boolean isMarks) {
		this.isMarks = isMarks;
	}

	public String getPercentage() {
		return percentage;
	}

	public void setPercentage(String percentage) {
		this.percentage = percentage;
	}

	public String getSymbolLevel() {
		return symbolLevel;
	}

	public void setSymbolLevel(String symbolLevel) {
		this.symbolLevel = symbolLevel;
	}
}
