/*
 * Enforces and reports license entitlements. loadEntitlementInfo reads the stored entitlement
 * through the entitlement DAO and keeps the built EntitlementInfo in a field, and the other checks
 * and reports read license features from that field. Student and academy location limits are
 * enforced by comparing a licensed count with a count from a service or DAO, and the method throws
 * AcademiaApplicationException when the limit is reached. Validity checks compare expiry dates
 * against the current time, some with a fifteen-day grace period. Lead days, a student percentage
 * and mail recipients come from drop-down rows looked up by fixed type strings, and the report
 * methods turn the same data into a status list or a WSEntitlement.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.wsentity.WSEntitlement;
import in.oblaro.academia.license.EntitlementInfo;
import in.oblaro.academia.license.LicenseFeature;
import in.oblaro.academia.license.LicenseRestriction;
import in.oblaro.academia.server.dao.AcademyLocationDAO;
import in.oblaro.academia.server.dao.DropDownDAO;
import in.oblaro.academia.server.dao.EntitlementDAO;
import in.oblaro.academia.server.entity.DropDown;
import in.oblaro.academia.server.entity.Entitlement;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.helper.MailUtil;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.AcademyService;
import in.oblaro.academia.server.service.EntitlementService;
import in.oblaro.academia.server.service.StaffService;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.service.UserService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.DateUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.mail.MessagingException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.security.authentication.BadCredentialsException;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * @see EntitlementService
 *
 */

@Service("entitlementService")
public class EntitlementServiceImpl implements EntitlementService {

    /**
     * Map keys used by getNoOfDaysForExpiry; each map it returns holds a single entry under one of
     * these three keys.
     */
    private static final String APP_VALIDITY = "APP_VALIDITY";
    private static final String AMC_VALIDITY = "AMC_VALIDITY";
    private static final String HOSTING_VALIDITY = "HOSTING_VALIDITY";
    /**
     * Assigned only by loadEntitlementInfo and read by every method that looks up a license
     * feature. It stays null until a load succeeds, so those methods fail with a
     * NullPointerException if they run first. A later successful load replaces it as a whole.
     */
    private EntitlementInfo entitlementInfo;

    @Autowired
    private AcademyService academyService;

    @Autowired
    private AcademyLocationService academyLocationService;

    @Autowired
    private StaffService staffService;

    @Autowired
    private UserService userService;

    @Autowired
    private StudentService studentService;

    /**
     * Source of the lead days, the active student percentage and the mail recipients, each looked
     * up by a fixed type string.
     */
    @Autowired
    private DropDownDAO dropDownDAO;

    @Autowired
    @Qualifier("entitlementDAO")
    private EntitlementDAO entitlementDAO;

    @Autowired
    MailUtil mailUtil;

    @Autowired
    private AcademyLocationDAO academyLocationDAO;

    /**
     * Spring creates the bean through this no-argument constructor and injects the autowired
     * fields afterwards, so none of them is usable inside it.
     */
    EntitlementServiceImpl() {
    }

    /**
     * Loads the entitlement information from database into instance variable by
     * constructing the right entitlement object.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public void loadEntitlementInfo() {
        // Any failure, whether in reading the row or in building from it, becomes one
        // AcademiaApplicationException with the fail_to_read_license_information key.
        try {
            EntitlementInfo.EntitlementBuilder builder = new EntitlementInfo.EntitlementBuilder();
            // The builder receives whatever findEntitlement returns. The field is replaced only
            // after build returns normally, so a failed load keeps the earlier value.
            Entitlement entitlement = entitlementDAO.findEntitlement();
            entitlementInfo = builder.build(entitlement);
        } catch (Exception e) {
            throw new AcademiaApplicationException(
                    "fail_to_read_license_information", ErrorCodeEnum.GENERIC_ERROR);
        }
    }

    /**
     * Reads the active academy count. No limit is enforced here.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public void verifyAcademyCountEntitlement() {

        // The returned count is discarded, so this call returns normally unless the service itself
        // throws.
        academyService.findActiveAcademyCount();

    }

    /**
     * Reads the academy location count of the given academy. No limit is
     * enforced here.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public void verifyAcademyLocationCountEntitlement(Long academyId) {
        // The count for academyId is read and dropped in the same way, so only an exception from
        // the service reaches the caller.
        academyLocationService.findCountAcademyLocationByAcademyId(academyId);

    }

    /**
     * Returns FALSE once the grace value, which is the expiry date plus fifteen days, lies before
     * the current moment, and TRUE otherwise. The APPLICATION_VALIDITY feature and its expiry date
     * are used without a null test, so the license must hold both.
     */
    @Override
    public Boolean verifyApplicationValidityEntitlement() {

        LicenseFeature licenseFeature = entitlementInfo
                .findLicenseFeature(LicenseRestriction.APPLICATION_VALIDITY);

        Date applicationValidtyDate = licenseFeature.getLicenseDetail().getExpiryDate();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // expiry date plus a 15 day grace period
        Calendar c = Calendar.getInstance();
        c.setTime(applicationValidtyDate);
        c.add(Calendar.DATE, 15);
        // Formatting with yyyy-MM-dd keeps only the calendar day, so the time of day of the expiry
        // is dropped before DAOUtil turns the string back into a Date. An expiry at 18:00 gives a
        // grace value built only from the day fifteen days later.
        String newDate = sdf.format(c.getTime());
        Date graceDate = DAOUtil.stringToDateConvertion(newDate);
        // The comparison is strict, so TRUE is still returned while the current moment equals or
        // precedes the grace value.
        if (graceDate.before(Calendar.getInstance().getTime())) {
            return Boolean.FALSE;
        } else
            return Boolean.TRUE;

    }

