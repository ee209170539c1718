/*
 * Exports programme-enrolment rows for the given academy locations and intake year into a dated
 * .dat file, following the same pattern as the program and program-subject exports. The DAO
 * supplies raw Object[] rows of twenty-seven columns. Each column is converted to a string, or
 * kept null, and passed to TvetCommonUtil.lengthCheck with its limit from
 * ProgrammeEnrolmentTvetConstant; the result fills one field of a ProgrammeEnrolmentTvetModel.
 * concatenateDataRow joins those fields in the same order, and TvetCommonUtil.generateDataFile
 * receives each row under one path computed before the loop. An empty result produces a BLANK_FILE
 * marker instead, and the method returns the query's row count.
 */
package in.oblaro.academia.server.reports.tvet.service.impl;

import in.oblaro.academia.common.tvet.constants.ProgrammeEnrolmentTvetConstant;
import in.oblaro.academia.reports.tvet.model.ProgrammeEnrolmentTvetModel;
import in.oblaro.academia.server.reports.tvet.dao.ProgrammeEnrolmentTvetReportsDAO;
import in.oblaro.academia.server.reports.tvet.service.ProgrammeEnrolmentTvetReportService;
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

@Service("programmeEnrolmentTvetReportService")
public class ProgrammeEnrolmentTvetReportServiceImpl implements ProgrammeEnrolmentTvetReportService{

	@Autowired
	private ProgrammeEnrolmentTvetReportsDAO programmeEnrolmentTvetReportsDAO;
	
	/**
	 * Base folder substituted for folderPath when callFrom is "API"; joined without a separator,
	 * so it must end in one.
	 */
	@Value("${tvet.base.path}")
	private  String fileBasePath;
	
