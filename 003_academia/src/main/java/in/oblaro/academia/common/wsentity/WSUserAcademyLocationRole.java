/*
 * Carries one user's role assignment at an academy location across the web-service boundary, as a
 * JAXB root element and a Jackson-mapped bean with plain getters and setters and no logic. The
 * role can travel either as a nested WSRole or as the bare roleId. The location link can travel as
 * the Long userAcademyLocation, or through academyLocationId and userId.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

@XmlRootElement
public class WSUserAcademyLocationRole extends WSVersionableEntity {

	/**
	 * Role and roleId are independent fields. Setting one neither fills nor checks the other, so a
	 * reader must accept whichever one the sender filled in.
	 */
	private WSRole                role;
	private Long                  userAcademyLocation;
	private Date                  startDate;
	private Date                  tillDate;

	private Long                  roleId;
	private Long                  academyLocationId;
	private Long                  userId;

	/**
	 * This is a second date pair, apart from startDate and tillDate. Its setters carry no
	 * DateDeserializer annotation, so Jackson reads these values with its default date handling.
	 */
	private Date                  uALStartDate;
	private Date                  uALTillDate;
	/**
	 * Boolean rather than boolean, so an absent value stays null instead of turning into false.
	 */
	private Boolean               whetherPrimary;

	public WSRole getRole() {
		return role;
	}

	public void setRole(WSRole role) {
		this.role = role;
	}

	public Long getUserAcademyLocation() {
		return userAcademyLocation;
	}

	public void setUserAcademyLocation(Long userAcademyLocation) {
		this.userAcademyLocation = userAcademyLocation;
	}

	public Date getStartDate() {
		return startDate;
	}

	@JsonDeserialize(using = DateDeserializer.class)
	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public Date getTillDate() {
		return tillDate;
	}

	@JsonDeserialize(using = DateDeserializer.class)
	public void setTillDate(Date tillDate) {
		this.tillDate = tillDate;
	}

	public Long getAcademyLocationId() {
		return academyLocationId;
	}

	public void setAcademyLocationId(Long academyLocationId) {
		this.academyLocationId = academyLocationId;
	}

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public Date getuALStartDate() {
		return uALStartDate;
	}

	public void setuALStartDate(Date uALStartDate) {
		this.uALStartDate = uALStartDate;
	}

	public Date getuALTillDate() {
		return uALTillDate;
	}

	public void setuALTillDate(Date uALTillDate) {
		this.uALTillDate = uALTillDate;
	}

	public Boolean getWhetherPrimary() {
		return whetherPrimary;
	}

	public void setWhetherPrimary(Boolean whetherPrimary) {
		this.whetherPrimary = whetherPrimary;
	}

	public Long getRoleId() {
		return roleId;
	}

	public void setRoleId(Long roleId) {
		this.roleId = roleId;
	}

}
