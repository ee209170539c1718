/*
 * Backs an XML import feature: stores and lists XMLImport records and resolves the codes and names
 * found in an import to database ids. Most lookups take optional filters, where a null id or a
 * null or empty set adds no condition at all. The lookup methods project a few columns through
 * DAOUtil and then fold the rows into a HashMap keyed by code or name. Because they use
 * HashMap.put, a repeated key keeps only the value from the row read last. The section, faculty
 * and course-variant lookups instead shape the rows as NameValueModel objects.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.XMLImportDAO;
import in.oblaro.academia.server.entity.CalendarSlot;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.ProgramBatchCourseFaculty;
import in.oblaro.academia.server.entity.ProgramBatchCourseParam;
import in.oblaro.academia.server.entity.ResourceAcademyLocation;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.entity.XMLImport;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.hibernate.Criteria;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.criterion.Subqueries;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("xmlImportDAO")
public class XMLImportDAOImpl extends GenericDAOImpl<XMLImport, Long> implements XMLImportDAO {

    public XMLImportDAOImpl() {
        super(XMLImport.class);
    }

    @Override
    public XMLImport findById(Long importId) {
        Criteria criteria = getCriteria();
        criteria.add(Restrictions.eq("id", importId));
        return (XMLImport) criteria.uniqueResult();
    }

    @Override
    public List<XMLImport> getUNMappedXMLImportData() {
        Criteria criteria = getCriteria();
        criteria.add(Restrictions.eq("importStatus", "In Progress"));
        return executeCriteria(criteria);

    }

    @Override
    public List<CalendarSlot> getPeriodsByCalendarIdAdnWeekday(Long calendarId) {
        Criteria criteria = getCriteria(CalendarSlot.class);
        criteria.add(Restrictions.eq("calendar.id", calendarId));
        return executeCriteria(criteria);

    }

    @Override
    public Map<Object, Object> getAllCoursesByAcademyLocationId(Long academyLocationId, Long academicTermId, Set<String> courseCodeLst,Set<String> courseNameLst) {
        Map<Object, Object> courseNameAndIdMap = new HashMap<>();
        Criteria criteria = getCriteria(ProgramBatchCourseParam.class);
        criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN);
        criteria.createAlias("period.batch", "batch", JoinType.INNER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
        criteria.createAlias("course", "course");
        criteria.createAlias("program.academyLocation", "academyLocation");
        if (academyLocationId != null) {
            criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
        }
        if (academicTermId != null) {
            // The academicTerm join is created only when a term is given, so without one, periods
            // that have no academic term still qualify.
            criteria.createAlias("period.academicTerm", "academicTerm", JoinType.INNER_JOIN);
            criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
        }
        if (courseCodeLst != null && !courseCodeLst.isEmpty()) {
            criteria.add(Restrictions.in("course.courseCode", courseCodeLst));
        }
        if (courseNameLst != null && !courseNameLst.isEmpty()) {
            criteria.add(Restrictions.in("course.courseName", courseNameLst));
        }
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("course.id", "id");
        projections.put("course.courseName", "value");
        projections.put("course.courseCode", "code");
        DAOUtil.createProjection(criteria, projections);
        List<Map> mapList = criteria.list();
        for (Map map : mapList) {
            // A row is skipped when the course name is null, but the map key is the code, so a row
            // whose code is null is still stored under a null key.
            if (map.get("value") != null) {
                courseNameAndIdMap.put(map.get("code"), map.get("id"));
            }

        }
        return courseNameAndIdMap;
    }

    @Override
    public Map<Object, Object> getAllFacultyByAcademyLocationId(Long academyLocationId, Set<String> teacherCodeLst, Set<String> teacherNameLst) {
        Map<Object, Object> facultyEmailAndIdMap = new HashMap<>();
        Criteria criteria = getCriteria(Staff.class);
        criteria.createAlias("userAcademyLocations", "ual");
        criteria.add(Restrictions.eq("whetherFaculty", true));
        criteria.createAlias("userGroup", "userGroup", JoinType.LEFT_OUTER_JOIN);
        if (academyLocationId != null) {
            criteria.add(Restrictions.eq("ual.academyLocation.id", academyLocationId));
        }
        if (teacherCodeLst != null && !teacherCodeLst.isEmpty()) {
            criteria.add(Restrictions.in("code", teacherCodeLst));
        }
        // This equality is always applied, so staff with no userGroup are excluded, even though
        // the join to userGroup is a left outer join.
        criteria.add(Restrictions.eq("userGroup.id", 2L));
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("id", "id");
        projections.put("code", "value");
        DAOUtil.createProjection(criteria, projections);
        List<Map> mapList = criteria.list();
        for (Map map : mapList) {
            if (map.get("value") != null)
                facultyEmailAndIdMap.put(map.get("value"), map.get("id"));
        }
        return facultyEmailAndIdMap;
    }

    @Override
    public Map<Object, Object> getClassroomByAcademyLocationId(Long academyLocationId, Long resourceTypeId, Set<String> classRoomCodeLst) {
        Map<Object, Object> recourseCodeAndIdMap = new HashMap<>();
        Criteria criteria = getCriteria(ResourceAcademyLocation.class);
        criteria.createAlias("resource", "resource");
        criteria.createAlias("resource.resourceType", "resourceType");
        if (academyLocationId != null) {
            criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
        }
        if (resourceTypeId != null) {
            criteria.add(Restrictions.eq("resourceType.id", resourceTypeId));
        }

        if (classRoomCodeLst != null && !classRoomCodeLst.isEmpty()) {
            criteria.add(Restrictions.in("resource.code", classRoomCodeLst));
        }
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("resource.id", "id");
        projections.put("resource.code", "value");
        DAOUtil.createProjection(criteria, projections);
        List<Map> mapList = criteria.list();
        for (Map map : mapList) {
            if (map.get("value") != null)
                recourseCodeAndIdMap.put(map.get("value"), map.get("id"));
        }
        return recourseCodeAndIdMap;

    }

    @Override
    public Map<Object, Object> getProgramByAcademyLocationId(Long academyLocationId) {
        Map<Object, Object> programNameMap = new HashMap<>();
        Criteria criteria = getCriteria(Program.class);
        if (academyLocationId != null) {
            criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
        }
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("programName", "name");
        projections.put("programSequence", "programSequeance");
        DAOUtil.createProjection(criteria, projections);
        List<Map> mapList = criteria.list();
        for (Map map : mapList) {
            if (map.get("name") != null) {
                programNameMap.put(map.get("name"), map.get("programSequeance"));
            }
        }
        return programNameMap;
    }

    @Override
    public List<XMLImport> getGridData(DataListCriteria dataListCriteria, Long academyLocationId) {
        // The inner join on uploadedBy drops imports that have no uploader.
        Criteria criteria = getCriteria();
        criteria.createAlias("uploadedBy", "uploadedBy");
        // Highest id first; the order is set before pagination so pages do not overlap.
        criteria.addOrder(Order.desc("id"));
        if (academyLocationId != null) {
            // Filters on the plain academyLocationId property of XMLImport, not on a joined
            // entity.
            criteria.add(Restrictions.eq("academyLocationId", academyLocationId));
        }
        DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        return criteria.list();
    }

    @Override
    public List<NameValueModel> getMappedSectionByAcademyLocationId(Long academyLocationId,Set<Long> courseIds, Set<String> sectionCodeLst,Long academicTermId) {
        Criteria criteria = getCriteria(Section.class);
        criteria.createAlias("courseVariant", "courseVariant");
        criteria.createAlias("courseVariant.course", "course");
        if (academyLocationId != null) {
            criteria.add(Restrictions.eq("courseVariant.academyLocation.id", academyLocationId));
        }
        if (courseIds != null && !courseIds.isEmpty()) {
            criteria.add(Restrictions.in("course.id", courseIds));
        }
        if (sectionCodeLst != null && !sectionCodeLst.isEmpty()) {
            criteria.add(Restrictions.in("sectionCode", sectionCodeLst));
        }
        if (academicTermId != null) {
            // When a term is given, only sections referenced by a ProgramBatchCourseParam whose
            // period is in that term are kept. This is done through an IN subquery, so a section
            // used by several params is still returned once.
            DetachedCriteria termSections = DetachedCriteria.forClass(ProgramBatchCourseParam.class, "pbcp");
            termSections.createAlias("pbcp.programBatchPeriodConfiguration", "termPeriod");
            termSections.add(Restrictions.eq("termPeriod.academicTerm.id", academicTermId));
            termSections.setProjection(Projections.property("pbcp.section.id"));
            criteria.add(Subqueries.propertyIn("id", termSections));
        }

        // Each key is a property path and each value is the name that column takes in the
        // NameValueModel result.
        Map<String, String> projections = new HashMap<>();
        projections.put("sectionCode", "code");
        projections.put("id", "id");
        projections.put("course.id", "longValue");

        // An empty ProjectionList is handed over, and DAOUtil fills it from the map above.
        ProjectionList proList = Projections.projectionList();

        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);

        return executeCriteria(criteria);
    }

    @Override
    public List<NameValueModel> findAllFacultiesByCourseVariantId(Long courseVariantId, Long academyLocationId, List<Long> teacherIdLst) {
        Criteria criteria = getCriteria(ProgramBatchCourseFaculty.class);
        criteria.createAlias("programBatchCourseParam", "programBatchCourseParam");
        criteria.createAlias("programBatchCourseParam.courseVariant", "courseVariant");
        criteria.createAlias("facultyId", "facultyId");
        if (courseVariantId != null) {
            criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
        }
        if (academyLocationId != null) {
            criteria.add(Restrictions.eq("courseVariant.academyLocation.id", academyLocationId));
        }
        if (teacherIdLst != null && !teacherIdLst.isEmpty()) {
            criteria.add(Restrictions.in("facultyId.id", teacherIdLst));
        }
        // Only staff flagged as faculty are kept, whatever the other filters are.
        criteria.add(Restrictions.eq("facultyId.whetherFaculty", true));
        criteria.addOrder(Order.asc("facultyId.printName"));

        Map<String, String> projections = new HashMap<>();
        projections.put("facultyId.id", "id");
        projections.put("facultyId.printName", "code");
        ProjectionList proList = Projections.projectionList();
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
        return executeCriteria(criteria);

    }

    @Override
    public NameValueModel getCourseVariantIdBySectionId(String sectionCode, Long courseId, Long academyLocationId, Long academicTermId) {
        Criteria criteria = getCriteria(ProgramBatchCourseParam.class);
        criteria.createAlias("programBatchPeriodConfiguration", "period");
        criteria.createAlias("period.academicTerm", "academicTerm");
        criteria.createAlias("section", "section");
        criteria.createAlias("courseVariant", "courseVariant");
        criteria.createAlias("courseVariant.course", "course");
        ProjectionList proList = Projections.projectionList();
        if (sectionCode != null) {
            criteria.add(Restrictions.eq("section.sectionCode", sectionCode));
        }
        if (courseId != null) {
            criteria.add(Restrictions.eq("course.id", courseId));
        }
        if (academyLocationId != null) {
            criteria.add(Restrictions.eq("courseVariant.academyLocation.id", academyLocationId));
        }
        if (academicTermId != null) {
            criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
        }

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("section.id", "longValue");
        projections.put("courseVariant.id", "id");
        // Grouping by courseVariant.id collapses several params of the same variant into one row.
        // The section id is also projected and takes part in the grouping.
        proList.add(Projections.groupProperty("courseVariant.id"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
        // setMaxResults(1) stops uniqueResult from failing when the filters match more than one
        // variant. Only the first row returned is kept, and null comes back when nothing matches.
        return (NameValueModel) criteria.setMaxResults(1).uniqueResult();
    }

}
