/*
 * Turns one row of a student-community import into a WSPersonCommunity, validating the columns in
 * a fixed order and reporting the first failure through throwBindException. Person and
 * person-community ids are optional and are set when numeric. The admission code must name an
 * existing admission, while student code, intake year, student name, program and batch only need
 * to be non-blank and are not copied to the result. The community column is resolved through a
 * static code-to-community cache shared by every instance, which is reloaded from CommunityService
 * when a code is missing. The joining, exit and opt-out columns then decide the exit date and the
 * isOpted flag.
 */
package in.oblaro.academia.server.batch.mapper;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSPerson;
import in.oblaro.academia.common.wsentity.WSPersonCommunity;
import in.oblaro.academia.server.batch.util.CommonCodeImportUtility;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.Community;
import in.oblaro.academia.server.service.AdmissionService;
import in.oblaro.academia.server.service.CommunityService;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.batch.item.file.mapping.FieldSetMapper;
import org.springframework.batch.item.file.transform.FieldSet;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.BindException;

public class StudentCommunitiesMapper extends CommonLoaderMapper implements FieldSetMapper<WSPersonCommunity> {
	
	@Autowired
	CommunityService communityService;
	@Autowired
	private CommonCodeImportUtility commonCodeImportUtility;
	@Autowired
	private AdmissionService admissionService;
	
	/**
	 * Zero-based column positions; columns 2, 3 and 10 are not read.
	 */
	private static final int PERSON_ID_HEADER = 0; 
	private static final int PERSON_COMMUNITY_ID_HEADER = 1;
	private static final int ADMISSION_CODE_HEADER = 4; 
	private static final int STUDENT_CODE_HEADER = 5; 
	private static final int INTAKE_YEAR_HEADER = 6; 
	private static final int STUDENT_NAME_HEADER = 7; 
	private static final int PROGRAM_HEADER = 8; 
	private static final int BATCH_HEADER = 9; 
	private static final int COMMUNITY_HEADER = 11; 
	private static final int JOINING_DATE_HEADER = 12; 
	private static final int EXIT_DATE_HEADER = 13; 
	private static final int COMMUNITY_OPT_OUT_HEADER = 14; 
	private static final int REMARK_HEADER = 15;
	