    /**
     * Asserts if any new active student can be added by comparing it with the
     * the current number in database. This method should be called before
     * creating a new student.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public void verifyTotalActiveStudentEntitlement() {

        // The ACTIVE_STUDENTS feature must be present, and its count is the ceiling.
        LicenseFeature licenseFeature = entitlementInfo.findLicenseFeature(LicenseRestriction.ACTIVE_STUDENTS);
        int allowedStudentCount = licenseFeature.getLicenseDetail().getCount();
        Long actualStudentCount = studentService.findAllActiveStudentCount();

        // Reaching the limit is enough to refuse. With 100 allowed and 100 active the call throws;
        // with 99 active it passes, so the student about to be created becomes the hundredth. The
        // Long count is narrowed to int before the comparison.
        if (actualStudentCount.intValue() >= allowedStudentCount) {
            throw new AcademiaApplicationException(
                    "reached_max_active_students_limit",
                    ErrorCodeEnum.GENERIC_ERROR);
        }

    }

    /**
     * Reads the active non student count and runs the system user check. No
     * limit on non student users is enforced here.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public void verifyTotalActiveNonStudentUsersEntitlement() {

        // The count is not used. The method ends with verifyTotalActiveSystemUserCountEntitlement,
        // which also only reads a count, so it returns normally unless a service call throws.
        staffService.findAllActiveNonStudentCount();

        verifyTotalActiveSystemUserCountEntitlement();
    }

    /**
     * Reads the active system user count. No limit is enforced here.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public void verifyTotalActiveSystemUserCountEntitlement() {
        // The count is ignored, so only an exception from the user service reaches the caller.
        userService.findAllActiveUserCount();
    }

    /**
     * Executes the AMC validity entitlement feature. Will compare the expiry date
     * with todays system date.
     */
    @Override
    @Transactional(readOnly = true)
    public Boolean verifyAMCValidityEntitlement() {

        // A missing AMC feature and a missing expiry date both count as valid.
        LicenseFeature licenseFeature = entitlementInfo.findLicenseFeature(LicenseRestriction.AMC);

        if (licenseFeature != null) {

            if (licenseFeature.getLicenseDetail().getExpiryDate() != null) {
                Date amcValidtyDate = licenseFeature.getLicenseDetail().getExpiryDate();
                // No grace period applies. The result is FALSE as soon as the current moment
                // passes the full expiry timestamp, including its time of day. The hosting and
                // application checks instead add fifteen days to the date part.
                if (amcValidtyDate.before(Calendar.getInstance().getTime())) {
                    return Boolean.FALSE;
                } else
                    return Boolean.TRUE;
            } else
                return Boolean.TRUE;
        } else
            return Boolean.TRUE;

    }

    /**
     * Executes the hosting validity entitlement feature. Will compare the expiry
     * date plus a 15 day grace period with todays system date.
     */
    @Override
    @Transactional(readOnly = true)
    public Boolean verifyHostingValidityEntitlement() {

        // An absent feature or an absent expiry date returns TRUE, as in the AMC check, so only a
        // set date can make the result FALSE.
        LicenseFeature licenseFeature = entitlementInfo.findLicenseFeature(LicenseRestriction.HOSTING_VALIDITY);
        if (licenseFeature != null) {

            if (licenseFeature.getLicenseDetail().getExpiryDate() != null) {
                Date hostingValidityDate = licenseFeature.getLicenseDetail().getExpiryDate();

                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Calendar c = Calendar.getInstance();
                c.setTime(hostingValidityDate);
                c.add(Calendar.DATE, 15);
                // This builds the same date-only grace value as the application check: the expiry
                // plus fifteen days, with the time of day dropped.
                String newDate = sdf.format(c.getTime());
                Date graceDate = DAOUtil.stringToDateConvertion(newDate);
                if (graceDate.before(Calendar.getInstance().getTime())) {
                    return Boolean.FALSE;
                } else
                    return Boolean.TRUE;
            } else
                return Boolean.TRUE;
        } else
            return Boolean.TRUE;
    }

