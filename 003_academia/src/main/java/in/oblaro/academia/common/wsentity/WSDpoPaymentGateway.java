/*
 * Holds one location's settings for a payment gateway: the location as a name and value pair, a
 * service type, a company token, an environment string, and the location's name and id as separate
 * fields.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Data;

@Data
public class WSDpoPaymentGateway
{
    private WSNameValue academyLocation;

    private String serviceType;

    private String companyToken;

    private String environment;

    /**
     * Stored apart from academyLocation. Nothing here keeps the name and id in step with that name
     * and value pair.
     */
    private String academyLocationName;

    private Long academyLocationId;

    public WSNameValue getAcademyLocation() {
        return academyLocation;
    }

    public String getServiceType() {
        return serviceType;
    }

    public String getCompanyToken() {
        return companyToken;
    }

    public String getEnvironment() {
        return environment;
    }

    public String getAcademyLocationName() {
        return academyLocationName;
    }

    public Long getAcademyLocationId() {
        return academyLocationId;
    }

    public void setAcademyLocation(WSNameValue academyLocation) {
        this.academyLocation = academyLocation;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public void setCompanyToken(String companyToken) {
        this.companyToken = companyToken;
    }

    public void setEnvironment(String environment) {
        this.environment = environment;
    }

    public void setAcademyLocationName(String academyLocationName) {
        this.academyLocationName = academyLocationName;
    }

    public void setAcademyLocationId(Long academyLocationId) {
        this.academyLocationId = academyLocationId;
    }
}
