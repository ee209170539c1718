/*
 * Lombok bean describing an academy-location pairing: its ids, names and codes, the enqDefaultUser
 * and applicationDefaultUser ids, and contact details such as address, phone, cell, email,
 * website, city and country region.
 */
package in.oblaro.academia.server.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class AcademyLocationModel {

    private Long academyId;

    private Long locationId;

    private Long academyLocationId;

    private String academyName;

    private String locationName;

    private String academyLocationName;

    private Long enqDefaultUser;

    private String academyCode;
    private String locationCode;

    private Long applicationDefaultUser;

    private String addressText;
    private String phoneCountryCode;
    private String phoneAreaCode;
    private String phoneNo;

    private String primaryEmailId;
    private String cellCountryCode;

    private String websiteURL;

    private String cityName;
    private String countryRegionName;

    private Long cellNo;

    private String path;

    private String addressTypeCode;

    /**
     * As a primitive it defaults to false and cannot be null; Lombok names its getter
     * isActiveStatus.
     */
    private boolean activeStatus;
}
