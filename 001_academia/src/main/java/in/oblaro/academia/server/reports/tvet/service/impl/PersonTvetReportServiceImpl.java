/*
 * Builds the person data file for a set of academy locations and an intake year. Rows come from
 * PersonTvetReportsDAO as Object arrays; each of the 44 columns is turned into text, cleaned if it
 * holds a name or address, passed through lengthCheck with its PersonTvetConstant length and
 * stored in a PersonTvetModel, which is then joined back into one line. Every line goes to
 * generateDataFile under one path fixed before the loop. The method returns the number of rows the
 * query gave.
 */
package in.oblaro.academia.server.reports.tvet.service.impl;

import static in.oblaro.academia.server.reports.tvet.util.TvetCommonUtil.generateDataFile;
import static in.oblaro.academia.server.reports.tvet.util.TvetCommonUtil.lengthCheck;
import static in.oblaro.academia.server.reports.tvet.util.TvetCommonUtil.replaceEscapedChar;
import static in.oblaro.academia.server.reports.tvet.util.TvetCommonUtil.stripAccents;

import in.oblaro.academia.common.tvet.constants.PersonTvetConstant;
import in.oblaro.academia.reports.tvet.model.PersonTvetModel;
import in.oblaro.academia.server.reports.tvet.dao.PersonTvetReportsDAO;
import in.oblaro.academia.server.reports.tvet.service.PersonTvetReportService;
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
 * Registered under the bean name "personTvetReportService", so callers that look it up by name
 * depend on this exact string.
 */
@Service("personTvetReportService")
public class PersonTvetReportServiceImpl implements PersonTvetReportService {
	@Autowired
	private PersonTvetReportsDAO personTvetReportsDAO;

	/**
	 * Output folder used for "API" calls and returned by getFileBasePath, so both always agree.
	 */
	@Value("${tvet.base.path}")
	private String fileBasePath;

	/**
	 * Prefix of every generated file name.
	 */
	@Value("${tvet.etqeID}")
	private String etqeID;

