/*
 * Creates staff users from imported rows. Each row is mapped to a Staff and given default account
 * state, a salted SHA-256 hash of a fixed initial password, and one primary academy location link
 * with an optional role, then saved. An optional address and a social detail record are created
 * only after staffService.create, so they refer to the staff and its person as saved. Rows are
 * processed one by one in list order.
 */
package in.oblaro.academia.server.batch.writer;

import in.oblaro.academia.common.enumeration.ProgramCoursePermissionType;
import in.oblaro.academia.common.wsentity.WSStaff;
import in.oblaro.academia.server.batch.util.CommonCodeImportUtility;
import in.oblaro.academia.server.config.CommonPropertiesLoader;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Address;
import in.oblaro.academia.server.entity.AddressType;
import in.oblaro.academia.server.entity.City;
import in.oblaro.academia.server.entity.Country;
import in.oblaro.academia.server.entity.CountryRegion;
import in.oblaro.academia.server.entity.PersonAddress;
import in.oblaro.academia.server.entity.Role;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.entity.UserAcademyLocation;
import in.oblaro.academia.server.entity.UserAcademyLocationRoles;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.CityService;
import in.oblaro.academia.server.service.CountryRegionService;
import in.oblaro.academia.server.service.CountryService;
import in.oblaro.academia.server.service.PersonAddressService;
import in.oblaro.academia.server.service.StaffService;
import in.oblaro.academia.server.service.UserSocialDetailService;

import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.batch.item.ItemWriter;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.authentication.encoding.ShaPasswordEncoder;

public class WSStaffWriter implements ItemWriter<WSStaff> {
    @Autowired
    private StaffService staffService;

    @Autowired
    private DozerBeanMapper mapper;

    @Autowired
    private CommonCodeImportUtility commonCodeImportUtility;

    @Autowired
    private AcademiaHelper academiaHelper;

    @Autowired
    private UserSocialDetailService userSocialDetailService;

    @Autowired
    private PersonAddressService personAddressService;

    @Autowired
    private CountryService countryService;

    @Autowired
    private CityService cityService;
    @Autowired
    private CountryRegionService countryRegionService;

    private static final Logger LOGGER = LogManager.getLogger();

    @Override
    public void write(List<? extends WSStaff> wsStaffList) throws Exception {
        LOGGER.info("Writing staffs");

        for (WSStaff wsStaff : wsStaffList) {
            Staff staff = mapper.map(wsStaff, Staff.class);
            // Copies the imported exit date into exitDate when one is present.
            if (staff.getDateOfExit() != null) {
                staff.setExitDate(staff.getDateOfExit());
            }
            // New accounts start unlocked, with zero failure and lock counters, active and not
            // deleted, and flagged for a password reset.
            staff.setLockedStatus(false);
            staff.setNoOfLoginFailed(0);
            staff.setNoOfTimesLocked(0);
            staff.setWhetherDeleted(false);
            staff.setStatus(true);
            staff.setEmailId(wsStaff.getPerson().getEmailId());
            staff.setWhetherPasswordReset(true);
            // A new encoder with 256 as its strength is made for each row. Each staff also gets
            // its own salt, so the same literal password yields a different hash per staff.
            ShaPasswordEncoder shaPasswordEncoder = new ShaPasswordEncoder(256);
            String salt = getRandomSalt();
            staff.setSalt(salt);
            String encodedPassword = shaPasswordEncoder.encodePassword("password", salt);
            staff.setPassword(encodedPassword);
            // Only a property value equal to "true", in any letter case, stores a Base64 copy of
            // the initial password; any other value stores null.
            if (CommonPropertiesLoader.getInstance().getProperty("storeBase64").equalsIgnoreCase("true")) {
                staff.setPasswordBase64(academiaHelper.getBase64EncodedString("password"));
            } else {
                staff.setPasswordBase64(null);
            }


            // Each staff gets one location link, marked primary, with all-program all-course
            // permission and dates taken from the row.
            UserAcademyLocation userAcademyLocation = new UserAcademyLocation();
            userAcademyLocation.setUser(staff);
            userAcademyLocation.setFromDate(wsStaff.getUserStartDate());
            userAcademyLocation.setTillDate(wsStaff.getUserTillDate());

            AcademyLocation academyLocation = mapper.map(wsStaff.getAcademyLoaction(), AcademyLocation.class);
            userAcademyLocation.setAcademyLocation(academyLocation);
            userAcademyLocation.setProgramCoursePermissionType(ProgramCoursePermissionType.ALL_PROGRAM_ALL_COURSE);
            userAcademyLocation.setWhetherPrimary(true);

            // Added to the staff's collection before create, so it is part of the graph passed to
            // the service.
            staff.getUserAcademyLocation().add(userAcademyLocation);

            Long roleId = wsStaff.getRoleId();
            // A role is linked only for a positive id, and the Role carries just that id.
            if (roleId != null && roleId > 0) {
                Role role = new Role();
                role.setId(roleId);
                UserAcademyLocationRoles userAcademyLocationRoles = new UserAcademyLocationRoles();
                userAcademyLocationRoles.setUserAcademyLocation(userAcademyLocation);
                userAcademyLocationRoles.setRole(role);
                userAcademyLocationRoles.setFromDate(wsStaff.getRoleStartDate());
                userAcademyLocationRoles.setTillDate(wsStaff.getRoleTillDate());
                userAcademyLocation.getUserAcademyLocationRoles().add(userAcademyLocationRoles);
            }

            staffService.create(staff);

            PersonAddress personAddr = null;
            Address address = null;
            // The address is built only when the row has an address model.
            if (wsStaff.getEmployeeAddressModel() != null){
                personAddr = new PersonAddress();
                address = new Address();
                address.setAddressText(wsStaff.getEmployeeAddressModel().getFullAddress());
                // The country is set only when the lookup finds one; city and region are set as
                // returned by their lookups.
                Country country = countryService.findById(wsStaff.getEmployeeAddressModel().getCountryId());
                if (country != null){
                    address.setCountry(country);
                }
                AddressType addressType = new AddressType();
                // Address type id 5 is used both on the address and on the person address.
                addressType.setId(5L);
                address.setAddressType(addressType);
                City city = cityService.findCityById(wsStaff.getEmployeeAddressModel().getCityId());
                CountryRegion countryRegion = countryRegionService.findCountryRegionById(wsStaff.getEmployeeAddressModel().getStateId());
                address.setCountryRegionByParentRegionId(countryRegion);
                String pincode = wsStaff.getEmployeeAddressModel().getPincode();
                address.setPincode(pincode);
                address.setCity(city);
                // The address is marked primary and not deleted, and is tied to the staff's
                // person.
                personAddr.setIsDeleted(false);
                personAddr.setIsPrimary(true);
                personAddr.setAddress(address);
                personAddr.setAddressType(addressType);
                personAddr.setPerson(staff.getPerson());
                personAddressService.create(personAddr);
            }
            // A social detail record is created for every staff, with a fixed provider name.
            userSocialDetailService.createUserSocialDetail(staff, "Google");
        }
    }
    /**
     * Asks the import utility for a salt, passing 25.
     */
    private String getRandomSalt() {
        return commonCodeImportUtility.getRandomSalt(25);
    }
}
