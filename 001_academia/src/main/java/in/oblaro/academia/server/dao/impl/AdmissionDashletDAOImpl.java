/*
 * Builds Hibernate Criteria queries over Admission rows for an admission dashboard: four methods
 * return grouped admission counts and getStudentList returns a pageable list of the admissions
 * behind them. Each method left-joins a chain of associations from the admission, adds
 * restrictions taken from an AdmissionCountDashletCriteria, then declares projections and hands
 * the criteria to DAOUtil so rows come back as AdmissionCountModel objects. The count methods
 * differ mainly in their group columns: program category, program group, program and batch, or
 * academy location. Gender joins, filters and group columns are added only when genderFlag is
 * true, because every alias a restriction or projection names must first be created by
 * createAlias. The counted admission types come from commonForAdmissionDashletCount, which
 * getStudentList also uses when its status filter is ALL.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.AdmissionType;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.AdmissionDashletDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.model.AdmissionCountModel;
import in.oblaro.academia.server.report.model.AdmissionCountDashletCriteria;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.DateUtil;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.hibernate.Criteria;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * Spring registers this under the bean name admissionDashletDAO; GenericDAOImpl, built here with
 * the Admission entity class, supplies getCriteria and executeCriteria.
 */
@Repository("admissionDashletDAO")
public class AdmissionDashletDAOImpl extends GenericDAOImpl<Admission, Long> implements AdmissionDashletDAO{

	public AdmissionDashletDAOImpl() {
		super(Admission.class);
	}

