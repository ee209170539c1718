/*
 * Carries one transport route between the service layer and its clients as a bean that JAXB and
 * JSON binding can read and write, with no logic beyond plain field access. A route holds a start
 * and an end WSRouteLocation, a list of WSRouteStops, summary counts, billing data, and a
 * responsible person given both by id and by name. Every field is a nullable wrapper or reference,
 * so callers must treat null as not supplied rather than as zero or false. Nothing here checks
 * that the counts, the stop list and the start and end points agree, so whoever fills the bean
 * keeps them consistent.
 */
package in.oblaro.academia.common.wsentity;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSRoute extends WSBaseEntity {
    /**
     * The id and the two name fields are set independently, so changing the id does not refresh
     * either name.
     */
    private Long  responsiblePersonId;
    private String responsiblePersonName;

    /**
     * Start and end are set separately, and whetherRoundTrip below does not link them in any way.
     */
    private WSRouteLocation wsEndLocation;
    private WSRouteLocation wsStartLocation;

    private String routeName;
    private String responsiblePersonNameExt;
    private Boolean whetherRoundTrip;
    private Double  distance;
    private Boolean  whetherActive;
    private String  routeBillType;
    private Long  feePlanId;    

    private WSNameValue academyLocation;
    /**
     * Both drools fields are free text carried as is; nothing in this bean evaluates them.
     */
    private String droolsAgenda;
    private String droolsRuleRemarks;
 
    /**
     * The counts are stored values, not computed from routeStopses, so NoOfStops can differ from
     * that list's size. Bean accessors expose them under names such as noOfStops, despite the
     * capitalised fields.
     */
    private Integer NoOfStops;
    private Integer NoOfServices;
    private Integer NoOfVehicles;
    private Integer NoOfUserCoverd;
 
    /**
     * The setter keeps the caller's list itself and the getter returns that same list, so edits
     * made through either reference show up in this route.
     */
    private List<WSRouteStops> routeStopses;
    
    private Long userTypeId;

    
	public Long getResponsiblePersonId() {
		return responsiblePersonId;
	}

	public void setResponsiblePersonId(Long responsiblePersonId) {
		this.responsiblePersonId = responsiblePersonId;
	}

	public String getResponsiblePersonName() {
		return responsiblePersonName;
	}

	public void setResponsiblePersonName(String responsiblePersonName) {
		this.responsiblePersonName = responsiblePersonName;
	}

	public WSRouteLocation getWsEndLocation() {
		return wsEndLocation;
	}

	public void setWsEndLocation(WSRouteLocation wsEndLocation) {
		this.wsEndLocation = wsEndLocation;
	}

	public WSRouteLocation getWsStartLocation() {
		return wsStartLocation;
	}

	public void setWsStartLocation(WSRouteLocation wsStartLocation) {
		this.wsStartLocation = wsStartLocation;
	}

	public String getRouteName() {
		return routeName;
	}

	public void setRouteName(String routeName) {
		this.routeName = routeName;
	}

	public String getResponsiblePersonNameExt() {
		return responsiblePersonNameExt;
	}

	public void setResponsiblePersonNameExt(String responsiblePersonNameExt) {
		this.responsiblePersonNameExt = responsiblePersonNameExt;
	}

	public Boolean getWhetherRoundTrip() {
		return whetherRoundTrip;
	}

	public void setWhetherRoundTrip(Boolean whetherRoundTrip) {
		this.whetherRoundTrip = whetherRoundTrip;
	}

	public Double getDistance() {
		return distance;
	}

	public void setDistance(Double distance) {
		this.distance = distance;
	}

	public Boolean getWhetherActive() {
		return whetherActive;
	}

	public void setWhetherActive(Boolean whetherActive) {
		this.whetherActive = whetherActive;
	}

	public String getRouteBillType() {
		return routeBillType;
	}

	public void setRouteBillType(String routeBillType) {
		this.routeBillType = routeBillType;
	}

	public Long getFeePlanId() {
		return feePlanId;
	}

	public void setFeePlanId(Long feePlanId) {
		this.feePlanId = feePlanId;
	}

	public WSNameValue getAcademyLocation() {
		return academyLocation;
	}

	public void setAcademyLocation(WSNameValue academyLocation) {
		this.academyLocation = academyLocation;
	}

	public String getDroolsAgenda() {
		return droolsAgenda;
	}

	public void setDroolsAgenda(String droolsAgenda) {
		this.droolsAgenda = droolsAgenda;
	}

	public String getDroolsRuleRemarks() {
		return droolsRuleRemarks;
	}

	public void setDroolsRuleRemarks(String droolsRuleRemarks) {
		this.droolsRuleRemarks = droolsRuleRemarks;
	}

	public Integer getNoOfStops() {
		return NoOfStops;
	}

	/**
	 * No this prefix is needed because the capitalised field name differs from the lower-case
	 * parameter.
	 */
	public void setNoOfStops(Integer noOfStops) {
		NoOfStops = noOfStops;
	}

	public Integer getNoOfServices() {
		return NoOfServices;
	}

	public void setNoOfServices(Integer noOfServices) {
		NoOfServices = noOfServices;
	}

	public Integer getNoOfVehicles() {
		return NoOfVehicles;
	}

	public void setNoOfVehicles(Integer noOfVehicles) {
		NoOfVehicles = noOfVehicles;
	}

	public Integer getNoOfUserCoverd() {
		return NoOfUserCoverd;
	}

	public void setNoOfUserCoverd(Integer noOfUserCoverd) {
		NoOfUserCoverd = noOfUserCoverd;
	}

	public List<WSRouteStops> getRouteStopses() {
		return routeStopses;
	}

	public void setRouteStopses(List<WSRouteStops> routeStopses) {
		this.routeStopses = routeStopses;
	}

	public Long getUserTypeId() {
		return userTypeId;
	}

	public void setUserTypeId(Long userTypeId) {
		this.userTypeId = userTypeId;
	}
 
    
}