	/**
	 * Runs in a read-only transaction that joins the caller's transaction if one exists, so the
	 * DAO query sees the caller's transactional state.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Integer generateDatFilePersonTvetReport(String callFrom, String folderPath, String academyLocationIds,
			Long intakeYearId) throws IOException {
		// Returns one Object[] per person. Each row must be an Object[] with at least 44 elements,
		// otherwise the cast or the indexing below throws.
		List<?> personTvetList = personTvetReportsDAO.findPersonOfIntakeCurrentAcademic(academyLocationIds, intakeYearId);

		// "API".equals(...) is written this way so a null callFrom goes to the else path without a
		// NullPointerException; any value other than "API" keeps the caller's folderPath.
		if ("API".equals(callFrom)) {
			folderPath = fileBasePath; // API calls write to the configured base path
		}
		// The folder and the file name are joined with no separator, so folderPath must already
		// end with one. For example, "/out/" gives "/out/" + etqeID + "_0004_400_v001_" + today's
		// date + ".dat". The date is taken once here, so a run that crosses midnight still writes
		// every row to one file.
		String filePath = String.join("", folderPath,
				etqeID + "_0004_400_v001_" + DateUtil.formatDateYYYYMMDD(new Date())+ ".dat");

		// A null result and an empty result are handled the same way: both lead to the BLANK_FILE
		// write below.
		if (personTvetList != null && !personTvetList.isEmpty()) {
			Iterator<?> flavoursIter = personTvetList.iterator();
			while (flavoursIter.hasNext()) {
				// Each column is read by fixed position, so the DAO's select order must match the
				// index used for each setter here.
				Object[] obj = (Object[]) flavoursIter.next();
				// A new model per row keeps values from one person from leaking into the next.
				PersonTvetModel personTvetModel = new PersonTvetModel();

				// set values and check length
				personTvetModel.setNationalId(lengthCheck(obj[0] == null ? null : obj[0].toString(), PersonTvetConstant.NATIONAL_ID_LENGTH));
				// Every field follows one pattern: a null column is passed to lengthCheck as null,
				// and anything else is passed as its toString() text, together with that field's
				// length limit.
				personTvetModel.setPersonAlternateId(lengthCheck(obj[1] == null ? null : obj[1].toString(), PersonTvetConstant.PERSON_ALTERNATE_ID_LENGTH));
				personTvetModel.setAlternateIdTypeId(lengthCheck(obj[2] == null ? null : obj[2].toString(), PersonTvetConstant.ALTERNATE_ID_TYPE_ID_LENGTH)); 
				personTvetModel.setEquityCode(lengthCheck(obj[3] == null ? null : obj[3].toString(), PersonTvetConstant.EQUITY_CODE_LENGTH));
				personTvetModel.setNationalityCode(lengthCheck(obj[4] == null ? null : obj[4].toString(), PersonTvetConstant.NATIONALITY_CODE_LENGTH));
				personTvetModel.setHomeLanguageCode(lengthCheck(obj[5] == null ? null : obj[5].toString(), PersonTvetConstant.HOME_LANGUAGE_CODE_LENGTH)); 
				personTvetModel.setGenderCode(lengthCheck(obj[6] == null ? null : obj[6].toString(), PersonTvetConstant.GENDER_CODE_LENGTH));
				personTvetModel.setCitizenResidentStatusCode(lengthCheck(obj[7] == null ? null : obj[7].toString(), PersonTvetConstant.CITIZEN_RESIDENT_STATUS_CODE_LENGTH));
				personTvetModel.setFiller01(lengthCheck(obj[8] == null ? null : obj[8].toString(), PersonTvetConstant.FILLER01_LENGTH));
				personTvetModel.setDisabilityStatusCode(lengthCheck(obj[9] == null ? null : obj[9].toString(), PersonTvetConstant.DISABILITY_STATUS_CODE_LENGTH));
				// The three name fields (columns 10 to 12) go through stripAccents before
				// lengthCheck, so the limit is checked on the text after accents are removed.
				personTvetModel.setPersonLastName(lengthCheck(obj[10] == null ? null : stripAccents(obj[10].toString()), PersonTvetConstant.PERSON_LAST_NAME_LENGTH));
				personTvetModel.setPersonFirstName(lengthCheck(obj[11] == null ? null : stripAccents(obj[11].toString()), PersonTvetConstant.PERSON_FIRST_NAME_LENGTH));
				personTvetModel.setPersonMiddleName(lengthCheck(obj[12] == null ? null : stripAccents(obj[12].toString()), PersonTvetConstant.PERSON_MIDDLE_NAME_LENGTH));
				personTvetModel.setPersonTitle(lengthCheck(obj[13] == null ? null : obj[13].toString(), PersonTvetConstant.PERSON_TITLE_LENGTH));
				personTvetModel.setPersonBirthDate(lengthCheck(obj[14] == null ? null : obj[14].toString(), PersonTvetConstant.PERSON_BIRTH_DATE_LENGTH));
				// The six address fields (columns 15 to 20) first go through replaceEscapedChar
				// and then through stripAccents, in that order. Only after both steps does
				// lengthCheck see the text.
				personTvetModel.setPersonHomeAddress1(lengthCheck(obj[15] == null ? null : stripAccents(replaceEscapedChar(obj[15].toString())), PersonTvetConstant.PERSON_HOME_ADDRESS_1_LENGTH));
				personTvetModel.setPersonHomeAddress2(lengthCheck(obj[16] == null ? null : stripAccents(replaceEscapedChar(obj[16].toString())), PersonTvetConstant.PERSON_HOME_ADDRESS_2_LENGTH));
				personTvetModel.setPersonHomeAddress3(lengthCheck(obj[17] == null ? null : stripAccents(replaceEscapedChar(obj[17].toString())), PersonTvetConstant.PERSON_HOME_ADDRESS_3_LENGTH));
				personTvetModel.setPersonPostalAddress1(lengthCheck(obj[18] == null ? null : stripAccents(replaceEscapedChar(obj[18].toString())), PersonTvetConstant.PERSON_POSTAL_ADDRESS_1_LENGTH));
				personTvetModel.setPersonPostalAddress2(lengthCheck(obj[19] == null ? null : stripAccents(replaceEscapedChar(obj[19].toString())), PersonTvetConstant.PERSON_POSTAL_ADDRESS_2_LENGTH));
				personTvetModel.setPersonPostalAddress3(lengthCheck(obj[20] == null ? null : stripAccents(replaceEscapedChar(obj[20].toString())), PersonTvetConstant.PERSON_POSTAL_ADDRESS_3_LENGTH));
				personTvetModel.setPersonHomeAddrPostalCode(lengthCheck(obj[21] == null ? null : obj[21].toString(), PersonTvetConstant.PERSON_HOME_ADDR_POSTAL_CODE_LENGTH));
				personTvetModel.setPersonPostalAddrPostCode(lengthCheck(obj[22] == null ? null : obj[22].toString(), PersonTvetConstant.PERSON_POSTAL_ADDR_POST_CODE_LENGTH));
				personTvetModel.setPersonPhoneNumber(lengthCheck(obj[23] == null ? null : obj[23].toString(), PersonTvetConstant.PERSON_PHONE_NUMBER_LENGTH));
				personTvetModel.setPersonCellPhoneNumber(lengthCheck(obj[24] == null ? null : obj[24].toString(), PersonTvetConstant.PERSON_CELL_PHONE_NUMBER_LENGTH));
				personTvetModel.setPersonFaxNumber(lengthCheck(obj[25] == null ? null : obj[25].toString(), PersonTvetConstant.PERSON_FAX_NUMBER_LENGTH));
				personTvetModel.setPersonEmailAddress(lengthCheck(obj[26] == null ? null : obj[26].toString(), PersonTvetConstant.PERSON_EMAIL_ADDRESS_LENGTH));
				personTvetModel.setProvinceCode(lengthCheck(obj[27] == null ? null : obj[27].toString(), PersonTvetConstant.PROVINCE_CODE_LENGTH));
				personTvetModel.setProviderCode(lengthCheck(obj[28] == null ? null : obj[28].toString(), PersonTvetConstant.PROVIDER_CODE_LENGTH));
				personTvetModel.setProviderETQEId(lengthCheck(obj[29] == null ? null : obj[29].toString(), PersonTvetConstant.PROVIDER_ETQE_ID_LENGTH));
				// From here to the end, the remaining fields get only the toString-and-lengthCheck
				// treatment, with no accent or escape cleaning.
				personTvetModel.setPersonPreviousLastname(lengthCheck(obj[30] == null ? null : obj[30].toString(), PersonTvetConstant.PERSON_PREVIOUS_LASTNAME_LENGTH));
				personTvetModel.setPersonPreviousAlternateId(lengthCheck(obj[31] == null ? null : obj[31].toString(), PersonTvetConstant.PERSON_PREVIOUS_ALTERNATE_ID_LENGTH));
				personTvetModel.setPersonPreviousAlternateIdTypeId(lengthCheck(obj[32] == null ? null : obj[32].toString(), PersonTvetConstant.PERSON_PREVIOUS_ALTERNATE_ID_TYPE_ID_LENGTH));
				personTvetModel.setPersonPreviousProviderCode(lengthCheck(obj[33] == null ? null : obj[33].toString(), PersonTvetConstant.PERSON_PREVIOUS_PROVIDER_CODE_LENGTH));
				personTvetModel.setPersonPreviousProviderETQEId(lengthCheck(obj[34] == null ? null : obj[34].toString(), PersonTvetConstant.PERSON_PREVIOUS_PROVIDER_ETQE_ID_LENGTH));
				personTvetModel.setSeeingRatingId(lengthCheck(obj[35] == null ? null : obj[35].toString(), PersonTvetConstant.SEEING_RATING_ID_LENGTH));
				personTvetModel.setHearingRatingId(lengthCheck(obj[36] == null ? null : obj[36].toString(), PersonTvetConstant.HEARING_RATING_ID_LENGTH));
				personTvetModel.setWalkingRatingId(lengthCheck(obj[37] == null ? null : obj[37].toString(), PersonTvetConstant.WALKING_RATING_ID_LENGTH));
				personTvetModel.setRememberingRatingId(lengthCheck(obj[38] == null ? null : obj[38].toString(), PersonTvetConstant.REMEMBERING_RATING_ID_LENGTH));
				personTvetModel.setCommunicatingRatingId(lengthCheck(obj[39] == null ? null : obj[39].toString(), PersonTvetConstant.COMMUNICATING_RATING_ID_LENGTH));
				personTvetModel.setSelfCareRatingId(lengthCheck(obj[40] == null ? null : obj[40].toString(), PersonTvetConstant.SELF_CARE_RATING_ID_LENGTH));
				personTvetModel.setPopiActStatusID(lengthCheck(obj[41] == null ? null : obj[41].toString(), PersonTvetConstant.POPI_ACT_STATUS_ID_LENGTH));
				personTvetModel.setPopiActStatusDate(lengthCheck(obj[42] == null ? null : obj[42].toString(), PersonTvetConstant.POPI_ACT_STATUS_DATE_LENGTH));
				personTvetModel.setDateStamp(lengthCheck(obj[43] == null ? null : obj[43].toString(), PersonTvetConstant.DATE_STAMP_LENGTH));
				// A row is written as soon as it is built, and every row uses the same filePath.
				// Rows therefore reach the file in the order the DAO returned them.
				generateDataFile(filePath, concatenateDataRow(personTvetModel)); // data creation
			}
		} else {
			// A query with no rows still produces a file for the date, holding the BLANK_FILE
			// marker instead of person data.
			generateDataFile(filePath, "BLANK_FILE"); // if data list empty
		}
		// This is the row count from the query, not a count of lines written. Null gives 0, and an
		// empty list also gives 0 even though the BLANK_FILE write happened.
		return personTvetList == null ? 0 : personTvetList.size();
	}

	/**
	 * Joins the 44 fields in the same order as columns 0 to 43, with no separator between them.
	 * Where each field sits in the line therefore depends only on the lengths of the strings
	 * lengthCheck returned for the fields before it.
	 */
	private static String concatenateDataRow(PersonTvetModel personTvetModel) {//create a string containing all of the values of the model
		return (personTvetModel.getNationalId() + personTvetModel.getPersonAlternateId() + personTvetModel.getAlternateIdTypeId() + personTvetModel.getEquityCode() + personTvetModel.getNationalityCode() + personTvetModel.getHomeLanguageCode()
		+ personTvetModel.getGenderCode() + personTvetModel.getCitizenResidentStatusCode() + personTvetModel.getFiller01() + personTvetModel.getDisabilityStatusCode() + personTvetModel.getPersonLastName() + personTvetModel.getPersonFirstName()
		+ personTvetModel.getPersonMiddleName() + personTvetModel.getPersonTitle() + personTvetModel.getPersonBirthDate() + personTvetModel.getPersonHomeAddress1() + personTvetModel.getPersonHomeAddress2() + personTvetModel.getPersonHomeAddress3()
		+ personTvetModel.getPersonPostalAddress1() + personTvetModel.getPersonPostalAddress2() + personTvetModel.getPersonPostalAddress3() + personTvetModel.getPersonHomeAddrPostalCode() + personTvetModel.getPersonPostalAddrPostCode()
		+ personTvetModel.getPersonPhoneNumber() + personTvetModel.getPersonCellPhoneNumber() + personTvetModel.getPersonFaxNumber() + personTvetModel.getPersonEmailAddress() + personTvetModel.getProvinceCode() + personTvetModel.getProviderCode()
		+ personTvetModel.getProviderETQEId() + personTvetModel.getPersonPreviousLastname() + personTvetModel.getPersonPreviousAlternateId() + personTvetModel.getPersonPreviousAlternateIdTypeId() + personTvetModel.getPersonPreviousProviderCode()
		+ personTvetModel.getPersonPreviousProviderETQEId() + personTvetModel.getSeeingRatingId() + personTvetModel.getHearingRatingId() + personTvetModel.getWalkingRatingId() + personTvetModel.getRememberingRatingId()
		+ personTvetModel.getCommunicatingRatingId() + personTvetModel.getSelfCareRatingId() + personTvetModel.getPopiActStatusID() + personTvetModel.getPopiActStatusDate() + personTvetModel.getDateStamp());
	}
	
	/**
	 * Exposes the configured tvet.base.path so callers can find where "API" runs write their
	 * files.
	 */
	@Override
	public String getFileBasePath() {
		return fileBasePath;
	}

}