    /**
     * Return the date diff between expiry date and the current system date for
     * the given license restriction type.
     */
    @Override
    @Transactional(readOnly = true)
    public Long getNoOfDaysForExpiryByValidityType(LicenseRestriction restriction) {

        // Each branch looks up the feature that matches the requested restriction. Any other
        // value, including null, fails all three equality tests and reaches the null return.
        if (restriction == LicenseRestriction.HOSTING_VALIDITY) {
            LicenseFeature licenseFeature = entitlementInfo.findLicenseFeature(LicenseRestriction.HOSTING_VALIDITY);
            if (licenseFeature != null) {

                if (licenseFeature.getLicenseDetail().getExpiryDate() != null) {

                    // The day count comes from DateUtil.getDateDiff with the expiry date first and
                    // the current time second, and it is returned unchanged.
                    return DateUtil.getDateDiff(licenseFeature.getLicenseDetail().getExpiryDate(), new Date());
                } else
                    return 10000L; // expiry date is not set
            } else
                return 100000L; // feature is not part of the license
        }

        else if (restriction == LicenseRestriction.AMC) {
            // The AMC and application branches repeat the hosting branch with the same sentinels:
            // 10000 when the expiry date is unset and 100000 when the license lacks the feature.
            // Callers must tell these apart from real day counts.
            LicenseFeature licenseFeature = entitlementInfo.findLicenseFeature(LicenseRestriction.AMC);
            if (licenseFeature != null) {
                if (licenseFeature.getLicenseDetail().getExpiryDate() != null) {

                    return DateUtil.getDateDiff(licenseFeature.getLicenseDetail().getExpiryDate(), new Date());
                } else
                    return 10000L;
            } else
                return 100000L;

        }

        else if (restriction == LicenseRestriction.APPLICATION_VALIDITY) {
            LicenseFeature licenseFeature = entitlementInfo.findLicenseFeature(LicenseRestriction.APPLICATION_VALIDITY);
            if (licenseFeature != null) {
                if (licenseFeature.getLicenseDetail().getExpiryDate() != null) {
                    return DateUtil.getDateDiff(licenseFeature.getLicenseDetail().getExpiryDate(), new Date());
                } else
                    return 10000L;
            } else
                return 100000L;

        }

        // Reached only for a restriction other than the three validity types.
        return null;
    }

