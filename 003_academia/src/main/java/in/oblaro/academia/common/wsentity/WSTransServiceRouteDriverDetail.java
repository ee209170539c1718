/*
 * Binding bean holding the driver and conductor assigned to a route vehicle: each person as a
 * WSNameValue plus licence and mobile contact strings. String and vehicle-id fields get Lombok
 * getters with hand-written setters, while driverId and conductorId have both accessors written
 * out.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

import lombok.Getter;

@XmlRootElement
public class WSTransServiceRouteDriverDetail extends WSBaseEntity {

    /**
     * No Lombok annotation here; the explicit getDriverId and setDriverId below are its only
     * accessors, as with conductorId.
     */
    private WSNameValue driverId;
    
    @Getter
    private String licenseNumber;
    
    /**
     * Country code and number are kept as separate strings, and the setters apply no format check.
     */
    @Getter
    private String driverMobileCountryCode;
    
    @Getter
    private String driverMobileNumber;
    
    private WSNameValue conductorId;
    
    @Getter
    private String conductorMobileCountryCode;
    
    @Getter
    private String conductorMobileNumber;
    
    /**
     * A bare Long id, unlike the person references, which each carry a WSNameValue.
     */
    @Getter
    private Long transServiceRouteVehicleId;

    public void setTransServiceRouteVehicleId(Long transServiceRouteVehicleId) {
    	this.transServiceRouteVehicleId =  transServiceRouteVehicleId;
    }
    
    
    public void setLicenseNumber(String licenseNumber) {
    	this.licenseNumber = licenseNumber;
    }

    public void setDriverMobileCountryCode(String driverMobileCountryCode) {
    	this.driverMobileCountryCode = driverMobileCountryCode;
    }
    
    public void setDriverMobileNumber(String driverMobileNumber) {
    	this.driverMobileNumber = driverMobileNumber;
    }
    
    public void setConductorMobileCountryCode(String conductorMobileCountryCode) {
    	this.conductorMobileCountryCode = conductorMobileCountryCode;
    }
    
    public void setConductorMobileNumber(String conductorMobileNumber) {
    	this.conductorMobileNumber = conductorMobileNumber;
    }

	public WSNameValue getDriverId() {
		return driverId;
	}
	
	public void setDriverId(WSNameValue driverId) {
		this.driverId = driverId;
	}

	public WSNameValue getConductorId() {
		return conductorId;
	}
	
	public void setConductorId(WSNameValue conductorId) {
		this.conductorId = conductorId;
	}
}
