/*
 * Validates and stores terms-and-condition records, each of which flags the portals it applies to:
 * administrator, student, applicant, faculty, parent and alumni. Create and update both load every
 * stored record first and run the same validation. That validation rejects a record with no portal
 * flagged, and also any record that claims a portal another stored record already claims. DAO
 * failures during create or update are logged to a named event logger and rethrown unchanged.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.server.dao.TermsAndConditionDAO;
import in.oblaro.academia.server.entity.TermsAndConditionCSM;
import in.oblaro.academia.server.entity.WSTermsAndCondition;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.service.TermsAndConditionService;

import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("termsAndConditionService")
public class TermsAndConditionServiceImpl extends GenericServiceImpl<TermsAndConditionCSM>
		implements TermsAndConditionService {
	@Autowired
	private TermsAndConditionDAO termsAndConditionDAO;

	/**
	 * A shared logger looked up by name rather than by class.
	 */
	private static final Logger feesAndToolEventLogger = LogManager
			.getLogger("FeesAndToolEventLogger");

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public Long create(TermsAndConditionCSM termsAndCondition) {
		// Every stored record is loaded so that the validator can check portal overlaps against
		// all of them.
		List<TermsAndConditionCSM> list = termsAndConditionDAO.findAll();
		vaildateTermsAndCondition(termsAndCondition, list);
		// The exception is rethrown after logging, so the caller and the transaction still see the
		// failure.
		try {
			return termsAndConditionDAO.create(termsAndCondition);
		} catch (Exception e) {
			feesAndToolEventLogger.error("Failed to create terms and condition", e);
			throw e;
		}
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<TermsAndConditionCSM> findAll() {
		return termsAndConditionDAO.findAll();
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public TermsAndConditionCSM updateTermsAndCondition(TermsAndConditionCSM standardMasterRecordInstance) {
		List<TermsAndConditionCSM> list = termsAndConditionDAO.findAll();
		// Same checks as create. The validator skips the stored row with this record's id, so a
		// record does not clash with its own earlier version.
		vaildateTermsAndCondition(standardMasterRecordInstance, list);
		try {
			return termsAndConditionDAO.update(standardMasterRecordInstance);
		} catch (Exception e) {
			feesAndToolEventLogger.error("Failed to update terms and condition", e);
			throw e;
		}
	}

	@Override
	public WSTermsAndCondition findTermsandConditionByPortalName(Long portalId, String name) {
		return termsAndConditionDAO.findTermsandConditionByPortalName(portalId, name);
	}

	public void vaildateTermsAndCondition(TermsAndConditionCSM termsAndConditionCSM,
			List<TermsAndConditionCSM> list) {
		StringBuilder sb = new StringBuilder("Terms And Condition already exists for ");
		boolean admin = false;
		boolean student = false;
		boolean applicant = false;
		boolean faculty = false;
		boolean parent = false;
		boolean alumini = false;
		Boolean isAdminPortal = termsAndConditionCSM.getIsAdmin();
		Boolean isStudentPortal = termsAndConditionCSM.getIsStudent();
		Boolean isApplicantPortal = termsAndConditionCSM.getIsApplicant();
		Boolean isFacultyPortal = termsAndConditionCSM.getIsFaculty();
		Boolean isParentPortal = termsAndConditionCSM.getIsParent();
		Boolean isAluminiPortal = termsAndConditionCSM.getIsAlumini();
		// This check runs before the loop, so it applies whether or not any record is stored.
		if (!(isAdminPortal || isStudentPortal || isApplicantPortal || isFacultyPortal || isParentPortal
				|| isAluminiPortal)) {
			throw new ValidationException("Please select at least one portal before saving.",
					ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
		for (TermsAndConditionCSM termsAndConditionDB : list) {
			// On update the record's own stored row is skipped; on create the id is null and
			// nothing is skipped.
			if (termsAndConditionCSM.getId() != null && termsAndConditionCSM.getId().equals(termsAndConditionDB.getId())) {
				continue;
			}
			// Each portal name is appended at most once, however many stored records share that
			// portal. Names appear in the order the clashes are first found across the records.
			if (termsAndConditionCSM.getIsAdmin() && Boolean.TRUE.equals(termsAndConditionDB.getIsAdmin())) {
				if (!admin) {
					admin = true;
					sb.append("Administrator,");
				}
			}
			if (termsAndConditionCSM.getIsApplicant() && Boolean.TRUE.equals(termsAndConditionDB.getIsApplicant())) {
				if (!applicant) {
					sb.append("Applicant,");
					applicant = true;
				}
			}
			if (termsAndConditionCSM.getIsFaculty() && Boolean.TRUE.equals(termsAndConditionDB.getIsFaculty())) {
				if (!faculty) {
					sb.append("Faculty,");
					faculty = true;
				}
			}
			if (termsAndConditionCSM.getIsParent() && Boolean.TRUE.equals(termsAndConditionDB.getIsParent())) {
				if (!parent) {
					sb.append("Parent,");
					parent = true;
				}
			}
			if (termsAndConditionCSM.getIsStudent() && Boolean.TRUE.equals(termsAndConditionDB.getIsStudent())) {
				if (!student) {
					sb.append("Student,");
					student = true;
				}
			}
			if (termsAndConditionCSM.getIsAlumini() && Boolean.TRUE.equals(termsAndConditionDB.getIsAlumini())) {
				if (!alumini) {
					sb.append("Alumini,");
					alumini = true;
				}
			}
		}

		// replace the trailing separator; the bare prefix is 39 characters long
		sb.setCharAt(sb.length() - 1, '.');
		String validations = sb.toString();
		// With no clash, setCharAt turns the prefix's trailing space into a period and the length
		// stays 39, so nothing is thrown. Example: clashes on admin and student give "Terms And
		// Condition already exists for Administrator,Student.", which is longer than 39 characters
		// and so is thrown.
		if (validations.length() > 39) {
			throw new ValidationException(validations, ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
	}

}
