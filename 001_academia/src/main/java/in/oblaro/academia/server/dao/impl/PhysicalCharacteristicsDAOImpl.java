/*
 * Reads height and weight records (PhysicalCharacteristics) with Hibernate Criteria queries, using
 * getCriteria and executeCriteria inherited from GenericDAOImpl. The simple lookups select records
 * by person id and order them by updatedDate or id. The report methods first use DetachedCriteria
 * subqueries to turn a student into a set of person ids: the student alone, the student's current
 * section-mates, or the students at the same academy locations. They then group the matching
 * records by the native MONTHNAME and YEAR of updatedDate. The two progress methods instead start
 * from Student, join admissions, the program hierarchy, gender and the physical records, and map
 * each row into a WSStudentProgress bean.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSStudentProgress;
import in.oblaro.academia.server.dao.PhysicalCharacteristicsDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.PhysicalCharacteristics;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.report.model.HeightWeightCriteria;
import in.oblaro.academia.server.report.model.StudentProgressCriteria;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Property;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.hibernate.type.StandardBasicTypes;
import org.hibernate.type.Type;
import org.springframework.stereotype.Repository;

@Repository("physicalCharacteristicsDAO")
public class PhysicalCharacteristicsDAOImpl extends GenericDAOImpl<PhysicalCharacteristics, Long> implements PhysicalCharacteristicsDAO {

    public PhysicalCharacteristicsDAOImpl() {
        super(PhysicalCharacteristics.class);
    }

    @Override
    public List<PhysicalCharacteristics> findAllPhysicalCharacteristicsByPersonId(Long personId, DataListCriteria dataListCriteria) {
        // Keeps only complete measurements, where both height and weight are set, with the newest
        // updatedDate first. The order is added before pagination so that each page is cut from
        // the same sorted sequence. A null dataListCriteria returns every matching row.
        Criteria criteria = getCriteria();
        criteria.add(Restrictions.eq("person.id", personId));
        criteria.add(Restrictions.eq("isDeleted", false));
        criteria.add(Restrictions.isNotNull("height"));
        criteria.add(Restrictions.isNotNull("weight"));
        criteria.addOrder(Order.desc("updatedDate"));
        if (dataListCriteria != null) {
            DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        }
        return executeCriteria(criteria);
    }

    @Override
    public List<PhysicalCharacteristics> findAllPCByPersonIdAndSize(Long personId, int fatchCount) {
        // This count uses exactly the same four filters as pageCriteria below, and its total is
        // used to compute the page offset. If the two filter sets drift apart, the offset points
        // at the wrong rows.
        Criteria count = getCriteria();
        count.setProjection(Projections.rowCount());
        count.add(Restrictions.eq("person.id", personId));
        count.add(Restrictions.isNotNull("height"));
        count.add(Restrictions.isNotNull("weight"));
        count.add(Restrictions.eq("isDeleted", false));
        Long total = (Long) count.uniqueResult();
        // Returns nothing, not a partial list, when the person has fewer complete records than
        // requested. For example, total 3 and fatchCount 5 gives an empty list, while total 5 and
        // fatchCount 5 gives offset 0.
        if (total < fatchCount) {
            return new ArrayList<>();
        }
        // Fetch the last fatchCount records in id order
        Criteria pageCriteria = getCriteria();
        // With total 7 and fatchCount 5, the offset is 2, so rows 2 to 6 of the ascending id order
        // are read, which are the five highest ids.
        pageCriteria.setFirstResult((int) (total - fatchCount));
        pageCriteria.setMaxResults(fatchCount);
        pageCriteria.add(Restrictions.eq("person.id", personId));
        pageCriteria.add(Restrictions.isNotNull("height"));
        pageCriteria.add(Restrictions.isNotNull("weight"));
        pageCriteria.add(Restrictions.eq("isDeleted", false));
        pageCriteria.addOrder(Order.asc("id"));

        return executeCriteria(pageCriteria);
    }

    @Override
    public PhysicalCharacteristics findUniqRecodForPerson(Long personId) {
        // There is no isDeleted restriction, so the record with the highest id is returned even if
        // it is marked deleted. setMaxResults(1) keeps uniqueResult from failing when the person
        // has several rows, and the result is null when the person has none.
        Criteria criteria = getCriteria();
        criteria.add(Restrictions.eq("person.id", personId));
        criteria.addOrder(Order.desc("id"));
        criteria.setMaxResults(1);
        return (PhysicalCharacteristics) criteria.uniqueResult();
    }

    @Override
    public PhysicalCharacteristics findLatestPhysicalCharacteristics(Long personId) {
        // Only the newest non-deleted record by updatedDate is returned, or null when the person
        // has no such record.
        Criteria criteria = getCriteria(PhysicalCharacteristics.class);
        criteria.add(Restrictions.eq("person.id", personId));
        criteria.add(Restrictions.eq("isDeleted", false));
        criteria.setMaxResults(1);
        criteria.addOrder(Order.desc("updatedDate"));

        return (PhysicalCharacteristics) criteria.uniqueResult();
    }

    @Override
    public List<PhysicalCharacteristics> findLatestPhysicalCharacteristicsByPersonIds(List<Long> personIdList) {
        // Returns every non-deleted record of the listed persons, not one per person, sorted by
        // updatedDate with the newest first. Within each person's rows, the newest record
        // therefore comes first. A null or empty list adds no person filter, so records of all
        // persons are returned.
        Criteria criteria = getCriteria(PhysicalCharacteristics.class);
        criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
        if (personIdList != null && !personIdList.isEmpty()) {
            criteria.add(Restrictions.in("person.id", personIdList));
        }
        criteria.add(Restrictions.eq("isDeleted", false));
        criteria.addOrder(Order.desc("updatedDate"));
        // The outer join to person can repeat root rows; DISTINCT_ROOT_ENTITY collapses them in
        // memory into one entity each.
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        return criteria.list();
    }

    @Override
    public List<Map> studentHeightWeightInfo(Long personId, HeightWeightCriteria filterData) {
        // The person is resolved from filterData.getUserId(), which is treated as a Student id;
        // the subquery maps it to that student's person id.
        Criteria criteria = getCriteria(PhysicalCharacteristics.class);
        DetachedCriteria personCriteria = DetachedCriteria.forClass(Student.class);
        personCriteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
        personCriteria.add(Restrictions.eq("id", filterData.getUserId()));
        personCriteria.setProjection(Projections.property("person.id"));
        // The date window is applied only when both ends are set, and between includes both
        // bounds. If only one end is given, there is no date filter at all.
        if (filterData.getStartDate() != null && filterData.getEndDate() != null) {
            criteria.add(Restrictions.between("updatedDate", filterData.getStartDate(), filterData.getEndDate()));
        }
        criteria.add(Restrictions.eq("isDeleted", false));
        criteria.add(Property.forName("person.id").in(personCriteria));
        // As the entries below show, the map's keys are property paths and its values are result
        // aliases.
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("height", "height");
        projections.put("weight", "weight");
        ProjectionList projectionList = Projections.projectionList();
        // MONTHNAME and YEAR are native SQL functions on the updatedDate column. Year is a group
        // column as well, so March 2023 and March 2024 records fall into separate groups.
        projectionList.add(Projections.sqlGroupProjection("MONTHNAME(updatedDate) as monthName", "MONTHNAME(updatedDate)", new String[]{"monthName"}, new Type[]{StandardBasicTypes.STRING}));
        projectionList.add(Projections.sqlGroupProjection("YEAR(updatedDate) as yearName", "YEAR(updatedDate)", new String[]{"yearName"}, new Type[]{StandardBasicTypes.STRING}));
        DAOUtil.createProjection(criteria, projections, projectionList);
        return executeCriteria(criteria);
    }

    @Override
    public List<Map> studentClassAvgHeightWeightInfo(Long studentId, HeightWeightCriteria filterData) {
        // Averages height and weight per month and year over everyone who shares a section with
        // the student.
        Criteria criteria = getCriteria(PhysicalCharacteristics.class);
        // First subquery: the sections the student currently sits in. It requires the current
        // period, the current section, no exit date and an active admission.
        DetachedCriteria sectionCriteria = DetachedCriteria.forClass(ProgramBatchStudent.class);
        sectionCriteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        sectionCriteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
        sectionCriteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
        sectionCriteria.add(Restrictions.eq("student.id", studentId));
        sectionCriteria.add(Restrictions.eq("isCurrentPeriod", true));
        sectionCriteria.add(Restrictions.eq("isCurrentSection", true));
        sectionCriteria.add(Restrictions.isNull("exitDate"));
        sectionCriteria.add(Restrictions.eq("admission.activeStatus", true));
        sectionCriteria.setProjection(Projections.property("section.id"));

        // Second subquery: the person ids of every ProgramBatchStudent row in those sections. It
        // does not repeat the current-period or exit-date filters, so past members of those
        // sections are included too.
        DetachedCriteria studentsCriteria = DetachedCriteria.forClass(ProgramBatchStudent.class);
        studentsCriteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        studentsCriteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
        studentsCriteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
        studentsCriteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
        studentsCriteria.add(Property.forName("section.id").in(sectionCriteria));
        studentsCriteria.setProjection(Projections.property("person.id"));
        if (filterData.getStartDate() != null && filterData.getEndDate() != null) {
            criteria.add(Restrictions.between("updatedDate", filterData.getStartDate(), filterData.getEndDate()));
        }
        criteria.add(Restrictions.eq("isDeleted", false));
        criteria.add(Property.forName("person.id").in(studentsCriteria));

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList projectionList = Projections.projectionList();
        // avg ignores null heights and weights, so each month's average covers only the records
        // that have a value.
        projectionList.add(Projections.avg("height"), "classAvgHeight");
        projectionList.add(Projections.avg("weight"), "classAvgWeight");
        projectionList.add(Projections.sqlGroupProjection("MONTHNAME(updatedDate) as monthName", "MONTHNAME(updatedDate)", new String[]{"monthName"}, new Type[]{StandardBasicTypes.STRING}));
        projectionList.add(Projections.sqlGroupProjection("YEAR(updatedDate) as yearName", "YEAR(updatedDate)", new String[]{"yearName"}, new Type[]{StandardBasicTypes.STRING}));
        DAOUtil.createProjection(criteria, projections, projectionList);

        return executeCriteria(criteria);
    }

    @Override
    public List<Map> ageAvgHeightWeightInfo(Long studentId, int yr, HeightWeightCriteria filterData) {
        // Averages height and weight per month and year for students at the given student's
        // academy locations whose birth year equals yr.
        Criteria criteria = getCriteria(PhysicalCharacteristics.class);
        // First subquery: the distinct academy locations of the student's active admissions.
        DetachedCriteria acadmyCriteria = DetachedCriteria.forClass(Admission.class);
        acadmyCriteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
        acadmyCriteria.add(Restrictions.eq("student.id", studentId));
        acadmyCriteria.add(Restrictions.eq("activeStatus", true));
        acadmyCriteria.setProjection(Projections.distinct(Projections.property("academyLocation.id")));

        // Second subquery: the person ids of all active admissions at those locations. The inner
        // joins drop admissions that have no student or person.
        DetachedCriteria personCriteria = DetachedCriteria.forClass(Admission.class);
        personCriteria.createAlias("student", "student", JoinType.INNER_JOIN);
        personCriteria.createAlias("student.person", "person", JoinType.INNER_JOIN);
        personCriteria.add(Property.forName("academyLocation.id").in(acadmyCriteria));
        personCriteria.add(Restrictions.eq("activeStatus", true));
        personCriteria.setProjection(Projections.property("person.id"));

        criteria.createAlias("person", "person1", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("isDeleted", false));
        criteria.add(Property.forName("person.id").in(personCriteria));
        if (filterData.getStartDate() != null && filterData.getEndDate() != null) {
            criteria.add(Restrictions.between("updatedDate", filterData.getStartDate(), filterData.getEndDate()));
        }
        // This is a raw SQL condition, so birthDate here is a column name rather than a property
        // path. The yr value is appended to the text as a number, for example yr 2012 gives
        // YEAR(birthDate)=2012.
        criteria.add(Restrictions.sqlRestriction("YEAR(birthDate)=" + yr));
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList projectionList = Projections.projectionList();
        projectionList.add(Projections.avg("height"), "ageAvgHeight");
        projectionList.add(Projections.avg("weight"), "ageAvgWeight");
        projectionList.add(Projections.sqlGroupProjection("MONTHNAME(updatedDate) as monthName", "MONTHNAME(updatedDate)", new String[]{"monthName"}, new Type[]{StandardBasicTypes.STRING}));
        projectionList.add(Projections.sqlGroupProjection("YEAR(updatedDate) as yearName", "YEAR(updatedDate)", new String[]{"yearName"}, new Type[]{StandardBasicTypes.STRING}));
        DAOUtil.createProjection(criteria, projections, projectionList);

        return executeCriteria(criteria);
    }

    @Override
    public List<WSStudentProgress> progressGrid(StudentProgressCriteria studentProgressCriteria, DataListCriteria dataListCriteria) {
        // The query is rooted at Student and left-joins each admission with its program, batch,
        // period, location, group and category, plus the person's gender and physical records. A
        // student can therefore appear once per admission and physical record combination.
        Criteria criteria = getCriteria(Student.class);
        criteria.createAlias("admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admissions.programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.physicalCharacteristicsInfo", "physicalCharacteristicsInfo", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admissions.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admissions.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admissions.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("program.programCategory", "programCategory", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.genderCSM", "genderCSM", JoinType.LEFT_OUTER_JOIN);
        // A null isDeleted fails this equality, so students with no physical characteristics row
        // drop out despite the left join.
        criteria.add(Restrictions.eq("physicalCharacteristicsInfo.isDeleted", false));
        if (studentProgressCriteria.getProgramCategoryId() != null) {
            criteria.add(Restrictions.eq("programCategory.id", studentProgressCriteria.getProgramCategoryId()));
        }
        if (studentProgressCriteria.getProgramGroupId() != null) {
            criteria.add(Restrictions.eq("programGroup.id", studentProgressCriteria.getProgramGroupId()));
        }
        // The location id list must not be null, because size() is called on it; an empty list
        // means no location filter.
        if (studentProgressCriteria.getAcademyLocationIds().size() > 0) {
            criteria.add(Restrictions.in("academyLocation.id", studentProgressCriteria.getAcademyLocationIds()));
        }
        if (studentProgressCriteria.getStudentId() != null) {
            criteria.add(Restrictions.eq("id", studentProgressCriteria.getStudentId()));
        }
        // Program, batch and period act as one filter. If any of the three is null, none of them
        // is applied.
        if (studentProgressCriteria.getProgramId() != null && studentProgressCriteria.getBatchId() != null && studentProgressCriteria.getPeriodId() != null) {
            criteria.add(Restrictions.eq("program.id", studentProgressCriteria.getProgramId()));
            criteria.add(Restrictions.eq("batch.id", studentProgressCriteria.getBatchId()));
            criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", studentProgressCriteria.getPeriodId()));
        }
        // Despite the name getAge, the value is compared with the birth year in raw SQL, so a
        // caller must pass a year, for example 2012.
        if (studentProgressCriteria.getAge() != null) {
            criteria.add(Restrictions.sqlRestriction("YEAR(birthDate)=" + studentProgressCriteria.getAge()));
        }
        if (studentProgressCriteria.getGenderCSMId() != null) {
            criteria.add(Restrictions.eq("genderCSM.id", studentProgressCriteria.getGenderCSMId()));
        }
        // Boolean.parseBoolean maps "true" in any letter case to true and every other non-empty
        // string to false, so a value such as "yes" filters on status false.
        if (studentProgressCriteria.getStatus() != null && !studentProgressCriteria.getStatus().isEmpty()) {
            criteria.add(Restrictions.eq("status", Boolean.parseBoolean(studentProgressCriteria.getStatus())));
        }
        criteria.addOrder(Order.desc("physicalCharacteristicsInfo.updatedDate"));
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("physicalCharacteristicsInfo.updatedDate", "updateDate");
        projections.put("id", "studentId");
        projections.put("code", "studentCode");
        projections.put("person.birthDate", "birthDate");
        projections.put("person.firstName", "studentName");
        projections.put("genderCSM.value", "genderCSM");
        projections.put("programCategory.categoryName", "programCategory");
        projections.put("programGroup.groupName", "programGroup");       
        projections.put("program.programName", "programName");
        projections.put("batch.batchName", "batchName");       
        projections.put("programBatchPeriodConfiguration.programPeriodName", "periodName");
        projections.put("physicalCharacteristicsInfo.height", "height");
        projections.put("physicalCharacteristicsInfo.weight", "weight");
        ProjectionList projectionList = Projections.projectionList();
        projectionList.add(Projections.avg("physicalCharacteristicsInfo.height"), "heightAvg");
        projectionList.add(Projections.avg("physicalCharacteristicsInfo.weight"), "weightAvg");
        // When isComplete is true, rows are also grouped by student id, so heightAvg and weightAvg
        // are per student per month and year. Otherwise they are taken over all matched students.
        if (studentProgressCriteria.isComplete()) {
        projectionList.add(Projections.groupProperty("id"));
	}
        projectionList.add(Projections.sqlGroupProjection("MONTHNAME(updatedDate) as monthName", "MONTHNAME(updatedDate)", new String[]{"monthName"}, new Type[]{StandardBasicTypes.STRING}));
        projectionList.add(Projections.sqlGroupProjection("YEAR(updatedDate) as yearName", "YEAR(updatedDate)", new String[]{"yearName"}, new Type[]{StandardBasicTypes.STRING}));
        // The map's aliases and the projection list are turned into WSStudentProgress beans;
        // pagination is added afterwards and only when dataListCriteria is non-null.
        DAOUtil.transformResultListToBeanClass(criteria, projections, WSStudentProgress.class, projectionList);        
        if (dataListCriteria != null) {
            DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        }
        return executeCriteria(criteria);
    }

    @Override
    public Student studentDetails(Long studentId) {
        // Returns the single student with that id, with person joined, or null when none exists.
        Criteria criteria = getCriteria(Student.class);
        criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("id", studentId));
        return (Student) criteria.uniqueResult();
    }

    @Override
    public List<WSStudentProgress> getstudentAllRecord(StudentProgressCriteria studentProgressCriteria) {
        // The joins and filters repeat those in progressGrid, including the birth-year comparison
        // and the status parsing. A change to one method affects the other only if it is made in
        // both.
        Criteria criteria = getCriteria(Student.class);
        criteria.createAlias("admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admissions.programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.physicalCharacteristicsInfo", "physicalCharacteristicsInfo", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admissions.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admissions.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admissions.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("program.programCategory", "programCategory", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.genderCSM", "genderCSM", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("physicalCharacteristicsInfo.isDeleted", false));
        if (studentProgressCriteria.getProgramCategoryId() != null) {
            criteria.add(Restrictions.eq("programCategory.id", studentProgressCriteria.getProgramCategoryId()));
        }
        if (studentProgressCriteria.getProgramGroupId() != null) {
            criteria.add(Restrictions.eq("programGroup.id", studentProgressCriteria.getProgramGroupId()));
        }
        if (studentProgressCriteria.getAcademyLocationIds().size() > 0) {
            criteria.add(Restrictions.in("academyLocation.id", studentProgressCriteria.getAcademyLocationIds()));
        }
        if (studentProgressCriteria.getStudentId() != null) {
            criteria.add(Restrictions.eq("id", studentProgressCriteria.getStudentId()));
        }
        if (studentProgressCriteria.getProgramId() != null && studentProgressCriteria.getBatchId() != null && studentProgressCriteria.getPeriodId() != null) {
            criteria.add(Restrictions.eq("program.id", studentProgressCriteria.getProgramId()));
            criteria.add(Restrictions.eq("batch.id", studentProgressCriteria.getBatchId()));
            criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", studentProgressCriteria.getPeriodId()));
        }
        if (studentProgressCriteria.getAge() != null) {
            criteria.add(Restrictions.sqlRestriction("YEAR(birthDate)=" + studentProgressCriteria.getAge()));
        }
        if (studentProgressCriteria.getGenderCSMId() != null) {
            criteria.add(Restrictions.eq("genderCSM.id", studentProgressCriteria.getGenderCSMId()));
        }
        if (studentProgressCriteria.getStatus() != null && !studentProgressCriteria.getStatus().isEmpty()) {
            criteria.add(Restrictions.eq("status", Boolean.parseBoolean(studentProgressCriteria.getStatus())));
        }
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        // Returns raw per-record rows of student id, update date, height and weight, with no
        // averages and no pagination.
        projections.put("physicalCharacteristicsInfo.updatedDate", "updateDate");
        projections.put("id", "studentId");
        projections.put("physicalCharacteristicsInfo.height", "height");
        projections.put("physicalCharacteristicsInfo.weight", "weight");
        ProjectionList projectionList = Projections.projectionList();
        // Newest measurements first, matching the order used by progressGrid.
        criteria.addOrder(Order.desc("physicalCharacteristicsInfo.updatedDate"));      
        DAOUtil.transformResultListToBeanClass(criteria, projections, WSStudentProgress.class, projectionList);       
        return executeCriteria(criteria);
    }

}
