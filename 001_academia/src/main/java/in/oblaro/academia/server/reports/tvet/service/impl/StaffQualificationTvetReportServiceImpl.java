/*
 * Writes staff qualification rows for the given academy locations and intake year to a .dat file.
 * Each DAO row is length-checked field by field into a StaffQualificationTvetModel and flattened
 * by concatenateDataRow into one line. The file name uses etqeID, the "_0004_403_v001_" part and
 * today's date. An empty result writes the single line "BLANK_FILE".
 */
package in.oblaro.academia.server.reports.tvet.service.impl;

import in.oblaro.academia.common.tvet.constants.StaffQualificationTvetConstant;
import in.oblaro.academia.reports.tvet.model.StaffQualificationTvetModel;
import in.oblaro.academia.server.reports.tvet.dao.StaffQualificationTvetReportsDAO;
import in.oblaro.academia.server.reports.tvet.service.StaffQualificationTvetReportService;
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

@Service("staffQualificationTvetReportService")
public class StaffQualificationTvetReportServiceImpl implements StaffQualificationTvetReportService {

	@Autowired
	private StaffQualificationTvetReportsDAO staffQualificationTvetReportsDAO;

	/**
	 * Used instead of the caller's folderPath for API calls; the file name is appended directly,
	 * so it needs a trailing separator.
	 */
	@Value("${tvet.base.path}")
	private String fileBasePath;

	
	@Value("${tvet.etqeID}")
	private String etqeID;


	/**
	 * Returns the number of rows the query produced, which is 0 when only the placeholder line is
	 * written.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Integer generateDatFileStaffQualificationTvetReport(String callFrom, String folderPath,String academyLocationIds, Long intakeYearId) throws IOException {
		
		List<?> staffQualificationList =staffQualificationTvetReportsDAO.findStaffQualificationOfIntakeCurrentAcademic(academyLocationIds,intakeYearId);

		// Only the exact string "API" switches folders; a null callFrom keeps folderPath without
		// throwing.
		if("API".equals(callFrom)) {
			folderPath = fileBasePath;
		}
		
		String filePath = String.join("", folderPath,etqeID+"_0004_403_v001_"+DateUtil.formatDateYYYYMMDD(new Date())+".dat");
		
		if(staffQualificationList !=null && !staffQualificationList.isEmpty()) {
			for (Iterator<?> flavoursIter = staffQualificationList.iterator(); flavoursIter.hasNext();) {
				// Rows need at least six columns in setter order: staff number, qualification type
				// id, achievement year, provider code, provider ETQE id and date stamp.
				Object[] obj = (Object[]) flavoursIter.next();

				StaffQualificationTvetModel staffQualificationTvetModel = new StaffQualificationTvetModel();

				staffQualificationTvetModel.setStaffNumber(TvetCommonUtil.lengthCheck(obj[0]==null?null:obj[0].toString(), StaffQualificationTvetConstant.STAFF_NUMBER_LENGTH));
				staffQualificationTvetModel.setStaffQualificationTypeId(TvetCommonUtil.lengthCheck(obj[1]==null?null:obj[1].toString(), StaffQualificationTvetConstant.STAFF_QUALIFICATION_TYPE_ID_LENGTH));
				staffQualificationTvetModel.setAchievementYear(TvetCommonUtil.lengthCheck(obj[2]==null?null:obj[2].toString(), StaffQualificationTvetConstant.ACHIEVEMENT_YEAR_LENGTH));
				staffQualificationTvetModel.setProviderCode(TvetCommonUtil.lengthCheck(obj[3]==null?null:obj[3].toString(), StaffQualificationTvetConstant.PROVIDER_CODE_LENGTH));
				staffQualificationTvetModel.setProviderETQEId(TvetCommonUtil.lengthCheck(obj[4]==null?null:obj[4].toString(), StaffQualificationTvetConstant.PROVIDER_ETQE_ID_LENGTH));
				staffQualificationTvetModel.setDateStamp(TvetCommonUtil.lengthCheck(obj[5]==null?null:obj[5].toString(), StaffQualificationTvetConstant.DATESTAMP_LENGTH));
				
				// One write per row, all to the same filePath.
				TvetCommonUtil.generateDataFile(filePath, concatenateDataRow(staffQualificationTvetModel));
			}
		}else {
			// no records: write a placeholder row
			TvetCommonUtil.generateDataFile(filePath, "BLANK_FILE");
		}
		return  staffQualificationList.size();
		
	}

	/**
	 * Concatenates the six fields without separators, in setter order; field positions in the line
	 * rely only on the lengths lengthCheck applies.
	 */
	private static String concatenateDataRow(StaffQualificationTvetModel staffQualificationTvetModel) {

		return staffQualificationTvetModel.getStaffNumber() + staffQualificationTvetModel.getStaffQualificationTypeId()
				+ staffQualificationTvetModel.getAchievementYear()
				+ staffQualificationTvetModel.getProviderCode() + staffQualificationTvetModel.getProviderETQEId()
				+ staffQualificationTvetModel.getDateStamp();

	}

}
