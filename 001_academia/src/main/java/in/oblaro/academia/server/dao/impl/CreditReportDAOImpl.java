/*
 * Reads StudentCourseEnrollment rows for credit reporting, filtered by admission, program, batch,
 * period configuration and section, each of them optional. When a section is given, the two
 * filtering finders join the student's ProgramBatchStudent records and match the section there.
 * They also tie that record to the enrollment's own period configuration. getRecordsForPrint
 * additionally sorts by admission code and returns each enrollment once.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.CreditReportDAO;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("creditReportDAO")
public class CreditReportDAOImpl extends GenericDAOImpl<StudentCourseEnrollment, Long> implements CreditReportDAO {

	public CreditReportDAOImpl() {
		super(StudentCourseEnrollment.class);
	}
	
	/**
	 * Returns enrollments that match every non-null argument, unsorted. All joins are inner, so an
	 * enrollment missing any joined association, down to the student's person, is left out even
	 * when no filter touches it.
	 */
	@Override
	public List<StudentCourseEnrollment> findAll(Long admissionId, Long programId, Long batchId, Long periodId,
			Long sectionId, DataListCriteria dataListCriteria) {

		Criteria ctr = getCriteria(StudentCourseEnrollment.class);
		
		ctr.createAlias("admission", "admission", JoinType.INNER_JOIN);
		ctr.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.INNER_JOIN);
		ctr.createAlias("programBatchPeriodConfiguration.batch", "batch", JoinType.INNER_JOIN);
		// Program here is reached through the enrollment's period configuration and its batch, not
		// through the admission.
		ctr.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		ctr.createAlias("section", "section", JoinType.INNER_JOIN);
		ctr.createAlias("courseVariant", "courseVariant", JoinType.INNER_JOIN);
		ctr.createAlias("courseVariant.course", "course", JoinType.INNER_JOIN);
		
		ctr.createAlias("admission.programBatchPeriodConfiguration", "admProgramBatchPeriodConfiguration", JoinType.INNER_JOIN);
		ctr.createAlias("admission.batch", "admBatch", JoinType.INNER_JOIN);
		ctr.createAlias("admission.program", "admProgram", JoinType.INNER_JOIN);
		ctr.createAlias("admission.student", "admStudent", JoinType.INNER_JOIN);
		ctr.createAlias("admStudent.person", "admPerson", JoinType.INNER_JOIN);
		

		if (admissionId != null) {
			ctr.add(Restrictions.eq("admission.id", admissionId));
		}
		

		if (programId != null) {
			ctr.add(Restrictions.eq("program.id", programId));
		}

		if (batchId != null) {
            ctr.add(Restrictions.eq("batch.id", batchId));
        }

		if (periodId != null) {
			// periodId is compared with the programBatchPeriodConfiguration id, so callers pass
			// that configuration's id.
			ctr.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
		}

		// Section is read from the student's ProgramBatchStudent rows rather than the enrollment's
		// own section. The eqProperty keeps only the row for the enrollment's period
		// configuration, so a section the student held in another period does not match.
		if (sectionId != null) {
			ctr.createAlias("admission.programBatchStudents", "programBatchStudent", JoinType.INNER_JOIN);
			ctr.createAlias("programBatchStudent.section", "sectionPBS", JoinType.INNER_JOIN);
			ctr.add(Restrictions.eq("sectionPBS.id", sectionId));
			ctr.add(Restrictions.eqProperty("programBatchStudent.programBatchPeriodConfiguration.id", "programBatchPeriodConfiguration.id"));
		}
		
		return ctr.list();
	}

	/**
	 * Returns enrollments for a program and period configuration, with null arguments dropping
	 * their filter. Because section is an inner join, only enrollments that have a section are
	 * returned.
	 */
	@Override
	public List<StudentCourseEnrollment> findAllCoursesEnrolled(Long programId, Long periodId) {
		Criteria ctr = getCriteria(StudentCourseEnrollment.class);

		ctr.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.INNER_JOIN);
		ctr.createAlias("programBatchPeriodConfiguration.batch", "batch", JoinType.INNER_JOIN);
		ctr.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		ctr.createAlias("section", "section", JoinType.INNER_JOIN);

		if (programId != null) {
			ctr.add(Restrictions.eq("program.id", programId));
		}

		if (periodId != null) {
			ctr.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
		}

		return executeCriteria(ctr);
	}

    /**
     * Print variant whose default inner joins require the admission to have an academy location
     * and a student. Its program and batch come from the admission rather than from the
     * enrollment's period configuration.
     */
    @Override
    public List<StudentCourseEnrollment> getRecordsForPrint(Long admissionId, Long programId, Long batchId, Long periodId, Long sectionId) {
        Criteria criteria = getCriteria(StudentCourseEnrollment.class);

        criteria.createAlias("admission", "admission");
        criteria.createAlias("courseVariant", "courseVariant");
        criteria.createAlias("courseVariant.course", "course", JoinType.INNER_JOIN);
        criteria.createAlias("section", "section");
        criteria.createAlias("programBatchPeriodConfiguration", "period");
        criteria.createAlias("admission.batch", "batch");
        criteria.createAlias("admission.program", "program");
        criteria.createAlias("admission.student", "student");
        criteria.createAlias("admission.academyLocation", "academyLocation");

        if (admissionId != null) {
            criteria.add(Restrictions.eq("admission.id", admissionId));
        }

        if (programId != null) {
            criteria.add(Restrictions.eq("program.id", programId));
        }

        if (batchId != null) {
            criteria.add(Restrictions.eq("batch.id", batchId));
        }

        // The "period" alias is the enrollment's programBatchPeriodConfiguration.
        if (periodId != null) {
            criteria.add(Restrictions.eq("period.id", periodId));
        }

        if(sectionId != null) {
            criteria.createAlias("admission.programBatchStudents", "programBatchStudent", JoinType.INNER_JOIN);
            criteria.createAlias("programBatchStudent.section", "sectionPBS", JoinType.INNER_JOIN);

            criteria.add(Restrictions.eq("sectionPBS.id", sectionId));
            criteria.add(Restrictions.eqProperty("programBatchStudent.programBatchPeriodConfiguration.id", "programBatchPeriodConfiguration.id"));
        }

        criteria.addOrder(Order.asc("admission.code"));
        // Joins to collections can return an enrollment more than once; this transformer keeps
        // each enrollment once in the returned list.
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        
        return executeCriteria(criteria);
    }
    
}
