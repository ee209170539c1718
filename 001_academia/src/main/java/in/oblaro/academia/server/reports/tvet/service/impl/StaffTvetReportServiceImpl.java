/*
 * Builds a fixed-layout .dat export of staff records for the given academy locations and intake
 * year. generateDatFileStaffTvetReport fetches raw rows from StaffTvetReportsDAO and picks the
 * output folder. It names the file from the etqeID property and the current date. Each row becomes
 * a StaffTvetModel whose sixteen values pass through TvetCommonUtil.lengthCheck with their
 * StaffTvetConstant lengths. concatenateDataRow joins them into one line for
 * TvetCommonUtil.generateDataFile, and a null or empty result writes the BLANK_FILE marker
 * instead. The caller gets back the number of rows read.
 */
package in.oblaro.academia.server.reports.tvet.service.impl;

import in.oblaro.academia.common.tvet.constants.StaffTvetConstant;
import in.oblaro.academia.reports.tvet.model.StaffTvetModel;
import in.oblaro.academia.server.reports.tvet.dao.StaffTvetReportsDAO;
import in.oblaro.academia.server.reports.tvet.service.StaffTvetReportService;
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
 * Registered as the Spring bean staffTvetReportService; the DAO and both properties below are
 * injected, so they stay null if the class is created with new.
 */
@Service("staffTvetReportService")
public class StaffTvetReportServiceImpl implements StaffTvetReportService {
	
	@Autowired
	private StaffTvetReportsDAO staffTvetReportsDAO;
	
	/**
	 * Replaces the caller's folderPath when callFrom is API; it is joined to the file name with no
	 * separator, so it must end with a path separator.
	 */
	@Value("${tvet.base.path}")
	private String fileBasePath;

	/**
	 * Leading part of every output file name, taken from the tvet.etqeID property.
	 */
	@Value("${tvet.etqeID}")
	private String etqeID;


