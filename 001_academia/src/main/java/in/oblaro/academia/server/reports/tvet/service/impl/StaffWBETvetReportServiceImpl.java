/*
 * Produces the fixed-layout .dat export for the records fetched by
 * StaffWBETvetReportsDAO.findStaffWBEOfIntakeCurrentAcademic for the given locations and intake
 * year. The single public method resolves the folder, builds a dated file name, then maps each
 * nine-column row into a StaffWBETvetModel through TvetCommonUtil.lengthCheck. concatenateDataRow
 * turns that model into one line for TvetCommonUtil.generateDataFile. When nothing is found, only
 * the BLANK_FILE marker is written.
 */
package in.oblaro.academia.server.reports.tvet.service.impl;

import in.oblaro.academia.common.tvet.constants.StaffWBETvetConstant;
import in.oblaro.academia.reports.tvet.model.StaffWBETvetModel;
import in.oblaro.academia.server.reports.tvet.dao.StaffWBETvetReportsDAO;
import in.oblaro.academia.server.reports.tvet.service.StaffWBETvetReportService;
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

@Service("staffWBETvetReportService")
public class StaffWBETvetReportServiceImpl implements StaffWBETvetReportService {
  
	@Autowired
	private StaffWBETvetReportsDAO staffWBETvetReportsDAO;
	
	/**
	 * Used instead of the caller's folderPath for API calls; it needs a trailing separator because
	 * no separator is added before the file name.
	 */
	@Value("${tvet.base.path}")
	private String fileBasePath;

	@Value("${tvet.etqeID}")
	private String etqeID;

	/**
	 * Read-only transaction, joining any open one; returns the number of rows read, 0 for a null
	 * result.
	 */
	@Override
	@Transactional(propagation =  Propagation.REQUIRED ,readOnly = true)
	public Integer generateDatFileStaffWBEReport(String callFrom, String folderPath,String academyLocationIds, Long intakeYearId)
			throws IOException {
		String filePath;
		List<?> staffWBETvetList = staffWBETvetReportsDAO.findStaffWBEOfIntakeCurrentAcademic(academyLocationIds, intakeYearId);

		// API calls always write into the configured base folder
		if ("API".equals(callFrom)) {
			folderPath = fileBasePath;
		}

		// The name is etqeID + "_0004_406_v001_" + the DateUtil.formatDateYYYYMMDD date + ".dat"
		// directly after folderPath. For example, "/exports/" yields a file inside that folder,
		// and reruns on the same day reuse the path.
		filePath = String.join("", folderPath, etqeID + "_0004_406_v001_" + DateUtil.formatDateYYYYMMDD(new Date()) + ".dat");

		if (staffWBETvetList != null && !staffWBETvetList.isEmpty()) {
			Iterator<?> flavoursIter = staffWBETvetList.iterator();
			while (flavoursIter.hasNext()) {
				// Rows must be Object[] with at least nine entries in setter order, or the cast or
				// the indexing throws and the export stops.
				Object[] obj = (Object[]) flavoursIter.next();
				StaffWBETvetModel staffWBETvetModel = new StaffWBETvetModel();

				// Null columns reach lengthCheck as null, not as the text "null"; each index maps
				// to one field and its StaffWBETvetConstant length.
				staffWBETvetModel.setStaffNumber(TvetCommonUtil.lengthCheck(obj[0] == null ? null:obj[0].toString(), StaffWBETvetConstant.STAFF_NUMBER_LENGTH));
				staffWBETvetModel.setUnitStandardId(TvetCommonUtil.lengthCheck(obj[1] == null ? null:obj[1].toString(), StaffWBETvetConstant.UNIT_STANDARD_ID_LENGTH));
				staffWBETvetModel.setSubjectCode(TvetCommonUtil.lengthCheck(obj[2] == null ? null:obj[2].toString(), StaffWBETvetConstant.SUBJECT_CODE_LENGTH));
				staffWBETvetModel.setSdlNo(TvetCommonUtil.lengthCheck(obj[3] == null ? null:obj[3].toString(), StaffWBETvetConstant.SDL_NO_LENGTH));
				staffWBETvetModel.setStartDate(TvetCommonUtil.lengthCheck(obj[4] == null ? null:obj[4].toString(), StaffWBETvetConstant.START_DATE_LENGTH));
				staffWBETvetModel.setEndDate(TvetCommonUtil.lengthCheck(obj[5] == null ? null:obj[5].toString(), StaffWBETvetConstant.END_DATE_LENGTH));
				staffWBETvetModel.setProviderCode(TvetCommonUtil.lengthCheck(obj[6] == null ? null:obj[6].toString(), StaffWBETvetConstant.PROVIDER_CODE_LENGTH));
				staffWBETvetModel.setProviderETQEId(TvetCommonUtil.lengthCheck(obj[7] == null ? null:obj[7].toString(), StaffWBETvetConstant.PROVIDER_ETQE_ID_LENGTH));
				staffWBETvetModel.setDateStamp(TvetCommonUtil.lengthCheck(obj[8] == null ? null:obj[8].toString(), StaffWBETvetConstant.DATE_STAMP_LENGTH));

				// Every row goes to the same path, so the output keeps all rows only if
				// generateDataFile appends.
				TvetCommonUtil.generateDataFile(filePath, concatenateDataRow(staffWBETvetModel));

			}
		} else {
			// Written for both null and empty results, which also return 0.
			TvetCommonUtil.generateDataFile(filePath, "BLANK_FILE");
		}

		return staffWBETvetList == null ? 0 : staffWBETvetList.size();

	}

	/*
	 * Concatenates all the fields into a single data row.
	 */

	private static String concatenateDataRow(StaffWBETvetModel staffWBETvetModel) {
		// No separators, so the line layout depends on the value lengths set above; the order must
		// match indexes 0 to 8, and a null getter result prints as null.
		return staffWBETvetModel.getStaffNumber() + staffWBETvetModel.getUnitStandardId()
				+ staffWBETvetModel.getSubjectCode() + staffWBETvetModel.getSdlNo() + staffWBETvetModel.getStartDate()
				+ staffWBETvetModel.getEndDate() + staffWBETvetModel.getProviderCode() + staffWBETvetModel.getProviderETQEId()
				+ staffWBETvetModel.getDateStamp();
	}

}
