/*
 * Records a person's membership in a community: the community reference, the person, joining and
 * exit dates, a remark and an opted flag, on top of WSVersionableEntity. Both date setters name
 * DateDeserializer, so Jackson routes JSON dates for them through it. Nothing here checks that
 * exitDate falls after joiningDate.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

@XmlRootElement
public class WSPersonCommunity extends WSVersionableEntity {
	
	private WSNameValue community;
	private WSPerson person;
	private Date joiningDate;
	private String remark;
	private Date exitDate;
	/**
	 * Boxed Boolean, so it stays null when not sent.
	 */
	private Boolean isOpted;
	public WSNameValue getCommunity() {
		return community;
	}
	public void setCommunity(WSNameValue community) {
		this.community = community;
	}
	public WSPerson getPerson() {
		return person;
	}
	public void setPerson(WSPerson person) {
		this.person = person;
	}
	public Date getJoiningDate() {
		return joiningDate;
	}
	@JsonDeserialize(using = DateDeserializer.class)
	public void setJoiningDate(Date joiningDate) {
		this.joiningDate = joiningDate;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public Date getExitDate() {
		return exitDate;
	}
	@JsonDeserialize(using = DateDeserializer.class)
	public void setExitDate(Date exitDate) {
		this.exitDate = exitDate;
	}
	public Boolean getIsOpted() {
		return isOpted;
	}
	public void setIsOpted(Boolean isOpted) {
		this.isOpted = isOpted;
	}
	
}
