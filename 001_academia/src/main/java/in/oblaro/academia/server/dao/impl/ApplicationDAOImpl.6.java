package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.ApplicationProgramStatus;
import in.oblaro.academia.common.enumeration.ApplicationStatus;
import in.oblaro.academia.common.enumeration.Relationship;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.ApplicationDAO;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.ProgramSelectionProcess;
import in.oblaro.academia.server.model.ApplicationCountModel;
import in.oblaro.academia.server.model.ParentDetailModel;
import in.oblaro.academia.server.model.ProgramBatchSeatModel;
import in.oblaro.academia.server.report.model.ApplicationCountDashletCriteria;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.hibernate.Criteria;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * Hibernate Criteria queries over applications for dashlet counts, applicant lists and parent
 * lookups. Projected rows are mapped by alias name onto the model beans, so aliases are used
 * exactly as spelled, including acadmyCode and acadmyLocationId.
 */
@Repository("applicationDAO")
public class ApplicationDAOImpl extends GenericIDGenDAOImpl<Application, Long> implements ApplicationDAO {

	@Override
	public ParentDetailModel findApplicantParentInfo(Long applicantId, Relationship relationship) {
		Criteria criteria = getCriteria();
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.personRelationships", "personRelationships", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personRelationships.relatedPerson", "relatedPerson", JoinType.LEFT_OUTER_JOIN);
		// This restriction sits in the WHERE clause, so the outer joins above act as inner joins.
		// An applicant with no relationship of the given kind yields no row, and the method
		// returns null.
		criteria.add(Restrictions.eq("personRelationships.relationship", relationship));
		criteria.add(Restrictions.eq("id", applicantId));
		// Soft-deleted relationships are skipped, so a removed parent link is never returned.
		criteria.add(Restrictions.eq("personRelationships.isDeleted", false));
		Map<String, String> proj = DAOUtil.getProjectionInstance();
		proj.put("relatedPerson.firstName", "firstName");
		proj.put("relatedPerson.lastName", "lastName");
		proj.put("relatedPerson.middleName", "middleName");
		DAOUtil.transformResultListToBeanClass(criteria, proj, ParentDetailModel.class);
		// An applicant can have more than one live relationship of the same kind. Capping at one
		// row keeps uniqueResult from throwing on several matches; which row comes back is not
		// ordered.
		criteria.setMaxResults(1);
		return (ParentDetailModel) criteria.uniqueResult();
	}

	@Override
	public List<Application> findApplicantProgramByApplicationId(Long applicationId) {
		Criteria criteria = getCriteria(Application.class);
		criteria.createAlias("applicationPrograms", "applicationProgram", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", applicationId));
		criteria.add(Restrictions.eq("applicationProgram.currentStatus", ApplicationProgramStatus.ADMITTED));
		return this.executeCriteria(criteria);
	}

	/**
	 * The statuses counted on the dashlets. Applications in any other status are left out of every
	 * count. A new set is built on each call, so callers cannot change it for one another.
	 */
	private static Set<Object> commonForApplicationDashletCount() {
		Set<Object> currentStatusList = new HashSet<>();
		currentStatusList.add(ApplicationStatus.SUBMITTED);
		currentStatusList.add(ApplicationStatus.APPROVED);
		currentStatusList.add(ApplicationStatus.REJECTED);
		currentStatusList.add(ApplicationStatus.DIRECT_ADMISSION);
		return currentStatusList;
	}

	@Override
	public List<ApplicationCountModel> getApplicationCount(ApplicationCountDashletCriteria appCountCriteria,
			Boolean genderFlag) {
		Criteria criteria = this.getCriteria(Application.class);

		criteria.createAlias("applicationPrograms", "applicationPrograms", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programCategory", "programCategory", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		// The location id list must not be null. An empty list means no location filter.
		if (appCountCriteria.getAcademyLocationIds().size() > 0) {
			criteria.add(Restrictions.in("academyLocation.id", appCountCriteria.getAcademyLocationIds()));
		}
		// Unboxing a null genderFlag throws. The gender aliases are created only here because the
		// gender group-by below needs them.
		if (genderFlag == true) {
			criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("person.genderCSM", "genderCSM", JoinType.LEFT_OUTER_JOIN);
		}
		// between is inclusive at both ends. With only one date the range is open on the other
		// side, and with neither there is no date filter.
		if (appCountCriteria.getStartDate() != null && appCountCriteria.getEndDate() != null) {
			criteria.add(Restrictions.between("applicationCreatedOn", appCountCriteria.getStartDate(),
					appCountCriteria.getEndDate()));
		} else if (appCountCriteria.getStartDate() != null) {
			criteria.add(Restrictions.ge("applicationCreatedOn", appCountCriteria.getStartDate()));
		} else if (appCountCriteria.getEndDate() != null) {
			criteria.add(Restrictions.le("applicationCreatedOn", appCountCriteria.getEndDate()));
		}
		criteria.add(Restrictions.in("currentStatus", commonForApplicationDashletCount()));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("programCategory.categoryName", "programCategoryName");
		ProjectionList projectionList = Projections.projectionList();
		// This counts joined rows, not distinct applications. An application with two programs in
		// different categories adds one to each category group, and one with no program is grouped
		// under a null category id.
		projectionList.add(Projections.count("currentStatus"), "countApplication");
		projectionList.add(Projections.groupProperty("currentStatus"), "currentStatus");
		projectionList.add(Projections.groupProperty("programCategory.id"), "programCategoryId");
		if (genderFlag == true) {
			projectionList.add(Projections.groupProperty("genderCSM.id"), "genderId");
			projectionList.add(Projections.groupProperty("genderCSM.value"), "genderCSM");
		}
		DAOUtil.transformResultListToBeanClass(criteria, projections, ApplicationCountModel.class, projectionList);
		return this.executeCriteria(criteria);
	}

	@Override
	public List<ApplicationCountModel> getApplicationCountByProgramGroup(
			ApplicationCountDashletCriteria appCountCriteria, Boolean genderFlag) {
		Criteria criteria = this.getCriteria(Application.class);
		// Person and gender are always joined here, unlike getApplicationCount, though gender is
		// grouped only when genderFlag is true.
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms", "applicationPrograms", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.genderCSM", "genderCSM", JoinType.LEFT_OUTER_JOIN);
		if (appCountCriteria.getAcademyLocationIds().size() > 0) {
			criteria.add(Restrictions.in("academyLocation.id", appCountCriteria.getAcademyLocationIds()));
		}
		if (appCountCriteria.getStartDate() != null && appCountCriteria.getEndDate() != null) {
			criteria.add(Restrictions.between("applicationCreatedOn", appCountCriteria.getStartDate(),
					appCountCriteria.getEndDate()));
		} else if (appCountCriteria.getStartDate() != null) {
			criteria.add(Restrictions.ge("applicationCreatedOn", appCountCriteria.getStartDate()));
		} else if (appCountCriteria.getEndDate() != null) {
			criteria.add(Restrictions.le("applicationCreatedOn", appCountCriteria.getEndDate()));
		}
		criteria.add(Restrictions.in("currentStatus", commonForApplicationDashletCount()));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("academyLocation.academyLocationName", "academyLocationName");
		projections.put("academyLocation.academyCode", "acadmyCode");
		projections.put("academyLocation.locationCode", "locationCode");
		projections.put("programGroup.groupName", "programGroupName");
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.count("currentStatus"), "countApplication");
		projectionList.add(Projections.groupProperty("currentStatus"), "currentStatus");
		projectionList.add(Projections.groupProperty("programGroup.id"), "programGroupId");
		// Grouping by location as well as program group gives one count per group, location and
		// status. For example, 3 submitted and 1 rejected in one group at one location give two
		// rows, with counts 3 and 1.
		projectionList.add(Projections.groupProperty("academyLocation.id"), "acadmyLocationId");
		if (genderFlag == true) {
			projectionList.add(Projections.groupProperty("genderCSM.id"), "genderId");
			projectionList.add(Projections.groupProperty("genderCSM.value"), "genderCSM");
		}
		DAOUtil.transformResultListToBeanClass(criteria, projections, ApplicationCountModel.class, projectionList);
		return this.executeCriteria(criteria);
	}

	@Override
	public List<ApplicationCountModel> getApplicationCountByProgramBatch(
			ApplicationCountDashletCriteria appCountCriteria, Boolean genderFlag) {
		Criteria criteria = this.getCriteria(Application.class);
		criteria.createAlias("programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms", "applicationPrograms", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programCategory", "programCategory", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.genderCSM", "genderCSM", JoinType.LEFT_OUTER_JOIN);
		// Intake year is reached through the batch of the seat configuration, so an application
		// program without a seat configuration has no intake year. It drops out whenever the
		// intake year filter is set.
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
		if (appCountCriteria.getIntakeYearId() != null) {
			criteria.add(Restrictions.eq("intakeYear.id", appCountCriteria.getIntakeYearId()));
		}
		if (appCountCriteria.getProgramCategoryId() != null) {
			criteria.add(Restrictions.eq("programCategory.id", appCountCriteria.getProgramCategoryId()));
		}
		if (appCountCriteria.getProgramGroupId() != null) {
			criteria.add(Restrictions.eq("programGroup.id", appCountCriteria.getProgramGroupId()));
		}
		// A single location id takes precedence; the id list is used only when it is absent.
		if (appCountCriteria.getAcadmyLocationId() != null) {
			criteria.add(Restrictions.eq("academyLocation.id", appCountCriteria.getAcadmyLocationId()));
		} else if (appCountCriteria.getAcademyLocationIds().size() > 0) {
			criteria.add(Restrictions.in("academyLocation.id", appCountCriteria.getAcademyLocationIds()));
		}
		if (appCountCriteria.getGenderCSM() != null) {
			criteria.add(Restrictions.eq("genderCSM", appCountCriteria.getGenderCSM()));
		}
		if (appCountCriteria.getStartDate() != null && appCountCriteria.getEndDate() != null) {
			criteria.add(Restrictions.between("applicationCreatedOn", appCountCriteria.getStartDate(),
					appCountCriteria.getEndDate()));
		} else if (appCountCriteria.getStartDate() != null) {
			criteria.add(Restrictions.ge("applicationCreatedOn", appCountCriteria.getStartDate()));
		} else if (appCountCriteria.getEndDate() != null) {
			criteria.add(Restrictions.le("applicationCreatedOn", appCountCriteria.getEndDate()));
		}
		criteria.add(Restrictions.in("currentStatus", commonForApplicationDashletCount()));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("academyLocation.academyLocationName", "academyLocationName");
		projections.put("academyLocation.academyCode", "acadmyCode");
		projections.put("academyLocation.locationCode", "locationCode");
		projections.put("program.programName", "programName");
		projections.put("batch.batchName", "batchName");
		projections.put("programCategory.id", "programCategoryId");
		projections.put("programGroup.id", "programGroupId");
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.count("currentStatus"), "countApplication");
		projectionList.add(Projections.groupProperty("currentStatus"), "currentStatus");
		projectionList.add(Projections.groupProperty("program.id"), "programId");
		projectionList.add(Projections.groupProperty("batch.id"), "batchId");
		projectionList.add(Projections.groupProperty("academyLocation.id"), "acadmyLocationId");
		if (genderFlag == true) {
			projectionList.add(Projections.groupProperty("genderCSM.id"), "genderId");
			projectionList.add(Projections.groupProperty("genderCSM.value"), "genderCSM");
		}
		DAOUtil.transformResultListToBeanClass(criteria, projections, ApplicationCountModel.class, projectionList);
		return this.executeCriteria(criteria);
	}

	@Override
	public List<ParentDetailModel> findParents(List<Long> applicantsIds) {

		Criteria criteria = getCriteria();
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.personRelationships", "personRelationships", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personRelationships.relatedPerson", "relatedPerson", JoinType.LEFT_OUTER_JOIN);

		// Father and mother both match, so an applicant can produce two rows.
		Criterion cr1 = Restrictions.eq("personRelationships.relationship", Relationship.FATHER);
		Criterion cr2 = Restrictions.eq("personRelationships.relationship", Relationship.MOTHER);

		criteria.add(Restrictions.or(cr1, cr2));
		criteria.add(Restrictions.in("id", applicantsIds));
		criteria.add(Restrictions.eq("personRelationships.isDeleted", false));

		Map<String, String> proj = DAOUtil.getProjectionInstance();
		proj.put("id", "applicantId");
		proj.put("relatedPerson.printName", "name");
		proj.put("relatedPerson.firstName", "firstName");
		proj.put("relatedPerson.middleName", "middleName");
		proj.put("relatedPerson.lastName", "lastName");
		proj.put("personRelationships.relationship", "relationShip");

		// Ordering by applicant id keeps the parents of one applicant next to each other in the
		// list.
		criteria.addOrder(Order.asc("id"));
		DAOUtil.transformResultListToBeanClass(criteria, proj, ParentDetailModel.class);

		return this.executeCriteria(criteria);
	}

	@Override
	@SuppressWarnings("unchecked")
	public List<ApplicationCountModel> getApplicationList(ApplicationCountDashletCriteria appCountCriteria,
			DataListCriteria dataListCriteria) {
		Criteria criteria = this.getCriteria(Application.class);
		// An inner join, so applications without a person never appear in the list.
		criteria.createAlias("person", "person", JoinType.INNER_JOIN);
		criteria.createAlias("applicationPrograms", "applicationPrograms", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.rejectionReason", "rejectionReason", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.applicationAdmissionDetails", "applicationAdmissionDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.genderCSM", "genderCSM", JoinType.LEFT_OUTER_JOIN);
		// A null flag throws on unboxing. This set is the same as the dashlet status set and
		// should be kept in line with it.
		if (appCountCriteria.getAllCurrentStatus() == true) {
			Set<Object> currentStatusList = new HashSet<>();
			currentStatusList.add(ApplicationStatus.SUBMITTED);
			currentStatusList.add(ApplicationStatus.APPROVED);
			currentStatusList.add(ApplicationStatus.DIRECT_ADMISSION);
			currentStatusList.add(ApplicationStatus.REJECTED);
			criteria.add(Restrictions.in("currentStatus", currentStatusList));
		}
		// valueOf throws for a name that is not an ApplicationStatus constant. When the status-set
		// filter is also on, a status outside that set returns nothing.
		if (appCountCriteria.getStatus() != null) {
			criteria.add(Restrictions.eq("currentStatus", ApplicationStatus.valueOf(appCountCriteria.getStatus())));
		}
		if (appCountCriteria.getProgramCategoryId() != null) {
			// The category and group aliases are created only when their filters are used, since
			// nothing else here refers to them.
			criteria.createAlias("program.programCategory", "programCategory", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("programCategory.id", appCountCriteria.getProgramCategoryId()));
		}
		if (appCountCriteria.getProgramGroupId() != null) {
			criteria.createAlias("programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("programGroup.id", appCountCriteria.getProgramGroupId()));
		}
		// A single location id takes precedence over the id list, as in the batch count.
		if (appCountCriteria.getAcadmyLocationId() != null) {
			criteria.add(Restrictions.eq("academyLocation.id", appCountCriteria.getAcadmyLocationId()));
		} else if (appCountCriteria.getAcademyLocationIds().size() > 0) {
			criteria.add(Restrictions.in("academyLocation.id", appCountCriteria.getAcademyLocationIds()));
		}
		if (appCountCriteria.getProgram1Id() != null) {
			criteria.add(Restrictions.eq("program.id", appCountCriteria.getProgram1Id()));
		}
		if (appCountCriteria.getBatch1Id() != null) {
			criteria.add(Restrictions.eq("batch.id", appCountCriteria.getBatch1Id()));
		}
		if (appCountCriteria.getGenderCSM() != null) {
			criteria.add(Restrictions.eq("genderCSM.id", appCountCriteria.getGenderId()));
		}
		if (appCountCriteria.getStartDate() != null && appCountCriteria.getEndDate() != null) {
			criteria.add(Restrictions.between("applicationCreatedOn", appCountCriteria.getStartDate(),
					appCountCriteria.getEndDate()));
		} else if (appCountCriteria.getStartDate() != null) {
			criteria.add(Restrictions.ge("applicationCreatedOn", appCountCriteria.getStartDate()));
		} else if (appCountCriteria.getEndDate() != null) {
			criteria.add(Restrictions.le("applicationCreatedOn", appCountCriteria.getEndDate()));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "applicantId");
		projections.put("code", "applicantCode");
		projections.put("person.id", "personId");
		projections.put("programBatchSeatConfiguration.id", "programBatchSeatConfigurationId");
		projections.put("person.printName", "studentName");
		projections.put("program.programName", "programName");
		projections.put("batch.batchName", "batchName");
		projections.put("seatType.seatName", "seatType");
		projections.put("genderCSM.value", "genderCSM");
		projections.put("genderCSM.id", "genderId");
		projections.put("person.mobileNumber", "contactNo");
		projections.put("person.mobileCountryCode", "mobileCountryCode");
		projections.put("person.emailId", "emailId");
		projections.put("academyLocation.academyLocationName", "academyLocationName");
		projections.put("applicationPrograms.currentStatus", "programStatus");
		projections.put("rejectionReason.value", "rejectReason");
		projections.put("applicationAdmissionDetails.status", "admissionStatus");
	
		// The projection list stays empty, so nothing is grouped. Each application comes back once
		// per joined program and admission detail row.
		ProjectionList projectionList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, ApplicationCountModel.class, projectionList);
		
		// Without list criteria the whole filtered result is returned unpaged.
		if(dataListCriteria != null){
	     	DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
	    }
		return this.executeCriteria(criteria);
	}

	@Override
	@SuppressWarnings("unchecked")
	public List<ProgramSelectionProcess> checkPBSConfigure(List<Long> pbsIds) {
		// Returns only selection processes that are open for admission and belong to one of the
		// given seat configurations.
		Criteria criteria = getCriteria(ProgramSelectionProcess.class);
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.INNER_JOIN);
		criteria.add(Restrictions.in("programBatchSeatConfiguration.id", pbsIds));
		criteria.add(Restrictions.eq("whetherAdmissionOpen", Boolean.TRUE));
		return criteria.list();
	}

	@Override
	public List<ProgramBatchSeatModel> findConfigureProgram(Long academyLocationId, Long programGroupId) {
		// All joins are inner, so only programs that have a batch, a seat configuration and an
		// open selection process are returned. With no grouping, a program appears once per open
		// process.
		Criteria criteria = getCriteria(Program.class);
		criteria.createAlias("batches", "batches", JoinType.INNER_JOIN);
		criteria.createAlias("batches.progBatchSeatConfigs", "progBatchSeatConfigs", JoinType.INNER_JOIN);
		criteria.createAlias("progBatchSeatConfigs.programSelectionProcesses", "programSelectionProcesses",
				JoinType.INNER_JOIN);
		// A null location or group id means no filter on that field.
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		if (programGroupId != null) {
			criteria.add(Restrictions.eq("programGroup.id", programGroupId));
		}
		criteria.add(Restrictions.eq("programSelectionProcesses.whetherAdmissionOpen", Boolean.TRUE));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "programId");
		projections.put("programCode", "programCode");
		projections.put("programName", "programName");
		ProjectionList projectionList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, ProgramBatchSeatModel.class, projectionList);
		return this.executeCriteria(criteria);
	}

}