	/* (non-Javadoc)
	 * @see in.oblaro.academia.server.dao.AdmissionDashletDAO#getAdmissionCount(in.oblaro.academia.server.report.model.AdmissionCountDashletCriteria, java.lang.Boolean)
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<AdmissionCountModel> getAdmissionCount(AdmissionCountDashletCriteria admissionCountCriteria, Boolean genderFlag) {
		// Left outer joins keep an admission even when an association is missing, so the
		// admission-type restriction further down decides which rows survive. The detail alias
		// goes through applicationProgram.applicationAdmissionDetails; if that holds several rows
		// for one admission, the admission appears, and is counted, once per matching detail row.
		Criteria criteria = getCriteria(Admission.class);
		criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationProgram", "applicationProgram", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationProgram.applicationAdmissionDetails", "applicationAdmissionDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programCategory", "programCategory", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.intakeYear","intakeYear",JoinType.LEFT_OUTER_JOIN);

		
		// genderFlag is a Boolean unboxed here, so it must not be null. When true, the student,
		// person and genderCSM joins are created, and both the gender filter and the gender group
		// columns below rely on the genderCSM alias they create.
		if(genderFlag) {
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.genderCSM", "genderCSM", JoinType.LEFT_OUTER_JOIN);
		}
		
		// Only the three types from commonForAdmissionDashletCount are counted; a detail with any
		// other type, or an admission with no detail row (a null type never matches IN), drops
		// out.
		criteria.add(Restrictions.in("applicationAdmissionDetail.admissionType", commonForAdmissionDashletCount()));

		// With null criteria only the admission-type restriction applies, so the counts cover
		// every admission of those three types.
		if(admissionCountCriteria != null) {
			// When dashletFilterAl is set it replaces the location list: the list is skipped here
			// and an equality on dashletFilterAl is added further down. getAcademyLocationIds is
			// read without a null check, so it is expected to return a list; an empty list adds no
			// location filter.
			if(admissionCountCriteria.getDashletFilterAl() == null && admissionCountCriteria.getAcademyLocationIds().size() > 0) {
				criteria.add(Restrictions.in("academyLocation.id", admissionCountCriteria.getAcademyLocationIds()));
			}
			// The accessible program ids and the chosen programId list are both IN restrictions on
			// program.id and are ANDed, so only their overlap remains: accessible {1, 2, 3} with
			// programId {2, 5} leaves program 2 alone.
			if(admissionCountCriteria.getAccessibleProgramIds() != null && admissionCountCriteria.getAccessibleProgramIds().size() > 0) {
				criteria.add(Restrictions.in("program.id", admissionCountCriteria.getAccessibleProgramIds()));
			}

			// With both dates, BETWEEN is inclusive at both ends, after the start goes through
			// getDateWithOutTime and the end through getDateWithEndTime. With only one date, the
			// range stays open on the other side. With neither date, no date filter is added.
			if(admissionCountCriteria.getStartDate() != null && admissionCountCriteria.getEndDate() != null) {
				criteria.add(Restrictions.between("admissionDate", DateUtil.getDateWithOutTime(admissionCountCriteria.getStartDate()), DateUtil.getDateWithEndTime(admissionCountCriteria.getEndDate())));
			} else if(admissionCountCriteria.getStartDate() != null) {
				criteria.add(Restrictions.ge("admissionDate", DateUtil.getDateWithOutTime(admissionCountCriteria.getStartDate())));
			} else if(admissionCountCriteria.getEndDate() != null) {
				criteria.add(Restrictions.le("admissionDate", DateUtil.getDateWithEndTime(admissionCountCriteria.getEndDate())));
			}

			if(admissionCountCriteria.getDashletFilterAl() != null) {
				criteria.add(Restrictions.eq("academyLocation.id", admissionCountCriteria.getDashletFilterAl()));
			}

			if(admissionCountCriteria.getProgramId() != null && admissionCountCriteria.getProgramId().size() > 0) {
				criteria.add(Restrictions.in("program.id", admissionCountCriteria.getProgramId()));
			}

			if(admissionCountCriteria.getBatchId() != null && admissionCountCriteria.getBatchId().size() > 0) {
				criteria.add(Restrictions.in("batch.id", admissionCountCriteria.getBatchId()));
			}
			
			if(admissionCountCriteria.getSeatTypeId() != null && admissionCountCriteria.getSeatTypeId().size() > 0) {
				criteria.add(Restrictions.in("seatType.id", admissionCountCriteria.getSeatTypeId()));
			}

			
			// The gender equality needs the genderCSM alias, which exists only when genderFlag
			// created it above; this is why both are checked.
			if(genderFlag && admissionCountCriteria.getGenderId() != null) {
			criteria.add(Restrictions.eq("genderCSM.id", admissionCountCriteria.getGenderId()));
			}


			
			if(admissionCountCriteria.getIntakeYearId() != null) {
				criteria.add(Restrictions.eq("intakeYear.id", admissionCountCriteria.getIntakeYearId()));
			}
		}

		// The map pairs a property path with a property name on AdmissionCountModel. DAOUtil
		// receives it together with the projection list to shape each result row.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("programCategory.id", "programCategoryId");
		projections.put("seatType.id", "seatType1Id");
		projections.put("programBatchSeatConfiguration.seatCapacity", "seatCapacity");
		projections.put("program.id", "program1Id"); 

		// The count plus the group properties give one row per distinct category name, seat name,
		// admission type and program id. For example, two CONFIRMED and one TRIAL admission in the
		// same program and seat type give two rows, with countAdmission 2 and 1.
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.count("applicationAdmissionDetail.admissionType"), "countAdmission");
		projectionList.add(Projections.groupProperty("programCategory.categoryName"),"programCategoryName");
		projectionList.add(Projections.groupProperty("seatType.seatName"),"seatType");
		projectionList.add(Projections.groupProperty("applicationAdmissionDetail.admissionType"),"admissionType");
		// With genderFlag the rows above split further, one per gender id and value.
		if(genderFlag) {
		projectionList.add(Projections.groupProperty("genderCSM.id"),"genderId");
		projectionList.add(Projections.groupProperty("genderCSM.value"),"genderCSM");
		}
		projectionList.add(Projections.groupProperty("program.id"),"program1Id");

		// Building the criteria runs no SQL; the query runs in executeCriteria.
		DAOUtil.transformResultListToBeanClass(criteria, projections, AdmissionCountModel.class, projectionList);
		return executeCriteria(criteria);
	}
	
	/**
	 * Admission types counted on the admission dashlet.
	 */
	private static Set<Object> commonForAdmissionDashletCount(){
		// A fresh set is built on each call, so changes one caller makes do not reach another. It
		// is typed Set<Object> so it can go straight into Restrictions.in.
		Set<Object> admissionTypeList = new HashSet<>();
		admissionTypeList.add(AdmissionType.CONFIRMED);
		admissionTypeList.add(AdmissionType.TRIAL);
		admissionTypeList.add(AdmissionType.PROVISIONAL);

		return admissionTypeList;
	}

