/*
 * Links a community, identified by code, name and a WSNameValue reference, to a program, batch,
 * seat type, academy and location, and carries an owner id. The class declares its own id field
 * and overrides getId and setId, so code that uses those accessors through the WSVersionableEntity
 * type reads and writes this field. Apart from that override, every accessor is a plain get or
 * set.
 */
package in.oblaro.academia.common.wsentity;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@ApiModel(description = "Community Locations")
public class WSCommunityLocations extends WSVersionableEntity{
	/**
	 * This private field is separate from any id kept by the superclass, and it is reached only
	 * through the overriding accessors below.
	 */
	@ApiModelProperty(value = "Id")
	private Long id;
	@ApiModelProperty(value = "Community Code")
	private String communityCode;
	@ApiModelProperty(value = "Community Name")
	private String communityName;
	@ApiModelProperty(value = "Community")
	private WSNameValue community;
	@ApiModelProperty(value = "Program")
	private WSNameValue program;
	@ApiModelProperty(value = "Batch")
	private WSNameValue  batch;
	@ApiModelProperty(value = "Seat Type")
	private WSNameValue seatType;
	@ApiModelProperty(value = "Academy")
	private WSNameValue academy;
	@ApiModelProperty(value = "Location")
	private WSNameValue location;
	private Long ownerId;
	
	public String getCommunityCode() {
		return communityCode;
	}
	/**
	 * Overrides the inherited accessor so that it returns this class's own id field.
	 */
	@Override
	public Long getId() {
		return id;
	}
	@Override
	public void setId(Long id) {
		this.id = id;
	}
	public WSNameValue getCommunity() {
		return community;
	}
	public void setCommunity(WSNameValue community) {
		this.community = community;
	}
	public void setCommunityCode(String communityCode) {
		this.communityCode = communityCode;
	}
	public String getCommunityName() {
		return communityName;
	}
	public void setCommunityName(String communityName) {
		this.communityName = communityName;
	}
	public WSNameValue getProgram() {
		return program;
	}
	public void setProgram(WSNameValue program) {
		this.program = program;
	}
	public WSNameValue getBatch() {
		return batch;
	}
	public void setBatch(WSNameValue batch) {
		this.batch = batch;
	}
	public WSNameValue getSeatType() {
		return seatType;
	}
	public void setSeatType(WSNameValue seatType) {
		this.seatType = seatType;
	}
	public WSNameValue getAcademy() {
		return academy;
	}
	public void setAcademy(WSNameValue academy) {
		this.academy = academy;
	}
	public WSNameValue getLocation() {
		return location;
	}
	public void setLocation(WSNameValue location) {
		this.location = location;
	}
	public Long getOwnerId() {
		return ownerId;
	}
	public void setOwnerId(Long ownerId) {
		this.ownerId = ownerId;
	}
	
	
	
}
