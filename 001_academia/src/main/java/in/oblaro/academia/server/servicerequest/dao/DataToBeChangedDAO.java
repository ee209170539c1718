/*
 * Lookups by id of the to-be-changed records for each kind of person data: personal, address,
 * subject mark, education history, relation, extracurricular, medical history, work experience and
 * vaccination. Unlike most DAOs here it extends no generic DAO, so it declares no save or delete
 * of its own.
 */
package in.oblaro.academia.server.servicerequest.dao;

import in.oblaro.academia.server.entity.ExtracurricularDataToBeChanged;
import in.oblaro.academia.server.entity.MedicalHistoryDataToBeChanged;
import in.oblaro.academia.server.servicerequest.entity.AddressToBeChanged;
import in.oblaro.academia.server.servicerequest.entity.EducationHistoryDataToBeChanged;
import in.oblaro.academia.server.servicerequest.entity.PersonalDataToBeChanged;
import in.oblaro.academia.server.servicerequest.entity.RelationDataToBeChanged;
import in.oblaro.academia.server.servicerequest.entity.SubjectMarkDataToBeChanged;
import in.oblaro.academia.server.servicerequest.entity.VaccinationDataToBeChanged;
import in.oblaro.academia.server.servicerequest.entity.WorkExperienceDataToBeChanged;

import java.util.List;
import java.util.Set;

public interface DataToBeChangedDAO {
    
    PersonalDataToBeChanged findPersonalDataToBeChangedById(Long dataToBeChangedId);
    
    /**
     * Addresses come back as a Set and subject marks as a List, both keyed by the parent
     * dataToBeChanged id; the other methods return a single record.
     */
    Set<AddressToBeChanged> findAddressToBeChangedByDataToBeChangedId(Long dataToBeChangedId);

    List<SubjectMarkDataToBeChanged> findAllSubjectMarkDataToBeChangedByDataToBeChangedId(Long dataToBeChangedId);

    EducationHistoryDataToBeChanged findEducationHistoryDataToBeChangedById(Long dataToBeChangedId);

    RelationDataToBeChanged findRelationDataToBeChangedById(Long dataToBeChangedId);

    ExtracurricularDataToBeChanged findExtracurricularDataToBeChangedById(Long dataToBeChangedId);

    MedicalHistoryDataToBeChanged findMedicalHistoryDataToBeChangedById(Long dataToBeChangedId);

    /**
     * These two take ids named for their own record type rather than the shared dataToBeChanged
     * id.
     */
    WorkExperienceDataToBeChanged findWorkExperienceDataToBeChangedById(Long workExperienceDataToBeChangedId);

    VaccinationDataToBeChanged findVaccinationDataToBeChangedById(Long vaccinationDataToBeChangedId);
}
