/*
 * Queries over faculty topic assignments, which tie a course topic, section and course variant to
 * a primary and an alternate faculty with an assign sequence. Most methods build a Criteria from
 * getCriteria(), join associations through left outer aliases, and then return entities or project
 * chosen columns. Projections go through DAOUtil, which takes a property-to-alias map and produces
 * rows declared as Map. findCommonFaculty instead builds native SQL over the program batch, staff
 * and user tables to list faculty shared across course variants, optionally filtered by name, and
 * maps each row into a NameValueModel.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.FacultyTopicAssignmentDAO;
import in.oblaro.academia.server.entity.FacultyTopicAssignment;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("facultyTopicAssignmentDAO")
public class FacultyTopicAssignmentDAOImpl extends GenericDAOImpl<FacultyTopicAssignment, Long> implements FacultyTopicAssignmentDAO {
    public FacultyTopicAssignmentDAOImpl() {
        super(FacultyTopicAssignment.class);
    }

    @Override
    public List<FacultyTopicAssignment> findFacultyDetailsByTopicId(Long topicId, Long sectionId) {
        Criteria criteria = getCriteria();
        criteria.createAlias("courseTopic", "courseTopic", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("facultyByFacultyId", "facultyByFacultyId", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("facultyByAlternateFacultyId", "facultyByAlternateFacultyId", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        // Either filter may be null. With both null, every assignment is returned.
        if (topicId != null) {
            criteria.add(Restrictions.eq("courseTopic.id", topicId));
        }
        if (sectionId != null) {
            criteria.add(Restrictions.eq("section.id", sectionId));
        }
        ProjectionList projectionList = Projections.projectionList();
        projectionList.add(Projections.property("id"));
        projectionList.add(Projections.property("facultyByFacultyId.id"));
        projectionList.add(Projections.property("facultyByFacultyId.firstName"));
        projectionList.add(Projections.property("facultyByFacultyId.lastName"));
        projectionList.add(Projections.property("facultyByAlternateFacultyId.id"));
        projectionList.add(Projections.property("facultyByAlternateFacultyId.firstName"));
        projectionList.add(Projections.property("facultyByAlternateFacultyId.lastName"));
        projectionList.add(Projections.property("courseVariant.id"));
        projectionList.add(Projections.property("facultyAssignSequence"));
        criteria.setProjection(projectionList);
        return criteria.list();
    }

    /**
     * Both ids are required, because there is no null check and each is always added as an
     * equality restriction.
     */
    @Override
    public List<Map> findAllFacultyByTopicIdAndSectionId(Long topicId, Long sectionId) {
        Criteria criteria = getCriteria(FacultyTopicAssignment.class);
        criteria.createAlias("courseTopic", "courseTopic", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("facultyByFacultyId", "facultyByFacultyId", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("courseTopic.id", topicId));
        // Restricting on the section identifier needs no alias, because Hibernate resolves it from
        // the foreign key column of the assignment itself.
        criteria.add(Restrictions.eq("section.id", sectionId));
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("facultyByFacultyId.id", "facultyId");
        projections.put("facultyByFacultyId.firstName", "firstName");
        projections.put("facultyByFacultyId.lastName", "lastName");
        projections.put("facultyAssignSequence", "facultyAssignSequence");
        DAOUtil.createProjection(criteria, projections);
        return criteria.list();
    }

    @Override
    public List<Map>findAllTopicByFIdAndCVId(Long facultyId, Long courseVariantId) {
        Criteria criteria = getCriteria(FacultyTopicAssignment.class);
        criteria.createAlias("courseTopic", "courseTopic", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseTopic.courseComponent", "courseComponent", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseComponent.course", "course", JoinType.LEFT_OUTER_JOIN);
        // A null faculty id or variant id drops that filter, so both null returns all assignments.
        if (facultyId != null) {
            criteria.add(Restrictions.eq("facultyByFacultyId.id", facultyId));
        }
        if (courseVariantId != null) {
            criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
        }
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("course.courseName", "courseName");
        projections.put("courseTopic.topicName", "topicName");
        projections.put("courseTopic.noOfSessions", "noOfSessions");
        projections.put("id", "id");
        DAOUtil.createProjection(criteria, projections);
        return criteria.list();
    }

    @Override
    public FacultyTopicAssignment findByCriteria(Long sectionId,Long variantId, Long topicId) {
        Criteria criteria = getCriteria();
        criteria.add(Restrictions.eq("section.id",sectionId));
        criteria.add(Restrictions.eq("courseTopic.id",topicId));
        criteria.add(Restrictions.eq("courseVariant.id",variantId));
        return (FacultyTopicAssignment)criteria.uniqueResult();
    }

    @Override
    public List<FacultyTopicAssignment> findAllByCriteria(Long sectionId, Long variantId, Long topicId) {
        Criteria criteria=getCriteria();
        criteria.add(Restrictions.eq("section.id",sectionId));
        criteria.add(Restrictions.eq("courseTopic.id",topicId));
        criteria.add(Restrictions.eq("courseVariant.id",variantId));
        return criteria.list();
    }

    @Override
    public List<NameValueModel> findCommonFaculty(Long topicId, List<Long> courseVariantIds,  String name) {

        StringBuilder sql = new StringBuilder("select distinct fta.facultyId,usr.id,usr.printName,usr.code from prog_batch_course_faculty fta");

        if (courseVariantIds.size() > 1) {
            // Comparing fta.id > fta1.id pairs each two rows only once and stops a row from
            // pairing with itself.
            sql.append(" join prog_batch_course_faculty fta1 on fta.id>fta1.id  and fta.facultyId = fta1.facultyId");
        }

        sql.append(" join staffs stf on stf.userId = fta.facultyId");
        sql.append(" join users usr on usr.id = stf.userId");

        sql.append(" where ");
         String secIds = "";

        // Builds a comma-separated id list. For [3, 7] the loop yields "3,7," and the trailing
        // comma is cut next, giving "3,7".
        for (Long id : courseVariantIds) {
            secIds = secIds + id + ",";
        }
        // An empty list leaves secIds empty, and substring(0, -1) then throws, so at least one
        // variant id is a precondition.
        secIds = secIds.substring(0, secIds.length() - 1);
        String condition = "fta.progBatchCourseParamId in (select id from program_batch_course_param where courseVarientId in (" + secIds + "))";
        sql.append(condition);
        if (courseVariantIds.size() > 1) {
            // Both sides of the self-join must fall under the listed variants, otherwise an
            // unrelated assignment could pair with one that belongs.
            String condition1 = " and fta1.progBatchCourseParamId in (select id from program_batch_course_param where courseVarientId in (" + secIds + "))";
            sql.append(condition1);

        }

        // A null or empty name skips the filter. Otherwise the name is bound as a parameter
        // wrapped in % wildcards, giving a substring match on printName.
        boolean filterByName = name != null && !name.equals("");
        if (filterByName) {
            sql.append(" and  usr.printName like :name");
        }

        Query query = getSQLQueryObject(sql.toString());
        if (filterByName) {
            query.setParameter("name", "%" + name + "%");
        }

        List<Object[]> rows = query.list();
        List<NameValueModel> data = new ArrayList<>();

        // Only column 0 (the faculty id) and column 2 (printName) are copied. Parsing through
        // toString() accepts whatever numeric type the driver returns, and a null column leaves
        // that field unset.
        for (Object[] row : rows) {
            NameValueModel lead = new NameValueModel();

            if (row[0] != null) {
                lead.setId(Long.parseLong(row[0].toString()));
            }


            if (row[2] != null){
                lead.setValue(row[2].toString());
            }

            data.add(lead);
        }
        return data;


    }
}