    /**
     * Returns the validity status of hosting, AMC and application license. Each
     * entry holds an about-to-expire or expired message, the remaining days, or
     * an empty value when no expiry date is set.
     */
    @Override
    @Transactional(readOnly = true)
    public List<Map<String, String>> getNoOfDaysForExpiry() {

        // Any of the three features may be null. Each block below adds exactly one map in every
        // case, so on normal completion the list holds three entries in the order hosting, AMC,
        // application.
        LicenseFeature hostingValidity = entitlementInfo.findLicenseFeature(LicenseRestriction.HOSTING_VALIDITY);
        LicenseFeature amcValidity = entitlementInfo.findLicenseFeature(LicenseRestriction.AMC);
        LicenseFeature appValidity = entitlementInfo.findLicenseFeature(LicenseRestriction.APPLICATION_VALIDITY);
        List<Map<String, String>> validityList = new ArrayList<>(0);

        // Raw Map types let the String entries be put without generics. Each map receives one key
        // and is added to the list once, whichever window applies.
        Map hostingValidityMap = new HashMap<String, String>(0);
        Map amcValidityMap = new HashMap<String, String>(0);
        Map appValidityMap = new HashMap<String, String>(0);
        // Three windows are tested against the current moment. It is "about to expire" when now
        // lies after beforeDate and before the expiry, and "expired" when now lies after the
        // expiry and before the grace date; any other moment gets the day count. With a configured
        // value of 30, ten days before expiry gives the about-to-expire message and five days
        // after gives the expired message. Forty days before or twenty days after gives the count.
        if (hostingValidity != null) {

            if (hostingValidity.getLicenseDetail().getExpiryDate() != null) {

                Date hostingValidityDate = hostingValidity.getLicenseDetail().getExpiryDate();

                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Date beforeDate = null;

                // The drop-down row typed Hosting Validity supplies the lead days as text. When
                // that row is absent, beforeDate stays null and no about-to-expire message can be
                // produced.
                DropDown hostingValDetail = dropDownDAO.getValDetailByType("Hosting Validity");

                if (hostingValDetail != null) {

                    String hostValidityValue = hostingValDetail.getValue();
                    // A value that is not an integer throws NumberFormatException, which this
                    // method does not catch.
                    int hostValidityValueFromCSM = Integer.parseInt(hostValidityValue);
                    Calendar updatedDate = Calendar.getInstance();
                    updatedDate.setTime(hostingValidityDate);
                    // Subtracting the lead days from the expiry gives the start of the warning
                    // window, which the format and convert round trip again reduces to its date
                    // part.
                    updatedDate.add(Calendar.DATE, -hostValidityValueFromCSM);
                    String newDate = sdf.format(updatedDate.getTime());
                    beforeDate = DAOUtil.stringToDateConvertion(newDate);
                    Long dateDiff = DateUtil.getDateDiff(hostingValidity.getLicenseDetail().getExpiryDate(), new Date());
                    if (Calendar.getInstance().getTime().before(hostingValidityDate)
                            && Calendar.getInstance().getTime().after(beforeDate)) {
                        String msg = "Hosting validity about to expire";
                        hostingValidityMap.put(HOSTING_VALIDITY, msg);
                        validityList.add(hostingValidityMap);

                    }

                }

                Calendar updatedgraceDate = Calendar.getInstance();
                updatedgraceDate.setTime(hostingValidityDate);
                // The grace date is the expiry plus fifteen days, as in
                // verifyHostingValidityEntitlement.
                updatedgraceDate.add(Calendar.DATE, 15);
                String newGraceDate = sdf.format(updatedgraceDate.getTime());
                Date graceDate = DAOUtil.stringToDateConvertion(newGraceDate);

                if (Calendar.getInstance().getTime().after(hostingValidityDate)
                        && Calendar.getInstance().getTime().before(graceDate)) {
                    String msg = "Hosting validity expired";
                    hostingValidityMap.put(HOSTING_VALIDITY, msg);
                    validityList.add(hostingValidityMap);

                }

                // By operator precedence this reads (before expiry && beforeDate present) ? after
                // beforeDate : false, which is the about-to-expire test with a null guard.
                // Negating it skips the day count when the warning was already added.
                if (!(Calendar.getInstance().getTime().before(hostingValidityDate) && beforeDate != null
                        ? Calendar.getInstance().getTime().after(beforeDate)
                        : Boolean.FALSE)) {

                    // The second negation skips the count when the expired message was added. The
                    // day count is therefore the fallback for every other moment, including any
                    // time after the grace date and the exact instant of the expiry.
                    if (!(Calendar.getInstance().getTime().after(hostingValidityDate)
                            && Calendar.getInstance().getTime().before(graceDate))) {
                        Long dateDiff = DateUtil.getDateDiff(hostingValidity.getLicenseDetail().getExpiryDate(),
                                new Date());
                        String dateDiffStr = Long.toString(dateDiff);

                        hostingValidityMap.put(HOSTING_VALIDITY, dateDiffStr);
                        validityList.add(hostingValidityMap);
                    }
                }

            } else {
                // A feature without an expiry date yields an empty string rather than a count, and
                // so does a missing feature below.
                hostingValidityMap.put(HOSTING_VALIDITY, "");
                validityList.add(hostingValidityMap);

            }

        } else {
            hostingValidityMap.put(HOSTING_VALIDITY, "");
            validityList.add(hostingValidityMap);
        }

        // The AMC block repeats the hosting logic with the AMC Validity drop-down row and the
        // AMC_VALIDITY key, including the fifteen-day expired window.
        if (amcValidity != null) {
            if (amcValidity.getLicenseDetail().getExpiryDate() != null) {

                Date amcValidityDate = amcValidity.getLicenseDetail().getExpiryDate();

                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Date beforeDate = null;

                DropDown amcValDetail = dropDownDAO.getValDetailByType("AMC Validity");
                if (amcValDetail != null) {
                    String amcValidityValue = amcValDetail.getValue();
                    int amcValidityValueFromCSM = Integer.parseInt(amcValidityValue);
                    Calendar updatedDate = Calendar.getInstance();
                    updatedDate.setTime(amcValidityDate);
                    updatedDate.add(Calendar.DATE, -amcValidityValueFromCSM);
                    String newDate = sdf.format(updatedDate.getTime());
                    beforeDate = DAOUtil.stringToDateConvertion(newDate);
                    Long dateDiff = DateUtil.getDateDiff(amcValidity.getLicenseDetail().getExpiryDate(), new Date());
                    if (Calendar.getInstance().getTime().before(amcValidityDate)
                            && Calendar.getInstance().getTime().after(beforeDate)) {
                        String msg = "AMC validity about to expire";
                        amcValidityMap.put(AMC_VALIDITY, msg);
                        validityList.add(amcValidityMap);
                    }

                }

                Calendar updatedgraceDate = Calendar.getInstance();
                updatedgraceDate.setTime(amcValidityDate);
                updatedgraceDate.add(Calendar.DATE, 15);
                String newGraceDate = sdf.format(updatedgraceDate.getTime());
                Date graceDate = DAOUtil.stringToDateConvertion(newGraceDate);

                if (Calendar.getInstance().getTime().after(amcValidityDate)
                        && Calendar.getInstance().getTime().before(graceDate)) {
                    String msg = "AMC validity expired";
                    amcValidityMap.put(AMC_VALIDITY, msg);
                    validityList.add(amcValidityMap);
                }

                if (!(Calendar.getInstance().getTime().before(amcValidityDate) && beforeDate != null
                        ? Calendar.getInstance().getTime().after(beforeDate)
                        : Boolean.FALSE)) {
                    if (!(Calendar.getInstance().getTime().after(amcValidityDate)
                            && Calendar.getInstance().getTime().before(graceDate))) {
                        Long dateDiff = DateUtil.getDateDiff(amcValidity.getLicenseDetail().getExpiryDate(),
                                new Date());
                        String dateDiffStr = Long.toString(dateDiff);
                        amcValidityMap.put(AMC_VALIDITY, dateDiffStr);
                        validityList.add(amcValidityMap);
                    }
                }

            } else {
                amcValidityMap.put(AMC_VALIDITY.toString(), "");
                validityList.add(amcValidityMap);
            }

        } else {
            amcValidityMap.put(AMC_VALIDITY.toString(), "");
            validityList.add(amcValidityMap);
        }

        // The application block repeats the same logic with the Application Validity row and the
        // APP_VALIDITY key.
        if (appValidity != null) {

            if (appValidity.getLicenseDetail().getExpiryDate() != null) {

                Date applicationValidtyDate = appValidity.getLicenseDetail().getExpiryDate();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Date beforeDate = null;

                DropDown applicationValDetail = dropDownDAO.getValDetailByType("Application Validity");

                if (applicationValDetail != null) {

                    String appValidityValue = applicationValDetail.getValue();
                    int appValidityValueFromCSM = Integer.parseInt(appValidityValue);
                    Calendar updatedDate = Calendar.getInstance();
                    updatedDate.setTime(applicationValidtyDate);
                    updatedDate.add(Calendar.DATE, -appValidityValueFromCSM);
                    String newDate = sdf.format(updatedDate.getTime());
                    beforeDate = DAOUtil.stringToDateConvertion(newDate);
                    Long dateDiff = DateUtil.getDateDiff(appValidity.getLicenseDetail().getExpiryDate(), new Date());
                    if (Calendar.getInstance().getTime().before(applicationValidtyDate)

                            && Calendar.getInstance().getTime().after(beforeDate)) {

                        String msg = "Application validity about to expire";
                        appValidityMap.put(APP_VALIDITY, msg);
                        validityList.add(appValidityMap);

                    }

                }
                Calendar updatedgraceDate = Calendar.getInstance();
                updatedgraceDate.setTime(applicationValidtyDate);
                updatedgraceDate.add(Calendar.DATE, 15);
                String newGraceDate = sdf.format(updatedgraceDate.getTime());
                Date graceDate = DAOUtil.stringToDateConvertion(newGraceDate);

                if (Calendar.getInstance().getTime().after(applicationValidtyDate)
                        && Calendar.getInstance().getTime().before(graceDate)) {
                    String msg = "Application validity expired";
                    appValidityMap.put(APP_VALIDITY, msg);
                    validityList.add(appValidityMap);
                }

                if (!(Calendar.getInstance().getTime().before(applicationValidtyDate) && beforeDate != null
                        ? Calendar.getInstance().getTime().after(beforeDate)
                        : Boolean.FALSE)) {

                    if (!(Calendar.getInstance().getTime().after(applicationValidtyDate)
                            && Calendar.getInstance().getTime().before(graceDate))) {
                        Long dateDiff = DateUtil.getDateDiff(appValidity.getLicenseDetail().getExpiryDate(),
                                new Date());
                        String dateDiffStr = Long.toString(dateDiff);
                        appValidityMap.put(APP_VALIDITY, dateDiffStr);
                        validityList.add(appValidityMap);
                    }
                }

            } else {
                appValidityMap.put(APP_VALIDITY, "");
                validityList.add(appValidityMap);
            }

        } else {
            appValidityMap.put(APP_VALIDITY, "");
            validityList.add(appValidityMap);
        }

        return validityList;

    }