	/**
	 * Runs in a read-only transaction, joining one already open, because it only queries; returns
	 * the row count, or 0 when the DAO gives null.
	 */
	@Override
	@Transactional(propagation =  Propagation.REQUIRED ,readOnly = true)
	public Integer generateDatFileStaffTvetReport(String callFrom,String folderPath,String academyLocationIds, Long intakeYearId) throws IOException {
		String  filePath;
		 // Each element is cast to Object[] below and read by position, so the query's column
		 // order must match indexes 0 to 15 exactly.
		 List<?> staffTvetList = staffTvetReportsDAO.findStaffOfIntakeCurrentAcademic(academyLocationIds, intakeYearId);
		 
		// API calls always write into the configured base folder
		 if("API".equals(callFrom)) {
			 folderPath = fileBasePath;
		 }
		 
			 
				 // For example, folderPath "/exports/" gives "/exports/" + etqeID +
				 // "_0004_401_v001_" + the DateUtil.formatDateYYYYMMDD date + ".dat"; without the
				 // trailing slash the name is glued onto the folder name. Two runs on the same day
				 // target the same path.
				 filePath = String.join("", folderPath, etqeID +"_0004_401_v001_"+ DateUtil.formatDateYYYYMMDD(new Date()) + ".dat");
				 			
				if(staffTvetList != null && !staffTvetList.isEmpty()) {						
					Iterator<?> flavoursIter = staffTvetList.iterator();
					while (flavoursIter.hasNext()) {
						// A row that is not an array throws ClassCastException, and one with fewer
						// than 16 elements throws ArrayIndexOutOfBoundsException, ending the whole
						// export.
						Object[] obj = (Object[]) flavoursIter.next();
						StaffTvetModel staffTvetModel = new StaffTvetModel();
						// A null column is passed on as null rather than the text "null", so
						// lengthCheck decides how it appears; each index feeds one setter with its
						// StaffTvetConstant length.
						staffTvetModel.setNationalId(TvetCommonUtil.lengthCheck(obj[0] == null ? null:obj[0].toString(), StaffTvetConstant.NATIONAL_ID_LENGTH));
						staffTvetModel.setPersonAlternateId(TvetCommonUtil.lengthCheck(obj[1] == null ? null:obj[1].toString(), StaffTvetConstant.PERSON_ALTERNATE_ID_LENGTH));
						staffTvetModel.setAlternateIdTypeId(TvetCommonUtil.lengthCheck(obj[2] == null ? null:obj[2].toString(), StaffTvetConstant.ALTERNATE_ID_TYPE_ID_LENGTH));
						staffTvetModel.setStaffTypeId(TvetCommonUtil.lengthCheck(obj[3] == null ? null:obj[3].toString(), StaffTvetConstant.STAFF_TYPE_ID_LENGTH));
						staffTvetModel.setStaffNumber(TvetCommonUtil.lengthCheck(obj[4] == null ? null:obj[4].toString(), StaffTvetConstant.STAFF_NUMBER_LENGTH));
						staffTvetModel.setFiller01(TvetCommonUtil.lengthCheck(obj[5] == null ? null:obj[5].toString(), StaffTvetConstant.FILLER01_LENGTH));
						staffTvetModel.setAppointmentDate(TvetCommonUtil.lengthCheck(obj[6] == null ? null:obj[6].toString(), StaffTvetConstant.APPOINTMENT_DATE_LENGTH));
						staffTvetModel.setTerminationDate(TvetCommonUtil.lengthCheck(obj[7] == null ? null:obj[7].toString(), StaffTvetConstant.TERMINATION_DATE_LENGTH));
						staffTvetModel.setEmploymentStatusId(TvetCommonUtil.lengthCheck(obj[8] == null ? null:obj[8].toString(), StaffTvetConstant.EMPLOYMENT_STATUS_ID_LENGTH));
						staffTvetModel.setPersalNumber(TvetCommonUtil.lengthCheck(obj[9] == null ? null:obj[9].toString(), StaffTvetConstant.PERSAL_NUMBER_LENGTH));
						staffTvetModel.setProviderCode(TvetCommonUtil.lengthCheck(obj[10] == null ? null:obj[10].toString(), StaffTvetConstant.PROVIDER_CODE_LENGTH));
						staffTvetModel.setProviderETQEId(TvetCommonUtil.lengthCheck(obj[11] == null ? null:obj[11].toString(), StaffTvetConstant.PROVIDER_ETQE_ID_LENGTH));
						staffTvetModel.setAppointmentNatureId(TvetCommonUtil.lengthCheck(obj[12] == null ? null:obj[12].toString(), StaffTvetConstant.APPOINTMENT_NATURE_ID_LENGTH));
						staffTvetModel.setAppointmentTypeId(TvetCommonUtil.lengthCheck(obj[13] == null ? null:obj[13].toString(), StaffTvetConstant.APPOINTMENT_TYPE_ID_LENGTH));
						staffTvetModel.setRemunerationId(TvetCommonUtil.lengthCheck(obj[14] == null ? null:obj[14].toString(), StaffTvetConstant.REMUNERATION_ID_LENGTH));
						staffTvetModel.setDateStamp(TvetCommonUtil.lengthCheck(obj[15] == null ? null:obj[15].toString(), StaffTvetConstant.DATE_STAMP_LENGTH));
						
						// Called once per row with the same path, so the file holds every row only
						// if generateDataFile adds to it rather than replacing it.
						TvetCommonUtil.generateDataFile(filePath,concatenateDataRow(staffTvetModel));
						
					}
				}else {
					// Both a null and an empty list produce this marker file, and both give a
					// return value of 0.
					TvetCommonUtil.generateDataFile(filePath,"BLANK_FILE");
				}
							
		return staffTvetList == null ? 0 : staffTvetList.size(); 	
		
	}
	
	/*
	 * Concatenates all the fields into a single data row.
	 */

	private static String concatenateDataRow(StaffTvetModel staffTvetModel) {
		// Fields are joined with no separator, so where each starts in the line depends on the
		// lengths of the values set above. A null getter result becomes the four letters null
		// under Java string concatenation. The order here must match the column order read from
		// obj.
		return staffTvetModel.getNationalId()
								  + staffTvetModel.getPersonAlternateId()
								  + staffTvetModel.getAlternateIdTypeId()
								  + staffTvetModel.getStaffTypeId()
								  + staffTvetModel.getStaffNumber()
								  + staffTvetModel.getFiller01()
								  + staffTvetModel.getAppointmentDate()
								  + staffTvetModel.getTerminationDate()
								  + staffTvetModel.getEmploymentStatusId()
								  + staffTvetModel.getPersalNumber()
								  + staffTvetModel.getProviderCode()
								  + staffTvetModel.getProviderETQEId()
								  + staffTvetModel.getAppointmentNatureId()
								  + staffTvetModel.getAppointmentTypeId()
								  + staffTvetModel.getRemunerationId()
								  + staffTvetModel.getDateStamp();
	}

}
