/*
 * Writes staff subject rows for the given academy locations and intake year to a .dat file. Each
 * Object[] row from the DAO is turned into strings field by field, length-checked against
 * StaffSubjectTvetConstant and stored in a StaffSubjectTvetModel. concatenateDataRow then joins
 * the fields into one line for TvetCommonUtil.generateDataFile. The file name combines etqeID,
 * "_0004_404_v001_" and today's date. An empty result writes the single line "BLANK_FILE".
 */
package in.oblaro.academia.server.reports.tvet.service.impl;

import in.oblaro.academia.common.tvet.constants.StaffSubjectTvetConstant;
import in.oblaro.academia.reports.tvet.model.StaffSubjectTvetModel;
import in.oblaro.academia.server.reports.tvet.dao.StaffSubjectTvetReportsDAO;
import in.oblaro.academia.server.reports.tvet.service.StaffSubjectTvetReportService;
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

@Service("staffSubjectTvetReportService")
public class StaffSubjectTvetReportServiceImpl implements StaffSubjectTvetReportService {

	@Autowired
	private StaffSubjectTvetReportsDAO staffSubjectTvetReportsDAO;

	/**
	 * Replaces the caller's folderPath for API calls and is joined directly to the file name, so
	 * it must end with a separator.
	 */
	@Value("${tvet.base.path}")
	private String fileBasePath;

	@Value("${tvet.etqeID}")
	private String etqeID;

	/**
	 * Read-only transactional method that returns the query's row count, so it returns 0 when the
	 * placeholder line is written.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Integer generateDatFileStaffSubjectReport(String callFrom, String folderPath,String academyLocationIds,
			Long intakeYearId) throws IOException {
		// generate data file
		List<?> staffSubjectTvetList = staffSubjectTvetReportsDAO.findStaffSubjectOfIntakeCurrentAcademic(academyLocationIds,intakeYearId);
		
		// Any callFrom other than "API", including null, leaves folderPath as passed.
		if("API".equals(callFrom)) {
			folderPath = fileBasePath;
		}
		
		String filePath = String.join("", folderPath,etqeID+"_0004_404_v001_"+DateUtil.formatDateYYYYMMDD(new Date())+".dat");
		
		if(staffSubjectTvetList !=null && !staffSubjectTvetList.isEmpty()) {
			for (Iterator<?> flavoursIter = staffSubjectTvetList.iterator(); flavoursIter.hasNext();) {
				// Rows need at least eight columns: staff number, unit standard id, subject code,
				// years of teaching experience, years of formal training, provider code, provider
				// ETQE id and date stamp.
				Object[] obj = (Object[]) flavoursIter.next();

				StaffSubjectTvetModel staffSubjectTvetModel = new StaffSubjectTvetModel();

				// Null columns reach lengthCheck as null, not as the text "null".
				staffSubjectTvetModel.setStaffNumber(TvetCommonUtil.lengthCheck(obj[0]==null?null:obj[0].toString(), StaffSubjectTvetConstant.STAFF_NUMBER_LENGTH));
				staffSubjectTvetModel.setUnitStandardId(TvetCommonUtil.lengthCheck(obj[1]==null?null:obj[1].toString(), StaffSubjectTvetConstant.UNIT_STANDARD_ID_LENGTH));
				staffSubjectTvetModel.setSubjectCode(TvetCommonUtil.lengthCheck(obj[2]==null?null:obj[2].toString(), StaffSubjectTvetConstant.SUBJECT_CODE_LENGTH));
				staffSubjectTvetModel.setYearTeachingExperience(TvetCommonUtil.lengthCheck(obj[3]==null?null:obj[3].toString(), StaffSubjectTvetConstant.YEAR_TEACHING_EXPERIENCE_LENGTH));
				staffSubjectTvetModel.setYearsFormalTraining(TvetCommonUtil.lengthCheck(obj[4]==null?null:obj[4].toString(), StaffSubjectTvetConstant.YEARS_FORMAL_TRAINING_LENGTH));
				staffSubjectTvetModel.setProviderCode(TvetCommonUtil.lengthCheck(obj[5]==null?null:obj[5].toString(), StaffSubjectTvetConstant.PROVIDER_CODE_LENGTH));
				staffSubjectTvetModel.setProviderETQEId(TvetCommonUtil.lengthCheck(obj[6]==null?null:obj[6].toString(), StaffSubjectTvetConstant.PROVIDER_ETQE_ID_LENGTH));
				staffSubjectTvetModel.setDateStamp(TvetCommonUtil.lengthCheck(obj[7]==null?null:obj[7].toString(), StaffSubjectTvetConstant.DATE_STAMP_LENGTH));
				
				// Each row is written by its own call to the same filePath, in query order.
				TvetCommonUtil.generateDataFile(filePath, concatenateDataRow(staffSubjectTvetModel));
			}
		}else {
			// no records: write a placeholder row
			TvetCommonUtil.generateDataFile(filePath, "BLANK_FILE");
		}
		return  staffSubjectTvetList.size();
	}

	/**
	 * Concatenates the eight fields with no delimiter in setter order; a change to the order or to
	 * any length constant shifts every later field in the line.
	 */
	private static String concatenateDataRow(StaffSubjectTvetModel staffSubjectTvetModel) {

		return staffSubjectTvetModel.getStaffNumber() + staffSubjectTvetModel.getUnitStandardId() + staffSubjectTvetModel.getSubjectCode()
				+ staffSubjectTvetModel.getYearTeachingExperience() + staffSubjectTvetModel.getYearsFormalTraining() + staffSubjectTvetModel.getProviderCode()
				+ staffSubjectTvetModel.getProviderETQEId() + staffSubjectTvetModel.getDateStamp();

	}

}
