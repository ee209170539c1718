/*
 * Builds a fixed-layout .dat file of provider qualification rows for the given academy locations
 * and intake year, and returns how many rows the query produced. generateDatFileProviderNQFReport
 * reads rows through the DAO inside a read-only transaction, picks the output folder and works out
 * one dated file name. It then turns each row into a model whose fields each pass through
 * TvetCommonUtil.lengthCheck, and concatenateDataRow joins them into one line for
 * TvetCommonUtil.generateDataFile. The query's column order, the setter order and the getter order
 * in concatenateDataRow must stay aligned, because the record has no delimiters.
 */
package in.oblaro.academia.server.reports.tvet.service.impl;

import in.oblaro.academia.common.tvet.constants.ProviderNQFTvetConstant;
import in.oblaro.academia.reports.tvet.model.ProviderNQFTvetModel;
import in.oblaro.academia.server.reports.tvet.dao.ProviderNQFTvetReportsDAO;
import in.oblaro.academia.server.reports.tvet.service.ProviderNQFTvetReportService;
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

@Service(value = "providerNQFTvetReportService")
public class ProviderNQFTvetReportServiceImpl implements ProviderNQFTvetReportService {

    @Autowired
    private ProviderNQFTvetReportsDAO providerNQFTvetReportsDAO;

    /**
     * Used as the output folder only when the call comes from "API"; other callers supply their
     * own folder.
     */
    @Value("${tvet.base.path}")
    private String fileBasePath;

    /**
     * First segment of every generated file name.
     */
    @Value("${tvet.etqeID}")
    private String etqeID;

    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    @Override
    public Integer generateDatFileProviderNQFReport(String callFrom, String folderPath, String academyLocationIds, Long intakeYearId) throws IOException {

        // Each element must be an Object[] of at least 13 columns, read by index 0 to 12 below; a
        // narrower row throws ArrayIndexOutOfBoundsException and a non-array element throws
        // ClassCastException.
        List<?> providerNqfTvetTvetList = providerNQFTvetReportsDAO.findProviderNQFOfIntakeCurrentAcademic(academyLocationIds, intakeYearId);

        // equals is called on the literal, so a null callFrom is handled and, like any other
        // value, keeps the caller's folderPath.
        if ("API".equals(callFrom))
            folderPath = fileBasePath;

        // Folder and name are joined with no separator, so folderPath must already end with one;
        // the result looks like <folder><etqeID>_0004_101_v001_<yyyyMMdd>.dat, and the date is
        // read once so every row of a call uses the same path.
        String filePath = String.join("", folderPath, etqeID + "_" + "0004" + "_" + "101" + "_" + "v001" + "_" + DateUtil.formatDateYYYYMMDD(new Date()) + ".dat");

        if (providerNqfTvetTvetList != null && !providerNqfTvetTvetList.isEmpty()) {
            for (Iterator<?> flavoursIter = providerNqfTvetTvetList.iterator(); flavoursIter.hasNext(); ) {
                Object[] obj = (Object[]) flavoursIter.next();

                ProviderNQFTvetModel providerNQFTvetModel = new ProviderNQFTvetModel();

                // A null column is passed on as null rather than the text "null", and each value
                // goes with its field's length constant.
                providerNQFTvetModel.setLearnershipId(TvetCommonUtil.lengthCheck(obj[0] == null ? null : obj[0].toString(), ProviderNQFTvetConstant.LEARNERSHIP_ID_LENGTH));
                providerNQFTvetModel.setQualificationId(TvetCommonUtil.lengthCheck(obj[1] == null ? null : obj[1].toString(), ProviderNQFTvetConstant.QUALIFICATION_ID_LENGTH));
                providerNQFTvetModel.setFiller01(TvetCommonUtil.lengthCheck(obj[2] == null ? null : obj[2].toString(), ProviderNQFTvetConstant.FILLER01_LENGTH));
                providerNQFTvetModel.setProviderCode(TvetCommonUtil.lengthCheck(obj[3] == null ? null : obj[3].toString(), ProviderNQFTvetConstant.PROVIDER_CODE_LENGTH));
                providerNQFTvetModel.setProviderEtqeId(TvetCommonUtil.lengthCheck(obj[4] == null ? null : obj[4].toString(), ProviderNQFTvetConstant.PROVIDER_ETQE_ID_LENGTH));
                providerNQFTvetModel.setFiller02(TvetCommonUtil.lengthCheck(obj[5] == null ? null : obj[5].toString(), ProviderNQFTvetConstant.FILLER02_LENGTH));
                providerNQFTvetModel.setFiller03(TvetCommonUtil.lengthCheck(obj[6] == null ? null : obj[6].toString(), ProviderNQFTvetConstant.FILLER03_LENGTH));
                providerNQFTvetModel.setProviderAccredStartDate(TvetCommonUtil.lengthCheck(obj[7] == null ? null : obj[7].toString(), ProviderNQFTvetConstant.PROVIDER_ACCRED_START_DATE_LENGTH));
                providerNQFTvetModel.setProviderAccredEndDate(TvetCommonUtil.lengthCheck(obj[8] == null ? null : obj[8].toString(), ProviderNQFTvetConstant.PROVIDER_ACCRED_END_DATE_LENGTH));
                providerNQFTvetModel.setFiller04(TvetCommonUtil.lengthCheck(obj[9] == null ? null : obj[9].toString(), ProviderNQFTvetConstant.FILLER04_LENGTH));
                providerNQFTvetModel.setProviderStatusId(TvetCommonUtil.lengthCheck(obj[10] == null ? null : obj[10].toString(), ProviderNQFTvetConstant.PROVIDER_STATUS_ID_LENGTH));
                providerNQFTvetModel.setOfferingTypeId(TvetCommonUtil.lengthCheck(obj[11] == null ? null : obj[11].toString(), ProviderNQFTvetConstant.OFFERING_TYPE_ID_LENGTH));
                providerNQFTvetModel.setDateStamp(TvetCommonUtil.lengthCheck(obj[12] == null ? null : obj[12].toString(), ProviderNQFTvetConstant.DATE_STAMP_LENGTH));

                //Generate Data File
                TvetCommonUtil.generateDataFile(filePath, concatenateDataRow(providerNQFTvetModel));
            }
        } else {
            // With a null or empty result, the same dated path is given the literal "BLANK_FILE"
            // in place of data rows.
            TvetCommonUtil.generateDataFile(filePath, "BLANK_FILE");
        }

        // Counts query rows rather than anything written; null and empty both give 0.
        return providerNqfTvetTvetList == null ? 0 : providerNqfTvetTvetList.size();
    }

    /**
     * Joins the 13 fields in record order with plain + and no delimiter, so positions come only
     * from each value's length; a null field would appear as the text "null".
     */
    private static String concatenateDataRow(ProviderNQFTvetModel providerNQFTvetModel) {

        return providerNQFTvetModel.getLearnershipId() + providerNQFTvetModel.getQualificationId() + providerNQFTvetModel.getFiller01() + providerNQFTvetModel.getProviderCode() + providerNQFTvetModel.getProviderEtqeId() + providerNQFTvetModel.getFiller02()
                + providerNQFTvetModel.getFiller03() + providerNQFTvetModel.getProviderAccredStartDate() + providerNQFTvetModel.getProviderAccredEndDate() + providerNQFTvetModel.getFiller04() + providerNQFTvetModel.getProviderStatusId() + providerNQFTvetModel.getOfferingTypeId() + providerNQFTvetModel.getDateStamp();
    }

}
