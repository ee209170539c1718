/*
 * Models one node of a recursive tree of a user's academy-location roles for the web service.
 * Academy, location, academy location and role travel as name-value pairs, and children holds
 * nodes of the same type. The class only stores data: it never builds the tree, links parents, or
 * keeps leaf in step with children, so whoever assembles the nodes decides both the shape and the
 * flags. startDate and tillDate are read from JSON through DateDeserializer.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.ProgramCoursePermissionType;
import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

@XmlRootElement
public class WSUserAcademyLocationRoleTree {
	/**
	 * Two separate ids, either of which may be null. Nothing here ties one to the other or to the
	 * node's depth.
	 */
	private Long                                  userAcadLocId;
	private Long                                  userAcadLocRoleId;
	private WSNameValue                           academy;
	private WSNameValue                           location;
	private WSNameValue                           academyLocation;
	private WSNameValueRole                       role;
	private Date                                  startDate;
	private Date                                  tillDate;
	/**
	 * Starts true, so a freshly built node reports itself as a leaf. setChildren does not touch
	 * it, so a node that receives children must also get setLeaf(false), or it still reads as a
	 * leaf.
	 */
	private Boolean                               leaf                           = true;
	private Boolean                               whetherPrimary;
	private Long                                  version;
	private ProgramCoursePermissionType           programCoursePermissionType;
	/**
	 * Package-private and not initialised, so it is null until setChildren runs. The getter
	 * returns the stored list itself, so changes made through it alter this node.
	 */
	List<WSUserAcademyLocationRoleTree> children;

	public WSNameValue getAcademyLocation() {
		return academyLocation;
	}

	public void setAcademyLocation(WSNameValue academyLocation) {
		this.academyLocation = academyLocation;
	}

	public Long getUserAcadLocId() {
		return userAcadLocId;
	}

	public void setUserAcadLocId(Long userAcadLocId) {
		this.userAcadLocId = userAcadLocId;
	}

	public Long getUserAcadLocRoleId() {
		return userAcadLocRoleId;
	}

	public void setUserAcadLocRoleId(Long userAcadLocRoleId) {
		this.userAcadLocRoleId = userAcadLocRoleId;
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

	public WSNameValueRole getRole() {
		return role;
	}

	public void setRole(WSNameValueRole role) {
		this.role = role;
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

	public Long getVersion() {
		return version;
	}

	public void setVersion(Long version) {
		this.version = version;
	}

	public List<WSUserAcademyLocationRoleTree> getChildren() {
		return children;
	}

	public void setChildren(List<WSUserAcademyLocationRoleTree> children) {
		this.children = children;
	}

	public Boolean getLeaf() {
		return leaf;
	}

	public void setLeaf(Boolean leaf) {
		this.leaf = leaf;
	}

	public Boolean getWhetherPrimary() {
		return whetherPrimary;
	}

	public void setWhetherPrimary(Boolean whetherPrimary) {
		this.whetherPrimary = whetherPrimary;
	}

	public ProgramCoursePermissionType getProgramCoursePermissionType() {
		return programCoursePermissionType;
	}

	public void setProgramCoursePermissionType(ProgramCoursePermissionType programCoursePermissionType) {
		this.programCoursePermissionType = programCoursePermissionType;
	}

}
