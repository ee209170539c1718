/*
 * Reads the typed change records that belong to a DataToBeChanged row. Seven finders each load one
 * change record of a given kind by its own id. Two others collect the subject-mark or address
 * change records that point back to a parent id through their dataToBeChanged association. Every
 * query is a plain Hibernate criteria with a single equality restriction, and none adds joins or
 * ordering.
 */
package in.oblaro.academia.server.servicerequest.dao.impl;

import in.oblaro.academia.server.dao.impl.GenericDAOImpl;
import in.oblaro.academia.server.entity.DataToBeChanged;
import in.oblaro.academia.server.entity.ExtracurricularDataToBeChanged;
import in.oblaro.academia.server.entity.MedicalHistoryDataToBeChanged;
import in.oblaro.academia.server.servicerequest.dao.DataToBeChangedDAO;
import in.oblaro.academia.server.servicerequest.entity.AddressToBeChanged;
import in.oblaro.academia.server.servicerequest.entity.EducationHistoryDataToBeChanged;
import in.oblaro.academia.server.servicerequest.entity.PersonalDataToBeChanged;
import in.oblaro.academia.server.servicerequest.entity.RelationDataToBeChanged;
import in.oblaro.academia.server.servicerequest.entity.SubjectMarkDataToBeChanged;
import in.oblaro.academia.server.servicerequest.entity.VaccinationDataToBeChanged;
import in.oblaro.academia.server.servicerequest.entity.WorkExperienceDataToBeChanged;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository(value = "dataToBeChangedDAO")
public class DataToBeChangedDAOImpl extends GenericDAOImpl<DataToBeChanged, Long> implements DataToBeChangedDAO {

	public DataToBeChangedDAOImpl() {
		super(DataToBeChanged.class);
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<SubjectMarkDataToBeChanged> findAllSubjectMarkDataToBeChangedByDataToBeChangedId(Long dataToBeChangedId)
			{
		// Filters on the foreign-key path dataToBeChanged.id, so no join is needed. A parent id
		// with no subject-mark rows gives an empty list.
		Criteria criteria = getCriteria(SubjectMarkDataToBeChanged.class);
		criteria.add(Restrictions.eq("dataToBeChanged.id", dataToBeChangedId));
		return criteria.list();
	}

	@Override
	public VaccinationDataToBeChanged findVaccinationDataToBeChangedById(Long dataChangeId)  {
		// uniqueResult returns null when no row has this id, so callers must handle a missing
		// record. The same holds for each typed finder below.
		Criteria criteria = getCriteria(VaccinationDataToBeChanged.class);
		criteria.add(Restrictions.eq("id", dataChangeId));
		return (VaccinationDataToBeChanged) criteria.uniqueResult();
	}

	@Override
	public WorkExperienceDataToBeChanged findWorkExperienceDataToBeChangedById(Long dataChangeId) {
		// The cast target must match the class passed to getCriteria, so the two have to change
		// together.
		Criteria criteria = getCriteria(WorkExperienceDataToBeChanged.class);
		criteria.add(Restrictions.eq("id", dataChangeId));
		return (WorkExperienceDataToBeChanged) criteria.uniqueResult();
	}

	@Override
	public MedicalHistoryDataToBeChanged findMedicalHistoryDataToBeChangedById(Long dataChangeId) {
		Criteria criteria = getCriteria(MedicalHistoryDataToBeChanged.class);
		criteria.add(Restrictions.eq("id", dataChangeId));
		return (MedicalHistoryDataToBeChanged) criteria.uniqueResult();
	}

	@Override
	public ExtracurricularDataToBeChanged findExtracurricularDataToBeChangedById(Long dataChangeId) {
		Criteria criteria = getCriteria(ExtracurricularDataToBeChanged.class);
		criteria.add(Restrictions.eq("id", dataChangeId));
		return (ExtracurricularDataToBeChanged) criteria.uniqueResult();
	}

	@Override
	public RelationDataToBeChanged findRelationDataToBeChangedById(Long dataChangeId) {
		Criteria criteria = getCriteria(RelationDataToBeChanged.class);
		criteria.add(Restrictions.eq("id", dataChangeId));
		return (RelationDataToBeChanged) criteria.uniqueResult();
	}

	@Override
	public EducationHistoryDataToBeChanged findEducationHistoryDataToBeChangedById(Long dataChangeId) {
		Criteria criteria = getCriteria(EducationHistoryDataToBeChanged.class);
		criteria.add(Restrictions.eq("id", dataChangeId));
		return (EducationHistoryDataToBeChanged) criteria.uniqueResult();
		}

	@Override
	public PersonalDataToBeChanged findPersonalDataToBeChangedById(Long dataChangeId) {
		Criteria criteria = getCriteria(PersonalDataToBeChanged.class);
		criteria.add(Restrictions.eq("id", dataChangeId));
		return (PersonalDataToBeChanged) criteria.uniqueResult();	
		}

	@SuppressWarnings("unchecked")
	@Override
	public Set<AddressToBeChanged> findAddressToBeChangedByDataToBeChangedId(Long dataToBeChangedId) {
		// Uses the same parent-id filter as the subject-mark query, but copies the rows into a
		// HashSet. This drops the list order and merges entries that the entity's equals and
		// hashCode treat as equal.
		Criteria criteria = getCriteria(AddressToBeChanged.class);
		criteria.add(Restrictions.eq("dataToBeChanged.id", dataToBeChangedId));
		List<AddressToBeChanged> list = criteria.list();
		return new HashSet<>(list);
	}

	
	
}
