/*
 * Builds a fixed-layout .dat file of provider detail rows for the given academy locations and
 * intake year, and returns the number of rows the query produced. The rows cover name, postal and
 * physical addresses, contacts, dates, status, coordinates and parent provider.
 * generateDatFileProviderReport queries through the DAO in a read-only transaction and resolves
 * the folder and a dated file name. It maps each 41-column row into a model, passing every value
 * through TvetCommonUtil.lengthCheck, and hands the line built by concatenateDataRow to
 * TvetCommonUtil.generateDataFile. Query column order, setter order and getter order must stay in
 * step, since only field lengths separate the values.
 */
package in.oblaro.academia.server.reports.tvet.service.impl;

import in.oblaro.academia.common.tvet.constants.ProviderTvetConstant;
import in.oblaro.academia.reports.tvet.model.ProviderTvetModel;
import in.oblaro.academia.server.reports.tvet.dao.ProviderTvetReportsDAO;
import in.oblaro.academia.server.reports.tvet.service.ProviderTvetReportService;
import in.oblaro.academia.server.reports.tvet.util.TvetCommonUtil;
import in.oblaro.academia.server.util.DateUtil;

import java.io.IOException;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Bean name under which this service is registered; anything that injects it by name depends on
 * this string.
 */
@Service(value = "providerTvetReportService")
public class ProviderTvetReportServiceImpl implements ProviderTvetReportService {

    /**
     * Source of the raw rows; only findProviderTvetOfIntakeCurrentAcademic is called on it.
     */
    @Autowired
    private ProviderTvetReportsDAO providerTvetReportsDAO;

    /**
     * Replaces the caller's folder only when callFrom is exactly "API", compared case-sensitively.
     */
    @Value("${tvet.base.path}")
    private String fileBasePath;

    /**
     * Leading segment of the file name, shared by every file this service writes.
     */
    @Value("${tvet.etqeID}")
    private String etqeID;

