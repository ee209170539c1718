/*
 * Reads StudentOtherInformation records, each tied to a student and holding a set of custom data.
 * Single-student lookups return the entity or a projection of two custom fields. The multi-student
 * lookup builds a map from student id to custom data. The loader query walks from the student
 * through admissions to program, batch, period and section, and flattens nineteen custom fields
 * into import model rows. Projected queries pass DAOUtil a map from property path to output name
 * and then run.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.StudentOtherInformationDAO;
import in.oblaro.academia.server.entity.StudentOtherInformation;
import in.oblaro.academia.server.entity.customfields.StudentOtherInformationCustomData;
import in.oblaro.academia.server.model.StudentOtherInformationImportModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.hibernate.Criteria;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("studentOtherInformationDAO")
public class StudentOtherInformationDAOImpl extends GenericDAOImpl<StudentOtherInformation, Long> implements StudentOtherInformationDAO {

    public StudentOtherInformationDAOImpl() {
        super(StudentOtherInformation.class);
    }

    @Override
    public StudentOtherInformation findByStudentId (Long studentId) {
    	// uniqueResult returns null when the student has no record and throws if more than one
    	// record exists for that student.
    	Criteria criteria = getCriteria();
    	criteria.add(Restrictions.eq("student.id", studentId));
    	return (StudentOtherInformation)criteria.uniqueResult();
    }

	@Override
	public Map<Long, Set<StudentOtherInformationCustomData>> findByStudentIds(List<Long> studentIds) {

    	Criteria criteria = getCriteria();
    	
    	// A null or empty list adds no filter, so every record is loaded.
    	if(studentIds!=null && !studentIds.isEmpty()) {
    		criteria.add(Restrictions.in("student.id", studentIds));	
    	}		
    	
    	List<StudentOtherInformation> list =  executeCriteria(criteria);
    	
    	Map<Long, Set<StudentOtherInformationCustomData>> map = new HashMap<>();
    	
    	// HashMap.put replaces any earlier entry, so if a student has two records only the last
    	// one read is kept. The map is empty when nothing matches.
    	list.forEach(a ->{    		
    		Set<StudentOtherInformationCustomData> set = map.put(a.getStudent().getId(), a.getOtherInformationCustomData());
    	});
    	
    	return map;
	}

	@Override
    public List<StudentOtherInformationImportModel> findDataForLoader(Long programId,Long batchId,Long periodId,Long sectionId) {

        Criteria criteria = getCriteria();
        
        // All joins are left outer, so students without custom data, admissions or a section still
        // produce rows. A student with several admissions or batch-student entries yields one row
        // per combination before the filters apply.
        criteria.createAlias("otherInformationCustomData", "otherInformationCustomData",JoinType.LEFT_OUTER_JOIN);

        criteria.createAlias("student", "student",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("student.admissions", "admissions",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admissions.programBatchPeriodConfiguration", "period",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admissions.program", "program",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admissions.batch", "batch",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admissions.programBatchStudents", "programBatchStudents",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchStudents.section", "section",JoinType.LEFT_OUTER_JOIN);

        // Each non-null id filters on its joined alias, and the filters are ANDed. For example,
        // programId 5 with batchId 7 keeps only admissions in program 5 and batch 7.
        if (programId != null) {
        	criteria.add(Restrictions.eq("program.id",programId));
        }
        
        if (batchId != null) {
        	criteria.add(Restrictions.eq("batch.id",batchId));
        }
        
        if (periodId != null) {
        	criteria.add(Restrictions.eq("period.id",periodId));
        }
        
        if (sectionId != null) {
        	criteria.add(Restrictions.eq("section.id",sectionId));
        }

        Map<String, String> projections = DAOUtil.getProjectionInstance();

        projections = DAOUtil.getProjectionInstance();
        // Output names repeat the source property names, so cf1 through cf19 keep their names in
        // the projected rows.
        projections.put("student.id", "studentId");
        projections.put("student.code", "studentCode");
        projections.put("student.printName", "printName");
        projections.put("otherInformationCustomData.cf1", "cf1");
        projections.put("otherInformationCustomData.cf2", "cf2");
        projections.put("otherInformationCustomData.cf3", "cf3");
        projections.put("otherInformationCustomData.cf4", "cf4");
        projections.put("otherInformationCustomData.cf5", "cf5");
        projections.put("otherInformationCustomData.cf6", "cf6");
        projections.put("otherInformationCustomData.cf7", "cf7");
        projections.put("otherInformationCustomData.cf8", "cf8");
        projections.put("otherInformationCustomData.cf9", "cf9");
        projections.put("otherInformationCustomData.cf10", "cf10");
        projections.put("otherInformationCustomData.cf11", "cf11");
        projections.put("otherInformationCustomData.cf12", "cf12");
        projections.put("otherInformationCustomData.cf13", "cf13");
        projections.put("otherInformationCustomData.cf14", "cf14");
        projections.put("otherInformationCustomData.cf15", "cf15");
        projections.put("otherInformationCustomData.cf16", "cf16");
        projections.put("otherInformationCustomData.cf17", "cf17");
        projections.put("otherInformationCustomData.cf18", "cf18");
        projections.put("otherInformationCustomData.cf19", "cf19");

        ProjectionList proList = Projections.projectionList();
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, StudentOtherInformationImportModel.class);

        return executeCriteria(criteria);
    }

	@Override
	public StudentOtherInformationImportModel findStudentOtherInformationCustomField(Long studentId) {

	        Criteria criteria = getCriteria();

	        // Inner joins mean a student without custom data gives no row, and uniqueResult then
	        // returns null.
	        criteria.createAlias("student","student",JoinType.INNER_JOIN);
	        criteria.createAlias("otherInformationCustomData","otherInformationCustomData",JoinType.INNER_JOIN);
	        criteria.add(Restrictions.eq("student.id", studentId));

	        Map<String, String> projections = DAOUtil.getProjectionInstance();

	        projections = DAOUtil.getProjectionInstance();
	        // Only cf2 and cf14 are selected from the custom data.
	        projections.put("otherInformationCustomData.cf2", "cf2");
	        projections.put("otherInformationCustomData.cf14", "cf14");

	        ProjectionList proList = Projections.projectionList();
	        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, StudentOtherInformationImportModel.class);

	        return (StudentOtherInformationImportModel) criteria.uniqueResult();
	    }

}
