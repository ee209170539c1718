package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.AdmissionStatusType;
import in.oblaro.academia.common.model.AdmissionDemographicsModel;
import in.oblaro.academia.common.model.AdmissionDemographicsSearchCriteria;
import in.oblaro.academia.common.model.ProgSlctnProcessSearchCriteria;
import in.oblaro.academia.common.wsentity.WSProgramBatchSeatTypeCountModel;
import in.oblaro.academia.server.dao.AdmissionDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.helper.AcademiaHelper;
import java.util.Calendar;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.Conjunction;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.hibernate.transform.Transformers;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@SuppressWarnings("unchecked")
@Repository("admissionDAO")
public class AdmissionDAOImpl extends GenericIDGenDAOImpl<Admission, Long> implements AdmissionDAO {

    @Autowired
    private AcademiaHelper academiaHelper;

    /**
     * Read-only, joining an existing transaction or starting one.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<AdmissionDemographicsModel> findAdmissionDemographicsStatistics(AdmissionDemographicsSearchCriteria admissionDemographicsSearchCriteria) {

        Criteria criteria = getCriteria();
        criteria.createAlias("academyLocation", "academyLocation", JoinType.INNER_JOIN);
        criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.INNER_JOIN);
        criteria.createAlias("student", "student", JoinType.INNER_JOIN);
        criteria.createAlias("student.person", "person", JoinType.INNER_JOIN);

        // Each non-empty id list adds an ANDed IN restriction. A null or empty list leaves that
        // dimension unfiltered.
        if (CollectionUtils.isNotEmpty(admissionDemographicsSearchCriteria.getCountryIds())) {
            criteria.add(Restrictions.in("person.country.id", admissionDemographicsSearchCriteria.getCountryIds()));
        }
        if (CollectionUtils.isNotEmpty(admissionDemographicsSearchCriteria.getReligionIds())) {
            criteria.add(Restrictions.in("person.religion.id", admissionDemographicsSearchCriteria.getReligionIds()));
        }

        if (CollectionUtils.isNotEmpty(admissionDemographicsSearchCriteria.getAcademyLocationIds())) {
            criteria.add(Restrictions.in("academyLocation.id", admissionDemographicsSearchCriteria.getAcademyLocationIds()));
        }

        if (CollectionUtils.isNotEmpty(admissionDemographicsSearchCriteria.getAcademyIds())) {
            criteria.add(Restrictions.in("academyLocation.academy.id", admissionDemographicsSearchCriteria.getAcademyIds()));
        }

        if (CollectionUtils.isNotEmpty(admissionDemographicsSearchCriteria.getLocationIds())) {
            criteria.add(Restrictions.in("academyLocation.location.id", admissionDemographicsSearchCriteria.getLocationIds()));
        }
        if (CollectionUtils.isNotEmpty(admissionDemographicsSearchCriteria.getProgramIds())) {
            criteria.add(Restrictions.in("program.id", admissionDemographicsSearchCriteria.getProgramIds()));

        }
        if (CollectionUtils.isNotEmpty(admissionDemographicsSearchCriteria.getSeatTypeIds())) {
            criteria.add(Restrictions.in("programBatchSeatConfiguration.seatType.id", admissionDemographicsSearchCriteria.getSeatTypeIds()));
        }
        if (CollectionUtils.isNotEmpty(admissionDemographicsSearchCriteria.getBatchIds())) {
            criteria.add(Restrictions.in("batch.id", admissionDemographicsSearchCriteria.getBatchIds()));
        }
        // The batch join is created only here, where the intake year, which lives on the batch, is
        // needed.
        if (admissionDemographicsSearchCriteria.getIntakeYearId() != null) {
            criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.eq("batch.intakeYear.id", admissionDemographicsSearchCriteria.getIntakeYearId()));
        }
        ProjectionList projectionList = Projections.projectionList();
        // Each grouped case pairs an unaliased groupProperty, which drives GROUP BY, with an
        // aliased property. The alias must match a property name on AdmissionDemographicsModel for
        // aliasToBean to fill it. Rows with a null group value are excluded so they don't form
        // their own group.
        switch (admissionDemographicsSearchCriteria.getGroupProperty()) {

            case BLOOD_GROUP:
                criteria.add(Restrictions.isNotNull("person.bloodGroup"));
                projectionList.add(Projections.groupProperty("person.bloodGroup"));
                projectionList.add(Projections.property("person.bloodGroup"), "bloodGroup");
                break;

            case CASTE_CATEGORY:
                criteria.createAlias("person.castCategory", "castCategory", JoinType.INNER_JOIN);
                criteria.add(Restrictions.isNotNull("person.castCategory"));
                projectionList.add(Projections.groupProperty("castCategory.value"));
                projectionList.add(Projections.property("castCategory.value"), "casteCategory");
                break;

            case COUNTRY:
                criteria.createAlias("person.country", "country", JoinType.INNER_JOIN);
                criteria.add(Restrictions.isNotNull("person.country"));
                projectionList.add(Projections.groupProperty("country.countryName"));
                projectionList.add(Projections.property("country.countryName"), "country");
                break;

            case GENDER:
                criteria.createAlias("person.genderCSM", "genderCSM", JoinType.LEFT_OUTER_JOIN);
                criteria.add(Restrictions.isNotNull("person.genderCSM"));
                projectionList.add(Projections.groupProperty("genderCSM.value"));
                projectionList.add(Projections.property("person.genderCSM"), "genderCSM");
                break;

            case MARITAL_STATUS:
                criteria.add(Restrictions.isNotNull("person.maritalStatusId"));
                projectionList.add(Projections.groupProperty("person.maritalStatusId"));
                projectionList.add(Projections.property("person.maritalStatusId"), "maritalStatusId");
                break;

            case PERSONAL_INCOME:

                // This case only narrows the rows and adds no grouping projection, so the count
                // covers every matching admission.
                if (admissionDemographicsSearchCriteria.isLesscount()) {
                    criteria.add(Restrictions.le("person.personalIncome", admissionDemographicsSearchCriteria.getLessThanIncome()));
                }
                if (admissionDemographicsSearchCriteria.isGreaterCount()) {
                    criteria.add(Restrictions.ge("person.personalIncome", admissionDemographicsSearchCriteria.getGreaterThanIncome()));
                }
                if (admissionDemographicsSearchCriteria.isInBetweenCount()) {
                    // Inclusive range with getGreaterThanIncome() as the lower bound and
                    // getLessThanIncome() as the upper. The flags are not exclusive, so every set
                    // flag adds another ANDed bound.
                    criteria.add(Restrictions.between("person.personalIncome", admissionDemographicsSearchCriteria.getGreaterThanIncome(),
                            admissionDemographicsSearchCriteria.getLessThanIncome()));
                }

                break;

            case RELIGION:
                criteria.createAlias("person.religion", "religion", JoinType.INNER_JOIN);
                criteria.add(Restrictions.isNotNull("person.religion"));
                projectionList.add(Projections.groupProperty("religion.value"));
                projectionList.add(Projections.property("religion.value"), "religion");
                break;

            case BIRTHDATE:

                if (admissionDemographicsSearchCriteria.isLesscount()) {
                    Calendar calendar = Calendar.getInstance();
                    // An age becomes a birth-date cutoff N years before now. With getLessThanAge()
                    // of 20, only persons born on or before that date are kept, so they are 20 or
                    // older.
                    calendar.add(Calendar.YEAR, -1 * (admissionDemographicsSearchCriteria.getLessThanAge()));
                    criteria.add(Restrictions.le("person.birthDate", calendar.getTime()));
                }
                if (admissionDemographicsSearchCriteria.isGreaterCount()) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.add(Calendar.YEAR, -1 * (admissionDemographicsSearchCriteria.getGreaterThanAge()));
                    // Birth date on or after the date getGreaterThanAge() years back, so the
                    // person is at most that age. With 18, anyone born in the last 18 years
                    // matches.
                    criteria.add(Restrictions.ge("person.birthDate", calendar.getTime()));
                }
                if (admissionDemographicsSearchCriteria.isInBetweenCount()) {
                    Calendar lessThanCalendar = Calendar.getInstance();
                    lessThanCalendar.add(Calendar.YEAR, -1 * (admissionDemographicsSearchCriteria.getLessThanAge()));
                    Calendar greaterThanCalendar = Calendar.getInstance();
                    greaterThanCalendar.add(Calendar.YEAR, -1 * (admissionDemographicsSearchCriteria.getGreaterThanAge()));
                    // Between needs the earlier date first, so it matches only when
                    // getLessThanAge() is at least getGreaterThanAge(). With 30 and 20, birth
                    // dates from 30 to 20 years back are kept, both ends inclusive.
                    criteria.add(Restrictions.between("person.birthDate", lessThanCalendar.getTime(), greaterThanCalendar.getTime()));
                }
                break;

            default:
                break;

        }

        // Adds the academy or location name to each row. Other values leave only the demographic
        // grouping.
        switch (admissionDemographicsSearchCriteria.getBreakupShownBy()) {

            case ACADEMY:
                projectionList.add(Projections.property("academyLocation.academyName"), "academyName");
                break;

            case LOCATION:
                projectionList.add(Projections.property("academyLocation.locationName"), "locationName");

                break;

            default:
                break;
        }

        // The alias "count" must match the bean property. The count is per group when a grouped
        // case applied.
        projectionList.add(Projections.rowCount(), "count");
        criteria.setProjection(projectionList);
        criteria.setResultTransformer(Transformers.aliasToBean(AdmissionDemographicsModel.class));
        return executeCriteria(criteria);
    }

    @Override
    public Long findCountOfAdmissionByStudentId(Long studentId) {

        Criteria criteria = getCriteria();
        criteria.add(Restrictions.eq("student.id", studentId));
        criteria.add(Restrictions.eq("activeStatus", Boolean.TRUE));
        criteria.setProjection(Projections.rowCount());
        // Read through Number so the row count works whether it arrives as Long or Integer.
        Number count = (Number) criteria.uniqueResult();
        return count.longValue();
    }

    @Override
    public boolean checkForStudentAssociationWithEntities(List<Long> orgEntityIds, String orgEntityType,
            Long admissionId) {

        // orgEntityType is a property path on Admission. For example, "academyLocation" becomes
        // "academyLocation.id". A null type throws here.
        orgEntityType = orgEntityType.concat(".id");

        Criteria criteria = getCriteria();
        criteria.add(Restrictions.eq("id", admissionId));
        criteria.add(Restrictions.in(orgEntityType, orgEntityIds));
        List<Admission> list = executeCriteria(criteria);

        // True when the admission with this id belongs to any of the given entities.
        if (list.size() > 0) {
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }

    @Override
    public List<Admission> findAdmissionDateByPersonId(Long personId) {

        Criteria criteria = getCriteria();
        criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("student.person.id", personId));

        return criteria.list();

    }

    @Override
    public Admission findAlldetailsOfPerson(Long admissionId) {

        Criteria criteria = getCriteria();
        criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.personAddresses", "personAddresses", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("personAddresses.address", "address", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("personAddresses.addressType", "addressType", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("address.countryRegionByParentRegionId", "countryRegionByParentRegionId", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("countryRegionByParentRegionId.country", "country", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.physicalCharacteristicsInfo", "physicalCharacteristics", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);

        criteria.add(Restrictions.eq("id", admissionId));

        return (Admission) criteria.uniqueResult();

    }

    @Override
    public List<Admission> findApplicantIdsByStudentId(Long studentId) {

        Criteria criteria = getCriteria();
        criteria.createAlias("applicationProgram", "applicationProgram", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("applicationProgram.application", "application", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("student.id", studentId));
        return executeCriteria(criteria);

    }

    /**
     * Paths assume the caller has already aliased academyLocation, program, batch and
     * programBatchSeatConfiguration. A null search criteria adds nothing. The filters are nested:
     * location applies only with a non-empty academy list, batch only with a non-empty program
     * list, and seat type only with a non-empty batch list.
     */
    private void filterCriteria(ProgSlctnProcessSearchCriteria wsSearchCriteria, Criteria criteria) {

        if (wsSearchCriteria != null) {

            // Check if ProgramBatchSeatConfigurationId exists in request
            if (wsSearchCriteria.getProgramBatchSeatConfigurationId() != null) {
                criteria.add(Restrictions.eq("programBatchSeatConfiguration.id", wsSearchCriteria.getProgramBatchSeatConfigurationId()));
            }

            // Check for AcademyLocationIds.
            if (wsSearchCriteria.getAcademyLocationId() != null) {
                if (wsSearchCriteria.getAcademyLocationId().size() > 0) {
                    criteria.add(Restrictions.in("academyLocation.id", wsSearchCriteria.getAcademyLocationId()));
                }
            }

            // Filter for AcademyId, and LocationId within it
            if (wsSearchCriteria.getAcademyId() != null) {
                if (wsSearchCriteria.getAcademyId().size() > 0) {
                    criteria.add(Restrictions.in("academyLocation.academy.id", wsSearchCriteria.getAcademyId()));
                    if (wsSearchCriteria.getLocationId() != null) {
                        criteria.add(Restrictions.in("academyLocation.location.id", wsSearchCriteria.getLocationId()));
                    }
                }
            }

            // Filter for ProgramId
            if (wsSearchCriteria.getProgramId() != null) {
                if (wsSearchCriteria.getProgramId().size() > 0) {
                    criteria.add(Restrictions.in("program.id", wsSearchCriteria.getProgramId()));
                    if (wsSearchCriteria.getBatchId() != null) {
                        if (wsSearchCriteria.getBatchId().size() > 0) {
                            criteria.add(Restrictions.in("batch.id", wsSearchCriteria.getBatchId()));
                            if (wsSearchCriteria.getSeatTypeId() != null) {
                                criteria.add(Restrictions.in("programBatchSeatConfiguration.seatType.id", wsSearchCriteria.getSeatTypeId()));
                            }
                        }
                    }
                }
            }

            // Filter by StartDate.
            if (wsSearchCriteria.getStartDate() != null) {
                // The date window is half-open. With a start of 1 June and an end of 1 July, June
                // admissions match but none on 1 July.
                criteria.add(Restrictions.ge("admissionDate", wsSearchCriteria.getStartDate()));
            }

            // Filter by EndDate.
            if (wsSearchCriteria.getEndDate() != null) {
                criteria.add(Restrictions.lt("admissionDate", wsSearchCriteria.getEndDate()));
            }

            // Filter by Status.
            if (wsSearchCriteria.getStatus() != null) {
                criteria.add(Restrictions.eq("status", wsSearchCriteria.getStatus()));
            }
        }
    }