    /**
     * Method to send mail for Oblaro academia licenses. Sends mail if the
     * application or hosting validity is about to expire or has expired based on
     * the values entered in CSM, and if the active student count exceeds the
     * configured percentage of the license.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public void sendMailForOblaroAcademiaLicense() {

        // Each of these three rows turns on one notice and carries its number: lead days for the
        // application and hosting notices, and a percentage for the active student notice. If a
        // row is absent, that notice is skipped entirely.
        DropDown applicationValDetail = dropDownDAO.getValDetailByType("Application Validity Email");
        DropDown hostingValDetail = dropDownDAO.getValDetailByType("Hosting Validity Email");
        DropDown activeStudentsDetail = dropDownDAO.getValDetailByType("Active Students");
        String toEmailAddressesAppVal = null;
        String toEmailAddressesHostVal = null;
        String toEmailAddressesActStd = null;

        if (applicationValDetail != null) {

            // Recipients come from the rows returned for the same type. The loop overwrites the
            // value each time, so only the name of the last row is used, and with no rows the
            // recipient stays null.
            List<DropDown> mailIdDetailFromCSM = dropDownDAO.getMsgDetailByType("Application Validity Email");

            if (!mailIdDetailFromCSM.isEmpty()) {

                for (DropDown emailIds : mailIdDetailFromCSM) {

                    toEmailAddressesAppVal = emailIds.getName().toString();
                }
            }

            // A missing feature or an unset expiry date means no application mail is sent.
            LicenseFeature licenseFeature = entitlementInfo
                    .findLicenseFeature(LicenseRestriction.APPLICATION_VALIDITY);

            if (licenseFeature != null) {

                Date applicationValidtyDate = licenseFeature.getLicenseDetail().getExpiryDate();
                if (applicationValidtyDate != null) {
                    // parseInt throws NumberFormatException for non-integer lead days. This parse
                    // is not caught, unlike the percentage below, so the hosting and student
                    // notices are then not reached.
                    String appValidityValue = applicationValDetail.getValue();
                    int appValidityValueFromCSM = Integer.parseInt(appValidityValue);
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    Calendar updatedDate = Calendar.getInstance();
                    updatedDate.setTime(applicationValidtyDate);
                    updatedDate.add(Calendar.DATE, -appValidityValueFromCSM);
                    String newDate = sdf.format(updatedDate.getTime());
                    Date beforeDate = DAOUtil.stringToDateConvertion(newDate);
                    // daysRemaining comes from DateUtil.getDateDiff and is placed into the warning
                    // text as is.
                    Long daysRemaining = DateUtil.getDateDiff(licenseFeature.getLicenseDetail().getExpiryDate(),
                            new Date());
                    // The windows match getNoOfDaysForExpiry: a warning mail while now lies
                    // between beforeDate and the expiry, and an expired mail while it lies between
                    // the expiry and the grace date. At most one of the two is sent per run, and
                    // none outside both windows.
                    if (Calendar.getInstance().getTime().before(applicationValidtyDate)
                            && Calendar.getInstance().getTime().after(beforeDate)) {

                        String subject = "Application validity about to expire For " + applicationValDetail.getDescription();
                        String content = "This is to apprise that your Application validity will expire in " + daysRemaining
                                + " days. We anticipate your cooperation in completing the commercial formalities to avoid any service inconveniences. Kindly ignore if already processed";
                        List<String> toEmailAddress = new ArrayList<>();
                        toEmailAddress.add("license.contact@mail.example");
                        String fromEmailAddress = "";
                        // A MessagingException is printed and swallowed so the remaining notices
                        // still run; other exceptions from the mail helper are not caught here.
                        try {
                            mailUtil.sendOblaroLicenseMail(subject, content, toEmailAddressesAppVal, fromEmailAddress);
                        } catch (MessagingException e) {
                            e.printStackTrace();
                        }

                    }

                    Calendar updatedgraceDate = Calendar.getInstance();
                    updatedgraceDate.setTime(applicationValidtyDate);
                    updatedgraceDate.add(Calendar.DATE, 15);
                    String newGraceDate = sdf.format(updatedgraceDate.getTime());
                    Date graceDate = DAOUtil.stringToDateConvertion(newGraceDate);

                    if (Calendar.getInstance().getTime().after(applicationValidtyDate)
                            && Calendar.getInstance().getTime().before(graceDate)) {

                        String subject = "Application validity expired For " + applicationValDetail.getDescription();
                        String content = "This is to apprise that your Application validity has expired. Please renew your license immediately";
                        String fromEmailAddress = "";
                        try {
                            mailUtil.sendOblaroLicenseMail(subject, content, toEmailAddressesAppVal, fromEmailAddress);
                        } catch (MessagingException e) {
                            e.printStackTrace();
                        }

                    }

                }

            }

        }

        // This follows the same flow as the application notice, driven by the Hosting Validity
        // Email row's lead days and recipients. A missing feature or an unset expiry date skips
        // it.
        if (hostingValDetail != null) {

            List<DropDown> hostingEmailDetailFromCSM = dropDownDAO.getMsgDetailByType("Hosting Validity Email");

            if (!hostingEmailDetailFromCSM.isEmpty()) {

                for (DropDown emailIds : hostingEmailDetailFromCSM) {

                    toEmailAddressesHostVal = emailIds.getName().toString();
                }
            }

            LicenseFeature licenseFeature = entitlementInfo
                    .findLicenseFeature(LicenseRestriction.HOSTING_VALIDITY);

            if (licenseFeature != null && licenseFeature.getLicenseDetail().getExpiryDate() != null) {

                Date hostingValidityDate = licenseFeature.getLicenseDetail().getExpiryDate();
                String hostValidityValue = hostingValDetail.getValue();
                int hostValidityValueFromCSM = Integer.parseInt(hostValidityValue);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Calendar updatedDate = Calendar.getInstance();
                updatedDate.setTime(hostingValidityDate);
                updatedDate.add(Calendar.DATE, -hostValidityValueFromCSM);
                String newDate = sdf.format(updatedDate.getTime());
                Date beforeDate = DAOUtil.stringToDateConvertion(newDate);
                Long daysRemaining = DateUtil.getDateDiff(licenseFeature.getLicenseDetail().getExpiryDate(),
                        new Date());
                if (Calendar.getInstance().getTime().before(hostingValidityDate)

                        && Calendar.getInstance().getTime().after(beforeDate)) {

                    String subject = "Hosting validity about to expire For " + applicationValDetail.getDescription();
                    String content = "This is to apprise that your Hosting validity will expire in " + daysRemaining
                            + " days. We anticipate your cooperation in completing the commercial formalities to avoid any service inconveniences. Kindly ignore if already processed";
                    String fromEmailAddress = "";
                    try {
                        mailUtil.sendOblaroLicenseMail(subject, content, toEmailAddressesHostVal, fromEmailAddress);
                    } catch (MessagingException e) {
                        e.printStackTrace();
                    }

                }

                Calendar updatedgraceDate = Calendar.getInstance();
                updatedgraceDate.setTime(hostingValidityDate);
                updatedgraceDate.add(Calendar.DATE, 15);
                String newGraceDate = sdf.format(updatedgraceDate.getTime());
                Date graceDate = DAOUtil.stringToDateConvertion(newGraceDate);

                if (Calendar.getInstance().getTime().after(hostingValidityDate)
                        && Calendar.getInstance().getTime().before(graceDate)) {

                    String subject = "Hosting validity expired For " + applicationValDetail.getDescription();
                    String content = "This is to apprise that your Hosting validity has expired. Please renew your license immediately";
                    String fromEmailAddress = "";
                    try {
                        mailUtil.sendOblaroLicenseMail(subject, content, toEmailAddressesHostVal, fromEmailAddress);
                    } catch (MessagingException e) {
                        e.printStackTrace();
                    }

                }
            }

        }

        // The Active Students row's value is a percentage of the licensed student count. Both the
        // recipients and the instance name used in the subject come from the last row returned for
        // that type.
        if (activeStudentsDetail != null) {

            List<DropDown> hostingEmailDetailFromCSM = dropDownDAO.getMsgDetailByType("Active Students");
            String instanceName = "";
            if (!hostingEmailDetailFromCSM.isEmpty()) {

                for (DropDown emailIds : hostingEmailDetailFromCSM) {

                    toEmailAddressesActStd = emailIds.getName().toString();
                    instanceName = emailIds.getDescription();
                }
            }

            // The ACTIVE_STUDENTS feature must be present for this notice, since its count is read
            // without a null test.
            LicenseFeature licenseFeature = entitlementInfo.findLicenseFeature(LicenseRestriction.ACTIVE_STUDENTS);
            int licenseStudentCount = licenseFeature.getLicenseDetail().getCount();
            String percentageAllowedCSM = activeStudentsDetail.getValue();

            try {
                // Only this parse is caught. A non-integer percentage such as 80.5 ends the method
                // with an AcademiaApplicationException, while an integer outside 0 to 100 sends
                // nothing.
                int percentageValueFromCSM = Integer.parseInt(percentageAllowedCSM);
                if (percentageValueFromCSM >= 0 && percentageValueFromCSM <= 100) {
                    // Integer arithmetic truncates the threshold, so 250 licensed at 75 percent
                    // gives 187 rather than 187.5. The mail goes out only when the active count is
                    // strictly above the threshold; with 188 active the body reads 62/250.
                    int calValue = (licenseStudentCount * percentageValueFromCSM) / 100;
                    Long actualStudentCount = studentService.findAllActiveStudentCount();
                    int remainingCount = licenseStudentCount - actualStudentCount.intValue();
                    if (actualStudentCount.intValue() > calValue) {
                        String subject = "Active Students balance is about to expire for " + instanceName;
                        String content = "Active students license balance is " + remainingCount + "/"
                                + licenseStudentCount + ". Please renew your license to avoid inconvenience.";
                        String fromEmailAddress = "";
                        try {
                            mailUtil.sendOblaroLicenseMail(subject, content, toEmailAddressesActStd, fromEmailAddress);
                        } catch (MessagingException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            catch (NumberFormatException e) {
                throw new AcademiaApplicationException(
                        "Work only for integer Values. Will not work for decimal values.",
                        ErrorCodeEnum.GENERIC_ERROR);
            }

        }

    }

    /**
     * Asserts if academy location count does not exceed the entitlement. This
     * method is to be called before creating any new academy location.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public void verifyAcademyLocationCountEntitlement() {

        // The NUMBER_OF_ACADEMY_LOCATION feature must be present. The DAO count takes no academy
        // argument, unlike the overload above that takes an academy id.
        LicenseFeature licenseFeature = entitlementInfo.findLicenseFeature(LicenseRestriction.NUMBER_OF_ACADEMY_LOCATION);
        int allowedAcademyCount = licenseFeature.getLicenseDetail().getCount();
        Integer academyLocationCount = academyLocationDAO.findAcademyLocationCount();

        // With 3 allowed and 3 existing the call throws, so a fourth location is refused; with 2
        // existing it passes.
        if (academyLocationCount.intValue() >= allowedAcademyCount) {
            throw new AcademiaApplicationException(
                    "The number of academy location count available as per the license is consumed. Please contact system administrator.",
                    ErrorCodeEnum.GENERIC_ERROR);
        }
    }

    /**
     * Builds the license detail report. It holds the licensed and present count
     * of active students and academy locations, and the expiry dates of
     * application validity, hosting validity and AMC together with the days left
     * until each expiry date.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public WSEntitlement getLicenseDetailReportGrid() {

        WSEntitlement entitlement = new WSEntitlement();
        // The ACTIVE_STUDENTS, APPLICATION_VALIDITY, HOSTING_VALIDITY and AMC features are used
        // without a null test and must be in the license. Only the academy location feature is
        // optional.
        LicenseFeature activeStudent = entitlementInfo.findLicenseFeature(LicenseRestriction.ACTIVE_STUDENTS);
        entitlement.setActiveStudentCountAsPerLicense(activeStudent.getLicenseDetail().getCount().longValue());
        // The Long count from the student service is stored without narrowing, so the balance
        // below is computed in long. It goes negative when more students are active than licensed.
        entitlement.setActiveStudentCountInSystem(studentService.findAllActiveStudentCount());

        entitlement.setBalanceActiveStudentCount(entitlement.getActiveStudentCountAsPerLicense()
                - entitlement.getActiveStudentCountInSystem());

        LicenseFeature applicationValidity = entitlementInfo.findLicenseFeature(LicenseRestriction.APPLICATION_VALIDITY);

        if (applicationValidity.getLicenseDetail().getExpiryDate() != null) {
            entitlement.setApplicationValidityToDate(applicationValidity.getLicenseDetail().getExpiryDate());
            // Days left is the millisecond gap divided by 86,400,000 using long division, which
            // truncates toward zero. A gap of 36 hours ahead gives 1, 36 hours past gives -1, and
            // anything under a day either way gives 0. No grace period is added here.
            entitlement.setApplicationValidityNumberOfDaysLeft((applicationValidity.getLicenseDetail().getExpiryDate()
                    .getTime() - new Date().getTime()) / (1000 * 60 * 60 * 24));

        }
        LicenseFeature hostingValidity = entitlementInfo.findLicenseFeature(LicenseRestriction.HOSTING_VALIDITY);
        if (hostingValidity.getLicenseDetail().getExpiryDate() != null) {
            entitlement.setHostingValidityToDate(hostingValidity.getLicenseDetail().getExpiryDate());
            entitlement.setHostingValidityNumberOfDaysLeft((hostingValidity.getLicenseDetail().getExpiryDate().getTime()
                    - new Date().getTime()) / (1000 * 60 * 60 * 24));

        }
        LicenseFeature amc = entitlementInfo.findLicenseFeature(LicenseRestriction.AMC);

        if (amc.getLicenseDetail().getExpiryDate() != null) {
            entitlement.setAmcValadityToDate(amc.getLicenseDetail().getExpiryDate());
            entitlement.setAmcValadityNumberOfDaysLeft(
                    (amc.getLicenseDetail().getExpiryDate().getTime() - new Date().getTime()) / (1000 * 60 * 60 * 24));

        }

        LicenseFeature numberOfAL = entitlementInfo.findLicenseFeature(LicenseRestriction.NUMBER_OF_ACADEMY_LOCATION);

        // When the license has no location feature, the location fields of the result are left
        // unset.
        if (numberOfAL != null) {

            entitlement.setNumberOfALAsPerLicense(numberOfAL.getLicenseDetail().getCount().longValue());

            // The Integer location count is widened to long to match the licensed count, and the
            // balance may be negative.
            entitlement.setNumberOfALInUse(academyLocationDAO.findAcademyLocationCount().longValue());
            entitlement.setBalanceCountOfAL(entitlement.getNumberOfALAsPerLicense() - entitlement.getNumberOfALInUse());
        }

        return entitlement;

    }

    /**
     * Returns TRUE when the application license has no such feature or date, or when it is still
     * within its expiry date plus fifteen days. Past the date-only grace value it throws a
     * BadCredentialsException with the application_license_expired key, so it never returns FALSE.
     */
    @Override
    @Transactional(readOnly = true)
    public Boolean validateApplicationExpiry() {
        LicenseFeature licenseFeature = entitlementInfo.findLicenseFeature(LicenseRestriction.APPLICATION_VALIDITY);

        if (licenseFeature != null && licenseFeature.getLicenseDetail().getExpiryDate() != null) {

            Date applicationValidtyDate = licenseFeature.getLicenseDetail().getExpiryDate();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Calendar c = Calendar.getInstance();
            c.setTime(applicationValidtyDate);
            c.add(Calendar.DATE, 15);
            String newDate = sdf.format(c.getTime());
            Date graceDate = DAOUtil.stringToDateConvertion(newDate);

            if (graceDate.before(Calendar.getInstance().getTime())) {
                throw new BadCredentialsException("application_license_expired");
            }
        }
        return Boolean.TRUE;
    }

