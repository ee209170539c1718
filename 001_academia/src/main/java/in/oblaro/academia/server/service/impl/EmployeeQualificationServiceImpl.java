/*
 * Converts employee qualification records between the web-service form and the persistence entity,
 * with every read and write going through the qualification DAO. create maps a whole request with
 * Dozer and persists it. updateEmployeeQualification loads a stored record and overwrites only the
 * fields the request carries. findEmployeeQualificationByUserId builds the response by hand from
 * the stored entity, and the list and delete methods hand straight to the DAO. Every public method
 * runs in a Spring transaction with REQUIRED propagation, so it joins a caller's open transaction
 * or starts its own.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSEmployeeQualification;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.EmployeeQualificationDAO;
import in.oblaro.academia.server.entity.EmployeeQualification;
import in.oblaro.academia.server.entity.QualificationApprovalLevel;
import in.oblaro.academia.server.entity.QualificationCategory;
import in.oblaro.academia.server.entity.QualificationHEQFLevel;
import in.oblaro.academia.server.entity.QualificationInstitution;
import in.oblaro.academia.server.entity.QualificationMajor;
import in.oblaro.academia.server.entity.QualificationName;
import in.oblaro.academia.server.entity.QualificationType;
import in.oblaro.academia.server.entity.QualificationUsedInApproval;
import in.oblaro.academia.server.service.EmployeeQualificationService;

import java.util.List;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Registered under the bean name "employeeQualificationService", which other beans can inject it
 * by.
 */