    /**
     * readOnly applies to the transaction around the query; the file writes made through
     * TvetCommonUtil are outside what it controls.
     */
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    @Override
    public Integer generateDatFileProviderReport(String callFrom, String folderPath, String academyLocationIds, Long intakeYearId) throws IOException {

        // Rows must be Object[] with at least 41 columns, read by index 0 to 40 below; fewer
        // columns throw ArrayIndexOutOfBoundsException and a non-array element throws
        // ClassCastException before that row's line is built.
        List<?> providerTvetList = providerTvetReportsDAO.findProviderTvetOfIntakeCurrentAcademic(academyLocationIds, intakeYearId);

        // equals is called on the literal, so a null callFrom is simply treated as a non-API call.
        if ("API".equals(callFrom))
            folderPath = fileBasePath;

        // No separator is inserted between folder and name, so the folder must end with one; the
        // result looks like <folder><etqeID>_0004_100_v001_<yyyyMMdd>.dat, and because the date is
        // taken once, a run that spans midnight still uses one name.
        String filePath = String.join("", folderPath, etqeID + "_" + "0004" + "_" + "100" + "_" + "v001" + "_" + DateUtil.formatDateYYYYMMDD(new Date()) + ".dat");

        // Null and empty results both take the else branch.
        if (providerTvetList != null && !providerTvetList.isEmpty()) {
            for (Iterator<?> flavoursIter = providerTvetList.iterator(); flavoursIter.hasNext(); ) {
                // One model per row; it is only used to build that row's line.
                Object[] obj = (Object[]) flavoursIter.next();

                ProviderTvetModel providerTvetModel = new ProviderTvetModel();

                // Every column follows the same pattern: null stays null, anything else becomes
                // its toString form, and lengthCheck receives it with the matching length constant
                // from ProviderTvetConstant.
                providerTvetModel.setProviderCode(TvetCommonUtil.lengthCheck(obj[0] == null ? null : obj[0].toString(), ProviderTvetConstant.PROVIDER_CODE_LENGTH));
                providerTvetModel.setProviderEtqeId(TvetCommonUtil.lengthCheck(obj[1] == null ? null : obj[1].toString(), ProviderTvetConstant.PROVIDER_ETQE_ID_LENGTH));
                // Filler columns are read from the query like real data, so the query must return
                // a value or null in those positions to keep later columns aligned.
                providerTvetModel.setFiller01(TvetCommonUtil.lengthCheck(obj[2] == null ? null : obj[2].toString(), ProviderTvetConstant.FILLER01_LENGTH));
                providerTvetModel.setProviderName(TvetCommonUtil.lengthCheck(obj[3] == null ? null : obj[3].toString(), ProviderTvetConstant.PROVIDER_NAME_LENGTH));
                providerTvetModel.setProviderTypeId(TvetCommonUtil.lengthCheck(obj[4] == null ? null : obj[4].toString(), ProviderTvetConstant.PROVIDER_TYPE_ID_LENGTH));
                // The three postal address lines and the postal code occupy columns 5 to 8.
                providerTvetModel.setProviderPostalAddress1(TvetCommonUtil.lengthCheck(obj[5] == null ? null : obj[5].toString(), ProviderTvetConstant.PROVIDER_POSTAL_ADDRESS_1_LENGTH));
                providerTvetModel.setProviderPostalAddress2(TvetCommonUtil.lengthCheck(obj[6] == null ? null : obj[6].toString(), ProviderTvetConstant.PROVIDER_POSTAL_ADDRESS_2_LENGTH));
                providerTvetModel.setProviderPostalAddress3(TvetCommonUtil.lengthCheck(obj[7] == null ? null : obj[7].toString(), ProviderTvetConstant.PROVIDER_POSTAL_ADDRESS_3_LENGTH));
                providerTvetModel.setProviderPostalAddressCode(TvetCommonUtil.lengthCheck(obj[8] == null ? null : obj[8].toString(), ProviderTvetConstant.PROVIDER_POSTAL_ADDRESS_CODE_LENGTH));
                providerTvetModel.setProviderPhoneNumber(TvetCommonUtil.lengthCheck(obj[9] == null ? null : obj[9].toString(), ProviderTvetConstant.PROVIDER_PHONE_NUMBER_LENGTH));
                providerTvetModel.setProviderFaxNumber(TvetCommonUtil.lengthCheck(obj[10] == null ? null : obj[10].toString(), ProviderTvetConstant.PROVIDER_FAX_NUMBER_LENGTH));
                providerTvetModel.setFiller02(TvetCommonUtil.lengthCheck(obj[11] == null ? null : obj[11].toString(), ProviderTvetConstant.FILLER02_LENGTH));
                // Contact name, email and the two contact numbers sit in columns 12 to 15, between
                // fillers 02 and 03.
                providerTvetModel.setProviderContactName(TvetCommonUtil.lengthCheck(obj[12] == null ? null : obj[12].toString(), ProviderTvetConstant.PROVIDER_CONTACT_NAME_LENGTH));
                providerTvetModel.setProviderContactEmailAddress(TvetCommonUtil.lengthCheck(obj[13] == null ? null : obj[13].toString(), ProviderTvetConstant.PROVIDER_CONTACT_EMAIL_ADDRESS_LENGTH));
                providerTvetModel.setProviderContactPhoneNumber(TvetCommonUtil.lengthCheck(obj[14] == null ? null : obj[14].toString(), ProviderTvetConstant.PROVIDER_CONTACT_PHONE_NUMBER_LENGTH));
                providerTvetModel.setProviderContactCellNumber(TvetCommonUtil.lengthCheck(obj[15] == null ? null : obj[15].toString(), ProviderTvetConstant.PROVIDER_CONTACT_CELL_NUMBER_LENGTH));
                providerTvetModel.setFiller03(TvetCommonUtil.lengthCheck(obj[16] == null ? null : obj[16].toString(), ProviderTvetConstant.FILLER03_LENGTH));
                providerTvetModel.setProviderStartDate(TvetCommonUtil.lengthCheck(obj[17] == null ? null : obj[17].toString(), ProviderTvetConstant.PROVIDER_START_DATE_LENGTH));
                providerTvetModel.setProviderEndDate(TvetCommonUtil.lengthCheck(obj[18] == null ? null : obj[18].toString(), ProviderTvetConstant.PROVIDER_END_DATE_LENGTH));
                providerTvetModel.setFiller04(TvetCommonUtil.lengthCheck(obj[19] == null ? null : obj[19].toString(), ProviderTvetConstant.FILLER04_LENGTH));
                providerTvetModel.setProviderClassId(TvetCommonUtil.lengthCheck(obj[20] == null ? null : obj[20].toString(), ProviderTvetConstant.PROVIDER_CLASS_ID_LENGTH));
                providerTvetModel.setProviderStatusId(TvetCommonUtil.lengthCheck(obj[21] == null ? null : obj[21].toString(), ProviderTvetConstant.PROVIDER_STATUS_ID_LENGTH));
                providerTvetModel.setProvinceCode(TvetCommonUtil.lengthCheck(obj[22] == null ? null : obj[22].toString(), ProviderTvetConstant.PROVINCE_CODE_LENGTH));
                providerTvetModel.setCountryCode(TvetCommonUtil.lengthCheck(obj[23] == null ? null : obj[23].toString(), ProviderTvetConstant.COUNTRY_CODE_LENGTH));
                // Coordinates arrive split into degree, minutes and seconds columns, 24 to 29, and
                // are written as six separate fields.
                providerTvetModel.setLatitudeDegree(TvetCommonUtil.lengthCheck(obj[24] == null ? null : obj[24].toString(), ProviderTvetConstant.LATITUDE_DEGREE_LENGTH));
                providerTvetModel.setLatitudeMinutes(TvetCommonUtil.lengthCheck(obj[25] == null ? null : obj[25].toString(), ProviderTvetConstant.LATITUDE_MINUTES_LENGTH));
                providerTvetModel.setLatitudeSeconds(TvetCommonUtil.lengthCheck(obj[26] == null ? null : obj[26].toString(), ProviderTvetConstant.LATITUDE_SECONDS_LENGTH));
                providerTvetModel.setLongitudeDegree(TvetCommonUtil.lengthCheck(obj[27] == null ? null : obj[27].toString(), ProviderTvetConstant.LONGITUDE_DEGREE_LENGTH));
                providerTvetModel.setLongitudeMinutes(TvetCommonUtil.lengthCheck(obj[28] == null ? null : obj[28].toString(), ProviderTvetConstant.LONGITUDE_MINUTES_LENGTH));
                providerTvetModel.setLongitudeSeconds(TvetCommonUtil.lengthCheck(obj[29] == null ? null : obj[29].toString(), ProviderTvetConstant.LONGITUDE_SECONDS_LENGTH));
                // The physical address repeats the postal layout in columns 30 to 33, followed by
                // the website in 34.
                providerTvetModel.setProviderPhysicalAddress1(TvetCommonUtil.lengthCheck(obj[30] == null ? null : obj[30].toString(), ProviderTvetConstant.PROVIDER_PHYSICAL_ADDRESS_1_LENGTH));
                providerTvetModel.setProviderPhysicalAddress2(TvetCommonUtil.lengthCheck(obj[31] == null ? null : obj[31].toString(), ProviderTvetConstant.PROVIDER_PHYSICAL_ADDRESS_2_LENGTH));
                providerTvetModel.setProviderPhysicalAddress3(TvetCommonUtil.lengthCheck(obj[32] == null ? null : obj[32].toString(), ProviderTvetConstant.PROVIDER_PHYSICAL_ADDRESS_3_LENGTH));
                providerTvetModel.setProviderPhysicalAddressCode(TvetCommonUtil.lengthCheck(obj[33] == null ? null : obj[33].toString(), ProviderTvetConstant.PROVIDER_PHYSICAL_ADDRESS_CODE_LENGTH));
                providerTvetModel.setProviderWebsiteAddress(TvetCommonUtil.lengthCheck(obj[34] == null ? null : obj[34].toString(), ProviderTvetConstant.PROVIDER_WEBSITE_ADDRESS_LENGTH));
                // Parent provider code and its ETQE id follow in columns 35 and 36.
                providerTvetModel.setParentProviderCode(TvetCommonUtil.lengthCheck(obj[35] == null ? null : obj[35].toString(), ProviderTvetConstant.PARENT_PROVIDER_CODE_LENGTH));
                providerTvetModel.setParentProviderEtqeId(TvetCommonUtil.lengthCheck(obj[36] == null ? null : obj[36].toString(), ProviderTvetConstant.PARENT_PROVIDER_ETQE_ID_LENGTH));
                providerTvetModel.setMisTypeId(TvetCommonUtil.lengthCheck(obj[37] == null ? null : obj[37].toString(), ProviderTvetConstant.MIS_TYPE_ID_LENGTH));
                // Counts and yes/no flags are turned into text like every other column before the
                // length check.
                providerTvetModel.setNoOfHostels(TvetCommonUtil.lengthCheck(obj[38] == null ? null : obj[38].toString(), ProviderTvetConstant.NO_OF_HOSTELS_LENGTH));
                providerTvetModel.setDcsSiteYn(TvetCommonUtil.lengthCheck(obj[39] == null ? null : obj[39].toString(), ProviderTvetConstant.DCS_SITE_YN_LENGTH));
                // Column 40 is the last one read; adding a field means extending the query, the
                // model and concatenateDataRow together.
                providerTvetModel.setDateStamp(TvetCommonUtil.lengthCheck(obj[40] == null ? null : obj[40].toString(), ProviderTvetConstant.DATE_STAMP_LENGTH));

                //Generate Data File
                TvetCommonUtil.generateDataFile(filePath, concatenateDataRow(providerTvetModel));
            }
        } else {
            // When nothing was found, the literal "BLANK_FILE" goes to the same dated path in
            // place of data rows.
            TvetCommonUtil.generateDataFile(filePath, "BLANK_FILE");
        }

        // Returns the query's row count, which equals the number of generateDataFile calls made in
        // the loop; 0 when the list is null or empty.
        return providerTvetList == null ? 0 : providerTvetList.size();
    }

