/*
 * Turns each row of an uploaded sheet into a NominateExaminers record that links one student, by
 * person id, to one examiner for one panel type. On the first row it loads all staff users and all
 * examiner types into lookup maps keyed by the text the sheet uses, and every later row reuses
 * them. Each row must match both maps, must not repeat a panel type or an examiner already
 * nominated for that student, and may carry a description of at most 255 characters; rejections go
 * through throwBindException. Contact details come from the cached user data, and audit fields are
 * set last.
 */
package in.oblaro.academia.server.batch.mapper;

import in.oblaro.academia.server.entity.ExaminerType;
import in.oblaro.academia.server.entity.NominateExaminers;
import in.oblaro.academia.server.entity.Person;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.UserSmartSearchModel;
import in.oblaro.academia.server.service.ExamTypeService;
import in.oblaro.academia.server.service.ExaminerTypeService;
import in.oblaro.academia.server.service.NominateExaminersService;
import in.oblaro.academia.server.service.StaffService;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.springframework.batch.item.file.mapping.FieldSetMapper;
import org.springframework.batch.item.file.transform.FieldSet;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.CollectionUtils;
import org.springframework.validation.BindException;

public class StudentExaminerDetailUpdateMapper extends CommonLoaderMapper
		implements FieldSetMapper<NominateExaminers> {

	private static final String PERSON_ID_HIDDEN_HEADER = "Person Id";
	private static final String ADMISSIONCODE_HEADER = "Admission ID";
	private static final String EXAMINER_PANNEL_TYPE_HEADER = "Examiner Pannel Type";
	private static final String EXAMINER_ID_NAME_HEADER = "Examiner ID/Name";

	private static final String INVALID_ERROR_MSG = "Invalid Value Entered";
	private static final String ADMISSION_CODE_ERROR = "Invalid Admission ID";
	private static final String EXAMINER_PANNEL_TYPE_ERROR = "Invalid Examiner Pannel Type";
	private static final String EXAMINER_ID_CODE_ERROR = "Invalid Examiner ID/Name";
	private static final String DESCRIPTION_ERROR = "Description Should not be more than 255 character";
	private static final String PERSON_ID_ERROR = "Invalid Record Found";
	private static final String ALREADY_MAPPED = "Examiner Type already mapped with ";
	private static final String ALREADY_MAPPED_USER = "Selected User is already mapped ";

	/**
	 * Maps the sheet's examiner text, "code / printed name" (for example code "S7" and name "N"
	 * give "S7 / N"), to the user id.
	 */
	private Map<String, Long> examinerValueAndIdMap = new HashMap<>();
	/**
	 * Maps an examiner type's value text to its id; lookups are exact and case-sensitive.
	 */
	private Map<String, Long> examinerTypeValueAndIdMap = new HashMap<>();
	private Map<String, Long> examTypeValueAndIdMap = new HashMap<>();
	/**
	 * Maps a user id to its search record, which supplies mobile and email for the nomination.
	 */
	private Map<Long, UserSmartSearchModel> examinerUserAndIdMap = new HashMap<>();

	@Autowired
	private NominateExaminersService nominateExaminersService;

	@Autowired
	private StaffService staffService;

	@Autowired
	private ExaminerTypeService examinerTypeService;

	@Autowired
	private ExamTypeService examTypeService;

	@Autowired
	private AcademiaHelper academiaHelper;

	/**
	 * Counts rows mapped by this instance; zero means the caches are not loaded yet, so one
	 * instance must serve the whole file, and the caches are never reloaded after the first row.
	 */
	private int rowNumber = 0;

	@Override
	public NominateExaminers mapFieldSet(FieldSet fieldSet) throws BindException {
		var nominateExaminers = new NominateExaminers();

		if (rowNumber == 0) {
			initializeExaminerIdAndCodeMap();
			initializeExaminerTypeValueAndIdMap();
		}
		rowNumber++;

		// Cells are read by position, so the sheet's column order must match these indexes.
		String personIdFS = fieldSet.readString(0);
		String admissionIDFs = fieldSet.readString(1);
		String admissionIdFromFS = fieldSet.readString(2);
		String ListStudentExternalDetaisFS = fieldSet.readString(3);
		String FSOutExaminers = fieldSet.readString(4);
		String FSOutExaminersMobile = fieldSet.readString(5);
		String FSOutExaminersEmail = fieldSet.readString(6);
		String FSAdmHostName = fieldSet.readString(7);
		String FSAdmHostIns = fieldSet.readString(8);
		String examinerPannelTypeFromFS = fieldSet.readString(9);
		String examinerIdFromFS = fieldSet.readString(10);
		String descriptionFromFS = fieldSet.readString(11);

		emptyString(PERSON_ID_ERROR, personIdFS);
		emptyString(ADMISSIONCODE_HEADER, admissionIdFromFS);
		emptyString(EXAMINER_PANNEL_TYPE_HEADER, examinerPannelTypeFromFS);
		emptyString(EXAMINER_ID_CODE_ERROR, examinerIdFromFS);

		// Non-numeric text here raises NumberFormatException, not a BindException.
		Long personId = Long.parseLong(personIdFS);

		if (examinerTypeValueAndIdMap.containsKey(examinerPannelTypeFromFS)) {
			// Fetches this student's nominations for the requested panel type; any returned record
			// whose type id matches rejects the row, so each type is nominated at most once per
			// student.
			var listExaminerType = nominateExaminersService.findNominateExaminersDetailsRecord(personId,
					examinerTypeValueAndIdMap.get(examinerPannelTypeFromFS), null);

			for (NominateExaminers lm : listExaminerType) {
				if (lm.getExaminerType().getId().equals(examinerTypeValueAndIdMap.get(examinerPannelTypeFromFS))) {
					throwBindException(ALREADY_MAPPED + lm.getExaminerName().getPrintName(),
							examinerPannelTypeFromFS);
				}
			}

			// The examiner cell must equal a "code / printed name" key exactly, including the
			// spaces around the slash.
			if (examinerValueAndIdMap.containsKey(examinerIdFromFS)) {
				// Rejects the row if this examiner is already nominated for the student under any
				// panel type.
				var listExaminerNameId = nominateExaminersService.findNominateExaminersDetailsRecord(personId, null,
						examinerValueAndIdMap.get(examinerIdFromFS));
				for (NominateExaminers ls : listExaminerNameId) {
					if (ls.getExaminerName().getId().equals(examinerValueAndIdMap.get(examinerIdFromFS))) {
						throwBindException(ALREADY_MAPPED_USER + ls.getExaminerType().getValue(), examinerIdFromFS);
					}
				}

				// Person, type and examiner are built with only their ids set, to serve as
				// references to existing rows.
				Person person = new Person();
				person.setId(personId);
				nominateExaminers.setPerson(person);

				ExaminerType examinerType = new ExaminerType();
				examinerType.setId(examinerTypeValueAndIdMap.get(examinerPannelTypeFromFS));
				nominateExaminers.setExaminerType(examinerType);

				User examinerName = new User();
				examinerName.setId(examinerValueAndIdMap.get(examinerIdFromFS));
				nominateExaminers.setExaminerName(examinerName);

				// Both caches are filled from the same user list, so a matched examiner key always
				// has a search record here.
				UserSmartSearchModel ussm = examinerUserAndIdMap.get(examinerValueAndIdMap.get(examinerIdFromFS));
				nominateExaminers.setMobileNumber(ussm.getMobileNumber());
				nominateExaminers.setMobileCountryCode(ussm.getMobileCountryCode());
				nominateExaminers.setEmailId(ussm.getEmailId());

				// The description is optional; 255 characters pass, while 256 are rejected.
				if (!StringUtils.isBlank(descriptionFromFS)) {
					int descLength = descriptionFromFS.length();
					if (descLength > 255) {
						throwBindException(DESCRIPTION_ERROR, descriptionFromFS);
					}
					nominateExaminers.setDescription(descriptionFromFS);
				}
			} else {
				throwBindException(INVALID_ERROR_MSG, examinerIdFromFS);
			}

		}

		else {
			throwBindException(INVALID_ERROR_MSG, examinerPannelTypeFromFS);
		}

		nominateExaminers.setAuditDate(new Date());
		User auditUser = new User();
		// The audit user is whoever is in the security context while the row is mapped.
		auditUser.setId(academiaHelper.getUserIdFromTheSecurityContext());
		nominateExaminers.setAuditId(auditUser);

		return nominateExaminers;
	}

	/**
	 * Loads every user once; if two users share a code and printed name, the later one overwrites
	 * the earlier key.
	 */
	private void initializeExaminerIdAndCodeMap() {
		var list = staffService.findAllUserSearch(null, null);
		if (!CollectionUtils.isEmpty(list)) {
			list.forEach(user -> {
				examinerValueAndIdMap.put(user.getCode() + " / " + user.getNameToBePrinted(), user.getId());
			});

			list.forEach(user -> {
				examinerUserAndIdMap.put(user.getId(), user);
			});
		}
	}

	/**
	 * When two examiner types share a value, the one listed later wins.
	 */
	private void initializeExaminerTypeValueAndIdMap() {
		List<ExaminerType> examinerTypes = examinerTypeService.findAllExaminerType();
		if (!CollectionUtils.isEmpty(examinerTypes)) {
			examinerTypes.forEach(examinerType -> {
				examinerTypeValueAndIdMap.put(examinerType.getValue(), examinerType.getId());
			});
		}
	}
}
