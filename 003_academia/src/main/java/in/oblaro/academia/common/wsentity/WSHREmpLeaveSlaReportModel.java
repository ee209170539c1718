/*
 * Holds one row of a per-location SLA report: the location id and name, counts of complied,
 * violated and total requests, and a compliance percentage. Every value is stored as given.
 * Nothing derives totalRequest or compliancePercentage from the counts or checks that they agree.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSHREmpLeaveSlaReportModel extends WSBaseEntity {

    private Long academyLocationId;
    private String academyLocation;
    private Integer complied;
    private Integer violated;
    private Integer totalRequest;
    /**
     * compliancePercentage is a caller-supplied Double, and its scale is not fixed here.
     */
    private Double compliancePercentage;

    public Long getAcademyLocationId() {
        return academyLocationId;
    }

    /**
     * The setter takes a primitive long, which is autoboxed into the Long field. A caller cannot
     * reset the field to null through it, though the field is null until first set.
     */
    public void setAcademyLocationId(long academyLocationId) {
        this.academyLocationId = academyLocationId;
    }

    public Integer getComplied() {
        return complied;
    }

    public void setComplied(Integer complied) {
        this.complied = complied;
    }

    public Integer getViolated() {
        return violated;
    }

    public void setViolated(Integer violated) {
        this.violated = violated;
    }

    public Integer getTotalRequest() {
        return totalRequest;
    }

    public void setTotalRequest(Integer totalRequest) {
        this.totalRequest = totalRequest;
    }

    public Double getCompliancePercentage() {
        return compliancePercentage;
    }

    public void setCompliancePercentage(Double compliancePercentage) {
        this.compliancePercentage = compliancePercentage;
    }

    public String getAcademyLocation() {
        return academyLocation;
    }

    public void setAcademyLocation(String academyLocation) {
        this.academyLocation = academyLocation;
    }
}