@Service("employeeQualificationService")
public class EmployeeQualificationServiceImpl extends GenericServiceImpl<EmployeeQualification>
		implements EmployeeQualificationService {

	/**
	 * Dozer mapper; within this class only create uses it, to copy the request's matching
	 * properties into a new entity.
	 */
	@Autowired
	private DozerBeanMapper mapper;
	/**
	 * DAO that all loading, saving, listing and deleting of qualification records here goes
	 * through.
	 */
	@Autowired
	private EmployeeQualificationDAO employeeQualificationDAO;

	/**
	 * Package-private, so code outside this package cannot construct the service directly; Spring
	 * creates the bean through this constructor.
	 */
	EmployeeQualificationServiceImpl() {
		super();
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void create(WSEmployeeQualification wsEmployeeQualification) {

		// Dozer builds a fresh entity from the request; nothing is looked up first, so the
		// request's lookup references are copied as Dozer maps them rather than by id as in the
		// update path.
		EmployeeQualification employeeQualification = mapper.map(wsEmployeeQualification, EmployeeQualification.class);
		// The DAO is called only when the mapping produced an entity.
		if (employeeQualification != null) {

			// save new user qualification
			employeeQualificationDAO.create(employeeQualification);
		}

	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void updateEmployeeQualification(WSEmployeeQualification wsEmployeeQualification) {

		// Both the request and its user must be present; otherwise the call does nothing and
		// reports nothing. For example, a request with id 42 and user 7 loads record 42, and a
		// request with no id and user 7 loads the record found for user 7.
		if (wsEmployeeQualification != null && wsEmployeeQualification.getUser() != null) {

			// get employee qualification
			EmployeeQualification employeeQualification = wsEmployeeQualification.getId() != null
					? employeeQualificationDAO.findById(wsEmployeeQualification.getId())
					: employeeQualificationDAO
							.findEmployeeQualificationByUserId(wsEmployeeQualification.getUser().getId());
			// The record to update is found by the id on the request, or by the user's id when the
			// request has no id.
			// When the user has no record yet, the method returns without creating one.
			if (employeeQualification == null) {
				return;
			}

			// Each lookup link is replaced by a new instance holding only the id from the request,
			// so the saved row points at that existing lookup row. Any value or code sent with it
			// is ignored. A null reference on the request keeps the stored link; for example,
			// sending qualification type 3 with no category changes the type to 3 and leaves the
			// category as it was.
			if (wsEmployeeQualification.getQualificationApprovalLevel() != null) {

				QualificationApprovalLevel qualificationApprovalLevel = new QualificationApprovalLevel();
				qualificationApprovalLevel.setId(wsEmployeeQualification.getQualificationApprovalLevel().getId());
				employeeQualification.setQualificationApprovalLevel(qualificationApprovalLevel);
			}

			if (wsEmployeeQualification.getQualificationType() != null) {

				QualificationType qualificationType = new QualificationType();
				qualificationType.setId(wsEmployeeQualification.getQualificationType().getId());
				employeeQualification.setQualificationType(qualificationType);
			}

			if (wsEmployeeQualification.getQualificationCategory() != null) {

				QualificationCategory qualificationCategory = new QualificationCategory();
				qualificationCategory.setId(wsEmployeeQualification.getQualificationCategory().getId());
				employeeQualification.setQualificationCategory(qualificationCategory);
			}

			if (wsEmployeeQualification.getQualificationName() != null) {

				QualificationName qualificationName = new QualificationName();
				qualificationName.setId(wsEmployeeQualification.getQualificationName().getId());
				employeeQualification.setQualificationName(qualificationName);
			}

			// The three majors are set independently. Sending only major 2 replaces major 2 and
			// keeps the stored majors 1 and 3.
			if (wsEmployeeQualification.getQualificationMajor1() != null) {

				QualificationMajor qualificationMajor1 = new QualificationMajor();
				qualificationMajor1.setId(wsEmployeeQualification.getQualificationMajor1().getId());
				employeeQualification.setQualificationMajor1(qualificationMajor1);
			}

			if (wsEmployeeQualification.getQualificationMajor2() != null) {

				QualificationMajor qualificationMajor2 = new QualificationMajor();
				qualificationMajor2.setId(wsEmployeeQualification.getQualificationMajor2().getId());
				employeeQualification.setQualificationMajor2(qualificationMajor2);
			}

			if (wsEmployeeQualification.getQualificationMajor3() != null) {

				QualificationMajor qualificationMajor3 = new QualificationMajor();
				qualificationMajor3.setId(wsEmployeeQualification.getQualificationMajor3().getId());
				employeeQualification.setQualificationMajor3(qualificationMajor3);
			}

			if (wsEmployeeQualification.getQualificationHEQFLevel() != null) {

				QualificationHEQFLevel qualificationHEQFLevel = new QualificationHEQFLevel();
				qualificationHEQFLevel.setId(wsEmployeeQualification.getQualificationHEQFLevel().getId());
				employeeQualification.setQualificationHEQFLevel(qualificationHEQFLevel);
			}

			if (wsEmployeeQualification.getQualificationInstitution() != null) {

				QualificationInstitution qualificationInstitution = new QualificationInstitution();
				qualificationInstitution.setId(wsEmployeeQualification.getQualificationInstitution().getId());
				employeeQualification.setQualificationInstitution(qualificationInstitution);
			}

			if (wsEmployeeQualification.getQualificationUsedInApproval() != null) {

				QualificationUsedInApproval qualificationUsedInApproval = new QualificationUsedInApproval();
				qualificationUsedInApproval.setId(wsEmployeeQualification.getQualificationUsedInApproval().getId());
				employeeQualification.setQualificationUsedInApproval(qualificationUsedInApproval);
			}

			// Dates and the completion flag follow the same rule as the links: only a non-null
			// value on the request overwrites the stored one.
			if (wsEmployeeQualification.getQualificationStartDate() != null) {
				employeeQualification.setQualificationStartDate(wsEmployeeQualification.getQualificationStartDate());
			}

			if (wsEmployeeQualification.getQualificationEndDate() != null) {
				employeeQualification.setQualificationEndDate(wsEmployeeQualification.getQualificationEndDate());
			}

			if (wsEmployeeQualification.getIsCompleted() != null) {
				employeeQualification.setIsCompleted(wsEmployeeQualification.getIsCompleted());
			}

			if (employeeQualification != null) {

				// update user qualification
				employeeQualificationDAO.update(employeeQualification);
			}
		}
	}

	/**
	 * Builds the response field by field instead of using the Dozer mapper, so only the fields
	 * copied below reach the caller.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public WSEmployeeQualification findEmployeeQualificationByUserId(Long userId) {

		// The record is found by user id, not by qualification id.
		EmployeeQualification employeeQualification = employeeQualificationDAO
				.findEmployeeQualificationByUserId(userId);
		// Stays null when the user has no qualification record, and that null is what the caller
		// receives.
		WSEmployeeQualification wsEmployeeQualification = null;
		if (employeeQualification != null) {

			wsEmployeeQualification = new WSEmployeeQualification();
			wsEmployeeQualification.setId(employeeQualification.getId());

			// Each lookup is flattened into a WSNameValue carrying its id, value and code. A
			// lookup missing on the entity leaves the matching response field null.
			if (employeeQualification.getQualificationApprovalLevel() != null) {

				WSNameValue wsNameValue = new WSNameValue();
				wsNameValue.setId(employeeQualification.getQualificationApprovalLevel().getId());
				wsNameValue.setValue(employeeQualification.getQualificationApprovalLevel().getValue());
				wsNameValue.setCode(employeeQualification.getQualificationApprovalLevel().getCode());
				wsEmployeeQualification.setQualificationApprovalLevel(wsNameValue);
			}

			if (employeeQualification.getQualificationType() != null) {

				WSNameValue wsNameValue = new WSNameValue();
				wsNameValue.setId(employeeQualification.getQualificationType().getId());
				wsNameValue.setValue(employeeQualification.getQualificationType().getValue());
				wsNameValue.setCode(employeeQualification.getQualificationType().getCode());
				wsEmployeeQualification.setQualificationType(wsNameValue);
			}

			if (employeeQualification.getQualificationCategory() != null) {

				WSNameValue wsNameValue = new WSNameValue();
				wsNameValue.setId(employeeQualification.getQualificationCategory().getId());
				wsNameValue.setValue(employeeQualification.getQualificationCategory().getValue());
				wsNameValue.setCode(employeeQualification.getQualificationCategory().getCode());
				wsEmployeeQualification.setQualificationCategory(wsNameValue);
			}

			if (employeeQualification.getQualificationName() != null) {

				WSNameValue wsNameValue = new WSNameValue();
				wsNameValue.setId(employeeQualification.getQualificationName().getId());
				wsNameValue.setValue(employeeQualification.getQualificationName().getValue());
				wsNameValue.setCode(employeeQualification.getQualificationName().getCode());
				wsEmployeeQualification.setQualificationName(wsNameValue);
			}

			if (employeeQualification.getQualificationMajor1() != null) {

				WSNameValue wsNameValue = new WSNameValue();
				wsNameValue.setId(employeeQualification.getQualificationMajor1().getId());
				wsNameValue.setValue(employeeQualification.getQualificationMajor1().getValue());
				wsNameValue.setCode(employeeQualification.getQualificationMajor1().getCode());
				wsEmployeeQualification.setQualificationMajor1(wsNameValue);
			}

			if (employeeQualification.getQualificationMajor2() != null) {

				WSNameValue wsNameValue = new WSNameValue();
				wsNameValue.setId(employeeQualification.getQualificationMajor2().getId());
				wsNameValue.setValue(employeeQualification.getQualificationMajor2().getValue());
				wsNameValue.setCode(employeeQualification.getQualificationMajor2().getCode());
				wsEmployeeQualification.setQualificationMajor2(wsNameValue);
			}

			if (employeeQualification.getQualificationMajor3() != null) {

				WSNameValue wsNameValue = new WSNameValue();
				wsNameValue.setId(employeeQualification.getQualificationMajor3().getId());
				wsNameValue.setValue(employeeQualification.getQualificationMajor3().getValue());
				wsNameValue.setCode(employeeQualification.getQualificationMajor3().getCode());
				wsEmployeeQualification.setQualificationMajor3(wsNameValue);
			}

			if (employeeQualification.getQualificationHEQFLevel() != null) {

				WSNameValue wsNameValue = new WSNameValue();
				wsNameValue.setId(employeeQualification.getQualificationHEQFLevel().getId());
				wsNameValue.setValue(employeeQualification.getQualificationHEQFLevel().getValue());
				wsNameValue.setCode(employeeQualification.getQualificationHEQFLevel().getCode());
				wsEmployeeQualification.setQualificationHEQFLevel(wsNameValue);
			}

			if (employeeQualification.getQualificationInstitution() != null) {

				WSNameValue wsNameValue = new WSNameValue();
				wsNameValue.setId(employeeQualification.getQualificationInstitution().getId());
				wsNameValue.setValue(employeeQualification.getQualificationInstitution().getValue());
				wsNameValue.setCode(employeeQualification.getQualificationInstitution().getCode());
				wsEmployeeQualification.setQualificationInstitution(wsNameValue);
			}

			if (employeeQualification.getQualificationUsedInApproval() != null) {

				WSNameValue wsNameValue = new WSNameValue();
				wsNameValue.setId(employeeQualification.getQualificationUsedInApproval().getId());
				wsNameValue.setValue(employeeQualification.getQualificationUsedInApproval().getValue());
				wsNameValue.setCode(employeeQualification.getQualificationUsedInApproval().getCode());
				wsEmployeeQualification.setQualificationUsedInApproval(wsNameValue);
			}

			// The user is flattened the same way, except that its print name fills the value slot.
			if (employeeQualification.getUser() != null) {

				WSNameValue wsNameValue = new WSNameValue();
				wsNameValue.setId(employeeQualification.getUser().getId());
				wsNameValue.setValue(employeeQualification.getUser().getPrintName());
				wsNameValue.setCode(employeeQualification.getUser().getCode());
				wsEmployeeQualification.setUser(wsNameValue);
			}

			// Dates and the completion flag are copied as they are, and only when present.
			if (employeeQualification.getQualificationStartDate() != null) {
				wsEmployeeQualification.setQualificationStartDate(employeeQualification.getQualificationStartDate());
			}

			if (employeeQualification.getQualificationEndDate() != null) {
				wsEmployeeQualification.setQualificationEndDate(employeeQualification.getQualificationEndDate());
			}

			if (employeeQualification.getIsCompleted() != null) {
				wsEmployeeQualification.setIsCompleted(employeeQualification.getIsCompleted());
			}
		}
		return wsEmployeeQualification;
	}

	/**
	 * The DAO returns response objects directly, so no mapping happens here; the criteria and user
	 * id are passed on unchanged.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<WSEmployeeQualification> findAllEmployeeQualifications(DataListCriteria dataListCriteria, Long userId) {

		return employeeQualificationDAO.findAllEmployeeQualifications(dataListCriteria, userId);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void deleteById(Long id) {
		// Loads the entity by id and deletes it within the same transaction, so the delete acts on
		// the instance just loaded.
		EmployeeQualification emp = employeeQualificationDAO.findById(id);
		employeeQualificationDAO.delete(emp);
	}
}
