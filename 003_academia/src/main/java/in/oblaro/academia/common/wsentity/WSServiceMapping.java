/*
 * Flat counterpart to a service-location record: each related item is a plain String name rather
 * than a name-value pair, next to an id and a service code. Accessors store and return values
 * unchanged, with no checks.
 */
package in.oblaro.academia.common.wsentity;

public class WSServiceMapping extends WSVersionableEntity {
    private Long id;
    private String serviceName;
    private String programName;
    private String batchName;
    private String seatName;
    /**
     * Stored apart from academyName and locationName; nothing here builds it from them or checks
     * them against each other, so each must be set on its own.
     */
    private String academyLocation;
    private String academyName;
    private String locationName;
    private String serviceCode;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getProgramName() {
        return programName;
    }

    public String getBatchName() {
        return batchName;
    }

    public String getSeatName() {
        return seatName;
    }

    public String getAcademyLocation() {
        return academyLocation;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }

    public void setBatchName(String batchName) {
        this.batchName = batchName;
    }

    public void setSeatName(String seatName) {
        this.seatName = seatName;
    }

    public void setAcademyLocation(String academyLocation) {
        this.academyLocation = academyLocation;
    }

    public String getAcademyName() {
        return academyName;
    }

    public String getLocationName() {
        return locationName;
    }

    public String getServiceCode() {
        return serviceCode;
    }

    public void setAcademyName(String academyName) {
        this.academyName = academyName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public void setServiceCode(String serviceCode) {
        this.serviceCode = serviceCode;
    }
}