	/**
	 * ETQE id placed at the start of the file name; shared by property key with the other TVET
	 * export services here.
	 */
	@Value("${tvet.etqeID}")
	private  String etqeID;


	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Integer generateDatFileProgrammeEnrolmentReport(String callFrom, String folderPath, String academyLocationIds,
			Long intakeYearId) throws IOException {
		
		// Rows come back as an untyped list; each element is cast to Object[] below, so the DAO
		// query must return multi-column rows rather than entities.
		List<?> programmeEnrolmentDetails = programmeEnrolmentTvetReportsDAO.findProgrammeEnrolmentOfIntakeCurrentAcademic(academyLocationIds, intakeYearId);
		// Only the exact string "API" switches the folder; null or any other caller value keeps
		// the folderPath argument.
		if("API".equals(callFrom)) {
			folderPath = fileBasePath;
		}
		// Built once, before any row is written, so a run that crosses midnight still writes to a
		// single name. Example: folder "/tvet/" and etqeID "E1" give "/tvet/E1_0004_501_v001_"
		// plus the formatted date plus ".dat".
		String filePath = String.join("", folderPath, etqeID+"_0004_501_v001_"+ DateUtil.formatDateYYYYMMDD(new Date())+".dat");
		if(programmeEnrolmentDetails != null && !programmeEnrolmentDetails.isEmpty()){
			Iterator<?> flavoursIter = programmeEnrolmentDetails.iterator();
			while (flavoursIter.hasNext()) {
				// A row shorter than twenty-seven columns throws ArrayIndexOutOfBoundsException at
				// the first missing index, stopping the export part-way through the file.
				Object[] obj = (Object[]) flavoursIter.next();
				ProgrammeEnrolmentTvetModel programmeEnrolmentTvetModel = new ProgrammeEnrolmentTvetModel();
				
				// Indices 0 to 4 identify the person and the enrolment; each column is sent as
				// null when absent, never as the text "null".
				programmeEnrolmentTvetModel.setNationalId(TvetCommonUtil.lengthCheck(obj[0] == null ? null : obj[0].toString(), ProgrammeEnrolmentTvetConstant.NATIONAL_ID_LENGTH));
				programmeEnrolmentTvetModel.setPersonAlternateId(TvetCommonUtil.lengthCheck(obj[1] == null ? null : obj[1].toString(), ProgrammeEnrolmentTvetConstant.PERSON_ALTERNATE_ID_LENGTH));
				programmeEnrolmentTvetModel.setAlternateIdTypeId(TvetCommonUtil.lengthCheck(obj[2] == null ? null : obj[2].toString(), ProgrammeEnrolmentTvetConstant.ALTERNATE_ID_TYPE_ID_LENGTH));
				programmeEnrolmentTvetModel.setQualificationId(TvetCommonUtil.lengthCheck(obj[3] == null ? null : obj[3].toString(), ProgrammeEnrolmentTvetConstant.QUALIFICATION_ID_LENGTH));
				programmeEnrolmentTvetModel.setEnrolmentStatusId(TvetCommonUtil.lengthCheck(obj[4] == null ? null : obj[4].toString(), ProgrammeEnrolmentTvetConstant.ENROLMENT_STATUS_ID_LENGTH));
				// Filler columns at indices 5, 9 and 14 are read from the query like any other
				// column, so the query must still return a value or null in those positions to
				// keep later indices aligned.
				programmeEnrolmentTvetModel.setFiller01(TvetCommonUtil.lengthCheck(obj[5] == null ? null : obj[5].toString(), ProgrammeEnrolmentTvetConstant.FILLER01_LENGTH));
				programmeEnrolmentTvetModel.setEnrolmentTypeId(TvetCommonUtil.lengthCheck(obj[6] == null ? null : obj[6].toString(), ProgrammeEnrolmentTvetConstant.ENROLMENT_TYPE_ID_LENGTH));
				programmeEnrolmentTvetModel.setEnrolmentStatusDate(TvetCommonUtil.lengthCheck(obj[7] == null ? null : obj[7].toString(), ProgrammeEnrolmentTvetConstant.ENROLMENT_STATUS_DATE_LENGTH));
				programmeEnrolmentTvetModel.setEnrolmentDate(TvetCommonUtil.lengthCheck(obj[8] == null ? null : obj[8].toString(), ProgrammeEnrolmentTvetConstant.ENROLMENT_DATE_LENGTH));
				programmeEnrolmentTvetModel.setFiller02(TvetCommonUtil.lengthCheck(obj[9] == null ? null : obj[9].toString(), ProgrammeEnrolmentTvetConstant.FILLER02_LENGTH));
				programmeEnrolmentTvetModel.setPartOfId(TvetCommonUtil.lengthCheck(obj[10] == null ? null : obj[10].toString(), ProgrammeEnrolmentTvetConstant.PART_OF_ID_LENGTH));
				programmeEnrolmentTvetModel.setLearnershipId(TvetCommonUtil.lengthCheck(obj[11] == null ? null : obj[11].toString(), ProgrammeEnrolmentTvetConstant.LEARNERSHIP_ID_LENGTH));
				// Indices 12 to 15 carry provider and programme codes, each limited by its own
				// ProgrammeEnrolmentTvetConstant length.
				programmeEnrolmentTvetModel.setProviderCode(TvetCommonUtil.lengthCheck(obj[12] == null ? null : obj[12].toString(), ProgrammeEnrolmentTvetConstant.PROVIDER_CODE_LENGTH));
				programmeEnrolmentTvetModel.setProviderEtqeId(TvetCommonUtil.lengthCheck(obj[13] == null ? null : obj[13].toString(), ProgrammeEnrolmentTvetConstant.PROVIDER_ETQE_ID_LENGTH));
				programmeEnrolmentTvetModel.setFiller03(TvetCommonUtil.lengthCheck(obj[14] == null ? null : obj[14].toString(), ProgrammeEnrolmentTvetConstant.FILLER03_LENGTH));
				programmeEnrolmentTvetModel.setProgrammeCode(TvetCommonUtil.lengthCheck(obj[15] == null ? null : obj[15].toString(), ProgrammeEnrolmentTvetConstant.PROGRAMME_CODE_LENGTH));
				programmeEnrolmentTvetModel.setEnrolmentStatusReasonId(TvetCommonUtil.lengthCheck(obj[16] == null ? null : obj[16].toString(), ProgrammeEnrolmentTvetConstant.ENROLMENT_STATUS_REASON_ID_LENGTH));
				// Indices 16 to 25 hold the remaining status, registration and classification
				// fields in the order the output row expects.
				programmeEnrolmentTvetModel.setMostRecentRegistrationDate(TvetCommonUtil.lengthCheck(obj[17] == null ? null : obj[17].toString(), ProgrammeEnrolmentTvetConstant.MOST_RECENT_REGISTRATION_DATE_LENGTH));
				programmeEnrolmentTvetModel.setCertificateNumber(TvetCommonUtil.lengthCheck(obj[18] == null ? null : obj[18].toString(), ProgrammeEnrolmentTvetConstant.CERTIFICATE_NUMBER_LENGTH));
				programmeEnrolmentTvetModel.setInstutionalHousingFte(TvetCommonUtil.lengthCheck(obj[19] == null ? null : obj[19].toString(), ProgrammeEnrolmentTvetConstant.INSTUTIONAL_HOUSING_FTE_LENGTH));
				programmeEnrolmentTvetModel.setEntranceCategoryId(TvetCommonUtil.lengthCheck(obj[20] == null ? null : obj[20].toString(), ProgrammeEnrolmentTvetConstant.ENTRANCE_CATEGORY_ID_LENGTH));
				programmeEnrolmentTvetModel.setPreviousActivityId(TvetCommonUtil.lengthCheck(obj[21] == null ? null : obj[21].toString(), ProgrammeEnrolmentTvetConstant.PREVIOUS_ACTIVITY_ID_LENGTH));
				programmeEnrolmentTvetModel.setEnrolmentModeId(TvetCommonUtil.lengthCheck(obj[22] == null ? null : obj[22].toString(), ProgrammeEnrolmentTvetConstant.ENROLMENT_MODE_ID_LENGTH));
				programmeEnrolmentTvetModel.setEconomicStatusId(TvetCommonUtil.lengthCheck(obj[23] == null ? null : obj[23].toString(), ProgrammeEnrolmentTvetConstant.ECONOMIC_STATUS_ID_LENGTH));
				programmeEnrolmentTvetModel.setPartnershipId(TvetCommonUtil.lengthCheck(obj[24] == null ? null : obj[24].toString(), ProgrammeEnrolmentTvetConstant.PARTNERSHIP_ID_LENGTH));
				programmeEnrolmentTvetModel.setSdlNo(TvetCommonUtil.lengthCheck(obj[25] == null ? null : obj[25].toString(), ProgrammeEnrolmentTvetConstant.SDL_NO_LENGTH));
				// The last column, index 26, supplies the date stamp that ends each output row.
				programmeEnrolmentTvetModel.setDateStamp(TvetCommonUtil.lengthCheck(obj[26] == null ? null : obj[26].toString(), ProgrammeEnrolmentTvetConstant.DATE_STAMP_LENGTH));
				
				// One generateDataFile call per row, all with the same path, in the order the DAO
				// returned the rows.
				TvetCommonUtil.generateDataFile(filePath,  concatenateDataRow(programmeEnrolmentTvetModel));
			}
		} else {
			// Reached when the list is null or empty; writes the marker text BLANK_FILE so the run
			// still yields a file of the expected name.
			TvetCommonUtil.generateDataFile(filePath, "BLANK_FILE");
		}
		// Counts query rows, not lines written; for an empty result this is 0 while the marker
		// file exists.
		return programmeEnrolmentDetails.size();
	}

