/*
 * Records one hostel within a student's hostel requirement. It holds the full WSHostel, a
 * WSNameValue reference to the requirement, the academy location and a Long sequence. Nothing here
 * checks that sequence values are present, unique or in order.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSStudentHostelDetails extends WSBaseEntity
{
	private WSHostel hostel;
	private WSNameValue studentHostelRequirement;
	private Long sequence;
	private WSNameValue academyLocation;
	public WSHostel getHostel()
	{
		return hostel;
	}
	public void setHostel(WSHostel hostel)
	{
		this.hostel = hostel;
	}
	public WSNameValue getStudentHostelRequirement()
	{
		return studentHostelRequirement;
	}
	public void setStudentHostelRequirement(WSNameValue studentHostelRequirement)
	{
		this.studentHostelRequirement = studentHostelRequirement;
	}
	public Long getSequence()
	{
		return sequence;
	}
	public void setSequence(Long sequence)
	{
		this.sequence = sequence;
	}
	public WSNameValue getAcademyLocation() {
		return academyLocation;
	}
	public void setAcademyLocation(WSNameValue academyLocation) {
		this.academyLocation = academyLocation;
	}
}