	private static final String INVALID_PERSON_ID ="Invalid Person Id.";
	private static final String INVALID_PERSON_COMMUNITY_ID ="Invalid PersonCommunity Id.";
	private static final String INVALID_COMMUNITY_NAME ="Community Does not exist.";
	private static final String INVALID_JOINING_DATE ="Joining Date is not valid or not in proper date format.";
	private static final String INVALID_EXIT_DATE ="Exit Date is not valid or not in proper date format.";
	private static final String INVALID_JOINING_EXIT_DATE_COMBINATION ="Exit Date must be after or equal to Joining Date.";
	private static final String ADMISSION_ID_ERROR ="Admission Id can't be empty or null.";
	private static final String ADMISSION_NOT_VALID ="Admission Id is not valid";
	private static final String STUDENT_CODE_ERROR ="Student Code can't be empty or null.";
	private static final String INTAKE_YEAR_ERROR ="Intake Year can't be empty or null.";
	private static final String STUDENT_NAME_ERROR ="Student Name can't be empty or null.";
	private static final String PROGRAM_NAME_ERROR ="Program Name can't be empty or null.";
	private static final String BATCH_NAME_ERROR ="Batch Name can't be empty or null.";
	private static final String COMMUNITY_NAME_ERROR ="Community Name can't be empty or null.";
	private static final String JOINING_DATE_ERROR ="Joining Date can't be empty or null.";
	/**
	 * Static cache shared by every instance and run. It is filled while the list is empty and
	 * reloaded when a community code is not found. If findAll returns nothing, it reloads on every row.
	 */
	private static List<Community> communityList = new ArrayList<>();
	/**
	 * Lookup by community code, built from communityList and replaced together with it; when two
	 * communities share a code, the later one overwrites the earlier.
	 */
	private static Map<String,Community> communityMap = new HashMap<>();
	@Override
	public WSPersonCommunity mapFieldSet(FieldSet fieldSet) throws BindException {
		WSPersonCommunity wsPersonCommunity = new WSPersonCommunity();
		
		if(communityList.size()==0) {
			communityList = communityService.findAll();
			communityMap = new HashMap<>();
			for(Community community : communityList) {
				communityMap.put(community.getCommunityCode(), community);
			}
		}
		
		/*
		 * Person ID is optional
		 */
		Long personId = null;
		String personIdFS = fieldSet.readString(PERSON_ID_HEADER);
		if(!(personIdFS==null  || "".equals(personIdFS.trim()))) {
			WSPerson person = new WSPerson();
			try {
				// The value is parsed without trimming, so " 12" fails and is reported as an
				// invalid person id, like any other parse failure.
				personId = Long.parseLong(personIdFS);
				person.setId(personId);
				wsPersonCommunity.setPerson(person);
			}catch(Exception e) {
				throwBindException(INVALID_PERSON_ID, personIdFS);
			}
		}
		
		/*
		 * Person Community ID is optional
		 */
		Long personCommunityId = null;
		String personCommunityIdFS = fieldSet.readString(PERSON_COMMUNITY_ID_HEADER);
		if(!(personCommunityIdFS==null  || "".equals(personCommunityIdFS.trim()))) {
			try {
				personCommunityId = Long.parseLong(personCommunityIdFS);
				// An id of 0 parses but leaves the id unset, so the row is treated like one
				// without a person-community id.
				if(personCommunityId != 0L) {
					wsPersonCommunity.setId(personCommunityId);
				}
			}catch(Exception e) {
				throwBindException(INVALID_PERSON_COMMUNITY_ID, personCommunityIdFS);
			}
		}
		/*
		 * Admission code is mandatory
		 */
		String admissionCodeFS = fieldSet.readString(ADMISSION_CODE_HEADER);
		
		if(admissionCodeFS != null && !"".equals(admissionCodeFS.trim())) {
			// The admission is looked up with the untrimmed code and only checked for existence;
			// nothing from it is stored.
			Admission admission = admissionService.findAdmissionByCode(admissionCodeFS);
			if(admission == null) {
				throwBindException(ADMISSION_NOT_VALID, admissionCodeFS);
			}
		}else {
			throwBindException(ADMISSION_ID_ERROR, admissionCodeFS);
		}
		
		/*
		 * Student Code is mandatory
		 */
		String studentCodeFS = fieldSet.readString(STUDENT_CODE_HEADER);
		// This mandatory column, like the following four, is checked only for a non-blank value
		// and is not copied to the result.
		if(studentCodeFS == null || "".equals(studentCodeFS.trim())) {
			throwBindException(STUDENT_CODE_ERROR, studentCodeFS);
		}
		
		/*
		 * Intake Year is mandatory
		 */
		String intakeYearFS = fieldSet.readString(INTAKE_YEAR_HEADER);
		if(intakeYearFS == null || "".equals(intakeYearFS.trim())) {
			throwBindException(INTAKE_YEAR_ERROR, intakeYearFS);
		}
		
		/*
		 * Student Name is mandatory
		 */
		String studentNameFS = fieldSet.readString(STUDENT_NAME_HEADER);
		if(studentNameFS == null || "".equals(studentNameFS.trim())) {
			throwBindException(STUDENT_NAME_ERROR, studentNameFS);
		}
		
		/*
		 * Program Name is mandatory
		 */
		String programNameFS = fieldSet.readString(PROGRAM_HEADER);
		if(programNameFS == null || "".equals(programNameFS.trim())) {
			throwBindException(PROGRAM_NAME_ERROR, programNameFS);
		}
		
		/*
		 * Batch Name is mandatory
		 */
		String batchNameFS = fieldSet.readString(BATCH_HEADER);
		if(batchNameFS == null || "".equals(batchNameFS.trim())) {
			throwBindException(BATCH_NAME_ERROR, batchNameFS);
		}
		
		
		/*
		 * Community is optional; the column is expected as "code/name"
		 */
		String communityIdFS = fieldSet.readString(COMMUNITY_HEADER);
		if(!(communityIdFS==null  || "".equals(communityIdFS.trim()))) {
			try {
				// Community column is "code/name" and only the part before the first "/" is looked
				// up, e.g. "C01/Sports" gives "C01". Any exception raised in this block, other than
				// a BindException, is reported as COMMUNITY_NAME_ERROR.
				String[] communityCodeValue = communityIdFS.split("/");
				Community community = communityMap.get(communityCodeValue[0]);
				// A miss triggers a full reload so that communities added since the cache was
				// filled are found; the new list and map are built locally and then swapped into
				// the static fields.
				if(community==null) {
					List<Community> latestList = communityService.findAll();
					Map<String,Community> latestMap = new HashMap<>();
					for(Community latest : latestList) {
						latestMap.put(latest.getCommunityCode(), latest);
					}
					communityList = latestList;
					communityMap = latestMap;
					community = latestMap.get(communityCodeValue[0]);
				}
				if(community!=null) {
					WSNameValue wsCommunity = new WSNameValue();
					wsCommunity.setId(community.getId());
					wsPersonCommunity.setCommunity(wsCommunity);
				}else {
					throwBindException(INVALID_COMMUNITY_NAME, communityIdFS);
				}
			}catch(Exception e) {
				// The BindException from the not-found case is rethrown unchanged so that it keeps
				// the INVALID_COMMUNITY_NAME message.
				if(e instanceof BindException) {
					throw (BindException) e;
				}
				throwBindException(COMMUNITY_NAME_ERROR, communityIdFS);
			}
		}
		/*
		 * Joining Date is mandatory
		 */
		String joiningDateFS = fieldSet.readString(JOINING_DATE_HEADER); 
		if(joiningDateFS==null  || "".equals(joiningDateFS.trim())) {
			throwBindException(JOINING_DATE_ERROR, joiningDateFS);
		}else {
			// A null from getConvertedDateFromFieldSet is treated as an unreadable date.
			Date joiningDate = this.commonCodeImportUtility.getConvertedDateFromFieldSet(joiningDateFS);
			if (joiningDate != null) {
				wsPersonCommunity.setJoiningDate(joiningDate);
			}else {
				throwBindException(INVALID_JOINING_DATE,joiningDateFS);
			}
		}
		
		String exitDateFS = fieldSet.readString(EXIT_DATE_HEADER);
		String communityOptOutFS = fieldSet.readString(COMMUNITY_OPT_OUT_HEADER);
		
		// A blank exit date leaves the exit date unset and lets the opt-out column decide.
		if(exitDateFS==null || "".equals(exitDateFS.trim())) {
			
		}else {
			Date exitDate = this.commonCodeImportUtility.getConvertedDateFromFieldSet(exitDateFS);
			if(exitDate != null) {
				// An exit date equal to the joining date is accepted, and a valid exit date forces
				// the opt-out value to "Yes" whatever the column held.
				if(exitDate.compareTo(wsPersonCommunity.getJoiningDate())<0) {
					throwBindException(INVALID_JOINING_EXIT_DATE_COMBINATION, exitDateFS);
				}else {
					communityOptOutFS = "Yes";
					wsPersonCommunity.setExitDate(exitDate);
					wsPersonCommunity.setIsOpted(false);
				}
			}else {
				throwBindException(INVALID_EXIT_DATE, exitDateFS);
			}
		}
		// Opt-out matches only the exact text "Yes"; "yes", "No" or any other non-blank text marks
		// the person as opted in, as a blank column does.
		if(communityOptOutFS!=null && !"".equals(communityOptOutFS.trim())) {
			if(communityOptOutFS.equals("Yes")) {
				// With "Yes" and no exit date, the current time becomes the exit date, so a
				// joining date later than now is rejected with the combination message.
				Date exitDate = new Date();
				if(wsPersonCommunity.getExitDate() != null) {
					exitDate = wsPersonCommunity.getExitDate();
				}else {
					wsPersonCommunity.setExitDate(exitDate);
				}
				if(exitDate.compareTo(wsPersonCommunity.getJoiningDate())<0) {
					throwBindException(INVALID_JOINING_EXIT_DATE_COMBINATION, joiningDateFS);
				}
				wsPersonCommunity.setIsOpted(false);
			}else {
				wsPersonCommunity.setIsOpted(true);
			}
			
		}else {
			wsPersonCommunity.setIsOpted(true);
		}
		
		// The remark is stored as read, without trimming, and only when it is non-blank.
		String remarkFS = fieldSet.readString(REMARK_HEADER);
		if(!(remarkFS==null  || "".equals(remarkFS.trim()))) {
			wsPersonCommunity.setRemark(remarkFS);
		}
		
		return wsPersonCommunity;
	}

}