    /**
     * Returns only the licensed active student count from the ACTIVE_STUDENTS feature, which must
     * be present. No comparison with the active students is made.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public int verifyTotalActiveStudentCount() {

        LicenseFeature licenseFeature = entitlementInfo.findLicenseFeature(LicenseRestriction.ACTIVE_STUDENTS);
        int allowedStudentCount = licenseFeature.getLicenseDetail().getCount();

        return allowedStudentCount;

    }

    /**
     * Checks that reActivateCount students can be reactivated at once. It throws when the limit is
     * already reached or when the free places are fewer than the request, then runs the system
     * user check and returns an empty string. With 100 allowed and 95 active, a request for 5
     * passes and one for 6 throws. reActivateCount must not be null, since it is unboxed for the
     * comparison.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public String verifyTotalActiveStudentEntitlementForReActivation(Long reActivateCount) {

        LicenseFeature licenseFeature = entitlementInfo.findLicenseFeature(LicenseRestriction.ACTIVE_STUDENTS);
        int allowedStudentCount = licenseFeature.getLicenseDetail().getCount();
        Long actualStudentCount = studentService.findAllActiveStudentCount();

        if (actualStudentCount.intValue() >= allowedStudentCount) {
            throw new AcademiaApplicationException(
                    "reached_max_active_students_limit",
                    ErrorCodeEnum.GENERIC_ERROR);
        }
        // int minus Long is computed in long, so the free places are compared with the request
        // without narrowing.
        if ((allowedStudentCount - actualStudentCount) < reActivateCount) {
            throw new AcademiaApplicationException(
                    "reached_max_active_students_limit",
                    ErrorCodeEnum.GENERIC_ERROR);

        }

        // Its result is not used; only an exception from it can change the outcome.
        verifyTotalActiveSystemUserCountEntitlement();
        return "";

    }


}
