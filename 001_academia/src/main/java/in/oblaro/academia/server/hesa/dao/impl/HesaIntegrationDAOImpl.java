/*
 * Runs each HESA read as a stored-procedure call through a native SQL query on the session
 * supplied by the generic base, binding the program id and, where needed, the academic term id as
 * named parameters. Hibernate's aliasToBean transformer turns every result row into the matching
 * DTO by column alias, so each returned list holds one DTO per row. No method keeps state between
 * calls.
 */
package in.oblaro.academia.server.hesa.dao.impl;

import in.oblaro.academia.server.dao.impl.GenericIDGenDAOImpl;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.hesa.dao.HesaIntegrationDAO;
import in.oblaro.academia.server.hesa.dto.CourseDTO;
import in.oblaro.academia.server.hesa.dto.HesaStudentDetailsDTO;
import in.oblaro.academia.server.hesa.dto.ModuleDTO;
import in.oblaro.academia.server.hesa.dto.ModuleVariantDTO;
import in.oblaro.academia.server.hesa.dto.QualificationDTO;
import in.oblaro.academia.server.hesa.dto.SessionYearDTO;
import in.oblaro.academia.server.hesa.dto.StudentPhaseOneDTO;
import in.oblaro.academia.server.hesa.dto.StudentPhaseTwoDTO;
import in.oblaro.academia.server.hesa.dto.VenueDTO;

import java.util.List;

import org.hibernate.Query;
import org.hibernate.transform.Transformers;
import org.springframework.stereotype.Component;

/**
 * Registered as a Spring bean under the name hesaIntegrationDAO, the name that injection by name
 * must use.
 */
@Component("hesaIntegrationDAO")
public class HesaIntegrationDAOImpl extends GenericIDGenDAOImpl<Program, Long> implements HesaIntegrationDAO {

	/**
	 * Ties the inherited generic operations to the Program entity with Long keys; the procedure
	 * calls below do not go through that entity mapping.
	 */
	public HesaIntegrationDAOImpl() {
		super(Program.class);
	}

	@Override
	public List<CourseDTO> findAllCourseDataFromProgId(Long programId) {
		// The string is native SQL, not HQL, because it goes to createSQLQuery. Each column alias
		// in the procedure's result must name a writable property of CourseDTO and carry a value
		// that property's type accepts, or Hibernate fails while building the row, so renaming a
		// CourseDTO field or setter breaks this call.
		String hql = "CALL getHesaCourseData(:programId);";
		Query query = getCrntSession().createSQLQuery(hql).setParameter("programId", programId)
				.setResultTransformer(Transformers.aliasToBean(CourseDTO.class));
		// list() returns a raw List, so this return is an unchecked conversion; a procedure that
		// yields no rows gives an empty list.
		return query.list();
	}

	@Override
	public List<ModuleDTO> findAllModuleEntryDetailsFromProgId(Long programId, Long academicTermId) {
		String hql = "CALL getHESAModuleEntryDetails(:programId, :academicTermId)";
		Query query = getCrntSession().createSQLQuery(hql).setParameter("programId", programId)
				.setParameter("academicTermId", academicTermId)
				.setResultTransformer(Transformers.aliasToBean(ModuleDTO.class));
		return query.list();
	}

	@Override
	public List<QualificationDTO> findAllQualificationDataFromProgId(Long programId) {
		String hql = "CALL getHESAQualificationData(:programId)";
		Query query = getCrntSession().createSQLQuery(hql).setParameter("programId", programId)
				.setResultTransformer(Transformers.aliasToBean(QualificationDTO.class));
		return query.list();
	}

	@Override
	public List<VenueDTO> findAllVenueDataFromProgId(Long programId) {
		String hql = "CALL getHESAVenueDetailsData(:programId);";
		Query query = getCrntSession().createSQLQuery(hql).setParameter("programId", programId)
				.setResultTransformer(Transformers.aliasToBean(VenueDTO.class));
		return query.list();
	}	

	@Override
	public List<HesaStudentDetailsDTO> findAllStudentDetails(Long programId, Long academicTermId) {
		// Unlike the other two-argument calls, this procedure receives the term id first.
		// Parameters bind by name, so the setParameter order does not matter, but swapping the
		// names inside the CALL string would send each id to the wrong procedure argument.
		String hql = "CALL hesa_studentdetails(:academicTermId, :programId)";
		Query query = getCrntSession().createSQLQuery(hql).setParameter("academicTermId", academicTermId)
				.setParameter("programId", programId)
				.setResultTransformer(Transformers.aliasToBean(HesaStudentDetailsDTO.class));
		return query.list();
	}	

	@Override
	public List<SessionYearDTO> findAllSessionYearEntryDetailsFromProgId(Long programId, Long academicTermId) {
		String hql = "CALL getHESASessionYearEntryDetails(:programId, :academicTermId)";
		Query query = getCrntSession().createSQLQuery(hql).setParameter("programId", programId)
				.setParameter("academicTermId", academicTermId)
				.setResultTransformer(Transformers.aliasToBean(SessionYearDTO.class));
		return query.list();
	}

	@Override
	public List<ModuleVariantDTO> findAllModuleVariants(Long programId, Long academicTermId) {
		String hql = "CALL GetCourseModulesAndVariantss(:programId, :academicTermId)";
		Query query = getCrntSession().createSQLQuery(hql).setParameter("programId", programId)
				.setParameter("academicTermId", academicTermId)
				.setResultTransformer(Transformers.aliasToBean(ModuleVariantDTO.class));
		return query.list();
	}

	@Override
	public List<StudentPhaseOneDTO> findAllStudentPhaseOneFromProgId(Long programId, Long academicTermId) {
		String hql = "CALL getHESAStudentPhaseOne(:programId, :academicTermId)";
		Query query = getCrntSession().createSQLQuery(hql).setParameter("programId", programId)
				.setParameter("academicTermId", academicTermId)
				.setResultTransformer(Transformers.aliasToBean(StudentPhaseOneDTO.class));
		return query.list();
	}

	@Override
	public List<StudentPhaseTwoDTO> findAllStudentPhaseTwoFromProgId(Long programId, Long academicTermId) {
		// Has the same shape as the phase-one call, but it uses its own procedure and DTO, so the
		// two phases can return different column sets.
		String hql = "CALL getHESAStudentPhaseTwo(:programId, :academicTermId)";
		Query query = getCrntSession().createSQLQuery(hql).setParameter("programId", programId)
				.setParameter("academicTermId", academicTermId)
				.setResultTransformer(Transformers.aliasToBean(StudentPhaseTwoDTO.class));
		return query.list();
	}

}