	/**
	 * Getter order must match indices 0 to 26 above. With no delimiter between fields, inserting,
	 * dropping or reordering one field shifts all following fields in the row.
	 */
	private static String concatenateDataRow(ProgrammeEnrolmentTvetModel programmeEnrolmentTvetModel) {
		return 
		programmeEnrolmentTvetModel.getNationalId()+		
		programmeEnrolmentTvetModel.getPersonAlternateId()+
		programmeEnrolmentTvetModel.getAlternateIdTypeId()+
		programmeEnrolmentTvetModel.getQualificationId()+
		programmeEnrolmentTvetModel.getEnrolmentStatusId()+
		programmeEnrolmentTvetModel.getFiller01()+
		programmeEnrolmentTvetModel.getEnrolmentTypeId()+
		programmeEnrolmentTvetModel.getEnrolmentStatusDate()+
		programmeEnrolmentTvetModel.getEnrolmentDate()+
		programmeEnrolmentTvetModel.getFiller02()+
		programmeEnrolmentTvetModel.getPartOfId()+
		programmeEnrolmentTvetModel.getLearnershipId()+
		programmeEnrolmentTvetModel.getProviderCode()+
		programmeEnrolmentTvetModel.getProviderEtqeId()+
		programmeEnrolmentTvetModel.getFiller03()+
		programmeEnrolmentTvetModel.getProgrammeCode()+
		programmeEnrolmentTvetModel.getEnrolmentStatusReasonId()+
		programmeEnrolmentTvetModel.getMostRecentRegistrationDate()+
		programmeEnrolmentTvetModel.getCertificateNumber()+
		programmeEnrolmentTvetModel.getInstutionalHousingFte()+
		programmeEnrolmentTvetModel.getEntranceCategoryId()+
		programmeEnrolmentTvetModel.getPreviousActivityId()+
		programmeEnrolmentTvetModel.getEnrolmentModeId()+
		programmeEnrolmentTvetModel.getEconomicStatusId()+
		programmeEnrolmentTvetModel.getPartnershipId()+
		programmeEnrolmentTvetModel.getSdlNo()+
		programmeEnrolmentTvetModel.getDateStamp();
	}

}