    @Override
    public List<Admission> findByProgBatchSeatType(ProgSlctnProcessSearchCriteria programSeatCriteria, Boolean checkActive) {

        Criteria criteria = getCriteria(Admission.class);
        criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);

        // The Boolean is unboxed, so a null checkActive throws a NullPointerException.
        if (checkActive) {
            criteria.add(Restrictions.eq("activeStatus", Boolean.TRUE));
        }

        if (programSeatCriteria != null) {

            if (programSeatCriteria.getStudentId() != null) {
                criteria.add(Restrictions.eq("student.id", programSeatCriteria.getStudentId()));
            }
        }

        // The student filter above and these filters are all ANDed together.
        filterCriteria(programSeatCriteria, criteria);
        return executeCriteria(criteria);

    }

    @Override
    public List<WSProgramBatchSeatTypeCountModel> findStudentCount(ProgSlctnProcessSearchCriteria searchCriteria, Boolean groupByAdmisisonType) {
        Criteria criteria = getCriteria(Admission.class);
        criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);

        ProjectionList projectionList = Projections.projectionList();
        projectionList.add(Projections.property("id").as("id"));
        projectionList.add(Projections.property("academyLocation.id").as("academyLocationId"));
        projectionList.add(Projections.property("academyLocation.displayName").as("academyLocationName"));
        projectionList.add(Projections.property("academyLocation.academy.id").as("academyId"));
        projectionList.add(Projections.property("academyLocation.academyName").as("academyName"));
        projectionList.add(Projections.property("academyLocation.location.id").as("locationId"));
        projectionList.add(Projections.property("academyLocation.locationName").as("locationName"));
        projectionList.add(Projections.property("program.id").as("programId"));
        projectionList.add(Projections.property("program.programName").as("programName"));
        projectionList.add(Projections.property("program.programCode").as("programCode"));
        projectionList.add(Projections.property("batch.id").as("batchId"));
        projectionList.add(Projections.property("batch.batchName").as("batchName"));
        projectionList.add(Projections.property("seatType.seatName").as("seatName"));
        projectionList.add(Projections.property("programBatchSeatConfiguration.seatCapacity").as("seatCapacity"));
        // Counts admissions with a non-null student for each seat configuration, plus status when
        // grouped by admission type.
        projectionList.add(Projections.count("student.id").as("count"));
        projectionList.add(Projections.groupProperty("programBatchSeatConfiguration.id").as("programBatchSeatConfigurationId"));

        // True counts every admission per seat configuration and status, inactive ones included.
        // False counts only active, confirmed admissions. The Boolean is unboxed here, so null
        // throws.
        if (groupByAdmisisonType) {
            projectionList.add(Projections.groupProperty("status").as("status"));
        } else {
            // get only confirmed student list
            criteria.add(Restrictions.eq("activeStatus", Boolean.TRUE));
            criteria.add(Restrictions.eq("status", AdmissionStatusType.ADMISSION_CONFIRMED));
        }

        criteria.setProjection(projectionList);
        // Restrictions added after setProjection still apply, since the whole criteria is rendered
        // only at execution.
        filterCriteria(searchCriteria, criteria);
        criteria.setResultTransformer(Transformers.aliasToBean(WSProgramBatchSeatTypeCountModel.class));
        return executeCriteria(criteria);
    }

    @Override
    public Long findTotalRecordCount(ProgSlctnProcessSearchCriteria searchCriteria) {

        Criteria criteria = getCriteria(Admission.class);
        criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.INNER_JOIN);

        criteria.add(Restrictions.eq("activeStatus", true));

        // searchCriteria itself must not be null. Only the seat configuration id is optional.
        if (searchCriteria.getProgramBatchSeatConfigurationId() != null) {
            criteria.add(Restrictions.eq("programBatchSeatConfiguration.id", searchCriteria.getProgramBatchSeatConfigurationId()));
        }

        criteria.setProjection(Projections.rowCount());

        Number result = (Number) criteria.uniqueResult();

        // A missing result is reported as 0.
        return result != null ? result.longValue() : 0L;
    }

    @Override
    public List<Admission> searchByStudentNameAndAdmissionCode(String name, Boolean restrictToAL, List<Long> academyLocationId) {
        Criteria criteria = getCriteria(Admission.class);
        criteria.createAlias("student", "student", JoinType.INNER_JOIN);

        // A null or empty name adds no text filter. Otherwise the text is matched anywhere within
        // either the admission code or the student's print name.
        if (name != null && !name.equals("")) {
            Disjunction disjunction = Restrictions.disjunction();
            disjunction.add(Restrictions.like("code", name, MatchMode.ANYWHERE));
            disjunction.add(Restrictions.like("student.printName", name, MatchMode.ANYWHERE));
            criteria.add(disjunction);
        }

        if (restrictToAL != null && restrictToAL == true) {
            criteria.add(Restrictions.eq("academyLocation.id", academiaHelper.getLoggedInAcademyLocationId()));
        }

        // This is ANDed with the logged-in location restriction above, so both must hold when both
        // apply.
        if (academyLocationId != null && academyLocationId.size() > 0) {
            criteria.add(Restrictions.in("academyLocation.id", academyLocationId));
        }

        // Only active admissions of students with no inactive reason code. temporaryInActive
        // counts as not inactive when false or null, because an equality test never matches null.
        Conjunction conjuction = Restrictions.conjunction();
        conjuction.add(Restrictions.isNull("student.inactiveReasonCode"));
        conjuction.add(Restrictions.eq("activeStatus", true));

        Disjunction disjunction = Restrictions.disjunction();
        disjunction.add(Restrictions.eq("student.temporaryInActive", false));
        disjunction.add(Restrictions.isNull("student.temporaryInActive"));

        conjuction.add(disjunction);

        criteria.add(conjuction);
        criteria.addOrder(Order.asc("student.printName"));
        return executeCriteria(criteria);
    }

    @Override
    public List<Admission> findAllActiveAdmissionsByStudentId(Long studentId) {
        Criteria criteria = getCriteria(Admission.class);
        criteria.add(Restrictions.eq("student.id", studentId));
        criteria.add(Restrictions.eq("activeStatus", Boolean.TRUE));
        return executeCriteria(criteria);

    }

    @Override
    public Admission findCurrentAdmissionByCriteria(Long studentId, Long programId, Long batchId) {

        Criteria criteria = getCriteria(Admission.class);
        criteria.createAlias("applicationProgram", "applicationProgram", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("student.id", studentId));
        criteria.add(Restrictions.eq("program.id", programId));
        criteria.add(Restrictions.eq("batch.id", batchId));
        // uniqueResult returns null when nothing matches and throws when more than one admission
        // has the same student, program and batch.
        return (Admission) criteria.uniqueResult();
    }

    @Override
    public Admission findAdmissionByCode(String admissionCode) {
        Criteria criteria = getCriteria(Admission.class);
        criteria.add(Restrictions.eq("code", admissionCode));
        // Returns null when no admission has this code.
        return (Admission) criteria.uniqueResult();
    }
}