	/* (non-Javadoc)
	 * @see in.oblaro.academia.server.dao.AdmissionDashletDAO#getAdmissionCountByProgramGroup(in.oblaro.academia.server.report.model.AdmissionCountDashletCriteria, java.lang.Boolean)
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<AdmissionCountModel> getAdmissionCountByProgramGroup(AdmissionCountDashletCriteria admissionCountCriteria, Boolean genderFlag) {
		// Here the criteria comes from the no-argument getCriteria, and the detail alias is joined
		// from an applicationAdmissionDetail path on the admission itself rather than through
		// applicationProgram as in the other methods.
		Criteria criteria = getCriteria();
		criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationAdmissionDetail", "applicationAdmissionDetail", JoinType.LEFT_OUTER_JOIN);
		// Program group replaces program category as the joined grouping entity for this count.
		criteria.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.intakeYear","intakeYear",JoinType.LEFT_OUTER_JOIN);

		if(genderFlag) {
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.genderCSM", "genderCSM", JoinType.LEFT_OUTER_JOIN);
		}
		
		// The filters are the same as in getAdmissionCount. The admission-type restriction is
		// added after them, which changes nothing, since all restrictions are ANDed.
		if(admissionCountCriteria != null) { 
			if(admissionCountCriteria.getDashletFilterAl() == null && admissionCountCriteria.getAcademyLocationIds().size() > 0) {
				criteria.add(Restrictions.in("academyLocation.id", admissionCountCriteria.getAcademyLocationIds()));
			}
			if(admissionCountCriteria.getAccessibleProgramIds() != null && admissionCountCriteria.getAccessibleProgramIds().size() > 0) {
				criteria.add(Restrictions.in("program.id", admissionCountCriteria.getAccessibleProgramIds()));
			}

			if(admissionCountCriteria.getStartDate() != null && admissionCountCriteria.getEndDate() != null) {
				criteria.add(Restrictions.between("admissionDate", DateUtil.getDateWithOutTime(admissionCountCriteria.getStartDate()), DateUtil.getDateWithEndTime(admissionCountCriteria.getEndDate())));
			} else if(admissionCountCriteria.getStartDate() != null) {
				criteria.add(Restrictions.ge("admissionDate", DateUtil.getDateWithOutTime(admissionCountCriteria.getStartDate())));
			} else if(admissionCountCriteria.getEndDate() != null) {
				criteria.add(Restrictions.le("admissionDate", DateUtil.getDateWithEndTime(admissionCountCriteria.getEndDate())));
			}

			if(admissionCountCriteria.getDashletFilterAl() != null) {
				criteria.add(Restrictions.eq("academyLocation.id", admissionCountCriteria.getDashletFilterAl()));
			}
			if(admissionCountCriteria.getProgramId() != null && admissionCountCriteria.getProgramId().size() > 0) {
				criteria.add(Restrictions.in("program.id", admissionCountCriteria.getProgramId()));
			}

			if(admissionCountCriteria.getBatchId() != null && admissionCountCriteria.getBatchId().size() > 0) {
				criteria.add(Restrictions.in("batch.id", admissionCountCriteria.getBatchId()));
			}
			if(admissionCountCriteria.getSeatTypeId() != null && admissionCountCriteria.getSeatTypeId().size() > 0) {
				criteria.add(Restrictions.in("seatType.id", admissionCountCriteria.getSeatTypeId()));
			}
			
			if(genderFlag && admissionCountCriteria.getGenderId() != null) {
				criteria.add(Restrictions.eq("genderCSM.id", admissionCountCriteria.getGenderId()));
				}
			
			if(admissionCountCriteria.getIntakeYearId() != null) {
				criteria.add(Restrictions.eq("intakeYear.id", admissionCountCriteria.getIntakeYearId()));
			}
		}

		criteria.add(Restrictions.in("applicationAdmissionDetail.admissionType", commonForAdmissionDashletCount()));

		// The program group's name and id map onto programGroupName and programGroupId. Seat type
		// id, program id and seat capacity are mapped as in the category count.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("programGroup.groupName", "programGroupName");	
		projections.put("programGroup.id", "programGroupId");
		projections.put("seatType.id", "seatType1Id");
		projections.put("program.id", "program1Id"); 
		projections.put("programBatchSeatConfiguration.seatCapacity", "seatCapacity");


		// Program id is a group column too, so a program group with admissions in two programs
		// comes back as at least two rows that share one programGroupName. Each splits further by
		// seat name, admission type and, with genderFlag, gender.
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.count("applicationAdmissionDetail.admissionType"), "countAdmission");
		projectionList.add(Projections.groupProperty("programGroup.groupName"), "programGroupName");
		projectionList.add(Projections.groupProperty("seatType.seatName"),"seatType");
		projectionList.add(Projections.groupProperty("applicationAdmissionDetail.admissionType"), "admissionType");
		projectionList.add(Projections.groupProperty("program.id"), "program1Id");
		if(genderFlag) {
		projectionList.add(Projections.groupProperty("genderCSM.id"),"genderId");
		projectionList.add(Projections.groupProperty("genderCSM.value"),"genderCSM");
		}

		DAOUtil.transformResultListToBeanClass(criteria, projections, AdmissionCountModel.class, projectionList);
		return executeCriteria(criteria);
	}

	/* (non-Javadoc)
	 * @see in.oblaro.academia.server.dao.AdmissionDashletDAO#getAdmissionCountByProgramBatch(in.oblaro.academia.server.report.model.AdmissionCountDashletCriteria, java.lang.Boolean)
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<AdmissionCountModel> getAdmissionCountByProgramBatch(AdmissionCountDashletCriteria admissionCountCriteria,
			Boolean genderFlag) {
		// Counts per academy location, program and batch. Unlike the two methods above, a single
		// explicit location id is also accepted.
		Criteria criteria = getCriteria(Admission.class);
		criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationProgram", "applicationProgram", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationProgram.applicationAdmissionDetails", "applicationAdmissionDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.intakeYear","intakeYear",JoinType.LEFT_OUTER_JOIN);

		if(genderFlag) {
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.genderCSM", "genderCSM", JoinType.LEFT_OUTER_JOIN);
		}

		if(admissionCountCriteria != null) {

			// Only one location filter is applied, in this order: dashletFilterAl (added below),
			// then a single acadmyLocationId, then the id list. For example, dashletFilterAl null,
			// acadmyLocationId 7 and list {7, 8} restrict to location 7 only.
			if(admissionCountCriteria.getDashletFilterAl() == null) {
				if(admissionCountCriteria.getAcadmyLocationId() != null) {
					criteria.add(Restrictions.eq("academyLocation.id", admissionCountCriteria.getAcadmyLocationId()));
				}else if(admissionCountCriteria.getAcademyLocationIds().size() > 0) {
					criteria.add(Restrictions.in("academyLocation.id", admissionCountCriteria.getAcademyLocationIds()));
				}
			}
			if(admissionCountCriteria.getAccessibleProgramIds() != null && admissionCountCriteria.getAccessibleProgramIds().size() > 0) {
				criteria.add(Restrictions.in("program.id", admissionCountCriteria.getAccessibleProgramIds()));
			}

			if(admissionCountCriteria.getStartDate() != null && admissionCountCriteria.getEndDate() != null) {
				criteria.add(Restrictions.between("admissionDate", DateUtil.getDateWithOutTime(admissionCountCriteria.getStartDate()), DateUtil.getDateWithEndTime(admissionCountCriteria.getEndDate())));
			} else if(admissionCountCriteria.getStartDate() != null) {
				criteria.add(Restrictions.ge("admissionDate", DateUtil.getDateWithOutTime(admissionCountCriteria.getStartDate())));
			} else if(admissionCountCriteria.getEndDate() != null) {
				criteria.add(Restrictions.le("admissionDate", DateUtil.getDateWithEndTime(admissionCountCriteria.getEndDate())));
			}

			if(admissionCountCriteria.getDashletFilterAl() != null) {
				criteria.add(Restrictions.eq("academyLocation.id", admissionCountCriteria.getDashletFilterAl()));
			}

			if(admissionCountCriteria.getProgramId() != null && admissionCountCriteria.getProgramId().size() > 0) {
				criteria.add(Restrictions.in("program.id", admissionCountCriteria.getProgramId()));
			}

			if(admissionCountCriteria.getBatchId() != null && admissionCountCriteria.getBatchId().size() > 0) {
				criteria.add(Restrictions.in("batch.id", admissionCountCriteria.getBatchId()));
			}
			if(admissionCountCriteria.getSeatTypeId() != null && admissionCountCriteria.getSeatTypeId().size() > 0) {
				criteria.add(Restrictions.in("seatType.id", admissionCountCriteria.getSeatTypeId()));
			}
			
			
			if(admissionCountCriteria.getIntakeYearId() != null) {
				criteria.add(Restrictions.eq("intakeYear.id", admissionCountCriteria.getIntakeYearId()));
			}

		}

		// From here admissionCountCriteria is read outside the null check above, so this method
		// needs a non-null criteria. seatType1Id narrows to one seat type and is ANDed with any
		// seatTypeId list.
		if(admissionCountCriteria.getSeatType1Id() != null) {
			criteria.add(Restrictions.eq("seatType.id", admissionCountCriteria.getSeatType1Id()));
		}

		
		// The gender filter is added only when the genderCSM join exists, as in the other count
		// methods.
		if(genderFlag && admissionCountCriteria.getGenderId() != null) {
		criteria.add(Restrictions.eq("genderCSM.id", admissionCountCriteria.getGenderId()));
		}
		
		// The category and group joins are created only when their filter is requested. They are
		// not projected in this method, so they only narrow the rows.
		if(admissionCountCriteria.getProgramCategoryId() != null) {
			criteria.createAlias("program.programCategory", "programCategory", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("programCategory.id", admissionCountCriteria.getProgramCategoryId()));
		}
		
		if(admissionCountCriteria.getProgramGroupId() != null) {
			criteria.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("programGroup.id", admissionCountCriteria.getProgramGroupId()));
		}
		
		
		// The same fixed set of three admission types as the other counts.
		criteria.add(Restrictions.in("applicationAdmissionDetail.admissionType", commonForAdmissionDashletCount()));

		// Location, program and batch ids, the location's academy and location codes, and seat
		// type id and capacity are mapped onto the model next to the grouped names.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("academyLocation.id", "acadmyLocationId");
		projections.put("program.id", "program1Id");
		projections.put("batch.id", "batch1Id");
		projections.put("academyLocation.academyCode", "acadmyCode");
		projections.put("academyLocation.locationCode", "locationCode");
		projections.put("seatType.id", "seatType1Id");
		projections.put("programBatchSeatConfiguration.seatCapacity", "seatCapacity");
	

		// One row per academy name, program name, batch name, seat name, admission type and
		// program id, plus gender with genderFlag. Two batches of one program at one location
		// therefore come back as separate rows.
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.count("applicationAdmissionDetail.admissionType"), "countAdmission");
		projectionList.add(Projections.groupProperty("academyLocation.academyName"),"academyLocationName");
		projectionList.add(Projections.groupProperty("program.programName"),"programName");
		projectionList.add(Projections.groupProperty("batch.batchName"),"batchName");
		projectionList.add(Projections.groupProperty("seatType.seatName"),"seatType");
		projectionList.add(Projections.groupProperty("applicationAdmissionDetail.admissionType"), "admissionType");
		projectionList.add(Projections.groupProperty("program.id"), "program1Id");
		if(genderFlag) {
		projectionList.add(Projections.groupProperty("genderCSM.id"),"genderId");
		projectionList.add(Projections.groupProperty("genderCSM.value"),"genderCSM");
		}

		DAOUtil.transformResultListToBeanClass(criteria, projections, AdmissionCountModel.class, projectionList);
		return executeCriteria(criteria);
	}

	/* (non-Javadoc)
	 * @see in.oblaro.academia.server.dao.AdmissionDashletDAO#getStudentList(in.oblaro.academia.server.report.model.AdmissionCountDashletCriteria, in.oblaro.academia.common.model.DataListCriteria)
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<AdmissionCountModel> getStudentList(AdmissionCountDashletCriteria admissionCountCriteria, DataListCriteria dataListCriteria) {
		// Lists single admissions with no count or grouping. The gender joins are always created
		// here because the gender filter below has no flag.
		Criteria criteria = getCriteria(Admission.class);
		criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationProgram", "applicationProgram", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationProgram.applicationAdmissionDetails", "applicationAdmissionDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.intakeYear","intakeYear",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.genderCSM", "genderCSM", JoinType.LEFT_OUTER_JOIN);

		// Status chooses the admission types. ALL, in any letter case, means the three dashlet
		// types. Any other value must spell an AdmissionType constant exactly, or valueOf throws
		// IllegalArgumentException. A null status adds no type restriction, so admissions of every
		// type are listed.
		if(admissionCountCriteria.getStatus() != null) {
			if(admissionCountCriteria.getStatus().equalsIgnoreCase("ALL")) {
				criteria.add(Restrictions.in("applicationAdmissionDetail.admissionType", commonForAdmissionDashletCount()));
			}else {
				criteria.add(Restrictions.eq("applicationAdmissionDetail.admissionType", AdmissionType.valueOf(admissionCountCriteria.getStatus())));
			}
		}

		if(admissionCountCriteria.getSeatType1Id() != null) {
			criteria.add(Restrictions.eq("seatType.id", admissionCountCriteria.getSeatType1Id()));
		}

		
		// The programCategory and programGroup aliases exist only when their id is given, and are
		// used only by these restrictions.
		if(admissionCountCriteria.getProgramCategoryId() != null) {
			criteria.createAlias("program.programCategory", "programCategory", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("programCategory.id", admissionCountCriteria.getProgramCategoryId()));
		}
		
		if(admissionCountCriteria.getProgramGroupId() != null) {
			criteria.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("programGroup.id", admissionCountCriteria.getProgramGroupId()));
		}
		
		// genderCSM is always joined in this method, so a gender id alone is enough to filter.
		if(admissionCountCriteria.getGenderId() != null) {
		criteria.add(Restrictions.eq("genderCSM.id", admissionCountCriteria.getGenderId()));
		}


		// Location choice follows the same order as getAdmissionCountByProgramBatch:
		// dashletFilterAl, then acadmyLocationId, then the id list.
		if(admissionCountCriteria != null) {
			if(admissionCountCriteria.getDashletFilterAl() == null && admissionCountCriteria.getAcadmyLocationId() != null) {
				criteria.add(Restrictions.eq("academyLocation.id", admissionCountCriteria.getAcadmyLocationId()));
			}else if(admissionCountCriteria.getDashletFilterAl() == null && admissionCountCriteria.getAcademyLocationIds().size() > 0) {
				criteria.add(Restrictions.in("academyLocation.id", admissionCountCriteria.getAcademyLocationIds()));
			}
			if(admissionCountCriteria.getAccessibleProgramIds() != null && admissionCountCriteria.getAccessibleProgramIds().size() > 0) {
				criteria.add(Restrictions.in("program.id", admissionCountCriteria.getAccessibleProgramIds()));
			}

			if(admissionCountCriteria.getStartDate() != null && admissionCountCriteria.getEndDate() != null) {
				criteria.add(Restrictions.between("admissionDate", DateUtil.getDateWithOutTime(admissionCountCriteria.getStartDate()), DateUtil.getDateWithEndTime(admissionCountCriteria.getEndDate())));
			} else if(admissionCountCriteria.getStartDate() != null) {
				criteria.add(Restrictions.ge("admissionDate", DateUtil.getDateWithOutTime(admissionCountCriteria.getStartDate())));
			} else if(admissionCountCriteria.getEndDate() != null) {
				criteria.add(Restrictions.le("admissionDate", DateUtil.getDateWithEndTime(admissionCountCriteria.getEndDate())));
			}

			if(admissionCountCriteria.getDashletFilterAl() != null) {
				criteria.add(Restrictions.eq("academyLocation.id", admissionCountCriteria.getDashletFilterAl()));
			}
			if(admissionCountCriteria.getProgramId() != null && admissionCountCriteria.getProgramId().size() > 0) {
				criteria.add(Restrictions.in("program.id", admissionCountCriteria.getProgramId()));
			}

			if(admissionCountCriteria.getBatchId() != null && admissionCountCriteria.getBatchId().size() > 0) {
				criteria.add(Restrictions.in("batch.id", admissionCountCriteria.getBatchId()));
			}
			

			if(admissionCountCriteria.getSeatTypeId() != null && admissionCountCriteria.getSeatTypeId().size() > 0) {
				criteria.add(Restrictions.in("seatType.id", admissionCountCriteria.getSeatTypeId()));
			}
			
			if(admissionCountCriteria.getIntakeYearId() != null) {
				criteria.add(Restrictions.eq("intakeYear.id", admissionCountCriteria.getIntakeYearId()));
			}
			
		}

		
		// program1Id, batch1Id and seatType1Id match single ids of the kind the count methods map
		// into each row. A count row's ids can therefore be passed back here to list the
		// admissions behind that count.
		if(admissionCountCriteria.getProgram1Id() != null) {
			criteria.add(Restrictions.eq("program.id", admissionCountCriteria.getProgram1Id()));
		}

		if(admissionCountCriteria.getBatch1Id() != null) {
			criteria.add(Restrictions.eq("batch.id", admissionCountCriteria.getBatch1Id()));
		}

		// The seatType1Id and genderId equalities were already added above. An identical condition
		// ANDed a second time leaves the rows unchanged.
		if(admissionCountCriteria.getSeatType1Id() != null) {
			criteria.add(Restrictions.eq("seatType.id", admissionCountCriteria.getSeatType1Id()));
		}

		
		if(admissionCountCriteria.getGenderId() != null) {
			criteria.add(Restrictions.eq("genderCSM.id", admissionCountCriteria.getGenderId()));
			}
		
		// The student id fills the model's id and the admission's own id fills admissionId, so id
		// here means the student, not the admission. The student code, print name, person id and
		// seat configuration id come along too.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("student.id","id");
		projections.put("id","admissionId");
		projections.put("student.code","code");
		projections.put("student.printName","printName");
		projections.put("person.id","personId");
		
		projections.put("programBatchSeatConfiguration.id","progamBatchSeatConfigId");
		
		// The projection list is left empty, with no count or group property, so rows are not
		// aggregated.
		ProjectionList projectionList = Projections.projectionList();

		DAOUtil.transformResultListToBeanClass(criteria, projections, AdmissionCountModel.class, projectionList);

		// Paging is set only when dataListCriteria is given; without it every matching row is
		// returned.
		if(dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}

		return executeCriteria(criteria);
	}

	/* (non-Javadoc)
	 * @see in.oblaro.academia.server.dao.AdmissionDashletDAO#getAdmissionCountByAcademyLocationWise(in.oblaro.academia.server.report.model.AdmissionCountDashletCriteria, java.lang.Boolean)
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<AdmissionCountModel> getAdmissionCountByAcademyLocationWise(AdmissionCountDashletCriteria admissionCountCriteria, Boolean genderFlag) {
		// Counts per academy location. A requested program category or group both filters the rows
		// and adds its name as a group column.
		Criteria criteria = getCriteria(Admission.class);
		criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationProgram", "applicationProgram", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationProgram.applicationAdmissionDetails", "applicationAdmissionDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.intakeYear","intakeYear",JoinType.LEFT_OUTER_JOIN);

		// Without a category id the programCategory join is never created, so the category
		// projections below are also skipped. The same holds for the group id and programGroup.
		if(admissionCountCriteria.getProgramCategoryId() != null) {
			criteria.createAlias("program.programCategory", "programCategory", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("programCategory.id", admissionCountCriteria.getProgramCategoryId()));
		}

		if(admissionCountCriteria.getProgramGroupId() != null) {
			criteria.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("programGroup.id", admissionCountCriteria.getProgramGroupId()));
		}

		// Gender joins depend on genderFlag, which is unboxed and so must not be null.
		if(genderFlag) {
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.genderCSM", "genderCSM", JoinType.LEFT_OUTER_JOIN);
		}
		
		criteria.add(Restrictions.in("applicationAdmissionDetail.admissionType", commonForAdmissionDashletCount()));

		// Location choice follows the same order as the other methods: dashletFilterAl, then
		// acadmyLocationId, then the id list.
		if(admissionCountCriteria != null) {
			if(admissionCountCriteria.getDashletFilterAl() == null && admissionCountCriteria.getAcadmyLocationId() != null) {
				criteria.add(Restrictions.eq("academyLocation.id", admissionCountCriteria.getAcadmyLocationId()));
			}else if(admissionCountCriteria.getDashletFilterAl() == null && admissionCountCriteria.getAcademyLocationIds().size() > 0) {
				criteria.add(Restrictions.in("academyLocation.id", admissionCountCriteria.getAcademyLocationIds()));
			}
			if(admissionCountCriteria.getAccessibleProgramIds() != null && admissionCountCriteria.getAccessibleProgramIds().size() > 0) {
				criteria.add(Restrictions.in("program.id", admissionCountCriteria.getAccessibleProgramIds()));
			}

			if(admissionCountCriteria.getStartDate() != null && admissionCountCriteria.getEndDate() != null) {
				criteria.add(Restrictions.between("admissionDate", DateUtil.getDateWithOutTime(admissionCountCriteria.getStartDate()), DateUtil.getDateWithEndTime(admissionCountCriteria.getEndDate())));
			} else if(admissionCountCriteria.getStartDate() != null) {
				criteria.add(Restrictions.ge("admissionDate", DateUtil.getDateWithOutTime(admissionCountCriteria.getStartDate())));
			} else if(admissionCountCriteria.getEndDate() != null) {
				criteria.add(Restrictions.le("admissionDate", DateUtil.getDateWithEndTime(admissionCountCriteria.getEndDate())));
			}

			if(admissionCountCriteria.getDashletFilterAl() != null) {
				criteria.add(Restrictions.eq("academyLocation.id", admissionCountCriteria.getDashletFilterAl()));
			}

			if(admissionCountCriteria.getProgramId() != null && admissionCountCriteria.getProgramId().size() > 0) {
				criteria.add(Restrictions.in("program.id", admissionCountCriteria.getProgramId()));
			}

			if(admissionCountCriteria.getBatchId() != null && admissionCountCriteria.getBatchId().size() > 0) {
				criteria.add(Restrictions.in("batch.id", admissionCountCriteria.getBatchId()));
			}

			if(admissionCountCriteria.getSeatTypeId() != null && admissionCountCriteria.getSeatTypeId().size() > 0) {
				criteria.add(Restrictions.in("seatType.id", admissionCountCriteria.getSeatTypeId()));
			}
			
			if(admissionCountCriteria.getIntakeYearId() != null) {
				criteria.add(Restrictions.eq("intakeYear.id", admissionCountCriteria.getIntakeYearId()));
			}
		}


		// The gender filter needs both a gender id and the genderCSM join that genderFlag creates.
		if(admissionCountCriteria.getGenderId() != null && genderFlag) {
		criteria.add(Restrictions.eq("genderCSM.id", admissionCountCriteria.getGenderId()));
		}
		
		
		// seatType1Id narrows to one seat type, ANDed with any seatTypeId list applied above.
		if(admissionCountCriteria.getSeatType1Id() != null) {
			criteria.add(Restrictions.eq("seatType.id", admissionCountCriteria.getSeatType1Id()));
		}
		
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		// Category and group ids are mapped only when their join was created, since otherwise the
		// alias would be unknown to the query.
		if(admissionCountCriteria.getProgramCategoryId() != null) {
			projections.put("programCategory.id", "programCategoryId");
		}
		if(admissionCountCriteria.getProgramGroupId() != null) {
			projections.put("programGroup.id", "programGroupId");
		}
		projections.put("academyLocation.id", "acadmyLocationId");
		projections.put("seatType.id", "seatType1Id");
		projections.put("program.id", "program1Id");
		projections.put("programBatchSeatConfiguration.seatCapacity", "seatCapacity");

		// Rows group by the optional category name, the optional group name, academy name, seat
		// name, admission type, program id and, with genderFlag, gender. For one location, program
		// and seat type, three CONFIRMED and one PROVISIONAL admission give two rows, with counts
		// 3 and 1.
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.count("applicationAdmissionDetail.admissionType"), "countAdmission");
		if(admissionCountCriteria.getProgramCategoryId() != null) {
			projectionList.add(Projections.groupProperty("programCategory.categoryName"), "programCategoryName");
		}
		if(admissionCountCriteria.getProgramGroupId() != null) {
			projectionList.add(Projections.groupProperty("programGroup.groupName"), "programGroupName");
		}
		projectionList.add(Projections.groupProperty("academyLocation.academyName"),"academyLocationName");
		projectionList.add(Projections.groupProperty("seatType.seatName"),"seatType");
		projectionList.add(Projections.groupProperty("applicationAdmissionDetail.admissionType"), "admissionType");
		projectionList.add(Projections.groupProperty("program.id"), "program1Id");
		if(genderFlag) {
		projectionList.add(Projections.groupProperty("genderCSM.id"),"genderId");
		projectionList.add(Projections.groupProperty("genderCSM.value"),"genderCSM");
		}

		// The mapped names and the projection list go to DAOUtil together, and executeCriteria
		// then runs the query.
		DAOUtil.transformResultListToBeanClass(criteria, projections, AdmissionCountModel.class, projectionList);
		return executeCriteria(criteria);
	}
}