    /**
     * Concatenates all 41 fields with + in the same order as the setters above; a null field would
     * appear as the text "null" and shift every later position.
     */
    private static String concatenateDataRow(ProviderTvetModel providerTvetModel) {

        return providerTvetModel.getProviderCode() + providerTvetModel.getProviderEtqeId() + providerTvetModel.getFiller01() + providerTvetModel.getProviderName() + providerTvetModel.getProviderTypeId() + providerTvetModel.getProviderPostalAddress1() + providerTvetModel.getProviderPostalAddress2() + providerTvetModel.getProviderPostalAddress3() + providerTvetModel.getProviderPostalAddressCode() + providerTvetModel.getProviderPhoneNumber() + providerTvetModel.getProviderFaxNumber() + providerTvetModel.getFiller02() + providerTvetModel.getProviderContactName() + providerTvetModel.getProviderContactEmailAddress() + providerTvetModel.getProviderContactPhoneNumber() + providerTvetModel.getProviderContactCellNumber() + providerTvetModel.getFiller03() + providerTvetModel.getProviderStartDate() + providerTvetModel.getProviderEndDate() + providerTvetModel.getFiller04() + providerTvetModel.getProviderClassId() + providerTvetModel.getProviderStatusId() + providerTvetModel.getProvinceCode() + providerTvetModel.getCountryCode() + providerTvetModel.getLatitudeDegree() + providerTvetModel.getLatitudeMinutes() + providerTvetModel.getLatitudeSeconds() + providerTvetModel.getLongitudeDegree() + providerTvetModel.getLongitudeMinutes() + providerTvetModel.getLongitudeSeconds() + providerTvetModel.getProviderPhysicalAddress1() + providerTvetModel.getProviderPhysicalAddress2() + providerTvetModel.getProviderPhysicalAddress3() + providerTvetModel.getProviderPhysicalAddressCode() + providerTvetModel.getProviderWebsiteAddress() + providerTvetModel.getParentProviderCode() + providerTvetModel.getParentProviderEtqeId() + providerTvetModel.getMisTypeId() + providerTvetModel.getNoOfHostels() + providerTvetModel.getDcsSiteYn() + providerTvetModel.getDateStamp();
    }

}
